/*
 * Runs multi-select deletion in the search screen's favorites list. Checking items updates the
 * action mode title and the adapter's selection. The delete action removes the checked places from
 * preferences and from the adapter. Ending the mode clears the selection.
 */
package com.ixrivik.base.activity;

import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;

import app.resources2.IdRes;
import app.resources2.ViewIds;
import com.ixrivik.objects.Place;

class SearchMultiChoiceListener implements AbsListView.MultiChoiceModeListener {
    final BaseIxrivikSearch search;

    SearchMultiChoiceListener(BaseIxrivikSearch search) {
        this.search = search;
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        // The list's count already includes this change; for example, checking a third item shows
        // "3 selected".
        mode.setTitle(search.favsList.getCheckedItemCount()+" selected");
        // toggleSelection flips the adapter's own record instead of using checked, so the adapter
        // and list selections must start out matching.
        search.placeAdapter.toggleSelection(position);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Creating a Menu from an XML resource
        MenuInflater menuInflater = mode.getMenuInflater();
        menuInflater.inflate(IdRes.delete_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false means the menu needs no update after creation.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == ViewIds.delete_mode) {
            SparseBooleanArray positions = search.placeAdapter.getCheckedItems();
            // Walks checked entries from the highest position down, so removing one place does not
            // shift the positions still to be processed. For example, with positions 1 and 4
            // checked, 4 is removed before 1.
            for (int i = positions.size()-1 ; i>=0 ;i--) {
                // The array can also hold entries whose value is false; those places are kept.
                if (positions.valueAt(i)) {
                    Place place = (Place)search.placeAdapter.getItem(positions.keyAt(i));
                    search.userPrefs.removePlace(place);
                    search.placeAdapter.remove(place);
                }
            }
            // Hides the favorites card once no saved places remain in preferences.
            if (search.userPrefs.getPlaces().isEmpty())
                search.favsCard.setVisibility(View.GONE);
            // Finishing the mode triggers onDestroyActionMode, which clears the adapter's
            // selection.
            mode.finish();
            return true;
        }
        else {
            // Other menu items are not handled here.
            return false;
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        search.placeAdapter.clearSelection();
    }
}
