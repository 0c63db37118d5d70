/*
 * Draws four equal-width bars separated by bar-wide gaps across the padded area. Each bar's height
 * comes from REST_HEIGHTS shifted by the frame counter. start posts a runnable that advances the
 * frame and reschedules itself; stop removes it and resets the frame to zero. The playing flag
 * lets the loop resume after the view is attached again.
 */
package com.telnevan.meschool.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A voice-playing sign of four bars that move up and down between start() and stop() and stand
 * still at different heights otherwise.
 */
public class VoisePlayingIcon extends View {

    /**
     * Fractions of the padded height, indexed per bar; only the last bar reaches full height at
     * rest.
     */
    private static final float[] REST_HEIGHTS = {0.4f, 0.8f, 0.6f, 1f};
    private static final long FRAME_MILLIS = 150;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean playing;
    private int frame;

    private final Runnable animation = new Runnable() {
        @Override
        public void run() {
            frame++;
            invalidate();
            // Keeps rescheduling until removeCallbacks runs in stop or onDetachedFromWindow.
            postDelayed(this, FRAME_MILLIS);
        }
    };

    public VoisePlayingIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#1090FD"));
    }

    public void start() {
        // A second start while playing is ignored, so the runnable is never queued twice, which
        // would advance two frames per tick.
        if (playing) {
            return;
        }
        playing = true;
        post(animation);
    }

    public void stop() {
        playing = false;
        removeCallbacks(animation);
        frame = 0;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            // Removed first so a callback still pending is not doubled.
            removeCallbacks(animation);
            post(animation);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops frames while off screen; playing stays true so onAttachedToWindow can restart the
        // loop.
        removeCallbacks(animation);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = REST_HEIGHTS.length;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Four bars and three gaps make seven equal slots; for example, 70px of width gives 10px
        // bars at x = 0, 20, 40 and 60.
        float barWidth = width / (count * 2 - 1);
        for (int i = 0; i < count; i++) {
            // While playing each bar takes the rest height of the next bar, one step per frame.
            float scale = REST_HEIGHTS[(i + frame) % count];
            float left = getPaddingLeft() + i * 2 * barWidth;
            float bottom = getPaddingTop() + height;
            canvas.drawRect(left, bottom - height * scale, left + barWidth, bottom, paint);
        }
    }
}
