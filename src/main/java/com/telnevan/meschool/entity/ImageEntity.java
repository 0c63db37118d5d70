/*
 * Bean holding a single string field, imgBase64JSON, read and written through a plain getter and
 * setter.
 */
package com.telnevan.meschool.entity;

public class ImageEntity {

    private String imgBase64JSON;

    public String getImgBase64JSON() {
        return imgBase64JSON;
    }

    public void setImgBase64JSON(String imgBase64JSON) {
        this.imgBase64JSON = imgBase64JSON;
    }
}
