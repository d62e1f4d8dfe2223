package app.bus.ui;

import android.content.Intent;

import app.adapter.TransportAdapter;
import com.ixrivik.objects.RouteDetails;
import com.ixrivik.objects.TransportData;

/**
 * <p><b>Descripción general:</b> Implementación del listener para clics en elementos</p>
 * <p><b>Funcionalidades:</b></p>
 * <ul>
 *   <li>Navega a detalles de ruta o estación</li>
 *   <li>Pasa datos relevantes a la nueva actividad</li>
 *   <li>Maneja diferentes tipos de elementos clicables</li>
 * </ul>
 */
class StopClickListener implements TransportAdapter.ItemClickListener
{
    final StopsTabFragment.LoadAdapterTask task;

    StopClickListener(StopsTabFragment.LoadAdapterTask task)
    {
        this.task = task;
    }

    @Override
    public void onItemClick(Object item, int position)
    {
        // RouteDetails items open the bus screen. Any other item is cast to TransportData, so an
        // item of a third type throws ClassCastException.
        if(item instanceof RouteDetails)
        {
            
            RouteDetails rd = (RouteDetails)item;
            Intent intent = new Intent(task.fragment.getActivity(), task.fragment.busActivityClass);
            // These extra keys must match what the target activity reads. INTERNAL_ID carries
            // getInternalId, the same value the favorites are keyed by.
            intent.putExtra("BUS_ID", rd.getId());
            intent.putExtra("BUS_NAME", rd.getTitle());
            intent.putExtra("INTERNAL_ID", rd.getInternalId());
            intent.putExtra("EN_OPERACION", rd.isInService());
            intent.putExtra("BUS_POSITION", position);
            task.fragment.startActivity(intent);
        } else
        {
            
            // The station branch also sends appId under APP_ID, which the bus branch does not.
            TransportData ti = (TransportData)item;
            Intent intent = new Intent(task.fragment.getActivity(), task.fragment.stationActivityClass);
            intent.putExtra("APP_ID", task.fragment.appId);
            intent.putExtra("ESTACION_ID", ti.getTravelId());
            intent.putExtra("ESTACION_NAME", ti.getSubtitle());
            intent.putExtra("ESTACION_INTERNALID", ti.getStopIndex());
            intent.putExtra("ESTACION_ADDRESS", ti.getIconUrl());
            intent.putExtra("ESTACION_POSICION", position);
            task.fragment.getActivity().startActivity(intent);
        }
    }
}
