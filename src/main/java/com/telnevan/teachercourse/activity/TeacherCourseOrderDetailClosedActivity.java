package com.telnevan.teachercourse.activity;

/**
 * The detail of a closed order (status 6): the same screen as
 * {@link TeacherCourseOrderDetailActivity}, with the same extras.
 */
public class TeacherCourseOrderDetailClosedActivity extends TeacherCourseOrderDetailActivity {
}
