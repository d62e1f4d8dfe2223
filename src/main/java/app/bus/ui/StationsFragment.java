/*
 * Lists transit stations in one of two layouts chosen by appType, which onAttach reads from
 * resources before any other callback uses it. Types 4 and 5 get a single grid. StationLoadTask
 * fills it from StationDatabase in the background and shares the items, stations and listAdapter
 * fields with StationSearchTask and onLocationFound, which later replace the grid's contents.
 * Types 1 to 3 get a tabbed ViewPager whose pages come from TabsPagerAdapter. The options menu
 * starts a GPS search, with permission and settings checks first, or opens the map activity with
 * the current agency. Every database access opens and closes stationDb inside a lock on it.
 */
package app.bus.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.ixrivik.application.IxrivikApp;
import com.ixrivik.objects.TaggedContext;
import com.ixrivik.objects.TransportData;
import com.ixrivik.objects.UserPreferences;
import com.ixrivik.util.LocationService;

import app.adapter.TabsPagerAdapter;
import app.adapter.TransportAdapter;
import app.helpers.AppHelper;
import app.helpers.AdHelper;
import app.helpers.Refreshable;
import app.helpers.ThemeUtils;
import e.e.holders.AdsManager;
import app.launcher.FragmentHostActivity;
import app.ixrivik.sync.StationDatabase;
import app.resources2.DimenRes;
import app.resources2.DrawableRes;
import app.resources2.IdRes;
import app.resources2.LayoutRes;
import app.resources2.StringRes;
import app.resources2.ViewIds;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class StationsFragment extends Fragment implements Refreshable {

	/**
	 * Set only in the single-list layout (types 4 and 5). It stays null in the tabbed one.
	 */
	private FastScrollRecyclerView recyclerView;

	/**
	 * Created in onActivityCreated. startLocationSearch uses it to show the permission
	 * explanation.
	 */
	private AppHelper locationHelper;

	/**
	 * Resolved by name in onAttach. It stays null if the class cannot be loaded.
	 */
	public Class<?> stationClass;

	/**
	 * The activity opened by the map menu item, also resolved by name in onAttach.
	 */
	private Class<?> mapClass;

	/**
	 * Static, so one value is shared by every instance. The last newInstance call decides which
	 * page the pager opens on.
	 */
	private static int initialTab = 0;

	Toolbar toolbar;

	/**
	 * Set in the list branch of onCreateView to ThemeUtils.getActionBarSize.
	 */
	int statusBarHeight;

	ViewPager pager;

	TabLayout tabLayout;

	/**
	 * Read from the integer resource appID in onAttach. It selects the layout (4 and 5 list, 1 to
	 * 3 tabs), the tab titles, the toolbar title and the map extras. Ads are set up for every type
	 * except 4.
	 */
	int appType;

	/**
	 * Built by StationLoadTask.doInBackground. Until then it is null.
	 */
	TransportAdapter listAdapter;

	/**
	 * Backing list handed to listAdapter. StationLoadTask replaces it; the search task and
	 * onLocationFound clear and refill it.
	 */
	private List<Object> items;

	/**
	 * Row last reported by settings.getFavoriteId in refresh.
	 */
	private int pageId;

	/**
	 * Every query opens and closes it inside synchronized(stationDb), so the load task, search
	 * tasks and location lookups never interleave open and close calls.
	 */
	private StationDatabase stationDb;

	/**
	 * Result of the latest background query. It is written on a worker thread and read in
	 * onPostExecute.
	 */
	private List<TransportData> stations;
	/**
	 * Number of rows that fit on screen plus three, computed in onCreateView.
	 */
	private int pageSize;
	TabsPagerAdapter pageAdapter;
	private SearchView searchView;
	/**
	 * "latitude,longitude" of the last fix, stored as the tag of the nearby-list header.
	 */
	private String coordinates = "";
	private String query = "";
	private ArrayList<Object> buffer = new ArrayList();

	public StationsFragment() {
		// Required empty public constructor
	}

    /**
     * Undoes the registration made in StationLoadTask.onPostExecute. When the app has no settings
     * object, sessionManager is left as it is. A GPS wait still running ends with the screen.
     */
    @Override
	public void onDestroy() {
		super.onDestroy();
		// Stopping updates here means an open GPS wait ends even if the dialog was never
		// cancelled.
		LocationService.stopLocationUpdates();
		if (((IxrivikApp) getActivity().getApplication()).settings != null) {
			((IxrivikApp) getActivity().getApplication()).settings.removeObserver(this);
			((IxrivikApp) getActivity().getApplication()).sessionManager = null;
		}
	}

	@Override public void onPause() {
		super.onPause();

	}

	/**
	 * Requests one location fix, or first clears what blocks it. When permission and GPS are both
	 * available, a cancellable progress dialog is shown while DialogLocationListener, which is
	 * given that dialog, waits for the fix. LocationService.getInstance is called with the
	 * activity before any of its static checks.
	 */
	public void startLocationSearch() {
		LocationService.getInstance(getActivity());

		if (LocationService.hasLocationPermission() && LocationService.isGpsEnabled()) {
			//we have our permissions
			final ProgressDialog dialog = ProgressDialog.show(getActivity(), "", getString(StringRes.route_waiting_gps), true);
			// Back cancels the wait, but a touch outside the dialog does not. Cancelling goes to
			// MainCancelListener.
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnCancelListener(new MainCancelListener(this));
			// get location
			LocationService.requestLocation(getActivity(), new DialogLocationListener(this, dialog));
		} else {
			// GPS being off is checked before missing permission. With GPS on,
			// shouldShowRequestPermissionRationale is false for both permissions on a first
			// request or after the user chose not to be asked again; in that case the explanation
			// is shown, otherwise the system request is made.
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

	}

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param type the tab to show first
	 * @return A new instance of fragment StationsFragment.
	 */
	
	public static StationsFragment newInstance(final int type) {
		final StationsFragment fragment = new StationsFragment();
        // The empty arguments bundle lets the fragment be recreated through the public empty
        // constructor. The starting tab is not stored in it.
        fragment.setArguments(new Bundle());
        // Enables onCreateOptionsMenu, which adds the GPS, map and search items.
        fragment.setHasOptionsMenu(true);
		// Goes into the static field, so a later newInstance call changes the starting tab for
		// this instance as well.
		initialTab = type;
		return fragment;
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		UserPreferences preferences = new UserPreferences(getContext());
		// appType is already known here because onAttach runs before onCreate.
		if (appType != 4) {
			AdsManager.getInstance(this.getContext());


		}

	}

	/**
	 * This fragment is registered as an observer of the app settings in
	 * StationLoadTask.onPostExecute, after listAdapter has been built. It asks the settings which
	 * position changed and redraws only that row. With no settings object it does nothing.
	 */
	@Override
	public void refresh() {
		if (((IxrivikApp) this.getActivity().getApplication()).settings != null) {
			pageId = (Integer) ((IxrivikApp) this.getActivity().getApplication()).settings.getFavoriteId(this);
			listAdapter.notifyItemChanged(pageId);

		}
	}

	/**
	 * Runs after onCreateView, so getView() can supply the banner container. Type 5 gets
	 * stations_title; every other type gets stations_title_other.
	 */
	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// helper methods to work with the application
		locationHelper = new AppHelper(getActivity());

		// parent activity communication
		if (getActivity() instanceof FragmentHostActivity) {

			if (appType == 5) {
				((FragmentHostActivity) getActivity())
						.getSupportActionBar().setTitle(getString(StringRes.stations_title));
			}else{
				((FragmentHostActivity) getActivity())
						.getSupportActionBar().setTitle(getString(StringRes.stations_title_other));
			}
			((FragmentHostActivity) getActivity()).trackScreen(getActivity(),"Stations");


			((FragmentHostActivity) getActivity()).showBanner((LinearLayout) this.getView().findViewById(ViewIds.lytFrgMain));

		}
	}

	/**
	 * Types 4 and 5 build a grid that StationLoadTask fills; every other type builds the tabbed
	 * pager. Both paths then install the toolbar as the action bar with an up button that goes
	 * back.
	 */
	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// inflate the view
		View v = null;
		if (appType == 4 || appType == 5) {
			v = inflater.inflate(LayoutRes.fragment_lista, container, false);

			toolbar = (Toolbar) v.findViewById(ViewIds.toolbar);

			// Created before StationLoadTask runs, because every query synchronises on this
			// object.
			stationDb = new StationDatabase(getContext(), appType, AppHelper.getVersionCode(getContext()));


			recyclerView = (FastScrollRecyclerView) v.findViewById(ViewIds.recyclerView);

			int standardPadding = getResources()
					.getDimensionPixelSize(DimenRes.defaultShortPadding);

			// Top padding equal to the action bar height shifts the first row down by that amount.
			// Side and bottom padding are kept.
			int statusBarHeight = ThemeUtils.getActionBarSize(this.getActivity());

			recyclerView
					.setPadding(recyclerView.getPaddingLeft(), statusBarHeight,
							recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());

			this.statusBarHeight = ThemeUtils.getActionBarSize(this.getActivity());


			// Columns are the screen width divided by 240dp, truncated. Example: 1080 px wide at
			// density 3 makes 240dp = 720 px, and 1080/720 = 1.5 gives 1 column. 1440 px at
			// density 2 makes 480 px and gives 3 columns.
			Display display =  getActivity().getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			int width = size.x;
			float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240f, getResources().getDisplayMetrics());
			int screenSize = (int) (width / px);

			int rowHeight = AdHelper.dpToPx(80.0F, this.getContext());
			// Views are not yet measured inside onCreateView, so toolbar.getHeight() is normally
			// 0. tabLayout is only assigned in the tabbed branch, so here 48 px is subtracted.
			int height = size.y - toolbar.getHeight() - (tabLayout != null ? tabLayout.getHeight() : 48);

			// Example: 1800 px of height with 80dp rows at density 3 (240 px each) gives 1800/240
			// = 7 rows, plus 3 = 10.
			pageSize = (height / rowHeight) + 3;


			GridLayoutManager llm = new GridLayoutManager(this.getActivity(), screenSize);
			llm.setSpanSizeLookup(new StationsSpanSizeLookup(this));
			recyclerView.setLayoutManager(llm);


			// getStations is called with type 2. The adapter is attached in onPostExecute on the
			// UI thread.
			StationLoadTask stationLoadTask = new StationLoadTask(2);
			stationLoadTask.execute();

		} else {
			v = inflater.inflate(LayoutRes.fragment_estaciones, container, false);
			toolbar = (Toolbar) v.findViewById(ViewIds.toolbar);
			// get the tabs layout
			String[] titles = null;

			// generate the tab titles
			if (appType == 1) {
				// Tab titles per type: 1 has three tabs, 2 has three and 3 has seven. Each list
				// starts with the "all" tab.
				titles = new String[]{getString(StringRes.stations_all), "TRANSMILENIO", "SITP"};
			} else if (appType == 2) {
				titles = new String[]{getString(StringRes.stations_all), "TRONCALES", "NO TRONCALES"};
			} else if (appType == 3) {
				titles = new String[]{getString(StringRes.stations_all), "METRO", "MB", "SUBURBANO", "TREN LIGERO", "TROLEBUS", "MEXIBUS"};
			}

			// get the pager and tabs layouts
			if (appType == 1 || appType == 2 || appType == 3) {
				pager = v.findViewById(ViewIds.pager);
				tabLayout = v.findViewById(ViewIds.tabs);
				pageAdapter = new TabsPagerAdapter(
						this.getContext(),
						this.getChildFragmentManager(), titles, 2, appType);

				// One more than the tab count, so no page is ever destroyed by the pager.
				pager.setOffscreenPageLimit(titles.length + 1); // performance improvement, keeping all pages alive
				// apply the adapter
				pager.setAdapter(pageAdapter);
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
			}
			// Syncs both ways: swiping the pager moves the tab indicator, and tapping a tab moves
			// the pager through PagerTabSelectListener.
			pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
			tabLayout.setOnTabSelectedListener(new PagerTabSelectListener(this));

			pager.addOnPageChangeListener(new PagerScrollListener(this));
			// set the initial tab
			pager.setCurrentItem(initialTab);
		}

		// default toolbar listeners

		((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

		((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationOnClickListener(new BackClickListener2(this));

		// pager is null in the list layout, so the offset listener exists only for the tabbed one.
		if (pager!=null) {
			pager.addOnPageChangeListener(new PagerOffsetListener(this));
		}

		return v;
	}

	/**
	 * The GPS item runs startLocationSearch. The map item opens mapClass with TYPE 4 and an AGENCY
	 * extra taken from the current tab. It returns false in every case, so the event is not
	 * consumed here.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == ViewIds.action_gps) {
			startLocationSearch();
		}else if(item.getItemId() == ViewIds.action_map){
			Intent intent = new Intent(getActivity(), this.mapClass);
			intent.putExtra("TYPE", 4);
			// start the map activity with changes to the extras
			String page = "";
			// Types 4 and 5 have no pager and never reach a pager read. Type 2 always sends an
			// empty AGENCY, and so does the first tab of any type.
			if (this.appType == 1) {
				if (pager.getCurrentItem() != 0) {
					if (pager.getCurrentItem() == 1) {
						page = "TRANSMILENIO";
					} else if (pager.getCurrentItem() == 2) {
						page = "SITP";
					}

				}
			}else if(this.appType == 2) {

			}else if(this.appType == 3) {
				// For type 3 the tab index becomes the agency, except that tabs 1 and 2 are
				// swapped. For example, the MB tab (index 2) sends "1" and the SUBURBANO tab
				// (index 3) sends "3".
				if (pager.getCurrentItem() != 0) {
					if (pager.getCurrentItem() == 1) {
						page = "2";
					} else if (pager.getCurrentItem() == 2) {
						page = "1";
					} else if (pager.getCurrentItem() == 3) {
						page = "3";
					} else if (pager.getCurrentItem() == 4) {
						page = "4";
					} else if (pager.getCurrentItem() == 5) {
						page = "5";
					} else if (pager.getCurrentItem() == 6) {
						page = "6";
					}

				}
			}
			intent.putExtra("AGENCY", page);

			getActivity().startActivity(intent);
		}
		return false;
	}

    /**
     * Runs before onCreate and onCreateView, which both branch on appType. The resource is looked
     * up by the name appID in the app's package.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        int appIdResource = getResources().getIdentifier("appID", "integer", getActivity().getPackageName());
		this.appType = getResources().getInteger(appIdResource);
		try {

			// Both classes are loaded by name at runtime. If either is missing, the stack trace is
			// printed and that field stays null.
			stationClass = Class.forName("com.ixrivik.base.activity.BaseIxrivikStation");
			mapClass = Class.forName("com.ixrivik.base.activity.BaseIxrivikMap");
		} catch(ClassNotFoundException ex) {
			ex.printStackTrace();
		}
    }

	@Override public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		// The menu holds the GPS, map and search items handled in onOptionsItemSelected.
		inflater.inflate(IdRes.find_gps_map, menu);

		SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(ViewIds.action_search_toolbar));

		this.setupSearchView(searchView);

		// The search item may have no action view. setupSearchView accepts null, and the icon swap
		// is then skipped.
		if (searchView != null) {

			ImageView img = searchView.findViewById(androidx.appcompat.R.id.search_button);
			img.setImageResource(DrawableRes.ic_search);
		}


	}

	/**
	 * Keeps the view and starts it collapsed. Query submissions go to SearchQueryListener and
	 * close events to SearchCloseListener.
	 */
	public void setupSearchView(SearchView searchView) {
		// get and assign search view
		this.searchView = searchView;

		if (searchView != null) {
			// configure and adjust the search view
			searchView.requestFocus();
			searchView.setIconified(true);
			searchView.setMaxWidth(android.R.attr.width);
			
			searchView.setOnQueryTextListener(new SearchQueryListener(this));
			searchView.setOnCloseListener(new SearchCloseListener(this));
		}
	}

	/**
	 * Each call starts a new background task. page is passed to searchStations as its type
	 * argument.
	 */
	public void searchStations(String query,int page) {
		//QUERY SEARCH
		StationSearchTask objStationLoadTask = new StationSearchTask(page, query);
		objStationLoadTask.execute();
	}

	/**
	 * Runs the nearby query on the calling thread. When stations are found, the list becomes a
	 * header tagged with the coordinates followed by up to pageSize stations; with no result the
	 * old items stay and are simply re-applied. Example: a fix at 4.6, -74.08 gives coordinates
	 * "4.6,-74.08".
	 */
	public void onLocationFound(Location location,int pageSize) {
		double latitude = location.getLatitude();
		double longitude = location.getLongitude();

		coordinates = String.valueOf(latitude) + "," + String.valueOf(longitude);
		query = "";
		List<TransportData> stations;
		synchronized (stationDb) {
			stationDb.open();
			stations = stationDb.getNearbyStations(Double.valueOf(latitude), Double.valueOf(longitude), pageSize);
			stationDb.close();
		}
		if (stations != null && stations.size() > 0) {
			// The removal is reported before clearing, so the adapter is told the old size.
			listAdapter.notifyItemRangeRemoved(0, items.size());
			items.clear();
			//CARGAR HEADER
			TaggedContext header = new TaggedContext(getText(StringRes.station_header));
			header.setTag(this.coordinates);
			header.setContext(getContext());
			items.add(header);
			items.addAll(stations);
		}

		listAdapter.setItems(items);

	}

	/**
	 * Runs a text search off the UI thread and swaps the result into the shared list on the UI
	 * thread. The result goes through the outer stations field.
	 */
	public class StationSearchTask extends AsyncTask{

		private int type;
		private String query;

		public StationSearchTask(int type, String query) {
			this.type = type;
			this.query = query;

		}

		@Override
		protected Object doInBackground(Object[] params) {
			synchronized (stationDb) {
				stationDb.open();
				stations = stationDb.searchStations(this.query, this.type);
				stationDb.close();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// listAdapter is null until StationLoadTask has built it. In that case the list is not
			// cleared first.
			if (listAdapter != null) {
				listAdapter.notifyItemRangeRemoved(0, items.size());
				items.clear();
			}

			// A null result leaves the list empty once it has been cleared.
			if (stations != null) {
				items.addAll(stations);
			}

			if (listAdapter != null) {
				listAdapter.setItems(items);
			}
		}

		}

	//LOAD STATIONS LIST
	public class StationLoadTask extends AsyncTask {
		// Lets the listeners created by this task reach the enclosing fragment.
		final StationsFragment fragment = StationsFragment.this;

		private int type;

		public StationLoadTask(int type) {
			this.type = type;

		}

		/**
		 * Builds a new items list by copying stations, so a later clear of items leaves stations
		 * intact. The adapter is made only while the activity exists and is not finishing;
		 * otherwise listAdapter keeps its previous value.
		 */
		@Override protected Object doInBackground(Object[] params) {
			synchronized (stationDb) {
				stationDb.open();
				stations = stationDb.getStations(type);
				stationDb.close();
			}

			items = new ArrayList<>();


			if (stations!=null) {
				for (TransportData station : stations) {
					items.add(station);
				}
			}

			if (getActivity() != null && !getActivity().isFinishing()) {
				listAdapter = new TransportAdapter(StationsFragment.this.getActivity(),items,new ItemClickListener(this), new FavoriteClickListener(this));

			}


			return null;
		}

		/**
		 * Registering makes refresh() receive page ids from the app settings; onDestroy removes the
		 * registration. The adapter is attached only when isAdded() passes and the grid exists.
		 */
		@Override protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// The settings observer is registered only after the adapter exists, so refresh always
			// has an adapter to notify.
			if (StationsFragment.this.isAdded()) {
				// tell the session manager that this fragment has been created
				((IxrivikApp) getActivity().getApplication()).sessionManager = StationsFragment.this;

				((IxrivikApp) getActivity().getApplication()).settings.addObserver(((IxrivikApp) getActivity().getApplication()).sessionManager);
			}

			if(StationsFragment.this.isAdded()){
				if (StationsFragment.this.getActivity() != null && recyclerView != null) {
					// The adapter is attached here, on the UI thread, only when the grid exists;
					// in the tabbed layout recyclerView is null.
					recyclerView.setAdapter(listAdapter);
					recyclerView.addOnScrollListener(new ScrollAnimator(this, StationsFragment.this.getActivity()));

				}
			}


		}

	}

}
