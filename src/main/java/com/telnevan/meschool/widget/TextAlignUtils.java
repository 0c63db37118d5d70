package com.telnevan.meschool.widget;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ScaleXSpan;

/**
 * Spreads a short label over the width of a given number of characters, so labels of different
 * lengths line up (e.g. "发送人" as wide as four characters).
 */
public class TextAlignUtils {

    /**
     * Puts a scaled full-width space between the characters so the text takes size characters.
     */
    public static SpannableStringBuilder getAlignSp(String text, int size) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int length = text.length();
        if (length < 2 || length >= size) {
            return builder.append(text);
        }
        float gapScale = (float) (size - length) / (length - 1);
        for (int i = 0; i < length; i++) {
            builder.append(text.charAt(i));
            if (i < length - 1) {
                int start = builder.length();
                builder.append("\u3000");
                builder.setSpan(new ScaleXSpan(gapScale), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }
}
