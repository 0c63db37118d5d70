package com.telnevan.actionorderform.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The activity orders opened from the home screen: the activity order list with its status tabs.
 */
@Route(path = "/orderform/homelist")
public class ActivitiesHomeOrderListActivity extends ActivitiesOrderListActivity {
}
