/*
 * Opens the route detail screen f for a tapped cycle route, passing its id, name and label as the
 * ID, TITLE and DESCRIPTION extras that f reads in onCreate.
 */
package com.ixrivik.base.activity;

import android.content.Intent;

import app.adapter.TransportAdapter;

import com.ixrivik.objects.RouteOption;

class BikeRouteItemClickListener implements TransportAdapter.ItemClickListener {
    final BikeMenuActivity activity;

    BikeRouteItemClickListener(BikeMenuActivity bikeMenuActivity) {
        activity = bikeMenuActivity;
    }

    @Override
    public void onItemClick(Object obj, int i) {

        try {
            Class cls_option_detail = Class.forName("com.ixrivik.base.activity.f");
            Intent intent = new Intent(activity, cls_option_detail);
            // The tapped item must be a RouteOption, or the cast throws ClassCastException; a
            // failed class lookup makes the tap do nothing.
            intent.putExtra("ID", ((RouteOption) obj).getId());
            intent.putExtra("TITLE", ((RouteOption) obj).getName());
            intent.putExtra("DESCRIPTION", ((RouteOption) obj).getLabel());
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
        }
    }
}
