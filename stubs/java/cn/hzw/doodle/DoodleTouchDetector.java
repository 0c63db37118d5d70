// Stand-in for the Doodle library (cn.hzw.doodle): only the members this project calls.
package cn.hzw.doodle;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Hands the touches a board receives to its gesture listener.
 */
public class DoodleTouchDetector {

    private final DoodleOnTouchGestureListener listener;

    public DoodleTouchDetector(Context context, DoodleOnTouchGestureListener listener) {
        this.listener = listener;
    }

    boolean onTouchEvent(MotionEvent event) {
        return listener.onTouchEvent(event);
    }
}
