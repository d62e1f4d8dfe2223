/*
 * Shows the fragment's buses checkbox and asks the window for the soft keyboard when the search
 * view gains focus, and does nothing when focus is lost.
 */
package app.bus.ui;

import android.view.View;
import android.view.WindowManager;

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
        if(hasFocus){
            // SearchCloseListener4 hides this checkbox again when the search closes.
            fragment.busesCheckBox.setVisibility(View.VISIBLE);
            fragment.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }
}
