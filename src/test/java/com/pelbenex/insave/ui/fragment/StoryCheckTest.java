/*
 * Checks story and highlight links through the home page, reusing check, home and rows from
 * HomeFragmentTest. These links open a StoryDialog. The dialogOf helper asserts that the dialog is
 * showing, and tap clicks one of its buttons and then settles. Confirm stores all of the user's
 * stories under the link and cancel stores none. A user without current stories ends in the
 * pop_default message.
 */
package com.pelbenex.insave.ui.fragment;

import android.app.Activity;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.pelbenex.insave.R;
import com.pelbenex.insave.db.AppDatabase;
import com.pelbenex.insave.db.bean.AccountBean;
import com.pelbenex.insave.db.bean.InsContentBean;
import com.pelbenex.insave.widget.StoryDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import example.Launcher;
import server.StubServer;

import static com.pelbenex.insave.ui.fragment.HomeFragmentTest.check;
import static com.pelbenex.insave.ui.fragment.HomeFragmentTest.home;
import static com.pelbenex.insave.ui.fragment.HomeFragmentTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StoryCheckTest {
    static final String STORY = "https://www.instagram.com/stories/alice/3200000000000000001/";
    static final String HIGHLIGHT = "https://www.instagram.com/stories/highlights/17890000000000001/";

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    static StoryDialog dialogOf(Activity activity) {
        StoryDialog dialog = home(activity).getStoryDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    static void tap(StoryDialog dialog, int id) throws Exception {
        dialog.findViewById(id).performClick();
        Launcher.settle(1000, 10000);
    }

    @Test
    public void storyLinkShowsTheUsersStoriesAndConfirmStoresThem() throws Exception {
        StoryDialog dialog = dialogOf(check(STORY));
        // The title counts the user's stories. Confirming stores both of them, each with
        // totalCount 2, and closes the dialog.
        assertEquals("2 stories of alice", ((TextView) dialog.findViewById(R.id.tvStoryTitle)).getText().toString());
        tap(dialog, R.id.storyConfirm);
        List<InsContentBean> rows = rows(STORY);
        assertEquals(2, rows.size());
        assertEquals(2, rows.get(0).totalCount);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void storyLinkWithAnAccountAndCancelStoresNothing() throws Exception {
        AccountBean account = new AccountBean();
        account.ds_user_id = "1";
        account.sessionid = "s";
        account.current = true;
        AppDatabase.Companion.getDatabase().getAccountDao().insert(account);
        try {
            // The account has no username, and the link has no www in its host. The dialog must
            // still open, and cancel must leave no rows behind.
            String link = "https://instagram.com/stories/alice/3200000000000000002/";
            StoryDialog dialog = dialogOf(check(link));
            tap(dialog, R.id.storyCancel);
            assertTrue(rows(link).isEmpty());
        } finally {
            AppDatabase.Companion.getDatabase().getAccountDao().delete(account);
        }
    }

    @Test
    public void highlightLinksShowTheHighlightsItems() throws Exception {
        // The short link carries "highlight:" plus the highlight id, encoded as URL-safe Base64
        // without line breaks. Both link forms must open a dialog for the same highlight.
        String shortLink = "https://www.instagram.com/s/" + Base64.encodeToString("highlight:17890000000000001".getBytes(), Base64.URL_SAFE | Base64.NO_WRAP) + "/";
        for (String link : new String[]{HIGHLIGHT, shortLink}) {
            StoryDialog dialog = dialogOf(check(link));
            assertEquals("2 stories of alice", ((TextView) dialog.findViewById(R.id.tvStoryTitle)).getText().toString());
        }
    }

    @Test
    public void userWithoutCurrentStoriesEndsInTheLoginMessage() throws Exception {
        // This user's link ends in the pop_default text shown in tvPopInfo.
        Activity activity = check("https://www.instagram.com/stories/bob/3200000000000000009/");
        TextView info = activity.findViewById(R.id.tvPopInfo);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals(activity.getString(R.string.pop_default), info.getText().toString());
    }
}
