package com.pelrolio.library.base;

/**
 * @类名称：评论类型
 */
public class CommentType {

    //课程模块的评论类型
    public static final int COURSE_TYPE = 1;
    //活动横秀部分的评论类型
    public static final int ACTIVITY_TYPE = 2;
    //资讯的评论类型
    public static final int NEWS_TYPE = 3;
    //离线的评论类型
    public static final int OFFLINE_TYPE = 5;

}
