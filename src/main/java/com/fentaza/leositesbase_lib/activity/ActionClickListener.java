/*
 * Opens a link when the ad's action button is clicked: it tries the primary URL first, falls back
 * to the second URL if launching the first throws, then closes the ad activity.
 */
package com.fentaza.leositesbase_lib.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final BaseInterstitialAd ad;
    final String primaryUrl;
    final String fallbackUrl;

    ActionClickListener(BaseInterstitialAd ad, String primaryUrl, String fallbackUrl) {
        this.ad = ad;
        this.primaryUrl = primaryUrl;
        this.fallbackUrl = fallbackUrl;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        try {
            i.setData(Uri.parse(this.primaryUrl));
            this.ad.startActivity(i);
        } catch (Exception e) {
            i.setData(Uri.parse(this.fallbackUrl));
            this.ad.startActivity(i);
        }
        this.ad.finish();
    }
}
