// Stand-in for the Doodle library (cn.hzw.doodle): only the members this project calls.
package cn.hzw.doodle.core;

import android.graphics.Canvas;

/**
 * One mark on the picture, kept in the picture's own pixel coordinates so that it can be drawn
 * again on another board over the same picture.
 */
public interface IDoodleItem {

    void draw(Canvas canvas);
}
