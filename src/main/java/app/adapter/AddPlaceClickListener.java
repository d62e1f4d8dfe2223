/*
 * Opens the adapter's map activity when a place row's edit icon is tapped, passing that row's
 * Place. The adapter's context must be a BaseIxrivikSearch activity, because the intent is started
 * for a result from it with request code 34565.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.ixrivik.base.activity.BaseIxrivikSearch;
import com.ixrivik.objects.Place;

class AddPlaceClickListener implements View.OnClickListener {
    final PlaceListAdapter adapter;
        final Place place;

        AddPlaceClickListener(PlaceListAdapter adapter, Place place) {
            this.adapter = adapter;
            this.place = place;
        }

        public void onClick(View v) {
            Intent intent = new Intent(this.adapter.context, this.adapter.mapClass);
            intent.putExtra("TYPE", 10);
            intent.putExtra("ADD_PLACE", true);
            intent.putExtra("PLACE", this.place);
            ((BaseIxrivikSearch) this.adapter.context).startActivityForResult(intent, 34565);
        }
}
