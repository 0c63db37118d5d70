// Stand-in for the FlycoTabLayout library: only the members this project calls.
package com.flyco.tablayout.listener;

/**
 * One tab of a {@link com.flyco.tablayout.CommonTabLayout}: its title and its icons (drawable ids, 0 for none).
 */
public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
