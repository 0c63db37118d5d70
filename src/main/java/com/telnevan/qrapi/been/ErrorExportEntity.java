package com.telnevan.qrapi.been;

/**
 * The exported file of wrong questions.
 */
public class ErrorExportEntity {

    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }
}
