package com.telnevan.actionorderform;

import com.telnevan.actionorderform.activity.ActivitiesOrSellerActivity;

/**
 * The home of the activities module: the activity list by category, as {@link ActivitiesOrSellerActivity}.
 */
public class ActionOrderformHomeActivity extends ActivitiesOrSellerActivity {
}
