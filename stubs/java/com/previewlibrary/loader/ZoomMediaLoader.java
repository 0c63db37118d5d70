// Stand-in for the ZoomPreviewPicture library: only the members this project calls.
package com.previewlibrary.loader;

/**
 * Holds the app's picture loader, which the preview uses for every picture.
 */
public class ZoomMediaLoader {

    private static final ZoomMediaLoader INSTANCE = new ZoomMediaLoader();

    private IZoomMediaLoader loader;

    public static ZoomMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(IZoomMediaLoader loader) {
        this.loader = loader;
    }

    public IZoomMediaLoader getLoader() {
        return loader;
    }
}
