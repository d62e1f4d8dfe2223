/*
 * Dialog click listener that holds a BaseIxrivikMap, but its onClick body is empty, so a click
 * runs no code of its own.
 */
package com.ixrivik.base.activity;

import android.content.DialogInterface;

class RechargeItemClickListener implements DialogInterface.OnClickListener {
    final BaseIxrivikMap map;

    RechargeItemClickListener(BaseIxrivikMap baseIxrivikMap) {
        map = baseIxrivikMap;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
