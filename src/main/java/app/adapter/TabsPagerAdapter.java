/*
 * Supplies the fragments and tab titles for a pager whose content depends on the tab type passed
 * to the constructor. getCount and getPageTitle read the titles array. getItem builds a new
 * fragment for a position and puts the page index in its arguments, plus the show-all and holiday
 * flags for type 1. instantiateItem and destroyItem maintain a position-to-fragment map, so
 * getFragment returns the live fragment for a page, or null if that page is not currently
 * instantiated. Both constructors also load three activity classes by name for callers to read.
 */
package app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.bus.ui.NearbyStopsFragment;
import app.bus.ui.NewsFragment;
import app.bus.ui.NewsFragment2;
import app.bus.ui.PlacesFragment;
import app.bus.ui.StationListFragment2;
import app.bus.ui.StationListFragment3;
import app.bus.ui.StopsTabFragment;

public class TabsPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    private CharSequence titles[];
    private Context context;
    /**
     * Selects the fragment class in getItem. Types 1, 2, 4, 5, 6 and 7 have a branch; any other
     * value makes getItem return null.
     */
    private int tabType;
	/**
	 * Set only by the second constructor. getCount does not read it and uses titles.length
	 * instead.
	 */
	public int tabCount;
    /**
     * Set only by the first constructor and passed only to type 1 fragments.
     */
    private boolean showAll;
    private boolean isHoliday;
    /**
     * Holds only the fragments currently returned by instantiateItem; each is dropped again
     * in destroyItem.
     */
    SparseArray<Fragment> fragments = new SparseArray<Fragment>();
    public Class<?> busStopsClass;
    public Class<?> mapClass;
	public Class<?> stationClass;
    @Override
    public Fragment getItem(int position) {
        Fragment fragment=null;
        if(tabType == 1) {
            Bundle data=new Bundle();
            data.putInt("PAGE", position);
            data.putBoolean("SHOW_ALL", showAll);
            data.putBoolean("IS_HOLIDAY", isHoliday);
            fragment = Fragment.instantiate(context, StationListFragment2.class.getName(), data);
        }else if(tabType == 2) {
            Bundle data=new Bundle();
            data.putInt("PAGE", position);
            fragment = Fragment.instantiate(context, StationListFragment3.class.getName(), data);
        } else if (tabType == 4) {
            Bundle data=new Bundle();
            data.putInt("PAGE", position);
            fragment = Fragment.instantiate(context, NearbyStopsFragment.class.getName(), data);
        } else if (tabType == 5) {
            Bundle data=new Bundle();
            data.putInt("PAGE", position);
            fragment = Fragment.instantiate(context, StopsTabFragment.class.getName(), data);
        } else if (tabType == 6 && position == 0) {
            Bundle data=new Bundle();
            data.putInt("PAGE", position);
            fragment = Fragment.instantiate(context, NewsFragment.class.getName(), data);
        }else if (tabType == 6 && position == 1) {
            Bundle data=new Bundle();
            fragment = Fragment.instantiate(context, NewsFragment2.class.getName(), data);
        }else if (tabType == 7) {
            Bundle data=new Bundle();
            data.putInt("PAGE", position);
            fragment = Fragment.instantiate(context, PlacesFragment.class.getName(), data);
        }
		return fragment;
    }
	
	public Fragment getFragment(int position) {
		return fragments.get(position);
    }
	
    @Override
    public int getCount() {
        // The page count comes from titles, so titles needs one entry per page that getItem can
        // build. For type 6 that means at most two entries.
        return titles.length;
    }

    // This method returns the titles for the Tabs in the Tab Strip

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
	
	@Override	
	public Object instantiateItem(final ViewGroup container, final int position)
	{
		// super returns either a fragment restored from saved state or a new one from getItem.
		// Recording it here covers both cases, which getItem alone would miss after a restore.
		final Fragment f = (Fragment) super.instantiateItem(container, position);
		fragments.put(position, f);
		return f;
	}
	
	@Override
	public void destroyItem(final ViewGroup container, final int position, final Object object)
	{
		// The entry is removed before super tears the fragment down, so getFragment stops
		// returning it.
		fragments.remove(position);
        super.destroyItem(container, position, object);
    }
	public TabsPagerAdapter (Context context, androidx.fragment.app.FragmentManager fm, CharSequence titles[], int type, boolean showAll, boolean isHoliday) {
        super(fm);
        this.titles = titles;
        this.context = context;
        this.tabType = type;
		this.showAll = showAll;
        this.isHoliday = isHoliday;
		// All three lookups share one try block. If one class is missing, the lookups after it are
		// skipped and those fields stay null.
		try {
			busStopsClass = Class.forName("com.ixrivik.base.activity.BaseIxrivikBusStops");
			mapClass = Class.forName("com.ixrivik.base.activity.BaseIxrivikMap");
			stationClass = Class.forName("com.ixrivik.base.activity.BaseIxrivikStation");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
    }
	/**
	 * This constructor leaves showAll and isHoliday false, so any type 1 fragment built by this
	 * adapter gets false for both.
	 */
	public TabsPagerAdapter (Context context, androidx.fragment.app.FragmentManager fm, CharSequence titles[], int type, int tabCount) {
        super(fm);
        this.titles = titles;
        this.context = context;
        this.tabType = type;
        this.tabCount = tabCount;
		try {
			busStopsClass = Class.forName("com.ixrivik.base.activity.BaseIxrivikBusStops");
			mapClass = Class.forName("com.ixrivik.base.activity.BaseIxrivikMap");
			stationClass = Class.forName("com.ixrivik.base.activity.BaseIxrivikStation");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
    }   
}
