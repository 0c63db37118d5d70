/*
 * Keeps the signed-in user's identity state in a local database: one UserProfile row per uuid
 * records the selected client type, the parent, teacher and selected child ids, and a guest flag
 * for each role. Read methods start from the profile found by APIManager.getUUID() and follow
 * those ids into the parent, teacher, child, class and relation tables, returning null or an empty
 * list when a link is missing. Sync methods take server replies, post EventBus events describing
 * what changed, then rewrite the tables and the profile. Static listener lists, shared by every
 * caller, are told of client switches, child selection, teacher updates and name refreshes.
 */
package com.telnevan.identity;

import android.annotation.SuppressLint;
import android.content.Context;

import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.telnevan.identity.base.IdentityType;
import com.telnevan.identity.listeners.UserInfoRefershListener;
import com.telnevan.identity.present.IdentityPresent;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.Child;
import com.telnevan.qrapi.been.ChildDao;
import com.telnevan.qrapi.been.LoginResult;
import com.telnevan.qrapi.been.Parent;
import com.telnevan.qrapi.been.ParentDao;
import com.telnevan.qrapi.been.School;
import com.telnevan.qrapi.been.SyncChildEntity;
import com.telnevan.qrapi.been.SyncTeacherEntity;
import com.telnevan.qrapi.been.Teacher;
import com.telnevan.qrapi.been.TeacherClass;
import com.telnevan.qrapi.been.TeacherClassDao;
import com.telnevan.qrapi.been.TeacherDao;
import com.telnevan.qrapi.db.DBManager;
import com.telnevan.qrapi.db.ParentChildReleation;
import com.telnevan.qrapi.db.ParentChildReleationDao;
import com.telnevan.qrapi.db.TeacherClassReleation;
import com.telnevan.qrapi.db.TeacherClassReleationDao;
import com.telnevan.qrapi.db.UserProfile;
import com.telnevan.qrapi.db.UserProfileDao;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * 唯一身份管理器
 */
public class IdentityManager {
    /**
     * These static lists are shared by every caller of the class. Registering the same listener
     * twice makes it receive each event twice, and unregistering removes one occurrence, found by
     * equals.
     */
    private static List<OnClientChangedListener> onClientChangedListenerList = new ArrayList<>();
    private static List<OnChildSelectedChangedListener> onChildSelectedChangedListeners = new ArrayList<>();
    private static List<OnTeacherInfoChangedListener> onTeacherInfoChangedListeners = new ArrayList<>();
    private static List<UserInfoRefershListener> userInfoRefershListeners = new ArrayList<>();
    private List<IdentityStatusListener> identityStatusListeners = new ArrayList<>();

    public static void registerOnClientChangedListener(OnClientChangedListener onClientChangedListener) {
        onClientChangedListenerList.add(onClientChangedListener);
    }

    public static void unRegisterOnClientChangedListener(OnClientChangedListener onClientChangedListener) {
        onClientChangedListenerList.remove(onClientChangedListener);
    }

    public static void registerOnChildSelectedChangedListener(OnChildSelectedChangedListener onClientChangedListener) {
        onChildSelectedChangedListeners.add(onClientChangedListener);
    }

    public static void unRegisterOnChildSelectedChangedListener(OnChildSelectedChangedListener onClientChangedListener) {
        onChildSelectedChangedListeners.remove(onClientChangedListener);
    }

    public static void registerOnTeacherInfoChangedListener(OnTeacherInfoChangedListener onClientChangedListener) {
        onTeacherInfoChangedListeners.add(onClientChangedListener);
    }

    public static void unRegisterOnTeacherInfoChangedListener(OnTeacherInfoChangedListener onClientChangedListener) {
        onTeacherInfoChangedListeners.remove(onClientChangedListener);
    }

    /**
     * Builds the database file name from the uuid, so "abc" gives "Identity_abc.db" and different
     * uuids get different file names; the profile lookups below search by APIManager.getUUID().
     */
    public static void init(Context context, String uuid) {
        DBManager.init(context, "Identity_" + uuid + ".db");
    }

    /**
     * 获取当前指定用户的身份数据
     *
     * @return
     */
    public static UserProfile getNowUserProfile() {
        UserProfile userProfile = null;
        try {

            // Any exception from the query is printed and swallowed, so callers get null both when
            // no profile row matches the current uuid and when the lookup fails; the getters below
            // treat that null as having no identity.
            userProfile = DBManager.getUserProfileDao().queryBuilder().where(UserProfileDao.Properties.Uuid.eq(APIManager.getUUID())).unique();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return userProfile;
    }

    public static boolean isTeacherClient() {
        if (getNowUserProfile() != null) {
            // With no profile the answer is false.
            return (getNowUserProfile().getSelectClientType() == IdentityType.TEACHER);
        } else {
            return false;
        }
    }

    /**
     * Like isTeacherClient, this runs the profile query twice, once for the null check and once to
     * read the selected type.
     */
    public static boolean isParentClient() {
        if (getNowUserProfile() != null) {
            return (getNowUserProfile().getSelectClientType() == IdentityType.PARENT);
        } else {
            return false;
        }
    }

    /**
     * 获取当前指定用户的父唯一身份数据
     *
     * @return
     */
    public static Parent getParentInfo() {
        UserProfile nowUserProfile = getNowUserProfile();
        if (nowUserProfile != null) {
            // The profile stores only the parent id, so the row is fetched again on each call; an
            // id with no matching row gives null.
            return DBManager.getParentDao().queryBuilder().where(ParentDao.Properties.Id.eq(nowUserProfile.getParentId())).unique();
        } else {
            return null;
        }
    }

    /**
     * 获取当前指定用户的教师唯一身份数据
     *
     * @return
     */
    public static Teacher getTeacherInfo() {
        UserProfile nowUserProfile = getNowUserProfile();
        if (nowUserProfile != null) {
            // Same pattern as getParentInfo, following the profile's teacher id; syncTeacherInfo
            // sets that id to 0 when the server sends no teacher.
            return DBManager.getTeacherDao().queryBuilder().where(TeacherDao.Properties.Id.eq(nowUserProfile.getTeacherId())).unique();
        } else {
            return null;
        }
    }

    /**
     * 获取当前用户选择的孩子信息
     *
     * @return
     */
    public static Child getNowSelectedChildInfo() {
        UserProfile nowUserProfile = getNowUserProfile();
        if (nowUserProfile != null) {
            // Children are read through getStudentDao; the profile's selected child id is set to 0
            // by changeSelectedChild(null) or by a sync with no children.
            return DBManager.getStudentDao().queryBuilder().where(ChildDao.Properties.Id.eq(nowUserProfile.getSelectedChildId())).unique();
        } else {
            return null;
        }
    }

    /**
     * 通过uuid获取指定用户的身份配置
     *
     * @param uuid
     * @return
     */
    public static UserProfile getUserProfileByUUID(String uuid) {
        UserProfile userProfile = null;
        try {
            // Same lookup as getNowUserProfile but for any uuid, with the same
            // print-and-return-null handling of exceptions.
            userProfile = DBManager.getUserProfileDao().queryBuilder().where(UserProfileDao.Properties.Uuid.eq(uuid)).unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userProfile;
    }

    /**
     * 获取当前身份选择的学校
     *
     * @return
     */
    public static School getNowIdentitySchoolInfo() {
        UserProfile userProfile = getNowUserProfile();
        Child student = getNowSelectedChildInfo();
        Teacher teacher = getTeacherInfo();
        if (userProfile != null) {
            // A parent with a selected child row gets that child's school. Every other case,
            // including a parent whose selected child has no row, falls through to the teacher row
            // if one exists. For example a PARENT profile with no matching child but a stored
            // teacher returns the teacher's school; with no teacher either the result is null.
            if (userProfile.getSelectClientType() == IdentityType.PARENT && student != null) {
                School school = new School(student.getSchoolName(), student.getOwnerSchoolId());
                return school;
            }
            if (teacher != null) {
                School school = new School(teacher.getSchoolName(), teacher.getOwnerSchoolId());
                return school;
            }
        }
        return null;
    }

    /**
     * 获取当前教师信息的班级信息
     *
     * @return
     */
    public static List<TeacherClass> getTeacherClass() {
        // Needs a current teacher row, since its id is read without a check. Classes are found in
        // two steps: the relation rows give this teacher's class ids, then the class table is
        // queried with all of those ids at once.
        Teacher teacher = getTeacherInfo();

        List<TeacherClassReleation> trList = DBManager.getTeacherClassReleationDao().queryBuilder().where(TeacherClassReleationDao.Properties.TeacherId.eq(teacher.getId())).list();
        List<Long> teacherIdList = new ArrayList<>();
        for (TeacherClassReleation tr : trList) {
            teacherIdList.add(tr.getClassId());
        }

        List<TeacherClass> teacherClasses = new ArrayList<>();
        List<TeacherClass> classLists = DBManager.getTeacherClassDao().queryBuilder().where(TeacherClassDao.Properties.Id.in(teacherIdList)).list();

        // The result is always a new list, so callers may change it without touching the query
        // result.
        if (classLists != null) {
            teacherClasses.addAll(classLists);
        }

        return teacherClasses;
    }

    /**
     * Reads the guest flag that belongs to the selected type; a profile with any other type, or no
     * profile at all, counts as a guest.
     */
    public static boolean isCurrentIdentityGuster() {
        int selectClientType;
        UserProfile userProfile = getNowUserProfile();
        if (userProfile != null) {
            selectClientType = userProfile.getSelectClientType();
        } else {
            selectClientType = 0;
        }
        if (selectClientType == IdentityType.PARENT) {
            return userProfile.isParentGuster();
        } else if (selectClientType == IdentityType.TEACHER) {
            return userProfile.isTeacherGuster();
        } else {
            return true;
        }
    }

    /**
     * True whenever there is no profile or clientType is neither PARENT nor TEACHER.
     */
    public static boolean checkIdentityIsGuster(int clientType) {


        UserProfile userProfile = getNowUserProfile();
        if (clientType == IdentityType.PARENT) {
            if (userProfile != null) {
                return userProfile.isParentGuster();
            }
        } else if (clientType == IdentityType.TEACHER) {
            if (userProfile != null) {
                return userProfile.isTeacherGuster();
            }
        }

        return true;
    }

    /**
     * 数据表userprofile插入记录
     *
     * @param userProfile
     */
    public static void insertUserProfile(UserProfile userProfile) {
        DBManager.getUserProfileDao().insert(userProfile);
    }

    /**
     * 数据表userprofile更新记录
     *
     * @param userProfile
     */
    public static void updateUserProfile(UserProfile userProfile) {
        // Setters on a UserProfile only change the object in memory; this call is what writes them
        // to the table, so methods here call it after changing a profile.
        DBManager.getUserProfileDao().update(userProfile);
    }

    /**
     * 更新教师数据
     *
     * @param newTeacher
     */
    public static void updateTeacherInfo(Teacher newTeacher) {
        // Replaces the stored row for this teacher by deleting before inserting, then passes the
        // new object to each teacher-info listener in registration order.
        DBManager.getTeacherDao().delete(newTeacher);
        DBManager.getTeacherDao().insert(newTeacher);
        for (OnTeacherInfoChangedListener changedListener : onTeacherInfoChangedListeners) {
            changedListener.onTeacherInfoChanged(newTeacher);
        }
    }

    /**
     * 用户身份选择变化
     *
     * @param newSelectClient 选择的变化的身份标识
     */
    public static void changeClient(int newSelectClient, boolean isGuster) {
        // The type is stored whenever a profile exists; value 2 also sets the parent guest flag
        // and 3 the teacher guest flag, while other values leave both flags as they were.
        // Listeners are told even when no profile exists, with the type and flag exactly as passed
        // in.
        UserProfile userProfile = getNowUserProfile();
        if (userProfile != null) {
            userProfile.setSelectClientType(newSelectClient);
        }
        if (newSelectClient == 2) {
            if (userProfile != null) {
                userProfile.setIsParentGuster(isGuster);
            }
        } else if (newSelectClient == 3) {
            if (userProfile != null) {
                userProfile.setIsTeacherGuster(isGuster);
            }
        }
        if (userProfile != null) {
            updateUserProfile(userProfile);
        }
        if (onClientChangedListenerList.size() > 0) {
            for (OnClientChangedListener onClientChangedListener : onClientChangedListenerList) {
                onClientChangedListener.onClientChanged(newSelectClient, isGuster);
            }
        }
    }

    /**
     * The type is set on the object just loaded, and this method has no update call after it. The
     * flag handed to listeners is the stored parent guest flag for 2, the teacher guest flag for 3
     * and true for any other type. When listeners exist and the type is 2 or 3, a profile is
     * required.
     */
    public static void changeClient(int newSelectClient) {
        UserProfile userProfile = getNowUserProfile();
        if (userProfile != null) {
            userProfile.setSelectClientType(newSelectClient);
        }
        if (onClientChangedListenerList.size() > 0) {
            boolean isGuster = true;
            if (newSelectClient == 2) {
                isGuster = userProfile.getIsParentGuster();
            } else if (newSelectClient == 3) {
                isGuster = userProfile.isTeacherGuster();
            }
            for (OnClientChangedListener onClientChangedListener : onClientChangedListenerList) {
                onClientChangedListener.onClientChanged(newSelectClient, isGuster);
            }
        }
    }

    /**
     * 插入父息信息 会判断是否程序内已经存在,如果存在，则删除然后插入
     *
     * @param parent
     */
    public static void insertParentInfo(Parent parent) {
        // A null parent is ignored; otherwise any stored row for it is deleted first, so the
        // insert acts as a replace.
        if (parent != null) {
            DBManager.getParentDao().delete(parent);
            DBManager.getParentDao().insert(parent);
        }
    }

    /**
     * 插入子信息 会判断是否程序内已经存在,如果存在，则删除然后插入
     *
     * @param childs
     */
    public static void insertChilds(List<Child> childs) {
        if (childs != null) {
            // Deletes and then re-inserts the whole list, each as one batch call, so stored
            // children with these keys are replaced by the given objects; a null list does
            // nothing.
            DBManager.getStudentDao().deleteInTx(childs);
            DBManager.getStudentDao().insertInTx(childs);
        }
    }

    /**
     * With a parent, every relation row for that parent's id is dropped before the new rows go in,
     * so the parent's old links are gone; with a null parent only the insert runs.
     */
    public static void batchInsertParentChildReleation(Parent parent, List<ParentChildReleation> list) {

        /**
         *  删除有关于此父亲的数据
         */
        if (parent != null) {
            List<ParentChildReleation> list1 = DBManager.getParentChildReleationDao().queryBuilder().where(ParentChildReleationDao.Properties.ParentId.eq(parent.getId())).list();
            if (list1 != null && !list1.isEmpty()) {
                DBManager.getParentChildReleationDao().deleteInTx(list1);
            }
        }

        /**
         *  插入新数据
         */
        DBManager.getParentChildReleationDao().insertInTx(list);
    }

    /**
     * 插入父子关系表 如果存在则 会直接替换掉
     *
     * @param parentChildReleation
     */
    public static void insertParentChildReleation(ParentChildReleation parentChildReleation) {
        // Looks up the row for the same parent and child pair and deletes it before inserting, so
        // calling this twice with one pair leaves one row, not two.
        ParentChildReleation old = DBManager.getParentChildReleationDao().queryBuilder().where(ParentChildReleationDao.Properties.ParentId.eq(parentChildReleation.getParentId()), ParentChildReleationDao.Properties.ChildId.eq(parentChildReleation.getChildId())).unique();
        if (old != null) {
            DBManager.getParentChildReleationDao().delete(old);
        }
        DBManager.getParentChildReleationDao().insert(parentChildReleation);


    }

    /**
     * 向相关表里插入老师数据
     *
     * @param teacher
     */
    public static void insertTeacherInfo(Teacher teacher) {
        // Same replace as updateTeacherInfo, but no listener is told; syncTeacherInfo uses this
        // one after posting its own event.
        if (teacher == null) {
            return;
        }
        DBManager.getTeacherDao().delete(teacher);
        DBManager.getTeacherDao().insert(teacher);
    }

    /**
     * 获取当前用户管理的子列表
     */
    public static List<Child> getMyChildList() {
        // Each step depends on the one before: profile, then parent row, then relation rows, then
        // children. A missing link at any step returns the empty list, never null, so callers can
        // iterate the result directly.
        List<Child> mChildList = new ArrayList<>();
        UserProfile nowUserProfile = getNowUserProfile();
        Parent parent = null;
        if (nowUserProfile != null) {
            parent = DBManager.getParentDao().queryBuilder().where(ParentDao.Properties.Id.eq(nowUserProfile.getParentId())).unique();
        }
        if (parent != null) {
            List<ParentChildReleation> parentChildReleationList = DBManager.getParentChildReleationDao().queryBuilder().where(ParentChildReleationDao.Properties.ParentId.eq(parent.getId())).list();
            List<Long> childIds = new ArrayList<>();
            if (parentChildReleationList != null && !parentChildReleationList.isEmpty()) {
                for (ParentChildReleation parentChildReleation : parentChildReleationList) {
                    childIds.add(parentChildReleation.getChildId());
                }
                // All children are loaded in one query using every child id taken from the
                // relation rows.
                List<Child> list = DBManager.getStudentDao().queryBuilder().where(ChildDao.Properties.Id.in(childIds)).list();
                if (list != null && list.size() > 0) {
                    mChildList.addAll(list);
                }
            }
        }
        return mChildList;
    }

    /**
     * Has an effect only when the selected type is parent or there is no profile. A null child
     * turns the profile into a parent guest with id 0 and notifies client listeners through
     * changeClient(IdentityType.PARENT, true) instead of child listeners.
     */
    public static void changeSelectedChild(Child child) {
        UserProfile userProfile = getNowUserProfile();
        if (userProfile != null && userProfile.getSelectClientType() != IdentityType.PARENT) {
            return;
        }
        if (child == null) {
            if (userProfile != null) {
                userProfile.setIsParentGuster(true);
                userProfile.setSelectedChildId(0);
            }
        } else {
            if (userProfile != null) {
                userProfile.setIsParentGuster(false);
                userProfile.setSelectedChildId(child.getId());
            }
        }
        // With no profile nothing is written, but the notifications below still run.
        if (userProfile != null) {
            updateUserProfile(userProfile);
        }
        if (child == null) {
            changeClient(IdentityType.PARENT, true);
        } else {
            for (OnChildSelectedChangedListener onClientChangedListener : onChildSelectedChangedListeners) {
                onClientChangedListener.onChildSelectedChanged(child);
            }
        }
    }

    /**
     * 当前的身份是否是游客身份
     *
     * @return
     */
    public static boolean isNowIdentityGuster() {
        // Returns false only when the selected type is PARENT or TEACHER and that role's guest
        // flag is cleared; no profile or any other type counts as a guest.
        UserProfile userProfile = getNowUserProfile();
        if (userProfile != null) {
            if (userProfile.getSelectClientType() == IdentityType.PARENT && !userProfile.isParentGuster()) {
                return false;
            }
            if (userProfile.getSelectClientType() == IdentityType.TEACHER && !userProfile.isTeacherGuster()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same rules as the no-argument form, applied to a profile the caller already holds, which
     * saves a query.
     */
    public static boolean isNowIdentityGuster(UserProfile userProfile) {
        if (userProfile != null) {
            if (userProfile.getSelectClientType() == IdentityType.PARENT && !userProfile.isParentGuster()) {
                return false;
            }
            if (userProfile.getSelectClientType() == IdentityType.TEACHER && !userProfile.isTeacherGuster()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Brings the local parent, children and relations in line with the server reply. Event
     * EVENT_SYNC_CHILD is posted first with the children found only on the server and those found
     * only locally, and then the tables and the profile are rewritten.
     */
    public static void syncParentAndChildInfo(Parent parent, List<Child> childList) {
        // Collects one relation row per server child in the parent branch; it is written only when
        // the server list is non-empty.
        List<ParentChildReleation> parentChildReleations = new ArrayList<>();
        UserProfile nowUserProfile = getNowUserProfile();
        if (parent != null) {
            if (childList == null) {
                childList = new ArrayList<>();
            }
            // The local list must be read here, before insertChilds and
            // batchInsertParentChildReleation rewrite the tables; read afterwards it would already
            // match the server list and no difference would be found.
            List<Child> myChildList = getMyChildList();
            List<Child> deletedChildList = new ArrayList<>();
            List<Child> newAddChildList = new ArrayList<>();

            // 收集后台返回的、与本地子id不相同的子
            for (int i = 0; i < myChildList.size(); i++) {
                // Each pair of a local and a server child with different ids adds the server
                // child, so one server child can be added several times. Example: local ids {1, 2}
                // and server ids {2, 3} add 2, 3 and 3; listrem then drops 2 because a local child
                // has that id, and removeRepeat leaves only 3, the child found only on the server.
                for (int j = 0; j < childList.size(); j++) {
                    String myChildId = "" + myChildList.get(i).getId();
                    if (!myChildId.equals("" + childList.get(j).getId())) {
                        deletedChildList.add(childList.get(j));
                    }
                }
            }

            // 如果本地不存在孩子，而后台存在，将新增孩子全部添加
            if (myChildList.size() == 0 && childList.size() != 0) {
                // When nothing is stored locally the pair loop does not run, so every server child
                // is taken as new here.
                for (int i = 0; i < childList.size(); i++) {
                    deletedChildList.add(childList.get(i));
                }
            }
            // listrem and removeRepeat both change and return the list they are given, so the
            // names on these two lines refer to one list object.
            List<Child> listsub = listrem(deletedChildList, myChildList);
            List<Child> ChildsondedDedList = removeRepeat(listsub);

            // 收集本地存在的、与后台返回的子id不相同的子
            for (int i = 0; i < myChildList.size(); i++) {
                // Same pairing the other way round, collecting local children: with local {1, 2}
                // and server {2, 3} it adds 1, 1 and 2, listrem drops 2 because the server has it,
                // and removeRepeat leaves 1, the child found only locally.
                for (int j = 0; j < childList.size(); j++) {
                    String myChildId = "" + myChildList.get(i).getId();
                    if (!("" + childList.get(j).getId()).equals(myChildId)) {
                        newAddChildList.add(myChildList.get(i));
                    }
                }
            }

            // With an empty server list the pair loop adds nothing, so every local child is taken
            // as removed.
            if (childList.size() == 0) {
                newAddChildList.addAll(myChildList);
            }
            List<Child> listsondedAdd = listrem(newAddChildList, childList);
            List<Child> ChildAddondedDedList = removeRepeat(listsondedAdd);

            EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_SYNC_CHILD, new SyncChildEntity(ChildsondedDedList, ChildAddondedDedList)));
            //删除之前关系记录
            //建立新的关系
            insertParentInfo(parent);

            // The new parent id reaches the database only through the profile update at the end of
            // this method.
            if (nowUserProfile != null) {
                nowUserProfile.setParentId(parent.getId());
            }
            if (childList != null && childList.size() > 0) {
                //插入子信息
                insertChilds(childList);
                if (nowUserProfile != null) {
                    nowUserProfile.setIsParentGuster(false);
                }

                // One relation row per server child links it to this parent;
                // batchInsertParentChildReleation then drops the parent's old links before
                // inserting these.
                for (Child child : childList) {
                    ParentChildReleation parentChildReleation = new ParentChildReleation();
                    parentChildReleation.setChildId(child.getId());
                    parentChildReleation.setParentId(parent.getId());
                    parentChildReleations.add(parentChildReleation);
                }
                batchInsertParentChildReleation(parent, parentChildReleations);
            } else {
                // No server children means no links for this parent remain; the child rows
                // themselves are not deleted in this branch.
                if (nowUserProfile != null) {
                    nowUserProfile.setIsParentGuster(true);
                }
                delectParentChildReleationByParentId(parent);
            }
        } else {
            // Without a parent every local child is reported as removed, but only when childList
            // is null; an empty list leaves the removed list empty. No child is reported as added.
            // This branch reads and changes the profile without a null check, so a profile must
            // exist.
            List<Child> myChildList = getMyChildList();
            List<Child> deletedChildsList = new ArrayList<>();

            // 如果原来有孩子，这次更新信息没有孩子，则原来的所有孩子都作为被删除的孩子通知
            if (myChildList.size() != 0 && childList == null) {
                for (int i = 0; i < myChildList.size(); i++) {
                    deletedChildsList.add(myChildList.get(i));
                }
            }
            List<Child> ChildremoveRepeatDList = removeRepeat(deletedChildsList);
            List<Child> sonedAddRemoveRepeat = new ArrayList<>();
            EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_SYNC_CHILD, new SyncChildEntity(sonedAddRemoveRepeat, ChildremoveRepeatDList)));
            // The relations are removed through the stored parent row, found via the profile's old
            // parent id, so this must run before that id is reset to 0.
            Parent parentInfo = getParentInfo();
            if (parentInfo != null) {
                delectParentChildReleationByParentId(parentInfo);
            }
            nowUserProfile.setParentId(0);
            nowUserProfile.setSelectedChildId(0);
            nowUserProfile.setIsParentGuster(true);
        }
        // Keeps the selected child when the server still lists it, otherwise picks the first
        // server child. Example: selected id 5 and server ids [3, 7] give 3, while selected 7
        // stays 7. An empty or null list makes the profile a parent guest with no selected child.
        // Needs a profile; this and every earlier profile change here are written by the single
        // update that follows.
        long selectedChildId = nowUserProfile.getSelectedChildId();
        boolean isContains = false;
        if (childList != null && childList.size() > 0) {
            for (Child child : childList) {
                if (selectedChildId == child.getId()) {
                    isContains = true;
                    break;
                }
            }
            if (!isContains) {
                nowUserProfile.setSelectedChildId(childList.get(0).getId());
            }
            nowUserProfile.setIsParentGuster(false);
        } else {
            nowUserProfile.setIsParentGuster(true);
            nowUserProfile.setSelectedChildId(0);
        }
        updateUserProfile(nowUserProfile);
    }

    /**
     * 同步教师信息
     *
     * @param teacher
     */
    public static void syncTeacherInfo(Teacher teacher) {
        UserProfile nowUserProfile = getNowUserProfile();
        if (teacher != null) {
            // The stored teacher is read before anything is written, so the event below can
            // compare the old school with the new one.
            Teacher teacherInfo = getTeacherInfo();
            if (nowUserProfile != null) {
                nowUserProfile.setTeacherId(teacher.getId());
            }
            // The classes carried by the teacher object replace their stored rows, and the
            // teacher's old class links are dropped before the new ones go in; a teacher with
            // classes stops being a guest, one with none becomes a guest. Both branches, and the
            // update after them, need a profile.
            List<TeacherClass> teacherClasses = teacher.getTeacherClasses();
            if (teacherClasses != null && teacherClasses.size() > 0) {
                DBManager.getTeacherClassDao().deleteInTx(teacherClasses);
                DBManager.getTeacherClassDao().insertInTx(teacherClasses);
                List<TeacherClassReleation> teacherClassReleations = new ArrayList<>();
                for (TeacherClass teacherClass : teacherClasses) {
                    TeacherClassReleation teacherClassReleation = new TeacherClassReleation();
                    teacherClassReleation.setClassId(teacherClass.getId());
                    teacherClassReleation.setTeacherId(teacher.getId());
                    teacherClassReleations.add(teacherClassReleation);
                }
                delectTeacherClassReleationByTeacherId(teacher);
                DBManager.getTeacherClassReleationDao().insertInTx(teacherClassReleations);
                nowUserProfile.setIsTeacherGuster(false);
            } else {
                delectTeacherClassReleationByTeacherId(teacher);
                nowUserProfile.setIsTeacherGuster(true);
            }
            updateUserProfile(nowUserProfile);
            // 判断是否已经存在于本地  如果存在，判断学校id的变动 ,如果不存在直接加入本地 并发去通知

            if (teacherInfo != null) {
                // An event is posted only when the school id changes, or when no teacher was
                // stored, in which case the old side of the event is null. Example: stored school
                // 10 and server school 12 post an event, both 10 post nothing. The stored teacher
                // row is replaced only after this comparison.
                if (teacherInfo.getOwnerSchoolId() != teacher.getOwnerSchoolId()) {
                    EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_SYNC_TEACHER, new SyncTeacherEntity(teacherInfo, teacher)));
                }
            } else {
                EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_SYNC_TEACHER, new SyncTeacherEntity(teacherInfo, teacher)));
            }
            insertTeacherInfo(teacher);
        } else {
            // When the server returns no teacher, event EVENT_SYNC_TEACHER is posted with the old
            // row and a null new teacher, and the profile is reset to teacher guest with id 0.
            Teacher delteareData = getTeacherInfo();
            if (delteareData != null) {
                EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_SYNC_TEACHER, new SyncTeacherEntity(delteareData, teacher)));
            }

            if (delteareData != null) {
                delectTeacherClassReleationByTeacherId(delteareData);
            }
            if (nowUserProfile != null) {
                nowUserProfile.getTeacherId();
            }
            nowUserProfile.setIsTeacherGuster(true);
            nowUserProfile.setTeacherId(0);
            updateUserProfile(nowUserProfile);
        }
    }

    /**
     * 通过父id删除父子关系表记录
     *
     * @param parent
     */
    public static void delectParentChildReleationByParentId(Parent parent) {
        // Loads every relation row for the parent's id and deletes them in one batch; the parent
        // must not be null.
        List<ParentChildReleation> parentChildReleationList = DBManager.getParentChildReleationDao().queryBuilder().where(ParentChildReleationDao.Properties.ParentId.eq(parent.getId())).list();
        DBManager.getParentChildReleationDao().deleteInTx(parentChildReleationList);
    }

    /**
     * 通过教师id删除老师班级关系表记录
     *
     * @param teacher
     */
    public static void delectTeacherClassReleationByTeacherId(Teacher teacher) {
        // Same as the parent version, for teacher-class links keyed by the teacher's id.
        DBManager.getTeacherClassReleationDao().deleteInTx(DBManager.getTeacherClassReleationDao().queryBuilder().where(TeacherClassReleationDao.Properties.TeacherId.eq(teacher.getId())).list());
    }

    /**
     * 根据当前被选择的身份去同步孩子或者老师数据
     *
     * @param transformer
     */
    public static void syncIdentityInfoByNowIdentity(LifecycleTransformer<BaseResult> transformer) {

        // Only the PARENT and TEACHER client types trigger a request. Errors are ignored, so local
        // data stays as it was. On success the data is synced first and listeners are told
        // afterwards.
        UserProfile nowUserProfile = getNowUserProfile();
        //根据当前被选择的身份去同步孩子或者老师数据
        if (nowUserProfile != null) {
            if (nowUserProfile.getSelectClientType() == IdentityType.PARENT) {
                IdentityPresent.queryParentInfo(transformer, new NewAPIObserver<LoginResult.DataBean>() {
                    @Override
                    public void onSuccess(String message, String code, LoginResult.DataBean data) {
                        // changeClient reads the guest flag from the profile the sync has just
                        // written, so listeners receive the state after syncing; the type it
                        // passes is the one already selected.
                        syncParentAndChildInfo(data.getParentVO(), data.getStudentVOS());
                        changeClient(IdentityType.PARENT);
                    }

                    @Override
                    public void onError(String code, String message) {
                    }

                });

            } else if (nowUserProfile.getSelectClientType() == IdentityType.TEACHER) {
                IdentityPresent.queryTeacherInfo(transformer, new NewAPIObserver<LoginResult.DataBean>() {
                    @Override
                    public void onSuccess(String message, String code, LoginResult.DataBean data) {
                        syncTeacherInfo(data.getTeacherInfo());
                        changeClient(IdentityType.TEACHER);
                    }

                    @Override
                    public void onError(String code, String message) {
                    }
                });

            }
        }
    }

    /***
     * 通过电话 判断是否是自己
     * @param UUID
     * @return
     */
    public static boolean checkIsSelfByPhone(String UUID) {

        // Compares the argument with the phone stored for the current parent or teacher; a null
        // argument, a guest identity, no profile or another client type gives false. The parent
        // branch needs the parent row to exist, while a missing teacher row gives false.
        if (UUID == null) {
            return false;
        }

        if (isCurrentIdentityGuster()) {
            return false;
        }

        UserProfile nowUserProfile = getNowUserProfile();
        String phone;
        boolean isEqual = false;
        if (nowUserProfile != null) {
            switch (nowUserProfile.getSelectClientType()) {
                case IdentityType.PARENT:
                    Parent parentInfo = getParentInfo();
                    phone = parentInfo.getPhone();
                    if (phone != null) {
                        isEqual = UUID.equals(parentInfo.getPhone());
                    }
                    break;
                case IdentityType.TEACHER:
                    Teacher teacherInfo = getTeacherInfo();
                    if (teacherInfo != null) {
                        isEqual = UUID.equals(teacherInfo.getPhone());
                    }
                    break;
                default:
                    break;
            }
        }

        return isEqual;
    }

    /***
     * 通过uuid 判断是否是自己
     * @param phone
     * @return
     */
    public static boolean checkIsSelfByUUID(String phone) {
        // Compares the argument with the uuid of the selected child when the type is PARENT, or
        // with the teacher's uuid when it is TEACHER; the other cases give false as in
        // checkIsSelfByPhone. The parent branch needs a selected child row.
        if (phone == null) {
            return false;
        }

        if (isCurrentIdentityGuster()) {
            return false;
        }

        UserProfile nowUserProfile = getNowUserProfile();
        boolean isEqual = false;
        String UUID;
        if (nowUserProfile != null) {
            switch (nowUserProfile.getSelectClientType()) {
                case IdentityType.PARENT:
                    Child nowSelectedChildInfo = getNowSelectedChildInfo();
                    UUID = nowSelectedChildInfo.getUuid();
                    if (UUID != null) {
                        isEqual = phone.equals(nowSelectedChildInfo.getUuid());
                    }
                    break;
                case IdentityType.TEACHER:
                    Teacher teacherInfo = getTeacherInfo();
                    if (teacherInfo != null) {
                        isEqual = phone.equals(teacherInfo.getUuid());
                    }
                    break;
                default:
                    break;
            }
        }

        return isEqual;
    }

    /**
     * 注册用户信息更改 监听器
     *
     * @param userInfoRefershListener
     */
    public static void registerUserInfoRefershListener(UserInfoRefershListener userInfoRefershListener) {
        // Listeners added here are called by refreshUserInfo after its database work emits; as
        // with the other lists, duplicates are kept.
        userInfoRefershListeners.add(userInfoRefershListener);
    }

    /**
     * 移除
     *
     * @param userInfoRefershListener
     */
    public static void unRegisterUserInfoRefershListener(UserInfoRefershListener userInfoRefershListener) {
        userInfoRefershListeners.remove(userInfoRefershListener);
    }

    /**
     * 更新用户名称信息
     *
     * @param uuid
     * @param role
     * @param newName     新昵称
     * @param newUserName 新用户名
     * @param newIcon     新头像
     */
    @SuppressLint("CheckResult")
    public static void refreshUserInfo(
            String uuid, String role,
            String newName, String newUserName, String newIcon) {
        // 根据新的信息 更新相应的数据库
        Observable.create((ObservableEmitter<Boolean> emitter) -> {
            // Parent and teacher rows are checked separately by uuid, so when both carry the same
            // uuid both get the new name, user name and icon. The uuid must not be null here. Rows
            // are only updated, never inserted.
            Parent parentInfo = getParentInfo();
            if (parentInfo != null && uuid.equals(parentInfo.getUuid())) {
                parentInfo.setName(newName);
                parentInfo.setUserName(newUserName);
                parentInfo.setIcon(newIcon);
                DBManager.getParentDao().update(parentInfo);
            }

            Teacher teacherInfo = getTeacherInfo();
            if (teacherInfo != null && uuid.equals(teacherInfo.getUuid())) {
                teacherInfo.setName(newName);
                teacherInfo.setUserName(newUserName);
                teacherInfo.setIcon(newIcon);
                DBManager.getTeacherDao().update(teacherInfo);
            }
            emitter.onNext(true);
            emitter.onComplete();
        }).compose(APIManager.io_main()).subscribe(result -> {
            // Listeners run in the subscriber, after the single true value from the database work,
            // on whatever scheduling APIManager.io_main() applies; they get the arguments
            // unchanged.
            for (UserInfoRefershListener userInfoRefershListener : userInfoRefershListeners) {
                userInfoRefershListener.onUserInfoRefresh(uuid, role, newName, newUserName, newIcon);
            }
        });
    }

    /***
     * 获取当前身份的uuid
     * @return
     */
    public static String getNowIdentityUUID() {
        // A non-guest identity has type PARENT or TEACHER, so the first two branches cover it;
        // they need the selected child or teacher row to exist, since its uuid is read without a
        // check.
        if (isNowIdentityGuster()) {
            return null;
        } else {
            UserProfile userProfile = getNowUserProfile();
            if (userProfile != null) {
                if (userProfile.getSelectClientType() == IdentityType.PARENT) {
                    return getNowSelectedChildInfo().getUuid();
                } else if (userProfile.getSelectClientType() == IdentityType.TEACHER) {
                    return getTeacherInfo().getUuid();
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    //去重
    public static List<Child> removeRepeat(List<Child> list) {
        // Changes and returns the list it is given. Duplicates are judged by Child's equals and
        // hashCode, so repeated references to one object always collapse to one; the order
        // afterwards follows the HashSet, not the input.
        HashSet<Child> h = new HashSet<Child>(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    //判断前面的去掉后面的集合中相同的
    private static List<Child> listrem(List<Child> list, List<Child> list1) {
        // Removes from list, in place, each child whose id equals the id of some child in list1,
        // and returns that same list; list1 is left as it was.
        Iterator<Child> it = list.iterator();
        while (it.hasNext()) {
            Child s = it.next();
            for (int a = 0; a < list1.size(); a++) {
                if (s.getId() == list1.get(a).getId()) {
                    it.remove();
                }
            }
        }
        return list;
    }

    /**
     * 1 means guest, 2 parent and 3 teacher. Each check runs its own profile query, so up to three
     * queries run. A non-guest identity always has type PARENT or TEACHER, so a non-guest result
     * is 2 or 3.
     */
    public static int getUserType() {
        int type = 1;

        if (isNowIdentityGuster()) {
            //游客身份
            type = 1;
        } else if (isParentClient()) {
            type = 2;
        } else if (isTeacherClient()) {
            type = 3;
        }
        return type;
    }

    /**
     * 身份切换变化监听器
     */
    public interface OnClientChangedListener {
        /**
         * @param newTyp 变化后的身份
         */
        void onClientChanged(int newTyp, boolean isGuster);
    }

    /**
     * 孩子选择监听器
     */
    public interface OnChildSelectedChangedListener {
        /**
         * @param newChild 选择的变化的孩子
         */
        void onChildSelectedChanged(Child newChild);
    }

    /**
     * 老师信息变化监听器
     */
    public interface OnTeacherInfoChangedListener {
        /**
         * Called from updateTeacherInfo once per registered listener, after the teacher row has
         * been replaced.
         */
        void onTeacherInfoChanged(Teacher newTeacherInfo);
    }

    /**
     * 用户身份状态监听器 当有用户身份被移除的时候
     */
    public interface IdentityStatusListener {
        /**
         * 移除身份
         *
         * @param clientType clientType 身份标记
         */
        void onIdentityRemoved(int clientType);
    }


}
