// Stand-in for the Doodle library (cn.hzw.doodle): only the members this project calls.
package cn.hzw.doodle;

/**
 * A plain colour for the pen.
 */
public class DoodleColor {

    private final int color;

    public DoodleColor(int color) {
        this.color = color;
    }

    int getColor() {
        return color;
    }
}
