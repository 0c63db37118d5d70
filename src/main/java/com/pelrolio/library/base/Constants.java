/*
 * Collects app-wide constants: three base server addresses, integer event codes, string keys,
 * search-type names and a few other values. Nothing here holds logic. The event codes matter only
 * by being unequal to one another, and the string keys only by matching wherever they are read
 * back. Every member is static and all but SHOP_TOKEN are final, so only that one can change after
 * class loading.
 */
package com.pelrolio.library.base;

public class Constants {
    /**
     * This class only holds both base addresses and does not choose between them.
     */
    public static final String APP_BASE_URL_DEV = "https://m.devserver.example";//内网
    public static final String APP_BASE_URL_PRO = "https://m.appserver.example";//外网

    /**
     * Event codes are plain ints told apart by value, so a new code must not reuse an existing
     * one, or receivers would treat it as that other event; many sit at steps of 10 above
     * EVENT_BEGIN, e.g. 0x010A is 266, which is 256 + 10.
     */
    public final static int EVENT_BEGIN = 0x0100;//Event 开始标记
    public final static int EVENT_COMMUNITY_REPLY = 0x010A;//社区主贴回复
    public final static int EVENT_COMMUNITY_DELETE_REPLY = 0x0114;//社区回复删除
    public final static int EVENT_FIND_DETAIL_REFRESH = 0x0128;//新闻、活动、课程 详情
    public final static int EVENT_NEWS_ZAN = 0x0164;//校园资讯
    public final static int EVENT_INFORM_NAME = 0x015A;
    public final static int EVENT_PERSON_REFRESH = 0x011E;//完善个人信息
    public final static int EVENT_REFRESH_CHILDLIST = 0x0132;//新增编辑孩子
    public final static int EVENT_REFRESH_SCHOOLLIST = 0x013C;//刷新学校列表
    public final static int EVENT_REFRESH_GROUPLIST = 0x0146;//刷新群组列表
    public final static int EVENT_REGISTER_SUCCESS = 0x0150;//注册成功;
    public final static int EVENT_SEND_INFORM = 0x0178;//发送知会;
    public final static int EVENT_SEND_INVITE_RESULT = 0x0182;//发送邀请结果
    public final static int EVENT_UPDATE_ROLEPERMISSION = 0x018c;//同步权限获取更新
    public final static int EVENT_UPDATE_NOTIFICATION_UNREADCOUNT = 0x0196;//获得未读取消息数量
    public final static int EVENT_ON_NOTIFICATION_CLICK = 0x01A0;//点击通知
    public final static int EVENT_ON_NOTIFICATION_ARRIVE = 0x01AA;//接到通知
    public final static int EVENT_CLEAR_CACHE = 0x01B4;//清理缓存
    public final static int EVENT_REFRESH_ADDRESSLIST = 0x01be;//刷新地址列表
    public final static int EVENT_ISREAD = 0x022C;
    /**
     * The 0X prefix is the same hex notation as 0x, so 0X024A is 586.
     */
    public final static int EVENT_LOGOUT = 0X024A;
    public final static int EVENT_SUBMIT = 0X0236;
    public final static int EVENT_SLIDE = 0X0240;
    public final static int EVENT_SYNC_CHILD = 0X0254;//同步用户信息
    public final static int EVENT_SYNC_TEACHER = 0x025e;//同步教师信息
    public final static int EVENT_COURSE_PLAYED_POSITION = 0x03BC;//课程播放进度
    /**
     * Shifting EVENT_BEGIN left by 5 multiplies 256 by 32, giving 8192 (0x2000), far above every
     * other event code here, so it cannot collide with them.
     */
    public static final int EVENT_PAY_RECALL = EVENT_BEGIN << 5;//SDK支付完成回调
    public static final int EVENT_LOCATION = 0X02f4;//完成定位
    public static final int EVENT_GETCHECK = 0X0a60;//ocr点击完成返回
    public static final int EVENT_CUT = 0X0484;//切题
    public static final int EVENT_ORDER_LIST_REFRESH = 0X0358;//学币列表刷新
    public static final int EVENT_THEME = 0X0420;//主题皮肤
    public static final int EVENT_ACTIVITIES = 0X04e8;//首页公告
    public static final int EVENT_COMMUNITY_ZAN = 0X0290;//点赞同步
    public static final int EVENT_COMMUNITY_DELETE = 0X029a;//社区删除
    public static final int EVENT_OCR = 0X0B8C;//OCR
    public static final int EVENT_TEACHEROFFLINE = 0x09FC;//教师授课离线报告
    public static final int EVENT_NEWS_MORE = 0x0B28;//资讯更多处理
    public static final int EVENT_DD_TOPIC = 0x08D0;//dd滴题选择从那个tab跳转过来
    public static final int EVENT_HOME_TEACHERICON = 0x0998;//首页老师头像（添加教师按钮）
    public static final int EVENT_DD_ALL = 0x0934;//首页（添加教师按钮）

    /**
     * These five codes run consecutively from 0x0AC4 (2756) to 0x0AC8 (2760) instead of in steps
     * of 10, leaving no free value inside that run.
     */
    public static final int EVENT_LEARN_COPYURL = 0x0AC4;//复制链接事件
    public static final int EVENT_LEARN_DOWNLOAD = 0x0AC5;//学乐习培文版app事件
    public static final int EVENT_LEARN_RIGHT_BUTTON = 0x0AC6;//学易习重试和打印事件
    public static final int EVENT_LEARN_PAY=0x0AC7;//学易习支付事件
    public static final int EVENT_LEARN_PAY_SUCCESS=0x0AC8;//学易习支付成功

    /**
     * ACTIVITY_ID and COURSE_ID share the key "id", so if both are written into one key-value
     * store, the second write replaces the first.
     */
    public static final String ACTIVITY_COURSE_TYPE = "type";
    public static final String TEACHER_ID = "teacher_id";
    public static final String ACTIVITY_ID = "id";
    public static final String COURSE_ID = "id";
    public static final String COURSE_TYPE = "currentType";//题型
    public static final String REQUES_ID = "reques_id";//自定义学乐宝唯一标识符
    public static final String BRAND_ID = "brand_id";//首页品牌id
    /**
     * The page size is a String, not an int, so arithmetic on it needs Integer.parseInt(PAGESIZE),
     * which gives 20.
     */
    public static final String PAGESIZE = "20";//分页大小
    public static final String REQUES_STRING = "reques_string";//新闻详情合作商关键字
    public static final String REQUES_LOGIN = "reques_login";//点赞关键字
    public static final String COMMUNITY_ID = "community_id";//社区id
    public static final String COMMUNITY_ISZAN = "community_iszan";//社区是否点赞
    public static final String SCORE_NUM = "score_num";//新闻积分
    public static final String COMMUNITY_CLASS = "community_class";//社区类别
    public static final String COMMUNITY_CLASS_ID = "community_class_id";//社区类别id
    public static final String DRAFTS_STRING = "drafts_string";//社区草稿表
    public static final String HP_PRINT_SERVICE = "https://bbd5e31b3af9319f01be5757a0288511.dd.cdntips.com/wxz.myapp.com/16891/1EE5A0598C514D690EC332046B673B34.apk?mkey=5ca4047dde5f8134&f=8ea4&fsname=com.hp.android.printservice_4.10.2-3.2.1-16-19.1.13-1019_1019.apk&hsr=4d5s&cip=203.0.113.10&proto=https，https://a.app.qq.com/o/simple.jsp?pkgname=com.hp.android.printservice&channel=0002160650432d595942&fromcase=60001";//惠普打印服务
    public static final String SP_NAME = "user_message";

    public static final String IS_SALES = "is_sales";
    public static final String APP_BASE_URL_SALE = "https://fxs.appserver.example";//直属分销商
    public static final String SALES_TYPE = "sales_type";
    /**
     * Unlike its neighbours, SHOP_TOKEN is not final, so any code can reassign it at runtime and
     * every later reader sees the new value.
     */
    public static String SHOP_TOKEN = "shop_token";

    public static final String BRAND_SEARCH = "brand_search";
    public static final String COURSE_SEARCH = "course_search";
    public static final String NEWS_SEARCH = "news_search";
    public static final String JOB_SEARCH = "job_search";
    public static final String NURSER_SEARCH = "nurser_search";
    public static final String MIDDLE_SEARCH = "middle_search";
    public static final String SMALL_SEARCH = "small_search";
    public static final String ORDER_SEARCH = "order_search";
    public static final String SEARCH_TYPE = "search_type";//搜索类型

    public static final String ERROR_TYPE = "ERROR_TYPE";//错题本(类型)
    public static final String OFFLINEJOB_TYPE="offlinejob_type";
}
