package com.netease.nis.ocr.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the OCR scanner: the folder for the cropped card pictures and the copy of the
 * engine's models out of the assets.
 */
public class Util {

    /**
     * Creates the pictures folder under external storage (the app's files folder when none is
     * mounted) and returns its absolute path.
     */
    public static String createAndGetImagesPath(Context context, String storePath) {
        File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : context.getFilesDir();
        File dir = new File(root, storePath);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Copies every file of the assets folder assetsDir into destPath, replacing older copies.
     */
    public static void copyAssetsToDest(Context context, String assetsDir, String destPath) {
        AssetManager assets = context.getAssets();
        try {
            String[] names = assets.list(assetsDir);
            if (names == null) {
                return;
            }
            new File(destPath).mkdirs();
            byte[] buffer = new byte[8192];
            for (String name : names) {
                try (InputStream in = assets.open(assetsDir + "/" + name);
                     OutputStream out = new FileOutputStream(new File(destPath, name))) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
