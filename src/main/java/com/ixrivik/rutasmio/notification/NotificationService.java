package com.ixrivik.rutasmio.notification;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.core.app.h_2;

import com.ixrivik.rutasmio.Home;
import com.ixrivik.rutasmio.R;

public class NotificationService extends IntentService {

    private NotificationManager notificationManager;
    private PendingIntent pendingIntent;

    public NotificationService() {
        super("NotificationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        Resources resources = this.getResources();

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        /* Opens Home when the notification is tapped */
        Intent myIntent = new Intent(this, Home.class);
        Bundle bundle = new Bundle();
        bundle.putString("TITLE_MSG", resources.getString(R.string.notification_title));
        bundle.putString("MESSAGE", resources.getString(R.string.notification_subject));
        myIntent.putExtras(bundle);

        pendingIntent = PendingIntent.getActivity(context, 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        h_2.d_2 mBuilder = new h_2.d_2(this);
        mBuilder.a(pendingIntent);
        mBuilder.c(2131165479);

        Bitmap largeIcon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);

        mBuilder.a(largeIcon)
                .d(resources.getString(R.string.notification_title))
                .a(true)
                .c(resources.getString(R.string.notification_title))
                .b(resources.getString(R.string.notification_subject))
                .a(new long[]{0, 200, 800, 200, 600, 200, 400, 200, 200, 200, 100, 200, 50, 200, 50, 200, 50, 200, 50, 200})
                .a(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        notificationManager.notify(1, mBuilder.a());

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("tuLlaveAlarm", false);
        editor.commit();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }


}
