// Stand-in for the CircleDialog library (com.mylhyl.circledialog): only the members this project calls.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.TextParams;

/**
 * Changes the text settings of a dialog being built.
 */
public interface ConfigText {

    void onConfig(TextParams params);
}
