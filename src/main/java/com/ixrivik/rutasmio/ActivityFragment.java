/*
 * Hosts fragments through FragmentHostActivity. Before that, it applies the user's chosen
 * language; afterwards it initializes the application's ad and promotion settings when needed and
 * tints the status bar on API 21 and later.
 */
package com.ixrivik.rutasmio;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import app.application.MainApplication;

import app.helpers.AppHelper;

import app.launcher.FragmentHostActivity;

import java.io.Serializable;
import java.util.Locale;

public class ActivityFragment extends FragmentHostActivity implements Serializable {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        Configuration config = new Configuration(getResources().getConfiguration());
        // Uses the language code saved under language_list, falling back to the device's current
        // language when none is saved.
        config.locale = new Locale(sharedPrefs.getString("language_list", Locale.getDefault().getLanguage()));
        // Updating the configuration before super.onCreate means resources loaded during the base
        // class's creation already use the chosen locale.
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        super.onCreate(savedInstanceState);

        int appId = getResources().getInteger(getResources().getIdentifier("appID", "integer", getPackageName()));

        // Same guard as in AboutUs and CardReader: setup runs only while the application reports
        // no URL.
        if (((MainApplication) getApplication()).getUrl() == null) {
            ((MainApplication) getApplication()).initializeWithArrays(getResources().getString(R.string.admobBannerNative),
            getResources().getString(R.string.admobAppId),
            AppHelper.getAdIds(this, appId),
            AppHelper.getPromoPackages(this, appId),
            getResources().getString(R.string.fbAppId));
        }

        // setStatusBarColor exists only from API 21, hence the version check; the system-bar
        // drawing flag is needed for the color to show.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.primaryDarkColor));
        }
    }
}
