/*
 * Robolectric tests drive NewBaseLoginActivity one step at a time. Each opens the accounts list,
 * ticks the terms box, picks e-mail and types an address; a new address leads to account creation
 * and a known one to the password step. Known accounts are set up directly through the
 * FirebaseAuth API. Results are read from toasts, field errors, the fragment in the container,
 * SessionPrefs and the activity's result. Before each test the network is made online, any user is
 * signed out and the CloudSync singleton is reset.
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
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.ixrivik.application.IxrivikApp;
import com.ixrivik.base.activity.NewBaseLoginActivity;

import app.ixrivik.sync.CloudSync;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

/**
 * The sign-in screen's jobs, each from its first step (the accounts list) as the drawer header
 * opens it: create an account, sign in, the messages for a wrong password and an empty e-mail,
 * and the password reset.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IxrivikApp.class)
public class LoginFlowTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final FirebaseAuth auth = FirebaseAuth.getInstance();
    private NewBaseLoginActivity activity;

    @Before
    public void online() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
        // Each test expects to start with no current user.
        auth.signOut();
        // CloudSync keeps the application it was first started with; this test's one is new.
        Field instance = CloudSync.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // init must come after the reset, so that the new instance is built on this test's
        // context.
        CloudSync.init(context);
    }

    @Test
    public void newAccountIsCreatedAndToldToVerify() {
        // Every test uses its own address, so an account made by another test can't turn it into a
        // known address.
        String email = "ana.create@example.com";
        openEmailStep();
        typeEmailAndNext(email);

        // A new address goes to account creation, with the typed address filled in.
        assertEquals(email, text(ViewIds.emailView));
        type(ViewIds.nameView, "Ana");
        type(ViewIds.passwordView, "secreto1");
        // The same button that moved past the e-mail step now submits the creation form.
        click(ViewIds.button);

        // Creation leaves the new user signed in but unverified, and the toast asks for
        // verification.
        assertEquals(context.getString(StringResources.login_email_verificacion), ShadowToast.getTextOfLatestToast());
        assertEquals("Ana", auth.getCurrentUser().getDisplayName());
        assertFalse(auth.getCurrentUser().isEmailVerified());
        // Back at the accounts list.
        assertNotNull(activity.findViewById(ViewIds.emailButton));
    }

    @Test
    public void verifiedAccountSignsInAndSavesTheProfile() throws Exception {
        String email = "bea.signin@example.com";
        createAccount(email, "Bea", "secreto1");
        openEmailStep();
        typeEmailAndNext(email);

        // A known address goes to the password step, with the address filled in.
        assertEquals(email, text(ViewIds.emailView));
        type(ViewIds.passwordView, "secreto1");
        click(ViewIds.buttonSignIn);
        // Not verified yet: told so, nothing saved.
        assertEquals(context.getString(StringResources.login_account_validate_content), ShadowToast.getTextOfLatestToast());
        assertNull(new SessionPrefs(context).getFirebaseUserId());

        // The user follows the verification mail's link.
        Field verified = FirebaseUser.class.getDeclaredField("emailVerified");
        verified.setAccessible(true);
        // Reflection sets the flag on the very object getCurrentUser returns, so the next sign-in
        // sees the account as verified.
        verified.setBoolean(auth.getCurrentUser(), true);
        // A second click is needed because the first stopped at the verification check without
        // saving.
        click(ViewIds.buttonSignIn);

        SessionPrefs session = new SessionPrefs(context);
        assertEquals(auth.getCurrentUser().getUid(), session.getFirebaseUserId());
        assertEquals("Bea", session.getName());
        assertEquals(email, session.getEmail());
        // On success the activity finishes and returns RESULT_OK to its caller.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void wrongPasswordIsReported() {
        String email = "carla.wrong@example.com";
        createAccount(email, "Carla", "secreto1");
        openEmailStep();
        typeEmailAndNext(email);

        // A password other than the one created gives the wrong-password toast, saves nothing and
        // leaves the screen open.
        type(ViewIds.passwordView, "otraclave");
        click(ViewIds.buttonSignIn);

        assertEquals(context.getString(StringResources.login_password_wrong_content), ShadowToast.getTextOfLatestToast());
        assertNull(new SessionPrefs(context).getFirebaseUserId());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyEmailIsRefused() {
        openEmailStep();
        // Clicking next with the field empty puts an error on the field instead of moving on.
        click(ViewIds.button);

        EditText emailField = activity.findViewById(ViewIds.emailView);
        assertEquals(context.getString(StringResources.login_email_error), String.valueOf(emailField.getError()));
        // Still on the e-mail step.
        assertNull(activity.findViewById(ViewIds.passwordView));
    }

    @Test
    public void forgottenPasswordIsReset() {
        String email = "dora.reset@example.com";
        createAccount(email, "Dora", "secreto1");
        openEmailStep();
        typeEmailAndNext(email);
        click(ViewIds.buttonForgot);

        // The reset step has the address filled in; sending it returns to the e-mail step.
        assertEquals(email, text(ViewIds.emailView));
        // Sending the reset must bring back the e-mail step.
        click(ViewIds.button);

        assertTrue(activity.getSupportFragmentManager().findFragmentById(ViewIds.container) instanceof LoginEmailFragment);
    }

    /** An e-mail account as the create step leaves it: not verified, signed out. */
    private void createAccount(String email, String name, String password) {
        // getResult is read at once, and a Task throws if it has not completed, so account
        // creation must complete synchronously here.
        FirebaseUser user = auth.createUserWithEmailAndPassword(email, password).getResult().getUser();
        user.updateProfile(new com.google.firebase.auth.UserProfileChangeRequest.Builder().setDisplayName(name).build());
        user.sendEmailVerification();
        auth.signOut();
    }

    private void openEmailStep() {
        // setup brings the activity to the resumed state, and idle then runs the work it posted so
        // the accounts list is on screen.
        activity = Robolectric.buildActivity(NewBaseLoginActivity.class).setup().get();
        idle();
        ((CheckBox) activity.findViewById(ViewIds.terms1View)).setChecked(true);
        click(ViewIds.emailButton);
    }

    private void typeEmailAndNext(String email) {
        type(ViewIds.emailView, email);
        click(ViewIds.button);
    }

    /**
     * Sets the text directly, with no key events or focus changes.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        // Each click is followed by idle, so posted callbacks and fragment transactions finish
        // before the next view lookup.
        activity.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        // Runs everything queued on the main looper so far.
        ShadowLooper.idleMainLooper();
    }
}
