/*
 * Handles taps in the station list. A TransportData item opens the station detail screen, and an
 * ItemInfo item opens a fixed external app or its store listing.
 */
package app.bus.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.adapter.TransportAdapter;
import e.e.holders.ItemInfo;
import app.launcher.FragmentHostActivity;
import com.ixrivik.objects.TransportData;

class StationClickListener implements TransportAdapter.ItemClickListener {
    final StationListFragment3 owner;

    StationClickListener(StationListFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(Object data, int pos) {
        if (data instanceof TransportData) {
            final TransportData bus = (TransportData) data;
            // The stop type is looked up between open and close so the helper is released before
            // the activity starts. The result is used only for the analytics event.
            owner.dbHelper.open();
            String stopType = owner.dbHelper.getStopType(bus.
                    getStopIndex());
            owner.dbHelper.close();

            // The view_item event is logged only when the host is a FragmentHostActivity. The
            // detail screen opens either way.
            if (owner.getActivity() instanceof FragmentHostActivity) {
                Bundle params = new Bundle();
                params.putString("item_category", "paraderos");
                params.putInt("item_id", bus.getStopIndex());
                params.putString("item_name", bus.
                        getSubtitle());
                params.putString("item_category_type", stopType);
                ((FragmentHostActivity) owner.getActivity()).logEvent("view_item", params);
            }

            // stationClass is supplied by the owning fragment. The extras identify the station by
            // travel id and stop index and carry its list position.
            Intent intent = new Intent
                    (owner.getActivity(), owner.stationClass);
            intent.putExtra("APP_ID", owner.appId);
            intent.putExtra("ESTACION_ID", bus.getTravelId());
            intent.putExtra("ESTACION_INTERNALID", bus.
                    getStopIndex());
            intent.putExtra("ESTACION_NAME", bus.getSubtitle());
            // The address extra is taken from getIconUrl.
            intent.putExtra("ESTACION_ADDRESS", bus.getIconUrl());
            intent.putExtra("ESTACION_POSICION", pos);
            owner.getActivity().startActivity(intent);
        } else if (data instanceof ItemInfo) {
            try {
                // getLaunchIntentForPackage returns null when the app is not installed, so
                // startActivity throws and control falls through to the store.
                Intent launchIntent = owner.getContext().getPackageManager()
                        .getLaunchIntentForPackage("com.resultadodelaloteria.resultadoloteriascolombia");
                owner.startActivity(launchIntent);
            } catch (Exception e) {
                // The market URI opens the store app's listing. If no app handles it, the web
                // listing below is opened instead.
                try {
                    owner.startActivity
                            (new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details"
                                    + "?id=com.resultadodelaloteria.resultadoloteriascolombia")));
                } catch (ActivityNotFoundException anfe) {
                    owner.startActivity
                            (new Intent(Intent.ACTION_VIEW,
                            Uri.parse(
                                    "https://play.google.com/store/apps/details?id=com.resultadodelaloteria.resultadoloteriascolombia")));
                }
            }
        }
    }
}
