/*
 * Renders RecallNotificationMessage items as centred lines saying who recalled a message. If the
 * operator is the current user, the "you recalled" string is shown. Otherwise the item view looks
 * the name up in the group members held by IMManager, while the conversation summary takes it from
 * RongUserInfoManager's user info. Either path falls back to the raw operator id when no name is
 * found. newView creates the view and its ViewHolder, which bindView takes from the tag.
 */
package com.telnevan.qrim.im.template;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnevan.qrapi.db.GroupMember;
import com.telnevan.qrim.IMManager;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RecallNotificationMessage;

@ProviderTag(messageContent = RecallNotificationMessage.class, showProgress = false, showPortrait = false, centerInHorizontal = true, showWarning = false, showSummaryWithName = false)
public class RecallMessageItemProvider extends IContainerItemProvider.MessageProvider<RecallNotificationMessage> {

    public RecallMessageItemProvider() {
    }

    public void bindView(View v, int position, RecallNotificationMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // Null content or message, or an empty operator id, leaves the text as it was.
        if (content != null && message != null) {
            if (!TextUtils.isEmpty(content.getOperatorId())) {
                String sub;
                // Comparing with the current user id chooses between the "you recalled" string and
                // "name recalled".
                if (content.getOperatorId().equals(RongIM.getInstance().getCurrentUserId())) {
                    sub = RongContext.getInstance().getString(R.string.rc_you_recalled_a_message);
                } else {
                    // The name comes from the group member found by UUID; a missing member or
                    // nickname falls back to the operator id followed by the recalled suffix.
                    GroupMember userInfo = IMManager.getGroupMemberByUUID(content.getOperatorId());
                    if (userInfo != null && userInfo.getNickName() != null) {
                        sub = userInfo.getNickName() + RongContext.getInstance().getString(R.string.rc_recalled_a_message);
                    } else {
                        sub = content.getOperatorId() + RongContext.getInstance().getString(R.string.rc_recalled_a_message);
                    }
                }
                holder.contentTextView.setText(sub);
            }
        }
    }

    public Spannable getContentSummary(RecallNotificationMessage data) {
        return null;
    }

    /**
     * Follows the same rule as bindView but takes the name from RongUserInfoManager, so the list
     * row and the item can show different names for the same operator.
     */
    public Spannable getContentSummary(Context context, RecallNotificationMessage data) {
        if (data != null && !TextUtils.isEmpty(data.getOperatorId())) {
            String sub;
            if (data.getOperatorId().equals(RongIM.getInstance().getCurrentUserId())) {
                sub = context.getString(R.string.rc_you_recalled_a_message);
            } else {
                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(data.getOperatorId());
                if (userInfo != null && userInfo.getName() != null) {
                    sub = userInfo.getName() + context.getString(R.string.rc_recalled_a_message);
                } else {
                    sub = data.getOperatorId() + context.getString(R.string.rc_recalled_a_message);
                }
            }
            return new SpannableString(sub);
        } else {
            // Null data or an empty operator id gives no summary.
            return null;
        }
    }

    public void onItemClick(View view, int position, RecallNotificationMessage content, UIMessage message) {
    }

    /**
     * Overridden with an empty body, so a long press on a recall notice does nothing here.
     */
    public void onItemLongClick(View view, int position, RecallNotificationMessage content, UIMessage message) {
    }

    public View newView(Context context, ViewGroup group) {
        // Inflated with no parent, so root layout parameters are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_information_notification_message, (ViewGroup) null);
        RecallMessageItemProvider.ViewHolder holder = new RecallMessageItemProvider.ViewHolder();
        holder.contentTextView = (TextView) view.findViewById(R.id.rc_msg);
        // Lets any clickable spans in the notice respond to taps.
        holder.contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        view.setTag(holder);
        return view;
    }

    /**
     * Caches the text view so bindView does not look it up on each bind.
     */
    private static class ViewHolder {
        TextView contentTextView;
    }
}
