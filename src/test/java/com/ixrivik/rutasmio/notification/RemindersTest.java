/*
 * Drives both reminder services under Robolectric and checks the notifications they post. The
 * ten-minute publisher only starts NotificationServiceLastTen, so the test takes that started
 * intent and runs the service's onHandleIntent itself. NotificationService is run the same way
 * after the tuLlaveAlarm preference is set. Both notifications are then read back by id from the
 * shadow NotificationManager, with the Home intents their content intents carry, and the
 * preference must end false.
 */
package com.ixrivik.rutasmio.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.ixrivik.rutasmio.Home;
import com.ixrivik.rutasmio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void remindersPostNotificationsThatOpenHome() {
        // The publisher (an alarm's receiver) starts the ten-minute reminder.
        new NotificationPublisherLastTen().onReceive(context, new Intent());
        // Robolectric records a started service instead of running it; the recorded intent is
        // reused below as the service's own intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NotificationServiceLastTen.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(NotificationServiceLastTen.class, started).create().get().onHandleIntent(started);

        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("tuLlaveAlarm", true).commit();
        Robolectric.buildService(NotificationService.class).create().get().onHandleIntent(new Intent());

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The ten-minute reminder is looked up under id 2 and the other reminder under id 1.
        Notification ten = shadowOf(manager).getNotification(2);
        assertEquals(context.getString(R.string.notification_subject_ten), shadowOf(ten).getContentText().toString());
        Intent opens = shadowOf(ten.contentIntent).getSavedIntent();
        assertEquals(Home.class.getName(), opens.getComponent().getClassName());
        assertEquals(context.getString(R.string.notification_title_ten), opens.getStringExtra("TITLE_MSG"));
        // Each reminder opens Home with its own message, although the other one was posted later.
        assertEquals(context.getString(R.string.notification_subject_ten), opens.getStringExtra("MESSAGE"));

        Notification reminder = shadowOf(manager).getNotification(1);
        assertEquals(context.getString(R.string.notification_subject),
                shadowOf(reminder.contentIntent).getSavedIntent().getStringExtra("MESSAGE"));
        // Because the default here is true, a removed key would also fail this check, so the run
        // must store false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("tuLlaveAlarm", true));
    }
}
