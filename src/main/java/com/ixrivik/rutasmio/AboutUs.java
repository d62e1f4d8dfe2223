/*
 * Configures the about screen provided by AboutActivity. It first initializes the application's ad
 * and promotion settings if they are missing. It then passes the base class the icon, app name,
 * labels, web and store links, and a version line built from the installed package. Every setter
 * runs before super.onCreate, so the values are in place when the base class's creation logic
 * executes.
 */
package com.ixrivik.rutasmio;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ixrivik.application.IxrivikApp;

import app.AboutActivity;

import app.helpers.AppHelper;

public class AboutUs extends AboutActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Looks up the integer resource named appID at run time; it selects which ad IDs and promo
        // packages AppHelper returns.
        int appId = getResources().getInteger(getResources().getIdentifier("appID", "integer", getPackageName()));
        // Initialization runs only while the application reports no URL; once getUrl returns a
        // value, this block is skipped.
        if (((IxrivikApp) getApplication()).getUrl() == null) {
            ((IxrivikApp) getApplication()).initializeWithArrays(getResources().getString(R.string.admobBannerNative),
                    getResources().getString(R.string.admobAppId),
                    AppHelper.getAdIds(this, appId),
                    AppHelper.getPromoPackages(this, appId),
                    getResources().getString(R.string.fbAppId));
        }
        setSplashResId(R.drawable.ic_icono);
        setAppName(getString(R.string.app_name));
        setIndependentText(getString(R.string.independent));
        setDevelopedText(getString(R.string.developed));
        setUrl(getString(R.string.url));
        setShareText(getString(R.string.share));
        setProjectsText(getString(R.string.projects));
        setRateUsText(getString(R.string.rateUs));
        setCloseText(getString(R.string.close));
        String txtVersion = getString(R.string.version);
        try {
            // Appends the installed versionName after a space: a label "Version" with versionName
            // 2.1 gives "Version 2.1". If the package lookup fails, the label is shown alone.
            txtVersion = txtVersion + " " + getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        setVersionText(txtVersion);
        setCompanyName(getString(R.string.share_using));
        setDeveloper(getString(R.string.share_app_subject));
        setVersionName(getString(R.string.share_app_msg));
        setStoreLink(getString(R.string.store_page));
        setShareLink(getString(R.string.store_page_in));
        super.onCreate(savedInstanceState);
    }
}
