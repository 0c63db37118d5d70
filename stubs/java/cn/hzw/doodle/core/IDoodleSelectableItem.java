// Stand-in for the Doodle library (cn.hzw.doodle): only the members this project calls.
package cn.hzw.doodle.core;

/**
 * A mark that can be selected and moved (text, stickers); hand-drawn strokes are not.
 */
public interface IDoodleSelectableItem extends IDoodleItem {
}
