/*
 * Shows the ordered stops of one cycle route as a vertical chain of RouteBusOnlineView rows, based
 * on the route id, title and description in the launching intent. onCreate repeats the app id,
 * status bar and application setup of the route list screen. It then reads the extras, looks up
 * drawable ids, and sets up the toolbar and database before calling loadStops. loadStops fills the
 * stops field and creates a fresh container, and addStopViews fills that container, so
 * addStopViews must run after loadStops. The map action opens the map screen for this one route.
 */
package com.ixrivik.base.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.application.MainApplication;
import app.resources2.IdRes;
import app.resources2.LayoutRes;
import app.resources2.StringRes;
import app.resources2.ViewIds;
import app.ixrivik.sync.StationDatabase;
import app.helpers.AppHelper;
import app.helpers.BusTracker;
import app.AnalyticsActivity;

import com.ixrivik.application.IxrivikApp;
import com.ixrivik.objects.MapStop;
import com.ixrivik.objects.RouteBusOnlineView;

import java.util.ArrayList;
import java.util.List;

public class f extends AnalyticsActivity {

    /**
     * Id of the route whose stops are shown; it falls back to 1 when the launching intent has no
     * ID extra.
     */
    private int routeId;
    /**
     * The title becomes the toolbar title; the description is read from the same intent.
     */
    private String routeTitle, routeDescription;

    /**
     * Opened only around the stop query in loadStops and closed right after it.
     */
    protected StationDatabase database;

    /**
     * Replaced on each loadStops call; addStopViews iterates it, so it must be set before that
     * call.
     */
    private List<MapStop> stops;
    //Layouts
    private LinearLayout stopsContainer;

    public Class<?> mapClass;

    protected AppHelper helper;

    /**
     * Drawable ids looked up by resource name in onCreate; getIdentifier returns 0 for a missing
     * name.
     */
    private int circleDrawableId;
    private int upArrowDrawableId;
    private int downArrowDrawableId;

    protected BusTracker busTracker = null;

    protected LinearLayout layout;

    protected TextView observationsView;
    /**
     * Reset to an empty list on each loadStops call.
     */
    protected ArrayList<String> stopNames;

    //Values
    protected float density;

    public int appId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Same appID resource and setup sequence as in BikeMenuActivity; app id 4 takes the URL
        // branch below.
        appId = getResources().getInteger(getResources().getIdentifier("appID", "integer", getPackageName()));

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(getResources().getIdentifier("primaryDarkColor", "color", getPackageName())));

        }

        if(((IxrivikApp) getApplication()).getUrl() == null){
            MainApplication application = (IxrivikApp) getApplication();
            if(appId != 4) {
                application.initializeWithArrays(getString(getResources().getIdentifier("admobBannerNative", "string", getPackageName())),
                        getString(getResources().getIdentifier("admobAppId", "string", getPackageName())),
                        AppHelper.getAdIds(this, appId), AppHelper.getPromoPackages(this, appId),
                        getString(getResources().getIdentifier("fbAppId", "string", getPackageName())));
            } else {
                application.setUrl(getString(getResources().getIdentifier("fbAppId", "string", getPackageName())));
            }
        }

        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_bike_recorrido);

        AppHelper.setupSlideTransition(this,getApplicationContext());

        try {
            mapClass = Class.forName("com.ixrivik.base.activity.BaseIxrivikMap");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // Default 1 applies when the ID extra is absent, as BikeRouteItemClickListener always sets
        // it.
        routeId = getIntent().getIntExtra("ID", 1);
        routeTitle = getIntent().getStringExtra("TITLE");
        routeDescription = getIntent().getStringExtra("DESCRIPTION");

        //Image Ids
        circleDrawableId = getResources().getIdentifier("circulo_relleno", "drawable", getPackageName());
        upArrowDrawableId = getResources().getIdentifier("flecha_superior", "drawable", getPackageName());
        downArrowDrawableId = getResources().getIdentifier("flecha_inferior", "drawable", getPackageName());

        Toolbar toolbar = findViewById(ViewIds.toolbar);
        toolbar.setTitle(routeTitle); // Titulo del toolbar
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar installed just above, so the up arrow is enabled
        // on it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new RouteBackClickListener2(this));

        helper = new AppHelper(this);

        // Database
        database = new StationDatabase(getApplicationContext(), appId, AppHelper.getVersionCode(getApplicationContext()));

        // Get the device's density
        density = getBaseContext().getResources().getDisplayMetrics().density;

        this.observationsView = this.findViewById(ViewIds.txtBrObservaciones);
        // The observations text stays hidden; nothing below makes it visible again.
        this.observationsView.setVisibility(View.GONE);

        this.layout = this.findViewById(ViewIds.layBrDinContent);

        // Load the route stops
        loadStops();

        trackScreen(this, "BikeRecorrido");

        showBanner((LinearLayout) this.findViewById(ViewIds.lytBusStops));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(IdRes.bike_route, menu);
        // Returns true directly so the inflated menu is always shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == ViewIds.action_map) {

            Intent intent = new Intent(this, mapClass);
            // TYPE 16 plus CICLOVIA set to routeId asks the map screen for this route, unlike TYPE
            // 15 from the route list.
            intent.putExtra("TYPE", 16);
            intent.putExtra("CICLOVIA", routeId);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);

    }

    public void loadStops() {

        // Remove all the views
        this.layout.removeAllViews();

        stopNames = new ArrayList<>();

        // Query database for stops
        database.open();
        // The query runs between open and close, so the connection is never left open after
        // loading.
        stops = database.getCycleRouteStops(routeId);
        database.close();

        stopsContainer = new LinearLayout(getBaseContext());
        stopsContainer.setOrientation(LinearLayout.VERTICAL);
        this.layout.addView(stopsContainer);

        addStopViews();
    }

    public void addStopViews() {

        // Once the activity is finishing, no rows are built.
        if (!this.isFinishing()) {

            this.stopsContainer.removeAllViews();
            // Rows are attached one step late: each pass adds the previous row and then builds the
            // current one. With 3 stops, pass 1 adds nothing, pass 2 adds stop 1 and pass 3 adds
            // stop 2, and stop 3 is added after the loop. An empty list leaves the container
            // empty.
            RouteBusOnlineView stopView = null;

            int stopNumber = 1;

            for (MapStop stop : stops) {

                // Add the previous stop view
                if (stopView != null) {
                    stopView.setColorFilterCenter(AppHelper.getAccentColor(getApplicationContext()));
                    this.stopsContainer.addView(stopView);
                    stopView.setColorFilterCenter(AppHelper.getAccentColor(getApplicationContext()));
                }

                // Principal
                stopView = new RouteBusOnlineView(getBaseContext());
                stopView.setImgCenter(circleDrawableId);
                stopView.getTxtNombre().setTypeface(null, Typeface.BOLD);

                // Title codes "1" to "6" map to start, food, workshop, accessories, info and end
                // labels; any other title leaves the name text unset here, and a null title throws
                // NullPointerException.
                if(stop.getTitle().equals("2")){
                    stopView.getTxtNombre().setText(StringRes.bike_food);

                } else if(stop.getTitle().equals("5")){
                    stopView.getTxtNombre().setText(StringRes.bike_info);

                } else if(stop.getTitle().equals("3")){
                    stopView.getTxtNombre().setText(StringRes.bike_workshop);

                } else if(stop.getTitle().equals("4")){
                    stopView.getTxtNombre().setText(StringRes.bike_accessories);

                } else if(stop.getTitle().equals("6")){
                    stopView.getTxtNombre().setText(StringRes.bike_end);

                } else if(stop.getTitle().equals("1")) {
                    stopView.getTxtNombre().setText(StringRes.bike_start);
                }

                stopView.getTxtNombre().setTextColor(Color.BLACK);
                stopView.setTxtDireccion(stop.getSnippet());
                stopView.getTxtDireccion().setTextSize(12);
                // Stop numbers start at 1 and follow the query order.
                stopView.setTxtInfo(String.valueOf(stopNumber));
                stopView.getTxtInfo().setTextSize(13);
                stopView.getTxtInfo().setTextColor(getResources().getColor(android.R.color.white));
                // Every row gets the bottom arrow and rows after the first get the top arrow. With
                // 3 stops, stop 1 has only a bottom arrow, stop 2 has both, and stop 3 keeps only
                // the top arrow after the last-row step below.
                stopView.setImgBottom(upArrowDrawableId);

                if (stopNumber > 1) {
                    stopView.setImgTop(downArrowDrawableId);
                }

                stopNumber++;

            }

            // The last row is finished here: its lower info text is cleared and setImgBottom(0)
            // removes its bottom arrow before it is attached.
            if (stopView != null) {
                stopView.setTextInfoDown("");
                stopView.setImgBottom(0);
                stopView.setColorFilterCenter(AppHelper.getAccentColor(getApplicationContext()));
                this.stopsContainer.addView(stopView);
            }

        }

    }

}
