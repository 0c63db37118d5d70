/*
 * Starts the exam-result network requests: latest exam detail, score list, exam list and exam
 * detail. Each static method gets the Apis service from APIManager, passes the caller's options
 * map unchanged as the request parameters, composes APIManager.io_main() and then the caller's
 * lifecycle transformer, and subscribes the given observer. Nothing is returned and no state is
 * kept, so results and errors reach the caller only through the observer.
 */
package com.telnevan.meschool.present;

import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.Examination;
import com.telnevan.qrapi.been.LatestExaminationDetail;
import com.telnevan.qrapi.been.SubjectScore;
import com.telnevan.qrapi.services.Apis;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;
import java.util.Map;

import retrofit2.http.QueryMap;

public class AchievementPresent {

    // 最近一次考试详情
    public static void getLatestExaminationDetail(LifecycleTransformer<BaseResult<LatestExaminationDetail>> lifecycleTransformer, @QueryMap Map<String, String>
            options, NewAPIObserver<LatestExaminationDetail> observer) {
        // The lifecycle transformer is composed last, so the stream is ended when the lifecycle
        // event it is bound to occurs in the component that supplied it.
        APIManager.getApi(Apis.class)
                .getLatestExaminationDetail(options)
                .compose(APIManager.io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    // 成绩单
    public static void getSubjectScoreList(LifecycleTransformer<BaseResult<SubjectScore>> lifecycleTransformer, @QueryMap Map<String, String>
            options, NewAPIObserver<SubjectScore> observer) {
        APIManager.getApi(Apis.class)
                .getSubjectScoreList(options)
                .compose(APIManager.io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    // 考试列表
    public static void getExaminationList(LifecycleTransformer<BaseResult<List<Examination>>> lifecycleTransformer, @QueryMap Map<String, String>
            options, NewAPIObserver<List<Examination>> observer) {
        APIManager.getApi(Apis.class)
                .getExaminationList(options)
                .compose(APIManager.io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }

    // 考试详情
    public static void getExaminationDetail(LifecycleTransformer<BaseResult<LatestExaminationDetail>> lifecycleTransformer, @QueryMap Map<String, String>
            options, NewAPIObserver<LatestExaminationDetail> observer) {
        // This returns the same LatestExaminationDetail type as getLatestExaminationDetail, so one
        // observer type serves both calls.
        APIManager.getApi(Apis.class)
                .getExaminationDetail(options)
                .compose(APIManager.io_main())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }


}
