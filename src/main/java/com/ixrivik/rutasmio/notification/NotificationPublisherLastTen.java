/*
 * On every broadcast it receives, starts NotificationServiceLastTen, which posts its notification.
 */
package com.ixrivik.rutasmio.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationPublisherLastTen extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, NotificationServiceLastTen.class));
    }

}
