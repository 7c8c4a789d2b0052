/*
 * Records each activity's lifecycle state and the latest started and resumed activities, so
 * callers can find a foreground activity. The nested ActivityCallbacks writes into its single
 * static tracker as lifecycle events arrive. getAliveActivity and getStartedActivity read those
 * fields and prefer the resumed activity over the started one. Activities are held only through
 * weak references and a WeakHashMap, so an activity that has been collected drops out of every
 * lookup.
 */
package app.prefs;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Keeps track of activity lifecycle states to find the current foreground activity.
 */
public class ActivityTracker {
    /**
     * Holds one entry per activity that has been created and not yet destroyed. getAliveActivity
     * counts any entry as alive, whatever its state.
     */
    public final WeakHashMap<Activity, Lifecycle.State> activityStates = new WeakHashMap<>();
    public WeakReference<Activity> resumedActivity;
    public WeakReference<Activity> startedActivity;
    /**
     * Static and shared by every tracker. onActivityResumed appends one reference per resume, so
     * an activity resumed twice appears twice.
     */
    public static List<WeakReference<Activity>> resumedActivities = new ArrayList<>();

    @Nullable
    public Activity getAliveActivity() {
        if (resumedActivity != null) {
            Activity activity = resumedActivity.get();
            if (activity != null) {
                Lifecycle.State state = activityStates.get(activity);
                if (state != null) {
                    return activity;
                }
            }
        }

        if (startedActivity != null) {
            Activity activity = startedActivity.get();
            if (activity != null) {
                Lifecycle.State state = activityStates.get(activity);
                if (state != null) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * Unlike getAliveActivity, this returns the resumed activity without checking its state. The
     * started activity must be at STARTED or RESUMED; CREATED and DESTROYED do not qualify.
     */
    @Nullable
    public Activity getStartedActivity() {
        if (resumedActivity != null) {
            Activity activity = resumedActivity.get();
            if (activity != null) {
                return activity;
            }
        }

        if (startedActivity != null) {
            Activity activity = startedActivity.get();
            if (activity != null) {
                Lifecycle.State state = activityStates.get(activity);
                if (state != null && state.isAtLeast(Lifecycle.State.STARTED)) {
                    return activity;
                }
            }
        }
        return null;
    }

    public static class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {

        public static final ActivityTracker tracker = new ActivityTracker();

        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            tracker.activityStates.put(activity, Lifecycle.State.CREATED);
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            tracker.startedActivity = new WeakReference<>(activity);
            tracker.activityStates.put(activity, Lifecycle.State.STARTED);
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            tracker.resumedActivity = new WeakReference<>(activity);
            tracker.activityStates.put(activity, Lifecycle.State.RESUMED);
            resumedActivities.add(new WeakReference<>(activity));
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            // Clears the reference only when the paused activity is the one it holds, so pausing a
            // different activity leaves the current resumed reference in place.
            if (tracker.resumedActivity != null) {
                if (activity == tracker.resumedActivity.get()) {
                    tracker.resumedActivity = null;
                }
            }
            tracker.activityStates.put(activity, Lifecycle.State.CREATED);
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            // The entry stays in the map, marked DESTROYED, until onActivityDestroyed removes it.
            // So getAliveActivity still returns a stopped activity, but getStartedActivity does
            // not.
            tracker.activityStates.put(activity, Lifecycle.State.DESTROYED);
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            tracker.activityStates.remove(activity);
        }

        @Override
        public void onActivityPostCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            Application.ActivityLifecycleCallbacks.super.onActivityPostCreated(activity, savedInstanceState);
        }

    }
}
