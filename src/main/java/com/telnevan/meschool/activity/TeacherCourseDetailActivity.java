/*
 * Shows one teacher course: it loads the course detail by id, plays a video in the player at the
 * top, and offers a tabbed pager with the course's video list and its introduction. Loading goes
 * through getCourseDetail, whose success callback picks the video to resume from the locally
 * stored CoursePlay record and only then builds the fragments, so fragmentList stays empty until a
 * course with videos arrives. Choosing a video in the list calls back into videoPlay, which
 * switches the player and stores the choice. Collect toggling, sharing behind a storage permission
 * check, and the result code returned on finish all read the loaded detailEntity.
 */
package com.telnevan.meschool.activity;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.flyco.tablayout.SlidingTabLayout;
import com.pelrolio.library.base.CollectType;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.BaseLazyFragment;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.Dialog;
import com.telnevan.errortopic.base.BaseShareActivity;
import com.telnevan.meschool.R;
import com.telnevan.meschool.adapter.VPFragmentAdapter;
import com.telnevan.meschool.fragment.CourseInfoFragment;
import com.telnevan.meschool.fragment.CourseListFragment;
import com.telnevan.meschool.manager.CourseManager;
import com.telnevan.meschool.present.FindService;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.CourseDetailEntity;
import com.telnevan.qrapi.db.CoursePlay;
import com.telnevan.qrapi.subscribe.NewAPIObserver;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 描述：名师课程详情页
 */
public class TeacherCourseDetailActivity extends BaseShareActivity implements CourseListFragment.CutVideoListener, EasyPermissions.PermissionCallbacks  {


  @BindView(R.id.videoplayer)
  JzvdStd jzvdStd;
  @BindView(R.id.tl_top)
  SlidingTabLayout tabLayout;
  @BindView(R.id.viewPager)
  ViewPager viewPager;
  @BindView(R.id.bg_relativeLayout)
  RelativeLayout relativeLayout;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.iv_collect)
  ImageView ivCollect;
  /**
   * Course id, filled from the intent both by router injection and by getBundleExtras; it is sent
   * to the server and is the key of the stored CoursePlay record.
   */
  @Autowired
  public int id;
  /**
   * Tab labels: index 0 is the course list and index 1 the introduction, matching the order in
   * which initFragment adds the fragments.
   */
  private final String[] titles = {"课程列表", "课程介绍"};
  List<BaseLazyFragment> fragmentList = new ArrayList<>();
  /**
   * Returned by finish: it stays 0 unless the user removes the course from collections, which sets
   * it to 2; collecting again sets it back to 0.
   */
  private int resultCode = 0;
  private CourseDetailEntity detailEntity;
  private static final int RC_CAMERA_PERM = 123;
  /**
   * Index in the courseware list of the video last chosen through videoPlay; sharing uses it to
   * name the courseware, and it starts at 0.
   */
  private int playingPosition;

  @OnClick(R.id.iv_finish)
  void clickFinish() {
    finish();
  }

  @OnClick(R.id.iv_collect)
  void clickCollect() {
    // Nothing is sent until the detail has loaded, because the success branch reads the current
    // collect state from detailEntity.
    if (detailEntity == null) {
      return;
    }
    showLoading("", false);
    FindService.postNewsCollect(bindToLife(), id + "", CollectType.COURSE_TYPE, new NewAPIObserver<BaseResult>() {
      @Override
      public void onSuccess(String s, String s1, BaseResult result) {
        hideLoading();
        // The reply carries no new state, so the local flag is flipped. A course at 1 becomes 0
        // with the empty icon and result 2, and one at 0 becomes 1 with the filled icon and result
        // 0.
        if (detailEntity.getIsCollection() == 1) {
          detailEntity.setIsCollection(0);
          ivCollect.setImageResource(R.mipmap.course_nocollect_icon);
          resultCode=2;
        } else {
          detailEntity.setIsCollection(1);
          ivCollect.setImageResource(R.mipmap.course_iscollect_icon);
          resultCode = 0;
        }
      }

      @Override
      public void onError(String s, String s1) {
        hideLoading();
        ToastUtils.errorToast(mContext, s1);
      }
    });
  }

  @OnClick(R.id.iv_share)
  void shareDialog() {
    sharePermissions();
  }

  @Override
  public void finish() {
    // Setting the result here covers every exit path, including the close button and a back press.
    setResult(resultCode);
    super.finish();
  }

  @Override
  protected void getBundleExtras(Bundle extras) {
    if (extras != null) {
      // If extras has no "id", getInt yields 0 and overwrites any value already injected.
      id = extras.getInt("id");
    }
  }

  @Override
  protected boolean isBindEventBusHere() {
    return false;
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
  protected View getLoadingTargetView() {
    return relativeLayout;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected int getContentViewLayoutID() {
    return R.layout.activity_course_detail;
  }

  @Override
  protected void initViewsAndEvents() {
    mToolbar.setVisibility(View.GONE);
    // With a connection the fetch starts right away. Without one, an error view is shown, and its
    // retry refetches only once the network is back, without showing the loading indicator.
    if (NetUtils.isNetworkConnected(mContext)) {
      if (null != relativeLayout) {
        // Posting, even with zero delay, runs the loading call on a later pass of the main loop
        // rather than inside initViewsAndEvents.
        relativeLayout.postDelayed(new Runnable() {
          @Override
          public void run() {
            showLoading("", true);
            getCourseDetail();
          }
        }, 0);
      }
    } else {
      toggleNetworkError(true, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (NetUtils.isNetworkConnected(mContext)) {
            getCourseDetail();
          }
        }
      });
    }

  }

  private void getCourseDetail() {
    FindService.getCourseDetail(bindToLife(), id, new NewAPIObserver<CourseDetailEntity>() {
      @Override
      public void onSuccess(String s, String s1, CourseDetailEntity entity) {
        hideLoading();
        detailEntity = entity;
        tvTitle.setText(entity.getTitle());
        if (entity.getIsCollection() == 1) {
          ivCollect.setImageResource(R.mipmap.course_iscollect_icon);
        } else {
          ivCollect.setImageResource(R.mipmap.course_nocollect_icon);
        }
        List<CourseDetailEntity.CoursewareListBean> coursewareList = entity.getCoursewareList();
        if (coursewareList == null || coursewareList.size() == 0) {
          return;
        }
        // With a stored record, the courseware whose id matches its playingId is played; for
        // example, playingId "57" matching the third item plays index 2. If nothing matches, or no
        // record exists, the first item plays and the record is updated or inserted to point at
        // it.
        CoursePlay coursePlayDao = CourseManager.getCoursePlayDao(id);
        if (coursePlayDao != null) {
          String playingId = coursePlayDao.getPlayingId();
          boolean isnull = false;
          for (int i = 0; i < coursewareList.size(); i++) {
            if (playingId.equals(coursewareList.get(i).getId() + "")) {
              jzvdStd.setUp(coursewareList.get(i).getVideoUrl(), "", JzvdStd.SCREEN_WINDOW_NORMAL);
              jzvdStd.startVideo();
              // The flag marks the playing item on the entity that initFragment hands to the list
              // fragment.
              entity.getCoursewareList().get(i).setFlag(true);
              isnull = true;
              break;
            }
          }
          if (!isnull) {
            jzvdStd.setUp(coursewareList.get(0).getVideoUrl(), "", JzvdStd.SCREEN_WINDOW_NORMAL);
            jzvdStd.startVideo();
            CourseManager.updateCourseDao(new CoursePlay(id + "", coursewareList.get(0).getId() + "", coursewareList.get(0).getName()));
            entity.getCoursewareList().get(0).setFlag(true);
          }
        } else {
          jzvdStd.setUp(coursewareList.get(0).getVideoUrl(), "", JzvdStd.SCREEN_WINDOW_NORMAL);
          jzvdStd.startVideo();
          CourseManager.insertCourseDao(new CoursePlay(id + "", coursewareList.get(0).getId() + "", coursewareList.get(0).getName()));
          entity.getCoursewareList().get(0).setFlag(true);
        }
        initFragment(entity);
      }

      @Override
      public void onError(String s, String s1) {
        hideLoading();
        showError(s1);
      }
    });
  }

  @Override
  protected void onNetworkConnected(NetUtils.NetType type) {

  }

  @Override
  protected void onNetworkDisConnected() {

  }

  @Override
  protected void onEventComming(EventCenter center) {

  }

  @Override
  public void onBackPressed() {
    // If the player consumes the back press, the activity stays open; otherwise it closes, and
    // finish sets the result.
    if (Jzvd.backPress()) {
      return;
    }
    super.onBackPressed();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Stops and releases every player when the screen leaves the foreground; nothing here restarts
    // playback on resume.
    Jzvd.releaseAllVideos();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    hideInputMethod();
    CourseListFragment fragment = null;
    // Before the detail loads the list is empty, so there is no list fragment to update; after
    // that, index 0 is the CourseListFragment.
    if(fragmentList.size()!=0){
      fragment= (CourseListFragment) fragmentList.get(0);
    }
    // The toolbar stays hidden in both orientations; only the list fragment's reply area changes,
    // shown in portrait and hidden in landscape.
    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      mToolbar.setVisibility(View.GONE);
      if(fragment!=null){
        fragment.showReply(true);
      }
    } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      mToolbar.setVisibility(View.GONE);
      if(fragment!=null){
        fragment.showReply(false);
      }
    }
  }

  private void initFragment(CourseDetailEntity entity) {
    // The method reference passes this activity's videoPlay as the list's callback for switching
    // videos.
    fragmentList.add(CourseListFragment.getInstance(titles[0], entity,this::videoPlay));
    fragmentList.add(CourseInfoFragment.getInstance(titles[1], entity.getIntroduce()));
    // A limit equal to the page count keeps both pages alive while the user swipes between them.
    viewPager.setOffscreenPageLimit(fragmentList.size());
    VPFragmentAdapter fragmentAdapter = new VPFragmentAdapter(getSupportFragmentManager(), fragmentList);
    viewPager.setAdapter(fragmentAdapter);
    tabLayout.setViewPager(viewPager);

  }


  @Override
  public void videoPlay(String url, int position, int coursewareId, String name) {
    playingPosition=position;
    mToolbar.setVisibility(View.GONE);
    // A player that has not been set up gets setUp and startVideo; a player already in use swaps
    // its source with changeUrl instead.
    if (jzvdStd.currentState == Jzvd.CURRENT_STATE_NORMAL) {
      jzvdStd.setUp(url, "", JzvdStd.SCREEN_WINDOW_NORMAL);
      jzvdStd.startVideo();
    } else {
      jzvdStd.changeUrl(url, "", 0);
    }
    // Saving the choice keyed by course id lets the next visit resume this courseware.
    CourseManager.updateCourseDao(new CoursePlay(id + "", coursewareId + "", name));
  }

  @Override
  public void showError(String msg) {
    super.showError(msg);
    // The error view's retry shows the loading indicator again and repeats the whole fetch.
    toggleShowError((true), msg, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showLoading("", true);
        getCourseDetail();

      }
    });
  }


  /**
   * The annotation makes EasyPermissions call this method again once every permission of the
   * RC_CAMERA_PERM request is granted, so the share dialog opens right after the user allows
   * access.
   */
  @AfterPermissionGranted(RC_CAMERA_PERM)
  public void sharePermissions() {
    String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    if (EasyPermissions.hasPermissions(this, perms)) {
      Dialog.ShowWQBDialog(mContext, new Dialog.DialogItemClickListener() {
        @Override
        public void confirm(String type) {
          // Returns without sharing if the detail has not loaded or playingPosition lies beyond
          // the courseware list.
          if (detailEntity == null || detailEntity.getCoursewareList() == null
              || playingPosition >= detailEntity.getCoursewareList().size()) {
            return;
          }
          // The share link is the course's share URL with the chosen item's courseware id
          // appended; with id 42 it ends in "&coursewareId=42".
          String shareUrl = detailEntity.getShareUrl()+"&coursewareId="+detailEntity.getCoursewareList().get(playingPosition).getId();
          String courseId = detailEntity.getId() + "";
          // The label chosen in the dialog selects the share method, and any other label does
          // nothing.
          if ("QQ".equals(type)) {
            shareQQ(detailEntity.getTitle(), shareUrl, "2", courseId, "", "");
          } else if ("微信".equals(type)) {
            shareWei(detailEntity.getTitle(), shareUrl, "2", courseId, "", "");
          } else if ("微博".equals(type)) {
            shareWB(detailEntity.getTitle(), shareUrl, "2", courseId, "", "");
          } else if ("朋友圈".equals(type)) {
            shareFriends(detailEntity.getTitle(), shareUrl, "2", courseId, "", "");
          } else if ("空间".equals(type)) {
            shareSpace(detailEntity.getTitle(), shareUrl, "2", courseId, "", "");
          }
        }
      });

    } else {
      EasyPermissions.requestPermissions(this, getString(R.string.rationale_camera), RC_CAMERA_PERM, perms);
    }
  }

  @Override
  public void onPermissionsGranted(int requestCode, List<String> perms) {
  }

  @Override
  public void onPermissionsDenied(int requestCode, List<String> perms) {
    // Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
    if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
      // Only a permanent denial leads to the settings dialog; an ordinary denial just leaves
      // sharing closed.
      dialog();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                         @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwarding the result is what lets EasyPermissions call the granted or denied callbacks and
    // rerun sharePermissions.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  private void dialog() {
    Dialog.showSelectDialog(this, getString(R.string.title_settings_dialog), getString(R.string.rationale_ask_again), new Dialog.DialogClickListener() {
      @Override
      public void confirm() {
        // Opens this app's details page in system settings, where the user can grant the storage
        // permissions by hand.
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
      }

      @Override
      public void cancel() {

      }
    });
  }

}
