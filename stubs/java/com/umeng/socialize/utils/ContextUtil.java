// Stand-in for the UMeng share SDK (com.umeng.socialize): only the members this project calls. No share app runs here.
package com.umeng.socialize.utils;

import android.app.Application;

/**
 * The running application's details.
 */
public class ContextUtil {

    public static String getPackageName() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app.getPackageName();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The running application cannot be found", e);
        }
    }
}
