/*
 * Launches the app through Launcher and checks that the launcher entry opens Main3Activity with
 * the Home tab labelled and selected. It then checks that a click on the History tab moves the
 * selection there.
 */
package com.pelbenex.insave.ui.activity;

import android.app.Activity;

import com.pelbenex.insave.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import example.Launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Main3ActivityTest {

    @Test
    public void launcherIntentStartsMain3ActivityWithItsTabs() throws Exception {
        Activity activity = Launcher.launch();
        assertTrue(activity instanceof Main3Activity);
        // The first text found under the Home tab view is its label.
        assertEquals("Home", Launcher.texts(activity.findViewById(R.id.tabHome)).get(0));
        assertTrue(activity.findViewById(R.id.tabHome).isSelected());
        activity.findViewById(R.id.tabHistory).performClick();
        assertTrue(activity.findViewById(R.id.tabHistory).isSelected());
    }
}
