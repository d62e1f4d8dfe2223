/*
 * Hosts a Google Maps screen that does one of many jobs, picked by the integer TYPE extra held in
 * mapMode: picking trip ends, drawing a planned trip or a bus route, browsing stations, recharge,
 * tourism or cycle-route points, or saving a place. onCreate reads per-build settings from
 * resources by name, including appID, the default center and the pin drawables, and then asks for
 * the map. onMapReady stores the map and calls setupMapMode, whose switch wires that mode's views,
 * listeners and database queries. StationDatabase is opened and closed around each use, and shared
 * marker maps let the show* methods add and drop markers as the camera moves. Point picks flow
 * through onCameraIdle and ReverseGeocodeTask into pointAddress, then handlePlaceChosen sets the
 * origin, then the destination, and openRouteScreen starts the route screen.
 */
package com.ixrivik.base.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ixrivik.application.IxrivikApp;
import com.ixrivik.util.BottomSheetBehaviorCustom;
import com.ixrivik.util.LocationService;
import com.ixrivik.objects.BusStopInfo;
import com.ixrivik.objects.MapStop;
import com.ixrivik.objects.Place;
import com.ixrivik.objects.RouteDetails;
import com.ixrivik.objects.RouteMarker;
import com.ixrivik.objects.RouteOption;
import com.ixrivik.objects.RoutePoint;
import com.ixrivik.objects.RouteStop;
import com.ixrivik.objects.Stop;
import com.ixrivik.objects.TransportData;
import com.ixrivik.objects.TravelProgressView;
import com.ixrivik.objects.UserPreferences;

import app.AnalyticsActivity;
import app.helpers.AdHelper;
import app.helpers.AppHelper;
import app.helpers.MapMarker;
import app.application.MainApplication;
import app.adapter.TransportAdapter;
import app.resources2.AnimRes;
import app.resources2.ColorRes;
import app.resources2.DrawableRes;
import app.resources2.LayoutRes;
import app.resources2.StringRes;
import app.resources2.ViewIds;
import app.ixrivik.sync.FirestoreManager;
import app.ixrivik.sync.StationDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import services.TravelService;

/**
 * Acts as its own map-ready and camera listener. onMapReady registers onCameraMoveStarted for
 * every mode, but only modes 1 and 10 in setupMapMode register onCameraIdle, so the idle logic
 * runs nowhere else.
 */
public class BaseIxrivikMap extends AnalyticsActivity implements OnMapReadyCallback,
        GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveStartedListener {

    /**
     * Build number read from the appID integer resource in onCreate. It picks the pin drawables,
     * the ad setup and the agency extra passed on, and only builds 2 and 4 start live bus polling.
     * The resource is looked up by name, so a build without it throws before anything else runs.
     */
    int appId;

    /**
     * Assigned only in modes 1 and 10, the two modes that register onCameraIdle; that callback
     * enables it once the user has moved the map.
     */
    Button selectLocationButton;
    /**
     * Assigned in mode 12 before drawRouteFromIntent2 runs, because that method makes it visible
     * when the trip has route points.
     */
    ImageButton alarmButton;
    private View bottomSheetView;
    /**
     * Null until setupBottomSheet runs in mode 3 or 4. While it is null, showStationInfo returns
     * early and loadRouteForBus skips collapsing the sheet.
     */
    BottomSheetBehaviorCustom bottomSheetBehavior;
    /**
     * Fallback camera target parsed from the latitude and longitude string resources. Modes
     * without their own target zoom to it.
     */
    LatLng defaultCenter;
    /**
     * Starts as the TYPE extra, which is 0 when absent and matches no case, and becomes 7 when a
     * deep link names a known recharge point. Besides the setupMapMode switch, onCameraIdle,
     * locateUser and onRequestPermissionsResult also branch on it.
     */
    int mapMode;
    View wrapperMapView;
    private View titleBottomSheetView;
    ImageView arrowListImage;
    private RecyclerView stationsRecycler;
    private TextView nameStationText;
    private TextView addressStationText;
    private View colorStationView;

    private AppHelper permissionHelper;
    private BroadcastReceiver travelReceiver;

    /**
     * Activity classes resolved by name with Class.forName. If a build lacks one, only the stack
     * trace is printed and that field stays null.
     */
    private Class<?> stationClass, activityFragmentClass, loginActivityClass, routeClass;
    /**
     * Set in loadBusRoute once the first stop is selected. When true, handlePlaceChosen takes the
     * pick from selectedMarker or the Place argument instead of from the camera center.
     */
    boolean stationSelectionMode = false;

    /**
     * Null until onMapReady. locateUser, centerOn and the show* methods check it; most other
     * methods run only from setupMapMode onward and expect it to be set.
     */
    GoogleMap googleMap;
    /**
     * Not kept open. Each caller wraps its queries in open() and close(), and setStationPin relies
     * on its caller having opened it.
     */
    StationDatabase database;
    /**
     * Last known user position. While it is null, onCameraIdle skips the drift check, locateUser
     * in mode 12 skips re-centering, and showStationMarkers skips the nearest-station pick.
     */
    Location currentLocation;

    private int flowStep;
    /**
     * Station ids of the trip ends, where 0 means unset. handlePlaceChosen fills the origin while
     * both it and originLocation are unset, and fills the destination after that.
     */
    int originStationId, destinationStationId;

    UserPreferences userPrefs;

    /**
     * fromNotification makes onBackPressed start the Home activity, and hasPersonMarker lets
     * addMarker replace the user marker. hasExistingPlace makes mode 10 ignore its first camera
     * idle, so a place being edited keeps its stored address.
     */
    private boolean fromNotification = false, hasPersonMarker = false, hasExistingPlace = false;
    /**
     * skipNextCameraIdle starts true, so the idle caused by the initial camera move neither
     * enables the save button nor starts a reverse geocode.
     */
    private boolean skipNextCameraIdle = true, pendingInitialCamera = true, unusedFlag = false;

    /**
     * Set when the travel receiver is registered or when the user re-centers in mode 12.
     * onCameraMoveStarted clears it when the user drags the map.
     */
    boolean gpsCenterPending = false;
    /**
     * Trip ends picked as coordinates. For each end, openRouteScreen accepts either one of these,
     * a station id above 0 or a Place.
     */
    Location originLocation = null, destinationLocation = null;
    /**
     * selectedMarker is the marker last highlighted and the source of station picks. personMarker
     * is the single user-position marker that addMarker replaces, and startMarker is added once
     * for a coordinate origin.
     */
    Marker selectedMarker = null, personMarker = null, startMarker = null;
    /**
     * Stop markers drawn by loadRouteForBus, keyed by stop id. The next call uses them to remove
     * the old markers, and the last stop gets the end pin through them.
     */
    HashMap<Integer, Marker> markersById;

    /**
     * Live bus markers from the latest showBusMarkers call; each call removes them all before
     * adding the new set.
     */
    private ArrayList<Marker> busMarkers;
    /**
     * Markers currently shown for the viewport-driven lists, keyed by item id. showStationMarkers,
     * showTourismPoints and showRechargePoints all use it, so ids from different lists would share
     * one key space.
     */
    HashMap<Integer, Marker> visibleMarkersById = new HashMap<>();
    /**
     * busId is the BUS_ID extra and selectedStationId is the highlighted station. When
     * pendingStationId matches a newly shown station, setStationPin gives that station its type
     * pin.
     */
    int busId, selectedStationId, pendingStationId;
    /**
     * -1 means no deep link. Otherwise it holds the result of findRechargeId, where 0 means no
     * match and the mode stays as it was.
     */
    private int selectedRechargeId = -1;

    /**
     * Created in loadBusRoute for builds 2 and 4 and posted by drawRouteFromIntent; onDestroy
     * removes it from refreshHandler.
     */
    private Runnable busRefreshTask;
    Handler refreshHandler;
    /**
     * pointAddress holds the street address from the last reverse geocode, or is empty. Readers
     * show the mapPointSelected string when it is empty.
     */
    String routeId, pointAddress = "";
    /**
     * Camera target saved by onCameraIdle outside modes 1 and 12. savePlace stores this position,
     * and saves nothing while it is still null.
     */
    private LatLng lastCameraTarget;
    /**
     * Cleared after showStationMarkers first highlights the station nearest the user, so later
     * camera moves do not change the selection.
     */
    private boolean needsInitialNearestMarker = true;

    /**
     * Drawable ids resolved by name in loadPinResources; any not set for the current build stay 0.
     */
    private int pinTmRes, pinSitpRes, pinParadaRes, pinRechargeRes, pinEstacionRes, pinPersonalizaRes;
    private int pinComidaRes, pinInformacionRes, pinMecanicoRes, pinAccesoriosRes, pinInicioCicloRes;
    private int pinCenterRes, pinPersonRes, pinStartRes, pinEndRes, pinChangeRes, pinHomeRes;
    private int pinWorkRes, pinStarRes, pinBibliotecaRes, pinMonumentoRes, pinMuseoRes, pinIglesiasRes;
    private int pinTeatroRes, pinParqueRes, pinOtrosRes, pinWifiRes;
    private int pinSecondaryRes;

    /**
     * Progress view added to lytTravel in mode 12 and given the trip's route points.
     */
    TravelProgressView travelView;
    /**
     * Maps a marker's id string from Marker.getId() to its station id, so a tapped marker can be
     * turned back into a station. showStationMarkers keeps it in step with visibleMarkersById.
     */
    HashMap<String, Integer> stationIdsByName;
    Place originPlace, destinationPlace;
    /**
     * Route polyline from loadRouteForBus, kept so the next call can remove it before drawing
     * another.
     */
    private Polyline routeLine;

    /**
     * Runs in three phases: build settings are read from resources by name, application and window
     * setup happen before super.onCreate, then come the views, the database and intent handling.
     * The map itself arrives later in onMapReady. An intent with an action is read as a deep link
     * that may switch the mode to 7.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        appId = getResources().getInteger(
                getResources().getIdentifier(
                        "appID",
                        "integer",
                        this.getPackageName()
                )
        );

        // The status bar color is set only on Lollipop and later, where setStatusBarColor exists
        // and takes effect only with the system-bar-background flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(getResources().getIdentifier("primaryDarkColor", "color", this.getPackageName())));
        }

        String latString = getResources().getString(
                getResources().getIdentifier(
                        "latitude",
                        "string",
                        this.getPackageName()
                )
        );

        String lngString = getResources().getString(
                getResources().getIdentifier(
                        "longitude",
                        "string",
                        this.getPackageName()
                )
        );

        // Both resources must parse as decimal numbers; otherwise Double.valueOf throws
        // NumberFormatException and onCreate stops here.
        double lat = Double.valueOf(latString);
        double lng = Double.valueOf(lngString);

        this.setCenter(new LatLng(lat, lng));

        // Application setup runs only while the application's url is still null. Build 4 just
        // stores the fbAppId string through setUrl; the others pass the banner, app and ad ids
        // plus the promo packages to initializeWithArrays.
        if (((IxrivikApp) getApplication()).getUrl() == null) {
            MainApplication ixrivikApp = (IxrivikApp) getApplication();

            if (appId != 4) {
                String admod_id = getString(getResources().getIdentifier("admobBannerNative", "string", getPackageName()));
                String admob_id = getString(getResources().getIdentifier("admobAppId", "string", getPackageName()));
                String fb_id = getString(getResources().getIdentifier("fbAppId", "string", getPackageName()));

                ixrivikApp.initializeWithArrays(admod_id, admob_id,
                        AppHelper.getAdIds(this, appId),
                        AppHelper.getPromoPackages(this, appId),
                        fb_id);
            } else {
                String fb_id = getString(getResources().getIdentifier("fbAppId", "string", getPackageName()));
                ixrivikApp.setUrl(fb_id);
            }
        }

        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_maps);
        findViewById(ViewIds.back).setOnClickListener(new BaseIxrivikMapBackClickListener(this));

        // The returned instance is discarded; the same call is repeated before each later use of
        // LocationService in this class.
        LocationService.getInstance(this);

        mapMode = getIntent().getIntExtra("TYPE", 0);
        // FROM_NOTIFICATION only changes what onBackPressed does.
        fromNotification = getIntent().getBooleanExtra("FROM_NOTIFICATION", false);

        permissionHelper = new AppHelper(this);
        // The database is given the build number and the app's version code.
        database = new StationDatabase(this, appId, AppHelper.getVersionCode(this));
        userPrefs = new UserPreferences(this);

        try {
            this.routeClass = Class.forName("com.ixrivik.base.activity.BaseIxrivikRoute");
            this.stationClass = Class.forName("com.ixrivik.base.activity.BaseIxrivikStation");
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }

        // Deep link pointing to a recharge point
        if (getIntent().getAction() != null) {
            // Any intent with an action reaches this block. If it has no data, or no latitude
            // parameter, the catch-all or the check below leaves the mode unchanged.
            Uri appLinkData = getIntent().getData();

            try {
                if (appLinkData.getQueryParameterNames().contains("latitude")) {
                    final String latRecharge = appLinkData.getQueryParameter("latitude");
                    final String lngRecharge = appLinkData.getQueryParameter("longitude");

                    // The coordinates are passed to findRechargeId as the raw query strings.
                    database.open();
                    selectedRechargeId = database.findRechargeId(latRecharge, lngRecharge);
                    database.close();

                    // A match switches to mode 7 before the map is ready. When setupMapMode later
                    // runs, it shows this point because selectedRechargeId is no longer -1.
                    if (selectedRechargeId != 0) {
                        mapMode = 7;
                    } else {
                        // No match: a one-item dialog tells the user, and the mode from the intent
                        // stays in effect.
                        final String[] choseChargeMenu = {"No existe ese punto de recarga"};
                        AlertDialog.Builder chargeBuilder = new AlertDialog.Builder(this);
                        chargeBuilder.setTitle("");
                        chargeBuilder.setCancelable(true);
                        chargeBuilder.setItems(choseChargeMenu, new RechargeItemClickListener(this));
                        chargeBuilder.show();
                    }
                }
            } catch (Exception ignored) {
            }
        }

        // Pin ids must be resolved before setupMapMode runs. That holds because the map is
        // requested only after this line and onMapReady comes later.
        loadPinResources();

        // getMapAsync calls onMapReady on the main thread once the map is ready, and setupMapMode
        // runs from there.
        SupportMapFragment mapFrag = (SupportMapFragment) this.getSupportFragmentManager().findFragmentById(ViewIds.map);
        mapFrag.getMapAsync(this);

        LinearLayout lytMap = (LinearLayout) findViewById(ViewIds.lytMap);
        showBanner(lytMap);
    }

    /**
     * super finishes the screen first. If the screen was opened from a notification, the package's
     * Home activity is then started as the root of a fresh task (NEW_TASK with CLEAR_TASK). If
     * there is no Home class, only the normal back behavior happens.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (this.fromNotification) {
            Class<?> cls;
            try {
                cls = Class.forName(getPackageName() + ".Home");
            } catch (ClassNotFoundException e) {
                return;
            }

            Intent intent = new Intent(BaseIxrivikMap.this, cls);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            startActivity(intent);
        }
    }

    /**
     * onRequestPermissionsResult also handles request code 9000. A RESULT_OK for it retries
     * locateUser; every other result goes only to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 9000) {
            locateUser();
        }
    }

    /**
     * The toolbar home item acts like back, including the notification handling there, and the
     * item is still passed to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Only the first grant result for request 9000 is checked. On grant the my-location layer is
     * turned on, and mode 12 then draws the trip that setupMapMode could not draw without
     * permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 9000 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (googleMap != null)
                    googleMap.setMyLocationEnabled(true);

                if (mapMode != 12)
                    return;

                googleMap.setMyLocationEnabled(true);

                drawRouteFromIntent2();
            }
        }
    }

    /**
     * Teardown order: the travel receiver is unregistered, the pending bus refresh is cancelled,
     * then super runs and location updates stop.
     */
    @Override
    public void onDestroy() {
        try {
            // Inside a try block, so a failure here does not skip cancelling the refresh or
            // stopping location updates.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(travelReceiver);
            travelReceiver = null;
        } catch (Exception ex) {
            Log.e("BaseIxrivikMap", "ERROR DESTRUIR TRAVEL SERVICE " + ex.getMessage());
        }

        // The 20 s bus-position poll ends with the screen.
        if (refreshHandler != null) {
            // refreshHandler exists only after drawRouteFromIntent has run, which happens in
            // builds 2 and 4.
            refreshHandler.removeCallbacks(busRefreshTask);
        }

        super.onDestroy();
        // Stops updates on the shared LocationService through a static call, after
        // super.onDestroy.
        LocationService.stopLocationUpdates();
    }

    /**
     * Resets both trip ends, sets stationIdsByName to an empty map and loads the AGENCY extra's
     * stations into stationList. It then posts MapListenerRegistrar with runOnUiThread, which
     * keeps the map calls on the main thread if this runs on a worker thread.
     */
    final void loadAgencyStations() {
        stationIdsByName = new HashMap<>();
        originStationId = 0;
        destinationStationId = 0;

        String agency = getIntent().getStringExtra("AGENCY");
        database.open();
        this.stationList = database.getAgencyStations(agency);
        database.close();

        runOnUiThread(new MapListenerRegistrar(this, agency));
    }

    /**
     * Does nothing unless mode 3 or 4 has already found bottomSheetView. The cast requires the
     * layout's behavior to be a BottomSheetBehaviorCustom. The sheet starts hidden until
     * showStationInfo collapses it into view, and the title's click handler is attached only if
     * the title view exists.
     */
    private void setupBottomSheet() {
        if (this.bottomSheetView == null) {
            return;
        }

        bottomSheetBehavior = (BottomSheetBehaviorCustom) BottomSheetBehavior.from(this.bottomSheetView);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetStateListener(this));

        if (this.titleBottomSheetView == null) {
            return;
        }

        this.titleBottomSheetView.setOnClickListener(new SheetTitleClickListener(this));
    }

    /**
     * Per-build pin table. Builds 2 and 3 map both pinTmRes and pinSitpRes to pin_estacion, and
     * build 4 maps all five type pins to one drawable, so different marker types look alike there.
     * Only build 3 sets pinSecondaryRes, and only build 1 sets the cycle-route pins that
     * drawRouteLines uses.
     */
    private void loadPinResources() {
        if (appId == 1) {
            pinTmRes = getResources().getIdentifier("pin_tm", "drawable", this.getPackageName());
            pinSitpRes = getResources().getIdentifier("pin_sitp", "drawable", this.getPackageName());
            pinRechargeRes = getResources().getIdentifier("pin_recharge", "drawable", this.getPackageName());
            pinPersonalizaRes = getResources().getIdentifier("pin_personaliza", "drawable", this.getPackageName());
            pinParadaRes = getResources().getIdentifier("pin_parada", "drawable", this.getPackageName());
            pinEstacionRes = getResources().getIdentifier("pin_estacion", "drawable", this.getPackageName());
            pinComidaRes = getResources().getIdentifier("pin_comida", "drawable", this.getPackageName());
            pinInformacionRes = getResources().getIdentifier("pin_informacion", "drawable", this.getPackageName());
            pinMecanicoRes = getResources().getIdentifier("pin_mecanico", "drawable", this.getPackageName());
            pinAccesoriosRes = getResources().getIdentifier("pin_accesorios", "drawable", this.getPackageName());
            pinInicioCicloRes = getResources().getIdentifier("pin_inicio_ciclo", "drawable", this.getPackageName());
        } else if (appId == 2) {
            pinTmRes = getResources().getIdentifier("pin_estacion", "drawable", this.getPackageName());
            pinSitpRes = getResources().getIdentifier("pin_estacion", "drawable", this.getPackageName());
            pinPersonalizaRes = getResources().getIdentifier("pin_personaliza", "drawable", this.getPackageName());
            pinRechargeRes = getResources().getIdentifier("pin_recharge", "drawable", this.getPackageName());
            pinParadaRes = getResources().getIdentifier("pin_parada", "drawable", this.getPackageName());
            pinEstacionRes = getResources().getIdentifier("pin_estacion", "drawable", this.getPackageName());
        } else if (appId == 3) {
            pinTmRes = getResources().getIdentifier("pin_estacion", "drawable", this.getPackageName());
            pinSitpRes = getResources().getIdentifier("pin_estacion", "drawable", this.getPackageName());
            pinSecondaryRes = getResources().getIdentifier("pin_estacion", "drawable", this.getPackageName());
            pinRechargeRes = getResources().getIdentifier("pin_recharge", "drawable", this.getPackageName());
            pinParadaRes = getResources().getIdentifier("pin_parada", "drawable", this.getPackageName());
            pinEstacionRes = getResources().getIdentifier("pin_estacion", "drawable", this.getPackageName());
        } else if (appId == 4) {
            pinTmRes = getResources().getIdentifier("pin", "drawable", this.getPackageName());
            pinSitpRes = getResources().getIdentifier("pin", "drawable", this.getPackageName());
            pinRechargeRes = getResources().getIdentifier("pin", "drawable", this.getPackageName());
            pinParadaRes = getResources().getIdentifier("pin", "drawable", this.getPackageName());
            pinEstacionRes = getResources().getIdentifier("pin", "drawable", this.getPackageName());
        } else if (appId == 5) {
            pinEstacionRes = getResources().getIdentifier("pin_estacion", "drawable", this.getPackageName());
            pinRechargeRes = getResources().getIdentifier("pin_recharge", "drawable", this.getPackageName());
        }

        // Build 5 uses its own center and person pins; all other builds use the plain ones.
        if (appId != 5) {
            pinCenterRes = getResources().getIdentifier("pin_center", "drawable", this.getPackageName());
            pinPersonRes = getResources().getIdentifier("pin_person", "drawable", this.getPackageName());
        } else {
            pinCenterRes = getResources().getIdentifier("pin_center_med", "drawable", this.getPackageName());
            pinPersonRes = getResources().getIdentifier("pin_person_med", "drawable", this.getPackageName());
        }

        // The tourism, route-end, change and saved-place pins are looked up for every build.
        pinBibliotecaRes = getResources().getIdentifier("pin_biblioteca", "drawable", this.getPackageName());
        pinMonumentoRes = getResources().getIdentifier("pin_monumento", "drawable", this.getPackageName());
        pinMuseoRes = getResources().getIdentifier("pin_museo", "drawable", this.getPackageName());
        pinIglesiasRes = getResources().getIdentifier("pin_iglesias", "drawable", this.getPackageName());
        pinTeatroRes = getResources().getIdentifier("pin_teatro", "drawable", this.getPackageName());
        pinParqueRes = getResources().getIdentifier("pin_parque", "drawable", this.getPackageName());
        pinOtrosRes = getResources().getIdentifier("pin_otros", "drawable", this.getPackageName());
        pinWifiRes = getResources().getIdentifier("pin_wifi", "drawable", this.getPackageName());
        pinStartRes = getResources().getIdentifier("pin_start", "drawable", this.getPackageName());
        pinChangeRes = getResources().getIdentifier("pin_change", "drawable", this.getPackageName());
        pinEndRes = getResources().getIdentifier("pin_end", "drawable", this.getPackageName());
        pinHomeRes = getResources().getIdentifier("pin_home", "drawable", this.getPackageName());
        pinWorkRes = getResources().getIdentifier("pin_work", "drawable", this.getPackageName());
        pinStarRes = getResources().getIdentifier("pin_star", "drawable", this.getPackageName());
    }

    /**
     * MapLocationReceiver receives local broadcasts with action custom-event-name, and onDestroy
     * unregisters it. The GPS button is hidden and gpsCenterPending is set; onCameraMoveStarted
     * clears the flag when the user drags the map.
     */
    private void registerTravelReceiver() {
        travelReceiver = new MapLocationReceiver(this);

        LocalBroadcastManager.getInstance(this).registerReceiver(travelReceiver, new IntentFilter("custom-event-name"));

        findViewById(ViewIds.imgGps).setVisibility(View.INVISIBLE);
        gpsCenterPending = true;
    }

    /**
     * Used by mode 11. With permission and GPS on, it shows a progress dialog that only back can
     * cancel and requests a location through GpsWaitCallback, which holds the dialog. With GPS
     * off, the settings check runs even if permission is also missing; otherwise permission is
     * requested.
     */
    private void requestGpsAndWait() {
        LocationService.getInstance(this);

        if (LocationService.hasLocationPermission() && LocationService.isGpsEnabled()) {
            final ProgressDialog progressDialog = ProgressDialog.show(this, "", getString(StringRes.route_waiting_gps), true);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new BaseIxrivikMapDismissListener(this));

            LocationService.requestLocation(this, new GpsWaitCallback(this, progressDialog));

        } else if (!LocationService.isGpsEnabled()) {
            LocationService.checkLocationSettings(this);

        } else {
            LocationService.requestLocationPermission(this);
        }
    }

    /**
     * Needs both ends set in at least one form: a station id above 0, a Location or a Place.
     * Example: origin station 12 with a map-picked destination Location passes, while an origin
     * with no destination returns false and nothing starts. Every form that is set gets passed on,
     * so the route screen may receive both a station and a Place for the same end.
     */
    private boolean openRouteScreen() {
        if ((originStationId <= 0 && originLocation == null && originPlace == null) ||
                (destinationStationId <= 0 && destinationLocation == null && destinationPlace == null)) {
            return false;
        }

        flowStep = 3;

        Intent routeIntent = new Intent(BaseIxrivikMap.this, routeClass);

        // Builds other than 1 forward the AGENCY_NAMES extra under the AGENCY key; build 1
        // forwards AGENCY unchanged.
        if (appId != 1) {
            routeIntent.putExtra("AGENCY", getIntent().getStringExtra("AGENCY_NAMES"));
        } else {
            routeIntent.putExtra("AGENCY", getIntent().getStringExtra("AGENCY"));
        }

        routeIntent.putExtra("ESTACION_ORIGEN", originStationId);
        routeIntent.putExtra("ESTACION_DESTINO", destinationStationId);

        if (originPlace != null) {
            routeIntent.putExtra("PLACE_ORIGEN", originPlace.toJson());
        }
        if (destinationPlace != null) {
            routeIntent.putExtra("PLACE_DESTINO", destinationPlace.toJson());
        }
        if (originLocation != null) {
            routeIntent.putExtra("LOCATION_ORIGEN", originLocation);
            // originText was filled when handlePlaceChosen chose the origin, so its current label
            // goes along as the origin address.
            routeIntent.putExtra("LOCATION_ORIGIN_ADDRESS", originText.getText());
        }
        if (destinationLocation != null) {
            routeIntent.putExtra("LOCATION_DESTINO", destinationLocation);
            // The destination label is the last reverse-geocoded address, which onCameraIdle
            // clears on each idle, or else the generic selected-point string.
            routeIntent.putExtra("LOCATION_DESTINO_ADDRESS",
                    !pointAddress.isEmpty() ? pointAddress : getString(StringRes.mapPointSelected));
        }

        startActivity(routeIntent);
        return true;
    }

    /**
     * Takes a View so it can serve as a click handler; the view itself is ignored.
     */
    public void getPosition(View view) {
        locateUser();
    }

    private TextView originText;

    /**
     * Draws a trip planned elsewhere, from the BUS_IDS and BUS_STOPS extras plus optional origin
     * and destination Locations. It adds a user marker at the origin, a marker for each route
     * point from the database, a gray line, and a camera fit around them all. Modes 2 and 12 call
     * it, and only mode 12 goes on to start live tracking.
     */
    private void drawRouteFromIntent2() {
        final ArrayList<Integer> busIds = getIntent().getIntegerArrayListExtra("BUS_IDS");
        final ArrayList<Integer> stopIds = getIntent().getIntegerArrayListExtra("BUS_STOPS");

        if (getIntent().getParcelableExtra("LOCATION_ORIGEN") != null) {
            originLocation = getIntent().getParcelableExtra("LOCATION_ORIGEN");
        }

        if (getIntent().getParcelableExtra("LOCATION_DESTINO") != null) {
            destinationLocation = getIntent().getParcelableExtra("LOCATION_DESTINO");
        }

        trackScreen(BaseIxrivikMap.this, "MapShowPathRoute");

        PolylineOptions polylineOptions = new PolylineOptions();
        // Info windows for these markers come from MapInfoWindowAdapter.
        googleMap.setInfoWindowAdapter(new MapInfoWindowAdapter(this));

        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

        // BUS_STOPS must be present and non-empty; its first and last ids become the trip's
        // station ends.
        originStationId = stopIds.get(0);
        destinationStationId = stopIds.get(stopIds.size() - 1);

        double startLat = 0.0, startLng = 0.0;
        if (originLocation != null) {
            startLat = originLocation.getLatitude();
            startLng = originLocation.getLongitude();

            // When an origin is given, the line starts there; type 3 gives it the person pin and
            // replaces any earlier one.
            polylineOptions.add(new LatLng(startLat, startLng));
            addMarker(startLat, startLng, 3, getString(StringRes.map_start_trip),
                    getString(StringRes.map_my_location), false, 14, 0);

            boundsBuilder.include(new LatLng(startLat, startLng));
        }

        database.open();
        // The database gets the map, the bus and stop ids, and the destination, and uses them to
        // build the ordered trip points.
        ArrayList<RoutePoint> routePoints = database.getTravelPoints(googleMap, busIds, stopIds, destinationLocation);
        database.close();

        // Only the first route point joins this polyline, so the gray line links the origin to
        // where the trip starts. Every point, the first included, gets its own marker below.
        if (!routePoints.isEmpty()) {
            polylineOptions.add(routePoints.get(0).getPosition());
        }

        for (RoutePoint routePoint : routePoints) {
            LatLng point = routePoint.getPosition();
            boundsBuilder.include(point);

            addMarker(
                    point.latitude, point.longitude,
                    routePoint.getType(),
                    routePoint.getName(),
                    routePoint.getAddress(),
                    false, 14, 0
            );
        }

        polylineOptions.width(4.0f);
        polylineOptions.color(Color.GRAY);
        googleMap.addPolyline(polylineOptions);

        // build() needs at least one point, so a trip with no origin and no route points throws
        // IllegalStateException here.
        LatLngBounds bounds = boundsBuilder.build();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int padding = 80;

        // The fit is tried with 150 px of padding; if moveCamera throws IllegalStateException, it
        // is retried with 80 px.
        try {
            padding = 150;
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, screenWidth, screenHeight, padding));
        } catch (IllegalStateException ex) {
            padding = 80;
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, screenWidth, screenHeight, padding));
        }

        // Live tracking starts only in mode 12 with at least one route point. The alarm button
        // appears, a TravelProgressView is added, and the broadcast receiver is registered before
        // TravelService is started.
        if (this.mapMode == 12 && !routePoints.isEmpty()) {
            alarmButton.setVisibility(View.VISIBLE);

            LocationService.getInstance(this);

            final LinearLayout lytTravel = (LinearLayout) findViewById(ViewIds.lytTravel);

            travelView = new TravelProgressView(this);
            lytTravel.addView(travelView);
            travelView.setRoute(routePoints);

            registerTravelReceiver();

            // The service is started only when it is not already running, so reopening the screen
            // mid-trip does not send it the trip extras again.
            if (!isServiceRunning(TravelService.class)) {
                Intent travelIntent = new Intent(this, TravelService.class);
                travelIntent.putExtra("TRAVEL_MAP", routePoints);
                travelIntent.putExtra("BUS_IDS", busIds);
                travelIntent.putExtra("BUS_STOPS", stopIds);
                travelIntent.putExtra("LOCATION_ORIGEN", originLocation);
                travelIntent.putExtra("LOCATION_DESTINO", destinationLocation);

                // On Android 8.0 and later the service is started with startForegroundService,
                // which requires the service to call startForeground itself soon after.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    this.startForegroundService(travelIntent);
                } else {
                    this.startService(travelIntent);
                }
            }
        }
    }

    /**
     * Fetches live bus positions for busId's route once and schedules busRefreshTask. Build 2
     * queries a fixed web service with the route id and build number; build 4 appends the route id
     * to the urlServerRealTimeMap string resource. Only loadBusRoute calls it, and only for those
     * two builds.
     */
    void drawRouteFromIntent() {
        database.open();
        routeId = database.getRouteId(String.valueOf(busId));
        database.close();

        if (appId == 2) {
            final String url =
                    "http://transit-service.example/services.asmx/getBusPosition?RouteId=" + routeId +
                            "&appId=" + String.valueOf(appId) +
                            "&sParam=YOUR_SERVICE_KEY&sVer=1";

            // BusPositionTask fetches off the main thread and draws the markers in onPostExecute.
            new BusPositionTask().execute(url);
        } else if (appId == 4) {
            final int url_id = getResources().getIdentifier("urlServerRealTimeMap", "string", this.getPackageName());
            final String url = getResources().getString(url_id);

            new BusPositionTask().execute(url + routeId);
        }

        // Each call creates a new Handler bound to the calling thread's Looper, and onDestroy
        // cancels busRefreshTask only on the latest one. The task runs once, 20000 ms (20 s)
        // later, and busRefreshTask must already be set, as loadBusRoute does just before calling
        // this.
        refreshHandler = new Handler();
        refreshHandler.postDelayed(busRefreshTask, 20000);
    }

    /**
     * Reloads the route for the BUS_ID extra with refresh on; loadBusRoute draws its polyline only
     * in that case.
     */
    final void refreshBusRoute() {
        loadBusRoute(true);
    }

    /**
     * Runs once, from onMapReady, so googleMap is set in every branch. Each case sets up one kind
     * of screen. Modes 2 and 12 share drawRouteFromIntent2, modes 8, 9 and 17 share the id-list
     * parsing and bounds fit, and modes 6 and 13 show only the points in view as the camera
     * changes.
     */
    public void setupMapMode() {
        // Default marker type; only mode 5 uses and changes it.
        int markerType = 8;

        switch (mapMode) {
            // Point picking: stations load on a worker thread, a fixed center pin marks the spot,
            // and saved home, work and places get markers. onCameraIdle then reverse-geocodes each
            // stop of the camera.
            case 1: {
                // SEARCH_SELECT 1 also shows the address bar; handlePlaceChosen then returns the
                // pick to the caller instead of building a trip.
                if (getIntent().getIntExtra("SEARCH_SELECT", 0) == 1) {
                    trackScreen(BaseIxrivikMap.this, "MapSelectPointCalculate");
                    findViewById(ViewIds.lytAddress).setVisibility(View.VISIBLE);
                } else {
                    trackScreen(BaseIxrivikMap.this, "MapCalculateRoute");
                }

                // Loaded off the main thread, so any map updates from there have to return to the
                // UI thread.
                Thread stationThread = new Thread(new MapDataLoadRunnable(this));
                stationThread.start();

                Toast.makeText(BaseIxrivikMap.this,
                        getString(StringRes.map_zoom_in), Toast.LENGTH_LONG).show();

                findViewById(ViewIds.imgPinCenter).setVisibility(View.VISIBLE);
                ((ImageView) findViewById(ViewIds.imgPinCenter)).setImageResource(pinCenterRes);

                selectLocationButton = (Button) findViewById(ViewIds.btnSelectLocation);
                selectLocationButton.setVisibility(View.VISIBLE);
                selectLocationButton.setOnClickListener(new SelectLocationClickListener(this));

                Place place = (Place) getIntent().getSerializableExtra("PLACE");

                // A saved place is skipped when Place.isAt matches it to the PLACE extra, so the
                // passed place gets no duplicate marker. With no PLACE, every saved place is
                // drawn.
                if (userPrefs.isHome()) {
                    if (place == null || !place.isAt(userPrefs.getHomePlace().toLatLng())) {
                        Place home = userPrefs.getHomePlace();
                        MarkerOptions homeOptions = new MarkerOptions();
                        homeOptions.position(new LatLng(home.getLatitude(), home.getLongitude()));
                        homeOptions.icon(BitmapDescriptorFactory.fromResource(pinHomeRes));
                        homeOptions.title(getString(StringRes.map_home));
                        homeOptions.snippet(home.getAddress());
                        googleMap.addMarker(homeOptions);
                    }
                }

                if (userPrefs.isWork()) {
                    if (place == null || !place.isAt(userPrefs.getWorkPlace().toLatLng())) {
                        Place work = userPrefs.getWorkPlace();
                        MarkerOptions workOptions = new MarkerOptions();
                        workOptions.position(new LatLng(work.getLatitude(), work.getLongitude()));
                        workOptions.icon(BitmapDescriptorFactory.fromResource(pinWorkRes));
                        workOptions.title(getString(StringRes.map_work));
                        workOptions.snippet(work.getAddress());
                        googleMap.addMarker(workOptions);
                    }
                }

                for (Place savedPlace : userPrefs.getPlaces()) {
                    if (place == null || !place.isAt(savedPlace.toLatLng())) {
                        MarkerOptions placeOptions = new MarkerOptions();
                        placeOptions.position(new LatLng(savedPlace.getLatitude(), savedPlace.getLongitude()));
                        placeOptions.icon(BitmapDescriptorFactory.fromResource(pinStarRes));
                        placeOptions.title(savedPlace.getName());
                        placeOptions.snippet(savedPlace.getAddress());
                        googleMap.addMarker(placeOptions);
                    }
                }

                // A LOCATION_CENTER extra opens close in at zoom 16; otherwise the camera goes to
                // the build's default center at zoom 13.
                if (getIntent().getParcelableExtra("LOCATION_CENTER") != null) {
                    Location center = (Location) getIntent().getParcelableExtra("LOCATION_CENTER");
                    LatLng centerLatLng = new LatLng(center.getLatitude(), center.getLongitude());
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, 16.0f));
                } else {
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultCenter, 13.0f));
                }

                // The idle listener is registered only after the first camera move has been
                // issued.
                googleMap.setOnCameraIdleListener(this);
                break;
            }
            // Shows a planned trip without live tracking, since drawRouteFromIntent2 tracks only
            // in mode 12.
            case 2: {
                drawRouteFromIntent2();
                break;
            }
            // Station detail for a bus route. The bottom sheet views must be found before
            // setupBottomSheet, which needs bottomSheetView and titleBottomSheetView. Marker taps
            // go to RouteMapClickListener, and stops load on a worker thread.
            case 3: {
                trackScreen(BaseIxrivikMap.this, "MapShowRouteBus");
                bottomSheetView = findViewById(ViewIds.bottomSheet);
                bottomSheetView.setVisibility(View.VISIBLE);
                wrapperMapView = findViewById(ViewIds.wrapperMap);
                stationsRecycler = (RecyclerView) findViewById(ViewIds.recyclerView);
                nameStationText = (TextView) findViewById(ViewIds.nameStation);
                addressStationText = (TextView) findViewById(ViewIds.addressStation);
                titleBottomSheetView = findViewById(ViewIds.titleBottomSheet);
                colorStationView = findViewById(ViewIds.colorStation);
                arrowListImage = (ImageView) findViewById(ViewIds.arrowList);

                try {
                    this.loginActivityClass = Class.forName("com.ixrivik.base.activity.NewBaseLoginActivity");
                    this.activityFragmentClass = Class.forName(getPackageName() + ".ActivityFragment");
                } catch (ClassNotFoundException ex) {
                    ex.printStackTrace();
                }

                setupBottomSheet();
                googleMap.setOnMarkerClickListener(new RouteMapClickListener(this));

                Thread mapThread = new Thread(new BusStopsLoadRunnable(this));
                mapThread.start();
                break;
            }
            // Station browsing, with the same bottom sheet as mode 3 but the center pin hidden.
            // With location permission and GPS the my-location layer is shown; otherwise a zoom
            // hint appears and the camera goes to the default center at zoom 13.
            case 4:
                trackScreen(BaseIxrivikMap.this, "MapShowAllStations");
                bottomSheetView = findViewById(ViewIds.bottomSheet);
                bottomSheetView.setVisibility(View.VISIBLE);
                wrapperMapView = findViewById(ViewIds.wrapperMap);
                stationsRecycler = (RecyclerView) findViewById(ViewIds.recyclerView);
                nameStationText = (TextView) findViewById(ViewIds.nameStation);
                addressStationText = (TextView) findViewById(ViewIds.addressStation);
                titleBottomSheetView = findViewById(ViewIds.titleBottomSheet);
                colorStationView = findViewById(ViewIds.colorStation);
                arrowListImage = (ImageView) findViewById(ViewIds.arrowList);

                try {
                    this.loginActivityClass = Class.forName("com.ixrivik.base.activity.NewBaseLoginActivity");
                    this.activityFragmentClass = Class.forName(getPackageName() + ".ActivityFragment");
                } catch (ClassNotFoundException ex) {
                    ex.printStackTrace();
                }

                setupBottomSheet();

                findViewById(ViewIds.imgPinCenter).setVisibility(View.GONE);
                ((ImageView) findViewById(ViewIds.imgPinCenter)).setImageResource(pinCenterRes);

                if (LocationService.hasLocationPermission() && LocationService.isGpsEnabled()) {
                    googleMap.setMyLocationEnabled(true);
                } else {
                    if (appId != 4) {
                        Toast.makeText(BaseIxrivikMap.this,
                                getString(StringRes.map_zoom_in_stations), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(BaseIxrivikMap.this,
                                getString(StringRes.map_zoom_in), Toast.LENGTH_LONG).show();
                    }
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultCenter, 13.0f));
                }

                // The map's built-in my-location button is turned off in this mode.
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);

                Thread stationThread = new Thread(new MapSetupRunnable(this));
                stationThread.start();
                break;
            // Shows one station from ESTACION_ID. A missing station, or one at latitude 0.0,
            // counts as having no coordinates and only shows a toast.
            case 5: {
                int itemId = getIntent().getIntExtra("ESTACION_ID", 0);

                trackScreen(BaseIxrivikMap.this, "MapShowStation");
                database.open();
                TransportData transportData = database.getStation(itemId);
                database.close();

                if (transportData != null && transportData.getLatitude() != 0.0) {
                    // For builds 3 and 5 both ternary arms give 10, and build 5 then takes 15.
                    // Other builds use 8 when the segment is above 0 and 9 otherwise. Example: in
                    // build 1, segment 2 gives 8, which addMarker draws with pinTmRes.
                    if (appId == 3 || appId == 5) {
                        markerType = transportData.getTransportType() == 1 || transportData.getTransportType() == 2 ? 10 : 10;
                    } else {
                        markerType = transportData.getSegment() > 0 ? 8 : 9;
                    }

                    if (appId == 5) {
                        markerType = 15;
                    }

                    // addDefaultMarker also animates the camera to the station at zoom 16.
                    addDefaultMarker(transportData.getLatitude(), transportData.getLongitude(), markerType,
                            transportData.getSubtitle(), transportData.getIconUrl());
                } else {
                    Toast.makeText(BaseIxrivikMap.this,
                            getString(StringRes.map_not_found_coords), Toast.LENGTH_LONG).show();
                }
                break;
            }
            // All recharge points: light records are loaded, each is replaced by its full record
            // while the database stays open, and MapCameraZoomListener2 gets the list to show
            // those in view as the camera changes.
            case 6: {
                trackScreen(BaseIxrivikMap.this, "MapShowPointsRecharge");
                Toast.makeText(BaseIxrivikMap.this,
                        getString(StringRes.map_zoom_in_recharge), Toast.LENGTH_LONG).show();

                findViewById(ViewIds.imgPinCenter).setVisibility(View.VISIBLE);
                ((ImageView) findViewById(ViewIds.imgPinCenter)).setImageResource(pinCenterRes);

                database.open();
                final List<RouteMarker> rechargeMarkers = database.getRechargePoints(0);

                for (int i = 0; i < rechargeMarkers.size(); i++) {
                    RouteMarker rechargeMarkerObj = database.getRechargePoint(rechargeMarkers.get(i).getId());
                    rechargeMarkers.set(i, rechargeMarkerObj);
                }

                database.close();

                // The listener is attached before the camera moves to zoom 12.
                googleMap.setOnCameraChangeListener(new MapCameraZoomListener2(this, rechargeMarkers));
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultCenter, 12.0f));
                break;
            }
            // One recharge point, plus an optional user marker from the TULLAVE_MYCOORD string.
            case 7: {
                trackScreen(BaseIxrivikMap.this, "MapShowSinglePointRecharge");
                final String myLatLng = getIntent().getStringExtra("TULLAVE_MYCOORD");
                int rechargeId = getIntent().getIntExtra("TULLAVE_ID", 0);

                if (myLatLng != null && !myLatLng.isEmpty()) {
                    // The string is split at the comma into latitude, then longitude. Example:
                    // "10.5,-20.25" gives 10.5 and -20.25. A string with no comma throws when
                    // index 1 is read.
                    double myLat = Double.valueOf(myLatLng.split(",")[0]);
                    double myLng = Double.valueOf(myLatLng.split(",")[1]);
                    addMarker(myLat, myLng, 3, getString(StringRes.map_my_location),
                            getString(StringRes.map_my_location), false, 14, 0);
                }

                database.open();
                RouteMarker rechargeMarker;

                // A deep-link match from onCreate takes priority over the TULLAVE_ID extra.
                if (this.selectedRechargeId != -1) {
                    rechargeMarker = database.getRechargePoint(this.selectedRechargeId);
                } else {
                    rechargeMarker = database.getRechargePoint(rechargeId);
                }

                database.close();

                if (rechargeMarker != null && rechargeMarker.getLatitude() != 0.0) {
                    // Order 1 maps to marker type 2, the recharge pin; any other order maps to 16,
                    // pinPersonalizaRes.
                    if (rechargeMarker.getOrder() == 1) {
                        addDefaultMarker(rechargeMarker.getLatitude(), rechargeMarker.getLongitude(), 2,
                                rechargeMarker.getTitle(), rechargeMarker.getSnippet());
                    } else {
                        addDefaultMarker(rechargeMarker.getLatitude(), rechargeMarker.getLongitude(), 16,
                                rechargeMarker.getTitle(), rechargeMarker.getSnippet());
                    }
                } else {
                    Toast.makeText(BaseIxrivikMap.this,
                            getString(StringRes.map_not_found_coords), Toast.LENGTH_LONG).show();
                }
                break;
            }
            // Closest stations: fits the camera around the listed stations and, when known, the
            // user.
            case 8: {
                final String stationIds = getIntent().getStringExtra("ESTACION_CLOSETS_IDS");
                final String myLatLng = getIntent().getStringExtra("ESTACION_MYCOORD");

                int firstStationId = 0;
                // ESTACION_CLOSETS_IDS must be present and hold ';'-separated integers. Ids of 0
                // or less are dropped, the first kept id becomes firstStationId, and the kept ids
                // are rejoined with commas. Example: "0;15;22" gives firstStationId 15 and
                // validIds "15,22".
                final String[] ids = stationIds.split(";");
                String validIds = "";

                for (final String idStr : ids) {
                    final int id = Integer.valueOf(idStr);

                    if (id > 0) {
                        if (validIds == "") {
                            firstStationId = id;
                        }
                        validIds = validIds + (validIds != "" ? "," : "") + idStr;
                    }
                }

                // The user marker is optional here; a null or empty ESTACION_MYCOORD adds none.
                if (myLatLng != null && !myLatLng.isEmpty()) {
                    double myLat = Double.valueOf(myLatLng.split(",")[0]);
                    double myLng = Double.valueOf(myLatLng.split(",")[1]);
                    addMarker(myLat, myLng, 3, getString(StringRes.map_my_location),
                            getString(StringRes.map_my_location), false, 14, 0);
                }

                database.open();
                // The database builds the bounds from the kept ids, the user coordinates and the
                // first station; build() then needs at least one point in it.
                final LatLngBounds.Builder boundsBuilder = database.getClosestStationsBounds(validIds, myLatLng, firstStationId);
                database.close();

                LatLngBounds bounds = boundsBuilder.build();
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                int screenHeight = getResources().getDisplayMetrics().heightPixels;
                int padding = 100;

                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, screenWidth, screenHeight, padding));
                break;
            }
            // Same parsing as mode 8, for recharge points. Here TULLAVE_MYCOORD must be present
            // because isEmpty is called on it directly, though it may be empty.
            case 9: {
                final String stationIds = getIntent().getStringExtra("TULLAVE_ESTATIONSID");
                final String myLatLng = getIntent().getStringExtra("TULLAVE_MYCOORD");

                int firstStationId = 0;
                final String[] ids = stationIds.split(";");
                String validIds = "";

                for (final String idStr : ids) {
                    final int id = Integer.valueOf(idStr);

                    if (id > 0) {
                        if (validIds == "") {
                            firstStationId = id;
                        }
                        validIds = validIds + (validIds != "" ? "," : "") + idStr;
                    }
                }

                if (!myLatLng.isEmpty()) {
                    double myLat = Double.valueOf(myLatLng.split(",")[0]);
                    double myLng = Double.valueOf(myLatLng.split(",")[1]);
                    addMarker(myLat, myLng, 3, getString(StringRes.map_my_location),
                            getString(StringRes.map_my_location), false, 14, 0);
                }

                database.open();
                final LatLngBounds.Builder boundsBuilder = database.getRechargeBounds(validIds, myLatLng, firstStationId);
                database.close();

                LatLngBounds bounds = boundsBuilder.build();
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                int screenHeight = getResources().getDisplayMetrics().heightPixels;
                int padding = 100;

                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, screenWidth, screenHeight, padding));
                break;
            }
            // Adds or edits a saved place. The user moves the map under the center pin and fills
            // in a name and address; the save button hands the fields and flags to
            // BaseIxrivikMapSaveListener.
            case 10: {
                trackScreen(BaseIxrivikMap.this, "MapFavorites");
                // StringRes.address is passed as a resource id, so the toast shows that string.
                Toast.makeText(BaseIxrivikMap.this, StringRes.address, Toast.LENGTH_LONG).show();

                boolean isHome = getIntent().getBooleanExtra("IS_HOME", false);
                boolean isWork = getIntent().getBooleanExtra("IS_WORK", false);
                Place existingPlace = (Place) getIntent().getSerializableExtra("PLACE");

                EditText nameEditText = (EditText) findViewById(ViewIds.etName);
                EditText addressEditText = (EditText) findViewById(ViewIds.etAddress);

                ((RelativeLayout) findViewById(ViewIds.lytAddPlace)).setVisibility(View.VISIBLE);

                findViewById(ViewIds.imgPinCenter).setVisibility(View.VISIBLE);
                ((ImageView) findViewById(ViewIds.imgPinCenter)).setImageResource(pinCenterRes);

                selectLocationButton = (Button) findViewById(ViewIds.btnSelectLocation);
                selectLocationButton.setVisibility(View.VISIBLE);
                selectLocationButton.setBackgroundResource(DrawableRes.btn_disable);
                selectLocationButton.setEnabled(false);

                // Home and work get a fixed name that cannot be edited; other places keep an
                // editable name, prefilled when editing.
                if (isHome) {
                    nameEditText.setText(StringRes.map_home);
                    nameEditText.setEnabled(false);
                } else if (isWork) {
                    nameEditText.setText(StringRes.map_work);
                    nameEditText.setEnabled(false);
                } else {
                    nameEditText.setEnabled(true);
                    if (existingPlace != null) {
                        nameEditText.setText(existingPlace.getName());
                    }
                }

                // When editing, the save button is enabled at once and the camera opens on the
                // place at zoom 15. hasExistingPlace makes onCameraIdle ignore the first idle, so
                // a new geocode does not overwrite the stored address; for a new place,
                // skipNextCameraIdle does the same.
                if (existingPlace != null) {
                    hasExistingPlace = true;
                    selectLocationButton.setEnabled(true);
                    selectLocationButton.setBackgroundResource(DrawableRes.btn_close);

                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(existingPlace.getLatitude(), existingPlace.getLongitude()), 15.0f));
                    googleMap.setOnCameraIdleListener(this);
                    addressEditText.setText(existingPlace.getAddress());
                } else {
                    hasExistingPlace = false;
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultCenter, 13.0f));
                    googleMap.setOnCameraIdleListener(this);
                }

                // SearchTextWatcher2 watches the name field.
                nameEditText.addTextChangedListener(new SearchTextWatcher2(this));
                selectLocationButton.setOnClickListener(
                        new BaseIxrivikMapSaveListener(this, nameEditText, addressEditText,
                                isHome, isWork, existingPlace));
                break;
            }
            // Live bus route: loadBusRoute draws the stops and, in builds 2 and 4, starts polling;
            // requestGpsAndWait then asks for the user's position.
            case 11: {
                refreshBusRoute();
                requestGpsAndWait();

                googleMap.setMyLocationEnabled(true);
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                break;
            }
            // Trip tracking: the alarm button reflects the stored alarm-sound setting, and
            // AlarmToggleClickListener toggles it.
            case 12: {
                alarmButton = (ImageButton) findViewById(ViewIds.imgAlarm);
                alarmButton.setSelected(AppHelper.isAlarmSoundEnabled(BaseIxrivikMap.this));

                if (AppHelper.isAlarmSoundEnabled(BaseIxrivikMap.this))
                    alarmButton.setImageResource(DrawableRes.ic_alert_on);
                else
                    alarmButton.setImageResource(DrawableRes.ic_alert_off);

                alarmButton.setOnClickListener(new AlarmToggleClickListener(this));

                // Without permission the trip is not drawn here. onRequestPermissionsResult draws
                // it once permission is granted; if permission is denied, nothing is drawn.
                if (LocationService.hasLocationPermission()) {
                    googleMap.setMyLocationEnabled(true);
                    drawRouteFromIntent2();
                } else {
                    LocationService.requestLocationPermission(this);
                }

                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                break;
            }
            // Tourism points filtered by the typeTourism extra, loaded as light records and then
            // replaced one by one with full ones. MapCameraZoomListener shows those in view.
            case 13: {
                final int turismoFilter = getIntent().getIntExtra("typeTourism", 0);

                database.open();
                final List<BusStopInfo> busStops = database.getTourismPoints(turismoFilter);

                for (int i = 0; i < busStops.size(); i++) {
                    BusStopInfo stopInfo = database.getTourismPoint(busStops.get(i).getId());
                    busStops.set(i, stopInfo);
                }

                database.close();

                googleMap.setOnCameraChangeListener(new MapCameraZoomListener(this, busStops));
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultCenter, 12.0f));
                break;
            }
            // One tourism point from TURISMO_ID.
            case 14: {
                final int busStopId = getIntent().getIntExtra("TURISMO_ID", 0);

                database.open();
                BusStopInfo busStopInfo = database.getTourismPoint(busStopId);
                database.close();

                if (busStopInfo != null && busStopInfo.getLatitude() != 0.0) {
                    // Orders 1 to 8 map to marker types 17 to 24, one pin each; for example, order
                    // 3 gives type 19, pinMuseoRes. Any other order adds no marker and shows no
                    // toast.
                    if (busStopInfo.getOrder() == 1) {
                        addDefaultMarker(busStopInfo.getLatitude(), busStopInfo.getLongitude(), 17,
                                busStopInfo.getTitle(), busStopInfo.getSnippet());
                    } else if (busStopInfo.getOrder() == 2) {
                        addDefaultMarker(busStopInfo.getLatitude(), busStopInfo.getLongitude(), 18,
                                busStopInfo.getTitle(), busStopInfo.getSnippet());
                    } else if (busStopInfo.getOrder() == 3) {
                        addDefaultMarker(busStopInfo.getLatitude(), busStopInfo.getLongitude(), 19,
                                busStopInfo.getTitle(), busStopInfo.getSnippet());
                    } else if (busStopInfo.getOrder() == 4) {
                        addDefaultMarker(busStopInfo.getLatitude(), busStopInfo.getLongitude(), 20,
                                busStopInfo.getTitle(), busStopInfo.getSnippet());
                    } else if (busStopInfo.getOrder() == 5) {
                        addDefaultMarker(busStopInfo.getLatitude(), busStopInfo.getLongitude(), 21,
                                busStopInfo.getTitle(), busStopInfo.getSnippet());
                    } else if (busStopInfo.getOrder() == 6) {
                        addDefaultMarker(busStopInfo.getLatitude(), busStopInfo.getLongitude(), 22,
                                busStopInfo.getTitle(), busStopInfo.getSnippet());
                    } else if (busStopInfo.getOrder() == 7) {
                        addDefaultMarker(busStopInfo.getLatitude(), busStopInfo.getLongitude(), 23,
                                busStopInfo.getTitle(), busStopInfo.getSnippet());
                    } else if (busStopInfo.getOrder() == 8) {
                        addDefaultMarker(busStopInfo.getLatitude(), busStopInfo.getLongitude(), 24,
                                busStopInfo.getTitle(), busStopInfo.getSnippet());
                    }
                } else {
                    Toast.makeText(BaseIxrivikMap.this,
                            getString(StringRes.map_not_found_coords), Toast.LENGTH_LONG).show();
                }
                break;
            }
            // All cycle routes and their stops. drawRouteLines clears the map first and fits the
            // camera to the route points.
            case 15: {
                database.open();
                final List<RouteOption> routeList = database.getCycleRoutes();
                final List<MapStop> stopList = database.getCycleStops();
                database.close();

                drawRouteLines(null, routeList, stopList);

                googleMap.setOnMarkerClickListener(new MapMarkerBikeLabelListener(this));
                break;
            }
            // One cycle route from CICLOVIA, defaulting to 1, with only its own stops; this local
            // routeId is unrelated to the field of the same name.
            case 16: {
                final int routeId = getIntent().getIntExtra("CICLOVIA", 1);

                database.open();
                RouteOption routeOption = database.getCycleRoute(routeId);
                final List<MapStop> stopList = database.getCycleRouteStops(routeId);
                database.close();

                drawRouteLines(routeOption, null, stopList);

                googleMap.setOnMarkerClickListener(new MapMarkerBikeLabelCopyListener(this));
                break;
            }
            // Tourism points near the user, parsed the same way as mode 8; TURISMO_ESTATIONSID and
            // TURISMO_MYCOORD must both be present.
            case 17: {
                final String stationIds = getIntent().getStringExtra("TURISMO_ESTATIONSID");
                final String myLatLng = getIntent().getStringExtra("TURISMO_MYCOORD");

                final String[] ids = stationIds.split(";");
                int firstStationId = 0;
                String validIds = "";

                for (final String idStr : ids) {
                    final int id = Integer.valueOf(idStr);

                    if (id > 0) {
                        if (validIds == "") {
                            firstStationId = id;
                        }
                        validIds = validIds + (validIds != "" ? "," : "") + idStr;
                    }
                }

                if (!myLatLng.isEmpty()) {
                    double myLat = Double.valueOf(myLatLng.split(",")[0]);
                    double myLng = Double.valueOf(myLatLng.split(",")[1]);
                    addMarker(myLat, myLng, 3, getString(StringRes.map_my_location),
                            getString(StringRes.map_my_location), false, 14, 0);
                }

                database.open();
                final LatLngBounds.Builder boundsBuilder = database.getTourismBounds(validIds, myLatLng, firstStationId);
                database.close();

                LatLngBounds bounds = boundsBuilder.build();
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                int screenHeight = getResources().getDisplayMetrics().heightPixels;
                int padding = 100;

                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, screenWidth, screenHeight, padding));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Re-centers on the user, and does nothing before the map is ready. With permission and GPS it
     * shows a back-cancellable progress dialog, then branches on the mode. With GPS off it opens
     * the settings check; with only permission missing, it either asks again or shows AppHelper's
     * GPS dialog.
     */
    public void locateUser() {
        if (googleMap != null) {
            findViewById(ViewIds.imgGps).setVisibility(View.INVISIBLE);
            LocationService.getInstance(this);

            if (LocationService.hasLocationPermission() && LocationService.isGpsEnabled()) {
                final ProgressDialog progressDialog = ProgressDialog.show(this, "", getString(StringRes.route_waiting_gps), true);
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnCancelListener(new BaseIxrivikMapCancelListener(this));

                // Mode 4 requests a fresh location and lets BaseIxrivikMapCameraLocationListener
                // handle it. Mode 12 makes no request: when the travel receiver is registered, it
                // sets gpsCenterPending and animates to currentLocation at zoom 14, and the dialog
                // is dismissed right away.
                if (mapMode == 12 || mapMode == 4) {
                    if (mapMode == 4) {
                        LocationService.requestLocation(this, new BaseIxrivikMapCameraLocationListener(this, progressDialog));
                    } else {
                        if (travelReceiver != null) {
                            gpsCenterPending = true;
                            if (googleMap != null && currentLocation != null) {
                                googleMap.setMyLocationEnabled(true);
                                LatLng userLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(userLatLng, 14.0f));
                            }
                        }
                        progressDialog.dismiss();
                    }
                } else {
                    // Other modes request a location, and BaseIxrivikMapLocationListener, which
                    // holds the dialog, handles the result.
                    LocationService.requestLocation(this, new BaseIxrivikMapLocationListener(this, progressDialog));
                }

            } else if (!LocationService.isGpsEnabled()) {
                LocationService.checkLocationSettings(this);
            } else {
                // shouldShowRequestPermissionRationale is false both before the first request and
                // after the user chose not to be asked again, so both cases get the helper's
                // dialog instead of the system prompt.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    LocationService.requestLocationPermission(this);
                } else {
                    permissionHelper.showGpsDialog();
                }
            }
        }
    }

    /**
     * Matches the highlighted marker's position against saved places first, then home, then work,
     * and stops at the first Place.isAt match. With no match or no selected marker it passes null,
     * which handlePlaceChosen treats as a station pick or as the camera center.
     */
    public void selectMarkerPlace() {
        boolean found = false;

        if (selectedMarker != null) {
            for (final Place savedPlace : userPrefs.getPlaces()) {
                if (savedPlace.isAt(selectedMarker.getPosition())) {
                    handlePlaceChosen(savedPlace);
                    found = true;
                    break;
                }
            }

            if (!found) {
                if (userPrefs.isHome() && userPrefs.getHomePlace().isAt(selectedMarker.getPosition())) {
                    handlePlaceChosen(userPrefs.getHomePlace());
                    found = true;
                }
                if (!found && userPrefs.isWork() && userPrefs.getWorkPlace().isAt(selectedMarker.getPosition())) {
                    handlePlaceChosen(userPrefs.getWorkPlace());
                    found = true;
                }
            }
        }

        if (!found) {
            handlePlaceChosen((Place) null);
        }
    }

    /**
     * Stations of the current agency, filled by loadAgencyStations.
     */
    List<MapMarker> stationList;

    /**
     * Draws the BUS_ID route: a numbered marker for each stop, a start pin on the first stop that
     * is also selected, an end pin on the last, and a camera fit. Builds 2 and 4 also start live
     * bus polling. refresh decides whether the route line is drawn. routeStops must be non-empty,
     * since the first and last stops are read directly.
     */
    private void loadBusRoute(boolean refresh) {
        Intent intent = getIntent();
        busId = intent.getIntExtra("BUS_ID", 0);

        if (googleMap != null) {
            googleMap.clear();
            // Pads the top of the map by 100 px, which shifts the controls and camera fits down.
            googleMap.setPadding(0, 100, 0, 0);
        }

        // Any earlier selection is dropped before the new markers are drawn.
        pendingStationId = 0;
        selectedStationId = 0;

        database.open();
        PolylineOptions polylineOptions = new PolylineOptions();
        List<RouteStop> routeStops = database.getRouteStops(polylineOptions, 0.0, 0.0, refresh, busId);
        database.close();

        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        int index = 0;

        for (RouteStop routeStop : routeStops) {
            String stopType = routeStop.getType();
            boundsBuilder.include(new LatLng(routeStop.getLatitude(), routeStop.getLongitude()));

            // Titles are numbered by list position. ALIMENTADOR stops use the raw index and leave
            // the first stop unnumbered; all others use index + 1. Example: the third stop (index
            // 2) is "2. Name" when ALIMENTADOR and "3. Name" otherwise. The first stop uses type
            // 4, the start pin, and later stops use the build's station pin.
            if (stopType.equals("ALIMENTADOR")) {
                addMarker(routeStop.getLatitude(), routeStop.getLongitude(), index != 0 ? 9 : 4,
                        (index != 0 ? index + ". " : "") + routeStop.getName(), routeStop.getAddress(),
                        false, 14, routeStop.getId());
            } else if (stopType.startsWith("SITP")) {
                addMarker(routeStop.getLatitude(), routeStop.getLongitude(), index != 0 ? 9 : 4,
                        index + 1 + ". " + routeStop.getName(), routeStop.getAddress(),
                        false, 14, routeStop.getId());
            } else if (appId == 3) {
                addMarker(routeStop.getLatitude(), routeStop.getLongitude(), index != 0 ? 10 : 4,
                        index + 1 + ". " + routeStop.getName(), routeStop.getAddress(),
                        false, 14, routeStop.getId());
            } else if (appId == 5) {
                addMarker(routeStop.getLatitude(), routeStop.getLongitude(), index != 0 ? 15 : 4,
                        index + 1 + ". " + routeStop.getName(), routeStop.getAddress(),
                        false, 14, routeStop.getId());
            } else {
                addMarker(routeStop.getLatitude(), routeStop.getLongitude(), index != 0 ? 8 : 4,
                        index + 1 + ". " + routeStop.getName(), routeStop.getAddress(),
                        false, 14, routeStop.getId());
            }

            // The camera animates to the first stop at zoom 14; the bounds fit further down moves
            // it again.
            if (index == 0) {
                centerOn(routeStop.getLatitude(), routeStop.getLongitude());
            }
            index++;
        }

        // A second marker for the first stop is drawn on top at z-index 10. It becomes the
        // selected station, with its info window and bottom sheet.
        RouteStop firstStop = routeStops.get(0);
        Marker firstMarker = addMarker(firstStop.getLatitude(), firstStop.getLongitude(), 4,
                "" + firstStop.getName(), firstStop.getAddress(), false, 14, firstStop.getId());
        firstMarker.setZIndex(10.0f);

        // addMarker sets the tag only when the stop id is not 0, so a stop with id 0 is drawn but
        // not selected.
        if (firstMarker != null && firstMarker.getTag() != null) {
            selectedStationId = (Integer) firstMarker.getTag();
            highlightMarker(firstMarker);
            stationSelectionMode = true;
            selectedMarker = firstMarker;
            firstMarker.showInfoWindow();
            showStationInfo(firstMarker);
        }

        // The last stop gets another marker with the end pin (type 7), drawn over its numbered
        // one.
        RouteStop lastStop = routeStops.get(routeStops.size() - 1);
        addMarker(lastStop.getLatitude(), lastStop.getLongitude(), 7,
                "" + lastStop.getName(), lastStop.getAddress(), false, 14, lastStop.getId());

        LatLngBounds bounds = boundsBuilder.build();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        // The fit is tried with 150 px padding and falls back to 80 px if moveCamera throws
        // IllegalStateException.
        try {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, screenWidth, screenHeight, 150));
        } catch (IllegalStateException ex) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, screenWidth, screenHeight, 80));
        }

        // The line appears only when refresh is true. Builds other than 4 use the points that
        // getRouteStops wrote into polylineOptions; build 4 loads a separate shape from
        // loadRouteShape.
        if (appId != 4) {
            if (refresh) {
                polylineOptions.width(4.0f);
                polylineOptions.color(Color.GRAY);
                googleMap.addPolyline(polylineOptions);
            }
        } else if (refresh) {
            PolylineOptions shapeOptions = new PolylineOptions();
            database.open();
            database.loadRouteShape(shapeOptions, busId);
            database.close();
            shapeOptions.width(4.0f);
            shapeOptions.color(Color.GRAY);
            googleMap.addPolyline(shapeOptions);
        }

        // busMarkers and busRefreshTask are created before drawRouteFromIntent, which schedules
        // that task.
        if (appId == 2 || appId == 4) {
            busMarkers = new ArrayList<>();
            busRefreshTask = new BusRefreshRunnable(this);
            drawRouteFromIntent();
        }
    }

    /**
     * Replaces the live bus markers: the previous ones are removed, then one marker per position
     * is added with the pin_bus drawable at z-index 20, above the route's stop markers. Build 4
     * draws the line name into the pin; the other builds put the position's age and the plate in
     * the snippet.
     */
    private void showBusMarkers(List<Stop> busPositions) {
        googleMap.setInfoWindowAdapter(new BaseIxrivikMapInfoWindowAdapter(this));

        for (Marker busMarker : busMarkers) {
            busMarker.remove();
        }
        busMarkers.clear();

        final int busPinResource = getResources().getIdentifier("pin_bus", "drawable", this.getPackageName());
        BitmapDescriptor busPinBitmap = BitmapDescriptorFactory.fromResource(busPinResource);

        database.open();
        final String busLabel = database.getLineNameById(busId);
        database.close();

        for (final Stop position : busPositions) {
            Marker markerObj = null;

            if (appId != 4) {
                // getCount is a number of seconds. Example: 135 gives 2 min 15 s and the snippet
                // "Hace 2 min 15 seg"; 120 gives "Hace 2 min "; 0 leaves just "Hace ".
                final int minutes = position.getCount() / 60;
                final int seconds = position.getCount() % 60;

                String timeAgo = "Hace ";
                if (minutes > 0) {
                    timeAgo = "Hace " + String.valueOf(minutes) + " min ";
                }
                if (seconds > 0) {
                    timeAgo = timeAgo + String.valueOf(seconds) + " seg";
                }

                String snippet = "" + timeAgo;
                // A plate line is added only when the position has a code.
                if (position.getCode() != null) {
                    snippet = snippet + "\nPlacas: " + position.getCode();
                }

                LatLng markerPos = new LatLng(position.getLat(), position.getLng());

                GoogleMap map = googleMap;
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(markerPos);
                markerOptions.icon(busPinBitmap);
                markerOptions.title("Bus No. " + String.valueOf(position.getStopId()));
                markerOptions.snippet(snippet);
                markerObj = map.addMarker(markerOptions);

            } else {
                final LatLng position_latlng = new LatLng(position.getLat(), position.getLng());
                // Build 4 makes a new labeled bitmap for each bus, each showing the line name from
                // getLineNameById.
                Bitmap pinBitmap = createLabeledPin(busPinResource, busLabel);

                GoogleMap map = googleMap;
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(position_latlng);
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(pinBitmap));
                markerOptions.title("ID");
                markerOptions.snippet(String.valueOf(position.getStopId()));
                markerObj = map.addMarker(markerOptions);
            }

            if (markerObj != null) {
                markerObj.setZIndex(20.0f);
                busMarkers.add(markerObj);
            }
        }
    }

    /**
     * Opens the login screen with request code 3211. onActivityResult here acts only on 9000, so
     * this result goes to super alone.
     */
    public void openLoginForResult() {
        Intent loginIntent = new Intent(BaseIxrivikMap.this, loginActivityClass);
        startActivityForResult(loginIntent, 3211);
    }

    /**
     * Runs after each camera stop in modes 1 and 10. pointAddress is cleared first, so a label
     * read before the new reverse geocode returns falls back to the generic string. If the center
     * is more than 1 m from currentLocation, location updates stop and the GPS button reappears.
     */
    @Override
    public void onCameraIdle() {
        pointAddress = "";

        Location mapCenterLocation = new Location("gps");
        mapCenterLocation.setLatitude(googleMap.getCameraPosition().target.latitude);
        mapCenterLocation.setLongitude(googleMap.getCameraPosition().target.longitude);

        if (currentLocation != null && currentLocation.distanceTo(mapCenterLocation) > 1.0f) {
            LocationService.stopLocationUpdates();
            findViewById(ViewIds.imgGps).setVisibility(View.VISIBLE);
        }

        // Mode 1 geocodes on every stop. The other modes save the target and skip one idle, either
        // the one after the initial move or the first after opening an existing place, before
        // enabling the save button and geocoding.
        if (mapMode == 1) {
            geocodeLatLng(googleMap.getCameraPosition().target);
        } else if (mapMode != 12) {
            lastCameraTarget = googleMap.getCameraPosition().target;

            if (hasExistingPlace) {
                hasExistingPlace = false;
                skipNextCameraIdle = false;
            } else if (skipNextCameraIdle) {
                skipNextCameraIdle = false;
            } else {
                LatLng target = lastCameraTarget;
                selectLocationButton.setEnabled(true);
                selectLocationButton.setBackgroundResource(DrawableRes.btn_close);
                geocodeCoordinates(target.latitude, target.longitude);
            }
        }
    }

    /**
     * Reason 1 is REASON_GESTURE. A user drag stops any pending re-centering and shows the GPS
     * button again; moves started by the app or the API leave both unchanged.
     */
    @Override
    public void onCameraMoveStarted(int reasonCode) {
        if (reasonCode == 1) {
            gpsCenterPending = false;
            findViewById(ViewIds.imgGps).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the map, registers the move-start listener, turns on the zoom controls and compass,
     * and hides the map toolbar. It then starts at the default center at zoom 12, before
     * setupMapMode applies the mode's own camera.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        googleMap.setOnCameraMoveStartedListener(this);

        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setCompassEnabled(true);
        uiSettings.setMapToolbarEnabled(false);

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultCenter, 12.0f));
        setupMapMode();
    }

    /**
     * Sets the fallback center; onCreate calls it with the coordinates from the resources.
     */
    public void setCenter(LatLng latLng) {
        defaultCenter = latLng;
    }

    /**
     * Keeps the tourism markers in step with the viewport. Each call adds a marker for each point
     * newly inside the visible bounds and removes the marker of each tracked point now outside
     * them. Orders 1 to 7 get their own pins; any other order gets pinWifiRes.
     */
    void showTourismPoints(List<BusStopInfo> tourismPoints) {
        if (googleMap != null) {
            final LatLngBounds visibleBounds = googleMap.getProjection().getVisibleRegion().latLngBounds;

            for (final BusStopInfo point : tourismPoints) {
                LatLng pointLatLng = new LatLng(point.getLatitude(), point.getLongitude());

                if (visibleBounds.contains(pointLatLng)) {
                    if (!visibleMarkersById.containsKey(point.getId())) {
                        Marker markerObj = null;

                        if (point.getOrder() == 1) {
                            markerObj = googleMap.addMarker(point.toMarkerOptions(pointLatLng, BitmapDescriptorFactory.fromResource(pinBibliotecaRes)));
                        } else if (point.getOrder() == 2) {
                            markerObj = googleMap.addMarker(point.toMarkerOptions(pointLatLng, BitmapDescriptorFactory.fromResource(pinMonumentoRes)));
                        } else if (point.getOrder() == 3) {
                            markerObj = googleMap.addMarker(point.toMarkerOptions(pointLatLng, BitmapDescriptorFactory.fromResource(pinMuseoRes)));
                        } else if (point.getOrder() == 4) {
                            markerObj = googleMap.addMarker(point.toMarkerOptions(pointLatLng, BitmapDescriptorFactory.fromResource(pinIglesiasRes)));
                        } else if (point.getOrder() == 5) {
                            markerObj = googleMap.addMarker(point.toMarkerOptions(pointLatLng, BitmapDescriptorFactory.fromResource(pinTeatroRes)));
                        } else if (point.getOrder() == 6) {
                            markerObj = googleMap.addMarker(point.toMarkerOptions(pointLatLng, BitmapDescriptorFactory.fromResource(pinParqueRes)));
                        } else if (point.getOrder() == 7) {
                            markerObj = googleMap.addMarker(point.toMarkerOptions(pointLatLng, BitmapDescriptorFactory.fromResource(pinOtrosRes)));
                        } else {
                            markerObj = googleMap.addMarker(point.toMarkerOptions(pointLatLng, BitmapDescriptorFactory.fromResource(pinWifiRes)));
                        }

                        visibleMarkersById.put(point.getId(), markerObj);
                    }
                } else {
                    if (visibleMarkersById.containsKey(point.getId())) {
                        visibleMarkersById.get(point.getId()).remove();
                        visibleMarkersById.remove(point.getId());
                    }
                }
            }
        }
    }

    /**
     * Same viewport sync as showTourismPoints, for recharge points: order 1 gets pinRechargeRes
     * and any other order gets pinPersonalizaRes.
     */
    void showRechargePoints(List<RouteMarker> rechargePoints) {
        if (googleMap != null) {
            final LatLngBounds visibleBounds = googleMap.getProjection().getVisibleRegion().latLngBounds;

            for (final RouteMarker point : rechargePoints) {
                LatLng pointLatLng = new LatLng(point.getLatitude(), point.getLongitude());

                if (visibleBounds.contains(pointLatLng)) {
                    if (!visibleMarkersById.containsKey(point.getId())) {
                        Marker markerObj = null;

                        if (point.getOrder() == 1) {
                            markerObj = googleMap.addMarker(point.toMarkerOptions(pointLatLng, BitmapDescriptorFactory.fromResource(pinRechargeRes)));
                        } else {
                            markerObj = googleMap.addMarker(point.toMarkerOptions(pointLatLng, BitmapDescriptorFactory.fromResource(pinPersonalizaRes)));
                        }

                        visibleMarkersById.put(point.getId(), markerObj);
                    }
                } else {
                    if (visibleMarkersById.containsKey(point.getId())) {
                        visibleMarkersById.get(point.getId()).remove();
                        visibleMarkersById.remove(point.getId());
                    }
                }
            }
        }
    }

    /**
     * Applies a user pick, given as a Place or, when null, as the selected station marker or the
     * camera center. With SEARCH_SELECT 1 it returns the pick and finishes. Otherwise the first
     * pick becomes the origin and a later one the destination, after which openRouteScreen starts
     * the route screen.
     */
    void handlePlaceChosen(Place place) {
        if (getIntent().getIntExtra("SEARCH_SELECT", 0) == 1) {
            // Return the chosen point to the caller
            Intent resultIntent = new Intent();

            // A station pick needs selectedMarker, with its id present in stationIdsByName, which
            // showStationMarkers fills.
            if (stationSelectionMode) {
                if (place == null) {
                    String markerId = selectedMarker.getId();
                    int stationId = stationIdsByName.get(markerId).intValue();
                    LatLng markerPosition = selectedMarker.getPosition();

                    Location markerLocation = new Location("MARKER");
                    markerLocation.setLatitude(markerPosition.latitude);
                    markerLocation.setLongitude(markerPosition.longitude);

                    resultIntent.putExtra("ESTACION_ID", stationId);
                    resultIntent.putExtra("ESTACION_NAME", selectedMarker.getTitle());
                    resultIntent.putExtra("ESTACION_LOCATION", markerLocation);
                } else {
                    resultIntent.putExtra("PLACE", place);
                }
            } else {
                // Outside station mode the pick is the camera center, labeled with the last
                // geocoded address or the generic string.
                LatLng center = googleMap.getCameraPosition().target;
                Location centerLocation = new Location("Center");
                centerLocation.setLatitude(center.latitude);
                centerLocation.setLongitude(center.longitude);

                resultIntent.putExtra("LOCATION_ADDRESS",
                        !pointAddress.isEmpty() ? pointAddress : getString(StringRes.mapPointSelected));
                resultIntent.putExtra("LOCATION_CENTER", centerLocation);
            }

            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        } else if (originStationId == 0 && originLocation == null) {
            RelativeLayout originLayout = (RelativeLayout) findViewById(ViewIds.lytOrigen);
            originText = (TextView) findViewById(ViewIds.txtOrigen);
            // The close button's listener gets the origin layout so OriginCloseClickListener can
            // act on it.
            findViewById(ViewIds.imgCloseOrigen).setOnClickListener(new OriginCloseClickListener(this, originLayout));

            originLayout.setVisibility(View.VISIBLE);
            originLayout.startAnimation(AnimationUtils.loadAnimation(this, AnimRes.anim_alpha_400));

            if (stationSelectionMode) {
                if (place == null) {
                    String markerId = selectedMarker.getId();

                    // A station origin also gets a start pin through addDefaultMarker, which
                    // animates the camera to it at zoom 16.
                    if (selectedMarker != null && markerId != null && stationIdsByName.containsKey(markerId)) {
                        originStationId = stationIdsByName.get(markerId).intValue();
                        originText.setText(selectedMarker.getTitle());
                        Toast.makeText(this, getString(StringRes.map_start_selected), Toast.LENGTH_LONG).show();

                        database.open();
                        TransportData originStation = database.getStation(originStationId);
                        database.close();

                        addDefaultMarker(originStation.getLatitude(), originStation.getLongitude(), 4, "", "");
                    }
                } else {
                    originText.setText(place.getName());
                    originLocation = place.toLocation();
                    Toast.makeText(this, getString(StringRes.map_start_selected), Toast.LENGTH_LONG).show();
                    originPlace = place;
                }
            } else {
                LatLng center = googleMap.getCameraPosition().target;
                Location centerLocation = new Location("Center");
                centerLocation.setLatitude(center.latitude);
                centerLocation.setLongitude(center.longitude);

                originLocation = centerLocation;
                originText.setText(!pointAddress.isEmpty() ? pointAddress : getString(StringRes.mapPointSelected));
                Toast.makeText(this, getString(StringRes.map_start_selected), Toast.LENGTH_LONG).show();
            }

            // Coordinate origins get one start marker; once startMarker exists, later origins
            // neither add another nor move it.
            if (originLocation != null) {
                LatLng originLatLng = new LatLng(originLocation.getLatitude(), originLocation.getLongitude());

                if (startMarker == null) {
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(originLatLng);
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(pinStartRes));
                    startMarker = googleMap.addMarker(markerOptions);
                }
            }
        } else {
            if (stationSelectionMode) {
                if (place == null) {
                    String markerId = selectedMarker.getId();

                    // A marker with id m0, or one whose id is not mapped, leaves
                    // destinationStationId as it was.
                    if (stationIdsByName != null && markerId != null && markerId.compareTo("m0") != 0) {
                        if (stationIdsByName.containsKey(markerId)) {
                            destinationStationId = stationIdsByName.get(markerId).intValue();
                        }
                    }
                } else {
                    destinationLocation = place.toLocation();
                    destinationPlace = place;
                }
            } else {
                // A map-center destination clears any earlier station destination, so the two
                // forms do not both apply.
                destinationStationId = 0;

                LatLng center = googleMap.getCameraPosition().target;
                Location centerLocation = new Location("Center");
                centerLocation.setLatitude(center.latitude);
                centerLocation.setLongitude(center.longitude);

                destinationLocation = centerLocation;
            }

            // The result is ignored: when openRouteScreen finds an end unset, the pick stays
            // stored and the screen remains open.
            openRouteScreen();
        }
    }

    /**
     * Redraws the map for routeBusId, keeping the stop markers in markersById and the line in
     * routeLine so the next call can replace them. Titles and snippets are set after each marker
     * is added, because addStationMarker sets none. The stop in selectedStationId is highlighted
     * if it is on the route, the last stop gets the end pin, the sheet collapses, and the camera
     * fits the stops after the first.
     */
    final void loadRouteForBus(int routeBusId) {
        googleMap.clear();
        pendingStationId = 0;

        database.open();
        PolylineOptions polylineOptions = new PolylineOptions();
        List<RouteStop> routeStops = database.getRouteStops(polylineOptions, 0.0, 0.0, true, routeBusId);
        database.close();

        // googleMap.clear() has already taken these markers off the map; here the map object is
        // emptied, or created on first use.
        if (markersById != null) {
            for (Map.Entry<Integer, Marker> entry : markersById.entrySet()) {
                entry.getValue().remove();
            }
            markersById.clear();
        } else {
            markersById = new HashMap<>();
        }

        if (routeLine != null) {
            routeLine.remove();
            routeLine = null;
        }

        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        int index = 0;

        // The loop skips the first stop, both for markers and for bounds; it is drawn after the
        // loop with the start pin. With only one stop the bounds stay empty and build() throws.
        for (RouteStop routeStop : routeStops) {
            String stopType = routeStop.getType();

            if (index != 0) {
                boundsBuilder.include(new LatLng(routeStop.getLatitude(), routeStop.getLongitude()));

                Marker stationMarker;
                if (stopType.equals("ALIMENTADOR")) {
                    stationMarker = addStationMarker(routeStop.getLatitude(), routeStop.getLongitude(), 9, 14, routeStop.getId());
                } else if (stopType.startsWith("SITP")) {
                    stationMarker = addStationMarker(routeStop.getLatitude(), routeStop.getLongitude(), 9, 14, routeStop.getId());
                } else if (appId == 3) {
                    stationMarker = addStationMarker(routeStop.getLatitude(), routeStop.getLongitude(), 10, 14, routeStop.getId());
                } else if (appId == 5) {
                    stationMarker = addStationMarker(routeStop.getLatitude(), routeStop.getLongitude(), 15, 14, routeStop.getId());
                } else {
                    stationMarker = addStationMarker(routeStop.getLatitude(), routeStop.getLongitude(), 8, 14, routeStop.getId());
                }

                stationMarker.setTitle(routeStop.getName());
                stationMarker.setSnippet(routeStop.getAddress());

                if (routeStop.getId() == selectedStationId) {
                    highlightMarker(stationMarker);
                    stationMarker.showInfoWindow();
                }

                markersById.put(routeStop.getId(), stationMarker);
            }

            if (index == 0) {
                centerOn(routeStop.getLatitude(), routeStop.getLongitude());
            }
            index++;
        }

        // routeStops must be non-empty for this read and for the last-stop read below.
        RouteStop firstStop = routeStops.get(0);
        Marker firstMarker = addStationMarker(firstStop.getLatitude(), firstStop.getLongitude(), 4, 14, firstStop.getId());
        markersById.put(firstStop.getId(), firstMarker);
        firstMarker.setTitle(firstStop.getName());
        firstMarker.setSnippet(firstStop.getAddress());

        if (firstStop.getId() == selectedStationId) {
            highlightMarker(firstMarker);
            firstMarker.showInfoWindow();
        }

        // The end pin is not applied when the last stop is the selected one, so that stop keeps
        // its highlight.
        RouteStop lastStop = routeStops.get(routeStops.size() - 1);
        if (markersById.get(lastStop.getId()) != null && lastStop.getId() != selectedStationId) {
            markersById.get(lastStop.getId()).setIcon(BitmapDescriptorFactory.fromResource(pinEndRes));
        }

        LatLngBounds bounds = boundsBuilder.build();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        try {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, screenWidth, screenHeight, 150));
        } catch (IllegalStateException ex) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, screenWidth, screenHeight, 80));
        }

        BottomSheetBehavior behavior = bottomSheetBehavior;
        if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        // Builds other than 4 use the points from getRouteStops; build 4 loads a separate shape
        // instead.
        if (appId != 4) {
            polylineOptions.width(4.0f);
            polylineOptions.color(Color.GRAY);
            routeLine = googleMap.addPolyline(polylineOptions);
        } else {
            PolylineOptions shapeOptions = new PolylineOptions();
            database.open();
            database.loadRouteShape(shapeOptions, routeBusId);
            database.close();
            shapeOptions.width(4.0f);
            shapeOptions.color(Color.GRAY);
            routeLine = googleMap.addPolyline(shapeOptions);
        }
    }

    /**
     * Each call starts a new ReverseGeocodeTask. AsyncTask.execute runs tasks one after another on
     * a shared serial executor, so results arrive in call order and the last one sets
     * pointAddress.
     */
    public void geocodeCoordinates(double lat, double lng) {
        ReverseGeocodeTask task = new ReverseGeocodeTask(lat, lng);
        task.execute();
    }

    /**
     * Same as geocodeCoordinates, but takes a LatLng.
     */
    public void geocodeLatLng(LatLng latLng) {
        ReverseGeocodeTask task = new ReverseGeocodeTask(latLng.latitude, latLng.longitude);
        task.execute();
    }

    /**
     * Gives a visible marker the star pin tinted with the accent color and makes it
     * selectedMarker; hidden markers are left unchanged. SRC_ATOP paints the color only where the
     * pin is opaque, so the pin keeps its shape. Each call decodes and draws a new bitmap.
     */
    void highlightMarker(Marker marker) {
        if (marker.isVisible()) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), pinStarRes);
            Bitmap mutableBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            Canvas canvas = new Canvas(mutableBitmap);
            Paint paint = new Paint();

            PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(
                    ContextCompat.getColor(getApplicationContext(), ColorRes.accentColor),
                    PorterDuff.Mode.SRC_ATOP);

            paint.setColorFilter(colorFilter);
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(mutableBitmap));
            selectedMarker = marker;
        }
    }

    /**
     * Keeps the station markers in step with the viewport, and stationIdsByName in step with the
     * markers. For each station newly in view it loads the full record, adds a marker tagged with
     * the station id, and records the marker id; stations that leave the view lose both entries.
     * The database stays open across the loop because setStationPin queries it without opening it.
     */
    void showStationMarkers(List<MapMarker> mapMarkers) {

        if (googleMap != null) {
            LatLngBounds visibleBounds = googleMap.getProjection().getVisibleRegion().latLngBounds;

            database.open();
            for (MapMarker mapMarker : mapMarkers) {
                if (visibleBounds.contains(mapMarker.getPosition())) {
                    if (!visibleMarkersById.containsKey(mapMarker.getId())) {
                        MapMarker fullMarker = database.getStationMarker(mapMarker.getId());

                        Marker markerObj = googleMap.addMarker(fullMarker.getMarkerOptions());
                        markerObj.setTag(fullMarker.getId());

                        fullMarker.setMarkerId(markerObj.getId());
                        visibleMarkersById.put(fullMarker.getId(), markerObj);
                        stationIdsByName.put(fullMarker.getMarkerId(), fullMarker.getId());

                        // The selected station is highlighted; the pending station gets its type
                        // pin instead.
                        if (fullMarker.getId() == selectedStationId) {
                            highlightMarker(markerObj);
                        } else if (fullMarker.getId() == pendingStationId) {
                            setStationPin(markerObj, pendingStationId);
                        }
                    }
                } else {
                    if (visibleMarkersById.containsKey(mapMarker.getId())) {
                        visibleMarkersById.get(mapMarker.getId()).remove();
                        visibleMarkersById.remove(mapMarker.getId());
                        stationIdsByName.remove(mapMarker.getMarkerId());
                        // Once its marker is gone, the light record's marker id is reset to "0".
                        mapMarker.setMarkerId("0");
                    }
                }
            }
            database.close();

            // Select the station closest to the user once
            if (needsInitialNearestMarker && currentLocation != null && !visibleMarkersById.isEmpty()) {
                // nearestDistance 0 means no candidate yet. Each visible marker's distance from
                // the user is compared and the smallest is kept. Example: distances of 300, 120
                // and 450 m pick the 120 m station, which is then highlighted, selected and shown
                // in the sheet.
                int nearestId = 0;
                float nearestDistance = 0;

                for (int markerId : visibleMarkersById.keySet()) {
                    Location markerLocation = new Location("marker");
                    markerLocation.setLatitude(visibleMarkersById.get(markerId).getPosition().latitude);
                    markerLocation.setLongitude(visibleMarkersById.get(markerId).getPosition().longitude);

                    if (nearestDistance == 0) {
                        nearestDistance = currentLocation.distanceTo(markerLocation);
                        nearestId = markerId;
                    } else if (currentLocation.distanceTo(markerLocation) < nearestDistance) {
                        nearestDistance = currentLocation.distanceTo(markerLocation);
                        nearestId = markerId;
                    }
                }

                highlightMarker(visibleMarkersById.get(nearestId));
                // Each marker here was tagged with its station id when it was added above.
                selectedStationId = (Integer) visibleMarkersById.get(nearestId).getTag();
                showStationInfo(visibleMarkersById.get(nearestId));

                needsInitialNearestMarker = false;
            }
        }
    }

    /**
     * Gives a station marker its type pin, and must be called with the database open. Hidden
     * markers and ids of 0 or less are skipped. Build 1 uses pinTmRes for stations with a segment
     * above 0 and pinSitpRes otherwise, and other builds use pinEstacionRes. When a bus is set,
     * its first and last stations, matched by travel id, get the start and end pins instead, so
     * getBusStations must return at least one station.
     */
    void setStationPin(Marker currentMarker, int stationId) {
        if (!currentMarker.isVisible() || stationId <= 0) {
            return;
        }

        final TransportData transportData = database.getStation(stationId);

        if (transportData == null) {
            return;
        }

        if (appId == 1) {
            if (transportData.getSegment() > 0) {
                currentMarker.setIcon(BitmapDescriptorFactory.fromResource(pinTmRes));
            } else {
                currentMarker.setIcon(BitmapDescriptorFactory.fromResource(pinSitpRes));
            }
        } else {
            currentMarker.setIcon(BitmapDescriptorFactory.fromResource(pinEstacionRes));
        }

        if (busId != 0) {
            List<TransportData> busStops = database.getBusStations(busId);
            TransportData firstStop = busStops.get(0);
            TransportData lastStop = busStops.get(busStops.size() - 1);

            if (firstStop.getTravelId() == stationId) {
                currentMarker.setIcon(BitmapDescriptorFactory.fromResource(pinStartRes));
            } else if (lastStop.getTravelId() == stationId) {
                currentMarker.setIcon(BitmapDescriptorFactory.fromResource(pinEndRes));
            }
        }
    }

    /**
     * Fills the bottom sheet for a tagged station marker with its name, address, a color strip and
     * the routes that serve the station today. Only modes 3 and 4 have the sheet, and it is
     * collapsed unless it is already expanded.
     */
    public void showStationInfo(Marker marker) {
        if (bottomSheetView == null || bottomSheetBehavior == null || marker.getTag() == null) {
            return;
        }

        if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        database.open();
        TransportData stationData = database.getStation(((Integer) marker.getTag()).intValue());

        // The name comes from getSubtitle and the address from getIconUrl.
        nameStationText.setText(stationData.getSubtitle());
        addressStationText.setText(stationData.getIconUrl());

        // The label is a color string. #000000 is replaced by the fixed #00628e in build 1 and by
        // the accent color in other builds. A NullPointerException, such as one from a null label,
        // falls back to the same colors.
        try {
            int stationColor = Color.parseColor(stationData.getLabel());
            if (stationData.getLabel().equals("#000000")) {
                stationColor = appId == 1 ?
                        Color.parseColor("#00628e") :
                        ContextCompat.getColor(getApplicationContext(), ColorRes.accentColor);
            }
            colorStationView.setBackgroundColor(stationColor);
        } catch (NullPointerException e) {
            if (appId != 1) {
                colorStationView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), ColorRes.accentColor));
            } else {
                colorStationView.setBackgroundColor(Color.parseColor("#00628e"));
            }
        }

        // Time.toString begins with the date as YYYYMMDD digits, so the first 8 characters form
        // today's date key for isHoliday and getStationRoutes.
        Time now = new Time();
        now.setToNow();
        String currentDate = now.toString().substring(0, 8);

        // Whether today has a special schedule changes which routes getStationRoutes returns.
        boolean hasCustomSchedule = database.isHoliday(currentDate);
        final List<RouteDetails> adapterItems = database.getStationRoutes(stationData.getTravelId(), currentDate, hasCustomSchedule);

        // The routes are copied into a list of Object, the type TransportAdapter takes.
        final ArrayList<Object> adapterList = new ArrayList<>();
        for (final RouteDetails routeDetail : adapterItems) {
            adapterList.add(routeDetail);
        }

        TransportAdapter adapter = new TransportAdapter(this, adapterList,
                new MapItemClickListener(this),
                new BaseIxrivikMapFavoriteBinder(this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(stationsRecycler.getContext(), layoutManager.getOrientation());

        stationsRecycler.setAdapter(adapter);
        stationsRecycler.setHasFixedSize(true);
        stationsRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The same RecyclerView is reused for every station, so the divider is added only the
        // first time.
        if (stationsRecycler.getItemDecorationCount() == 0) {
            stationsRecycler.addItemDecoration(itemDecoration);
        }

        database.close();
    }

    /**
     * Shortcut for a single featured point: the camera animates to it at zoom 16, and no tag is
     * set.
     */
    protected void addDefaultMarker(double lat, double lng, int type, String title, String subtitle) {
        addMarker(lat, lng, type, title, subtitle, true, 16, 0);
    }

    /**
     * Adds a titled marker with the pin for its type and may move the camera. Type 3, and each
     * type without a case (such as 11, 12, 14, or anything outside 1 to 24), gets the person pin
     * and becomes personMarker. marker_id, when not 0, is stored as the tag that the station code
     * reads back.
     */
    public Marker addMarker(double lat, double lng, int type, String title, String subtitle,
                            Boolean showPin, int zoom, int marker_id) {
        final LatLng latLng = new LatLng(lat, lng);
        Marker markerObj = null;

        // Only one person marker is kept: a new type-3 marker removes the previous one, while a
        // default-type person marker does not trigger this removal.
        if (personMarker != null && type == 3 && hasPersonMarker) {
            personMarker.remove();
            personMarker = null;
        }

        boolean isPerson = false;
        BitmapDescriptor iconBitmap;

        switch (type) {
            case 1:
                iconBitmap = BitmapDescriptorFactory.fromResource(pinSitpRes);
                break;
            case 2:
                iconBitmap = BitmapDescriptorFactory.fromResource(pinRechargeRes);
                break;
            case 3:
                iconBitmap = BitmapDescriptorFactory.fromResource(pinPersonRes);
                hasPersonMarker = true;
                isPerson = true;
                break;
            case 4:
                iconBitmap = BitmapDescriptorFactory.fromResource(pinStartRes);
                break;
            case 5:
                iconBitmap = BitmapDescriptorFactory.fromResource(pinParadaRes);
                break;
            case 6:
                iconBitmap = BitmapDescriptorFactory.fromResource(pinChangeRes);
                break;
            case 7:
                iconBitmap = BitmapDescriptorFactory.fromResource(pinEndRes);
                break;
            case 8:
                iconBitmap = BitmapDescriptorFactory.fromResource(pinTmRes);
                break;
            case 9:
                iconBitmap = BitmapDescriptorFactory.fromResource(pinSitpRes);
                break;
            case 10:
                iconBitmap = BitmapDescriptorFactory.fromResource(pinSecondaryRes);
                break;
            case 13:
                iconBitmap = BitmapDescriptorFactory.fromResource(pinEstacionRes);
                break;
            case 15:
                iconBitmap = BitmapDescriptorFactory.fromResource(pinEstacionRes);
                break;
            case 16:
                iconBitmap = BitmapDescriptorFactory.fromResource(pinPersonalizaRes);
                break;
            case 17:
                iconBitmap = BitmapDescriptorFactory.fromResource(pinBibliotecaRes);
                break;
            case 18:
                iconBitmap = BitmapDescriptorFactory.fromResource(pinMonumentoRes);
                break;
            case 19:
                iconBitmap = BitmapDescriptorFactory.fromResource(pinMuseoRes);
                break;
            case 20:
                iconBitmap = BitmapDescriptorFactory.fromResource(pinIglesiasRes);
                break;
            case 21:
                iconBitmap = BitmapDescriptorFactory.fromResource(pinTeatroRes);
                break;
            case 22:
                iconBitmap = BitmapDescriptorFactory.fromResource(pinParqueRes);
                break;
            case 23:
                iconBitmap = BitmapDescriptorFactory.fromResource(pinOtrosRes);
                break;
            case 24:
                iconBitmap = BitmapDescriptorFactory.fromResource(pinWifiRes);
                break;
            default:
                iconBitmap = BitmapDescriptorFactory.fromResource(pinPersonRes);
                hasPersonMarker = true;
                isPerson = true;
                break;
        }

        // With showPin, the camera animates to the point, at that zoom when zoom is above 0.
        // Without it, a positive zoom only changes the zoom in place, so callers passing false and
        // 14 zoom to 14 without panning.
        if (showPin) {
            googleMap.animateCamera(zoom > 0 ? CameraUpdateFactory.newLatLngZoom(latLng, zoom) : CameraUpdateFactory.newLatLng(latLng));
        } else if (zoom > 0) {
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(zoom));
        }

        if (isPerson) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.title(title);
            markerOptions.snippet(subtitle);
            markerOptions.icon(iconBitmap);

            personMarker = googleMap.addMarker(markerOptions);
            markerObj = personMarker;
        } else {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.title(title);
            markerOptions.snippet(subtitle);
            markerOptions.icon(iconBitmap);

            markerObj = googleMap.addMarker(markerOptions);

            if (marker_id != 0) {
                markerObj.setTag(marker_id);
            }
        }

        return markerObj;
    }

    /**
     * Animates to the point at zoom 14; does nothing before the map is ready.
     */
    public void centerOn(double lat, double lng) {
        if (googleMap != null) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 14.0f));
        }
    }

    /**
     * Draws cycle routes and their stops: a null routeOption means every route in routeList,
     * otherwise just that one route. Each route's detail is a '|'-separated list of "lat,lng"
     * pairs. The map is cleared and the camera fits only the route points, so stops outside them
     * may be off screen.
     */
    private void drawRouteLines(RouteOption routeOption, List<RouteOption> routeList, List<MapStop> stopList) {
        if (googleMap != null) {
            googleMap.clear();
            googleMap.setPadding(0, 100, 0, 0);

            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

            if (routeOption == null) {
                for (RouteOption route : routeList) {
                    PolylineOptions polylineOptions = new PolylineOptions();
                    // Example: "1.5,2.5|1.6,2.7" gives two points. A pair without a comma throws,
                    // and if no points are read the bounds stay empty and build() throws.
                    String[] points = route.getDetail().split("\\|");

                    for (String point : points) {
                        String[] coords = point.split(",");
                        double pointLat = Double.parseDouble(coords[0]);
                        double pointLng = Double.parseDouble(coords[1]);
                        polylineOptions.add(new LatLng(pointLat, pointLng));
                        boundsBuilder.include(new LatLng(pointLat, pointLng));
                    }

                    polylineOptions.width(6.0f);
                    polylineOptions.color(Color.GRAY);
                    googleMap.addPolyline(polylineOptions);
                }
            } else {
                String[] points = routeOption.getDetail().split("\\|");
                PolylineOptions polylineOptions = new PolylineOptions();

                for (String point : points) {
                    String[] coords = point.split(",");
                    double pointLat = Double.parseDouble(coords[0]);
                    double pointLng = Double.parseDouble(coords[1]);
                    polylineOptions.add(new LatLng(pointLat, pointLng));
                    boundsBuilder.include(new LatLng(pointLat, pointLng));
                }

                polylineOptions.width(6.0f);
                polylineOptions.color(Color.GRAY);
                googleMap.addPolyline(polylineOptions);
            }

            for (MapStop stop : stopList) {
                LatLng stopLatLng = new LatLng(stop.getLatitude(), stop.getLongitude());

                // Stop titles are type codes "1" to "6", each with its own pin; any other title
                // adds no marker.
                if (stop.getTitle().equals("2")) {
                    googleMap.addMarker(stop.toMarkerOptions(stopLatLng, BitmapDescriptorFactory.fromResource(pinComidaRes)));
                } else if (stop.getTitle().equals("5")) {
                    googleMap.addMarker(stop.toMarkerOptions(stopLatLng, BitmapDescriptorFactory.fromResource(pinInformacionRes)));
                } else if (stop.getTitle().equals("3")) {
                    googleMap.addMarker(stop.toMarkerOptions(stopLatLng, BitmapDescriptorFactory.fromResource(pinMecanicoRes)));
                } else if (stop.getTitle().equals("4")) {
                    googleMap.addMarker(stop.toMarkerOptions(stopLatLng, BitmapDescriptorFactory.fromResource(pinAccesoriosRes)));
                } else if (stop.getTitle().equals("6")) {
                    googleMap.addMarker(stop.toMarkerOptions(stopLatLng, BitmapDescriptorFactory.fromResource(pinEndRes)));
                } else if (stop.getTitle().equals("1")) {
                    googleMap.addMarker(stop.toMarkerOptions(stopLatLng, BitmapDescriptorFactory.fromResource(pinInicioCicloRes)));
                }
            }

            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), screenWidth, screenHeight,
                    100);
            googleMap.moveCamera(cameraUpdate);
        }
    }

    /**
     * Saves the spot under the center pin with the typed name and address, as home, as work, as a
     * replacement for existingPlace, or as a new entry. It then starts
     * FirestoreManager.uploadPlaces and finishes with RESULT_OK at once, without waiting for the
     * upload. It also finishes this way when nothing was saved because no camera target was
     * recorded yet.
     */
    void savePlace(boolean isHome, boolean isWork, Place existingPlace, EditText nameEditText,
                           EditText addressEditText) {
        UserPreferences preferences = new UserPreferences(this);

        if (this.lastCameraTarget != null) {
            LatLng target = this.lastCameraTarget;
            Place newPlace = new Place(nameEditText.getText().toString(),
                    addressEditText.getText().toString(), target.latitude, target.longitude);

            if (isHome) {
                preferences.setHome(isHome);
                preferences.setHomePlace(newPlace);
            } else if (isWork) {
                preferences.setWork(isWork);
                preferences.setWorkPlace(newPlace);
            } else if (existingPlace != null) {
                preferences.replacePlace(existingPlace, newPlace);
            } else {
                preferences.appendPlace(newPlace);
            }

            // setPlaces(false) runs on every save before the upload starts;
            // PlaceSyncCompleteListener gets the preferences when the upload completes.
            preferences.setPlaces(false);

            Task<Boolean> syncTask = new FirestoreManager(this, appId).uploadPlaces();
            if (syncTask != null) {
                syncTask.addOnCompleteListener(new PlaceSyncCompleteListener(this, preferences));
            }
        }

        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Variant of addMarker for route stops: no title or snippet, no panning, a positive zoom
     * applied at once with moveCamera, and the station id always set as the tag. Type 3 sets
     * hasPersonMarker but does not store the marker in personMarker.
     */
    public Marker addStationMarker(double lat, double lng, int type, int zoom, int stationId) {
        final LatLng latLng = new LatLng(lat, lng);

        if (personMarker != null && type == 3 && hasPersonMarker) {
            personMarker.remove();
            personMarker = null;
        }

        BitmapDescriptor iconBitmap;

        switch (type) {
            case 1:
                iconBitmap = BitmapDescriptorFactory.fromResource(pinSitpRes);
                break;
            case 2:
                iconBitmap = BitmapDescriptorFactory.fromResource(pinRechargeRes);
                break;
            case 3:
                iconBitmap = BitmapDescriptorFactory.fromResource(pinPersonRes);
                hasPersonMarker = true;
                break;
            case 4:
                iconBitmap = BitmapDescriptorFactory.fromResource(pinStartRes);
                break;
            case 5:
                iconBitmap = BitmapDescriptorFactory.fromResource(pinParadaRes);
                break;
            case 6:
                iconBitmap = BitmapDescriptorFactory.fromResource(pinChangeRes);
                break;
            case 7:
                iconBitmap = BitmapDescriptorFactory.fromResource(pinEndRes);
                break;
            case 8:
                iconBitmap = BitmapDescriptorFactory.fromResource(pinTmRes);
                break;
            case 9:
                iconBitmap = BitmapDescriptorFactory.fromResource(pinSitpRes);
                break;
            case 10:
                iconBitmap = BitmapDescriptorFactory.fromResource(pinSecondaryRes);
                break;
            case 13:
                iconBitmap = BitmapDescriptorFactory.fromResource(pinEstacionRes);
                break;
            case 15:
                iconBitmap = BitmapDescriptorFactory.fromResource(pinEstacionRes);
                break;
            default:
                iconBitmap = BitmapDescriptorFactory.fromResource(pinPersonRes);
                hasPersonMarker = true;
                break;
        }

        if (zoom > 0) {
            googleMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
        }

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.icon(iconBitmap);

        Marker markerObj = googleMap.addMarker(markerOptions);
        markerObj.setTag(Integer.valueOf(stationId));
        return markerObj;
    }

    /**
     * Reverse-geocodes one coordinate into pointAddress, then posts MapAddressUpdater to the UI
     * thread to show it. It needs a connection, checked through AdHelper; without one, or on an
     * IOException, pointAddress is left as it was.
     */
    public class ReverseGeocodeTask extends AsyncTask<Void, Void, Void> {
        private double latitude, longitude;
        final BaseIxrivikMap owner = BaseIxrivikMap.this;

        @Override
        protected Void doInBackground(Void... params) {
            final AdHelper adHelper = new AdHelper(getApplicationContext());

            if (adHelper.isConnected) {
                final Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
                final EditText addressEditText = (EditText) findViewById(ViewIds.etAddress);
                List<Address> addressList;

                try {
                    // Only the single best match is requested.
                    addressList = geocoder.getFromLocation(latitude, longitude, 1);
                    if (!addressList.isEmpty()) {
                        final String street = addressList.get(0).getThoroughfare();
                        final String streetNumber = addressList.get(0).getSubThoroughfare();

                        // Unless both a street and a number are present, the address is set to
                        // empty, so readers use the generic label.
                        if (street == null || streetNumber == null) {
                            pointAddress = "";
                        } else {
                            String address = street + " #" + streetNumber;
                            // A house-number range is cut at the last " a " when a dash comes
                            // before it. Example: street "Calle 10" with number "5-20 a 5-40"
                            // gives "Calle 10 #5-20 a 5-40", which is trimmed to "Calle 10 #5-20".
                            if (address.contains("-")
                                    && address.indexOf("-") < address.lastIndexOf(" a ")) {
                                address = address.substring(0, address.lastIndexOf(" a "));
                            }
                            pointAddress = address;
                        }

                        // pointAddress is written on the worker thread, and the UI update is
                        // posted after that, so it reads the new value.
                        runOnUiThread(new MapAddressUpdater(this, addressEditText));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Stores the coordinate; execute() then runs doInBackground.
         */
        public ReverseGeocodeTask(double lat, double lng) {
            latitude = lat;
            longitude = lng;
        }
    }

    /**
     * Fetches a route's live vehicle positions as JSON and, back on the main thread, turns them
     * into bus markers through showBusMarkers.
     */
    class BusPositionTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Returns the response body for status 200 or 201. It returns null for an empty URL, any
         * other status, or an I/O error, which is logged. When a connection was opened, the
         * finally block disconnects it.
         */
        @Override
        protected String doInBackground(String... strings) {
            HttpURLConnection urlConnection = null;

            try {
                if (strings[0].isEmpty()) {
                    return null;
                }

                final URL url = new URL(strings[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                // A plain GET with no body and no caching, asking for an uncompressed response
                // through Accept-Encoding identity, with 10-second connect and read timeouts.
                urlConnection.setRequestMethod("GET");
                urlConnection.setRequestProperty("Content-length", "0");
                urlConnection.setRequestProperty("Accept-Encoding", "identity");
                urlConnection.setUseCaches(false);
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setConnectTimeout(10000);
                urlConnection.setReadTimeout(10000);
                urlConnection.connect();

                int responseCode = urlConnection.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_CREATED) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder responseBuilder = new StringBuilder();
                    String line;

                    // Each line is appended with a newline, so the JSON text keeps its line
                    // breaks.
                    while ((line = reader.readLine()) != null) {
                        responseBuilder.append(line + "\n");
                    }
                    reader.close();

                    return responseBuilder.toString();
                } else {
                    return null;
                }
            } catch (MalformedURLException ex) {
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
            } finally {
                if (urlConnection != null) {
                    try {
                        urlConnection.disconnect();
                    } catch (Exception ex) {
                        Logger.getLogger(BusPositionTask.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
            return null;
        }

        /**
         * Skipped once the activity is finishing. The JSON holds a services array. Build 2 keeps
         * vehicles whose previous and current stop ids lie on the bus route, with their plate and
         * DELAY seconds; build 4 keeps every vehicle, with stop ids -1. showBusMarkers runs even
         * when nothing was parsed, so a failed fetch removes the old bus markers.
         */
        @Override
        protected void onPostExecute(String jsonText) {
            if (!isFinishing()) {
                List<Stop> stopList = new ArrayList<>();

                try {
                    Stop stopItem = null;
                    if (jsonText != null && !jsonText.isEmpty()) {
                        database.open();
                        JSONObject responseObj = new JSONObject(jsonText);
                        JSONArray servicesArray = responseObj.getJSONArray("services");

                        // The route's stations are loaded once and reused for each vehicle's
                        // isOnRoute check.
                        final List<TransportData> busStops = database.getBusStations(busId);

                        for (int i = 0; i < servicesArray.length(); i++) {
                            int vehId = servicesArray.getJSONObject(i).getInt("VEH_ID");

                            if (appId == 2) {
                                final String currentStopId = servicesArray.getJSONObject(i).getString("CURRENT_STOP_ID");
                                // PREVIOUS_STOP_ID is optional; when it is missing, an empty value
                                // is passed on.
                                String prevStopId = servicesArray.getJSONObject(i).has("PREVIOUS_STOP_ID") ?
                                        servicesArray.getJSONObject(i).getString("PREVIOUS_STOP_ID") : "";
                                final double lat = servicesArray.getJSONObject(i).getDouble("LATITUDE");
                                final double lng = servicesArray.getJSONObject(i).getDouble("LONGITUDE");
                                final String plate = servicesArray.getJSONObject(i).optString("VEH_PLATE");
                                final int timeCount = servicesArray.getJSONObject(i).getInt("DELAY");

                                stopItem = null;

                                if (database.isOnRoute(busStops, prevStopId, currentStopId)) {
                                    stopItem = new Stop(vehId,
                                            database.getStopId(currentStopId),
                                            database.getStopId(prevStopId),
                                            lat, lng);

                                    if (plate.compareTo("") != 0) {
                                        stopItem.setCode(plate);
                                    }

                                    // A DELAY of 0 or less leaves the count unset; showBusMarkers
                                    // turns the count into the age text.
                                    if (timeCount > 0) {
                                        stopItem.setCount(timeCount);
                                    }
                                }
                            } else if (appId == 4) {
                                final double lat = servicesArray.getJSONObject(i).getDouble("GPS_LAT");
                                final double lng = servicesArray.getJSONObject(i).getDouble("GPS_LON");
                                stopItem = new Stop(vehId, -1, -1, lat, lng);
                            } else {
                                stopItem = null;
                            }

                            // Items whose getOrder() is 0 are dropped.
                            if (stopItem != null && stopItem.getOrder() != 0) {
                                stopList.add(stopItem);
                                stopItem = null;
                            }
                        }

                        database.close();
                    }
                } catch (JSONException ex) {
                    // On a JSON error the database is closed, and the vehicles parsed before the
                    // error are still shown.
                    database.close();
                    ex.printStackTrace();
                }

                showBusMarkers(stopList);
            }

            super.onPostExecute(jsonText);
        }
    }

    /**
     * Compares class names with the running services. Since Android 8.0, getRunningServices
     * returns only the caller's own services, which still covers this app's own service classes.
     */
    public boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningServiceInfo runningService : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(runningService.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns a mutable ARGB_8888 copy of the pin with the text drawn in bold black. The text is 8
     * dp, dropping to 7 dp when its width reaches the canvas width minus 4 px; for example, a 60
     * px pin with 58 px of text uses 7 dp. The text is centered at width / 2 − 2 horizontally, and
     * vertically 15 px above the middle, using the (descent + ascent) / 2 correction.
     */
    private Bitmap createLabeledPin(int pinResource, String number) {
        Bitmap pinBitmap = BitmapFactory.decodeResource(getResources(), pinResource);
        // The copy with mutable set to true is what a Canvas can draw on.
        pinBitmap = pinBitmap.copy(Bitmap.Config.ARGB_8888, true);

        Typeface typeface = Typeface.create("Arial", Typeface.BOLD);
        Paint boldPaint = new Paint();
        boldPaint.setStyle(Paint.Style.FILL);
        boldPaint.setColor(Color.BLACK);
        boldPaint.setTypeface(typeface);
        boldPaint.setTextAlign(Paint.Align.CENTER);
        boldPaint.setTextSize(dpToPx(this, 8));

        Rect textBounds = new Rect();
        // number must be non-null.
        boldPaint.getTextBounds(number, 0, number.length(), textBounds);

        Canvas canvas = new Canvas(pinBitmap);

        if (textBounds.width() >= canvas.getWidth() - 4) {
            boldPaint.setTextSize(dpToPx(this, 7));
        }

        canvas.drawText(number,
                canvas.getWidth() / 2 - 2,
                (int) ((canvas.getHeight() / 2) - ((boldPaint.descent() + boldPaint.ascent()) / 2)) - 15,
                boldPaint);

        return pinBitmap;
    }

    /**
     * Converts dp to whole pixels, rounding to the nearest by adding 0.5 before truncating.
     * Example: 7 dp at density 1.5 gives 10.5 + 0.5 = 11 px.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }
}
