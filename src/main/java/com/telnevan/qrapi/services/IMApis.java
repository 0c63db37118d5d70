/*
 * Declares the instant-messaging and address-book endpoints as a Retrofit service, so an
 * implementation is generated from the annotations and each method becomes one HTTP request. GET
 * methods send their map as URL query parameters, while most POST methods have their map or JSON
 * object serialized into the request body by the configured converter. Each call returns an
 * Observable that performs the request when it is subscribed. The observers in the subscribe
 * package then read the code, msg and data of the BaseResult wrapper it emits. Paths that start
 * with a slash resolve against the host root of the base URL.
 */
package com.telnevan.qrapi.services;

import com.google.gson.JsonObject;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.base.ListData;
import com.telnevan.qrapi.been.Contacts;
import com.telnevan.qrapi.been.ContactsGroupBean;
import com.telnevan.qrapi.been.CreateGroupEntity;
import com.telnevan.qrapi.been.DepartMent;
import com.telnevan.qrapi.been.GroupAlbum;
import com.telnevan.qrapi.been.InfoEntity;
import com.telnevan.qrapi.been.MembersList;
import com.telnevan.qrapi.been.MessageListIndexNotificationEntity;
import com.telnevan.qrapi.been.NewGroupDetail;
import com.telnevan.qrapi.been.NotificationBean;
import com.telnevan.qrapi.been.NotificationDetailEntity;
import com.telnevan.qrapi.been.NotificationTypeEntity;
import com.telnevan.qrapi.been.SchoolMember;
import com.telnevan.qrapi.been.TeacherClass;
import com.telnevan.qrapi.been.TokenResponse;
import com.telnevan.qrapi.been.UserBaseInfo;
import com.telnevan.qrapi.db.Group;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface IMApis {
    /**
     * Each map entry becomes one query parameter, and Retrofit rejects a null key or value with an
     * IllegalArgumentException. The token is parsed straight into TokenResponse, with no
     * BaseResult wrapper declared here.
     */
    @GET("/im/api/rong/getToken")
    Observable<TokenResponse> getIMToken(@QueryMap Map<String, String> params);

    @GET("/user/api/user/queryClassMembersByTeacherId")
    Observable<BaseResult<MembersList>> getClassMemberByTeacherID(@QueryMap Map<String ,String> param);

    @GET("/user/api/school/getTeacherClass")
    Observable<BaseResult<List<TeacherClass>>> getTeacherClass(@QueryMap Map<String ,String> param);


    /**
     * The raw BaseResult type leaves data untyped, so callers get only code and msg in typed form.
     */
    @POST("/im/api/rong/modifyGroupName")
    Observable<BaseResult> modifyGroupName(@Body Map<String ,String> param);

    @POST("/im/api/rong/quitGroup")
    Observable<BaseResult> quitGroup(@Body Map<String ,String> param);

    /**
     * Because data is typed as Object, Gson fills it with generic maps, lists or primitives rather
     * than a bean.
     */
    @POST("/im/api/rong/joinGroup")
    Observable<BaseResult<Object>> joinGroup(@Body Map<String ,String> param);

    @POST("/im/api/rong/dismissGroup")
    Observable<BaseResult<MembersList>> dismissGroup(@Body Map<String ,String> param);

    @GET("/im/api/rong/getGroupList")
    Observable<BaseResult<List<Group>>> getGroupList(@QueryMap Map<String ,String> param);

    @GET("/im/api/rong/getGroupDetail")
    Observable<BaseResult<NewGroupDetail>> getGroupDetail(@QueryMap Map<String ,String> param);

    @GET("/im/api/rong/getGroupImg")
    Observable<BaseResult<List<GroupAlbum>>> getGroupImg(@QueryMap Map<String ,String> param);

    /**
     * Takes a Gson JsonObject as the body, which is sent as JSON and can hold nested or non-string
     * fields that a String map cannot.
     */
    @POST("/im/api/rong/insertRongImg")
    Observable<BaseResult> insertRongImg(@Body JsonObject param);

    @POST("/im/api/rong/createGroup")
    Observable<BaseResult<CreateGroupEntity>> createGroup(@Body Map<String ,String> param);

    @GET("/user/api/user/queryUserBaseInfoByCondition")
    Observable<BaseResult<UserBaseInfo>> queryUserBaseInfoByCondition(@QueryMap Map<String ,String> params);

    /**
     * This path has no leading slash, so Retrofit resolves it relative to the base URL's path
     * rather than the host root, unlike the neighbouring methods.
     */
    @GET("user/organization/getOrganizationTree")
    Observable<BaseResult<List<DepartMent>>> getOrganizationTree(@QueryMap Map<String, String> params);

    @GET("/user/api/user/queryTeachersByOrganId")
    Observable<BaseResult<List<Contacts.UserInfoBean>>> queryTeachersByOrganId(@QueryMap Map<String ,String> params);

    /**
     * Shares its endpoint with queryTeachersByPhoneOrName below. The two differ only in whether
     * list items are parsed as SchoolMember or as Contacts.UserInfoBean.
     */
    @GET("/user/api/user/queryTeachersByPhoneOrName")
    Observable<BaseResult<List<SchoolMember>>> queryTeacherByKeyWord(@QueryMap Map<String ,String> params);

    @GET("/user/api/user/queryTeachersByPhoneOrName")
    Observable<BaseResult<List<Contacts.UserInfoBean>>> queryTeachersByPhoneOrName(@QueryMap Map<String ,String> params);


    @GET("/im/api/rong/getPhoneBook")
    Observable<BaseResult<List<Contacts>>> getPhoneBook(@QueryMap Map<String ,String> params);

    @GET("/user/api/user/querySchoolAndClassList")
    Observable<BaseResult<ContactsGroupBean>> querySchoolAndClassList(@QueryMap Map<String ,String> params);

    @GET("/user/api/user/queryTeachersAndParentsByClassId")
    Observable<BaseResult<MembersList>> queryTeachersAndParentsByClassId(@QueryMap Map<String ,String> params);

    @GET("/user/system/queryNoticePage")
    Observable<BaseResult<NotificationTypeEntity>> getNificationList(@QueryMap Map<String ,String> params);

    /**
     * Here data is a ListData page whose list field holds the notices, which is the shape
     * ListAPIObserver unwraps before calling its onSuccess.
     */
    @GET("/user/system/queryMyAllNotice")
    Observable<BaseResult<ListData<List<NotificationBean>>>> showAllInforms(@QueryMap Map<String,String> param);

    @GET("/user/system/queryNoticeDetail")
    Observable<BaseResult<NotificationDetailEntity>> getNificationDetail(@QueryMap Map<String ,String> params);

    /**
     * Same endpoint as queryUserBaseInfoByUUID below, parsed into InfoEntity instead of
     * UserBaseInfo.
     */
    @GET("/user/api/user/queryUserInfoByUuidAndType")
    Observable<BaseResult<InfoEntity>> getUserBaseInfoByUUID(@QueryMap Map<String, String> params);

    @GET("/user/system/queryIndexNotice")
    Observable<BaseResult<MessageListIndexNotificationEntity>> queryIndexAdminNotice(@QueryMap Map<String, String> params);

    @GET("/user/api/user/queryUserInfoByUuidAndType")
    Observable<BaseResult<UserBaseInfo>> queryUserBaseInfoByUUID(@QueryMap Map<String ,String> param);

    /**
     * This POST carries its parameters in the URL query string rather than in a body, and so do
     * the three POST methods that follow.
     */
    @POST("/user/api/user/inviteToClassBook")
    Observable<BaseResult> inviteToClassBook(@QueryMap Map<String ,String> params);


    @POST("/user/api/user/inviteToSchoolBook")
    Observable<BaseResult> inviteToSchoolBook(@QueryMap Map<String ,String> params);

    @POST("/user/api/user/replyInvitingInform")
    Observable<BaseResult> replyInvitingInform(@QueryMap Map<String ,String> params);


    //阅读通知时请求
    @POST("/user/system/updateInform")
    Observable<BaseResult> postInformRead(@QueryMap Map<String ,String> params);

}
