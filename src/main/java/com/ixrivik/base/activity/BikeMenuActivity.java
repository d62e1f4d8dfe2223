/*
 * Lists cycle routes from the local station database and offers toolbar actions that open an image
 * browser or the map. onCreate reads the app id, tints the status bar and sets up the application
 * once. It then builds the toolbar and the route list; the database is open only while the routes
 * are queried. Tapping a route hands off to BikeRouteItemClickListener, which opens the route
 * detail screen f. The map screen class is looked up by name during onCreate and reused by the map
 * action.
 */
package com.ixrivik.base.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.application.MainApplication;
import app.adapter.TransportAdapter;
import app.resources2.IdRes;
import app.resources2.LayoutRes;
import app.resources2.ViewIds;
import app.ixrivik.sync.StationDatabase;
import app.helpers.AppHelper;
import app.AnalyticsActivity;

import com.ixrivik.application.IxrivikApp;

import java.util.List;

public class BikeMenuActivity extends AnalyticsActivity {

    private RecyclerView recyclerView;
    private TransportAdapter adapter;
    private StationDatabase database;
    /**
     * Map screen class, looked up by name in onCreate; it stays null if the lookup fails, and the
     * map menu action builds its Intent from it.
     */
    public Class<?> mapClass;

    /**
     * App identifier read from the integer resource named appID; the value 4 selects the other
     * application setup branch below.
     */
    private int appId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        appId = getResources().getInteger(getResources().getIdentifier("appID", "integer", getPackageName()));

        // Status bar tinting needs API 21; older devices keep the default bar color.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(getResources().getIdentifier("primaryDarkColor", "color", getPackageName())));

        }

        // Application setup runs only while the application has no URL, so once a URL is set,
        // later activity creations skip this block.
        if(((IxrivikApp) getApplication()).getUrl() == null){
            MainApplication application = (IxrivikApp) getApplication();
            if(appId != 4) {
                application.initializeWithArrays(getString(getResources().getIdentifier("admobBannerNative", "string", getPackageName())),
                        getString(getResources().getIdentifier("admobAppId", "string", getPackageName())),
                        AppHelper.getAdIds(this, appId), AppHelper.getPromoPackages(this, appId),
                        getString(getResources().getIdentifier("fbAppId", "string", getPackageName())));
            } else {
                // For app id 4 the fbAppId string is stored as the URL and no ad initialization is
                // done.
                application.setUrl(getString(getResources().getIdentifier("fbAppId", "string", getPackageName())));
            }
        }

        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_bike);

        // Database
        database = new StationDatabase(this, appId, AppHelper.getVersionCode(this));

        try {
            mapClass = Class.forName("com.ixrivik.base.activity.BaseIxrivikMap");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        Toolbar toolbar = findViewById(ViewIds.toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's up arrow acts like the system back button.
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        recyclerView = findViewById(ViewIds.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        database.open();

        // The query runs between open and close, and its result is copied into a new List<Object>
        // that is handed to the adapter.
        List<Object> options = new java.util.ArrayList<Object>(database.getCycleRoutes());

        database.close();


        adapter = new TransportAdapter(this, options, new BikeRouteItemClickListener(this));

        recyclerView.setAdapter(adapter);

        findViewById(ViewIds.bannerMonitoreo).setOnClickListener(new BannerClickListener(this));

        showBanner((LinearLayout) this.findViewById(ViewIds.lytMain));

    }

    /**
     * Checks whether the package com.ixrivik.speedometer is installed: getPackageInfo throws
     * NameNotFoundException when it is absent, which returns false.
     */
    final boolean hasSpeedometerInstalled() {
        PackageManager packageManager = this.getPackageManager();
        try {
            packageManager.getPackageInfo("com.ixrivik.speedometer", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(IdRes.bikes, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The image action opens the browser activity with IMAGE_ID set to ciclovia; if that class
        // can't be found, the tap does nothing.
        if (item.getItemId() == ViewIds.action_img_map) {
            try {
                Class browser = Class.forName("com.ixrivik.base.activity.BaseIxrivikBrowser");
                Intent intent = new Intent(this, browser);
                intent.putExtra("IMAGE_ID", "ciclovia");
                startActivity(intent);
            } catch (ClassNotFoundException e) {
            }

        } else if (item.getItemId() == ViewIds.action_map) {

            // The map action opens mapClass with TYPE 15; the route detail screen f uses TYPE 16
            // together with a route id.
            Intent intent = new Intent(this, mapClass);
            intent.putExtra("TYPE", 15);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }
}
