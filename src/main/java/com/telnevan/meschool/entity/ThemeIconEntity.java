package com.telnevan.meschool.entity;

import java.io.Serializable;

/**
 * Extra data of a theme icon download task: the source url, the local file name and the icon's
 * name.
 */
public class ThemeIconEntity implements Serializable {

    private String url;
    private String fileName;
    private String title;

    public ThemeIconEntity(String url, String fileName, String title) {
        this.url = url;
        this.fileName = fileName;
        this.title = title;
    }
}
