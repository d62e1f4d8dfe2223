package app.bus.ui;

import android.content.Intent;

import app.adapter.TransportAdapter;
import com.ixrivik.objects.RouteMarker;

/**
 * <p><b>Descripción general:</b> Implementación del listener para clics en tarjetas</p>
 * <p><b>Funcionalidades:</b></p>
 * <ul>
 *   <li>Maneja el evento de clic en una tarjeta del RecyclerView</li>
 *   <li>Abre la actividad configurada para el marcador seleccionado</li>
 *   <li>Pasa el ID del marcador y, si existen, las coordenadas propias</li>
 * </ul>
 */
class CardClickListener implements TransportAdapter.ItemClickListener
{
    final NearbyStopsFragment fragment;

    CardClickListener(NearbyStopsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(Object item, int position)
    {
        // Items that are not RouteMarker are ignored.
        if(item instanceof RouteMarker)
        {
            RouteMarker markerDetails = (RouteMarker)item;
            Intent myIntent = new Intent(fragment.getContext(), fragment.mapActivityClass);
            // TYPE is fixed at 7 for every card opened from this list.
            myIntent.putExtra("TYPE", 7);
            myIntent.putExtra("TULLAVE_ID", markerDetails.getId());
            // The coordinates extra is sent only when locationText is non-empty. locationText must
            // not be null here.
            if(fragment.locationText.length() > 0)
            {
                myIntent.putExtra("TULLAVE_MYCOORD", fragment.locationText);
            }
            fragment.getContext().startActivity(myIntent);
        }
    }
}
