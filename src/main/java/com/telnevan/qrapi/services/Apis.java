/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, so each method maps one
 * server path to a call that returns an RxJava Observable of a BaseResult wrapper. Read calls pass
 * their arguments with @QueryMap, so the map becomes URL query parameters. Most write calls pass a
 * Map or JSONObject with @Body, so the registered converter serializes it as the request body. A
 * few POSTs (postInform, postInformRead, deleteReply) use @QueryMap, so their parameters go in the
 * URL. Some paths back more than one method with different result types, for example getPreOrder,
 * which is parsed as AliPayInfo or WxPayInfo depending on the method called.
 */
package com.telnevan.qrapi.services;

import com.alibaba.fastjson.JSONObject;
import com.pelrolio.library.base.ExamTypeEntity;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.AboutEntity;
import com.telnevan.qrapi.been.ActionDetailEntity;
import com.telnevan.qrapi.been.ActivityDetail;
import com.telnevan.qrapi.been.Address;
import com.telnevan.qrapi.been.AliPayInfo;
import com.telnevan.qrapi.been.AliPlayEntity;
import com.telnevan.qrapi.been.AliTokenEntity;
import com.telnevan.qrapi.been.AuthenticationInfoEntity;
import com.telnevan.qrapi.been.BannerEntity;
import com.telnevan.qrapi.been.BookListEntity;
import com.telnevan.qrapi.been.ClassEntity;
import com.telnevan.qrapi.been.ClassRole;
import com.telnevan.qrapi.been.ClassScheduleEntity;
import com.telnevan.qrapi.been.CollectEntity;
import com.telnevan.qrapi.been.CommentEntity;
import com.telnevan.qrapi.been.Comments;
import com.telnevan.qrapi.been.CommunityActionEntity;
import com.telnevan.qrapi.been.CommunityEntity;
import com.telnevan.qrapi.been.CommunityListEntity;
import com.telnevan.qrapi.been.CommunityNumEntity;
import com.telnevan.qrapi.been.CourseCommentListEntity;
import com.telnevan.qrapi.been.CourseDetailEntity;
import com.telnevan.qrapi.been.CourseListEntity;
import com.telnevan.qrapi.been.CourseReplyEntity;
import com.telnevan.qrapi.been.DistGoodEntity;
import com.telnevan.qrapi.been.ErrorDetailEntity;
import com.telnevan.qrapi.been.ErrorExportEntity;
import com.telnevan.qrapi.been.ErrorMineEntity;
import com.telnevan.qrapi.been.ErrorTopicEntity;
import com.telnevan.qrapi.been.ExamDetailEntity;
import com.telnevan.qrapi.been.ExamEntity;
import com.telnevan.qrapi.been.ExamReadEntity;
import com.telnevan.qrapi.been.Examination;
import com.telnevan.qrapi.been.ExchageEntity;
import com.telnevan.qrapi.been.ExchangeGoEntity;
import com.telnevan.qrapi.been.FengIdEntity;
import com.telnevan.qrapi.been.HomeCourseEntity;
import com.telnevan.qrapi.been.HomeHotEntity;
import com.telnevan.qrapi.been.InformDetailEntity;
import com.telnevan.qrapi.been.InformNumEntity;
import com.telnevan.qrapi.been.InformReadEntity;
import com.telnevan.qrapi.been.InformReplyEntity;
import com.telnevan.qrapi.been.LatestExaminationDetail;
import com.telnevan.qrapi.been.LearnEntity;
import com.telnevan.qrapi.been.LoginResult;
import com.telnevan.qrapi.been.MenuEntity;
import com.telnevan.qrapi.been.NewsColumnEntity;
import com.telnevan.qrapi.been.NewsCommentEntity;
import com.telnevan.qrapi.been.NewsDetailEntity;
import com.telnevan.qrapi.been.NewsEntity;
import com.telnevan.qrapi.been.OfflineJobOrderEntity;
import com.telnevan.qrapi.been.OfflineListEntity;
import com.telnevan.qrapi.been.OfflineOrderEatailEntity;
import com.telnevan.qrapi.been.OrderCreated;
import com.telnevan.qrapi.been.OrderDetails;
import com.telnevan.qrapi.been.OrderList;
import com.telnevan.qrapi.been.OrderListEntity;
import com.telnevan.qrapi.been.OrderSortEntity;
import com.telnevan.qrapi.been.OrderStatus;
import com.telnevan.qrapi.been.QuestionEntity;
import com.telnevan.qrapi.been.RolePermission;
import com.telnevan.qrapi.been.SaleStatusEntity;
import com.telnevan.qrapi.been.SalesEntity;
import com.telnevan.qrapi.been.ScheduleEntity;
import com.telnevan.qrapi.been.SchoolActionEntity;
import com.telnevan.qrapi.been.SchoolActionTitleEntity;
import com.telnevan.qrapi.been.SchoolBannerEntity;
import com.telnevan.qrapi.been.SchoolDetailEntity;
import com.telnevan.qrapi.been.SchoolHonorEntity;
import com.telnevan.qrapi.been.SchoolOrBrandEntity;
import com.telnevan.qrapi.been.SchoolRecommendEntity;
import com.telnevan.qrapi.been.ScoreRecordEntity;
import com.telnevan.qrapi.been.ScoreSignEntity;
import com.telnevan.qrapi.been.SubjectScore;
import com.telnevan.qrapi.been.TeacherClass;
import com.telnevan.qrapi.been.TeacherDetailEntity;
import com.telnevan.qrapi.been.TeacherEntity;
import com.telnevan.qrapi.been.ThemeEntity;
import com.telnevan.qrapi.been.TicketEntity;
import com.telnevan.qrapi.been.TicketTypeEntity;
import com.telnevan.qrapi.been.TopicCheckDetailEntity;
import com.telnevan.qrapi.been.TopicCheckEntity;
import com.telnevan.qrapi.been.TopicDetailEntity;
import com.telnevan.qrapi.been.TopicEntity;
import com.telnevan.qrapi.been.UpdateEntity;
import com.telnevan.qrapi.been.WorkClassEntity;
import com.telnevan.qrapi.been.WorkDetailEntity;
import com.telnevan.qrapi.been.WorkListEntity;
import com.telnevan.qrapi.been.WorkTeacherEntity;
import com.telnevan.qrapi.been.WxPayInfo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * <p>description：接口请求
 */

public interface Apis {


    /**
     * Sends the logout request. The params map is serialized as the request body. The result is
     * the raw BaseResult type, so any data it carries is not typed. Because the path starts with
     * "/", Retrofit resolves it against the host of the configured base URL and drops any path
     * that URL has. The same holds for every endpoint here.
     */
    @POST("/user/api/user/logout")
    Observable<BaseResult> logout(@Body Map<String,String> params);

    /**
     * 登录接口
     *
     * @param params
     * @return
     */
    @POST("/user/api/user/login")
    Observable<LoginResult> login(@Body Map<String, String> params);

    /**
     * 注册接口
     *
     * @param params
     * @return
     */
    @POST("/user/api/user/register")
    Observable<BaseResult> register(@Body Map<String, String> params);

    /**
     * 获取验证码
     *
     * @param params
     * @return
     */
    @POST("/user/api/user/verify_code")
    Observable<BaseResult> sendCode(@Body Map<String, String> params);

    /**
     * 忘记密码
     */
    @POST("/user/api/user/forget_pw")
    Observable<BaseResult> getBackPassword(@Body Map<String, String> params);

    /**
     * 获取banner
     */
    @GET("/user/api/banner/getBannerList")
    Observable<BaseResult<List<BannerEntity>>> getBanner(@QueryMap Map<String, String> params);

    /**
     * 课程菜单二级
     */
    @GET("/user/api/famous_course/type/list")
    Observable<BaseResult<List<MenuEntity>>> getCourseMenu(@QueryMap Map<String, String> params);

    /**
     * 老师课程
     */
    @GET("/user/api/famous_course/page")
    Observable<BaseResult<HomeCourseEntity>> getTeacherCourse(@QueryMap Map<String, String> params);

    /**
     * 老师课程销售
     */
    @GET("/user/api/dist/queryFamous")
    Observable<BaseResult<HomeCourseEntity>> getTeacherCourseSale(@QueryMap Map<String, String> params);

    /**
     * 老师课程
     */
    @GET("/user/api/famous_course/fangxiangjiaCourseList")
    Observable<BaseResult<HomeCourseEntity>> getTeacherFXJCourse(@QueryMap Map<String, String> params);

    /**
     * 课程详情
     */
    @GET("/user/api/famous_course/detail/get")
    Observable<BaseResult<CourseDetailEntity>> getCourseDetail(@QueryMap Map<String, String> params);

    /**
     * 课程评论
     */
    @GET("/user/comment/page")
    Observable<BaseResult<CourseCommentListEntity>> getCourseComment(@QueryMap Map<String, String> params);

    /**
     * 订单列表
     */
    @GET("/user/api/orderManage/getOrderList")
    Observable<BaseResult<OrderList>> getOrders(@QueryMap Map<String, String> params);

    /**
     * 订单详情
     */
    @GET("/user/api/orderManage/getOrderDetail")
    Observable<BaseResult<OrderDetails>> getOrderDetail(@QueryMap Map<String, String> params);

    /**
     * 小桌订单列表
     */
    @GET("/user/api/orderManage/querySmallDeskOrders")
    Observable<BaseResult<OfflineJobOrderEntity>> getOfflineJobOrders(@QueryMap Map<String, String> params);

    /**
     * 小桌订单详情
     */
    @GET("/user/api/orderManage/querySmallDeskOrderDetail")
    Observable<BaseResult<OfflineOrderEatailEntity>> getOfflineOrderDetail(@QueryMap Map<String, String> params);

    /**
     * 活动２个
     */
    @GET(" /user/api/activity/getNewActivities")
    Observable<BaseResult<OrderListEntity>> getOrderListNew(@QueryMap Map<String, String> params);

    /**
     * 活动
     */
    @GET(" /user/api/activity/getActivities")
    Observable<BaseResult<OrderListEntity>> getOrderList(@QueryMap Map<String, String> params);

    /**
     * 活动详情２个
     */
    @GET("/user/api/activity/getNewActivitieDetail")
    Observable<BaseResult<ActivityDetail>> getActivitiesDetailNew(@QueryMap Map<String, String> params);

    /**
     * 活动详情
     */
    @GET("/user/api/activity/getActivitieDetail")
    Observable<BaseResult<ActivityDetail>> getActivitiesDetail(@QueryMap Map<String, String> params);

    /**
     * 活动票类型
     */
    @GET("/user/api/activity/getNewActivityTicketTypes")
    Observable<BaseResult<List<TicketTypeEntity>>> getActivitiesType(@QueryMap Map<String, String> params);

    /**
     * 活动票
     */
    @GET("/user/api/activity/getNewActivityTickets")
    Observable<BaseResult<List<TicketEntity>>> getActivitiesTicket(@QueryMap Map<String, String> params);

    /**
     * 活动分类
     */
    @GET("/user/admin/activity/queryClassifyList")
    Observable<BaseResult<OrderSortEntity>> getOrderSort(@QueryMap Map<String, String> params);

    /**
     * 创建订单
     */
    @POST("/user/api/orderManage/createOrder")
    Observable<BaseResult<OrderCreated>> createOrder(@Body Map<String, String> params);

    /**
     * 最新一次考试成绩
     */
    @GET("/user/api/transcript/latestExaminationDetail")
    Observable<BaseResult<LatestExaminationDetail>> getLatestExaminationDetail(@QueryMap Map<String, String> params);

    /**
     * 考试成绩详情
     */
    @GET("/user/api/transcript/getExaminationDetail")
    Observable<BaseResult<LatestExaminationDetail>> getExaminationDetail(@QueryMap Map<String, String> params);

    /**
     * 考试列表
     */
    @GET("/user/api/transcript/getExaminationList")
    Observable<BaseResult<List<Examination>>> getExaminationList(@QueryMap Map<String, String> params);


    /**
     * 发送邮件
     */
    @Multipart
    @POST("/user/api/errorBook/sendEmail")
    Observable<BaseResult> postSendEmail(@Header("token") String token,@Part("email")RequestBody email,
                                         @Part MultipartBody.Part file);

    /**
     * 上传错题
     */
    @POST("/user/api/errorBook/phoenix/submit")
    Observable<BaseResult> postTopic(@Body JSONObject params);

    /**
     * 保存错题文件路径
     */
    @POST("/user/api/errorBook/savePhoenixFilePath")
    Observable<BaseResult> postErrorFilePath(@Body Map<String, String> params);

    /**
     * 心跳接口
     */
    @POST("/user/api/user/insertOnlineUser")
    Observable<BaseResult<CommunityActionEntity>> postHeart(@Body Map<String, String> params);

    /**
     * 上传事件列表
     */
    @POST("/user/system/saveDelayEventList")
    Observable<BaseResult> postPoint(@Body JSONObject params);

    /**
     * 阅卷老师获取流程
     */
    @POST("/user/yuejuan/exam/setPaperReadOverReading")
    Observable<BaseResult> postDDGet(@Body Map<String, String> params);

    /**
     * 阅卷老师回传
     */
    @POST("/user/yuejuan/exam/submitPaperReadOver")
    Observable<BaseResult> postDDTopic(@Body Map<String, String> params);

    /**
     * 阅卷老师阅卷数量
     */
    @GET("/user/yuejuan/exam/queryReadOverNums")
    Observable<BaseResult<TopicCheckEntity>> getDDTopic(@QueryMap Map<String, String> params);

    /**
     * 阅卷老师试卷题目详情
     */
    @GET("/user/yuejuan/exam/queryPaperSubjectDetail")
    Observable<BaseResult<TopicCheckDetailEntity>> getDDTopicDetail(@QueryMap Map<String, String> params);

    /**
     * 阅卷老师试卷列表
     */
    @GET("/user/yuejuan/readover/pageReadOver")
    Observable<BaseResult<ExamEntity>> getExam(@QueryMap Map<String, String> params);
    /**
     * 阅卷老师科目列表
     */
    @GET("/user/yuejuan/readover/getReadOverType")
    Observable<BaseResult<List<ExamTypeEntity>>> getExamtype(@QueryMap Map<String, String> params);

    /**
     * 阅卷老师批阅试卷
     */
    @GET("/user/yuejuan/readover/getReadOverSubject")
    Observable<BaseResult<ExamDetailEntity>> getExamDetail(@QueryMap Map<String, String> params);
    /**
     * 阅卷老师批阅进度
     */
    @GET("/user/yuejuan/readover/getReadOverProgress")
    Observable<BaseResult<ExamReadEntity>> getExamRead(@QueryMap Map<String, String> params);
    /**
     * 阅卷老师试卷批阅
     */
    @POST("/user/yuejuan/readover/submitScore")
    Observable<BaseResult> postExamDetail(@Body JSONObject params);
    /**
     * 阅卷老师报批列表
     */
    @GET("/user/yuejuan/exam/queryReportNoticesLog")
    Observable<BaseResult<LearnEntity>> getLearnNoti(@QueryMap Map<String, String> params);

    /**
     * 阅卷老师报批已读
     */
    @POST("/user/yuejuan/exam/setReportNoticeRead")
    Observable<BaseResult> postLearnNotiRead(@Body Map<String, String> params);
    /**
     * 阅卷老师报批删除
     */
    @POST("/user/yuejuan/exam/deleteReportNotices")
    Observable<BaseResult> postLearnNotiDelete(@Body Map<String, String> params);
    /**
     * 课程回复列表
     */
    @GET("/user/api/famous_course/discuss/page")
    Observable<BaseResult<CourseReplyEntity>> getCourseReply(@QueryMap Map<String, String> params);
    /**
     * 课程回复发起
     */
    @POST("/user/api/famous_course/discuss/publish")
    Observable<BaseResult> postCourseReply(@Body Map<String, String> params);
    /**
     * 收藏
     */
    @GET("/user/api/user/selectMyCollection")
    Observable<BaseResult<CollectEntity>> getCollect(@QueryMap Map<String, String> params);

    /**
     * 兑换码
     */
    @GET("/user/api/redeemCode/valiadGoodsList")
    Observable<BaseResult<List<ExchageEntity>>> getExchange(@QueryMap Map<String, String> params);

    /**
     * 兑换码
     */
    @POST("/user/api/redeemCode/createRedeemCodeOrder")
    Observable<BaseResult<ExchangeGoEntity>> getExchangeCode(@Body Map<String, String> params);


    /**
     * 错题本课程目录
     */
    @GET("/user/api/errorBook/phoenix/chapterList")
    Observable<BaseResult<BookListEntity>> getBookList(@QueryMap Map<String, String> params);

    @GET("/user/api/errorBook/getPhoenixFilePath")
    Observable<BaseResult<ErrorMineEntity>> getErrorMine(@QueryMap Map<String, String> params);

    /**
     * 错题本知识点分析
     */
    @GET("/user/api/errorBook/phoenix/subjectList")
    Observable<BaseResult<ErrorTopicEntity>> getTopicErrorList(@QueryMap Map<String, String> params);

    /**
     * 错题本题目列表
     */
    @GET("/user/api/errorBook/phoenix/questionList")
    Observable<BaseResult<TopicEntity>> getTopicList(@QueryMap Map<String, String> params);

    /**
     * 错题本下载
     */
    @GET("/user/api/errorBook/phoenix/queryDownloadList")
    Observable<BaseResult> getTopicDown(@QueryMap Map<String, String> params);

    /**
     * 错题本题目详情列表
     */
    @GET("/user/api/errorBook/phoenix/list")
    Observable<BaseResult<ErrorDetailEntity>> getTopicDetailList(@QueryMap Map<String, String> params);

    /**
     * 错题本题目详情
     */
    @GET("/user/api/errorBook/phoenix/detail")
    Observable<BaseResult<List<TopicDetailEntity>>> getTopicDetail(@QueryMap Map<String, String> params);

    /**
     * 错题导出
     */
    @POST("/user/api/errorBook/phoenix/export")
    Observable<BaseResult<ErrorExportEntity>> postTopicExport(@Body Map<String, String> params);

    /**
     * 错题获取fid
     */
    @POST("/user/api/errorBook/phoenix/studentId")
    Observable<BaseResult<FengIdEntity>> getFid(@Body Map<String, String> params);

    /**
     * 系统通知接收人
     */
    @GET("/user/system/queryParentInfoListByInformId")
    Observable<BaseResult<InformNumEntity>> getInformNum(@QueryMap Map<String, String> params);

    /**
     * 系统通知回复人
     */
    @GET("/user/system/queryParentInfoListByInformId4Reply")
    Observable<BaseResult<InformReplyEntity>> getInformReply(@QueryMap Map<String, String> params);
    /**
     * 系统通知详情
     */
    @GET("/user/system/queryInformDetailInfoByInformId")
    Observable<BaseResult<InformDetailEntity>> getInformDetail(@QueryMap Map<String, String> params);
    /**
     * 系统通知发布
     */
    @POST("/user/system/sendAppInform")
    Observable<BaseResult<Object>> postInform(@QueryMap Map<String, String> params);
    /**
     * 系统通知我的
     */
    @GET("/user/system/showMyInforms")
    Observable<BaseResult<InformReadEntity>> getInformMy(@QueryMap Map<String, String> params);
    /**
     * 系统通知全部
     */
    @GET("/user/system/showAllInforms")
    Observable<BaseResult<InformReadEntity>> getInformRead(@QueryMap Map<String, String> params);
    /**
     * 系统通知已读
     */
    @POST("/user/system/updateInform")
    Observable<BaseResult> postInformRead(@QueryMap Map<String, String> params);

    /**
     * 社区列表
     */
    @GET("/user/api/classCircle/list")
    Observable<BaseResult<CommunityEntity>> getCommunityList(@QueryMap Map<String, String> params);

    /**
     * 社区数量
     */
    @GET("/user/api/classCircle/getClassCircleAndLikeCount")
    Observable<BaseResult<CommunityNumEntity>> getCommunityNum(@QueryMap Map<String, String> params);

    /**
     * 社区动态状态
     */
    @GET("/user/api/classCircle/getClassCircleStatus")
    Observable<BaseResult<CommunityActionEntity>> getCommunityActionDot(@QueryMap Map<String, String> params);

    /**
     * 社区详情
     */
    @GET("/user/api/classCircle/detail")
    Observable<BaseResult<CommunityListEntity>> getCommunityDetail(@QueryMap Map<String, String> params);

    /**
     * 社区回复
     */
    @POST("/user/api/classCircle/discuss")
    Observable<BaseResult> communityReply(@Body Map<String, String> params);

    /**
     * 社区点赞
     */
    @POST("/user/api/classCircle/like")
    Observable<BaseResult> communityZan(@Body Map<String, String> params);

    /**
     * 社区取消点赞
     */
    @POST("/user/api/classCircle/cancelLike")
    Observable<BaseResult> communityCancleZan(@Body Map<String, String> params);

    /**
     * 删除帖子
     */
    @POST("/user/api/classCircle/delete")
    Observable<BaseResult> deleteCommunity(@Body Map<String, String> params);
    /**
     * 发布帖子
     */
    @POST("/user/api/classCircle/create")
    Observable<BaseResult> putCommunity(@Body Map<String, String> params);
    /**
     * 删除回复
     */
    @POST("/user/api/classCircle/cancelDiscuss")
    Observable<BaseResult> deleteReply(@QueryMap Map<String, String> params);

    /**
     * 学校详情
     */
    @GET("/user/api/school/querySchoolInfo")
    Observable<BaseResult<SchoolDetailEntity>> getSchoolDetail(@QueryMap Map<String, String> params);

    /**
     * slider展示列表
     */
    @GET("/user/api/school/querySchoolBanner")
    Observable<BaseResult<SchoolBannerEntity>> getSchoolBanner(@QueryMap Map<String, String> params);

    /**
     * 学校动态分类
     */
    @GET("/user/api/school/querySchoolDynamicClassify")
    Observable<BaseResult<List<SchoolActionTitleEntity>>> getSchoolActionTitle(@QueryMap Map<String, String> params);
    /**
     * 学校动态列表
     */
    @GET("/user/api/school/querySchoolDynamicList")
    Observable<BaseResult<SchoolActionEntity>> getSchoolActionList(@QueryMap Map<String, String> params);
    /**
     * 学校动态详情
     */
    @GET("/user/api/school/querySchoolDynamicInfo")
    Observable<BaseResult<ActionDetailEntity>> getActionDetail(@QueryMap Map<String, String> params);
    /**
     * 校园老师
     */
    @GET("/user/api/school/querySchoolTeacherList")
    Observable<BaseResult<TeacherEntity>> getSchoolTeacherList(@QueryMap Map<String, String> params);
    /**
     * 老师详情
     */
    @GET("/user/api/school/querySchoolTeacherInfo")
    Observable<BaseResult<TeacherDetailEntity>> getTeacherDetail(@QueryMap Map<String, String> params);

    /**
     * 荣耀
     */
    @GET("/user/api/school/querySchoolHonorList")
    Observable<BaseResult<SchoolHonorEntity>> getSchoolHonorList(@QueryMap Map<String, String> params);

    /**
     * 学校列表
     */
    @GET("/user/api/school/querySchoolList")
    Observable<BaseResult<SchoolOrBrandEntity>> getSchoolOrBrandList(@QueryMap Map<String, String> params);
    /**
     * 学校列表
     */
    @GET("/user/api/school/querySchoolList")
    Observable<BaseResult<SchoolOrBrandEntity>> getSchoolTypeList(@QueryMap Map<String, String> params);
    /**
     * 推荐学校列表
     */
    @GET("/user/api/school/queryRecommendSchoolList")
    Observable<BaseResult<SchoolRecommendEntity>> getRecommendSchool(@QueryMap Map<String, String> params);

    /**
     * 学校状态
     */
    @GET("/user/api/school/getSchoolStatus")
    Observable<BaseResult<Integer>> getSchoolStatus(@QueryMap Map<String, String> params);

    /**
     * 获取老师班级
     */
    @GET("/user/api/school/getTeacherClass")
    Observable<BaseResult<ArrayList<TeacherClass>>> getClassList(@QueryMap Map<String, String> params);

    /**
     * 班级课程表
     */
    @GET("/user/admin/schedule/queryClassSchedule")
    Observable<BaseResult<ClassScheduleEntity>> getClassSchedule(@QueryMap Map<String, String> params);

    /**
     * 老师课程表
     */
    @GET("/user/admin/schedule/queryTeacherSchedule")
    Observable<BaseResult<List<ScheduleEntity>>> getClassTeacherSchedule(@QueryMap Map<String, String> params);

    /**
     * 成绩查询地址
     */
    @GET("/user/api/transcript/queryYunHengAddress")
    Observable<BaseResult<String>> getYunUrl(@QueryMap Map<String, String> params);
    /**
     * 收货地址列表
     */
    @GET("/user/api/user/address/addressList")
    Observable<BaseResult<List<Address>>> getAddressList(@QueryMap Map<String, String> params);
    /**
     * 添加收货地址
     */
    @POST("/user/api/user/address/addUserAddress")
    Observable<BaseResult> addUserAddress(@Body Map<String, String> params);

    /**
     * 收货地址详情
     */
    @GET("/user/api/user/address/getAddressInfo")
    Observable<BaseResult<Address>> getAddressInfo(@QueryMap Map<String, String> params);

    /**
     * 删除收货地址
     */
    @POST("/user/api/user/address/delAddress")
    Observable<BaseResult> delAddress(@Body Map<String, String> params);
    /**
     * 修改收货地址
     */
    @POST("/user/api/user/address/updateUserAddress")
    Observable<BaseResult> updateUserAddress(@Body Map<String, String> params);
    /**
     * 设置默认收货地址
     */
    @POST("/user/api/user/address/setDefaultAddress")
    Observable<BaseResult> setDefaultAddress(@Body Map<String, String> params);
    /**
     * OSS临时凭证
     */
    @GET("/user/api/oss/getStsToken")
    Observable<BaseResult<AliTokenEntity>> getAliToken(@QueryMap Map<String, String> params);
    /**
     * 点播临时凭证
     */
    @GET("/user/api/oss/getVODStsToken")
    Observable<BaseResult<AliPlayEntity>> getAliPlay(@QueryMap Map<String, String> params);
    /**
     * 版本更新
     */
    @GET("/user/version/queryNewVersion")
    Observable<BaseResult<UpdateEntity>> getVersion(@QueryMap Map<String, String> params);
    /**
     * 关于我们
     */
    @GET("/user/api/aboutUs/getAboutUs")
    Observable<BaseResult<AboutEntity>> aboutWe(@QueryMap Map<String, String> params);
    /**
     * 常见问题
     */
    @GET("/user/api/commonQuestion/getCommonQuestionList")
    Observable<BaseResult<QuestionEntity>> getQuestion(@QueryMap Map<String, String> params);
    /**
     * 作业列表
     */
    @GET("/user/api/task/getTaskList")
    Observable<BaseResult<WorkListEntity>> getWorkList(@QueryMap Map<String, String> params);
    /**
     * 老师科目
     */
    @GET("/user/api/school/getTeacherSubject")
    Observable<BaseResult<List<WorkTeacherEntity>>> getWorkSubject(@QueryMap Map<String, String> params);
    /**
     * 老师科目班级
     */
    @GET("/user/api/school/getTeacherSubjectClass")
    Observable<BaseResult<List<WorkClassEntity>>> getWorkClassList(@QueryMap Map<String, String> params);
    /**
     * 作业发布
     */
    @POST("/user/api/task/insertTask")
    Observable<BaseResult> postWork(@Body Map<String, String> params);
    /**
     * 作业详情
     */
    @GET("/user/api/task/getTaskDetail")
    Observable<BaseResult<WorkDetailEntity>> getWorkDetail(@QueryMap Map<String, String> params);
    /**
     * 删除作业
     */
    @POST("/user/api/task/deleteTask")
    Observable<BaseResult> deleteWork(@Body Map<String, String> params);
    /**
     * 积分记录
     */
    @GET("/user/api/user/getCreditLog")
    Observable<BaseResult<ScoreRecordEntity>> getScoreRecord(@QueryMap Map<String, String> params);
    /**
     * 积分签到
     */
    @GET("/user/api/user/getCredit")
    Observable<BaseResult<ScoreSignEntity>> getScoreToday(@QueryMap Map<String, String> params);
    /**
     * 积分签到
     */
    @POST("/user/api/user/signIn")
    Observable<BaseResult<Object>> postSign(@Body Map<String, String> params);
    /**
     * 课程科目
     */
    @GET("/user/api/famous_course/type/third_party/querySubjectType")
    Observable<BaseResult<List<ClassEntity>>> getSubject(@QueryMap Map<String, String> params);
    /**
     * 课程年级搜索
     */
    @GET("/user/api/famous_course/type/third_party/list")
    Observable<BaseResult<List<ClassEntity>>> getGrade(@QueryMap Map<String, String> params);

    /**
     * 分销商品id
     */
    @GET("/distributor/syn/app/isDistGoods")
    Observable<BaseResult<DistGoodEntity>> getisDistGoods(@QueryMap Map<String, String> params);

    /**
     * 销售狀態
     */
    @GET("/distributor/syn/app/getUserDistInfo")
    Observable<BaseResult<SaleStatusEntity>> getSalesStatus(@QueryMap Map<String, String> params);
    /**
     * 分销体系
     */
    @GET("/distributor/syn/app/querySystem")
    Observable<BaseResult<List<SalesEntity>>> getSales(@QueryMap Map<String, String> params);
    /**
     * 获取app主题
     */
    @GET("/user/theme/theme/appTheme")
    Observable<BaseResult<ThemeEntity>> getTheme(@QueryMap Map<String, String> params);
    /**
     * 获取评论
     */
    @GET("/user/comment/page")
    Observable<BaseResult<Comments>> getComments(@QueryMap Map<String, String> params);
    /**
     * 发表评论
     */
    @POST("/user/api/comment/addComment")
    Observable<BaseResult<Object>> commentOrder(@Body Map<String, String> params);
    /**
     * 发表评论２个
     */
    @POST("/user/api/comment/addComment")
    Observable<BaseResult<Object>> commentOrderNew(@Body JSONObject params);
    /**
     * 发表评论
     */
    @POST("/user/api/comment/addComment")
    Observable<BaseResult<CommentEntity>> postComment(@Body Map<String, String> params);
    /**
     * 公钥获取
     */
    @GET("/user/admin/user/getPublicKey")
    Observable<BaseResult> getPublicKey(@QueryMap Map<String, String> params);
    /**
     * 个人中心获取年份
     */
    @GET("/user/school/term/hasTask")
    Observable<BaseResult<Integer>> getSchoolYear(@QueryMap Map<String, String> params);
    /**
     * 个人中心成绩列表
     */
    @GET("/user/api/transcript/getYearScoreList")
    Observable<BaseResult<SubjectScore>> getSubjectScoreList(@QueryMap Map<String, String> params);
    /**
     * 更新身份证号
     */
    @POST("/user/feitian/user/updateUserIdCardNo")
    Observable<BaseResult<AuthenticationInfoEntity>> postAuthenticationInfo(@Body Map<String, String> params);
    /**
     * 获取认证信息
     */
    @POST("/user/feitian/user/ocrCertification")
    Observable<BaseResult<AuthenticationInfoEntity>> postAuthentication(@Body Map<String, String> params);
    /**
     * 获取认证信息
     */
    @POST("/user/feitian/user/livePersonCertification")
    Observable<BaseResult<AuthenticationInfoEntity>> postAuthenticationFace(@Body Map<String, String> params);
    /**
     * 查询学生id
     */
    @GET("/user/api/user/queryYunhenStudentId")
    Observable<BaseResult<String>> getYunId(@QueryMap Map<String, String> params);
    /**
     * 申请退款
     */
    @POST("/user/api/orderManage/applyRefund")
    Observable<BaseResult<String>> applyRefund(@Body Map<String, String> params);
    /**
     * 取消订单
     */
    @POST("/user/api/orderManage/cancelOrder")
    Observable<BaseResult<String>> cancelOrder(@Body Map<String, String> params);
    /**
     * 订单状态
     */
    @GET("/user/api/orderManage/getOrderStatus")
    Observable<BaseResult<OrderStatus>> getOrderStatus(@QueryMap Map<String, String> params);
    /**
     * 删除订单
     */
    @POST("/user/api/orderManage/deleteOrder")
    Observable<BaseResult<String>> deleteOrder(@Body Map<String, String> params);
    /**
     * 取消退款
     */
    @POST("/user/api/orderManage/cancelRefund")
    Observable<BaseResult<String>> cancleRefund(@Body Map<String, String> params);
    /**
     * 我的角色
     */
    @GET("/user/api/user/queryAppRoles")
    Observable<BaseResult<List<ClassRole>>> queryAppRoles(@QueryMap Map<String, String> params);
    /**
     * 模块
     */
    @GET("/user/api/user/queryUserModuleList")
    Observable<BaseResult<List<RolePermission>>> queryUserModuleList(@QueryMap Map<String, String> params);
    /**
     * 购买流程
     */
    @GET("/user/order/activity/app/getPreOrder")
    Observable<BaseResult<AliPayInfo>> getPreOrderPayApp(@QueryMap Map<String, String> params);
    /**
     * 购买流程
     */
    @GET("/user/order/activity/app/getPreOrder")
    Observable<BaseResult<WxPayInfo>> getWXPreOrderPayApp(@QueryMap Map<String, String> params);
    /**
     * 新闻搜索
     */
    @GET("/user/api/news/queryNewsListByKeyword")
    Observable<BaseResult<NewsEntity>> getNewsSearch(@QueryMap Map<String, String> params);
    /**
     * 新闻
     */
    @GET("/user/api/news/getNewsList")
    Observable<BaseResult<NewsEntity>> getNewsList(@QueryMap Map<String, String> params);
    /**
     * 新闻首页
     */
    @GET("/user/api/news/queryRecommendList")
    Observable<BaseResult<NewsEntity>> getNewsHome(@QueryMap Map<String, String> params);
    /**
     * 新闻分类
     */
    @GET("/user/api/news/getColumnAndClassifyOfNews")
    Observable<BaseResult<NewsColumnEntity>> getNewsColumn(@QueryMap Map<String, String> params);
    /**
     * 资讯详情
     */
    @GET("/user/api/news/getNewsInfo")
    Observable<BaseResult<NewsDetailEntity>> getNewsDetail(@QueryMap Map<String, String> params);
    /**
     * 资讯评论
     */
    @GET("/user/api/news/getNewsCommentLIst")
    Observable<BaseResult<NewsCommentEntity>> getNewsCommentList(@QueryMap Map<String, String> params);
    /**
     * 资讯分享
     */
    @POST("/user/api/news/share")
    Observable<BaseResult> postShare(@Body Map<String, String> params);
    /**
     * 资讯收藏
     */
    @POST("/user/api/famous_course/collection")
    Observable<BaseResult> postNewsCollect(@Body Map<String, String> params);
    /**
     * 资讯评论点赞
     */
    @POST("/user/api/news/newsCommentFabulous")
    Observable<BaseResult> postNewsZan(@Body Map<String, String> params);
    /**
     * 资讯评论
     */
    @POST("/user/api/news/userNewsComment")
    Observable<BaseResult<Object>> postNewsComment(@Body Map<String, String> params);
    /**
     * 首页教育热点
     */
    @GET("/user/api/news/getEducationalHotspots")
    Observable<BaseResult<HomeHotEntity>> getHomehot(@QueryMap Map<String, String> params);
    /**
     * 热搜
     */
    @GET("/user/api/news/getHotNews")
    Observable<BaseResult<List<String>>> getHotSearch(@QueryMap Map<String, String> params);
    /**
     * 天马活动地址
     */
    @GET("/user/api/user/getTimaActivityUrl")
    Observable<BaseResult<String>> getTravelUrl(@QueryMap Map<String, String> params);
    /**
     * 我的课程
     */
    @GET("/user/api/famous_course/myCourseList")
    Observable<BaseResult<CourseListEntity>> myCourseList(@QueryMap Map<String, String> params);
    /**
     * 小桌商家
     */
    @GET("/user/api/famous_course/getSmallDeskBusiness")
    Observable<BaseResult<OfflineListEntity>> getSmall(@QueryMap Map<String, String> params);
    /**
     * 营业、小桌课程详情
     */
    @GET("/user/api/famous_course/getSmallDeskActivityDetail")
    Observable<BaseResult<CourseDetailEntity>> getSmallDetail(@QueryMap Map<String, String> params);
    /**
     * 线下活动列表
     */
    @GET("/user/api/famous_course/getSmallDeskActivities")
    Observable<BaseResult<HomeCourseEntity>> getSmallList(@QueryMap Map<String, String> params);
    /**
     * 线下课程详情
     */
    @GET("/user/api/activity/getOfflineCourseDetail")
    Observable<BaseResult<ActivityDetail>> getActivitiesDetailOffline(@QueryMap Map<String, String> params);
    /**
     * 删除课程播放记录
     */
    @POST("/user/api/famous_course/deleteCoursePlayRecord")
    Observable<BaseResult<String>> deleteCoursePlayRecord(@Body Map<String, String> params);
    /**
     * 保存课程播放记录
     */
    @POST("/user/api/famous_course/saveCoursePlayRecord")
    Observable<BaseResult<String>> postPlayRecord(@Body Map<String, String> params);
}
