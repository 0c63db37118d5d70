package com.pelrolio.library.update;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;

/**
 * Downloads a new app version (an apk) with the system DownloadManager.
 */
public class UpdateVersionUtil {

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /**
     * Queues the download into the public download folder; the notification opens the apk once it
     * is complete.
     */
    public static void downVersion(Context context, String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType(APK_MIME_TYPE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                URLUtil.guessFileName(url, null, APK_MIME_TYPE));
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }
}
