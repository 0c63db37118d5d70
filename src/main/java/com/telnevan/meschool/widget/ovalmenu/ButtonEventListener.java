/*
 * Callbacks for a button click by position, and for collapse and expand events.
 */
package com.telnevan.meschool.widget.ovalmenu;

public interface ButtonEventListener {
    void onButtonClicked(int position);

    void onCollapse();

    void onExpand();
}
