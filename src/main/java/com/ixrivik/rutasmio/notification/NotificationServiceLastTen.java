/*
 * Same flow as NotificationService but with the _ten title and subject, PendingIntent request code
 * 2 and notification id 2, so its notification and tap intent coexist with the first one; it
 * writes no preference.
 */
package com.ixrivik.rutasmio.notification;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.ixrivik.rutasmio.Home;
import com.ixrivik.rutasmio.R;

public class NotificationServiceLastTen extends IntentService {

    private NotificationManager notificationManager;
    private PendingIntent pendingIntent;

    public NotificationServiceLastTen() {
        super("NotificationServiceLastTen");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        Resources resources = this.getResources();

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        /* Opens Home when the notification is tapped */
        Intent myIntent = new Intent(this, Home.class);
        Bundle bundle = new Bundle();
        bundle.putString("TITLE_MSG", resources.getString(R.string.notification_title_ten));
        bundle.putString("MESSAGE", resources.getString(R.string.notification_subject_ten));
        myIntent.putExtras(bundle);

        // Request code 2 separates this PendingIntent from NotificationService's code 0, so
        // FLAG_UPDATE_CURRENT refreshes only this one's TITLE_MSG and MESSAGE extras, and
        // FLAG_IMMUTABLE stops whoever fires it from altering them.
        pendingIntent = PendingIntent.getActivity(context, 2, myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

       NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id));
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setSmallIcon(R.drawable.ic_launcher_small);

        Bitmap largeIcon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);

        // Same pattern as NotificationService: zero delay, then 200 ms pulses separated by gaps of
        // 800, 600, 400, 200, 100 and four of 50 ms.
        mBuilder.setLargeIcon(largeIcon)
                .setTicker(resources.getString(R.string.notification_title_ten))
                .setAutoCancel(true)
                .setContentTitle(resources.getString(R.string.notification_title_ten))
                .setContentText(resources.getString(R.string.notification_subject_ten))
                .setVibrate(new long[]{0, 200, 800, 200, 600, 200, 400, 200, 200, 200, 100, 200, 50, 200, 50, 200, 50, 200, 50, 200})
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // From Android O a notification is shown only on a channel (the one push messages use).
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Shares its channel id and name with NotificationService, so both services feed one
            // channel and whichever runs first creates it.
            notificationManager.createNotificationChannel(new NotificationChannel(
                    getString(R.string.default_notification_channel_id), "Mensajes generales",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }

        // Id 2 replaces only an earlier notification from this service.
        notificationManager.notify(2, mBuilder.build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }


}
