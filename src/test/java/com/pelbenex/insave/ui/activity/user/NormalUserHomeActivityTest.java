/*
 * Enters an account link on the home screen, follows the search to NormalUserHomeActivity and
 * checks what each tab lists in both layouts that tvLayout switches between. Items are read from
 * the BaseQuickAdapter behind listUser once it holds any, and their class depends on the layout.
 * Tapping a post sends its link back to the home page to be checked. Tapping a story opens
 * StoryViewActivity with the user's stories, and an unknown name shows the not-found message.
 */
package com.pelbenex.insave.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelbenex.insave.R;
import com.pelbenex.insave.db.bean.InsContentBean;
import com.pelbenex.insave.model.user.login.InsEdge;
import com.pelbenex.insave.model.user.normal.FeedChildNode;
import com.pelbenex.insave.model.user.normal.IgtvNode;
import com.pelbenex.insave.model.user.normal.StoryChildNode;
import com.pelbenex.insave.model.user.normal.TagChildNode;
import com.pelbenex.insave.ui.fragment.HomeFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import example.Launcher;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NormalUserHomeActivityTest {
    static final String SERVICE = "https://www.instagram.com/";
    /**
     * main holds the home activity from the most recent open, which home() and the post-tap test
     * read. Each open replaces it.
     */
    static Activity main;

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /** Checks the link on the home page and opens the page it starts. */
    static Activity open(String link) throws Exception {
        main = Launcher.launch();
        ((EditText) main.findViewById(R.id.editTextUrl)).setText(link);
        main.findViewById(R.id.btnSearch).performClick();
        // Robolectric only records the intent from the search click, so the user page is built
        // from it by hand once its target is checked.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NormalUserHomeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(NormalUserHomeActivity.class, next).setup().get();
    }

    static RecyclerView list(Activity page) {
        return page.findViewById(R.id.listUser);
    }

    /** The items the list shows now, once it has some. */
    static List<?> shown(Activity page) throws Exception {
        // Each call waits afresh, so the same helper also works after a tab or layout switch
        // reloads the list.
        Launcher.until(() -> list(page).getAdapter().getItemCount() > 0, 20000);
        Launcher.settle(200, 5000);
        return ((BaseQuickAdapter<?, ?>) list(page).getAdapter()).getData();
    }

    static HomeFragment home() {
        return (HomeFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.pages);
    }

    @Test
    public void profileLinkOpensTheUserPageWithTheirPosts() throws Exception {
        Activity page = open(SERVICE + "alice/");
        List<?> posts = shown(page);
        assertEquals(1, posts.size());
        // In the first layout the post is a FeedChildNode. After tvLayout the same post comes back
        // as an InsEdge, still as one view on screen.
        assertEquals("Ca1SinglImg", ((FeedChildNode) posts.get(0)).getNode().getShortcode());
        assertEquals("Alice Meadows", ((TextView) page.findViewById(R.id.tvFullName)).getText().toString());
        assertEquals("alice", ((TextView) page.findViewById(R.id.tvUsername)).getText().toString());
        assertEquals(1, list(page).getChildCount());
        page.findViewById(R.id.tvLayout).performClick();
        assertEquals("Ca1SinglImg", ((InsEdge) shown(page).get(0)).getNode().getShortcode());
        assertEquals(1, list(page).getChildCount());
    }

    /** Each tab as a grid and as a list. */
    @Test
    public void reelsTaggedStoriesAndHighlightsShowTheirs() throws Exception {
        // A query string after the name still opens alice's page.
        Activity page = open(SERVICE + "alice/?igsh=share");
        page.findViewById(R.id.tabTagged).performClick();
        // Tagged posts come as TagChildNode in the first layout and as InsEdge after the switch.
        assertEquals("Cb2Carousel", ((TagChildNode) shown(page).get(0)).getNode().getShortcode());
        page.findViewById(R.id.tvLayout).performClick();
        assertEquals("Cb2Carousel", ((InsEdge) shown(page).get(0)).getNode().getShortcode());

        page.findViewById(R.id.tabStories).performClick();
        List<?> stories = shown(page);
        // Stories load as two InsContentBean rows. The second row is the video, and its source
        // link is built from the service, the name and the story id.
        assertEquals(2, stories.size());
        assertEquals(SERVICE + "stories/alice/3200000000000000002/", ((InsContentBean) stories.get(1)).sourceLink);
        assertTrue(((InsContentBean) stories.get(1)).isVideo);
        page.findViewById(R.id.tvLayout).performClick();
        // The other layout turns the stories into StoryChildNode items, with two views on screen.
        assertTrue(shown(page).get(0) instanceof StoryChildNode);
        assertEquals(2, list(page).getChildCount());

        page.findViewById(R.id.tabHighlights).performClick();
        // Highlights arrive as InsEdge items titled Trips, and after the switch the first row
        // shows that title. Clicking the row loads the highlight's two items; the second is a
        // video whose source link is built from the highlight id.
        assertEquals("Trips", ((InsEdge) shown(page).get(0)).getNode().getTitle());
        page.findViewById(R.id.tvLayout).performClick();
        shown(page);
        assertEquals("Trips", ((TextView) list(page).getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        list(page).getChildAt(0).performClick();
        Launcher.until(() -> list(page).getAdapter().getItemCount() == 2, 20000);
        List<?> items = ((BaseQuickAdapter<?, ?>) list(page).getAdapter()).getData();
        assertTrue(((InsContentBean) items.get(1)).isVideo);
        assertEquals(SERVICE + "stories/highlights/17890000000000001/", ((InsContentBean) items.get(1)).sourceLink);

        // A second open replaces main. Carol's Reels tab gives an IgtvNode in the first layout and
        // an InsEdge after the switch, with the title Short clip in both.
        Activity carol = open(SERVICE + "carol/");
        carol.findViewById(R.id.tabReels).performClick();
        assertEquals("Cc3ReelClip", ((IgtvNode) shown(carol).get(0)).getNode().getShortcode());
        assertEquals("Short clip", ((TextView) list(carol).getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        carol.findViewById(R.id.tvLayout).performClick();
        assertEquals("Cc3ReelClip", ((InsEdge) shown(carol).get(0)).getNode().getShortcode());
        assertEquals("Short clip", ((TextView) list(carol).getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void tappingAPostChecksItOnTheHomePage() throws Exception {
        // The name without a trailing slash also resolves.
        Activity page = open(SERVICE + "alice");
        shown(page);
        list(page).getChildAt(0).performClick();
        // The tap finishes the user page at once. The home fragment then fills its content list,
        // and tvSource shows the post link.
        assertTrue(page.isFinishing());
        Launcher.until(() -> home().getContentList() != null && !home().getContentList().isEmpty(), 30000);
        assertEquals(SERVICE + "p/Ca1SinglImg/", ((TextView) main.findViewById(R.id.tvSource)).getText().toString());
    }

    @Test
    public void tappingAStoryPlaysTheUsersStories() throws Exception {
        Activity page = open(SERVICE + "alice/?s=story");
        page.findViewById(R.id.tabStories).performClick();
        shown(page);
        list(page).getChildAt(0).performClick();
        android.content.Intent started = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(com.pelbenex.insave.ui.activity.StoryViewActivity.class.getName(), started.getComponent().getClassName());
        // The extras carry both stories and the owner under the keys that StoryViewActivity reads.
        assertEquals(2, started.getParcelableArrayListExtra("story_list").size());
        assertEquals("alice", ((com.pelbenex.insave.model.UserModel) started.getSerializableExtra("user_model")).getUserName());
    }

    @Test
    public void unknownUserEndsInNotFound() throws Exception {
        Activity page = open(SERVICE + "nobody_here/");
        TextView message = page.findViewById(R.id.tvMessage);
        // The message view turns visible once the lookup fails, and it holds user_not_found.
        Launcher.until(() -> message.getVisibility() == View.VISIBLE, 20000);
        assertEquals(page.getString(R.string.user_not_found), message.getText().toString());
    }
}
