/*
 * Renders the conversation list with a single item layout that covers conversation types 0, 1, 2,
 * 3, 6, 7 and 11. Types 1, 2, 3, 6, 7 and 11 get a fixed Chinese title and a bundled icon. Type 0
 * uses the conversation's own name and a remote avatar. Every bound row ends with wrapperMessage,
 * which has the final say on whether the unread badge and send time are visible.
 */
package com.telnevan.qrim.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.pelrolio.library.utils.GlideUtils;
import com.telnevan.qrapi.been.QRConversation;
import com.telnevan.qrim.R;
import com.telnevan.qrim.manager.QRUnReadMessageManager;
import com.telnevan.qrim.utils.TimeUtil;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ConversationAdapter extends MultiItemTypeAdapter<QRConversation> {
    public ConversationAdapter(Context context, List<QRConversation> datas) {
        super(context, datas);
        // Only one delegate is registered, so a conversation whose type is not accepted by
        // isForViewType has no delegate to render it.
        addItemViewDelegate(new ItemViewDelegate<QRConversation>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_conversation_common;
            }

            @Override
            public boolean isForViewType(QRConversation item, int position) {

                // Accepts exactly the seven types handled in convert below. A type added to one
                // switch must be added to the other, or rows would match with no content bound, or
                // never match at all.
                switch (item.getType()) {
                    case 1:
                        return true;
                    case 0:
                        return true;
                    case 2:
                        return true;
                    case 3:
                        return true;
                    case 6:
                        return true;
                    case 7:
                        return true;
                    case 11:
                        return true;
                    default:
                        return false;
                }
            }

            @Override
            public void convert(ViewHolder holder, QRConversation qrConversation, int position) {
                // The icon view is fetched once because every case loads an image into it, either
                // a local resource or, for type 0, the conversation's icon.
                ImageView ivIcon = holder.getView(R.id.iv_icon);

                switch (qrConversation.getType()) {
                    case 1:
                        holder.setText(R.id.tv_title, "系统通知");
                        GlideUtils.loadRes(mContext, R.mipmap.im_icon_notification_system, ivIcon);
                        holder.setText(R.id.tv_content, qrConversation.getLastMessageContent());
                        // The badge text is formatted by
                        // QRUnReadMessageManager.wrapperUnReadCount. The visibility set here is
                        // provisional, because wrapperMessage overrides it at the end of the case.
                        holder.setText(R.id.tv_unread, QRUnReadMessageManager.wrapperUnReadCount(qrConversation.getUnreadMessageCount()));
                        holder.setVisible(R.id.tv_unread, qrConversation.getUnreadMessageCount() > 0);
                        holder.setText(R.id.tv_sendtime, TimeUtil.QQFormatTime(qrConversation.getSendTime()));
                        wrapperMessage(qrConversation, holder);
                        break;
                    case 2:
                        holder.setText(R.id.tv_title, "班级群");
                        GlideUtils.loadRes(mContext, R.mipmap.im_icon_conversation_class, ivIcon);
                        // For class group rows, the sender's name is prefixed only when the
                        // message is non-empty, the conversation asks for it, and the name is
                        // non-empty. For example, name "X" with message "hello" becomes "X:hello".
                        // If any check fails, the message is shown unchanged.
                        String message = qrConversation.getLastMessageContent();
                        String userName = qrConversation.getName();
                        if (!TextUtils.isEmpty(message) && qrConversation.isNeedShowSendUserName() && !TextUtils.isEmpty(userName)) {
                            message = userName + ":" + message;
                        }
                        holder.setText(R.id.tv_content, message);
                        holder.setVisible(R.id.tv_unread, qrConversation.getUnreadMessageCount() > 0);
                        holder.setText(R.id.tv_unread, QRUnReadMessageManager.wrapperUnReadCount(qrConversation.getUnreadMessageCount()));
                        holder.setText(R.id.tv_sendtime, TimeUtil.QQFormatTime(qrConversation.getSendTime()));
                        wrapperMessage(qrConversation, holder);
                        break;
                    case 3:
                        holder.setText(R.id.tv_title, "校园通知");
                        GlideUtils.loadRes(mContext, R.mipmap.im_icon_notification_school, ivIcon);
                        holder.setText(R.id.tv_content, qrConversation.getLastMessageContent());
                        holder.setText(R.id.tv_unread, QRUnReadMessageManager.wrapperUnReadCount(qrConversation.getUnreadMessageCount()));
                        holder.setVisible(R.id.tv_unread, qrConversation.getUnreadMessageCount() > 0);
                        holder.setText(R.id.tv_sendtime, TimeUtil.QQFormatTime(qrConversation.getSendTime()));
                        wrapperMessage(qrConversation, holder);
                        break;
                    case 6:
                        holder.setText(R.id.tv_title, "老师通知");
                        GlideUtils.loadRes(mContext, R.mipmap.im_icon_notification_teacher, ivIcon);
                        holder.setText(R.id.tv_content, qrConversation.getLastMessageContent());
                        holder.setText(R.id.tv_unread, QRUnReadMessageManager.wrapperUnReadCount(qrConversation.getUnreadMessageCount()));
                        holder.setVisible(R.id.tv_unread, qrConversation.getUnreadMessageCount() > 0);
                        holder.setText(R.id.tv_sendtime, TimeUtil.QQFormatTime(qrConversation.getSendTime()));
                        wrapperMessage(qrConversation, holder);
                        break;
                    case 7:
                        holder.setText(R.id.tv_title, "群聊");
                        GlideUtils.loadRes(mContext, R.mipmap.im_icon_group_conversation, ivIcon);
                        holder.setText(R.id.tv_content, qrConversation.getLastMessageContent());
                        holder.setText(R.id.tv_unread, QRUnReadMessageManager.wrapperUnReadCount(qrConversation.getUnreadMessageCount()));
                        holder.setVisible(R.id.tv_unread, qrConversation.getUnreadMessageCount() > 0);
                        holder.setText(R.id.tv_sendtime, TimeUtil.QQFormatTime(qrConversation.getSendTime()));
                        wrapperMessage(qrConversation, holder);
                        break;
                    case 11:
                        holder.setText(R.id.tv_title, "学情通知");
                        GlideUtils.loadRes(mContext, R.mipmap.im_icon_notification_learn, ivIcon);
                        holder.setText(R.id.tv_content, qrConversation.getLastMessageContent());
                        holder.setText(R.id.tv_unread, QRUnReadMessageManager.wrapperUnReadCount(qrConversation.getUnreadMessageCount()));
                        holder.setVisible(R.id.tv_unread, qrConversation.getUnreadMessageCount() > 0);
                        holder.setText(R.id.tv_sendtime, TimeUtil.QQFormatTime(qrConversation.getSendTime()));
                        wrapperMessage(qrConversation, holder);
                        break;
                    // Type 0 sets no badge visibility itself. It relies entirely on
                    // wrapperMessage, and it loads the avatar through loadPersonInfo instead of a
                    // bundled resource.
                    case 0:
                        holder.setText(R.id.tv_title, qrConversation.getName());
                        GlideUtils.loadPersonInfo(mContext, qrConversation.getIcon(), ivIcon);
                        holder.setText(R.id.tv_content, qrConversation.getLastMessageContent());
                        holder.setText(R.id.tv_unread, QRUnReadMessageManager.wrapperUnReadCount(qrConversation.getUnreadMessageCount()));
                        holder.setText(R.id.tv_sendtime, TimeUtil.QQFormatTime(qrConversation.getSendTime()));
                        wrapperMessage(qrConversation, holder);
                        break;
                }
            }
        });
    }
    /**
     * Hides both the unread badge and the send time when the last message is null or empty, so a
     * conversation with no message shows neither a count nor a time. Otherwise the time is shown
     * and the badge is shown only for a count above zero. Because it runs last in every case, this
     * result overrides each case's own setVisible call.
     */
    private void wrapperMessage(QRConversation qrConversation, ViewHolder holder) {
        if (TextUtils.isEmpty(qrConversation.getLastMessageContent())) {
            holder.setVisible(R.id.tv_unread, false);
            holder.setVisible(R.id.tv_sendtime, false);
        } else {
            holder.setVisible(R.id.tv_unread, qrConversation.getUnreadMessageCount() > 0);
            holder.setVisible(R.id.tv_sendtime, true);
        }

    }

}
