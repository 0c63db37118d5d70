// Stand-in for the Doodle library (cn.hzw.doodle): only the members this project calls.
package cn.hzw.doodle;

/**
 * What the pen does; the brush paints in the current colour.
 */
public enum DoodlePen {
    BRUSH
}
