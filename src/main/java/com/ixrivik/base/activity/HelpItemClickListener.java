/*
 * Item click handler for the help list adapter; onItemClick reaches the activity through the
 * task's helpActivity field and builds a Toast with empty text.
 */
package com.ixrivik.base.activity;

import android.widget.Toast;

import app.adapter.TransportAdapter;

class HelpItemClickListener implements TransportAdapter.ItemClickListener {
    final HelpActivity.LoadHelpTask adapterHolder;

    HelpItemClickListener(HelpActivity.LoadHelpTask adapterHolder) {
        this.adapterHolder = adapterHolder;
    }

    @Override
    public void onItemClick(Object item, int pos) {
        Toast.makeText(adapterHolder.helpActivity.getApplicationContext(), "", Toast.LENGTH_LONG);
    }
}
