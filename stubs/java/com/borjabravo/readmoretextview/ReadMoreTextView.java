// Stand-in for the ReadMoreTextView library (com.borjabravo.readmoretextview): only the members this project calls.
package com.borjabravo.readmoretextview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text view that shows a long text cut short with a tappable "more" label, and the whole text
 * with a tappable "less" label once expanded.
 */
public class ReadMoreTextView extends TextView {

    /**
     * Fixed at 120 characters here and set by no XML attribute; the library defaults to 240, reads
     * trimLength and its other attributes from the layout, and puts an ellipsis before the label.
     */
    private static final int TRIM_LENGTH = 120;

    private CharSequence fullText;
    private BufferType bufferType = BufferType.NORMAL;
    private CharSequence trimCollapsedText = "Read more";
    private CharSequence trimExpandedText = "Read less";
    private boolean collapsed = true;
    private final ClickableSpan toggle = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            collapsed = !collapsed;
            show();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    };

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
        fullText = getText();
        show();
    }

    public void setTrimCollapsedText(CharSequence trimCollapsedText) {
        this.trimCollapsedText = trimCollapsedText;
        show();
    }

    public void setTrimExpandedText(CharSequence trimExpandedText) {
        this.trimExpandedText = trimExpandedText;
        show();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // TextView's constructor sets the text before this class's fields exist.
        if (toggle == null) {
            super.setText(text, type);
            return;
        }
        fullText = text;
        bufferType = type;
        collapsed = true;
        show();
    }

    private void show() {
        CharSequence text = fullText;
        if (text == null || text.length() <= TRIM_LENGTH) {
            super.setText(text, bufferType);
            return;
        }
        SpannableStringBuilder shown = new SpannableStringBuilder();
        CharSequence label;
        if (collapsed) {
            shown.append(text, 0, TRIM_LENGTH);
            label = trimCollapsedText;
        } else {
            shown.append(text);
            label = trimExpandedText;
        }
        int start = shown.length();
        shown.append(label);
        shown.setSpan(toggle, start, shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setText(shown, BufferType.SPANNABLE);
    }
}
