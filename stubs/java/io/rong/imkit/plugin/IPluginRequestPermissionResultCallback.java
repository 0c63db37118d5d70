// Stand-in for the RongCloud chat kit's plugin permission callback: only the members this project calls.
package io.rong.imkit.plugin;

import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;

/**
 * A plugin that asked for permissions through RongExtension gets the answer here.
 */
public interface IPluginRequestPermissionResultCallback {
    boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode,
            String[] permissions, int[] grantResults);
}
