/*
 * Shows one category page of places from StationDatabase as a grid, and lets the user filter them,
 * list the ones near a location, or ask for a route to one. onCreateView reads the page index,
 * builds the grid and starts LoadTask, which queries in the background and then creates the
 * adapter in setupAdapter. SearchTask and loadNearby later clear and refill the same items list
 * and hand it back to the adapter. Every database access locks on the database object, so the
 * open, query and close steps of two callers never interleave. For appId 1, categories 7 and 8 are
 * swapped before every query.
 */
package app.bus.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.ixrivik.objects.BusStopInfo;
import com.ixrivik.objects.TaggedContext;
import com.ixrivik.util.LocationService;

import app.adapter.TransportAdapter;
import app.helpers.AppHelper;
import app.helpers.ThemeUtils;
import app.ixrivik.sync.StationDatabase;
import app.resources2.LayoutRes;
import app.resources2.StringRes;
import app.resources2.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class PlacesFragment extends Fragment {

    private StationDatabase database;
    private FastScrollRecyclerView recycler;
    private int columns;
    int appId;
    private TransportAdapter adapter;
    private List<BusStopInfo> places;
    private List<BusStopInfo> results;
    /**
     * Backing list for the adapter. LoadTask creates it, and SearchTask and loadNearby clear and
     * refill it in place rather than replacing it.
     */
    private List<Object> items;
    /**
     * Position of the last nearby search in the form "lat,lon". It is stored as the tag of the
     * header item.
     */
    private String coordinates = "";
    /**
     * Written by RouteLocationListener with the fix that started a route.
     */
    Location lastLocation = null;
    /**
     * Resolved by class name in onAttach. Each field stays null if its class cannot be found.
     */
    public Class<?> mapClass;
    public Class<?> routeClass;
    /**
     * Set by RouteLocationListener on the first fix so later fixes are ignored. The code shown
     * never clears it.
     */
    boolean locationHandled = false;
    private Toolbar toolbar;
    private TabLayout tabs;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The app id comes from an integer resource named "appID" in the running package. It
        // selects the category mapping, the touch listener and the route agency filter below.
        appId = getResources().getInteger(getResources().getIdentifier("appID", "integer", context.getPackageName()));
        try {
            mapClass = Class.forName("com.ixrivik.base.activity.BaseIxrivikMap");
            routeClass = Class.forName("com.ixrivik.base.activity.BaseIxrivikRoute");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.tab_fragment_recycler, container, false);

        // The arguments must carry "PAGE". It serves as both this page's index and the category
        // that LoadTask queries.
        int index = getArguments().getInt("PAGE");

        database = new StationDatabase(getContext(), appId, AppHelper.getVersionCode(getContext()));

        recycler = view.findViewById(ViewIds.recyclerView);
        columns = ThemeUtils.getActionBarSize(getActivity());
        toolbar = getActivity().findViewById(ViewIds.toolbar);
        tabs = getActivity().findViewById(ViewIds.tabs);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The column count is the screen width divided by 240dp in pixels. For example, 1440 px at
        // density 2 gives 1440 / 480 = 3 columns, and 1080 px at density 3 gives 1080 / 720 = 1.5,
        // truncated to 1.
        int widthDp = (int) (size.x / TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240, getResources().getDisplayMetrics()));
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), widthDp);
        mLayoutManager.setSpanSizeLookup(new PlacesSpanSizeLookup(this));
        recycler.setLayoutManager(mLayoutManager);

        // The adapter exists only after this task's onPostExecute has run setupAdapter.
        LoadTask mLoadTask = new LoadTask(index);
        mLoadTask.execute();

        return view;
    }

    /**
     * Every step is skipped when isAdded() returns false.
     */
    private void setupAdapter(int category) {
        if (isAdded()) {
            // The adapter wraps the items list that LoadTask filled. Item clicks and selections
            // come back to this fragment through the two Turismo listeners.
            adapter = new TransportAdapter(getActivity(), items, new TurismoItemClickListener(this), new TurismoSelectListener(this));
        }

        if (isAdded()) {
            if (adapter != null) {
                // Apps 1, 3 and 5 get TurismoTouchListener, and both category branches install the
                // same adapter and listener. Other apps only hide the keyboard on touch.
                if (appId == 1 || appId == 3 || appId == 5) {
                    if (category == 0) {
                        if (recycler != null) {
                            recycler.setAdapter(adapter);
                            recycler.setOnTouchListener(new TurismoTouchListener(this));
                        }
                    } else {
                        if (recycler != null) {
                            recycler.setAdapter(adapter);
                            recycler.setOnTouchListener(new TurismoTouchListener(this));
                        }
                    }
                } else {
                    if (recycler != null) {
                        recycler.setAdapter(adapter);
                        recycler.setOnTouchListener(new HideKeyboardTouchListener(this));
                    }
                }
            }
        }
    }

    /**
     * Runs asynchronously, so the list changes only when the task's onPostExecute runs on the main
     * thread.
     */
    public void search(final String query, int category) {
        SearchTask mSearchTask = new SearchTask(category, query);
        mSearchTask.execute();
    }

    public class SearchTask extends AsyncTask {
        private int category;
        private String query;

        public SearchTask(int category, String query) {
            this.category = category;
            this.query = query;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // Shares the lock with LoadTask and loadNearby, so a search never closes the database
            // while another query is using it.
            synchronized (database) {
                database.open();
                // App 1 looks categories 7 and 8 up swapped
                if (appId == 1) {
                    if (category == 7) {
                        results = database.findByCategory(8, query);
                    } else if (category == 8) {
                        results = database.findByCategory(7, query);
                    } else {
                        results = database.findByCategory(category, query);
                    }

                } else {
                    results = database.findByCategory(category, query);
                }

                database.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object object) {
            super.onPostExecute(object);
            // Results that arrive after the fragment is detached are dropped.
            if (isAdded()) {
                if (adapter != null && items != null) {
                    // Removal is reported before clearing so the adapter is told the old item
                    // count.
                    adapter.notifyItemRangeRemoved(0, items.size());
                    items.clear();
                }
                if (results != null) {
                    items.addAll(results);
                }
                // The same list instance is handed back after refilling, so the adapter and this
                // fragment keep sharing it.
                adapter.setItems(items);
            }
        }
    }

    public class LoadTask extends AsyncTask {
        private int category;

        public LoadTask(int category) {
            this.category = category;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            synchronized (database) {
                database.open();
                // App 1 looks categories 7 and 8 up swapped
                if (appId == 1) {
                    if (category == 7) {
                        results = database.findByCategoryCode("8");
                    } else if (category == 8) {
                        results = database.findByCategoryCode("7");
                    } else {
                        // Category 0 is passed as an empty code rather than "0".
                        results = database.findByCategoryCode(category != 0 ? String.valueOf(category) : "");
                    }
                } else {
                    results = database.findByCategoryCode(category != 0 ? String.valueOf(category) : "");
                }
                database.close();
            }

            // A fresh list is built on the worker thread and is only handed to an adapter later,
            // in onPostExecute.
            items = new ArrayList<Object>();
            for (BusStopInfo info : results) {
                items.add(info);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object object) {
            super.onPostExecute(object);
            setupAdapter(category);
        }
    }

    /**
     * Runs the query on the calling thread under the same lock as the tasks, then replaces the
     * list with a header item followed by the places near the given location.
     */
    public void loadNearby(Location mLastLocation, int category) {
        double latitude = mLastLocation.getLatitude();
        double longitude = mLastLocation.getLongitude();
        coordinates = String.valueOf(latitude) + "," + String.valueOf(longitude);
        synchronized (database) {
            database.open();
            // Applies the same swap as the tasks. For example, appId 1 with category 8 queries
            // category 7, while any other app queries 8 unchanged.
            places = database.findNearby(latitude, longitude, appId == 1 && category == 7 ? 8 : appId == 1 && category == 8 ? 7 : category);
            database.close();
        }

        // With no nearby places, or before LoadTask has created items, the list is left as it was.
        if (places != null && places.size() > 0) {
            if (items != null) {
                adapter.notifyItemRangeRemoved(0, items.size());
                items.clear();
                // The header item carries a label for the category and, as its tag, the search
                // coordinates.
                TaggedContext pt = new TaggedContext();
                switch (category) {
                    case 1:
                        pt.setText(getString(StringRes.tourism_nearby_libraries));
                        break;
                    case 2:
                        pt.setText(getString(StringRes.tourism_nearby_monuments));
                        break;
                    case 3:
                        pt.setText(getString(StringRes.tourism_nearby_museums));
                        break;
                    case 4:
                        pt.setText(getString(StringRes.tourism_nearby_churches));
                        break;
                    case 5:
                        pt.setText(getString(StringRes.tourism_nearby_theaters));
                        break;
                    case 6:
                        pt.setText(getString(StringRes.tourism_nearby_parks));
                        break;
                    case 7:
                        if (appId == 1) {
                            pt.setText(getString(StringRes.tourism_nearby_wifi));
                        } else {
                            pt.setText(getString(StringRes.tourism_nearby_others));
                        }
                        break;
                    // For apps other than 1, category 8 leaves the header text unset.
                    case 8:
                        if (appId == 1) {
                            pt.setText(getString(StringRes.tourism_nearby_others));
                        }
                        break;
                    default:
                        pt.setText(getString(StringRes.tourism_nearby_all));
                        break;
                }
                pt.setTag(coordinates);
                pt.setContext(getContext());
                items.add(pt);
                items.addAll(places);
                adapter.setItems(items);
            }
        }
    }

    /**
     * Starts a route to the given place from the user's current position, or first asks for
     * whatever is missing.
     */
    public void openRoute(BusStopInfo busStopInfo) {
        // Initializes the LocationService instance before the static permission and GPS checks
        // rely on it.
        LocationService.getInstance(getActivity());
        if (LocationService.hasLocationPermission() && LocationService.isGpsEnabled()) {
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(StringRes.route_waiting_gps));
            // The dialog cannot be cancelled, so only RouteLocationListener closes it once a fix
            // arrives.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            LocationService.requestLocation(getActivity(), new RouteLocationListener(this, progressDialog, busStopInfo));
        } else if (!LocationService.isGpsEnabled()) {
            LocationService.checkLocationSettings(getActivity());
        } else {
            LocationService.requestLocationPermission(getActivity());
        }
    }
}
