/*
 * Shows the text as a short toast, using the context MyApp.getContext returns.
 */
package com.pelbenex.insave.widget;

import android.widget.Toast;

import com.pelbenex.insave.MyApp;

public class AppToast {

    public static void showToast(String text) {
        Toast.makeText(MyApp.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
