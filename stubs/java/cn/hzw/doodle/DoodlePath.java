// Stand-in for the Doodle library (cn.hzw.doodle): only the members this project calls.
package cn.hzw.doodle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import cn.hzw.doodle.core.IDoodleItem;

/**
 * A hand-written stroke of the brush, in picture coordinates.
 */
class DoodlePath implements IDoodleItem {

    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    DoodlePath(int color, float width, float x, float y) {
        paint.setColor(color);
        paint.setStrokeWidth(width);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        path.moveTo(x, y);
        // A tap without a move still leaves a dot.
        path.lineTo(x, y);
    }

    void lineTo(float x, float y) {
        path.lineTo(x, y);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }
}
