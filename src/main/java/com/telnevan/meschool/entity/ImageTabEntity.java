package com.telnevan.meschool.entity;

/**
 * A tab of the bottom bar: its title and its selected and unselected icon, given either as
 * drawable resources or as image paths (a local file or a url).
 */
public class ImageTabEntity {

    private String title;
    private int selectedIcon;
    private int unSelectedIcon;
    private String selectedUrl;
    private String unSelectedUrl;

    public ImageTabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    public ImageTabEntity(String title, String selectedUrl, String unSelectedUrl) {
        this.title = title;
        this.selectedUrl = selectedUrl;
        this.unSelectedUrl = unSelectedUrl;
    }

    public String getTabTitle() {
        return title;
    }

    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }

    public String getSelectedUrl() {
        return selectedUrl;
    }

    public String getUnSelectedUrl() {
        return unSelectedUrl;
    }
}
