package app.bus.ui;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * <p><b>Descripción general:</b> Lookup para determinar el tamaño de span de cada ítem en el RecyclerView.</p>
 * 
 * <p><b>Funcionalidades:</b></p>
 * <ul>
 *   <li>Define que cada ítem ocupe una sola columna</li>
 * </ul>
 */
class SingleSpanLookup2 extends GridLayoutManager.SpanSizeLookup
{
    final NearbyStopsFragment fragment;

    SingleSpanLookup2(NearbyStopsFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position)
    {
        // Every position spans a single column whatever the item type; fragment is not read here.
        return 1;
    }
}
