/*
 * Asks the user to confirm before a route-history row is deleted. A tap builds a dialog whose
 * Delete button is handled by DeleteConfirmListener, which reads item and position back from this
 * listener. Its Cancel button is handled by DeleteCancelListener.
 */
package app.adapter;

import android.view.View;

import app.resources2.StringRes;

import com.ixrivik.objects.RouteHistoryItem;

class DeleteDialogClickListener implements View.OnClickListener {
    final TransportAdapter.HistoryRouteHolder owner;
        final RouteHistoryItem item;
        final int position;

        DeleteDialogClickListener(TransportAdapter.HistoryRouteHolder owner, RouteHistoryItem item, int position) {
            this.owner = owner;
            this.item = item;
            this.position = position;
        }

        public void onClick(View v) {
            androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this.owner.adapter.activity);
            // Not cancelable, so back or a tap outside cannot dismiss the dialog; the user has to
            // pick one of the two buttons.
            dialogBuilder.setCancelable(false);
            dialogBuilder.setTitle(this.owner.adapter.context.getString(StringRes.recycler_delete));
            dialogBuilder.setMessage(this.owner.adapter.context.getString(StringRes.recycler_sure_delete));
            dialogBuilder.setPositiveButton(this.owner.adapter.context.getString(StringRes.recycler_delete), new DeleteConfirmListener(this));
            dialogBuilder.setNegativeButton(this.owner.adapter.context.getString(StringRes.cancel), new DeleteCancelListener(this));
            dialogBuilder.show();
        }
}
