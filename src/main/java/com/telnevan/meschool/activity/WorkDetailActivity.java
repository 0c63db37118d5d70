/*
 * Shows one homework task, looked up by the taskId extra. It fetches the details, fills the text
 * views, puts image URLs into a nine-cell grid and builds a voice-clip list through VoiceAdapter.
 * Tapping a clip makes the adapter call startplayMusic, which keeps one MediaPlayer in
 * mMediaPlayer and replaces it on each new clip; onDestroy releases it. On teacher clients the
 * title's right button deletes the task after a confirmation dialog, then returns RESULT_OK and
 * closes.
 */
package com.telnevan.meschool.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.Dialog;
import com.pelrolio.library.widgets.RecyclerViewScrollview;
import com.telnevan.community.ninegridview.ImageInfo;
import com.telnevan.community.ninegridview.NineGridView;
import com.telnevan.community.ninegridview.preview.NineGridViewClickAdapter;
import com.telnevan.identity.IdentityManager;
import com.telnevan.meschool.R;
import com.telnevan.meschool.present.FindService;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.VoiceEntity;
import com.telnevan.qrapi.been.WorkDetailEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WorkDetailActivity extends BaseActivity {
    @BindView(R.id.scrollView)
    RecyclerViewScrollview scrollView;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.nineGridView)
    NineGridView nineGridView;
    @BindView(R.id.voice_recyclerView)
    RecyclerView recyclerView;

    private CommonAdapter adapter;
    /**
     * Task id read from the launching bundle. It stays null when no extras were passed and is sent
     * as is to both the fetch and delete requests.
     */
    private String taskId;

    /**
     * Screen width in pixels, set in initUi and read by VoiceAdapter to size clip bubbles.
     */
    int screenWidth;
    /**
     * The player used for tap playback; null when nothing is loaded.
     */
    private MediaPlayer mMediaPlayer;

    @OnClick(R.id.ib_rightTxt)
    void toDelete() {
        // Loading is shown only after the user confirms; cancel does nothing.
        Dialog.showSelectDialog(mContext, "确定删除吗？", new Dialog.DialogClickListener() {
            @Override
            public void confirm() {
                showLoading("", false);
                deleteWork();
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            taskId = extras.getString("taskId");
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.bg_linearLayout);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_work_detail;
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

    @Override
    protected void initViewsAndEvents() {
        initUi();
        if (NetUtils.isNetworkConnected(mContext)) {
            if (null != scrollView) {
                // Posting with zero delay runs the fetch on a later pass of the main thread's
                // queue, after the current setup step has returned.
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("", true);
                        getWorkDetail();
                    }
                }, 0);
            }
        } else {
            // When offline at start, the retry tap fetches again only if the network has come
            // back; otherwise it does nothing.
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetUtils.isNetworkConnected(mContext)) {
                        getWorkDetail();
                    }
                }
            });
        }
    }

    private void initUi() {
        setTitle("作业详情");
        screenWidth = ScreenUtils.getScreenWidth();
        NineGridView.setImageLoader(new PicassoImageLoader());
        // Only teacher clients get the visible delete button; others keep its layout visibility.
        if(IdentityManager.isTeacherClient()){
            rightText.setVisibility(View.VISIBLE);
            rightText.setText("删除");
        }
    }

    private void getWorkDetail() {
        // bindUntilEvent ties the request to this activity, so its callbacks are dropped once the
        // activity is destroyed.
        FindService.getWorkDetail(bindUntilEvent(ActivityEvent.DESTROY), taskId, new NewAPIObserver<WorkDetailEntity>() {
            @Override
            public void onSuccess(String status, String info, WorkDetailEntity workDetailEntity) {
                hideLoading();
                tvSchool.setText(workDetailEntity.getSchoolName());
                tvSubject.setText(workDetailEntity.getSubName());
                tvContent.setText(workDetailEntity.getContent());
                tvTime.setText("截止日期：" + workDetailEntity.getEndTime());
                List<String> imgData = workDetailEntity.getImgData();
                List<String> voiceData = workDetailEntity.getVoiceData();
                // With no images the grid keeps its layout visibility. Each URL serves as both the
                // thumbnail and the full image.
                if (imgData.size() != 0) {
                    ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                    for (int i = 0; i < imgData.size(); i++) {
                        ImageInfo info2 = new ImageInfo();
                        info2.setThumbnailUrl(imgData.get(i));
                        info2.setBigImageUrl(imgData.get(i));
                        imageInfo.add(info2);
                    }
                    nineGridView.setVisibility(View.VISIBLE);
                    nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
                }
                // Voice clips are set up even when the list is empty, which gives an empty
                // adapter.
                initVoiceRecyclerView(voiceData);
            }

            @Override
            public void onError(String status, String info) {
                hideLoading();
                showError(info);
            }
        });
    }

    /**
     * Displays grid images with Glide. It shows a fixed colour drawable while loading and on
     * failure, and caches both source and resized images on disk.
     */
    private class PicassoImageLoader implements NineGridView.ImageLoader {
        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.community_default_color)
                    .error(R.drawable.community_default_color) //异常时候显示的图片
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .dontAnimate();
            Glide.with(context).load(url).apply(options).into(imageView);
        }

        @Override
        public Bitmap getCacheImage(String url) {
            return null;
        }
    }

    private void deleteWork() {
        FindService.deleteWork(bindUntilEvent(ActivityEvent.DESTROY), taskId, new NewAPIObserver<BaseResult>() {
            @Override
            public void onSuccess(String status, String info, BaseResult baseResult) {
                hideLoading();
                // RESULT_OK tells the caller the task is gone before this screen closes.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String status, String info) {
                hideLoading();
                // On failure the screen stays open and the server's message is shown as a toast.
                ToastUtils.errorToast(mContext,info);
            }
        });
    }

    /**
     * For each URL, prepares a throwaway player to read the clip length, then builds a three-frame
     * looping speaker animation. The clip list and the animation list both feed VoiceAdapter.
     */
    private void initVoiceRecyclerView(List<String> voiceList) {
        List<VoiceEntity> lists = new ArrayList<>();
        List<AnimationDrawable> animList = new ArrayList<>();
        for (int i = 0; i < voiceList.size(); i++) {
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(voiceList.get(i));
                // prepare blocks until the source is ready, so getDuration is valid on the next
                // line.
                mediaPlayer.prepare();
                int duration = mediaPlayer.getDuration() / 1000;
                mediaPlayer.release();
                // Duration is whole seconds plus one: 2500 ms gives 2 and then 3, and 900 ms gives
                // 0 and then 1, so no clip shows 0 seconds.
                lists.add(new VoiceEntity(voiceList.get(i), duration + 1));
            } catch (IOException e) {
                // A clip that fails to load gets no VoiceEntity, but its animation below is still
                // added.
                mediaPlayer.release();
                e.printStackTrace();
            }
            // Frame 0 is the anim3 image, which is the resting icon that stopping and rewinding
            // return to.
            AnimationDrawable anim = new AnimationDrawable();
            Drawable voiceImg2 = getResources().getDrawable(R.mipmap.work_voice_anim3);
            anim.addFrame(voiceImg2, 200);
            Drawable voiceImg1 = getResources().getDrawable(R.mipmap.work_voice_anim2);
            anim.addFrame(voiceImg1, 200);
            Drawable voiceImg3 = getResources().getDrawable(R.mipmap.work_voice_anim1);
            anim.addFrame(voiceImg3, 200);
            // The animation is not one-shot, so the icon keeps cycling at 200 ms per frame until
            // it is stopped.
            anim.setOneShot(false);
            animList.add(anim);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayout.VERTICAL, false));
        adapter = new VoiceAdapter(WorkDetailActivity.this, mContext,
                R.layout.item_work_detail_voice, lists, animList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showError(String info) {
        super.showError(info);
        // The error view gets a retry that shows loading and fetches the details again.
        toggleShowError(true, info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("", true);
                getWorkDetail();
            }
        });
    }

    /**
     * Called from VoiceAdapter's row tap after it has started the row's animation. Any previous
     * player is released first, so only one clip sounds at a time.
     */
    final void startplayMusic(String path, final AnimationDrawable animation) {
        if (mMediaPlayer != null) {
            stopPlayMusic();
        }
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(path);
            // Asynchronous prepare keeps the main thread free; playback begins in onPrepared, not
            // here.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mMediaPlayer.start();
                }
            });

            // When playback ends, the row's icon is stopped and rewound to its first frame.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    animation.stop();
                    animation.selectDrawable(0);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopPlayMusic() {
        if (mMediaPlayer == null) {
            return;
        }
        try {
            // stop throws IllegalStateException in states where stopping is not allowed, such as
            // when no data source was set. Catching it lets release still run.
            mMediaPlayer.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        mMediaPlayer.release();
        mMediaPlayer = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases any playing clip so no audio continues after the screen is gone.
        stopPlayMusic();
    }
}
