/*
 * Hosts a RongIM conversation for the conversation named in the intent's data URI, whose last path
 * segment gives the type and whose targetId query parameter gives the peer or group. On first
 * creation, and again on each new intent, it does the following in order: it parses the URI and
 * clears the unread count, sets the title, sets up the toolbar buttons for the type, asks for the
 * do-not-disturb state, and swaps in a fresh QRConversationFragment. It also sends the first image
 * returned for request code 188. It closes on an event with code 4096. For private chats it
 * updates the title from posted UserInfo events.
 */
package com.telnevan.qrim.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.telnevan.qrim.IMManager;
import com.telnevan.qrim.R;
import com.telnevan.qrim.ui.fragment.QRConversationFragment;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConversationActivity extends BaseActivity {

    /**
     * Set in initData and set again in initConversationFragment, both times from the same targetId
     * parameter.
     */
    private String mTargetId;
    private Conversation.ConversationType mConversationType;

    /**
     * Held in a static field, so the kit's global listener keeps no screen in memory; it uses no
     * state of a screen.
     */
    private static final RongIM.ConversationClickListener CONVERSATION_CLICK_LISTENER = new RongIM.ConversationClickListener() {
        @Override
        public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
            // A tap on an avatar opens the user-info route with that user's id. Returning true
            // reports the tap as handled.
            ARouter.getInstance().build("/im/userinfo")
                    .withString("uuid", userInfo.getUserId())
                    .navigation();
            return true;
        }

        @Override
        public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
            return false;
        }

        @Override
        public boolean onMessageClick(Context context, View view, Message message) {
            Log.d("teset", message.toString());
            return false;
        }

        @Override
        public boolean onMessageLinkClick(Context context, String s, Message message) {
            return false;
        }

        @Override
        public boolean onMessageLongClick(Context context, View view, Message message) {
            return false;
        }
    };

    /**
     * Used only to choose the group detail route. If extras exist but lack "groupType", getInt
     * returns 0, not this default of 1.
     */
    private int groupType = 1;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls see the new conversation, not
        // the one that first opened the screen.
        setIntent(intent);
        initData(intent);
        initTitle(intent);
        initToolbarRightBtn();
        initConversationFragment(intent);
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
    protected int getContentViewLayoutID() {
        return R.layout.im_activity_conversation;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Any event with code 4096 closes this screen; all other codes are ignored.
        if (eventCenter.getEventCode() == 4096) {
            finish();
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    /**
     * true = 使用公共toolbar
     * false = 自定义toolbar
     */
    @Override
    protected boolean needCommonToolbar() {
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        initData(getIntent());
        initTitle(getIntent());
        initToolbarRightBtn();
        initConversationFragment(getIntent());
    }

    private void initData(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            groupType = bundle.getInt("groupType");
        }
        // A missing data URI throws a null pointer here. A segment that is not a ConversationType
        // name throws IllegalArgumentException. Locale.US keeps the upper-casing fixed whatever
        // the device locale. For example, ".../conversation/group" gives GROUP.
        mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));
        try {
            // If reading the parameter fails, mTargetId keeps its previous value, which on first
            // use is null.
            mTargetId = intent.getData().getQueryParameter("targetId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //点击会话，直接把未读数量清0
        IMManager.clearConversationUnReadCount(mConversationType, mTargetId);
    }

    private void initTitle(Intent intent) {
        String title = null;
        Uri uri = intent.getData();
        if (uri != null) {
            title = intent.getData().getQueryParameter("title");
        }
        // The title is left unchanged when the parameter is missing or is the literal text "null".
        if (title != null && !"null".equals(title)) {
            setTitle(title);
        }
    }

    private void initToolbarRightBtn() {
        // Both the group and the private branches set an image, make the button visible and set
        // its click handler. For any other type the button is left as it was.
        if (mConversationType == Conversation.ConversationType.GROUP) {
            rightBtn.setImageResource(R.mipmap.im_icon_group_member);
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setOnClickListener((View v) -> {
                //跳转到群详情
                if (groupType == 3) {
                    // A groupType of 3 opens the groupDetail route; every other value opens the
                    // detail route.
                    ARouter.getInstance().build("/im/group/groupDetail")
                            .withString("targetId", mTargetId)
                            .withInt("groupType", groupType)
                            .navigation();
                } else {
                    ARouter.getInstance().build("/im/group/detail")
                            .withString("targetId", mTargetId)
                            .withInt("groupType", groupType)
                            .navigation();
                }
            });
        } else if (mConversationType ==
                Conversation.ConversationType.PRIVATE) {
            rightBtn.setImageResource(R.mipmap.im_icon_group_member);
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setOnClickListener((View v) -> {
                //跳转到用户信息 界面
                ARouter.getInstance().build("/im/userinfo")
                        .withString("uuid", mTargetId)
                        .navigation();
            });
            // Only in private chats does the back button go to the home screen's tab 2, with
            // FLAG_ACTIVITY_CLEAR_TOP, instead of its default action.
            leftBtn.setOnClickListener(v -> {
                ARouter.getInstance()
                        .build("/home/index")
                        .withInt("tabIndex", 2)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .navigation();
            });
        }
        //获取当前会话的免打扰状态
        RongIM.getInstance().getConversationNotificationStatus(mConversationType, mTargetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                if (Conversation.ConversationNotificationStatus.DO_NOT_DISTURB == conversationNotificationStatus) {
                    ivNoDisturb.setVisibility(View.VISIBLE);
                } else {
                    ivNoDisturb.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });
    }

    private void initConversationFragment(Intent intent) {
        // Both values are parsed again from the given intent, so the fragment always matches that
        // intent even if initData kept an older target id.
        mTargetId = intent.getData().getQueryParameter("targetId");
        mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));
        QRConversationFragment fragment = new QRConversationFragment();
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId)
                .build();
        fragment.setUri(uri);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace, rather than add, swaps out the previous fragment, so each new intent leaves
        // exactly one conversation in rong_content.
        transaction.replace(R.id.rong_content, fragment);
        transaction.commit();
        /**
         * 会话页面点击事件
         */
        RongIM.setConversationClickListener(CONVERSATION_CLICK_LISTENER);

    }

    /**
     * 发送从图片选择器选中的第一张图片
     *
     * @param requestCode 请求码，即调用startActivityForResult()传递过去的值
     * @param resultCode  结果码
     * @param data        返回结果所携带的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and of the successful ones only request code
        // 188 is handled.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 188) {
            if (data != null) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() <= 0) {
                    return;
                }
                LocalMedia localMedia = selectList.get(0);
                Uri photoUri;
                // When a compressed copy exists, its path is sent in place of the original file.
                if (localMedia.isCompressed()) {
                    photoUri = Uri.parse("file://" + localMedia.getCompressPath());
                } else {
                    photoUri = Uri.parse("file://" + localMedia.getPath());
                }
                // The same file URI is used for both the thumbnail and the local image.
                ImageMessage imageMessage = ImageMessage.obtain(photoUri, photoUri, true);
                Message message = Message.obtain(mTargetId, mConversationType, imageMessage);
                // No send callback is given, so this screen never observes whether the send
                // succeeds or fails.
                RongIM.getInstance().sendMediaMessage(message, null, null, (IRongCallback.ISendMediaMessageCallback) null);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfo userInfo) {
        // Only a private chat whose peer id matches the posted user changes the title; group chats
        // keep their title.
        if (mConversationType == Conversation.ConversationType.PRIVATE && userInfo.getUserId().equals(mTargetId)) {
            setTitle(userInfo.getName());
        }
    }

}
