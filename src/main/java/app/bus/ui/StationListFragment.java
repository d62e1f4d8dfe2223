/*
 * Shows either tabbed lists of nearby stops or a single list of recharge points, chosen by the
 * integer resource appID that onAttach reads into type. Types 1 and 2 build a ViewPager of three
 * NearbyStopsFragment pages; type 5 builds a RecyclerView filled by LoadBusesTask. The options
 * menu drives search and GPS. Submitted queries and location fixes go to every page in pager mode,
 * or refill the shared items list through SearchBusesTask and loadNearbyBuses in list mode.
 * Database open/query/close sequences are synchronized on the StationDatabase instance.
 */
package app.bus.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixrivik.objects.RouteMarker;
import com.ixrivik.objects.TaggedContext;
import com.ixrivik.util.LocationService;

import java.util.ArrayList;
import java.util.List;

import app.adapter.TabsPagerAdapter;
import app.adapter.TransportAdapter;
import e.e.holders.AdsManager;
import e.e.holders.ItemInfo;
import app.ixrivik.sync.StationDatabase;
import app.resources2.DrawableRes;
import app.resources2.IdRes;
import androidx.core.view.MenuItemCompat;
import app.resources2.LayoutRes;
import app.resources2.StringRes;
import app.resources2.ViewIds;
import app.helpers.AppHelper;
import app.helpers.HidingScrollListener;
import app.helpers.ThemeUtils;
import app.launcher.FragmentHostActivity;

public class StationListFragment extends Fragment {
	private SearchView searchView;

	public Class<?> mapClass;
	/**
	 * Set from resources in onAttach, which runs before onCreate and onCreateView, so each branch
	 * on it below sees the resource value.
	 */
	int type;
	/**
	 * Empty until loadNearbyBuses runs; then holds "lat,lng" and is added to map intents from list
	 * clicks.
	 */
	String myCoords = "";

	/**
	 * Written by both background tasks; loadNearbyBuses uses its own local list instead.
	 */
	private List<RouteMarker> buses;
	private StationDatabase database;

	private TransportAdapter busAdapter;
	/**
	 * Backing list handed to busAdapter; created in LoadBusesTask, then cleared and refilled in
	 * place by search and nearby loads.
	 */
	private List<Object> items;

	private TabsPagerAdapter pagerAdapter;
	ViewPager viewPager;
	/**
	 * Action bar height, the distance the toolbar slides up when scrolling hides it.
	 */
	int toolbarHeight;
	private RecyclerView recyclerView;

	Toolbar toolbar;
	TabLayout tabLayout;

	private AppHelper permissions;

	/**
	 * Static, so the index from the most recent newInstance call applies to whichever instance
	 * next runs onCreateView.
	 */
	private static int startTab;

    //--------------------- LIFECYCLE METHODS ---------------------------------------//

	public static StationListFragment newInstance(int index) {
		StationListFragment fragment = new StationListFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		// The tab goes into the static field, not the empty arguments bundle, so it is not
		// restored from arguments after recreation.
		startTab = index;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Ads are set up for every app type except 4.
		if (type != 4)
		{
			// Load Banner and Add
			AdsManager.getInstance(getContext());
		}
	}
    @Override
    public void onPause()
    {
        super.onPause();
    }
	/** A GPS wait still running when the screen goes ends with it. */
	@Override
	public void onDestroy() {
		super.onDestroy();
		LocationService.stopLocationUpdates();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		final ProgressDialog dialog;

		// With permission and GPS on it waits for a fix; with GPS off it asks for location
		// settings; otherwise it shows the app's GPS dialog when Android offers no rationale for
		// either location permission, else requests permission.
		if (id == ViewIds.action_gps) {
			LocationService.getInstance(getActivity());
			// getting GPS status
			if (LocationService.hasLocationPermission() && LocationService.isGpsEnabled()) {
				// Show a spinner while waiting for location information
				dialog = ProgressDialog.show(getActivity(), "", getString(StringRes.route_waiting_gps), true);
				// Back can cancel the wait, but a tap outside the dialog does not end it.
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setOnCancelListener(new DialogCancelListener(this));

				LocationService.requestLocation(getActivity(), new LocationService.LocationCallback() {
					@Override
					public void onLocationChanged(Location location) {
						// Fixes with an accuracy radius of 50 metres or more are ignored and
						// updates continue; for example a 120 m fix is dropped, while a 12 m fix
						// stops updates and is used.
						if (location.getAccuracy() < 50) {

							LocationService.stopLocationUpdates();
							// The dialog is not touched while the fragment is being removed.
							if (!isRemoving()) {
								if (dialog.isShowing()) { //if the dialog is showing.
									dialog.dismiss();
								}
							}

							// Pager mode sends the fix to each attached page with its tab index;
							// list mode reloads only for type 5, passing 0 as the limit.
							if (pagerAdapter != null) {
								for (int i = 0; i < pagerAdapter.getCount(); i++) {
									NearbyStopsFragment fragment = (NearbyStopsFragment) pagerAdapter.getFragment(i);
									if (fragment.isAdded())
										fragment.updateLocation(location, i);
								}
							} else if (busAdapter != null) {
								if (type == 5) {
									loadNearbyBuses(location, 0);
								}
							}
						}
					}

				});
			} else if (!LocationService.isGpsEnabled()) {
				// can't get location
				// GPS or Network is not enabled
				// Ask user to enable GPS/network in settings
				LocationService.checkLocationSettings(getActivity());
			} else if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
					&& !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
				// Reached when GPS is on but permission is missing and neither location permission
				// would show a rationale.
				permissions.showGpsDialog();
			} else {
				LocationService.requestLocationPermission(getActivity());
			}
			// Both branches return false, so the item is not reported as consumed.
			return false;
		}
		else if (id == ViewIds.action_map) {
			Intent router = new Intent(getContext(), mapClass);
			// The map screen receives TYPE 6 for this action; list clicks send 7.
			router.putExtra("TYPE", 6);
			startActivity(router);
		}

		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = null;

		if ((type == 1)||(type == 2))
		{
			rootView = inflater.inflate(LayoutRes.fragment_estaciones, container, false);
		}
		else if (type == 5)
		{
			rootView = inflater.inflate(LayoutRes.fragment_lista_buses, container, false);
		}

		permissions = new AppHelper(getActivity());


		toolbar = (Toolbar) rootView.findViewById(ViewIds.toolbar);
		((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
		((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationOnClickListener(new ToolbarBackListener(this));


		if ((type == 1)||(type == 2))
		{
			// Tab titles
			String[] tabs = new String[] {getString(StringRes.stations_all), getString(StringRes.recharge_recharge), getString(StringRes.recharge_custom)};
			viewPager = (ViewPager) rootView.findViewById(ViewIds.pager);

			tabLayout = (TabLayout) rootView.findViewById(ViewIds.tabs);
			pagerAdapter = new TabsPagerAdapter(getContext(), getChildFragmentManager(), tabs, 4, type);

			// With three tabs, an offscreen limit of 3 keeps all pages created and retained while
			// switching tabs.
			viewPager.setOffscreenPageLimit(3);
			viewPager.setAdapter(pagerAdapter);
			tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

			// Adding Tabs
			for (int i = 0; i < tabs.length; i++) {
				TabLayout.Tab tab = tabLayout.newTab();
				tab.setText(tabs[i]);
				tabLayout.addTab(tab, i);
			}
			// Swipes move the tab indicator through this listener; TabSelectionListener and
			// PageChangeListener2 also receive tab and page events.
			viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
			tabLayout.setOnTabSelectedListener(new TabSelectionListener(this));
			viewPager.addOnPageChangeListener(new PageChangeListener2(this));

			viewPager.setCurrentItem(startTab);

		}
		else if (type == 5){
			// Created only in list mode; search, nearby loading and the adapter all use this
			// instance and synchronize on it.
			database = new StationDatabase(getContext(), type, AppHelper.getVersionCode(getContext()));

			recyclerView = (RecyclerView)rootView.findViewById(ViewIds.recyclerView);

			int mTop = ThemeUtils.getActionBarSize(getActivity());
			// Top padding of one action-bar height keeps the first row from starting under the
			// toolbar, which overlays the list and slides away on scroll.
			recyclerView.setPadding(recyclerView.getPaddingLeft(), mTop, recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
			// Store the toolbar's height.
			toolbarHeight = ThemeUtils.getActionBarSize(getActivity());

			//android uses views scales, sets a fixed size if the items do not change in size
			recyclerView.setHasFixedSize(true);


			LinearLayoutManager llm = new LinearLayoutManager(getActivity());
			recyclerView.setLayoutManager(llm);
			// Loading runs off the UI thread; the adapter is attached in onPostExecute, so the
			// list stays empty until then.
			new LoadBusesTask().execute();
		}

		return  rootView;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Title, screen tracking and the banner in lytFrgMain are applied only when hosted by
		// FragmentHostActivity.
		if (getActivity() instanceof FragmentHostActivity) {
			((FragmentHostActivity)getActivity()).getSupportActionBar().setTitle(getString(StringRes.recharge_title));
			((FragmentHostActivity)getActivity()).trackScreen(getActivity(),"PuntosRecarga");
			((FragmentHostActivity)getActivity()).showBanner((LinearLayout) getView().findViewById(ViewIds.lytFrgMain));
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Inflate the menu; this adds items to the action bar if it is present.
		inflater.inflate(IdRes.find_gps_map, menu);
		MenuItem search = menu.findItem(ViewIds.action_search_toolbar);
		SearchView searchView = (SearchView) MenuItemCompat.getActionView(search);

			//configurar el searchView
		bindSearchView(searchView);

		// When the action view is null, bindSearchView does nothing and the icon is left as
		// inflated.
		if (searchView !=null)
		{
			ImageView searchIcon = (ImageView) searchView.findViewById(androidx.appcompat.R.id.search_button);
			searchIcon.setImageResource(DrawableRes.ic_search);
		}

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		int appID = getResources().getIdentifier("appID", "integer", context.getPackageName());
		type = getResources().getInteger(appID);


		try {
			mapClass = Class.forName("com.ixrivik.base.activity.BaseIxrivikMap");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	//----------------------------------------------------------------//
// FILTROS Y BUSQUEDA
	//---------------------------------------------------------------//
	public void bindSearchView(SearchView searchView) {
		this.searchView = searchView;
		if (this.searchView != null) {
			this.searchView.requestFocus();
			this.searchView.setIconified(true);

			searchView.setMaxWidth(android.R.attr.width);

			searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
				@Override
				public boolean onQueryTextSubmit(String newText) {
					// Single quotes are stripped before the query is passed on; for example O'Neil
					// becomes ONeil.
					String searchQuery = newText.replace("'", "");
					if (type == 1 || type == 2) {

						if (isAdded() && pagerAdapter != null)
						{
							// Every page receives the same query together with its tab index.
							for (int i = 0; i < pagerAdapter.getCount(); i++)
							{
								NearbyStopsFragment fragment = (NearbyStopsFragment) pagerAdapter.getFragment(i);
								fragment.searchStops(searchQuery,i);
							}
						}
					}
					else if (type == 5) {
						searchBuses(searchQuery, 0);
					}
					return false;
				}

				@Override
				public boolean onQueryTextChange(String newText) {
					// Typing alone does not filter; a search runs only on submit or close.
					return false;
				}
			});

			searchView.setOnCloseListener(new SearchView.OnCloseListener() {
				@Override
				public boolean onClose() {
					// Closing the search view resets the lists by running the same searches with
					// an empty query.
					if ((type == 1)||(type == 2)) {
						for (int i = 0; i < pagerAdapter.getCount(); i++) {
							NearbyStopsFragment fragment = (NearbyStopsFragment) pagerAdapter.getFragment(i);
							fragment.searchStops("", i);
						}
					}
					else if (5 == type)
					{
						searchBuses("", 0);
					}
					return false;
				}
			});

			searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean b) {
					if (b) {
						// Forces the soft keyboard open when the search field gains focus.
						getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
					}
				}
			});
		}
	}

	public void searchBuses(String newText,int typeSearch)
	{
		// Each call starts a new task; earlier ones are not cancelled.
		new SearchBusesTask(typeSearch, newText).execute();
	}

	//-------------------- Busqueda de buses con un filtro------------------------//

	public class SearchBusesTask extends AsyncTask
	{
		private int filterType;
		private String filterText;

		public SearchBusesTask(int filterType, String filterText) {
			this.filterType = filterType;
			this.filterText = filterText;
		}

		@Override
		protected Object doInBackground(Object[] objects) {
			// Holds the database lock across open, query and close, so these do not interleave
			// with loadNearbyBuses or LoadBusesTask on the same instance.
			synchronized (database) {
				database.open();
				// The result goes to the shared buses field, read back in onPostExecute on the UI
				// thread.
				buses = database.searchRechargePoints(filterType,filterText);
				database.close();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Object o) {
			super.onPostExecute(o);

			if (busAdapter != null) {
				// Removal is announced for the old size before the list is cleared, then setItems
				// hands over the refilled list.
				busAdapter.notifyItemRangeRemoved(0, items.size());
				items.clear();
			}

			// A null result leaves the list empty.
			if (buses != null)
				items.addAll(buses);

			if (busAdapter != null) {
				busAdapter.setItems(items);

			}
		}
	}

	//----------------------------------------------------------------//
// Fin
	//---------------------------------------------------------------//


	public void loadNearbyBuses(Location currentLocation, int limit)
	{
		Double currentLat = currentLocation.getLatitude();
		Double currentLng =  currentLocation.getLongitude();

		// Coordinates are joined with a comma, e.g. latitude 4.6 and longitude -74.08 give
		// "4.6,-74.08"; this string is the header tag and the extra sent with later map clicks.
		myCoords = String.valueOf(currentLat) + "," + String.valueOf(currentLng);

		List<RouteMarker> buses;
		synchronized (database) {
			database.open();
			buses = database.getNearbyRechargePoints(currentLat, currentLng, limit);
			database.close();
		}


		// An empty or null result leaves the current rows untouched.
		if (buses != null && buses.size() > 0) {

			// items is null until LoadBusesTask has run, so a fix arriving earlier is dropped.
			if (items == null) return; // Do nothing

			busAdapter.notifyItemRangeRemoved(0, items.size());
			items.clear();

			TaggedContext headerItem = new TaggedContext(getText(StringRes.puntos_header));
			// Update the current location into My Coords label
			headerItem.setTag(myCoords);
			headerItem.setContext(getContext());
			// The header row goes first, followed by the nearby points.
			items.add(headerItem);
			items.addAll(buses);

			busAdapter.setItems(items);
		}
	}

	//-------------------- LLenar los items de los buses------------------------//

	public class LoadBusesTask extends AsyncTask
	{

		@Override
		protected Object doInBackground(Object[] objects) {
			synchronized (database) {
				database.open();
				// Loads the recharge points with argument 0; this query, the items list and the
				// adapter below are all built off the UI thread.
				buses = database.getRechargePoints(0);
				database.close();
			}

			items = new ArrayList<>();
			for(RouteMarker bus: buses) {
				items.add(bus);
			}

			// When isAdded() is false, no adapter is built and onPostExecute sets a null adapter.
			if (isAdded()) {
				busAdapter = new TransportAdapter(getActivity(), items, database, new TransportAdapter.ItemClickListener() {
					@Override
					public void onItemClick(Object item, int pos) {
						if (item instanceof RouteMarker) {
							RouteMarker data = (RouteMarker) item;
							// A recharge-point row opens the map screen with TYPE 7 and its id;
							// coordinates are added only once a GPS fix has been loaded.
							Intent intent = new Intent(getContext(), mapClass);
							intent.putExtra("TYPE", 7);
							intent.putExtra("TULLAVE_ID", data.getId());
							if (myCoords.length() > 0) {
								intent.putExtra("TULLAVE_MYCOORD", myCoords);
							}
							getContext().startActivity(intent);
						}
						else if (item instanceof ItemInfo)
						{
							try {
								// If starting the launch intent throws, the market link is tried,
								// then the web link when no app handles market.
								Intent launchIntent = getContext().getPackageManager().getLaunchIntentForPackage("com.resultadodelaloteria.resultadoloteriascolombia");
								startActivity(launchIntent);
							} catch (Exception ex) {
								try {
									//Si el phone no tiene la aplicación instalada va a la Play Store
									startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.resultadodelaloteria.resultadoloteriascolombia")));
								} catch (ActivityNotFoundException anfe) {
									startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.resultadodelaloteria.resultadoloteriascolombia")));
								}
							}
						}
					}
				});
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object o) {
			super.onPostExecute(o);

			if (recyclerView != null)
			{
				recyclerView.setAdapter(busAdapter);
				if (getActivity() != null) {
					// The scroll listener is added only when an activity is available to construct
					// it with.
					recyclerView.addOnScrollListener(new HidingScrollListener(getActivity()) {
						@Override
						public void onOffsetChanged(int distanceToScroll) {
							// The toolbar follows the scroll offset directly, moving up by
							// distanceToScroll pixels.
							toolbar.setTranslationY(-distanceToScroll);

							// tabLayout is assigned only in pager mode, so in list mode it is null
							// and only the toolbar moves.
							if (tabLayout != null) {
								tabLayout.setTranslationY(-distanceToScroll);
							}
						}

						@Override
						public void onShow() {
							toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
							if (tabLayout != null) {
								tabLayout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
							}
						}

						@Override
						public void onHide() {
							// Hiding slides the bars up by the stored action-bar height; onShow
							// animates them back to 0.
							toolbar.animate().translationY(-toolbarHeight).setInterpolator(new AccelerateInterpolator(2)).start();
							if (tabLayout != null) {
								tabLayout.animate().translationY(-toolbarHeight).setInterpolator(new AccelerateInterpolator(2)).start();
							}
						}
					});
				}
			}
		}
	}
}
