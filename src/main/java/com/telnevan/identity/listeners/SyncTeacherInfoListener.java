/*
 * Declares the callback that receives a teacher after a sync.
 */
package com.telnevan.identity.listeners;

import com.telnevan.qrapi.been.Teacher;

public interface SyncTeacherInfoListener {
    void onSyncTeacherInfoListener(Teacher teacher);
}
