/*
 * Lists transit routes in one of two layouts, chosen by the appType integer read in onAttach.
 * Types 1 to 3 get a tab strip over a ViewPager of route categories, and types 4 and 5 get a
 * single RecyclerView. onCreateView inflates the layout, looks up once whether today is a holiday,
 * wires the toolbar and filter checkbox, then runs TabSetupTask. For list types that task reads
 * the route code and starts StopLoadTask, which builds the adapter items and registers this
 * fragment as a settings observer until onDestroy. Menu actions rebuild the tabs with a new filter
 * or open the map.
 */
package app.bus.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixrivik.application.IxrivikApp;
import com.ixrivik.objects.RouteArrivals;
import com.ixrivik.objects.RouteDetails;
import com.ixrivik.objects.UserPreferences;

import app.adapter.TabsPagerAdapter;
import app.adapter.TransportAdapter;
import e.e.holders.AdsManager;
import app.resources2.DrawableRes;
import app.resources2.IdRes;
import app.resources2.LayoutRes;
import app.resources2.IdRes;
import app.resources2.StringRes;
import app.resources2.ViewIds;
import app.ixrivik.sync.StationDatabase;
import app.helpers.AppHelper;
import app.helpers.Refreshable;
import app.launcher.FragmentHostActivity;

import java.util.ArrayList;
import java.util.List;

public class RouteListFragment extends Fragment implements Refreshable {

    SearchView searchView;
    public ViewPager viewPager;
    public TabsPagerAdapter pagerAdapter;
    UserPreferences settings;
    Toolbar toolbar;
    TabLayout tabLayout;
    CheckBox busesCheckBox;

    /**
     * Static, so every instance shares it. newInstance and the filter menu actions store a page
     * here, and the next TabSetupTask run moves the pager to it.
     */
    private static int currentPage;
    int counter;
    private int selectionId;
    /**
     * cacheChecked stops the holiday lookup in onCreateView from running again when the same
     * instance rebuilds its view. cacheValid holds that lookup's result for dateKey and goes to
     * the pager adapter and to every route query.
     */
    protected Boolean cacheChecked = false;
    protected Boolean cacheValid = false;
    int appType;
    public Class<?> stopsActivityClass;
    private Class<?> mapActivityClass;
    /**
     * True lists every route; false keeps only routes whose isInService is true. Type 4 starts
     * with false.
     */
    public boolean showAll = true;
    /**
     * Today's date as yyyyMMdd, taken from Time.toString in onCreateView.
     */
    protected String dateKey;
    private RecyclerView recyclerView;
    private TransportAdapter listAdapter;
    private StationDatabase database;
    /**
     * results is written by SearchTask and StopLoadTask on the background thread and read in their
     * onPostExecute. adapterItems is the list given to TransportAdapter.
     */
    private List<RouteDetails> results;
    private List<Object> adapterItems;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if ((((IxrivikApp) getActivity().getApplication()).settings) != null) {
            ((IxrivikApp) getActivity().getApplication()).settings.removeObserver(this);
            ((IxrivikApp) getActivity().getApplication()).sessionManager = null;
        }
    }

    /**
     * The bundle stays empty and the page goes into the static currentPage, so a later call
     * changes the page any instance shows on its next tab setup.
     */
    public static RouteListFragment newInstance(int page) {
        RouteListFragment fragment = new RouteListFragment();
        fragment.setArguments(new Bundle());
        currentPage = page;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate, so appType already holds the resource value here; type 4
        // skips creating the ads manager.
        if(appType != 4) {
            AdsManager.getInstance(getContext());
        }
    }


    @Override
    public void refresh() {
        // Called through Refreshable when the observed settings change. The fragment is registered
        // only after StopLoadTask has built listAdapter. The favorite id is used directly as the
        // adapter position to redraw.
        if ((((IxrivikApp) getActivity().getApplication()).settings) != null) {
            selectionId = (Integer) ((IxrivikApp) getActivity().getApplication()).settings.getFavoriteId(this);
            listAdapter.notifyItemChanged(selectionId);
        }
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both filter actions save the visible page first, because TabSetupTask builds a new pager
        // adapter and then jumps back to currentPage.
        if (item.getItemId() == ViewIds.action_all) {
            if (viewPager != null) {
                currentPage = viewPager.getCurrentItem();
            }
            setShowAll(true);
            new TabSetupTask().execute();
        } else if (item.getItemId() == ViewIds.action_service) {
            if (viewPager != null) {
                currentPage = viewPager.getCurrentItem();
            }
            setShowAll(false);
            new TabSetupTask().execute();
        } else if (item.getItemId() == ViewIds.action_map) {
            // Opens the map screen with TYPE 4 and an empty AGENCY; mapActivityClass is null if
            // Class.forName failed in onAttach.
            Intent intent = new Intent(getActivity(), mapActivityClass);
            intent.putExtra("TYPE", 4);
            intent.putExtra("AGENCY", "");
            getActivity().startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Tracking, the banner and the title apply only when the host is FragmentHostActivity. The
        // banner needs lytFrgMain in whichever layout was inflated.
        if (getActivity() instanceof FragmentHostActivity) {
            ((FragmentHostActivity) getActivity()).trackScreen(getActivity(), "BusLists");
            ((FragmentHostActivity) getActivity()).showBanner((LinearLayout) getView().findViewById(ViewIds.lytFrgMain));
            ((FragmentHostActivity) getActivity()).getSupportActionBar().setTitle(getString(StringRes.rutas));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewHolder = null;
        // Types 1 to 3 use the tabbed layout and types 4 and 5 the single-list layout; the
        // findViewById calls below depend on which one was inflated.
        if (appType == 1 || appType == 2 || appType == 3) {
            viewHolder = inflater.inflate(LayoutRes.fragment_estaciones, container, false);
        }else if(appType == 4 || appType == 5){
            viewHolder = inflater.inflate(LayoutRes.fragment_lista_buses, container, false);
        }
        database = new StationDatabase(getContext(), appType, AppHelper.getVersionCode(getContext()));
        Time today = new Time();
        today.setToNow();
        // Time.toString formats as yyyyMMddTHHmmss, so the first eight characters are the date.
        dateKey = today.toString().substring(0, 8);
        if(!cacheChecked) {
            database.open();
            cacheValid = database.isHoliday(dateKey);
            database.close();
            cacheChecked = true;
        }
        settings = new UserPreferences(getActivity());
        toolbar = (Toolbar) viewHolder.findViewById(ViewIds.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new BackPressListener(this));
        busesCheckBox = (CheckBox) viewHolder.findViewById(ViewIds.checkBuses);
        busesCheckBox.setChecked(settings.isSearchAllBuses());
        busesCheckBox.setOnCheckedChangeListener(new FilterCheckedListener(this));
        if (appType == 1 || appType == 2 || appType == 3) {
            viewPager = (ViewPager) viewHolder.findViewById(ViewIds.pager);
            tabLayout = (TabLayout) viewHolder.findViewById(ViewIds.tabs);
        }else if(appType == 4 || appType == 5){
            recyclerView = (RecyclerView) viewHolder.findViewById(ViewIds.recyclerView);
            if(appType == 4){
                showAll = false;
            }
        }
        // Started after the views are looked up, because its onPostExecute uses viewPager,
        // tabLayout or recyclerView.
        new TabSetupTask().execute();
        return viewHolder;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(IdRes.buses, menu);
        final MenuItem searchItem = menu.findItem(ViewIds.action_search_toolbar);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        setupSearchView(searchView);
        if(searchView != null){
            ImageView searchIcon = (ImageView) searchView.findViewById(androidx.appcompat.R.id.search_button);
            searchIcon.setImageResource(DrawableRes.ic_search);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        int resourceID = getResources().getIdentifier("appID",
                "integer", context.getPackageName());
        // getIdentifier finds the appID integer by name in this app's package; if none exists it
        // returns 0 and getInteger throws.
        appType = getResources().getInteger(resourceID);
        try {
            // If the first lookup fails, the second is not attempted and both fields stay null;
            // only the stack trace is printed.
            stopsActivityClass = Class.forName("com.ixrivik.base.activity.BaseIxrivikBusStops");
            mapActivityClass = Class.forName("com.ixrivik.base.activity.BaseIxrivikMap");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void setupSearchView(SearchView view) {
        this.searchView = view;
        if (this.searchView != null) {
            // Focus is requested first and then the view is iconified, so it starts collapsed to
            // its search button.
            this.searchView.requestFocus();
            this.searchView.setIconified(true);
            this.searchView.setMaxWidth(android.R.attr.width);
            this.searchView.setOnQueryTextListener(new SearchQueryListener4(RouteListFragment.this));
            this.searchView.setOnCloseListener(new SearchCloseListener4(RouteListFragment.this));
            this.searchView.setOnQueryTextFocusChangeListener(new SearchFocusListener3(RouteListFragment.this));
        }
    }

    public void searchBuses(String searchText, int selectionId, boolean all) {
        // The all flag is passed as SearchTask's favoritesOnly and on to searchRoutes unchanged.
        new SearchTask(selectionId, searchText, all).execute();
    }

    /**
     * Does its work on the UI thread in onPreExecute and onPostExecute. doInBackground returns at
     * once, so the task only splits tab setup around one background round trip.
     */
    public class TabSetupTask extends AsyncTask<Object, Object, Object> {

        String[] tabTitles;

        // Lets the listeners created by this task reach the enclosing fragment.
        RouteListFragment getFragment() {
            return RouteListFragment.this;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // The task can finish after the view is gone, and everything below dereferences getActivity()
            // and views.
            if (!isAdded() || getActivity() == null) return;
            if (appType == 1 || appType == 2 || appType == 3) {
                // Old tabs are removed so that a rerun from the filter menu does not add a second
                // set.
                tabLayout.removeAllTabs();
                for (int i = 0; i < tabTitles.length; i++) {
                    TabLayout.Tab tab = tabLayout.newTab();
                    tab.setText(tabTitles[i]);
                    tabLayout.addTab(tab, i);
                }
                // A limit of 6 keeps every category page built, since there are at most seven
                // titles.
                viewPager.setOffscreenPageLimit(6);
                viewPager.setAdapter(pagerAdapter);
                // The scrollable mode lets six or seven titles run past the screen width.
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                viewPager.clearOnPageChangeListeners();
                // Moves the tab indicator as the pager is swiped; TabSelectListener does the
                // reverse, moving the pager when a tab is picked.
                viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                tabLayout.setOnTabSelectedListener(new TabSelectListener(this));
                viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
                // Restores the page saved in currentPage, e.g. 2 after a filter change made on the
                // third tab.
                viewPager.setCurrentItem(currentPage);
            }else if(appType == 4 || appType == 5){
                recyclerView.setHasFixedSize(true);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(layoutManager);
                // The route code is read on the UI thread and handed to StopLoadTask, which loads
                // the routes off it.
                database.open();
                String routeName = database.getRouteCode();
                database.close();
                new StopLoadTask(routeName).execute();
            }
            // Only the tabbed layouts have a viewPager. Each run of this task replaces the
            // listeners attached by the previous run.
            if (viewPager != null) {
                viewPager.addOnPageChangeListener(new ToolbarPageChangeListener(this));
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Point size = new Point();
            getActivity().getWindowManager().getDefaultDisplay().getSize(size);
            // Titles and the adapter are set only for types 1 to 3, and only the tab branch uses
            // them. The adapter gets the current showAll and cacheValid, so each rebuild passes
            // the latest filter to the child pages.
            if (appType == 1) {
                tabTitles = new String[]{"TODOS", "TRANSMILENIO", "URBANO", "COMPLEMENTARIO", "ESPECIAL", "ALIMENTADOR"};
                pagerAdapter = new TabsPagerAdapter(getContext(), getChildFragmentManager(), tabTitles, 1, showAll, cacheValid);
            } else if (appType == 2) {
                tabTitles = new String[]{"TODOS", "EXPRESAS", "TRONCALES", "PRETRONCALES", "ALIMENTADOR", "CABLE"};
                pagerAdapter = new TabsPagerAdapter(getContext(), getChildFragmentManager(), tabTitles, 1, showAll, cacheValid);
            } else if (appType == 3) {
                tabTitles = new String[]{"TODOS", "METRO", "METROBUS", "SUBURBANO", "TREN LIGERO", "TROLEBUS", "MEXIBUS"};
                pagerAdapter = new TabsPagerAdapter(getContext(), getChildFragmentManager(), tabTitles, 1, showAll, cacheValid);
            }
        }

        @Override
        protected Object doInBackground(Object... params) {
            return null;
        }
    }

    public class SearchTask extends AsyncTask<Object, Object, Object> {

        private int pageIndex;
        private String query = "";
        private boolean favoritesOnly = false;

        @Override
        protected Object doInBackground(Object... params) {
            database.open();
            results = database.searchRoutes(pageIndex, dateKey, query, cacheValid, favoritesOnly);
            database.close();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (listAdapter != null) {
                // Removal is announced with the old size before clearing. The same list object is
                // then refilled and handed back to the adapter.
                listAdapter.notifyItemRangeRemoved(0, adapterItems.size());
                adapterItems.clear();
            }
            if (results != null) {
                adapterItems.addAll(results);
            }
            if (listAdapter != null) {
                listAdapter.setItems(adapterItems);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        private SearchTask(int page, String searchText, boolean favoritesOnly) {
            this.pageIndex = page;
            this.query = searchText;
            this.favoritesOnly = favoritesOnly;
        }
    }

    public class StopLoadTask extends AsyncTask<Object, Object, Object> {
        // Lets the listeners created by this task reach the enclosing fragment.
        final RouteListFragment fragment = RouteListFragment.this;
        private String routeCode;
        public StopLoadTask(String routeName){
            this.routeCode = routeName;
        }
        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (!isAdded() || getActivity() == null) return;
            ((IxrivikApp) getActivity().getApplication()).sessionManager = RouteListFragment.this;
            ((IxrivikApp) getActivity().getApplication()).settings.addObserver(((IxrivikApp) getActivity().getApplication()).sessionManager);
            if (recyclerView != null) {
                recyclerView.setAdapter(listAdapter);
                recyclerView.addOnScrollListener(new ToolbarScrollListener2(StopLoadTask.this, getActivity()));
            }
        }

        @Override
        protected Object doInBackground(Object... params) {
            database.open();
            results = database.getRoutes(routeCode, dateKey, cacheValid);
            database.close();
            adapterItems = new ArrayList<>();
            if (results != null) {
                for (RouteDetails route : results) {
                    // With showAll false, a route whose isInService is false is left out.
                    if (showAll) {
                        adapterItems.add(route);
                    } else {
                        if (route.isInService()) {
                            adapterItems.add(route);
                        }
                    }
                }
            }
            listAdapter = new TransportAdapter(getActivity(), adapterItems, new ArrayList<RouteArrivals>(),
                    new BusClickListener(this),
                    new BusFavoriteImageBinder(this));
            return null;
        }
    }
}
