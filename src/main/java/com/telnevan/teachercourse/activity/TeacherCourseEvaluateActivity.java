/*
 * Screen where the user posts an evaluation of an order, with text and up to six optional
 * pictures. getBundleExtras reads the order id and display details, and initViewsAndEvents fills
 * the header and sets up the toolbar's confirm button, the picture grid and a text watcher.
 * Tapping confirm uploads the compressed pictures to OSS, or skips the upload when none are
 * chosen. The outcome is posted to mHandler, whose success case calls commentOrder to submit the
 * comment. selectList is shared by the picker, the grid adapter and the upload, so it is handed to
 * the adapter again after each picker result. imageNumber counts uploaded files across callbacks.
 */
package com.telnevan.teachercourse.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.bumptech.glide.Glide;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.TLog;
import com.pelrolio.library.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.OSSFileUploadUtils;
import com.telnevan.teachercourse.R;
import com.telnevan.teachercourse.adapter.AddImageAdapter;
import com.telnevan.teachercourse.adapter.FullyGridLayoutManager;
import com.telnevan.teachercourse.presenter.CourseService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布评价
 */
public class TeacherCourseEvaluateActivity extends BaseActivity {

    @BindView(R.id.edt_evaluate)
    EditText edtEvaluate;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;

    private String title;
    private String remarks;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.rv)
    RecyclerView rv;
    private AddImageAdapter adapter;
    /**
     * Current picks; replaced wholesale by each picker result, so the adapter must be given the
     * new list each time.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Item quantity shown as "数量:" plus the value; 0 when the extra is absent.
     */
    private int num;
    private String url;
    /**
     * Sent to the server as resourceId; stays 0 if no extras were passed.
     */
    private int orderId;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_activities_evaluate;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            // Missing keys yield 0 for ints and null for strings, which later show as empty text
            // or a failed image load.
            orderId = extras.getInt("orderId");
            title = extras.getString("title");
            remarks = extras.getString("remarks");
            num = extras.getInt("num");
            url = extras.getString("url");
        }

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.root);
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("发布评价");
        Glide.with(mContext).load(url).into(ivIcon);
        tvName.setText(title);
        tv_content.setText(remarks);
        tvNum.setText("数量:" + num);
        // rightText is the common toolbar's right-hand view, available because needCommonToolbar
        // returns true.
        rightText.setVisibility(View.VISIBLE);
        rightText.setPadding(40, 5, 40, 5);
        rightText.setText("确定");
        rightText.setTextSize(14);
        rightText.setBackground(getResources().getDrawable(R.drawable.bg_refund_false));
        rightText.setTextColor(Color.parseColor("#333333"));
        // Confirm starts disabled; typing text or picking at least one picture enables it.
        rightText.setEnabled(false);
        initRV();
        initListener();
    }

    private void initListener() {
        edtEvaluate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only enables; deleting all text does not disable it here, that happens in the
                // adapter's onRefresh when no pictures remain.
                if (s.length() > 0) {
                    rightText.setBackground(getResources().getDrawable(R.drawable.bg_refund_true));
                    rightText.setTextColor(Color.parseColor("#ffffff"));
                    rightText.setEnabled(true);
                }
            }
        });
    }

    private void initRV() {
        // Three-column grid for picked thumbnails plus the add tile.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, OrientationHelper.VERTICAL, false);
        rv.setLayoutManager(manager);

        adapter = new AddImageAdapter(mContext, new AddImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                toSelectPicture();
            }

            // Disables the button once no pictures are left and no text has been typed.
            @Override
            public void onRefresh() {
                if (selectList.size() == 0 && TextUtils.isEmpty(edtEvaluate.getText().toString().trim())) {
                    rightText.setBackground(getResources().getDrawable(R.drawable.bg_refund_false));
                    rightText.setTextColor(Color.parseColor("#333333"));
                    rightText.setEnabled(false);
                }

            }
        });
        adapter.setList(selectList);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new AddImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The mapped picture type must equal 1 for the tapped item to open the full-screen
                // preview starting at that position; any other value does nothing.
                if (selectList.size() > 0) {
                    int pictureType = PictureMimeType.pictureToVideo(selectList.get(position).getPictureType());
                    if (pictureType == 1) {
                        PictureSelector
                                .create(TeacherCourseEvaluateActivity.this)
                                .externalPicturePreview(position, selectList);
                    }
                }
            }
        });

        //点击发布评价
        rightText.setOnClickListener(v -> {
            // Checked again on click because the button state can lag: text typed then erased
            // leaves it enabled.
            if (selectList.size() == 0 && TextUtils.isEmpty(edtEvaluate.getText().toString().trim())) {
                ToastUtils.errorToast(mContext, "请输入内容");
            } else {
                showLoading("", false);
                // Loading is hidden later by the failure message or by commentOrder's callbacks,
                // not here.
                imageUploadFile();
            }

        });
    }

    /**
     * 打开相册选择图片
     */
    private void toSelectPicture() {
        // 进入相册 以下是例子：用不到的api可以不写
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)// 主题样式设置 R.style.picture.white.style
                .maxSelectNum(6)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .setOutputCameraPath("/meschool")// 自定义拍照保存路径 String
                .enableCrop(false)// 是否裁剪 true or false
                .isDragFrame(true)// 是否可拖动裁剪框(固定)true or false
                .compress(true)// 是否压缩 true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩 kb int
                .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(左右滑动时，是否改为底部横向预览) true or false
                .glideOverride(160, 160)// int glide 加载宽高 越小图片列表越流畅 int
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Message codes for mHandler; the switch matches them by the literal values 1 and 3.
     */
    private int IMAGE_SUCCESS = 1;
    private int UPLOAD_FAIL = 3;
    /**
     * Counts successful uploads across callbacks; reset to 0 on completion or error so the next
     * attempt starts clean.
     */
    private int imageNumber = 0;

    private List<String> imageUrlList = new ArrayList<>();

    private void imageUploadFile() {
        if (selectList.size() != 0) {
            List<String> mlistImage = new ArrayList<>();
            for (LocalMedia mediaFile : selectList) {
                // Compressed paths are used because the picker is configured with compress(true).
                mlistImage.add(mediaFile.getCompressPath());
            }
            imageUrlList.clear();
            OSSFileUploadUtils.batchUploadFileToOSS(mContext, bindToLifecycle(), "activity", mlistImage, (fileKey, fileUrl) -> {
                imageNumber++;
                imageUrlList.add(fileUrl);
                TLog.i("timeLine", fileUrl);
                // With three pictures, the callback fires three times, and at imageNumber 3 the
                // success message is sent once and the counter reset.
                if (imageNumber == selectList.size()) {
                    mHandler.sendEmptyMessage(IMAGE_SUCCESS);
                    imageNumber = 0;
                }
            }, error -> {
                // A single failed file aborts the batch: the count and gathered URLs are dropped
                // and the failure message is sent.
                imageNumber = 0;
                mHandler.sendEmptyMessage(UPLOAD_FAIL);
                imageUrlList.clear();
            });
        } else {
            imageUrlList.clear();
            // No pictures: go straight to submission with an empty URL list, so only the text is
            // posted.
            mHandler.sendEmptyMessage(IMAGE_SUCCESS);
        }
    }

    /**
     * Both outcomes of the upload go through this handler to reach either commentOrder or the
     * error toast.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    commentOrder();
                    break;
                case 3:
                    hideLoading();
                    // Failure ends the loading state here; success leaves it on until commentOrder
                    // finishes.
                    ToastUtils.errorToast(mContext, getString(R.string.net_error));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave the previous selectList and button state untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片、视频、音频选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // An empty result keeps the old list in the adapter, since setList runs only
                    // inside this branch.
                    if (selectList.size() > 0) {
                        rightText.setBackground(getResources().getDrawable(R.drawable.bg_refund_true));
                        rightText.setTextColor(Color.parseColor("#ffffff"));
                        rightText.setEnabled(true);
                        // 例如 LocalMedia 里面返回三种path
                        // 1.media.getPath(); 为原图path
                        // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                        // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                        // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的
                        for (int i = 0; i < selectList.size(); i++) {
                            LocalMedia media = selectList.get(i);
                            if (media.isCompressed()) {
                                TLog.i("selectList", "压缩" + media.getCompressPath() + "---原图" + media.getPath());
                            }
                        }
                        // The adapter still holds the previous list object, so the new one must be
                        // handed over before refreshing.
                        adapter.setList(selectList);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void commentOrder() {

        Map<String, Object> map = new HashMap<>();
        StringBuffer imgSrcStr = new StringBuffer();
        for (int i = 0; i < imageUrlList.size(); i++) {
            imgSrcStr.append(imageUrlList.get(i) + ",");
        }
        // Teacher clients send userFlag 2 and parent clients 1; a client that is neither sends no
        // userFlag key.
        if (IdentityManager.isTeacherClient()) {
            map.put("userFlag", 2);
        } else if (IdentityManager.isParentClient()) {
            map.put("userFlag", 1);
        }
        map.put("userId", APIManager.getUserId());
        // Fixed type 4 with resourceId set to the order id tells the server which kind of record
        // is commented on.
        map.put("type", 4);
        map.put("resourceId", orderId);
        map.put("content", edtEvaluate.getText().toString());
        if (imageUrlList.size() > 0) {
            // imgSrc is sent as the list of uploaded URLs and only when there is at least one.
            map.put("imgSrc", imageUrlList);
        }

        CourseService.commentOrder(bindToLifecycle(), map, new NewAPIObserver<Object>() {

            @Override
            public void onError(String code, String msg) {
                hideLoading();
                ToastUtils.errorToast(mContext, msg);
            }

            @Override
            public void onSuccess(String code, String msg, Object data) {
                hideLoading();
                hideInputMethod();
                // Broadcasts the order-list refresh event before closing so any listening list
                // reloads with the new comment.
                EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_ORDER_LIST_REFRESH));
                finish();
            }
        });

    }
}
