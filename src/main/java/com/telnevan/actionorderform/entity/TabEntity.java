package com.telnevan.actionorderform.entity;

/**
 * One tab of a CommonTabLayout: the same tab as {@link com.telnevan.teachercourse.entity.TabEntity}.
 */
public class TabEntity extends com.telnevan.teachercourse.entity.TabEntity {

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        super(title, selectedIcon, unSelectedIcon);
    }
}
