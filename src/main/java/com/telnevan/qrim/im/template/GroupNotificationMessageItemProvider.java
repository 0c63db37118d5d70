/*
 * Renders GroupNotificationMessage items as centred notification lines in the chat list, without
 * portrait or warning icon. newView inflates the notification layout and stores a ViewHolder in
 * the view's tag, and bindView takes that holder to set the text. When the text contains a double
 * quote and is longer than four characters, all but its last four characters are coloured. The
 * conversation summary is the plain message content.
 */
package com.telnevan.qrim.im.template;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnevan.qrim.im.message.GroupNotificationMessage;

import io.rong.imkit.R;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = GroupNotificationMessage.class, showPortrait = false, centerInHorizontal = true, showWarning = false, showSummaryWithName = false)
public class GroupNotificationMessageItemProvider extends IContainerItemProvider.MessageProvider<GroupNotificationMessage> {

    public GroupNotificationMessageItemProvider() {
    }

    /**
     * Caches the text view found in newView so each bind reuses it.
     */
    private static class ViewHolder {
        TextView contentTextView;
    }

    public void bindView(View v, int position, GroupNotificationMessage content, UIMessage message) {
        // Works only for views created by newView, whose tag holds this holder.
        GroupNotificationMessageItemProvider.ViewHolder holder = (GroupNotificationMessageItemProvider.ViewHolder) v.getTag();
        String data = content.getContent();
        SpannableString spannable = new SpannableString(data);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#0099EE"));
        // Colouring needs both a double quote in the text and more than four characters. For
        // example, a 12-character text gets indices 0 to 7 coloured, because the end index 8 is
        // exclusive.
        if (data.contains("\"")) {
            if (data.length() > 4) {
                // SPAN_INCLUSIVE_EXCLUSIVE extends the span over text inserted at its start but
                // not at its end.
                spannable.setSpan(span, 0, data.length() - 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        holder.contentTextView.setText(spannable);
    }

    /**
     * Returns null; the overload below supplies the summary.
     */
    public Spannable getContentSummary(GroupNotificationMessage data) {
        return null;
    }

    public Spannable getContentSummary(Context context, GroupNotificationMessage data) {
        // The summary is the raw content, without the colour span.
        return new SpannableString(data.getContent());
    }

    public void onItemClick(View view, int position, GroupNotificationMessage content, UIMessage message) {
    }

    public View newView(Context context, ViewGroup group) {
        // Inflated without a parent, so root layout parameters from the XML are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_information_notification_message, (ViewGroup) null);
        GroupNotificationMessageItemProvider.ViewHolder holder = new GroupNotificationMessageItemProvider.ViewHolder();
        holder.contentTextView = (TextView) view.findViewById(R.id.rc_msg);
        // LinkMovementMethod makes clickable spans in the text react to touch.
        holder.contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        view.setTag(holder);
        return view;
    }
}
