package com.telnevan.teachercourse.activity;

import com.telnevan.actionorderform.activity.ActivitiesPayOrderActivity;

/**
 * Pays a just created offline course order: the same screen as {@link ActivitiesPayOrderActivity},
 * with the same extras.
 */
public class TeacherCourseOfflinePayOrderActivity extends ActivitiesPayOrderActivity {
}
