/*
 * Handles taps on the stations list. A TransportData row starts the fragment's station screen with
 * the row's details as extras, and an ItemInfo row launches a fixed external app. Other object
 * types are ignored. The activity, target class and app type are read through the load task's
 * fragment, so getActivity() must be non-null when a row is tapped.
 */
package app.bus.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.ixrivik.objects.TransportData;

import app.adapter.TransportAdapter;
import e.e.holders.ItemInfo;

class ItemClickListener implements TransportAdapter.ItemClickListener {
    /**
     * Only its fragment field is used, for context and for starting activities.
     */
    final StationsFragment.StationLoadTask holder;

    ItemClickListener(StationsFragment.StationLoadTask staitonLoadTask) {
        holder = staitonLoadTask;
    }

    @Override
    public void onItemClick(Object object, int position) {
        // Station rows open the station screen with the station's ids, name and the row's adapter
        // position.
        if (object instanceof TransportData) {
            TransportData item = (TransportData) object;
            Intent intent = new Intent(holder.fragment.getActivity(), holder.fragment.stationClass);
            intent.putExtra("APP_ID", holder.fragment.appType);
            intent.putExtra("ESTACION_ID", item.getTravelId());
            intent.putExtra("ESTACION_INTERNALID", item.getStopIndex());
            intent.putExtra("ESTACION_NAME", item.getSubtitle());
            intent.putExtra("ESTACION_ADDRESS", item.getIconUrl());
            intent.putExtra("ESTACION_POSICION", position);
            holder.fragment.getActivity().startActivity(intent);
        } else if (object instanceof ItemInfo) {
            try {
                // getLaunchIntentForPackage returns null when that app is not installed. Starting
                // the null intent then throws, which sends control to the store fallback below.
                Intent intent2 = holder.fragment.getContext().getPackageManager().getLaunchIntentForPackage("com.resultadodelaloteria.resultadoloteriascolombia");
                holder.fragment.startActivity(intent2);
            } catch (Exception e) {
                // If launching fails, the store listing opens instead. When no app handles market
                // links, the same listing opens on the web.
                try {
                    holder.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.resultadodelaloteria.resultadoloteriascolombia")));
                } catch (ActivityNotFoundException e2) {
                    // Any failure here other than ActivityNotFoundException propagates to the
                    // caller.
                    holder.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.resultadodelaloteria.resultadoloteriascolombia")));
                }
            }
        }
    }
}
