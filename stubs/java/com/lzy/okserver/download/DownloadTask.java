// Stand-in for the com.lzy okserver library: only the members this project calls.
package com.lzy.okserver.download;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Downloads one URL into progress.folder and tells its listeners how it goes. Its progress is the record that
 * {@link DownloadManager} keeps once the task is saved.
 */
public class DownloadTask {

    public Progress progress;

    private final GetRequest<File> request;
    private final Map<String, DownloadListener> listeners = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Call call;

    public DownloadTask(Progress progress, GetRequest<File> request) {
        this.progress = progress;
        this.request = request;
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    public DownloadTask extra1(Object extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public DownloadTask save() {
        // The record lives only in this stub's in-memory manager and is gone when the process
        // ends, whereas okgo's DownloadManager writes it to its SQLite database.
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        listeners.put(listener.tag, listener);
        return this;
    }

    public void unRegister(String tag) {
        listeners.remove(tag);
    }

    /**
     * Starts the download, unless it is running already. A finished task whose file is still there reports
     * onFinish again without downloading.
     */
    public void start() {
        if (progress.status == Progress.LOADING) {
            return;
        }
        if (progress.status == Progress.FINISH && progress.filePath != null && new File(progress.filePath).exists()) {
            post(new Runnable() {
                @Override
                public void run() {
                    for (DownloadListener listener : new ArrayList<>(listeners.values())) {
                        listener.onFinish(new File(progress.filePath), progress);
                    }
                }
            });
            return;
        }
        if (progress.fileName == null) {
            progress.fileName = Uri.parse(progress.url).getLastPathSegment();
        }
        final File file = new File(progress.folder, progress.fileName);
        progress.filePath = file.getAbsolutePath();
        // Every start downloads from byte zero and overwrites the file, unlike okserver, which
        // resumes a partial download from currentSize with a Range request.
        progress.currentSize = 0;
        progress.totalSize = 0;
        progress.status = Progress.LOADING;
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : new ArrayList<>(listeners.values())) {
                    listener.onStart(progress);
                }
            }
        });
        call = request.newCall();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                if (!failed.isCanceled()) {
                    postError();
                }
            }

            @Override
            public void onResponse(Call done, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        postError();
                        return;
                    }
                    write(response, file);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            progress.status = Progress.FINISH;
                            for (DownloadListener listener : new ArrayList<>(listeners.values())) {
                                listener.onFinish(file, progress);
                            }
                        }
                    });
                } catch (IOException e) {
                    if (!done.isCanceled()) {
                        postError();
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    /** Stops the task and forgets it; the file goes too when isDeleteFile is set. */
    public void remove(boolean isDeleteFile) {
        if (call != null) {
            call.cancel();
        }
        DownloadManager.getInstance().delete(progress.tag);
        OkDownload.getInstance().removeTask(progress.tag);
        if (isDeleteFile && progress.filePath != null) {
            new File(progress.filePath).delete();
        }
        progress.status = Progress.NONE;
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : new ArrayList<>(listeners.values())) {
                    listener.onRemove(progress);
                }
            }
        });
    }

    private void write(Response response, File file) throws IOException {
        file.getParentFile().mkdirs();
        final long total = response.body().contentLength();
        byte[] buffer = new byte[8192];
        long written = 0;
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                written += count;
                final long current = written;
                post(new Runnable() {
                    @Override
                    public void run() {
                        progress.currentSize = current;
                        progress.totalSize = total;
                        for (DownloadListener listener : new ArrayList<>(listeners.values())) {
                            listener.onProgress(progress);
                        }
                    }
                });
            }
        }
    }

    private void postError() {
        post(new Runnable() {
            @Override
            public void run() {
                progress.status = Progress.ERROR;
                for (DownloadListener listener : new ArrayList<>(listeners.values())) {
                    listener.onError(progress);
                }
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
