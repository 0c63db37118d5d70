// Stand-in for the ZoomPreviewPicture library: only the members this project calls.
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

/**
 * One item to preview: its picture url, the thumbnail's bounds on screen, and a video url for
 * video items.
 */
public interface IThumbViewInfo extends Parcelable {
    String getUrl();

    Rect getBounds();

    String getVideoUrl();
}
