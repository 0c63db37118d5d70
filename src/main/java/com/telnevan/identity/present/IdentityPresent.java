/*
 * Wraps the identity, school and account endpoints for callers. Most methods build a parameter map
 * and get a service interface from APIManager. They pass the call through APIManager.io_main()
 * and, where one is given, the caller's RxLifecycle transformer, then subscribe the caller's
 * observer, so results reach the caller only through that observer. Many requests add the account,
 * token, user id or uuid, read from APIManager when the method runs. The class has no fields, so
 * its instance methods behave the same on any instance. getSchoolYear is the only method that
 * keeps state: it caches the school-year flag in static Constants fields and can answer without a
 * request.
 */
package com.telnevan.identity.present;

import android.text.TextUtils;
import android.util.Log;

import com.telnevan.identity.base.Constants;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.AliTokenEntity;
import com.telnevan.qrapi.been.Child;
import com.telnevan.qrapi.been.Identity;
import com.telnevan.qrapi.been.LoginResult;
import com.telnevan.qrapi.been.RelationBean;
import com.telnevan.qrapi.been.School;
import com.telnevan.qrapi.been.SubjectBean;
import com.telnevan.qrapi.been.UserBaseInfo;
import com.telnevan.qrapi.services.Apis;
import com.telnevan.qrapi.services.IMApis;
import com.telnevan.qrapi.services.IdentityApis;
import com.telnevan.qrapi.subscribe.APIObserver;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.subscribe.SimpleApiObserver;
import com.telnevan.qrapi.util.ParameterMap;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.QueryMap;

public class IdentityPresent {

    /**
     * Uses the default service from APIManager.getApi() rather than IdentityApis, and adds nothing
     * to map, so the caller must supply every request field.
     */
    public void sendVerifyCode(LifecycleTransformer<BaseResult> identitiBind, HashMap<String, String> map, APIObserver<BaseResult> apiObserver) {
        // io_main() is composed before the lifecycle transformer; every method here that takes a
        // transformer uses this same order.
        APIManager.getApi()
                .sendCode(map)
                .compose(APIManager.io_main())
                .compose(identitiBind)
                .subscribe(apiObserver);
    }

    /**
     * Adds no token or account; like the other map-taking methods, the caller's map is the whole
     * request.
     */
    public void sendInviteCode(LifecycleTransformer<Identity> identitiBind, HashMap<String, String> map, APIObserver<Identity> identityAPIObserver) {
        APIManager.getApi(IdentityApis.class)
                .sendInviteCode(map)
                .compose(APIManager.io_main())
                .compose(identitiBind)
                .subscribe(identityAPIObserver);
    }

    public void commitTeacherData(LifecycleTransformer<BaseResult> identitiBind, HashMap<String, String> map, NewAPIObserver<LoginResult.DataBean> loginResultAPIObserver) {
        APIManager.getApi(IdentityApis.class)
                .commitTeacherData(map)
                .compose(APIManager.io_main())
                .compose(identitiBind)
                .subscribe(loginResultAPIObserver);
    }

    /**
     * The only request map here that takes Object values rather than String values.
     */
    public void commitParentData(LifecycleTransformer<BaseResult> identitiBind, HashMap<String, Object> map, NewAPIObserver<LoginResult.DataBean> loginResultAPIObserver) {
        APIManager.getApi(IdentityApis.class)
                .commitParentData(map)
                .compose(APIManager.io_main())
                .compose(identitiBind)
                .subscribe(loginResultAPIObserver);
    }

    public void modifyPhone(LifecycleTransformer<BaseResult> identitiBind, HashMap<String, String> map, APIObserver<BaseResult> baseResultAPIObserver) {
        APIManager.getApi(IdentityApis.class)
                .modifyPhone(map)
                .compose(APIManager.io_main())
                .compose(identitiBind)
                .subscribe(baseResultAPIObserver);
    }

    public void modifyAccount(LifecycleTransformer<BaseResult> identitiBind, HashMap<String, String> map, NewAPIObserver<BaseResult> baseResultAPIObserver) {
        APIManager.getApi(IdentityApis.class)
                .modifyAccount(map)
                .compose(APIManager.io_main())
                .compose(identitiBind)
                .subscribe(baseResultAPIObserver);
    }

    /**
     * Updates one profile field per call. The key and value become one entry next to the current
     * account and token; for example, key k with value v sends account, token and k=v.
     */
    public void modifyBaseInfo(LifecycleTransformer<BaseResult> identitiBind, String parameterKey, String parameterValue, SimpleApiObserver.OnSuccess<BaseResult> onSucess, SimpleApiObserver.OnError onError) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one throws an unchecked
        // exception before any request is made; onError is not called.
        if (TextUtils.isEmpty(parameterKey) || TextUtils.isEmpty(parameterValue)) {
            throw new RuntimeException("Method modifyBaseInfo parameterKey or parameterValue can not be null");
        }
        HashMap<String, String> paramterBuilder = ParameterMap.get()
                .put("account", APIManager.getAccount())
                .put("token", APIManager.getToken())
                .put(parameterKey, parameterValue)
                .build();
        // The two plain callbacks are wrapped in a new SimpleApiObserver, so callers pass handlers
        // instead of an observer.
        APIManager.getApi(IdentityApis.class)
                .modifyBaseInfo(paramterBuilder)
                .compose(APIManager.io_main())
                .compose(identitiBind)
                .subscribe(new SimpleApiObserver<>(onSucess, onError));
    }

    public void changeClass(LifecycleTransformer<BaseResult> identitiBind, HashMap<String, String> map, APIObserver<BaseResult> baseResultAPIObserver) {
        APIManager.getApi(IdentityApis.class)
                .changeClass(map)
                .compose(APIManager.io_main())
                .compose(identitiBind)
                .subscribe(baseResultAPIObserver);
    }

    /**
     * Identifies the user by APIManager's uuid alone, with no account or token.
     */
    public static void queryUserBaseInfo(LifecycleTransformer<BaseResult<UserBaseInfo>> identitiBind, NewAPIObserver<UserBaseInfo> userBaseInfoNewAPIObserver) {
        APIManager.getApi(IdentityApis.class)
                .queryUserBaseInfo(ParameterMap.get()
                        .put("uuid", APIManager.getUUID())
                        .build())
                .compose(APIManager.io_main())
                .compose(identitiBind)
                .subscribe(userBaseInfoNewAPIObserver);
    }

    /**
     * Account and token are read when this runs, so they must already be set in APIManager.
     */
    public void queryRelationList(LifecycleTransformer<RelationBean> identitiBind, APIObserver<RelationBean> relationBeanAPIObserver) {
        APIManager.getApi(IdentityApis.class)
                .queryRelationList(ParameterMap.get()
                        .put("account", APIManager.getAccount())
                        .put("token", APIManager.getToken())
                        .build())
                .compose(APIManager.io_main())
                .compose(identitiBind)
                .subscribe(relationBeanAPIObserver);
    }

    /**
     * schoolId is put next to account and token without any check here.
     */
    public void querySubject(LifecycleTransformer<SubjectBean> identitiBind, String schoolId, APIObserver<SubjectBean> relationBeanAPIObserver) {

        APIManager.getApi(IdentityApis.class)
                .querySubject(ParameterMap.get()
                        .put("account", APIManager.getAccount())
                        .put("schoolId", schoolId)
                        .put("token", APIManager.getToken())
                        .build())
                .compose(APIManager.io_main())
                .compose(identitiBind)
                .subscribe(relationBeanAPIObserver);
    }

    /**
     * Sends only the token to the default service; the observer is typed on the whole BaseResult
     * wrapper, not on the unwrapped data.
     */
    public static void getAliToken(LifecycleTransformer<BaseResult<AliTokenEntity>> identitiBind, APIObserver<BaseResult<AliTokenEntity>> apiobserver) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", APIManager.getToken());
        APIManager.getApi()
                .getAliToken(map)
                .compose(APIManager.io_main())
                .compose(identitiBind)
                .subscribe(apiobserver);
    }

    /**
     * Sends the token plus the current user id.
     */
    public static void getMyChildren(LifecycleTransformer<BaseResult<List<Child>>> identitiBind, NewAPIObserver<List<Child>> apiobserver) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", APIManager.getToken());
        map.put("userId", APIManager.getUserId());
        APIManager.getApi(IdentityApis.class)
                .getMyChildren(map)
                .compose(APIManager.io_main())
                .compose(identitiBind)
                .subscribe(apiobserver);
    }

    /**
     * Calls the selectMyOrganization endpoint with the uuid, and the result is typed as a list of
     * School.
     */
    public static void getMySchool(LifecycleTransformer<BaseResult<List<School>>> identitiBind, NewAPIObserver<List<School>> apiobserver) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uuid", APIManager.getUUID());
        APIManager.getApi(IdentityApis.class)
                .selectMyOrganization(map)
                .compose(APIManager.io_main())
                .compose(identitiBind)
                .subscribe(apiobserver);
    }

    /**
     * Sends only schoolId, with no token, account or uuid.
     */
    public static void getSchoolDetail(LifecycleTransformer<BaseResult<School>> identitiBind, String schoolId, NewAPIObserver<School> apiobserver) {
        APIManager.getApi(IdentityApis.class)
                .getSchoolDetail(ParameterMap.get()
                        .put("schoolId", schoolId)
                        .build())
                .compose(APIManager.io_main())
                .compose(identitiBind)
                .subscribe(apiobserver);
    }

    /**
     * Has the same request shape as queryTeacherInfo: the uuid alone, sent to the parent endpoint.
     */
    public static void queryParentInfo(LifecycleTransformer<BaseResult> identitiBind, NewAPIObserver<LoginResult.DataBean> baseResultAPIObserver) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uuid", APIManager.getUUID());
        APIManager.getApi(IdentityApis.class)
                .queryParentInfo(map)
                .compose(APIManager.io_main())
                .compose(identitiBind)
                .subscribe(baseResultAPIObserver);
    }

    public static void queryTeacherInfo(LifecycleTransformer<BaseResult> identitiBind, NewAPIObserver<LoginResult.DataBean> baseResultAPIObserver) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uuid", APIManager.getUUID());
        APIManager.getApi(IdentityApis.class)
                .queryTeacherInfo(map)
                .compose(APIManager.io_main())
                .compose(identitiBind)
                .subscribe(baseResultAPIObserver);
    }


    /**
     * Adds the token to the caller's ParameterMap before building it, so callers put only the
     * student fields.
     */
    public static void modifyStudent(LifecycleTransformer<BaseResult> identitiBind, ParameterMap param, NewAPIObserver<BaseResult> apiobserver) {
        APIManager.getApi(IdentityApis.class)
                .modifyStudent(param.put("token", APIManager.getToken()).build())
                .compose(APIManager.io_main())
                .compose(identitiBind)
                .subscribe(apiobserver);
    }

    /**
     * Writes token and userId into the caller's map. The map must therefore be mutable (a
     * read-only Map throws on put), and it keeps those entries afterwards. The call goes to IMApis
     * with no lifecycle transformer, so the subscription is not tied to any lifecycle.
     */
    public static void replyInvitingInform(@QueryMap Map<String, String> map, NewAPIObserver<BaseResult> apiobserver) {
        map.put("token", APIManager.getToken());
        map.put("userId", APIManager.getUserId());
        APIManager.getApi(IMApis.class)
                .replyInvitingInform(map)
                .compose(APIManager.io_main())
                .subscribe(apiobserver);

    }

    /**
     * 是否学年的接口
     */

    public static void getSchoolYear(int schoolId, NewAPIObserver<Integer> observer) {

        // Logs the requested id under the hasTask tag before any cache check.
        Log.i("hasTask", schoolId  + "-------------");

        // The cache is held in three static Constants fields shared app-wide: the last school id,
        // its flag as "1" or "0", and the time the last "1" arrived. A cached id that differs from
        // schoolId forces a request; for example, cached "12" with a request for 15 fetches. An
        // empty cached id skips this test.
        if (!TextUtils.isEmpty(Constants.IS_SCHOOL_YEAR_ID) && !Constants.IS_SCHOOL_YEAR_ID.equals(schoolId + ""))
        {
            schoolYear(schoolId,observer);
        } else if (!TextUtils.isEmpty(Constants.IS_SCHOOL_YEAR) && !Constants.IS_SCHOOL_YEAR.equals("1"))
        {
            // A cached flag other than "1" is replayed with no age check, so a "0" is reused until
            // a different school id is asked for. Cache hits call onSuccess synchronously, before
            // getSchoolYear returns, while fetched results arrive later.
            observer.onSuccess("SUCCESS", "成功", Integer.parseInt(Constants.IS_SCHOOL_YEAR));
        } else if (Constants.IS_SCHOOL_YEAR.equals("1"))
        {
            // 180000 ms is three minutes. With id 12 cached as "1" 100 s ago, 100000 is not over
            // the limit and 1 is replayed; after 200 s, the flag is fetched again.
            if ((System.currentTimeMillis() - Constants.IS_SCHOOL_YEAR_TIME) > 180000)
            {
                schoolYear(schoolId,observer);
            } else
            {
                observer.onSuccess("SUCCESS", "成功", Integer.parseInt(Constants.IS_SCHOOL_YEAR));
            }
        } else
        {
            // Reached when the cached flag is empty, so the first call for any school makes a
            // request.
            schoolYear(schoolId,observer);
        }

    }


    /**
     * Fetches the flag from the Apis service without a lifecycle transformer, updates the
     * Constants cache, then forwards the result. Errors are forwarded unchanged and leave the
     * cache as it was.
     */
    private static void schoolYear(int schoolId,NewAPIObserver<Integer> observer) {
        APIManager.getApi(Apis.class)
                .getSchoolYear(ParameterMap.get()
                        .put("schoolId", schoolId + "")
                        .build())
                .compose(APIManager.io_main())
                .subscribe(new NewAPIObserver<Integer>() {
                    @Override
                    public void onSuccess(String status, String message, Integer isSchoolYear) {
                        // Only a "1" result records the fetch time. Every result records the school
                        // id; any other value is stored as "0", and the earlier time stays in place.
                        if (isSchoolYear.toString().equals("1")) {
                            Constants.IS_SCHOOL_YEAR_TIME = System.currentTimeMillis();
                            Constants.IS_SCHOOL_YEAR = "1";
                            Constants.IS_SCHOOL_YEAR_ID = schoolId+"";
                        } else {
                            Constants.IS_SCHOOL_YEAR = "0";
                            Constants.IS_SCHOOL_YEAR_ID = schoolId+"";
                        }
                        // The caller receives the server's value itself, not the cached string,
                        // even when that value is neither 0 nor 1.
                        observer.onSuccess(status, message, isSchoolYear);
                    }

                    @Override
                    public void onError(String status, String message) {
                        observer.onError(status, message);
                    }
                });
    }

}
