/*
 * Process-wide registry of open activities: screens add and remove themselves, currentActivity
 * returns the last one added, and AppExit finishes them all and may also end the process.
 */
package com.belralio.customer.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * activity堆栈管理，栈顶是最后加入的activity
 */
public class ActivityManager {

    private static ActivityManager instance;
    private final Stack<Activity> activityStack = new Stack<Activity>();

    /**
     * Created on the first call and kept for the life of the process.
     */
    public static ActivityManager getAppManager() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public Activity currentActivity() {
        // Null when empty, where Stack.lastElement alone would throw.
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    private void finishAllActivity() {
        // finish() removes the activity from the stack, so walk a copy
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            activity.finish();
        }
        // Clears whatever finish() did not remove, so the stack is empty afterwards even if some
        // activity never calls removeActivity.
        activityStack.clear();
    }

    /**
     * 退出应用；isBackground 为 true 时只关闭所有activity，不结束进程
     */
    public void AppExit(Context context, Boolean isBackground) {
        finishAllActivity();
        if (!isBackground) {
            // Ends the process at once with status 0, right after the finish() requests are made.
            System.exit(0);
        }
    }
}
