/*
 * ActivityManager helpers: one brings this app's task to the front, and one reports whether the
 * app process is in the foreground.
 */
package com.pelbenex.insave.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.util.List;

public class TaskUtils {
    public static void bring2Front(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // Before Lollipop, it scans at most 100 running tasks for one whose top activity is in
        // this package and moves it to the front. From Lollipop on, it uses the app's own task
        // list instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            for (ActivityManager.RunningTaskInfo run : am.getRunningTasks(100)) {
                if (run.topActivity.getPackageName().equals(ctx.getPackageName())) {
                    am.moveTaskToFront(run.id, 0);
                    return;
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The loop returns after its first element, so only the first app task is moved; an
            // empty list does nothing.
            for (ActivityManager.AppTask task : am.getAppTasks()) {
                task.moveToFront();
                return;
            }
        }
    }

    /**
     * A null context, a null process list, or no matching foreground process all end at the
     * background log and return false.
     */
    public static boolean isForeground(Context context) {
        if (context != null) {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
            if (appProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    if (appProcess.processName.equals(context.getPackageName()) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        Log.d("TaskUtils", "在前台");
                        // A foreground process matching the package still returns true only if its
                        // name equals this fixed string. Under any other package name, the result
                        // is false.
                        return appProcess.processName.equals("storysaver.insave.editor.repost");
                    }
                }
            }
        }
        Log.d("TaskUtils", "在后台");
        return false;
    }
}
