package com.telnevan.qrim.ui;

/**
 * Route /im/createGroupChat: creating a group chat is picking its members, as
 * ChooseGroupMemberActivity does.
 */
public class CreateGroupChatActivity extends ChooseGroupMemberActivity {
}
