// Stand-in for the Doodle library (cn.hzw.doodle): only the members this project calls.
package cn.hzw.doodle;

/**
 * The settings a screen keeps for its drawing board.
 */
public class DoodleParams {

    public boolean mIsFullScreen = false;
    public float mPaintUnitSize = 0;
    public int mPaintColor = 0xFFFF0000;
    public boolean mSupportScaleItem = true;
    public float mZoomerScale = 2.5f;
    public boolean mIsDrawableOutside = false;
    public float mMinScale = 0.25f;
    public float mMaxScale = 5f;
}
