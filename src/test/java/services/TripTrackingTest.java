package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.ixrivik.application.IxrivikApp;
import com.ixrivik.base.activity.BaseIxrivikMap;
import com.ixrivik.base.activity.BaseIxrivikRoute;
import com.ixrivik.util.BasicLocationService;
import com.ixrivik.util.LocationService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.helpers.RecommendationView;
import app.resources2.RawRes;
import app.resources2.ViewIds;

/**
 * "Start trip" on a route opens the map's trip mode, which draws the trip and runs TravelService;
 * the GPS fixes move the map's progress bar, with the transfer and arrival alerts; the
 * notification's "finish" stops the service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IxrivikApp.class, qualifiers = "es")
public class TripTrackingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /** What the map hears from the service. */
    private final List<Intent> heard = new ArrayList<>();

    @Test
    public void aStartedTripFollowsTheFixesAlertsAndFinishes() throws Exception {
        // Chiminangos to Valle del Lili: T31 to Universidades, then A11.
        Intent intent = new Intent(app, BaseIxrivikRoute.class);
        intent.putExtra("ESTACION_ORIGEN", 10);
        intent.putExtra("ESTACION_DESTINO", 12);
        BaseIxrivikRoute route = Robolectric.buildActivity(BaseIxrivikRoute.class, intent).setup().get();
        ViewGroup results = route.findViewById(ViewIds.lytContentRec);
        waitFor(() -> results.getChildCount() > 0);
        RecommendationView card = (RecommendationView) results.getChildAt(0);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        card.startTripButton.performClick();
        Intent trip = shadowOf(route).getNextStartedActivity();
        assertEquals(12, trip.getIntExtra("TYPE", 0));
        assertEquals(List.of(2, 4), trip.getIntegerArrayListExtra("BUS_IDS"));
        assertEquals(List.of(10, 1, 12), trip.getIntegerArrayListExtra("BUS_STOPS"));

        // The map draws the trip (its stations and line) and starts the service.
        LocationService.instance = null;
        BasicLocationService.instance = null;
        BaseIxrivikMap map = Robolectric.buildActivity(BaseIxrivikMap.class, trip).setup().get();
        GoogleMap[] drawn = new GoogleMap[1];
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(ViewIds.map)).getMapAsync(m -> drawn[0] = m);
        ShadowLooper.idleMainLooper();
        assertEquals(1, drawn[0].getPolylines().size());
        assertEquals(12, drawn[0].getMarkers().size());
        Intent travel = shadowOf(map).getNextStartedService();
        assertEquals(TravelService.class.getName(), travel.getComponent().getClassName());

        List<ShadowMediaPlayer> sounds = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        for (int sound : new int[]{RawRes.transbordo_transmisitp, RawRes.destino_transmisitp}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + sound),
                    new ShadowMediaPlayer.MediaInfo(100, 0));
        }
        // Listens beside the map, to check what the service tells it.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent broadcast) {
                heard.add(broadcast);
            }
        }, new IntentFilter("custom-event-name"));
        ServiceController<TravelService> controller = Robolectric.buildService(TravelService.class, travel).create().startCommand(0, 1);
        TravelService service = controller.get();
        ShadowLooper.idleMainLooper();
        Notification ongoing = shadowOf(service).getLastForegroundNotification();
        assertEquals("Viaje en curso", ongoing.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        TextView info = map.findViewById(ViewIds.tvInfo);
        ViewGroup bar = map.findViewById(ViewIds.lytContent);

        // Along T31 from Chiminangos (fixes a little short of each station): the map hears the
        // position, the distance left to the transfer and the point the rider is heading to.
        double[][] stations = {{3.492, -76.510}, {3.483, -76.518}, {3.470, -76.524}, {3.462, -76.530}, {3.454, -76.532},
                {3.442, -76.537}, {3.430, -76.542}, {3.408, -76.543}, {3.382, -76.539}, {3.372, -76.533},
                {3.361, -76.535}, {3.368, -76.521}};
        fix(stations[0]);
        assertEquals(List.of(1, 2, 4), codes(heard));
        assertTrue(status(heard), status(heard).matches("Transbordo en [0-9.,]+ km"));
        assertEquals(status(heard), info.getText().toString());
        View pin = bar.getChildAt(bar.getChildCount() - 1);
        int progress = ((ViewGroup.MarginLayoutParams) pin.getLayoutParams()).leftMargin;
        for (int i = 1; i <= 8; i++) {
            fix(stations[i]);
            assertEquals(i, heard.get(2).getIntExtra("goingStation", -1));
        }
        // The map's bar: its moving pin went forward.
        assertTrue(((ViewGroup.MarginLayoutParams) pin.getLayoutParams()).leftMargin > progress);
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        assertTrue(sounds.isEmpty());

        // Near Universidades, the transfer: its alert with sound and vibration.
        fix(stations[9]);
        assertTrue(status(heard), status(heard).matches("Transbordo en [0-9]+ m"));
        assertEquals(2, shadowOf(service).getLastForegroundNotificationId());
        Notification transfer = shadowOf(service).getLastForegroundNotification();
        assertEquals("Prepárate: se acerca tu transbordo", transfer.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertNotNull(transfer.vibrate);
        assertEquals(RawRes.transbordo_transmisitp, sounds.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, sounds.get(0).getState());

        // On A11 the ongoing notification is back, with the distance to the destination.
        fix(stations[10]);
        assertTrue(status(heard), status(heard).matches("Destino en [0-9.,]+ km"));
        assertEquals(status(heard), info.getText().toString());
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        fix(stations[11]);
        fix(stations[11]);

        // Arrived: the arrival alert, the map hears the end, and the service stops.
        assertTrue(codes(heard).contains(3));
        Notification arrival = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("Llegaste a tu destino", arrival.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(RawRes.destino_transmisitp, sounds.get(sounds.size() - 1).getSourceResId());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The map's moving pin is at the end pin (the one before it).
        View endPin = bar.getChildAt(bar.getChildCount() - 2);
        assertEquals(((ViewGroup.MarginLayoutParams) endPin.getLayoutParams()).leftMargin,
                ((ViewGroup.MarginLayoutParams) pin.getLayoutParams()).leftMargin);

        // The ongoing notification's "finish" stops the service.
        assertNull(shadowOf(app).getNextStoppedService());
        Notification.Action finish = ongoing.actions[0];
        assertEquals("Finalizar", finish.title.toString());
        finish.actionIntent.send();
        ShadowLooper.idleMainLooper();
        assertEquals(TravelService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    private static List<Integer> codes(List<Intent> heard) {
        List<Integer> codes = new ArrayList<>();
        for (Intent broadcast : heard) {
            codes.add(broadcast.getIntExtra("code", 0));
        }
        return codes;
    }

    private static String status(List<Intent> heard) {
        for (Intent broadcast : heard) {
            if (broadcast.getIntExtra("code", 0) == 2) {
                return broadcast.getStringExtra("status_name");
            }
        }
        return null;
    }

    /** A fix a little north of the point (riding south, a little short of it). */
    private void fix(double[] point) {
        heard.clear();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(point[0] + 0.0002);
        fix.setLongitude(point[1]);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
