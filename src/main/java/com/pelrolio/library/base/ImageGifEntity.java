package com.pelrolio.library.base;

import java.io.Serializable;

/**
 * Extra data of an image download task: the local file name and the source url.
 */
public class ImageGifEntity implements Serializable {

    private String fileName;
    private String url;

    public ImageGifEntity(String fileName, String url) {
        this.fileName = fileName;
        this.url = url;
    }
}
