/*
 * Checks where the app goes at launch. launchAndWait starts WelcomeAc the way the launcher does,
 * lets its delayed work run, and returns the screen it hands over to. The test calls it twice, in
 * order. The first launch goes to LoadingAc, whose start button opens MainActivity and clears the
 * first-open preference. The second launch relies on that preference and goes straight to
 * MainActivity.
 */
package com.wm.iyoker;

import android.app.Activity;
import android.content.Intent;

import com.wm.iyoker.activity.home.MainActivity;
import com.wm.iyoker.activity.load.LoadingAc;
import com.wm.iyoker.activity.load.WelcomeAc;
import com.wm.iyoker.tools.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTest {

    private Intent launchAndWait() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity welcome = Robolectric.buildActivity(WelcomeAc.class, launch).setup().get();
        // Runs main-looper work due within three seconds, so WelcomeAc's delayed hand-over happens
        // before its finishing state is checked.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(welcome.isFinishing());
        // Each call takes the started intent off the shadow's queue, so a second read would not
        // return it.
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsTheGuideThenTheHomeAndALaterLaunchTheHome() {
        Intent guide = launchAndWait();
        assertEquals(LoadingAc.class.getName(), guide.getComponent().getClassName());
        Activity loading = Robolectric.buildActivity(LoadingAc.class, guide).setup().get();
        loading.findViewById(R.id.btn_start).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
        assertFalse(PreferenceUtil.getfirstopen(loading));

        // Passes only because the click at 38 cleared the first-open preference.
        assertEquals(MainActivity.class.getName(), launchAndWait().getComponent().getClassName());
    }
}
