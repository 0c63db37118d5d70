/*
 * Shows and edits the user's profile, or in teacher mode a read-only summary of school, subjects
 * and classes. initViewsAndEvents hides the rows that do not apply to the mode and fetches the
 * base info, which initView writes into the views. In teacher mode it also builds the subject and
 * class summaries from IdentityManager. Most edits follow one pattern: the new value goes into the
 * view at once and is sent through IdentityPresent, and the previous text is put back if the
 * request fails. Text edits open routed editor screens whose results return to onActivityResult
 * under the EDIT_* request codes, while birthday and sex use pickers and the avatar goes through
 * image selection and upload.
 */
package com.telnevan.identity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.telnevan.identity.IdentityManager;
import com.telnevan.identity.R;
import com.telnevan.identity.present.IdentityPresent;
import com.telnevan.identity.utils.PhotoUtils;
import com.telnevan.identity.utils.PickViewUtils;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.PersonInfo;
import com.telnevan.qrapi.been.School;
import com.telnevan.qrapi.been.TeacherClass;
import com.telnevan.qrapi.been.UserBaseInfo;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.OSSFileUploadUtils;
import com.telnevan.qrapi.util.ParameterMap;
import com.telnevan.qrapi.util.SerializeUtils;

import java.io.File;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/identity/personinfo")
public class PersonInfoActivity extends BaseActivity {
    //用户名更改
    private static final int EDIT_USERNAME = 0x63;
    //手机号更改
    private static final int EDIT_PHONE = 0x64;
    //真实姓名
    private static final int EDIT_TRUENAME = 0x65;
    /**
     * Request code for the account editor; it and the three codes above must stay distinct so
     * onActivityResult can tell the results apart.
     */
    private static final int EDIT_ACCOUNT = 0x66;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.rl_container_username)
    RelativeLayout rlContainerUsername;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.rl_container_birthday)
    RelativeLayout rlContainerBirthday;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rl_container_phone)
    RelativeLayout rlContainerPhone;
    @BindView(R.id.tv_truename)
    TextView tvTruename;
    @BindView(R.id.rl_container_truename)
    RelativeLayout rlContainerTruename;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.rl_container_account)
    RelativeLayout rlContainerAccount;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_ocr)
    TextView tvOcr;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.rl_container_sex)
    RelativeLayout rlContainerSex;

    @BindView(R.id.rl_container_subject)
    RelativeLayout rlContainerSubject;
    @BindView(R.id.iv_subject_right_icon)
    ImageView ivSubjectRightIcon;
    @BindView(R.id.iv_class_right_icon)
    ImageView ivClassRightIcon;
    @BindView(R.id.iv_account_right_icon)
    ImageView ivAccountRightIcon;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.rl_container_class)
    RelativeLayout rlContainerClass;
    @BindView(R.id.rl_container_school)
    RelativeLayout rlContainerSchool;


    /**
     * Sends the edit requests; it is created in onCreate, so the handlers that use it rely on
     * creation having run.
     */
    private IdentityPresent identityPresent;
    /**
     * Read from the launching extras in getBundleExtras; a missing key gives false, which selects
     * the personal profile view.
     */
    private boolean showTeacherInfo = false;
    /**
     * Set by initView once the fetch succeeds and null until then, a case onOcrClick allows for.
     */
    private UserBaseInfo userBaseInfo;
    /**
     * Value of isAccountModified that marks an account as already changed once; it hides the
     * account arrow, which blocks further edits.
     */
    private static final String ACCOUNT_MODIFIED = "1";
    private String authenticationFace;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.identity_activity_personinfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        identityPresent = new IdentityPresent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A verified name handed back to this running screen switches the label to verified
            // and shows a masked name: its first character followed by an asterisk.
            String faceName = intent.getExtras().getString("authenticationFace");
            if (!TextUtils.isEmpty(faceName)) {
                tvOcr.setText("已认证");
                tvName.setVisibility(View.VISIBLE);
                tvName.setText(faceName.substring(0, 1) + "*");
            }
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        showTeacherInfo = extras.getBoolean("showTeacherInfo");
        authenticationFace = extras.getString("authenticationFace");
    }

    @Override
    protected View getLoadingTargetView() {
        return llContainer;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean needCommonToolbar() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        if (showTeacherInfo) {
            setTitle("老师资料");
        } else {
            setTitle("个人资料");
        }
        // Teacher mode hides the account, username and phone rows; personal mode hides the
        // subject, school and class rows.
        if(showTeacherInfo){
            rlContainerAccount.setVisibility(View.GONE);
            rlContainerUsername.setVisibility(View.GONE);
            rlContainerPhone.setVisibility(View.GONE);
        } else{
            rlContainerSubject.setVisibility(View.GONE);
            rlContainerSchool.setVisibility(View.GONE);
            rlContainerClass.setVisibility(View.GONE);
        }
        // The loading overlay covers llContainer, the view returned by getLoadingTargetView, until
        // either callback below hides it.
        showLoading("", true);
        // bindToLifecycle ties the request to this activity's lifecycle; on failure the rows fall
        // back to placeholder labels and an error toast is shown.
        IdentityPresent.queryUserBaseInfo(this.bindToLifecycle(), new NewAPIObserver<UserBaseInfo>() {
            @Override
            public void onSuccess(String code, String msg, UserBaseInfo data) {
                initView(data);
                hideLoading();
            }

            @Override
            public void onError(String code, String msg) {
                tvAccount.setText("");
                tvUserName.setText("用户名");
                tvBirthday.setText("生日");
                tvSex.setText("");
                tvPhone.setText("电话");
                ToastUtils.errorToast(mContext, msg);
                hideLoading();
            }
        });

        if (showTeacherInfo) {

            // The school, subjects and classes come from IdentityManager rather than from the
            // request above, so they are filled in without waiting for it.
            School schoolInfo = IdentityManager.getNowIdentitySchoolInfo();
            if (schoolInfo != null) {
                tvSchool.setText(schoolInfo.getName());
            }

            List<TeacherClass> teacherClass = IdentityManager.getTeacherClass();

            StringBuilder subsb = new StringBuilder();
            int subjectCount = 0;

            StringBuilder clssb = new StringBuilder();
            int classCount = 0;
            // Both counters count every entry seen, while only the first two are appended; for
            // subject names "Math,English" and then "Math", the loop appends Math and English,
            // skips the third, and ends with subjectCount 3 and the text "Math/English/".
            for (TeacherClass teacherSelClass : teacherClass) {
                if (!TextUtils.isEmpty(teacherSelClass.getSubName())) {
                    String[] subList = teacherSelClass.getSubName().split(",");
                    for (String sub : subList) {
                        // A subject whose text already appears in the builder is not appended
                        // again, but the counter still advances.
                        if (subjectCount < 2 && !subsb.toString().contains(sub)) {
                            subsb.append(sub);
                            subsb.append("/");
                        }
                        subjectCount++;
                    }
                }
                // Classes are not deduplicated; each class with a name adds its grade name plus
                // its class name while fewer than two have been added.
                if (!TextUtils.isEmpty(teacherSelClass.getClassName())) {
                    if (classCount < 2) {
                        clssb.append(teacherSelClass.getGradeName()).append(teacherSelClass.getClassName());
                        clssb.append("/");
                    }
                    classCount++;
                }
            }

            String classTxt = clssb.toString();
            String subjectTxt = subsb.toString();

            // Trims the single trailing separator; an empty builder stays empty.
            if (subjectTxt.endsWith("/")) {
                subjectTxt = subjectTxt.substring(0, subjectTxt.length() - 1);
            }
            if(classTxt.endsWith("/")){
                classTxt = classTxt.substring(0, classTxt.length() - 1);
            }

            tvClass.setText(classTxt);
            tvSubject.setText(subjectTxt);

            // An arrow and a click target appear only when the count exceeds one, so a single
            // class or subject shows as plain text; with three classes the row shows the first two
            // and opens the class list route when tapped.
            ivClassRightIcon.setVisibility(classCount > 1 ? View.VISIBLE : View.INVISIBLE);
            ivSubjectRightIcon.setVisibility(subjectCount > 1 ? View.VISIBLE : View.INVISIBLE);
            View.OnClickListener onClickListener = v -> {
                ARouter.getInstance().build("/identity/classlist").navigation();
            };
            if (classCount > 1) {
                rlContainerClass.setOnClickListener(onClickListener);
            }
            if (subjectCount > 1) {
                rlContainerSubject.setOnClickListener(onClickListener);
            }
        }
    }

    @OnClick(R.id.tv_ocr)
    void onOcrClick() {
        // Users already verified (isAuth "1") stay on this screen; before the fetch completes,
        // userBaseInfo is null and the click goes on to verification.
        if (userBaseInfo != null && (userBaseInfo.getIsAuth() != null) && userBaseInfo.getIsAuth().equals("1")) {
            return;
        }
        //OCR识别
        ARouter.getInstance().build("/Authentication/main").navigation();
    }

    @OnClick(R.id.rl_container_username)
    void onChangeUserNameBtnClick() {
        // The current text seeds the editor; its result returns under EDIT_USERNAME.
        ARouter.getInstance().build("/identity/edit_username")
                .withString("initname", tvUserName.getText().toString())
                .withString("title", "用户名")
                .navigation(this, EDIT_USERNAME);

    }

    @OnClick(R.id.rl_container_birthday)
    void onChangeBirthdayBtnClick() {
        // The picked date is shown at once, and the old text captured just before it is restored
        // if the request fails.
        PickViewUtils.showTimePicker(this, (date, view) -> {
            final TextView tvBirthday = findViewById(R.id.tv_birthday);
            String oldBirthDay = tvBirthday.getText().toString();
            String birthDayTxt = PickViewUtils.getDateString(date);
            tvBirthday.setText(birthDayTxt);

            // The display text is converted back into the request format before it is sent.
            String birthDay = PickViewUtils.toDateParameterValue(birthDayTxt);
            identityPresent.modifyBaseInfo(PersonInfoActivity.this.bindToLifecycle(), "birthDay", birthDay, baseResult -> {
            }, throwable -> {
                ToastUtils.errorToast(mContext, throwable.message);
                tvBirthday.setText(oldBirthDay);
            });
        });
    }

    @OnClick(R.id.rl_container_sex)
    void onChangeSexBtnClick() {
        PickViewUtils.showSexPicker(this, sex -> {
            final TextView tvView = findViewById(R.id.tv_sex);
            String oldSex = tvView.getText().toString();
            tvView.setText(sex);

            // Any picked label other than the female one is sent as "1", the same mapping initView
            // uses when it reads sex back.
            String sexCode = "女".equals(sex) ? "0" : "1";
            identityPresent.modifyBaseInfo(PersonInfoActivity.this.bindToLifecycle(), "sex", sexCode, baseResult -> {
            }, throwable -> {
                ToastUtils.errorToast(mContext, throwable.message);
                tvView.setText(oldSex);
            });
        });
    }

    @OnClick(R.id.rl_container_phone)
    void onChangePhoneBtnClick() {
        // The phone editor's result only updates the text in onActivityResult; no request is sent
        // from this screen.
        ARouter.getInstance().build("/identity/edit_phone").navigation(this, EDIT_PHONE);
    }

    @OnClick(R.id.rl_container_head)
    void onIconChangeBtnClick() {
        // The picked image returns to onActivityResult in the 188 branch, which uploads it and
        // then updates the icon.
        PhotoUtils.toSelectPicture(this);
        //进行OSS上传,上传成功后把图片Url调用接口更新
    }

    /**
     * Reuses the username editor with a different title; its result is told apart by
     * EDIT_TRUENAME.
     */
    @OnClick(R.id.rl_container_truename)
    void onTrueNameBtnClick() {
        //进入页面
        ARouter.getInstance().build("/identity/edit_username")
                .withString("initname", tvTruename.getText().toString())
                .withString("title", "真实姓名")
                .navigation(this, EDIT_TRUENAME);
    }

    @OnClick(R.id.rl_container_account)
    void onAccountBtnClick() {
        // The arrow doubles as the editable flag: it is hidden once the account has been changed
        // or while a change is pending, and taps then do nothing.
        if (ivAccountRightIcon.getVisibility() != View.VISIBLE) {
            return;
        }
        ARouter.getInstance().build("/identity/edit_username")
                .withString("initname", tvAccount.getText().toString())
                .withString("title", "账号").withString("tips", "账号只允许修改一次!")
                .withString("regex", "6-20位数字、字母组合")
                .navigation(this, EDIT_ACCOUNT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor leaves every field unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == EDIT_USERNAME && data != null) {
            //修改用户名
            String newUserName = data.getStringExtra("name");
            // The old text is read before setText so that the failure callback, which runs later,
            // can restore it.
            String oldUserName = tvUserName.getText().toString();
            modifyUserName(newUserName, oldUserName);
            tvUserName.setText(newUserName);
        } else if (requestCode == EDIT_TRUENAME && data != null) {
            //修改真实姓名
            String trueName = data.getStringExtra("name");
            String oldName = tvTruename.getText().toString();
            modifyTrueName(trueName, oldName);
            tvTruename.setText(trueName);
        } else if (requestCode == EDIT_PHONE && data != null) {
            //修改手机号
            String phone = data.getStringExtra("phone");
            tvPhone.setText(phone);
        } else if (requestCode == EDIT_ACCOUNT && data != null) {
            //修改账号
            String accountname = data.getStringExtra("name");
            // Hiding the arrow before sending blocks a second edit while the one-time change is in
            // flight; onError shows it again.
            ivAccountRightIcon.setVisibility(View.INVISIBLE);
            String oldAccount = tvAccount.getText().toString();
            modifyAccount(accountname, oldAccount);
            tvAccount.setText(accountname);
        } else if (requestCode == 188 && data != null) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // An empty selection ends here without uploading.
            if (selectList.size() <= 0) {
                return;
            }
            // The compressed file path is uploaded; requireNonNull throws if the selector supplied
            // no path.
            String headUrl = selectList.get(0).getCompressPath();
            // After the upload, the returned owner path is saved as the icon; only when that save
            // succeeds is the full URL loaded into the avatar and a person-refresh event posted on
            // EventBus. Upload failures and save failures each show their own toast.
            OSSFileUploadUtils.uploadFileToOSS(mContext, bindToLifecycle(), "customer", new File(Objects.requireNonNull(headUrl)), (fullUrl, ownerPath) -> identityPresent.modifyBaseInfo(bindToLifecycle(), "icon", ownerPath, baseResult -> {
                ToastUtils.successToast(mContext, baseResult.msg);
                GlideUtils.loadPersonInfo(getApplicationContext(), fullUrl, ivIcon);
                EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_PERSON_REFRESH));
            }, throwable -> ToastUtils.errorToast(mContext, throwable.message)), message -> {
                ToastUtils.errorToast(mContext, message);
            });
        }
    }

    /**
     * 修改用户名
     */
    private void modifyUserName(final String userName, final String oldName) {
        // On success the stored user name is also updated locally; on failure the view is rolled
        // back to oldName.
        identityPresent.modifyBaseInfo(bindToLifecycle(), "userName", userName, baseResult -> {
            SerializeUtils.updateUserName(mContext, userName);
        }, throwable -> {
            tvUserName.setText(oldName);
            ToastUtils.errorToast(mContext, throwable.message);
        });

    }

    private void modifyTrueName(final String trueName, final String oldName) {
        // On success the stored name is updated locally; on failure the previous text returns.
        identityPresent.modifyBaseInfo(bindToLifecycle(), "name", trueName, baseResult -> {
            PersonInfo.DataBean dataBean = new PersonInfo.DataBean();
            dataBean.setName(trueName);
            SerializeUtils.updateName(mContext, trueName);
        }, throwable -> {
            tvTruename.setText(oldName);
            ToastUtils.errorToast(mContext, throwable.message);
        });
    }

    private void modifyAccount(final String account, final String oldName) {
        // Unlike the other edits, this one uses its own request and sends the account together
        // with the UUID from APIManager.
        identityPresent.modifyAccount(bindToLifecycle(),
                ParameterMap.get().put("account", account).put("uuid", APIManager.getUUID()).build(),
                new NewAPIObserver<BaseResult>() {
            @Override
            public void onSuccess(String code, String msg, BaseResult data) {
                PersonInfo.DataBean dataBean = new PersonInfo.DataBean();
                dataBean.setName(account);
                dataBean.setIsAccountModified(ACCOUNT_MODIFIED);
                // Only the stored account is updated here; the arrow stays hidden, so this screen
                // offers no further edit.
                SerializeUtils.updateAccount(mContext, account);
            }

            @Override
            public void onError(String code, String msg) {
                // Restores the old account text and the arrow so the user can try again.
                tvAccount.setText(oldName);
                ToastUtils.errorToast(mContext, msg);
                ivAccountRightIcon.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initView(UserBaseInfo userBaseInfo) {
        // Kept for the verification check in onOcrClick.
        this.userBaseInfo = userBaseInfo;
        GlideUtils.loadPersonInfo(getApplicationContext(), userBaseInfo.getIcon(), ivIcon);
        tvUserName.setText(this.userBaseInfo.getUserName());
        tvOcr.setText("1".equals(userBaseInfo.getIsAuth()) ? "已认证" : "未认证");
        tvName.setVisibility("1".equals(userBaseInfo.getIsAuth()) ? View.VISIBLE : View.GONE);
        // Verified users see the first character of their ID-card name followed by an asterisk;
        // other users get an empty, hidden name.
        tvName.setText("1".equals(userBaseInfo.getIsAuth()) ? userBaseInfo.getIdCardName().substring(0, 1) + "*" : "");
        if (!TextUtils.isEmpty(this.userBaseInfo.getBirthDay())) {
            // Replaces the first two hyphens with the year and month characters and appends the
            // day character, turning a year-month-day string into its display form; an empty
            // birthday leaves the layout's text in place.
            String birthDay = this.userBaseInfo.getBirthDay().replaceFirst("-", "年").replaceFirst("-", "月");
            birthDay = birthDay + "日";
            tvBirthday.setText(birthDay);
        }

        if (!TextUtils.isEmpty(this.userBaseInfo.getSex())) {
            // "1" maps to the male label and "0" to the female one; any other value leaves the
            // text unchanged.
            if("1".equals(this.userBaseInfo.getSex())){
                tvSex.setText("男");
            } else if("0".equals(this.userBaseInfo.getSex())){
                tvSex.setText("女");
            }
        }
        tvPhone.setText(this.userBaseInfo.getPhone());
        tvTruename.setText(this.userBaseInfo.getName());
        tvAccount.setText(this.userBaseInfo.getAccount());

        // A previously modified account loses its arrow, which onAccountBtnClick reads to refuse
        // editing.
        if (ACCOUNT_MODIFIED.equals(this.userBaseInfo.getIsAccountModified())) {
            ivAccountRightIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }
}
