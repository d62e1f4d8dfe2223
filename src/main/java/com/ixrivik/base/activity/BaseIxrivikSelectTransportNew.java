/*
 * Runs a trip-planning screen: the user picks transport agencies, an origin and a destination (a
 * station, a map point, a place or a GPS fix), sees them as Google Maps markers and opens a route
 * screen. The integer resource appID is read first in onCreate and decides the agency list, the
 * bottom sheet and the map shortcuts. Search results come back through onActivityResult and set
 * shared station-id, location, place and marker fields. refreshMarkers draws those fields,
 * calculateRoute turns them into intent extras, and buildSavedState/restoreSavedState carry them
 * across recreation. The reversed flag swaps which row holds the trip's start.
 */
package com.ixrivik.base.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixrivik.application.IxrivikApp;
import com.ixrivik.objects.DampedOscillatorInterpolator;
import com.ixrivik.objects.MapOption;
import com.ixrivik.objects.Place;
import com.ixrivik.objects.RouteHistoryItem;
import com.ixrivik.objects.TransportData;
import com.ixrivik.objects.TransportListView;
import com.ixrivik.objects.TripInfo;
import com.ixrivik.objects.Transport;
import com.ixrivik.objects.UserPreferences;
import com.ixrivik.util.BottomSheetBehaviorCustom;
import com.ixrivik.util.LocationService;

import app.AnalyticsActivity;
import app.helpers.AdHelper;
import app.helpers.AppHelper;
import app.application.MainApplication;
import app.adapter.TransportAdapter;
import app.ixrivik.sync.StationDatabase;
import app.resources2.AnimRes;
import app.resources2.ColorRes;
import app.resources2.DrawableRes;
import app.resources2.LayoutRes;
import app.resources2.StringRes;
import app.resources2.ViewIds;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.getkeepsafe.taptargetview.TapTarget;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Registers itself as the map callback in initViews. googleMap stays null until onMapReady runs,
 * so until then the marker fields only hold positions, and onMapReady calls refreshMarkers to draw
 * them.
 */
public class BaseIxrivikSelectTransportNew extends AnalyticsActivity implements OnMapReadyCallback {
    /**
     * Session preferences created in onCreate; saveTripToHistory clears its history flag after
     * each saved trip.
     */
    UserPreferences appSession;
    /**
     * Set once in onCreate from the appID integer resource, before anything else runs. Values 1 to
     * 5 pick branches throughout the class; any other value takes none of the per-app branches in
     * initViews.
     */
    private int appId;
    /**
     * Agency chips in display order. appId 1 builds two entries and appId 3 builds six. Code that
     * indexes by position, such as get(0) or get(5), relies on that order. For other apps the list
     * stays null unless restored state supplies one.
     */
    ArrayList<Transport> transports;
    GoogleMap googleMap;
    BottomSheetBehaviorCustom bottomSheet;
    /**
     * -1 means no origin chosen, 0 means a map point or place whose position is in originLocation,
     * and a positive value is a station id from the search screen. destinationStationId follows
     * the same rule. calculateRoute, saveTripToHistory and swapOriginDestination branch on these
     * three states.
     */
    int originStationId = -1;
    int destinationStationId = -1;
    /**
     * Which icon marks the row: 0 none, 1 map point or place, 2 station, and 3 the GPS icon, as
     * restoreSavedState draws it. destinationSource uses the same codes, and both are saved with
     * the trip.
     */
    int originSource = 0;
    int destinationSource = 0;
    /**
     * True after swapOriginDestination has moved the destination row to the top. In that state the
     * destination row's fields hold the trip start, and calculateRoute and saveTripToHistory swap
     * the two ends when they build their output.
     */
    boolean reversed = false;
    /**
     * Cleared whenever a map point, station or reset replaces the origin. Each search request
     * sends the opposite row's flag as IS_LOCATION.
     */
    boolean originIsLocation = false;
    boolean destinationIsLocation = false;
    /**
     * Set when any accepted search result switches the screen to the map view. It is saved into
     * TripInfo so that restoreSavedState can show the map and the go button again.
     */
    boolean routeShown = false;
    /**
     * Scratch list of selected chip codes. It is rebuilt from transports before each comma join in
     * openMapSelect, openTroncal and buildSavedState.
     */
    private ArrayList<String> selectedAgencyNames = new ArrayList<String>();
    private LinearLayout transportsLayout;
    TextView originText;
    TextView destinationText;
    ImageView firstImage;
    ImageView secondImage;
    FloatingActionButton goButton;
    LinearLayout mapLayout;
    LinearLayout optionsLayout;
    private FrameLayout linesFrame;
    private FrameLayout googleMapsFrame;
    private FrameLayout systemMapFrame;
    private ImageView exchangeImage;
    Location originLocation;
    Location destinationLocation;
    /**
     * Pending marker positions; null means no marker for that end. These fields are filled here
     * and drawn through refreshMarkers, and buildSavedState stores their coordinates as plain
     * doubles.
     */
    MarkerOptions originMarker;
    MarkerOptions destinationMarker;
    private Place originPlace;
    private Place destinationPlace;
    private RelativeLayout originDestinationLayout;
    RelativeLayout mapContainer;
    private View bottomSheetView;
    private RelativeLayout originLayout;
    private RelativeLayout destinationLayout;
    private LinearLayout titleLayout;
    TransportListView transportView;
    /**
     * Shared by both GPS requests; each new request replaces the reference with a fresh dialog.
     */
    ProgressDialog progressDialog;
    /**
     * Activity classes looked up by name in bindViews and onCreate. A ClassNotFoundException is
     * only printed, which leaves the field null.
     */
    private Class<?> requestServiceClass;
    private Class<?> loginActivity;
    private Class<?> searchActivity;
    private Class<?> mapActivity;
    private Class<?> browserActivity;
    private Class<?> troncalActivity;
    private Class<?> routeActivity;
    private View shadowView;
    int pendingCount = 0;
    private String agency;
    /**
     * Created in onCreate with appId and the version code. It is opened and closed around each
     * single getStation lookup rather than held open.
     */
    StationDatabase stationDb;
    RecyclerView historyList;
    private String webServiceName;
    private String webServiceNamespace;
    private String webServiceSoapNamespace;
    /**
     * The last TripInfo written by onSaveInstanceState or read back in onRestoreInstanceState.
     * restoreSavedState copies it into the fields and views.
     */
    TripInfo savedInfo;
    private String originAddress;
    private String destinationAddress;
    /**
     * The subset of mapOptions whose frames updateOptionVisibility shows. It is declared with
     * Object elements, but only MapOption entries are added, and the cast in
     * updateOptionVisibility depends on that.
     */
    private ArrayList<Object> visibleOptions;
    /**
     * Built in bindViews in a fixed order: index 0 is type 1 (lines), index 1 is type 2 (Google
     * Maps), index 2 is type 3 (system map). updateTransportOptions picks entries by these
     * indexes.
     */
    private ArrayList<MapOption> mapOptions;

    final void animateGoButton() {
        Animation pulse = AnimationUtils.loadAnimation(this, AnimRes.bounce);
        // The bounce repeats without end. resetSelection stops it with clearAnimation before
        // hiding the button.
        pulse.setRepeatCount(Animation.INFINITE);
        pulse.setInterpolator(new DampedOscillatorInterpolator(0.2, 20.0));
        goButton.startAnimation(pulse);
    }

    /**
     * Opens the search screen for the destination row with request code 34252. With at least one
     * chip selected and the search class loaded, it sends an AGENCY filter built per app. Without
     * a selection, apps 2, 4 and 5 still search, and apps 2 and 5 pass the stored agency field;
     * other apps get a toast and an expanded sheet.
     */
    final void openDestinationSearch() {
        if (transports != null && countSelected(transports) > 0 && searchActivity != null) {
            Intent searchIntent = new Intent(this, searchActivity);
            if (appId == 1) {
                // appId 1 has two chips. Both selected gives an empty agency, only the first gives
                // TRANSMILENIO, and anything else gives SITP. The same three-way choice is
                // repeated in openOriginSearch, openMapSelect and calculateRoute.
                if (countSelected(transports) == 2) {
                    agency = "";
                } else if (transports.get(0).isSelected()) {
                    agency = "TRANSMILENIO";
                } else {
                    agency = "SITP";
                }
                searchIntent.putExtra("AGENCY", agency);
            } else if (appId == 2) {
                searchIntent.putExtra("AGENCY", agency);
            } else if (appId == 3) {
                boolean selectedFound = false;
                String selectedAgency = "";
                // Joins the descriptions of selected chips in list order: the first appears alone
                // and each later one follows a comma. The search screen gets descriptions here,
                // while calculateRoute sends codes.
                for (Transport transport : transports) {
                    if (transport.isSelected()) {
                        if (!selectedFound) {
                            selectedAgency = transport.getDescription();
                            selectedFound = true;
                        } else {
                            selectedAgency = selectedAgency + "," + transport.getDescription();
                        }
                    }
                }
                searchIntent.putExtra("AGENCY", selectedAgency);
            }
            searchIntent.putExtra("IS_LOCATION", originIsLocation);
            if (destinationLocation != null) {
                searchIntent.putExtra("LOCATION", destinationLocation);
            }
            // TYPE flips with reversed and is always the opposite of what openOriginSearch sends
            // in the same state. The request code stays 34252 either way, so the result still
            // fills the destination row's fields.
            if (reversed) {
                searchIntent.putExtra("TYPE", 0);
                searchIntent.putExtra("PLACE", originPlace);
            } else {
                searchIntent.putExtra("TYPE", 1);
                searchIntent.putExtra("PLACE", originPlace);
            }
            startActivityForResult(searchIntent, 34252);
        } else if (appId == 2 || appId == 4 || appId == 5) {
            // Apps 2, 4 and 5 skip the chip requirement, since apps 2, 4 and 5 build no chips in
            // initViews.
            if (searchActivity != null) {
                Intent searchIntent = new Intent(this, searchActivity);
                if (appId == 2 || appId == 5) {
                    searchIntent.putExtra("AGENCY", agency);
                }
                searchIntent.putExtra("IS_LOCATION", originIsLocation);
                if (destinationLocation != null) {
                    searchIntent.putExtra("LOCATION", destinationLocation);
                }
                if (reversed) {
                    searchIntent.putExtra("TYPE", 0);
                    searchIntent.putExtra("PLACE", originPlace);
                } else {
                    searchIntent.putExtra("TYPE", 1);
                    searchIntent.putExtra("PLACE", originPlace);
                }
                startActivityForResult(searchIntent, 34252);
                return;
            }
            // For apps 2, 4 and 5 this is reached only when the search class failed to load in
            // bindViews.
            Toast.makeText(this, getResources().getString(StringRes.choose_transport), Toast.LENGTH_SHORT).show();
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            Toast.makeText(this, getResources().getString(StringRes.choose_transport), Toast.LENGTH_SHORT).show();
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Gets a GPS fix for the origin row. The checks run in order: with GPS off, only the settings
     * check opens; otherwise a missing permission is requested. Only when both pass does a
     * progress dialog appear while OriginLocationListener waits for the fix. Cancelling the dialog
     * goes to OriginLocationCancelListener.
     */
    final void requestLocation() {
        LocationService.getInstance((Context) this);
        if (!LocationService.isGpsEnabled() || !LocationService.hasLocationPermission()) {
            if (!LocationService.isGpsEnabled()) {
                LocationService.checkLocationSettings(this);
            } else if (!LocationService.hasLocationPermission()) {
                LocationService.requestLocationPermission(this);
            }
        } else {
            progressDialog = ProgressDialog.show(this, "", getString(StringRes.route_waiting_gps), true);
            progressDialog.setCancelable(true);
            // Touching outside the dialog also cancels it here, unlike requestCurrentLocation,
            // where only the back button cancels.
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setOnCancelListener(new OriginLocationCancelListener(this));
            LocationService.requestLocation(this, new OriginLocationListener(this));
        }
    }

    /**
     * Opens the map activity in point-picking mode (TYPE 1, SELECT_LOCATION true) through
     * startActivity, so no result returns to onActivityResult from it. For appId 3, AGENCY carries
     * the comma-joined descriptions, and the agency field becomes the comma-joined codes sent as
     * AGENCY_NAMES. appId 1 uses the two-chip rule.
     */
    final void openMapSelect() {
        Intent moveIntent = new Intent(this, mapActivity);
        if (appId == 3) {
            this.selectedAgencyNames.clear();
            for (Transport transport : transports) {
                if (transport.isSelected()) {
                    selectedAgencyNames.add(transport.getCode());
                }
            }
            boolean selectedFound = false;
            for (String transportName : selectedAgencyNames) {
                if (!selectedFound) {
                    agency = transportName;
                    selectedFound = true;
                } else {
                    agency = agency + "," + transportName;
                }
            }
            ArrayList<String> agencyList = new ArrayList<String>();
            for (Transport transport : transports) {
                if (transport.isSelected()) {
                    agencyList.add(transport.getDescription());
                }
            }
            boolean idFound = false;
            String selectedIds = "";
            for (String id : agencyList) {
                if (!idFound) {
                    selectedIds = id;
                    idFound = true;
                } else {
                    selectedIds = selectedIds + "," + id;
                }
            }
            moveIntent.putExtra("AGENCY", selectedIds);
            moveIntent.putExtra("AGENCY_NAMES", agency);
        } else if (appId == 1) {
            // This branch has no selected-count check, so with no chip selected the choice also
            // ends at SITP.
            if (countSelected(transports) == 2) {
                agency = "";
            } else if (transports.get(0).isSelected()) {
                agency = "TRANSMILENIO";
            } else {
                agency = "SITP";
            }
            moveIntent.putExtra("AGENCY", agency);
        }
        moveIntent.putExtra("TYPE", 1);
        moveIntent.putExtra("SELECT_LOCATION", true);
        startActivity(moveIntent);
    }

    /**
     * Called once from onCreate. bindViews must run first, because every later step reads the
     * bound views and mapOptions. The map loads asynchronously, so onMapReady may run after the
     * per-app setup below. Only apps 1 and 3 create bottomSheet, which is why onActivityResult
     * null-checks it; apps 2, 4 and 5 hide the sheet and its shadow instead.
     */
    private void initViews() {
        bindViews();
        setDefaultLabels();
        setupClickListeners();
        setupHistory();
        updateOptionVisibility();
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(ViewIds.map)).getMapAsync((OnMapReadyCallback) this);
        if (appId == 1) {
            webServiceName = getResources().getString(StringRes.web_services);
            webServiceNamespace = getResources().getString(StringRes.web_services_namespace);
            // Both namespace fields are read from the same string resource.
            webServiceSoapNamespace = getResources().getString(StringRes.web_services_namespace);
            setupSitpTransports();
            setupBottomSheet();
        } else if (appId == 2) {
            setupSavedTransports();
            bottomSheetView.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
        } else if (appId == 3) {
            setupMetroTransports();
            setupBottomSheet();
        } else if (appId == 4) {
            // appId 4 starts a GPS fix at once if permission is already held. appId 5 shows the
            // tutorial, which starts the same fix when the tutorial has already been seen.
            ensureLocationEnabled();
            bottomSheetView.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
        } else if (appId == 5) {
            startTutorial();
            bottomSheetView.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
        }
    }

    /**
     * The cast requires the layout's behaviour to be a BottomSheetBehaviorCustom, otherwise it
     * throws ClassCastException. The sheet opens expanded, and BottomSheetStateCallback receives
     * its later state changes.
     */
    private void setupBottomSheet() {
        if (bottomSheetView != null) {
            bottomSheet = (BottomSheetBehaviorCustom) BottomSheetBehavior.from(bottomSheetView);
            bottomSheet.setBottomSheetCallback(new BottomSheetStateCallback(this));
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Reloads history on every call, including from resetSelection. An empty list leaves the
     * RecyclerView's existing adapter and layout manager in place.
     */
    private void setupHistory() {
        ArrayList<RouteHistoryItem> historyItems = RouteHistoryItem.loadHistory(this);
        if (!historyItems.isEmpty()) {
            TransportAdapter adapter = createHistoryAdapter(historyItems);
            historyList.setAdapter(adapter);
            historyList.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            historyList.setLayoutManager(layoutManager);
        }
    }

    /**
     * Hides all three shortcut frames, then shows one frame for each MapOption type found in
     * visibleOptions (1 lines, 2 Google Maps, 3 system map). For example, when visibleOptions
     * holds only mapOptions index 1, as for appId 4, just the Google Maps frame shows.
     */
    final void updateOptionVisibility() {
        linesFrame.setVisibility(View.GONE);
        googleMapsFrame.setVisibility(View.GONE);
        systemMapFrame.setVisibility(View.GONE);
        for (MapOption option : (ArrayList<MapOption>) (ArrayList) visibleOptions) {
            switch (option.getType()) {
                case 1: {
                    linesFrame.setVisibility(View.VISIBLE);
                    continue;
                }
                case 2: {
                    googleMapsFrame.setVisibility(View.VISIBLE);
                    continue;
                }
                case 3: {
                    systemMapFrame.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * These two placeholder strings also serve as the empty-row marker. swapOriginDestination and
     * restoreSavedState compare row text against them to tell an empty row from a filled one.
     */
    private void setDefaultLabels() {
        originText.setText(getString(StringRes.origenPoint));
        destinationText.setText(getString(StringRes.destinePoint));
    }

    /**
     * Returns from the map view to the options view and clears both ends: ids go back to -1,
     * sources to 0, and locations, places, markers and addresses to null; icons and text colour
     * reset. It leaves reversed, the row order, the agency field and the chip selection as they
     * are, and it does not call refreshMarkers.
     */
    private void resetSelection() {
        optionsLayout.setVisibility(View.VISIBLE);
        mapContainer.setVisibility(View.GONE);
        goButton.clearAnimation();
        goButton.hide();
        setDefaultLabels();
        setupHistory();
        updateOptionVisibility();
        originStationId = -1;
        destinationStationId = -1;
        originSource = 0;
        destinationSource = 0;
        originIsLocation = false;
        destinationIsLocation = false;
        routeShown = false;
        selectedAgencyNames = new ArrayList<String>();
        firstImage.setImageDrawable(null);
        secondImage.setImageDrawable(null);
        originLocation = null;
        destinationLocation = null;
        originMarker = null;
        destinationMarker = null;
        originPlace = null;
        destinationPlace = null;
        originAddress = null;
        destinationAddress = null;
        originText.setTextColor(ContextCompat.getColor(this, ColorRes.initCalc));
        destinationText.setTextColor(ContextCompat.getColor(this, ColorRes.initCalc));
    }

    /**
     * A ClassNotFoundException in the first try skips the lookups after it in that group and
     * leaves those fields null. The troncal lookup has its own try, so its failure does not affect
     * the other four.
     */
    private void bindViews() {
        try {
            searchActivity = Class.forName("com.ixrivik.base.activity.BaseIxrivikSearch");
            routeActivity = Class.forName("com.ixrivik.base.activity.BaseIxrivikRoute");
            browserActivity = Class.forName("com.ixrivik.base.activity.BaseIxrivikBrowser");
            mapActivity = Class.forName("com.ixrivik.base.activity.BaseIxrivikMap");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        try {
            troncalActivity = Class.forName("com.ixrivik.base.activity.BaseIxrivikTroncal");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        originText = findViewById(ViewIds.tvOrigen);
        destinationText = findViewById(ViewIds.tvDestino);
        exchangeImage = findViewById(ViewIds.imgExchange);
        firstImage = findViewById(ViewIds.imgFirst);
        secondImage = findViewById(ViewIds.imgSecond);
        originDestinationLayout = findViewById(ViewIds.lytOriDes);
        originLayout = findViewById(ViewIds.lytOrigen);
        destinationLayout = findViewById(ViewIds.lytDestino);
        goButton = findViewById(ViewIds.fabGo);
        mapLayout = findViewById(ViewIds.lytMap);
        optionsLayout = findViewById(ViewIds.frmOptions);
        linesFrame = findViewById(ViewIds.frmLines);
        googleMapsFrame = findViewById(ViewIds.frmGoogleMaps);
        systemMapFrame = findViewById(ViewIds.frmMap);
        historyList = findViewById(ViewIds.listHistory);
        mapContainer = findViewById(ViewIds.oriDesMap);
        bottomSheetView = findViewById(ViewIds.bottomSheet);
        shadowView = findViewById(ViewIds.shadow);
        titleLayout = findViewById(ViewIds.titleBottomSheet);
        transportsLayout = findViewById(ViewIds.lytTransports);
        mapOptions = new ArrayList<MapOption>();
        // getIdentifier returns 0 for a missing drawable, and the MapOption then carries resource
        // id 0.
        int troncalIcon = getResources().getIdentifier("ic_troncales", "drawable", getPackageName());
        int googleMapsIcon = getResources().getIdentifier("ic_google_maps", "drawable", getPackageName());
        int systemMapIcon = getResources().getIdentifier("ic_map_black", "drawable", getPackageName());
        if (appId != 3) {
            // appId 3 labels the type 1 shortcut Lineas; every other app labels it Troncales.
            mapOptions.add(new MapOption(1, troncalIcon, "Troncales"));
        } else {
            mapOptions.add(new MapOption(1, troncalIcon, "Lineas"));
        }
        mapOptions.add(new MapOption(2, googleMapsIcon, "Google Maps"));
        mapOptions.add(new MapOption(3, systemMapIcon, "Mapa del Sistema"));
        visibleOptions = new ArrayList<Object>();
        // appId 4 starts with only the Google Maps shortcut (index 1). Other apps start with all
        // three, and updateTransportOptions may narrow them later.
        if (appId != 4) {
            visibleOptions.addAll(mapOptions);
        } else {
            visibleOptions.add(mapOptions.get(1));
        }
        // initViews calls updateOptionVisibility next, which sets this frame again from
        // visibleOptions.
        findViewById(ViewIds.frmMap).setVisibility(View.GONE);
    }

    /**
     * Every launch sends ORIGEN_DESTINO 1. For appId 3, the first selected chip among METRO, MB,
     * SUB and MEXIBUS, checked in that order, sets IMAGE_ID 0 to 3 and AGENCY. With only TRENL or
     * TROLEBUS selected, neither extra is sent. Other apps send IMAGE_ID 0, and appId 1 also sends
     * AGENCY TRANSMILENIO whatever the chips say.
     */
    final void openBrowser() {
        Intent browseIntent = new Intent(this, browserActivity);
        browseIntent.putExtra("ORIGEN_DESTINO", 1);
        if (appId == 3) {
            if (Transport.findByCode(transports, "METRO").isSelected()) {
                browseIntent.putExtra("IMAGE_ID", "0");
                browseIntent.putExtra("AGENCY", "METRO");
            } else if (Transport.findByCode(transports, "MB").isSelected()) {
                browseIntent.putExtra("IMAGE_ID", "1");
                browseIntent.putExtra("AGENCY", "MB");
            } else if (Transport.findByCode(transports, "SUB").isSelected()) {
                browseIntent.putExtra("IMAGE_ID", "2");
                browseIntent.putExtra("AGENCY", "SUB");
            } else if (Transport.findByCode(transports, "MEXIBUS").isSelected()) {
                browseIntent.putExtra("IMAGE_ID", "3");
                browseIntent.putExtra("AGENCY", "MEXIBUS");
            }
        } else {
            browseIntent.putExtra("IMAGE_ID", "0");
            if (appId == 1) {
                browseIntent.putExtra("AGENCY", "TRANSMILENIO");
            }
        }
        startActivity(browseIntent);
    }

    @SuppressLint({"StaticFieldLeak"})
    final void refreshMarkers() {
        // Starts a new MapUpdateTask with no parameters on each call. onMapReady,
        // swapOriginDestination and every handled search result call it after changing the marker
        // fields.
        new MapUpdateTask(this).execute(new Void[0]);
    }

    /**
     * Mirror of openDestinationSearch for the origin row. It uses request 34251, sends TYPE 0
     * normally and 1 when reversed, and passes originLocation together with the destination row's
     * IS_LOCATION flag and PLACE.
     */
    final void openOriginSearch() {
        if (transports != null && countSelected(transports) > 0 && searchActivity != null) {
            Intent searchIntent = new Intent(this, searchActivity);
            if (appId == 1) {
                if (countSelected(transports) == 2) {
                    agency = "";
                } else if (transports.get(0).isSelected()) {
                    agency = "TRANSMILENIO";
                } else {
                    agency = "SITP";
                }
                searchIntent.putExtra("AGENCY", agency);
            } else if (appId == 2) {
                searchIntent.putExtra("AGENCY", agency);
            } else if (appId == 3) {
                boolean selectedFound = false;
                String selectedAgency = "";
                for (Transport transport : transports) {
                    if (transport.isSelected()) {
                        if (!selectedFound) {
                            selectedAgency = transport.getDescription();
                            selectedFound = true;
                        } else {
                            selectedAgency = selectedAgency + "," + transport.getDescription();
                        }
                    }
                }
                searchIntent.putExtra("AGENCY", selectedAgency);
            }
            searchIntent.putExtra("IS_LOCATION", destinationIsLocation);
            if (originLocation != null) {
                searchIntent.putExtra("LOCATION", originLocation);
            }
            if (reversed) {
                searchIntent.putExtra("TYPE", 1);
                searchIntent.putExtra("PLACE", destinationPlace);
            } else {
                searchIntent.putExtra("TYPE", 0);
                searchIntent.putExtra("PLACE", destinationPlace);
            }
            startActivityForResult(searchIntent, 34251);
        } else if (appId == 2 || appId == 4 || appId == 5) {
            if (searchActivity != null) {
                Intent searchIntent = new Intent(this, searchActivity);
                if (appId == 2 || appId == 5) {
                    searchIntent.putExtra("AGENCY", agency);
                }
                searchIntent.putExtra("IS_LOCATION", destinationIsLocation);
                if (originLocation != null) {
                    searchIntent.putExtra("LOCATION", originLocation);
                }
                if (reversed) {
                    searchIntent.putExtra("TYPE", 1);
                    searchIntent.putExtra("PLACE", destinationPlace);
                } else {
                    searchIntent.putExtra("TYPE", 0);
                    searchIntent.putExtra("PLACE", destinationPlace);
                }
                startActivityForResult(searchIntent, 34251);
                return;
            }
            Toast.makeText(this, getResources().getString(StringRes.choose_transport), Toast.LENGTH_SHORT).show();
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            Toast.makeText(this, getResources().getString(StringRes.choose_transport), Toast.LENGTH_SHORT).show();
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Called once from initViews after bindViews, so every view used here is already bound.
     * imgFocus is looked up directly because no field holds it.
     */
    private void setupClickListeners() {
        originText.setOnClickListener(new SelectTransportClickListener(this));
        destinationText.setOnClickListener(new DestinationClickListener(this));
        exchangeImage.setOnClickListener(new ExchangeClickListener(this));
        titleLayout.setOnClickListener(new SelectTransportSheetToggleListener(this));
        findViewById(ViewIds.imgFocus).setOnClickListener(new FocusClickListener(this));
        goButton.setOnClickListener(new GoClickListener(this));
        linesFrame.setOnClickListener(new LinesClickListener(this));
        googleMapsFrame.setOnClickListener(new GoogleMapsClickListener(this));
        systemMapFrame.setOnClickListener(new SystemMapClickListener(this));
    }

    /**
     * appId 3 sends AGENCY as the comma-joined codes of the selected chips; for example, METRO and
     * SUB selected gives METRO,SUB. With no chip selected, the join loop runs zero times and
     * agency keeps its earlier value. Other apps open the screen with no extras.
     */
    final void openTroncal() {
        Intent lineIntent = new Intent(this, troncalActivity);
        if (appId == 3) {
            boolean selectedFound = false;
            this.selectedAgencyNames.clear();
            for (Transport transport : transports) {
                if (transport.isSelected()) {
                    selectedAgencyNames.add(transport.getCode());
                }
            }
            for (String transportName : selectedAgencyNames) {
                if (!selectedFound) {
                    agency = transportName;
                    selectedFound = true;
                } else {
                    agency = agency + "," + transportName;
                }
            }
            lineIntent.putExtra("AGENCY", agency);
            this.startActivity(lineIntent);
        } else {
            this.startActivity(lineIntent);
        }
    }

    /**
     * Checks both ends and starts the route screen. Apps 1 and 3 first require a selected chip. A
     * station end sends only its ESTACION id. A map end sends its Location, the row text as the
     * address and id 0, and for apps 1 and 3 also the place JSON.
     */
    public void calculateRoute() {
        if (appId == 1 || appId == 3) {
            if (countSelected(transports) > 0) {
                // The ends are valid when neither id is -1 and the ids differ, or when both are 0
                // (two map points). For example, origin 0 and destination 0 passes, origin 0 and
                // destination 7 passes, and origin 7 and destination 7 falls through to the
                // distinct-ends toast.
                if (originStationId != -1 && destinationStationId != -1 && (originStationId != destinationStationId || originStationId == 0 && destinationStationId == 0)) {
                    if (routeActivity != null) {
                        Intent route = new Intent(this, routeActivity);
                        // When reversed, the origin row's data goes out under the DESTINO keys and
                        // the destination row's under the ORIGEN keys, so the route screen gets
                        // the start and end in trip order.
                        if (!reversed) {
                            if (originStationId != 0) {
                                route.putExtra("ESTACION_ORIGEN", originStationId);
                            } else {
                                route.putExtra("LOCATION_ORIGEN", originLocation);
                                route.putExtra("LOCATION_ORIGIN_ADDRESS", originText.getText().toString());
                                if (originPlace != null) {
                                    route.putExtra("PLACE_ORIGEN", originPlace.toJson());
                                }
                                route.putExtra("ESTACION_ORIGEN", originStationId);
                            }
                            if (destinationStationId != 0) {
                                route.putExtra("ESTACION_DESTINO", destinationStationId);
                            } else {
                                route.putExtra("LOCATION_DESTINO", destinationLocation);
                                route.putExtra("LOCATION_DESTINO_ADDRESS", destinationText.getText().toString());
                                if (destinationPlace != null) {
                                    route.putExtra("PLACE_DESTINO", destinationPlace.toJson());
                                }
                                route.putExtra("ESTACION_DESTINO", destinationStationId);
                            }
                        } else {
                            if (originStationId != 0) {
                                route.putExtra("ESTACION_DESTINO", originStationId);
                            } else {
                                route.putExtra("LOCATION_DESTINO", originLocation);
                                route.putExtra("LOCATION_DESTINO_ADDRESS", originText.getText().toString());
                                if (originPlace != null) {
                                    route.putExtra("PLACE_DESTINO", originPlace.toJson());
                                }
                                route.putExtra("ESTACION_DESTINO", originStationId);
                            }
                            if (destinationStationId != 0) {
                                route.putExtra("ESTACION_ORIGEN", destinationStationId);
                            } else {
                                route.putExtra("LOCATION_ORIGEN", destinationLocation);
                                route.putExtra("LOCATION_ORIGIN_ADDRESS", destinationText.getText().toString());
                                if (destinationPlace != null) {
                                    route.putExtra("PLACE_ORIGEN", destinationPlace.toJson());
                                }
                                route.putExtra("ESTACION_ORIGEN", destinationStationId);
                            }
                        }
                        // Builds AGENCY per app. appId 1 uses the two-chip rule, and appId 3 joins
                        // chip codes, not descriptions. The appId 2 test cannot match inside this
                        // apps 1 and 3 branch.
                        if (appId == 1) {
                            if (countSelected(transports) == 2) {
                                agency = "";
                            } else if (transports.get(0).isSelected()) {
                                agency = "TRANSMILENIO";
                            } else {
                                agency = "SITP";
                            }
                            route.putExtra("AGENCY", agency);
                        } else if (appId == 2) {
                            route.putExtra("AGENCY", agency);
                        } else if (appId == 3) {
                            boolean selectedFound = false;
                            String selectedCodes = "";
                            for (Transport transport : transports) {
                                if (transport.isSelected()) {
                                    if (!selectedFound) {
                                        selectedCodes = transport.getCode();
                                        selectedFound = true;
                                    } else {
                                        selectedCodes = selectedCodes + "," + transport.getCode();
                                    }
                                }
                            }
                            route.putExtra("AGENCY", selectedCodes);
                        }
                        // History gets the same AGENCY string the route screen receives, read back
                        // from the intent. For appId 1, an empty string is what both chips
                        // selected produces.
                        saveTripToHistory(route.getStringExtra("AGENCY"));
                        startActivity(route);
                    }
                } else if (originStationId == -1 && destinationStationId == -1) {
                    Toast.makeText(this, getString(StringRes.calculate_must_start_end), Toast.LENGTH_SHORT).show();
                } else if (originStationId == destinationStationId) {
                    Toast.makeText(this, getString(StringRes.calculate_start_end_distinct), Toast.LENGTH_SHORT).show();
                } else if (originStationId == -1) {
                    if (reversed) {
                        Toast.makeText(this, getString(StringRes.calculate_must_end), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, getString(StringRes.calculate_must_start), Toast.LENGTH_SHORT).show();
                    }
                } else if (destinationStationId == -1) {
                    if (reversed) {
                        Toast.makeText(this, getString(StringRes.calculate_must_start), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, getString(StringRes.calculate_must_end), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(this, getResources().getString(StringRes.choose_transport), Toast.LENGTH_SHORT).show();
            }
        } else if (appId == 2 || appId == 4 || appId == 5) {
            // The same end checks for apps 2, 4 and 5, without a chip requirement. The stored
            // agency field goes to history but is not added to the intent, and no place JSON is
            // sent.
            if (originStationId != -1 && destinationStationId != -1 && (originStationId != destinationStationId || originStationId == 0 && destinationStationId == 0)) {
                Intent resultIntent = new Intent(this, routeActivity);
                if (!reversed) {
                    if (originStationId != 0) {
                        resultIntent.putExtra("ESTACION_ORIGEN", originStationId);
                    } else {
                        resultIntent.putExtra("LOCATION_ORIGEN", originLocation);
                        resultIntent.putExtra("LOCATION_ORIGIN_ADDRESS", originText.getText().toString());
                        resultIntent.putExtra("ESTACION_ORIGEN", originStationId);
                    }
                    if (destinationStationId != 0) {
                        resultIntent.putExtra("ESTACION_DESTINO", destinationStationId);
                    } else {
                        resultIntent.putExtra("LOCATION_DESTINO", destinationLocation);
                        resultIntent.putExtra("LOCATION_DESTINO_ADDRESS", destinationText.getText().toString());
                        resultIntent.putExtra("ESTACION_DESTINO", destinationStationId);
                    }
                } else {
                    if (originStationId != 0) {
                        resultIntent.putExtra("ESTACION_DESTINO", originStationId);
                    } else {
                        resultIntent.putExtra("LOCATION_DESTINO", originLocation);
                        resultIntent.putExtra("LOCATION_DESTINO_ADDRESS", originText.getText().toString());
                        resultIntent.putExtra("ESTACION_DESTINO", originStationId);
                    }
                    if (destinationStationId != 0) {
                        resultIntent.putExtra("ESTACION_ORIGEN", destinationStationId);
                    } else {
                        resultIntent.putExtra("LOCATION_ORIGEN", destinationLocation);
                        resultIntent.putExtra("LOCATION_ORIGIN_ADDRESS", destinationText.getText().toString());
                        resultIntent.putExtra("ESTACION_ORIGEN", destinationStationId);
                    }
                }
                // History is written before the route screen starts, so the trip is recorded even
                // if that screen fails to open.
                saveTripToHistory(agency);
                startActivity(resultIntent);
            } else if (originStationId == -1 && destinationStationId == -1) {
                Toast.makeText(this, getString(StringRes.calculate_must_start_end), Toast.LENGTH_SHORT).show();
            } else if (originStationId == destinationStationId) {
                Toast.makeText(this, getString(StringRes.calculate_start_end_distinct), Toast.LENGTH_SHORT).show();
            } else if (originStationId == -1) {
                if (reversed) {
                    Toast.makeText(this, getString(StringRes.calculate_must_end), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, getString(StringRes.calculate_must_start), Toast.LENGTH_SHORT).show();
                }
            } else if (destinationStationId == -1) {
                if (reversed) {
                    Toast.makeText(this, getString(StringRes.calculate_must_start), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, getString(StringRes.calculate_must_end), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Keeps the trip handed to the route screen in the recent list, start first as the trip runs
     * (when reversed, the destination row holds the start). A station end is kept by its id alone,
     * as the route screen gets it, so tapping the entry later fills it as a station again. The
     * list is then marked for the next cloud sync, as a removal is.
     */
    private void saveTripToHistory(String tripAgency) {
        RouteHistoryItem trip;
        if (!reversed) {
            // A station end keeps only its id. For example, origin station 12 is saved with a null
            // location, while origin 0 (a map point) keeps originLocation.
            trip = new RouteHistoryItem(originText.getText().toString(), destinationText.getText().toString(), originStationId > 0 ? null : originLocation, destinationStationId > 0 ? null : destinationLocation, originStationId, destinationStationId, tripAgency);
        } else {
            // Reversed: the destination row is the start. For example, an origin row at station 12
            // and a destination row at a map point give a trip from the map point, with its
            // location, to station 12, with a null location.
            trip = new RouteHistoryItem(destinationText.getText().toString(), originText.getText().toString(), destinationStationId > 0 ? null : destinationLocation, originStationId > 0 ? null : originLocation, destinationStationId, originStationId, tripAgency);
        }
        trip.saveToHistory(this);
        appSession.setHistory(false);
    }


    /**
     * Works out which map shortcuts show after the chip selection changes. appId 1: both chips, or
     * only the second, shows Google Maps only, and only the first shows all three. appId 3: two or
     * more chips show lines and Google Maps; a single chip other than TRENL or TROLEBUS shows all
     * three; TRENL or TROLEBUS alone shows lines and Google Maps. appId 2 always shows all three.
     */
    public void updateTransportOptions() {
        if (countSelected(transports) > 0) {
            originDestinationLayout.setVisibility(View.VISIBLE);
            optionsLayout.setVisibility(View.VISIBLE);
            if (appId == 1) {
                if (countSelected(transports) > 1) {
                    visibleOptions = new ArrayList<Object>();
                    visibleOptions.add(mapOptions.get(1));
                } else if (transports.get(0).isSelected()) {
                    visibleOptions = new ArrayList<Object>();
                    visibleOptions.addAll(mapOptions);
                } else {
                    visibleOptions = new ArrayList<Object>();
                    visibleOptions.add(mapOptions.get(1));
                }
            } else if (appId == 2) {
                visibleOptions = new ArrayList<Object>();
                visibleOptions.addAll(mapOptions);
            } else if (appId == 3) {
                if (countSelected(transports) > 1) {
                    visibleOptions = new ArrayList<Object>();
                    visibleOptions.add(mapOptions.get(0));
                    visibleOptions.add(mapOptions.get(1));
                } else if (!Transport.findByCode(transports, "TRENL").isSelected() && !Transport.findByCode(transports, "TROLEBUS").isSelected()) {
                    visibleOptions = new ArrayList<Object>();
                    visibleOptions.addAll(mapOptions);
                } else {
                    visibleOptions = new ArrayList<Object>();
                    visibleOptions.add(mapOptions.get(0));
                    visibleOptions.add(mapOptions.get(1));
                }
            }
            // Applies the new list to the frames; assigning visibleOptions alone changes nothing
            // on screen.
            updateOptionVisibility();
        } else {
            // With no chip selected, only the shortcut area is hidden; visibleOptions and the
            // origin/destination rows are left as they were.
            optionsLayout.setVisibility(View.GONE);
        }
    }

    // 34251 returns the origin and 34252 the destination picked in the search screen.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave all state untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request 3211 only expands the bottom sheet again. It does not enter the map
        // state below.
        if (requestCode == 3211) {
            if (bottomSheet != null) {
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
            return;
        }
        // Every other accepted result switches to the map view before the extras are read, even if
        // none of the expected extras is present. bottomSheet exists only for apps 1 and 3.
        if (bottomSheet != null) {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        routeShown = true;
        optionsLayout.setVisibility(View.GONE);
        mapContainer.setVisibility(View.VISIBLE);
        goButton.show();
        animateGoButton();
        // The extras are checked in a fixed order: LOCATION true asks for a GPS fix, then
        // LOCATION_CENTER (map point), then a nonzero ESTACION_ID (station), then PLACE. Only the
        // first match is applied.
        if (requestCode == 34251) {
            originText.setTextColor(getResources().getColor(android.R.color.white));
            if (data.getBooleanExtra("LOCATION", false)) {
                // The origin is filled later by the location listener. If GPS or permission is
                // missing, requestLocation only prompts and the origin stays as it was.
                requestLocation();
            } else if (data.getParcelableExtra("LOCATION_CENTER") != null) {
                originLocation = (Location) data.getParcelableExtra("LOCATION_CENTER");
                originAddress = data.getStringExtra("LOCATION_ADDRESS");
                // A map point is stored as station id 0, so calculateRoute sends its Location and
                // address instead of a station id.
                originStationId = 0;
                originIsLocation = false;
                firstImage.setVisibility(View.VISIBLE);
                firstImage.setImageResource(DrawableRes.ic_maps_selected);
                originSource = 1;
                if (data.getSerializableExtra("PLACE") != null) {
                    originPlace = (Place) data.getSerializableExtra("PLACE");
                } else {
                    originPlace = null;
                }
                if (originPlace != null) {
                    originText.setText(originPlace.getName());
                } else {
                    // An empty address falls back to the mapPointSelected label. isEmpty is called
                    // directly, so LOCATION_ADDRESS has to be present when no PLACE came back.
                    if (originAddress.isEmpty()) {
                        originText.setText(this.getString(StringRes.mapPointSelected));
                    } else {
                        originText.setText(originAddress);
                    }
                    originPlace = null;
                }
                if (originLocation != null) {
                    MarkerOptions marker = new MarkerOptions();
                    marker.position(new LatLng(originLocation.getLatitude(), originLocation.getLongitude()));
                    marker.title(originAddress == null ? originPlace.getName() : originAddress);
                    originMarker = marker;
                }
            } else if (data.getIntExtra("ESTACION_ID", 0) != 0) {
                // The station position comes from ESTACION_LOCATION when it is present; otherwise
                // the marker is built from the station database row, looked up by id.
                originStationId = data.getIntExtra("ESTACION_ID", 0);
                if (data.getParcelableExtra("ESTACION_LOCATION") != null) {
                    originLocation = (Location) data.getParcelableExtra("ESTACION_LOCATION");
                } else {
                    originLocation = null;
                }
                originIsLocation = false;
                firstImage.setImageResource(DrawableRes.ic_station_selected);
                firstImage.setVisibility(View.VISIBLE);
                originSource = 2;
                originText.setText(data.getStringExtra("ESTACION_NAME"));
                originPlace = null;
                stationDb.open();
                TransportData station = stationDb.getStation(originStationId);
                stationDb.close();
                // When not reversed, the station marker fills originMarker. When reversed, the
                // same station goes into destinationMarker and the destination row's location into
                // originMarker. In both cases the other end's marker is rebuilt from its location
                // without a title.
                if (!reversed) {
                    if (originLocation == null) {
                        MarkerOptions marker = new MarkerOptions();
                        marker.position(new LatLng(station.getLatitude(), station.getLongitude()));
                        marker.title(data.getStringExtra("ESTACION_NAME"));
                        originMarker = marker;
                    }
                    if (destinationLocation != null) {
                        MarkerOptions marker = new MarkerOptions();
                        marker.position(new LatLng(destinationLocation.getLatitude(), destinationLocation.getLongitude()));
                        destinationMarker = marker;
                    }
                } else {
                    if (originLocation == null) {
                        MarkerOptions marker = new MarkerOptions();
                        marker.position(new LatLng(station.getLatitude(), station.getLongitude()));
                        marker.title(data.getStringExtra("ESTACION_NAME"));
                        destinationMarker = marker;
                    }
                    if (destinationLocation != null) {
                        MarkerOptions marker = new MarkerOptions();
                        marker.position(new LatLng(destinationLocation.getLatitude(), destinationLocation.getLongitude()));
                        originMarker = marker;
                    }
                }
            } else if (data.getSerializableExtra("PLACE") != null) {
                // A place is stored like a map point, with id 0 and source 1, and its location and
                // marker position are taken from the Place itself.
                originPlace = (Place) data.getSerializableExtra("PLACE");
                originText.setText(originPlace.getName());
                originLocation = originPlace.toLocation();
                firstImage.setVisibility(View.VISIBLE);
                firstImage.setImageResource(DrawableRes.ic_maps_selected);
                originSource = 1;
                originStationId = 0;
                if (originPlace != null) {
                    MarkerOptions marker = new MarkerOptions();
                    marker.position(originPlace.toLatLng());
                    marker.title(originPlace.getName());
                    originMarker = marker;
                }
            }
            refreshMarkers();
        } else if (requestCode == 34252) {
            destinationText.setTextColor(getResources().getColor(android.R.color.white));
            if (data.getBooleanExtra("LOCATION", false)) {
                // The destination uses requestCurrentLocation, whose dialog and listener differ
                // from the origin's as described there.
                requestCurrentLocation();
            } else if (data.getParcelableExtra("LOCATION_CENTER") != null) {
                destinationLocation = (Location) data.getParcelableExtra("LOCATION_CENTER");
                destinationAddress = data.getStringExtra("LOCATION_ADDRESS");
                destinationStationId = 0;
                destinationIsLocation = false;
                secondImage.setVisibility(View.VISIBLE);
                secondImage.setImageResource(DrawableRes.ic_maps_selected);
                destinationSource = 1;
                if (data.getSerializableExtra("PLACE") != null) {
                    destinationPlace = (Place) data.getSerializableExtra("PLACE");
                } else {
                    destinationPlace = null;
                }
                if (destinationPlace != null) {
                    destinationText.setText(destinationPlace.getName());
                } else {
                    if (destinationAddress.isEmpty()) {
                        destinationText.setText(this.getString(StringRes.mapPointSelected));
                    } else {
                        destinationText.setText(destinationAddress);
                    }
                    destinationPlace = null;
                }
                if (destinationLocation != null) {
                    MarkerOptions marker = new MarkerOptions();
                    marker.position(new LatLng(destinationLocation.getLatitude(), destinationLocation.getLongitude()));
                    marker.title(destinationAddress);
                    destinationMarker = marker;
                }
            } else if (data.getIntExtra("ESTACION_ID", 0) != 0) {
                // Station result for the destination row. It has the same layout as the origin
                // case, with the marker slots exchanged when reversed.
                destinationStationId = data.getIntExtra("ESTACION_ID", 0);
                if (data.getParcelableExtra("ESTACION_LOCATION") != null) {
                    destinationLocation = (Location) data.getParcelableExtra("ESTACION_LOCATION");
                } else {
                    destinationLocation = null;
                }
                destinationIsLocation = false;
                secondImage.setImageResource(DrawableRes.ic_station_selected);
                secondImage.setVisibility(View.VISIBLE);
                destinationSource = 2;
                destinationText.setText(data.getStringExtra("ESTACION_NAME"));
                stationDb.open();
                TransportData station = stationDb.getStation(destinationStationId);
                stationDb.close();
                if (!reversed) {
                    if (destinationLocation == null) {
                        MarkerOptions marker = new MarkerOptions();
                        marker.position(new LatLng(station.getLatitude(), station.getLongitude()));
                        marker.title(data.getStringExtra("ESTACION_NAME"));
                        destinationMarker = marker;
                    }
                    if (originLocation != null) {
                        MarkerOptions marker = new MarkerOptions();
                        marker.position(new LatLng(originLocation.getLatitude(), originLocation.getLongitude()));
                        originMarker = marker;
                    }
                } else {
                    if (destinationLocation == null) {
                        MarkerOptions marker = new MarkerOptions();
                        marker.position(new LatLng(station.getLatitude(), station.getLongitude()));
                        marker.title(data.getStringExtra("ESTACION_NAME"));
                        originMarker = marker;
                    }
                    if (originLocation != null) {
                        MarkerOptions marker = new MarkerOptions();
                        marker.position(new LatLng(originLocation.getLatitude(), originLocation.getLongitude()));
                        destinationMarker = marker;
                    }
                }
                destinationPlace = null;
            } else if (data.getSerializableExtra("PLACE") != null) {
                // Place result for the destination row: stored with id 0 and source 1, like a map
                // point.
                secondImage.setVisibility(View.VISIBLE);
                secondImage.setImageResource(DrawableRes.ic_maps_selected);
                destinationSource = 1;
                destinationPlace = (Place) data.getSerializableExtra("PLACE");
                destinationText.setText(destinationPlace.getName());
                destinationLocation = destinationPlace.toLocation();
                destinationStationId = 0;
                if (destinationPlace != null) {
                    MarkerOptions marker = new MarkerOptions();
                    marker.position(destinationPlace.toLatLng());
                    marker.title(destinationPlace.getName());
                    destinationMarker = marker;
                }
            }
            refreshMarkers();
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the map view clears the selection and returns to the options view. Only from
        // the options view does it leave the activity.
        if (mapContainer.getVisibility() == View.VISIBLE) {
            resetSelection();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // appId must be read first, because the status bar colour, application setup and initViews
        // all branch on it. getIdentifier returns 0 for a missing appID resource, and getInteger
        // then throws Resources.NotFoundException.
        appId = getResources().getInteger(getResources().getIdentifier("appID", "integer", getPackageName()));
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(Integer.MIN_VALUE);
            // On API 21 and up the status bar takes the primaryDarkColor resource, also looked up
            // by name.
            getWindow().setStatusBarColor(getResources().getColor(getResources().getIdentifier("primaryDarkColor", "color", getPackageName())));
        }
        // Application setup runs only while getUrl() returns null, and before super.onCreate.
        // appId 4 only sets the URL from the fbAppId string; other apps pass the banner id, app
        // id, ad ids, promo packages and fbAppId.
        if (((IxrivikApp) getApplication()).getUrl() == null) {
            MainApplication app = (IxrivikApp) getApplication();
            if (appId != 4) {
                app.initializeWithArrays(getString(getResources().getIdentifier("admobBannerNative", "string", getPackageName())), getString(getResources().getIdentifier("admobAppId", "string", getPackageName())), AppHelper.getAdIds(this, appId), AppHelper.getPromoPackages(this, appId), getString(getResources().getIdentifier("fbAppId", "string", getPackageName())));
            } else {
                app.setUrl(getString(getResources().getIdentifier("fbAppId", "string", getPackageName())));
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_select_transport_new);
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        this.setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new TransportBackClickListener(this));
        // The station database is built per activity from appId and the version code.
        stationDb = new StationDatabase(this, appId, AppHelper.getVersionCode(this));
        appSession = new UserPreferences(this);
        try {
            loginActivity = Class.forName("com.ixrivik.base.activity.NewBaseLoginActivity");
            // The request service class name is derived from the running package name;
            // loginActivity and requestServiceClass stay null if lookup fails.
            requestServiceClass = Class.forName(getPackageName() + ".RequestService");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Views are bound before showBanner receives the main layout.
        initViews();
        showBanner((LinearLayout) findViewById(ViewIds.lytMainCoord));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The system calls this after onStart, so initViews has already built the views and
        // default chips. restoreSavedState then overwrites them from the saved TripInfo.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            savedInfo = (TripInfo) savedInstanceState.getBundle("INFO").getParcelable("SAVED");
        }
        if (savedInfo != null) {
            // Only routeShown and agency are read here; restoreSavedState copies the rest of the
            // TripInfo.
            routeShown = savedInfo.isEnabled();
            agency = savedInfo.getCode();
        }
        restoreSavedState();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The TripInfo is nested under INFO/SAVED, the exact keys onRestoreInstanceState reads,
        // and is built before super.onSaveInstanceState runs.
        Bundle info = new Bundle();
        savedInfo = buildSavedState();
        info.putParcelable("SAVED", savedInfo);
        outState.putBundle("INFO", info);
        super.onSaveInstanceState(outState);
    }

    public void startTutorial() {
        showTutorial();
    }

    // Swaps the origin and destination fields together with their map markers.
    public void swapOriginDestination() {
        // On API 19 and up both rows animate their move; below that the layout change is
        // immediate.
        if (Build.VERSION.SDK_INT >= 19) {
            TransitionManager.beginDelayedTransition(originLayout);
            TransitionManager.beginDelayedTransition(destinationLayout);
        }
        if (!reversed) {
            // Not reversed: each row's placeholder label switches to the other role, and each
            // end's marker moves to the other slot, built from its location or, for a station
            // without one, from the database. For example, an origin at station 12 with no
            // location ends up as destinationMarker at station 12's coordinates.
            if (originText.getText().toString().compareTo(getString(StringRes.origenPoint)) == 0) {
                originText.setText(getString(StringRes.destinePoint));
                if (destinationLocation != null) {
                    destinationMarker = null;
                    MarkerOptions marker = new MarkerOptions();
                    marker.position(new LatLng(destinationLocation.getLatitude(), destinationLocation.getLongitude()));
                    marker.title(destinationText.getText().toString());
                    originMarker = marker;
                } else if (destinationStationId > 0) {
                    destinationMarker = null;
                    stationDb.open();
                    TransportData station = stationDb.getStation(destinationStationId);
                    stationDb.close();
                    MarkerOptions marker = new MarkerOptions();
                    marker.position(new LatLng(station.getLatitude(), station.getLongitude()));
                    marker.title(originText.getText().toString());
                    originMarker = marker;
                }
            } else if (destinationLocation == null && destinationStationId > 0) {
                stationDb.open();
                TransportData destinationStation = stationDb.getStation(destinationStationId);
                stationDb.close();
                MarkerOptions marker = new MarkerOptions();
                marker.position(new LatLng(destinationStation.getLatitude(), destinationStation.getLongitude()));
                marker.title(destinationText.getText().toString());
                originMarker = marker;
            } else if (destinationLocation != null) {
                // With a location present, the destination id becomes 0, so calculateRoute will
                // send that location rather than a station id.
                destinationStationId = 0;
                MarkerOptions marker = new MarkerOptions();
                marker.position(new LatLng(destinationLocation.getLatitude(), destinationLocation.getLongitude()));
                marker.title(destinationText.getText().toString());
                originMarker = marker;
            } else {
                originMarker = null;
            }
            if (destinationText.getText().toString().compareTo(getString(StringRes.destinePoint)) == 0) {
                destinationText.setText(getString(StringRes.origenPoint));
                if (originLocation != null) {
                    originMarker = null;
                    MarkerOptions marker = new MarkerOptions();
                    marker.position(new LatLng(originLocation.getLatitude(), originLocation.getLongitude()));
                    marker.title(originText.getText().toString());
                    destinationMarker = marker;
                } else if (originStationId > 0) {
                    originMarker = null;
                    stationDb.open();
                    TransportData station = stationDb.getStation(originStationId);
                    stationDb.close();
                    MarkerOptions marker = new MarkerOptions();
                    marker.position(new LatLng(station.getLatitude(), station.getLongitude()));
                    marker.title(originText.getText().toString());
                    destinationMarker = marker;
                }
            } else if (originLocation == null && originStationId > 0) {
                stationDb.open();
                TransportData station = stationDb.getStation(originStationId);
                stationDb.close();
                MarkerOptions marker = new MarkerOptions();
                marker.position(new LatLng(station.getLatitude(), station.getLongitude()));
                marker.title(originText.getText().toString());
                destinationMarker = marker;
            } else if (originLocation != null) {
                // Same rule for the origin: a known location sets the id to 0 before the marker
                // moves.
                originStationId = 0;
                MarkerOptions marker = new MarkerOptions();
                marker.position(new LatLng(originLocation.getLatitude(), originLocation.getLongitude()));
                marker.title(originText.getText().toString());
                destinationMarker = marker;
            } else {
                destinationMarker = null;
            }
            // Going to reversed puts the destination row at the top and the origin row below it
            // with an 8 dp top margin, and turns the exchange icon to 180 degrees over 500 ms.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, ViewIds.lytDestino);
            layoutParams.setMargins(0, AdHelper.dpToPx(8.0f, this), 0, 0);
            originLayout.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams destinationLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            destinationLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            destinationLayout.setLayoutParams(destinationLayoutParams);
            exchangeImage.animate().rotation(180.0f).setDuration(500L);
            reversed = true;
        } else {
            // Reversed branch: placeholder labels return to their own roles and the layout goes
            // back to origin on top with the icon at 0 degrees. The marker slots are rebuilt from
            // the current locations and station ids.
            if (originText.getText().toString().compareTo(getString(StringRes.destinePoint)) == 0) {
                originText.setText(getString(StringRes.origenPoint));
                if (destinationLocation != null) {
                    destinationMarker = null;
                    MarkerOptions marker = new MarkerOptions();
                    marker.position(new LatLng(destinationLocation.getLatitude(), destinationLocation.getLongitude()));
                    marker.title(destinationText.getText().toString());
                    originMarker = marker;
                } else if (originStationId > 0) {
                    destinationMarker = null;
                    stationDb.open();
                    TransportData station = stationDb.getStation(originStationId);
                    stationDb.close();
                    MarkerOptions marker = new MarkerOptions();
                    marker.position(new LatLng(station.getLatitude(), station.getLongitude()));
                    marker.title(originText.getText().toString());
                    originMarker = marker;
                }
            } else if (originLocation == null && originStationId > 0) {
                stationDb.open();
                TransportData station = stationDb.getStation(originStationId);
                stationDb.close();
                MarkerOptions marker = new MarkerOptions();
                marker.position(new LatLng(station.getLatitude(), station.getLongitude()));
                marker.title(originText.getText().toString());
                originMarker = marker;
            } else if (originLocation != null) {
                originStationId = 0;
                MarkerOptions marker = new MarkerOptions();
                marker.position(new LatLng(originLocation.getLatitude(), originLocation.getLongitude()));
                marker.title(originText.getText().toString());
                originMarker = marker;
            } else {
                originMarker = null;
            }
            if (destinationText.getText().toString().compareTo(getString(StringRes.origenPoint)) == 0) {
                destinationText.setText(getString(StringRes.destinePoint));
                if (originLocation != null) {
                    destinationMarker = null;
                    MarkerOptions marker = new MarkerOptions();
                    marker.position(new LatLng(originLocation.getLatitude(), originLocation.getLongitude()));
                    marker.title(originText.getText().toString());
                    originMarker = marker;
                } else if (originStationId > 0) {
                    destinationMarker = null;
                    stationDb.open();
                    TransportData station = stationDb.getStation(originStationId);
                    stationDb.close();
                    MarkerOptions marker = new MarkerOptions();
                    marker.position(new LatLng(station.getLatitude(), station.getLongitude()));
                    marker.title(originText.getText().toString());
                    originMarker = marker;
                }
            } else if (destinationLocation == null && destinationStationId > 0) {
                stationDb.open();
                TransportData destinationStation = stationDb.getStation(destinationStationId);
                stationDb.close();
                MarkerOptions marker = new MarkerOptions();
                marker.position(new LatLng(destinationStation.getLatitude(), destinationStation.getLongitude()));
                marker.title(destinationText.getText().toString());
                destinationMarker = marker;
            } else if (destinationLocation != null) {
                destinationStationId = 0;
                MarkerOptions marker = new MarkerOptions();
                marker.position(new LatLng(destinationLocation.getLatitude(), destinationLocation.getLongitude()));
                marker.title(destinationText.getText().toString());
                destinationMarker = marker;
            } else {
                destinationMarker = null;
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            originLayout.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams secondLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            secondLayoutParams.addRule(RelativeLayout.BELOW, ViewIds.lytOrigen);
            secondLayoutParams.setMargins(0, AdHelper.dpToPx(8.0f, this), 0, 0);
            destinationLayout.setLayoutParams(secondLayoutParams);
            exchangeImage.animate().rotation(0.0f).setDuration(500L);
            reversed = false;
        }
        // One refresh after every marker field has been set for the new orientation.
        refreshMarkers();
    }

    /**
     * Called for the destination result in onActivityResult. It runs the same GPS-then-permission
     * checks as requestLocation, but its dialog can be cancelled with back and not by touching
     * outside, and the fix goes to SelectTransportGpsListener.
     */
    public void requestCurrentLocation() {
        LocationService.getInstance((Context) this);
        if (!LocationService.isGpsEnabled() || !LocationService.hasLocationPermission()) {
            if (!LocationService.isGpsEnabled()) {
                LocationService.checkLocationSettings(this);
            } else if (!LocationService.hasLocationPermission()) {
                LocationService.requestLocationPermission(this);
            }
        } else {
            progressDialog = ProgressDialog.show(this, "", getString(StringRes.route_waiting_gps), true);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new LocationCancelListener(this));
            LocationService.requestLocation(this, new SelectTransportGpsListener(this));
        }
    }

    /**
     * Packs the screen state into TripInfo through setters with other names: count and status hold
     * the station ids, paid and confirmed the two IsLocation flags, position and index the
     * sources, latitude/longitude the origin marker, distance/cost the destination marker, and
     * notes and label the place JSON. restoreSavedState reads the matching getters, so both must
     * change together.
     */
    public TripInfo buildSavedState() {
        boolean selectedFound = false;
        // For appId 3 the agency field is refreshed to the comma-joined selected codes, which
        // setupMetroTransports splits on commas to restore the chips.
        if (appId == 3) {
            selectedAgencyNames.clear();
            for (Transport transport : transports) {
                if (transport.isSelected()) {
                    selectedAgencyNames.add(transport.getCode());
                }
            }
            for (String transportName : selectedAgencyNames) {
                if (!selectedFound) {
                    agency = transportName;
                    selectedFound = true;
                } else {
                    agency = agency + "," + transportName;
                }
            }
        }
        TripInfo info = new TripInfo();
        info.setEnabled(routeShown);
        info.setItems(transports);
        info.setCode(agency);
        info.setOrigin(originText.getText().toString());
        info.setDestination(destinationText.getText().toString());
        info.setCount(originStationId);
        info.setStatus(destinationStationId);
        info.setPaid(originIsLocation);
        info.setConfirmed(destinationIsLocation);
        info.setStartLocation(originLocation);
        info.setEndLocation(destinationLocation);
        info.setPosition(originSource);
        info.setIndex(destinationSource);
        // A missing marker is stored as 0.0, and restoreSavedState treats latitude 0.0 as no
        // marker, so a marker lying at exactly latitude 0.0 is not restored.
        info.setLatitude(originMarker == null ? 0.0 : originMarker.getPosition().latitude);
        info.setLongitude(originMarker == null ? 0.0 : originMarker.getPosition().longitude);
        info.setDistance(destinationMarker == null ? 0.0 : destinationMarker.getPosition().latitude);
        info.setCost(destinationMarker == null ? 0.0 : destinationMarker.getPosition().longitude);
        if (originPlace != null) {
            info.setNotes(originPlace.toJson());
        } else {
            // restoreSavedState builds a Place from whatever string is stored here and keeps it
            // only when its name is non-null.
            info.setNotes("");
        }
        if (destinationPlace != null) {
            info.setLabel(destinationPlace.toJson());
        } else {
            info.setLabel("");
        }
        return info;
    }

    /**
     * Runs a five-step guide (transport chip, origin, destination, swap, shortcuts) only while
     * isFirstSelectTransportNew() returns false. Otherwise it skips the guide and starts a GPS fix
     * if permission is already held. The two SDK branches build the same targets and differ only
     * in the listener class.
     */
    public void showTransportTutorial() {
        UserPreferences userSession = new UserPreferences(this);
        if (!userSession.isFirstSelectTransportNew()) {
            if (Build.VERSION.SDK_INT > 25) {
                TapTargetSequence tutorial = new TapTargetSequence(this);
                TapTarget[] targets = new TapTarget[5];
                // This needs the transport list to already have its first child. Calling it before
                // showTransports would pass a null view.
                TapTarget transportTarget = TapTarget.forView(transportView.gridView.getChildAt(0), getString(StringRes.titleTransport), getString(StringRes.descTransport));
                // Colours are passed as resource ids, and the target ids 1 to 5 follow the step
                // order.
                transportTarget.outerCircleColor(android.R.color.black);
                transportTarget.targetCircleColor(ColorRes.accentColor);
                transportTarget.titleTextColor(android.R.color.white);
                transportTarget.transparentTarget(true);
                transportTarget.descriptionTextColor(android.R.color.black);
                transportTarget.id(1);
                targets[0] = transportTarget;
                TapTarget originTarget = TapTarget.forView(originText, getString(StringRes.origenPoint), getString(StringRes.descOrigen));
                originTarget.outerCircleColor(android.R.color.black);
                originTarget.targetCircleColor(ColorRes.accentColor);
                originTarget.titleTextColor(android.R.color.white);
                originTarget.transparentTarget(true);
                originTarget.descriptionTextColor(android.R.color.black);
                originTarget.id(2);
                targets[1] = originTarget;
                TapTarget destinationTarget = TapTarget.forView(destinationText, getString(StringRes.destinePoint), getString(StringRes.descDestine));
                destinationTarget.outerCircleColor(android.R.color.black);
                destinationTarget.targetCircleColor(ColorRes.accentColor);
                destinationTarget.titleTextColor(android.R.color.white);
                destinationTarget.transparentTarget(true);
                destinationTarget.descriptionTextColor(android.R.color.black);
                destinationTarget.id(3);
                targets[2] = destinationTarget;
                TapTarget exchangeTarget = TapTarget.forView(this.exchangeImage, getString(StringRes.exchangeTitle), getString(StringRes.descChange));
                exchangeTarget.outerCircleColor(android.R.color.black);
                exchangeTarget.targetCircleColor(ColorRes.accentColor);
                exchangeTarget.titleTextColor(android.R.color.white);
                exchangeTarget.transparentTarget(true);
                exchangeTarget.descriptionTextColor(android.R.color.black);
                exchangeTarget.id(4);
                targets[3] = exchangeTarget;
                TapTarget optionsTarget = TapTarget.forView(this.optionsLayout, getString(StringRes.moreOptions), getString(StringRes.descMoreOptions));
                optionsTarget.outerCircleColor(android.R.color.black);
                optionsTarget.targetCircleColor(ColorRes.accentColor);
                optionsTarget.titleTextColor(android.R.color.white);
                optionsTarget.transparentTarget(true);
                optionsTarget.descriptionTextColor(android.R.color.black);
                optionsTarget.id(5);
                targets[4] = optionsTarget;
                tutorial.targets(targets);
                tutorial.listener(new SelectTransportRetryCallback(this, userSession));
                tutorial.start();
            } else {
                TapTargetSequence tutorial = new TapTargetSequence(this);
                TapTarget[] targets = new TapTarget[5];
                TapTarget transportTarget = TapTarget.forView(transportView.gridView.getChildAt(0), getString(StringRes.titleTransport), getString(StringRes.descTransport));
                transportTarget.outerCircleColor(android.R.color.black);
                transportTarget.targetCircleColor(ColorRes.accentColor);
                transportTarget.titleTextColor(android.R.color.white);
                transportTarget.transparentTarget(true);
                transportTarget.descriptionTextColor(android.R.color.black);
                transportTarget.id(1);
                targets[0] = transportTarget;
                TapTarget originTarget = TapTarget.forView(originText, getString(StringRes.origenPoint), getString(StringRes.descOrigen));
                originTarget.outerCircleColor(android.R.color.black);
                originTarget.targetCircleColor(ColorRes.accentColor);
                originTarget.titleTextColor(android.R.color.white);
                originTarget.transparentTarget(true);
                originTarget.descriptionTextColor(android.R.color.black);
                originTarget.id(2);
                targets[1] = originTarget;
                TapTarget destinationTarget = TapTarget.forView(destinationText, getString(StringRes.destinePoint), getString(StringRes.descDestine));
                destinationTarget.outerCircleColor(android.R.color.black);
                destinationTarget.targetCircleColor(ColorRes.accentColor);
                destinationTarget.titleTextColor(android.R.color.white);
                destinationTarget.transparentTarget(true);
                destinationTarget.descriptionTextColor(android.R.color.black);
                destinationTarget.id(3);
                targets[2] = destinationTarget;
                TapTarget exchangeTarget = TapTarget.forView(this.exchangeImage, getString(StringRes.exchangeTitle), getString(StringRes.descChange));
                exchangeTarget.outerCircleColor(android.R.color.black);
                exchangeTarget.targetCircleColor(ColorRes.accentColor);
                exchangeTarget.titleTextColor(android.R.color.white);
                exchangeTarget.transparentTarget(true);
                exchangeTarget.descriptionTextColor(android.R.color.black);
                exchangeTarget.id(4);
                targets[3] = exchangeTarget;
                TapTarget optionsTarget = TapTarget.forView(this.optionsLayout, getString(StringRes.moreOptions), getString(StringRes.descMoreOptions));
                optionsTarget.outerCircleColor(android.R.color.black);
                optionsTarget.targetCircleColor(ColorRes.accentColor);
                optionsTarget.titleTextColor(android.R.color.white);
                optionsTarget.transparentTarget(true);
                optionsTarget.descriptionTextColor(android.R.color.black);
                optionsTarget.id(5);
                targets[4] = optionsTarget;
                tutorial.targets(targets);
                tutorial.listener(new TransportTutorialLegacyCallback(this, userSession));
                tutorial.start();
            }
        } else {
            LocationService.getInstance((Context) this);
            if (LocationService.hasLocationPermission()) {
                requestLocation();
            }
        }
    }

    /**
     * Same as showTransportTutorial but without the chip step, so it does not touch transportView.
     * Apps 2 and 5, which build no chips, call it. The target ids run 1 to 4.
     */
    public void showTutorial() {
        UserPreferences userSession = new UserPreferences(this);
        if (!userSession.isFirstSelectTransportNew()) {
            if (Build.VERSION.SDK_INT > 25) {
                TapTargetSequence tutorial = new TapTargetSequence(this);
                TapTarget[] targets = new TapTarget[4];
                TapTarget originTarget = TapTarget.forView(originText, getString(StringRes.origenPoint), getString(StringRes.descOrigen));
                originTarget.outerCircleColor(android.R.color.black);
                originTarget.targetCircleColor(ColorRes.accentColor);
                originTarget.titleTextColor(android.R.color.white);
                originTarget.transparentTarget(true);
                originTarget.descriptionTextColor(android.R.color.black);
                originTarget.id(1);
                targets[0] = originTarget;
                TapTarget destinationTarget = TapTarget.forView(destinationText, getString(StringRes.destinePoint), getString(StringRes.descDestine));
                destinationTarget.outerCircleColor(android.R.color.black);
                destinationTarget.targetCircleColor(ColorRes.accentColor);
                destinationTarget.titleTextColor(android.R.color.white);
                destinationTarget.transparentTarget(true);
                destinationTarget.descriptionTextColor(android.R.color.black);
                destinationTarget.id(2);
                targets[1] = destinationTarget;
                TapTarget exchangeTarget = TapTarget.forView(this.exchangeImage, getString(StringRes.exchangeTitle), getString(StringRes.descChange));
                exchangeTarget.outerCircleColor(android.R.color.black);
                exchangeTarget.targetCircleColor(ColorRes.accentColor);
                exchangeTarget.titleTextColor(android.R.color.white);
                exchangeTarget.transparentTarget(true);
                exchangeTarget.descriptionTextColor(android.R.color.black);
                exchangeTarget.id(3);
                targets[2] = exchangeTarget;
                TapTarget optionsTarget = TapTarget.forView(this.optionsLayout, getString(StringRes.moreOptions), getString(StringRes.descMoreOptions));
                optionsTarget.outerCircleColor(android.R.color.black);
                optionsTarget.targetCircleColor(ColorRes.accentColor);
                optionsTarget.titleTextColor(android.R.color.white);
                optionsTarget.transparentTarget(true);
                optionsTarget.descriptionTextColor(android.R.color.black);
                optionsTarget.id(4);
                targets[3] = optionsTarget;
                tutorial.targets(targets);
                tutorial.listener(new SelectTransportCallback(this, userSession));
                tutorial.start();
            } else {
                TapTargetSequence tutorial = new TapTargetSequence(this);
                TapTarget[] targets = new TapTarget[4];
                TapTarget originTarget = TapTarget.forView(originText, getString(StringRes.origenPoint), getString(StringRes.descOrigen));
                originTarget.outerCircleColor(android.R.color.black);
                originTarget.targetCircleColor(ColorRes.accentColor);
                originTarget.titleTextColor(android.R.color.white);
                originTarget.transparentTarget(true);
                originTarget.descriptionTextColor(android.R.color.black);
                originTarget.id(1);
                targets[0] = originTarget;
                TapTarget destinationTarget = TapTarget.forView(destinationText, getString(StringRes.destinePoint), getString(StringRes.descDestine));
                destinationTarget.outerCircleColor(android.R.color.black);
                destinationTarget.targetCircleColor(ColorRes.accentColor);
                destinationTarget.titleTextColor(android.R.color.white);
                destinationTarget.transparentTarget(true);
                destinationTarget.descriptionTextColor(android.R.color.black);
                destinationTarget.id(2);
                targets[1] = destinationTarget;
                TapTarget exchangeTarget = TapTarget.forView(this.exchangeImage, getString(StringRes.exchangeTitle), getString(StringRes.descChange));
                exchangeTarget.outerCircleColor(android.R.color.black);
                exchangeTarget.targetCircleColor(ColorRes.accentColor);
                exchangeTarget.titleTextColor(android.R.color.white);
                exchangeTarget.transparentTarget(true);
                exchangeTarget.descriptionTextColor(android.R.color.black);
                exchangeTarget.id(3);
                targets[2] = exchangeTarget;
                TapTarget optionsTarget = TapTarget.forView(this.optionsLayout, getString(StringRes.moreOptions), getString(StringRes.descMoreOptions));
                optionsTarget.outerCircleColor(android.R.color.black);
                optionsTarget.targetCircleColor(ColorRes.accentColor);
                optionsTarget.titleTextColor(android.R.color.white);
                optionsTarget.transparentTarget(true);
                optionsTarget.descriptionTextColor(android.R.color.black);
                optionsTarget.id(4);
                targets[3] = optionsTarget;
                tutorial.targets(targets);
                tutorial.listener(new TutorialLegacyCallback(this, userSession));
                tutorial.start();
            }
        } else {
            LocationService.getInstance((Context) this);
            if (LocationService.hasLocationPermission()) {
                requestLocation();
            }
        }
    }

    /**
     * Copies a saved TripInfo back into the fields and views; with nothing saved it starts a GPS
     * fix for the origin instead. Markers return only for nonzero stored latitudes. Icons follow
     * the source codes: 0 leaves the icon as it is and unknown codes hide it. A row whose text
     * differs from its placeholder is drawn white.
     */
    public void restoreSavedState() {
        if (savedInfo != null) {
            originText.setText(savedInfo.getOrigin());
            destinationText.setText(savedInfo.getDestination());
            originStationId = savedInfo.getCount();
            destinationStationId = savedInfo.getStatus();
            originIsLocation = savedInfo.isPaid();
            destinationIsLocation = savedInfo.isConfirmed();
            originLocation = savedInfo.getStartLocation();
            destinationLocation = savedInfo.getEndLocation();
            originSource = savedInfo.getPosition();
            destinationSource = savedInfo.getIndex();
            // Both places are built from the stored strings first and then dropped when their
            // names are null.
            originPlace = new Place(savedInfo.getNotes());
            destinationPlace = new Place(savedInfo.getLabel());
            if (savedInfo.getLatitude() != 0.0) {
                MarkerOptions marker = new MarkerOptions();
                marker.position(new LatLng(savedInfo.getLatitude(), savedInfo.getLongitude()));
                marker.title(savedInfo.getOrigin());
                originMarker = marker;
            }
            if (savedInfo.getDistance() != 0.0) {
                MarkerOptions marker = new MarkerOptions();
                marker.position(new LatLng(savedInfo.getDistance(), savedInfo.getCost()));
                marker.title(savedInfo.getDestination());
                destinationMarker = marker;
            }
            if (originPlace != null && originPlace.getName() == null) {
                originPlace = null;
            }
            if (destinationPlace != null && destinationPlace.getName() == null) {
                destinationPlace = null;
            }
            switch (originSource) {
                case 0: {
                    break;
                }
                case 1: {
                    firstImage.setImageResource(DrawableRes.ic_maps_selected);
                    firstImage.setVisibility(View.VISIBLE);
                    break;
                }
                case 2: {
                    firstImage.setImageResource(DrawableRes.ic_station_selected);
                    firstImage.setVisibility(View.VISIBLE);
                    break;
                }
                case 3: {
                    firstImage.setImageResource(DrawableRes.ic_gps_selected);
                    firstImage.setVisibility(View.VISIBLE);
                    break;
                }
                default: {
                    firstImage.setVisibility(View.GONE);
                }
            }
            switch (destinationSource) {
                case 0: {
                    break;
                }
                case 1: {
                    secondImage.setImageResource(DrawableRes.ic_maps_selected);
                    secondImage.setVisibility(View.VISIBLE);
                    break;
                }
                case 2: {
                    secondImage.setImageResource(DrawableRes.ic_station_selected);
                    secondImage.setVisibility(View.VISIBLE);
                    break;
                }
                case 3: {
                    secondImage.setImageResource(DrawableRes.ic_gps_selected);
                    secondImage.setVisibility(View.VISIBLE);
                    break;
                }
                default: {
                    secondImage.setVisibility(View.GONE);
                }
            }
            if (originText.getText().toString().compareTo(getString(StringRes.origenPoint)) != 0) {
                originText.setTextColor(getResources().getColor(android.R.color.white));
            }
            if (destinationText.getText().toString().compareTo(getString(StringRes.destinePoint)) != 0) {
                destinationText.setTextColor(getResources().getColor(android.R.color.white));
            }
            // The saved chip list replaces the one built in initViews and is redrawn. Later
            // index-based access assumes it has the same order as when it was built.
            transports = savedInfo.getItems();
            if (transports != null) {
                transportView.showTransports(transports);
            }
            // A saved map view comes back with the map shown and the go button pulsing, as after a
            // handled search result.
            if (routeShown) {
                optionsLayout.setVisibility(View.GONE);
                mapContainer.setVisibility(View.VISIBLE);
                goButton.show();
                animateGoButton();
            }
        } else {
            // With nothing saved, a GPS fix for the origin is requested, which may instead open
            // the settings check or the permission prompt.
            requestLocation();
        }
    }

    /**
     * Builds the two appId 1 chips, Transmilenio first and SITP second, with the first selected in
     * #D22333. The agency rules elsewhere rely on index 0 being Transmilenio. The list view is
     * added to lytTransports, and its item and panel listeners are attached after the first draw.
     */
    public void setupSitpTransports() {
        int transmilenioIcon = getResources().getIdentifier("ic_bus_tm", "drawable", getPackageName());
        int sitpIcon = getResources().getIdentifier("ic_bus_sitp", "drawable", getPackageName());
        getResources().getIdentifier("ic_taxi", "drawable", getPackageName());
        transports = new ArrayList<Transport>();
        transports.add(new Transport("Transmilenio", transmilenioIcon, "TRANSMILENIO"));
        transports.add(new Transport("SITP", sitpIcon, "SITP"));
        transports.get(0).toggleSelection(Color.parseColor("#D22333"));
        transportView = new TransportListView(this);
        transportView.display = getWindowManager().getDefaultDisplay();
        transportsLayout.addView(transportView);
        if (savedInfo != null) {
            transports = savedInfo.getItems();
        }
        transportView.showTransports(transports);
        transportView.setOnItemClick(new TransportItemColorClickListener(this));
        transportView.setOnTransportListener(new SelectTransportPanelOpenListener(this));
        // A saved agency code re-applies colours: TRANSMILENIO to the first chip, SITP to the
        // second, and an empty code to both, matching how the code is derived from the selection.
        if (savedInfo != null && savedInfo.getCode() != null) {
            Bundle args = new Bundle();
            args.putString("AGENCY", savedInfo.getCode());
            args.putParcelable("SAVED", savedInfo);
            if (savedInfo.getCode().compareTo("TRANSMILENIO") == 0) {
                transports.get(0).toggleSelection(Color.parseColor("#D22333"));
            } else if (savedInfo.getCode().compareTo("SITP") == 0) {
                transports.get(1).toggleSelection(Color.parseColor("#00719C"));
            } else if (savedInfo.getCode().compareTo("") == 0) {
                transports.get(0).toggleSelection(Color.parseColor("#D22333"));
                transports.get(1).toggleSelection(Color.parseColor("#00719C"));
            }
        }
    }

    public void setupSavedTransports() {
        showTutorial();
        if (savedInfo != null) {
            Bundle args = new Bundle();
            args.putString("AGENCY", savedInfo.getCode());
        }
    }

    /**
     * Builds the six appId 3 chips in the index order METRO, MB, SUB, TRENL, TROLEBUS, MEXIBUS.
     * applyAgencySelection and the restore loop below index them directly. The first chip is
     * selected in the app accent colour.
     */
    public void setupMetroTransports() {
        // This local hides the transportsLayout field but looks up the same view id.
        LinearLayout transportsLayout = findViewById(ViewIds.lytTransports);
        int metroIcon = getResources().getIdentifier("ic_metro", "drawable", getPackageName());
        int mbIcon = getResources().getIdentifier("ic_mb", "drawable", getPackageName());
        int subIcon = getResources().getIdentifier("ic_sub", "drawable", getPackageName());
        int trenlIcon = getResources().getIdentifier("ic_electrico", "drawable", getPackageName());
        int trolebusIcon = getResources().getIdentifier("ic_sub", "drawable", getPackageName());
        int mexibusIcon = getResources().getIdentifier("ic_mb", "drawable", getPackageName());
        transports = new ArrayList<Transport>();
        Transport metro = new Transport("Metro", metroIcon, "2");
        Transport mb = new Transport("MB", mbIcon, "1");
        Transport sub = new Transport("SubUrbano", subIcon, "3");
        Transport trenl = new Transport("Tren Ligero", trenlIcon, "4");
        Transport trolebus = new Transport("Trolebús", trolebusIcon, "5");
        Transport mexibus = new Transport("Mexibús", mexibusIcon, "6");
        metro.setCode("METRO");
        mb.setCode("MB");
        sub.setCode("SUB");
        trenl.setCode("TRENL");
        trolebus.setCode("TROLEBUS");
        mexibus.setCode("MEXIBUS");
        transports.add(metro);
        transports.add(mb);
        transports.add(sub);
        transports.add(trenl);
        transports.add(trolebus);
        transports.add(mexibus);
        transports.get(0).toggleSelection(AppHelper.getAccentColor((Context) this));
        transportView = new TransportListView(this);
        transportView.display = getWindowManager().getDefaultDisplay();
        transportsLayout.addView(transportView);
        transportView.showTransports(transports);
        transportView.setOnItemClick(new TransportItemSelectListener(this));
        transportView.setOnTransportListener(new TransportPanelOpenListener(this));
        if (savedInfo != null) {
            // Saved codes are split on commas and each known code is applied to its chip by index;
            // unknown codes are ignored.
            String[] selected = savedInfo.getCode().split(",");
            for (String agency : selected) {
                if (agency.compareTo("METRO") == 0) {
                    transports.get(0).toggleSelection(AppHelper.getAccentColor((Context) this));
                } else if (agency.compareTo("MB") == 0) {
                    transports.get(1).toggleSelection(AppHelper.getAccentColor((Context) this));
                } else if (agency.compareTo("SUB") == 0) {
                    transports.get(2).toggleSelection(AppHelper.getAccentColor((Context) this));
                } else if (agency.compareTo("TRENL") == 0) {
                    transports.get(3).toggleSelection(AppHelper.getAccentColor((Context) this));
                } else if (agency.compareTo("TROLEBUS") == 0) {
                    transports.get(4).toggleSelection(AppHelper.getAccentColor((Context) this));
                } else if (agency.compareTo("MEXIBUS") == 0) {
                    transports.get(5).toggleSelection(AppHelper.getAccentColor((Context) this));
                }
            }
        } else {
            new Bundle();
        }
    }

    /**
     * Asks for a fix only when permission is already held, so it never opens the permission prompt
     * itself. requestLocation may still open the GPS settings check.
     */
    public void ensureLocationEnabled() {
        LocationService.getInstance((Context) this);
        if (LocationService.hasLocationPermission()) {
            requestLocation();
        }
    }

    /**
     * Counts the selected chips. An empty list gives 0 and a null list throws
     * NullPointerException, which is why the two search methods test transports for null before
     * calling it.
     */
    private int countSelected(ArrayList<Transport> list) {
        int count = 0;
        for (Transport transport : list) {
            if (transport.isSelected()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        // The start centre comes from the latitude and longitude string resources.
        // Double.parseDouble throws NumberFormatException on non-numeric text.
        double latitude = Double.parseDouble(getString(getResources().getIdentifier("latitude", "string", getPackageName())));
        double longitude = Double.parseDouble(getString(getResources().getIdentifier("longitude", "string", getPackageName())));
        // Zoom level 12 around that centre. Zoom buttons and compass are enabled and the map
        // toolbar is disabled below.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 12.0f));
        UiSettings settings = googleMap.getUiSettings();
        settings.setZoomControlsEnabled(true);
        settings.setCompassEnabled(true);
        settings.setMapToolbarEnabled(false);
        googleMap.setOnMarkerClickListener(new MapCameraIdleListener(this));
        // Draws markers that were set before the map was ready, such as restored ones.
        refreshMarkers();
    }

    /**
     * Replaces the chip selection from an agency string and redraws the list. appId 1:
     * TRANSMILENIO selects the first chip, SITP the second, and anything else, including an empty
     * string, selects both. appId 3 takes comma-separated codes; for example, MB,SUB selects
     * indexes 1 and 2. Unknown codes are skipped, and an empty string selects METRO alone. Other
     * apps leave the chips untouched.
     */
    public void applyAgencySelection(String agencyIds) {
        if (appId == 1) {
            int index = 0;
            for (Transport transport : transports) {
                // Every chip is deselected first, so the string alone decides the result.
                transports.get(index).deselect();
                index++;
            }
            if (agencyIds.equals("TRANSMILENIO")) {
                transports.get(0).toggleSelection(Color.parseColor("#D22333"));
            } else if (agencyIds.equals("SITP")) {
                transports.get(1).toggleSelection(Color.parseColor("#00719C"));
            } else {
                transports.get(0).toggleSelection(Color.parseColor("#D22333"));
                transports.get(1).toggleSelection(Color.parseColor("#00719C"));
            }
            transportView.showTransports(transports);
        } else if (appId == 3) {
            int index = 0;
            for (Transport transport : transports) {
                transports.get(index).deselect();
                index++;
            }
            if (!agencyIds.isEmpty()) {
                for (String agencyId : agencyIds.split(",")) {
                    if (agencyId.compareTo("METRO") == 0) {
                        transports.get(0).toggleSelection(AppHelper.getAccentColor((Context) this));
                    } else if (agencyId.compareTo("MB") == 0) {
                        transports.get(1).toggleSelection(AppHelper.getAccentColor((Context) this));
                    } else if (agencyId.compareTo("SUB") == 0) {
                        transports.get(2).toggleSelection(AppHelper.getAccentColor((Context) this));
                    } else if (agencyId.compareTo("TRENL") == 0) {
                        transports.get(3).toggleSelection(AppHelper.getAccentColor((Context) this));
                    } else if (agencyId.compareTo("TROLEBUS") == 0) {
                        transports.get(4).toggleSelection(AppHelper.getAccentColor((Context) this));
                    } else if (agencyId.compareTo("MEXIBUS") == 0) {
                        transports.get(5).toggleSelection(AppHelper.getAccentColor((Context) this));
                    }
                }
            } else {
                transports.get(0).toggleSelection(AppHelper.getAccentColor((Context) this));
            }
            transportView.showTransports(transports);
        }
    }

    /**
     * The list from loadHistory is reversed in place before display. The remove listener gets the
     * same list as the adapter, so its removals change the items the adapter shows.
     */
    TransportAdapter createHistoryAdapter(ArrayList<RouteHistoryItem> historyItems) {
        // The caller's list is reversed in place, so loadHistory's order is not kept in that list
        // after this call.
        Collections.reverse(historyItems);
        ArrayList adapterItems = new ArrayList<>();
        adapterItems.addAll(historyItems);
        return new TransportAdapter(this, adapterItems, new HistoryItemClickListener(this), new HistoryItemRemoveListener(this, adapterItems));
    }
}
