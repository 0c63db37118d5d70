// Stand-in for the youth Banner library: only the members this project calls.
package com.youth.banner.listener;

/**
 * Gets the position of the tapped page.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
