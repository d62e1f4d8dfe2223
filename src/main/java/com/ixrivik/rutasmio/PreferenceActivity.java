/*
 * Settings screen: it tints the status bar, applies the saved language, and hands the general
 * preferences XML and version info to SettingsActivity before that class's onCreate runs.
 */
package com.ixrivik.rutasmio;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import app.launcher.SettingsActivity;

import java.util.Locale;

public class PreferenceActivity extends SettingsActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.primaryDarkColor));
        }
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        Configuration config = new Configuration(getResources().getConfiguration());
        // Same locale override as ActivityFragment, so the settings appear in the chosen language;
        // the device language is the fallback.
        config.locale = new Locale(sharedPrefs.getString("language_list", Locale.getDefault().getLanguage()));
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        setPreferenceXml(R.xml.pref_general);

        setVersionInfo(79, "4.8.3");
        super.onCreate(savedInstanceState);
    }
}
