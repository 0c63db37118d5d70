package com.telnevan.qrapi.been;

import java.util.List;

/**
 * Event payload after the parent's children were synced with the server: the children new on the
 * server and those no longer there.
 */
public class SyncChildEntity {

    private List<Child> isAddList;
    private List<Child> isRemoveList;

    public SyncChildEntity(List<Child> isAddList, List<Child> isRemoveList) {
        this.isAddList = isAddList;
        this.isRemoveList = isRemoveList;
    }

    public List<Child> getIsAddList() {
        return isAddList;
    }

    public List<Child> getIsRemoveList() {
        return isRemoveList;
    }
}
