/*
 * Opens SharePhotoActivity with and without a "path" list extra. It checks that save only shows a
 * toast, and that a screen opened without a path shows no image and starts nothing when share is
 * clicked.
 */
package com.pelbenex.insave.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.pelbenex.insave.R;
import com.pelbenex.insave.db.bean.InsContentBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import example.Launcher;

import static com.pelbenex.insave.ui.fragment.HistoryFragmentTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharePhotoActivityTest {
    @Test
    public void saveOnlyToasts() throws Exception {
        Launcher.device();
        InsContentBean bean = stored("https://www.instagram.com/p/SaveSingle1/", 0, 1, "c", "sunset.jpg");
        // The path extra is an ArrayList of file paths; here it holds the single file stored for a
        // one-item post.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SharePhotoActivity.class)
                .putStringArrayListExtra("path", new ArrayList<>(List.of(bean.filepath)));
        Activity share = Robolectric.buildActivity(SharePhotoActivity.class, open).setup().get();
        share.findViewById(R.id.save).performClick();
        assertEquals(share.getString(R.string.easy_save_suc), ShadowToast.getTextOfLatestToast());
        // Save starts no activity, so it stays on this screen and reports only through the
        // easy_save_suc toast.
        assertNull(shadowOf(share).getNextStartedActivity());
    }

    @Test
    public void withoutAPathItShowsNothingAndShareDoesNothing() throws Exception {
        Launcher.device();
        Activity share = Robolectric.buildActivity(SharePhotoActivity.class).setup().get();
        // The drawable is read only after settling, so a null means nothing was shown rather than
        // not shown yet.
        Launcher.settle(100, 1000);
        assertNull(((ImageView) share.findViewById(R.id.image)).getDrawable());
        share.findViewById(R.id.share).performClick();
        assertNull(shadowOf(share).getNextStartedActivity());
    }
}
