/*
 * Fills the content table with rows for one user and opens that user's ProfileActivity by tapping
 * the name on the first History entry, then drives its media grid. Rows that share a source link
 * form one post, so the grid shows one cell per post. Outside selection mode, a tap opens
 * PreviewActivity for the whole post. In selection mode, posts are counted and deleted as wholes:
 * their rows and files are removed while other posts stay.
 */
package com.pelbenex.insave.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbenex.insave.R;
import com.pelbenex.insave.db.bean.InsContentBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import example.Launcher;
import server.StubServer;

import static com.pelbenex.insave.ui.fragment.HistoryFragmentTest.dao;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /** A downloaded item of the user, stored at the given time. */
    static InsContentBean stored(String user, String source, int position, int total, String caption, String media, long time) throws Exception {
        // The helper from HistoryFragmentTest builds the bean together with its file, as the
        // delete test's file checks show. The username and time are set before the insert so the
        // stored row carries them.
        InsContentBean bean = com.pelbenex.insave.ui.fragment.HistoryFragmentTest.stored(source, position, total, caption, media);
        bean.username = user;
        bean.time = time;
        dao().insert(bean);
        return bean;
    }

    /** Opens the user's page from the name of the newest history entry. */
    static ProfileActivity openFromHistory() throws Exception {
        Activity main = Launcher.launch();
        main.findViewById(R.id.tabHistory).performClick();
        Launcher.settle(100, 2000);
        RecyclerView history = main.findViewById(R.id.listHistory);
        history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvName).performClick();
        // Robolectric only records the intent that the name click starts, so ProfileActivity is
        // built from that intent by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        Launcher.settle(100, 2000);
        return profile;
    }

    static RecyclerView grid(Activity profile) {
        return profile.findViewById(R.id.listMedia);
    }

    static void tap(Activity profile, int position) throws Exception {
        grid(profile).findViewHolderForAdapterPosition(position).itemView.performClick();
        Launcher.settle(50, 1000);
    }

    static String label(Activity profile) {
        // The del button's text carries the number of selected posts, formatted from
        // main_batch_delete.
        return ((TextView) profile.findViewById(R.id.del)).getText().toString();
    }

    @Test
    public void theUsersTwoPostsShowAsTwoCellsAndATapPreviewsTheWholePost() throws Exception {
        long now = System.currentTimeMillis();
        Launcher.launch();
        stored("fay", "https://www.instagram.com/p/FayOlder001/", 0, 1, "older", "sunset.jpg", now);
        // The two FayNewer001 rows are positions 0 and 1 of one two-item post. Both are stored one
        // millisecond after FayOlder001, and together with it they make the two cells asserted
        // below.
        stored("fay", "https://www.instagram.com/p/FayNewer001/", 0, 2, "Two of fay", "sunset.jpg", now + 1);
        stored("fay", "https://www.instagram.com/p/FayNewer001/", 1, 2, "Two of fay", "cover.jpg", now + 1);
        ProfileActivity profile = openFromHistory();
        assertEquals("fay", ((TextView) profile.findViewById(R.id.textViewUsername)).getText().toString());
        assertEquals(2, grid(profile).getAdapter().getItemCount());
        // Cell 0 previews as 1/2 with the caption Two of fay, so the newer two-item post comes
        // first in the grid.
        tap(profile, 0);
        Activity preview = Robolectric.buildActivity(PreviewActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        assertEquals("1/2", ((TextView) preview.findViewById(R.id.previewCount)).getText().toString());
        assertEquals("Two of fay", ((TextView) preview.findViewById(R.id.previewText)).getText().toString());
    }

    @Test
    public void deletingTheSelectedPostRemovesItsRowsAndFilesOnly() throws Exception {
        long now = System.currentTimeMillis();
        Launcher.launch();
        InsContentBean kept = stored("gus", "https://www.instagram.com/p/GusOlder001/", 0, 1, "c", "sunset.jpg", now);
        InsContentBean first = stored("gus", "https://www.instagram.com/p/GusNewer001/", 0, 2, "c", "sunset.jpg", now + 1);
        InsContentBean second = stored("gus", "https://www.instagram.com/p/GusNewer001/", 1, 2, "c", "clip.mp4", now + 1);
        ProfileActivity profile = openFromHistory();
        profile.findViewById(R.id.select).performClick();
        Launcher.settle(50, 1000);
        // In selection mode a tap selects cell 0, the newer post. The label counts it as 1 even
        // though it has two rows, so counts are per post.
        tap(profile, 0);
        assertEquals(profile.getString(R.string.main_batch_delete, 1), label(profile));
        profile.findViewById(R.id.all).performClick();
        Launcher.settle(50, 1000);
        assertEquals(profile.getString(R.string.main_batch_delete, 2), label(profile));
        // After select all, both posts are chosen and the count is 2. Tapping cell 1 deselects the
        // older post, which leaves only GusNewer001 to delete.
        tap(profile, 1);
        profile.findViewById(R.id.del).performClick();
        Launcher.settle(50, 1000);
        // Both rows and both files of the deleted post are gone. The older post keeps its row and
        // file, the grid drops to one cell and the header is still shown.
        assertTrue(dao().getContentBySource(first.sourceLink).isEmpty());
        assertFalse(new File(first.filepath).exists());
        assertFalse(new File(second.filepath).exists());
        assertEquals(1, dao().getContentBySource(kept.sourceLink).size());
        assertTrue(new File(kept.filepath).exists());
        assertEquals(1, grid(profile).getAdapter().getItemCount());
        assertTrue(profile.findViewById(R.id.layoutHeader).isShown());
    }

    @Test
    public void selectAllThenDeleteEmptiesThePage() throws Exception {
        long now = System.currentTimeMillis();
        Launcher.launch();
        stored("hal", "https://www.instagram.com/p/HalOlder001/", 0, 1, "c", "sunset.jpg", now);
        stored("hal", "https://www.instagram.com/p/HalNewer001/", 0, 1, "c", "cover.jpg", now + 1);
        ProfileActivity profile = openFromHistory();
        // Select, select all and delete are clicked back to back with no settle between them. A
        // single settle after the delete is enough to empty both the grid and the user's rows.
        profile.findViewById(R.id.select).performClick();
        profile.findViewById(R.id.all).performClick();
        profile.findViewById(R.id.del).performClick();
        Launcher.settle(50, 1000);
        assertEquals(0, grid(profile).getAdapter().getItemCount());
        assertTrue(dao().getContentByUser("hal").isEmpty());
    }
}
