/*
 * Full-screen image viewer that picks a PNG from the app assets, or for app 1 possibly from
 * internal storage, based on the IMAGE_ID extra, and shows it in a zoomable view under a banner.
 * Before the superclass setup it reads the app id from resources and, if the application has no
 * URL yet, configures it. hideSystemUi and showSystemUi change the system bars and the back view
 * together, so the back view is visible only while the bars are.
 */
package com.ixrivik.base.activity;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import app.AnalyticsActivity;
import app.application.MainApplication;
import app.helpers.AppHelper;
import app.resources2.LayoutRes;
import app.resources2.ViewIds;
import com.ixrivik.application.IxrivikApp;
import com.ixrivik.objects.CustomZoomableImageView;

import java.io.File;

public class BaseIxrivikBrowserBus extends AnalyticsActivity {

    public int appId;

    protected String imageId;

    protected CustomZoomableImageView imageView;

    private View backView;

    boolean zoomEnabled = true;

    final void hideSystemUi() {
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
        this.backView.setVisibility(View.GONE);
    }

    final void showSystemUi() {
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        this.backView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The "appID" integer is found by name in the running package's resources, not through a
        // generated id.
        this.appId = getResources().getInteger(getResources().getIdentifier("appID", "integer", getPackageName()));

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(getResources().getColor(getResources().getIdentifier("primaryDarkColor", "color", getPackageName())));
        }
        // Setup runs only while getUrl() is null: app id 4 only sets the URL from the fbAppId
        // string, and every other id passes the ad, promo and app id values to
        // initializeWithArrays.
        if (((IxrivikApp) getApplication()).getUrl() == null) {
            MainApplication application = (IxrivikApp) getApplication();
            if (this.appId != 4) {
                application.initializeWithArrays(getString(getResources().getIdentifier("admobBannerNative", "string", getPackageName())),
                        getString(getResources().getIdentifier("admobAppId", "string", getPackageName())),
                        AppHelper.getAdIds(this, this.appId),
                        AppHelper.getPromoPackages(this, this.appId),
                        getString(getResources().getIdentifier("fbAppId", "string", getPackageName())));
            } else {
                application.setUrl(getString(getResources().getIdentifier("fbAppId", "string", getPackageName())));
            }
        }
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.browser_bus);

        this.backView = findViewById(ViewIds.back);
        this.backView.setOnClickListener(new BusBrowserBackClickListener(this));

        AppHelper.setupSlideTransition(this, getApplicationContext());

        this.imageView = (CustomZoomableImageView) findViewById(ViewIds.imageView);

        this.imageId = getIntent().getStringExtra("IMAGE_ID");

        String filePath = "file:///android_asset/";

        // App 1 may also show images stored in the app's internal files directory
        if (this.appId == 1) {
            if (this.imageId != null) {
                // compareTo returning 0 means the strings are equal, so "0" and "ciclovia" are the
                // two ids loaded from assets.
                if (this.imageId.compareTo("0") == 0) {
                    filePath = filePath + this.imageId + ".png";

                } else if (this.imageId.compareTo("ciclovia") == 0) {
                    filePath = filePath + this.imageId + ".png";

                } else {
                    filePath = "file://" +
                            getApplicationContext().getFilesDir().getAbsolutePath() +
                            File.separator + imageId + ".png";
                }
            } else {
                filePath = filePath + "visita_papa" + ".png";
            }
        } else {
            // Other apps always load from assets, using the id as the file name.
            filePath = filePath + this.imageId + ".png";
        }

        Uri filePathVar = Uri.parse(filePath);
        this.imageView.setImageURI(filePathVar);
        this.imageView.setOnClickListener(new BusBrowserToggleClickListener(this));
        this.imageView.setOnZoomImageViewListener(new BusBrowserZoomListener(this));
        trackScreen(this, "Browser");
        showBanner((LinearLayout) findViewById(ViewIds.lytBrowser));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-hides the bars and the back view every time focus returns, including the first time
        // the window is shown.
        if (hasFocus) {
            hideSystemUi();
        }
    }
}
