package com.pelbenex.insave.utils;

import android.app.Activity;

public class ContextUtil {

    /**
     * True when the activity is gone or going, so nothing should be loaded into its views.
     */
    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
