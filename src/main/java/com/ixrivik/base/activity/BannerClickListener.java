package com.ixrivik.base.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The bike menu's tracking banner: opens the speedometer app when it is installed, otherwise its
 * store page (the web page when no store app can open it).
 */
class BannerClickListener implements View.OnClickListener {
    static final String SPEEDOMETER_PACKAGE = "com.ixrivik.speedometer";

    final BikeMenuActivity activity;

    BannerClickListener(BikeMenuActivity bikeMenuActivity) {
        activity = bikeMenuActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.hasSpeedometerInstalled()) {
            Intent launch = activity.getPackageManager().getLaunchIntentForPackage(SPEEDOMETER_PACKAGE);
            if (launch != null) {
                activity.startActivity(launch);
                return;
            }
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + SPEEDOMETER_PACKAGE)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + SPEEDOMETER_PACKAGE)));
        }
    }
}
