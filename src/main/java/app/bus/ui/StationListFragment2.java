/*
 * Shows the route entries (RouteDetails) for one tab page, filtered by a per-app, per-page type
 * name. onAttach reads the appID integer resource, which then picks the list view, the type filter
 * and the touch listener. onCreateView reads the page arguments, opens StationDatabase and starts
 * LoadFilteredStationsTask; after its query, onPostExecute registers the fragment as the app's
 * sessionManager and settings observer and only then builds the adapter. Later LoadStationsTask
 * searches replace the adapter's items, EventBus favorite posts refresh single rows, and onDestroy
 * undoes the EventBus and settings registrations.
 */
package app.bus.ui;

import android.content.Context;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.ixrivik.application.IxrivikApp;
import com.ixrivik.objects.RouteArrivals;
import com.ixrivik.objects.RouteDetails;
import com.ixrivik.objects.UserPreferences;
import com.ixrivik.util.ValueIndexPair;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.adapter.TransportAdapter;
import app.helpers.AdHelper;
import app.helpers.AppHelper;
import app.helpers.Refreshable;
import app.helpers.ThemeUtils;
import app.ixrivik.sync.StationDatabase;
import app.resources2.LayoutRes;
import app.resources2.ViewIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for bus stop list
 */
public class StationListFragment2 extends Fragment implements Refreshable {
    /**
     * Bus stop activity class resolved by name in onAttach; it stays null when that class is not
     * present.
     */
    public Class<?> busStopClass;
    /**
     * Built in onCreateView from appId and the app's version code; each task opens it before its
     * query and closes it right after.
     */
    StationDatabase database;
    /**
     * Read from the appID integer resource in onAttach, so it is set before onCreateView uses it.
     */
    int appId;
    /**
     * Date string passed to both route queries, built in onCreateView.
     */
    protected String currentDate;
    private TabLayout tabLayout;
    private RecyclerView stationRecycler;
    private Toolbar toolbar;
    private FastScrollRecyclerView stationList;
    /**
     * Raw query result, written on the background thread by whichever task ran last.
     */
    private List<RouteDetails> stations;
    private TransportAdapter adapter;
    /**
     * Items handed to the adapter; LoadFilteredStationsTask replaces the list, while
     * LoadStationsTask empties and refills the same list.
     */
    private List<Object> adapterItems;
    /**
     * Tab page from the PAGE argument; it selects filterName and, for appId 1, which list view is
     * used.
     */
    private int page;
    /**
     * From the SHOW_ALL argument and read on the background thread of LoadFilteredStationsTask.
     */
    private boolean showAll;
    private int selectedIndex;
    protected Boolean isHoliday = false;
    private int appTheme;
    private int visibleItemCount;
    private ArrayList<Object> pendingItems = new ArrayList<>();
    /**
     * Route type filter; pages and appIds that the mapping in onCreateView does not cover keep the
     * empty value, the same as page 0.
     */
    String filterName = "";

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the guarded register in onCreateView so posts stop reaching a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        // sessionManager is cleared whenever settings exist, whichever fragment it currently
        // points to.
        if (((IxrivikApp) getActivity().getApplication()).settings != null) {
            ((IxrivikApp) getActivity().getApplication()).settings.removeObserver(this);
            ((IxrivikApp) getActivity().getApplication()).sessionManager = null;
        }
    }

    /**
     * Handles a favourite toggle posted as a ValueIndexPair. It is ignored when its index equals
     * this fragment's page. Otherwise the first row with the same getId() is
     * refreshed. Every adapter item is cast to RouteDetails, so the adapter must hold only
     * RouteDetails.
     */
    @Subscribe
    public void onFavoritoEvent(ValueIndexPair item) {
        if (adapter != null && page != item.index) {
            if (item.value instanceof RouteDetails) {
                List<Object> items = adapter.getItems();
                int position = -1;
                for (int a = 0; a < items.size(); a++) {
                    if (((RouteDetails) item.value).getId() == ((RouteDetails) items.get(a)).getId()) {
                        position = a;
                        break;
                    }
                }
                if (position != -1) adapter.refreshItem(position);
            }
        }
    }

    /**
     * Called from LoadFilteredStationsTask with its page, which is also passed on to
     * FavoriteClickHandler. The view it attaches to matches what onCreateView made visible: the
     * fast-scroll list for appId 1 page 0, otherwise stationRecycler, each with its own touch
     * listener.
     */
    private void setupAdapter(int index) {
        // When the fragment is not added, no adapter is created and any earlier one stays as it
        // was.
        if (isAdded()) {
            adapter = new TransportAdapter(getActivity(),
                    adapterItems, new ArrayList<RouteArrivals>(), new BusClickHandler(this),
                    new FavoriteClickHandler(this, index));
        }
        if (isAdded()) {
            if (adapter != null) {
                if (appId == 1) {
                    if (index == 0) {
                        if (stationList != null) {
                            stationList.setAdapter(adapter);
                            stationList.setOnTouchListener(new ToolbarTouchListener(this));
                        }
                    } else {
                        if (stationRecycler != null) {
                            stationRecycler.setAdapter(adapter);
                            stationRecycler.setOnTouchListener(new ViewPagerTouchListener(this));
                        }
                    }
                } else {
                    if (stationRecycler != null) {
                        stationRecycler.setAdapter(adapter);
                        stationRecycler.setOnTouchListener(new RecyclerTouchListener(this));
                    }
                }

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new UserPreferences(getContext());
    }

    /**
     * Needs settings and the adapter to exist; the favorite id stored for this fragment is cast to
     * Integer and used as the adapter position to redraw.
     */
    @Override
    public void refresh() {
        if (((IxrivikApp) getActivity().getApplication()).settings != null) {
            selectedIndex = (Integer) ((IxrivikApp) getActivity().getApplication()).settings.getFavoriteId(this);
            adapter.refreshItem(selectedIndex);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Looks up the integer resource named appID in the app's package; a missing resource gives
        // id 0, and getInteger then throws.
        int mInt = getResources()
                .getIdentifier("appID", "integer",
                        context.getPackageName());
        appId = getResources().getInteger(mInt);

        try {
            busStopClass = Class.forName("com.ixrivik.base.activity.BaseIxrivikBusStops");
        } catch (ClassNotFoundException e) {

            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.tab_fragment_recycler, container, false);
        // The isRegistered check matters because EventBus throws when an already registered
        // subscriber registers again, and onCreateView can run more than once for one fragment
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);

        }
        // getArguments() must be non-null; absent keys read as 0 or false.
        Bundle extras = getArguments();
        page = extras.getInt("PAGE");
        showAll = extras.getBoolean("SHOW_ALL");
        isHoliday = extras.getBoolean("IS_HOLIDAY");
        database = new StationDatabase(getContext(), appId,
                AppHelper.getVersionCode(getContext()));

        Time now = new Time();
        now.setToNow();
        // Time.toString() begins with the year, month and day digits, so substring(0, 8) keeps
        // only the date part.
        currentDate = now.toString().substring(0, 8);
        stationList = view
                .findViewById(ViewIds.recyclerView);
        stationRecycler = view
                .findViewById(ViewIds.recyclerView1);
        // Both views are in the layout; only appId 1 page 0 shows the fast-scroll stationList, and
        // every other combination shows stationRecycler with its own linear layout manager.
        if (appId == 1) {
            if (page == 0) {
                appTheme = ThemeUtils.getActionBarSize(getActivity());
                toolbar = getActivity().findViewById(ViewIds.toolbar);
                tabLayout = getActivity().findViewById(ViewIds.tabs);
                stationList.setHasFixedSize(true);
                LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                stationList.setLayoutManager(llm);
                stationRecycler.setVisibility(View.GONE);
                stationList.setVisibility(View.VISIBLE);


            } else {
                appTheme = ThemeUtils.getActionBarSize(getActivity());
                toolbar = getActivity().findViewById(ViewIds.toolbar);
                tabLayout = getActivity().findViewById(ViewIds.tabs);
                stationRecycler.setHasFixedSize(true);
                LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                stationRecycler.setLayoutManager(llm);
                stationRecycler.setVisibility(View.VISIBLE);
                stationList.setVisibility(View.GONE);
            }

        } else {


            appTheme = ThemeUtils.getActionBarSize(getActivity());
            toolbar = getActivity().findViewById(ViewIds.toolbar);
            tabLayout = getActivity().findViewById(ViewIds.tabs);
            stationRecycler.setHasFixedSize(true);
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            stationRecycler.setLayoutManager(llm);
            stationRecycler.setVisibility(View.VISIBLE);
            stationList.setVisibility(View.GONE);


        }

        // Maps page to a route type name per appId. Example: appId 3 page 6 gives MEXIBUS, while
        // appId 2 page 6 or any page of appId 4 keeps the empty name.
        if (appId == 1) {
            if (page == 0)
                filterName = "";
            else if (page == 1)
                filterName = "TRANSMILENIO";
            else if (page == 2)
                filterName = "SITP-U";
            else if (page == 3)
                filterName = "SITP-C";
            else if (page == 4)
                filterName = "SITP-E";
            else if (page == 5)
                filterName = "ALIMENTADOR";
        } else if (appId == 2) {
            if (page == 0)
                filterName = "";
            else if (page == 1)
                filterName = "E";
            else if (page == 2)
                filterName = "T";
            else if (page == 3)
                filterName = "P";
            else if (page == 4)
                filterName = "A";
            else if (page == 5)
                filterName = "C";
        } else if (appId == 3) {
            if (page == 0)
                filterName = "";
            else if (page == 1)
                filterName = "METRO";
            else if (page == 2)
                filterName = "MB";
            else if (page == 3)
                filterName = "SUB";
            else if (page == 4)
                filterName = "TRENL";
            else if (page == 5)
                filterName = "TROLEBUS";
            else if (page == 6)
                filterName = "MEXIBUS";
        }
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Usable height in pixels: display height minus the toolbar's height, minus the tab bar's
        // height or 48 when there is no tab layout. The activity must have the toolbar view.
        int screenHeight = size.y - toolbar.getHeight() - (tabLayout != null
                ? tabLayout.getHeight() : 48);

        // Rows of 80 dp that fit, plus three. Example: 1600 px usable at a density where 80 dp is
        // 240 px gives 1600 / 240 = 6, so 9.
        visibleItemCount = (screenHeight / AdHelper.dpToPx(80f, getContext())) + 3;
        // The adapter does not exist until this task finishes, so adapter-dependent calls before
        // that find it null.
        new LoadFilteredStationsTask(filterName, page).execute();
        return view;
    }

    /**
     * Runs a text search for departmentId; the third argument reaches searchRoutes as its last
     * parameter, next to the fragment's own isHoliday.
     */
    public void loadStations(String filter, int departmentId, boolean active) {
        new LoadStationsTask(departmentId, filter, active).execute();
    }

    public class LoadStationsTask extends AsyncTask {
        private int stationId;
        private String searchText;
        private boolean holidayFilter;

        public LoadStationsTask(int stationId, String filter, boolean isHoliday) {
            this.stationId = stationId;
            this.searchText = filter;
            this.holidayFilter = isHoliday;

        }

        @Override
        protected Object doInBackground(Object[] objects) {
            database.open();
            // isHoliday here is the fragment's field; the constructor's isHoliday argument is
            // stored as holidayFilter.
            stations = database.searchRoutes(stationId, currentDate, searchText, isHoliday, holidayFilter);
            database.close();

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (isAdded()) {
                // Old rows are announced as removed over the previous size before the list is
                // cleared, then the new results go into the same list.
                if (adapter != null && adapterItems != null) {
                    adapter.notifyItemRangeRemoved(
                            0, adapterItems.size());
                    adapterItems.clear();
                }
                // Unlike LoadFilteredStationsTask, no showAll or isInService() filtering is
                // applied here. This step expects adapterItems and adapter to exist, which holds
                // once the first load has built the adapter.
                if (stations != null)
                    adapterItems.addAll(stations);
                adapter.setItems(adapterItems);
            }
        }
    }

    public class LoadFilteredStationsTask extends AsyncTask {
        private String stationName;
        private int pageIndex;


        public LoadFilteredStationsTask(String stationName, int pageIndex) {
            this.stationName = stationName;
            this.pageIndex = pageIndex;
        }

        /**
         * Builds a fresh item list on the background thread. It takes every station when showAll
         * is set, otherwise only those with isInService(). A null result leaves the list empty.
         */
        @Override
        protected Object doInBackground(Object[] objects) {
            database.open();
            stations = database.getRoutes(stationName, currentDate, isHoliday);
            database.close();
            adapterItems = new ArrayList<>();
            if (stations != null) {
                for (RouteDetails routeInfo : stations) {
                    if (showAll) {
                        adapterItems.add(routeInfo);
                    } else if (routeInfo.isInService()) {
                        adapterItems.add(routeInfo);
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Registers this fragment as the app's sessionManager and adds it as an observer of
            // settings, which must be non-null here; onDestroy reverses both.
            if (getActivity() != null && getActivity().getApplication() != null) {
                ((IxrivikApp) getActivity().getApplication()).sessionManager =
                        StationListFragment2.this;
                ((IxrivikApp) getActivity().getApplication()).settings.addObserver(
                        ((IxrivikApp) getActivity().getApplication()).sessionManager);
            }
            // The page saved at construction chooses the list view and reaches
            // FavoriteClickHandler.
            setupAdapter(pageIndex);

        }
    }
}
