package app.bus.ui;

import com.ixrivik.objects.BusStopInfo;

import app.adapter.TransportAdapter;

/**
 * "Route there": locationHandled is set false before openRoute runs, so the next fix is acted on
 * again. obj must be a BusStopInfo or the cast throws.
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
