/*
 * Fixes an entry's icon, label and type when it is constructed. There are no setters, so a changed
 * entry needs a new object. icon is an int value, not an image path.
 */
package com.telnevan.qrapi.been;

/**
 * A function entry on the message tab.
 */
public class MessageFunEntity {

    private int icon;
    private String name;
    private int type;

    public MessageFunEntity(int icon, String name, int type) {
        this.icon = icon;
        this.name = name;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
