/*
 * Store button of the type-2 rating dialog: opens the first URL, falls back to the second when no
 * activity can handle it, then ends the flow.
 */
package app.helpers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.helpers.AdHelper.Finishable;

final class RateStoreListener implements DialogInterface.OnClickListener {
    final String marketUrl;
    final Context context;
    final String playStoreUrl;
    final Finishable listener;

    RateStoreListener(String marketUrl, Context context, String playStoreUrl, Finishable listener) {
        this.marketUrl = marketUrl;
        this.context = context;
        this.playStoreUrl = playStoreUrl;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Intent marketIntent = new Intent("android.intent.action.VIEW");
            marketIntent.setData(Uri.parse(this.marketUrl));
            this.context.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.playStoreUrl)));
        }
        // Runs after either launch succeeds.
        if (this.listener != null) {
            this.listener.finish();
        }
    }
}
