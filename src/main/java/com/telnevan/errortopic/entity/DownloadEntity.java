package com.telnevan.errortopic.entity;

import java.io.Serializable;

/**
 * What a download of an exported wrong-question PDF remembers (kept as the download record's
 * extra1): whose it is, the subject, the school, the digest, when it started, its URL and the local
 * file name.
 */
public class DownloadEntity implements Serializable {

    private String userId;
    private String subject;
    private String schoolName;
    private String digest;
    private long time;
    private String downUrl;
    private String fileName;

    public DownloadEntity(String userId, String subject, String schoolName, String digest, long time,
                          String downUrl, String fileName) {
        this.userId = userId;
        this.subject = subject;
        this.schoolName = schoolName;
        this.digest = digest;
        this.time = time;
        this.downUrl = downUrl;
        this.fileName = fileName;
    }

    public String getSubject() {
        return subject;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public String getFileName() {
        return fileName;
    }
}
