// Stand-in for the com.blankj utilcode library: only the members this project calls.
package com.blankj.utilcode.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A string cache on disk: one file per key in the folder cacheUtils of the app's cache directory.
 */
public final class CacheDiskUtils {

    private static final CacheDiskUtils INSTANCE = new CacheDiskUtils();

    private CacheDiskUtils() {
    }

    public static CacheDiskUtils getInstance() {
        return INSTANCE;
    }

    public void put(String key, String value) {
        File dir = new File(Utils.getApp().getCacheDir(), "cacheUtils");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A value that cannot be written is simply not cached.
        }
    }
}
