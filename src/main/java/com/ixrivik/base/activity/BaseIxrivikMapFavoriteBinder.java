/*
 * Handles taps on a route's favorite icon in a transport list. Signed-in users have the route's
 * favorite state toggled and the icon swapped; other users are sent to login instead.
 */
package com.ixrivik.base.activity;

import android.widget.ImageView;

import app.adapter.TransportAdapter;
import app.resources2.DrawableRes;
import com.ixrivik.objects.RouteDetails;
import com.ixrivik.objects.UserPreferences;
import com.ixrivik.util.FavoritesManager;

class BaseIxrivikMapFavoriteBinder implements TransportAdapter.ImageActionListener {
    final BaseIxrivikMap map;

    BaseIxrivikMapFavoriteBinder(BaseIxrivikMap map) {
        this.map = map;
    }

    @Override
    public void onImageAction(Object item, ImageView imageView, int pos) {
        UserPreferences userPref = new UserPreferences(map.getApplicationContext());
        if(userPref.isAuthenticated()) {
            FavoritesManager favManager = new FavoritesManager(map);
            // The adapter item is cast to RouteDetails, so this listener only fits lists of
            // routes.
            RouteDetails rd = (RouteDetails)item;
            // The icon is chosen from the state before the toggle below: a route that is currently
            // a favorite is about to be removed, so it gets the border icon, and the reverse.
            if (favManager.isFavorite(String.valueOf(rd.getInternalId())))
                imageView.setImageResource(DrawableRes.favorite_border);
            else
                imageView.setImageResource(DrawableRes.favorite);
            favManager.toggleFavorite(rd.getInternalId());
        } else {
            map.openLoginForResult();
        }
    }
}
