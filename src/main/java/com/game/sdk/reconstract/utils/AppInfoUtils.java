/*
 * Asks ActivityManager for at most one running task and returns its top activity's class name, or
 * an empty string when the list is empty.
 */
package com.game.sdk.reconstract.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AppInfoUtils {

    /**
     * 获取栈顶activity的类名，没有时返回""
     */
    public static String getTopActivity(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        return tasks.isEmpty() ? "" : tasks.get(0).topActivity.getClassName();
    }
}
