package app.bus.ui;

import com.ixrivik.objects.BusStopInfo;

import app.adapter.TransportAdapter;

/**
 * mapMode is set false before showPlace runs, so showPlace sees the new value. obj must be a
 * BusStopInfo or the cast throws.
 */
class TurismoSelectListener implements TransportAdapter.ActionListener {
    final PlacesFragment fragment;

    TurismoSelectListener(PlacesFragment fragment) {

        super();
        this.fragment = fragment;

    }

    @Override
    public void onAction(Object obj) {
        fragment.locationHandled = false;
        fragment.openRoute((BusStopInfo) obj);
    }
}
