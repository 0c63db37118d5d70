/*
 * Wraps server endpoints for activities, comments, orders, payment signatures and refunds as
 * static calls that each start a request and hand its outcome to a caller-supplied observer rather
 * than returning it. Every method takes the same path: it gets the Apis proxy from APIManager,
 * calls one endpoint, composes APIManager.io_main(), then composes the caller's lifecycle
 * transformer, and finally subscribes the observer. No state is kept between calls, so the methods
 * can be called in any order. Most forward the caller's parameter map unchanged, while
 * getOrderList and deleteOrder build their own.
 */
package com.telnevan.teachercourse.presenter;

import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.ActivityDetail;
import com.telnevan.qrapi.been.AliPayInfo;
import com.telnevan.qrapi.been.Comments;
import com.telnevan.qrapi.been.OrderCreated;
import com.telnevan.qrapi.been.OrderDetails;
import com.telnevan.qrapi.been.OrderList;
import com.telnevan.qrapi.been.OrderListEntity;
import com.telnevan.qrapi.been.OrderStatus;
import com.telnevan.qrapi.been.WxPayInfo;
import com.telnevan.qrapi.services.Apis;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.ParameterMap;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.Map;

import retrofit2.http.QueryMap;

public class ActivityPresenter {


    //获取活动详情接口
    public static void getActivitiesDetail(LifecycleTransformer<BaseResult<ActivityDetail>> lifecycleTransformer, @QueryMap Map params, NewAPIObserver<ActivityDetail> observer) {
        // io_main() is composed before the lifecycle transformer, so the transformer wraps the
        // stream in the form the observer will receive it; keep this order when adding a method.
        // The transformer's generic type must match the endpoint's BaseResult type, or the compose
        // call will not compile.
        APIManager.getApi(Apis.class).getActivitiesDetail(params).compose(APIManager.io_main())
                .compose(lifecycleTransformer).subscribe(observer);
    }

    //获取评论列表
    public static void getComments(LifecycleTransformer<BaseResult<Comments>> lifecycleTransformer, @QueryMap Map params, NewAPIObserver<Comments> observer) {
        APIManager.getApi(Apis.class).getComments(params).compose(APIManager.io_main())
                .compose(lifecycleTransformer).subscribe(observer);
    }

    //获取我的订单列表
    public static void getOrderList(LifecycleTransformer<BaseResult<OrderListEntity>> lifecycleTransformer, String isTeacher, int pageNum, String orderStatus,
                                NewAPIObserver<OrderListEntity> observer) {
        // Unlike most methods here, the query is built from the arguments. The orderStatus
        // argument is sent under the key keyWord, isTeacher is passed through as a string, and
        // pageSize is fixed at "20". A caller therefore pages by raising pageNum, e.g. 1 then 2,
        // while twenty per page stays unchanged.
        APIManager.getApi(Apis.class).getOrderList(ParameterMap.get()
                .put("isTeacher", isTeacher)
                .put("keyWord", orderStatus)
                .put("pageNum", pageNum)
                .put("pageSize", "20")
                .build()).compose(APIManager.io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    //创建订单
    public static void createOrder(LifecycleTransformer<BaseResult<OrderCreated>> lifecycleTransformer,@QueryMap Map params, NewAPIObserver<OrderCreated> observer) {
        APIManager.getApi(Apis.class).createOrder(params).compose(APIManager.io_main())
                .compose(lifecycleTransformer).subscribe(observer);
    }

    //获取支付宝支付签名
    public static void getPreOrderPayApp(LifecycleTransformer<BaseResult<AliPayInfo>> lifecycleTransformer, @QueryMap Map params, NewAPIObserver<AliPayInfo> observer) {
        // The result arrives as an AliPayInfo in the observer; nothing here starts a payment
        // itself.
        APIManager.getApi(Apis.class).getPreOrderPayApp(params).compose(APIManager.io_main())
                .compose(lifecycleTransformer).subscribe(observer);
    }

    //获取微信支付签名
    public static void getWXPreOrderPayApp(LifecycleTransformer<BaseResult<WxPayInfo>> lifecycleTransformer,@QueryMap Map params, NewAPIObserver<WxPayInfo> observer) {
        APIManager.getApi(Apis.class).getWXPreOrderPayApp(params).compose(APIManager.io_main())
                .compose(lifecycleTransformer).subscribe(observer);
    }

    //获取我的订单列表数据
    public static void getOrders(LifecycleTransformer<BaseResult<OrderList>> lifecycleTransformer,@QueryMap Map params, NewAPIObserver<OrderList> observer) {
        APIManager.getApi(Apis.class).getOrders(params).compose(APIManager.io_main())
                .compose(lifecycleTransformer).subscribe(observer);
    }

    //获取订单详情数据
    public static void getOrdersDetail(LifecycleTransformer<BaseResult<OrderDetails>> lifecycleTransformer,@QueryMap Map params, NewAPIObserver<OrderDetails> observer) {
        APIManager.getApi(Apis.class).getOrderDetail(params).compose(APIManager.io_main())
                .compose(lifecycleTransformer).subscribe(observer);
    }

    //发起退款申请
    public static void applyRefund(LifecycleTransformer<BaseResult<String>> lifecycleTransformer,@QueryMap Map params, NewAPIObserver<String> observer) {
        // The params map is passed as is; the extra parentheses around it change nothing.
        APIManager.getApi(Apis.class).applyRefund((params)).compose(APIManager.io_main())
                .compose(lifecycleTransformer).subscribe(observer);
    }

    //取消退款申请
    public static void cancleRefund(LifecycleTransformer<BaseResult<String>> lifecycleTransformer,@QueryMap Map params, NewAPIObserver<String> observer) {
        APIManager.getApi(Apis.class).cancleRefund(params).compose(APIManager.io_main())
                .compose(lifecycleTransformer).subscribe(observer);
    }

    //评价订单
    public static void commentOrder(LifecycleTransformer<BaseResult<Object>> lifecycleTransformer,@QueryMap Map params, NewAPIObserver<Object> observer) {
        APIManager.getApi(Apis.class).commentOrder(params).compose(APIManager.io_main())
                .compose(lifecycleTransformer).subscribe(observer);
    }

    //获取订单状态
    public static void getOrderStatus(LifecycleTransformer<BaseResult<OrderStatus>> lifecycleTransformer,@QueryMap Map params, NewAPIObserver<OrderStatus> observer) {
        APIManager.getApi(Apis.class).getOrderStatus(params).compose(APIManager.io_main())
                .compose(lifecycleTransformer).subscribe(observer);
    }

    //取消订单
    public static void cancelOrder(LifecycleTransformer<BaseResult<String>> lifecycleTransformer, @QueryMap Map params, NewAPIObserver<String> observer) {
        APIManager.getApi(Apis.class).cancelOrder(params).compose(APIManager.io_main())
                .compose(lifecycleTransformer).subscribe(observer);
    }

    //删除订单
    public static void deleteOrder(LifecycleTransformer<BaseResult<String>> lifecycleTransformer, String id, NewAPIObserver<String> observer) {
        // Sends a map holding only the id key, with no check on id here, so whatever the caller
        // gives is forwarded.
        APIManager.getApi(Apis.class).deleteOrder(ParameterMap.get()
                .put("id", id)
                .build())
                .compose(APIManager.io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

}
