package com.ixrivik.rutasmio;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /** Runs the main looper until the splash starts its next screen (timers run in real time). */
    static Intent waitForNext(SplashScreen splash) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (shadowOf(splash).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashBuildsTheRoutesAndMovesOnToHome() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        Intent next = waitForNext(splash);

        assertNotNull("the splash never moved on", next);
        assertEquals("com.ixrivik.rutasmio.Home", next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
