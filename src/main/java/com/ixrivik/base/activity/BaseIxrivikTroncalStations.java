/*
 * Shows the stations of one trunk line, given by the ID_TRONCAL extra, so the user can pick one as
 * the start or the end of a trip. The ORIGEN boolean extra picks the title and long toast: true
 * asks for the start, and false or absent asks for the end. onCreate sets up the window, ads,
 * toolbar and list, then starts LoadStationsTask. That task reads the stations from
 * StationDatabase off the main thread and attaches the adapter in onPostExecute. Row clicks go to
 * TroncalStationSelectListener and scrolling goes to TroncalStationsToolbarAnimator.
 */
package com.ixrivik.base.activity;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.AnalyticsActivity;
import app.adapter.TransportAdapter;
import app.helpers.AppHelper;
import app.helpers.ThemeUtils;
import app.ixrivik.sync.StationDatabase;
import app.resources2.LayoutRes;
import app.resources2.StringRes;
import app.resources2.ViewIds;

import com.ixrivik.application.IxrivikApp;
import com.ixrivik.objects.TransportData;
import app.application.MainApplication;

import java.util.ArrayList;
import java.util.List;

public class BaseIxrivikTroncalStations extends AnalyticsActivity {

    Toolbar toolbar;
    private RecyclerView recyclerView;
    private StationDatabase dbHelper;
    private List<TransportData> stations;
    int topPadding;
    private List<Object> items;
    private TransportAdapter adapter;
    /**
     * Read from the integer resource named appID as the first step of onCreate.
     */
    private int appId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        appId = getResources().getInteger(getResources().getIdentifier("appID", "integer", getPackageName()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);


            window.setStatusBarColor(getResources().getColor(getResources().getIdentifier("primaryDarkColor", "color", getPackageName())));
        }

        // App-wide setup runs while the url is null. appId 4 stores the fbAppId string as the url;
        // every other appId calls initializeWithArrays.
        if (((IxrivikApp) getApplication()).getUrl() == null) {
            MainApplication appInstance = (IxrivikApp) getApplication();

            int admobBannerNative = getResources().getIdentifier("admobBannerNative", "string", getPackageName());
            int admobAppId = getResources().getIdentifier("admobAppId", "string", getPackageName());
            int fbAppId = getResources().getIdentifier("fbAppId", "string", getPackageName());

            if (appId != 4) {
                appInstance.initializeWithArrays(getString(admobBannerNative), getString(admobAppId), AppHelper.getAdIds(this, appId),
                        AppHelper.getPromoPackages(this, appId), getString(fbAppId));
            } else {
                appInstance.setUrl(getString(fbAppId));
            }
        }

        // super.onCreate follows the window and application setup above.
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.troncales_list);
        AppHelper.setupSlideTransition(this, getApplicationContext());


        toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new TroncalStationsBackListener(this));


        String troncalName = getIntent().getStringExtra("NAME_TRONCAL");
        // With no ID_TRONCAL extra the id is 0, and no stations are loaded.
        int troncalId = getIntent().getIntExtra("ID_TRONCAL", 0);

        // A missing ORIGEN extra counts as false, so the screen then asks for the end station.
        boolean isOrigin = getIntent().getBooleanExtra("ORIGEN", false);
        if (isOrigin) {
            Toast.makeText(this, getString(StringRes.line_station_choose_start), Toast.LENGTH_LONG).show();
            getSupportActionBar().setTitle(getString(StringRes.line_station_start));


        } else {
            Toast.makeText(this, getString(StringRes.line_station_choose_end), Toast.LENGTH_LONG).show();
            getSupportActionBar().setTitle(getString(StringRes.line_station_end));
        }

        // Built with appId and the installed version code; LoadStationsTask opens and closes it
        // around its query.
        dbHelper = new StationDatabase(getApplicationContext(), appId, AppHelper.getVersionCode(getApplicationContext()));

        recyclerView = (RecyclerView) findViewById(ViewIds.recyclerView);

        topPadding = ThemeUtils.getActionBarSize(this);

        // Pushes the first row down by the action bar size and keeps the other paddings.
        recyclerView.setPadding(recyclerView.getPaddingLeft(), topPadding,
                recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());

        topPadding = ThemeUtils.getActionBarSize(this);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Only a positive id starts a load; for 0 or less the list never gets an adapter.
        if (troncalId > 0) {
            new LoadStationsTask(troncalId).execute();
        }

        trackScreen(BaseIxrivikTroncalStations.this, "TroncalesStation");


        LinearLayout lytBanner = (LinearLayout) findViewById(ViewIds.lytTroncales);
        showBanner(lytBanner);

    }

    /**
     * Raw AsyncTask: parameters and result are plain Object, and doInBackground returns null.
     */
    public class LoadStationsTask extends AsyncTask {

        /** The screen, for the row listener and the toolbar slider. */
        final BaseIxrivikTroncalStations activity = BaseIxrivikTroncalStations.this;
        /**
         * Holds the troncal id given to the constructor, which is the key passed to
         * getTroncalStations.
         */
        private int stationId;

        public LoadStationsTask(int troncalId) {
            stationId = troncalId;

        }

        @Override
        protected Object doInBackground(Object[] params) {

            dbHelper.open();
            stations = dbHelper.getTroncalStations(stationId);
            dbHelper.close();

            // A null station list becomes an empty item list.
            items = new ArrayList<>();
            if (stations != null) {
                for (TransportData station : stations) {
                    items.add(station);
                }
            }

            // Built off the main thread, with a TroncalStationSelectListener that receives this
            // task.
            adapter = new TransportAdapter(BaseIxrivikTroncalStations.this, items, new TroncalStationSelectListener(this));

            return null;
        }

        @Override
        protected void onPostExecute(Object result) {


            super.onPostExecute(result);
            // Attaches the adapter and a TroncalStationsToolbarAnimator only when the list view
            // was found.
            if (recyclerView != null) {
                recyclerView.setAdapter(adapter);
                recyclerView.addOnScrollListener(new TroncalStationsToolbarAnimator(this, BaseIxrivikTroncalStations.this));

            }


        }


    }
}
