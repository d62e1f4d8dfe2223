/*
 * Lets the user pick a trip's origin and then its destination from a list of trunk lines, then
 * opens the route screen with both station ids. onCreate starts LoadTroncalsTask, which reads the
 * lines from StationDatabase off the main thread and gives the RecyclerView its adapter in
 * onPostExecute. Picked ids come back through onActivityResult. Whether originStationId is 0
 * decides if the title and toast ask for the start or the end. Once a destination comes back, the
 * route screen starts and both ids go back to 0. The ids survive recreation in the INFO bundle.
 */
package com.ixrivik.base.activity;

import android.content.Intent;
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
import app.application.MainApplication;
import app.helpers.AppHelper;
import app.helpers.ThemeUtils;
import app.ixrivik.sync.StationDatabase;
import app.resources2.LayoutRes;
import app.resources2.StringRes;
import app.resources2.ViewIds;

import com.ixrivik.application.IxrivikApp;
import com.ixrivik.objects.Troncal;

import java.util.ArrayList;
import java.util.List;

public class BaseIxrivikTroncal extends AnalyticsActivity {


    private RecyclerView recyclerView;
    Toolbar toolbar;
    private StationDatabase dbHelper;
    private List<Troncal> troncals;
    private List<Object> items;
    private TransportAdapter adapter;
    /**
     * Resolved by class name in onCreate; if the lookup throws, it stays null.
     */
    Class<?> stationsActivity;
    /**
     * Read from the integer resource named appID. Values 1 and 2 get the trunk prompts and 3 and 5
     * the line prompts. For any other value the title is left as it is and no toast is shown.
     */
    private int appId;
    /**
     * Action bar size from ThemeUtils, used as the list's top padding.
     */
    int topPadding;
    /**
     * 0 means no origin is chosen yet, so the screen asks for the start; any other value means it
     * asks for the end. It is package-private, so other classes in the package can read it.
     */
    int originStationId = 0;
    /**
     * Set only when a destination pick succeeds, and cleared to 0 as soon as the route screen is
     * started.
     */
    private int destinationStationId = 0;
    /**
     * Route screen started once both stations are known; resolved by name in onCreate.
     */
    private Class<?> routeActivity;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // request 1 picks the origin station, request 2 the destination station
        if (requestCode == 1) {
            // A successful origin pick moves the prompt on to the end station and then stores the
            // returned id. A missing ID_STATION extra gives 0, the same value as no origin.
            if (resultCode == RESULT_OK) {
                switch (appId) {
                    case 1:
                    case 2:
                        Toast.makeText(this, getString(StringRes.trunk_choose_end), Toast.LENGTH_SHORT).show();
                        getSupportActionBar().setTitle(getString(StringRes.trunk_end));
                        break;
                    case 3:
                    case 5:
                        Toast.makeText(this, getString(StringRes.line_choose_end), Toast.LENGTH_SHORT).show();
                        getSupportActionBar().setTitle(getString(StringRes.line_end));

                        break;
                }

                originStationId = data.getIntExtra("ID_STATION", 0);
            } else {

                // A cancelled origin pick keeps asking for the start, and originStationId is left
                // as it was.
                switch (appId) {
                    case 1:
                    case 2:

                        Toast.makeText(this, getString(StringRes.trunk_choose_start), Toast.LENGTH_SHORT).show();
                        getSupportActionBar().setTitle(getString(StringRes.trunk_start));
                        break;
                    case 3:
                    case 5:
                        Toast.makeText(this, getString(StringRes.line_choose_start), Toast.LENGTH_SHORT).show();
                        getSupportActionBar().setTitle(getString(StringRes.line_start));

                        break;
                }

            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                destinationStationId = data.getIntExtra("ID_STATION", 0);
                // The route intent carries both ids: origin 12 and destination 40 go out as
                // ESTACION_ORIGEN 12 and ESTACION_DESTINO 40.
                Intent intent = new Intent(BaseIxrivikTroncal.this, routeActivity);
                int origin_station = originStationId;
                int destination_station = destinationStationId;
                intent.putExtra("ESTACION_ORIGEN", origin_station);
                intent.putExtra("ESTACION_DESTINO", destination_station);
                // appId 1 sends a fixed agency name and appId 3 forwards the AGENCY extra this
                // screen was opened with. Every other appId sends no AGENCY.
                if (appId == 1) {
                    intent.putExtra("AGENCY", "TRANSMILENIO");
                } else if (appId == 3) {
                    String agencyKey = getIntent().getStringExtra("AGENCY");
                    intent.putExtra("AGENCY", agencyKey);
                }

                startActivity(intent);
                // Both ids are cleared after launch, so when the user comes back, onResume sees
                // origin 0 and asks for the start again.
                originStationId = 0;
                destinationStationId = 0;
            } else {
                // A cancelled destination pick keeps the chosen origin and asks for the end again.
                switch (appId) {
                    case 1:
                    case 2:
                        Toast.makeText(this, getString(StringRes.trunk_choose_end), Toast.LENGTH_SHORT).show();
                        getSupportActionBar().setTitle(getString(StringRes.trunk_end));
                        break;
                    case 3:
                    case 5:

                        Toast.makeText(this, getString(StringRes.line_choose_end), Toast.LENGTH_SHORT).show();
                        getSupportActionBar().setTitle(getString(StringRes.line_end));
                        break;
                }

            }
        }

    }

    @Override
    public void onBackPressed() {

        // Back first undoes the origin choice and finishes only when none is set. With origin 57,
        // one press sets it to 0 and asks for the start, and a second press finishes.
        // super.onBackPressed is not called on either path.
        if (originStationId == 0) {
            finish();
        } else {
            originStationId = 0;

            switch (appId) {
                case 1:
                case 2:
                    Toast.makeText(this, getString(StringRes.trunk_choose_start), Toast.LENGTH_SHORT).show();
                    getSupportActionBar().setTitle(getString(StringRes.trunk_start));
                    break;
                case 3:
                case 5:
                    Toast.makeText(this, getString(StringRes.line_choose_start), Toast.LENGTH_SHORT).show();
                    getSupportActionBar().setTitle(getString(StringRes.line_start));
                    break;
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // The status bar colour comes from the color resource named primaryDarkColor and is set
        // only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);


            window.setStatusBarColor(getResources().getColor(getResources().getIdentifier("primaryDarkColor", "color", getPackageName())));
        }

        // appId is read before super.onCreate and before the branches below that depend on it.
        appId = getResources().getInteger(getResources().getIdentifier("appID", "integer", getPackageName()));
        // Application setup runs while the app's url is still null. appId 4 only stores the
        // fbAppId string as the url; every other appId passes the ad ids, promo packages and
        // fbAppId to initializeWithArrays.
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

        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.troncales_list);
        AppHelper.setupSlideTransition(this, getApplicationContext());

        try {
            // On ClassNotFoundException the stack trace is printed and the affected fields stay
            // null.
            stationsActivity = Class.forName("com.ixrivik.base.activity.BaseIxrivikTroncalStations");
            routeActivity = Class.forName("com.ixrivik.base.activity.BaseIxrivikRoute");

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new TroncalBackClickListener(this));


        // Built with appId and the installed version code; LoadTroncalsTask opens and closes it
        // around its one query.
        dbHelper = new StationDatabase(getApplicationContext(), appId, AppHelper.getVersionCode(getApplicationContext()));

        recyclerView = (RecyclerView) findViewById(ViewIds.recyclerView);

        topPadding = ThemeUtils.getActionBarSize(this);

        // Shifts the first row down by the action bar size and keeps the other three paddings.
        recyclerView.setPadding(recyclerView.getPaddingLeft(), topPadding,
                recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());

        topPadding = ThemeUtils.getActionBarSize(this);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter and scroll listener are attached only in onPostExecute, so the list stays
        // empty until the background load ends.
        new LoadTroncalsTask().execute();


        // This sets only the initial title; onResume runs after onCreate and sets the title again
        // along with the toast.
        switch (appId) {
            case 1:
            case 2:
                getSupportActionBar().setTitle(getString(StringRes.trunk_start));
                break;
            case 3:
            case 5:
                getSupportActionBar().setTitle(getString(StringRes.line_start));
                break;
        }
        trackScreen(BaseIxrivikTroncal.this, "Troncales");
        LinearLayout lytBanner = (LinearLayout) findViewById(ViewIds.lytTroncales);
        showBanner(lytBanner);

        // Restores the ids written by onSaveInstanceState. This runs before onResume, so the
        // prompt shown there matches the restored origin.
        if (savedInstanceState != null) {
            Bundle state = savedInstanceState.getBundle("INFO");
            originStationId = state.getInt("ESTACION_ORIGEN");
            destinationStationId = state.getInt("ESTACION_DESTINO");

        }


    }


    /**
     * Loads the trunk lines and builds the adapter. doInBackground returns null, and onPostExecute
     * only passes that value on to super.
     */
    public class LoadTroncalsTask extends AsyncTask<String, Void, String> {

        /** The screen, for the row listener and the toolbar slider. */
        final BaseIxrivikTroncal troncal = BaseIxrivikTroncal.this;

        @Override
        protected String doInBackground(String... strings) {

            // Lines are filtered by agency: an empty string, unless appId is 3, when the AGENCY
            // extra of the starting intent is used.
            String agency = "";
            if (appId == 3) {
                agency = getIntent().getStringExtra("AGENCY");
            }

            // The database stays open only for this one query.
            dbHelper.open();
            troncals = dbHelper.getTroncals(agency);
            dbHelper.close();

            // A null result from getTroncals gives an empty item list instead of an exception.
            items = new ArrayList<>();
            if (troncals != null) {
                for (Troncal troncal : troncals) {
                    items.add(troncal);
                }
            }

            // The adapter is built here on the background thread, with a TroncalItemListener that
            // receives this task.
            adapter = new TransportAdapter(BaseIxrivikTroncal.this, items, new TroncalItemListener(this));
            return null;
        }

        @Override
        protected void onPostExecute(String s) {


            super.onPostExecute(s);
            // Each completed load sets the adapter and adds one more TroncalHeaderSlider scroll
            // listener.
            if (recyclerView != null) {
                recyclerView.setAdapter(adapter);
                recyclerView.addOnScrollListener(new TroncalHeaderSlider(this, BaseIxrivikTroncal.this));

            }
        }
    }


    @Override
    public void onPause() {

        super.onPause();

    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the toast appears each
        // time the screen returns to the foreground.
        if (originStationId == 0) {

            switch (appId) {
                case 1:
                case 2:
                    Toast.makeText(this, getString(StringRes.trunk_choose_start), Toast.LENGTH_SHORT).show();
                    getSupportActionBar().setTitle(getString(StringRes.trunk_start));
                    break;
                case 3:
                case 5:
                    Toast.makeText(this, getString(StringRes.line_choose_start), Toast.LENGTH_SHORT).show();
                    getSupportActionBar().setTitle(getString(StringRes.line_start));
                    break;
            }

        } else {

            switch (appId) {
                case 1:
                case 2:
                    Toast.makeText(this, getString(StringRes.trunk_choose_end), Toast.LENGTH_SHORT).show();
                    getSupportActionBar().setTitle(getString(StringRes.trunk_end));
                    break;
                case 3:
                case 5:
                    Toast.makeText(this, getString(StringRes.line_choose_end), Toast.LENGTH_SHORT).show();
                    getSupportActionBar().setTitle(getString(StringRes.line_end));
                    break;
            }

        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Both ids go into a nested bundle under INFO, the key that onCreate reads back.
        Bundle info = new Bundle();
        info.putInt("ESTACION_ORIGEN", originStationId);
        info.putInt("ESTACION_DESTINO", destinationStationId);
        savedInstanceState.putBundle("INFO", info);
        super.onSaveInstanceState(savedInstanceState);
    }

}
