// Stand-in for the Doodle library (cn.hzw.doodle): only the members this project calls.
package cn.hzw.doodle.core;

import cn.hzw.doodle.DoodleColor;
import cn.hzw.doodle.DoodlePen;
import cn.hzw.doodle.DoodleShape;

import java.util.List;

/**
 * A drawing board over a picture: the pen, shape, colour and size of the next stroke, the strokes
 * drawn, undo, clear and save.
 */
public interface IDoodle {

    void save();

    void undo();

    void clear();

    List<IDoodleItem> getAllItem();

    void setSize(float size);

    void setPen(DoodlePen pen);

    void setShape(DoodleShape shape);

    void setColor(DoodleColor color);

    void setZoomerScale(float scale);

    void setIsDrawableOutside(boolean isDrawableOutside);

    void setDoodleMinScale(float minScale);

    void setDoodleMaxScale(float maxScale);
}
