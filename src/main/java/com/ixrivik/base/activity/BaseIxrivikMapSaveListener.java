/*
 * Checks the place dialog's name and address fields on save and shows a toast for the first empty
 * one; only when both are non-empty does it pass the captured alarm flag, notify flag, place and
 * fields to map.savePlace.
 */
package com.ixrivik.base.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.resources2.StringRes;
import com.ixrivik.objects.Place;

class BaseIxrivikMapSaveListener implements View.OnClickListener {
    final BaseIxrivikMap map;
    final EditText nameEdit;
    final EditText addressEdit;
    final boolean alarmOn;
    final boolean notify;
    final Place place;

    BaseIxrivikMapSaveListener(BaseIxrivikMap map, EditText nameEdit, EditText addressEdit, boolean alarmOn, boolean notify, Place place) {
        this.map = map;
        this.nameEdit = nameEdit;
        this.addressEdit = addressEdit;
        this.alarmOn = alarmOn;
        this.notify = notify;
        this.place = place;
    }

    @Override
    public void onClick(View v) {
        // isEmpty does not trim, so a name made only of spaces passes this check.
        if (this.nameEdit.getText().toString().isEmpty()) {
            Toast.makeText(map.getApplicationContext(), map.getString(StringRes.map_must_name), Toast.LENGTH_SHORT).show();
        } else if (this.addressEdit.getText().toString().isEmpty()) {
            // Passes the string resource id directly and lets Toast resolve it, which has the same
            // effect as the getString call in the name branch.
            Toast.makeText(map.getApplicationContext(), StringRes.address, Toast.LENGTH_SHORT).show();
        } else {
            map.savePlace(this.alarmOn, this.notify, this.place, this.nameEdit, this.addressEdit);
        }
    }
}
