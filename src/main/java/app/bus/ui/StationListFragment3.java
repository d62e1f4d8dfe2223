/*
 * Shows one page of a station list. Stations for the page index are loaded from StationDatabase on
 * a background task into a fast-scroll grid whose adapter shares the items list. onAttach reads
 * appId before onCreateView builds the database helper with it, registers with EventBus and starts
 * the load. StationLoadTask then makes this fragment the application's sessionManager and a
 * settings observer before setupAdapter attaches the adapter. Searches and nearby queries refill
 * the shared list, while favorite events from other pages and refresh() redraw single rows.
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
import com.ixrivik.application.IxrivikApp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import app.adapter.TransportAdapter;
import app.helpers.AdHelper;
import app.helpers.AppHelper;
import app.helpers.Refreshable;
import app.helpers.ThemeUtils;
import app.ixrivik.sync.StationDatabase;
import app.resources2.DimenRes;
import app.resources2.LayoutRes;
import app.resources2.StringRes;
import app.resources2.ViewIds;
import com.ixrivik.objects.TaggedContext;
import com.ixrivik.objects.TransportData;
import com.ixrivik.objects.UserPreferences;
import com.ixrivik.util.ValueIndexPair;

public class StationListFragment3 extends Fragment implements Refreshable {
    private FastScrollRecyclerView recyclerView;
    private TransportAdapter adapter;
    private Toolbar toolbar;
    /**
     * Holds the action-bar size returned by ThemeUtils in onCreateView.
     */
    private int layoutMode;
    /**
     * Page shown here, from the PAGE argument; onFavoritoEvent also uses it to skip events whose
     * index equals this page.
     */
    private int pageIndex;
    private int lastPosition;
    /**
     * Written by whichever background task finished last, then copied into items.
     */
    private List<TransportData> stations;
    /**
     * The same list object the adapter holds. StationLoadTask assigns a fresh list before the
     * adapter is built; later searches clear and refill it in place.
     */
    private List<Object> items;
    private ArrayList<Object> pendingItems = new ArrayList<>();
    public Class<?> stationClass;
    StationDatabase dbHelper;
    int appId;
    protected String searchText = "";
    protected Boolean filterEnabled = false;
    /**
     * Estimated rows per screen plus three, computed in onCreateView.
     */
    private int visibleRows;
    /**
     * Coordinates of the last nearby query as "lat,lon"; attached as the header row's tag.
     */
    private String locationText = "";
    private TabLayout tabLayout;

    /**
     * Reverses what onCreateView and StationLoadTask registered; the application's sessionManager
     * is set to null whenever settings exist.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        if (((IxrivikApp) getActivity().getApplication()).settings != null) {
            ((IxrivikApp) getActivity().getApplication()).settings.removeObserver(this);
            ((IxrivikApp) getActivity().getApplication()).sessionManager = null;
        }
    }

    @Subscribe
    public void onFavoritoEvent(ValueIndexPair valueIndexPair) {

        // Ignored until the adapter exists, and for events carrying this page's own index.
        if (adapter != null && pageIndex != valueIndexPair.index) {
            if (valueIndexPair.value instanceof TransportData) {
                int queryIndex = -1;
                List<Object> transportDataList = adapter.getItems();
                // Linear scan for the first row whose travel id matches; only that row is redrawn,
                // and nothing happens when no row matches.
                for (int i = 0; i < transportDataList.size(); i++) {

                    if (transportDataList.get(i) instanceof TransportData && ((TransportData) valueIndexPair.value).getTravelId() == ((TransportData) transportDataList.get(i)).getTravelId()) {
                        queryIndex = i;
                        break;
                    }
                }

                if (queryIndex != -1) {
                    adapter.refreshItem(queryIndex);
                }
            }
        }
    }

    /**
     * Builds the adapter over the shared items list, passing the page to the favorite click
     * handler. For appId 1, page 0 gets KeyboardHideTouchListener and other pages get
     * KeyboardHideTouchListener2; any other appId gets TouchListener.
     */
    private void setupAdapter(int page) {
        if (isAdded()) {
            adapter = new TransportAdapter(getActivity(), items, new StationClickListener(this), new FavoriteClickListener2(this, page));
        }
        if (isAdded()) {
            if (adapter != null) {
                if (appId == 1) {
                    if (page == 0) {
                        if (recyclerView != null) {
                            recyclerView.setAdapter(adapter);
                            recyclerView.setOnTouchListener(new KeyboardHideTouchListener(this));
                        }
                    } else {
                        if (recyclerView != null) {
                            recyclerView.setAdapter(adapter);
                            recyclerView.setOnTouchListener(new KeyboardHideTouchListener2(this));
                        }
                    }
                } else {
                    if (recyclerView != null){
                        recyclerView.setAdapter(adapter);
                        recyclerView.setOnTouchListener(new TouchListener(this));
                    }
                }
            }
        }
    }

    /**
     * Runs a text search for one page: the query runs off the UI thread, and the list is swapped
     * on the UI thread in onPostExecute.
     */
    public class StationSearchTask extends AsyncTask {
        private int pageIndex;
        private String query;

        public StationSearchTask(int pageIndex, String query) {
            this.pageIndex = pageIndex;
            this.query = query;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Locking on the shared helper keeps this open, query and close from interleaving with
            // the other task or with loadNearbyStations, which open and close the same helper.
            synchronized (dbHelper) {
                dbHelper.open();
                stations = dbHelper.searchStations(query, pageIndex);
                dbHelper.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (isAdded()) {
                if (adapter != null) {
                    if (items != null) {
                        // The removal is announced while items still holds the old rows, so the
                        // count matches what the adapter was showing.
                        adapter.notifyItemRangeRemoved(0, items.size());
                        items.clear();
                    }
                }
                if (stations != null) {
                    items.addAll(stations);
                }
                adapter.setItems(items);
            }
        }
    }

    /**
     * Loads the full page. A new items list is built in the background, and the adapter created
     * afterwards wraps it.
     */
    public class StationLoadTask extends AsyncTask {
        private int page;

        public StationLoadTask(int page) {
            this.page = page;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            synchronized (dbHelper) {
                dbHelper.open();
                stations = dbHelper.getStations(page);
                dbHelper.close();
            }

            items = new ArrayList<>();
            if (stations != null) {
                items.addAll(stations);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            // Guarded because the fragment may be detached when the task finishes. The application
            // then keeps this fragment as sessionManager and as a settings observer until
            // onDestroy.
            if (getActivity() != null && getActivity().getApplication() != null) {
                ((IxrivikApp) getActivity().getApplication()).sessionManager = StationListFragment3.this;
                ((IxrivikApp) getActivity().getApplication()).settings.addObserver(((IxrivikApp) getActivity().getApplication()).sessionManager);

            }
            // Runs after items is assigned, so the adapter never starts with a null list.
            setupAdapter(page);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new UserPreferences(getContext());
    }

    @Override
    public void refresh() {
        if (((IxrivikApp) getActivity().getApplication()).settings != null) {
            // The value from getFavoriteId(this), narrowed to int, is kept as lastPosition and
            // used as the adapter position to redraw.
            lastPosition = (int) ((IxrivikApp) getActivity().getApplication()).settings.getFavoriteId(this);
            adapter.refreshItem(lastPosition);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Read here, before onCreateView, because the database helper is built with appId.
        final int appIdID = getResources().getIdentifier("appID", "integer", context.getPackageName());
        appId = getResources().getInteger(appIdID);
        try {
            // If the class cannot be loaded, stationClass stays null and the stack trace is
            // printed.
            stationClass = Class.forName("com.ixrivik.base.activity.BaseIxrivikStation");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.tab_fragment_recycler, container, false);

        // onCreateView can run again on the same instance while the registration lasts until
        // onDestroy, and EventBus rejects registering one subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        final Bundle bundle = getArguments();
        // getInt gives 0 when PAGE is missing, so the fragment then shows page 0.
        pageIndex = bundle.getInt("PAGE");
        dbHelper = new StationDatabase(getContext(), appId, AppHelper.getVersionCode(getContext()));

        recyclerView = view.findViewById(ViewIds.recyclerView);
        getResources().getDimensionPixelSize(DimenRes.defaultShortPadding);

        layoutMode = ThemeUtils.getActionBarSize(getActivity());
        toolbar = getActivity().findViewById(ViewIds.toolbar);
        tabLayout = getActivity().findViewById(ViewIds.tabs);

        final Display display = getActivity().getWindowManager().getDefaultDisplay();
        final Point outSize = new Point();
        display.getSize(outSize);
        // Columns are the screen width over 240dp, truncated. At 1080 pixels and density 3, 240dp
        // is 720 pixels, and 1080 / 720 = 1.5 gives one column.
        float y_density = outSize.x / TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240, getResources().getDisplayMetrics());
        int spanCount = (int) y_density;

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        layoutManager.setSpanSizeLookup(new SingleSpanLookup(this));
        recyclerView.setLayoutManager(layoutManager);

        // Rows of 80dp that fit below the toolbar and tabs, plus a few extra
        display.getSize(outSize);
        int rowHeight = AdHelper.dpToPx(80, getContext());
        int totalHeight = outSize.y - toolbar.getHeight();
        int headerHeight = 48;
        if (tabLayout != null) {
            headerHeight = tabLayout.getHeight();
        }
        // Example at density 3: a height of 2000, toolbar 168, tabs 144 and a 240-pixel row give
        // (2000 - 168 - 144) / 240 = 7, plus 3 = 10. Without tabs, the header falls back to 48
        // pixels.
        visibleRows = ((totalHeight - headerHeight) / rowHeight) + 3;


        // Started last, so the recycler view and its layout manager exist when setupAdapter runs.
        new StationLoadTask(pageIndex).execute();

        return view;
    }

    /**
     * Each call starts a new task; earlier tasks are not cancelled.
     */
    public void searchStations(String searchText, int page) {
        new StationSearchTask(page, searchText).execute();
    }

    /**
     * Unlike the tasks, this queries the database on the calling thread. The list is replaced only
     * when the adapter, items and the result are all non-null. A non-empty result gets a header
     * row first, tagged with the location string (latitude 10.5 and longitude -20.25 give
     * "10.5,-20.25"), while an empty result leaves the list empty.
     */
    public void loadNearbyStations(Location location, int page) {

        double longitude = location.getLongitude();
        double latitude = location.getLatitude();
        locationText = String.valueOf(latitude) + "," + String.valueOf(longitude);
        searchText = "";
        List<TransportData> stations;
        synchronized (dbHelper) {
            dbHelper.open();
            stations = dbHelper.getNearbyStations(latitude, longitude, page);
            dbHelper.close();
        }

        if (adapter != null) {
            if (items != null) {
                if (stations != null) {
                    adapter.notifyItemRangeRemoved(0, items.size());
                    items.clear();

                    if (stations != null && stations.size() > 0) {
                        TaggedContext stationHeader = new TaggedContext(getText(StringRes.station_header));
                        stationHeader.setTag(locationText);
                        stationHeader.setContext(getContext());
                        items.add(stationHeader);
                        items.addAll(stations);
                    }

                    adapter.setItems(items);
                }
            }
        }
    }
}
