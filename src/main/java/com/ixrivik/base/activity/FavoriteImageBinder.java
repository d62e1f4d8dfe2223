/*
 * Handles taps on a route row's image on the station screen: signed-in users toggle the route as a
 * favourite and see the icon flip, others are sent to the login flow.
 */
package com.ixrivik.base.activity;

import android.widget.ImageView;
import app.adapter.TransportAdapter;
import app.resources2.DrawableRes;
import com.ixrivik.objects.RouteDetails;
import com.ixrivik.objects.UserPreferences;
import com.ixrivik.util.FavoritesManager;

class FavoriteImageBinder implements TransportAdapter.ImageActionListener {

    final BaseIxrivikStation station;

    FavoriteImageBinder(BaseIxrivikStation station){
        this.station = station;
    }

    @Override
    public void onImageAction(Object item, ImageView arrow, int position) {
        UserPreferences userPrefs = new UserPreferences(station.getApplicationContext());
        if(userPrefs.isAuthenticated()) {
            FavoritesManager favoritesManager = new FavoritesManager(station);
            RouteDetails route = (RouteDetails) item;
            // The icon is chosen from the state before the toggle, so a route that is already a
            // favourite gets the border icon, matching its state after toggleFavorite.
            if(favoritesManager.isFavorite(String.valueOf(route.getInternalId()))){
                arrow.setImageResource(DrawableRes.favorite_border);
            }else{
                arrow.setImageResource(DrawableRes.favorite);
            }
            favoritesManager.toggleFavorite(route.getInternalId());
        }else{
            station.startLoginForResult();
        }
    }
}
