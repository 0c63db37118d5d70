package com.telnevan.qrapi.been;

/**
 * One voice clip of a homework: its file path or URL, its length in seconds and whether it is
 * playing now.
 */
public class VoiceEntity {

    private String path;
    private int duration;
    private boolean play;

    public VoiceEntity(String path, int duration) {
        this.path = path;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}
