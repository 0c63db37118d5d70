package com.telnevan.meschool.present;

import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.services.Apis;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.ParameterMap;
import com.trello.rxlifecycle2.LifecycleTransformer;

public class ScoreBillPresent {

    // 是否有权限进入成绩
    public static void getSchoolStatus(LifecycleTransformer<BaseResult> lifecycleTransformer,
                                       String schoolId, NewAPIObserver<Integer> observer) {

        // The observer receives the status as an Integer, schoolId is the single query parameter, and the
        // lifecycle binding is applied after the thread switch.
        APIManager.getApi(Apis.class)
                .getSchoolStatus(
                        ParameterMap.get()
                                .put("schoolId", schoolId)
                                .build())
                .compose(APIManager.io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

}
