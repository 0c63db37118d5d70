/*
 * Builds the post screen. A toolbar button starts issue, the picture grid is given selectList, and
 * the gallery result refills that list. issue checks that text or pictures are present, then
 * either posts at once with an empty urls value or uploads every picture and posts once each
 * upload has returned an address. putCommunity sends the request: success sets the result and
 * closes the screen, while failure hides loading and shows a network error toast. The steps share
 * state only through selectList and imageUrls, both changed on the main thread.
 */
package com.telnevan.community.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.community.R;
import com.telnevan.community.adapter.CommunityIssueAdapter;
import com.telnevan.community.service.CommunityService;
import com.telnevan.community.service.IdentityUtil;
import com.telnevan.community.widget.FullyGridLayoutManager;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.exception.ExceptionHandle;
import com.telnevan.qrapi.subscribe.APIObserver;
import com.telnevan.qrapi.util.OSSFileUploadUtils;
import com.telnevan.qrapi.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Posts to the class circle of the class kept under "community_class_id": a text and up to nine pictures, which
 * are uploaded first. When the post is made the list that opened this screen is told to reload (result 2).
 */
public class CommunityIssueActivity extends BaseActivity implements CommunityIssueAdapter.onAddPicClickListener {

    /**
     * Handed back to the opening screen through setResult when a post succeeds.
     */
    private static final int RESULT_ISSUED = 2;
    /**
     * Caps both the adapter's grid and the number of pictures the gallery lets the user pick.
     */
    private static final int MAX_PICTURES = 9;

    private EditText etContent;
    private CommunityIssueAdapter adapter;
    private final List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Collects the uploaded picture addresses for the current issue call; its size is compared
     * with the path count to tell when all uploads are in.
     */
    private final List<String> imageUrls = new ArrayList<>();

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.community_activity_issue;
    }

    @Override
    protected boolean needCommonToolbar() {
        return true;
    }

    /**
     * Loading overlays cover ll_issue rather than the whole screen.
     */
    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.ll_issue);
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

    @Override
    protected void initViewsAndEvents() {
        setTitle("发布动态");
        rightText.setVisibility(View.VISIBLE);
        rightText.setPadding(40, 5, 40, 5);
        rightText.setText("发布");
        rightText.setTextSize(14);
        rightText.setTextColor(Color.WHITE);
        rightText.setBackground(getResources().getDrawable(R.drawable.community_issue_confirm));
        // Every tap goes to issue, which refuses to post when there is neither text nor a picture.
        rightText.setOnClickListener(v -> issue());

        etContent = findViewById(R.id.et_content);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        adapter = new CommunityIssueAdapter(mContext, this);
        adapter.setList(selectList);
        adapter.setSelectMax(MAX_PICTURES);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAddPicClick() {
        // selectionMedia passes the current picks, so the gallery opens with them ticked and its
        // result holds the whole new selection, not just the additions.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(MAX_PICTURES)
                .selectionMode(PictureConfig.MULTIPLE)
                .compress(true)
                .selectionMedia(selectList)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled gallery returns another result code and leaves the current picks untouched.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // The adapter keeps this list, so it is refilled rather than replaced.
            selectList.clear();
            selectList.addAll(PictureSelector.obtainMultipleResult(data));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Uploads the pictures (if any) and then makes the post with their addresses.
     */
    private void issue() {
        String content = etContent.getText().toString().trim();
        // Text is trimmed first, so whitespace-only input counts as empty; a post with pictures
        // but no text is allowed.
        if (TextUtils.isEmpty(content) && selectList.isEmpty()) {
            ToastUtils.showToast(mContext, "请输入内容");
            return;
        }
        hideInputMethod();
        // Loading is shown before both branches; the request's success and error callbacks and the
        // upload error callback each hide it again.
        showLoading("", false);
        if (selectList.isEmpty()) {
            // With no pictures, the post goes out straight away with an empty urls value.
            putCommunity(content, "");
            return;
        }
        List<String> paths = new ArrayList<>();
        for (LocalMedia media : selectList) {
            // The compressed copy is uploaded when the picker made one; otherwise the original
            // file path is used.
            paths.add(media.isCompressed() ? media.getCompressPath() : media.getPath());
        }
        // Cleared so addresses from an earlier failed attempt do not count toward this one.
        imageUrls.clear();
        // The upload calls back off the main thread, once per picture.
        OSSFileUploadUtils.batchUploadFileToOSS(mContext, bindToLifecycle(), "classCircle", paths, (fileKey, fileUrl) -> {
            runOnUiThread(() -> {
                imageUrls.add(fileUrl);
                // Addresses are joined in the order the callbacks arrive. For example, with three
                // pictures, the third address added makes the sizes match and sends "a,b,c";
                // earlier callbacks only collect.
                if (imageUrls.size() == paths.size()) {
                    putCommunity(content, TextUtils.join(",", imageUrls));
                }
            });
        }, error -> runOnUiThread(() -> {
            hideLoading();
            ToastUtils.showToast(mContext, getString(R.string.net_error));
        }));
    }

    private void putCommunity(String content, String urls) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", APIManager.getToken());
        // The class id falls back to the default given here when nothing is stored under that key.
        map.put("classId", PreferencesUtil.getPreferences("community_class_id", "", mContext));
        map.put("userId", APIManager.getUserId());
        map.put("identify", IdentityUtil.getNowIdentity());
        map.put("childrenId", IdentityUtil.getNowChildId());
        map.put("publishContent", content);
        map.put("urls", urls);
        CommunityService.putCommunity(bindToLife(), map, new APIObserver<BaseResult>() {
            @Override
            public void onSuccess(BaseResult data) {
                hideLoading();
                ToastUtils.showToast(mContext, "发布成功");
                // setResult comes before finish so the result reaches the caller when the screen
                // closes.
                setResult(RESULT_ISSUED);
                finish();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideLoading();
                ToastUtils.showToast(mContext, getString(R.string.net_error));
            }
        });
    }
}
