// Stand-in for the RongCloud chat kit's permission helper: only the members this project calls.
package io.rong.imkit.utilities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Checks runtime permissions and words the ones that were refused.
 */
public class PermissionCheckUtil {

    public static boolean checkPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Names the refused permissions, e.g. "请在设置中允许以下权限：CAMERA".
     */
    public static String getNotGrantedPermissionMsg(Context context, String[] permissions, int[] grantResults) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = i < grantResults.length ? grantResults[i] == PackageManager.PERMISSION_GRANTED
                    : ContextCompat.checkSelfPermission(context, permissions[i]) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                if (names.length() > 0) {
                    names.append("、");
                }
                names.append(permissions[i].substring(permissions[i].lastIndexOf('.') + 1));
            }
        }
        return "请在设置中允许以下权限：" + names;
    }
}
