/*
 * Each dialog test builds Main3Activity through an ActivityController and posts a
 * DownloadSucEvent, which the activity answers by showing RateDialog. Stars and buttons are hit
 * with synthesized touch events, and each tap idles the main looper so posted clicks run. Backend
 * tests note how many bodies StubServer has received at a path before acting, wait for one more,
 * and parse it as JSON. A fresh event bus before each test and a torn-down controller after it
 * keep each test's subscribers away from the others.
 */
package com.pelbenex.insave.widget;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelbenex.insave.MyApp;
import com.pelbenex.insave.event.DownloadSucEvent;
import com.pelbenex.insave.event.FeedbackEvent;
import com.pelbenex.insave.model.user.login.InsIndexBean;
import com.pelbenex.insave.model.user.login.QueryHash;
import com.pelbenex.insave.ui.activity.Main3Activity;
import com.pelbenex.insave.utils.AppSharePreference;
import com.pelbenex.insave.utils.PointUtils;
import com.pelbenex.insave.utils.user.api.RestClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import example.Launcher;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rate dialog and the app's backend (event log, feedback, query config), against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    /**
     * These are the backend paths whose received bodies the tests count and parse.
     */
    static final String EVENT_LOG = "/api/eventlog/add", FEEDBACK = "/api/feedbook/add";

    private ActivityController<Main3Activity> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is started once for the class; the feedback, event log and query config
        // requests all go to it.
        StubServer.start();
    }

    /** A fresh event bus: activities that earlier tests left running are still subscribed to the old one. */
    @Before
    public void freshEventBus() {
        // device resets EventBus's default instance only when the application differs from the one
        // it last set up, which is the case at the start of each test under Robolectric.
        Launcher.device();
    }

    @After
    public void closeActivity() {
        // The activity goes through pause, stop and destroy in lifecycle order, so it ends as it
        // would on a device.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Runs the main looper until the backend has received more than `count` bodies at `path`. */
    static List<String> awaitReceived(String path, int count) throws InterruptedException {
        // The wait lasts at most ten seconds. On time-out it returns the list as it stands, so the
        // caller's exact size check reports the shortfall.
        for (long end = System.currentTimeMillis() + 10_000; StubServer.received(path).size() <= count
                && System.currentTimeMillis() < end; ) {
            Launcher.settle(50, 200);
        }
        return StubServer.received(path);
    }

    /** A finger put down and lifted at x (the view's middle when x < 0). */
    static void tap(View view, float x) {
        // y is always the middle. For a view 500 pixels wide, passing x = -1 taps at 250.
        float at = x < 0 ? view.getWidth() / 2f : x, y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at, y, 0));
        // The click is run later rather than inside ACTION_UP, so the looper is idled before
        // returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tapStar(View ratingBar, int star) {
        // The tap hits the middle of the chosen star's fifth of the bar: on a 500-pixel bar, star
        // 5 lands at 450 and star 3 at 250.
        tap(ratingBar, (star - 0.5f) * ratingBar.getWidth() / 5);
    }

    /** The launcher activity hears of a finished download; returns the dialog showing then. */
    Dialog afterDownload() {
        // Idling after the post lets the activity show the dialog. getLatestDialog still returns
        // the last dialog shown when no new one appears, so assertSame on its result means that no
        // dialog was added.
        EventBus.getDefault().post(new DownloadSucEvent(null));
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    RateDialog openDialog() {
        // setup runs create, start and resume before the event is posted.
        controller = Robolectric.buildActivity(Main3Activity.class).setup();
        Dialog dialog = afterDownload();
        assertTrue(dialog instanceof RateDialog && dialog.isShowing());
        return (RateDialog) dialog;
    }

    public static class FeedbackEvents {
        final List<FeedbackEvent> received = new ArrayList<>();

        @Subscribe
        public void on(FeedbackEvent event) {
            received.add(event);
        }
    }

    @Test
    public void fiveStarsSavePraiseAndOpenTheStorePageAndAreNotAskedAgain() {
        RateDialog dialog = openDialog();
        tapStar(dialog.ratingBar, 5);
        assertEquals(dialog.getContext().getString(com.pelbenex.insave.R.string.rate_start_5), dialog.mTvRate.getText().toString());
        // Passing -1 taps the middle of the label.
        tap(dialog.mTvRate, -1);

        assertFalse(dialog.isShowing());
        // Five stars confirmed means praise is recorded, the dialog closes, and a view intent for
        // the app's store page is started.
        assertTrue(AppSharePreference.getPraise());
        Intent store = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + controller.get().getPackageName(), store.getDataString());

        AppSharePreference.saveLastPraiseTime(0); // a day has passed: still no dialog, the user has rated
        assertSame(dialog, afterDownload());
    }

    @Test
    public void threeStarsSwitchToFeedbackWhoseSubmitSendsTextAndScore() throws Exception {
        RateDialog dialog = openDialog();
        tapStar(dialog.ratingBar, 3);
        // Three stars lead to the feedback layout instead of the store.
        tap(dialog.mTvRate, -1);
        assertEquals(View.GONE, dialog.layoutStar.getVisibility());
        assertEquals(View.VISIBLE, dialog.layoutFeedBack.getVisibility());

        // The baseline count is needed because the server's list keeps bodies from earlier tests.
        int before = StubServer.received(FEEDBACK).size();
        FeedbackEvents events = new FeedbackEvents();
        EventBus.getDefault().register(events);
        try {
            dialog.editText.setText("   ");
            tap(dialog.submit, -1);
            assertTrue(dialog.isShowing()); // blank text: submit stays disabled
            assertTrue(events.received.isEmpty());

            dialog.editText.setText("  The saved video has no sound ");
            tap(dialog.submit, -1);
            assertFalse(dialog.isShowing());
            assertEquals(1, events.received.size());
        } finally {
            // The subscriber is unregistered in finally so a failed assert leaves no subscriber
            // behind on the bus.
            EventBus.getDefault().unregister(events);
        }
        List<String> bodies = awaitReceived(FEEDBACK, before);
        assertEquals(before + 1, bodies.size());
        JsonObject body = JsonParser.parseString(bodies.get(before)).getAsJsonObject();
        // The text arrives with its two leading spaces and one trailing space trimmed, and the
        // star count arrives as the string "3".
        assertEquals("The saved video has no sound", body.get("content").getAsString());
        assertEquals("3", body.get("star").getAsString());

        assertSame(dialog, afterDownload()); // asked today already
    }

    @Test
    public void pointUtilsLogReachesTheEventLog() throws Exception {
        int before = StubServer.received(EVENT_LOG).size();
        // The event goes out in the background, so awaitReceived waits for the one new body.
        PointUtils.log(PointUtils.DOWNLOAD_FAILED_UNLOGIN, "a link that failed");
        List<String> bodies = awaitReceived(EVENT_LOG, before);
        assertEquals(before + 1, bodies.size());
        JsonObject body = JsonParser.parseString(bodies.get(before)).getAsJsonObject();
        assertEquals(PointUtils.DOWNLOAD_FAILED_UNLOGIN, body.get("type").getAsString());
        assertEquals("a link that failed", body.get("content").getAsString());
    }

    @Test
    public void encryptedAnswerDecryptsIntoInsIndexBean() {
        // blockingFirst waits for the call to finish. The answer from the config address comes
        // back as an InsIndexBean whose code, feed and is_parse are checked.
        InsIndexBean<QueryHash> bean = RestClient.getInstance().getServiceSafe()
                .queryHash("http://www.config.example/key", new HashMap<>()).blockingFirst();
        assertEquals(200, bean.getCode());
        assertEquals("stubqueryfeed", bean.getData().getConfig().getFeed());
        assertEquals(1, bean.getData().getConfig().getIs_parse());
    }

    @Test
    public void theAppStartHoldsTheQueryConfig() throws Exception {
        Launcher.launch();
        MyApp.ConfigManager config = MyApp.getInstance().getConfigManager();
        // The wait allows up to a minute for the config fetched during app start.
        Launcher.until(() -> config.getQueryConfig() != null, 60000);
        assertEquals("Mozilla/5.0 (Linux; Android 15) stub", config.getQueryConfig().getUser_agent());
    }
}
