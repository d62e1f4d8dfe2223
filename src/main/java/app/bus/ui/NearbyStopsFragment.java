/*
 * Lists recharge points as RouteMarker items from StationDatabase in a grid and replaces them
 * after a text search or a location fix. onAttach reads the appType resource, and onCreateView
 * sets up the grid and starts LoadTask. LoadTask queries off the UI thread, then calls
 * setupAdapter to attach a TransportAdapter. searchStops and updateLocation clear and refill the
 * same adapterItems list, so they rely on LoadTask having created it and listAdapter. Each
 * database use sits in synchronized (database) with its own open and close, so a task and
 * updateLocation do not interleave on the shared connection.
 */
package app.bus.ui;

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
import com.ixrivik.objects.RouteMarker;
import com.ixrivik.objects.TaggedContext;

import app.adapter.TransportAdapter;
import app.resources2.IdRes;
import app.resources2.ViewIds;
import app.resources2.LayoutRes;
import app.resources2.StringRes;
import app.ixrivik.sync.StationDatabase;
import app.helpers.AppHelper;
import app.helpers.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class NearbyStopsFragment extends Fragment {
    private FastScrollRecyclerView listView;
    /**
     * Written by LoadTask and SearchTask on the background thread, and read back in
     * SearchTask.onPostExecute.
     */
    private List<RouteMarker> nearbyStops;
    /**
     * Created by LoadTask and handed to the adapter; later updates clear and refill this same
     * list.
     */
    private List<Object> adapterItems;
    private TabLayout tabLayout;
    private Toolbar toolbar;
    private int layoutMode;
    private TransportAdapter listAdapter;
    private int appType;
    /**
     * Latitude and longitude joined by a comma, e.g. 10.5 and -20.25 give "10.5,-20.25". It
     * becomes the header's tag.
     */
    String locationText = "";
    private StationDatabase database;
    public Class<?> mapActivityClass;

    /**
     * The adapter is built only while the fragment is attached, because the task may finish after
     * it is detached. Every branch sets the same adapter; only the keyboard-hiding touch listener
     * class differs, chosen by appType and page Id.
     */
    private void setupAdapter(int Id) {
        if (isAdded()) {
            listAdapter = new TransportAdapter(getActivity(), adapterItems, database, new CardClickListener(NearbyStopsFragment.this));
        }
        if (isAdded() && listAdapter != null) {
            if (appType == 1) {
                if (Id == 0) {
                    if (listView != null) {
                        listView.setAdapter(listAdapter);
                        listView.setOnTouchListener(new NearbyFirstTouchListener(NearbyStopsFragment.this));
                    }
                } else {
                    if (listView != null) {
                        listView.setAdapter(listAdapter);
                        listView.setOnTouchListener(new NearbySecondTouchListener(NearbyStopsFragment.this));
                    }
                }
            }else{
                if (listView != null) {
                    listView.setAdapter(listAdapter);
                    listView.setOnTouchListener(new NearbyListTouchListener(NearbyStopsFragment.this));
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Looks up the appID integer by name in this app's package. appType picks the touch
        // listener in setupAdapter and is also passed to StationDatabase.
        int resourceID = getResources().getIdentifier("appID",
                "integer", context.getPackageName());
        appType = getResources().getInteger(resourceID);
        try {
            // On failure only the stack trace is printed and mapActivityClass stays null.
            mapActivityClass = Class.forName("com.ixrivik.base.activity.BaseIxrivikMap");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewHolder = inflater.inflate(LayoutRes.tab_fragment_recycler, container, false);
        // The PAGE argument is required; it becomes LoadTask's id for getRechargePoints.
        final int Id = getArguments().getInt("PAGE");
        // Created before LoadTask runs. searchStops and updateLocation synchronize on this object,
        // so neither may be called before onCreateView.
        database = new StationDatabase(getContext(), appType, AppHelper.getVersionCode(getContext()));
        listView = (FastScrollRecyclerView) viewHolder.findViewById(ViewIds.recyclerView);
        layoutMode = ThemeUtils.getActionBarSize(getActivity());
        // The toolbar and tabs are found through getActivity(), not in this fragment's own layout.
        toolbar = (Toolbar) getActivity().findViewById(ViewIds.toolbar);
        tabLayout = (TabLayout) getActivity().findViewById(ViewIds.tabs);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        android.graphics.Point size = new android.graphics.Point();
        display.getSize(size);
        // Columns are the screen width divided by 240dp in pixels, truncated: at density 2.0,
        // 240dp is 480px, so a 1080px-wide screen gets 2 columns.
        float mColumnWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240, getResources().getDisplayMetrics());
        int mColumnCount = (int) (size.x / mColumnWidth);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), mColumnCount);
        gridLayoutManager.setSpanSizeLookup(new SingleSpanLookup2(NearbyStopsFragment.this));
        listView.setLayoutManager(gridLayoutManager);
        // Started last, so listView and its layout manager exist by the time setupAdapter runs.
        new LoadTask(Id).execute();
        return viewHolder;
    }

    public void searchStops(String searchText, int selectionId) {
        new SearchTask(selectionId, searchText).execute();
    }

    /**
     * Runs its query on the calling thread, unlike the tasks.
     */
    public void updateLocation(Location location, int selectionId) {
        double dLatitude = location.getLatitude();
        double dLongitude = location.getLongitude();

        locationText = String.valueOf(dLatitude) + "," + String.valueOf(dLongitude);
        List<RouteMarker> nearbyStops;
        synchronized (database) {
            database.open();
            nearbyStops = database.getNearbyRechargePoints(dLatitude, dLongitude, selectionId);
            database.close();
        }
        // A null or empty result leaves the current list as it is.
        if (nearbyStops != null && nearbyStops.size() > 0) {
            if (adapterItems != null) {
                // Removal is announced with the old size before the list is cleared.
                listAdapter.notifyItemRangeRemoved(0, adapterItems.size());
                adapterItems.clear();
                // Position 0 becomes a header tagged with locationText, and the stops follow it.
                TaggedContext header = new TaggedContext(getText(StringRes.puntos_header));
                header.setTag(locationText);
                header.setContext(getContext());
                adapterItems.add(header);
                adapterItems.addAll(nearbyStops);
                listAdapter.setItems(adapterItems);
            }
        }
    }

    /**
     * Loads every recharge point for the page id in the background, then hands over to
     * setupAdapter on the UI thread.
     */
    public class LoadTask extends AsyncTask<Object, Object, Object> {
        private int routeId;
        public LoadTask(int stationId){
            this.routeId = stationId;
        }
        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            setupAdapter(routeId);
        }

        @Override
        protected Object doInBackground(Object... params) {
            synchronized (database) {
                database.open();
                nearbyStops = database.getRechargePoints(routeId);
                database.close();
            }
            // A new list is assigned on each run, and setupAdapter then builds a new adapter
            // around it.
            adapterItems = new ArrayList<Object>();
            for(RouteMarker stop : nearbyStops){
                adapterItems.add(stop);
            }
            return null;
        }
    }

    /**
     * Runs searchRechargePoints with the selection id and text, then refills adapterItems in
     * place.
     */
    public class SearchTask extends AsyncTask<Object, Object, Object> {

        private String searchText = "";
        private int bundleId;

        public SearchTask(int bundle, String searchText) {
            this.bundleId = bundle;
            this.searchText = searchText;
        }

        @Override
        protected Object doInBackground(Object... params) {
            synchronized (database) {
                database.open();
                nearbyStops = database.searchRechargePoints(bundleId, searchText);
                database.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // UI work is skipped once the fragment is no longer attached.
            if (isAdded()) {
                if ((listAdapter != null) && (adapterItems != null)) {
                    listAdapter.notifyItemRangeRemoved(0, adapterItems.size());
                    adapterItems.clear();
                }
                if (nearbyStops != null) {
                    // A null result adds nothing.
                    adapterItems.addAll(nearbyStops);
                }
                listAdapter.setItems(adapterItems);
            }
        }
    }

}
