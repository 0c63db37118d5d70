/*
 * Declares the callback that receives a synced parent together with that parent's list of
 * children.
 */
package com.telnevan.identity.listeners;

import com.telnevan.qrapi.been.Child;
import com.telnevan.qrapi.been.Parent;

import java.util.List;

public interface SyncParentAndChildInfoListener {
    void onSyncParentAndChildInfoSuccessed(Parent parent, List<Child> childList);
}
