package app.bus.ui;

import android.content.Intent;

import app.adapter.TransportAdapter;
import com.ixrivik.objects.RouteDetails;

/**
 * <p><b>Descripción general:</b> Implementación del listener para clics en ítems de vista.</p>
 *
 * <p><b>Funcionalidades:</b></p>
 * <ul>
 *   <li>Navega a actividad de detalles cuando se hace clic en un ítem</li>
 *   <li>Pasa datos relevantes del bus seleccionado a la nueva actividad</li>
 * </ul>
 *
 * <p><b>Implementación:</b></p>
 * <ul>
 *   <li>Recibe el TabFragment.TabHolder que lo crea</li>
 *   <li>Implementa ItemClickListener de TransportAdapter</li>
 * </ul>
 */
class BusClickListener implements TransportAdapter.ItemClickListener
{
    final RouteListFragment.StopLoadTask holder;

    BusClickListener(RouteListFragment.StopLoadTask holder)
    {
        this.holder = holder;
    }

    @Override
    public void onItemClick(Object item, int position)
    {
        // Every item is cast to RouteDetails, so any other item type throws ClassCastException.
        RouteDetails current = (RouteDetails)item;
        Intent intent = new Intent(holder.fragment.getActivity(), holder.fragment.stopsActivityClass);
        // Uses the same keys as the bus branch of StopClickListener. Here, though, APP_ID holds
        // appType rather than appId.
        intent.putExtra("APP_ID", holder.fragment.appType);
        intent.putExtra("BUS_ID", current.getId());
        intent.putExtra("BUS_NAME", current.getTitle());
        intent.putExtra("INTERNAL_ID", current.getInternalId());
        intent.putExtra("EN_OPERACION", current.isInService());
        intent.putExtra("BUS_POSITION", position);
        holder.fragment.getContext().startActivity(intent);
    }
}
