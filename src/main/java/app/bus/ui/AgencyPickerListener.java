/*
 * Starts the browser activity, looked up by class name, with extras that name the transit agency
 * picked in a dialog list.
 */
package app.bus.ui;

import android.content.DialogInterface;
import android.content.Intent;

class AgencyPickerListener implements
        DialogInterface.OnClickListener {
    private final BaseHomeFragment owner;

    AgencyPickerListener(BaseHomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog
            , int which) {
        Intent i = null;
        try {
            // Resolved by name at runtime; if the class is absent the click returns without
            // starting anything.
            Class<?> transport = Class
                    .forName("com.ixrivik.base.activity.BaseIxrivikBrowser");
            i = new Intent(owner.getActivity(),
                    transport);
            // These defaults stay when which is outside 0 to 3, as with the dialog's button
            // constants, which are negative.
            i.putExtra("IMAGE_ID", "0");
            i.putExtra("AGENCY", "1");
        } catch (ClassNotFoundException e) {
            return;
        }
        // List positions 0 to 3 overwrite both extras; for example which 2 sends IMAGE_ID "2" and
        // AGENCY "SUB".
        if (which == 0) {
            i.putExtra("IMAGE_ID", "0");
            i.putExtra("AGENCY", "METRO");
        } else if (which == 1) {
            i.putExtra("IMAGE_ID", "1");
            i.putExtra("AGENCY", "MB");
        } else if (which == 2) {
            i.putExtra("IMAGE_ID", "2");
            i.putExtra("AGENCY", "SUB");
        } else if (which == 3) {
            i.putExtra("IMAGE_ID", "3");
            i.putExtra("AGENCY", "MEXIBUS");

        }
        owner.startActivity(i);
    }
}
