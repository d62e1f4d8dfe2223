package app.bus.ui;

import android.view.View;

import androidx.appcompat.widget.SearchView;

/**
 * <p><b>Descripción general:</b> Implementación del listener para cierre de búsqueda</p>
 * <p><b>Funcionalidades:</b></p>
 * <ul>
 *   <li>Restablece vistas cuando se cierra la búsqueda</li>
 *   <li>Actualiza listas según el tipo de aplicación</li>
 * </ul>
 */
class SearchCloseListener4 implements SearchView.OnCloseListener
{
    final RouteListFragment fragment;

    SearchCloseListener4(RouteListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onClose()
    {
        // The checkbox is shown by SearchFocusListener3 when the field gains focus, and hidden
        // again here.
        fragment.busesCheckBox.setVisibility(View.GONE);
        // appType 1 to 3 reload every pager page with an empty query. 4 and 5 run an empty bus
        // search. Any other value only hides the checkbox.
        if(fragment.appType == 1 || fragment.appType == 2 || fragment.appType == 3)
        {
            if(fragment.isAdded() && fragment.pagerAdapter != null)
            {
                for(int ind = 0; ind < fragment.pagerAdapter.getCount(); ind++)
                {
                    StationListFragment2 cf = (StationListFragment2)fragment.pagerAdapter.getFragment(ind);
                    // Pages not created yet come back null and are skipped.
                    if(cf != null)
                        cf.loadStations("", ind, fragment.busesCheckBox.isChecked());
                }

            }
        } else
        if(fragment.appType == 4 || fragment.appType == 5)
            fragment.searchBuses("", 0, fragment.busesCheckBox.isChecked());
        // Returning false lets SearchView carry out its default close handling after this.
        return false;
    }
}
