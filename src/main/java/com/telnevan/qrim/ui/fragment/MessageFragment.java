package com.telnevan.qrim.ui.fragment;

import android.widget.ImageView;

import com.telnevan.qrim.widget.SearchEditText;

/**
 * The message tab under its older name: MessageFragmentNew plus the search box and the
 * send-notice icon that MessageFragment_ViewBinding binds.
 */
public class MessageFragment extends MessageFragmentNew {
    SearchEditText searchView;
    ImageView ivSendInform;
}
