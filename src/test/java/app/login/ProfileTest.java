/*
 * Robolectric tests of NewBaseIxrivikProfile for an e-mail user. Before each test the network is
 * made online, and a new Firebase account named Eva is created and saved into SessionPrefs; the
 * profile activity starts only after that. Tests act through the screen's buttons and dialogs.
 * They check the views, SessionPrefs, UserPreferences, the default preferences and the current
 * Firebase user. The photo test chains the profile, the cropper and a picked image by hand,
 * handing each result intent back to the activity that asked for it.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.ixrivik.application.IxrivikApp;
import com.ixrivik.base.activity.NewBaseIxrivikProfile;
import com.ixrivik.objects.UserPreferences;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The profile screen's jobs for a user signed in with e-mail: it shows the name and photo, renames,
 * changes the photo through the cropper, and logs out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IxrivikApp.class)
public class ProfileTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final FirebaseAuth auth = FirebaseAuth.getInstance();
    private NewBaseIxrivikProfile profile;

    @Before
    public void signedIn() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);

        // Signed in as the sign-in screen leaves it: the Firebase user's profile saved in the session.
        String email = "eva" + System.nanoTime() + "@example.com";
        // The nanoTime suffix makes each address unique, so creating the account can't clash with
        // one from an earlier test.
        FirebaseUser user = auth.createUserWithEmailAndPassword(email, "secreto1").getResult().getUser();
        user.updateProfile(new UserProfileChangeRequest.Builder().setDisplayName("Eva").build());
        // saveUserProfile reports through the TaskCompletionSource. Reading getResult straight
        // after requires that it has already completed, and that it reported true.
        TaskCompletionSource<Boolean> saved = new TaskCompletionSource<>();
        new SessionPrefs(context).saveUserProfile(user.getProviderData(), user.getUid(), true, saved);
        assertTrue(saved.getTask().getResult());

        // The activity starts only after the user is signed in and the session is saved, so both
        // are in place when it first draws its views.
        profile = Robolectric.buildActivity(NewBaseIxrivikProfile.class).setup().get();
        idle();
    }

    @Test
    public void showsNameEmailAndPhoto() {
        assertEquals("Eva", text(ViewIds.nameView));
        assertEquals(auth.getCurrentUser().getEmail(), text(ViewIds.emailView));
        // No photo yet: the default avatar.
        assertNotNull(((android.widget.ImageView) profile.findViewById(ViewIds.photoView)).getDrawable());
    }

    @Test
    public void renames() {
        profile.findViewById(ViewIds.changeNameButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(ViewIds.nameView);
        assertEquals("Eva", input.getText().toString());

        // The trailing space lets the asserts below check that the saved name is trimmed.
        input.setText("Eva María ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // One rename must reach the view, SessionPrefs and the Firebase profile alike.
        assertEquals("Eva María", text(ViewIds.nameView));
        assertEquals("Eva María", new SessionPrefs(context).getName());
        assertEquals("Eva María", auth.getCurrentUser().getDisplayName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void changesThePhotoThroughTheCropper() throws Exception {
        profile.findViewById(ViewIds.changePhotoButton).performClick();
        // The cropper is started for a result. Its intent is captured here and used below to
        // deliver that result back to the profile.
        ShadowActivity.IntentForResult toCropper = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), toCropper.intent.getComponent().getClassName());

        // The cropper asks for an image; the user picks a 300x200 picture.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, toCropper.intent).setup().get();
        // The cropper's own request for an image is answered the way a picker would answer it,
        // with a file URI.
        ShadowActivity.IntentForResult toPicker = shadowOf(cropper).getNextStartedActivityForResult();
        File picture = new File(context.getCacheDir(), "picked.png");
        // ImageIO writes the PNG from plain JVM code, since the tests run outside a device.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(cropper).receiveResult(toPicker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The cropper is finishing, so its result code and intent are ready to hand back.
        assertTrue(cropper.isFinishing());

        // Delivers the cropper's result to the profile under the original request intent, as the
        // framework would.
        shadowOf(profile).receiveResult(toCropper.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();

        // The square crop, scaled to 100 px, is the new photo, uploaded under the user's id.
        SessionPrefs session = new SessionPrefs(context);
        Bitmap photo = session.getUserBitmap();
        assertEquals(100, photo.getWidth());
        assertEquals(100, photo.getHeight());
        // The flag in the default preferences is what the test takes as proof that the photo was
        // uploaded.
        assertTrue(android.preference.PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("isSyncProfilePhoto", false));
    }

    @Test
    public void logsOut() {
        // Logout goes through a confirmation dialog, which the test answers with its positive
        // button.
        profile.findViewById(ViewIds.buttonLogout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // Logging out must clear both Firebase's current user and the app's UserPreferences, whose
        // name reads back as an empty string.
        assertNull(auth.getCurrentUser());
        UserPreferences prefs = new UserPreferences(context);
        assertFalse(prefs.isAuthenticated());
        assertEquals("", prefs.getName());
    }

    private String text(int id) {
        // Reads a TextView's text as a String for comparison.
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs everything queued on the main looper so far, so dialog and result callbacks take
        // effect before the asserts.
        ShadowLooper.idleMainLooper();
    }
}
