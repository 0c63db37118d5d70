// Stand-in for the CircleDialog library (com.mylhyl.circledialog): only the members this project calls.
package com.mylhyl.circledialog.params;

import android.graphics.Color;
import android.view.View;

/**
 * A button's settings; a height of 0 fits the text.
 */
public class ButtonParams {

    public String text;
    public View.OnClickListener listener;
    public int height;
    public int textColor = Color.parseColor("#007AFF");
}
