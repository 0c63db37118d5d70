// Stand-in for the com.blankj utilcode library: only the members this project calls.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The running application, and the activities it has, which the other utils read. The application is the one the
 * process runs (ActivityThread.currentApplication). Activities are followed through lifecycle callbacks from the first
 * time the application is asked for; the activities the process had before then are added from ActivityThread's
 * records, and count as started only from their next start or resume.
 */
final class Utils {

    private static Application sApp;
    private static final List<Activity> ACTIVITIES = new ArrayList<>();
    private static final List<Activity> STARTED = new ArrayList<>();

    private Utils() {
    }

    static synchronized Application getApp() {
        Application current;
        try {
            current = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The running application cannot be found", e);
        }
        if (current != sApp) {
            sApp = current;
            ACTIVITIES.clear();
            STARTED.clear();
            current.registerActivityLifecycleCallbacks(new Tracker());
            // ActivityThread's records belong to the main thread, so they are read there.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                addExistingActivities();
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        addExistingActivities();
                    }
                });
            }
        }
        return current;
    }

    private static synchronized void addExistingActivities() {
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = threadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            for (Object record : ((Map<?, ?>) activitiesField.get(thread)).values()) {
                Field activityField = record.getClass().getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(record);
                if (activity != null) {
                    add(ACTIVITIES, activity);
                }
            }
        } catch (ReflectiveOperationException e) {
            // Without the records only the activities seen by the callbacks are listed.
        }
    }

    /** The activities created and not yet destroyed, in the order they became known. */
    static synchronized List<Activity> getActivityList() {
        getApp();
        return new ArrayList<>(ACTIVITIES);
    }

    /** Whether any activity is between its start and its stop. */
    static synchronized boolean isForeground() {
        getApp();
        return !STARTED.isEmpty();
    }

    private static void add(List<Activity> list, Activity activity) {
        if (!list.contains(activity)) {
            list.add(activity);
        }
    }

    private static final class Tracker implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (Utils.class) {
                add(ACTIVITIES, activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            synchronized (Utils.class) {
                add(ACTIVITIES, activity);
                add(STARTED, activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            synchronized (Utils.class) {
                add(ACTIVITIES, activity);
                add(STARTED, activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            synchronized (Utils.class) {
                STARTED.remove(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (Utils.class) {
                ACTIVITIES.remove(activity);
                STARTED.remove(activity);
            }
        }
    }
}
