// Stand-in for the com.blankj utilcode library: only the members this project calls.
package com.blankj.utilcode.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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

    /** The value cached under the key, or null when there is none. */
    public String getString(String key) {
        File file = new File(new File(Utils.getApp().getCacheDir(), "cacheUtils"), key);
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
