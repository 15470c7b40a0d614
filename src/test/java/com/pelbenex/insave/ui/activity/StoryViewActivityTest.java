/*
 * Opens StoryViewActivity with alice's user model and a list of StoryModel items, then drives it
 * on Robolectric's paused main looper, advancing virtual time to test auto-play, tap navigation
 * and downloads. Downloads go through the options dialog tagged "download-dialog". A long click
 * saves every story and a plain click saves only the one shown. Each saved story becomes a content
 * row, and its file bytes are compared with the matching file under stubs/data/media. Rows for the
 * three story URLs are deleted before each test so every lookup reflects that test alone.
 */
package com.pelbenex.insave.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.pelbenex.insave.R;
import com.pelbenex.insave.db.AppDatabase;
import com.pelbenex.insave.db.bean.InsContentBean;
import com.pelbenex.insave.db.dao.InsContentDao;
import com.pelbenex.insave.model.StoryModel;
import com.pelbenex.insave.model.UserModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import example.Launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoryViewActivityTest {
    static final String IMAGE = "https://media.cdn.example/s/3200000000000000001/story.png";
    static final String VIDEO = "https://media.cdn.example/s/3200000000000000002/clip.mp4";
    /**
     * MISSING names a story whose download fails, as the failure test below shows.
     */
    static final String MISSING = "https://media.cdn.example/s/3200000000000000001/gone.png";
    static final String AVATAR = "https://media.cdn.example/u/51000001/avatar-alice.png";

    private StoryViewActivity activity;
    private InsContentDao dao;
    /**
     * JUnit builds a new instance for each test method, so the one test that sets owner to null
     * leaves alice in place for the others.
     */
    private UserModel owner = new UserModel("Alice Meadows", AVATAR, "alice");

    @BeforeClass
    public static void startStubServer() throws Exception {
        server.StubServer.start();
    }

    @Before
    public void clearRows() {
        Launcher.device();
        dao = AppDatabase.Companion.getDatabase().getInsContentDao();
        for (String url : List.of(IMAGE, VIDEO, MISSING)) dao.deleteByUrl(url);
    }

    /** Opens alice's stories as the user page does: the owner (alice unless cleared) and, unless null, the stories. */
    private void open(StoryModel... stories) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryViewActivity.class)
                .putExtra("user_model", owner);
        // A null varargs array means no story_list extra is put at all, which differs from putting
        // an empty list.
        if (stories != null) intent.putParcelableArrayListExtra("story_list", new ArrayList<>(List.of(stories)));
        activity = Robolectric.buildActivity(StoryViewActivity.class, intent).setup().get();
        // Idling runs the work queued during setup. Timed posts wait until advance moves the
        // clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void openAliceStories() {
        open(new StoryModel(IMAGE, 0), new StoryModel(VIDEO, 1));
    }

    private static void advance(long millis) {
        // idleFor moves the main looper clock forward and runs every task due within that span, so
        // story timers fire as if that much time had passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private ViewPager pager() {
        return activity.findViewById(storysaver.insave.editor.repost.R.id.vp);
    }

    /** A tap on the story shown, at a fraction of its width. */
    private void tapStory(float x) {
        ViewPager pager = pager();
        long t = SystemClock.uptimeMillis();
        // The touch lands at fraction x of the pager width and at half its height. The tap test
        // uses 0.75 to go forward and 0.25 to go back.
        float px = pager.getWidth() * x, py = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px, py, 0));
        // Down and up come 50 ms apart at the same point, so together they make a single short
        // tap.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, px, py, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the download options and chooses all stories (long click) or the current one (tap). */
    private void chooseDownload(boolean all) {
        activity.findViewById(R.id.fabDownload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment options = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("download-dialog");
        View button = options.requireView().findViewById(R.id.optionDownload);
        if (all) button.performLongClick();
        else button.performClick();
        // Both choices first show start_downloading in the latest dialog. Then 600 ms of looper
        // time pass before the caller waits for success.
        assertEquals(activity.getString(R.string.start_downloading), message(ShadowDialog.getLatestDialog()));
        advance(600);
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.txtViewMsg)).getText().toString();
    }

    private boolean successShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Success means the latest dialog is still showing and carries download_success. The
        // long-click test shows that this dialog closes within a further 1000 ms.
        return dialog.isShowing() && message(dialog).equals(activity.getString(R.string.download_success));
    }

    private static byte[] stubMedia(String name) throws Exception {
        // The path is relative to the working directory of the test run.
        return Files.readAllBytes(Paths.get("stubs/data/media", name));
    }

    @Test
    public void twoStoriesPlayInTurnAndTheLastClosesTheScreen() {
        openAliceStories();
        View guide = activity.findViewById(storysaver.insave.editor.repost.R.id.guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());
        assertEquals("Alice Meadows", ((TextView) activity.findViewById(R.id.tv_profile_name)).getText().toString());

        // Story 0 is still shown at 7500 ms and story 1 is shown at 8500 ms, so a story hands over
        // between those marks. Story 1 then closes the screen between 15500 ms (7500 + 1000 +
        // 7000) and 16500 ms.
        advance(7500);
        assertEquals(0, pager().getCurrentItem());
        advance(1000);
        assertEquals(1, pager().getCurrentItem());
        advance(7000);
        assertFalse(activity.isFinishing());
        advance(1000);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapsOnTheStorySkipAndReverseOneSegment() {
        openAliceStories();
        // A tap at 0.75 jumps to story 1. The screen is still open 7500 ms later, which the
        // assertion message reads as story 1 playing from its start.
        tapStory(0.75f);
        assertEquals(1, pager().getCurrentItem());
        advance(7500);
        assertFalse("the second story plays from its start", activity.isFinishing());
        // A tap at 0.25 goes back to story 0. Counting from that tap, story 0 again holds for 7500
        // ms and hands over by 8500 ms, so going back restarts its timer.
        tapStory(0.25f);
        assertEquals(0, pager().getCurrentItem());
        advance(7500);
        assertEquals(0, pager().getCurrentItem());
        advance(1000);
        assertEquals(1, pager().getCurrentItem());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void longClickDownloadsEveryStoryAndShowsTheSuccess() throws Exception {
        openAliceStories();
        chooseDownload(true);
        Launcher.until(this::successShown, 30000);
        assertTrue(successShown());

        InsContentBean image = dao.getContentByUrl(IMAGE), video = dao.getContentByUrl(VIDEO);
        assertArrayEquals(stubMedia("story.png"), Files.readAllBytes(Paths.get(image.filepath)));
        assertArrayEquals(stubMedia("clip.mp4"), Files.readAllBytes(Paths.get(video.filepath)));
        assertFalse(image.isVideo);
        assertTrue(video.isVideo);
        // The one-second clip is stored with length 00:01, and the image row keeps the story URL
        // as its source link.
        assertEquals("00:01", video.videoLength);
        assertEquals("alice", image.username);
        assertEquals(IMAGE, image.sourceLink);
        // The owner's avatar is stored in InsUserBean under the username, and it is read here with
        // a raw query through the open helper.
        try (Cursor user = AppDatabase.Companion.getDatabase().getOpenHelper().getReadableDatabase()
                .query("select avatarUrl from InsUserBean where username = ?", new Object[]{"alice"})) {
            assertTrue(user.moveToFirst());
            assertEquals(AVATAR, user.getString(0));
        }

        advance(1000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void storiesOpenedWithoutTheirOwnerStillDownload() throws Exception {
        owner = null;
        openAliceStories();
        chooseDownload(true);
        Launcher.until(this::successShown, 30000);
        assertArrayEquals(stubMedia("story.png"), Files.readAllBytes(Paths.get(dao.getContentByUrl(IMAGE).filepath)));
        // Without an owner the files still save, but the row has no username.
        assertNull(dao.getContentByUrl(IMAGE).username);
    }

    @Test
    public void aTapDownloadsOnlyTheStoryShown() throws Exception {
        openAliceStories();
        // After 8500 ms the pager is on story 1, so a plain click should save only the video and
        // leave no image row.
        advance(8500);
        assertEquals(1, pager().getCurrentItem());
        chooseDownload(false);
        Launcher.until(this::successShown, 30000);
        assertArrayEquals(stubMedia("clip.mp4"), Files.readAllBytes(Paths.get(dao.getContentByUrl(VIDEO).filepath)));
        assertNull(dao.getContentByUrl(IMAGE));
    }

    @Test
    public void aStoryTheCdnDoesNotHoldShowsTheFailureAndNoSuccess() throws Exception {
        open(new StoryModel(MISSING, 0));
        chooseDownload(false);
        Launcher.until(() -> ShadowToast.getTextOfLatestToast() != null, 30000);
        assertEquals(activity.getString(R.string.part_fail_download), ShadowToast.getTextOfLatestToast());
        assertFalse(successShown());
        // The failed story still gets a row, but its filepath stays null.
        assertNull(dao.getContentByUrl(MISSING).filepath);
    }

    @Test
    public void withoutAStoryListTheScreenStaysWithNothingPlaying() {
        // The cast passes a null array rather than an array holding one null, so no story_list
        // extra is sent and the adapter is empty.
        open((StoryModel[]) null);
        assertEquals(0, pager().getAdapter().getCount());
        // With nothing to play, no timer closes the screen even after 20000 ms.
        advance(20000);
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.fabDownload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment options = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("download-dialog");
        options.requireView().findViewById(R.id.optionDownload).performLongClick();
        // The latest dialog is still the options dialog, so the long click opened no
        // start_downloading dialog.
        assertSame("no download starts", options.getDialog(), ShadowDialog.getLatestDialog());
    }
}
