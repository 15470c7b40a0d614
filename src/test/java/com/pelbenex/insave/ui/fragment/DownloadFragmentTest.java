/*
 * Hosts DownloadFragment in a bare AppCompatActivity under Robolectric and checks its two modes.
 * In media mode the list shows one row per item of the post, and the action button counts the
 * selected rows. In caption mode the caption text is shown and the list is not. The host helper
 * adds the fragment with commitNow, so its views are in the activity before the tests look them
 * up. A third test recreates the host activity to check that the fragment comes back with the same
 * post.
 */
package com.pelbenex.insave.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.main.adapter.ContentAdapter;

import com.google.android.material.button.MaterialButton;
import com.pelbenex.insave.R;
import com.pelbenex.insave.db.bean.InsContentBean;
import com.pelbenex.insave.model.PostModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import example.Launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** No screen of the app shows DownloadFragment yet: a plain activity hosts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadFragmentTest {
    /**
     * Launcher.device() runs before the activity is built. commitNow attaches the fragment at once
     * instead of queueing the transaction, so its views can be found by id on the activity after
     * the settle.
     */
    static AppCompatActivity host(DownloadFragment fragment) throws Exception {
        Launcher.device();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Launcher.settle(100, 2000);
        return activity;
    }

    /**
     * Only url is set. Every other field of the bean keeps its default value.
     */
    static InsContentBean item(String url) {
        InsContentBean bean = new InsContentBean();
        bean.url = url;
        return bean;
    }

    @Test
    public void mediaButtonCountsTheSelection() throws Exception {
        PostModel post = new PostModel(List.of(item("https://media.cdn.example/p/a.jpg"), item("https://media.cdn.example/p/b.jpg")), "caption");
        AppCompatActivity activity = host(new DownloadFragment(post, DownloadFragment.TYPE_MEDIA));
        RecyclerView list = activity.findViewById(R.id.listMedia);
        MaterialButton button = activity.findViewById(R.id.btnAction);
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1 is the second item. Clicking its action view toggles that row's selection.
        // The first click gives Download(1) with the button enabled. The second click brings it
        // back to Download(0) and disables the button, so a zero count means nothing can be
        // pressed.
        View select = ((ContentAdapter.ViewHolder) list.findViewHolderForAdapterPosition(1)).actionView();
        select.performClick();
        assertEquals("Download(1)", button.getText().toString());
        assertTrue(button.isEnabled());
        select.performClick();
        assertEquals("Download(0)", button.getText().toString());
        assertFalse(button.isEnabled());
    }

    @Test
    public void aRecreatedHostShowsTheSamePost() throws Exception {
        Launcher.device();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        PostModel post = new PostModel(List.of(item("https://media.cdn.example/p/d.jpg")), "Rain at dusk");
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new DownloadFragment(post, DownloadFragment.TYPE_MEDIA)).commitNow();
        // recreate destroys and rebuilds the activity, and the fragment manager restores the
        // fragment into it. With no click made, the restored fragment must still list the one item
        // and label the button Download(1).
        AppCompatActivity activity = controller.recreate().get();
        Launcher.settle(100, 2000);
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.listMedia)).getAdapter().getItemCount());
        assertEquals("Download(1)", ((MaterialButton) activity.findViewById(R.id.btnAction)).getText().toString());
    }

    @Test
    public void captionModeShowsTheCaption() throws Exception {
        PostModel post = new PostModel(List.of(item("https://media.cdn.example/p/c.jpg")), "Sunset over the lake");
        AppCompatActivity activity = host(new DownloadFragment(post, DownloadFragment.TYPE_CAPTION));
        assertTrue(activity.findViewById(R.id.textViewCaption).isShown());
        assertEquals("Sunset over the lake", ((TextView) activity.findViewById(R.id.textViewCaption)).getText().toString());
        assertFalse(activity.findViewById(R.id.listMedia).isShown());
    }
}
