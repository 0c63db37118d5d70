package com.telnevan.qrapi.been;

/**
 * Posted when a receiver of a notice is picked (flag true) or dropped; name holds "name,id,type".
 */
public class InformNameEntity {

    private String name;
    private boolean flag;

    public InformNameEntity(String name, boolean flag) {
        this.name = name;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public boolean getFlag() {
        return flag;
    }
}
