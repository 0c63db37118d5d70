// Stand-in for the androids utility library (cn.forward.androids): only the members this project calls.
package cn.forward.androids.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar settings of an activity's window.
 */
public class StatusBarUtil {

    /**
     * Lets the content run under a translucent status bar (or not), with dark status bar icons when
     * lightStatusBar is set (API 23 and up).
     */
    public static void setStatusBarTranslucent(Activity activity, boolean translucent, boolean lightStatusBar) {
        Window window = activity.getWindow();
        if (translucent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (lightStatusBar) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
