package com.telnevan.meschool.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Size and clearing of Glide's image disk cache.
 */
public class GlideCacheUtil {

    private static final GlideCacheUtil INSTANCE = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Empties the disk cache; Glide does that off the main thread only, so from the main thread
     * it runs on a new thread.
     */
    public void clearImageDiskCache(final Context context) {
        final Context appContext = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(() -> Glide.get(appContext).clearDiskCache()).start();
        } else {
            Glide.get(appContext).clearDiskCache();
        }
    }

    /**
     * The size of the disk cache, e.g. "0KB", "356.5KB", "12.25MB".
     */
    public String getCacheSize(Context context) {
        File cacheDir = Glide.getPhotoCacheDir(context.getApplicationContext());
        return formatSize(cacheDir == null ? 0 : getFolderSize(cacheDir));
    }

    private long getFolderSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private String formatSize(long bytes) {
        DecimalFormat format = new DecimalFormat("0.##");
        double kb = bytes / 1024d;
        if (kb < 1024) {
            return format.format(kb) + "KB";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return format.format(mb) + "MB";
        }
        return format.format(mb / 1024) + "GB";
    }
}
