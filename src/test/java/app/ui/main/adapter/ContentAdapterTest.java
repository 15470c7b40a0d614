/*
 * Robolectric tests of ContentAdapter and InsDownloadTask against the stub server, which is
 * started once for the class. Row tests store a bean per URL through the dao and show the rows in
 * a RecyclerView in the launcher activity. They tap download buttons and run the looper until each
 * button shows again. Then they compare the stored files with the stub media of the same name and
 * check the paths written to the database. Task tests build an InsDownloadTask directly and record
 * what its listener reports.
 */
package app.ui.main.adapter;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeffmony.downloader.model.VideoTaskItem;
import com.jeffmony.downloader.task.InsDownloadTask;
import com.jeffmony.downloader.task.VideoDownloadTask;
import com.pelbenex.insave.R;
import com.pelbenex.insave.db.AppDatabase;
import com.pelbenex.insave.db.bean.InsContentBean;
import com.pelbenex.insave.db.dao.InsContentDao;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import example.Launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ContentAdapterTest {
    /**
     * Media URLs on the stub CDN host. Each test compares a download with the stub media file
     * named by the URL's last segment.
     */
    static final String CDN = "https://media.cdn.example/p/";
    static final String IMAGE = CDN + "Ca1SinglImg/0/sunset.jpg";
    static final String VIDEO = CDN + "Cc3ReelClip/0/clip.mp4";
    /**
     * A URL the CDN stub does not hold, so its download fails.
     */
    static final String MISSING = CDN + "Ca1SinglImg/1/gone.jpg";

    /**
     * Only ever inserted or swapped in as a row; the tests never download it.
     */
    static final String OTHER = CDN + "Cb2Carousel/0/beach.png";

    private Activity activity;
    private RecyclerView list;
    private InsContentDao dao;
    private List<InsContentBean> items;

    /**
     * Static, so it runs once for the class; every test reaches its media URLs through this
     * server.
     */
    @BeforeClass
    public static void startStubServer() throws Exception {
        server.StubServer.start();
    }

    /** Stores a row for each URL and shows the rows through a ContentAdapter in the launcher activity. */
    private void show(String... urls) throws Exception {
        activity = Launcher.launch();
        dao = AppDatabase.Companion.getDatabase().getInsContentDao();
        items = new ArrayList<>();
        for (String url : urls) {
            InsContentBean bean = new InsContentBean();
            bean.url = url;
            // The .mp4 suffix sets the video flag, so of these URLs only VIDEO makes a video row.
            bean.isVideo = url.endsWith(".mp4");
            // Each bean is inserted before it is shown, so stored() can later find its row by URL.
            dao.insert(bean);
            items.add(bean);
        }
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new ContentAdapter(activity, items, null));
        ((ViewGroup) activity.findViewById(R.id.pages)).addView(list);
        // Lets the list lay out; until a holder is bound, row() gets null for that position.
        Launcher.settle(100, 2000);
    }

    private ContentAdapter.ViewHolder row(int position) {
        return (ContentAdapter.ViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private void tap(int... positions) {
        for (int p : positions) {
            // The progress bar must show at 0 right after the click, before the looper runs again.
            row(p).downloadButton().performClick();
            assertEquals(View.VISIBLE, row(p).progressBar().getVisibility());
            assertEquals(0, row(p).progressBar().getProgress());
        }
    }

    /** Runs the main looper until the download button of each position shows again. */
    private void awaitDone(int... positions) throws InterruptedException {
        // Wall-clock limit: fails after 30 seconds instead of looping forever when a download
        // never ends.
        long end = System.currentTimeMillis() + 30_000;
        while (Arrays.stream(positions).anyMatch(p -> row(p).downloadButton().getVisibility() != View.VISIBLE)) {
            assertTrue("downloads still running", System.currentTimeMillis() < end);
            Launcher.settle(50, 1000);
        }
        // A finished row also has its progress bar gone, not just the button back.
        for (int p : positions) assertEquals(View.GONE, row(p).progressBar().getVisibility());
    }

    private static byte[] stubMedia(String name) throws Exception {
        return Files.readAllBytes(Paths.get("stubs/data/media", name));
    }

    private Path stored(String url) {
        // Paths.get throws a NullPointerException when the row has no stored path, so callers use
        // this only after a successful download.
        return Paths.get(dao.getContentByUrl(url).filepath);
    }

    /** A download task for item as the manager makes it; what it reports is added to reports. */
    private static InsDownloadTask task(VideoTaskItem item, List<String> reports) {
        Launcher.device();
        InsDownloadTask task = new InsDownloadTask(item, null);
        task.setDownloadTaskListener(new VideoDownloadTask.TaskListener() {
            @Override public void onTaskStart(String url) {}
            @Override public void onTaskProgress(float percent, long cachedSize, long totalSize, float speed) {}
            @Override public void onTaskFinished(long totalSize) { reports.add("finished"); }
            @Override public void onTaskFailed(Exception e) { reports.add("failed"); }
            @Override public void onTaskPaused() { reports.add("paused"); }
        });
        // Called before startDownload; the re-start test builds the written file's path from
        // item.getSaveDir().
        task.initSaveDir();
        return task;
    }

    @Test
    public void aTaskReportsItsFinishOnce() {
        List<String> reports = new ArrayList<>();
        task(new VideoTaskItem(IMAGE), reports).startDownload();
        // The assert runs right after startDownload returns, so the task must have reported by
        // then: exactly one finished, and no failed or paused.
        assertEquals(List.of("finished"), reports);
    }

    /** Before Q the task writes through its writer thread; a second start must write the file again. */
    @Test
    public void beforeQATaskStartedAgainWritesTheWholeFileAgain() throws Exception {
        List<String> reports = new ArrayList<>();
        VideoTaskItem item = new VideoTaskItem(IMAGE);
        InsDownloadTask task = task(item, reports);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT 28 is the last level before Q, so the pre-Q writer-thread path runs. The finally
        // block restores the real level for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            task.startDownload();
            // A second start on the same task and item. After it, the file must equal the whole
            // stub image.
            task.startDownload();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(List.of("finished", "finished"), reports);
        // The saved file is named by the item's file hash plus its suffix, in the task's save dir.
        assertArrayEquals(stubMedia("sunset.jpg"), Files.readAllBytes(Paths.get(item.getSaveDir(), item.getFileHash() + item.suffix)));
    }

    @Test
    public void anImageAndAVideoDownloadIntoTheirRows() throws Exception {
        show(IMAGE, VIDEO);
        tap(0, 1);
        awaitDone(0, 1);
        assertArrayEquals(stubMedia("sunset.jpg"), Files.readAllBytes(stored(IMAGE)));
        assertArrayEquals(stubMedia("clip.mp4"), Files.readAllBytes(stored(VIDEO)));
        // The video row also gets its length as mm:ss; the stub clip gives 00:01.
        assertEquals("00:01", dao.getContentByUrl(VIDEO).videoLength);
    }

    @Test
    public void aMediaUrlTheCdnDoesNotHoldShowsTheFailureAndStoresNoPath() throws Exception {
        show(MISSING);
        tap(0);
        awaitDone(0);
        assertEquals(activity.getString(R.string.part_fail_download), ShadowToast.getTextOfLatestToast());
        // A failed row keeps a null filepath, so stored() would throw here and is not used.
        assertNull(dao.getContentByUrl(MISSING).filepath);
    }

    @Test
    public void tappingAgainDownloadsTheWholeFileAgain() throws Exception {
        show(IMAGE);
        tap(0);
        awaitDone(0);
        Path file = stored(IMAGE);
        // Overwrites the first download with three bytes. Only a full new download into the same
        // path can pass both asserts below.
        Files.write(file, new byte[]{1, 2, 3});
        tap(0);
        awaitDone(0);
        assertEquals(file, stored(IMAGE));
        assertArrayEquals(stubMedia("sunset.jpg"), Files.readAllBytes(file));
    }

    @Test
    public void aRowInsertedDuringADownloadKeepsItsEntryAndTheDownloadUpdatesItsOwn() throws Exception {
        show(IMAGE);
        tap(0);
        InsContentBean other = new InsContentBean();
        other.url = OTHER;
        // Inserting at 0 moves the downloading row to position 1. The download must update the
        // bean it started with, not whatever now sits at its old position.
        items.add(0, other);
        list.getAdapter().notifyItemInserted(0);
        awaitDone(1);
        assertSame(other, items.get(0));
        assertEquals(stored(IMAGE).toString(), items.get(1).filepath);
    }

    @Test
    public void aHolderRecycledForAnotherRowShowsNoneOfTheEarlierDownload() throws Exception {
        show(IMAGE);
        tap(0);
        InsContentBean other = new InsContentBean();
        other.url = OTHER;
        items.set(0, other);
        list.getAdapter().notifyDataSetChanged();
        // Waits on the database rather than the row, since the holder now shows OTHER. The settle
        // then lets any late progress update reach the holder.
        Launcher.until(() -> dao.getContentByUrl(IMAGE).filepath != null, 30000);
        Launcher.settle(200, 2000);
        // The holder now bound to OTHER must show an idle row: button visible, progress bar gone.
        assertEquals(View.VISIBLE, row(0).downloadButton().getVisibility());
        assertEquals(View.GONE, row(0).progressBar().getVisibility());
    }
}
