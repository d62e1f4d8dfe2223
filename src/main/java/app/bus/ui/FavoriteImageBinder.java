package app.bus.ui;

import android.widget.ImageView;

import app.adapter.TransportAdapter;
import app.resources2.DrawableRes;
import com.ixrivik.objects.RouteDetails;
import com.ixrivik.objects.TransportData;
import com.ixrivik.objects.UserPreferences;
import com.ixrivik.util.FavoritesManager;

/**
 * <p><b>Descripción general:</b> Implementación del listener para iconos de favoritos</p>
 * <p><b>Funcionalidades:</b></p>
 * <ul>
 *   <li>Maneja la lógica de marcar/desmarcar favoritos</li>
 *   <li>Verifica autenticación del usuario</li>
 *   <li>Actualiza el icono según el estado</li>
 * </ul>
 */
class FavoriteImageBinder implements TransportAdapter.ImageActionListener
{
    final StopsTabFragment.LoadAdapterTask task;

    FavoriteImageBinder(StopsTabFragment.LoadAdapterTask task)
    {
        this.task = task;
    }

    @Override
    public void onImageAction(Object item, ImageView icon, int position)
    {
        // Unauthenticated users get no change at all: the icon and the favorites stay as they are.
        UserPreferences settings = new UserPreferences(task.fragment.getActivity());
        if(settings.isAuthenticated())
        {
            FavoritesManager fm = new FavoritesManager(task.fragment.getActivity());
            // Items that are neither RouteDetails nor TransportData are ignored.
            if(item instanceof RouteDetails)
            {
                RouteDetails rd = (RouteDetails)item;
                // Bus favorites are keyed by getInternalId as a string, the same id
                // StopsTabFragment matches saved bus ids against.
                boolean isFav = fm.isFavorite(String.valueOf(rd.getInternalId()));
                // The icon is picked from the state read before the toggle below, so a current
                // favorite gets the border drawable.
                if(isFav)
                    icon.setImageResource(DrawableRes.favorite_border);
                else
                    icon.setImageResource(DrawableRes.favorite);
                fm.toggleFavorite(rd.getInternalId());
            } else
            if(item instanceof TransportData)
            {
                TransportData ti = (TransportData)item;
                // Station favorites are keyed by getStopIndex instead.
                boolean isFav = fm.isFavoriteStation(String.valueOf(ti.getStopIndex()));
                if(isFav)
                    icon.setImageResource(DrawableRes.favorite_border);
                else
                    icon.setImageResource(DrawableRes.favorite);
                fm.toggleFavoriteStation(ti.getStopIndex());
            }
        }
    }
}
