/*
 * Binds a list of Place objects to rows that show name and address, plus an edit icon that opens
 * the map through AddPlaceClickListener. Rows are recycled: a view is inflated only when
 * convertView is null, and its PlaceViewHolder is kept in the view's tag. A separate
 * SparseBooleanArray tracks selected positions; toggleSelection and clearSelection change it and
 * then call notifyDataSetChanged.
 */
package app.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources2.LayoutRes;
import app.resources2.ViewIds;

import com.ixrivik.objects.Place;

import java.util.List;

public class PlaceListAdapter extends ArrayAdapter<Place> {
	Context context;
	private List<Place> places;
	/**
	 * Loaded by name in the constructor and read by AddPlaceClickListener. It stays null if the
	 * class is not found.
	 */
	Class<?> mapClass;
	/**
	 * Holds only checked positions: setItemChecked deletes the key instead of storing false, so
	 * size() equals the number of selected rows.
	 */
	private SparseBooleanArray selectedItems;

	public PlaceListAdapter(Context context, int textViewResourceId,List<Place> places) {
		super(context, textViewResourceId, places);
		this.context = context;
		this.places = places;
		
		try {
			mapClass = Class.forName("com.ixrivik.base.activity.BaseIxrivikMap");
		}
		catch(ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		selectedItems = new SparseBooleanArray();
	}

	public int getCount() {
		return (places != null) ? places.size() : -1;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater;
		View view;
		PlaceViewHolder holder;
		if (convertView == null) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new PlaceViewHolder();

			view = inflater.inflate(LayoutRes.item_place, null);
			holder.nameView = (TextView) view.findViewById(ViewIds.tvPlaceName);
			holder.addressView = (TextView) view.findViewById(ViewIds.tvPlaceAddress);
			holder.editIcon = (ImageView) view.findViewById(ViewIds.imgEditPlace);

			view.setTag(holder);
		}
		else {
			view = convertView;
			// A recycled view already carries its holder in the tag, so the findViewById lookups
			// are not repeated.
			holder = (PlaceViewHolder) view.getTag();
		}

		Place place = places.get(position);
		if (place != null) {
			holder.nameView.setText(place.getName());
			holder.addressView.setText(place.getAddress());
			// A new listener is attached on every bind, so a recycled row's icon opens the Place
			// now shown rather than the one it showed before.
			holder.editIcon.setOnClickListener(new AddPlaceClickListener(this, place));
		}

	    return view;
	}
	
	public SparseBooleanArray getCheckedItems() {
		return selectedItems;
	}

	public void clearSelection() {
		// The array is replaced, not cleared, so a reference obtained earlier from getCheckedItems
		// keeps the old selection.
		selectedItems = new SparseBooleanArray();
		notifyDataSetChanged();
	}
	
	public void toggleSelection(int position) {
		// get returns false for a missing key, so an unselected position becomes selected; for
		// example, toggling position 3 twice adds key 3 and then removes it.
		setItemChecked(position, !selectedItems.get(position));
	}
	
	private void setItemChecked(int position, boolean isChecked) {
		if (isChecked) {
			selectedItems.put(position, isChecked);
		}
		else {
			selectedItems.delete(position);
		}

		notifyDataSetChanged();
	}
	
	static class PlaceViewHolder {
		TextView nameView;
		TextView addressView;
		ImageView editIcon;
	}
}
