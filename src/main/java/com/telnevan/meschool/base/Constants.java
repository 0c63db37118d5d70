/*
 * Holds app-wide string key names plus one mutable static int. Every key string here is distinct,
 * so no two keys can collide with each other.
 */
package com.telnevan.meschool.base;

public class Constants {
    public static final String FIND_TYPE = "find_type";
    public static final String FIND_TEACHER_ID = "find_teacher_id";

    /**
     * Unlike the other members, this is neither final nor a string key. It is a shared static that
     * starts at 0, and any code can overwrite it.
     */
    public static int LOCATION = 0;
    public static final String INFORM_TYPE = "type";

    public static final String NEWS_SEARCH = "news_search";
    /**
     * The value is the bare word "id", not a prefixed name like most keys here.
     */
    public static final String NEWS_NEWSID = "id";

    public static final String THEME_MODULE = "theme_module";

    public static final String OCR_MODULE = "ocr_module";


    public static final String SCHOOL_TYPE = "school_type";//学校进入页面的类型
    public static final String FIND_SCHOOL_ID = "find_school_id";//查找教师中的学校id

    public static final String CLASS_SELECT = "class_select";//老师选班页面
    public static final String CLASS_SELECT_TYPE = "class_select_type";//老师选班页面的进入类型

    public static final String SCHOOL_ID = "school_id";//班级 学生所在学校id

}
