/*
 * Checks the home page's link check. The check helper launches the app, types a link, taps search,
 * waits until the loading view goes away or the story dialog opens, and then settles. After that,
 * tests read the rows stored for the link with rows. Cases cover a single image, a carousel, a
 * reel, unknown and foreign links, and the path taken when a current account is stored. For that
 * last case, the OkHttp client inside LongOkHttpUtils is swapped by reflection so that one kind of
 * answer comes back empty. The home helper finds the HomeFragment in the pages container, so tests
 * can read its source type and story dialog.
 */
package com.pelbenex.insave.ui.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbenex.insave.R;
import com.pelbenex.insave.db.AppDatabase;
import com.pelbenex.insave.db.bean.AccountBean;
import com.pelbenex.insave.db.bean.InsContentBean;
import com.pelbenex.insave.utils.LongOkHttpUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import example.Launcher;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Tests append a shortcode and a slash, and the full link is the source the rows are stored
     * under.
     */
    static final String POST = "https://www.instagram.com/p/";

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /** Types the link into the link bar, taps search and waits until the check settles. */
    static Activity check(String link) throws Exception {
        Activity activity = Launcher.launch();
        ((EditText) activity.findViewById(R.id.editTextUrl)).setText(link);
        activity.findViewById(R.id.btnSearch).performClick();
        View loading = activity.findViewById(R.id.loading);
        // Story links end with the story dialog, so a shown dialog counts as settled just as a
        // hidden loading view does.
        Launcher.until(() -> loading.getVisibility() != View.VISIBLE || home(activity).getStoryDialog().isShowing(), 30000);
        Launcher.settle(500, 10000);
        return activity;
    }

    static List<InsContentBean> rows(String source) {
        return AppDatabase.Companion.getDatabase().getInsContentDao().getContentBySource(source);
    }

    @Test
    public void singleImagePostIsShownAndStored() throws Exception {
        Activity activity = check(POST + "Ca1SinglImg/");
        List<InsContentBean> rows = rows(POST + "Ca1SinglImg/");
        assertEquals(1, rows.size());
        InsContentBean row = rows.get(0);
        assertEquals("https://media.cdn.example/p/Ca1SinglImg/0/sunset.jpg", row.url);
        // For an image, the thumbnail is the media url itself.
        assertEquals(row.url, row.thumb);
        assertFalse(row.isVideo);
        assertEquals("alice", row.username);
        assertEquals("Sunset over the lake", row.content);
        assertEquals(1, row.totalCount);
        assertEquals(POST + "Ca1SinglImg/", ((TextView) activity.findViewById(R.id.tvSource)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void carouselItemsAreStoredWithPositionAndCount() throws Exception {
        check(POST + "Cb2Carousel/");
        List<InsContentBean> rows = rows(POST + "Cb2Carousel/");
        // Index 1 is the carousel's video, at position 1 of a total count of 2.
        assertEquals(2, rows.size());
        assertFalse(rows.get(0).isVideo);
        assertTrue(rows.get(1).isVideo);
        assertEquals(1, rows.get(1).position);
        assertEquals(2, rows.get(1).totalCount);
        assertEquals("bob", rows.get(1).username);
    }

    @Test
    public void reelLinkFindsItsVideo() throws Exception {
        check("https://www.instagram.com/reel/Cc3ReelClip/");
        List<InsContentBean> rows = rows("https://www.instagram.com/reel/Cc3ReelClip/");
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).isVideo);
        assertTrue(rows.get(0).url.endsWith(".mp4"));
    }

    @Test
    public void withAnAccountThePostComesFromTheMediaNodeOrWithAnEmptyOneFromThePages() throws Exception {
        AccountBean account = new AccountBean();
        account.username = "me";
        account.ds_user_id = "1";
        account.sessionid = "s";
        // With a current account stored, the first check is expected to report source type "a".
        account.current = true;
        AppDatabase.Companion.getDatabase().getAccountDao().insert(account);
        // The client field is private, so reflection reads it to keep the original and later swap
        // in a wrapped copy. The finally block puts the original back and deletes the account, so
        // later tests run without either.
        Field client = LongOkHttpUtils.class.getDeclaredField("mOkHttpClient");
        client.setAccessible(true);
        OkHttpClient original = (OkHttpClient) client.get(LongOkHttpUtils.getInstance());
        try {
            Activity activity = check(POST + "Cb2Carousel/");
            assertEquals("a", home(activity).getSourceType());
            assertEquals(2, rows(POST + "Cb2Carousel/").size());
            // an empty answer to the account's request falls back to the pages
            client.set(LongOkHttpUtils.getInstance(), original.newBuilder().addInterceptor(chain -> {
                Response answer = chain.proceed(chain.request());
                return chain.request().url().queryParameter("__a") == null ? answer
                        : answer.newBuilder().body(ResponseBody.create(answer.body().contentType(), "")).build();
            }).build());
            String type = home(check(POST + "Cc3ReelClip/")).getSourceType();
            assertTrue(type != null && !type.equals("a"));
            assertEquals(1, rows(POST + "Cc3ReelClip/").size());
        } finally {
            client.set(LongOkHttpUtils.getInstance(), original);
            AppDatabase.Companion.getDatabase().getAccountDao().delete(account);
        }
    }

    static HomeFragment home(Activity activity) {
        // The fragment is looked up in the activity's fragment manager by the id of the pages
        // container.
        return (HomeFragment) ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.pages);
    }

    @Test
    public void unknownShortcodeShowsNotFound() throws Exception {
        // An unknown shortcode stores nothing and shows the not_found text in tvPopInfo.
        Activity activity = check(POST + "Zz9Unknown0/");
        assertTrue(rows(POST + "Zz9Unknown0/").isEmpty());
        TextView info = activity.findViewById(R.id.tvPopInfo);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals(activity.getString(R.string.not_found), info.getText().toString());
    }

    @Test
    public void otherSitesLinkIsInvalidAndEmptyFieldAsksForALink() throws Exception {
        // A link to another site produces the invalid_url toast. An empty field produces the
        // literal text "Paste Url", which this test does not read from resources.
        check("https://example.com/p/Ca1SinglImg/");
        assertEquals(activityString(R.string.invalid_url), ShadowToast.getTextOfLatestToast());
        check("");
        assertEquals("Paste Url", ShadowToast.getTextOfLatestToast());
    }

    static String activityString(int id) {
        // Reads the string from the application's resources, so no activity is needed.
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}
