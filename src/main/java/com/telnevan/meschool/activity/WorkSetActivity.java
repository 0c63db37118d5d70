/*
 * Builds a homework-assignment screen where a teacher picks a subject, classes and a due time,
 * types text, attaches up to nine gallery images and short recorded voice clips, then publishes.
 * Subjects load on start, and classes load once a subject is fixed; either is filled in
 * automatically when the server returns exactly one option. Publishing runs as a chain through
 * mHandler: images upload first, then voice files, then the work record is posted with the
 * returned object keys. Recording is driven by press and release on tvVoice together with the
 * CountDownTimer field, which counts seconds into durationNum. Clip playback is shared with
 * WorkSetVoiceAdapter through voiceList, setPlayAnim and stopPlayMusic.
 */
package com.telnevan.meschool.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.TLog;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.Dialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.telnevan.community.widget.FullyGridLayoutManager;
import com.telnevan.identity.IdentityManager;
import com.telnevan.meschool.R;
import com.telnevan.meschool.adapter.WorkImageAdapter;
import com.telnevan.meschool.present.FindService;
import com.telnevan.qrapi.been.VoiceEntity;
import com.telnevan.qrapi.been.WorkClassEntity;
import com.telnevan.qrapi.been.WorkTeacherEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.telnevan.qrapi.util.OSSFileUploadUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Also acts as the image adapter's add-picture listener, so tapping the add tile in the grid opens
 * the gallery.
 */
public class WorkSetActivity extends BaseActivity implements WorkImageAdapter.onAddPicClickListener {
    @BindView(R.id.image_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.editText)
    EditText etContent;
    @BindView(R.id.rl_voice)
    RelativeLayout rlVoice;
    @BindView(R.id.ll_warn)
    LinearLayout llWarn;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.subject_arrow)
    ImageView ivSubject;
    @BindView(R.id.class_arrow)
    ImageView ivClass;
    @BindView(R.id.tv_voice)
    TextView tvVoice;
    @BindView(R.id.voice_recyclerView)
    RecyclerView voiceRecyclerView;
    /**
     * Only one player exists at a time; startplayMusic releases the previous one before creating a
     * new one.
     */
    private MediaPlayer mMediaPlayer;
    private WorkImageAdapter adapter;
    /**
     * Backs the image grid and drives the image upload; it is replaced, not cleared, when the
     * picker returns.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private List<String> imageUrlList = new ArrayList<>();
    private String path;
    /**
     * Read by WorkSetVoiceAdapter to scale the width of each clip row.
     */
    int screenWidth;
    /**
     * Shared with WorkSetVoiceAdapter, which reads, removes and flags entries directly in this
     * list.
     */
    List<VoiceEntity> voiceList = new ArrayList<>();
    private List<String> voiceUrlList = new ArrayList<>();
    CommonAdapter voiceAdapter;
    private AnimationDrawable animationDrawable;
    /**
     * Empty until a subject is chosen; push and clickClass both refuse to go on while it is empty.
     */
    private String subjectId;
    /**
     * Holds comma-joined class ids, for example "5,7" for two classes.
     */
    private String classId;
    private String[] subjects;
    /**
     * Stays null until getSubject succeeds, so clickSubject relies on the subject request having
     * returned.
     */
    private List<WorkTeacherEntity> workTeacherList;
    /**
     * Seconds counted by the timer while recording; reset to 0 whenever a result file arrives.
     */
    private int durationNum = 0;
    /**
     * Count of images uploaded so far in the current batch; compared against selectList.size() to
     * detect completion.
     */
    private int imageNumber = 0;
    private int voiceNumber = 0;
    private TimePickerView pvCustomTime;
    /**
     * These three values must match the cases handled in mHandler (1, 2 and 3).
     */
    private int IMAGE_SUCCESS = 1;
    private int VOICE_SUCCESS = 2;
    private int UPLOAD_FAIL = 3;

    /**
     * Created with the default constructor, so it runs on the thread that builds the activity;
     * each upload stage posts here to start the next one, giving the fixed order images, voices,
     * publish.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    voiceUploadFile();  //图片上传成功后按照顺序上传语音
                    break;
                case 2:
                    pushWork();     //语音上传成功后按照顺序发布作业
                    break;
                case 3:
                    hideLoading();     //上传失败后取消Loading框
                    ToastUtils.errorToast(mContext, getString(R.string.net_error));
                    break;
            }
        }
    };

    /**
     * The arrow doubles as an enabled flag: once a subject is chosen, or auto-filled because only
     * one exists, it is hidden and this handler returns early, so the subject cannot be changed
     * again.
     */
    @OnClick(R.id.subject_arrow)
    void clickSubject() {
        if (ivSubject.getVisibility() == View.INVISIBLE)
            return;
        Dialog.showListDialog(mContext, "", subjects, s -> {
            tvSubject.setText(s);
            // Maps the chosen name back to its id by the first entry with an equal name, then
            // loads the classes for that subject.
            for (int i = 0; i < workTeacherList.size(); i++) {
                if (s.equals(workTeacherList.get(i).getSubName())) {
                    subjectId = workTeacherList.get(i).getSubjectId() + "";
                    getClassList();
                    break;
                }
            }
            ivSubject.setVisibility(View.INVISIBLE);
        });
    }

    @OnClick(R.id.tv_time)
    void clickTime() {
        pvCustomTime.show();
    }

    /**
     * Request code 1 here is the one handled by case 1 in onActivityResult.
     */
    @OnClick(R.id.class_arrow)
    void clickClass() {
        if (TextUtils.isEmpty(subjectId)) {
            ToastUtils.errorToast(mContext, "请先选择科目");
            return;
        }
        if (ivClass.getVisibility() == View.INVISIBLE)
            return;
        Bundle bundle = new Bundle();
        bundle.putString("subjectId", subjectId);
        readyGoForResult(WorkClassSelectActivity.class, 1, bundle);
    }

    /**
     * Also requires at least some content: text, an image or a voice clip; with all three empty,
     * nothing is uploaded.
     */
    @OnClick(R.id.tv_push)
    void push() {
        String content = etContent.getText().toString();
        if (TextUtils.isEmpty(subjectId)) {
            ToastUtils.errorToast(mContext, "请选择科目");
            return;
        }
        if (TextUtils.isEmpty(classId)) {
            ToastUtils.errorToast(mContext, "请选择班级");
            return;
        }
        if (TextUtils.isEmpty(content) && selectList.size() == 0 && voiceList.size() == 0) {
            ToastUtils.errorToast(mContext, "请先补充内容");
            return;
        }
        // Non-cancelable loading stays up until pushWork finishes or mHandler receives the failure
        // message.
        showLoading("", false);
        imageUploadFile();  //首先上传图片
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.bg_relativeLayout);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_work_set;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType netType) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected void initViewsAndEvents() {
        screenWidth = ScreenUtils.getScreenWidth();
        initUi();
        initImage();
        initVoice();
        initCustomTimePicker();
        // Loading shown here is cleared by getSubject on success or error; on error, showError
        // offers a retry.
        showLoading("", true);
        getSubject();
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
    public void onRefresh() {

    }

    @SuppressLint("ClickableViewAccessibility")
    private void initVoice() {
        voiceRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        voiceAdapter = new WorkSetVoiceAdapter(WorkSetActivity.this, mContext, R.layout.item_work_voice, voiceList);
        voiceRecyclerView.setAdapter(voiceAdapter);
        // Recordings go to a me_voice folder on external storage; if a writable plain file already
        // sits at that path, it is deleted and replaced by a directory.
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/me_voice/";
        File file = new File(Environment.getExternalStorageDirectory(), "me_voice");
        if (!file.exists()) {
            file.mkdirs();
        } else {
            if (!file.isDirectory()) {
                if (file.canWrite()) {
                    file.delete();
                    file.mkdirs();
                }
            }
        }
        // The recorder is a shared singleton, so format and directory are set on it before any
        // recording starts.
        RecordManager.getInstance().changeFormat(RecordConfig.RecordFormat.MP3);
        RecordManager.getInstance().changeRecordDir(dirPath);
        tvVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the down event, which is what makes the later UP and
                // CANCEL events reach this listener.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // With three clips already in voiceList, pressing shows a limit toast
                        // instead of starting a recording.
                        if (voiceList.size() > 2) {
                            ToastUtils.errorToast(mContext, "语音达到上限，请先删除！");
                            break;
                        }
                        setDownAndUpVoice(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        setDownAndUpVoice(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        setDownAndUpVoice(false);
                        break;
                }
                return true;
            }
        });
    }

    private void initImage() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new WorkImageAdapter(mContext, this);
        adapter.setList(selectList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new WorkImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Previews only entries whose type, as mapped by pictureToVideo, equals 1.
                if (selectList.size() > 0) {
                    int mediaType = PictureMimeType.pictureToVideo(selectList.get(position).getPictureType());
                    if (mediaType == 1) {
                        //预览图片
                        PictureSelector.create(WorkSetActivity.this).externalPicturePreview(position, selectList);
                    }
                }
            }
        });
    }

    private void initUi() {
        setTitle("布置作业");
        // Default due time is tomorrow at 07:00, shown in the same yyyy-MM-dd HH:mm format that
        // the picker writes and pushWork sends.
        tvTime.setText(getTime(TimeUtils.millis2Date(getMillisNextEarlyMorning())));
        rightText.setVisibility(View.VISIBLE);
        rightText.setPadding(20, 5, 20, 5);
        rightText.setText("发布");
        rightText.setTextSize(14);
        rightText.setBackground(getResources().getDrawable(R.drawable.community_issue_confirm));
        rightText.setTextColor(Color.WHITE);
        setAnim();

        //标题栏左按钮点击事件
        leftBtn.setOnClickListener(v -> {
            // The same discard confirmation is used for the hardware back key in onKeyDown.
            Dialog.showSelectDialog(mContext, "确定放弃本次操作吗？", new Dialog.DialogClickListener() {
                @Override
                public void confirm() {
                    finish();
                }

                @Override
                public void cancel() {

                }
            });
        });
    }

    @Override
    public void onAddPicClick() {
        //点击添加图片后的操作
        toSelectPicture();
    }

    /**
     * Passing the current selectList as selectionMedia preselects the images already chosen, so
     * the returned list is the full new selection, capped at nine. compress(true) matters because
     * imageUploadFile uploads each entry's compressed path.
     */
    private void toSelectPicture() {
        //打开系统相册
        PictureSelector.create(WorkSetActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .isZoomAnim(true)
                .setOutputCameraPath("/meschool")
                .enableCrop(true)
                .isDragFrame(true)
                .compress(true)
                .minimumCompressSize(100)
                .selectionMedia(selectList)
                .previewEggs(true)
                .glideOverride(160, 160)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultcode, Intent data) {
        super.onActivityResult(requestCode, resultcode, data);
        if (resultcode == RESULT_OK) {
            switch (requestCode) {
                // The picker result replaces selectList as a whole; the loop only logs compressed
                // paths and keeps the last one in path.
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < selectList.size(); i++) {
                        LocalMedia media = selectList.get(i);
                        if (media.isCompressed()) {
                            path = media.getCompressPath();
                            TLog.i("selectList", "压缩" + media.getCompressPath() + "---原图" + media.getPath());
                        }
                    }
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
                case 1:
                    // 班级选择回调
                    List<WorkClassEntity> classList = (List<WorkClassEntity>) data.getSerializableExtra("classList");
                    StringBuffer nameBuffer = new StringBuffer();
                    StringBuffer idBuffer = new StringBuffer();
                    for (int i = 0; i < classList.size(); i++) {
                        nameBuffer.append(classList.get(i).getClassName() + "/");
                        idBuffer.append(classList.get(i).getId() + ",");
                    }
                    tvClass.setText(nameBuffer.toString().substring(0, nameBuffer.length() - 1));
                    classId = idBuffer.toString().substring(0, idBuffer.length() - 1);
                    ivClass.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }


    /**
     * Five frames of 200 ms, looping, so the recording indicator cycles once per second; started
     * and stopped by setDownAndUpVoice.
     */
    private void setAnim() {
        //设置语音动画
        animationDrawable = new AnimationDrawable();
        animationDrawable.addFrame(getResources().getDrawable(R.mipmap.work_anim1), 200);
        animationDrawable.addFrame(getResources().getDrawable(R.mipmap.work_anim2), 200);
        animationDrawable.addFrame(getResources().getDrawable(R.mipmap.work_anim3), 200);
        animationDrawable.addFrame(getResources().getDrawable(R.mipmap.work_anim4), 200);
        animationDrawable.addFrame(getResources().getDrawable(R.mipmap.work_anim5), 200);
        animationDrawable.setOneShot(false);
        ivVoice.setBackground(animationDrawable);
    }

    /**
     * Called by WorkSetVoiceAdapter on every row bind; each bind builds a fresh three-frame
     * animation and, only for the entry flagged as playing, starts both it and playback of that
     * entry's file.
     */
    final void setPlayAnim(ImageView ivAnim, VoiceEntity entity) {
        AnimationDrawable animationDrawable = new AnimationDrawable();
        animationDrawable.addFrame(getResources().getDrawable(R.mipmap.work_voice_anim3), 200);
        animationDrawable.addFrame(getResources().getDrawable(R.mipmap.work_voice_anim2), 200);
        animationDrawable.addFrame(getResources().getDrawable(R.mipmap.work_voice_anim1), 200);
        animationDrawable.setOneShot(false);
        ivAnim.setBackground(animationDrawable);
        if (entity.isPlay()) {
            animationDrawable.start();
            startplayMusic(entity.getPath(), animationDrawable);
        } else {
            animationDrawable.stop();
        }
    }

    /**
     * Any playing clip is stopped and all play flags are cleared first, so recording and playback
     * never overlap.
     */
    private void setDownAndUpVoice(boolean b) {
        //设置按下和松开语音按钮的操作
        stopPlayMusic();
        if (voiceList.size() != 0) {
            for (VoiceEntity entity : voiceList) {
                entity.setPlay(false);
                voiceAdapter.notifyDataSetChanged();
            }
        }
        if (b) {
            RecordManager.getInstance().start();
            rlVoice.setVisibility(View.VISIBLE);
            llWarn.setVisibility(View.GONE);
            tvVoice.setBackground(getResources().getDrawable(R.drawable.shape_work_onclick));
            tvVoice.setTextColor(Color.WHITE);
            tvVoice.setText("松开　结束");
            // The timer counts seconds into durationNum and ends the recording itself at 30
            // seconds.
            timer.start();
            animationDrawable.start();
        } else {
            RecordManager.getInstance().stop();
            rlVoice.setVisibility(View.GONE);
            timer.cancel();
            animationDrawable.stop();
            tvVoice.setBackground(getResources().getDrawable(R.drawable.shape_work_upclick));
            tvVoice.setText("按住　说话");
            tvVoice.setTextColor(Color.parseColor("#333333"));
            // The listener receives the finished file once the recorder stops.
            RecordManager.getInstance().setRecordResultListener(new RecordResultListener() {
                @Override
                public void onResult(File result) {
                    // A clip needs at least two counted ticks to be kept; shorter recordings are
                    // deleted and the warning is shown for 500 ms.
                    if (durationNum > 1) {
                        voiceList.add(new VoiceEntity(result.getAbsolutePath(), durationNum));
                        for (VoiceEntity entity : voiceList) {
                            entity.setPlay(false);
                        }
                        voiceAdapter.notifyDataSetChanged();
                        durationNum = 0;
                    } else {
                        durationNum = 0;
                        FileUtils.deleteFile(result);
                        llWarn.setVisibility(View.VISIBLE);
                        // java.util.Timer runs its task on a background thread, hence
                        // runOnUiThread to hide the warning view.
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        llWarn.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }, 500);
                    }
                }
            });
        }
    }

    /**
     * Runs for at most 60 s with a 1 s tick; each tick adds one second to durationNum, and at the
     * 30th tick onFinish is called directly, which stops the recording through
     * setDownAndUpVoice(false).
     */
    CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            durationNum++;
            if (durationNum == 30)
                timer.onFinish();
        }

        @Override
        public void onFinish() {
            setDownAndUpVoice(false);
        }
    };

    /**
     * Playback starts only once asynchronous preparation completes; on completion the row
     * animation stops and resets to its first frame.
     */
    private void startplayMusic(String path, AnimationDrawable animationDrawable) {
        if (mMediaPlayer != null) {
            stopPlayMusic();
        }
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mMediaPlayer.start();
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Catching the stop failure lets release and nulling still happen, so the next startplayMusic
     * always begins from a fresh player.
     */
    final void stopPlayMusic() {
        if (mMediaPlayer == null) {
            return;
        }
        try {
            mMediaPlayer.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        mMediaPlayer.release();
        mMediaPlayer = null;
    }

    @Override
    protected void onDestroy() {
        // Clears the record listener before stopping the recorder so a late result cannot update
        // this activity's views, and removes pending handler messages so no upload stage continues
        // after teardown.
        super.onDestroy();
        timer.cancel();
        RecordManager.getInstance().setRecordResultListener(null);
        RecordManager.getInstance().stop();
        stopPlayMusic();
        mHandler.removeCallbacksAndMessages(null);
    }

    private void initCustomTimePicker() {
        /**
         * @desc 自定义全部UI界面
         */

        Calendar selectedDate = Calendar.getInstance();//系统当前时间

        // Setting only year, month and date leaves the time of day unchanged, so the picker's
        // range starts at the current moment, with no upper bound.
        Calendar today = Calendar.getInstance();//设置日期起始时间
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE));

        pvCustomTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tvTime.setText(getTime(date));
            }
        })
                .setDate(selectedDate)
                .setTextColorCenter(Color.parseColor("#4990e2"))
                .setRangDate(today, null)
                .setLayoutRes(R.layout.pickerview_work_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData triggers the OnTimeSelectListener above, which writes
                                // the chosen time into tvTime.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });

                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{false, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();

    }

    /**
     * Minute precision is kept; seconds are dropped from the text that pushWork later sends as
     * endTime.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Moves to the same time of day tomorrow, then pins it to 07:00:00.000 local time.
     */
    private Long getMillisNextEarlyMorning() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, 1);
        cal.set(Calendar.HOUR_OF_DAY, 7);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    private void getSubject() {
        FindService.getWorkSubject(bindUntilEvent(ActivityEvent.DESTROY), new NewAPIObserver<List<WorkTeacherEntity>>() {
            @Override
            public void onSuccess(String code, String msg, List<WorkTeacherEntity> data) {
                hideLoading();
                workTeacherList = data;
                // With exactly one subject, it is auto-selected and the arrow is hidden, so the
                // names array is left unfilled because clickSubject can no longer open the list.
                subjects = new String[data.size()];
                if (data.size() == 1) {
                    tvSubject.setText(data.get(0).getSubName());
                    subjectId = data.get(0).getSubjectId() + "";
                    ivSubject.setVisibility(View.INVISIBLE);
                    getClassList();
                    return;
                }
                for (int i = 0; i < data.size(); i++) {
                    subjects[i] = data.get(i).getSubName();
                }
            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
                showError(msg);
            }
        });
    }

    /**
     * Completion is detected by counting success callbacks against selectList.size(), not by
     * callback index; the counter is reset both on completion and on failure so the next publish
     * starts at zero.
     */
    private void imageUploadFile() {
        if (selectList.size() != 0) {
            imageUrlList.clear();
            List<String> fileList = new ArrayList<>();
            for (LocalMedia media : selectList) {
                fileList.add(media.getCompressPath());
            }
            OSSFileUploadUtils.batchUploadFileToOSS(mContext, bindToLifecycle(), "homework", fileList, (index, objectKey) -> {    //批量上传图片
                imageNumber++;
                imageUrlList.add(objectKey);
                TLog.i("timeLine", objectKey);
                if (imageNumber == selectList.size()) {
                    mHandler.sendEmptyMessage(IMAGE_SUCCESS);
                    imageNumber = 0;
                }
            }, value -> {
                imageNumber = 0;
                mHandler.sendEmptyMessage(UPLOAD_FAIL);
                imageUrlList.clear();
            });
        } else {
            imageUrlList.clear();
            mHandler.sendEmptyMessage(IMAGE_SUCCESS);
        }
    }

    /**
     * Same counting scheme as imageUploadFile, keyed on voiceList.size(); with no clips, it goes
     * straight to publishing.
     */
    private void voiceUploadFile() {
        if (voiceList.size() != 0) {
            voiceUrlList.clear();
            List<String> fileList = new ArrayList<>();
            for (VoiceEntity entity : voiceList) {
                fileList.add(entity.getPath());
            }
            OSSFileUploadUtils.batchUploadFileToOSS(mContext, bindToLifecycle(), "homework", fileList, (index, objectKey) -> {  //批量上传语音
                voiceNumber++;
                voiceUrlList.add(objectKey);
                TLog.i("timeLine", objectKey);
                if (voiceNumber == voiceList.size()) {
                    mHandler.sendEmptyMessage(VOICE_SUCCESS);
                    voiceNumber = 0;
                }
            }, value -> {
                voiceNumber = 0;
                mHandler.sendEmptyMessage(UPLOAD_FAIL);
                voiceUrlList.clear();
            });
        } else {
            voiceUrlList.clear();
            mHandler.sendEmptyMessage(VOICE_SUCCESS);
        }
    }

    /**
     * Due time, text, subject, class ids and the uploaded image and voice object keys go into one
     * request; on success the activity returns RESULT_OK to its caller and closes.
     */
    private void pushWork() {
        String endTime = tvTime.getText().toString().trim();
        String content = etContent.getText().toString();
        HashMap map = new HashMap();
        map.put("endTime", endTime);
        map.put("voiceData", voiceUrlList);
        map.put("userId", IdentityManager.getTeacherInfo().getId() + "");
        map.put("subjectId", subjectId);
        map.put("content", content);
        map.put("classId", classId);
        map.put("imgData", imageUrlList);

        FindService.postWork(bindToLife(), map, new NewAPIObserver<List<WorkTeacherEntity>>() {
            @Override
            public void onSuccess(String code, String msg, List<WorkTeacherEntity> data) {
                hideLoading();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
                ToastUtils.errorToast(mContext, msg);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and the activity closes only after the user confirms.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            //按下的是返回键及放弃操作监听
            Dialog.showSelectDialog(mContext, "确定放弃本次操作吗？", new Dialog.DialogClickListener() {
                @Override
                public void confirm() {
                    finish();
                }

                @Override
                public void cancel() {

                }
            });
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Auto-selects and locks the class only when exactly one class is returned; otherwise the user
     * picks through WorkClassSelectActivity.
     */
    private void getClassList() {
        FindService.getWorkClassList(bindToLife(), subjectId, new NewAPIObserver<List<WorkClassEntity>>() {
            @Override
            public void onSuccess(String code, String msg, List<WorkClassEntity> data) {
                if (data.size() == 1) {
                    tvClass.setText(data.get(0).getClassName());
                    classId = data.get(0).getId() + "";
                    ivClass.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onError(String code, String msg) {

            }
        });
    }

    /**
     * The error view's retry shows loading again and repeats the subject request.
     */
    @Override
    public void showError(String msg) {
        super.showError(msg);
        toggleShowError(true, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("", true);
                getSubject();
            }
        });
    }
}
