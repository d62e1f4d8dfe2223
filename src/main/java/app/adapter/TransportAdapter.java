/*
 * Feeds a RecyclerView from one mixed list of objects, picking a row layout and holder by the
 * runtime class of each element and filling that holder with the element's data and click
 * listeners. getItemViewType and onBindViewHolder test the classes in the same order, so each bind
 * casts to the holder that onCreateViewHolder built for that view type. Bus rows also read arrival
 * data from a separate routes list, and getSectionText supplies the fast-scroll bubble letter from
 * item titles. Taps go out through the listener interfaces declared at the end of the class, and
 * callers pass these to one of several constructors, each of which sets a different subset of
 * fields.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.helpers.ScheduleAdapter;
import app.ixrivik.sync.StationDatabase;
import app.resources2.ColorRes;
import app.resources2.DrawableRes;
import app.resources2.LayoutRes;
import app.resources2.StringRes;
import app.resources2.ViewIds;
import e.e.holders.ItemInfo;
import e.e.holders.NativeAppInstallViewHolder;
import e.e.holders.NativeContentViewHolder;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.l4digital.fastscroll.FastScroller;
import com.ixrivik.objects.BusStopInfo;
import com.ixrivik.objects.ExpandableHeightGridView;
import com.ixrivik.objects.ExpandableTextView;
import com.ixrivik.objects.HelpItem;
import com.ixrivik.objects.LabeledText;
import com.ixrivik.objects.MoreOptionItem;
import com.ixrivik.objects.NewsHeader;
import com.ixrivik.objects.RouteArrivals;
import com.ixrivik.objects.RouteDetails;
import com.ixrivik.objects.RouteHistoryItem;
import com.ixrivik.objects.RouteMarker;
import com.ixrivik.objects.RouteOption;
import com.ixrivik.objects.SectionItem;
import com.ixrivik.objects.TaggedContext;
import com.ixrivik.objects.TransportData;
import com.ixrivik.objects.TransportOption;
import com.ixrivik.objects.Troncal;
import com.ixrivik.objects.Tweet;
import com.ixrivik.util.FavoritesManager;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Implements FastScroller.SectionIndexer so the scroller can ask getSectionText for the letter of
 * the row under its thumb.
 */
public class TransportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FastScroller.SectionIndexer {

	/**
	 * Set only by the constructors that take an ImageActionListener. When it is null, bus and
	 * station rows hide their favorite icon instead of wiring a tap to it.
	 */
	ImageActionListener imageListener = null;
	PositionListener positionListener = null;
	/**
	 * Receives onItemClick(item, position) from the taps of most row types. The binds call it
	 * directly, so it must be non-null whenever such rows are in the list.
	 */
	private ItemClickListener itemListener = null;
	/**
	 * Passed to tourism rows, which wire their trip-planning text only when this is non-null.
	 */
	private ActionListener actionListener;
	/**
	 * Handed to recharge-point rows, which pass it to ShareRechargeClickListener for the share
	 * icon.
	 */
	private StationDatabase adListener;
	/**
	 * Default shared preferences. Only the two constructors that load favorites and
	 * isAuthenticated read them; after the other constructors this stays null.
	 */
	private SharedPreferences preferences;
	public static Class<?> mapClass;
	/**
	 * Resolved by name on each link tap (the link row listeners) and kept for the next one.
	 */
	public static Class<?> linkActivityClass;
	/**
	 * Map activity class looked up by name in four constructors. It stays null if the lookup
	 * throws ClassNotFoundException or the constructor skips the lookup. It is passed to station
	 * header rows for their map action.
	 */
	private Class<?> mapClass2;
	private boolean isAuthenticated;
	private int layoutType;
	/**
	 * The ";"-separated favorite ids copied from preferences once, at construction. Later changes
	 * to the preference are not seen by this adapter.
	 */
	private String favorites;
	/**
	 * Application context taken from the activity. Holders use it for resources, colours and the
	 * by-name appID lookup.
	 */
	Context context;
	Activity activity;

	/**
	 * Returns the live list the adapter reads, not a copy. A caller who edits it must also call a
	 * notify method or refreshItem so the rows match.
	 */
	public List<Object> getItems() {
		return items;
	}

	/**
	 * Mixed rows, where the runtime class of each element picks its view type. getItemCount treats
	 * null as empty, but the other methods index into it directly.
	 */
	private List<Object> items;
	/**
	 * Arrival data per route, matched to bus rows by id in BusHolder.bind. When it is null or
	 * empty, the arrival text of bus rows is left blank.
	 */
	private List<RouteArrivals> routes;

	/**
	 * Asks the RecyclerView to rebind the row at position. This suits changes to that element that
	 * leave the list size unchanged.
	 */
	public void refreshItem(int position ) {
		notifyItemChanged(position);
	}

	/**
	 * Minimal constructor with no preferences, listeners or map class. Because favorites stays
	 * null, isFavorite returns false for every id.
	 */
	public TransportAdapter(Activity activity, List<Object> items) {
		this.items = items;
		this.activity = activity;
		this.context = activity.getApplicationContext();
	}

	/**
	 * Reads favorites and isAuthenticated from the default preferences and resolves the map class.
	 * No image listener is set, so favorite icons on bus and station rows are hidden.
	 */
	public TransportAdapter(Activity activity, List<Object> items, ItemClickListener itemListener) {
		this.items = items;
		this.itemListener = itemListener;
		this.activity = activity;
		this.context = activity.getApplicationContext();

		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		favorites = preferences.getString("favorites", "");

		isAuthenticated = preferences.getBoolean("isAuthenticated", false);
		try {
			mapClass2 = Class.forName("com.ixrivik.base.activity.BaseIxrivikMap");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds an image listener but does not read preferences, so favorites stays null and the bus
	 * row's setVisible flag is always false.
	 */
	public TransportAdapter(Activity activity, List<Object> items, ItemClickListener itemListener,
			ImageActionListener imageListener) {
		this.items = items;
		this.itemListener = itemListener;
		this.imageListener = imageListener;
		this.activity = activity;
		this.context = activity.getApplicationContext();
		try {
			 mapClass2 = Class.forName("com.ixrivik.base.activity.BaseIxrivikMap");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds the StationDatabase that recharge-point rows use for sharing. Preferences are not read.
	 */
	public TransportAdapter(Activity activity, List<Object> items, StationDatabase listener, ItemClickListener itemListener)
	{
		this.items = items;
		this.adListener 	= listener;
		this.itemListener 	= itemListener;
		this.activity = activity;
		this.context  = activity.getApplicationContext();
		try {
			mapClass2 = Class.forName("com.ixrivik.base.activity.BaseIxrivikMap");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The only constructor that takes routes, so bus rows can show arrivals from the first bind.
	 * It reads preferences but does not resolve mapClass2, so station header rows receive a null
	 * map class.
	 */
	public TransportAdapter(Activity activity, List<Object> items, List<RouteArrivals> routes,
							ItemClickListener itemListener, ImageActionListener imageListener) {
		this.items = items;
		this.routes = routes;
		this.itemListener = itemListener;
		this.imageListener = imageListener;
		this.activity = activity;
		this.context = activity.getApplicationContext();

		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		favorites = preferences.getString("favorites", "");
		
		isAuthenticated = preferences.getBoolean("isAuthenticated", false);
	}

	/**
	 * Adds the ActionListener that tourism rows need for their trip-planning text. It also
	 * resolves the map class.
	 */
	public TransportAdapter(Activity activity, List<Object> items, ItemClickListener itemListener,
			ActionListener actionListener) {
		this.items = items;
		this.itemListener = itemListener;
		this.actionListener = actionListener;
		this.activity = activity;
		this.context = activity.getApplicationContext();
		try {
			 mapClass2 = Class.forName("com.ixrivik.base.activity.BaseIxrivikMap");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores a PositionListener. It reads no preferences and resolves no map class.
	 */
	public TransportAdapter(Activity activity, List<Object> items, ItemClickListener itemListener,
			PositionListener positionListener) {
		this.items = items;
		this.itemListener = itemListener;
		this.activity = activity;
		this.context = activity.getApplicationContext();
		this.positionListener = positionListener;

	}

	/**
	 * Stores layoutType together with the items and item listener. It reads no preferences,
	 * resolves no map class and sets no image listener.
	 */
	public TransportAdapter(Activity activity, int layoutType, List<Object> items,
			ItemClickListener itemListener) {
		this.activity 		= activity; 
		this.layoutType 	= layoutType;
		this.items 			= items;
		this.itemListener 	= itemListener;
		this.context 		= activity.getApplicationContext();
	}

	/**
	 * Replaces the list and reports its whole length as inserted starting at 0. For example, a
	 * 12-element list leads to notifyItemRangeInserted(0, 12).
	 */
	public void setItems(List<Object> items) {
		this.items 	= items;
		notifyItemRangeInserted(0, items.size());
	}

	/**
	 * Uses a full refresh, because new arrivals can change the time text of any bus row.
	 */
	public void setRoutes(List<RouteArrivals> routes) {
		this.routes 	= routes;
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		Object o = items.get(position);
		if (o instanceof LabeledText)
			return 1;
		if (o instanceof SectionItem)
			return 2;
		if (o instanceof TransportOption)
			return 3;
		if (o instanceof RouteDetails)
			return 4;
		if (o instanceof RouteMarker)
			return 7;
		if (o instanceof TransportData)
			return 5;
		if (o instanceof TaggedContext)
			return 6;
		if (o instanceof Tweet)
			return 8;
		if (o instanceof NewsHeader)
			return 9;
		if (o instanceof Troncal)
			return 10;
		// A HelpItem gets the larger card (11) only at position 0, and only when the integer
		// resource named appID equals 1. Every other HelpItem falls to type 12. The resource is
		// looked up by name on each call.
		if ((o instanceof HelpItem) && (position == 0)
				&& (context.getResources().getInteger(context.getResources()
				.getIdentifier("appID", "integer", context.getPackageName())) == 1))
			return 11;
		if (o instanceof HelpItem)
			return 12;
		if (o instanceof MoreOptionItem)
			return 13;
		if (o instanceof NativeAppInstallAd)
			return 14;
		if (o instanceof NativeContentAd)
			return 15;
		if (o instanceof ItemInfo)
			return 16;
		if (o instanceof RouteHistoryItem)
			return 17;
		if (o instanceof BusStopInfo)
			return 18;
		if (o instanceof RouteOption)
			return 19;

		return -1;
	}

	@Override
	public String getSectionText(int position) {
		String sectionText = "#";
		if (position == 0) {
			// Position 0 has no previous item, so an ad there gets "#" instead of borrowing a
			// letter.
			if (items.get(position) instanceof ItemInfo
					|| items.get(position) instanceof NativeAd)
				return sectionText;
			if (items.get(position) instanceof RouteDetails)
				return String.valueOf(((RouteDetails) items.get(position)).getTitle().charAt(0));
			if (items.get(position) instanceof TransportData)
				return String.valueOf(((TransportData) items.get(position)).getSubtitle().charAt(0));
			if (items.get(position) instanceof RouteMarker)
				return String.valueOf(((RouteMarker) items.get(position)).getTitle().charAt(0));
			if (items.get(position) instanceof BusStopInfo)
				return String.valueOf(((BusStopInfo) items.get(position)).getTitle().charAt(0));
			if (items.get(position) instanceof RouteOption)
				return String.valueOf(((RouteOption) items.get(position)).getName().charAt(0));
		} else if (!(items.get(position) instanceof ItemInfo)
				&& !(items.get(position) instanceof NativeAd)) {
			if (items.get(position) instanceof RouteDetails)
				return String.valueOf(((RouteDetails) items.get(position)).getTitle().charAt(0));
			if (items.get(position) instanceof TransportData)
				return String.valueOf(((TransportData) items.get(position)).getSubtitle().charAt(0));
			if (items.get(position) instanceof RouteMarker)
				return String.valueOf(((RouteMarker) items.get(position)).getTitle().charAt(0));
			if (items.get(position) instanceof BusStopInfo)
				return String.valueOf(((BusStopInfo) items.get(position)).getTitle().charAt(0));
			if (items.get(position) instanceof RouteOption)
				return String.valueOf(((RouteOption) items.get(position)).getName().charAt(0));
		} else {
			// Ads take the section of the item before them
			int previous = position - 1;
			// Only the four listed types lend their letter, so any other previous row gives "".
			// For example, with [RouteDetails "Norte", ad, ad], position 1 gives "N" but position
			// 2 sees an ad before it and gives "".
			if (items.get(previous) instanceof RouteDetails)
				return String.valueOf(((RouteDetails) items.get(previous)).getTitle().charAt(0));
			if (items.get(previous) instanceof BusStopInfo)
				return String.valueOf(((BusStopInfo) items.get(previous)).getTitle().charAt(0));
			if (items.get(previous) instanceof RouteMarker)
				return String.valueOf(((RouteMarker) items.get(previous)).getTitle().charAt(0));
			if (items.get(previous) instanceof TransportData)
				return String.valueOf(((TransportData) items.get(previous)).getSubtitle().charAt(0));
		}
		return "";
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Context context = parent.getContext();

		switch (viewType) {

		case 1:
			LayoutInflater inflaterHeader = LayoutInflater.from(context);
			View resultHeader = inflaterHeader.inflate(LayoutRes.header_recycler,
					parent, false);
			return new HeaderHolder(resultHeader);

		case 2:
			LayoutInflater inflaterSection = LayoutInflater.from(context);
			View resultSection = inflaterSection.inflate(LayoutRes.section_recycler,
					parent, false);
			return new SectionHolder(resultSection);

		case 3:
			LayoutInflater inflaterGrid = LayoutInflater.from(context);
			View resultGrid = inflaterGrid.inflate(LayoutRes.grid_home, parent, false);
			return new HomeGridHolder(resultGrid);

		case 4:
			LayoutInflater inflaterBus = LayoutInflater.from(context);
			View resultBus = inflaterBus.inflate(LayoutRes.bus_item, parent, false);
			return new BusHolder(resultBus);

		case 5:
			LayoutInflater inflaterStation = LayoutInflater.from(context);
			View resultStation = inflaterStation.inflate(LayoutRes.station_item, parent,
					false);
			return new StationHolder(resultStation);

		case 6:
			LayoutInflater inflaterTaggedContext = LayoutInflater.from(context);
			View resultTaggedContext = inflaterTaggedContext.inflate(
					LayoutRes.header_station, parent, false);
			return new StationHeaderHolder(resultTaggedContext);
			
		case 7:
			LayoutInflater inflater18 = LayoutInflater.from(context);
			View result18 = inflater18.inflate(
					LayoutRes.punto_recarga_item, parent, false);
			return new RechargePointHolder(result18);
			
		case 8:
			LayoutInflater inflater8 = LayoutInflater.from(context);
			View result8 = inflater8.inflate(
					LayoutRes.news_item, parent, false);
			return new NewsHolder(result8);
			
		case 9:
			LayoutInflater inflater9 = LayoutInflater.from(context);
			View result9 = inflater9.inflate(
					LayoutRes.header_news, parent, false);
			return new HeaderNewsHolder(result9);
			
		case 10:
			LayoutInflater inflater10 = LayoutInflater.from(context);
			View result10 = inflater10.inflate(
					LayoutRes.troncal_item, parent, false);
			return new TroncalHolder(result10);
			
		case 11:
			LayoutInflater inflater11 = LayoutInflater.from(context);
			View result11 = inflater11.inflate(
					LayoutRes.grid_card_help, parent, false);
			return new HelpHolder(result11);	

		case 12:
			LayoutInflater inflater12 = LayoutInflater.from(context);
			View result12 = inflater12.inflate(
					LayoutRes.grid_card_helps, parent, false);
			return new HelpsHolder(result12);	
			
		case 13:
			LayoutInflater inflater13 = LayoutInflater.from(context);
			View result13 = inflater13.inflate(
					LayoutRes.item_more_option_transport, parent, false);
			return new MoreOptionHolder(result13);	
			
		// For types 14 and 15 the inflated root must be the matching ad view class, because
		// onBindViewHolder casts holder.itemView to NativeAppInstallAdView or NativeContentAdView.
		case 14:
			LayoutInflater inflater14 = LayoutInflater.from(context);
			View result14 = inflater14.inflate(
					LayoutRes.ad_install, parent, false);
			return new NativeAppInstallViewHolder(result14);	
			
		case 15:
			LayoutInflater inflater15 = LayoutInflater.from(context);
			View result15 = inflater15.inflate(
					LayoutRes.ad_content, parent, false);
			return new NativeContentViewHolder(result15);	
			
		case 16:
			LayoutInflater inflater16 = LayoutInflater.from(context);
			View result16 = inflater16.inflate(
					LayoutRes.ad_default, parent, false);
			return new AdDefaultHolder(result16);		
			
		case 17:
			LayoutInflater inflater17 = LayoutInflater.from(context);
			View result17 = inflater17.inflate(
					LayoutRes.item_history_route, parent, false);
			return new HistoryRouteHolder(result17);		
			
		case 18:
			LayoutInflater inflaterTourism = LayoutInflater.from(context);
			View resultTourism = inflaterTourism.inflate(
					LayoutRes.item_tourism, parent, false);
			return new TourismHolder(resultTourism);	
			
		case 19:
			LayoutInflater inflaterOption = LayoutInflater.from(context);
			View resultOption = inflaterOption.inflate(
					LayoutRes.item_bike, parent, false);
			return new BikeHolder(resultOption);		

		}
		// Reached for -1 and for any code without a case above.
		return null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Object o = items.get(position);

		if (o instanceof LabeledText) {
			HeaderHolder header = (HeaderHolder) holder;
			LabeledText item = (LabeledText) o;
			header.bind(item.getText(), item.getLabel());
		} else if (o instanceof SectionItem)
			((SectionHolder) holder).bind(((SectionItem) o).getTexts());
		else if (o instanceof TransportOption)
			((HomeGridHolder) holder).bind((TransportOption) o, position, itemListener);
		else if (o instanceof RouteDetails)
			((BusHolder) holder).bind(items, position, itemListener);
		else if (o instanceof TransportData)
			((StationHolder) holder).bind((TransportData) o, position, itemListener, imageListener);
		else if (o instanceof RouteMarker)
			((RechargePointHolder) holder).bind((RouteMarker) o, position, adListener, itemListener);
		else if (o instanceof TaggedContext)
			((StationHeaderHolder) holder).bind((TaggedContext) o, items, mapClass2);
		else if (o instanceof Tweet)
			((NewsHolder) holder).bind((Tweet) o);
		else if (o instanceof NewsHeader)
			((HeaderNewsHolder) holder).bind(((NewsHeader) o).getText());
		else if (o instanceof Troncal)
			((TroncalHolder) holder).bind((Troncal) o, position, itemListener);
		else if ((o instanceof HelpItem) && (position == 0)
				&& (context.getResources().getInteger(context.getResources()
				.getIdentifier("appID", "integer", context.getPackageName())) == 1))
			((HelpHolder) holder).bind((HelpItem) o, context, position, itemListener);
		else if (o instanceof HelpItem)
			((HelpsHolder) holder).bind((HelpItem) o, context, position, itemListener);
		else if (o instanceof MoreOptionItem)
			((MoreOptionHolder) holder).bind((MoreOptionItem) o, position, itemListener);
		else if (o instanceof NativeAppInstallAd)
			bindInstallAd((NativeAppInstallAd) o, (NativeAppInstallAdView) holder.itemView);
		else if (o instanceof NativeContentAd)
			bindContentAd((NativeContentAd) o, (NativeContentAdView) holder.itemView);
		else if (o instanceof ItemInfo)
			((AdDefaultHolder) holder).bind((ItemInfo) o, position, itemListener);
		else if (o instanceof RouteHistoryItem)
			((HistoryRouteHolder) holder).bind((RouteHistoryItem) o, position, itemListener);
		else if (o instanceof BusStopInfo)
			((TourismHolder) holder).bind((BusStopInfo) o, position, itemListener, actionListener);
		else if (o instanceof RouteOption)
			((BikeHolder) holder).bind((RouteOption) o, position, itemListener);

	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows.
		return items == null ? 0 : items.size();
	}

	/**
	 * Builds one arrival label from key m and its value in map. The values -1 and -2 get fixed
	 * text instead of a count, and any other value is printed as a stop count. For example, m=350
	 * with value 3 gives "350m (3 Paradas)". The value must be a non-null Integer, because it is
	 * unboxed for the comparisons.
	 */
	public String formatStops(HashMap map, Integer m) {
		String resp;
		if (((Integer) map.get(m)) == -1) {
			resp = m + "m (Desviado)";
		} else if (((Integer) map.get(m)) == -2) {
			resp = m + "m (No para)";
		} else {
			resp = m + "m (" + map.get(m) + " Paradas)";
		}

		return resp;
	}

	/**
	 * Favorites are one ";"-separated string of ids matched whole. "12;40" matches "40" but not
	 * "4". A null or empty string means no favorites, which is the case whenever the constructor
	 * did not read preferences. The bus row passes its getInternalId() value as the id.
	 */
	private boolean isFavorite(String id) {
		if (favorites == null || favorites.isEmpty())
			return false;

		return Arrays.asList(favorites.split(";")).contains(id);
	}

	/*
	 * 
	 * Holders
	 * 
	 */

	public static class HeaderHolder extends RecyclerView.ViewHolder {

		private TextView headerText;

		public HeaderHolder(View itemView) {
			super(itemView);
			itemView.setClickable(true);
			headerText = (TextView) itemView.findViewById(ViewIds.txtHomeHeader);
		}

		/**
		 * The label becomes the content description, so accessibility services read it instead of
		 * the displayed text.
		 */
		public void bind(CharSequence text, String contentDescription) {
			headerText.setText(text);
			headerText.setContentDescription(contentDescription);
		}
	}
	
	public static class HeaderNewsHolder extends RecyclerView.ViewHolder {

		private TextView headerText;

		public HeaderNewsHolder(View itemView) {
			super(itemView);
			itemView.setClickable(true);
			headerText = (TextView) itemView.findViewById(ViewIds.txtHeaderNews);
		}

		public void bind(String text) {
			// Parses text as HTML, so markup in the header is rendered rather than shown as tags.
			headerText.setText(Html.fromHtml(text));
		}
	}

	public static class SectionHolder extends RecyclerView.ViewHolder {

		private TextView leftText, rightText;

		public SectionHolder(View itemView) {
			super(itemView);
			itemView.setClickable(true);
			leftText = (TextView) itemView.findViewById(ViewIds.txtLeft);
			rightText = (TextView) itemView.findViewById(ViewIds.txtRight);
		}

		/**
		 * texts must have at least one element. The right text is cleared when there is no second
		 * element, because a reused holder would otherwise keep the previous row's value.
		 */
		public void bind(String[] texts) {
			leftText.setText(texts[0]);
			if (texts.length > 1)
				rightText.setText(texts[1]);
			else
				rightText.setText("");
		}
	}

	public static class StationHeaderHolder extends RecyclerView.ViewHolder {

		private TextView headerText, actionText;

		public StationHeaderHolder(View itemView) {
			super(itemView);
			itemView.setClickable(true);
			headerText = (TextView) itemView.findViewById(ViewIds.txtHeaderStation);
			actionText = (TextView) itemView.findViewById(ViewIds.txtStationAction);
		}

		/**
		 * The action tap receives the whole item list, not just this station, along with the tag
		 * and the map class. mapClass is null after the constructors that skip the lookup.
		 */
		public void bind(final TaggedContext context, final List<Object> stations, final Class<?> mapClass) {
			headerText.setText(context.getText());

			actionText.setOnClickListener(new StationMapClickListener(
					this,stations,context,mapClass));
		}
	}

	/**
	 * Inner (non-static) class, so bind can read the adapter's routes, context, imageListener,
	 * formatStops and isFavorite.
	 */
	public class BusHolder extends RecyclerView.ViewHolder {

		final TransportAdapter adapter = TransportAdapter.this;

		private ExpandableHeightGridView schedulesGrid;
		private View mainView, vwAlpha, rootView;
		ImageView imgFavorite;
		private TextView txtName, txtDescription, txtModificacion, txtEstado, txtVagon, txtTiempo;
		private RelativeLayout lytFavorite;
		private LinearLayout lytVagon;
		private ImageView imgModificado;
		private FavoritesManager fm;

		public BusHolder(View itemView) {
			super(itemView);
			itemView.setClickable(true);
			rootView = itemView;
			mainView = itemView.findViewById(ViewIds.mainView);
			// Each holder keeps its own FavoritesManager, built from the activity, which sets the
			// favorite icon state in bind.
			fm = new FavoritesManager(activity);
			lytVagon 		= (LinearLayout) itemView.findViewById(ViewIds.lytVagon);
			lytFavorite 	= (RelativeLayout) itemView.findViewById(ViewIds.lytFavorite);
			vwAlpha 		= itemView.findViewById(ViewIds.vwAlpha);
			txtName 		= (TextView) itemView.findViewById(ViewIds.txtBusName);
			txtDescription 	= (TextView) itemView.findViewById(ViewIds.txtBusDescription);
			txtEstado 		= (TextView) itemView.findViewById(ViewIds.txtBusEstado);
			txtVagon 		= (TextView) itemView.findViewById(ViewIds.txtBusVagon);
			txtTiempo 		= (TextView) itemView.findViewById(ViewIds.txtTiempo);
			imgFavorite 	= (ImageView) itemView.findViewById(ViewIds.imgFavorite);
			schedulesGrid 	= (ExpandableHeightGridView) itemView.findViewById(ViewIds.horariosGrid);
			txtModificacion = (TextView) itemView.findViewById(ViewIds.txtBusModificacion);
			imgModificado 	= (ImageView) itemView.findViewById(ViewIds.imgMofificado);
		}

		/**
		 * Takes the item from items at position rather than as a parameter. Each call rebinds
		 * every text, colour and listener, because the holder may have shown another route before.
		 */
		public void bind(final List<Object> items, final int position, final ItemClickListener itemListener) {
			final RouteDetails item = (RouteDetails) items.get(position);
			if (item != null) {
				itemView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						itemListener.onItemClick(item, position);
					}
				});

				// Cleared first so that a reused holder does not keep another route's arrivals
				// when no route matches below.
				txtTiempo.setText("");

				// Get arrivals
				if (routes != null && !routes.isEmpty()) {
					// A route's arrivals belong to this row when the route id equals the item's
					// getId() value. The break stops at the first such route.
					for (int i = 0; i < routes.size(); i++) {
						RouteArrivals routeArrivals = routes.get(i);
						if (item.getId() == routeArrivals.getId()) {
							// Keys are sorted ascending through the TreeSet, and only the first
							// two are formatted. For example, keys 800, 200 and 500 with values 4,
							// 1 and 2 give "200m (1 Paradas), 500m (2 Paradas)".
							HashMap map = routeArrivals.getArrivals();
							ValueComparator bvc = new ValueComparator(map);
							TreeMap sorted_map = new TreeMap(bvc);
							Set set = new TreeSet(map.keySet());
							Iterator i2 = set.iterator();
							String stops 	= "";

							int count = 0;
							while (i2.hasNext()) {
								Integer m = (Integer) i2.next();

								// Keys after the second still advance count but add nothing to the
								// text.
								if (count <= 1) {
									if (count == 0) {
										stops = formatStops(map, m);
									} else {
										stops += ", " + formatStops(map, m);
									}
								}

								count++;
							}

							txtTiempo.setText("Llegada: " + stops);
							// The arrival colour is looked up by the resource name timearrive on
							// each bind.
							txtTiempo.setTextColor(context.getResources().getColor(context.getResources()
									.getIdentifier("timearrive", "color", context.getPackageName())));
							break;
						}
					}
				}

				// set if the bus is favorite
				item.setVisible(isFavorite(String.valueOf(item.getInternalId())));

				// Builds a new rounded rectangle on each bind to fill and outline the name badge
				// in the route colour. The stroke width and corner radius are in pixels.
				GradientDrawable drawable = new GradientDrawable();
				drawable.setShape(GradientDrawable.RECTANGLE);
				// getColor() must be a color string Color.parseColor accepts, such as "#RRGGBB".
				// Otherwise it throws IllegalArgumentException.
				drawable.setColor(Color.parseColor(item.getColor()));
				drawable.setStroke(2, Color.parseColor(item.getColor()));
				drawable.setCornerRadius(15);
				// setBackground exists only from API 16, so older devices take the deprecated
				// setBackgroundDrawable path.
				if (android.os.Build.VERSION.SDK_INT < 16) {
					txtName.setBackgroundDrawable(drawable);
				} else {
					txtName.setBackground(drawable);
				}

				schedulesGrid.setExpanded(true);
				
				// The schedules grid gets a new ScheduleAdapter over the item's steps on every
				// bind.
				ScheduleAdapter adaptHorarios = new ScheduleAdapter(
						context, item.getSteps());
				schedulesGrid.setAdapter(adaptHorarios);
				schedulesGrid.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int cell, long id) {
						// A tap on any cell of the schedules grid reports the row's position,
						// like the other listeners of this row.
						itemListener.onItemClick(item, position);
					}
				});


				// mainView reports the same item and position as itemView and the grid cells, so a
				// tap on any of these areas gives the same callback.
				mainView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						itemListener.onItemClick(item, position);
					}
				});

				// Set group name
				txtName.setText(item.getTitle());
				txtName.setContentDescription(item.getTitle());

				// Set group description
				txtDescription.setText(item.getSubtitle());
				txtDescription.setContentDescription(item.getSubtitle());

				// Both modification views are set on every bind, not only shown when needed, so a
				// reused row drops an earlier row's flag.
				if (item.isModified()) {
					txtModificacion.setVisibility(View.VISIBLE);
					imgModificado.setVisibility(View.VISIBLE);
				} else {
					txtModificacion.setVisibility(View.GONE);
					imgModificado.setVisibility(View.GONE);
				}

				// Routes in service show a bold black status and description. Other routes use the
				// bus_no_funcionando colour resource for the status and dark grey for the
				// description.
				if (item.isInService()) {
					txtEstado.setText(StringRes.bus_funcionando);
					txtEstado.setTextColor(Color.BLACK);
					txtEstado.setTypeface(null, Typeface.BOLD);
					txtDescription.setTextColor(Color.BLACK);
					txtDescription.setTypeface(null, Typeface.BOLD);

				} else {
					txtEstado.setText(StringRes.bus_no_funcionando);
					txtEstado.setTextColor(context.getResources().getColor(ColorRes.bus_no_funcionando));
					txtEstado.setTypeface(null, Typeface.NORMAL);
					txtDescription.setTextColor(Color.DKGRAY);
					txtDescription.setTypeface(null, Typeface.NORMAL);
				}

				/*
				 * Vagon
				 */

				if (item.getPlatform() == null
						|| item.getPlatform().compareTo("") == 0)
					lytVagon.setVisibility(View.GONE);
				else {
					// Shown only for a non-empty platform. The text joins the vagon string
					// resource, a space and the platform value.
					lytVagon.setVisibility(View.VISIBLE);
					txtVagon.setText(context.getResources().getString(StringRes.vagon) + 
							" " + item.getPlatform());
				}

				// Without an image listener, the favorite icon is hidden rather than left without
				// a tap action.
				if (imageListener != null) {
					imgFavorite.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							imageListener.onImageAction(item, imgFavorite,
									position);
						}
					});
				} else
					imgFavorite.setVisibility(View.GONE);

				// With appID 2 the favorite icon is always hidden. Otherwise it shows the saved
				// state from FavoritesManager, keyed by getInternalId().
				if (context.getResources().getInteger(context.getResources()
						.getIdentifier("appID", "integer", context.getPackageName())) != 2) {
					// This check goes through FavoritesManager, while item.setVisible above uses
					// the favorites string read at construction. The two are separate sources.
					if (fm.isFavorite(String.valueOf(item.getInternalId())))
						imgFavorite.setImageResource(DrawableRes.favorite);
					else
						imgFavorite.setImageResource(DrawableRes.favorite_border);
				} else
					imgFavorite.setVisibility(View.GONE);
			}
		}
	}



	/**
	 * Inner class, so it can use the adapter's context for the appID lookup and its activity for
	 * FavoritesManager.
	 */
	public class StationHolder extends RecyclerView.ViewHolder {

		private TextView txtEstName, txtEstDescription, txtEstZone, txtId, tvIdStation, txtEstDistancia;
		private RelativeLayout layoutEstZone;
		private LinearLayout lytId;
		ImageView imgFavorite;
		private ImageView imgDefault;
		private FavoritesManager fm;
		private int appId;


		public StationHolder(View itemView) {
			super(itemView);
			// The appID resource is read once per holder rather than on every bind.
			appId = context.getResources().getInteger(context.getResources()
					.getIdentifier("appID", "integer", context.getPackageName()));
			itemView.setClickable(true);
			imgFavorite  	 	= (ImageView) itemView.findViewById(ViewIds.imgFavorite);
			imgDefault 		 	= (ImageView) itemView.findViewById(ViewIds.imgDefault);
			txtEstName 		 	= (TextView) itemView.findViewById(ViewIds.txtEstName);
			txtEstDescription 	= (TextView) itemView.findViewById(ViewIds.txtEstDescription);
			txtEstZone 			= (TextView) itemView.findViewById(ViewIds.txtEstZone);
			txtId 				= (TextView) itemView.findViewById(ViewIds.txtId);
			tvIdStation 		= (TextView) itemView.findViewById(ViewIds.tvIdStation);
			txtEstDistancia 	= (TextView) itemView.findViewById(ViewIds.txtEstDistancia);
			layoutEstZone 		= (RelativeLayout) itemView.findViewById(ViewIds.layoutEstZone);
			lytId 			 	= (LinearLayout) itemView.findViewById(ViewIds.lytId);
			fm 					= new FavoritesManager(activity);
		}

		public void bind(final TransportData item, final int position,
				final ItemClickListener listener, final ImageActionListener imageListener) {
			// The row's name comes from getSubtitle and its description line from getIconUrl.
			final String name = item.getSubtitle();
			final String description = item.getIconUrl();

			// A distance of -1 means none. Any other value is shown rounded to whole metres, so
			// 152.6 gives "153m".
			if (item.getDistance() != -1)
				txtEstDistancia.setText(String.valueOf(Math.round(item.getDistance())) + "m");

			txtEstName.setText(name);
			txtEstDescription.setText(description);

			// The badge colour is parsed from getLabel before the title test. The label must
			// therefore be a valid colour string even when the badge ends up hidden.
			GradientDrawable drawable = new GradientDrawable();
			drawable.setShape(GradientDrawable.RECTANGLE);
			drawable.setColor(Color.parseColor(item.getLabel()));
			drawable.setStroke(2, Color.parseColor(item.getLabel()));
			drawable.setCornerRadius(15);

			// For an empty title, apps other than appID 4 show a pin image instead of the zone
			// badge, while appID 4 shows the stop index in lytId and hides the zone layout. A
			// non-empty title is shown as the zone badge text.
			if (!(item.getTitle().length() > 0)) {

				if(appId != 4){
					txtEstZone.setVisibility(View.GONE);
					imgDefault.setImageResource(DrawableRes.img_pin_paradero);
					imgDefault.setVisibility(View.VISIBLE);
				}else{
					lytId.setVisibility(View.VISIBLE);
					txtId.setText(String.valueOf(item.getStopIndex()));
					layoutEstZone.setVisibility(View.GONE);
				}
			} else {
				imgDefault.setVisibility(View.GONE);
				txtEstZone.setVisibility(View.VISIBLE);
				layoutEstZone.setVisibility(View.VISIBLE);

				if (android.os.Build.VERSION.SDK_INT < 16) {
					txtEstZone.setBackgroundDrawable(drawable);
				} else {
					txtEstZone.setBackground(drawable);
				}

				String zone = item.getTitle();

				txtEstZone.setText(zone);
			}

			itemView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					listener.onItemClick(item, position);
				}
			});

			// The extra id line appears only when getDescription is non-null and non-empty.
			if (item.getDescription() != null
					&& !item.getDescription().isEmpty()) {
				tvIdStation.setText(item.getDescription());
				tvIdStation.setVisibility(View.VISIBLE);
			} else
				tvIdStation.setVisibility(View.GONE);

			if (imageListener != null) {
				imgFavorite.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						imageListener.onImageAction(item, imgFavorite,
								position);
					}
				});
			} else
				imgFavorite.setVisibility(View.GONE);

			// Station favorite state is keyed by getStopIndex through isFavoriteStation. With
			// appID 2 the icon is hidden.
			if(appId != 2){
				if (fm.isFavoriteStation(String.valueOf(item.getStopIndex())))
					imgFavorite.setImageResource(DrawableRes.favorite);
				else
					imgFavorite.setImageResource(DrawableRes.favorite_border);
			}else {
				imgFavorite.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Used for every HelpItem except the one at position 0 when appID is 1.
	 */
	public static class HelpsHolder extends RecyclerView.ViewHolder {

		private TextView titletext, helpsText;

		public HelpsHolder(View itemView) {
			super(itemView);
			itemView.setClickable(true);
			titletext = (TextView) itemView.findViewById(ViewIds.tittlehelps);
			helpsText = (TextView) itemView.findViewById(ViewIds.content_helps);
		}

		public void bind(final HelpItem items, final Context context, final int position, final ItemClickListener itemListener) {

			titletext.setText(items.getTitle());
			helpsText.setText(items.getContent());

			// The content text and the whole row get separate listeners. A content tap goes to
			// TipsLinkClickListener with the context, and a row tap carries the item and position.
			helpsText.setOnClickListener(new TipsLinkClickListener(
					this,context,items));

			itemView.setOnClickListener(new LinkItemClickListener(
					this,itemListener,items,position));

		}

	}

	/**
	 * First-position help card with three content lines. Each line sends its tap to its own
	 * listener class, and the row tap goes through LinkPositionClickListener.
	 */
	public static class HelpHolder extends RecyclerView.ViewHolder {

		private TextView titletext, helpText, helpText1, helpText2;

		public HelpHolder(View itemView) {
			super(itemView);
			itemView.setClickable(true);
			titletext = (TextView) itemView.findViewById(ViewIds.tittlehelp);
			helpText = (TextView) itemView.findViewById(ViewIds.content_help);
			helpText1 = (TextView) itemView.findViewById(ViewIds.content_help1);
			helpText2 = (TextView) itemView.findViewById(ViewIds.content_help2);
		}

		public void bind(final HelpItem items, final Context context, final int position, final ItemClickListener itemListener) {

			titletext.setText(items.getTitle());
			helpText.setText(items.getContent());
			helpText1.setText(items.getContent1());
			helpText2.setText(items.getContent2());

			helpText.setOnClickListener(new InfoLinkClickListener(
					this,context,items));

			helpText1.setOnClickListener(new NewsLinkClickListener(
					this,context,items));

			helpText2.setOnClickListener(new EventLinkClickListener(
					this,context,items));

			itemView.setOnClickListener(new LinkPositionClickListener(
					this,itemListener,items,position));

		}

	}

	public class HomeGridHolder extends RecyclerView.ViewHolder {

		private TextView txtTitleCardHome;
		private ImageView imgCardHome;

		public HomeGridHolder(View itemView) {
			super(itemView);
			itemView.setClickable(true);
			txtTitleCardHome = (TextView) itemView.findViewById(ViewIds.txtTitleCardHome);
			imgCardHome = (ImageView) itemView.findViewById(ViewIds.imgCardHome);
		}

		public void bind(final TransportOption item, final int position,
				final ItemClickListener listener) {
			// An empty label leaves the title text as the holder's previous bind set it.
			if(item.getLabel().compareTo("") != 0){
				txtTitleCardHome.setText(item.getLabel());
			}
			// The option's code doubles as the image's content description.
			imgCardHome.setContentDescription(item.getCode());
			imgCardHome.setAdjustViewBounds(true);
			imgCardHome.setImageDrawable(item.getIcon());
			itemView.setOnClickListener(new EventPositionClickListener(
					this,listener,item,position));
		}
	}

	/**
	 * Row tap callback. position is the value captured when the row was bound.
	 */
	public interface ItemClickListener {
		void onItemClick(Object item, int position);
	}

	/**
	 * Favorite icon callback. It receives the icon's ImageView along with the item and the bound
	 * position.
	 */
	public interface ImageActionListener {
		void onImageAction(Object item, ImageView imageView, int position);
	}
	
	public interface PositionListener {
		void onPosition(Object item, int position);
	}
	/**
	 * Passed to TurismoTapListener for the tourism row's trip-planning text.
	 */
	public interface ActionListener {
		void onAction(Object item);
	}
	
	/**
	 * Orders map keys by their values, largest first. For example, with {a=3, b=5}, compare(a, b)
	 * returns 1, so b sorts first. Both values must be non-null Integers.
	 */
	class ValueComparator implements Comparator {

		Map

			base;

		public ValueComparator(Map base) {
			this.base = base;
		}

		// Note: this comparator imposes orderings that are inconsistent with
		// equals.
		@Override
		public int compare(Object a, Object b) {

			// Equal values also return -1, so even compare(a, a) is never 0.
			if (((Integer) base.get(a)).intValue() >= ((Integer) base.get(b))
					.intValue()) {
				return -1;
			} else {
				return 1;
			} // returning 0 would merge keys
		}
	}
	
	/**
	 * Tourism card whose category icons are resolved by drawable name once, in the constructor.
	 * getIdentifier returns 0 for a name that does not exist.
	 */
	public class TourismHolder extends RecyclerView.ViewHolder {

		private TextView txtDistancia, txtPlanearViaje, txtNameTitle, txtDireccion;
		private ImageView imageType;
		private ExpandableTextView txtDescripcion;
		private int turismoBiblio, turismoMon, turismoIglesia,
					turismoParque,turismoMuseo, turismoOtro, turismoZonaWifi, turismoTeatro;

		public TourismHolder(View itemView) {
			super(itemView);
			itemView.setClickable(true);
			txtNameTitle = (TextView) itemView.findViewById(ViewIds.txtNameTitle);
			txtDireccion = (TextView) itemView.findViewById(ViewIds.txtDireccion);
			txtDescripcion = (ExpandableTextView) itemView.findViewById(ViewIds.txtDescripcion);
			imageType = (ImageView) itemView.findViewById(ViewIds.imageType);
			txtPlanearViaje = (TextView) itemView.findViewById(ViewIds.txtPlanearViaje);
			txtDistancia = (TextView) itemView.findViewById(ViewIds.txtDistancia);

			turismoBiblio = context.getResources().
                    getIdentifier("ic_biblioteca", "drawable", context.getPackageName());
			turismoMon   = context.getResources().
                    getIdentifier("ic_monumentos", "drawable", context.getPackageName());
			turismoIglesia = context.getResources().
					getIdentifier("ic_iglesias", "drawable", context.getPackageName());
			turismoMuseo = context.getResources().
					getIdentifier("ic_museo", "drawable", context.getPackageName());
			turismoOtro = context.getResources().
					getIdentifier("ic_otros", "drawable", context.getPackageName());
			turismoParque   = context.getResources().
					getIdentifier("ic_parque", "drawable", context.getPackageName());
			turismoZonaWifi   = context.getResources().
					getIdentifier("ic_pin_wifi", "drawable", context.getPackageName());
			turismoTeatro   = context.getResources().
					getIdentifier("ic_teatro", "drawable", context.getPackageName());
		}

		public void bind(final BusStopInfo infoCard, final int position,
						 final ItemClickListener listener,
						 final ActionListener listeners) {
			txtNameTitle.setText(infoCard.getTitle());
			txtDireccion.setText(infoCard.getSnippet());
			txtDescripcion.setText(infoCard.getCategory());

			// The distance is shown only when positive, rounded to whole metres.
			if(infoCard.getDistance() > 0){
				txtDistancia.setText(String.valueOf(Math.round(infoCard.getDistance())) + "m");
			}

			// getOrder picks the icon. 0 uses getRank() directly as a drawable resource id, 1 to 8
			// use the category icons resolved above with a fixed content description, and any
			// other value leaves the image as it was.
			if(infoCard.getOrder() == 0){
				imageType.setImageResource(infoCard.getRank());
			}else if(infoCard.getOrder() == 1){
				imageType.setImageResource(turismoBiblio);
				imageType.setContentDescription("Bibliotecas");
			}else if(infoCard.getOrder() == 2){
				imageType.setImageResource(turismoMon);
				imageType.setContentDescription("Monumentos");
			}else if(infoCard.getOrder() == 3){
				imageType.setImageResource(turismoMuseo);
				imageType.setContentDescription("Museos");
			}else if(infoCard.getOrder() == 4){
				imageType.setImageResource(turismoIglesia);
				imageType.setContentDescription("iglesias");
			}else if(infoCard.getOrder() == 5){
				imageType.setImageResource(turismoTeatro);
				imageType.setContentDescription("teatros");
			}else if(infoCard.getOrder() == 6){
				imageType.setImageResource(turismoParque);
				imageType.setContentDescription("Parques");
			}else if(infoCard.getOrder() == 7){
				imageType.setImageResource(turismoOtro);
				imageType.setContentDescription("Otros");
			}else if(infoCard.getOrder() == 8){
				imageType.setImageResource(turismoZonaWifi);
				imageType.setContentDescription("ZonasWifi");
			}
			// Trip planning is wired only when an ActionListener was given.
			if (listeners != null) {
				txtPlanearViaje.setOnClickListener(new TurismoTapListener(
						this,listeners,infoCard));
			}

			// A row tap reports the item and position through TurismoPositionClickListener.
			itemView.setOnClickListener(new TurismoPositionClickListener(
					this,listener,infoCard,position));
		}
	}

	public class BikeHolder extends RecyclerView.ViewHolder {

		private TextView nameBike, descriptionBike;

		public BikeHolder(View itemView) {
			super(itemView);
			itemView.setClickable(true);
			nameBike = (TextView) itemView.findViewById(ViewIds.nameBike);
			descriptionBike = (TextView) itemView.findViewById(ViewIds.descriptionBike);
		}

		/**
		 * Shows the option's name and label, and reports row taps with the bound position.
		 */
		public void bind(final RouteOption option, final int position,
				final ItemClickListener listener) {
			nameBike.setText(option.getName());
			descriptionBike.setText(option.getLabel());

			itemView.setOnClickListener(new BikePositionClickListener(
					this,listener,option,position));
		}
	}
	
	public class HistoryRouteHolder extends RecyclerView.ViewHolder {

		final TransportAdapter adapter = TransportAdapter.this;

		private TextView tvStart, tvDate;
		private ImageView imgDelete;

		public HistoryRouteHolder(View itemView) {
			super(itemView);
			itemView.setClickable(true);
			tvStart = (TextView) itemView.findViewById(ViewIds.tvStart);
			tvDate = (TextView) itemView.findViewById(ViewIds.tvDate);
			imgDelete = (ImageView) itemView.findViewById(ViewIds.imgDelete);
		}

		public void bind(final RouteHistoryItem item, final int position,
				final ItemClickListener listener) {
			// Joins the start and end texts with " - ", so "Centro" and "Norte" give "Centro -
			// Norte".
			tvStart.setText(item.getStartText() + " - " + item.getEndText());
			tvDate.setText(item.getDate());
			
			itemView.setOnClickListener(new MarkerPositionClickListener(
					this,listener,item,position));
			
			
			// The delete icon's listener receives the item and position but none of the adapter's
			// listeners.
			imgDelete.setOnClickListener(new DeleteDialogClickListener(
					this,item,position));
		}
	}
	
	public class MoreOptionHolder extends RecyclerView.ViewHolder {

		private TextView titleTV;
		private ImageView iconIV;

		public MoreOptionHolder(View itemView) {
			super(itemView);
			itemView.setClickable(true);
			iconIV = (ImageView) itemView.findViewById(ViewIds.imgOptionTransport);
			titleTV = (TextView) itemView.findViewById(ViewIds.titleOptionTransport);
		}

		public void bind(final MoreOptionItem option, final int position,
				final ItemClickListener listener) {
			// getIcon is used as a drawable resource id.
			iconIV.setImageResource(option.getIcon());
			titleTV.setText(option.getTitle());

			itemView.setOnClickListener(new ReportPositionClickListener(
					this,listener,option,position));
		}
	}
	
	public class AdDefaultHolder extends RecyclerView.ViewHolder {

		private TextView titleAd, contentAd, installAd, appinstall_store;
		private ImageView imgAd;
		private RatingBar install_stars;

		public AdDefaultHolder(View itemView) {
			super(itemView);
			itemView.setClickable(true);
			imgAd = (ImageView) itemView.findViewById(ViewIds.imgAd);
			titleAd = (TextView) itemView.findViewById(ViewIds.titleAd);
			contentAd = (TextView) itemView.findViewById(ViewIds.contentAd);
			installAd = (TextView) itemView.findViewById(ViewIds.installAd);
			appinstall_store = (TextView) itemView.findViewById(ViewIds.appinstall_store);
			install_stars = (RatingBar) itemView.findViewById(ViewIds.install_stars);
		}

		public void bind(final ItemInfo itemInfo, final int position,
				final ItemClickListener listener) {
			
			// A non-zero getId() is a drawable resource id shown as the ad image, with a fixed
			// install label, store text and a five-star rating. Zero draws a grey placeholder
			// instead.
			if(itemInfo.getId() != 0){
				// Backgrounds are reset to transparent and white here, because the placeholder
				// branch greys them and the holder may be reused.
				titleAd.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
				contentAd.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
				installAd.setBackgroundColor(context.getResources().getColor(android.R.color.white));
				installAd.setText("Instalar");
				appinstall_store.setVisibility(View.VISIBLE);
				appinstall_store.setText("Play Store");
				install_stars.setVisibility(View.VISIBLE);
				install_stars.setRating(5f);
				imgAd.setImageResource(itemInfo.getId());
				titleAd.setText(itemInfo.getName());
				contentAd.setText(itemInfo.getDescription());
			
				itemView.setOnClickListener(new ExternalPositionClickListener(
						this,listener,itemInfo,position));
			}else{
				// Grey placeholder while no ad is available
				imgAd.setImageDrawable(null);
				// Runs of spaces on grey backgrounds give the placeholder its block shapes. This
				// branch sets no click listener.
				titleAd.setText("                                          ");
				titleAd.setBackgroundColor(context.getResources().getColor(android.R.color.darker_gray));
				contentAd.setText("                                                                                                                                                                 \n                                              ");
				contentAd.setBackgroundColor(context.getResources().getColor(android.R.color.darker_gray));
				installAd.setText("                ");
				installAd.setBackgroundColor(context.getResources().getColor(android.R.color.darker_gray));
			}

			
		}
	}


	public class RechargePointHolder extends RecyclerView.ViewHolder {
		final TransportAdapter adapter = TransportAdapter.this;
		private TextView txtName, txtDireccion, txtDistancia;
		private ImageView ivPunto,	imgShare;

		private int punto_recarga, personaliz_tullave;

		int appId;

		private View rootView;

		public RechargePointHolder(View itemView) {
			super(itemView);
			appId = context.getResources().getInteger(context.getResources()
					.getIdentifier("appID", "integer", context.getPackageName()));

			itemView.setClickable(true);
			rootView = itemView;
			txtName = (TextView) itemView.findViewById(ViewIds.txtPuntoName);
			txtDireccion = (TextView) itemView.findViewById(ViewIds.txtPuntoDireccion);
			txtDistancia = (TextView) itemView.findViewById(ViewIds.txtPuntoDistancia);
			ivPunto = (ImageView) itemView.findViewById(ViewIds.imageView);
			imgShare = (ImageView) itemView.findViewById(ViewIds.imgSharePunto);
			// appID values other than 5 resolve both icons. appID 5 resolves only ic_recarga,
			// leaving personaliz_tullave at 0.
			if(appId != 5){
				punto_recarga   = context.getResources().
						getIdentifier("ic_recarga_tullave", "drawable", context.getPackageName());
				personaliz_tullave = context.getResources().
						getIdentifier("ic_personaliz_tullave", "drawable", context.getPackageName());
			}else{
				punto_recarga = context.getResources().getIdentifier("ic_recarga", "drawable", context.getPackageName());

			}
		}

		void bind(final RouteMarker item, int position, final StationDatabase adListener, final ItemClickListener itemListener) {
			// position is passed on to PointClickListener. adListener is null after the
			// constructors that do not take a StationDatabase.
			rootView.setOnClickListener(new PointClickListener(
					this,itemListener,item,position));
			
			txtName.setText(item.getTitle());
			txtName.setContentDescription(item.getTitle());
			txtDireccion.setText(item.getSnippet());
			txtDireccion.setContentDescription(item.getSnippet());
			
			// Order 1 shows the recharge icon, and every other order shows the personalization
			// icon.
			if(item.getOrder() == 1){
				ivPunto.setImageResource(punto_recarga);
				ivPunto.setContentDescription("Recarga");
			}else {
				ivPunto.setImageResource(personaliz_tullave);
				ivPunto.setContentDescription("Personalizar");
			}


			// getBearing is displayed as a distance in metres, and -1 means none.
			if(item.getBearing() != -1){
				txtDistancia.setText(String.valueOf(Math.round(item.getBearing()))+"m");
			}
			imgShare.setOnClickListener(new ShareRechargeClickListener(
					this,adListener,item));
		}
	}
	
	public class NewsHolder extends RecyclerView.ViewHolder {


		private TextView txtUser, txtStatus, txtDate;

		public NewsHolder(View itemView) {
			super(itemView);
			itemView.setClickable(true);
			txtUser 	= (TextView) itemView.findViewById(ViewIds.txtMvUser);
			txtStatus	= (TextView) itemView.findViewById(ViewIds.txtMvStatus);
			txtDate		= (TextView) itemView.findViewById(ViewIds.txtMvDate);
		}

		/**
		 * Copies user, status and date straight into the three text views.
		 */
		public void bind(Tweet tweet) {
			txtUser.setText(tweet.getUser());
			txtStatus.setText(tweet.getStatus());
			txtDate.setText(tweet.getDate());
		}

	}


	public static class TroncalHolder extends RecyclerView.ViewHolder {

		private TextView name, description;
		private RelativeLayout layoutList;

		public TroncalHolder(View itemView) {
			super(itemView);
			itemView.setClickable(true);
			layoutList 	= (RelativeLayout) itemView.findViewById(ViewIds.lytTroncal);
			name 		= (TextView) itemView.findViewById(ViewIds.txtTroncalName);
			description = (TextView) itemView.findViewById(ViewIds.txtTroncalDesc);
		}

		public void bind(final Troncal troncal, final int position, final ItemClickListener listener) {
			name.setText(troncal.getName());
			description.setText(troncal.getDescription());

			// Reuses the layout's existing background, which must be a GradientDrawable, and
			// recolours it. The troncal colour must be a string that Color.parseColor accepts.
			GradientDrawable drawable = (GradientDrawable) layoutList.getBackground();
			drawable.setColor(Color.parseColor(troncal.getColor()));

			itemView.setOnClickListener(new HolderPositionClickListener(
					this,listener,troncal,position));
		}

	}

	/*
	 * Ads implementation
	 */

	private void bindInstallAd(NativeAppInstallAd unifiedAppInstallAd, NativeAppInstallAdView adView) {
		((ImageView) adView.getIconView()).setImageDrawable(unifiedAppInstallAd.getIcon().getDrawable());
		((TextView) adView.getHeadlineView()).setText(unifiedAppInstallAd.getHeadline());
		((TextView) adView.getBodyView()).setText(unifiedAppInstallAd.getBody());
		((TextView) adView.getCallToActionView()).setText(unifiedAppInstallAd.getCallToAction());
		// The icon, headline, body and call-to-action views must already be assigned on adView,
		// because this method only reads them. For the store text and the rating, null hides the
		// view, an empty store or a rating of 0 or less leaves the view as it was, and any other
		// value is shown.
		if (unifiedAppInstallAd.getStore() == null) {
			adView.getStoreView().setVisibility(View.GONE);
		} else if (!unifiedAppInstallAd.getStore().toString().isEmpty()){
			adView.setStoreView(adView.findViewById(
					ViewIds.appinstall_store));
			adView.getStoreView().setVisibility(View.VISIBLE);
			((TextView) adView.getStoreView()).setText(unifiedAppInstallAd.getStore());
		}
		if (unifiedAppInstallAd.getStarRating() == null) {
			adView.getStarRatingView().setVisibility(View.GONE);
		} else if (unifiedAppInstallAd.getStarRating() > 0) {
			adView.setStarRatingView(adView.findViewById(ViewIds.appinstall_stars));
			((RatingBar) adView.getStarRatingView()).setRating(unifiedAppInstallAd.getStarRating().floatValue());
			adView.getStarRatingView().setVisibility(View.VISIBLE);
		}
		// Registers the ad with its view after all the assets are filled in.
		adView.setNativeAd(unifiedAppInstallAd);
	}

	/**
	 * Fills the headline, body and call to action, plus the main image from the first entry of
	 * getImages() when there is one. The images list must be non-null. The ad is registered with
	 * its view last.
	 */
	private void bindContentAd(NativeContentAd unifiedContentAd, NativeContentAdView adView) {

		((TextView) adView.getHeadlineView()).setText(unifiedContentAd.getHeadline());
		((TextView) adView.getBodyView()).setText(unifiedContentAd.getBody());
		((TextView) adView.getCallToActionView()).setText(unifiedContentAd.getCallToAction());
		List<NativeAd.Image> images = unifiedContentAd.getImages();
		if (images.size() > 0) {
			((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
		}
		adView.setNativeAd(unifiedContentAd);
	}


}
