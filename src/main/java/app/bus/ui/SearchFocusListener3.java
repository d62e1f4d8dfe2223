package app.bus.ui;

import android.view.View;

class SearchFocusListener3 implements android.view.View.OnFocusChangeListener
{
    final RouteListFragment fragment;

    SearchFocusListener3(RouteListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Losing focus does nothing here; the checkbox is hidden only by SearchCloseListener4 on
        // close.
        if(hasFocus){
            fragment.busesCheckBox.setVisibility(View.VISIBLE);
            fragment.getActivity().getWindow().setSoftInputMode(4);
        }
    }
}
