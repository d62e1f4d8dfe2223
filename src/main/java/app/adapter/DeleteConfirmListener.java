package app.adapter;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteDialogClickListener owner;

        DeleteConfirmListener(DeleteDialogClickListener owner) {
            this.owner = owner;
        }

        /**
         * Only this button deletes. It passes the item and position held by the row's delete
         * listener to onPosition.
         */
        public void onClick(DialogInterface dialog, int which) {
            this.owner.owner.adapter.positionListener.onPosition(this.owner.item, this.owner.position);
        }
}
