// Stand-in for the CircleDialog library (com.mylhyl.circledialog): only the members this project calls.
package com.mylhyl.circledialog.params;

/**
 * The dialog's own settings: its largest height as a share of the screen's, and how it may be
 * closed without a button.
 */
public class DialogParams {

    public float maxHeight = 1f;
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
}
