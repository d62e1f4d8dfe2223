/*
 * Launches the package's launcher activity and follows up to five screens, each built from the
 * intent the screen before it started. For each screen it prints the class, the title and the text
 * of every visible, non-empty TextView. After setup it idles the main looper for 12 seconds of
 * simulated time. It then polls in real time for up to 12 more seconds for a started activity, and
 * a screen that starts nothing ends the walk.
 */
package com.ixrivik.rutasmio;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: launches the manifest's launcher activity under Robolectric, follows
 * the screens it moves on to, and prints what each shows. Not part of the test run. A phone-sized
 * screen, tall enough for Home's whole grid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w411dp-h891dp-xxhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        local.server.LocalServer.start();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // A manifest without a launcher activity ends the run with a message instead of failing.
        if (intent == null) {
            System.out.println("No launcher activity in the manifest yet.");
            return;
        }
        // The cap of five screens stops the walk even when screens keep starting one another.
        for (int screen = 0; intent != null && screen < 5; screen++) {
            // The class is loaded from the intent's component name. asSubclass throws if that
            // class is not an Activity.
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup();
            // The 12-second idle is simulated time, so delayed main-thread posts run without real
            // waiting.
            ShadowLooper.idleMainLooper(12, java.util.concurrent.TimeUnit.SECONDS);
            Activity activity = controller.get();
            print(activity);
            // Background work (timers, AsyncTasks) runs in real time: give it a while to move on.
            long end = System.currentTimeMillis() + 12000;
            while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            // getNextStartedActivity removes the intent; null here ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName() + " \"" + activity.getTitle() + "\"");
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // A view that is invisible or gone is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only text views with text are printed, indented three spaces under the screen's header
        // line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are walked depth first in child order, so texts print in layout order.
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
