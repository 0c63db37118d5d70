// Stand-in for the com.lzy okserver library: only the members this project calls.
package com.lzy.okserver;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The live download tasks, one per tag, and the folder that new tasks save into.
 */
public class OkDownload {

    private static final OkDownload INSTANCE = new OkDownload();

    private final Map<String, DownloadTask> taskMap = new LinkedHashMap<>();
    private String folder;

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    /** The live task with this tag, or a new one that fetches the request into the folder. */
    public static DownloadTask request(String tag, GetRequest<File> request) {
        synchronized (INSTANCE) {
            DownloadTask task = INSTANCE.taskMap.get(tag);
            if (task == null) {
                Progress progress = new Progress();
                progress.tag = tag;
                progress.url = request.getUrl();
                progress.folder = INSTANCE.folder;
                task = new DownloadTask(progress, request);
                INSTANCE.taskMap.put(tag, task);
            }
            return task;
        }
    }

    /** Makes the saved records live again: an existing task is reused, else one is made from the record. */
    public static List<DownloadTask> restore(List<Progress> progressList) {
        synchronized (INSTANCE) {
            List<DownloadTask> tasks = new ArrayList<>();
            for (Progress progress : progressList) {
                DownloadTask task = INSTANCE.taskMap.get(progress.tag);
                if (task == null) {
                    task = new DownloadTask(progress, OkGo.<File>get(progress.url));
                    INSTANCE.taskMap.put(progress.tag, task);
                }
                tasks.add(task);
            }
            return tasks;
        }
    }

    /** Removes every live task and its record; the downloaded files stay. */
    public void removeAll() {
        List<DownloadTask> tasks;
        synchronized (this) {
            tasks = new ArrayList<>(taskMap.values());
        }
        for (DownloadTask task : tasks) {
            task.remove(false);
        }
    }

    /** The live tasks by tag. */
    public synchronized Map<String, DownloadTask> getTaskMap() {
        return new LinkedHashMap<>(taskMap);
    }

    /** Forgets the live task with this tag; its saved record stays. */
    public synchronized void removeTask(String tag) {
        taskMap.remove(tag);
    }
}
