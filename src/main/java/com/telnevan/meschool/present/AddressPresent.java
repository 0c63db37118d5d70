/*
 * Sends the address requests: list, single address, add, update, set default and delete. Every
 * method gets the Apis service from APIManager, builds the parameter map, composes
 * APIManager.io_main() and then the caller's lifecycle transformer, and subscribes the caller's
 * observer. The list request sends only the id from APIManager.getUserId() and the info request
 * only the address id. The four writing requests take a caller-filled ParameterMap and add the
 * user id themselves, so callers supply only the address fields.
 */
package com.telnevan.meschool.present;

import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.Address;
import com.telnevan.qrapi.services.Apis;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.ParameterMap;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

/**
 * 地址
 */
public class AddressPresent {

    /**
     * 地址列表
     */
    public static void getAddressList(LifecycleTransformer<BaseResult> lifecycleTransformer, NewAPIObserver<List<Address>> observer) {
        // The user id is read from APIManager when the request starts, so the list follows
        // whichever id APIManager holds at that moment.
        APIManager.getApi(Apis.class)
                .getAddressList(
                        ParameterMap.get().put("userId", APIManager.getUserId()).build())
                .compose(APIManager.io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 地址信息
     */
    public static void getAddressInfo(LifecycleTransformer<BaseResult> lifecycleTransformer, String addressId, NewAPIObserver<Address> observer) {
        APIManager.getApi(Apis.class)
                .getAddressInfo(
                        ParameterMap.get().put("id", addressId).build())
                .compose(APIManager.io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }


    /**
     * 添加地址
     */
    public static void addUserAddress(LifecycleTransformer<BaseResult> lifecycleTransformer, ParameterMap builder, NewAPIObserver<BaseResult> observer) {
        // This writes userId into the caller's builder itself, so the ParameterMap object passed
        // in is modified before build() is called.
        builder.put("userId", APIManager.getUserId());
        APIManager.getApi(Apis.class)
                .addUserAddress(
                        builder.build())
                .compose(APIManager.io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 更新地址信息
     */
    public static void updateUserAddress(LifecycleTransformer<BaseResult> lifecycleTransformer, ParameterMap builder, NewAPIObserver<BaseResult> observer) {
        builder.put("userId", APIManager.getUserId());
        APIManager.getApi(Apis.class)
                .updateUserAddress(
                        builder.build())
                .compose(APIManager.io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 默认地址
     */
    public static void setDefaultAddress(LifecycleTransformer<BaseResult> lifecycleTransformer, ParameterMap builder, NewAPIObserver<BaseResult> observer) {
        builder.put("userId", APIManager.getUserId());
        APIManager.getApi(Apis.class)
                .setDefaultAddress(
                        builder.build())
                .compose(APIManager.io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    /**
     * 删除
     */
    public static void delAddress(LifecycleTransformer<BaseResult> lifecycleTransformer, ParameterMap builder, NewAPIObserver<BaseResult> observer) {
        // As with add, update and set-default, only the user id is added here, so whatever
        // identifies the address to delete must already be in the builder.
        builder.put("userId", APIManager.getUserId());
        APIManager.getApi(Apis.class)
                .delAddress(
                        builder.build())
                .compose(APIManager.io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }
}
