/*
 * Dialog button that opens the app's store page and then dismisses the dialog.
 */
package app.launcher;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenStoreClickListener implements DialogInterface.OnClickListener {
    final HomeActivity mainActivity;

    OpenStoreClickListener(HomeActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        try {
            Intent viewIntent = new Intent("android.intent.action.VIEW");
            // The URI comes from the "store_page" string resource looked up by name.
            viewIntent.setData(Uri.parse(mainActivity.getString(mainActivity.getResources().getIdentifier("store_page", "string", mainActivity.getPackageName()))));
            mainActivity.startActivity(viewIntent);
        } catch (ActivityNotFoundException e) {
            // If no activity can handle the first URI, the "store_page_in" string is opened
            // instead. That second start is not inside the try, so if it fails too the exception
            // propagates and the dismiss below does not run.
            mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(mainActivity.getString(mainActivity.getResources().getIdentifier("store_page_in", "string", mainActivity.getPackageName())))));
        }
        dialog.dismiss();
    }
}
