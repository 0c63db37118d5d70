/*
 * Turns each remote call the app makes into one static request method. Each method builds a
 * parameter map with ParameterMap, or takes a map from the caller, and passes it to the matching
 * method of the Apis proxy from APIManager.getApi. It then composes the shared io_main transformer
 * and, in most methods, the caller's RxLifecycle transformer, and subscribes the caller's
 * NewAPIObserver. The methods return nothing and the class keeps no state, so results and errors
 * reach the caller only through the observer it passes in. User id, UUID, token and account
 * (APIManager) and client kind and teacher info (IdentityManager) are read at the moment of each
 * call, so they must be set up before any call that uses them.
 */
package com.telnevan.meschool.present;

import com.alibaba.fastjson.JSONArray;
import com.pelrolio.library.base.ExamTypeEntity;
import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.AboutEntity;
import com.telnevan.qrapi.been.ActionDetailEntity;
import com.telnevan.qrapi.been.AuthenticationInfoEntity;
import com.telnevan.qrapi.been.BannerEntity;
import com.telnevan.qrapi.been.ClassEntity;
import com.telnevan.qrapi.been.ClassScheduleEntity;
import com.telnevan.qrapi.been.CollectEntity;
import com.telnevan.qrapi.been.CommentEntity;
import com.telnevan.qrapi.been.CommunityActionEntity;
import com.telnevan.qrapi.been.CourseCommentListEntity;
import com.telnevan.qrapi.been.CourseDetailEntity;
import com.telnevan.qrapi.been.CourseReplyEntity;
import com.telnevan.qrapi.been.ExamDetailEntity;
import com.telnevan.qrapi.been.ExamEntity;
import com.telnevan.qrapi.been.ExamReadEntity;
import com.telnevan.qrapi.been.ExchageEntity;
import com.telnevan.qrapi.been.ExchangeGoEntity;
import com.telnevan.qrapi.been.HomeCourseEntity;
import com.telnevan.qrapi.been.HomeHotEntity;
import com.telnevan.qrapi.been.InformDetailEntity;
import com.telnevan.qrapi.been.InformNumEntity;
import com.telnevan.qrapi.been.InformReadEntity;
import com.telnevan.qrapi.been.InformReplyEntity;
import com.telnevan.qrapi.been.MenuEntity;
import com.telnevan.qrapi.been.NewsColumnEntity;
import com.telnevan.qrapi.been.NewsCommentEntity;
import com.telnevan.qrapi.been.NewsDetailEntity;
import com.telnevan.qrapi.been.NewsEntity;
import com.telnevan.qrapi.been.QuestionEntity;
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
import com.telnevan.qrapi.been.TeacherClass;
import com.telnevan.qrapi.been.TeacherDetailEntity;
import com.telnevan.qrapi.been.TeacherEntity;
import com.telnevan.qrapi.been.ThemeEntity;
import com.telnevan.qrapi.been.TopicCheckDetailEntity;
import com.telnevan.qrapi.been.TopicCheckEntity;
import com.telnevan.qrapi.been.UpdateEntity;
import com.telnevan.qrapi.been.WorkClassEntity;
import com.telnevan.qrapi.been.WorkDetailEntity;
import com.telnevan.qrapi.been.WorkListEntity;
import com.telnevan.qrapi.been.WorkTeacherEntity;
import com.telnevan.qrapi.services.Apis;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.ParameterMap;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Has only static methods and no fields, so it needs no instance. Nearly every method runs the
 * same steps in the same order: build the parameters, call the endpoint, compose io_main, compose
 * the lifecycle transformer where one is given, then subscribe.
 */
public class FindService {
    /**
     * 新闻首页
     */
    public static void getNewsHome(LifecycleTransformer<BaseResult> lifecycleTransformer, String
            pageNum, String pageSize, String provinceNo, String cityNo, String areaNo, NewAPIObserver<NewsEntity> observer) {
        // Unlike getNewsList and getNewsSearch, this takes the page size from the caller instead
        // of fixing it at "20". All five values are sent as the strings given, under the same
        // provinceNo, cityNo and areaNo keys the other news list calls use.
        APIManager.getApi(Apis.class)
                .getNewsHome(ParameterMap.get()
                        .put("pageNum", pageNum)
                        .put("pageSize", pageSize)
                        .put("provinceNo", provinceNo)
                        .put("cityNo", cityNo)
                        .put("areaNo", areaNo)
                        .build())
                .compose(APIManager.<BaseResult<NewsEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 新闻栏目
     */
    public static void getNewsColumn(LifecycleTransformer<BaseResult> lifecycleTransformer, NewAPIObserver<NewsColumnEntity> observer) {
        // Sends an empty map; build() is still called so the endpoint always gets the result of a
        // build. The reply is a single NewsColumnEntity.
        APIManager.getApi(Apis.class)
                .getNewsColumn(ParameterMap.get()
                        .build())
                .compose(APIManager.<BaseResult<NewsColumnEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 新闻列表
     */
    public static void getNewsList(LifecycleTransformer<BaseResult> lifecycleTransformer, String pageNum, String provinceNo,
                                   String cityNo, String areaNo, String columnId, String classifyId, String keyWord,
                                   NewAPIObserver<NewsEntity> observer) {
        // Page size is fixed at "20", so the caller moves through results only by pageNum; for
        // example pageNum "2" asks for page 2 at 20 per page. The column and classify ids go out
        // under the lowercase keys columnid and classifyid. The server sees only those keys, not
        // the Java parameter names.
        APIManager.getApi(Apis.class)
                .getNewsList(ParameterMap.get()
                        .put("pageNum", pageNum)
                        .put("pageSize", "20")
                        .put("provinceNo", provinceNo)
                        .put("cityNo", cityNo)
                        .put("areaNo", areaNo)
                        .put("columnid", columnId)
                        .put("classifyid", classifyId)
                        .put("keyWord", keyWord)
                        .build())
                .compose(APIManager.<BaseResult<NewsEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 新闻详情
     */
    public static void getNewsDetail(LifecycleTransformer<BaseResult> lifecycleTransformer, String newsId, NewAPIObserver<NewsDetailEntity> observer) {
        // Besides the news id, the stored user id is read from APIManager.getUserId() when the
        // call starts and is sent as userid. The same news id can therefore produce a request for
        // a different user after an account switch.
        APIManager.getApi(Apis.class)
                .getNewsDetail(ParameterMap.get()
                        .put("newsid", newsId)
                        .put("userid", APIManager.getUserId())
                        .build())
                .compose(APIManager.<BaseResult<NewsDetailEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 新闻评论列表
     */
    public static void getNewsCommentList(LifecycleTransformer<BaseResult> lifecycleTransformer, String pageNum, String newsId, NewAPIObserver<NewsCommentEntity> observer) {
        // Sends a fixed page size of 20 and the current user id with the news id. It uses the
        // lowercase keys newsid and userid, like the other news calls and unlike the camel-case
        // userId used by the course and score calls.
        APIManager.getApi(Apis.class)
                .getNewsCommentList(ParameterMap.get()
                        .put("pageNum", pageNum)
                        .put("pageSize", "20")
                        .put("newsid", newsId)
                        .put("userid", APIManager.getUserId())
                        .build())
                .compose(APIManager.<BaseResult<NewsCommentEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 课程评论列表
     */
    public static void getCommentList(LifecycleTransformer<BaseResult<CourseCommentListEntity>> lifecycleTransformer, int pageNum,
                                      int type, String resourceId,
                                      NewAPIObserver<CourseCommentListEntity> observer) {
        // userFlag is worked out at call time: 1 when IdentityManager.isParentClient() is true, 2
        // otherwise, so a parent build sends 1 and any other client sends 2. pageNum and type are
        // ints put into the map as they are, while pageSize is the string "20".
        APIManager.getApi(Apis.class)
                .getCourseComment(ParameterMap.get()
                        .put("pageNum", pageNum)
                        .put("pageSize", "20")
                        .put("type", type)
                        .put("resourceId", resourceId)
                        .put("userFlag", IdentityManager.isParentClient()?1:2)
                        .build())
                .compose(APIManager.<BaseResult<CourseCommentListEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 新闻搜索
     */
    public static void getNewsSearch(LifecycleTransformer<BaseResult> lifecycleTransformer, String pageNum, String keyWord,
                                     String provinceNo, String cityNo, String areaNo, NewAPIObserver<NewsEntity> observer) {
        // Uses the same region and keyword keys as getNewsList but has no column or classify ids,
        // and it calls the separate getNewsSearch endpoint. keyWord is passed as given, with no
        // trimming or empty check here.
        APIManager.getApi(Apis.class)
                .getNewsSearch(ParameterMap.get()
                        .put("pageNum", pageNum)
                        .put("pageSize", "20")
                        .put("provinceNo", provinceNo)
                        .put("cityNo", cityNo)
                        .put("areaNo", areaNo)
                        .put("keyWord", keyWord)
                        .build())
                .compose(APIManager.<BaseResult<NewsEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 新闻评论
     */
    public static void postNewsComment(LifecycleTransformer<BaseResult<Object>> lifecycleTransformer, String content, String newsId, NewAPIObserver<Object> observer) {
        // Posts content unchanged; no length or blank check happens here. The observer is typed
        // Object, which matches the BaseResult<Object> used for both io_main and the lifecycle
        // transformer.
        APIManager.getApi(Apis.class)
                .postNewsComment(ParameterMap.get()
                        .put("content", content)
                        .put("newsid", newsId)
                        .put("userid", APIManager.getUserId())
                        .build())
                .compose(APIManager.<BaseResult<Object>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 课程评论
     */
    public static void postComment(LifecycleTransformer<BaseResult<CommentEntity>> lifecycleTransformer, String content, int type, String resourceId, NewAPIObserver<CommentEntity> observer) {
        // Uses the same type, resourceId and userFlag rule as getCommentList (1 for a parent
        // client, 2 otherwise), so a comment posted here and the list read there describe the user
        // the same way. The user id goes out as camel-case userId, unlike postNewsComment's
        // userid.
        APIManager.getApi(Apis.class)
                .postComment(ParameterMap.get()
                        .put("userId", APIManager.getUserId())
                        .put("content", content)
                        .put("type", type)
                        .put("resourceId", resourceId)
                        .put("userFlag", IdentityManager.isParentClient()?1:2)
                        .build())
                .compose(APIManager.<BaseResult<CommentEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 新闻点赞
     */
    public static void postNewsZan(LifecycleTransformer<BaseResult> lifecycleTransformer, String newsId, NewAPIObserver<BaseResult> observer) {
        // Sends only the news id and the current user id. Nothing here records whether a like was
        // already sent, so calling twice makes two identical requests.
        APIManager.getApi(Apis.class)
                .postNewsZan(ParameterMap.get()
                        .put("newsid", newsId)
                        .put("userid", APIManager.getUserId())
                        .build())
                .compose(APIManager.<BaseResult>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 收藏课程
     */
    public static void postNewsCollect(LifecycleTransformer<BaseResult> lifecycleTransformer, String resourceIds, int type, NewAPIObserver<BaseResult> observer) {
        // resourceIds is one String sent unchanged; nothing here splits or joins it. type is an
        // int, and userFlag follows the same 1-for-parent, 2-otherwise rule as the course calls.
        APIManager.getApi(Apis.class)
                .postNewsCollect(ParameterMap.get()
                        .put("resourceIds", resourceIds)
                        .put("type", type)
                        .put("userFlag", IdentityManager.isParentClient()?1:2)
                        .put("userId", APIManager.getUserId())
                        .build())
                .compose(APIManager.<BaseResult>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 通知
     */
    public static void getInformRead(LifecycleTransformer<BaseResult> lifecycleTransformer, int pageNum, int isRead, NewAPIObserver<InformReadEntity> observer) {
        // pageNum and isRead become strings through "" + value; for example pageNum 3 and isRead 0
        // become "3" and "0". sendObject and types are fixed literals, the same ones getInformMy
        // sends, so a change to one should be made in both to keep the two requests alike.
        APIManager.getApi(Apis.class)
                .getInformRead(ParameterMap.get()
                        .put("pageNum", "" + pageNum)
                        .put("pageSize", "20")
                        .put("isRead", "" + isRead)
                        .put("sendObject", "5")
                        .put("types", "2,3,6")
                        .put("userId", APIManager.getUserId())
                        .build())
                .compose(APIManager.<BaseResult<InformReadEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 我发出的通知
     */
    public static void getInformMy(LifecycleTransformer<BaseResult> lifecycleTransformer, int pageNum, NewAPIObserver<InformReadEntity> observer) {
        // Differs from getInformRead in two ways: it sends no isRead value, and it sends the user
        // id under the key cuid instead of userId, so the server receives it as a different field.
        APIManager.getApi(Apis.class)
                .getInformMy(ParameterMap.get()
                        .put("pageNum", "" + pageNum)
                        .put("pageSize", "20")
                        .put("sendObject", "5")
                        .put("types", "2,3,6")
                        .put("cuid", APIManager.getUserId())
                        .build())
                .compose(APIManager.<BaseResult<InformReadEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 回复
     */
    public static void postInformRead(LifecycleTransformer<BaseResult> lifecycleTransformer, HashMap<String, String> map, NewAPIObserver<BaseResult> observer) {
        // The caller builds the whole request map and nothing is added here, not even the user id.
        // Every key the endpoint needs must already be in map.
        APIManager.getApi(Apis.class)
                .postInformRead(map)
                .compose(APIManager.<BaseResult>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 通知消息数量
     */
    public static void getInformNum(LifecycleTransformer<BaseResult<InformNumEntity>> lifecycleTransformer, HashMap<String, String> map, NewAPIObserver<InformNumEntity> observer) {
        // Like postInformRead, the caller's HashMap is sent as given, so this method adds no
        // identity or paging values of its own.
        APIManager.getApi(Apis.class)
                .getInformNum(map)
                .compose(APIManager.<BaseResult<InformNumEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 通知详情
     */
    public static void getInformDetail(LifecycleTransformer<BaseResult<InformDetailEntity>> lifecycleTransformer, HashMap<String, String> map, NewAPIObserver<InformDetailEntity> observer) {
        // Also passes the caller's map straight through; the reply is one InformDetailEntity.
        APIManager.getApi(Apis.class)
                .getInformDetail(map)
                .compose(APIManager.<BaseResult<InformDetailEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 通知回复
     */
    public static void getInformReply(LifecycleTransformer<BaseResult<InformReplyEntity>> lifecycleTransformer, int pageNum, String informId, NewAPIObserver<InformReplyEntity> observer) {
        // isReply is fixed at "1" on every call, and informId chooses the notice. pageNum becomes
        // a string, for example 1 becomes "1", with 20 items per page.
        APIManager.getApi(Apis.class)
                .getInformReply(ParameterMap.get()
                        .put("pageNum", "" + pageNum)
                        .put("pageSize", "20")
                        .put("isReply", "1")
                        .put("informId", informId)
                        .build())
                .compose(APIManager.<BaseResult<InformReplyEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 我的收藏
     */
    public static void getCollect(LifecycleTransformer<BaseResult> lifecycleTransformer, int pageNum, int type, NewAPIObserver<CollectEntity> observer) {
        // Mixes value kinds in one map: pageNum and type are turned into strings, while userFlag
        // is put as an int (1 for a parent client, 2 otherwise). ParameterMap.put accepts both
        // kinds.
        APIManager.getApi(Apis.class)
                .getCollect(ParameterMap.get()
                        .put("pageNum", "" + pageNum)
                        .put("userId", APIManager.getUserId())
                        .put("pageSize", "20")
                        .put("type", "" + type)
                        .put("userFlag", IdentityManager.isParentClient()?1:2)
                        .build())
                .compose(APIManager.<BaseResult<CollectEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }


    /**
     * 班级列表
     */
    public static void getClassList(LifecycleTransformer<BaseResult<ArrayList<TeacherClass>>> lifecycleTransformer,
                                    NewAPIObserver<ArrayList<TeacherClass>> observer) {
        // Sends both the device UUID and the user id, each read from APIManager at call time. The
        // reply is an ArrayList of TeacherClass, and the lifecycle transformer is typed to that
        // exact ArrayList.
        APIManager.getApi(Apis.class)
                .getClassList(ParameterMap.get()
                        .put("uuid",APIManager.getUUID())
                        .put("userId", APIManager.getUserId())
                        .build())
                .compose(APIManager.<BaseResult<ArrayList<TeacherClass>>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * Requests the classes for one subject. The user id comes from
     * IdentityManager.getTeacherInfo().getId(), not APIManager.getUserId(), and the teacher info
     * is used without a check, so it must be present before this is called.
     */
    public static void getWorkClassList(LifecycleTransformer<BaseResult<List<WorkClassEntity>>> lifecycleTransformer,
                                        String subjectId,
                                        NewAPIObserver<List<WorkClassEntity>> observer) {
        // subjectId is sent as given next to the teacher id. getWorkSubject sends the same teacher
        // id, so both calls are keyed on one user.
        APIManager.getApi(Apis.class)
                .getWorkClassList(ParameterMap.get()
                        .put("userId", IdentityManager.getTeacherInfo().getId())
                        .put("subjectId", subjectId)
                        .build())
                .compose(APIManager.<BaseResult<List<WorkClassEntity>>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * Fetches a schedule list for the signed-in user from the stored token and user id. Unlike
     * getClassSchedule, it needs no class id.
     */
    public static void getClassTeacherSchedule(LifecycleTransformer<BaseResult<List<ScheduleEntity>>> lifecycleTransformer,
                                               NewAPIObserver<List<ScheduleEntity>> observer) {
        // Both token and userId are read from APIManager when the call starts, so calling this
        // before sign-in sends whatever those getters return at that moment.
        APIManager.getApi(Apis.class)
                .getClassTeacherSchedule(ParameterMap.get()
                        .put("token", APIManager.getToken())
                        .put("userId",APIManager.getUserId())
                        .build())
                .compose(APIManager.<BaseResult<List<ScheduleEntity>>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }
    /**
     * Fetches the schedule of one class, given by classId, together with the stored token. It
     * returns a single ClassScheduleEntity, not a list.
     */
    public static void getClassSchedule(LifecycleTransformer<BaseResult<ClassScheduleEntity>> lifecycleTransformer,
                                        String classId, NewAPIObserver<ClassScheduleEntity> observer) {
        // Only token and classId are sent; no user id goes with them.
        APIManager.getApi(Apis.class)
                .getClassSchedule(ParameterMap.get()
                        .put("token", APIManager.getToken())
                        .put("classId", classId)
                        .build())
                .compose(APIManager.<BaseResult<ClassScheduleEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 学校品牌列表
     */
    public static void getSchoolOrBrandList(LifecycleTransformer<BaseResult<SchoolOrBrandEntity>> lifecycleTransformer, int category, int pageNum, String provinceNo,
                                            String cityNo, String keyWord, NewAPIObserver<SchoolOrBrandEntity> observer) {
        // category and pageNum are ints turned into strings; for example category 2 and pageNum 1
        // become "2" and "1". Only province and city codes are sent here, with no areaNo. The
        // order in which keys are put does not matter, because they land in a map.
        APIManager.getApi(Apis.class)
                .getSchoolOrBrandList(ParameterMap.get()
                        .put("category", "" + category)
                        .put("keyWord", keyWord)
                        .put("pageNum", "" + pageNum)
                        .put("pageSize", "20")
                        .put("provinceNo", provinceNo)
                        .put("cityNo", cityNo)
                        .build())
                .compose(APIManager.<BaseResult<SchoolOrBrandEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 学校品牌banner
     */
    public static void getSchoolBanner(LifecycleTransformer<BaseResult<SchoolBannerEntity>> lifecycleTransformer, String schoolId,
                                            NewAPIObserver<SchoolBannerEntity> observer) {
        // Sends the current user id next to schoolId, whereas getSchoolDetail sends schoolId
        // alone.
        APIManager.getApi(Apis.class)
                .getSchoolBanner(ParameterMap.get()
                        .put("schoolId", schoolId)
                        .put("userId", APIManager.getUserId())
                        .build())
                .compose(APIManager.<BaseResult<SchoolBannerEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 学校品牌详情
     */
    public static void getSchoolDetail(LifecycleTransformer<BaseResult<SchoolDetailEntity>> lifecycleTransformer, String schoolId, NewAPIObserver<SchoolDetailEntity> observer) {
        // Sends one key only, so as far as the request goes, the reply for a given schoolId does
        // not depend on who is signed in.
        APIManager.getApi(Apis.class)
                .getSchoolDetail(ParameterMap.get()
                        .put("schoolId", schoolId)
                        .build())
                .compose(APIManager.<BaseResult<SchoolDetailEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 学校品牌老师列表
     */
    public static void getSchoolTeacherList(LifecycleTransformer<BaseResult<TeacherEntity>> lifecycleTransformer,
                                            int pageNum, String pageSize, String schoolId, NewAPIObserver<TeacherEntity> observer) {
        // Unlike most list calls here, pageSize comes from the caller as a string and is sent
        // unchanged; only pageNum is converted. For example pageNum 1 with pageSize "4" goes out
        // as "1" and "4".
        APIManager.getApi(Apis.class)
                .getSchoolTeacherList(ParameterMap.get()
                        .put("pageNum", "" + pageNum)
                        .put("pageSize", pageSize)
                        .put("schoolId", schoolId)
                        .build())
                .compose(APIManager.<BaseResult<TeacherEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 学校品牌荣耀列表
     */
    public static void getSchoolHonorList(LifecycleTransformer<BaseResult<SchoolHonorEntity>> lifecycleTransformer,
                                          int pageNum, String pageSize, String schoolId ,NewAPIObserver<SchoolHonorEntity> observer) {
        // Has the same paging shape as getSchoolTeacherList: a page size chosen by the caller as a
        // string and a converted pageNum, keyed by schoolId.
        APIManager.getApi(Apis.class)
                .getSchoolHonorList(ParameterMap.get()
                        .put("schoolId", schoolId)
                        .put("pageNum", "" + pageNum)
                        .put("pageSize", pageSize)
                        .build())
                .compose(APIManager.<BaseResult<SchoolHonorEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 学校品牌活动列表
     */
    public static void getSchoolActionList(LifecycleTransformer<BaseResult<SchoolActionEntity>> lifecycleTransformer,
                                           int pageNum,String schoolId,String classifyId, NewAPIObserver<SchoolActionEntity> observer) {
        // Page size is fixed at 20 here. classifyId is sent under the camel-case key classifyId,
        // whereas getNewsList sends its classify id as classifyid.
        APIManager.getApi(Apis.class)
                .getSchoolActionList(ParameterMap.get()
                        .put("schoolId", schoolId)
                        .put("pageNum", "" + pageNum)
                        .put("pageSize", "20")
                        .put("classifyId",classifyId)
                        .build())
                .compose(APIManager.<BaseResult<SchoolActionEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 学校品牌活动顶部列表
     */
    public static void getSchoolActionTitle(LifecycleTransformer<BaseResult<List<SchoolActionTitleEntity>>> lifecycleTransformer,
                                            String schoolId, NewAPIObserver<List<SchoolActionTitleEntity>> observer) {
        // Only schoolId is sent. The reply is a plain List rather than a paged entity, so there is
        // no pageNum.
        APIManager.getApi(Apis.class)
                .getSchoolActionTitle(ParameterMap.get()
                        .put("schoolId", schoolId)
                        .build())
                .compose(APIManager.<BaseResult<List<SchoolActionTitleEntity>>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }


    /**
     * 通知发布
     */
    public static void postInform(LifecycleTransformer<BaseResult> lifecycleTransformer, HashMap<String, String> map,
                                  NewAPIObserver<Object> observer) {
        // The caller owns the full request map. No user id or other value is added here, unlike
        // most methods in this class.
        APIManager.getApi(Apis.class)
                .postInform(map)
                .compose(APIManager.<BaseResult<Object>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 轮播图
     */
    public static void getBanner(LifecycleTransformer<BaseResult<List<BannerEntity>>> lifecycleTransformer, String areaCode,
                                 NewAPIObserver<List<BannerEntity>> observer) {
        // areaCode is the only parameter. This is the one call here that uses the key areaCode
        // instead of the provinceNo, cityNo and areaNo trio.
        APIManager.getApi(Apis.class)
                .getBanner(ParameterMap.get()
                        .put("areaCode", areaCode)
                        .build())
                .compose(APIManager.<BaseResult<List<BannerEntity>>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 品牌活动详情
     */
    public static void getActionDetail(LifecycleTransformer<BaseResult<ActionDetailEntity>> lifecycleTransformer, String id,
                                       NewAPIObserver<ActionDetailEntity> observer) {
        // Keyed by a String id only. The key name id is also used by getTeacherDetail,
        // getWorkDetail, deleteWork and getGrade, each on its own endpoint.
        APIManager.getApi(Apis.class)
                .getActionDetail(ParameterMap.get()
                        .put("id", id)
                        .build())
                .compose(APIManager.<BaseResult<ActionDetailEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 版本升级
     */
    public static void getVersion(LifecycleTransformer<BaseResult<UpdateEntity>> lifecycleTransformer, String version,
                                  NewAPIObserver<UpdateEntity> observer) {
        // type is always "1", and version is the caller's string sent unchanged. Nothing here
        // compares versions; the reply is handed to the observer as it comes.
        APIManager.getApi(Apis.class)
                .getVersion(ParameterMap.get()
                        .put("type", "1")
                        .put("version", version)
                        .build())
                .compose(APIManager.<BaseResult<UpdateEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 热搜
     */
    public static void getHotSearch(LifecycleTransformer<BaseResult<List<String>>> lifecycleTransformer,
                                    String provinceNo, String cityNo, NewAPIObserver<List<String>> observer) {
        // Sends province and city codes only; the reply is a plain List of String.
        APIManager.getApi(Apis.class)
                .getHotSearch(ParameterMap.get()
                        .put("provinceNo", provinceNo)
                        .put("cityNo", cityNo)
                        .build())
                .compose(APIManager.<BaseResult<List<String>>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 关于我们
     */
    public static void aboutWe(LifecycleTransformer<BaseResult<AboutEntity>> lifecycleTransformer,
                               NewAPIObserver<AboutEntity> observer) {
        // Sends an empty map; the reply is one AboutEntity.
        APIManager.getApi(Apis.class)
                .aboutWe(ParameterMap.get()
                        .build())
                .compose(APIManager.<BaseResult<AboutEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 常见问题
     */
    public static void getQuestion(LifecycleTransformer<BaseResult<QuestionEntity>> lifecycleTransformer, int pageNum,
                                   NewAPIObserver<QuestionEntity> observer) {
        // pageNum goes in as an int, not turned into a string as many other methods here do, and
        // pageSize is the string "20".
        APIManager.getApi(Apis.class)
                .getQuestion(ParameterMap.get()
                        .put("pageNum", pageNum)
                        .put("pageSize", "20")
                        .build())
                .compose(APIManager.<BaseResult<QuestionEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 老师详情
     */
    public static void getTeacherDetail(LifecycleTransformer<BaseResult<TeacherDetailEntity>> lifecycleTransformer,
                                        String id, NewAPIObserver<TeacherDetailEntity> observer) {
        // Keyed by a String id alone; no user id or client flag is sent.
        APIManager.getApi(Apis.class)
                .getTeacherDetail(ParameterMap.get()
                        .put("id", id)
                        .build())
                .compose(APIManager.<BaseResult<TeacherDetailEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 老师课程列表
     */
    public static void getTeacherCourse(LifecycleTransformer<BaseResult<HomeCourseEntity>> lifecycleTransformer,
                                        int pageNum, String isDefault, String type, String keyWord,int courseType,
                                        NewAPIObserver<HomeCourseEntity> observer) {
        // Builds the fullest course query in the class. It sends paging (pageNum as a string, 20
        // per page), the filter strings isDefault, type and keyWord passed through, the current
        // user id, userFlag (1 for a parent client, 2 otherwise) and courseType as an int.
        APIManager.getApi(Apis.class)
                .getTeacherCourse(ParameterMap.get()
                        .put("pageNum", "" + pageNum)
                        .put("pageSize", "20")
                        .put("isDefault", isDefault)
                        .put("type", type)
                        .put("userId", APIManager.getUserId())
                        .put("userFlag", IdentityManager.isParentClient()?1:2)
                        .put("keyWord", keyWord)
                        .put("courseType", courseType)
                        .build())
                .compose(APIManager.<BaseResult<HomeCourseEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 老师课程列表
     */
    public static void getTeacherFXJCourse(LifecycleTransformer<BaseResult<HomeCourseEntity>> lifecycleTransformer,
                                        int pageNum, String isDefault, String type, String keyWord,int courseType,
                                           String oneGradeTypeId, String twoGradeTypeId,
                                           String oneCourseTypeId, String priceOrder,
                                        NewAPIObserver<HomeCourseEntity> observer) {
        // Sends the same keys as getTeacherCourse plus four more caller strings sent unchanged:
        // oneGradeTypeId, twoGradeTypeId, oneCourseTypeId and priceOrder. It calls the separate
        // getTeacherFXJCourse endpoint. The two grade keys are the same ones getSubject sends.
        APIManager.getApi(Apis.class)
                .getTeacherFXJCourse(ParameterMap.get()
                        .put("pageNum", "" + pageNum)
                        .put("pageSize", "20")
                        .put("isDefault", isDefault)
                        .put("type", type)
                        .put("userId", APIManager.getUserId())
                        .put("userFlag", IdentityManager.isParentClient()?1:2)
                        .put("keyWord", keyWord)
                        .put("courseType", courseType)
                        .put("oneGradeTypeId", oneGradeTypeId)
                        .put("twoGradeTypeId", twoGradeTypeId)
                        .put("oneCourseTypeId", oneCourseTypeId)
                        .put("priceOrder", priceOrder)
                        .build())
                .compose(APIManager.<BaseResult<HomeCourseEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 老师课程（固定取4条，不分页）
     */
    public static void getTeacherCourseFind(LifecycleTransformer<BaseResult<HomeCourseEntity>> lifecycleTransformer,
                                        int pageNum, String isDefault, String type, String keyWord,int courseType,
                                        NewAPIObserver<HomeCourseEntity> observer) {
        // Calls the same getTeacherCourse endpoint as getTeacherCourse but sends no pageNum and a
        // pageSize of the int 4. The search text goes under the key keyWords, whereas
        // getTeacherCourse sends keyWord.
        APIManager.getApi(Apis.class)
                .getTeacherCourse(ParameterMap.get()
                        .put("pageSize", 4)
                        .put("isDefault", isDefault)
                        .put("type", type)
                        .put("userId", APIManager.getUserId())
                        .put("userFlag", IdentityManager.isParentClient()?1:2)
                        .put("keyWords", keyWord)
                        .put("courseType", courseType)
                        .build())
                .compose(APIManager.<BaseResult<HomeCourseEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 老师课程搜索
     */
    public static void getTeacherCourseSale(LifecycleTransformer<BaseResult<HomeCourseEntity>> lifecycleTransformer, int pageNum, String goodsName, NewAPIObserver<HomeCourseEntity> observer) {
        // Searches by goodsName at 20 per page, with pageNum turned into a string (2 becomes "2").
        // No user id or client flag is sent.
        APIManager.getApi(Apis.class)
                .getTeacherCourseSale(ParameterMap.get()
                        .put("pageSize", "20")
                        .put("pageNum", "" + pageNum)
                        .put("goodsName", goodsName)
                        .build())
                .compose(APIManager.<BaseResult<HomeCourseEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 老师课程菜单
     */
    public static void getCourseMenu(LifecycleTransformer<BaseResult<List<MenuEntity>>> lifecycleTransformer,
                                     NewAPIObserver<List<MenuEntity>> observer) {
        // Sends an empty map; the reply is a List of MenuEntity.
        APIManager.getApi(Apis.class)
                .getCourseMenu(ParameterMap.get()
                        .build())
                .compose(APIManager.<BaseResult<List<MenuEntity>>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 课程详情
     */
    public static void getCourseDetail(LifecycleTransformer<BaseResult<CourseDetailEntity>> lifecycleTransformer,
                                       int id, NewAPIObserver<CourseDetailEntity> observer) {
        // The int id is sent as a string (15 becomes "15") together with userFlag (1 for a parent
        // client, 2 otherwise) and the current user id, so the same course id yields a request
        // that differs by user and client kind.
        APIManager.getApi(Apis.class)
                .getCourseDetail(ParameterMap.get()
                        .put("id", "" + id)
                        .put("userFlag", IdentityManager.isParentClient()?1:2)
                        .put("userId", APIManager.getUserId())
                        .build())
                .compose(APIManager.<BaseResult<CourseDetailEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 课程回复列表
     */
    public static void getCourseReply(LifecycleTransformer<BaseResult<CourseReplyEntity>> lifecycleTransformer,
                                      int pageNum, int id, NewAPIObserver<CourseReplyEntity> observer) {
        // id and pageNum are both turned into strings with "" + value, and page size is fixed at
        // 20.
        APIManager.getApi(Apis.class)
                .getCourseReply(ParameterMap.get()
                        .put("id", "" + id)
                        .put("pageNum", "" + pageNum)
                        .put("pageSize", "20")
                        .build())
                .compose(APIManager.<BaseResult<CourseReplyEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 课程回复
     */
    public static void postCourseReply(LifecycleTransformer<BaseResult> lifecycleTransformer, int famousCourseId,
                                       String discussContent, NewAPIObserver<BaseResult> observer) {
        // famousCourseId is an int sent as a string. discussContent goes unchanged, and the user
        // id is added from APIManager at call time.
        APIManager.getApi(Apis.class)
                .postCourseReply(ParameterMap.get()
                        .put("famousCourseId", "" + famousCourseId)
                        .put("discussContent", discussContent)
                        .put("userId", APIManager.getUserId())
                        .build())
                .compose(APIManager.<BaseResult>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 首页精品课程
     */
    public static void getHomehot(LifecycleTransformer<BaseResult<HomeHotEntity>> lifecycleTransformer,
                                  NewAPIObserver<HomeHotEntity> observer) {
        // Sends no parameters; one HomeHotEntity comes back.
        APIManager.getApi(Apis.class)
                .getHomehot(ParameterMap.get()
                        .build())
                .compose(APIManager.<BaseResult<HomeHotEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 今日是否已签到
     */
    public static void getScoreToday(LifecycleTransformer<BaseResult<ScoreSignEntity>> lifecycleTransformer,
                                     NewAPIObserver<ScoreSignEntity> observer) {
        // Only the current user id is sent. It is the same single key postSign sends.
        APIManager.getApi(Apis.class)
                .getScoreToday(ParameterMap.get()
                        .put("userId", APIManager.getUserId())
                        .build())
                .compose(APIManager.<BaseResult<ScoreSignEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 每天签到
     */
    public static void postSign(LifecycleTransformer<BaseResult<Object>> lifecycleTransformer, NewAPIObserver<Object> observer) {
        // Sends just userId. Nothing here consults getScoreToday first, so any ordering between
        // the two calls is up to the caller.
        APIManager.getApi(Apis.class)
                .postSign(ParameterMap.get()
                        .put("userId", APIManager.getUserId())
                        .build())
                .compose(APIManager.<BaseResult<Object>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 积分记录
     */
    public static void getScoreRecord(LifecycleTransformer<BaseResult<ScoreRecordEntity>> lifecycleTransformer,
                                      int pageNum, NewAPIObserver<ScoreRecordEntity> observer) {
        // Paged at 20 per page, with pageNum turned into a string (1 becomes "1"), for the current
        // user id.
        APIManager.getApi(Apis.class)
                .getScoreRecord(ParameterMap.get()
                        .put("userId", APIManager.getUserId())
                        .put("pageNum", "" + pageNum)
                        .put("pageSize", "20")
                        .build())
                .compose(APIManager.<BaseResult<ScoreRecordEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 社群活动小红点
     */
    public static void getCommunityActionDot(LifecycleTransformer<BaseResult<CommunityActionEntity>> lifecycleTransformer,
                                             String identify, String classId, String childrenId,
                                             NewAPIObserver<CommunityActionEntity> observer) {
        // Sends the user id plus identify, childrenId and classId as given. The order in which
        // keys are put differs from the parameter order, which has no effect because they land in
        // a map.
        APIManager.getApi(Apis.class)
                .getCommunityActionDot(ParameterMap.get()
                        .put("userId", APIManager.getUserId())
                        .put("identify", identify)
                        .put("childrenId", childrenId)
                        .put("classId", classId)
                        .build())
                .compose(APIManager.<BaseResult<CommunityActionEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 心跳
     */
    public static void postHeart(NewAPIObserver<CommunityActionEntity> observer) {
        // Has no lifecycle transformer, so the subscription is not tied to any screen and lasts
        // until the stream ends or the observer disposes it. Only the device UUID is sent, not the
        // user id.
        APIManager.getApi(Apis.class)
                .postHeart(ParameterMap.get()
                        .put("uuid", APIManager.getUUID())
                        .build())
                .compose(APIManager.<BaseResult<CommunityActionEntity>>io_main())
                .subscribe(observer);
    }

    /**
     * 提交打点数据（json 字符串）
     */
    public static void postPoint(String json, NewAPIObserver<BaseResult> observer) {
        // The body is not a ParameterMap: fastjson's JSONArray.parseObject turns json into a
        // JSONObject, so the string must hold a JSON object. Because the argument is evaluated
        // before postPoint is called, malformed text throws in the caller's thread before any
        // request exists. No lifecycle transformer is applied.
        APIManager.getApi(Apis.class)
                .postPoint(JSONArray.parseObject(json))
                .compose(APIManager.<BaseResult>io_main())
                .subscribe(observer);
    }

    /**
     * 作业-老师版-科目
     */
    public static void getWorkSubject(LifecycleTransformer<BaseResult<List<WorkTeacherEntity>>> lifecycleTransformer, NewAPIObserver<List<WorkTeacherEntity>> observer) {
        // The teacher id is turned into a string with "" + getId(), whereas getWorkClassList puts
        // getId() in directly. getTeacherInfo() must return a value, or this call fails before any
        // request is built.
        APIManager.getApi(Apis.class)
                .getWorkSubject(ParameterMap.get()
                        .put("userId", "" + IdentityManager.getTeacherInfo().getId())
                        .build())
                .compose(APIManager.<BaseResult<List<WorkTeacherEntity>>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 作业-发布
     */
    public static void postWork(LifecycleTransformer<BaseResult> lifecycleTransformer, HashMap map, NewAPIObserver<List<WorkTeacherEntity>> observer) {
        // Sends the caller's raw HashMap unchanged. Its reply is typed as a List of
        // WorkTeacherEntity, the same type getWorkSubject returns.
        APIManager.getApi(Apis.class)
                .postWork(map)
                .compose(APIManager.<BaseResult<List<WorkTeacherEntity>>>io_main())
                .subscribe(observer);
    }

    /**
     * 作业列表
     */
    public static void getWorkList(LifecycleTransformer<BaseResult<WorkListEntity>> lifecycleTransformer, int userType, String userId, int pageNum, NewAPIObserver<WorkListEntity> observer) {
        // userType and userId come from the caller, not from APIManager or IdentityManager, so the
        // request names whichever user the caller passes. pageNum is an int put in as it is, and
        // page size is "20".
        APIManager.getApi(Apis.class)
                .getWorkList(ParameterMap.get()
                        .put("userType", userType)
                        .put("userId", userId)
                        .put("pageNum", pageNum)
                        .put("pageSize", "20")
                        .build())
                .compose(APIManager.<BaseResult<WorkListEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 作业详情
     */
    public static void getWorkDetail(LifecycleTransformer<BaseResult<WorkDetailEntity>> lifecycleTransformer, String id, NewAPIObserver<WorkDetailEntity> observer) {
        // Keyed by id alone; the reply is one WorkDetailEntity.
        APIManager.getApi(Apis.class)
                .getWorkDetail(ParameterMap.get()
                        .put("id", id)
                        .build())
                .compose(APIManager.<BaseResult<WorkDetailEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 作业删除
     */
    public static void deleteWork(LifecycleTransformer<BaseResult> lifecycleTransformer, String id, NewAPIObserver<BaseResult> observer) {
        // Names the work by id only; no user id is attached to this request here.
        APIManager.getApi(Apis.class)
                .deleteWork(ParameterMap.get()
                        .put("id", id)
                        .build())
                .compose(APIManager.<BaseResult>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 推荐校区
     */
    public static void getRecommendSchool(LifecycleTransformer<BaseResult<SchoolRecommendEntity>> lifecycleTransformer, String schoolId, NewAPIObserver<SchoolRecommendEntity> observer) {
        // Sends schoolId only and returns one SchoolRecommendEntity.
        APIManager.getApi(Apis.class)
                .getRecommendSchool(ParameterMap.get()
                        .put("schoolId", schoolId)
                        .build())
                .compose(APIManager.<BaseResult<SchoolRecommendEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 品牌/学校详情（同品牌）
     */
    public static void getSchoolTypeList(LifecycleTransformer<BaseResult<SchoolOrBrandEntity>> lifecycleTransformer, String category, String schoolId, int type, int pageNum, String keyWord, NewAPIObserver<SchoolOrBrandEntity> observer) {
        // Here category is a String, whereas getSchoolOrBrandList takes an int and converts it;
        // type and pageNum go in as ints. Both calls return SchoolOrBrandEntity, so one observer
        // type fits either.
        APIManager.getApi(Apis.class)
                .getSchoolTypeList(ParameterMap.get()
                        .put("category", category)
                        .put("keyWord", keyWord)
                        .put("pageNum", pageNum)
                        .put("pageSize", "20")
                        .put("type", type)
                        .put("schoolId", schoolId)
                        .build())
                .compose(APIManager.<BaseResult<SchoolOrBrandEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 获取云的矩阵账号
     */
    public static void getYunId(LifecycleTransformer<BaseResult<String>> lifecycleTransformer, String phone, String studentId, NewAPIObserver<String> observer) {
        // phone and studentId are sent as given; the reply is a bare String.
        APIManager.getApi(Apis.class)
                .getYunId(ParameterMap.get()
                        .put("phone", phone)
                        .put("studentId", studentId)
                        .build())
                .compose(APIManager.<BaseResult<String>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 获取云的地址
     */
    public static void getYunUrl(LifecycleTransformer<BaseResult<String>> lifecycleTransformer, String studentId, NewAPIObserver<String> observer) {
        // userType reverses the userFlag rule used elsewhere: a parent client sends 2 and any
        // other client sends 1, so isParentClient() true gives 2. Copying the flag expression from
        // another method would swap the values.
        APIManager.getApi(Apis.class)
                .getYunUrl(ParameterMap.get()
                        .put("userType", IdentityManager.isParentClient()?2:1)
                        .put("userId", APIManager.getUserId())
                        .put("studentId", studentId)
                        .build())
                .compose(APIManager.<BaseResult<String>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 模考训练营/日日测
     */
    public static void getExam(LifecycleTransformer<BaseResult<ExamEntity>> lifecycleTransformer, int pageNum, int examMode, NewAPIObserver<ExamEntity> observer) {
        // Draws on two identity sources: schoolId and teacherId come from
        // IdentityManager.getTeacherInfo(), called twice, while userId comes from APIManager.
        // readOverStatus is fixed at "0", examMode is the caller's int, and pageNum is an int with
        // page size "20".
        APIManager.getApi(Apis.class)
                .getExam(ParameterMap.get()
                        .put("schoolId", IdentityManager.getTeacherInfo().getOwnerSchoolId())
                        .put("userId", APIManager.getUserId())
                        .put("readOverStatus", "0")
                        .put("examMode", examMode)
                        .put("pageNum", pageNum)
                        .put("pageSize", "20")
                        .put("teacherId", IdentityManager.getTeacherInfo().getId())
                        .build())
                .compose(APIManager.<BaseResult<ExamEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 考试阅读情况
     */
    public static void getExamRead(LifecycleTransformer<BaseResult<ExamReadEntity>> lifecycleTransformer, int examId, int type, NewAPIObserver<ExamReadEntity> observer) {
        // examId and type are ints put in as they are. teacherId is read from getTeacherInfo(),
        // which must return a value before this call.
        APIManager.getApi(Apis.class)
                .getExamRead(ParameterMap.get()
                        .put("examId", examId)
                        .put("type", type)
                        .put("teacherId", IdentityManager.getTeacherInfo().getId())
                        .build())
                .compose(APIManager.<BaseResult<ExamReadEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 考试阅读结果列表
     */
    public static void getExamDetail(LifecycleTransformer<BaseResult<ExamDetailEntity>> lifecycleTransformer, int examId, int type, String nums, int pageNum, NewAPIObserver<ExamDetailEntity> observer) {
        // Sends pageNum but no pageSize key, unlike the other paged calls here. nums is the
        // caller's string passed through. Teacher info is read twice, once for schoolId and once
        // for teacherId.
        APIManager.getApi(Apis.class)
                .getExamDetail(ParameterMap.get()
                        .put("schoolId", IdentityManager.getTeacherInfo().getOwnerSchoolId())
                        .put("examId", examId)
                        .put("type", type)
                        .put("nums", nums)
                        .put("pageNum", pageNum)
                        .put("teacherId", IdentityManager.getTeacherInfo().getId())
                        .build())
                .compose(APIManager.<BaseResult<ExamDetailEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 考试阅读结果打分
     */
    public static void postExamDetail(LifecycleTransformer<BaseResult> lifecycleTransformer, String json, NewAPIObserver<BaseResult> observer) {
        // As in postPoint, json is parsed by fastjson into a JSONObject before the request is
        // built, so malformed text throws in the caller's thread. Unlike postPoint, a lifecycle
        // transformer is applied.
        APIManager.getApi(Apis.class)
                .postExamDetail(JSONArray.parseObject(json))
                .compose(APIManager.<BaseResult>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 模考训练营/日日测-标签
     */
    public static void getExamtype(LifecycleTransformer<BaseResult> lifecycleTransformer, String examId, NewAPIObserver<List<ExamTypeEntity>> observer) {
        // examId is a String here, while getExamRead and getExamDetail take it as an int.
        // teacherId comes from getTeacherInfo(). The reply is a List of ExamTypeEntity.
        APIManager.getApi(Apis.class)
                .getExamtype(ParameterMap.get()
                        .put("examId", examId)
                        .put("teacherId", IdentityManager.getTeacherInfo().getId())
                        .build())
                .compose(APIManager.<BaseResult<List<ExamTypeEntity>>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 课程旅游
     */
    public static void getTravelUrl(LifecycleTransformer<BaseResult> lifecycleTransformer, NewAPIObserver<String> observer) {
        // Sends only the user id; the reply is a String delivered through io_main and the
        // lifecycle transformer.
        APIManager.getApi(Apis.class)
                .getTravelUrl(ParameterMap.get()
                        .put("userId", APIManager.getUserId())
                        .build())
                .compose(APIManager.<BaseResult<String>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }
    /**
     * 主题
     */
    public static void getTheme( NewAPIObserver<ThemeEntity> observer) {
        // Sends an empty map and has no lifecycle transformer, so the request is not bound to any
        // screen's lifetime.
        APIManager.getApi(Apis.class)
                .getTheme(ParameterMap.get()
                        .build())
                .compose(APIManager.<BaseResult<ThemeEntity>>io_main())
                .subscribe(observer);
    }
    /**
     * 年级
     */
    public static void getGrade(LifecycleTransformer<BaseResult> lifecycleTransformer,String id, NewAPIObserver<List<ClassEntity>> observer) {
        // Keyed by id. It returns a List of ClassEntity, the same type getSubject returns.
        APIManager.getApi(Apis.class)
                .getGrade(ParameterMap.get()
                        .put("id",id)
                        .build())
                .compose(APIManager.<BaseResult<List<ClassEntity>>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }
    /**
     * 科目
     */
    public static void getSubject(LifecycleTransformer<BaseResult> lifecycleTransformer,String oneGradeTypeId,String twoGradeTypeId, NewAPIObserver<List<ClassEntity>> observer) {
        // Sends two grade ids as given. Their keys, oneGradeTypeId and twoGradeTypeId, are the
        // same ones getTeacherFXJCourse sends.
        APIManager.getApi(Apis.class)
                .getSubject(ParameterMap.get()
                        .put("oneGradeTypeId",oneGradeTypeId)
                        .put("twoGradeTypeId",twoGradeTypeId)

                        .build())
                .compose(APIManager.<BaseResult<List<ClassEntity>>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }
    /**
     * Sends a redeem code with the user id (key cuid), the device UUID and userType. userType
     * follows the 1-for-parent, 2-otherwise rule, the reverse of getYunUrl.
     */
    public static void getExchange(LifecycleTransformer<BaseResult> lifecycleTransformer,String redeemCode, NewAPIObserver<List<ExchageEntity>> observer) {
        // The reply is a List of ExchageEntity. getExchangeCode sends the same four keys plus
        // goodsId.
        APIManager.getApi(Apis.class)
                .getExchange(ParameterMap.get()
                        .put("redeemCode",redeemCode)
                        .put("cuid", APIManager.getUserId())
                        .put("uuid", APIManager.getUUID())
                        .put("userType",  IdentityManager.isParentClient()?1:2)
                        .build())
                .compose(APIManager.<BaseResult<List<ExchageEntity>>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }
    /**
     * Sends the same four keys as getExchange plus goodsId, and returns a single ExchangeGoEntity
     * instead of a list.
     */
    public static void getExchangeCode(LifecycleTransformer<BaseResult> lifecycleTransformer,String redeemCode,String goodsId, NewAPIObserver<ExchangeGoEntity> observer) {
        // redeemCode and goodsId are caller strings sent unchanged. userType is 1 for a parent
        // client and 2 otherwise, the same rule getExchange uses.
        APIManager.getApi(Apis.class)
                .getExchangeCode(ParameterMap.get()
                        .put("redeemCode",redeemCode)
                        .put("goodsId",goodsId)
                        .put("cuid", APIManager.getUserId())
                        .put("uuid", APIManager.getUUID())
                        .put("userType", IdentityManager.isParentClient()?1:2)
                        .build())
                .compose(APIManager.<BaseResult<ExchangeGoEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }
    /**
     * 分销
     */
    public static void getSales(LifecycleTransformer<BaseResult> lifecycleTransformer,String img,String phone,String userName, NewAPIObserver<List<SalesEntity>> observer) {
        // Uses the two-argument getApi with its own base address, so this request goes to a
        // different base address from most of the class. Besides the user id under otherUserId, it
        // sends APIManager.getAccount(), a fixed platform value of "app", and the caller's img,
        // phone and userName.
        APIManager.getApi(Apis.class, "https://distribution.example")
                .getSales(ParameterMap.get()
                        .put("otherUserId",APIManager.getUserId())
                        .put("account",APIManager.getAccount())
                        .put("platform","app")
                        .put("img",img)
                        .put("phone",phone)
                        .put("userName",userName)

                        .build())
                .compose(APIManager.<BaseResult<List<SalesEntity>>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }
    /**
     * 分销
     */
    public static void getSalesStatus(LifecycleTransformer<BaseResult> lifecycleTransformer, NewAPIObserver<SaleStatusEntity> observer) {
        // Uses the same separate base address as getSales and sends only otherUserId, so the two
        // methods must change together if that address changes.
        APIManager.getApi(Apis.class, "https://distribution.example")
                .getSalesStatus(ParameterMap.get()
                        .put("otherUserId",APIManager.getUserId())
                        .build())
                .compose(APIManager.<BaseResult<SaleStatusEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }
    /**
     * 获取试卷题目
     */
    public static void getDDTopic(LifecycleTransformer<BaseResult> lifecycleTransformer,String paperId, NewAPIObserver<TopicCheckEntity> observer) {
        // Sends paperId only; the reply is one TopicCheckEntity.
        APIManager.getApi(Apis.class)
                .getDDTopic(ParameterMap.get()
                        .put("paperId", paperId)
                        .build())
                .compose(APIManager.<BaseResult<TopicCheckEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }
    /**
     * 获取题目批卷
     */
    public static void getDDTopicDetail(LifecycleTransformer<BaseResult> lifecycleTransformer,String paperId, String num, NewAPIObserver<TopicCheckDetailEntity> observer) {
        // Sends paperId plus num, both strings as given; the reply is one TopicCheckDetailEntity.
        APIManager.getApi(Apis.class)
                .getDDTopicDetail(ParameterMap.get()
                        .put("paperId", paperId)
                        .put("num", num)
                        .build())
                .compose(APIManager.<BaseResult<TopicCheckDetailEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }
    /**
     * 确认提交
     */
    public static void postDDTopic(LifecycleTransformer<BaseResult> lifecycleTransformer,String id,String score,String teacherFiles,
                                   String teacherVoice,String teacherMessage, NewAPIObserver<BaseResult> observer) {
        // All five values are caller strings sent unchanged, score included. No user id is added
        // here.
        APIManager.getApi(Apis.class)
                .postDDTopic(ParameterMap.get()
                        .put("id", id)
                        .put("score", score)
                        .put("teacherFiles", teacherFiles)
                        .put("teacherVoice", teacherVoice)
                        .put("teacherMessage", teacherMessage)
                        .build())
                .compose(APIManager.<BaseResult>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }
    /**
     * 获取学生答卷
     */
    public static void postDDGet(LifecycleTransformer<BaseResult> lifecycleTransformer,String id,String readOverStatus, NewAPIObserver<BaseResult> observer) {
        // userType uses isTeacherClient(), not isParentClient(): a teacher client sends "1" and
        // any other sends "2", as a string rather than an int. readOverStatus comes from the
        // caller, unlike getExam, which fixes it at "0".
        APIManager.getApi(Apis.class)
                .postDDGet(ParameterMap.get()
                        .put("id", id)
                        .put("userId", APIManager.getUserId())
                        .put("userType", IdentityManager.isTeacherClient()?"1":"2")
                        .put("readOverStatus", readOverStatus)
                        .build())
                .compose(APIManager.<BaseResult>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }
    /**
     * 实名认证
     */
    public static void postAuthentication(String idCardUrls, NewAPIObserver<AuthenticationInfoEntity> observer) {
        // Has no lifecycle transformer. idCardUrls is one string sent unchanged with the user id.
        APIManager.getApi(Apis.class)
                .postAuthentication(ParameterMap.get()
                        .put("userId", APIManager.getUserId())
                        .put("idCardUrls", idCardUrls)
                        .build())
                .compose(APIManager.<BaseResult<AuthenticationInfoEntity>>io_main())
                .subscribe(observer);
    }
    /**
     * 人脸识别
     */
    public static void postAuthenticationFace(LifecycleTransformer<BaseResult> lifecycleTransformer,
                                              String token, NewAPIObserver<AuthenticationInfoEntity> observer) {
        // token here is the caller's string, not APIManager.getToken(), and it is sent with the
        // current user id.
        APIManager.getApi(Apis.class)
                .postAuthenticationFace(ParameterMap.get()
                        .put("userId", APIManager.getUserId())
                        .put("token", token)
                        .build())
                .compose(APIManager.<BaseResult<AuthenticationInfoEntity>>io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }
    /**
     * 保存要绑定的身份证信息
     */
    public static void postAuthenticationInfo(String idCardNo, String idCardName,NewAPIObserver<AuthenticationInfoEntity> observer) {
        // Also has no lifecycle transformer. The card number and name are passed through with no
        // format check here.
        APIManager.getApi(Apis.class)
                .postAuthenticationInfo(ParameterMap.get()
                        .put("userId", APIManager.getUserId())
                        .put("idCardNo", idCardNo)
                        .put("idCardName", idCardName)
                        .build())
                .compose(APIManager.<BaseResult<AuthenticationInfoEntity>>io_main())
                .subscribe(observer);
    }
}
