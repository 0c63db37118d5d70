// Stand-in for the com.blankj utilcode library: only the members this project calls.
package com.blankj.utilcode.util;

import java.io.File;

/**
 * File checks by path.
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static boolean isFileExists(String filePath) {
        return new File(filePath).exists();
    }

    /** Deletes the file at the path; true when it was deleted. */
    public static boolean deleteFile(String srcFilePath) {
        return deleteFile(new File(srcFilePath));
    }

    /** Deletes the file; true when it was deleted. */
    public static boolean deleteFile(File file) {
        return file.delete();
    }
}
