// Stand-in for the ZoomPreviewPicture library: only the members this project calls.
package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;

/**
 * Told by the loader when a picture has loaded or failed (with the drawable to show, or null).
 */
public interface MySimpleTarget {
    void onResourceReady();

    void onLoadFailed(Drawable errorDrawable);
}
