/*
 * Toggles the map's alarm button between on and off, using the button's selected state as the
 * current value; each click updates the icon, saves the choice through AppHelper and confirms with
 * a toast.
 */
package com.ixrivik.base.activity;

import android.view.View;
import android.widget.Toast;

import app.helpers.AppHelper;
import app.resources2.DrawableRes;
import app.resources2.StringRes;

class AlarmToggleClickListener implements View.OnClickListener {
    final BaseIxrivikMap map;

    AlarmToggleClickListener(BaseIxrivikMap map) {
        this.map = map;
    }

    @Override
    public void onClick(View v) {
        if (this.map.alarmButton.isSelected()) {
            this.map.alarmButton.setSelected(false);
            this.map.alarmButton.setImageResource(DrawableRes.ic_alert_off);
            AppHelper.setAlarmSoundEnabled(this.map, false);
            Toast.makeText(this.map, StringRes.alarm_deactivate, Toast.LENGTH_SHORT).show();
            // Returning here stops the enable branch below from undoing the switch-off.
            return;
        }
        this.map.alarmButton.setSelected(true);
        this.map.alarmButton.setImageResource(DrawableRes.ic_alert_on);
        AppHelper.setAlarmSoundEnabled(this.map, true);
        Toast.makeText(this.map, StringRes.alarm_activate, Toast.LENGTH_SHORT).show();
    }
}
