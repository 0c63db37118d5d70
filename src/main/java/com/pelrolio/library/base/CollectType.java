package com.pelrolio.library.base;

/**
 * @类名称：收藏类型
 */
public class CollectType {

    //资讯
    public final static int NEWS_TYPE = 1;
    //活动
    public final static int ACTIVITY_TYPE = 3;
    //课程
    public final static int COURSE_TYPE = 4;

}
