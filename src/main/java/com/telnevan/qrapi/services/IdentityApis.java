/*
 * Declares the account and identity endpoints as a Retrofit service. They cover submitting teacher
 * or parent profiles, verifying invite codes, querying user, school, child and subject data, and
 * changing phone, account, student or class details. Each call returns an Observable that runs the
 * request on subscription. Most payloads are wrapped in BaseResult, but sendInviteCode,
 * queryRelationList and querySubject are parsed directly into their own types.
 */
package com.telnevan.qrapi.services;

import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.Child;
import com.telnevan.qrapi.been.DepartMent;
import com.telnevan.qrapi.been.Identity;
import com.telnevan.qrapi.been.LoginResult;
import com.telnevan.qrapi.been.RelationBean;
import com.telnevan.qrapi.been.School;
import com.telnevan.qrapi.been.SubjectBean;
import com.telnevan.qrapi.been.UserBaseInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface IdentityApis {
    /**
     * Yields the same LoginResult.DataBean payload as queryTeacherInfo, queryParentInfo and
     * commitParentData, so callers can treat all four alike.
     */
    @POST("/user/api/user/commitTeacherData")
    Observable<BaseResult<LoginResult.DataBean>> commitTeacherData(@Body Map<String, String> params);

    @POST("/user/api/user/verifyInvateCode")
    Observable<Identity> sendInviteCode(@Body Map<String, String> params);

    @GET("/user/api/user/queryTeacherInfo")
    Observable<BaseResult<LoginResult.DataBean>> queryTeacherInfo(@QueryMap Map<String, String> params);

    // 学校详情
    @GET("/user/api/school/querySchoolInfo")
    Observable<BaseResult<School>> getSchoolDetail(@QueryMap Map<String, String> params);

    // 切换班级
    @POST("user/api/user/changeClass")
    Observable<BaseResult> changeClass(@QueryMap Map<String, String> params);

    // 查询家长信息
    @GET("/user/api/user/queryParentInfo")
    Observable<BaseResult<LoginResult.DataBean>> queryParentInfo(@QueryMap Map<String, String> params);

    @GET("/user/api/user/queryUserBaseInfo")
    Observable<BaseResult<UserBaseInfo>> queryUserBaseInfo(@QueryMap Map<String, String> params);

    @POST("/user/api/user/modifyBaseInfo")
    Observable<BaseResult> modifyBaseInfo(@Body Map<String, String> params);

    /**
     * The fixed headers mark both request and response as JSON. The Object-valued map lets the
     * converter serialize nested values such as lists, which the String maps used elsewhere cannot
     * carry.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/user/api/user/commitParentData")
    Observable<BaseResult<LoginResult.DataBean>> commitParentData(@Body Map<String, Object> params);

    /**
     * Same relative path and DepartMent tree result as IMApis.getOrganizationTree, resolved
     * against the base URL's path because it lacks a leading slash.
     */
    @GET("user/organization/getOrganizationTree")
    Observable<BaseResult<List<DepartMent>>> getOrganizationTree(@QueryMap Map<String, String> params);

    // 切换手机号
    @POST("/user/api/user/modifyPhone")
    Observable<BaseResult> modifyPhone(@Body Map<String, String> params);

    @POST("/user/api/user/modifyAccount")
    Observable<BaseResult> modifyAccount(@Body Map<String, String> params);

    //查询我的孩子
    @GET("/user/api/user/myChildren")
    Observable<BaseResult<List<Child>>> getMyChildren(@QueryMap Map<String, String> params);

    //选择学校与年级
    @GET("/user/api/user/selectMyOrganization")
    Observable<BaseResult<List<School>>> selectMyOrganization(@QueryMap Map<String, String> param);

    //孩子信息提交
    @POST("user/api/user/modifyStudent")
    Observable<BaseResult> modifyStudent(@Body Map<String, String> params);

    @GET("/user/api/user/queryRelationList")
    Observable<RelationBean> queryRelationList(@QueryMap Map<String, String> params);

    @GET("/user/api/subject/querySubject")
    Observable<SubjectBean> querySubject(@QueryMap Map<String, String> params);
}
