package com.telnevan.meschool;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.BaseLazyFragment;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.update.UpdateVersionUtil;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.utils.SharePreferencesUtil;
import com.pelrolio.library.utils.StatusBarUtil;
import com.pelrolio.library.utils.StatusBarUtils;
import com.pelrolio.library.utils.TLog;
import com.pelrolio.library.widgets.Dialog;
import com.pelrolio.library.widgets.XViewPager;
import com.jkb.slidemenu.SlideMenuLayout;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okserver.OkDownload;
import com.telnevan.identity.base.IdentityType;
import com.telnevan.identity.IdentityManager;
import com.telnevan.identity.ui.dialog.IdentityDialog;
import com.telnevan.meschool.adapter.VPFragmentAdapter;
import com.telnevan.meschool.entity.ImageTabEntity;
import com.telnevan.meschool.fragment.FindFragmentLastNew;
import com.telnevan.meschool.fragment.HomeFragmentThemeNew;
import com.telnevan.meschool.present.FindService;
import com.telnevan.meschool.presenter.HomeMainPresenter;
import com.telnevan.meschool.presenter.impl.HomePresenterImpl;
import com.telnevan.meschool.service.HeartService;
import com.telnevan.meschool.service.ThemeService;
import com.telnevan.meschool.view.CommonNewTabLayout;
import com.telnevan.meschool.view.HomeMainView;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.been.Child;
import com.telnevan.qrapi.been.SyncChildEntity;
import com.telnevan.qrapi.been.SyncTeacherEntity;
import com.telnevan.qrapi.been.Teacher;
import com.telnevan.qrapi.been.ThemeEntity;
import com.telnevan.qrapi.been.UpdateEntity;
import com.telnevan.qrapi.db.UserProfile;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.PreferencesUtil;
import com.telnevan.qrim.IMManager;
import com.telnevan.qrim.manager.QRUnReadMessageManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/index")
public class MainActivity extends BaseActivity implements HomeMainView,
        QRUnReadMessageManager.MessageUnReadCountChangeListener,
        IdentityManager.OnClientChangedListener,
        IdentityManager.OnChildSelectedChangedListener,
        IdentityManager.OnTeacherInfoChangedListener {

    @BindView(R.id.home_container)
    XViewPager homeContainer;
    @BindView(R.id.view)
    View statusHolder;

    @BindView(R.id.mainSlideMenu)
    SlideMenuLayout slideMenuLayout;

    @BindView(R.id.class_recyclerview)
    RecyclerView classRecycler;

    @BindView(R.id.tl_bottom)
    CommonNewTabLayout tlBottom;

    private VPFragmentAdapter vpFragmentAdapter;
    private HomeMainPresenter mHomePresenter;
    private HomeFragmentThemeNew homeFragment;
    private FindFragmentLastNew findFragmentWork;
    private int lastIdentity;

    private static long DOUBLE_CLICK_TIME = 0;

    private CommonAdapter<Child> childCommonAdapter;
    ArrayList<Child> children = new ArrayList<>();

    private int[] mIconUnselectIds = {
            R.mipmap.tab_home_normal, R.mipmap.tab_find_normal,
            R.mipmap.tab_message_normal, R.mipmap.tab_mine_normal};
    private int[] mIconSelectIds = {
            R.mipmap.tab_home_click, R.mipmap.tab_find_click,
            R.mipmap.tab_message_click, R.mipmap.tab_mine_click};

    String path = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/me_download/";

    private String[] titles = {"首页", "发现", "消息", "我的"};

    private ArrayList<ImageTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<ImageTabEntity> mTabURL = new ArrayList<>();
    private ThemeEntity themeEntity;

    @OnClick(R.id.home_add_class)
    void addClass() {
        ARouter.getInstance().build("/identity/input_invite_code")
                .withInt("type", 2).navigation();
        slideMenuLayout.closeLeftSlide();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QRUnReadMessageManager.registerMessageUnReadCountChangeListener(this);
        super.onCreate(savedInstanceState);
        StatusBarUtils.with(this).init();
        StatusBarUtil.transparencyBar(this);

        IdentityManager.registerOnClientChangedListener(this);
        IdentityManager.registerOnChildSelectedChangedListener(this);
        IdentityManager.registerOnTeacherInfoChangedListener(this);

        startService(new Intent(getApplication(), HeartService.class));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null != intent) {
            String type = intent.getStringExtra("index");
            if (!TextUtils.isEmpty(type) && type.equals("message")) {
                changeTab(2);
            }
            int tabIndex = intent.getIntExtra("tabIndex", 0);
            if (tabIndex != 0) {
                changeTab(tabIndex);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_main;
    }

    /**
     * 接收事件
     *
     * @param event
     */
    @Override
    protected void onEventComming(EventCenter event) {
        String isLogin = SharePreferencesUtil.getPreferences("is_login", "", mContext);
        if (event.getEventCode() == Constants.EVENT_LOGOUT) {
            APIManager.logout();
            IMManager.logout();
        } else if (event.getEventCode() == Constants.EVENT_SLIDE) {
            slideMenuLayout.toggleLeftSlide();
        } else if (event.getEventCode() == Constants.EVENT_SYNC_CHILD) {
            String isParentSync = SharePreferencesUtil.getPreferences("is_parent_sync", "", mContext);
            if (isLogin.equals("0")) {
                if (TextUtils.isEmpty(isParentSync)) {
                    SharePreferencesUtil.putPreferences("is_parent_sync", "1", mContext);
                    return;
                }
            } else {
                SharePreferencesUtil.putPreferences("is_parent_sync", "1", mContext);
            }
            SyncChildEntity syncChildEntity = (SyncChildEntity) event.getData();
            List<Child> isRemoveList = syncChildEntity.getIsRemoveList();
            List<Child> isAddList = syncChildEntity.getIsAddList();

            List<List<Child>> addClassChild = new ArrayList<>();
            List<List<Child>> removeClassChild = new ArrayList<>();

            if (isAddList.size() > 0) {
                //筛选需要添加弹框的集合数量
                for (int i = 0; i < isAddList.size(); i++) {
                    boolean isHave = false;
                    List<Child> itemChild = new ArrayList<>();

                    //先筛选一遍看是否已经存在相同classId的items
                    for (int k = 0; k < addClassChild.size(); k++) {
                        if (addClassChild.get(k).get(0).getClassId() == isAddList.get(i).getClassId()) {
                            isHave = true;
                        }
                    }

                    if (!isHave) {
                        for (int j = i; j < isAddList.size(); j++) {
                            if (isAddList.get(i).getClassId() == isAddList.get(j).getClassId()) {
                                itemChild.add(isAddList.get(j));
                            }
                        }

                        addClassChild.add(itemChild);
                    }
                }

                for (int m = 0; m < addClassChild.size(); m++) {
                    List<Child> removeRepeatChildrens = IdentityManager.removeRepeat(addClassChild.get(m));
                    StringBuffer childname = new StringBuffer();
                    for (int n = 0; n < removeRepeatChildrens.size(); n++) {
                        String itemName = removeRepeatChildrens.get(n).getName() + "/";
                        childname.append(itemName);
                    }
                    String tip = "您的孩子" + childname.toString().substring(0, childname.length() - 1) + "已经被添加至"
                            + removeRepeatChildrens.get(0).getSchoolName()
                            + removeRepeatChildrens.get(0).getGradeName()
                            + removeRepeatChildrens.get(0).getClassName();
                    IdentityDialog.getTipsDialog(mContext, tip, "确定", R.mipmap.ic_add_identity, null).show();
                }
            }

            if (isRemoveList.size() > 0) {
                //筛选需要移除弹框的集合数量
                for (int i = 0; i < isRemoveList.size(); i++) {
                    boolean isHave = false;
                    List<Child> itemChild = new ArrayList<>();
                    for (int k = 0; k < removeClassChild.size(); k++) {
                        if (removeClassChild.get(k).get(0).getClassId() == isRemoveList.get(i).getClassId()) {
                            isHave = true;
                        }
                    }
                    if (!isHave) {
                        for (int j = i; j < isRemoveList.size(); j++) {
                            if (isRemoveList.get(i).getClassId() == isRemoveList.get(j).getClassId()) {
                                itemChild.add(isRemoveList.get(j));
                            }
                        }
                        removeClassChild.add(itemChild);
                    }
                }

                for (int m = 0; m < removeClassChild.size(); m++) {
                    List<Child> removeRepeatChildrens = IdentityManager.removeRepeat(removeClassChild.get(m));
                    StringBuffer childname = new StringBuffer();
                    for (int n = 0; n < removeRepeatChildrens.size(); n++) {
                        String itemName = removeRepeatChildrens.get(n).getName() + "/";
                        childname.append(itemName);
                    }
                    String tip = "您的孩子" + childname.toString().substring(0, childname.length() - 1) + "已经从"
                            + removeRepeatChildrens.get(0).getSchoolName()
                            + removeRepeatChildrens.get(0).getGradeName()
                            + removeRepeatChildrens.get(0).getClassName() + "被移除";
                    IdentityDialog.getTipsDialog(mContext, tip, "确定", R.mipmap.ic_delete_identity, null).show();
                }
            }

        } else if (event.getEventCode() == Constants.EVENT_SYNC_TEACHER) {
            String isTeacherSync = SharePreferencesUtil.getPreferences("is_teacher_sync", "", mContext);
            if (isLogin.equals("0")) {
                if (TextUtils.isEmpty(isTeacherSync)) {
                    SharePreferencesUtil.putPreferences("is_teacher_sync", "1", mContext);
                    return;
                }
            } else {
                SharePreferencesUtil.putPreferences("is_teacher_sync", "1", mContext);
            }
            SyncTeacherEntity teacherEntity = (SyncTeacherEntity) event.getData();
            Teacher oldTeacher = teacherEntity.getOldTeacher();
            Teacher newTeacher = teacherEntity.getNewTeacher();

            if (oldTeacher != null) {
                if (newTeacher == null) {
                    String tip = "您已经被" + oldTeacher.getSchoolName() + "移除,请联系学校管理员!";
                    IdentityDialog.getTipsDialog(mContext, tip, "确定", R.mipmap.ic_delete_identity, null).show();
                } else {
                    String tip = "您已经被添加至" + newTeacher.getSchoolName();
                    IdentityDialog.getTipsDialog(mContext, tip, "确定", R.mipmap.ic_add_identity, null).show();
                    String tip1 = "您已经被" + oldTeacher.getSchoolName() + "移除,请联系学校管理员!";
                    IdentityDialog.getTipsDialog(mContext, tip1, "确定", R.mipmap.ic_delete_identity, null).show();
                }
            } else {
                if (newTeacher != null) {
                    String tip = "您已经被添加至" + newTeacher.getSchoolName();
                    IdentityDialog.getTipsDialog(mContext, tip, "确定", R.mipmap.ic_add_identity, null).show();

                }
            }
        } else if (event.getEventCode() == Constants.EVENT_THEME) {

            mTabEntities.clear();
            mTabURL.clear();

            if (IdentityManager.isTeacherClient()) { // 教师
                List<ThemeEntity.TeacherThemeBean.MenuslistBean> teacherMenuslist = (themeEntity == null || themeEntity.getTeacherTheme() == null)
                        ? new ArrayList<ThemeEntity.TeacherThemeBean.MenuslistBean>() : themeEntity.getTeacherTheme().getMenuslist();
                for (int i = 0; i < teacherMenuslist.size(); i++) {
                    String onUrl = "";
                    String unUrl = "";
                    if (i == 0) {
                        onUrl = path + "teacher_home.jpg_";
                        unUrl = path + "teacher_home_un.jpg_";
                    } else if (i == 1) {
                        onUrl = path + "teacher_find.jpg_";
                        unUrl = path + "teacher_find_un.jpg_";
                    } else if (i == 2) {
                        onUrl = path + "teacher_message.jpg_";
                        unUrl = path + "teacher_message_un.jpg_";
                    } else if (i == 3) {
                        onUrl = path + "teacher_mine.jpg_";
                        unUrl = path + "teacher_mine_un.jpg_";
                    }
                    mTabURL.add(new ImageTabEntity(teacherMenuslist.get(i).getSubName(),
                            teacherMenuslist.get(i).getImgUrl(), teacherMenuslist.get(i).getBgImgUrl()));
                    mTabEntities.add(new ImageTabEntity(teacherMenuslist.get(i).getSubName(),
                            onUrl, unUrl));
                }

            } else {  // 家长或者游客
                List<ThemeEntity.StudentThemeBean.MenuslistBeanX> studentMenuslist = (themeEntity == null || themeEntity.getStudentTheme() == null)
                        ? new ArrayList<ThemeEntity.StudentThemeBean.MenuslistBeanX>() : themeEntity.getStudentTheme().getMenuslist();
                for (int i = 0; i < studentMenuslist.size(); i++) {
                    String onUrl = "";
                    String unUrl = "";
                    if (i == 0) {
                        onUrl = path + "student_home.jpg_";
                        unUrl = path + "student_home_un.jpg_";
                    } else if (i == 1) {
                        onUrl = path + "student_find.jpg_";
                        unUrl = path + "student_find_un.jpg_";
                    } else if (i == 2) {
                        onUrl = path + "student_message.jpg_";
                        unUrl = path + "student_message_un.jpg_";
                    } else if (i == 3) {
                        onUrl = path + "student_mine.jpg_";
                        unUrl = path + "student_mine_un.jpg_";
                    }
                    mTabURL.add(new ImageTabEntity(studentMenuslist.get(i).getSubName(),
                            studentMenuslist.get(i).getImgUrl(), studentMenuslist.get(i).getBgImgUrl()));
                    mTabEntities.add(new ImageTabEntity(studentMenuslist.get(i).getSubName(),
                            onUrl, unUrl));
                }

            }

            if (mTabEntities.size() == 0) {
                for (int i = 0; i < titles.length; i++) {
                    mTabEntities.add(new ImageTabEntity(titles[i], mIconSelectIds[i], mIconUnselectIds[i]));
                }
            }

            tlBottom.setUrlTabData(mTabURL);
            tlBottom.setTabData(mTabEntities);
            tlBottom.notifyDataSetChanged();
        } else if (event.getEventCode() == Constants.EVENT_NEWS_MORE) {
            tlBottom.setCurrentTab(1);
            homeContainer.setCurrentItem(1, false);
            findFragmentWork.toNews();
        }
    }

    @Override
    protected void initViewsAndEvents() {

        TLog.i("LogDownloadListener", "taskList..."
                + OkDownload.restore(DownloadManager.getInstance().getAll())
                .size());

        themeEntity = GsonUtils.fromJson(PreferencesUtil.getPreferences("theme_module", "", mContext), ThemeEntity.class);
        if (themeEntity != null) {
            if (IdentityManager.isTeacherClient()) { // 教师
                if (themeEntity.getTeacherTheme() != null) {
                    List<ThemeEntity.TeacherThemeBean.MenuslistBean> teacherMenuslist = themeEntity.getTeacherTheme().getMenuslist();
                    for (int i = 0; i < teacherMenuslist.size(); i++) {
                        String onUrl = "";
                        String unUrl = "";
                        if (i == 0) {
                            onUrl = path + "teacher_home.jpg_";
                            unUrl = path + "teacher_home_un.jpg_";
                        } else if (i == 1) {
                            onUrl = path + "teacher_find.jpg_";
                            unUrl = path + "teacher_find_un.jpg_";
                        } else if (i == 2) {
                            onUrl = path + "teacher_message.jpg_";
                            unUrl = path + "teacher_message_un.jpg_";
                        } else if (i == 3) {
                            onUrl = path + "teacher_mine.jpg_";
                            unUrl = path + "teacher_mine_un.jpg_";
                        }
                        mTabEntities.add(new ImageTabEntity(teacherMenuslist.get(i).getSubName(),
                                onUrl, unUrl));
                        mTabURL.add(new ImageTabEntity(teacherMenuslist.get(i).getSubName(),
                                teacherMenuslist.get(i).getImgUrl(), teacherMenuslist.get(i).getBgImgUrl()));
                    }
                    if (teacherMenuslist.size() > 0) {
                        tlBottom.setTextSelectColor(Color.parseColor(teacherMenuslist.get(0).getFontColor()));
                        tlBottom.setTextUnselectColor(Color.parseColor(teacherMenuslist.get(0).getBgColor()));
                    }
                }
            } else {  // 家长或者游客
                if (themeEntity.getStudentTheme() != null) {
                    List<ThemeEntity.StudentThemeBean.MenuslistBeanX> studentMenuslist = themeEntity.getStudentTheme().getMenuslist();
                    for (int i = 0; i < studentMenuslist.size(); i++) {
                        String onUrl = "";
                        String unUrl = "";
                        if (i == 0) {
                            onUrl = path + "student_home.jpg_";
                            unUrl = path + "student_home_un.jpg_";
                        } else if (i == 1) {
                            onUrl = path + "student_find.jpg_";
                            unUrl = path + "student_find_un.jpg_";
                        } else if (i == 2) {
                            onUrl = path + "student_message.jpg_";
                            unUrl = path + "student_message_un.jpg_";
                        } else if (i == 3) {
                            onUrl = path + "student_mine.jpg_";
                            unUrl = path + "student_mine_un.jpg_";
                        }
                        mTabEntities.add(new ImageTabEntity(studentMenuslist.get(i).getSubName(),
                                onUrl, unUrl));
                        mTabURL.add(new ImageTabEntity(studentMenuslist.get(i).getSubName(),
                                studentMenuslist.get(i).getImgUrl(), studentMenuslist.get(i).getBgImgUrl()));
                    }
                    if (studentMenuslist.size() > 0) {
                        tlBottom.setTextSelectColor(Color.parseColor(studentMenuslist.get(0).getFontColor()));
                        tlBottom.setTextUnselectColor(Color.parseColor(studentMenuslist.get(0).getBgColor()));
                    }

                }
            }
        }

        if (mTabEntities.size() == 0) {
            for (int i = 0; i < titles.length; i++) {
                mTabEntities.add(new ImageTabEntity(titles[i], mIconSelectIds[i], mIconUnselectIds[i]));
            }
        }
        tlBottom.setUrlTabData(mTabURL);
        tlBottom.setTabData(mTabEntities);
        tlBottom.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                homeContainer.setCurrentItem(position, false);
                initTitle(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        initTitle(0);

        mHomePresenter = new HomePresenterImpl(this, this);
        mHomePresenter.initialized();

        getVersion();

        //获取当前用户信息
        UserProfile userProfile = IdentityManager.getNowUserProfile();
        if (userProfile == null) {
            //如果用户登出了，就跳转到登录界面
            ARouter.getInstance()
                    .build("/login/index")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .withString("account", "")
                    .navigation();
            finish();
            return;
        }

        lastIdentity = userProfile.getSelectClientType();

        if (userProfile.isNewUser()) {  //如果是新用户，那么就提示注册成功，并且是哪种身份
            userProfile.setIsNewUser(false);
            IdentityManager.updateUserProfile(userProfile);
            IdentityDialog.getRegisterSuccessDialog(this, userProfile.getSelectClientType()).show();
        }

        getIntent().getBooleanExtra("needSync", false);

        if (lastIdentity == userProfile.getSelectClientType())
            return;
        lastIdentity = userProfile.getSelectClientType();
        onClientChanged(userProfile.getSelectClientType(), IdentityManager.isNowIdentityGuster(userProfile));

    }

    private void initTitle(int position) {
        switch (position) {
            case 0:
                mToolbar.setVisibility(View.GONE);
                if (homeFragment != null) {
                    homeFragment.setCurrentColor(true, position);
                }
                break;
            case 1:
                mToolbar.setVisibility(View.GONE);
                if (homeFragment != null) {
                    homeFragment.setCurrentColor(false, position);
                }
                break;
            case 2:
                mToolbar.setVisibility(View.VISIBLE);
                mToolbar.setVisibility(View.GONE);
                rightText.setVisibility(View.GONE);
                rightBtn.setVisibility(View.VISIBLE);
                leftBtn.setVisibility(View.GONE);
                rightBtn.setImageResource(R.mipmap.message_contacts);
                leftBtn.setImageResource(R.mipmap.message_add);
                setTitle(getResources().getString(R.string.tab_home));
                rightBtn.setOnClickListener(view -> {
                    ARouter.getInstance().build("/im/contacts/grouplist").navigation();
                });
                leftBtn.setOnClickListener(view -> {
                    ARouter.getInstance().build("/login/index").navigation();
                    finish();
                });
                if (homeFragment != null) {
                    homeFragment.setCurrentColor(false, position);
                }
                break;
            case 3:
                mToolbar.setVisibility(View.GONE);
                if (homeFragment != null) {
                    homeFragment.setCurrentColor(false, position);
                }
                break;
        }
    }

    @Override
    public void initializeViews(List<BaseLazyFragment> fragmentList) {
        if (null != fragmentList && !fragmentList.isEmpty()) {
            homeFragment = (HomeFragmentThemeNew) fragmentList.get(0);
            findFragmentWork = (FindFragmentLastNew) fragmentList.get(1);
            homeContainer.setEnableScroll(false);
            homeContainer.setOffscreenPageLimit(fragmentList.size());
            vpFragmentAdapter = new VPFragmentAdapter(getSupportFragmentManager(), fragmentList);
            homeContainer.setAdapter(vpFragmentAdapter);
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    private boolean isNavigationBarAvailable() {
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
        return hasBackKey && hasHomeKey;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - DOUBLE_CLICK_TIME) > 2000) {
                Toast.makeText(mContext, getString(R.string.double_click_exit), Toast.LENGTH_SHORT).show();
                DOUBLE_CLICK_TIME = currentTime;
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    private void getVersion() {
        FindService.getVersion(bindToLife(), AppUtils.getAppVersionCode() + "", new NewAPIObserver<UpdateEntity>() {
            @Override
            public void onSuccess(String resultCode, String resultMsg, final UpdateEntity updateEntity) {
                if (updateEntity != null && updateEntity.getIsNeedUpdate() != null && !updateEntity.getIsNeedUpdate().equals("0")) {
                    Boolean isForceUpdate = false; // 是否需要更新：0=否，1=是，2=强制更新
                    if (updateEntity.getIsNeedUpdate().equals("1")) {
                        isForceUpdate = false;
                    } else if (updateEntity.getIsNeedUpdate().equals("2")) {
                        isForceUpdate = true;
                    }
                    Dialog.ShowUpdateVersionDialog(mContext, updateEntity.getTip(), updateEntity.getContent(), new Dialog.DialogClickListener() {
                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void confirm() {
                            if (updateEntity.getUrl().contains("http")) {
                                UpdateVersionUtil.downVersion(mContext, updateEntity.getUrl());
                            }
                        }
                    }, isForceUpdate);
                }
            }

            @Override
            public void onError(String code, String msg) {
            }
        });
    }

    @Override
    public void onClientChanged(int client, boolean isGuest) {
        setChangeSlideAndToolbar(client, isGuest);

        homeFragment.refreshFunctionList(client, isGuest);

        if (lastIdentity == client) //如果身份没有改变，什么都不做
            return;

        lastIdentity = client;
        homeFragment.scrollTop();

        mTabEntities.clear();
        mTabURL.clear();

        if (themeEntity != null) {
            if (IdentityManager.isTeacherClient()) { // 教师

                if (themeEntity.getTeacherTheme() != null) {
                    List<ThemeEntity.TeacherThemeBean.MenuslistBean> teacherMenuslist = themeEntity.getTeacherTheme().getMenuslist();
                    for (int i = 0; i < teacherMenuslist.size(); i++) {
                        String onUrl = "";
                        String unUrl = "";
                        if (i == 0) {
                            onUrl = path + "teacher_home.jpg_";
                            unUrl = path + "teacher_home_un.jpg_";
                        } else if (i == 1) {
                            onUrl = path + "teacher_find.jpg_";
                            unUrl = path + "teacher_find_un.jpg_";
                        } else if (i == 2) {
                            onUrl = path + "teacher_message.jpg_";
                            unUrl = path + "teacher_message_un.jpg_";
                        } else if (i == 3) {
                            onUrl = path + "teacher_mine.jpg_";
                            unUrl = path + "teacher_mine_un.jpg_";
                        }
                        mTabURL.add(new ImageTabEntity(teacherMenuslist.get(i).getSubName(),
                                teacherMenuslist.get(i).getImgUrl(), teacherMenuslist.get(i).getBgImgUrl()));
                        mTabEntities.add(new ImageTabEntity(teacherMenuslist.get(i).getSubName(),
                                onUrl, unUrl));
                    }
                    if (teacherMenuslist.size() > 0) {
                        tlBottom.setTextSelectColor(Color.parseColor(teacherMenuslist.get(0).getFontColor()));
                        tlBottom.setTextUnselectColor(Color.parseColor(teacherMenuslist.get(0).getBgColor()));
                    }
                }

            } else {  // 家长或者游客

                if (themeEntity.getStudentTheme() != null) {
                    List<ThemeEntity.StudentThemeBean.MenuslistBeanX> studentMenuslist = themeEntity.getStudentTheme().getMenuslist();
                    for (int i = 0; i < studentMenuslist.size(); i++) {
                        String onUrl = "";
                        String unUrl = "";
                        if (i == 0) {
                            onUrl = path + "student_home.jpg_";
                            unUrl = path + "student_home_un.jpg_";
                        } else if (i == 1) {
                            onUrl = path + "student_find.jpg_";
                            unUrl = path + "student_find_un.jpg_";
                        } else if (i == 2) {
                            onUrl = path + "student_message.jpg_";
                            unUrl = path + "student_message_un.jpg_";
                        } else if (i == 3) {
                            onUrl = path + "student_mine.jpg_";
                            unUrl = path + "student_mine_un.jpg_";
                        }
                        mTabURL.add(new ImageTabEntity(studentMenuslist.get(i).getSubName(),
                                studentMenuslist.get(i).getImgUrl(), studentMenuslist.get(i).getBgImgUrl()));
                        mTabEntities.add(new ImageTabEntity(studentMenuslist.get(i).getSubName(),
                                onUrl, unUrl));
                    }
                    if (studentMenuslist.size() > 0) {
                        tlBottom.setTextSelectColor(Color.parseColor(studentMenuslist.get(0).getFontColor()));
                        tlBottom.setTextUnselectColor(Color.parseColor(studentMenuslist.get(0).getBgColor()));
                    }
                }

            }
        }

        if (mTabEntities.size() == 0) {
            for (int i = 0; i < titles.length; i++) {
                mTabEntities.add(new ImageTabEntity(titles[i], mIconSelectIds[i], mIconUnselectIds[i]));
            }
        }

        tlBottom.setUrlTabData(mTabURL);
        tlBottom.setTabData(mTabEntities);
        changeTab(0);
        tlBottom.notifyDataSetChanged();

        homeFragment.initBackground();
        homeFragment.initBanner();
    }

    private void changeTab(int index) {
        tlBottom.setCurrentTab(index);
        homeContainer.setCurrentItem(index, false);
        initTitle(index);
    }

    private void setChangeSlideAndToolbar(int client, boolean isGuest) {

        // 只有家长身份才允许侧滑
        boolean allowTogging = client == 2;

        homeFragment.refresh(allowTogging);
        slideMenuLayout.setAllowTogging(allowTogging);

        if (!allowTogging)
            slideMenuLayout.closeLeftSlide();

        if (null != homeFragment) {
            homeFragment.changeSlideAndToolbar(client, isGuest);
        }

        refreshChildList();

    }

    private void showIdentityRemovedDialog(int clientType) {
        UserProfile userProfile = IdentityManager.getNowUserProfile();
        if (clientType == IdentityType.PARENT && userProfile.getNeedTipParentIdentityRemoved()) {
            userProfile.setNeedTipParentIdentityRemoved(false);
            IdentityManager.updateUserProfile(userProfile);
            if (userProfile.getParentId() == 0) {
                IdentityDialog.getIdentityRemovedDialog(mContext, clientType, null).show();
            }
        } else if (clientType == IdentityType.TEACHER && userProfile.getNeedTipTeacherIdentityRemoved()) {
            userProfile.setNeedTipTeacherIdentityRemoved(false);
            IdentityManager.updateUserProfile(userProfile);
            if (userProfile.getTeacherId() == 0) {
                IdentityDialog.getIdentityRemovedDialog(mContext, clientType, null).show();
            }
        } else if (clientType == IdentityType.PARENT && userProfile.getNeedTipParentIdentityAdd()) {
            userProfile.setNeedTipParentIdentityAdd(false);
            IdentityManager.updateUserProfile(userProfile);
            IdentityDialog.getIdentityAddDialog(mContext, clientType, null).show();
        } else if (clientType == IdentityType.TEACHER && userProfile.getNeedTipTeacherIdentityAdd()) {
            userProfile.setNeedTipTeacherIdentityAdd(false);
            IdentityManager.updateUserProfile(userProfile);
            IdentityDialog.getIdentityAddDialog(mContext, clientType, null).show();
        }
    }

    private void refreshChildList() {
        getMyChildList();
        if (childCommonAdapter == null) {
            classRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            classRecycler.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
            childCommonAdapter = new CommonAdapter<Child>(mContext, R.layout.home_item_class, children) {
                @Override
                protected void convert(ViewHolder holder, Child child, int position) {
                    ImageView ivSelect = (ImageView) holder.getView(R.id.iv_select);
                    ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
                    TextView tvName = (TextView) holder.getView(R.id.tv_name);
                    TextView tvSchool = (TextView) holder.getView(R.id.tv_school);
                    TextView tvClass = (TextView) holder.getView(R.id.tv_class);
                    GlideUtils.loadPersonInfo(getApplicationContext(), child.getIcon(), ivIcon);
                    if (child.isFlag()) {
                        ivSelect.setVisibility(View.VISIBLE);
                        ivSelect.setImageResource(R.mipmap.home_class_click_icon);
                        holder.itemView.setBackgroundColor(Color.parseColor("#4990e2"));
                        tvName.setTextColor(Color.WHITE);
                        tvSchool.setTextColor(Color.WHITE);
                        tvClass.setTextColor(Color.WHITE);
                    } else {
                        ivSelect.setVisibility(View.GONE);
                        holder.itemView.setBackgroundColor(Color.parseColor("#eeeeee"));
                        tvName.setTextColor(Color.parseColor("#333333"));
                        tvSchool.setTextColor(Color.parseColor("#333333"));
                        tvClass.setTextColor(Color.parseColor("#333333"));
                    }
                    tvName.setText(child.getName());
                    tvSchool.setText("[ " + child.getSchoolName() + " ]");
                    tvClass.setText("[ " + child.getGradeName() + child.getClassName() + " ]");
                    holder.itemView.setOnClickListener(v -> {
                        for (Child item : children) {
                            item.setFlag(false);
                        }
                        slideMenuLayout.closeLeftSlide();
                        IdentityManager.changeSelectedChild(child);
                        children.get(position).setFlag(true);
                        notifyDataSetChanged();
                    });
                }
            };
            classRecycler.setAdapter(childCommonAdapter);
        } else {
            childCommonAdapter.notifyDataSetChanged();
        }
    }

    private void getMyChildList() {
        children.clear();
        if (IdentityManager.isNowIdentityGuster()) //如果现在是游客身份，那么就直接返回了
            return;

        UserProfile userProfile = IdentityManager.getNowUserProfile();
        children.addAll(IdentityManager.getMyChildList());
        if (children.size() > 0) {
            if (userProfile.getSelectedChildId() >= 0) {
                boolean hasSelectChild = false;
                for (Child child : children) {
                    if (child.getId() == userProfile.getSelectedChildId()) {
                        child.setFlag(true);
                        hasSelectChild = true;
                    }
                }

                if (!hasSelectChild) {
                    children.get(0).setFlag(true);
                    IdentityManager.changeSelectedChild(children.get(0));
                }
            } else {
                IdentityManager.changeSelectedChild(children.get(0));
            }
        } else {
            userProfile.setIsParentGuster(true);
            IdentityManager.changeSelectedChild(null);
        }
    }

    @Override
    protected void onDestroy() {
        IdentityManager.unRegisterOnClientChangedListener(this);
        IdentityManager.unRegisterOnChildSelectedChangedListener(this);
        IdentityManager.unRegisterOnTeacherInfoChangedListener(this);
        QRUnReadMessageManager.unRegisterMessageUnReadCountChangeListener(this);
        stopService(new Intent(this, ThemeService.class));
        super.onDestroy();
    }


    @Override
    public void onMessageUnReadCountChanged(int singleCount, int groupCount, int totalCount) {

        if (totalCount > 0) {
            tlBottom.showMsg(2, totalCount);
        } else {
            tlBottom.hideMsg(2);
        }
    }

    @Override
    public void onChildSelectedChanged(Child selectedChild) {
        refreshChildList();
        homeFragment.childSelectedChaned(selectedChild);
        homeFragment.scrollTop();
    }

    @Override
    public void onTeacherInfoChanged(Teacher teacher) {
        homeFragment.teacherInfoChanged(teacher);
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }
}
