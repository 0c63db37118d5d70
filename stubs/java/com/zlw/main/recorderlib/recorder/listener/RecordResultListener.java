// Stand-in for the recorderlib library (com.zlw.main.recorderlib): only the members this project calls.
package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

/**
 * Told on the main thread when a recording has been written.
 */
public interface RecordResultListener {

    void onResult(File result);
}
