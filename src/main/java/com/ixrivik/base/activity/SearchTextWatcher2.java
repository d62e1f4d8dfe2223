/*
 * Ties the map search field to the select-location button. Any text shows and enables the button
 * with the close drawable. Empty text disables it and applies the disabled drawable.
 */
package com.ixrivik.base.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.common.R;

class SearchTextWatcher2 implements TextWatcher {
  final BaseIxrivikMap activity;

  SearchTextWatcher2(BaseIxrivikMap activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (s.length() > 0) {
      this.activity.selectLocationButton.setVisibility(View.VISIBLE);
      this.activity.selectLocationButton.setBackgroundResource(R.drawable.btn_close);
      this.activity.selectLocationButton.setEnabled(true);
      return;
    }
    // Visibility is left as it was, so a button shown earlier stays visible but disabled when the
    // text is cleared.
    this.activity.selectLocationButton.setEnabled(false);
    this.activity.selectLocationButton.setBackgroundResource(R.drawable.btn_disable);
  }

  @Override
  public void afterTextChanged(Editable s) {

  }
}
