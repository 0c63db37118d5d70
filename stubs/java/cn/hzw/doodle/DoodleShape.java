// Stand-in for the Doodle library (cn.hzw.doodle): only the members this project calls.
package cn.hzw.doodle;

/**
 * The shape a stroke makes; hand writing follows the finger.
 */
public enum DoodleShape {
    HAND_WRITE
}
