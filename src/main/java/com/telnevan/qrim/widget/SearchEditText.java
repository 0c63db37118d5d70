/*
 * An EditText fixed to one line, with the keyboard's action button set to search. The editor
 * listener set in the three-argument constructor passes both the IME search action and a hardware
 * enter key-down to the listener given to setOnSearchClickListener.
 */
package com.telnevan.qrim.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

/**
 * A one-line search field: the keyboard's search (or enter) key calls the search listener.
 */
public class SearchEditText extends AppCompatEditText {

    private OnSearchClickListener onSearchClickListener;

    public interface OnSearchClickListener {
        void onSearchClick(View view);
    }

    public SearchEditText(Context context) {
        // Chains to the three-argument constructor, so every way of creating the view installs the
        // editor listener.
        this(context, null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        // AppCompat's editTextStyle as default style, so an inflated field looks like a plain
        // AppCompat EditText.
        this(context, attrs, android.support.v7.appcompat.R.attr.editTextStyle);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setOnEditorActionListener((v, actionId, event) -> {
            // The enter key-up gives false, so a hardware enter triggers the listener once, on
            // key-down.
            boolean search = actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN);
            if (search && onSearchClickListener != null) {
                onSearchClickListener.onSearchClick(v);
            }
            // Returns true for a search even when no listener is set; other actions fall through
            // to the default handling.
            return search;
        });
    }

    public void setOnSearchClickListener(OnSearchClickListener onSearchClickListener) {
        this.onSearchClickListener = onSearchClickListener;
    }
}
