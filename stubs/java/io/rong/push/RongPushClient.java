// Stand-in for the RongCloud push client: only the members this project calls.
package io.rong.push;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Push for a device-less host: no push service reaches this machine. The app's own notices of
 * chat messages are the only notifications there are to clear.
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
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }
}
