/*
 * Shows a card dialog with a message, optional icon and optional progress spinner, configured
 * through chainable setters that only store values. show() dismisses any dialog still showing and
 * has createDialog inflate a new layout from the current settings. The latest Dialog and its
 * CardView are kept in fields for dismiss() and for callers that reach the card.
 */
package com.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.pelbenex.insave.R;

public class LoadingDialogHelper {
    /**
     * Set only by createDialog, so it is null before the first show() and afterwards points at the
     * card of the latest dialog.
     */
    public CardView cardView;
    private String message = "Loading";
    private int icon;
    private float cornerRadius = 4;
    /**
     * Holds a colour resource ID, as does cardColor; createDialog resolves both with
     * ContextCompat.getColor.
     */
    private int textColor = android.R.color.black;
    private int cardColor = android.R.color.white;
    private boolean cancelable = true;
    private boolean showProgress;
    private Activity activity;
    private Dialog dialog;

    public LoadingDialogHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * This method creates a dialog according to the given parameters.
     *
     * @return Dialog
     */
    private Dialog createDialog() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.dailog_progress_message, null);
        cardView = view.findViewById(R.id.cardAd);

        TextView txtViewMsg = view.findViewById(R.id.txtViewMsg);

        // CardView.setRadius takes pixels, so the default cornerRadius of 4 is 4 px.
        cardView.setRadius(cornerRadius);
        cardView.setCardBackgroundColor(ContextCompat.getColor(activity, cardColor));
        txtViewMsg.setText(message);
        txtViewMsg.setTextColor(ContextCompat.getColor(activity, textColor));

        ImageView ivIcon = view.findViewById(R.id.status);
        // Icon and spinner are decided independently here, so both appear when an icon is set and
        // showProgress is true; a zero icon ID hides the icon.
        if (icon != 0) {
            ivIcon.setImageResource(icon);
            ivIcon.setVisibility(View.VISIBLE);
        } else {
            ivIcon.setVisibility(View.GONE);
        }

        ProgressBar progressBar = view.findViewById(R.id.progress);
        if (showProgress) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The transparent decor background means only the rounded card is drawn, not a window
        // frame around it.
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.setCancelable(cancelable);
        dialog.setContentView(view);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Overrides the MATCH_PARENT width set above with 70% of the screen width in integer
        // arithmetic, e.g. 1080 * 7 / 10 = 756 px.
        lp.width = activity.getResources().getDisplayMetrics().widthPixels * 7 / 10;
        dialog.getWindow().setAttributes(lp);

        return dialog;
    }

    /*Setters*/
    public LoadingDialogHelper setRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public LoadingDialogHelper setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public LoadingDialogHelper setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    public LoadingDialogHelper setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public LoadingDialogHelper setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public LoadingDialogHelper setCardColor(int cardColor) {
        this.cardColor = cardColor;
        return this;
    }

    public LoadingDialogHelper setMessage(String message) {
        this.message = message;
        return this;
    }

    /*Show & Dismiss*/
    public void setProgress(int progress) {
        // Does nothing.
    }

    /**
     * The dialog is rebuilt on every call, so setter changes apply at the next show(). A dialog
     * still showing is dismissed first.
     */
    public void show() {
        dismiss();
        dialog = createDialog();
        dialog.show();
    }

    /**
     * Acts only on a showing dialog whose activity is not finishing and swallows any exception, so
     * calling it before show() or repeatedly is harmless to the caller.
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
