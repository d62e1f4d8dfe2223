package app.bus.ui;

import android.view.View;

class SearchFocusListener3 implements android.view.View.OnFocusChangeListener
{
    final TabFragment fragment;

    SearchFocusListener3(TabFragment fragment)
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
            fragment.f().getWindow().setSoftInputMode(4);
        }
    }
}
