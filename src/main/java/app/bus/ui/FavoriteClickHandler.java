/*
 * Toggles a route as a favourite when its image is tapped, for signed-in users only. The icon is
 * switched first, based on the state before the toggle. Then the favourite is flipped and a
 * ValueIndexPair with the item and the stored position is posted on the default EventBus.
 * Signed-out users are sent to login through whichever host activity type is present.
 */
package app.bus.ui;

import android.widget.ImageView;

import com.ixrivik.base.activity.BaseIxrivikStation;
import com.ixrivik.objects.RouteDetails;
import com.ixrivik.objects.UserPreferences;
import com.ixrivik.util.FavoritesManager;
import com.ixrivik.util.ValueIndexPair;

import org.greenrobot.eventbus.EventBus;

import app.adapter.TransportAdapter;
import app.resources2.DrawableRes;
import app.launcher.FragmentHostActivity;

class FavoriteClickHandler implements TransportAdapter.ImageActionListener {
  final int position;
  final StationListFragment2 fragment;

  FavoriteClickHandler(StationListFragment2 fragment, int position) {
    this.fragment = fragment;
    this.position = position;
  }

  @Override
  public void onImageAction(Object item, ImageView iViewCenter, int position) {

    UserPreferences userPreferences = new UserPreferences(fragment.getContext());
    if (userPreferences.isAuthenticated()) {
      FavoritesManager favsManager = new FavoritesManager(fragment.getActivity());
      RouteDetails data = (RouteDetails) item;

      // The check runs before toggleFavorite, so a current favourite gets the border icon that
      // matches its state after the toggle.
      if (favsManager.isFavorite(String.valueOf(data.getInternalId()))) {
        iViewCenter.setImageResource(DrawableRes.favorite_border);
      } else {
        iViewCenter.setImageResource(DrawableRes.favorite);
      }

      favsManager.toggleFavorite(data.getInternalId());
      // Uses the position fixed at construction, not this callback's position argument.
      ValueIndexPair event = new ValueIndexPair(item, this.position);
      EventBus.getDefault().post(event);
    } else {
      if (fragment.getActivity() instanceof FragmentHostActivity) {
        FragmentHostActivity mainActivity = (FragmentHostActivity) fragment.getActivity();
        mainActivity.launchLogin();
      } else if (fragment.getActivity() instanceof BaseIxrivikStation) {
        ((BaseIxrivikStation) fragment.getActivity()).startLoginForResult();
      }
    }
  }
}
