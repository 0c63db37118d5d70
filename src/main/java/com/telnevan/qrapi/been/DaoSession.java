/*
 * Gives one session its own access to twelve greenDAO DAOs. The constructor takes the
 * configuration map built by DaoMaster and clones each entry, so this session gets its own entity
 * cache of the requested scope. It then builds each DAO on its clone and registers it under its
 * entity class, so the base class's generic entity methods can find it. The getters return those
 * same DAO instances for the life of the session, and clear empties every cache without touching
 * the database.
 */
package com.telnevan.qrapi.been;

import com.telnevan.qrapi.db.CoursePlay;
import com.telnevan.qrapi.db.CoursePlayDao;
import com.telnevan.qrapi.db.Group;
import com.telnevan.qrapi.db.GroupDao;
import com.telnevan.qrapi.db.GroupMember;
import com.telnevan.qrapi.db.GroupMemberDao;
import com.telnevan.qrapi.db.ParentChildReleation;
import com.telnevan.qrapi.db.ParentChildReleationDao;
import com.telnevan.qrapi.db.TeacherClassReleation;
import com.telnevan.qrapi.db.TeacherClassReleationDao;
import com.telnevan.qrapi.db.UUIDGroupReleation;
import com.telnevan.qrapi.db.UUIDGroupReleationDao;
import com.telnevan.qrapi.db.UserProfile;
import com.telnevan.qrapi.db.UserProfileDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * These are session-private copies of the master's configs; each one holds this session's
     * identity scope, which clear resets.
     */
    private final DaoConfig childDaoConfig;
    private final DaoConfig teacherClassDaoConfig;
    private final DaoConfig parentDaoConfig;
    private final DaoConfig userBaseInfoDaoConfig;
    private final DaoConfig teacherDaoConfig;
    private final DaoConfig uUIDGroupReleationDaoConfig;
    private final DaoConfig groupDaoConfig;
    private final DaoConfig userProfileDaoConfig;
    private final DaoConfig groupMemberDaoConfig;
    private final DaoConfig parentChildReleationDaoConfig;
    private final DaoConfig coursePlayDaoConfig;
    private final DaoConfig teacherClassReleationDaoConfig;

    /**
     * Each DAO is created once in the constructor and never replaced.
     */
    private final ChildDao childDao;
    private final TeacherClassDao teacherClassDao;
    private final ParentDao parentDao;
    private final UserBaseInfoDao userBaseInfoDao;
    private final TeacherDao teacherDao;
    private final UUIDGroupReleationDao uUIDGroupReleationDao;
    private final GroupDao groupDao;
    private final UserProfileDao userProfileDao;
    private final GroupMemberDao groupMemberDao;
    private final ParentChildReleationDao parentChildReleationDao;
    private final CoursePlayDao coursePlayDao;
    private final TeacherClassReleationDao teacherClassReleationDao;

    /**
     * daoConfigMap must have an entry for each of the twelve DAO classes that DaoMaster registers;
     * a missing key makes get return null and clone throw.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning matters because the map's configs belong to the DaoMaster and are shared by
        // every session it creates; setting up the scope on the shared object would make two
        // sessions share one entity cache. With Session the clone gets a cache keyed by primary
        // key, and with None it gets no cache at all.
        childDaoConfig = daoConfigMap.get(ChildDao.class).clone();
        childDaoConfig.initIdentityScope(type);

        teacherClassDaoConfig = daoConfigMap.get(TeacherClassDao.class).clone();
        teacherClassDaoConfig.initIdentityScope(type);

        parentDaoConfig = daoConfigMap.get(ParentDao.class).clone();
        parentDaoConfig.initIdentityScope(type);

        userBaseInfoDaoConfig = daoConfigMap.get(UserBaseInfoDao.class).clone();
        userBaseInfoDaoConfig.initIdentityScope(type);

        teacherDaoConfig = daoConfigMap.get(TeacherDao.class).clone();
        teacherDaoConfig.initIdentityScope(type);

        uUIDGroupReleationDaoConfig = daoConfigMap.get(UUIDGroupReleationDao.class).clone();
        uUIDGroupReleationDaoConfig.initIdentityScope(type);

        groupDaoConfig = daoConfigMap.get(GroupDao.class).clone();
        groupDaoConfig.initIdentityScope(type);

        userProfileDaoConfig = daoConfigMap.get(UserProfileDao.class).clone();
        userProfileDaoConfig.initIdentityScope(type);

        groupMemberDaoConfig = daoConfigMap.get(GroupMemberDao.class).clone();
        groupMemberDaoConfig.initIdentityScope(type);

        parentChildReleationDaoConfig = daoConfigMap.get(ParentChildReleationDao.class).clone();
        parentChildReleationDaoConfig.initIdentityScope(type);

        coursePlayDaoConfig = daoConfigMap.get(CoursePlayDao.class).clone();
        coursePlayDaoConfig.initIdentityScope(type);

        teacherClassReleationDaoConfig = daoConfigMap.get(TeacherClassReleationDao.class).clone();
        teacherClassReleationDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config is ready; each one gets its own config and this
        // session as its owner.
        childDao = new ChildDao(childDaoConfig, this);
        teacherClassDao = new TeacherClassDao(teacherClassDaoConfig, this);
        parentDao = new ParentDao(parentDaoConfig, this);
        userBaseInfoDao = new UserBaseInfoDao(userBaseInfoDaoConfig, this);
        teacherDao = new TeacherDao(teacherDaoConfig, this);
        uUIDGroupReleationDao = new UUIDGroupReleationDao(uUIDGroupReleationDaoConfig, this);
        groupDao = new GroupDao(groupDaoConfig, this);
        userProfileDao = new UserProfileDao(userProfileDaoConfig, this);
        groupMemberDao = new GroupMemberDao(groupMemberDaoConfig, this);
        parentChildReleationDao = new ParentChildReleationDao(parentChildReleationDaoConfig, this);
        coursePlayDao = new CoursePlayDao(coursePlayDaoConfig, this);
        teacherClassReleationDao = new TeacherClassReleationDao(teacherClassReleationDaoConfig, this);

        // Maps each entity class to its DAO. Generic calls such as insert(entity) or load(Class,
        // key) choose the DAO from this map, so an unregistered entity class cannot go through
        // them.
        registerDao(Child.class, childDao);
        registerDao(TeacherClass.class, teacherClassDao);
        registerDao(Parent.class, parentDao);
        registerDao(UserBaseInfo.class, userBaseInfoDao);
        registerDao(Teacher.class, teacherDao);
        registerDao(UUIDGroupReleation.class, uUIDGroupReleationDao);
        registerDao(Group.class, groupDao);
        registerDao(UserProfile.class, userProfileDao);
        registerDao(GroupMember.class, groupMemberDao);
        registerDao(ParentChildReleation.class, parentChildReleationDao);
        registerDao(CoursePlay.class, coursePlayDao);
        registerDao(TeacherClassReleation.class, teacherClassReleationDao);
    }
    
    /**
     * Clears only the in-memory caches; no database rows are touched. Afterwards, loading a key
     * that was cached builds a fresh object from the database instead of returning the earlier
     * instance.
     */
    public void clear() {
        childDaoConfig.clearIdentityScope();
        teacherClassDaoConfig.clearIdentityScope();
        parentDaoConfig.clearIdentityScope();
        userBaseInfoDaoConfig.clearIdentityScope();
        teacherDaoConfig.clearIdentityScope();
        uUIDGroupReleationDaoConfig.clearIdentityScope();
        groupDaoConfig.clearIdentityScope();
        userProfileDaoConfig.clearIdentityScope();
        groupMemberDaoConfig.clearIdentityScope();
        parentChildReleationDaoConfig.clearIdentityScope();
        coursePlayDaoConfig.clearIdentityScope();
        teacherClassReleationDaoConfig.clearIdentityScope();
    }

    public ChildDao getChildDao() {
        return childDao;
    }

    public TeacherClassDao getTeacherClassDao() {
        return teacherClassDao;
    }

    public ParentDao getParentDao() {
        return parentDao;
    }

    public UserBaseInfoDao getUserBaseInfoDao() {
        return userBaseInfoDao;
    }

    public TeacherDao getTeacherDao() {
        return teacherDao;
    }

    public UUIDGroupReleationDao getUUIDGroupReleationDao() {
        return uUIDGroupReleationDao;
    }

    public GroupDao getGroupDao() {
        return groupDao;
    }

    public UserProfileDao getUserProfileDao() {
        return userProfileDao;
    }

    public GroupMemberDao getGroupMemberDao() {
        return groupMemberDao;
    }

    public ParentChildReleationDao getParentChildReleationDao() {
        return parentChildReleationDao;
    }

    public CoursePlayDao getCoursePlayDao() {
        return coursePlayDao;
    }

    public TeacherClassReleationDao getTeacherClassReleationDao() {
        return teacherClassReleationDao;
    }

}
