/*
 * Opens the installed app whose package name is ad, through its launch intent; when the package
 * manager has no such intent, it hands the click to a DefaultAdListener built from the same
 * helper, ad and context.
 */
package app.helpers;

import android.content.Intent;
import android.view.View;

import app.application.MainApplication;

/**
 * The featured banner: opens the promoted app when it is installed, its store page otherwise.
 */
class FeaturedAdListener implements View.OnClickListener {
    final AdHelper helper;
    final String ad;
    final MainApplication context;

    FeaturedAdListener(AdHelper helper, String ad, MainApplication context) {
        this.helper = helper;
        this.ad = ad;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent launch = this.context.getPackageManager().getLaunchIntentForPackage(this.ad);
        if (launch == null) {
            new DefaultAdListener(this.helper, this.ad, this.context).onClick(v);
            return;
        }
        // An application context is not an activity, so starting an activity from it needs a new
        // task.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(launch);
    }
}
