package com.ixrivik.base.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * The day spinner of the schedule dialog: the trip moves to the next date on the chosen weekday
 * (position 0 is Sunday, as Time.weekDay).
 */
class RouteDaySelectListener implements AdapterView.OnItemSelectedListener {
    final BaseIxrivikRoute route;

    RouteDaySelectListener(BaseIxrivikRoute route) {
        this.route = route;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        route.selectDay(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
