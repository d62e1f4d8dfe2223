/*
 * Shows places of interest by category in a tabbed pager whose pages are PlacesFragments from
 * TabsPagerAdapter. type, read from the appID resource in onAttach, decides whether a wifi tab
 * exists and how tabs map to map categories. The search view passes queries and close events to
 * every page through SearchQueryListener2 and SearchCloseListener2. The GPS item asks
 * GpsLocationListener to make every page load places near the first fix more accurate than 50 m.
 * pageAdapter is shared with those listeners, which fetch pages by index.
 */
package app.bus.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixrivik.objects.UserPreferences;
import com.ixrivik.util.LocationService;

import app.adapter.TabsPagerAdapter;
import app.helpers.AppHelper;
import e.e.holders.AdsManager;
import app.launcher.FragmentHostActivity;
import app.resources2.DrawableRes;
import app.resources2.IdRes;
import app.resources2.LayoutRes;
import app.resources2.StringRes;
import app.resources2.ViewIds;

/**
 * A simple {@link Fragment} subclass.
 */

public class TourismFragment extends Fragment {

    private SearchView searchView;

    private AppHelper locationHelper;

    /**
     * Static and shared by all instances. newInstance sets it, and onCreateView opens the pager on
     * it.
     */
    private static int initialTab = 0;

    /**
     * Set in onAttach. 1 adds the wifi tab and swaps two map categories; 4 skips ad setup.
     */
    private int type;

    private Class<?> mapClass;

    Toolbar toolbar;

	ViewPager pager;

	/**
	 * Read by the search and GPS listeners, which loop over getCount() pages.
	 */
	TabsPagerAdapter pageAdapter;

    TabLayout tabLayout;


    public TourismFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @param type the tab to show first
     * @return A new instance of fragment TourismFragment.
     */
  

    public static TourismFragment newInstance(int type) {
        TourismFragment fragment = new TourismFragment();
        // The empty bundle keeps the fragment recreatable through the empty constructor. The
        // starting tab lives in the static field instead.
        fragment.setArguments(new Bundle());

        initialTab = type;
        
        return fragment;
    }

    @Override public void onPause() {
        super.onPause();
       


    }

    /** A GPS wait still running when the screen goes ends with it. */
    @Override public void onDestroy() {
        super.onDestroy();
        LocationService.stopLocationUpdates();
    }

    /**
     * Installs the toolbar with a back button, then builds the tab titles, pager and tabs. The
     * pager is opened on initialTab.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(LayoutRes.fragment_estaciones, container, false);
        toolbar = (Toolbar) v.findViewById(ViewIds.toolbar);
        //set listener
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);


        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        locationHelper = new AppHelper(getActivity());

        // get the tabs layout
        String[] titles = null;

        // Eight titles normally. Type 1 inserts tourism_wifi before tourism_others, so "others"
        // moves from index 7 to index 8.
        if (type != 1 ) {
            titles = new String[]{getString(StringRes.tourism_all), getString(StringRes.tourism_libraries), getString(StringRes.tourism_monuments), getString(StringRes.tourism_museums), getString(StringRes.tourism_churches), getString(StringRes.tourism_theaters), getString(StringRes.tourism_parks), getString(StringRes.tourism_others)};
        }else{
            titles = new String[]{getString(StringRes.tourism_all), getString(StringRes.tourism_libraries), getString(StringRes.tourism_monuments), getString(StringRes.tourism_museums), getString(StringRes.tourism_churches), getString(StringRes.tourism_theaters), getString(StringRes.tourism_parks), getString(StringRes.tourism_wifi), getString(StringRes.tourism_others)};
        }

        //  PAGE MANAGERS AND TAB LISTENER
        this.pager = (ViewPager) v.findViewById(ViewIds.pager);

        this.tabLayout = (TabLayout) v.findViewById(ViewIds.tabs);

        this.pageAdapter = new TabsPagerAdapter(getContext(),
				getChildFragmentManager(), titles, 7, type);

        // The limit matches the tab count (8 or 9), so every page stays created while the
        // listeners loop over them.
        if (type != 1) {
            this.pager.setOffscreenPageLimit(8); // performance improvement, keeping all pages alive
        }else{
            this.pager.setOffscreenPageLimit(9);
        }
        // apply the adapter

        this.pager.setAdapter(pageAdapter);
        // prepare the tabs layout
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // generate the tabs from the titles
        for (int i = 0; i < titles.length; i++) {
            // create the tab
            TabLayout.Tab tab = tabLayout.newTab();
            // apply the appropriate title
            tab.setText(titles[i]);
            // initialize the page it points to
            tabLayout.addTab(tab, i);
        }
        // Syncs both ways: pager swipes move the tab indicator, and tab taps move the pager
        // through TabSelectedListener.
        this.pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        this.tabLayout.setOnTabSelectedListener(new TabSelectedListener(this));


        this.pager.addOnPageChangeListener(new PageChangeListener(this));

        // set the initial tab
        this.pager.setCurrentItem(initialTab);
       

        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Uses the same order of checks as StationsFragment.startLocationSearch. GPS being off is
        // handled first, then missing permission, by explanation or by request.
        if (item.getItemId() == ViewIds.action_gps) {
            LocationService.getInstance(getActivity());
            if (LocationService.hasLocationPermission() && LocationService.isGpsEnabled()) {
                //we have our permissions
                final ProgressDialog dialog = ProgressDialog.show(getActivity(), "", getString(StringRes.route_waiting_gps), true);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                // Back cancels the wait through DetailCancelListener. GpsLocationListener receives
                // the dialog, ignores fixes at 50 m accuracy or worse, and on a good fix stops
                // updates, dismisses the dialog and calls loadNearby on each page.
                dialog.setOnCancelListener(new DetailCancelListener(this));
                // get location
                LocationService.requestLocation(getActivity(), new GpsLocationListener(this, dialog));
            } else {
                if (!LocationService.isGpsEnabled()) {
                    //prompt user to enable location....
                    LocationService.checkLocationSettings(getActivity());

                } else {
                    //have the user allow location services
                    if ((!ActivityCompat
                            .shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) && (!ActivityCompat
                            .shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION))) {
                        //give the explanation
                        locationHelper.showPermissionExplanation();
                    } else {
                        //request permissions
                        LocationService.requestLocationPermission(getActivity());
                    }

                }
            }
        }else if(item.getItemId() == ViewIds.action_map){
                // TYPE 13 marks the tourism map. typeTourism is the current page index.
                Intent intent = new Intent(getContext(), this.mapClass);
                intent.putExtra("TYPE", 13);
                // start the map activity with changes to the extras

                if(type == 1){
                    if(pager.getCurrentItem()==7){
                        intent.putExtra("typeTourism", 8);
                    }else if(pager.getCurrentItem()==8){
                        intent.putExtra("typeTourism", 7);
                    }else{
                        intent.putExtra("typeTourism", pager.getCurrentItem());
                    }
                }else{
                    intent.putExtra("typeTourism", pager.getCurrentItem());
                }

                getActivity().startActivity(intent);


        }
        // Returning false leaves the item unconsumed.
        return false;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UserPreferences preferences = new UserPreferences(this.getContext());
        // type is already set because onAttach runs before onCreate.
        if (type != 4) {
            AdsManager.getInstance(this.getContext());
        }

    }

    /**
     * Runs after onCreateView, so getView() can supply the banner container. Nothing happens
     * unless the host is a FragmentHostActivity.
     */
    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // parent activity communication
        if (this.getActivity() instanceof FragmentHostActivity) {
            // set title

            ((FragmentHostActivity) getActivity())
                    .getSupportActionBar().setTitle(getString(StringRes.tourism_title));
            ((FragmentHostActivity) getActivity()).trackScreen(getActivity(),"TurismoLists");
            // associate banners to activity interface for loading
            ((FragmentHostActivity) getActivity()).showBanner((LinearLayout) this.getView().findViewById(ViewIds.lytFrgMain));

        }

    }

    @Override public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // The menu holds the GPS, map and search items. The superclass call comes after the search
        // view setup.
        inflater.inflate(IdRes.find_gps_map, menu);

        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(ViewIds.action_search_toolbar));

        this.setupSearchView(searchView);

        if (searchView != null) {

            ImageView img = searchView.findViewById(androidx.appcompat.R.id.search_button);
            img.setImageResource(DrawableRes.ic_search);
        }

        super.onCreateOptionsMenu(menu, inflater);


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Looks up appID in the package of the attaching context. mapClass stays null if the map
        // class cannot be loaded.
        int appIdResource = getResources().getIdentifier("appID", "integer", context.getPackageName());
		this.type = getResources().getInteger(appIdResource);
		try {

		     mapClass = Class.forName("com.ixrivik.base.activity.BaseIxrivikMap");
        } catch(ClassNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts collapsed and sends submissions and close events to the pager pages. The focus
     * listener switches the window to a visible soft keyboard when the field gains focus.
     */
    public void setupSearchView(SearchView searchView) {
        // get and assign search view
        this.searchView = searchView;
        Log.e("TURISMO","CLICK SEARCH VIEW");
        if (searchView != null) {
            // configure and adjust the search view
            searchView.requestFocus();
            searchView.setIconified(true);
            searchView.setMaxWidth(android.R.attr.width);
            
            searchView.setOnQueryTextListener(new SearchQueryListener2(this));
            searchView.setOnCloseListener(new SearchCloseListener2(this));
            searchView.setOnQueryTextFocusChangeListener(new SearchFocusListener(this));
        }
    }


}
