/*
 * Keeps a process-wide list of activities that callers push and remove, so that
 * finishAllActivities can finish every one still held and then empty the list.
 */
package com.norridor.android.util2;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

public class ActivityStack {
    private static ActivityStack instance;
    private Stack<Activity> activities;

    private ActivityStack() {

    }

    /**
     * The first call creates both the instance and its stack; later calls reuse them.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
            instance.activities = new Stack<Activity>();
        }
        return instance;
    }

    public void push(Activity activity) {
        activities.push(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The context is not used, and any exception thrown while finishing is swallowed.
     */
    public void exit(Context context) {
        try {
            finishAllActivities();
        } catch (Exception e) {
        }
    }

    public void finishAllActivities() {
        int len = activities.size();
        for (int i = 0; i < len; i++) {
            if (activities.get(i) != null) {
                activities.get(i).finish();
            }
        }
        // Clearing after the loop drops all references, so a later push starts from an empty
        // stack.
        activities.clear();
    }
}
