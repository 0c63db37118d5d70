// Stand-in for the Doodle library (cn.hzw.doodle): only the members this project calls.
package cn.hzw.doodle;

import android.view.MotionEvent;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleSelectableItem;

/**
 * Turns a finger's path on the board into a stroke: down starts it, moves extend it, up adds it
 * to the board's marks.
 */
public class DoodleOnTouchGestureListener {

    private final DoodleView doodle;
    private DoodlePath current;

    public DoodleOnTouchGestureListener(DoodleView doodle, ISelectionListener listener) {
        // Hand-written strokes are never selectable, so the selection listener is never told.
        this.doodle = doodle;
    }

    /**
     * Hand-written strokes are not selectable, so the stand-in has no item to scale.
     */
    public void setSupportScaleItem(boolean supportScaleItem) {
    }

    boolean onTouchEvent(MotionEvent event) {
        float x = doodle.toX(event.getX());
        float y = doodle.toY(event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = doodle.startPath(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.lineTo(x, y);
                    doodle.invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current != null) {
                    current.lineTo(x, y);
                    doodle.endPath(current);
                    current = null;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Told when a selectable item is selected or deselected, or when a tap asks for a new one.
     */
    public interface ISelectionListener {

        void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean selected);

        void onCreateSelectableItem(IDoodle doodle, float x, float y);
    }
}
