// Stand-in for the recorderlib library (com.zlw.main.recorderlib): only the members this project calls.
package com.zlw.main.recorderlib.recorder;

/**
 * Recording settings.
 */
public class RecordConfig {

    /**
     * The file format of a recording.
     */
    public enum RecordFormat {
        MP3
    }
}
