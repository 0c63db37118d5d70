/*
 * An Android screen for marking up an answer image with handwriting, a typed message and a
 * recorded voice note, then passing all three to CheckActivity. initViewsAndEvents reads the
 * extras, prepares the recorder folder and the pen defaults, then loads the image with Glide; when
 * the image arrives, writePaint builds a DoodleView in the container and replays strokes kept in
 * the static CheckActivity.items. The pen, voice and text tabs go through setSatus, which controls
 * whether the canvas takes touches. Saving triggers onSaved, which writes the bitmap, collects the
 * text and voice path into a Bundle, refills CheckActivity.items and calls readyGoThenKill with
 * CheckActivity.
 */
package com.telnevan.meschool.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.forward.androids.utils.StatusBarUtil;
import cn.hzw.doodle.DoodleColor;
import cn.hzw.doodle.DoodleOnTouchGestureListener;
import cn.hzw.doodle.DoodleParams;
import cn.hzw.doodle.DoodlePen;
import cn.hzw.doodle.DoodleShape;
import cn.hzw.doodle.DoodleTouchDetector;
import cn.hzw.doodle.DoodleView;
import cn.hzw.doodle.IDoodleListener;
import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodleSelectableItem;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.telnevan.meschool.R;
import com.telnevan.meschool.widget.VoisePlayingIcon;
import com.telnevan.qrapi.been.TopicCheckDetailEntity;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WriteActivity extends BaseActivity {
    /**
     * Created lazily in refreshVoiceWidth to measure a duration and replaced in startplayMusic for
     * playback; stopPlayMusic releases it and sets it to null, so each user checks for null or
     * makes a new one.
     */
    private MediaPlayer mMediaPlayer;

    @BindView(R.id.doodle_container)
    FrameLayout frameLayout;
    @BindView(R.id.click_pen)
    ImageView ivPen;
    @BindView(R.id.click_text)
    ImageView ivText;
    @BindView(R.id.click_voice)
    ImageView ivVoice;
    @BindView(R.id.rl_voice)
    RelativeLayout rlVoicePlay;
    @BindView(R.id.tv_second)
    TextView tvVoiceSpeed;
    @BindView(R.id.iv_voice_play)
    ImageView ivVoicePlay;
    @BindView(R.id.ll_voice_speak)
    LinearLayout llVoiceSpeak;
    @BindView(R.id.ll_voice_play)
    LinearLayout llVoicePlay;
    @BindView(R.id.ll_voice)
    RelativeLayout llVoice;
    @BindView(R.id.voice)
    VoisePlayingIcon voicePlay;
    @BindView(R.id.iv_voice)
    ImageView imageVoice;
    @BindView(R.id.rl_text)
    RelativeLayout rlText;
    @BindView(R.id.editText)
    EditText editText;

    /**
     * True only in pen mode: undo and clear are ignored otherwise, and setPaintEdit uses it to
     * decide whether the canvas accepts strokes.
     */
    private boolean isWrite = true;

    public static final String KEY_PARAMS = "key_doodle_params";

    private DoodleParams mDoodleParams;
    private DoodleView mDoodleView;
    private IDoodle mDoodle;
    /**
     * Background image from Glide; every DoodleView built in writePaint draws on it.
     */
    private Bitmap mBitmap;

    private String textContent;
    private String id;
    private String img;
    private String voicePath;
    /**
     * Set when a recording finishes; it wins over voicePath and the teacher voice both in
     * refreshVoiceWidth and in onSaved.
     */
    private File currentFile;
    private String playVoice;// 录音播放路径
    private int homeId;
    private String editContent;
    private TopicCheckDetailEntity checkDetailEntity;

    private AnimationDrawable drawable;

    /**
     * Strokes replayed from CheckActivity.items in read mode plus, at save time, the live items;
     * undo falls back to this list once the live view has no items.
     */
    private List<IDoodleItem> currentItems = new ArrayList<>();

    /**
     * 8 * 60 * 1000 = 480000 ms, the longest recording before the timer stops it.
     */
    private int voiceTimeMax = 8 * 60 * 1000;


    @OnClick(R.id.btn_save)
    void completeClick() {
        // 保存到sd卡
        if (null != mDoodle) {
            // Fires onSaved in writePaint, which builds the result and leaves the screen; before
            // the image has loaded mDoodle is null and the tap does nothing.
            mDoodle.save();
        }
    }

    private DoodleOnTouchGestureListener mTouchGestureListener;


    @OnClick(R.id.btn_undo)
    void undoClick() {
        // Two-stage undo: strokes drawn in this view are undone first; only when getAllItem is
        // empty does it remove the last replayed stroke. Example: 3 replayed strokes and no new
        // ones removes the third and redraws the other two.
        if (isWrite && null != mDoodleView) {
            if (mDoodleView.getAllItem().size() > 0) {
                mDoodle.undo();
            } else {
                if (currentItems.size() == 0)
                    return;
                currentItems.remove(currentItems.size() - 1);
                // Removing from the list alone does not change the canvas, so the view is cleared
                // and the remaining strokes are marked again one by one.
                mDoodleView.clear();
                for (int i = 0; i < currentItems.size(); i++) {
                    mDoodleView.markItemToOptimizeDrawing(currentItems.get(i));

                }

            }

        }
    }

    @OnClick(R.id.btn_clear)
    void clearClick() {
        if (isWrite && null != mDoodle) {
            // Wipes this view, the shared static list and the local copy together, so a later save
            // or reopen cannot bring the old strokes back.
            mDoodle.clear();
            // 清除之前的记录
            CheckActivity.items.clear();
            currentItems.clear();
            // Only when a teacher image is present is the canvas rebuilt: it reloads the answer
            // image and calls writePaint(false), so nothing is replayed; otherwise the cleared
            // view keeps its current background.
            if (checkDetailEntity != null && !TextUtils.isEmpty(checkDetailEntity.getTeacherFiles())) {
                Glide.with(mContext).asBitmap().load(checkDetailEntity.getAnswerImg()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        mBitmap = resource;
                        writePaint(false);
                    }
                });
            }

        }
    }

    @OnClick(R.id.click_pen)
    void penClick() {
        // Status codes used by setSatus: 1 pen, 2 voice, 3 text.
        setSatus(1);

    }

    @OnClick(R.id.click_voice)
    void voiceClick() {
        if (null != drawable) {
            // Stops any playback animation left from an earlier play before switching tabs.
            drawable.stop();
        }
        setSatus(2);
    }

    @OnClick(R.id.iv_close)
    void voiceCloseClick() {
        if (null != drawable) {
            drawable.stop();
        }
        llVoice.setVisibility(View.GONE);
        // Hiding the panel also releases the player so audio does not keep playing out of sight.
        stopPlayMusic();
    }

    @OnClick(R.id.reset)
    void voiceResetClick() {
        if (null != drawable) {
            drawable.stop();
        }
        // Returns to the record panel; currentFile stays set until a new recording replaces it.
        stopPlayMusic();
        llVoiceSpeak.setVisibility(View.VISIBLE);
        llVoicePlay.setVisibility(View.GONE);

    }

    @OnClick(R.id.iv_voice_play)
    void voicePlay() {
        if (null != drawable) {
            drawable.stop();
        }
        // Plays playVoice, the path chosen by the last refreshVoiceWidth call.
        setPlayAnim(ivVoicePlay, playVoice);

    }

    @OnClick(R.id.click_text)
    void textClick() {
        setSatus(3);
    }

    @OnClick(R.id.tv_cancel)
    void textCancelClick() {
        hideInputMethod();
        // Cancel and confirm both only hide the panel; the text is read from editText at save
        // time, so cancel does not discard what was typed.
        rlText.setVisibility(View.GONE);

    }

    @OnClick(R.id.tv_confirm)
    void textConfirmClick() {
        hideInputMethod();
        rlText.setVisibility(View.GONE);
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
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Missing keys leave fields null or 0; checkDetailEntity, when present, supplies the
        // teacher image, message and voice used as fallbacks throughout the screen.
        if (extras != null) {
            img = extras.getString("img");
            id = extras.getString("id");
            homeId = extras.getInt("homeId");
            textContent = extras.getString("textContent");
            voicePath = extras.getString("voicePath");
            editContent = extras.getString("editContent");
            checkDetailEntity = (TopicCheckDetailEntity) extras.getSerializable("currentTopicCheckDetailEntity");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_write;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Order matters: initUI sizes the voice bubble from the extras, initVoice sets the
        // recorder folder before any recording, and initPaint must run before initBitmap because
        // writePaint reads mDoodleParams.
        StatusBarUtil.setStatusBarTranslucent(this, true, false);
        initUI();
        initVoice();
        initPaint();
        initBitmap();
    }

    /**
     * Picks the path in order currentFile, voicePath, teacher voice, measures it with a blocking
     * prepare and sizes the bubble to the duration. Example on a 1080 px screen: step (1080-50)/30
     * = 34, cap 980; 10 s gives 340, 2 s gives 68 raised to 150, 40 s gives 1360 cut to 980.
     */
    private void refreshVoiceWidth() {
        if (null == mMediaPlayer) {
            mMediaPlayer = new MediaPlayer();
        }
        if (null != currentFile) {
            playVoice = currentFile.getAbsolutePath();
        } else if (!TextUtils.isEmpty(voicePath)) {
            playVoice = voicePath;
        } else if (null != checkDetailEntity) {
            playVoice = checkDetailEntity.getTeacherVoice();
        }

        int voicewidth = 0;
        try {
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(playVoice);
            mMediaPlayer.prepare();
            // Milliseconds divided by 1000 are truncated, so 9800 ms shows as 9; on any failure
            // the value stays 0, giving the minimum width 150 and a 0'' label.
            voicewidth = mMediaPlayer.getDuration() / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        int screenWidth = ScreenUtils.getScreenWidth();
        int stepWidth = (screenWidth - 50) / 30;
        int maxWidth = screenWidth - 100;
        int currentWidth = voicewidth * stepWidth;
        if (currentWidth < 150) {
            currentWidth = 150;
        }
        maxWidth = currentWidth < maxWidth ? currentWidth : maxWidth;
        ViewGroup.LayoutParams params = rlVoicePlay.getLayoutParams();
        // Height is a fixed 80 px whatever the screen density.
        params.height = 80;
        params.width = maxWidth;

        rlVoicePlay.setLayoutParams(params);


        // 更新时间控件
        tvVoiceSpeed.setText(voicewidth + "''");

    }

    private void setPlayAnim(ImageView imageView, String playVoice) {
        // A new looping three-frame animation, 200 ms per frame, is kept in the field so other
        // click handlers can stop it; startplayMusic stops it and shows the first frame on
        // completion or error.
        drawable = new AnimationDrawable();

        drawable.addFrame(getResources()
                .getDrawable(R.mipmap.work_voice_anim3), 200);
        drawable.addFrame(getResources()
                .getDrawable(R.mipmap.work_voice_anim2), 200);
        drawable.addFrame(getResources()
                .getDrawable(R.mipmap.work_voice_anim1), 200);

        // 为了循环动画
        drawable.setOneShot(false);
        /** 把AnimationDrawable设置为ImageView的背景 */
        imageView.setBackground(drawable);
        /** 开始动画 */
        drawable.start();
        // 播放录音
        startplayMusic(playVoice, drawable);
    }

    /**
     * Always releases any current player and creates a new one, so each tap restarts from the
     * beginning; preparation is asynchronous and playback begins in onPrepared.
     */
    private void startplayMusic(String playVoice, final AnimationDrawable drawable) {
        if (null != mMediaPlayer) {
            // 首先释放资源
            stopPlayMusic();
        }
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(playVoice);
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
                    drawable.stop();
                    drawable.selectDrawable(0);
                }
            });
        } catch (Exception e) {
            // If the source cannot be set, the animation stops and returns to its first frame so
            // it does not spin with no sound.
            e.printStackTrace();
            drawable.stop();
            drawable.selectDrawable(0);
        }
    }

    private void stopPlayMusic() {
        if (null == mMediaPlayer) {
            return;
        }
        try {
            // stop throws IllegalStateException on a player that was never prepared or started;
            // catching it lets release still run.
            mMediaPlayer.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        mMediaPlayer.release();
        // Nulling the field tells the other methods to build a fresh player next time.
        mMediaPlayer = null;
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer keeps onFinish from calling startVoice after the screen is gone;
        // the result listener is cleared before the recorder stops, so this stop delivers no file
        // to this screen's views.
        timer.cancel();
        RecordManager.getInstance().setRecordResultListener(null);
        RecordManager.getInstance().stop();
        stopPlayMusic();
        super.onDestroy();
    }

    /**
     * The toolbar fields come from the base class. The editor starts with the passed textContent,
     * else the teacher message, and the voice bubble is sized before the panel is first shown.
     */
    private void initUI() {
        mToolbar.setBackgroundColor(Color.BLACK);
        textViewTitle.setTextColor(Color.WHITE);
        setTitle("文字");
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("取消");
        leftText.setTextColor(Color.parseColor("#1090FD"));
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("完成");
        rightText.setTextColor(Color.parseColor("#1090FD"));
        if (!TextUtils.isEmpty(textContent)) {
            editText.setText(textContent);
        } else if (null != checkDetailEntity && !TextUtils.isEmpty(checkDetailEntity.getTeacherMessage())) {
            editText.setText(checkDetailEntity.getTeacherMessage());
        }
        refreshVoiceWidth();

    }

    private void initVoice() {
        // path and file name the same folder; the recorder gets the string form with a trailing
        // slash.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/me_voice/";
        File file = new File(Environment.getExternalStorageDirectory(), "me_voice");
        if (!file.exists()) {
            file.mkdirs();
        } else {
            // A plain file with the folder name is replaced by a directory, but only when it is
            // writable.
            if (!file.isDirectory()) {
                if (file.canWrite()) {
                    file.delete();
                    file.mkdirs();
                }
            }

        }
        RecordManager.getInstance().changeFormat(RecordConfig.RecordFormat.MP3);
        RecordManager.getInstance().changeRecordDir(path);
    }


    /**
     * Returns only the live items of the view; mDoodle is null until the image loads, so it must
     * not be called earlier.
     */
    public List<IDoodleItem> getItem() {
        return mDoodle.getAllItem();
    }

    /**
     * Builds a fresh DoodleView over mBitmap on every call and swaps it into the container. isRead
     * true (from initBitmap) replays CheckActivity.items and copies them into currentItems; false
     * (from clearClick) starts empty.
     */
    private void writePaint(boolean isRead) {
        mDoodle = mDoodleView = new DoodleView(mContext, mBitmap, true, new IDoodleListener() {

            @Override
            public void onSaved(IDoodle doodle, Bitmap bitmap, Runnable runnable) {
                Bundle extras = new Bundle();
                if (null != bitmap) {
                    // 保存到了sd卡
                    String uri = "me_school" + id + ".jpg";
                    File file = saveBitmap(bitmap, mContext, uri);
                    extras.putString("imgPath", file.getAbsolutePath());
                }
                // Same priority as refreshVoiceWidth: a new recording, then the passed path, then
                // whatever was last played.
                if (null != currentFile) {
                    extras.putString("voicePath", currentFile.getAbsolutePath());
                } else if (!TextUtils.isEmpty(voicePath)) {
                    extras.putString("voicePath", voicePath);
                } else if (!TextUtils.isEmpty(playVoice)) {
                    extras.putString("voicePath", playVoice);
                }
                extras.putString("textContent", editText.getText().toString());
                extras.putString("fromId", id);
                extras.putInt("id", homeId);
                extras.putString("editContent", editContent);
                List<IDoodleItem> items = mDoodle.getAllItem();
                // The shared list is emptied and refilled from currentItems, which now holds the
                // replayed strokes plus this session's live ones, so CheckActivity gets the full
                // set.
                CheckActivity.items.clear();
                currentItems.addAll(items);

                CheckActivity.items.addAll(currentItems);
                readyGoThenKill(CheckActivity.class, extras);

            }



            @Override
            public void onReady(IDoodle doodle) {
                // 初始化
                mDoodle.setSize(5);
                // Defaults applied once the view is ready: hand-written red brush from initPaint;
                // the zoom and scale values not set in initPaint keep their DoodleParams defaults.
                mDoodle.setPen(DoodlePen.BRUSH);
                mDoodle.setShape(DoodleShape.HAND_WRITE);
                mDoodle.setColor(new DoodleColor(mDoodleParams.mPaintColor));
                mDoodle.setZoomerScale(mDoodleParams.mZoomerScale);
                mTouchGestureListener.setSupportScaleItem(mDoodleParams.mSupportScaleItem);
            }
        });

        //--------------pen 事件--------------
        mTouchGestureListener = new DoodleOnTouchGestureListener(mDoodleView,
                new DoodleOnTouchGestureListener.ISelectionListener() {
                    // Both selection callbacks are empty, so selecting or creating items adds no
                    // behaviour here.
                    @Override
                    public void onSelectedItem(IDoodle doodleView, IDoodleSelectableItem selectableItem, boolean selected) {
                    }

                    @Override
                    public void onCreateSelectableItem(IDoodle doodleView, float x, float y) {
                    }
                }) {

        };
        // Returning false passes each touch on to the view's own handling, where the detector
        // below turns it into strokes.
        mDoodleView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });
        DoodleTouchDetector detector = new DoodleTouchDetector(getApplicationContext(), mTouchGestureListener);
        mDoodleView.setDefaultTouchDetector(detector);
        mDoodle.setIsDrawableOutside(mDoodleParams.mIsDrawableOutside);
        // Removing old views first keeps only the newest DoodleView in the container.
        frameLayout.removeAllViews();
        frameLayout.addView(mDoodleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mDoodle.setDoodleMinScale(mDoodleParams.mMinScale);
        mDoodle.setDoodleMaxScale(mDoodleParams.mMaxScale);
        if (isRead) {
            List<IDoodleItem> allItems = CheckActivity.items;
            // Replayed strokes are added by marking, not as regular items; this is why undoClick
            // checks getAllItem before falling back to currentItems.
            for (int i = 0; i < allItems.size(); i++) {
                mDoodleView.markItemToOptimizeDrawing(allItems.get(i));
            }
            currentItems.addAll(allItems);
        }
    }


    private void initBitmap() {
        // Memory and disk caches are skipped so the image is fetched fresh each time the screen
        // opens.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        String imgUrl;
        // Image choice: the teacher's image if set, else the answer image from the entity, else
        // the img extra.
        if (checkDetailEntity != null && !TextUtils.isEmpty(checkDetailEntity.getTeacherFiles())) {
            imgUrl = checkDetailEntity.getTeacherFiles();
        } else {
            imgUrl = checkDetailEntity != null ? checkDetailEntity.getAnswerImg() : img;
        }
        Glide.with(mContext).asBitmap().load(imgUrl).apply(options).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                mBitmap = resource;
                writePaint(true);
            }
        });

    }

    private void initPaint() {
        // Fields not set here keep their DoodleParams defaults; the pen size set in onReady is
        // separate from mPaintUnitSize.
        mDoodleParams = new DoodleParams();
        mDoodleParams.mIsFullScreen = true;
        mDoodleParams.mPaintUnitSize = 6f;
        mDoodleParams.mPaintColor = Color.RED;
        mDoodleParams.mSupportScaleItem = true;
    }


    /**
     * Each mode sets the title, text panel, keyboard, isWrite, tab icons and voice panel; after
     * the switch, playback stops and the touch mode is reapplied once the view exists. Other
     * status values skip the switch but still do those last two steps with the current isWrite.
     */
    private void setSatus(int status) {
        switch (status) {
            case 1:
                setTitle("标注");
                rlText.setVisibility(View.GONE);
                hideInputMethod();
                isWrite = true;
                ivPen.setImageResource(R.mipmap.topic_pen_select);
                ivVoice.setImageResource(R.mipmap.topic_voice_normal);
                ivText.setImageResource(R.mipmap.topic_text_normal);
                voiceStatus(false);
                break;
            case 2:
                setTitle("录音");
                rlText.setVisibility(View.GONE);
                hideInputMethod();
                isWrite = false;
                ivPen.setImageResource(R.mipmap.topic_pen_normal);
                ivVoice.setImageResource(R.mipmap.topic_voice_select);
                ivText.setImageResource(R.mipmap.topic_text_normal);
                voiceStatus(true);
                break;
            case 3:
                setTitle("文字");
                rlText.setVisibility(View.VISIBLE);
                showInputMethod();
                editText.requestFocus();
                isWrite = false;
                ivPen.setImageResource(R.mipmap.topic_pen_normal);
                ivVoice.setImageResource(R.mipmap.topic_voice_normal);
                ivText.setImageResource(R.mipmap.topic_text_select);
                voiceStatus(false);
                // Opening the text tab reloads textContent or the teacher message, replacing
                // anything typed since whenever either source is non-empty.
                if (!TextUtils.isEmpty(textContent)) {
                    editText.setText(textContent);
                } else if (null != checkDetailEntity && !TextUtils.isEmpty(checkDetailEntity.getTeacherMessage())) {
                    editText.setText(checkDetailEntity.getTeacherMessage());
                }
                break;
        }
        stopPlayMusic();
        if (null != mDoodleView) {
            setPaintEdit(isWrite);
        }

    }

    /**
     * Switches the canvas between drawing and view-only, then re-adds it to the container and
     * reapplies the scale limits.
     */
    private void setPaintEdit(boolean isWrite) {
        // 不能编辑的情况下是单纯的展示
        if (isWrite) {
            mDoodleView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    return false;
                }
            });
            // Each switch to pen mode attaches a new detector built on the same gesture listener.
            DoodleTouchDetector detector = new DoodleTouchDetector(getApplicationContext(), mTouchGestureListener);
            mDoodleView.setDefaultTouchDetector(detector);
        } else {
            mDoodleView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Consuming every touch keeps the view from ever seeing it, so no strokes can
                    // be drawn in voice or text mode.
                    return true;
                }
            });
        }

        mDoodle.setIsDrawableOutside(mDoodleParams.mIsDrawableOutside);
        frameLayout.removeAllViews();
        frameLayout.addView(mDoodleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mDoodle.setDoodleMinScale(mDoodleParams.mMinScale);
        mDoodle.setDoodleMaxScale(mDoodleParams.mMaxScale);
    }

    /**
     * With a teacher voice the play panel shows only while the panel is visible; an existing
     * recording or voicePath also selects the play panel, otherwise the record panel shows.
     */
    private void voiceStatus(boolean isShow) {
        llVoice.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow && null != checkDetailEntity && !TextUtils.isEmpty(checkDetailEntity.getTeacherVoice())) {
            llVoicePlay.setVisibility(View.VISIBLE);
            llVoiceSpeak.setVisibility(View.GONE);
        } else if (null != currentFile || !TextUtils.isEmpty(voicePath)) {
            llVoicePlay.setVisibility(View.VISIBLE);
            llVoiceSpeak.setVisibility(View.GONE);
        } else {
            llVoicePlay.setVisibility(View.GONE);
            llVoiceSpeak.setVisibility(View.VISIBLE);
        }
        if (isShow) {
            refreshVoiceWidth();
        }
        // Press-and-hold recording: down starts, up or cancel stops. Returning true on ACTION_DOWN
        // is what makes Android deliver the later up or cancel to this listener.
        imageVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 开始计时 录音
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startVoice(true);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        startVoice(false);
                        break;

                    case MotionEvent.ACTION_UP:
                        startVoice(false);
                        break;
                    default:
                        break;
                }

                return true;
            }
        });
    }

    /**
     * Declared after voiceTimeMax, so field initialisation order gives it the 8-minute limit;
     * ticks do nothing and onFinish stops the recording as if the finger were lifted.
     */
    CountDownTimer timer = new CountDownTimer(voiceTimeMax, 1000) {
        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            startVoice(false);

        }
    };

    private void startVoice(boolean isStart) {
        // Starting runs the recorder, the animated icon and the time limit together; stopping ends
        // all three.
        if (isStart) {
            RecordManager.getInstance().start();

            voicePlay.start();
            timer.start();
        } else {
            RecordManager.getInstance().stop();
            voicePlay.stop();
            timer.cancel();

            // The listener is set on stop; its result becomes currentFile, switches to the play
            // panel and resizes the bubble for the new length.
            RecordManager.getInstance().setRecordResultListener(new RecordResultListener() {
                @Override
                public void onResult(File result) {
                    llVoicePlay.setVisibility(View.VISIBLE);
                    llVoiceSpeak.setVisibility(View.GONE);
                    currentFile = result;
                    refreshVoiceWidth();
                }
            });

        }
    }
}
