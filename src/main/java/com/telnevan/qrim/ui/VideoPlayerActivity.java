/*
 * Plays one video in a JzvdStd player at normal window size. It prefers the local copy when that
 * file exists and otherwise uses the remote address. The back key first goes to Jzvd, for example
 * to leave fullscreen, and pausing the screen stops every Jzvd player.
 */
package com.telnevan.qrim.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.telnevan.qrim.R;

import java.io.File;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/**
 * Plays a chat video: its local file ("localPath") when it is on this device, else its media URL
 * ("mediaUrl").
 */
@Route(path = "/video/palyer")
public class VideoPlayerActivity extends BaseActivity {

    private String mediaUrl;
    private String localPath;

    @Override
    protected void getBundleExtras(Bundle extras) {
        mediaUrl = extras.getString("mediaUrl");
        localPath = extras.getString("localPath");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.im_activity_video_player;
    }

    @Override
    protected boolean needCommonToolbar() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("视频");
        String path = mediaUrl;
        if (!TextUtils.isEmpty(localPath) && Uri.parse(localPath).getPath() != null
                && new File(Uri.parse(localPath).getPath()).exists()) {
            path = localPath;
        }
        JzvdStd player = findViewById(R.id.videoplayer);
        player.setUp(path, "", Jzvd.SCREEN_WINDOW_NORMAL);
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when Jzvd handled the key, for example by leaving fullscreen, and
        // then the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback whenever the screen pauses, so sound does not carry on in the background.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }
}
