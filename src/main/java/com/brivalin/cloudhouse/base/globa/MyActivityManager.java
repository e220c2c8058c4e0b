/*
 * Tracks the app's own activities through lifecycle callbacks: a list of activities created and
 * not yet destroyed, a count of started ones, and a main activity set by the caller. The count
 * tells whether any screen is visible. The list answers whether a class is alive and lets all
 * other screens be finished at once.
 */
package com.brivalin.cloudhouse.base.globa;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用内活动的Activity管理：自行跟踪所有存活的Activity及主界面
 */
public class MyActivityManager implements Application.ActivityLifecycleCallbacks {
    private final List<Activity> activities = new ArrayList<>();
    private Activity mainActivity;
    /**
     * Rises on each start and falls on each stop; zero means no activity of the app is started.
     */
    private int startedCount;

    public void setMainActivity(Activity activity) {
        this.mainActivity = activity;
    }

    public Activity getMainActivity() {
        return mainActivity;
    }

    public boolean isAlive(Class<? extends Activity> cls) {
        for (Activity a : activities) {
            // Matches the exact class, so a subclass instance does not count, and an activity that
            // is already finishing is treated as gone.
            if (a.getClass() == cls && !a.isFinishing()) return true;
        }
        return false;
    }

    public boolean isInForeground() {
        return startedCount > 0;
    }

    /**
     * 关闭除指定Activity和主界面外的所有Activity
     */
    public void removeOtherWithoutActivityAndMain(Activity activity) {
        // Iterates a copy, so the list can change while activities are finished; passing null
        // spares only the main activity.
        for (Activity a : new ArrayList<>(activities)) {
            if (a != activity && a != mainActivity) a.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        if (activity == mainActivity) mainActivity = null;
    }
}
