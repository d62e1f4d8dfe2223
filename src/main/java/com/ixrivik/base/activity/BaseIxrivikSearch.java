package com.ixrivik.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixrivik.objects.Place;
import com.ixrivik.objects.UserPreferences;
import com.ixrivik.rutasmio.R;

import app.AnalyticsActivity;
import app.adapter.PlaceListAdapter;
import app.helpers.AppHelper;
import app.ixrivik.sync.StationDatabase;
import app.resources2.LayoutRes;
import app.resources2.StringRes;
import app.resources2.ViewIds;

import java.util.List;

/**
 * The trip planner's search screen, opened for one end of the trip (request 34251 for the origin,
 * 34252 for the destination). It returns that end as the planner reads it back:
 * ESTACION_ID and ESTACION_NAME for a station found by text; LOCATION_CENTER, LOCATION_ADDRESS
 * and PLACE for a saved place; LOCATION true for "my location"; and whatever the map screen
 * returns for a point picked there. Home, work and the other saved places are added and edited on
 * the map screen (TYPE 10), and saved places are deleted by a long press (multi-choice).
 */
public class BaseIxrivikSearch extends AnalyticsActivity {
    Class<?> mapActivityClass;
    UserPreferences userPrefs;
    List<Place> favPlaces;
    AbsListView favsList;
    PlaceListAdapter placeAdapter;
    View favsCard;
    View gpsMapCard;
    View favAddLayout;
    View favAddCard;
    View listCard;
    StationDatabase searchService;
    ListView resultsList;
    /**
     * The agency filter of the station search: null or "" for every station, otherwise the
     * comma-separated list the planner sends.
     */
    String agency;
    /**
     * The PLACE the planner sends; handed on to the map when a point is picked there.
     */
    Place selectedPlace;
    /**
     * This end's current point, if any: the map opens on it.
     */
    Location initialLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new SearchBackClickListener(this));
        try {
            mapActivityClass = Class.forName("com.ixrivik.base.activity.BaseIxrivikMap");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        int appId = getResources().getInteger(getResources().getIdentifier("appID", "integer", getPackageName()));
        searchService = new StationDatabase(this, appId, AppHelper.getVersionCode(this));
        userPrefs = new UserPreferences(this);
        agency = getIntent().getStringExtra("AGENCY");
        selectedPlace = (Place) getIntent().getSerializableExtra("PLACE");
        initialLocation = getIntent().getParcelableExtra("LOCATION");

        gpsMapCard = findViewById(ViewIds.cardGpsMap);
        favAddLayout = findViewById(ViewIds.lytFavAdd);
        favAddCard = findViewById(ViewIds.cardFavAdd);
        favsCard = findViewById(ViewIds.cardFavs);
        listCard = findViewById(ViewIds.cardList);
        resultsList = findViewById(ViewIds.list);
        favsList = findViewById(ViewIds.listFavs);

        // TYPE 0 fills the origin and 1 the destination.
        EditText searchText = findViewById(ViewIds.etSearch);
        searchText.setHint(getIntent().getIntExtra("TYPE", 0) == 0 ? StringRes.searchOrigenHint : StringRes.searchDestinoHint);
        searchText.setOnFocusChangeListener(new SearchFocusListener(this));
        searchText.addTextChangedListener(new SearchTextWatcher(this));

        // IS_LOCATION tells that the other end is already "my location", so it is not offered
        // for this one.
        if (getIntent().getBooleanExtra("IS_LOCATION", false)) {
            findViewById(ViewIds.lytGps).setVisibility(View.GONE);
        } else {
            findViewById(ViewIds.lytGps).setOnClickListener(new SearchWaitClickListener(this));
        }
        findViewById(ViewIds.tvMap).setOnClickListener(new SearchSelectLocationClickListener(this));
        favAddLayout.setOnClickListener(new AddPlaceClickListener(this));

        favsList.setOnItemClickListener(new SearchItemClickListener(this));
        favsList.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        favsList.setMultiChoiceModeListener(new SearchMultiChoiceListener(this));
        showPlaces();
    }

    /**
     * Home and work show their place when one is saved: a tap returns it and the pencil edits it.
     * Without one, a tap adds it. The other saved places fill the list, whose card is hidden
     * while there are none.
     */
    void showPlaces() {
        TextView homeText = findViewById(ViewIds.tvHome);
        View homeEdit = findViewById(ViewIds.imgEditHome);
        Place home = userPrefs.isHome() ? userPrefs.getHomePlace() : null;
        if (home != null && home.getName() != null) {
            homeText.setText(home.getName());
            findViewById(ViewIds.lytHome).setOnClickListener(new PlaceClickListener(this, home));
            homeEdit.setVisibility(View.VISIBLE);
            homeEdit.setOnClickListener(new HomeAddClickListener(this));
        } else {
            homeText.setText(getString(StringRes.map_home) + ": " + getString(StringRes.touchAdd));
            findViewById(ViewIds.lytHome).setOnClickListener(new SearchAddClickListener(this));
            homeEdit.setVisibility(View.GONE);
        }
        TextView workText = findViewById(ViewIds.tvWork);
        View workEdit = findViewById(ViewIds.imgEditWork);
        Place work = userPrefs.isWork() ? userPrefs.getWorkPlace() : null;
        if (work != null && work.getName() != null) {
            workText.setText(work.getName());
            findViewById(ViewIds.lytWork).setOnClickListener(new SearchPlaceClickListener(this, work));
            workEdit.setVisibility(View.VISIBLE);
            workEdit.setOnClickListener(new WorkAddClickListener(this));
        } else {
            workText.setText(getString(StringRes.map_work) + ": " + getString(StringRes.touchAdd));
            findViewById(ViewIds.lytWork).setOnClickListener(new WorkSearchClickListener(this));
            workEdit.setVisibility(View.GONE);
        }
        favPlaces = userPrefs.getPlaces();
        placeAdapter = new PlaceListAdapter(this, LayoutRes.item_place, favPlaces);
        favsList.setAdapter(placeAdapter);
        favsCard.setVisibility(favPlaces.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * A saved place goes back as a map point with its name and address, so the planner gets the
     * place and where it is.
     */
    void returnPlace(Place place) {
        Intent result = new Intent();
        result.putExtra("PLACE", place);
        result.putExtra("LOCATION_CENTER", place.toLocation());
        result.putExtra("LOCATION_ADDRESS", place.getAddress());
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    /**
     * "My location": the planner asks for the GPS fix itself when it reads LOCATION.
     */
    void requestLocation() {
        Intent result = new Intent();
        result.putExtra("LOCATION", true);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    /**
     * 34562 is a point picked on the map: its result goes on to the planner as it is. 34563 to
     * 34565 are home, work and another place saved on the map: the places are shown again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 34562) {
            setResult(Activity.RESULT_OK, data);
            finish();
        } else if (requestCode >= 34563 && requestCode <= 34565) {
            showPlaces();
        }
    }
}
