/*
 * When the search screen's input gains focus, the window's soft input mode is set to keep the
 * keyboard visible; losing focus changes nothing.
 */
package com.ixrivik.base.activity;

import android.view.View;
import android.view.WindowManager;

class SearchFocusListener implements View.OnFocusChangeListener {

    final BaseIxrivikSearch search;

    SearchFocusListener(BaseIxrivikSearch search){
        this.search = search;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            search.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
