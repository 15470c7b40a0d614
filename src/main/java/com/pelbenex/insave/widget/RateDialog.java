/*
 * A star-rating dialog where the chosen star count drives the dialog's texts, icon and rate
 * button, then sends the user one of two ways. With five stars the rate button opens the app
 * rating through InfoUtil, records praise and closes. With fewer stars it swaps to a feedback
 * panel, and submit posts the typed text and score to a server. The rating listener writes the
 * shared score field and onClick reads it. Views are bound in onCreate, so feedBack, rateMode and
 * resetWidth rely on onCreate having run first.
 */
package com.pelbenex.insave.widget;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.net.api.common.ApiConstants;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.hedgehog.ratingbar.RatingBar;
import com.pelbenex.insave.R;
import com.pelbenex.insave.event.FeedbackEvent;
import com.pelbenex.insave.model.user.login.InsIndexBean;
import com.pelbenex.insave.utils.AppSharePreference;
import com.pelbenex.insave.utils.InfoUtil;
import com.pelbenex.insave.utils.user.HomeConfig;
import com.pelbenex.insave.utils.user.api.RestClient;
import com.pelbenex.insave.widget.ConfirmDialog.ConfirmDialogListener;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class RateDialog extends Dialog implements View.OnClickListener {



    private ConfirmDialogListener mListener;


    /**
     * Uses the DialogStyle theme and keeps the Activity, because the five-star path hands it to
     * InfoUtil.rateApp.
     */
    public RateDialog(Activity context, ConfirmDialogListener listener, boolean isFullScreen) {
        super(context, R.style.DialogStyle);
        mListener = listener;
        activity = context;
    }




    public ImageView mClose;
    public TextView mTvRate;
    public RatingBar ratingBar;
    public TextView desc;
    public TextView title;
    public ImageView icon;
    public ConstraintLayout layoutStar;
    public ConstraintLayout layoutFeedBack;
    public ImageView closeFb;
    public EditText editText;
    public TextView submit;
    public Activity activity;
    /**
     * The last star count from the rating bar, cut to an int, and 0 until the user rates. onClick
     * reads it to choose between the store-rating path and the feedback panel.
     */
    public int score =0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate);
        mClose = findViewById(storysaver.insave.editor.repost.R.id.close);
        mTvRate = findViewById(R.id.rate);
        ratingBar=findViewById(R.id.ratingBar);
        desc=findViewById(R.id.desc);
        title=findViewById(R.id.title);
        icon=findViewById(R.id.icon);
        layoutStar=findViewById(R.id.layoutStar);
        layoutFeedBack=findViewById(R.id.layoutFeedBack);
        closeFb=findViewById(R.id.closeFb);
        editText=findViewById(storysaver.insave.editor.repost.R.id.editText);
        submit=findViewById(R.id.submit);
        mClose.setOnClickListener(this);
        mTvRate.setOnClickListener(this);
        closeFb.setOnClickListener(this);
        submit.setOnClickListener(this);
        // Each rating change sets score and refreshes the views for that count. A rating of 4.5
        // becomes 4 through the int cast and takes case 4. Counts 1 to 3 share the same texts and
        // differ only in icon, 4 switches to the second title, and 5 also changes the button
        // label. A count outside 0 to 5 matches no case and leaves the views as they were.
        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                score=(int)ratingCount;
                switch (score){
                    case 1:
                        desc.setText(getContext().getString(R.string.rate_star));
                        title.setText(getContext().getString(R.string.rate_star_title));
                        icon.setImageResource(R.drawable.rate_dialog_icon_star_1);
                        mTvRate.setText(getContext().getString(R.string.rate));
                        mTvRate.setEnabled(true);
                        break;
                    case 2:
                        desc.setText(getContext().getString(R.string.rate_star));
                        title.setText(getContext().getString(R.string.rate_star_title));
                        icon.setImageResource(R.drawable.rate_dialog_icon_star_2);
                        mTvRate.setText(getContext().getString(R.string.rate));
                        mTvRate.setEnabled(true);
                        break;
                    case 3:
                        desc.setText(getContext().getString(R.string.rate_star));
                        title.setText(getContext().getString(R.string.rate_star_title));
                        icon.setImageResource(R.drawable.rate_dialog_icon_star_3);
                        mTvRate.setText(getContext().getString(R.string.rate));
                        mTvRate.setEnabled(true);
                        break;
                    case 4:
                        desc.setText(getContext().getString(R.string.rate_star));
                        title.setText(getContext().getString(R.string.rate_star_title_4));
                        icon.setImageResource(R.drawable.rate_dialog_icon_star_4);
                        mTvRate.setText(getContext().getString(R.string.rate));
                        mTvRate.setEnabled(true);
                        break;
                    case 5:
                        desc.setText(getContext().getString(R.string.rate_star));
                        title.setText(getContext().getString(R.string.rate_star_title_4));
                        icon.setImageResource(R.drawable.rate_dialog_icon);
                        mTvRate.setText(getContext().getString(R.string.rate_start_5));
                        mTvRate.setEnabled(true);
                        break;
                    case 0:
                        desc.setText(getContext().getString(R.string.rate_desc));
                        title.setText(getContext().getString(R.string.rate_title));
                        icon.setImageResource(R.drawable.rate_dialog_icon);
                        mTvRate.setText(getContext().getString(R.string.rate));
                        // A zero rating disables the rate button, so a cleared rating cannot go on
                        // to either the store or the feedback step.
                        mTvRate.setEnabled(false);
                        break;

                }
            }
        });

        // Only onTextChanged does work; the other two callbacks are required by TextWatcher and
        // left empty.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit is enabled only while the trimmed text is non-empty, so input that is
                // only spaces keeps it disabled.
                submit.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Runs after setContentView, once the window has its content, to fix the dialog's width.
        resetWidth();
    }



    /**
     * Shows the feedback panel in place of the stars, the same swap onClick makes for ratings
     * below five.
     */
    public void feedBack(){
        layoutStar.setVisibility(View.GONE);
        layoutFeedBack.setVisibility(View.VISIBLE);
    }


    /**
     * Reverses feedBack, showing the stars again and hiding the feedback panel.
     */
    public void rateMode(){
        layoutStar.setVisibility(View.VISIBLE);
        layoutFeedBack.setVisibility(View.GONE);
    }


    public void resetWidth() {

        // dialog takes 80% of the screen width
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Multiplying before dividing keeps integer precision; a 1080 px wide screen gives 1080 *
        // 8 / 10 = 864 px.
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels * 8 / 10;
        getWindow().setAttributes(lp);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both close buttons cancel the dialog, whichever panel is showing.
        if (id == storysaver.insave.editor.repost.R.id.close||id==R.id.closeFb) {
            cancel();
        } else if (id == R.id.rate) {
            // Only a full five stars goes to the store rating; scores 1 to 4 stay in the dialog
            // and move to the feedback panel.
            if(score==5){
                InfoUtil.INSTANCE.rateApp(activity);
                // Records that the user reached the store-rating step, after the rating screen has
                // been opened.
                AppSharePreference.savePraise(true);
                cancel();
            }else {
                layoutStar.setVisibility(View.GONE);
                layoutFeedBack.setVisibility(View.VISIBLE);
            }
        }else if(id==R.id.submit){
            // The request body carries the trimmed text under "content" and the score as a decimal
            // string under "star", so three stars sends "3".
            HashMap<String,String> hashMap=new HashMap<>();
            hashMap.put("content",editText.getText().toString().trim());
            hashMap.put("star",String.valueOf(score));
            final RequestBody requestBody=HomeConfig.INSTANCE.createRequestBody(hashMap);
            // The request runs asynchronously. Its result is logged, a failure shown in a toast, and
            // nothing below waits for it.
            RestClient.getInstance().getServiceSafe().feedBackSafe("https://api.backend.example/api/feedbook/add",ApiConstants.INSTANCE.buildHeaders(),requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<InsIndexBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable subscription) {

                        }

                        @Override
                        public void onNext(@NonNull InsIndexBean insIndexBean) {
                            // A successful reply is only serialised to JSON and logged; nothing
                            // else reads it.
                            Log.d("serviceSafe","t == "+ JSON.toJSONString(insIndexBean));
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            e.printStackTrace();
                            ToastUtils.showShort(R.string.request_fail);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            // The event is posted and the dialog cancelled straight after subscribing, before any
            // reply arrives, so receivers of FeedbackEvent cannot tell whether the send worked.
            EventBus.getDefault().post(new FeedbackEvent());
            cancel();
        }
    }

}
