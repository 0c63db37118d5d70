// Stand-in for the Aliyun VOD player SDK: only the members this project calls. No video engine and no network.
package com.aliyun.vodplayer.media;

/**
 * The player's states and listeners.
 */
public interface IAliyunVodPlayer {

    /**
     * Where the player is.
     */
    enum PlayerState {
        Idle,
        Prepared,
        Started,
        Paused,
        Stopped,
        Released
    }

    /**
     * Told when the video is ready to play.
     */
    interface OnPreparedListener {
        void onPrepared();
    }

    /**
     * Told when playing starts.
     */
    interface OnFirstFrameStartListener {
        void onFirstFrameStart();
    }

    /**
     * Told when the video has played to its end.
     */
    interface OnCompletionListener {
        void onCompletion();
    }
}
