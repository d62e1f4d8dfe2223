/*
 * Loads arrivals for the current station and reposts itself every 30000 ms (30 s); an empty
 * station code stops the loop, since nothing is reposted.
 */
package com.ixrivik.base.activity;

class StationRefreshTask implements Runnable {

    final BaseIxrivikStation station;

    StationRefreshTask(BaseIxrivikStation station){
        this.station = station;
    }

    @Override
    public void run() {
        if (!"".equals(station.stationCode)) {
            station.new LoadArrivalsTask(station.stationId).execute(station.serviceUrl + String.valueOf(station.stationCode));
            station.handler.postDelayed(this, 30000);
        }
    }
}
