/*
 * Wraps the backend's instant-messaging, contact-book, group-chat and notification endpoints as
 * static calls. Each call builds a request, runs it as an RxJava Observable and passes results to
 * an observer the caller supplies. Each method gets a service interface from APIManager.getApi:
 * IMApis for most, Apis for the learning-comment calls, and the default API for the Ali token. It
 * fills parameters from its arguments plus session values held by APIManager and IdentityManager,
 * then applies APIManager's io_main transformer and usually a lifecycle transformer before
 * subscribing. Nothing is returned, so results and errors arrive only through the observer.
 * Methods that take a Map write session keys into it, so the caller's map changes and same-named
 * keys it held are replaced.
 */
package com.telnevan.qrim.present;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telnevan.identity.base.IdentityType;
import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.base.ListData;
import com.telnevan.qrapi.been.AliTokenEntity;
import com.telnevan.qrapi.been.Child;
import com.telnevan.qrapi.been.Contacts;
import com.telnevan.qrapi.been.ContactsGroupBean;
import com.telnevan.qrapi.been.CreateGroupEntity;
import com.telnevan.qrapi.been.GroupAlbum;
import com.telnevan.qrapi.been.GroupDetail;
import com.telnevan.qrapi.been.InfoEntity;
import com.telnevan.qrapi.been.LearnEntity;
import com.telnevan.qrapi.been.MembersList;
import com.telnevan.qrapi.been.MessageListIndexNotificationEntity;
import com.telnevan.qrapi.been.NewGroupDetail;
import com.telnevan.qrapi.been.NotificationBean;
import com.telnevan.qrapi.been.NotificationDetailEntity;
import com.telnevan.qrapi.been.NotificationTypeEntity;
import com.telnevan.qrapi.been.SchoolMember;
import com.telnevan.qrapi.been.Teacher;
import com.telnevan.qrapi.been.TeacherClass;
import com.telnevan.qrapi.been.TokenResponse;
import com.telnevan.qrapi.been.UserBaseInfo;
import com.telnevan.qrapi.db.Group;
import com.telnevan.qrapi.db.UserProfile;
import com.telnevan.qrapi.services.Apis;
import com.telnevan.qrapi.services.IMApis;
import com.telnevan.qrapi.subscribe.APIObserver;
import com.telnevan.qrapi.subscribe.ListAPIObserver;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.ParameterMap;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.QueryMap;

/**
 * IM模块网络请求
 */
public class IMPresent {
    /**
     * Log tag used only by getIMToken, to print the uuid it resolved.
     */
    private static final String TAG = "IMManager";

    /**
     * Requests the IM token for the current identity. A parent client sends the selected child's
     * uuid, a teacher client sends the teacher's uuid, and a guest sends the profile's own uuid,
     * which wins over both. Example: a guest whose client type is PARENT still sends
     * profile.getUuid(), because the guest check runs after the client-type branch.
     */
    public static void getIMToken(APIObserver<TokenResponse> subscriber) {
        UserProfile profile = IdentityManager.getNowUserProfile();
        ParameterMap params = ParameterMap.get();
        // The uuid stays empty when the selected child or teacher is null or the client type is
        // neither, and the empty value is still put under uuid.
        String uuid = "";
        // 2: 家长端, 3: 老师端
        if (profile.getSelectClientType() == IdentityType.PARENT) {
            Child child = IdentityManager.getNowSelectedChildInfo();
            if (child != null) uuid = child.getUuid();
        } else if (profile.getSelectClientType() == IdentityType.TEACHER) {
            Teacher teacher = IdentityManager.getTeacherInfo();
            if (teacher != null) uuid = teacher.getUuid();
        }
        //兼容访客模式
        if (IdentityManager.isCurrentIdentityGuster()) {
            uuid = profile.getUuid();
        }
        params.put("uuid", uuid);
        Log.d(TAG, "Current UUID is:" + uuid);
        String token = APIManager.getToken();
        String UserId = APIManager.getAccount();
        // With no token or no account the method returns before any request is made, so the
        // subscriber gets no callback at all.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(UserId)) {
            return;
        }
        // No lifecycle transformer is applied here, so this request is not bound to a screen's
        // lifecycle.
        APIManager.getApi(IMApis.class)
                .getIMToken(params
                        .put("account", UserId)
                        .build())
                .compose(APIManager.<TokenResponse>io_main())
                .subscribe(subscriber);
    }


    /**
     * 获取某个身份对应的通讯录（IM）
     *
     * @param transformer
     * @param classId     班级id
     * @param identify
     * @param subscriber
     */
    public static void getPhoneBook(LifecycleTransformer<BaseResult<List<Contacts>>> transformer, String classId, String identify, NewAPIObserver<List<Contacts>> subscriber) {
        // Sends the session token with the class id and identify value. io_main is composed before
        // the lifecycle transformer, so the lifecycle binding wraps the already scheduled stream;
        // most methods below keep this order.
        APIManager.getApi(IMApis.class)
                .getPhoneBook(ParameterMap.get()
                        .put("token", APIManager.getToken())
                        .put("classId", classId)
                        .put("identify", identify)
                        .build())
                .compose(APIManager.<BaseResult<List<Contacts>>>io_main())
                .compose(transformer)
                .subscribe(subscriber);
    }

    /**
     * 获取群聊列表
     * @param uuid
     * @param transformer
     * @param subscriber
     */
    public static void getGroupList(LifecycleTransformer<BaseResult<List<Group>>> transformer, String uuid, final NewAPIObserver<List<Group>> subscriber) {
        // Only the uuid argument is sent, with no token, unlike the neighbouring group calls.
        APIManager.getApi(IMApis.class)
                .getGroupList(
                        ParameterMap.get()
                                .put("uuid",uuid)
                                .build()
                )
                .compose(APIManager.<BaseResult<List<Group>>>io_main())
                .compose(transformer)
                .subscribe(subscriber);
    }

    /**
     * 获取群详情信息
     * @param transformer
     * @param groupId
     * @param subscriber
     */
    public static void getGroupDetail(LifecycleTransformer<BaseResult<NewGroupDetail>> transformer, String groupId,final NewAPIObserver<NewGroupDetail> subscriber) {
        // Same request as the two-argument overload below, but this one is bound to a lifecycle
        // through the transformer.
        APIManager.getApi(IMApis.class)
                .getGroupDetail(
                        ParameterMap.get()
                                .put("token", APIManager.getToken())
                                .put("groupId",groupId)
                                .build()
                )
                .compose(APIManager.<BaseResult<NewGroupDetail>>io_main())
                .compose(transformer)
                .subscribe(subscriber);
    }

    /**
     * Overload with no lifecycle transformer, so no lifecycle event cuts this request short.
     */
    public static void getGroupDetail(String groupId,final NewAPIObserver<GroupDetail> subscriber) {
        APIManager.getApi(IMApis.class)
                .getGroupDetail(
                        ParameterMap.get()
                                .put("token", APIManager.getToken())
                                .put("groupId",groupId)
                                .build()
                )
                .compose(APIManager.<BaseResult<NewGroupDetail>>io_main())
                .subscribe(subscriber);
    }

    /**
     * 修改群名称
     * @param transformer
     * @param groupId
     * @param groupName
     * @param subscriber
     */
    public static void modifyGroupName(LifecycleTransformer<BaseResult> transformer, String groupId,String groupName,final NewAPIObserver<BaseResult> subscriber) {
        // Token, group id and new name go out together in one parameter map.
        APIManager.getApi(IMApis.class)
                .modifyGroupName(
                        ParameterMap.get()
                                .put("token", APIManager.getToken())
                                .put("groupId",groupId)
                                .put("groupName",groupName)
                                .build()
                )
                .compose(APIManager.<BaseResult>io_main())
                .compose(transformer)
                .subscribe(subscriber);
    }

    /**
     * 退出群聊
     * @param transformer
     * @param map
     * @param subscriber
     */
    public static void quitGroup(LifecycleTransformer<BaseResult> transformer, @QueryMap Map<String, String> map,final NewAPIObserver<BaseResult> subscriber) {
        // Writes the token into the caller's map, replacing any token key already there. The map
        // must accept put, since an unmodifiable map throws on it.
        map.put("token", APIManager.getToken());
        APIManager.getApi(IMApis.class)
                .quitGroup(map)
                .compose(APIManager.<BaseResult>io_main())
                .compose(transformer)
                .subscribe(subscriber);
    }



    /**
     * 条件查询用户基本信息
     *
     * @param transformer
     * @param map
     * @param subscriber
     */
    public static void queryUserBaseInfoByCondition(LifecycleTransformer<BaseResult<UserBaseInfo>> transformer, @QueryMap Map<String, String> map, final NewAPIObserver<UserBaseInfo> subscriber) {
        // loginId and token both come from APIManager and overwrite same-named keys in the
        // caller's map.
        map.put("loginId", APIManager.getUserId());
        map.put("token", APIManager.getToken());
        APIManager.getApi(IMApis.class)
                .queryUserBaseInfoByCondition(map)
                .compose(APIManager.<BaseResult<UserBaseInfo>>io_main())
                .compose(transformer)
                .subscribe(subscriber);
    }

    /**
     * 通过用户uuid查询用户基本信息
     *
     * @param transformer
     * @param map
     * @param subscriber
     */
    public static void queryUserBaseInfoByUUID(LifecycleTransformer<BaseResult<UserBaseInfo>> transformer, @QueryMap Map<String, String> map, final NewAPIObserver<UserBaseInfo> subscriber) {
        // Only loginId is added here, not the token. The lifecycle transformer is composed before
        // io_main, the reverse of most methods in this class.
        map.put("loginId", APIManager.getUserId());
        APIManager.getApi(IMApis.class)
                .queryUserBaseInfoByUUID(map)
                .compose(transformer)
                .compose(APIManager.<BaseResult<UserBaseInfo>>io_main())
                .subscribe(subscriber);
    }

    /**
     * 通过用户uuid查询用户基本信息
     *
     * @param transformer
     * @param map
     * @param subscriber
     */
    public static void getUserBaseInfoByUUID(LifecycleTransformer<BaseResult<InfoEntity>> transformer, @QueryMap Map<String, String> map, final NewAPIObserver<InfoEntity> subscriber) {
        // Adds the same loginId as queryUserBaseInfoByUUID with a transformer, but decodes the
        // response as InfoEntity.
        map.put("loginId", APIManager.getUserId());
        APIManager.getApi(IMApis.class)
                .getUserBaseInfoByUUID(map)
                .compose(transformer)
                .compose(APIManager.<BaseResult<InfoEntity>>io_main())
                .subscribe(subscriber);
    }

    /**
     * 通过用户uuid查询用户基本信息
     *
     * @param map
     * @param subscriber
     */
    public static void queryUserBaseInfoByUUID(@QueryMap Map<String, String> map, final NewAPIObserver<UserBaseInfo> subscriber) {
        // Overload with no transformer. Unlike the transformer version of this query, it also adds
        // the token.
        map.put("loginId", APIManager.getUserId());
        map.put("token", APIManager.getToken());
        APIManager.getApi(IMApis.class)
                .queryUserBaseInfoByUUID(map)
                .compose(APIManager.<BaseResult<UserBaseInfo>>io_main())
                .subscribe(subscriber);
    }

    /**
     * 条件查询用户基本信息
     *
     * @param map
     * @param subscriber
     */
    public static void queryUserBaseInfoByCondition(@QueryMap Map<String, String> map, final NewAPIObserver<UserBaseInfo> subscriber) {
        // Adds only the token, not loginId, unlike the transformer overload of the same query.
        map.put("token", APIManager.getToken());
        APIManager.getApi(IMApis.class)
                .queryUserBaseInfoByCondition(map)
                .compose(APIManager.<BaseResult<UserBaseInfo>>io_main())
                .subscribe(subscriber);
    }


    /**
     * 根据电话号码或者老师名称查询老师
     *
     * @param transformer
     * @param keyWord
     * @param schoolId
     * @param subscriber
     */
    public static void queryTeachersByPhoneOrName(LifecycleTransformer<BaseResult<List<Contacts.UserInfoBean>>> transformer, String keyWord, String schoolId, final NewAPIObserver<List<Contacts.UserInfoBean>> subscriber) {
        // keyWord and schoolId are sent unchanged alongside the session token.
        APIManager.getApi(IMApis.class)
                .queryTeachersByPhoneOrName(
                        ParameterMap.get()
                                .put("token", APIManager.getToken())
                                .put("keyWord", keyWord)
                                .put("schoolId", schoolId)
                                .build()
                )
                .compose(APIManager.<BaseResult<List<Contacts.UserInfoBean>>>io_main())
                .compose(transformer)
                .subscribe(subscriber);
    }

    /**
     * 获取群相册
     *
     * @param transformer
     * @param groupId
     * @param subscriber
     */
    public static void getGroupImg(LifecycleTransformer<BaseResult<List<GroupAlbum>>> transformer, String groupId, final NewAPIObserver<List<GroupAlbum>> subscriber) {
        // The group id goes out under the key id, not groupId as in the other group calls.
        APIManager.getApi(IMApis.class)
                .getGroupImg(
                        ParameterMap.get()
                                .put("token", APIManager.getToken())
                                .put("id", groupId)
                                .build()
                )
                .compose(APIManager.<BaseResult<List<GroupAlbum>>>io_main())
                .compose(transformer)
                .subscribe(subscriber);
    }


    /**
     * 基于用户身份加密用于安全认证并基于阿里OSS直接上传文件的密钥信息
     *
     * @param transformer
     * @param subscriber
     */
    public static void getAliToken(LifecycleTransformer<BaseResult<AliTokenEntity>> transformer, APIObserver<BaseResult<AliTokenEntity>> subscriber) {
        // A plain HashMap carries only the token, and the request uses the default API from
        // getApi() rather than IMApis.
        HashMap<String, String> ps = new HashMap<>();
        ps.put("token", APIManager.getToken());
        // Both subscribeOn and observeOn use Schedulers.io() instead of io_main, so the
        // subscriber's callbacks run on an RxJava IO thread. Any view work there needs a switch to
        // the Android main thread.
        APIManager.getApi().getAliToken(ps)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .compose(transformer)
                .subscribe(subscriber);
    }


    /**
     * 上传图片的OSS地址和融云id
     *
     * @param transformer
     * @param resourceId
     * @param url
     * @param subscriber
     */
    public static void insertRongImg(LifecycleTransformer<BaseResult> transformer, String resourceId, String url, int sourceType, APIObserver<BaseResult> subscriber) {
        // Builds a JSON body shaped like {resourceId: r, sourceFrom: 2, sourceType: t, urlList:
        // [url]}. urlList always holds exactly the one url passed in, and sourceFrom is fixed
        // whatever the caller passes.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("resourceId", resourceId);
        JsonArray jsonArray = new JsonArray();
        jsonArray.add(url);
        jsonObject.addProperty("sourceFrom", 2);
        jsonObject.addProperty("sourceType", sourceType);
        jsonObject.add("urlList", jsonArray);
        APIManager.getApi(IMApis.class).insertRongImg(jsonObject)
                .compose(APIManager.<BaseResult>io_main())
                .compose(transformer)
                .subscribe(subscriber);

    }


    /**
     * 查询全部学校名称和其相关联班级下全部家长学生信息
     *
     * @param transformer
     * @param subscriber
     */
    public static void querySchoolAndClassList(LifecycleTransformer<BaseResult<ContactsGroupBean>> transformer, final NewAPIObserver<ContactsGroupBean> subscriber) {
        // The caller is identified only by the session token and account; the method takes no
        // filter arguments.
        APIManager.getApi(IMApis.class)
                .querySchoolAndClassList(ParameterMap.get()
                        .put("token", APIManager.getToken())
                        .put("account", APIManager.getAccount())
                        .build()
                )
                .compose(APIManager.<BaseResult<ContactsGroupBean>>io_main())
                .compose(transformer)
                .subscribe(subscriber);
    }


    /**
     * 邀新班级家长加入通讯录
     *
     * @param transformer
     * @param map
     * @param subscriber
     */
    public static void inviteToClassBook(LifecycleTransformer<BaseResult> transformer, @QueryMap Map<String, String> map, final NewAPIObserver<BaseResult> subscriber) {
        // The current user id is written as inviteUserId, so the inviter is always the logged-in
        // user, whatever the caller put under that key.
        map.put("inviteUserId", APIManager.getUserId());
        map.put("token", APIManager.getToken());
        APIManager.getApi(IMApis.class)
                .inviteToClassBook(map)
                .compose(APIManager.<BaseResult>io_main())
                .compose(transformer)
                .subscribe(subscriber);
    }

    /**
     * 邀新学校老师加入通讯录
     *
     * @param transformer
     * @param map
     * @param subscriber
     */
    public static void inviteToSchoolBook(LifecycleTransformer<BaseResult> transformer, @QueryMap Map<String, String> map, final NewAPIObserver<BaseResult> subscriber) {
        // Same parameter handling as inviteToClassBook, sent to the school contact-book endpoint
        // instead.
        map.put("inviteUserId", APIManager.getUserId());
        map.put("token", APIManager.getToken());
        APIManager.getApi(IMApis.class)
                .inviteToSchoolBook(map)
                .compose(APIManager.<BaseResult>io_main())
                .compose(transformer)
                .subscribe(subscriber);
    }


    /**
     * 根据条件查询老师
     *
     * @param transformer
     * @param map
     * @param subscriber
     */
    public static void queryTeachersByKeyWord(LifecycleTransformer<BaseResult<List<SchoolMember>>> transformer, @QueryMap Map<String, String> map, final NewAPIObserver<List<SchoolMember>> subscriber) {
        // Passes the caller's map through untouched, with no token or user id added, so only keys
        // the caller put in are sent.
        APIManager.getApi(IMApis.class)
                .queryTeacherByKeyWord(map)
                .compose(APIManager.<BaseResult<List<SchoolMember>>>io_main())
                .compose(transformer)
                .subscribe(subscriber);
    }

    /**
     * 同意或拒绝加入通讯录
     *
     * @param transformer
     * @param map
     * @param subscriber
     */
    public static void replyInvitingInform(LifecycleTransformer<BaseResult> transformer, @QueryMap Map<String, String> map, final NewAPIObserver<BaseResult> subscriber) {
        // Token and the current userId overwrite any same-named keys the caller supplied.
        map.put("token", APIManager.getToken());
        map.put("userId", APIManager.getUserId());
        APIManager.getApi(IMApis.class)
                .replyInvitingInform(map)
                .compose(APIManager.<BaseResult>io_main())
                .compose(transformer)
                .subscribe(subscriber);
    }

    /**
     * Marks a notice as read. It is the only method here that accepts a null transformer: it skips
     * the lifecycle step and runs the request unbound.
     */
    public static void postInformRead(LifecycleTransformer<BaseResult> transformer, HashMap<String, String> map, final NewAPIObserver<BaseResult> subscriber) {
        // The map is sent as given, without adding the token.
        Observable<BaseResult> observable = APIManager.getApi(IMApis.class)
                .postInformRead(map)
                .compose(APIManager.<BaseResult>io_main());
        if (transformer != null) {
            observable = observable.compose(transformer);
        }
        observable.subscribe(subscriber);
    }

    /**
     * Fetches the admin notice summary for the message list, identifying the caller by a role type
     * and role id chosen from the current identity.
     */
    public static void queryIndexAdminNotice(LifecycleTransformer<BaseResult> transformer, final NewAPIObserver<MessageListIndexNotificationEntity> subscriber) {
        UserProfile profile = IdentityManager.getNowUserProfile();
        ParameterMap params = ParameterMap.get();
        //兼容访客模式
        if (IdentityManager.isCurrentIdentityGuster()) {
            // Guest defaults are role type 5 with the account's user id. The client-type branch
            // below overwrites both when it finds a child or teacher. Example: a guest on a parent
            // client with a selected child ends up sending role type 4 and that child's relation
            // id.
            params.put("userRoleType", "5");
            params.put("userRoleId", APIManager.getUserId());
        }

        // 2: 家长端, 3: 老师端
        if (profile.getSelectClientType() == IdentityType.PARENT) {
            Child child = IdentityManager.getNowSelectedChildInfo();
            if (child != null) {
                // A parent is identified by the selected child's parent-student relation id, and
                // the child's uuid is sent as well.
                params.put("userRoleType", "4");//4对应的是家长
                params.put("userRoleId", child.getParentStudentRelationId());
                params.put("uuid", child.getUuid());
            }
        } else if (profile.getSelectClientType() == IdentityType.TEACHER) {
            Teacher teacher = IdentityManager.getTeacherInfo();
            if (teacher != null) {
                // A teacher sends the teacher record's id as userRoleId and no uuid.
                params.put("userRoleType", "3");//3对应的是老师
                params.put("userRoleId", teacher.getId());
            }
        }


        // If no branch set a role, for example a non-guest whose selected child or teacher is
        // null, the request goes out without role parameters.
        APIManager.getApi(IMApis.class)
                .queryIndexAdminNotice(params.build())
                .compose(APIManager.<BaseResult<MessageListIndexNotificationEntity>>io_main())
                .compose(transformer)
                .subscribe(subscriber);
    }

    /**
     * 消息列表
     *
     * @param transformer
     * @param subscriber
     */
    public static void getNificationList(LifecycleTransformer<BaseResult<NotificationTypeEntity>> transformer, int pageNum, String userRoleId, String userRoleType, String sendObject, final NewAPIObserver<NotificationTypeEntity> subscriber) {
        // pageNum becomes a string, so 3 is sent as "3", and pageSize is fixed at "20". Role id,
        // role type and sendObject are sent as given, with no token added.
        APIManager.getApi(IMApis.class)
                .getNificationList(ParameterMap.get()
                        .put("pageNum", "" + pageNum)
                        .put("pageSize", "20")
                        .put("userRoleId", userRoleId)
                        .put("userRoleType", userRoleType)
                        .put("sendObject", sendObject)
                        .build()
                )
                .compose(APIManager.<BaseResult<NotificationTypeEntity>>io_main())
                .compose(transformer)
                .subscribe(subscriber);
    }

    /**
     * 消息详情
     */
    public static void getNificationDetail(LifecycleTransformer<BaseResult<NotificationDetailEntity>> transformer,
                                           String userRoleId, String userRoleType, String noticeType, String id, final NewAPIObserver<NotificationDetailEntity> subscriber) {
        // All four identifiers are sent exactly as given; no session value is added.
        APIManager.getApi(IMApis.class)
                .getNificationDetail(ParameterMap.get()
                        .put("id", id)
                        .put("userRoleId", userRoleId)
                        .put("userRoleType", userRoleType)
                        .put("noticeType", noticeType)
                        .build()
                )
                .compose(APIManager.<BaseResult<NotificationDetailEntity>>io_main())
                .compose(transformer)
                .subscribe(subscriber);
    }

    /**
     * 根据老师uuid获取联系人列表（展示用）
     *
     * @param transformer
     * @param map
     * @param subscriber
     */
    public static void getClassMemberByTeacherID(LifecycleTransformer<BaseResult<MembersList>> transformer, @QueryMap Map<String, String> map, NewAPIObserver<MembersList> subscriber) {
        // getTeacherInfo is called twice. When it returns null, the uuid key stays as the caller
        // set it, or stays absent.
        if (IdentityManager.getTeacherInfo() != null) {
            map.put("uuid", IdentityManager.getTeacherInfo().getUuid());
        }
        APIManager.getApi(IMApis.class)
                .getClassMemberByTeacherID(map)
                .compose(APIManager.<BaseResult<MembersList>>io_main())
                .compose(transformer)
                .subscribe(subscriber);
    }


    /**
     * 获取老师的班级列表
     */
    public static void getTeacherClass(LifecycleTransformer<BaseResult<List<TeacherClass>>> transformer, NewAPIObserver<List<TeacherClass>> subscriber) {
        // The uuid comes from APIManager.getUUID(), not from IdentityManager's teacher info as in
        // getClassMemberByTeacherID.
        APIManager.getApi(IMApis.class)
                .getTeacherClass(ParameterMap.get()
                        .put("uuid", APIManager.getUUID())
                        .build())
                .compose(APIManager.<BaseResult<List<TeacherClass>>>io_main())
                .compose(transformer)
                .subscribe(subscriber);
    }

    /**
     * 查询班级下全部老师和其关联学生家长
     *
     * @param subscriber
     */
    public static void queryTeachersAndParentsByClassId(LifecycleTransformer<BaseResult<MembersList>> transformer, long classId, NewAPIObserver<MembersList> subscriber) {
        // classId is put into the ParameterMap as a long; no token is added.
        APIManager.getApi(IMApis.class)
                .queryTeachersAndParentsByClassId(ParameterMap.get()
                        .put("classId", classId)
                        .build())
                .compose(APIManager.<BaseResult<MembersList>>io_main())
                .compose(transformer)
                .subscribe(subscriber);
    }

    /**
     * Adds the current teacher's uuid when teacher info exists, then forces whetLord and groupType
     * to fixed values, replacing anything the caller put under those keys.
     */
    public static void createGroup(LifecycleTransformer<BaseResult<CreateGroupEntity>> transformer, @QueryMap Map<String, String> map, NewAPIObserver<CreateGroupEntity> subscriber) {
        if (IdentityManager.getTeacherInfo() != null) {
            map.put("uuid", IdentityManager.getTeacherInfo().getUuid());
        }
        map.put("whetLord", "1");
        map.put("groupType", "3");
        APIManager.getApi(IMApis.class)
                .createGroup(map)
                .compose(APIManager.<BaseResult<CreateGroupEntity>>io_main())
                .compose(transformer)
                .subscribe(subscriber);
    }

    /**
     * 解散群
     */
    public static void dismissGroup(LifecycleTransformer<BaseResult<MembersList>> transformer, @QueryMap Map<String, String> map, NewAPIObserver<MembersList> subscriber) {
        // Follows the same teacher-uuid rule as createGroup, and the response is decoded as
        // MembersList.
        if (IdentityManager.getTeacherInfo() != null) {
            map.put("uuid", IdentityManager.getTeacherInfo().getUuid());
        }
        APIManager.getApi(IMApis.class)
                .dismissGroup(map)
                .compose(APIManager.<BaseResult<MembersList>>io_main())
                .compose(transformer)
                .subscribe(subscriber);
    }

    /**
     * 加入群聊
     */
    public static void joinGroup(LifecycleTransformer<BaseResult<Object>> transformer, @QueryMap Map<String, String> map, NewAPIObserver<Object> subscriber) {
        // Only the token is added; every other key comes from the caller's map.
        map.put("token", APIManager.getToken());
        APIManager.getApi(IMApis.class)
                .joinGroup(map)
                .compose(APIManager.<BaseResult<Object>>io_main())
                .compose(transformer)
                .subscribe(subscriber);
    }


    /**
     * 学习被评消息列表
     */
    public static void getLearnNoti(LifecycleTransformer<BaseResult> transformer, int pageNum, NewAPIObserver<LearnEntity> subscriber) {
        // Uses the Apis interface rather than IMApis. The uuid is the current identity's, pageSize
        // is fixed at "20", and pageNum is put as an int.
        APIManager.getApi(Apis.class)
                .getLearnNoti(ParameterMap.get()
                        .put("uuid", IdentityManager.getNowIdentityUUID())
                        .put("pageSize", "20")
                        .put("pageNum", pageNum)
                        .build())
                .compose(APIManager.<BaseResult>io_main())
                .compose(transformer)
                .subscribe(subscriber);
    }

    /**
     * 学习被评消息删除
     *
     * @param ids ID
     */
    public static void postLearnNotiDelete(LifecycleTransformer<BaseResult> transformer, String ids, NewAPIObserver<BaseResult> subscriber) {
        // ids is sent as a single string under one key, with no token added.
        APIManager.getApi(Apis.class)
                .postLearnNotiDelete(ParameterMap.get().put("ids", ids).build())
                .compose(APIManager.<BaseResult>io_main())
                .compose(transformer)
                .subscribe(subscriber);
    }

    /**
     * 学习被评消息设置已读（单个）
     */
    public static void postLearnNotiRead(LifecycleTransformer<BaseResult> transformer, String id, NewAPIObserver<BaseResult> subscriber) {
        // Sends a single id to mark one learning-comment entry read.
        APIManager.getApi(Apis.class)
                .postLearnNotiRead(ParameterMap.get().put("id", id).build())
                .compose(APIManager.<BaseResult>io_main())
                .compose(transformer)
                .subscribe(subscriber);
    }

    /**
     * 显示通知
     *
     * @param transformer
     * @param map
     * @param subscriber
     */
    public static void showAllInforms(LifecycleTransformer<BaseResult<ListData<List<NotificationBean>>>> transformer, ParameterMap map, ListAPIObserver<List<NotificationBean>> subscriber) {
        // Takes a ParameterMap instead of a Map and adds token and userId before building it, so
        // keys the caller added beforehand are kept unless they share those names. Results go to a
        // ListAPIObserver for the list payload.
        map.put("token", APIManager.getToken());
        map.put("userId", APIManager.getUserId());
        APIManager.getApi(IMApis.class)
                .showAllInforms(map.build())
                .compose(APIManager.<BaseResult<ListData<List<NotificationBean>>>>io_main())
                .compose(transformer)
                .subscribe(subscriber);
    }

}
