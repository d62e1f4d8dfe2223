package com.ixrivik.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;


import app.resources2.LayoutRes;
import app.resources2.ViewIds;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SavedPlacesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void appendedPlacesAreKeptInOrder() {
        UserPreferences prefs = new UserPreferences(context);
        prefs.appendPlace(new Place("Casa", "Calle 5 # 38-14", 3.4372, -76.5225));
        prefs.appendPlace(new Place("Trabajo", "Av. Roosevelt", 3.4263, -76.5406));

        ArrayList<Place> places = new UserPreferences(context).getPlaces();
        assertEquals(2, places.size());
        assertEquals("Casa", places.get(0).getName());
        assertEquals("Av. Roosevelt", places.get(1).getAddress());
        assertEquals(-76.5406, places.get(1).getLongitude(), 1e-9);
    }

    @Test
    public void placeRowInflatesWithThePinnedIds() {
        View row = LayoutInflater.from(context).inflate(LayoutRes.item_place, null);
        assertTrue(row.findViewById(ViewIds.tvPlaceName) instanceof TextView);
        assertTrue(row.findViewById(ViewIds.tvPlaceAddress) instanceof TextView);
        assertTrue(row.findViewById(ViewIds.imgEditPlace) != null);
    }
}
