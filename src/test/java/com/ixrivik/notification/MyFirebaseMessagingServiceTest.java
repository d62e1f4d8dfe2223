/*
 * Exercises the messaging service under Robolectric by handing it the intents the platform would
 * deliver: a messaging event with notification title and body extras, and a new-token event. The
 * first test pushes two messages, reads the notification the manager holds, follows its pending
 * intent into Home and checks the alert Home then shows. The second test puts the device online
 * and seeds preferences for a signed-in profile with an older token. It then delivers a new token,
 * runs one Firestore upload pass and reads the profile document back.
 */
package com.ixrivik.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.preference.PreferenceManager;

import app.ixrivik.sync.FirestoreManager;

import com.google.firebase.firestore.FirebaseFirestore;
import com.ixrivik.rutasmio.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * The Robolectric application, used in both tests for system services and default preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aPushMessageShowsANotificationThatOpensHomeWithItsAlert() {
        // Both pushes have the same station in the body but different titles, so the assertions
        // can tell which of the two ended up on screen.
        push("Cierre temporal", "La estación Universidades cierra a las 9 pm.");
        push("Servicio normal", "La estación Universidades abre de nuevo.");

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getNotification(0) looks a notification up by id 0 with no tag. The test therefore
        // expects both pushes to be posted under that id, with the second replacing the first.
        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals("Servicio normal", shadowOf(shown).getContentTitle().toString());
        // The saved intent is what the notification's pending intent would launch, so building
        // Home from it reproduces a tap on the notification.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("com.ixrivik.rutasmio.Home", opens.getComponent().getClassName());

        Robolectric.buildActivity(Home.class, opens).setup();
        // Idling runs work Home posts after setup, which is when the alert is expected to appear.
        ShadowLooper.idleMainLooper();
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Servicio normal", shadowOf(alert).getTitle().toString());
        assertEquals("La estación Universidades abre de nuevo.", shadowOf(alert).getMessage().toString());
    }

    private void push(String title, String body) {
        // The gcm.n.title and gcm.n.body extras are where the Firebase messaging library reads a
        // notification payload's title and body.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "1234567890")
                .putExtra("gcm.n.title", title).putExtra("gcm.n.body", body);
        // create() then startCommand delivers the intent to onStartCommand, the same path a real
        // message takes.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    @Test
    public void aNewPushTokenIsUploadedWithTheProfile() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Registers the capabilities for the current active network, so connectivity checks made
        // through the manager see it online.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
        // The profile starts signed in with the token "old" and isSyncProfileToken true. commit()
        // writes synchronously, so the service sees these values.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("firebaseUserId", "uid-token").putString("tokenNotificationAndroid", "old")
                .putBoolean("isSyncProfileToken", true).commit();

        Intent newToken = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "tok-2");
        Robolectric.buildService(MyFirebaseMessagingService.class, newToken).create().startCommand(0, 1);
        // Runs an upload pass directly instead of waiting for any scheduled sync. The 2 is passed
        // as it stands.
        new FirestoreManager(context, 2).uploadAll();
        ShadowLooper.idleMainLooper();

        // getResult() is called without waiting, so the document read must already be complete
        // once the looper has idled. A pass leaves "tok-2" in place of "old".
        assertEquals("tok-2", FirebaseFirestore.getInstance().collection("userAccount")
                .document("uid-token").get().getResult().get("tokenNotificationAndroid"));
    }
}
