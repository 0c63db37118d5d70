/*
 * Handles taps on clickable spans in a TextView. On ACTION_DOWN it finds the span under the finger
 * and covers its range with two highlight spans. On ACTION_UP or ACTION_CANCEL it removes the
 * highlight and, on UP, clicks the span. The pressedSpan field carries the span from the down
 * event to the up event.
 */
package com.telnevan.community.widget.like;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Opens the clickable spans (names) of a text on a tap, and marks the pressed one while the finger is down: its
 * background in one colour and its text in the other.
 */
public class CircleMovementMethod extends LinkMovementMethod {

    private final BackgroundColorSpan pressedBackground;
    private final ForegroundColorSpan pressedText;
    /**
     * This is the span found at the last ACTION_DOWN. It is cleared on every up or cancel.
     */
    private ClickableSpan pressedSpan;

    public CircleMovementMethod(int pressedBackgroundColor, int pressedTextColor) {
        pressedBackground = new BackgroundColorSpan(pressedBackgroundColor);
        pressedText = new ForegroundColorSpan(pressedTextColor);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = spanAt(widget, buffer, event);
            if (pressedSpan != null) {
                int start = buffer.getSpanStart(pressedSpan);
                int end = buffer.getSpanEnd(pressedSpan);
                // The same two span objects are reused for every press. Setting them again moves
                // them onto the new range instead of adding more highlights.
                buffer.setSpan(pressedBackground, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                buffer.setSpan(pressedText, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return true;
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            ClickableSpan span = pressedSpan;
            pressedSpan = null;
            buffer.removeSpan(pressedBackground);
            buffer.removeSpan(pressedText);
            Selection.removeSelection(buffer);
            if (span != null) {
                // The click fires only if the finger is released over the same span it went down
                // on. A cancel, or a release elsewhere, just clears the highlight.
                if (action == MotionEvent.ACTION_UP && span == spanAt(widget, buffer, event)) {
                    span.onClick(widget);
                }
                // Once a press started on a span, the up or cancel is consumed even when no click
                // fires.
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    private ClickableSpan spanAt(TextView widget, Spannable buffer, MotionEvent event) {
        // Converts the touch point into the text layout's coordinates by removing the padding and
        // adding the scroll offset.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = widget.getLayout().getLineForVertical(y);
        int offset = widget.getLayout().getOffsetForHorizontal(line, x);
        // A zero-length range returns the spans covering that character offset. When spans
        // overlap, the first one returned wins.
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
