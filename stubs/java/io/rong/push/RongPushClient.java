// Stand-in for the RongCloud push client: only the members this project calls.
package io.rong.push;

import android.content.Context;

/**
 * Push for a device-less host: no push service reaches this machine and the chat stand-in posts no
 * notifications, so there is nothing to clear.
 */
public class RongPushClient {

    public enum ConversationType {
        PRIVATE("private"), GROUP("group"), SYSTEM("system");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public static void clearAllNotifications(Context context) {
    }
}
