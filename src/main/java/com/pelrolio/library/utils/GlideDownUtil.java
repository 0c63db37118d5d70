package com.pelrolio.library.utils;

import android.content.Context;
import android.os.Environment;

import com.pelrolio.library.base.ImageGifEntity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;

import java.io.File;

public class GlideDownUtil {
    public static void toDownload(Context context,String url,String id) {
        File files = new File(Environment.getExternalStorageDirectory(), "me_download");
        if (!files.exists()) {
            files.mkdirs();
        } else if (!files.isDirectory()) {
            // A plain file sitting at the folder's path is replaced by a directory, but only when
            // it is writable; otherwise the path is left as it is.
            if (files.canWrite()) {
                files.delete();
                files.mkdirs();
            }
        }
        OkDownload okDownload = OkDownload.getInstance();
        okDownload.setFolder(Environment.getExternalStorageDirectory().getAbsolutePath() + "/me_download");
        // Reloads tasks recorded as finished in the download database into OkDownload before the
        // new request is added.
        OkDownload.restore(DownloadManager.getInstance().getFinished());
        String fileName = id + ".jpg";
        // The URL serves as both the task tag and the listener tag, and save() stores the task
        // before start() runs it.
        OkDownload.request(url, OkGo.get(url))//
                .fileName(fileName)
                .extra1(new ImageGifEntity(fileName, url))
                .save()//
                .register(new LogDownloadListener(url,context))//
                .start();
    }

    static class LogDownloadListener extends DownloadListener {
        private String url;
        private Context context;

        public LogDownloadListener(String tag,Context context) {
            super(tag);
            this.url = tag;
            this.context=context;
        }

        @Override
        public void onStart(Progress progress) {
        }

        @Override
        public void onProgress(Progress progress) {
        }

        @Override
        public void onError(Progress progress) {
            OkDownload.getInstance().removeTask(url);
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // The toast uses the application context rather than the stored one, and the task is
            // then dropped from OkDownload by its URL tag.
            ToastUtils.showToast(context.getApplicationContext(),"下载完成");
            OkDownload.getInstance().removeTask(url);
        }

        @Override
        public void onRemove(Progress progress) {
        }
    }
}
