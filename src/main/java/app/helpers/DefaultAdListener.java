package app.helpers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.application.MainApplication;

/**
 * Opens the store page of the promoted package: the store app first, the web page when no app
 * handles market links.
 */
class DefaultAdListener implements View.OnClickListener {
    final AdHelper helper;
    final String ad;
    final MainApplication context;

    DefaultAdListener(AdHelper helper, String ad, MainApplication context) {
        this.helper = helper;
        this.ad = ad;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Started from the application context, so both need the new-task flag.
        try {
            Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.ad));
            market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(market);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + this.ad));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(web);
        }
    }
}
