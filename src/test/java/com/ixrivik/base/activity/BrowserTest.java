/*
 * Opens BaseIxrivikBrowser with the extras its callers send and identifies the picture shown by
 * its centre pixel, compared against two known map colours. open sizes the zoomable view so the
 * picture can be fitted, and scaleOf reads the horizontal scale from the image matrix. touch and
 * pinchOut build a two-finger gesture that the view receives through dispatchTouchEvent. Both
 * tests wait with BusStopsTest.waitFor, since the picture and the chooser dialog appear after
 * setup returns.
 */
package com.ixrivik.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.ixrivik.application.IxrivikApp;
import com.ixrivik.objects.CustomZoomableImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.resources2.ViewIds;

/**
 * The system map as Home's tile opens it (the picture, zoomed by a pinch), and the choice of map
 * when it is opened without one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IxrivikApp.class)
public class BrowserTest {

    /** The colours of the placeholder maps 0.png and 1.png. */
    private static final int SYSTEM_MAP = 0xFF1E88E5;
    private static final int TRUNK_MAP = 0xFF43A047;

    /**
     * Laying out at 1080 by 1600 gives the view a size to fit the picture into before the first
     * scale is read.
     */
    private static CustomZoomableImageView open(Intent intent) {
        BaseIxrivikBrowser browser = Robolectric.buildActivity(BaseIxrivikBrowser.class, intent).setup().visible().get();
        CustomZoomableImageView image = browser.findViewById(ViewIds.imageView);
        image.measure(0, 0);
        image.layout(0, 0, 1080, 1600);
        return image;
    }

    /**
     * The centre pixel is enough to tell the two map colours apart.
     */
    private static int shownColour(ImageView image) {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static float scaleOf(ImageView image) {
        float[] values = new float[9];
        // The matrix is copied before reading; MSCALE_X is the picture's horizontal scale on
        // screen.
        new Matrix(image.getImageMatrix()).getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Builds one event with a finger pointer for each x coordinate, with pointer id equal to its
     * index and every pointer at y 800; the event time is read when the event is built, so moves
     * after a sleep are spaced in time.
     */
    private static MotionEvent touch(long down, int action, float... xs) {
        int count = xs.length;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 800;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Two fingers moving apart from 200 px to 800 px. */
    private static void pinchOut(ImageView image) {
        // All events share this down time, as one gesture.
        long down = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 440));
        // The action carries pointer index 1 shifted into place, so the second finger is the one
        // going down.
        image.dispatchTouchEvent(touch(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 440, 640));
        for (int step = 1; step <= 6; step++) {
            SystemClock.sleep(16);
            // Each step moves both fingers 50 px outward. After step 6 they are at 140 and 940, so
            // the span grows from 200 to 800, four times its start.
            image.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 440 - 50 * step, 640 + 50 * step));
        }
        // The second finger lifts at its last position before the first finger ends the gesture.
        image.dispatchTouchEvent(touch(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 140, 940));
        image.dispatchTouchEvent(touch(down, MotionEvent.ACTION_UP, 140));
    }

    @Test
    public void systemMapTileShowsTheMapAndAPinchZoomsIt() throws Exception {
        // What Home's system-map tile sends for this app.
        Intent tile = new Intent(RuntimeEnvironment.getApplication(), BaseIxrivikBrowser.class);
        tile.putExtra("IMAGE_ID", "0");
        tile.putExtra("AGENCY", "1");
        CustomZoomableImageView image = open(tile);
        // The picture appears after setup, so the test waits for a drawable before reading pixels.
        BusStopsTest.waitFor(() -> image.getDrawable() != null);

        assertEquals(SYSTEM_MAP, shownColour(image));
        float fitted = scaleOf(image);

        pinchOut(image);

        assertEquals(ImageView.ScaleType.MATRIX, image.getScaleType());
        // The pinch must switch the view to matrix scaling and more than double the scale; the
        // fourfold finger span leaves room above that bound.
        assertTrue(scaleOf(image) > fitted * 2);
    }

    @Test
    public void withoutAnImageTheMapsOnOfferAreChosenFrom() throws Exception {
        // What the trip planner sends when no selected transport has a map of its own.
        Intent planner = new Intent(RuntimeEnvironment.getApplication(), BaseIxrivikBrowser.class);
        // With ORIGEN_DESTINO and no IMAGE_ID, a chooser of maps is expected instead of a picture.
        planner.putExtra("ORIGEN_DESTINO", 1);
        CustomZoomableImageView image = open(planner);
        BusStopsTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(choice);
        assertEquals(2, choice.getListView().getAdapter().getCount());
        assertEquals("Corredores troncales", choice.getListView().getAdapter().getItem(1).toString());

        // Choosing item 1 must show the trunk map in the same image view.
        shadowOf(choice).clickOnItem(1);
        ShadowLooper.idleMainLooper();

        assertEquals(TRUNK_MAP, shownColour(image));
    }
}
