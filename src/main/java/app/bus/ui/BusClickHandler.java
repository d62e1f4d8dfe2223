/*
 * Handles taps on rows of the transport list shown by StationListFragment2. A RouteDetails row has
 * its category type read from the fragment's database. It is logged as a view_item event when the
 * host is a FragmentHostActivity, then opens the fragment's busStopClass screen with the route's
 * ids, title, service flag and list position as extras. An ItemInfo row opens another installed
 * app, falling back to its store listing.
 */
package app.bus.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ixrivik.objects.RouteDetails;

import app.adapter.TransportAdapter;
import e.e.holders.ItemInfo;
import app.launcher.FragmentHostActivity;

class BusClickHandler implements TransportAdapter.ItemClickListener {

    final StationListFragment2 fragment;

    BusClickHandler(StationListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(Object item, int pos) {
        if (item instanceof RouteDetails) {
            int posR = (Integer) pos;
            RouteDetails data = (RouteDetails) item;

            // The database is opened only around the single category lookup and closed straight
            // after, so nothing stays open between clicks.
            fragment.database.open();
            String type = fragment.database.getCategoryType(data.getInternalId());
            fragment.database.close();

            // With any other host activity type the analytics event is skipped, but the screen
            // below still opens.
            if (fragment.getActivity() instanceof FragmentHostActivity) {
                Bundle bundle = new Bundle();
                bundle.putString("item_category", "buses");
                // getInternalId is sent as item_id and INTERNAL_ID, and getId as
                // BUS_ID, so both ids come from these getters.
                bundle.putInt("item_id", data.getInternalId());
                bundle.putString("item_name", data.getTitle());
                bundle.putString("item_category_type", type);

                ((FragmentHostActivity)fragment.getActivity()).logEvent("view_item", bundle);
            }

            Intent busStop = new Intent(fragment.getActivity(), fragment.busStopClass);
            busStop.putExtra("APP_ID", fragment.appId);
            busStop.putExtra("BUS_ID", data.getId());
            busStop.putExtra("INTERNAL_ID",data.getInternalId());
            busStop.putExtra("BUS_NAME", data.getTitle());
            busStop.putExtra("EN_OPERACION",data.isInService());
            busStop.putExtra("BUS_POSITION",posR);
            fragment.getContext().startActivity(busStop);
        } else if (item instanceof ItemInfo) {
            try {
                // getLaunchIntentForPackage gives null when the package is not installed; any
                // exception while starting the launch intent moves on to the store fallbacks.
                Intent launchIntent = fragment.getContext().getPackageManager().getLaunchIntentForPackage("com.resultadodelaloteria.resultadoloteriascolombia");
                fragment.startActivity(launchIntent);
            } catch (Exception ex) {
                try {
                    // Si el phone no tiene la aplicación instalada va a la Play Store
                    fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.resultadodelaloteria.resultadoloteriascolombia")));
                } catch (ActivityNotFoundException anfe) {
                    // Reached when no activity handles the market scheme, so the web listing is
                    // opened instead.
                    fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.resultadodelaloteria.resultadoloteriascolombia")));
                }
            }
        }
    }
}
