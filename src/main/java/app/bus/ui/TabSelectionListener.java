package app.bus.ui;

import com.google.android.material.tabs.TabLayout;

import app.helpers.AppHelper;

/**
 * Selecting a tab moves the pager and hides the keyboard. Reselect and unselect do nothing.
 */
class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    // region Variables
    final StationListFragment owner;
    // endregion

    // region Constructor
    TabSelectionListener(StationListFragment ownerRef) {
        super();
        this.owner = ownerRef;
    }
    // endregion

    // region tab listener members
    @Override
    public void onTabSelected(final TabLayout.Tab tab) {
        // determine the position of the selected tab and change to
        // the page associated with it
        owner.viewPager.setCurrentItem(tab.getPosition());
        // Hides the keyboard so it doesn't stay over the new page.
        AppHelper.hideKeyboard(owner.getActivity());

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
    // endregion
}
