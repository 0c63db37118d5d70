/*
 * Theme module codes, each labelled in Chinese. All but TEACHER_HOME_ONE start with 006002 and
 * differ only in the last three digits.
 */
package com.telnevan.meschool.base;

/**
 * 主题类型
 */

public class ThemeType {

    public static final String TEACHER_HOME_ONE = "005002";//教师图标一
    /**
     * Its suffix 004 falls between the 003 and 005 codes, though it is declared before them.
     */
    public static final String TEACHER_HOME_TWO = "006002004";//教师图标二
    public static final String STUDY_FENXI = "006002001";//学情分析
    public static final String CLASS_SCHEDULE = "006002002";//班级课表
    public static final String COUNT_MOUTH = "006002003";//考试题目

    public static final String CLASS_COMMUNITY = "006002005";//班级社区

    public static final String SCHOOL_HOME = "006002006";//学校简介

    public static final String WORK_HOME = "006002007";//作业

    public static final String ERROR_HOME = "006002008";//错题本

    /**
     * Declared out of order: 018 sits between 017 and 019 in value, not next to its neighbours
     * here.
     */
    public static final String TEACHER_CHECK_HOME = "006002018";//我的考核

    public static final String BRAND_HOME = "006002009";//作品展示

    public static final String SHOPPING_HOME = "006002010";//物美商城

    public static final String SELLER_HOME = "006002011";//促销活动

    public static final String PHONE_HOME = "006002012";//教育客服

    public static final String TRAVEL_HOME = "006002013";//研学之旅

    public static final String CLASS_GROUP = "006002014";//班级圈

    /**
     * This code is separate from SHOPPING_HOME's 010, so the two shop modules differ by value.
     */
    public static final String SHOPPING_HOME_NEW = "006002015";//新物美商城

    public static final String MANGER_HOME = "006002016";//班级管理万能模块


    public static final String ERROR_MANGER_HOME = "006002017";//班级国考错题本

    public static final String EXAM_REPORT_HOME = "006002019";//考试报告单

}
