/*
 * Shares links with the app through Launcher.share and checks where each share lands. A fresh
 * start opens Main3Activity and stores the post; a running app stores the link for a VIP user and
 * sends a non-VIP user to VipActivity. An image share closes the share screen, and an empty text
 * share opens Main3Activity without a link. Progress is measured by counting saved rows whose
 * source is the shared link.
 */
package com.pelbenex.insave.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.pelbenex.insave.MyApp;
import com.pelbenex.insave.db.AppDatabase;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import example.Launcher;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OneStepActivityTest {
    static final String LINK = "https://www.instagram.com/p/Ca1SinglImg/";

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /**
     * Counts the content rows stored for the link. The same count serves as the wait condition and
     * as the assertion, so the tests pin it to exactly one row rather than merely some.
     */
    static int rows(String link) {
        return AppDatabase.Companion.getDatabase().getInsContentDao().getContentBySource(link).size();
    }

    @Test
    public void sharedLinkOpensTheAppAndChecksIt() throws Exception {
        Activity activity = Launcher.share(LINK);
        Launcher.until(() -> rows(LINK) > 0, 60000);
        assertTrue(activity instanceof Main3Activity);
        assertEquals(1, rows(LINK));
    }

    @Test
    public void sharedLinkIsCheckedInTheRunningAppForAVipUser() throws Exception {
        Activity main = Launcher.launch();
        // VIP is switched on only after the main screen is up, and the share then stores the reel
        // while that screen stays open.
        MyApp.userManager().setVip(true);
        String reel = "https://www.instagram.com/reel/Cc3ReelClip/";
        Launcher.share(reel);
        Launcher.until(() -> rows(reel) > 0, 60000);
        assertEquals(1, rows(reel));
        assertTrue(!main.isFinishing());
    }

    @Test
    public void nonVipUserIsSentToTheSubscriptionScreenWhenTheAppRuns() throws Exception {
        Launcher.launch();
        Activity a = Launcher.share(LINK);
        assertTrue(a instanceof VipActivity);
    }

    @Test
    public void otherSharesCloseWithoutDoingAnything() {
        Launcher.device();
        Intent image = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_TEXT, LINK);
        // A share typed image/png finishes OneStepActivity during setup even though its text holds
        // a valid post link.
        assertTrue(Robolectric.buildActivity(OneStepActivity.class, image).setup().get().isFinishing());
        Intent empty = new Intent(Intent.ACTION_SEND).setType("text/plain");
        Robolectric.buildActivity(OneStepActivity.class, empty).setup();
        // The started activity read here is Main3Activity with no share_url extra, so a text share
        // without EXTRA_TEXT opens the app with nothing to check.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Main3Activity.class.getName(), started.getComponent().getClassName());
        assertNull(started.getStringExtra("share_url"));
    }
}
