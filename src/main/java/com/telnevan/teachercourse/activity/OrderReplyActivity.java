/*
 * Lets the user write a rated review of one order: text, a half-step star rating, an anonymity
 * checkbox and picked images. On submit, the compressed image files are uploaded first. The upload
 * callbacks collect the returned keys and post message 1 to mHandler once every image has
 * reported, and the handler then builds a JSON body and posts the comment. Unsent work can be
 * saved as a draft keyed by orderId inside one shared-preferences JSON string. initUI reloads that
 * draft on the next open, and a successful submit deletes it. The submit button stays disabled
 * until setIssueClickState sees non-empty text and a non-zero rating.
 */
package com.telnevan.teachercourse.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.SharePreferencesUtil;
import com.pelrolio.library.utils.TLog;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.Dialog;
import com.pelrolio.library.widgets.RatingBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.telnevan.community.R;
import com.telnevan.community.adapter.CommunityIssueAdapter;
import com.telnevan.community.widget.FullyGridLayoutManager;
import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.OSSFileUploadUtils;
import com.telnevan.teachercourse.entity.DraftEntity;
import com.telnevan.teachercourse.presenter.CourseService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class OrderReplyActivity extends BaseActivity implements CommunityIssueAdapter
        .onAddPicClickListener, EasyPermissions.PermissionCallbacks {
    private static final int RC_CAMERA_PERM = 123;
    @BindView(com.telnevan.teachercourse.R.id.recycler)
    RecyclerView recyclerView;
    @BindView(com.telnevan.teachercourse.R.id.editText)
    EditText editText;
    @BindView(com.telnevan.teachercourse.R.id.ratingbar)
    RatingBar ratingBar;
    @BindView(com.telnevan.teachercourse.R.id.tv_score)
    TextView tvScore;
    @BindView(com.telnevan.teachercourse.R.id.cb_agree_login)
    AppCompatCheckBox cbAgree;
    @BindView(com.telnevan.teachercourse.R.id.linearLayout)
    LinearLayout linearLayout;

    /**
     * Images shown in the grid. initUI replaces it with a draft's list and the picker result
     * replaces it again. Its size decides whether submit uploads anything and whether going back
     * offers to save.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private String path;
    private CommunityIssueAdapter adapter;
    private String title;
    private String remarks;
    /**
     * Used to find, update and remove this order's draft, and sent as resourceId in the comment.
     */
    private int orderId;
    /**
     * Set only by the text watcher. Because setClick attaches the watcher before initUI restores a
     * draft, restored text reaches it too. It stays null if nothing is ever typed or restored.
     */
    private String etContent;
    /**
     * 初始化activityId,用于草稿
     */
    private int activityId;
    /**
     * Counts upload success callbacks. It is reset to 0 when an upload starts and once it reaches
     * the number of selected images.
     */
    private int number = 0;
    /**
     * Storage keys returned by the upload callback, in callback order. Cleared before each upload
     * and on failure, then sent as imgSrc.
     */
    private List<String> keyList = new ArrayList<>();
    /**
     * Starts at 5 to match the bar's initial setStar(5f). Updated by rating changes and by a
     * restored draft.
     */
    private float currentStar = 5;
    private int resultCode;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Without extras the fields keep their defaults: title and remarks are null, and orderId
        // and activityId are 0, so draft lookups match entries stored with orderId 0.
        if (extras != null) {
            title = extras.getString("title");
            remarks = extras.getString("remarks");
            orderId = extras.getInt("orderId");
            activityId = extras.getInt("activityId");

        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return com.telnevan.teachercourse.R.layout.activity_order_reply;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return linearLayout;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle(title);
        // setClick must run before initUI. It sets the bar to 5 stars and attaches the watcher,
        // and initUI then overrides both with a draft's star and text.
        setClick();
        initUI();
        // initUI runs before the adapter is built, so a draft's media list assigned to selectList
        // there is the list handed to adapter.setList below.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager
                .VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // The activity is passed as the add-picture listener, so add taps in the grid reach
        // onAddPicClick and then photoTask.
        adapter = new CommunityIssueAdapter(mContext, this);
        adapter.setList(selectList);
        adapter.setSelectMax(20);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CommunityIssueAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards against an empty list. Only items whose type pictureToVideo maps to 1
                // open the external preview, and any other type is ignored.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            PictureSelector.create(OrderReplyActivity.this)
                                    .externalPicturePreview(position, selectList);
                            break;
                    }
                }
            }
        });

    }

    private void initUI() {
        // The base class's right title text serves as the submit button. It starts grey and
        // disabled, and setIssueClickState toggles it.
        rightText.setVisibility(View.VISIBLE);
        rightText.setPadding(40, 5, 40, 5);
        rightText.setText("提交");
        rightText.setTextSize(14);
        rightText.setBackground(getResources().getDrawable(com.telnevan.teachercourse.R.drawable
                .bg_refund_false));
        rightText.setTextColor(Color.parseColor("#333333"));
        rightText.setEnabled(false);

        // Drafts for all orders live in one JSON string under drafts_string. The empty default
        // means nothing is saved yet.
        String draftsString = SharePreferencesUtil.getPreferences("drafts_string", "", mContext);
        if (!TextUtils.isEmpty(draftsString)) {
            List<DraftEntity.DraftDetail> draftDetails = GsonUtils.fromJson(draftsString,
                    DraftEntity.class)
                    .getDraftDetail();
            for (int i = 0; i < draftDetails.size(); i++) {
                // A matching entry restores text, media and star. setScore gets the truncated
                // star, so a saved 3.5 shows the label for 3.
                if (draftDetails.get(i).getOrderId() == this.orderId) {
                    editText.setText(draftDetails.get(i).getContent());
                    selectList = draftDetails.get(i).getMedia();
                    float star = draftDetails.get(i).getStar();
                    ratingBar.setStar(star);
                    currentStar = star;
                    setScore((int) draftDetails.get(i).getStar());
                    // The watcher already fired on setText while currentStar still held 5, so this
                    // re-check is what disables submit when the draft's star is 0.
                    setIssueClickState();
                }
            }
        }

    }

    @Override
    public void onAddPicClick() {
        // Adding pictures always goes through the permission check first.
        photoTask();
    }

    @Override
    public void onRefresh() {
        // Re-evaluates the submit button when the adapter reports a refresh.
        setIssueClickState();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The app-settings dialog appears only when a permission is permanently denied. An
        // ordinary denial does nothing, so the next tap asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            dialog();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        // Forwards the result so EasyPermissions can dispatch the granted and denied callbacks and
        // re-run the annotated photoTask.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void setClick() {
        editText.addTextChangedListener(watcher);
        //右侧按钮点击
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // More than 200 characters stops submission before any upload starts or the
                // loading view appears.
                if (editText.getText().toString().length() > 200) {
                    ToastUtils.showToast(mContext, "内容不能超过200个字");
                    return;
                }
                //上传图片
                showLoading("", false);
                // The loading view stays up until ptuCommunity gets a response or an upload
                // failure hides it.
                batchUploadFile();
            }
        });

        //左侧按钮点击
        leftBtn.setOnClickListener(v -> {
            // Finishes directly only when nothing was typed and no image is selected. Otherwise it
            // offers to save a draft or discard, the same rule onKeyDown applies.
            if (TextUtils.isEmpty(etContent) && selectList.size() <= 0) {
                finish();
            } else {
                backDialog();
            }
        });

        ratingBar.setClickable(true);
        ratingBar.setStar(5f);
        // Half steps allow values like 3.5, but both the label and the submitted star use the
        // truncated int.
        ratingBar.setStepSize(RatingBar.StepSize.Half);
        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                TLog.d("onRatingChange", "RatingBar-Count=" + RatingCount);
                currentStar = RatingCount;
                setScore((int) RatingCount);
            }
        });
    }

    //图片上传
    private void batchUploadFile() {
        // With no images, uploading is skipped and the comment is posted with an empty key list.
        if (selectList.size() == 0) {
            keyList.clear();
            mHandler.sendEmptyMessage(1);
        } else {
            number = 0;
            keyList.clear();
            ArrayList<String> filePathList = new ArrayList<>();
            for (LocalMedia media : selectList) {
                // Uploads each image's compressed path, which toSelectPicture produces by enabling
                // compression.
                filePathList.add(media.getCompressPath());
            }
            // Tied to the activity lifecycle. The first lambda runs once per uploaded file with
            // its key, and the second runs on an error.
            OSSFileUploadUtils.batchUploadFileToOSS(mContext,
                    bindToLifecycle(),
                    "activity",
                    filePathList,
                    (filePath, key) -> {
                        // Per-file success. When the count reaches selectList.size(), for example
                        // on the 3rd callback for 3 images, message 1 triggers the post and the
                        // counter resets.
                        number++;
                        keyList.add(key);
                        TLog.i("timeLine", key);
                        if (number == selectList.size()) {
                            mHandler.sendEmptyMessage(1);
                            number = 0;
                        }
                    }, throwable -> {//异常回调
                        // On failure the collected keys are dropped and message 2 shows the
                        // network error toast.
                        hideLoading();
                        mHandler.sendEmptyMessage(2);
                        keyList.clear();
                    });
        }
    }

    private void toSelectPicture() {
        // Opens a multi-select image gallery with a camera entry and at most six picks, with the
        // current selection pre-checked. The result arrives in onActivityResult under
        // CHOOSE_REQUEST.
        PictureSelector.create(OrderReplyActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(6)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)
                .isZoomAnim(true) // 图片列表点击 缩放效果
                .setOutputCameraPath("/meschool")
                .enableCrop(false)// 是否裁剪
                .compress(true) // 是否压缩 true or false
                .minimumCompressSize(100) // 小于100kb的图片不压缩
                .selectionMedia(selectList)
                .previewEggs(true)
                .glideOverride(160, 160)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gallery result is handled. Cancelling keeps the previous selection.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < selectList.size(); i++) {
                        LocalMedia localMedia = selectList.get(i);
                        boolean isCompressed = localMedia.isCompressed();
                        if (isCompressed) {
                            path = localMedia.getCompressPath();
                            TLog.i("selectList", "压缩" + localMedia.getCompressPath() + "---原图" +
                                    localMedia.getPath());
                        }
                    }
                    // The adapter must be given the new list object because selectList was
                    // reassigned above.
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    setIssueClickState();
                    break;
            }
        }
    }

    private void dialog() {
        Dialog.showSelectDialog(mContext, getString(R.string.title_settings_dialog), getString(R
                .string.rationale_ask_again), new Dialog.DialogClickListener() {
            @Override
            public void confirm() {
                // Opens this app's system settings page so the user can grant the permanently
                // denied permissions there.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                intent.setData(uri);
                mContext.startActivity(intent);
            }

            @Override
            public void cancel() {
            }
        });
    }

    @AfterPermissionGranted(RC_CAMERA_PERM)
    public void photoTask() {
        // Camera, external storage write and external storage read must all be granted before the
        // gallery opens.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            toSelectPicture();
        } else {
            // Ask for the permissions
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_camera),
                    RC_CAMERA_PERM, perms);
        }
    }

    /**
     * Created as the activity is constructed, so it runs on that thread. Both outcomes of
     * batchUploadFile end up here: 1 posts the comment and 2 reports an upload failure.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: //提交评价
                    ptuCommunity();
                    break;
                case 2://上传文件失败
                    hideLoading();
                    ToastUtils.errorToast(mContext, getString(R.string.net_error));
                    break;
            }
        }
    };

    private void ptuCommunity() {
        StringBuffer strKey = new StringBuffer();
        for (int i = 0; i < keyList.size(); i++) {//列表拼接成字符串
            strKey.append(keyList.get(i) + ",");
        }
        String agreement;
        // Maps the checkbox to the string sent as isAnonymous, with checked giving "1".
        if (cbAgree.isChecked()) {
            agreement = "1";
        } else {
            agreement = "0";
        }

        // Truncates half steps, so 4.5 is sent as 4.
        int star = (int) currentStar;

        Map<String, Object> map = new HashMap();

        // userFlag is 2 on the teacher client and 1 otherwise. Type 2 together with resourceId
        // ties the comment to this order.
        map.put("userFlag", IdentityManager.isTeacherClient() ? 2 : 1);
        map.put("userId", APIManager.getUserId());
        map.put("type", 2);//订单标识
        map.put("resourceId", orderId);
        map.put("content", editText.getText().toString());
        // The list itself is put in, so imgSrc serialises as a JSON array, which is empty when no
        // images were picked.
        map.put("imgSrc", keyList);
        map.put("commentStar", star);
        map.put("isAnonymous", agreement);//0.实名 1 匿名

        // fastjson turns the map into the request body, and the %s format leaves the text
        // unchanged.
        String json = String.format("%s", JSONObject.toJSONString(map));
        CourseService.commentOrderNew(bindToLifecycle(), json, new NewAPIObserver<Object>() {

            @Override
            public void onSuccess(String code, String msg, Object entity) {
                // On success the order's draft is removed before closing, so the next open starts
                // blank. On error the form and any draft stay in place for a retry.
                hideLoading();
                deleteDraft();
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
                ToastUtils.errorToast(mContext, msg);
            }
        });
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Keeps etContent current for the back-press check and re-evaluates the submit button
            // after every edit.
            etContent = s.toString();
            setIssueClickState();
        }
    };

    //有内容且已评分时才可点击
    private void setIssueClickState() {
        // Only emptiness is tested, so whitespace-only text enables submit, while a star of 0
        // keeps it disabled even with text.
        if (!TextUtils.isEmpty(editText.getText().toString()) && currentStar != 0) {
            rightText.setBackground(getResources().getDrawable(com.telnevan.teachercourse.R.drawable
                    .bg_refund_true));
            rightText.setTextColor(Color.parseColor("#ffffff"));
            rightText.setEnabled(true);
        } else {
            rightText.setBackground(getResources().getDrawable(com.telnevan.teachercourse.R.drawable
                    .bg_refund_false));
            rightText.setTextColor(Color.parseColor("#333333"));
            rightText.setEnabled(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听手机返回键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The back key follows the same rule as the left title button and consumes the event
            // in both branches.
            if (TextUtils.isEmpty(etContent) && selectList.size() <= 0) {
                finish();
            } else {
                backDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回时提示保存草稿或放弃编辑
     */
    private void backDialog() {
        String[] itemsOnClick = {"保存草稿", "放弃编辑"};
        Dialog.showListDialog(mContext,
                "发布评价有机会获得积分，确定放弃?", itemsOnClick, choiceValue -> {
                    // Compares the chosen label with the first item. Any other choice finishes
                    // without touching stored drafts.
                    if (choiceValue.equals(itemsOnClick[0])) {//保存草稿
                        saveDraft();
                    } else {
                        finish();
                    }
                });
    }

    /**
     * 保存草稿箱
     */
    private void saveDraft() {
        // Updates this order's entry or appends a new one, then finishes in every branch.
        String draftsString = SharePreferencesUtil.getPreferences("drafts_string", "", mContext);
        if (!TextUtils.isEmpty(draftsString)) {//存在草稿
            DraftEntity draftEntity = GsonUtils.fromJson(draftsString, DraftEntity.class);
            List<DraftEntity.DraftDetail> draftDetails = draftEntity.getDraftDetail();
            boolean isExist = false;
            if (draftDetails.size() > 0) {
                for (int i = 0; i < draftDetails.size(); i++) {
                    // On the first match the entry is refreshed, removed and re-added at the end,
                    // so the most recently saved draft is always last. Later duplicates are left
                    // as they are.
                    if (draftDetails.get(i).getOrderId() == orderId) {
                        DraftEntity.DraftDetail draftDetail = draftDetails.get(i);
                        draftDetail.setContent(this.editText.getText().toString());
                        draftDetail.setStar(currentStar);
                        draftDetail.setMedia(selectList);
                        draftDetail.setTime(System.currentTimeMillis());
                        draftDetail.setIdentity(IdentityManager.getUserType());
                        draftDetail.setUserId(APIManager.getUserId());
                        draftDetail.setActivityId(activityId);
                        draftDetail.setActivityContent(remarks);
                        draftDetail.setActivityTitle(title);
                        draftDetail.setOrderId(orderId);
                        draftDetails.remove(i);
                        draftDetails.add(draftDetail);
                        draftEntity.setDraftDetail(draftDetails);
                        SharePreferencesUtil.putPreferences("drafts_string", GsonUtils.toJson
                                (draftEntity), mContext);
                        isExist = true;
                        break;
                    }
                }
            }
            // No entry for this order, including an empty list, so a new one is appended to the
            // parsed entity.
            if (!isExist) {
                saveAllDraft(draftEntity);
            }
        } else {
            // Nothing stored yet, so saveAllDraft starts a new entity.
            saveAllDraft(null);
        }
        finish();
    }

    /**
     * 提交之后，删除保存的草稿
     */
    private void deleteDraft() {
        String draftsString = SharePreferencesUtil.getPreferences("drafts_string", "", mContext);
        // Gson returns null for the empty default string, which the guard below handles.
        DraftEntity draftEntity = GsonUtils.fromJson(draftsString, DraftEntity.class);
        if (draftEntity == null) {
            return;
        }
        List<DraftEntity.DraftDetail> draftDetails = draftEntity.getDraftDetail();
        if (draftDetails == null || draftDetails.size() == 0) {
            return;
        }

        // Removes entries whose orderId matches, rewriting the stored string after each removal.
        for (int i = 0; i < draftDetails.size(); i++) {
            if (draftDetails.get(i).getOrderId() == orderId) {
                draftDetails.remove(i);
                draftEntity.setDraftDetail(draftDetails);
                SharePreferencesUtil.putPreferences("drafts_string", GsonUtils.toJson(draftEntity),
                        mContext);
            }
        }
    }

    /**
     * 草稿实体组装
     */
    private void saveAllDraft(DraftEntity draftEntity) {
        // Null means no drafts were stored, so a new entity is created.
        if (draftEntity == null) {
            draftEntity = new DraftEntity();
        }
        DraftEntity.DraftDetail draftDetail = new DraftEntity.DraftDetail();
        draftDetail.setContent(editText.getText().toString());
        draftDetail.setStar(currentStar);
        draftDetail.setMedia(selectList);
        draftDetail.setTime(System.currentTimeMillis());
        draftDetail.setIdentity(IdentityManager.getUserType());
        draftDetail.setUserId(APIManager.getUserId());
        draftDetail.setActivityId(activityId);
        draftDetail.setActivityContent(remarks);
        draftDetail.setActivityTitle(title);
        draftDetail.setOrderId(orderId);
        // A missing or empty list is replaced by a fresh one before the new entry is appended.
        List<DraftEntity.DraftDetail> details = draftEntity.getDraftDetail();
        if (details == null || details.size() == 0) {
            details = new ArrayList<>();
        }
        details.add(draftDetail);
        draftEntity.setDraftDetail(details);
        SharePreferencesUtil.putPreferences("drafts_string", GsonUtils.toJson(draftEntity),
                mContext);
    }

    /**
     * Maps the truncated rating to a label. Values outside 1 to 5, such as 0, leave the previous
     * text unchanged.
     */
    private void setScore(int star) {
        switch (star) {
            case 1:
                tvScore.setText("不满意");
                break;
            case 2:
                tvScore.setText("一般");
                break;
            case 3:
                tvScore.setText("不错");
                break;
            case 4:
                tvScore.setText("满意");
                break;
            case 5:
                tvScore.setText("五星好评，超赞");
                break;
        }
    }
}
