package com.telnevan.actionorderform.activity;

/**
 * The detail of a closed order (status 6): the same screen as {@link ActivitiesOrderDetailActivity}, with the
 * same extras.
 */
public class ActivitiesOrderDetailClosedActivity extends ActivitiesOrderDetailActivity {
}
