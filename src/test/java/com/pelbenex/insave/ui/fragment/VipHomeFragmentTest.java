/*
 * Drives the VIP home page under Robolectric the way a user does. vipChecks turns VIP on, launches
 * the app and pastes each link into the link bar, then waits until the page has parsed the link
 * into its content list. The tests then read the record list, the link queue and the database
 * through the small helpers below. shown and find reach views that sit in dialog or popup windows
 * outside the activity's view tree. Every test depends on StubServer, started once for the class,
 * to answer the link checks and the media downloads.
 */
package com.pelbenex.insave.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbenex.insave.MyApp;
import com.pelbenex.insave.R;
import com.pelbenex.insave.db.AppDatabase;
import com.pelbenex.insave.db.bean.InsContentBean;
import com.pelbenex.insave.db.dao.InsContentDao;
import com.pelbenex.insave.event.VipSuccessEvent;
import com.pelbenex.insave.ui.activity.Main3Activity;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import example.Launcher;
import generated.app.core.main.references.VipHomeFragmentProperty;
import server.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VipHomeFragmentTest {
    /**
     * These are the two post links the tests check. The download test shows that the carousel link
     * yields two items, an image and then a video, and the rename test relies on that count.
     */
    static final String POST = "https://www.instagram.com/p/";
    static final String SINGLE = POST + "Ca1SinglImg/";
    static final String CAROUSEL = POST + "Cb2Carousel/";

    /**
     * StubServer is started once before all tests in the class, because every check and download
     * goes over the network to it.
     */
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /** A VIP user starts the app and checks each link in turn through the link bar. */
    static Main3Activity vipChecks(String... links) throws Exception {
        // VIP is set before launching because the page the app opens depends on it: the last test
        // shows that a non-VIP launch opens HomeFragment instead.
        MyApp.userManager().setVip(true);
        Main3Activity activity = (Main3Activity) Launcher.launch();
        for (String link : links) {
            ((EditText) activity.findViewById(R.id.editTextUrl)).setText(link);
            activity.findViewById(R.id.btnSearch).performClick();
            // The first check in a JVM can leave the main looper quiet for a while before its answer.
            long end = System.currentTimeMillis() + 60_000;
            while (page(activity).isParsing() && System.currentTimeMillis() < end) Launcher.settle(50, 1000);
            // Once parsing ends, this waits up to a minute more for the content list to exist and
            // to hold this link's rows. The null check covers the time before the first result
            // arrives.
            Launcher.until(() -> page(activity).getContentList() != null && sources(page(activity).getContentList()).contains(link), 60000);
            // The main looper must stay quiet for half a second (ten seconds at most) so the
            // record adapter and its views catch up before the next link or the assertions.
            Launcher.settle(500, 10000);
        }
        return activity;
    }

    static VipHomeFragment page(Main3Activity activity) {
        return Main3Activity.getVipHomeFragmentOf(activity);
    }

    static View record(Main3Activity activity, int position) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.listRecord);
        // RecyclerView binds holders during layout, which can come after the adapter has its data,
        // so this waits up to ten seconds for the holder at the position. If it never appears, the
        // next line fails with a null pointer.
        Launcher.until(() -> list.findViewHolderForAdapterPosition(position) != null, 10000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> sources(List<InsContentBean> records) {
        // The records keep their order, so comparing the result against a List checks the ordering
        // as well as the content.
        List<String> out = new ArrayList<>();
        for (InsContentBean bean : records) out.add(bean.sourceLink);
        return out;
    }

    static InsContentDao dao() {
        // Each call fetches the dao from the app's database singleton, so the tests read the rows
        // the app wrote directly rather than through the page.
        return AppDatabase.Companion.getDatabase().getInsContentDao();
    }

    @Test
    public void twoLinksCheckedInTurnBothStayNewestFirst() throws Exception {
        // The single link is checked first and the carousel second. The assertions expect the
        // carousel, the newer record, at position 0.
        Main3Activity activity = vipChecks(SINGLE, CAROUSEL);
        VipHomeFragment page = page(activity);
        assertSame(page, activity.getSupportFragmentManager().findFragmentById(R.id.pages));
        assertEquals(List.of(CAROUSEL, SINGLE), sources(page.getRecordAdapter().getData()));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.listRecord)).getChildCount());
        // The carousel's record shows its item count, 2, in the tvTime view.
        assertEquals("2 items", ((TextView) record(activity, 0).findViewById(R.id.tvTime)).getText().toString());
        // tvDown is hidden once records exist; the last test sees it visible on a page where no
        // link was checked.
        assertEquals(View.GONE, activity.findViewById(R.id.tvDown).getVisibility());
        // The queue holds one entry per distinct checked link.
        assertEquals(2, page.getLinkQueue().size());
    }

    @Test
    public void aSecondCheckOfTheSameLinkAddsNoSecondRecord() throws Exception {
        // Checking SINGLE again moves its existing record back to the front instead of adding a
        // new one. Both lists end as SINGLE then CAROUSEL, and the queue stays at two.
        Main3Activity activity = vipChecks(SINGLE, CAROUSEL, SINGLE);
        VipHomeFragment page = page(activity);
        assertEquals(List.of(SINGLE, CAROUSEL), sources(page.getContentList()));
        assertEquals(List.of(SINGLE, CAROUSEL), sources(page.getRecordAdapter().getData()));
        assertEquals(2, page.getLinkQueue().size());
    }

    @Test
    public void confirmingARecordsDownloadDownloadsItsItems() throws Exception {
        Main3Activity activity = vipChecks(CAROUSEL);
        // A click on the carousel's record opens a confirmation dialog, which is the newest dialog
        // Robolectric has seen.
        record(activity, 0).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.confirmOk).performClick();
        // Confirming takes the link out of the queue at once, before any download finishes.
        assertFalse(page(activity).getLinkQueue().contains(CAROUSEL));

        long end = System.currentTimeMillis() + 30_000;
        // This polls the database until every carousel row has a file path and fails the assert
        // after thirty seconds. Meanwhile, settle lets the main looper deliver the downloads'
        // results.
        while (dao().getContentBySource(CAROUSEL).stream().anyMatch(row -> row.filepath == null)) {
            assertTrue("downloads still running", System.currentTimeMillis() < end);
            Launcher.settle(50, 1000);
        }
        // A further quiet spell lets the list refresh after the last row is written.
        Launcher.settle(200, 2000);
        List<InsContentBean> rows = dao().getContentBySource(CAROUSEL);
        assertEquals(2, rows.size());
        // The downloads are compared byte for byte with the media files. The image row comes first
        // and the video row second, in the carousel's order.
        assertArrayEquals(media("beach.png"), Files.readAllBytes(Paths.get(rows.get(0).filepath)));
        assertArrayEquals(media("clip.mp4"), Files.readAllBytes(Paths.get(rows.get(1).filepath)));
        // The record's check mark shows once all its items are on disk.
        assertEquals(View.VISIBLE, record(activity, 0).findViewById(R.id.ivCheck).getVisibility());
    }

    static byte[] media(String name) throws Exception {
        // The path is resolved against the working directory, so the tests must run from the
        // folder that holds stubs/data/media.
        return Files.readAllBytes(Paths.get("stubs/data/media", name));
    }

    @Test
    public void renamingARecordsGroupRenamesEveryRowOfThatUser() throws Exception {
        // The app is launched before the insert. The extra row for bob is tied to neither checked
        // link, so the rename must reach rows by user, not by source.
        Launcher.launch();
        InsContentBean earlier = new InsContentBean();
        earlier.url = "https://media.cdn.example/p/Earlier/0/earlier.jpg";
        earlier.username = "bob";
        earlier.sourceLink = POST + "Earlier/";
        dao().insert(earlier);
        Main3Activity activity = vipChecks(SINGLE, CAROUSEL);

        // A long press on record 0, the carousel, opens the rename popup. Its views live in a
        // separate window, which is why shown is used instead of activity.findViewById.
        record(activity, 0).performLongClick();
        Launcher.settle(200, 2000);
        ((EditText) shown(R.id.renameText)).setText("Beach crew");
        shown(R.id.renameOk).performClick();
        Launcher.settle(200, 2000);

        List<InsContentBean> rows = dao().getContentByUser("bob");
        // Three rows are the inserted one plus the carousel's two items, so record 0 belongs to
        // bob.
        assertEquals(3, rows.size());
        for (InsContentBean row : rows) assertEquals("Beach crew", row.groupId);
        // Rows of the other user, alice, keep their group id.
        assertTrue(dao().getContentByUser("alice").stream().noneMatch(row -> "Beach crew".equals(row.groupId)));
        assertEquals("Beach crew", ((TextView) record(activity, 0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("Beach crew", page(activity).getRecordAdapter().getData().get(0).groupId);
    }

    /** The view with the id in the shown windows (dialogs, popups), newest window first. */
    static View shown(int id) throws Exception {
        // Reflection reaches WindowManagerGlobal, whose mViews list holds the root view of each
        // attached window in the order they were added. Walking the list from its end searches the
        // newest window first.
        Object global = ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance");
        List<View> roots = ReflectionHelpers.getField(global, "mViews");
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), id);
            if (found != null) return found;
        }
        // This is reached only when no window's tree holds the id.
        throw new AssertionError("no window shows the view");
    }

    /** Walks the tree itself: a popup's decor proxy does not pass findViewById on to its content. */
    static View find(View view, int id) {
        // The search is depth-first and pre-order: a view matching the id wins over its
        // descendants, and an earlier child's subtree wins over later ones.
        if (view.getId() == id) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void theHomePageFollowsTheVipStateAndSwitchesOnVipSuccess() throws Exception {
        // Without VIP the launch shows HomeFragment, and no VipHomeFragment exists yet.
        Main3Activity activity = (Main3Activity) Launcher.launch();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.pages) instanceof HomeFragment);
        assertEquals(null, new VipHomeFragmentProperty(activity).get());
        // The history tab is chosen before VIP arrives, so the new page must be created hidden.
        activity.findViewById(R.id.tabHistory).performClick();

        MyApp.userManager().setVip(true);
        // The event alone triggers the switch; the settle that follows gives the fragment
        // transaction time to run.
        EventBus.getDefault().post(new VipSuccessEvent());
        Launcher.settle(100, 2000);
        VipHomeFragment page = page(activity);
        assertNotNull(page);
        assertTrue(page.isHidden());
        assertFalse(activity.historyFragment.isHidden());
        // HomeFragment is removed from the fragment manager, not just hidden.
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof HomeFragment));

        // Going back to the home tab shows the new page and hides history. Since no link has been
        // checked, tvDown is visible.
        activity.findViewById(R.id.tabHome).performClick();
        assertFalse(page.isHidden());
        assertTrue(activity.historyFragment.isHidden());
        assertSame(page, new VipHomeFragmentProperty(activity).get());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvDown).getVisibility());
    }
}
