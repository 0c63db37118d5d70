// Stand-in for the com.lzy okgo library: only the members this project calls.
package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The saved download records, one per tag, kept for the life of the process.
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final Map<String, Progress> records = new LinkedHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<Progress> getAll() {
        return new ArrayList<>(records.values());
    }

    public synchronized List<Progress> getFinished() {
        List<Progress> finished = new ArrayList<>();
        for (Progress progress : records.values()) {
            if (progress.status == Progress.FINISH) {
                finished.add(progress);
            }
        }
        return finished;
    }

    /** Saves the record, in place of any record with the same tag. */
    public synchronized void replace(Progress progress) {
        records.put(progress.tag, progress);
    }

    public synchronized void delete(String tag) {
        records.remove(tag);
    }
}
