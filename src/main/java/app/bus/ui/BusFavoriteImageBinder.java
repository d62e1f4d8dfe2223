package app.bus.ui;

import android.widget.ImageView;

import app.adapter.TransportAdapter;
import app.launcher.FragmentHostActivity;
import app.resources2.DrawableRes;
import com.ixrivik.base.activity.BaseIxrivikStation;
import com.ixrivik.objects.RouteDetails;
import com.ixrivik.objects.UserPreferences;
import com.ixrivik.util.FavoritesManager;

/**
 * <p><b>Descripción general:</b> Implementación del listener para iconos de favoritos en buses</p>
 * <p><b>Funcionalidades:</b></p>
 * <ul>
 *   <li>Maneja la lógica de marcar/desmarcar buses como favoritos</li>
 *   <li>Verifica autenticación del usuario</li>
 *   <li>Actualiza el icono según el estado</li>
 *   <li>Redirige a login si el usuario no está autenticado</li>
 * </ul>
 */
class BusFavoriteImageBinder implements TransportAdapter.ImageActionListener
{
    final RouteListFragment.StopLoadTask holder;

    BusFavoriteImageBinder(RouteListFragment.StopLoadTask holder)
    {
        this.holder = holder;
    }

    @Override
    public void onImageAction(Object item, ImageView icon, int position)
    {
        UserPreferences settings = new UserPreferences(holder.fragment.getContext());
        // Unauthenticated users are sent to login, through whichever method the host type offers.
        // Any other host type does nothing.
        if(settings.isAuthenticated())
        {
            FavoritesManager favoritesManager = new FavoritesManager(holder.fragment.getActivity());
            // Every item is cast to RouteDetails; other item types throw ClassCastException.
            RouteDetails details = (RouteDetails)item;
            // Favorites are keyed by getInternalId as a string, the same key
            // FavoriteImageBinder uses for buses.
            boolean isFav = favoritesManager.isFavorite(String.valueOf(details.getInternalId()));
            // The icon reflects the state before toggleFavorite below, so a current favorite gets
            // the border drawable.
            if(isFav)
                icon.setImageResource(DrawableRes.favorite_border);
            else
                icon.setImageResource(DrawableRes.favorite);
            favoritesManager.toggleFavorite(details.getInternalId());
        } else
        if(holder.fragment.getActivity() instanceof FragmentHostActivity)
            ((FragmentHostActivity)holder.fragment.getActivity()).launchLogin();
        else
        if(holder.fragment.getActivity() instanceof BaseIxrivikStation)
            ((BaseIxrivikStation)holder.fragment.getActivity()).startLoginForResult();
    }
}
