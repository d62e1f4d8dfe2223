package app.bus.ui;

import android.content.Intent;

import com.ixrivik.objects.BusStopInfo;

import app.adapter.TransportAdapter;

/**
 * Only BusStopInfo items open the map screen (fragment.mapClass), which shows the place for TYPE
 * 14 and TURISMO_ID; any other item is ignored.
 */
class TurismoItemClickListener implements TransportAdapter.ItemClickListener {
    final PlacesFragment fragment;

    TurismoItemClickListener(PlacesFragment fragment) {

        super();
        this.fragment = fragment;

    }

    @Override
    public void onItemClick(Object obj, int i) {
        if (obj instanceof BusStopInfo) {
            BusStopInfo sidebarinfo = (BusStopInfo) obj;
            Intent intent = new Intent(fragment.getContext(), fragment.mapClass);
            intent.putExtra("TYPE", 14);
            intent.putExtra("TURISMO_ID", sidebarinfo.getId());
            fragment.getContext().startActivity(intent);
        }
    }
}
