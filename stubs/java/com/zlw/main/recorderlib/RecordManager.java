// Stand-in for the recorderlib library (com.zlw.main.recorderlib): only the members this project calls.
package com.zlw.main.recorderlib;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The recorder. There is no microphone here: a recording is silence as long as the time between
 * start() and stop(), written on stop() as a WAV file (8 kHz, 16-bit mono) into the record
 * directory; the result listener is told on the main thread afterwards, so a listener set right
 * after stop() gets it.
 */
public class RecordManager {

    private static final String TAG = "RecordManager";
    private static final int SAMPLE_RATE = 8000;
    private static RecordManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String recordDir;
    private long startTime = -1;
    private RecordResultListener recordResultListener;

    private RecordManager() {
    }

    public static synchronized RecordManager getInstance() {
        if (instance == null) {
            instance = new RecordManager();
        }
        return instance;
    }

    /**
     * There is no encoder here, so every recording is a WAV file whatever format is asked for.
     */
    public void changeFormat(RecordConfig.RecordFormat format) {
    }

    public void changeRecordDir(String recordDir) {
        this.recordDir = recordDir;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        this.recordResultListener = listener;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startTime < 0) {
            return;
        }
        long duration = SystemClock.elapsedRealtime() - startTime;
        startTime = -1;
        String name = "record_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss_SSS", Locale.US).format(new Date()) + ".wav";
        File dir = new File(recordDir);
        dir.mkdirs();
        final File file = new File(dir, name);
        try {
            writeSilentWav(file, (int) (SAMPLE_RATE * duration / 1000));
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + file, e);
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (recordResultListener != null) {
                    recordResultListener.onResult(file);
                }
            }
        });
    }

    private static void writeSilentWav(File file, int samples) throws IOException {
        int dataSize = samples * 2;
        byte[] header = new byte[44];
        putAscii(header, 0, "RIFF");
        putInt(header, 4, 36 + dataSize);
        putAscii(header, 8, "WAVE");
        putAscii(header, 12, "fmt ");
        putInt(header, 16, 16);
        putShort(header, 20, 1);
        putShort(header, 22, 1);
        putInt(header, 24, SAMPLE_RATE);
        putInt(header, 28, SAMPLE_RATE * 2);
        putShort(header, 32, 2);
        putShort(header, 34, 16);
        putAscii(header, 36, "data");
        putInt(header, 40, dataSize);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(header);
            out.write(new byte[dataSize]);
        }
    }

    private static void putAscii(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[at + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int at, int v) {
        putShort(b, at, v);
        putShort(b, at + 2, v >>> 16);
    }

    private static void putShort(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >>> 8);
    }
}
