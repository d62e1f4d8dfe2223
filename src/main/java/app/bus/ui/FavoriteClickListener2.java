/*
 * Toggles a station's favorite flag from the heart icon in a StationListFragment3 list and tells
 * other lists about it over EventBus. Signed-out users are sent to login instead, but only when
 * the host activity is a FragmentHostActivity.
 */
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

class FavoriteClickListener2 implements TransportAdapter.ImageActionListener {
    final StationListFragment3 owner;
    /**
     * Page of the list this listener belongs to; it becomes the index of every posted
     * ValueIndexPair.
     */
    private final int page;


    FavoriteClickListener2(StationListFragment3 owner,
                           int page) {
        this.owner = owner;
        this.page = page;
    }

    @Override
    public void onImageAction
            (Object data, ImageView imageView,
             int index) {
        UserPreferences prefs =
                new UserPreferences(owner.getContext());
        if (prefs.isAuthenticated()) {
            FavoritesManager manager = new
                    FavoritesManager
                    (owner.getActivity());
            TransportData info =
                    (TransportData) data;
            // The icon is set from the state before toggling, so it shows the new state: a current
            // favorite gets the empty border.
            if (manager.isFavoriteStation
                    (String.valueOf(info.getStopIndex()))) {
                imageView.setImageResource
                        (DrawableRes.favorite_border);
            } else {
                imageView.setImageResource
                        (DrawableRes.favorite);
            }
            // data must be a TransportData; its stop index, turned into a string, is the key
            // checked above.
            manager.toggleFavoriteStation(info.getStopIndex());
            // The posted index is this listener's page. StationListFragment2 skips
            // events whose index equals its page.
            EventBus.getDefault().post(new
                    ValueIndexPair(data,
                    page));
        } else {
            // With any other host activity an unauthenticated tap does nothing.
            if (owner.getActivity()
                    instanceof FragmentHostActivity)
                ((FragmentHostActivity)
                        owner.getActivity())
                        .launchLogin();
        }
    }
}
