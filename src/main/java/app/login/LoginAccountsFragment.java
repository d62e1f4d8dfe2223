/*
 * Login screen offering email, Google and Facebook sign-in, each gated by a terms checkbox. Google
 * and Facebook both end in signInWithCredential: Google through startActivityForResult and
 * onActivityResult with code 9001, Facebook through the LoginButton and callbackManager.
 * FirebaseSignInListener then calls syncUserProfile, whose SessionPrefs save is followed by
 * ProfileImageUploadListener's Firestore sync and by ProfileImageSaveListener, which closes the
 * progress dialog. The listeners read package-private fields directly, so onAttach, createView and
 * onViewCreated must set those fields before any click or callback arrives.
 */
package app.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.crashlytics.android.Crashlytics;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

public class LoginAccountsFragment extends Fragment implements GoogleApiClient.OnConnectionFailedListener {

    private LayoutInflater inflater;
    private ViewGroup container;
    Context context;
    /**
     * Set in onAttach(Activity), which also casts the host to both listener interfaces; a host
     * lacking either one throws ClassCastException there.
     */
    Activity activity;
    LoginAccountsListener loginListener;
    ProfileUpdateListener profileListener;

    private SessionPrefs userSession;
    GoogleSignInClient googleSignInClient;

    CheckBox termsCheckBox;
    /**
     * Set by showProgress and cleared by dismissProgress; a dialog the user cancels stays
     * referenced until then.
     */
    private ProgressDialog progressDialog;
    LoginButton facebookLoginButton;
    /**
     * Created anew by every createView call; onActivityResult feeds it each result whose request
     * code is not 9001.
     */
    CallbackManager callbackManager;
    FirebaseAuth firebaseAuth;
    com.google.firebase.FirebaseOptions user = null;

    public void setUser(com.google.firebase.FirebaseOptions user) {
        this.user = user;
    }

    public LoginAccountsFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        loginListener = (LoginAccountsListener) activity;
        profileListener = (ProfileUpdateListener) activity;
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.container = container;
        this.inflater = inflater;
        return createView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setRetainInstance(true);
        userSession = new SessionPrefs(context);

        firebaseAuth = FirebaseAuth.getInstance();

        GoogleSignInOptions.Builder signInBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        // The web client id is looked up by name at runtime; if it is missing, getIdentifier
        // returns 0 and getString throws Resources.NotFoundException. requestIdToken needs it so
        // that accounts carry an ID token.
        String defaultWebClientId = getString(context.getResources().getIdentifier("default_web_client_id", "string", context.getPackageName()));
        signInBuilder.requestIdToken(defaultWebClientId);
        signInBuilder.requestEmail();
        GoogleSignInOptions signInOptions = signInBuilder.build();
        googleSignInClient = GoogleSignIn.getClient(context, signInOptions);

        GoogleSignInAccount currentUser = GoogleSignIn.getLastSignedInAccount(context);

        // An account already signed in on the device goes straight to Firebase, with no click, no
        // terms check and no progress dialog.
        if (currentUser != null) {
            signInWithGoogle(currentUser);
        }
        LoginUtils.hideKeyboard(activity);
    }

    /**
     * Inflates the portrait or landscape layout and wires every control. onCreateView and
     * onConfigurationChanged both call it, so each call replaces the listeners,
     * facebookLoginButton, termsCheckBox and callbackManager.
     */
    private View createView() {
        if (container != null) {
            // Empties the container first; onConfigurationChanged depends on this because it adds
            // the returned view itself.
            container.removeAllViewsInLayout();
        }
        View view;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view = inflater.inflate(LayoutResources.fragment_login_accounts_land, container, false);
        } else {
            view = inflater.inflate(LayoutResources.fragment_login_accounts, container, false);
        }
        view.findViewById(ViewIds.back).setOnClickListener(new BackClickListener(this));

        ImageView logoView = view.findViewById(ViewIds.logoView);

        logoView.setImageResource(getResources().getIdentifier("logo_login", "drawable", context.getPackageName()));

        TextView descriptionLabel = view.findViewById(ViewIds.descriptionLabel);
        descriptionLabel.setText(getResources().getIdentifier("login.accounts.content", "string", context.getPackageName()));
        view.findViewById(ViewIds.emailButton).setOnClickListener(new TermsClickListener(this));

        view.findViewById(ViewIds.googleButton).setOnClickListener(new GoogleSignInClickListener(this));

        facebookLoginButton = view.findViewById(ViewIds.facebook);
        // Makes the Facebook SDK start its login activity from this fragment, so the result
        // arrives in this fragment's onActivityResult.
        facebookLoginButton.setFragment(this);
        facebookLoginButton.setPermissions("email", "public_profile");
        callbackManager = CallbackManager.Factory.create();
        view.findViewById(ViewIds.facebookButton).setOnClickListener(new FacebookClickListener(this));

        // The Google and Facebook click listeners proceed only while this box is checked.
        termsCheckBox = view.findViewById(ViewIds.terms1View);

        TextView textView = view.findViewById(ViewIds.terms2View);
        textView.setOnClickListener(new TermsClickListener2(this));

        return view;
    }

    final void showProgress() {
        progressDialog = ProgressDialog.show(context, null, getString(StringResources.com_facebook_loading), true, true);
        progressDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Runs only when the host handles configuration changes itself. In that case the fragment
        // is not recreated, and it swaps to the layout for the new orientation here.
        View view = createView();
        container.addView(view);
    }

    final void dismissProgress() {
        // Closes only when isAdded() is true and a dialog exists. Clearing the field turns repeated
        // calls into no-ops.
        if (isAdded() && progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 9001 is the request code used when launching the Google sign-in intent
        if (requestCode == 9001) {
            handleGoogleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));
        } else {
            // Every other request code, the Facebook login result included, goes to
            // callbackManager, which dispatches to the registered FacebookLoginCallback.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d("LoginAccountsFragment", "onConnectionFailed:" + connectionResult);
        Toast.makeText(context, "Google Play Services error.", Toast.LENGTH_LONG).show();
    }

    /**
     * getResult(ApiException.class) rethrows a failed sign-in as ApiException. A non-null account
     * continues to Firebase; a null one only closes the dialog. An exception also signs out of
     * Firebase and is reported to Crashlytics.
     */
    private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            if (account != null) {
                signInWithGoogle(account);
            } else {
                dismissProgress();
            }
        } catch (ApiException e) {
            firebaseAuth.signOut();
            Crashlytics.logException(e);
            dismissProgress();
        }
    }

    /**
     * Converts the Facebook access token string into a Firebase credential;
     * FacebookLoginCallback.onSuccess calls it.
     */
    void signInWithFacebook(AccessToken accessToken) {
        signInWithCredential(FacebookAuthProvider.getCredential(accessToken.getToken()));
    }

    /**
     * Uses the ID token only, with a null access token; onViewCreated requests that token through
     * requestIdToken.
     */
    private void signInWithGoogle(GoogleSignInAccount account) {
        signInWithCredential(GoogleAuthProvider.getCredential(account.getIdToken(), null));
    }

    private void signInWithCredential(AuthCredential credential) {
        // With an anonymous session, delete() is called on the current user before signing in with the
        // new credential.
        if (firebaseAuth.getCurrentUser() != null && userSession.isAuthenticatedAnonymous()) {
            firebaseAuth.getCurrentUser().delete();
        }
        // FirebaseSignInListener handles completion; the delete() task above is not waited on
        // before this sign-in starts.
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(new FirebaseSignInListener(this));
    }

    /**
     * Saves the user's provider data and uid through SessionPrefs, which completes taskSource;
     * ProfileImageUploadListener then starts the Firestore sync. A null user returns without
     * starting anything.
     */
    void syncUserProfile(FirebaseUser firebaseUser) {
        if (firebaseUser != null) {
            TaskCompletionSource<Boolean> taskSource = new TaskCompletionSource<>();
            Task<Boolean> saveTask = taskSource.getTask();

            userSession.saveUserProfile(firebaseUser.getProviderData(), firebaseUser.getUid(), true, taskSource);

            // Adding the listener after the save has started works, because a Task also calls
            // listeners added after it has completed.
            saveTask.addOnCompleteListener(new ProfileImageUploadListener(this));
        }
    }
}
