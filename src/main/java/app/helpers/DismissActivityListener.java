/*
 * Dialog button listener that finishes the given Finishable on any button click, and does nothing
 * if it was built with null.
 */
package app.helpers;

import android.content.DialogInterface;

import app.helpers.AdHelper.Finishable;

final class DismissActivityListener implements DialogInterface.OnClickListener {

   final Finishable activity;
   DismissActivityListener(Finishable activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int i) {
      if(activity!=null) {
         activity.finish();
      }
   }

}
