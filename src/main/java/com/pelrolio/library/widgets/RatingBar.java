/*
 * Draws five star paths filled from a score between 0 and 5 and, when enabled through
 * setClickable, turns touches into a new score. onTouchEvent maps the touch x to a star and, in
 * Half mode, to its left or right half, then passes the value to setStar, which clamps it and
 * redraws; onDraw reads that value to decide the fill. Star size and gap are fixed in dp and also
 * set the measured size.
 */
package com.pelrolio.library.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars showing a score; filled, half filled or empty. While clickable, a touch on
 * the row sets the score in whole or half stars and tells the OnRatingChangeListener.
 */
public class RatingBar extends View {

    public enum StepSize {
        Half, Full
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private static final int STAR_COUNT = 5;
    private static final int FILL_COLOR = Color.parseColor("#FFB400");
    private static final int EMPTY_COLOR = Color.parseColor("#DDDDDD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private final float starSize;
    private final float starPadding;
    /**
     * Kept apart from View's own clickable flag; only this field decides whether touches change
     * the score.
     */
    private boolean mClickable;
    private StepSize stepSize = StepSize.Full;
    private float star;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        starSize = 16 * density;
        starPadding = 4 * density;
    }

    @Override
    public void setClickable(boolean clickable) {
        mClickable = clickable;
    }

    public void setStepSize(StepSize stepSize) {
        this.stepSize = stepSize;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    /**
     * Shows the score: whole stars filled, a remainder of half a star or more drawn half filled.
     */
    public void setStar(float star) {
        // Clamps to 0..5, so 7 becomes 5 and -1 becomes 0.
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With density 2, stars are 32 px and gaps 8 px, so the content width is 5*32 + 4*8 = 192
        // px plus padding.
        int width = (int) Math.ceil(STAR_COUNT * starSize + (STAR_COUNT - 1) * starPadding) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(starSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mClickable) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float x = event.getX() - getPaddingLeft();
            // Each star plus its gap is one step; with 32 px stars and 8 px gaps, a touch at x =
            // 90 gives index 2 and inStar 10, the left half, so Half yields 2.5 and Full yields 3.
            int index = (int) (x / (starSize + starPadding));
            float inStar = x - index * (starSize + starPadding);
            float value = index + (stepSize == StepSize.Half && inStar < starSize / 2 ? 0.5f : 1f);
            // The lowest score a touch can give is one step, so a touch never clears the rating;
            // touches past the row end at 5.
            value = Math.max(stepSize == StepSize.Half ? 0.5f : 1f, Math.min(STAR_COUNT, value));
            // Only a changed value redraws and reaches the listener, so a drag within one half
            // star reports once.
            if (value != star) {
                setStar(value);
                if (onRatingChangeListener != null) {
                    onRatingChangeListener.onRatingChange(value);
                }
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int full = (int) star;
        // A remainder below one half draws no partial star, so 2.4 shows two filled stars and 2.5
        // shows two and a half.
        boolean half = star - full >= 0.5f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + starPadding);
            float top = getPaddingTop();
            buildStar(left, top);
            paint.setColor(i < full ? FILL_COLOR : EMPTY_COLOR);
            canvas.drawPath(starPath, paint);
            // The star at index full is first drawn empty, then its left half is filled under a
            // clip; save and restore keep that clip off the later stars.
            if (i == full && half) {
                canvas.save();
                canvas.clipRect(left, top, left + starSize / 2, top + starSize);
                paint.setColor(FILL_COLOR);
                canvas.drawPath(starPath, paint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float top) {
        float cx = left + starSize / 2;
        float cy = top + starSize / 2;
        float outer = starSize / 2;
        // Ten points alternate between the outer radius and 0.4 of it, 36 degrees apart, starting
        // straight up at -90 degrees, which gives a five-pointed star.
        float inner = outer * 0.4f;
        starPath.reset();
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float px = cx + (float) (r * Math.cos(angle));
            float py = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(px, py);
            } else {
                starPath.lineTo(px, py);
            }
        }
        starPath.close();
    }
}
