/*
 * Robolectric test of the settings screen's route-image download. With the network marked online,
 * a click on the images entry must fetch the image pack and unpack it over the old images. It must
 * also remove the downloaded archive and record success and a date in the default preferences.
 * LocalServer is started once for the whole class, and connectivity is set before each test so the
 * app sees a working internet connection.
 */
package app.launcher;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.ixrivik.rutasmio.PreferenceActivity;
import com.ixrivik.rutasmio.R;

import local.server.LocalServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The route-image entry of the settings screen against the image-pack stand-in
 * (stubs/local/server). The code offers the entry to app 1 only, and this app is 2, so the test
 * hands the screen's fragment the entry that app 1's settings would have.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.ixrivik.application.IxrivikApp.class)
public class RouteImagesDownloadTest {

    @BeforeClass
    public static void startServer() {
        // Runs once, before any test in the class, so every test shares the same server.
        LocalServer.start();
    }

    @Before
    public void online() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network gets INTERNET and VALIDATED capabilities, so connectivity checks see
        // a working, verified connection.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /** The pack replaces the old images: every .png is deleted, then the archive unzipped. */
    @Test
    public void downloadsAndUnzipsThePackFromTheLinkRemoteConfigGives() throws Exception {
        PreferenceActivity settings = Robolectric.buildActivity(PreferenceActivity.class).setup().get();
        SettingsActivity.SettingsFragment fragment = (SettingsActivity.SettingsFragment)
                settings.getFragmentManager().findFragmentById(R.id.frmPreferences);
        // The key is isImages because the success flag is saved under that same key, which the
        // final asserts read back.
        fragment.imagesPref = new Preference(settings);
        fragment.imagesPref.setKey("isImages");
        File files = settings.getFilesDir();
        // An empty .png left over from before, which the replacement must delete.
        File old = new File(files, "ruta_retirada.png");
        new FileOutputStream(old).close();

        // The download finishes asynchronously. The loop idles the main looper every 25 ms until
        // the summary is set, giving up after 400 rounds, about 10 seconds.
        new ImagesClickListener(fragment).onPreferenceClick(fragment.imagesPref);
        for (int i = 0; i < 400 && fragment.imagesPref.getSummary() == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(new File(files, "ruta_e21.png").length() > 0);
        assertTrue(new File(files, "ruta_a71.png").length() > 0);
        assertFalse(old.exists());
        // The archive must be gone once its contents are unzipped.
        assertFalse(new File(files, "images.zip").exists());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("isImages", false));
        // The summary shown equals the imagesDate value saved together with the success flag.
        assertEquals(PreferenceManager.getDefaultSharedPreferences(settings).getString("imagesDate", ""),
                fragment.imagesPref.getSummary().toString());
    }
}
