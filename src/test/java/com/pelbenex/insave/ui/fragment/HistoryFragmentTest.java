/*
 * Drives the history tab of Main3Activity end to end. Rows come from one of two places: a real
 * check and download through the home page, or the stored helper, which writes a media-store file
 * and its database row the way a download leaves them. Tests then open the history tab and act on
 * the newest entry, either by tapping it or through its more-menu popup. They check the database,
 * the files on disk, the intents that were started, toasts and the clipboard. The await and
 * Launcher.settle helpers run the main looper so that background work and its callbacks finish
 * before the assertions.
 */
package com.pelbenex.insave.ui.fragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.main.adapter.ContentAdapter;

import com.pelbenex.insave.R;
import com.pelbenex.insave.db.AppDatabase;
import com.pelbenex.insave.db.bean.InsContentBean;
import com.pelbenex.insave.db.dao.InsContentDao;
import com.pelbenex.insave.event.ShowDownloadEvent;
import com.pelbenex.insave.event.ShowHomeEvent;
import com.pelbenex.insave.ui.activity.Main3Activity;
import com.pelbenex.insave.ui.activity.PreviewActivity;
import com.pelbenex.insave.ui.activity.SharePhotoActivity;
import com.pelbenex.insave.widget.FileMorePop;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import example.Launcher;
import server.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryFragmentTest {
    /**
     * Prefix of the media URLs given to planted rows. The stored helper appends the generated file
     * name to it.
     */
    static final String CDN = "https://media.cdn.example/p/";

    /**
     * Runs once before any test in the class, so the server is already up for every check made
     * through the home page.
     */
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /**
     * Every helper and assertion reads and writes the rows the app lists through this lookup.
     */
    public static InsContentDao dao() {
        return AppDatabase.Companion.getDatabase().getInsContentDao();
    }

    /** Checks the link on the home page and downloads the first item of the result. */
    static void download(Activity activity, String link) throws Exception {
        ((EditText) activity.findViewById(R.id.editTextUrl)).setText(link);
        // The search click starts the link check, which stores rows for the link and fills the
        // result list.
        activity.findViewById(R.id.btnSearch).performClick();
        RecyclerView results = activity.findViewById(R.id.listResult);
        // Three things must hold at the same time: rows are stored for the link, the result list
        // has bound its first holder, and that holder's item has the same url as the first stored
        // row. Together they ensure the download button clicked next belongs to this link's
        // result, not to a row left over from an earlier check.
        await(() -> !dao().getContentBySource(link).isEmpty() && results.findViewHolderForAdapterPosition(0) != null
                && dao().getContentBySource(link).get(0).url.equals(((ContentAdapter) results.getAdapter()).getItems().get(0).url));
        ((ContentAdapter.ViewHolder) results.findViewHolderForAdapterPosition(0)).downloadButton().performClick();
        // A download counts as finished once the first row of the source has a filepath. Until
        // then the field is null.
        await(() -> dao().getContentBySource(link).get(0).filepath != null);
    }

    /** Runs the main looper until the condition holds. */
    static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The deadline is 60 seconds of wall-clock time. Once it passes, the assertion fails the
        // test with "still waiting". Each round lets the looper run, so queued work can change the
        // condition.
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            assertTrue("still waiting", System.currentTimeMillis() < end);
            Launcher.settle(50, 500);
        }
    }

    /** Stores an item of a source the way a download leaves it: a file in the media store and its row. */
    public static InsContentBean stored(String source, int position, int total, String caption, String media) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        // The source's hashCode, the position and the media file name together give each item of a
        // source its own name. For example, position 1 with cover.jpg gives <hash>-1-cover.jpg.
        // The same name becomes the tail of the url, so getContentByUrl can find the row again.
        String name = source.hashCode() + "-" + position + "-" + media;
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        // Only a name ending in .mp4 is treated as a video, and everything else is stored as a
        // JPEG. This matches the isVideo value set below.
        values.put(MediaStore.MediaColumns.MIME_TYPE, media.endsWith(".mp4") ? "video/mp4" : "image/jpeg");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/Saved");
        // Inserting into Downloads with this relative path puts the file in the Saved folder under
        // Downloads. The returned uri is then used both to write the bytes and to read back the
        // file path.
        Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // The source path is relative, so it is resolved against the working directory of the
            // test run.
            Files.copy(Paths.get("stubs/data/media", media), out);
        }
        InsContentBean bean = new InsContentBean();
        // The DATA column gives the file-system path behind the media-store entry. Tests later
        // delete or check that file directly with java.io.File.
        try (Cursor c = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            c.moveToFirst();
            bean.filepath = c.getString(0);
        }
        bean.url = CDN + name;
        bean.sourceLink = source;
        bean.position = position;
        bean.totalCount = total;
        bean.isVideo = media.endsWith(".mp4");
        bean.content = caption;
        bean.username = "alice";
        // The row's time is the current clock, so rows planted during a test are newer than
        // anything stored before. The tests then act on entry 0, expecting it to be the source
        // planted last.
        bean.time = System.currentTimeMillis();
        dao().insert(bean);
        return bean;
    }

    /**
     * Launching shows the home tab. Clicking the history tab and settling gives the history
     * fragment time to load its list before callers look up entries.
     */
    static Main3Activity openHistory() throws Exception {
        Main3Activity activity = (Main3Activity) Launcher.launch();
        activity.findViewById(R.id.tabHistory).performClick();
        Launcher.settle(100, 2000);
        return activity;
    }

    static View entry(Main3Activity activity, int position) {
        // Entries are looked up in the history fragment's own view.
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out,
        // so callers settle before asking.
        RecyclerView list = activity.historyFragment.requireView().findViewById(R.id.listHistory);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the more-menu of the newest entry. */
    static FileMorePop more(Main3Activity activity) throws Exception {
        entry(activity, 0).findViewById(R.id.ivMore).performClick();
        Launcher.settle(100, 2000);
        // getPopup exposes the fragment's FileMorePop, so the test can check that it is showing
        // and reach its buttons.
        FileMorePop popup = activity.historyFragment.getPopup();
        assertTrue(popup.isShowing());
        return popup;
    }

    @Test
    public void twoDownloadsFromDifferentPostsShowNewestFirst() throws Exception {
        // Opening history first creates the history fragment. It is then alive, though hidden,
        // when the downloads below finish and reload it.
        Main3Activity activity = openHistory();
        activity.findViewById(R.id.tabHome).performClick();
        download(activity, "https://www.instagram.com/p/Ca1SinglImg/");
        String second = "https://www.instagram.com/p/Cb2Carousel/";
        download(activity, second);
        // the hidden history reloads on each finished download; the event comes just after the row is stored
        await(() -> !HistoryFragment.getItems(activity.historyFragment).isEmpty()
                && second.equals(HistoryFragment.getItems(activity.historyFragment).get(0).sourceLink));
        // Index 0 holds the second download's source, so the newest entry comes first. The two
        // posts are told apart by their usernames.
        List<InsContentBean> items = HistoryFragment.getItems(activity.historyFragment);
        assertEquals("bob", items.get(0).username);
        assertEquals("alice", items.get(1).username);
        assertTrue(new File(items.get(0).filepath).exists());
        activity.findViewById(R.id.tabHistory).performClick();
        Launcher.settle(100, 2000);
        // With the history tab selected, the home result list is no longer shown. The bound rows
        // must show the same order as the loaded items.
        assertFalse(activity.findViewById(R.id.listResult).isShown());
        assertEquals("bob", ((TextView) entry(activity, 0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("alice", ((TextView) entry(activity, 1).findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void tappingAnEntryWhoseFileIsGoneRemovesIt() throws Exception {
        Launcher.launch();
        // The row is planted before the history tab opens, so it is part of the list loaded on
        // opening.
        InsContentBean bean = stored("https://www.instagram.com/p/GoneSingle1/", 0, 1, "c", "sunset.jpg");
        Main3Activity activity = openHistory();
        // Deleting the file leaves its row in place. The tap must notice the missing file, show
        // the file_dont_exits toast, delete the row and reload, so that entry 0 no longer belongs
        // to that source.
        assertTrue(new File(bean.filepath).delete());
        entry(activity, 0).performClick();
        Launcher.settle(100, 2000);
        assertEquals(activity.getString(R.string.file_dont_exits), ShadowToast.getTextOfLatestToast());
        assertNull(dao().getContentByUrl(bean.url));
        assertNotEquals(bean.sourceLink, HistoryFragment.getItems(activity.historyFragment).get(0).sourceLink);
    }

    @Test
    public void tappingAnEntryRecountsWhatIsLeftAndOpensThePreview() throws Exception {
        String source = "https://www.instagram.com/p/GoneOneOfTwo/";
        Launcher.launch();
        InsContentBean first = stored(source, 0, 2, "Two pictures", "sunset.jpg");
        InsContentBean second = stored(source, 1, 2, "Two pictures", "cover.jpg");
        Main3Activity activity = openHistory();
        // Only the second of the two items loses its file. The tap must drop that row, lower the
        // remaining row's totalCount from 2 to 1, and start the preview.
        assertTrue(new File(second.filepath).delete());
        entry(activity, 0).performClick();
        Launcher.settle(100, 2000);
        List<InsContentBean> rows = dao().getContentBySource(source);
        assertEquals(1, rows.size());
        assertEquals(first.url, rows.get(0).url);
        assertEquals(1, rows.get(0).totalCount);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Robolectric records started activities but does not launch them. So the recorded intent
        // is fed to a new PreviewActivity, whose counter must read 1/1 and whose text must be the
        // shared caption.
        Activity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.previewCount)).getText().toString());
        assertEquals("Two pictures", ((TextView) preview.findViewById(R.id.previewText)).getText().toString());
    }

    @Test
    public void watermarkWritesTheUserNameIntoANewFile() throws Exception {
        Launcher.launch();
        InsContentBean bean = stored("https://www.instagram.com/p/MaskSingle1/", 0, 1, "c", "sunset.jpg");
        Main3Activity activity = openHistory();
        more(activity).findViewById(R.id.btnMask).performClick();
        Launcher.settle(500, 10000);
        // Watermarking writes a new file and points the row at it. The stored path changes, and
        // the old file no longer exists.
        String path = dao().getContentByUrl(bean.url).filepath;
        assertNotEquals(bean.filepath, path);
        assertFalse(new File(bean.filepath).exists());
        // The comparison is against the source picture. Both rectangles assume the picture is at
        // least 96 pixels wide and high, because getPixel throws for a point outside the bitmap.
        Bitmap before = BitmapFactory.decodeFile("stubs/data/media/sunset.jpg");
        Bitmap after = BitmapFactory.decodeFile(path);
        assertEquals(before.getWidth(), after.getWidth());
        // the text goes in the bottom right corner, the rest of the picture stays
        assertTrue(changed(before, after, 48, 72, 96, 96) > 20);
        assertTrue(changed(before, after, 0, 0, 96, 48) < 5);
    }

    /** How many pixels of the rectangle differ clearly between the two pictures. */
    static int changed(Bitmap a, Bitmap b, int left, int top, int right, int bottom) {
        int n = 0;
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                int p = a.getPixel(x, y), q = b.getPixel(x, y);
                int d = Math.abs(Color.red(p) - Color.red(q)) + Math.abs(Color.green(p) - Color.green(q)) + Math.abs(Color.blue(p) - Color.blue(q));
                if (d > 90) n++;
            }
        }
        return n;
    }

    @Test
    public void copyPutsTheCaptionOnTheClipboard() throws Exception {
        Launcher.launch();
        stored("https://www.instagram.com/p/CopySingle1/", 0, 1, "Sunset over the lake", "sunset.jpg");
        Main3Activity activity = openHistory();
        // The copy button must put the planted row's caption in as the first item of the primary
        // clip.
        more(activity).findViewById(R.id.btnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Sunset over the lake", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void menuOfAMixedSourceWithoutCaptionHidesCopyAndRepost() throws Exception {
        String source = "https://www.instagram.com/p/MixedNoText/";
        Launcher.launch();
        // Both items of the source have no caption, and the source mixes an image with a video.
        // With that, copy and repost are hidden while the watermark button stays visible.
        stored(source, 0, 2, null, "sunset.jpg");
        stored(source, 1, 2, null, "clip.mp4");
        FileMorePop popup = more(openHistory());
        assertEquals(View.GONE, popup.findViewById(R.id.btnCopy).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.btnPublish).getVisibility());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.btnMask).getVisibility());
    }

    @Test
    public void deleteRemovesEveryItemOfTheSourceAndItsFiles() throws Exception {
        String source = "https://www.instagram.com/p/DeleteTwo01/";
        Launcher.launch();
        InsContentBean first = stored(source, 0, 2, "c", "sunset.jpg");
        InsContentBean second = stored(source, 1, 2, "c", "clip.mp4");
        Main3Activity activity = openHistory();
        // Delete acts on the whole source. Every row of it and both files, the image and the
        // video, must be gone, and the reloaded list's newest entry must belong to another source.
        more(activity).findViewById(R.id.btnDelete).performClick();
        Launcher.settle(100, 2000);
        assertTrue(dao().getContentBySource(source).isEmpty());
        assertFalse(new File(first.filepath).exists());
        assertFalse(new File(second.filepath).exists());
        assertNotEquals(source, HistoryFragment.getItems(activity.historyFragment).get(0).sourceLink);
    }

    @Test
    public void publishOpensTheShareScreenWhoseShareHandsTheFileToAChooser() throws Exception {
        Launcher.launch();
        InsContentBean bean = stored("https://www.instagram.com/p/PublishOne1/", 0, 1, "c", "sunset.jpg");
        Main3Activity activity = openHistory();
        // For an image, publish starts SharePhotoActivity with the file path in the "path"
        // string-array extra. That intent is then launched by hand.
        more(activity).findViewById(R.id.btnPublish).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(List.of(bean.filepath), open.getStringArrayListExtra("path"));
        Activity share = Robolectric.buildActivity(SharePhotoActivity.class, open).setup().get();
        // The image view may still be empty right after setup, so the test waits for a drawable
        // before pressing share.
        Launcher.until(() -> ((ImageView) share.findViewById(R.id.image)).getDrawable() != null, 5000);
        assertNotNull(((ImageView) share.findViewById(R.id.image)).getDrawable());
        share.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(ContentResolver.SCHEME_CONTENT, uri.getScheme());
        // The uri is read back through the resolver and compared byte for byte with the stored
        // file. This checks that it serves that very content.
        try (java.io.InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(Paths.get(bean.filepath)), in.readAllBytes());
        }
    }

    @Test
    public void publishOfAVideoSharesItAsAVideoWithoutTheShareScreen() throws Exception {
        Launcher.launch();
        InsContentBean bean = stored("https://www.instagram.com/p/PublishClip1/", 0, 1, "c", "clip.mp4");
        Main3Activity activity = openHistory();
        more(activity).findViewById(R.id.btnPublish).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        try (java.io.InputStream in = activity.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertArrayEquals(Files.readAllBytes(Paths.get(bean.filepath)), in.readAllBytes());
        }
    }

    @Test
    public void renameNamesEveryEntryOfTheUser() throws Exception {
        Launcher.launch();
        InsContentBean bean = stored("https://www.instagram.com/p/RenameOne01/", 0, 1, "c", "sunset.jpg");
        // The same bean is inserted again after its username is changed, and the renamed label is
        // then expected on entry 0.
        bean.username = "dave";
        dao().insert(bean);
        Main3Activity activity = openHistory();
        more(activity).findViewById(R.id.btnRename).performClick();
        Launcher.settle(100, 2000);
        View pop = null;
        // The rename popup lives in its own window. So the test walks every view the shadow window
        // manager holds and keeps the one that contains the rename text field. If none does, pop
        // stays null and the lookup below fails.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            if (find(v, R.id.renameText) != null) pop = v;
        }
        ((EditText) find(pop, R.id.renameText)).setText("Trips");
        find(pop, R.id.renameOk).performClick();
        Launcher.settle(100, 2000);
        assertEquals("Trips", ((TextView) entry(activity, 0).findViewById(R.id.tvName)).getText().toString());
        // Confirming the rename must change the entry's label and also write the new name into the
        // row's groupId.
        assertEquals("Trips", dao().getContentByUrl(bean.url).groupId);
    }

    /** The view with the id under root, found by walking the tree: findViewById from a popup window's root does not reach BasePopup's content. */
    static View find(View root, int id) {
        if (root.getId() == id) return root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) root).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void showEventsSwitchTheTabs() throws Exception {
        Main3Activity activity = (Main3Activity) Launcher.launch();
        // Each event is posted on the default EventBus. The asserts follow with no settle, so the
        // test expects the tab switch to be complete once post returns.
        EventBus.getDefault().post(new ShowDownloadEvent());
        assertTrue(activity.findViewById(R.id.tabHistory).isSelected());
        assertTrue(activity.historyFragment.requireView().isShown());
        EventBus.getDefault().post(new ShowHomeEvent());
        assertTrue(activity.findViewById(R.id.tabHome).isSelected());
        assertFalse(activity.historyFragment.isVisible());
        // Going back home hides the history fragment and shows the result list again.
        assertTrue(activity.findViewById(R.id.listResult).isShown());
    }
}
