/*
 * Receives Firebase Cloud Messaging callbacks. A new token is saved to UserPreferences with its
 * profile-sync flag set to false. A message that carries a notification payload becomes a system
 * notification whose tap opens the app's Home activity with the title and body as extras. On
 * Android O and later the notification channel is created before each notify call.
 */
package com.ixrivik.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import app.resources2.StringRes;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixrivik.objects.UserPreferences;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * A fresh UserPreferences is built from the application context on each call. The sync flag is
     * set to false after each new token is stored.
     */
    private void storeToken(String token) {
        UserPreferences up = new UserPreferences(getApplicationContext());
        up.setTokenNotificationAndroid(token);
        up.setSyncProfileToken(false);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        remoteMessage.getFrom();

        // A notification is shown only when getNotification() is non-null; the title falls back to
        // app_name and the body to an empty string.
        if (remoteMessage.getNotification() != null) {
            String title, body;

            title = remoteMessage.getNotification().getTitle() != null ?
                    remoteMessage.getNotification().getTitle() : getString(getResources().getIdentifier("app_name", "string", getPackageName()));

            body = remoteMessage.getNotification().getBody() != null ?
                    remoteMessage.getNotification().getBody() : "";

            showNotification(title, body);
        }
    }

    @Override
    public void onNewToken(String token) {
        storeToken(token);
    }

    private void showNotification(String title, String body) {
        Intent intent;

        Class<?> clase = null;

        try {
            // The target activity is found by name at runtime as the package name plus ".Home", so
            // each app built from this code needs a class with that name.
            clase = Class.forName(getPackageName() + ".Home");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        intent = new Intent(this, clase);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Bundle bundle = new Bundle();
        bundle.putString("TITLE_MSG", title);
        bundle.putString("MESSAGE", body);
        intent.putExtras(bundle);
        // FLAG_ONE_SHOT lets the pending intent fire only once; request code 0 is reused for every
        // message, so FLAG_UPDATE_CURRENT hands an unsent one this message's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The same channel id is given to the builder and to the channel created below, so on O
        // and later the notification lands in that channel.
        String channelId = getString(StringRes.default_notification_channel_id);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Both icon ids resolve the same "ic_launcher" mipmap. One is decoded as the large bitmap
        // and one is used as the small icon.
        int ic_icon = getResources().getIdentifier("ic_launcher", "mipmap", getPackageName());
        int ic_icon_transparent = getResources().getIdentifier("ic_launcher", "mipmap", getPackageName());
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(ic_icon_transparent)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), ic_icon))
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                        .setSound(soundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist from API 26. Creating a channel whose id already exists
        // makes no new channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Mensajes generales", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The notification id is always 0, so each new message replaces the one shown before it.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
