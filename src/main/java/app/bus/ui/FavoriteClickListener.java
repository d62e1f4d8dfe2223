/*
 * Toggles a station's favorite state when its star icon is tapped in the stations list, or sends
 * the user to log in first. The tapped item is expected to be a TransportData.
 */
package app.bus.ui;

import android.app.Activity;
import android.widget.ImageView;

import com.ixrivik.objects.TransportData;
import com.ixrivik.objects.UserPreferences;
import com.ixrivik.util.FavoritesManager;

import app.adapter.TransportAdapter;
import app.launcher.FragmentHostActivity;
import app.resources2.DrawableRes;

class FavoriteClickListener implements TransportAdapter.ImageActionListener {
    final StationsFragment.StationLoadTask holder;

    FavoriteClickListener(StationsFragment.StationLoadTask staitonLoadTask) {
        holder = staitonLoadTask;
    }

    @Override
    public void onImageAction(Object object, ImageView img, int position) {
        UserPreferences userPrefs = new UserPreferences(holder.fragment.getContext());
        if (userPrefs.isAuthenticated()) {
            FavoritesManager manager = new FavoritesManager(holder.fragment.getActivity());
            TransportData data = (TransportData) object;
            // The icon is set before the toggle, so it shows the new state: a station that is
            // currently a favorite gets the empty border, and any other station gets the filled
            // star.
            if (manager.isFavoriteStation(String.valueOf(data.getStopIndex()))) {
                img.setImageResource(DrawableRes.favorite_border);
            } else {
                img.setImageResource(DrawableRes.favorite);
            }
            manager.toggleFavoriteStation(data.getStopIndex());
        } else {
            // Login opens only when the host is a FragmentHostActivity; otherwise the tap does
            // nothing.
            Activity act = holder.fragment.getActivity();
            if (act instanceof FragmentHostActivity) {
                ((FragmentHostActivity) act).launchLogin();
            }
        }
    }
}
