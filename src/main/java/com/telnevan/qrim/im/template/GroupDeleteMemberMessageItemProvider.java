/*
 * Renders GroupDeleteMemberMessage items as centred notification lines in the chat list, without
 * portrait or warning icon. newView inflates the notification layout and stores a ViewHolder in
 * the view's tag, and bindView reads that holder back to set the message text. When the text
 * contains a double quote and is longer than four characters, all but its last four characters are
 * coloured. The conversation summary is the plain message content.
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

import com.telnevan.qrim.im.message.GroupDeleteMemberMessage;

import io.rong.imkit.R;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = GroupDeleteMemberMessage.class, showPortrait = false, centerInHorizontal = true, showWarning = false, showSummaryWithName = false)
public class GroupDeleteMemberMessageItemProvider extends IContainerItemProvider.MessageProvider<GroupDeleteMemberMessage> {
    public GroupDeleteMemberMessageItemProvider() {
    }

    /**
     * Holds the text view found once in newView, so bindView does not have to look it up again.
     */
    private static class ViewHolder {
        TextView contentTextView;
    }

    public void bindView(View v, int position, GroupDeleteMemberMessage content, UIMessage message) {
        // Relies on the view having come from newView; any other view has no holder in its tag.
        GroupDeleteMemberMessageItemProvider.ViewHolder holder = (GroupDeleteMemberMessageItemProvider.ViewHolder) v.getTag();
        String data = content.getContent();
        SpannableString spannable = new SpannableString(data);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#0099EE"));
        // Only text containing a double quote and longer than four characters is coloured. For
        // example, a 10-character text gets characters 0 to 5 coloured, because the span ends at
        // index 6, exclusive.
        if (data.contains("\"")) {
            if (data.length() > 4) {
                // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the span's start joins the span,
                // and text inserted at its end does not.
                spannable.setSpan(span, 0, data.length() - 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        holder.contentTextView.setText(spannable);
    }

    /**
     * The context-free summary returns null; the overload below supplies the summary text.
     */
    public Spannable getContentSummary(GroupDeleteMemberMessage data) {
        return null;
    }

    /**
     * Summaries show the raw content with no colouring.
     */
    public Spannable getContentSummary(Context context, GroupDeleteMemberMessage data) {
        return new SpannableString(data.getContent());
    }

    public void onItemClick(View view, int position, GroupDeleteMemberMessage content, UIMessage message) {
    }

    public View newView(Context context, ViewGroup group) {
        // Inflated with no parent, so the layout's root layout parameters are not applied here.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_information_notification_message, (ViewGroup) null);
        GroupDeleteMemberMessageItemProvider.ViewHolder holder = new GroupDeleteMemberMessageItemProvider.ViewHolder();
        holder.contentTextView = (TextView) view.findViewById(R.id.rc_msg);
        // LinkMovementMethod lets clickable spans in the text respond to taps.
        holder.contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        view.setTag(holder);
        return view;
    }
}
