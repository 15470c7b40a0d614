/*
 * Builds and shows a bottom-anchored message dialog whose card colour, corner radius, text,
 * optional icon and optional spinner come from chainable setters that only store values. Nothing
 * takes effect until show(), which dismisses any dialog still showing and has createDialog inflate
 * a fresh layout from the current settings. The latest Dialog and its card view stay in fields so
 * dismiss() and setBackgroundColor reach that instance.
 */
package com.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelbenex.insave.R;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

public class BlackProgressDialogHelper {
    /**
     * Assigned only in createDialog, so it is null until the first show() and afterwards is the
     * card of the latest dialog.
     */
    public ViewGroup container;
    private String message = "Loading";
    private int icon;
    /**
     * GradientDrawable.setCornerRadius takes pixels, so the default is 4 px.
     */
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

    public BlackProgressDialogHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * This method creates a dialog according to the given parameters.
     *
     * @return Dialog
     */
    private Dialog createDialog() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.dailog_progress_message_black, null);
        container = view.findViewById(R.id.cardAd);

        GradientDrawable card = new GradientDrawable();
        card.setColor(ContextCompat.getColor(activity, cardColor));
        card.setCornerRadius(cornerRadius);
        container.setBackground(card);

        TextView txtViewMsg = view.findViewById(R.id.txtViewMsg);
        txtViewMsg.setText(message);
        txtViewMsg.setTextColor(ContextCompat.getColor(activity, textColor));

        // The icon appears only for a non-zero resource ID, but the progress branch below hides it
        // again when showProgress is true, so the spinner wins when both are set.
        ImageView ivIcon = view.findViewById(R.id.status);
        if (icon != 0) {
            ivIcon.setImageResource(icon);
            ivIcon.setVisibility(View.VISIBLE);
        } else {
            ivIcon.setVisibility(View.GONE);
        }

        ProgressBar progressBar = view.findViewById(R.id.dialog_progress);
        if (showProgress) {
            progressBar.setVisibility(View.VISIBLE);
            ivIcon.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
        }

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A dim amount of 0 leaves the screen behind undimmed, and the transparent decor
        // background lets only the rounded card be drawn.
        dialog.getWindow().setDimAmount(0);
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.setCancelable(cancelable);
        dialog.setContentView(view);

        // Padding on the decor view, set after setContentView, lifts the card 100 dp above the
        // bottom edge where the gravity below places it.
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, CommonUtil.dip2px(activity, 100));

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        if (lp != null) {
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            // This replaces the MATCH_PARENT width set above with 70% of the screen in integer
            // arithmetic: 1080 * 7 / 10 = 756 px, and 1082 gives 757.
            lp.width = activity.getResources().getDisplayMetrics().widthPixels * 7 / 10;
            dialog.getWindow().setAttributes(lp);
        }

        return dialog;
    }

    /*Setters*/
    public BlackProgressDialogHelper setRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public BlackProgressDialogHelper setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public BlackProgressDialogHelper setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    public BlackProgressDialogHelper setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public BlackProgressDialogHelper setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    /**
     * Takes a colour value, not a resource ID, and repaints the current card directly, replacing
     * its rounded drawable; it needs container, so it must follow show(), and the next show()
     * rebuilds the card from cardColor.
     */
    public void setBackgroundColor(int color){
        container.setBackgroundColor(color);
    }

    public BlackProgressDialogHelper setCardColor(int cardColor) {
        this.cardColor = cardColor;
        return this;
    }

    public BlackProgressDialogHelper setMessage(String message) {
        this.message = message;
        return this;
    }

    /*Show & Dismiss*/
    public void show() {
        // A new dialog is built from the current settings on every call, after the one still
        // showing is dismissed.
        dismiss();
        dialog = createDialog();
        dialog.show();
    }

    /**
     * Dismisses only a showing dialog whose activity is not finishing and swallows any exception,
     * so calling it before the first show() or twice does nothing.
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
