/*
 * Handles the confirm button of the schedule dialog. It clears the shown schedule, copies the
 * picked hour and minute and the chosen direction into the route, reloads the schedule, and makes
 * the selected origin and destination current before it starts a new ScheduleTask for that time
 * and direction.
 */
package com.ixrivik.base.activity;

import android.content.DialogInterface;
import android.widget.Spinner;
import android.widget.TimePicker;

import app.helpers.InOutOption;

class RouteScheduleClickListener implements DialogInterface.OnClickListener {

    final BaseIxrivikRoute route;
    final Spinner inOut;
    final TimePicker time;

    RouteScheduleClickListener(BaseIxrivikRoute route, Spinner inOut, TimePicker time) {
        this.route = route;
        this.inOut = inOut;
        this.time = time;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        route.scheduleContainer.removeAllViews();
        InOutOption ioo = (InOutOption) inOut.getSelectedItem();
        route.selectedTime.hour = time.getCurrentHour();
        route.selectedTime.minute = time.getCurrentMinute();
        // Seconds are always reset to 0, because the picker gives only hour and minute.
        route.selectedTime.second = 0;

        // When the route ignores direction, the direction is forced to 0 whatever the spinner
        // shows.
        if (!route.ignoreDirection) {
            route.direction = ioo.value;
        } else {
            route.direction = 0;
        }

        route.loadSchedule(route.selectedTime, route.direction, ioo.label, true);
        route.currentOrigin = route.selectedOrigin;
        route.currentDestination = route.selectedDestination;
        // ScheduleTask is an inner class of the route, so it is created through the route
        // instance.
        route.new ScheduleTask(route.selectedTime, route.direction).execute();
    }
}
