/*
 * Back button for the news screen; a click behaves like the system back key.
 */
package com.ixrivik.base.activity;

import android.view.View;

class NewsBackClickListener implements View.OnClickListener {
    final BaseIxrivikNews activity;

    NewsBackClickListener(BaseIxrivikNews owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
