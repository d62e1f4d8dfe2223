/*
 * Writes the reverse-geocoded pointAddress into the UI once run. It reads the map activity's state
 * only when executed, so it shows the latest address.
 */
package com.ixrivik.base.activity;

import android.widget.EditText;
import android.widget.TextView;

import app.common.R;

class MapAddressUpdater implements Runnable {
  final BaseIxrivikMap.ReverseGeocodeTask owner;

  final EditText editText;

  MapAddressUpdater(BaseIxrivikMap.ReverseGeocodeTask owner, EditText editText) {
    this.owner = owner;
    this.editText = editText;
  }

  @Override
  public void run() {
    // In mapMode 1, the address goes to the tvAddressMap label and the edit field is left
    // untouched.
    if (this.owner.owner.mapMode == 1) {
      ((TextView) this.owner.owner.findViewById(R.id.tvAddressMap)).setText(this.owner.owner.pointAddress);
      return;
    }
    this.editText.setText(this.owner.owner.pointAddress);
    int length = this.editText.getText().length();
    // Puts the cursor after the last character so typing continues from the end of the address.
    this.editText.setSelection(length);
  }
}
