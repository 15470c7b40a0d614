/*
 * A one-pixel, self-closing activity that accepts text shared from other apps and passes it to
 * Main3Activity. onCreate first shrinks the window, then reads a plain-text ACTION_SEND intent,
 * and ends at once for anything else. If Main3Activity is already in the task stack, the text is
 * posted on EventBus as a OneStepEvent and a delayed handler message closes this screen. Otherwise
 * Main3Activity is started with the text and a one_step flag, and this screen finishes. Both paths
 * mark the app-wide one-step flag before handing off.
 */
package com.pelbenex.insave.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.pelbenex.insave.MyApp;
import com.pelbenex.insave.R;
import com.pelbenex.insave.event.OneStepEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public final class OneStepActivity extends AppCompatActivity {
    /**
     * Any message finishes the activity; dispatchSharedText sends one after 200 ms so the event
     * can be posted before this screen closes.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OneStepActivity.this.finish();
        }
    };
    /**
     * Lazily created cache from view id to view, used by getCachedView.
     */
    private HashMap viewCache;
    private String sharedText;

    private final void shrinkWindow() {
        Window window = getWindow();
        // With x = y = 0 and a 1×1 size, the window is a single pixel in the top-left corner.
        window.setGravity(Gravity.TOP | Gravity.START);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;
        attributes.y = 0;
        attributes.height = 1;
        attributes.width = 1;
        window.setAttributes(attributes);
    }

    private final boolean readSharedText(Intent intent) {
        // Both the action and the MIME type must match; a null action or type also fails, so the
        // activity just finishes.
        if (!Intent.ACTION_SEND.equals(intent.getAction()) || !"text/plain".equals(intent.getType())) {
            return false;
        }
        this.sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        return true;
    }

    private final void dispatchSharedText() {
        // Main3Activity already running means the text can be delivered by event instead of
        // starting a new instance.
        if (ActivityUtils.isActivityExistsInStack(Main3Activity.class)) {
            MyApp.Companion contextHolder = MyApp.Companion;
            if (!MyApp.userManager().isVip()) {
                // The lowercased literal does not contain "test", so a non-VIP user is always sent
                // to VipActivity and the shared text is dropped.
                String lowerCase = ("insave").toLowerCase();
                if (!lowerCase.contains("test")) {
                    startActivity(new Intent(this, VipActivity.class));
                    finish();
                    return;
                }
            }
            // An empty or missing EXTRA_TEXT posts no event, but the delayed finish below still
            // runs.
            if (!(this.sharedText == null || TextUtils.isEmpty(this.sharedText))) {
                contextHolder.getInstance().setOneStep(true);
                EventBus instance = EventBus.getDefault();
                String str = this.sharedText;
                instance.post(new OneStepEvent(str));
            }
            Handler handler2 = this.handler;
            // The handler is null only after onDestroy has run.
            if (handler2 != null) {
                handler2.sendEmptyMessageDelayed(0, 200);
                return;
            }
            return;
        }
        // When no Main3Activity exists, the text travels in the intent extras instead, and may be
        // null.
        MyApp.Companion.getInstance().setOneStep(true);
        Intent intent = new Intent(this, Main3Activity.class);
        intent.putExtra("share_url", this.sharedText);
        intent.putExtra("one_step", true);
        StringBuilder sb = new StringBuilder();
        sb.append("跳转 share_url == ");
        sb.append(this.sharedText);
        sb.append(" , one_step == true");
        Log.d("一键下载", sb.toString());
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        shrinkWindow();
        setContentView(R.layout.activity_one_step);
        Intent intent = getIntent();
        if (!readSharedText(intent)) {
            finish();
        } else {
            dispatchSharedText();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.handler != null) {
            // Removing pending messages stops the delayed finish from firing after destruction;
            // nulling the handler makes later dispatch calls skip scheduling.
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }

    /**
     * The int id is boxed to Integer for both get and put, so lookups match. A null result is
     * cached but still misses, so findViewById runs again on the next call.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view != null) {
            return view;
        }
        View found = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), found);
        return found;
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
