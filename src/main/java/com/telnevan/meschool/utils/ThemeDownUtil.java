/*
 * Downloads a theme icon into a me_download folder on external storage using OkGo and OkDownload.
 * downIcon prepares the folder and restores every saved task from the download database. It then
 * looks for tasks tagged with the title followed by the url. Unless the last such task has status
 * 5, it saves and starts a new task, whose listener logs the finished file's name.
 */
package com.telnevan.meschool.utils;

import android.content.Context;
import android.os.Environment;

import com.pelrolio.library.utils.TLog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.telnevan.meschool.entity.ThemeIconEntity;

import java.io.File;
import java.util.List;

public class ThemeDownUtil {

    /**
     * 下载主题图标
     *
     * @param url 下载地址
     * @param title 标题
     */
    public static void downIcon(Context context, final String url, final String title) {
        File fileL = new File(Environment.getExternalStorageDirectory(), "me_download");
        if (!fileL.exists()) {
            fileL.mkdirs();
        } else {
            // A plain file at the folder path is replaced by a directory, but only when it is
            // writable.
            if (!fileL.isDirectory()) {
                if (fileL.canWrite()) {
                    fileL.delete();
                    fileL.mkdirs();
                }
            }
        }
        OkDownload.getInstance().setFolder(Environment.getExternalStorageDirectory().getAbsolutePath()+"/me_download");
        List<DownloadTask> downloadTasks = OkDownload.restore(DownloadManager.getInstance().getFinished());
        List<DownloadTask> tasks = OkDownload.restore(DownloadManager.getInstance().getAll());
        boolean isDownload = false;
        String path = "";
        for (int i = 0; i < tasks.size(); i++) {
            final DownloadTask taskG = tasks.get(i);
            // The tag is the title followed by the url; for example, title "Blue" and url "U" give
            // "BlueU". Each matching task overwrites isDownload, so the last match in the list
            // decides.
            if ((title + url).equals(taskG.progress.tag)){
                if(taskG.progress.status == 5){
                    isDownload = true;
                    final ThemeIconEntity themeIconEntity = (ThemeIconEntity) taskG.progress.extra1;
                    path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/me_download/";
                } else {
                    isDownload = false;
                }
            }
        }

        if(!isDownload){
            //未下载则保存下载任务并开始下载
            String dirName = title+".jpg_";
            GetRequest<File> request = OkGo.get(url);
            DownloadTask task = OkDownload.request(title + url,request)
                    .fileName(dirName);
            task.extra1(new ThemeIconEntity(url, dirName, title));
            // Saving the task to the download database before start is what lets a later call find
            // it by its tag.
            task.save()
                    .register(new LogDownloadListener(context,url, title))
                    .start();

        }
    }

    /**
     * Registered with the url as its listener tag, not the task's title-plus-url tag. Only
     * onFinish does anything: it logs the downloaded file's name.
     */
    static class LogDownloadListener extends DownloadListener {
        String url;
        String title;
        public LogDownloadListener(Context context,String tag, String title) {
            super(tag);
            url = tag;
            this.title = title;
        }

        @Override
        public void onStart(Progress progress) {
        }

        @Override
        public void onProgress(Progress progress) {
        }

        @Override
        public void onError(Progress progress) {
        }

        @Override
        public void onFinish(File file, Progress progress) {
            TLog.i("LogDownloadListener","onFinish----"+file.getName());
        }

        @Override
        public void onRemove(Progress progress) {
        }
    }

}
