package com.telnevan.actionorderform.activity;

import com.telnevan.teachercourse.activity.TeacherCourseEvaluateActivity;

/**
 * Evaluates an order (text and pictures): the same screen as {@link TeacherCourseEvaluateActivity}, with the same
 * extras.
 */
public class ActivitiesEvaluateActivity extends TeacherCourseEvaluateActivity {
}
