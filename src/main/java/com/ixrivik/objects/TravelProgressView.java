/*
 * Draws a horizontal progress bar for a trip along a list of RoutePoints whose distances are
 * cumulative. setRoute computes the usable width as the screen width minus 32dp and places a
 * change pin for each type-6 point after the first, at a position proportional to its distance,
 * plus an end pin at full width. updateProgress adds a moving pin on its first call and then
 * places it from the GPS fix relative to the next turn point. repositionPin moves that pin to the
 * end. Every horizontal position gets an 8dp left offset.
 */
package com.ixrivik.objects;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.helpers.AdHelper;
import app.resources2.DrawableRes;
import app.resources2.LayoutRes;
import app.resources2.ViewIds;

import java.util.ArrayList;

public class TravelProgressView extends LinearLayout {

    private TextView infoText;

    private ArrayList<RoutePoint> points;

    /**
     * Holds the length of the route segment ending at the current next turn. It is recomputed on
     * each updateProgress call.
     */
    private float threshold = 0;

    private float maxGap = 0;

    /**
     * Ensures updateProgress creates and adds the moving pin only once.
     */
    private boolean pinAdded = false;

    private ImageView currentPin;

    private Context context;

    /**
     * Holds the usable bar width in pixels, set by setRoute. Positions are fractions of this
     * width.
     */
    private int availableWidth;

    public TravelProgressView(Context context) {
        super(context);
        this.context = context;
        LinearLayout.inflate(getContext(), LayoutRes.travel_view, this);
        infoText = findViewById(ViewIds.tvInfo);
    }

    /**
     * The list must be non-empty, and its last point holds the route's total distance.
     */
    private float getTotalDistance() {
        return points.get(points.size() - 1).getDistance();
    }

    public void setRoute(ArrayList<RoutePoint> points) {
        this.points = points;
        float totalDistance = getTotalDistance();
        WindowManager windowmanager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        Display d = windowmanager.getDefaultDisplay();
        Point size = new Point();
        d.getSize(size);
        // For example, a screen 1080 px wide at density 3.0 gives 1080 - 96 = 984 px.
        availableWidth = size.x - AdHelper.dpToPx(32.F, context);
        drawPins(totalDistance);
    }

    public void setInfo(String text) {
        infoText.setText(text);
    }

    private void drawPins(float totalDistance) {
        RelativeLayout container = findViewById(ViewIds.lytContent);
        View line = findViewById(ViewIds.lineTravel);
        int pos = 0;

        for (RoutePoint point : points) {
            // The first point (pos 0) never gets a change pin, even when its type is 6.
            if (pos != 0 && point.getType() == 6) {
                ImageView pin = new ImageView(this.context);
                pin.setImageResource(DrawableRes.ic_pin_change);
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                param.addRule(RelativeLayout.ABOVE, line.getId());
                // The percent is rounded to a whole number before it becomes pixels. For example,
                // 2500 of 10000 gives 25%, so 984 * 25 / 100 = 246 px, plus 8dp.
                float percent = (point.getDistance() * 100 / totalDistance);
                int percentToInt = Math.round(percent);
                int pixels = (availableWidth * percentToInt) / 100;
                param.setMargins(pixels + AdHelper.dpToPx(8.f, this.context), 0,
                        0, AdHelper.dpToPx(2.f, this.context));
                container.addView(pin, param);
            }
            pos++;
        }

        ImageView pin = new ImageView(this.context);
        pin.setImageResource(DrawableRes.ic_pin_end);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.ABOVE, line.getId());

        pos = availableWidth * Math.round(100.F);
        int pixels = pos / Math.round(50.F);
        // This works out to availableWidth, so the end pin sits at 100% plus the 8dp offset.
        int valueX = availableWidth * Math.round(100.F) / 100;

        param.setMargins(valueX + AdHelper.dpToPx(8.f, this.context), 0,
                0, AdHelper.dpToPx(2.f, this.context));
        container.addView(pin, param);
    }

    /**
     * nextTurn indexes points. When it is not below points.size(), only the pin creation runs and
     * the pin keeps its place.
     */
    public void updateProgress(Location location, int nextTurn) {
        if (!pinAdded) {
            // On the first call the pin is added with default layout params. The params set
            // further down move it.
            RelativeLayout container = findViewById(ViewIds.lytContent);
            pinAdded = true;
            currentPin = new ImageView(this.context);
            currentPin.setImageResource(DrawableRes.point_travel_line);
            container.addView(currentPin);
        }

        Location currentPoint = new Location("GPS");
        float distance = 0, distanceNP = 0;
        float percent;
        float totalDistance;

        if (nextTurn < points.size()) {
            currentPoint.setLatitude(points.get(nextTurn).getPosition().latitude);
            currentPoint.setLongitude(points.get(nextTurn).getPosition().longitude);
            totalDistance = points.get(points.size() - 1).getDistance();
            // This is the straight-line distance in metres from the GPS fix to the next turn
            // point.
            distance = location.distanceTo(currentPoint);
            // Length of the route segment that ends at the next turn point.
            threshold = points.get(nextTurn).getDistance()
                    - (nextTurn > 0 ? points.get(nextTurn - 1).getDistance() : 0.F);
            int i = nextTurn + 1;

            // The distance to the point after the next turn is measured only when that point is
            // not the last one. Otherwise distanceNP stays 0.
            if (i < points.size() - 1) {
                currentPoint = new Location("GPS");
                currentPoint.setLatitude(points.get(i).getPosition().latitude);
                currentPoint.setLongitude(points.get(i).getPosition().longitude);
                distanceNP = location.distanceTo(currentPoint);
            }

            if (distanceNP != 0 && maxGap != 0) {
                if (distance > threshold && distanceNP < maxGap) {
                    percent =
                            ((points.get(nextTurn).getDistance() + distance) * 100.F) / totalDistance;
                } else {
                    percent =
                            ((points.get(nextTurn).getDistance() - distance) * 100.F) / totalDistance;
                }
            } else if (nextTurn == points.size() - 1) {
                percent = ((points.get(nextTurn).getDistance() - distance) * 100.F) / totalDistance;
            } else {
                // Closer than the segment length counts as before the turn, so the distance is
                // subtracted. Otherwise it is added. For example, a turn at 4000 of 10000 m with a
                // 1000 m segment gives (4000 - 300) * 100 / 10000 = 37% when the fix is 300 m
                // away, and (4000 + 1500) * 100 / 10000 = 55% when it is 1500 m away.
                if (distance < threshold) {
                    percent =
                            ((points.get(nextTurn).getDistance() - distance) * 100.F) / totalDistance;

                } else {
                    percent =
                            ((points.get(nextTurn).getDistance() + distance) * 100.F) / totalDistance;
                }
            }

            // The percent is clamped to 0..100, so the pin never leaves the bar.
            if (percent < 0.F) {
                percent = 0.F;
            } else if (percent > 100.F) {
                percent = 100.F;
            }

            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The moving pin is centred vertically, while the route pins sit above the line.
            param.addRule(RelativeLayout.CENTER_VERTICAL);
            // nextTurn and i are reused as the whole percent and the scaled width. For example,
            // 37% of 984 px gives 36408 / 100 = 364 px, plus 8dp.
            nextTurn = Math.round(percent);
            i = availableWidth * nextTurn;
            percent = (i / 100);
            param.setMargins((int) percent + AdHelper.dpToPx(8.f, this.context), 0,
                    0, 0);
            currentPin.setLayoutParams(param);

        }
    }

    /**
     * Puts the moving pin at the end, in the same spot as the end pin. It does nothing until
     * updateProgress has created the pin.
     */
    public void repositionPin() {
        if (currentPin != null) {
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param.addRule(RelativeLayout.CENTER_VERTICAL);
            int fullPercent = 100;
            fullPercent = Math.round(fullPercent);
            int scaleToInt = availableWidth * fullPercent / 100;
            param.setMargins(scaleToInt + AdHelper.dpToPx(8.f, context), 0, 0, 0);
            currentPin.setLayoutParams(param);
        }
    }
}
