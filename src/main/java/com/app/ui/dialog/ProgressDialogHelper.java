/*
 * Shows a bare card dialog, with no message or icon, whose corner radius, card colour and cancel
 * behaviour come from chainable setters. show() dismisses any dialog still showing and rebuilds
 * one from the current settings through createDialog, keeping it in a field so dismiss() can reach
 * it.
 */
package com.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.pelbenex.insave.R;

public class ProgressDialogHelper {
    private float cornerRadius = 4;
    private int cardColor = android.R.color.white;
    private boolean cancelable = true;
    private Activity activity;
    private Dialog dialog;

    public ProgressDialogHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * This method creates a dialog according to the given parameters.
     *
     * @return Dialog
     */
    private Dialog createDialog() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.dailog_progress, null);
        CardView cardView = view.findViewById(R.id.cardAd);

        // The radius is in pixels, and cardColor is a colour resource ID resolved through
        // ContextCompat.getColor.
        cardView.setRadius(cornerRadius);
        cardView.setCardBackgroundColor(ContextCompat.getColor(activity, cardColor));

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        // Both dimensions wrap the content, so the window is only as large as the inflated card.
        dialog.getWindow().setLayout( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.setCancelable(cancelable);
        // One flag drives both back-key cancelling and tapping outside, so a non-cancelable dialog
        // ignores both.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setContentView(view);

        return dialog;
    }

    /*Setters*/
    public ProgressDialogHelper setRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public ProgressDialogHelper setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }


    public ProgressDialogHelper setCardColor(int cardColor) {
        this.cardColor = cardColor;
        return this;
    }


    /*Show & Dismiss*/
    public void show() {
        // Builds a new dialog each time, so settings changed after the last show() take effect
        // here. A dialog still showing is dismissed first, so none is left unreachable.
        dismiss();
        dialog = createDialog();
        dialog.show();
    }

    /**
     * Acts only on a showing dialog whose activity is not finishing and swallows any exception, so
     * it can be called before show() or more than once.
     */
    public void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                if (activity != null && !activity.isFinishing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception ignore) {
        }
    }
}
