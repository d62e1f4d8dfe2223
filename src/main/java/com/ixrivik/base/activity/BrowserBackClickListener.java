/*
 * Toolbar navigation click handler that passes each click to onBackPressed of the
 * BaseIxrivikBrowser it was built with.
 */
package com.ixrivik.base.activity;

import android.view.View;

class BrowserBackClickListener implements View.OnClickListener {
    final BaseIxrivikBrowser browser;

    BrowserBackClickListener(BaseIxrivikBrowser baseIxrivikBrowser) {
        browser = baseIxrivikBrowser;
    }

    @Override
    public void onClick(View view) {
        browser.onBackPressed();
    }
}
