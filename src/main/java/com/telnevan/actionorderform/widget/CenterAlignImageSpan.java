/*
 * Draws an ImageSpan's drawable centered vertically on the text's ascent-to-descent box instead of
 * resting it on the baseline.
 */
package com.telnevan.actionorderform.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenterAlignImageSpan extends ImageSpan {

    public CenterAlignImageSpan(Drawable b) {
        super(b);
    }

    public CenterAlignImageSpan(Bitmap b) {
        super(b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Computes the midpoint of y+ascent and y+descent, minus half the drawable height. For
        // y=100, ascent=-30, descent=10 and bounds bottom 40, this gives 90-20=70, so the drawable
        // spans 70 to 110.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom/2;
        // Save and restore keep the translate from shifting later drawing on this canvas.
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

}
