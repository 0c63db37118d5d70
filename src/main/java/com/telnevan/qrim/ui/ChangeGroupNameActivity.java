package com.telnevan.qrim.ui;

/**
 * The group owner's rename screen, opened for a result from GroupDetailGroupActivity: the same
 * screen as ModifyGroupNameActivity ("groupId", "groupName" in; "groupName" back with RESULT_OK).
 */
public class ChangeGroupNameActivity extends ModifyGroupNameActivity {
}
