/*
 * Dialog button handler with an empty onClick; the stored route is never read, so a press adds no
 * work of its own.
 */
package com.ixrivik.base.activity;

import android.content.DialogInterface;

class RouteDialogDismissListener implements DialogInterface.OnClickListener {
    final BaseIxrivikRoute route;

    RouteDialogDismissListener(BaseIxrivikRoute route) {
        this.route = route;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
