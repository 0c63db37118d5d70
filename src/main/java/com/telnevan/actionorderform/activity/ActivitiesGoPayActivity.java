package com.telnevan.actionorderform.activity;

import com.telnevan.teachercourse.activity.TeacherCourseGoPayActivity;

/**
 * Pays an unpaid order from the order list: the same screen as {@link TeacherCourseGoPayActivity}, with the same
 * extras.
 */
public class ActivitiesGoPayActivity extends TeacherCourseGoPayActivity {
}
