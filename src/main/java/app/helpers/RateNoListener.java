/*
 * "No" handler of the type-1 rating dialog: it marks the app as rated, closes this dialog and
 * opens the type-3 feedback dialog.
 */
package app.helpers;

import android.content.Context;
import android.content.DialogInterface;

import app.helpers.AdHelper.Finishable;

final class RateNoListener implements DialogInterface.OnClickListener {
    final Context context;
    final String url;
    final String pack;
    final Finishable listener;

    RateNoListener(Context context, String url, String pack, Finishable listener) {
        this.context = context;
        this.url = url;
        this.pack = pack;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AdHelper.setRated(this.context, true);
        dialog.dismiss();
        // Title and image are looked up by resource name; getIdentifier returns 0 when no resource
        // has that name.
        AdHelper.showRateDialog(this.context, 3, this.context.getResources().getIdentifier("rate.title.3", "string", this.context.getPackageName()), this.context.getResources().getIdentifier("calificacion_3", "drawable", this.context.getPackageName()), this.url, this.pack, this.listener);
    }
}
