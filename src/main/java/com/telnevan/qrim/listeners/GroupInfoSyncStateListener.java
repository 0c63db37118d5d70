/*
 * Callback with no arguments, signalled when group information syncing finishes.
 */
package com.telnevan.qrim.listeners;

public interface GroupInfoSyncStateListener {
    void onSyncFinished();
}
