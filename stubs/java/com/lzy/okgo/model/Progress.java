// Stand-in for the com.lzy okgo library: only the members this project calls.
package com.lzy.okgo.model;

/**
 * The state of one download: what it fetches, where the file goes, how far it got.
 */
public class Progress {

    public static final int NONE = 0;
    public static final int LOADING = 2;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String folder;
    public String fileName;
    public String filePath;
    public long currentSize;
    public long totalSize;
    public int status = NONE;
    public Object extra1;
}
