// Stand-in for the Doodle library (cn.hzw.doodle): only the members this project calls.
package cn.hzw.doodle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the picture fitted to the view and the marks on it. Strokes drawn here are this board's
 * items (undo takes the last one back); marks from elsewhere are drawn with
 * {@link #markItemToOptimizeDrawing(IDoodleItem)} and are not listed among the items. Saving draws
 * the picture and all marks into a new bitmap at the picture's size.
 */
@SuppressLint("ViewConstructor")
public class DoodleView extends View implements IDoodle {

    private final Bitmap bitmap;
    private final IDoodleListener listener;
    private final List<IDoodleItem> items = new ArrayList<>();
    private final List<IDoodleItem> markedItems = new ArrayList<>();
    private DoodlePath drawing;
    private DoodleTouchDetector touchDetector;
    private DoodleColor color = new DoodleColor(0xFFFF0000);
    private float size = 5;
    private boolean drawableOutside;
    private boolean ready;
    private float scale = 1;
    private float offsetX;
    private float offsetY;

    public DoodleView(Context context, Bitmap bitmap, boolean optimizeDrawing, IDoodleListener listener) {
        super(context);
        this.bitmap = bitmap;
        this.listener = listener;
    }

    public void setDefaultTouchDetector(DoodleTouchDetector touchDetector) {
        this.touchDetector = touchDetector;
    }

    /**
     * Draws a mark made elsewhere (e.g. on an earlier board over the same picture) on this board.
     */
    public void markItemToOptimizeDrawing(IDoodleItem item) {
        markedItems.add(item);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        offsetX = (w - bitmap.getWidth() * scale) / 2;
        offsetY = (h - bitmap.getHeight() * scale) / 2;
        if (!ready && w > 0 && h > 0) {
            ready = true;
            listener.onReady(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(offsetX, offsetY);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        if (!drawableOutside) {
            canvas.clipRect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        drawItems(canvas);
        if (drawing != null) {
            drawing.draw(canvas);
        }
        canvas.restore();
    }

    private void drawItems(Canvas canvas) {
        for (IDoodleItem item : markedItems) {
            item.draw(canvas);
        }
        for (IDoodleItem item : items) {
            item.draw(canvas);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchDetector != null) {
            return touchDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    float toX(float touchX) {
        return (touchX - offsetX) / scale;
    }

    float toY(float touchY) {
        return (touchY - offsetY) / scale;
    }

    DoodlePath startPath(float x, float y) {
        // The size is the stroke's width on screen.
        drawing = new DoodlePath(color.getColor(), size / scale, x, y);
        invalidate();
        return drawing;
    }

    void endPath(DoodlePath path) {
        drawing = null;
        items.add(path);
        invalidate();
    }

    @Override
    public void save() {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, 0, 0, null);
        drawItems(canvas);
        listener.onSaved(this, result, this::invalidate);
    }

    @Override
    public void undo() {
        if (!items.isEmpty()) {
            items.remove(items.size() - 1);
            invalidate();
        }
    }

    @Override
    public void clear() {
        items.clear();
        markedItems.clear();
        invalidate();
    }

    @Override
    public List<IDoodleItem> getAllItem() {
        return new ArrayList<>(items);
    }

    @Override
    public void setSize(float size) {
        this.size = size;
    }

    /**
     * The brush is the only pen.
     */
    @Override
    public void setPen(DoodlePen pen) {
    }

    /**
     * Hand writing is the only shape.
     */
    @Override
    public void setShape(DoodleShape shape) {
    }

    @Override
    public void setColor(DoodleColor color) {
        this.color = color;
    }

    /**
     * The stand-in shows the picture fitted to the view and does not zoom, so it has no magnifier.
     */
    @Override
    public void setZoomerScale(float scale) {
    }

    @Override
    public void setIsDrawableOutside(boolean isDrawableOutside) {
        drawableOutside = isDrawableOutside;
        invalidate();
    }

    /**
     * The stand-in does not zoom, so there is no scale to limit.
     */
    @Override
    public void setDoodleMinScale(float minScale) {
    }

    /**
     * The stand-in does not zoom, so there is no scale to limit.
     */
    @Override
    public void setDoodleMaxScale(float maxScale) {
    }
}
