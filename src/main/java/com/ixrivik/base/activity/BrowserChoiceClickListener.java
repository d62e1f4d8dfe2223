/*
 * Turns a tap on a dialog list item into a browser choice. The tapped index selects the matching
 * string in strArr, which is parsed as an integer and passed to the LoadTask owner's
 * selectBrowserMayus.
 */
package com.ixrivik.base.activity;

import android.content.DialogInterface;

class BrowserChoiceClickListener implements DialogInterface.OnClickListener {
    final BaseIxrivikBrowser.LoadTask owner;

    final String[] strArr;

    BrowserChoiceClickListener(BaseIxrivikBrowser.LoadTask ctx, String[] strArr) {
        this.owner = ctx;
        this.strArr = strArr;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Defaults to 0 when id is outside strArr. A non-numeric entry makes Integer.parseInt
        // throw NumberFormatException before selectBrowserMayus is reached.
        Integer i = Integer.valueOf(0);
        int idx = 0;
        while (idx < this.strArr.length) {
            if (id == idx) {
                i = Integer.valueOf(Integer.parseInt(this.strArr[idx]));
            }
            idx++;
        }
        this.owner.owner.selectBrowserMayus(i);
    }
}
