// Stand-in for the Aliyun VOD player SDK: only the members this project calls. No video engine and no network.
package com.aliyun.vodplayerview.widget;

/**
 * Whether the player is in its place on the page or fills the screen.
 */
public enum AliyunScreenMode {
    Small,
    Full
}
