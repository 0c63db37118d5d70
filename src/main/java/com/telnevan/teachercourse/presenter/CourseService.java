/*
 * Gathers static request helpers for course playback, course and small-course details, comments,
 * favourites, play records, payment, orders, offline activities and a distribution check. Each
 * helper gets the Apis proxy from APIManager, calls one endpoint, composes APIManager.io_main()
 * and usually the caller's lifecycle transformer, then subscribes the caller's observer, which
 * alone receives the result or error. Helpers that build their own query add the current user:
 * userId comes from APIManager.getUserId(), and userFlag comes from IdentityManager, 1 for the
 * parent client and 2 otherwise. No state is kept here, and no call depends on another having run
 * first.
 */
package com.telnevan.teachercourse.presenter;

import com.alibaba.fastjson.JSONArray;
import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.ActivityDetail;
import com.telnevan.qrapi.been.AliPayInfo;
import com.telnevan.qrapi.been.AliPlayEntity;
import com.telnevan.qrapi.been.CommentEntity;
import com.telnevan.qrapi.been.Comments;
import com.telnevan.qrapi.been.CourseCommentListEntity;
import com.telnevan.qrapi.been.CourseDetailEntity;
import com.telnevan.qrapi.been.CourseListEntity;
import com.telnevan.qrapi.been.DistGoodEntity;
import com.telnevan.qrapi.been.HomeCourseEntity;
import com.telnevan.qrapi.been.OfflineJobOrderEntity;
import com.telnevan.qrapi.been.OfflineListEntity;
import com.telnevan.qrapi.been.OfflineOrderEatailEntity;
import com.telnevan.qrapi.been.OrderCreated;
import com.telnevan.qrapi.been.OrderDetails;
import com.telnevan.qrapi.been.OrderList;
import com.telnevan.qrapi.been.OrderStatus;
import com.telnevan.qrapi.been.WxPayInfo;
import com.telnevan.qrapi.services.Apis;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.ParameterMap;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.QueryMap;

/**
 * Holds no fields. Several helpers call the same endpoints as ActivityPresenter with the same
 * composition, so a change to one endpoint's wiring may be needed in both classes.
 */
public class CourseService {


    //获取阿里播放信息
    public static void getAliPlay(LifecycleTransformer< BaseResult<AliPlayEntity> > lifecycleTransformer, HashMap<String,String> map, NewAPIObserver<AliPlayEntity> observer) {
        // Takes a HashMap of strings rather than a raw Map, so every value must already be text.
        APIManager.getApi(Apis.class).getAliPlay(map).compose(APIManager. io_main()).compose(lifecycleTransformer).subscribe(observer);
    }

    //获取课程详情
    public static void getCourseDetail(LifecycleTransformer< BaseResult<CourseDetailEntity> > lifecycleTransformer,String id,NewAPIObserver<CourseDetailEntity> observer) {
        // Adds userFlag and userId to the id. Both are read at call time, so a switch of client or
        // user shows up on the next call; e.g. on the parent client userFlag is 1, on any other
        // client it is 2.
        APIManager.getApi(Apis.class).getCourseDetail(ParameterMap.get().put("id",id).put("userFlag",IdentityManager.isParentClient()?1:2).put("userId",APIManager.getUserId()).build()).compose(APIManager. io_main()).compose(lifecycleTransformer).subscribe(observer);
    }


    //小课详情
    public static void getSmallDetail(LifecycleTransformer< BaseResult<CourseDetailEntity> > lifecycleTransformer,String id,NewAPIObserver<CourseDetailEntity> observer) {
        // Sends only the id, with no user fields, unlike getCourseDetail, even though both deliver
        // a CourseDetailEntity.
        APIManager.getApi(Apis.class).getSmallDetail(ParameterMap.get().put("id",id).build()).compose(APIManager. io_main()).compose(lifecycleTransformer).subscribe(observer);
    }

    //按类型获取评论列表
    public static void getCourseComment(LifecycleTransformer< BaseResult<CourseCommentListEntity> > lifecycleTransformer,int pageNum, int type, String resourceId,NewAPIObserver<CourseCommentListEntity> observer) {
        // The page size is fixed at "20" while pageNum is sent as an int. type and resourceId are
        // forwarded unchanged, and userFlag follows the client as in getCourseDetail.
        APIManager.getApi(Apis.class).getCourseComment(ParameterMap.get()
                .put("pageNum",pageNum).
                        put("pageSize","20").
                        put("type",type).
                        put("resourceId",resourceId).
                        put("userFlag",IdentityManager.isParentClient()?1:2).
                        build()
                        ).compose(APIManager.io_main()).compose(lifecycleTransformer).subscribe(observer);
    }

    /**
     * Posts a comment as the current user. The content string is sent as given, with no empty or
     * length check here, and it carries the same type, resourceId and userFlag fields as
     * getCourseComment.
     */
    public static void postComment(LifecycleTransformer< BaseResult<CommentEntity> > lifecycleTransformer, String content,int type,String resourceId,NewAPIObserver<CommentEntity> observer) {


        APIManager.getApi(Apis.class).postComment(ParameterMap.get()
                        .put("userId",APIManager.getUserId()).
                                put("content",content).
                                put("type",type).
                                put("resourceId",resourceId).
                                put("userFlag",IdentityManager.isParentClient()?1:2).
                                build()
                ).compose(APIManager.io_main()).compose(lifecycleTransformer).subscribe(observer);



    }

    //通用
    public static void postCollect(LifecycleTransformer< BaseResult > lifecycleTransformer,String resourceIds, int type, NewAPIObserver<BaseResult> observer) {
        // resourceIds is a single string passed through unchanged, so if several ids go together
        // the caller must have joined them already.
        APIManager.getApi(Apis.class).postNewsCollect(ParameterMap.get()
                        .put("resourceIds", resourceIds)
                        .put("type", type)
                        .put("userFlag", IdentityManager.isParentClient()? 1 : 2)
                        .put("userId", APIManager.getUserId())
                        .build()
        ).compose(APIManager.io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    //通用
    public static void postPlayRecord(String courseId, String articleId, long currentPosition, NewAPIObserver<String> observer) {
        // No lifecycle transformer is applied, so only the observer governs this subscription and
        // it is not tied to any screen's lifecycle. currentPosition is sent as lastPlayTime and
        // articleId as courseWareId; e.g. a position of 90000 goes out as that number, with no
        // unit conversion here.
        APIManager.getApi(Apis.class).postPlayRecord(
                ParameterMap.get()
                        .put("courseId", courseId)
                        .put("lastPlayTime", currentPosition)
                        .put("courseWareId", articleId)
                        .put("userFlag", IdentityManager.isParentClient()? 1 : 2)
                        .put("userId", APIManager.getUserId())
                        .build()
        )
                .compose(APIManager.io_main())
                .subscribe(observer);
    }

    /**
     * Same endpoint and composition as ActivityPresenter.getWXPreOrderPayApp; the caller builds
     * all the params.
     */
    public static void getWXPreOrderPayApp(LifecycleTransformer< BaseResult<WxPayInfo> >lifecycleTransformer, @QueryMap Map params, NewAPIObserver<WxPayInfo> observer) {
        APIManager.getApi(Apis.class).getWXPreOrderPayApp(params).compose(APIManager. io_main())
                .compose(lifecycleTransformer).subscribe(observer);
    }

    /**
     * Mirrors ActivityPresenter.getPreOrderPayApp; the params go through unchanged.
     */
    public static void getPreOrderPayApp(LifecycleTransformer< BaseResult<AliPayInfo> >lifecycleTransformer, @QueryMap Map params, NewAPIObserver<AliPayInfo> observer) {
        APIManager.getApi(Apis.class).getPreOrderPayApp(params).compose(APIManager. io_main())
                .compose(lifecycleTransformer).subscribe(observer);
    }

    public static void myCourseList(LifecycleTransformer<BaseResult<CourseListEntity>> lifecycleTransformer,@QueryMap Map params, NewAPIObserver<CourseListEntity> observer) {
        APIManager.getApi(Apis.class).myCourseList(params).compose(APIManager.io_main())
                .compose(lifecycleTransformer).subscribe(observer);
    }
    /**
     * Which records are removed depends wholly on the caller's params; the observer receives a
     * String.
     */
    public static void deleteCoursePlayRecord(LifecycleTransformer< BaseResult<String>> lifecycleTransformer,@QueryMap Map params, NewAPIObserver<String> observer) {
        APIManager.getApi(Apis.class).deleteCoursePlayRecord(params).compose(APIManager.io_main())
                .compose(lifecycleTransformer).subscribe(observer);
    }
    public static void getOrderStatus(LifecycleTransformer< BaseResult<OrderStatus>> lifecycleTransformer, @QueryMap Map params, NewAPIObserver<OrderStatus> observer) {
        APIManager.getApi(Apis.class).getOrderStatus(params).compose(APIManager.io_main())
                .compose(lifecycleTransformer).subscribe(observer);
    }
    public static void createOrder(LifecycleTransformer<BaseResult<OrderCreated>> lifecycleTransformer,@QueryMap Map params, NewAPIObserver<OrderCreated> observer) {
        APIManager.getApi(Apis.class).createOrder((params)).compose(APIManager.io_main())
                .compose(lifecycleTransformer).subscribe(observer);
    }

    public static void getOrders(LifecycleTransformer<BaseResult<OrderList>> lifecycleTransformer,@QueryMap Map params, NewAPIObserver<OrderList> observer) {
        APIManager.getApi(Apis.class).getOrders(params).compose(APIManager.io_main())
                .compose(lifecycleTransformer).subscribe(observer);
    }

    /**
     * Delivers an OfflineJobOrderEntity rather than the OrderList that getOrders gives, through
     * its own endpoint.
     */
    public static void getOfflineJobOrders(LifecycleTransformer<BaseResult<OfflineJobOrderEntity>> lifecycleTransformer,@QueryMap Map params, NewAPIObserver<OfflineJobOrderEntity> observer) {
        APIManager.getApi(Apis.class).getOfflineJobOrders(params).compose(APIManager.io_main())
                .compose(lifecycleTransformer).subscribe(observer);
    }

    public static void cancelOrder(LifecycleTransformer<BaseResult<String>> lifecycleTransformer, @QueryMap Map params, NewAPIObserver<String> observer) {
        APIManager.getApi(Apis.class).cancelOrder(params).compose(APIManager.io_main())
                .compose(lifecycleTransformer).subscribe(observer);
    }
    public static void getOrdersDetail(LifecycleTransformer<BaseResult<OrderDetails>> lifecycleTransformer,@QueryMap Map params, NewAPIObserver<OrderDetails> observer) {
        APIManager.getApi(Apis.class).getOrderDetail(params).compose(APIManager.io_main())
                .compose(lifecycleTransformer).subscribe(observer);
    }
    public static void commentOrder(LifecycleTransformer<BaseResult<Object>> lifecycleTransformer,@QueryMap Map params, NewAPIObserver<Object> observer) {
        APIManager.getApi(Apis.class).commentOrder(params).compose(APIManager.io_main())
                .compose(lifecycleTransformer).subscribe(observer);
    }
    /**
     * The param string is parsed with fastjson's parseObject while the arguments are evaluated,
     * before any request exists. Malformed JSON therefore throws on the calling thread, and the
     * observer is never subscribed. Well-formed text becomes a JSONObject and is sent to
     * commentOrderNew in place of a query map.
     */
    public static void commentOrderNew(LifecycleTransformer<BaseResult<Object>> lifecycleTransformer,String param, NewAPIObserver<Object> observer)
    {
        APIManager.getApi(Apis.class).commentOrderNew(JSONArray.parseObject(param)).compose(APIManager.io_main())
                .compose(lifecycleTransformer).subscribe(observer);
    }

    public static void applyRefund(LifecycleTransformer<BaseResult<String>> lifecycleTransformer,@QueryMap Map params, NewAPIObserver<String> observer) {
        APIManager.getApi(Apis.class).applyRefund(params).compose(APIManager.io_main())
                .compose(lifecycleTransformer).subscribe(observer);
    }

    public static void getActivitiesDetail(LifecycleTransformer<BaseResult<ActivityDetail>> lifecycleTransformer,@QueryMap Map params, NewAPIObserver<ActivityDetail> observer) {
        APIManager.getApi(Apis.class).getActivitiesDetail(params).compose(APIManager.io_main())
                .compose(lifecycleTransformer).subscribe(observer);
    }

    /**
     * Takes the same params and gives the same ActivityDetail result as getActivitiesDetail but
     * uses a separate endpoint, so callers choose by method, not by a flag in params.
     */
    public static void getActivitiesDetailOffline(LifecycleTransformer<BaseResult<ActivityDetail>> lifecycleTransformer,@QueryMap Map params, NewAPIObserver<ActivityDetail> observer) {
        APIManager.getApi(Apis.class).getActivitiesDetailOffline(params).compose(APIManager.io_main())
                .compose(lifecycleTransformer).subscribe(observer);
    }

    public static void getComments(LifecycleTransformer<BaseResult<Comments>> lifecycleTransformer,@QueryMap Map params, NewAPIObserver<Comments> observer) {
        APIManager.getApi(Apis.class).getComments(params).compose(APIManager.io_main())
                .compose(lifecycleTransformer).subscribe(observer);
    }

    /**
     * Passes an explicit base address to APIManager.getApi, so this one request goes to that host
     * instead of the default. goodsType is fixed at 2 and otherUserId is the current user id. The
     * transformer is typed as a raw BaseResult while the observer expects a DistGoodEntity.
     */
    public static void getisDistGoods(LifecycleTransformer<BaseResult> lifecycleTransformer, String goodsId, NewAPIObserver<DistGoodEntity> observer) {

        APIManager.getApi(Apis.class, "https://distribution.example").
                getisDistGoods(ParameterMap.get().put("goodsId", goodsId).put("goodsType", 2).put("otherUserId", APIManager.getUserId()).build()).
                compose(APIManager.io_main()).compose(lifecycleTransformer).subscribe(observer);

    }


    /**
     * The coordinates are forwarded untouched as strings, and pageNum is turned into text, e.g. 3
     * becomes "3", with the page size fixed at "20". Nothing checks that lng and lat are set.
     */
    public static void getSmall(LifecycleTransformer<BaseResult<OfflineListEntity>> lifecycleTransformer, int pageNum, String lng, String lat, NewAPIObserver<OfflineListEntity> observer) {
        APIManager.getApi(Apis.class).getSmall(ParameterMap.get()
                .put("lng", lng)
                .put("lat", lat)
                .put("pageNum",""+ pageNum)
                .put("pageSize","20")
                .build()
        ).compose(APIManager.io_main()).compose(lifecycleTransformer).subscribe(observer);
    }
    public static void getOfflineOrderDetail(LifecycleTransformer<BaseResult<OfflineOrderEatailEntity>> lifecycleTransformer,@QueryMap Map params, NewAPIObserver<OfflineOrderEatailEntity> observer) {
        APIManager.getApi(Apis.class).getOfflineOrderDetail(params).compose(APIManager.io_main())
                .compose(lifecycleTransformer).subscribe(observer);
    }
    /**
     * Pages the list twenty at a time, with pageNum sent as text as in getSmall and businessId
     * passed through unchanged.
     */
    public static void getSmallList(LifecycleTransformer<BaseResult<HomeCourseEntity>> lifecycleTransformer, int pageNum, String businessId, NewAPIObserver<HomeCourseEntity> observer) {
        APIManager.getApi(Apis.class).getSmallList(ParameterMap.get()
                .put("pageNum",""+ pageNum)
                .put("pageSize","20")
                .put("businessId",businessId)
                .build()
        ).compose(APIManager.io_main()).compose(lifecycleTransformer).subscribe(observer);
    }

}
