/*
 * "Yes" handler of the type-1 rating dialog: it marks the app as rated, closes this dialog and
 * opens the type-2 store dialog.
 */
package app.helpers;

import android.content.Context;
import android.content.DialogInterface;

import app.helpers.AdHelper.Finishable;

final class RateYesListener implements DialogInterface.OnClickListener {
    final Context context;
    final String url;
    final String pack;
    final Finishable listener;

    RateYesListener(Context context, String url, String pack, Finishable listener) {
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
        AdHelper.showRateDialog(this.context, 2, this.context.getResources().getIdentifier("rate.title.2", "string", this.context.getPackageName()), this.context.getResources().getIdentifier("calificacion_2", "drawable", this.context.getPackageName()), this.url, this.pack, this.listener);
    }
}
