/*
 * Share action for a recharge point. It reloads the point from the local StationDatabase by id and
 * builds a text message with a localized label and a web link carrying the point's name, address,
 * coordinates and app id. It then opens the system chooser. The owner holder supplies the app id
 * and, through its adapter, the context and activity.
 */
package app.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ixrivik.sync.StationDatabase;
import app.resources2.StringRes;

import com.ixrivik.objects.RouteMarker;

class ShareRechargeClickListener implements View.OnClickListener {

    final TransportAdapter.RechargePointHolder owner;
    final StationDatabase api;
    final RouteMarker point;

    ShareRechargeClickListener(TransportAdapter.RechargePointHolder owner, StationDatabase api, RouteMarker point) {
        this.owner = owner;
        this.api = api;
        this.point = point;
    }

    @Override
    public void onClick(View view) {
        // The database is opened only around this single lookup and closed right after it.
        api.open();
        RouteMarker p = api.getRechargePoint(point.getId());
        api.close();

        String city = "";

        // Pick the shared page and title for the current city code
        String path = "";
        // For example, appId 5 gives the Medellín title and the recharge-mde page; an id other
        // than 1, 2 or 5 leaves both the title and the page empty.
        if (owner.appId == 1) {
            city = "CityTransit Bogotá";
            path = "recharge";
        } else if (owner.appId == 2) {
            city = "CityTransit Cali";
            path = "recharge-clo";
        } else if (owner.appId == 5) {
            city = "CityTransit Medellín";
            path = "recharge-mde";
        }

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Title and address are percent-encoded as query values; "50% off" becomes
        // "50%25%20off".
        sendIntent.putExtra(Intent.EXTRA_TEXT, (city + " " + owner.adapter.context.getString(StringRes.recharge_point) + " http://citytransit.example/"+path+"?name=" + Uri.encode(p.getTitle()) +
                "&address=" + Uri.encode(p.getSnippet()) +
                "&latitude=" + p.getLatitude() +
                "&longitude=" + p.getLongitude() +
                "&appId=" +
                owner.appId));

        // A chooser lets the user pick the sharing app each time instead of using a default.
        owner.adapter.activity.startActivity(
                Intent.createChooser(sendIntent, owner.adapter.context.getString(StringRes.recharge_share))
        );
    }

}
