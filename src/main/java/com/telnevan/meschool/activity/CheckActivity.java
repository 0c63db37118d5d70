/*
 * Lets a teacher grade one subjective question of a homework at a time: the question list is
 * fetched first, then the chosen question's detail, which fills the score box and loads the answer
 * image. The score box is checked as it is typed against the full score and half-point steps.
 * Confirming chains the image upload, the voice upload and the grade post through mHandler
 * messages 1, 2 and 3, each step reading and writing the shared path fields. After a post
 * succeeds, the question is marked graded locally, and the screen either reloads the list for the
 * next question or opens a popup listing the ungraded numbers.
 */
package com.telnevan.meschool.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hzw.doodle.core.IDoodleItem;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.TLog;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.Dialog;
import com.lxj.xpopup.XPopup;
import com.telnevan.meschool.R;
import com.telnevan.meschool.dialog.CustomPopup;
import com.telnevan.meschool.dialog.TopicCommentPopup;
import com.telnevan.meschool.dialog.WebviewCommentPopup;
import com.telnevan.meschool.present.FindService;
import com.telnevan.meschool.widget.CustomImageView;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.TopicCheckDetailEntity;
import com.telnevan.qrapi.been.TopicCheckEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.OSSFileUploadUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/*
 * 批改Activity
 * */
public class CheckActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.imageView)
    CustomImageView imageView;
    @BindView(R.id.click_write)
    TextView tvWrite;
    @BindView(R.id.tv_currenr_topic)
    TextView tvCurrentTopic;
    @BindView(R.id.tv_currenr_topic_no)
    TextView tvCurrentTopicNo;
    @BindView(R.id.linearLayout)
    LinearLayout bgLinearLayout;

    /**
     * Question number currently shown, kept as text; it comes from fromId, the list's first
     * number, or an EVENT_DD_TOPIC event, and is compared against list entries with equals.
     */
    private String id;
    private int nextId;
    private boolean isCheck = false;
    private String imgPath; //图片的path
    private String voicePath; //录音的path
    private String textContent; //笔记的内容
    private String editContent; //编辑框的内容
    private String imageSuccessPath; //图片上传成功的id
    private String voiceSuccessPath;//音频上传成功的id
    private String confirmId;//批改确认id
    private String fromId;//来自某一题点击
    private TopicCheckEntity currentTopicCheckEntity; //当前的Entity

    private TopicCheckDetailEntity currentTopicCheckDetailEntity; //当前的Entity
    private String currentImgPath;
    private int homeId;
    /**
     * These three codes match the cases handled by mHandler, so changing a value here without
     * changing the switch breaks the upload chain.
     */
    private int IMAGE_SUCCESS = 1;
    private int VOICE_SUCCESS = 2;
    private int UPLOAD_FAIL = 3;
    // 参数必须是RC_CAMERA_PERM
    private static final int RC_CAMERA_PERM = 123;

    // 画板参数
    public static List<IDoodleItem> items = new ArrayList<IDoodleItem>();
    private boolean isLast = false;

    @OnClick(R.id.click_topic)
    void topicClick() {
        // Not cancelable while the list loads; topicDialog(true) hides it on both success and
        // error.
        showLoading("", false);
        topicDialog(true);
    }

    @OnClick(R.id.tv_look)
    void lookClick() {
        webviewDialog();
    }

    @OnClick(R.id.img_alike)
    void alikeClick() {
        Bundle bundle = new Bundle();
        // Reads the detail entity, so this click assumes getDetail has already succeeded at least
        // once.
        bundle.putInt("id", currentTopicCheckDetailEntity.getId());
        readyGo(CheckRecommendWebActivity.class, bundle);
    }


    @OnClick(R.id.click_write)
    void writeClick() {
        // isCheck is true only when the loaded detail has an answer image, so the button does
        // nothing for questions with no submitted answer.
        if (isCheck) {
            checkVoice();
        }
    }

    @OnClick(R.id.click_check_confirm)
    void confirmClick() {
        hideInputMethod();
        // An empty box blocks submission, but "0" passes, so a zero score is a valid grade.
        if (TextUtils.isEmpty(editText.getText().toString())) {
            ToastUtils.errorToast(mContext, "还未打分");
            return;
        }
        showLoading("", false);
        //进行批改上传
        imageUploadFile();
    }

    /*
     * 检查权限录音权限
     * */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    private void checkVoice() {
        // EasyPermissions calls this method again through @AfterPermissionGranted once all three
        // permissions are granted for request code 123, so the launch of WriteActivity below also
        // runs after the grant.
        String[] perms = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
        };
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Everything the drawing screen needs to restore state travels in this bundle; the
            // current box text is sent as editContent, so a typed score survives the round trip.
            Bundle bundle = new Bundle();
            bundle.putString("img", imgPath);
            bundle.putString("id", id);
            bundle.putString("voicePath", voicePath);
            bundle.putString("textContent", textContent);
            bundle.putString("editContent", editText.getText().toString());
            bundle.putInt("homeId", homeId);
            if (currentTopicCheckDetailEntity != null) {
                bundle.putSerializable("currentTopicCheckDetailEntity", currentTopicCheckDetailEntity);
            }

            readyGo(WriteActivity.class, bundle);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_voice), RC_CAMERA_PERM, perms);
        }
    }

    /**
     * Created during field setup on the main thread, so upload callbacks that post here have the
     * next step run on that thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:

                    // Message 1: the image step is done (uploaded, reused, or there was none), so
                    // the voice step starts.
                    voiceUploadFile();

                    break;
                case 2:
                    // Message 2: both uploads are done; the score is read from the box at this
                    // moment, not when confirm was pressed.
                    String editText = CheckActivity.this.editText.getText().toString();
                    postTopic(confirmId, editText, imageSuccessPath, voiceSuccessPath, textContent);
                    break;
                case 3:
                    // Message 3: either upload failed; the chain stops here, so nothing is posted.
                    hideLoading();
                    ToastUtils.errorToast(mContext, getString(R.string.net_error));
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending upload-chain message so postTopic cannot run after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        items.clear();
        // Leaving is routed by the back key, the toolbar button and getDDALL, which open
        // CheckWebActivity with isAll "1" when CheckTeacherHomeWebActivity is not in the stack.
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            imgPath = extras.getString("imgPath");
            voicePath = extras.getString("voicePath");
            textContent = extras.getString("textContent");
            editContent = extras.getString("editContent");
            fromId = extras.getString("fromId");
            // The "id" extra is the homework id and goes to homeId, not to id; the question number
            // arrives as fromId.
            homeId = extras.getInt("id");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_check;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

        // EVENT_DD_TOPIC switches to the question number carried in the event data. The score,
        // local image, recording, note, upload ids and drawing items are reset before the new
        // detail loads.
        if (eventCenter.getEventCode() == Constants.EVENT_DD_TOPIC) {
            // Clearing the box fires the score watcher, which returns at once on empty text, so
            // this does not touch the old detail entity.
            editText.setText("");
            id = (String) eventCenter.getData();
            tvCurrentTopic.setText("第" + id + "题");
            imgPath = "";
            voicePath = "";
            textContent = "";
            imageSuccessPath = "";
            voiceSuccessPath = "";
            editContent = "";
            items.clear();
            showLoading("", false);
            // getDetail sees editContent and imgPath already emptied, so the new question shows
            // its saved score or the default and its server image.
            getDetail(id);
            TLog.i("onEventComming", id + "------------");
        } else if (eventCenter.getEventCode() == Constants.EVENT_DD_ALL) {
            // EVENT_DD_ALL submits the whole homework and then leaves by the same route as the back
            // key.
            showLoading("", false);
            getDDALL();
        }
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return bgLinearLayout;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void initViewsAndEvents() {
        // The loading view is shown before the list request and hidden by topicDialog's callbacks.
        showLoading("", true);
        topicDialog(false);
        initUI();
        initListener();
        // Registered after initUI, so this listener replaces the one initUI sets on the same
        // button.
        leftBtn.setOnClickListener(view -> {
            if (!ActivityUtils.isActivityExistsInStack(CheckTeacherHomeWebActivity.class)) {
                Bundle bundle = new Bundle();
                bundle.putString("isAll", "1");
                readyGo(CheckWebActivity.class, bundle);
            } else {
                finish();
            }
        });
    }

    private void initListener() {
        // setText calls inside afterTextChanged fire this watcher again, and several checks depend
        // on that second pass.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String editText = s.toString();
                // An empty box or a lone "." is skipped because Double.parseDouble would throw on
                // either.
                if (TextUtils.isEmpty(editText) || editText.equals(".")) {
                    return;
                }
                // Relies on currentTopicCheckDetailEntity being set; getDetail assigns it before
                // its own setText for that reason.
                String scores = currentTopicCheckDetailEntity.getStandardScore();
                //获取输入范围
                double score = Double.parseDouble(scores);

                // Over the full score, one character is removed and the shortened text is checked
                // again; with full score 10, typing "10.5" becomes "10.", which parses to 10 and
                // passes, because split drops the empty part after the dot.
                if (Double.parseDouble(editText) > score) {
                    ToastUtils.errorToast(mContext, "满分是" + getScore(scores) + "分");
                    CheckActivity.this.editText.setText(editText.substring(0, editText.length() - 1));
                    return;
                } else {
                    //限制输入只能是0.5的倍数，最多一位小数
                    if (editText.contains(".")) {
                        // The limit is one digit after the dot: "3.25" is cut to "3.2", and the
                        // re-check then fails the pattern and cuts it to "3.", leaving the box
                        // ready for "5".
                        String[] arrays = editText.split("\\.");
                        if (arrays.length > 1) {
                            String temp = arrays[1];
                            if (temp.length() > 1) {
                                CheckActivity.this.editText.setText(editText.substring(0, editText.length() - 1));
                                ToastUtils.errorToast(mContext, "小数点后最后有一位小数");
                            } else {
                                // Accepts whole numbers, or numbers ending in ".5"; "2.5" passes,
                                // and "2.3" is cut back to "2.".
                                if (!RegexUtils.isMatch("^[0-9]\\d*\\.[5]$|0\\.[5]$|^[0-9]\\d*$", editText)) {

                                    ToastUtils.errorToast(mContext, "得分只能是0.5的倍数");
                                    CheckActivity.this.editText.setText(editText.substring(0, editText.length() - 1));
                                }
                            }
                        }
                    }
                }
                // Moves the cursor to the end because setText puts it at the start, which would
                // make further typing insert before the text.
                CheckActivity.this.editText.setSelection(CheckActivity.this.editText.getText().toString().length());

            }
        });
    }


    private void initUI() {

        setTitle("");
        textViewTitle.setTextColor(Color.WHITE);
        leftBtn.setImageDrawable(getResources().getDrawable(R.mipmap.left_back_white));
        mToolbar.setBackgroundColor(Color.BLACK);


        //设置右边的按钮
        rightText.setVisibility(View.VISIBLE);
        // Labels the right toolbar button with the question-list text (题目列表) and shows it in
        // white.
        rightText.setText("题目列表");
        rightText.setTextColor(Color.WHITE);

        leftBtn.setOnClickListener(view -> {
            readyGo(CheckWebActivity.class);
        });
    }

    //获取题目列表，点击时弹出题目dialog
    private void topicDialog(boolean isClick) {
        // isClick chooses the mode: true only refreshes the list and opens the picker popup, and
        // false also picks the question, counts the ungraded ones and loads the detail.
        FindService.getDDTopic(bindToLife(), homeId + "", new NewAPIObserver<TopicCheckEntity>() {
            @Override
            public void onSuccess(String id, String message, TopicCheckEntity entity) {
                hideLoading();
                currentTopicCheckEntity = entity;
                if (isClick) {
                    new XPopup.Builder(mContext)
                            .moveUpToKeyboard(false)
                            .enableDrag(true)
                            .asCustom(new TopicCommentPopup(mContext, entity, CheckActivity.this.id))
                            .show();
                } else {
                    // fromId wins over the list's first number; clear() empties fromId, so after a
                    // post the next load takes getFirstNum.
                    if (!TextUtils.isEmpty(fromId)) {
                        CheckActivity.this.id = fromId;
                    } else {
                        CheckActivity.this.id = entity.getFirstNum() + "";
                    }
                    tvCurrentTopic.setText("第" + CheckActivity.this.id + "题");
                    //获取未批阅的数目
                    List<TopicCheckEntity.SubjectiveNumsBean.NumsListBean> numsListBeanList = entity.getSubjectiveNums().getNumsList();
                    //0为未批改 1为已批改
                    int count = 0;
                    // A status of "0" counts as ungraded; a list with statuses 0, 1, 0 shows
                    // "2张待批改".
                    for (int i = 0; i < numsListBeanList.size(); i++) {
                        if (numsListBeanList.get(i).getReadOverStatus().equals("0")) {
                            count = count + 1;
                        }
                    }
                    tvCurrentTopicNo.setText(count + "张待批改");
                    showLoading("", false);
                    getDetail(CheckActivity.this.id);
                }
            }

            @Override
            public void onError(String id, String message) {
                hideLoading();
                ToastUtils.errorToast(mContext, message);
            }
        });
    }


    //获取详情信息
    private void getDetail(String homeItemId) {
        // Both the homework id and the question number are sent; the response replaces the current
        // detail entity that the watcher, upload and alike click read.
        FindService.getDDTopicDetail(bindToLife(), homeId + "", homeItemId, new NewAPIObserver<TopicCheckDetailEntity>() {
            @Override
            public void onSuccess(String id, String message, TopicCheckDetailEntity entity) {
                hideLoading();

                if (entity == null) {
                    return;
                }
                // Assigned before setText below, because setText fires the score watcher, which
                // reads the full score from this entity.
                currentTopicCheckDetailEntity = entity;

                //批改确认id
                confirmId = entity.getId() + "";
                //下一题的id
                nextId = entity.getNextNum();
                //设置标题
                setTitle(entity.getStudentName() + "的作业");

                // Score priority is a value brought back in the bundle, then the saved score, then
                // the full score if an answer image exists, else "0"; the box is then disabled
                // when there is no answer image.
                if (!TextUtils.isEmpty(editContent)) {
                    CheckActivity.this.editText.setText(editContent);
                } else {
                    if (!TextUtils.isEmpty(entity.getScore()) && entity.getScore() != null) {
                        CheckActivity.this.editText.setText(getScore(entity.getScore()));
                    } else {
                        if (!TextUtils.isEmpty(entity.getAnswerImg())) {
                            CheckActivity.this.editText.setText(getScore(entity.getStandardScore()));
                            CheckActivity.this.editText.setHint(getScore(entity.getStandardScore()));
                        } else {
                            CheckActivity.this.editText.setText("0");

                        }
                    }
                }


                if (TextUtils.isEmpty(entity.getAnswerImg())) {
                    tvWrite.setBackgroundResource(R.drawable.shape_oval_white_line);
                    tvWrite.setTextColor(Color.parseColor("#CCCCCC"));
                    isCheck = false;
                    CheckActivity.this.editText.setEnabled(false);
                } else {
                    tvWrite.setBackgroundResource(R.drawable.shape_oval_blue_line);
                    tvWrite.setTextColor(Color.parseColor("#1090FD"));
                    isCheck = true;
                    CheckActivity.this.editText.setEnabled(true);
                }

                currentImgPath = entity.getAnswerImg();
                // Both Glide caches are skipped, so every load of the same path fetches the image
                // again.
                RequestOptions options = new RequestOptions().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                //没有本地图片时加载网络图片
                if (TextUtils.isEmpty(imgPath)) {
                    String load_path;
                    if (!TextUtils.isEmpty(entity.getTeacherFiles())) {
                        load_path = entity.getTeacherFiles();
                    } else {
                        load_path = entity.getAnswerImg();
                    }
                    Glide.with(mContext)
                            .asBitmap().apply(options)
                            .load(load_path)
                            .into(imageView);
                } else {
                    Glide.with(mContext)
                            .asBitmap()
                            .apply(options)
                            .load(new File(imgPath))
                            .into(imageView);
                }


            }

            @Override
            public void onError(String id, String message) {
                hideLoading();
                ToastUtils.errorToast(mContext, message);
            }
        });
    }

    //批改信息
    private void postTopic(String homeHistoryWorkTeacherQuestionId, String score, String imgPath, String voicePath, String noteText) {
        FindService.postDDTopic(bindToLife(), homeHistoryWorkTeacherQuestionId, score, imgPath, voicePath, noteText, new NewAPIObserver<BaseResult>() {
            @Override
            public void onSuccess(String id, String message, BaseResult entity) {
                hideLoading();
                ToastUtils.showToast(mContext, "批改成功");
                // Only the local copy of the list is updated; the first entry whose number equals
                // the current id is marked "1" so the checks below see this question as graded.
                List<TopicCheckEntity.SubjectiveNumsBean.NumsListBean> numsListBeanList = currentTopicCheckEntity.getSubjectiveNums().getNumsList();
                for (int i = 0; i < numsListBeanList.size(); i++) {
                    if (numsListBeanList.get(i).getNum().equals(CheckActivity.this.id)) {
                        currentTopicCheckEntity.getSubjectiveNums().getNumsList().get(i).setReadOverStatus("1");
                        break;
                    }
                }
                if (isChectOver()) {
                    // 批改完成弹出提示框
                    showDialog(true);
                } else {
                    // If the graded question is the last entry but others are still ungraded, the
                    // popup lists them instead of moving on.
                    if (numsListBeanList.get(numsListBeanList.size() - 1).getNum().equals(CheckActivity.this.id)) {
                        isLast = true;

                        showDialog(false);
                    } else {
                        // Emptying the state before reloading keeps the old image, voice and score
                        // from being reused for the next question.
                        clear();
                        isLast = false;
                        showLoading("", false);
                        topicDialog(false);
                    }

                }

            }

            @Override
            public void onError(String id, String message) {
                hideLoading();
                ToastUtils.errorToast(mContext, message);
            }
        });
    }
    /*
     * 批阅完毕 下一题未批阅的题目
     * */

    private void showDialog(boolean isFinish) {
        StringBuffer stringBuffer = new StringBuffer();
        if (!isFinish) {
            //未批阅的题目放进去
            List<TopicCheckEntity.SubjectiveNumsBean.NumsListBean> numsListBeanList = currentTopicCheckEntity.getSubjectiveNums().getNumsList();

            // Ungraded numbers are joined with "/" after each one, so ungraded 2 and 5 give
            // "2/5/"; on finish the string stays empty.
            for (int i = 0; i < numsListBeanList.size(); i++) {
                String s = numsListBeanList.get(i).getReadOverStatus();
                if (s.equals("0")) {
                    stringBuffer.append(numsListBeanList.get(i).getNum() + "/");
                }
            }
        }
        CustomPopup customDialog = new CustomPopup(mContext, stringBuffer.toString());
        new XPopup.Builder(mContext)
                .autoOpenSoftInput(true)
                .asCustom(customDialog)
                .show();
    }

    //是否批改完成
    private boolean isChectOver() {
        // Returns true when no entry has status "0", which includes an empty list.
        List<TopicCheckEntity.SubjectiveNumsBean.NumsListBean> numsListBeanList = currentTopicCheckEntity.getSubjectiveNums().getNumsList();
        for (int j = 0; j < numsListBeanList.size(); j++) {
            if (numsListBeanList.get(j).getReadOverStatus().equals("0")) {
                return false;
            }
        }
        return true;
    }


    /*
     *全部批完检查作业
     * */
    private void getDDALL() {
        // Sends the homework id with the fixed status argument "4"; only on success does the
        // screen leave, by the same route as the back key.
        FindService.postDDGet(bindToLife(), homeId + "", "4", new NewAPIObserver<BaseResult>() {
            @Override
            public void onSuccess(String id, String message, BaseResult entity) {
                hideLoading();
                if (!ActivityUtils.isActivityExistsInStack(CheckTeacherHomeWebActivity.class)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("isAll", "1");
                    readyGo(CheckWebActivity.class, bundle);
                } else {
                    finish();
                }

            }

            @Override
            public void onError(String id, String message) {
                hideLoading();
                ToastUtils.errorToast(mContext, message);
            }
        });
    }

    /*
     * 上传下一题的时候清空前面的parms
     * */
    private void clear() {
        // fromId is emptied here too, so topicDialog(false) falls back to the list's first number.
        fromId = "";
        imgPath = "";
        voicePath = "";
        textContent = "";
        imageSuccessPath = "";
        voiceSuccessPath = "";
        editContent = "";
        items.clear();
        editText.setText("");
    }


    //弹出webviewDialog
    private void webviewDialog() {
        // The popup gets the homework id and the current question number, so it follows whatever
        // id currently holds.
        new XPopup.Builder(mContext)
                .moveUpToKeyboard(false)
                .enableDrag(true)
                .asCustom(new WebviewCommentPopup(mContext, homeId, id))
                .show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A plain denial does nothing; only a permanently denied permission leads to the settings
        // prompt, since the system dialog can no longer be shown.
        if (EasyPermissions.somePermissionPermanentlyDenied(CheckActivity.this, perms)) {
            dialog();
        }
    }

    /*
     * 点击设置权限dialog
     * */

    private void dialog() {
        Dialog.showSelectDialog(mContext, getString(R.string.title_settings_dialog),
                getString(R.string.rationale_ask_again), new Dialog.DialogClickListener() {

                    @Override
                    public void confirm() {
                        // Opens the system details page for this app's own package, where
                        // permissions can be turned on by hand.
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                        intent.setData(uri);
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void cancel() {

                    }
                });

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding lets EasyPermissions call the granted or denied callbacks and rerun
        // checkVoice after a full grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            //这里重写返回键
            if (!ActivityUtils.isActivityExistsInStack(CheckTeacherHomeWebActivity.class)) {
                Bundle bundle = new Bundle();
                bundle.putString("isAll", "1");
                readyGo(CheckWebActivity.class, bundle);
            } else {
                finish();
            }
            // Returning true consumes the back key so the default finish does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void imageUploadFile() {
        // With no local drawing, the teacher's saved image is reused, so regrading keeps the
        // earlier annotation.
        if (TextUtils.isEmpty(imgPath)) {
            if (currentTopicCheckDetailEntity != null && !TextUtils.isEmpty(currentTopicCheckDetailEntity.getTeacherFiles())) {
                imgPath = currentTopicCheckDetailEntity.getTeacherFiles();
            }
        }
        if (!TextUtils.isEmpty(imgPath)) {
            List<String> filePaths = new ArrayList<>();
            //如果是网络地址
            if (imgPath.contains("http")) {
                int startIndex = imgPath.indexOf("homework");
                imageSuccessPath = imgPath.substring(startIndex, imgPath.length());
                mHandler.sendEmptyMessage(IMAGE_SUCCESS);
            } else {
                filePaths.add(imgPath);
                // A local file is uploaded under "homework"; the returned value becomes the path
                // sent to postTopic, and either result is routed through mHandler.
                OSSFileUploadUtils.batchUploadFileToOSS(mContext, bindToLifecycle(), "homework", filePaths, (success, model) -> {
                    imageSuccessPath = model;
                    TLog.i("timeLine", model);
                    mHandler.sendEmptyMessage(IMAGE_SUCCESS);
                }, (failure) -> {
                    mHandler.sendEmptyMessage(UPLOAD_FAIL);
                });
            }


        } else {
            // No image at all still advances the chain, so a grade can be posted with only a
            // score.
            mHandler.sendEmptyMessage(IMAGE_SUCCESS);
        }

    }

    private void voiceUploadFile() {

        // Mirrors imageUploadFile with the teacher's saved voice, ending in message 2 instead of
        // 1.
        if (TextUtils.isEmpty(voicePath)) {
            if (currentTopicCheckDetailEntity != null && !TextUtils.isEmpty(currentTopicCheckDetailEntity.getTeacherVoice())) {
                voicePath = currentTopicCheckDetailEntity.getTeacherVoice();
            }
        }
        if (!TextUtils.isEmpty(voicePath)) {
            List<String> filePaths = new ArrayList<>();
            //如果是网络地址
            if (voicePath.contains("http")) {
                int startIndex = voicePath.indexOf("homework");
                voiceSuccessPath = voicePath.substring(startIndex, voicePath.length());
                mHandler.sendEmptyMessage(VOICE_SUCCESS);
            } else {
                filePaths.add(voicePath);
                OSSFileUploadUtils.batchUploadFileToOSS(mContext, bindToLifecycle(), "homework", filePaths, (success, model) -> {
                    TLog.i("timeLine", model);
                    voiceSuccessPath = model;
                    mHandler.sendEmptyMessage(VOICE_SUCCESS);
                }, (failure) -> {
                    mHandler.sendEmptyMessage(UPLOAD_FAIL);
                });
            }
        } else {
            // No recording also advances, so postTopic runs with whatever voiceSuccessPath holds,
            // empty after clear().
            mHandler.sendEmptyMessage(VOICE_SUCCESS);
        }

    }

    /**
     * 格式化分数，保留一位小数，小数为0时只显示整数部分
     */
    private String getScore(String score) {
        // Rounds to one decimal with DecimalFormat and drops a trailing ".0": "10" gives "10",
        // "7.46" gives "7.5", and any zero value gives "0".
        double a_double = Double.parseDouble(score);
        if (a_double == 0) {
            return "0";
        }
        DecimalFormat df = new DecimalFormat("#0.0");
        String b_str = df.format(a_double);

        if (b_str.contains(".")) {
            String[] splits = b_str.split("\\.");
            if (splits.length > 1) {
                if (splits[1].equals("0")) {
                    return splits[0];
                }
            }
        }
        return b_str;
    }
}
