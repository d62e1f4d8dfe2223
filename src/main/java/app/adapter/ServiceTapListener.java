/*
 * On tap, passes the row's RouteDetails, its position and the holder's current favorite image to
 * the adapter's imageListener. The listener is read from the adapter at tap time, not stored here.
 */
package app.adapter;

import android.view.View;

import com.ixrivik.objects.RouteDetails;

class ServiceTapListener implements View.OnClickListener {
    final TransportAdapter.BusHolder owner;
        final RouteDetails item;
        final int position;

        ServiceTapListener(TransportAdapter.BusHolder owner, RouteDetails item, int position) {
            this.owner = owner;
            this.item = item;
            this.position = position;
        }

        public void onClick(View v) {
            this.owner.adapter.imageListener.onImageAction(this.item, this.owner.imgFavorite, this.position);
        }
}
