// Stand-in for the Aliyun VOD player SDK: only the members this project calls. No video engine and no network.
package com.aliyun.vodplayerview.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;

/**
 * A plain player view: a black area showing the player state. There is no video engine, so the
 * picture stays black and the position moves only by seekTo; the states follow the calls (a
 * video set with setVidSts is prepared, and started at once with auto play), and a tap on the
 * view plays or pauses. The screen mode follows the orientation: landscape is full screen.
 */
public class AliyunVodPlayerView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView stateView;
    private IAliyunVodPlayer.PlayerState state = IAliyunVodPlayer.PlayerState.Idle;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    private AliyunVidSts vidSts;
    private boolean autoPlay;
    private boolean firstFrameShown;
    private boolean resumeOnResume;
    private int position;
    private OnPlayStateBtnClickListener onPlayStateBtnClickListener;
    private IAliyunVodPlayer.OnPreparedListener onPreparedListener;
    private IAliyunVodPlayer.OnFirstFrameStartListener onFirstFrameStartListener;
    private IAliyunVodPlayer.OnCompletionListener onCompletionListener;

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        stateView = new TextView(context);
        stateView.setTextColor(Color.WHITE);
        addView(stateView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == IAliyunVodPlayer.PlayerState.Started) {
                    pause();
                } else {
                    start();
                }
                if (onPlayStateBtnClickListener != null) {
                    onPlayStateBtnClickListener.onPlayBtnClick(state);
                }
            }
        });
        showState();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Nothing is downloaded here, so there is nothing to cache.
     */
    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
    }

    /**
     * The stand-in has no engine log to switch on.
     */
    public void enableNativeLog() {
    }

    public void setOnPlayStateBtnClickListener(OnPlayStateBtnClickListener listener) {
        onPlayStateBtnClickListener = listener;
    }

    public void setOnPreparedListener(IAliyunVodPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnFirstFrameStartListener(IAliyunVodPlayer.OnFirstFrameStartListener listener) {
        onFirstFrameStartListener = listener;
    }

    /**
     * Kept for the end of a video, which the stand-in never reaches: it plays nothing.
     */
    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setVidSts(AliyunVidSts vidSts) {
        this.vidSts = vidSts;
        position = 0;
        firstFrameShown = false;
        setState(IAliyunVodPlayer.PlayerState.Prepared);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
                if (autoPlay) {
                    start();
                }
            }
        });
    }

    public void start() {
        if (state != IAliyunVodPlayer.PlayerState.Prepared && state != IAliyunVodPlayer.PlayerState.Paused) {
            return;
        }
        setState(IAliyunVodPlayer.PlayerState.Started);
        if (!firstFrameShown) {
            firstFrameShown = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onFirstFrameStartListener != null) {
                        onFirstFrameStartListener.onFirstFrameStart();
                    }
                }
            });
        }
    }

    public void pause() {
        if (state == IAliyunVodPlayer.PlayerState.Started) {
            setState(IAliyunVodPlayer.PlayerState.Paused);
        }
    }

    public void seekTo(int position) {
        this.position = position;
    }

    /**
     * In milliseconds.
     */
    public int getCurrentPosition() {
        return position;
    }

    public IAliyunVodPlayer.PlayerState getPlayerState() {
        return state;
    }

    public AliyunScreenMode getScreenMode() {
        return screenMode;
    }

    /**
     * Leaves full screen: turns the activity back to portrait.
     */
    public void changedToPortrait(boolean fromPort) {
        screenMode = AliyunScreenMode.Small;
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        screenMode = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? AliyunScreenMode.Full : AliyunScreenMode.Small;
    }

    /**
     * False in full screen, where a key should only take the page back to portrait; true otherwise,
     * leaving the key to the page.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return screenMode != AliyunScreenMode.Full;
    }

    /**
     * Pauses a playing video until onResume.
     */
    public void onStop() {
        resumeOnResume = state == IAliyunVodPlayer.PlayerState.Started;
        pause();
    }

    public void onResume() {
        if (resumeOnResume) {
            resumeOnResume = false;
            start();
        }
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        vidSts = null;
        setState(IAliyunVodPlayer.PlayerState.Released);
    }

    private void setState(IAliyunVodPlayer.PlayerState state) {
        this.state = state;
        showState();
    }

    private void showState() {
        stateView.setText(state == IAliyunVodPlayer.PlayerState.Started ? "\u275A\u275A" : "\u25B6");
    }

    /**
     * Told when the play/pause button is tapped, with the state after the tap.
     */
    public interface OnPlayStateBtnClickListener {

        void onPlayBtnClick(IAliyunVodPlayer.PlayerState playerState);
    }
}
