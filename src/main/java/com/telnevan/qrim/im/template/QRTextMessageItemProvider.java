/*
 * Replaces the stock RongIM text-message rendering, keeping its binding and read-state display but
 * forcing the text colour by direction: white for sent messages and black for received ones.
 */
package com.telnevan.qrim.im.template;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@ProviderTag(messageContent = TextMessage.class, showReadState = true)
public class QRTextMessageItemProvider extends TextMessageItemProvider {
    @Override
    public void bindView(View v, int position, TextMessage content, UIMessage message) {
        super.bindView(v, position, content, message);
        // The cast assumes the stock provider's item view is itself a TextView.
        TextView tv = (TextView) v;
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            tv.setTextColor(Color.WHITE);
        } else {
            tv.setTextColor(Color.BLACK);
        }
    }
}
