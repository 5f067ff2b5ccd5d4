/*
 * Keeps a static list of open activities so all of them can be closed at once: addActivity skips
 * duplicates, removeActivity drops one, and finshAll finishes each activity that is not already
 * finishing and then empties the list.
 */
package com.torteren.secondmoveliveproject.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理所有打开的 activity
 */
public class ActivityCollor {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    //关闭所有 activity
    public static void finshAll() {
        // The loop runs over a copy, so a removeActivity call made while finishing cannot change
        // the list being iterated.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
