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

        /**
         * The tap only asks for confirmation; deletion waits for DeleteConfirmListener. The dialog
         * is built on the adapter's activity, while its strings come from the adapter's context.
         */
        public void onClick(View v) {
            androidx.appcompat.app.n.a_2 dialogBuilder = new androidx.appcompat.app.n.a_2(this.owner.adapter.activity);
            dialogBuilder.a(false);
            dialogBuilder.b(this.owner.adapter.context.getString(StringRes.recycler_delete));
            dialogBuilder.a(this.owner.adapter.context.getString(StringRes.recycler_sure_delete));
            dialogBuilder.b(this.owner.adapter.context.getString(StringRes.recycler_delete), new DeleteConfirmListener(this));
            dialogBuilder.a(this.owner.adapter.context.getString(StringRes.cancel), new DeleteCancelListener(this));
            dialogBuilder.c();
        }
}
