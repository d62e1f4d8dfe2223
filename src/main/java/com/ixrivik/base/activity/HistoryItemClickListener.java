/*
 * Loads a route picked from the history list into the trip planner. It fills the origin and
 * destination texts, locations, station ids, markers and icons on the owner activity, swapping
 * ends when the owner is reversed. It then applies the route's agency, collapses the bottom sheet
 * and calls refreshMarkers so the map shows the new endpoints.
 */
package com.ixrivik.base.activity;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ixrivik.objects.RouteHistoryItem;
import com.ixrivik.objects.TransportData;

import app.common.R;
import app.adapter.TransportAdapter;

class HistoryItemClickListener implements TransportAdapter.ItemClickListener {
    final BaseIxrivikSelectTransportNew owner;

    HistoryItemClickListener(BaseIxrivikSelectTransportNew ctx) {
        this.owner = ctx;
    }

    @Override
    public void onItemClick(Object item, int position) {
            this.owner.routeShown = true;
            // The map view replaces the options layout only once googleMap exists; the route
            // fields below are filled either way.
            if (this.owner.googleMap != null) {
                this.owner.optionsLayout.setVisibility(View.GONE);
                this.owner.mapContainer.setVisibility(View.VISIBLE);
                this.owner.goButton.show();
                this.owner.animateGoButton();
            }
            RouteHistoryItem route = (RouteHistoryItem) item;
            if (!this.owner.reversed) {
                // A saved text of "Tu ubicación" or "Your location" is never written into the
                // field. A fresh location request is made for that end instead.
                if ((route.getStartText().compareTo("Tu ubicación") != 0) && (route.getStartText().compareTo("Your location") != 0)) {
                    this.owner.originText.setText(route.getStartText());
                } else {
                    this.owner.requestLocation();
                }
                if ((route.getEndText().compareTo("Tu ubicación") != 0) && (route.getEndText().compareTo("Your location") != 0)) {
                    this.owner.destinationText.setText(route.getEndText());
                } else {
                    this.owner.requestCurrentLocation();
                }
                this.owner.originLocation = route.getStartLocation();
                this.owner.destinationLocation = route.getEndLocation();
                // A route station id of 0 or less keeps the owner's current id. Example: with a
                // start station of 12, originStationId becomes 12; with 0, it stays unchanged.
                this.owner.originStationId = route.getStartStation() > 0 ? route.getStartStation() : this.owner.originStationId;
                this.owner.destinationStationId = route.getEndStation() > 0 ? route.getEndStation() : this.owner.destinationStationId;
                // A stored location takes priority over a station. The station table is read only
                // when the location is null and an id is set. If the location is present, the
                // station id is zeroed so the point is used instead. Example: start station 12
                // with no start location puts the origin marker on station 12's coordinates.
                if ((this.owner.originLocation == null) && (this.owner.originStationId > 0)) {
                    this.owner.stationDb.open();
                    TransportData station = this.owner.stationDb.getStation(this.owner.originStationId);
                    this.owner.stationDb.close();
                    this.owner.originMarker = new MarkerOptions().position(new LatLng(station.getLatitude(), station.getLongitude())).title(route.getStartText());
                    this.owner.firstImage.setVisibility(View.VISIBLE);
                    // The icon records the kind of endpoint: the station icon for a stored
                    // station, the map icon for a free location.
                    this.owner.firstImage.setImageResource(R.drawable.ic_station_selected);
                } else if (this.owner.originLocation != null) {
                    this.owner.originStationId = 0;
                    this.owner.originMarker = new MarkerOptions().position(new LatLng(this.owner.originLocation.getLatitude(), this.owner.originLocation.getLongitude())).title(route.getStartText());
                    this.owner.firstImage.setVisibility(View.VISIBLE);
                    this.owner.firstImage.setImageResource(R.drawable.ic_maps_selected);
                }
                // The same rule applies to the destination: a station lookup only when no location
                // is stored, otherwise the station id is cleared.
                if ((this.owner.destinationLocation == null) && (this.owner.destinationStationId > 0)) {
                    this.owner.stationDb.open();
                    TransportData station = this.owner.stationDb.getStation(this.owner.destinationStationId);
                    this.owner.stationDb.close();
                    this.owner.destinationMarker = new MarkerOptions().position(new LatLng(station.getLatitude(), station.getLongitude())).title(route.getEndText());
                    this.owner.secondImage.setVisibility(View.VISIBLE);
                    this.owner.secondImage.setImageResource(R.drawable.ic_station_selected);
                } else if (this.owner.destinationLocation != null) {
                    this.owner.destinationStationId = 0;
                    this.owner.destinationMarker = new MarkerOptions().position(new LatLng(this.owner.destinationLocation.getLatitude(), this.owner.destinationLocation.getLongitude())).title(route.getEndText());
                    this.owner.secondImage.setVisibility(View.VISIBLE);
                    this.owner.secondImage.setImageResource(R.drawable.ic_maps_selected);
                }
            } else {
                // When reversed, the route's start fills the destination fields and its end fills
                // the origin fields, and the location requests swap to match.
                if ((route.getStartText().compareTo("Tu ubicación") != 0) && (route.getStartText().compareTo("Your location") != 0)) {
                    this.owner.destinationText.setText(route.getStartText());
                } else {
                    this.owner.requestCurrentLocation();
                }
                if ((route.getEndText().compareTo("Tu ubicación") != 0) && (route.getEndText().compareTo("Your location") != 0)) {
                    this.owner.originText.setText(route.getEndText());
                } else {
                    this.owner.requestLocation();
                }
                this.owner.destinationLocation = route.getStartLocation();
                this.owner.originLocation = route.getEndLocation();
                // As in the other branch, a route station id of 0 or less keeps each field's own
                // current id.
                this.owner.destinationStationId = route.getStartStation() > 0 ? route.getStartStation() : this.owner.destinationStationId;
                this.owner.originStationId = route.getEndStation() > 0 ? route.getEndStation() : this.owner.originStationId;
                // In this branch the destination fields hold the route's start. originMarker is
                // built from them with the start text, and secondImage gets the matching icon.
                if ((this.owner.destinationLocation == null) && (this.owner.destinationStationId > 0)) {
                    this.owner.stationDb.open();
                    TransportData station = this.owner.stationDb.getStation(this.owner.destinationStationId);
                    this.owner.stationDb.close();
                    this.owner.originMarker = new MarkerOptions().position(new LatLng(station.getLatitude(), station.getLongitude())).title(route.getStartText());
                    this.owner.secondImage.setVisibility(View.VISIBLE);
                    this.owner.secondImage.setImageResource(R.drawable.ic_station_selected);
                } else if (this.owner.destinationLocation != null) {
                    this.owner.destinationStationId = 0;
                    this.owner.originMarker = new MarkerOptions().position(new LatLng(this.owner.destinationLocation.getLatitude(), this.owner.destinationLocation.getLongitude())).title(route.getStartText());
                    this.owner.secondImage.setVisibility(View.VISIBLE);
                    this.owner.secondImage.setImageResource(R.drawable.ic_maps_selected);
                }
                // Likewise, the origin fields hold the route's end. destinationMarker is built
                // from them with the end text, and firstImage gets the icon.
                if ((this.owner.originLocation == null) && (this.owner.originStationId > 0)) {
                    this.owner.stationDb.open();
                    TransportData station = this.owner.stationDb.getStation(this.owner.originStationId);
                    this.owner.stationDb.close();
                    this.owner.destinationMarker = new MarkerOptions().position(new LatLng(station.getLatitude(), station.getLongitude())).title(route.getEndText());
                    this.owner.firstImage.setVisibility(View.VISIBLE);
                    this.owner.firstImage.setImageResource(R.drawable.ic_station_selected);
                } else if (this.owner.originLocation != null) {
                    this.owner.originStationId = 0;
                    this.owner.destinationMarker = new MarkerOptions().position(new LatLng(this.owner.originLocation.getLatitude(), this.owner.originLocation.getLongitude())).title(route.getEndText());
                    this.owner.firstImage.setVisibility(View.VISIBLE);
                    this.owner.firstImage.setImageResource(R.drawable.ic_maps_selected);
                }
            }
            // Both texts are set to white after filling, whichever branch ran.
            this.owner.originText.setTextColor(this.owner.getResources().getColor(android.R.color.white));
            this.owner.destinationText.setTextColor(this.owner.getResources().getColor(android.R.color.white));
            this.owner.applyAgencySelection(route.getAgency());
            if (this.owner.bottomSheet != null) {
                this.owner.bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
            // Runs last, so the markers are redrawn from the fields set above.
            this.owner.refreshMarkers();
    }
}
