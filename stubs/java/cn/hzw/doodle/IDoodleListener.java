// Stand-in for the Doodle library (cn.hzw.doodle): only the members this project calls.
package cn.hzw.doodle;

import android.graphics.Bitmap;

import cn.hzw.doodle.core.IDoodle;

/**
 * Told when the board is ready to draw on and when it has been saved.
 */
public interface IDoodleListener {

    /**
     * The picture with the marks drawn in, at the picture's size; the runnable refreshes the board.
     */
    void onSaved(IDoodle doodle, Bitmap doodleBitmap, Runnable callback);

    void onReady(IDoodle doodle);
}
