// Stand-in for the CircleDialog library (com.mylhyl.circledialog): only the members this project calls.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.DialogParams;

/**
 * Changes the dialog settings of a dialog being built.
 */
public interface ConfigDialog {

    void onConfig(DialogParams params);
}
