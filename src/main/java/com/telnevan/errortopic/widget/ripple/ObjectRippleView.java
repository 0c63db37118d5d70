/*
 * Draws expanding, fading circles centred in the view. start() runs the createCircle runnable,
 * which records a start time and posts itself again every speed ms while running is true. onDraw
 * draws each recorded circle by its age and drops the ones older than duration. It keeps redrawing
 * while any circles are left. Detaching clears running and removes the pending runnable, which
 * ends the chain.
 */
package com.telnevan.errortopic.widget.ripple;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ripples around the view's centre: once started, a new circle appears every speed ms and grows to
 * maxRadius over duration ms, fading out as it grows.
 */
public class ObjectRippleView extends View {

    private long duration = 2000;
    private int speed = 500;
    /**
     * The default is zero, so circles have no radius until setMaxRadius is called.
     */
    private float maxRadius;
    private Interpolator interpolator = new LinearInterpolator();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * These are the start times, in milliseconds, of circles still growing, oldest first.
     */
    private List<Long> circleStarts = new ArrayList<>();
    private boolean running;

    private Runnable createCircle = new Runnable() {
        @Override
        public void run() {
            if (running) {
                circleStarts.add(System.currentTimeMillis());
                invalidate();
                // The runnable posts itself again, so one circle is added every speed ms until
                // running becomes false.
                postDelayed(this, speed);
            }
        }
    };

    public ObjectRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void start() {
        // This guard keeps a second call from starting a second chain of circles.
        if (!running) {
            running = true;
            createCircle.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
        // Removing the pending callback stops new circles at once instead of after one more run.
        removeCallbacks(createCircle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = System.currentTimeMillis();
        Iterator<Long> iterator = circleStarts.iterator();
        while (iterator.hasNext()) {
            // For a circle 500 ms old, with a duration of 2000 ms, the fraction is 0.25. With the
            // linear interpolator, the alpha is 255 × 0.75 = 191 and the radius is a quarter of
            // maxRadius.
            float fraction = (now - iterator.next()) / (float) duration;
            if (fraction >= 1f) {
                // A circle is removed once its age reaches the duration, which keeps the list from
                // growing while running.
                iterator.remove();
                continue;
            }
            float value = interpolator.getInterpolation(fraction);
            paint.setAlpha((int) (255 * (1f - value)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * value, paint);
        }
        if (!circleStarts.isEmpty()) {
            // Redraws about every 10 ms while circles remain. Once the last one expires, drawing
            // stops.
            postInvalidateDelayed(10);
        }
    }
}
