// Stand-in for the FlycoTabLayout library: only the members this project calls.
package com.flyco.tablayout.listener;

/**
 * Told when the user taps a tab: another tab than the current one, or the current one again.
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
