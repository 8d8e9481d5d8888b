/*
 * Robolectric tests of the MainActivity splash: started by the launcher, it holds the screen in
 * portrait, full screen and awake, then after six seconds starts Sonidos and finishes. The main
 * looper only advances when idle is called, so every delay here is simulated time. The stop and
 * restart tests show that time spent away does not count and that the remaining wait carries over
 * on return.
 */
package com.telbevio.rafael.caja_musica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Moves the main looper's clock forward by the given seconds, running every task that falls
     * due in that span.
     */
    private static void idle(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    private static void assertSonidosStarted(MainActivity splash) {
        // If nothing was started, getNextStartedActivity returns null and the chained call throws,
        // which also fails the test.
        assertEquals(Sonidos.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    // Started as the launcher starts it, the splash waits 6 s for the ad, which never loads, then opens Sonidos
    @Test
    public void launcherStartsSplashThatOpensSonidosAfterSixSeconds() {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent is resolved from the package's launcher entry, so the check below ties
        // that entry to MainActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity splash = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, splash.getRequestedOrientation());
        int flags = splash.getWindow().getAttributes().flags;
        // Masking keeps only these two bits, so other window flags may be set as well.
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                flags & (WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));

        // Nothing after 5 s, Sonidos after 6 s: the wait ends after 5 s and no later than 6 s.
        idle(5);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(1);
        assertSonidosStarted(splash);
    }

    @Test
    public void leavingTheSplashStopsTheCountAndComingBackResumesTheTimeLeft() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Worked numbers: 2 s run, then 10 s while stopped count for nothing, leaving 4 s; after 3
        // s nothing, and the 4th second reaches the full 6 s.
        idle(2);
        controller.pause().stop();
        idle(10);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        controller.restart().resume();
        idle(3);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        idle(1);
        assertSonidosStarted(controller.get());
    }

    // Left before the count's first tick, the splash has no time left on record
    @Test
    public void comingBackWithNoTimeLeftOpensSonidosAtOnce() {
        // Without resume and without any idle, no tick has run before stop, so restart must start
        // Sonidos with no further looper time.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start();
        controller.stop().restart();
        assertSonidosStarted(controller.get());
    }
}
