package app.bus.ui;

import android.widget.ImageView;

import org.greenrobot.eventbus.EventBus;

import app.adapter.TransportAdapter;
import app.launcher.FragmentHostActivity;
import app.resources2.DrawableRes;
import com.ixrivik.objects.TransportData;
import com.ixrivik.objects.UserPreferences;
import com.ixrivik.util.FavoritesManager;
import com.ixrivik.util.ValueIndexPair;

/**
 * Toggles a station favourite from the row's icon and announces the change on the event bus.
 */
class FavoriteClickListener2 implements TransportAdapter.ImageActionListener {
    final StationListFragment3 favoriteIndex;
    private final int adapterPosition;


    FavoriteClickListener2(StationListFragment3 owner,
                           int position) {
        this.favoriteIndex = owner;
        adapterPosition = position;
    }

    @Override
    public void onImageAction
            (Object data, ImageView imageView,
             int index) {
        UserPreferences prefs =
                new UserPreferences(favoriteIndex.getContext());
        if (prefs.isAuthenticated()) {
            FavoritesManager manager = new
                    FavoritesManager
                    (favoriteIndex.getActivity());
            TransportData info =
                    (TransportData) data;
            // The icon is chosen from the state before the toggle: a current favourite gets the
            // border icon it will have once removed.
            if (manager.isFavoriteStation
                    (String.valueOf(info.getStopIndex()))) {
                imageView.setImageResource
                        (DrawableRes.favorite_border);
            } else {
                imageView.setImageResource
                        (DrawableRes.favorite);
            }
            manager.toggleFavoriteStation(info.getStopIndex());
            // The posted index is this listener's adapterPosition. StationListFragment2 skips
            // events whose index equals its page.
            EventBus.getDefault().post(new
                    ValueIndexPair(data,
                    adapterPosition));
        } else {
            // A signed-out user gets the login screen only when the host is FragmentHostActivity.
            // Otherwise the tap does nothing.
            if (favoriteIndex.getActivity()
                    instanceof FragmentHostActivity)
                ((FragmentHostActivity)
                        favoriteIndex.getActivity())
                        .launchLogin();
        }
    }
}
