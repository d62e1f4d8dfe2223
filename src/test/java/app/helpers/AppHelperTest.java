package app.helpers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.application.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {

    @Test
    public void rewardedHoursAddUpAndTurnTheAdsOff() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        long before = System.currentTimeMillis();

        AppHelper.grantPremiumHours(activity, 8);
        AppHelper.grantPremiumHours(activity, 8);
        // The ads go off when the user closes the dialog that tells of the reward.
        assertTrue(((MainApplication) activity.getApplication()).isAdsEnabled());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        long expiration = prefs.getLong("expirationNoAdsYear", -1);
        assertTrue(prefs.getBoolean("isPremiumByHours", false));
        assertTrue(expiration >= before + 16 * 3600000L);
        assertTrue(expiration <= System.currentTimeMillis() + 16 * 3600000L);
        assertFalse(((MainApplication) activity.getApplication()).isAdsEnabled());
    }

    @Test
    public void unzipWritesTheImagesAndRefusesEntriesOutsideTheFolder() throws IOException {
        File folder = Files.createTempDirectory("images").toFile();
        File good = zip(folder, "good.zip", "rutas/A11.png");
        File bad = zip(folder, "bad.zip", "../escaped.png");

        AppHelper.unzip(good, folder);
        assertTrue(new File(folder, "rutas/A11.png").isFile());

        try {
            AppHelper.unzip(bad, folder);
            fail("an entry outside the folder was written");
        } catch (IOException expected) {
            assertFalse(new File(folder.getParentFile(), "escaped.png").exists());
        }
    }

    private static File zip(File folder, String name, String entry) throws IOException {
        File file = new File(folder, name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(new byte[]{1, 2, 3});
            out.closeEntry();
        }
        return file;
    }
}
