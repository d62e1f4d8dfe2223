/*
 * Polls the bus position for the activity's current route on a repeating timer. Each run starts a
 * BusPositionTask with a getBusPosition URL built from serverUrl, routeId and appId.
 */
package com.ixrivik.base.activity;

class BusPositionPollRunnable implements Runnable {
  final BaseIxrivikBusStops activity;

  BusPositionPollRunnable(BaseIxrivikBusStops activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if (!"".equals(this.activity.routeId)) {
      this.activity.new BusPositionTask().execute(new String[] { this.activity.serverUrl + "/getBusPosition?RouteId=" + String.valueOf(this.activity.routeId) + "&appId=" + String.valueOf(this.activity.appId) + "&sParam=" + "YOUR_SPARAM" + "&sVer=1"});
      // Reschedules itself 20000 ms later. Once routeId is empty, it neither runs nor reposts, so
      // polling stops.
      this.activity.handler.postDelayed(this, 20000);
    }
  }
}
