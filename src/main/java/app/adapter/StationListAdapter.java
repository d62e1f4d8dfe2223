/*
 * Builds one row per TransportData. Each row shows the subtitle as the name, the getIconUrl text
 * as the description, a rounded distance in metres and, when a title is present, a colored zone
 * label. Every call inflates a fresh view and ignores convertView, so no rows are recycled.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources2.LayoutRes;
import app.resources2.ViewIds;

import com.ixrivik.objects.TransportData;

import java.util.List;

public class StationListAdapter extends BaseAdapter{	
	private Context context;
	private List<TransportData> stations;
	/**
	 * Holds only the view built by the most recent getView call; each call overwrites it.
	 */
	private View vi;
	
	public StationListAdapter(Context context, List<TransportData> stations) {
		this.context=context;
		this.stations=stations;
	}
	public int getCount() {
		return stations!=null?stations.size():-1;
	}
	public Object getItem(int position) {
		return null;
	}
	public long getItemId(int position) {
		return 0;
	}
	public View getView(int positionn, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		vi = inflater.inflate(LayoutRes.station_item_, null);

	    TextView txtEstName = (TextView) vi.findViewById(ViewIds.txtEstName);		
	    TextView txtEstDescription = (TextView) vi.findViewById(ViewIds.txtEstDescription);
		TextView txtEstZone = (TextView) vi.findViewById(ViewIds.txtEstZone);
		TextView txtEstDistancia = (TextView) vi.findViewById(ViewIds.txtEstDistancia);
		LinearLayout layoutZone = (LinearLayout) vi.findViewById(ViewIds.layoutEstZone);
		
		String estName = stations.get(positionn).getSubtitle();
		String estDescription = stations.get(positionn).getIconUrl();
		// A distance of -1 leaves the distance text as the layout defines it. Any other value is
		// rounded to whole metres; for example, 152.6 becomes "153m".
		if(stations.get(positionn).getDistance()!=-1){
			txtEstDistancia.setText(String.valueOf(Math.round(stations.get(positionn).getDistance()))+"m");
		}
		
		txtEstName.setText(estName);
		txtEstDescription.setText(estDescription);
		// A non-empty title shows the zone badge. getLabel must be a color string that
		// Color.parseColor accepts, such as "#FF0000", or parseColor throws
		// IllegalArgumentException. The text is the "zone" string resource, looked up by name,
		// followed by a space and the title.
		if(stations.get(positionn).getTitle() != null && stations.get(positionn).getTitle().length()>0){
			layoutZone.setBackgroundColor(Color.parseColor(stations.get(positionn).getLabel()));
			txtEstZone.setText(context.getResources().getString(context.getResources().getIdentifier("zone", "string", context.getPackageName()))+" "+stations.get(positionn).getTitle());
		}else{
			// GONE removes the zone layout from the row so that it takes no space.
			layoutZone.setVisibility(View.GONE);
		}

		return vi;
	}
}
