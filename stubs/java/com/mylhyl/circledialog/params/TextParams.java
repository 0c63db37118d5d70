// Stand-in for the CircleDialog library (com.mylhyl.circledialog): only the members this project calls.
package com.mylhyl.circledialog.params;

import android.graphics.Color;
import android.view.Gravity;

/**
 * The message's settings; a height of 0 fits the text.
 */
public class TextParams {

    public String text;
    public int height;
    public int gravity = Gravity.CENTER;
    public int textColor = Color.parseColor("#333333");
}
