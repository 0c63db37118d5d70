// Stand-in for the RongCloud chat kit's item provider types: only the members this project calls.
package io.rong.imkit.widget.provider;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * Item providers draw one message type in the conversation screen and give its one-line summary.
 */
public interface IContainerItemProvider {

    abstract class MessageProvider<T extends MessageContent> {

        public abstract View newView(Context context, ViewGroup group);

        public abstract void bindView(View v, int position, T content, UIMessage message);

        public abstract Spannable getContentSummary(T data);

        public Spannable getContentSummary(Context context, T data) {
            return getContentSummary(data);
        }

        public abstract void onItemClick(View view, int position, T content, UIMessage message);

        /**
         * Offers to delete the message, and to recall it when the user sent it.
         */
        public void onItemLongClick(View view, int position, T content, UIMessage message) {
            Message msg = message.getMessage();
            List<String> items = new ArrayList<>();
            items.add("删除");
            boolean canRecall = msg.getMessageDirection() == Message.MessageDirection.SEND
                    && msg.getSentStatus() == Message.SentStatus.SENT;
            if (canRecall) {
                items.add("撤回");
            }
            new AlertDialog.Builder(view.getContext())
                    .setItems(items.toArray(new String[0]), (dialog, which) -> {
                        if (which == 0) {
                            RongIM.getInstance().deleteMessages(new int[]{msg.getMessageId()}, null);
                        } else {
                            RongIM.getInstance().recallMessage(msg, null);
                        }
                    })
                    .show();
        }
    }
}
