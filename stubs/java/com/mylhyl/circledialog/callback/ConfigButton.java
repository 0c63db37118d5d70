// Stand-in for the CircleDialog library (com.mylhyl.circledialog): only the members this project calls.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.ButtonParams;

/**
 * Changes the button settings of a dialog being built.
 */
public interface ConfigButton {

    void onConfig(ButtonParams params);
}
