/*
 * Robolectric tests of logging in through LoginWebViewActivity against the stub server.
 * Launcher.browse loads pages that set the given cookies in the login screen. The tests check
 * whether an account is stored, whether the screen finishes with RESULT_OK, and which account the
 * link bar holds. logOut deletes every stored account after each test, so no login carries over
 * into the next.
 */
package com.pelbenex.insave.ui.activity;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelbenex.insave.R;
import com.pelbenex.insave.db.AppDatabase;
import com.pelbenex.insave.db.bean.AccountBean;
import com.pelbenex.insave.ui.fragment.TopEditFragment;
import com.pelbenex.insave.utils.AccountHelper;
import com.pelbenex.insave.utils.user.api.RestClient;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashMap;

import example.Launcher;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginWebViewActivityTest {
    /**
     * The service's home URL; the post link checked after login is built on it.
     */
    static final String HOME = "https://www.instagram.com/";

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @After
    public void logOut() {
        for (AccountBean account : AppDatabase.Companion.getDatabase().getAccountDao().getAllAccount()) {
            AppDatabase.Companion.getDatabase().getAccountDao().delete(account);
        }
    }

    /**
     * The link bar is the fragment in R.id.topBar; the cast fails if main is not a
     * FragmentActivity.
     */
    static TopEditFragment linkBar(Activity main) {
        return (TopEditFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.topBar);
    }

    /**
     * A varargs wrapper, so each call lists the cookies that one page sets.
     */
    static void navigate(Activity login, String... cookies) throws Exception {
        Launcher.browse(login, Arrays.asList(cookies));
    }

    @Test
    public void downloadWithoutAnAccountLogsInThroughTheLoginScreenThenChecksTheLink() throws Exception {
        Activity main = Launcher.launch();
        // With no stored account, the download button must raise the login popup instead of
        // checking a link.
        main.findViewById(R.id.iv_download).performClick();
        assertTrue(linkBar(main).getLoginPop().isShowing());
        linkBar(main).getLoginPop().findViewById(R.id.login).performClick();
        // The popup starts the login screen for a result. Robolectric only records this, so the
        // test builds that activity from the recorded intent.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginWebViewActivity.class.getName(), started.intent.getComponent().getClassName());

        Activity login = Robolectric.buildActivity(LoginWebViewActivity.class, started.intent).setup().get();
        WebView page = login.findViewById(R.id.webview);
        // Mixed content never allowed means the https login page loads no plain http resources.
        assertEquals("no plain-text content in the login page", WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        Launcher.browse(login, Launcher.signIn("bob"));
        AccountBean account = AccountHelper.getCurrentAccount();
        assertEquals("bob", account.username);
        // The user id and session come from the cookies the stub sign-in sets for bob. The session
        // value starts with the user id and an encoded colon.
        assertEquals("51000002", account.ds_user_id);
        assertTrue(account.sessionid.startsWith("51000002%3A"));
        assertEquals("bob", linkBar(main).getActiveAccount().username);
        assertTrue(login.isFinishing());
        // The screen reports RESULT_OK and finishes, returning to main with the account already
        // active in the link bar.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        ((EditText) main.findViewById(R.id.editTextUrl)).setText(HOME + "p/Cb2Carousel/");
        main.findViewById(R.id.iv_download).performClick();
        Launcher.settle(1500, 30000);
        assertEquals(HOME + "p/Cb2Carousel/", ((TextView) main.findViewById(R.id.tvSource)).getText().toString());
        // the check sent the session's cookies and the login page sets them: neither reaches the log
        RestClient.getInstance().getServiceNoJson().callResultWithMap(HOME + "accounts/login/?username=bob", new HashMap<>()).blockingFirst();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Any log message holding a sessionid= cookie fails the test, with that message as the
            // failure text.
            assertFalse(item.msg, item.msg.contains("sessionid="));
        }
    }

    @Test
    public void cookiesWithoutASessionOrWithTooFewNamesLogNothingIn() throws Exception {
        Activity login = Robolectric.buildActivity(LoginWebViewActivity.class).setup().get();
        // Three pages, none of which logs in. The first sets no sessionid. The second sets
        // sessionid with only four cookies. The third carries the session only inside another
        // cookie's encoded value.
        navigate(login, "mcd=3", "mid=m", "csrftoken=c", "ds_user_id=51000001", "rur=r", "urlgen=u");
        navigate(login, "mid=m", "csrftoken=c", "ds_user_id=51000001", "sessionid=s");
        navigate(login, "mid=m", "csrftoken=c", "ds_user_id=51000001", "rur=r", "urlgen=u", "next=%2F%3Fsessionid%3D%3As");
        assertNull(AccountHelper.getCurrentAccount());
        assertFalse(login.isFinishing());
    }

    @Test
    public void failedUserInfoRequestStoresNothing() throws Exception {
        Activity main = Launcher.launch();
        Activity login = Robolectric.buildActivity(LoginWebViewActivity.class).setup().get();
        // Cookies like a real login, but the user-info request for this id fails, as the test's
        // name says. No account is stored, and the login screen stays open.
        navigate(login, "mid=m", "csrftoken=c", "ds_user_id=59999999", "sessionid=s", "rur=r");
        assertNull(AccountHelper.getCurrentAccount());
        assertNull(linkBar(main).getActiveAccount());
        assertFalse(login.isFinishing());
    }
}
