package com.ixrivik.base.activity;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import app.AnalyticsActivity;
import app.application.MainApplication;
import app.helpers.AppHelper;
import app.resources2.StringRes;
import app.resources2.ViewIds;
import com.ixrivik.application.IxrivikApp;
import com.ixrivik.objects.CustomZoomableImageView;
import com.ixrivik.rutasmio.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The system map: a zoomable picture from the app's assets ("<IMAGE_ID>.png"), as
 * BaseIxrivikBrowserBus shows a route's. Opened without IMAGE_ID (the trip planner, when no
 * selected transport has a map of its own), it offers the system maps that ship and shows the one
 * chosen. AGENCY, the transport system, goes with the screen's analytics.
 */
public class BaseIxrivikBrowser extends AnalyticsActivity {

    public int appId;

    protected String imageId;

    protected String agency;

    protected CustomZoomableImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The id is looked up by resource name. If "appID" is missing, getIdentifier returns 0 and
        // getInteger throws.
        this.appId = getResources().getInteger(getResources().getIdentifier("appID", "integer", getPackageName()));

        // setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(getResources().getColor(getResources().getIdentifier("primaryDarkColor", "color", getPackageName())));
        }
        // Same one-time application setup as the other screens, before super.onCreate.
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

        setContentView(R.layout.browser);

        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new BrowserBackClickListener(this));

        AppHelper.setupSlideTransition(this, getApplicationContext());

        this.imageView = findViewById(ViewIds.imageView);

        this.imageId = getIntent().getStringExtra("IMAGE_ID");
        this.agency = getIntent().getStringExtra("AGENCY");

        new LoadTask().execute();

        trackScreen(this, "Browser");
        if (this.agency != null) {
            Bundle analytics = new Bundle();
            analytics.putString("item_category", this.agency);
            logEvent("view_item", analytics);
        }
        showBanner((LinearLayout) findViewById(ViewIds.lytBrowser));
    }

    /**
     * Shows the system map with this id (the choice dialog's answer).
     */
    public void selectBrowserMayus(Integer id) {
        this.imageId = String.valueOf(id);
        showImage();
    }

    /**
     * Loads "<imageId>.png" from the assets into the zoomable view, fitted and unzoomed.
     */
    void showImage() {
        this.imageView.setImageURI(Uri.parse("file:///android_asset/" + this.imageId + ".png"));
    }

    /**
     * Finds which of the system maps named in the resources ship in the assets; shows the
     * requested image, or the only map, or asks which one.
     */
    class LoadTask extends AsyncTask<Void, Void, List<String>> {

        // outer activity, reached from the choice dialog's listener
        final BaseIxrivikBrowser owner = BaseIxrivikBrowser.this;

        List<String> names = new ArrayList<>();

        @Override
        protected List<String> doInBackground(Void... voids) {
            String[] ids = getResources().getStringArray(R.array.browser_image_ids);
            String[] labels = getResources().getStringArray(R.array.browser_image_names);
            List<String> shipped = new ArrayList<>();
            for (int i = 0; i < ids.length; i++) {
                try (InputStream in = getAssets().open(ids[i] + ".png")) {
                    shipped.add(ids[i]);
                    names.add(labels[i]);
                } catch (IOException e) {
                    // Not shipped: not offered.
                }
            }
            return shipped;
        }

        @Override
        protected void onPostExecute(List<String> shipped) {
            if (isFinishing()) {
                return;
            }
            if (owner.imageId != null) {
                owner.showImage();
            } else if (shipped.size() == 1) {
                owner.selectBrowserMayus(Integer.valueOf(shipped.get(0)));
            } else if (shipped.size() > 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(owner);
                builder.setTitle(getString(StringRes.browser_choose_line));
                builder.setItems(names.toArray(new String[0]),
                        new BrowserChoiceClickListener(this, shipped.toArray(new String[0])));
                builder.show();
            }
        }
    }
}
