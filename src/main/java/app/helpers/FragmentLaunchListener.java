/*
 * Click handler for house ads whose label contains "zonawifi". It resolves
 * "<package>.ActivityFragment" by name and starts it with TYPE 5 and POSITION 7.
 */
package app.helpers;

import android.content.Intent;
import android.view.View;

import app.application.MainApplication;

class FragmentLaunchListener implements View.OnClickListener {
    final AdHelper helper;
    final MainApplication context;

    FragmentLaunchListener(AdHelper helper, MainApplication context) {
        this.helper = helper;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        try {
            Class<?> className = Class.forName(this.context.getPackageName() + ".ActivityFragment");
            Intent i = new Intent(this.context, className);
            i.putExtra("TYPE", 5);
            i.putExtra("POSITION", 7);
            // The new-task flag is needed because the application context, not an activity, starts
            // this screen.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(i);
        } catch (ClassNotFoundException e) {
        }
    }
}
