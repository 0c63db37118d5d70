// Stand-in for the react-native-image-picker module (com.imagepicker): only the members this project calls.
package com.imagepicker.permissions;

import com.facebook.react.modules.core.PermissionListener;

/**
 * An activity that passes permission results on to the image picker.
 */
public interface OnImagePickerPermissionsCallback {

    void setPermissionListener(PermissionListener listener);
}
