/*
 * Draws an image span centred vertically on the text line, rather than at the default baseline
 * position.
 */
package com.telnevan.community.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

public class LableSpan extends ImageSpan {

    public LableSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void draw(
            @NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // The text's vertical centre is y + (ascent + descent) / 2, and subtracting half the
        // drawable height centres the image on it; e.g. y=100, ascent=-40, descent=10 gives 85,
        // and a 30px-high drawable is drawn from 70.
        int transY = (y + y + fontMetricsInt.descent + fontMetricsInt.ascent) / 2
                - drawable.getBounds().bottom / 2; //此处相除是为了居中
        // Saving and restoring the canvas keeps the translation from shifting anything drawn after
        // this span.
        canvas.save();
        canvas.translate(x, transY);//绘制图片位置
        drawable.draw(canvas);
        canvas.restore();
    }
}
