/*
 * Static helpers that send one request each to the Apis service and hand the typed result to a
 * caller-supplied observer. Every method gets the service from APIManager.getApi(Apis.class) and
 * calls a single endpoint. The endpoint receives either the caller's map unchanged or a map built
 * here with ParameterMap. Each chain then composes APIManager.io_main(), then the caller's
 * lifecycle transformer, and subscribes the observer last. No state is kept between calls, so the
 * observer is the only channel for results and errors.
 */
package com.telnevan.actionorderform.presenter;

import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.ActivityDetail;
import com.telnevan.qrapi.been.AliPayInfo;
import com.telnevan.qrapi.been.Comments;
import com.telnevan.qrapi.been.OrderCreated;
import com.telnevan.qrapi.been.OrderDetails;
import com.telnevan.qrapi.been.OrderList;
import com.telnevan.qrapi.been.OrderListEntity;
import com.telnevan.qrapi.been.OrderSortEntity;
import com.telnevan.qrapi.been.OrderStatus;
import com.telnevan.qrapi.been.TicketEntity;
import com.telnevan.qrapi.been.TicketTypeEntity;
import com.telnevan.qrapi.been.WxPayInfo;
import com.telnevan.qrapi.services.Apis;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.ParameterMap;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;
import java.util.Map;

import retrofit2.http.QueryMap;

/**
 * Has only static methods, so it is never instantiated, and every call starts its own independent
 * request chain.
 */
public class ActivityPresenter {


    /**
     * 获取某个活动的信息
     * @param lifecycle
     * @param body
     */
    public static void getActivitiesDetail(LifecycleTransformer<BaseResult<ActivityDetail>> lifecycle, @QueryMap Map body, NewAPIObserver<ActivityDetail> observer){
        // Forwards the caller's map as given. io_main() is composed before the lifecycle
        // transformer, so the caller's transformer wraps the already-transformed stream.
        APIManager.getApi(Apis.class).getActivitiesDetail(body)
                .compose(APIManager.io_main())
                .compose(lifecycle)
                .subscribe(observer);

    }

    /**
     * 获取某个活动的信息
     * @param lifecycle
     * @param body
     */
    public static void getActivitiesDetailNew(LifecycleTransformer<BaseResult<ActivityDetail>> lifecycle, @QueryMap Map body, NewAPIObserver<ActivityDetail> observer){
        // Same chain as getActivitiesDetail; only the endpoint called differs.
        APIManager.getApi(Apis.class).getActivitiesDetailNew(body)
                .compose(APIManager.io_main())
                .compose(lifecycle)
                .subscribe(observer);

    }

    /**
     * 获取某个活动的票
     * @param lifecycle
     * @param categoryId
     * @param categoryType
     * @param resourceId
     */
    public static void getActivitiesTicket(LifecycleTransformer<BaseResult> lifecycle, String categoryId, String categoryType, String resourceId, NewAPIObserver<List<TicketEntity>> observer){
        // Parameter names differ from the request keys: categoryId goes under "timeId",
        // categoryType under "typeId" and resourceId under "activityId".
        APIManager.getApi(Apis.class).getActivitiesTicket(ParameterMap.get()
                .put("timeId",categoryId)
                .put("typeId",categoryType)
                .put("activityId",resourceId)
                .build())
                .compose(APIManager.io_main())
                .compose(lifecycle)
                .subscribe(observer);

    }

    /**
     * 获取某个活动的票种类型
     * @param lifecycle
     * @param categoryId
     * @param resourceId
     */
    public static void getActivitiesType(LifecycleTransformer<BaseResult> lifecycle, String categoryId, String resourceId, NewAPIObserver<List<TicketTypeEntity>> observer){
        // Uses the same key mapping as getActivitiesTicket but sends no "typeId". The ticket types
        // therefore depend only on the time and activity ids.
        APIManager.getApi(Apis.class).getActivitiesType(ParameterMap.get()
                .put("timeId",categoryId)
                .put("activityId",resourceId)
                .build())
                .compose(APIManager.io_main())
                .compose(lifecycle)
                .subscribe(observer);

    }

    /**
     * 获取某个活动的评论
     * @param lifecycle
     * @param body
     */
    public static void getComments(LifecycleTransformer<BaseResult<Comments>> lifecycle, @QueryMap Map body, NewAPIObserver<Comments> observer){
        // Any paging or filtering for comments must already be in the caller's map, because
        // nothing is added here.
        APIManager.getApi(Apis.class).getComments(body)
                .compose(APIManager.io_main())
                .compose(lifecycle)
                .subscribe(observer);

    }

    /**
     * 获取订单列表
     * @param lifecycle
     * @param userId
     */
    public static void getOrderList(LifecycleTransformer<BaseResult<OrderListEntity>> lifecycle, String userId, int pageNum, String status, NewAPIObserver<OrderListEntity> observer){
        // userId is sent under "isTeacher" and status under "keyWord". pageNum is put as an int
        // while pageSize is the fixed string "20", so pageNum 2 requests page 2 with pageSize 20.
        APIManager.getApi(Apis.class).getOrderList(ParameterMap.get()
                .put("isTeacher",userId)
                .put("keyWord",status)
                .put("pageNum", pageNum)
                .put("pageSize","20")
                .build())
                .compose(APIManager.io_main())
                .compose(lifecycle)
                .subscribe(observer);

    }

    /**
     * 获取订单列表
     * @param lifecycle
     * @param userId
     */
    public static void getOrderListNew(LifecycleTransformer<BaseResult<OrderListEntity>> lifecycle, String userId, String type, int pageNum, String status, NewAPIObserver<OrderListEntity> observer){
        // The keys are swapped relative to the parameter names: type goes under "isTeacher" and
        // userId under "activityType". status, pageNum and the fixed pageSize "20" are sent as in
        // getOrderList.
        APIManager.getApi(Apis.class).getOrderListNew(ParameterMap.get()
                .put("isTeacher",type)
                .put("keyWord",status)
                .put("pageNum", pageNum)
                .put("pageSize","20")
                .put("activityType", userId)
                .build())
                .compose(APIManager.io_main())
                .compose(lifecycle)
                .subscribe(observer);

    }

    /**
     * 创建订单
     * @param lifecycle
     * @param body
     */
    public static void createOrder(LifecycleTransformer<BaseResult<OrderCreated>> lifecycle, @QueryMap Map body, NewAPIObserver<OrderCreated> observer){
        // The order fields come entirely from the caller's map, and the OrderCreated result is
        // delivered only through the observer.
        APIManager.getApi(Apis.class).createOrder(body)
                .compose(APIManager.io_main())
                .compose(lifecycle)
                .subscribe(observer);

    }


    /**
     * 获取预支付信息app支付宝支付订单
     * @param lifecycle
     * @param body
     */
    public static void getPreOrderPayApp(LifecycleTransformer<BaseResult<AliPayInfo>> lifecycle, @QueryMap Map body, NewAPIObserver<AliPayInfo> observer){
        // Returns AliPayInfo for the Alipay app flow; the map must already hold whatever order
        // identifiers the endpoint needs.
        APIManager.getApi(Apis.class).getPreOrderPayApp(body)
                .compose(APIManager.io_main())
                .compose(lifecycle)
                .subscribe(observer);

    }

    /**
     * 获取预微信支付
     * @param lifecycle
     * @param body
     */
    public static void getWXPreOrderPayApp(LifecycleTransformer<BaseResult<WxPayInfo>> lifecycle, @QueryMap Map body, NewAPIObserver<WxPayInfo> observer){
        // WeChat counterpart of getPreOrderPayApp, returning WxPayInfo instead of AliPayInfo.
        APIManager.getApi(Apis.class).getWXPreOrderPayApp(body)
                .compose(APIManager.io_main())
                .compose(lifecycle)
                .subscribe(observer);

    }


    public static void getOrders(LifecycleTransformer<BaseResult<OrderList>> lifecycle, @QueryMap Map map, NewAPIObserver<OrderList> observer){
        // Forwards the map untouched to getOrders.
        APIManager.getApi(Apis.class).getOrders(map)
                .compose(APIManager.io_main())
                .compose(lifecycle)
                .subscribe(observer);
    }

    public static void getOrdersDetail(LifecycleTransformer<BaseResult<OrderDetails>> lifecycle, @QueryMap Map map, NewAPIObserver<OrderDetails> observer){
        // Calls the endpoint named getOrderDetail (singular), although this method is named
        // getOrdersDetail.
        APIManager.getApi(Apis.class).getOrderDetail(map)
                .compose(APIManager.io_main())
                .compose(lifecycle)
                .subscribe(observer);
    }


    public static void applyRefund(LifecycleTransformer<BaseResult<String>> transformer, @QueryMap Map map, NewAPIObserver<String> observer){
        // Uses the same chain as the other methods; the lifecycle transformer is simply named
        // transformer here.
        APIManager.getApi(Apis.class).applyRefund(map)
                .compose(APIManager.io_main())
                .compose(transformer)
                .subscribe(observer);
    }

    public static void commentOrder(LifecycleTransformer<BaseResult<Object>> transformer, @QueryMap Map map, NewAPIObserver<Object> observer){
        APIManager.getApi(Apis.class).commentOrder(map)
                .compose(APIManager.io_main())
                .compose(transformer)
                .subscribe(observer);
    }

    public static void getOrderSort(LifecycleTransformer<BaseResult<OrderSortEntity>> lifecycle, NewAPIObserver<OrderSortEntity> observer){
        // Takes no caller filters. It always sends status "1", hasActivity "1" and delFlag "0" as
        // fixed strings.
        APIManager.getApi(Apis.class).getOrderSort(ParameterMap.get()
                .put("status","1")
                .put("hasActivity","1")
                .put("delFlag","0")
                .build())
                .compose(APIManager.io_main())
                .compose(lifecycle)
                .subscribe(observer);
    }

    public static void getOrderStatus(LifecycleTransformer<BaseResult<OrderStatus>> transformer, @QueryMap Map map, NewAPIObserver<OrderStatus> observer){
        // Map forwarded unchanged; the OrderStatus result goes to the observer.
        APIManager.getApi(Apis.class).getOrderStatus(map)
                .compose(APIManager.io_main())
                .compose(transformer)
                .subscribe(observer);
    }

    public static void cancelOrder(LifecycleTransformer<BaseResult<String>> transformer, @QueryMap Map map, NewAPIObserver<String> observer){
        // Map forwarded unchanged; the String result goes to the observer.
        APIManager.getApi(Apis.class).cancelOrder(map)
                .compose(APIManager.io_main())
                .compose(transformer)
                .subscribe(observer);
    }

    /**
     * 收藏
     * @param lifecycle
     * @param resourceIds
     * @param type
     * @param subscriber
     */
    public static void postCollect(LifecycleTransformer<BaseResult> lifecycle, String resourceIds, int type, NewAPIObserver<BaseResult> subscriber) {
        // userFlag is 1 when IdentityManager.isParentClient() is true and 2 otherwise. userId is
        // read from APIManager.getUserId() at call time, so the caller does not pass it.
        APIManager.getApi(Apis.class).postNewsCollect(ParameterMap.get()
                .put("resourceIds", resourceIds)
                .put("type", type)
                .put("userFlag",IdentityManager.isParentClient()? 1:2)
                .put("userId",APIManager.getUserId())
                .build())
                .compose(APIManager.io_main())
                .compose(lifecycle)
                .subscribe(subscriber);

    }
}
