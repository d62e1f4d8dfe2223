/*
 * Collects a display name and password (plus a prefilled email) for a new account and reacts to
 * the outcome of Firebase sign-up. onAttach keeps the host activity and casts it to
 * LoginAccountsListener, and onViewCreated wires the toolbar, the three fields and the submit
 * button, whose LoginClickListener receives this fragment. handleSignUpResult takes a completed
 * sign-up task. On success it sets the display name and then, through EmailVerificationSender,
 * sends a verification mail; on failure it logs and picks one of four toasts by exception type.
 * setColors only has effect when called before the view is created.
 */
package app.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.FirebaseNetworkException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseAuthWeakPasswordException;

public class CreateAccountFragment extends Fragment implements TextWatcher {
    /**
     * Styling stored by setColors and read once in onViewCreated; a buttonBackground of 0 passed
     * to setBackgroundResource removes the button background.
     */
    private int textColor = Color.BLACK;
    private int buttonBackground = 0;

    /**
     * When true, the toolbar title and back arrow use toolbarColor; when false both are white, so
     * toolbarColor is then ignored.
     */
    private boolean customToolbarColor = false;
    private int toolbarColor = 0;

    private Button submitButton;
    private Context context;
    /**
     * Set in the Activity overload of onAttach and used for the progress dialog, toasts, keyboard
     * hiding and SessionPrefs.
     */
    Activity activity;

    TextInputEditText emailField;
    TextInputEditText nameField;
    TextInputEditText passwordField;
    SessionPrefs prefs;

    FirebaseAuth auth;
    private ProgressDialog progressDialog;
    LoginAccountsListener listener;

    /**
     * Nulls the field after dismissing, so a second call does nothing.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    /**
     * Indeterminate, cancelable dialog showing the loading string; kept in the field so
     * dismissProgress can close it.
     */
    final void showProgress() {
        progressDialog = ProgressDialog.show(activity, null,
                getString(StringResources.com_facebook_loading), true, true);
        progressDialog.show();
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
    @Override
    public void afterTextChanged(android.text.Editable s) {
        // Enables submit when either field has text, e.g. name "Ann" with an empty password
        // enables it; only both empty disables it.
        if (!nameField.getText().toString().isEmpty() || !passwordField.getText().toString().isEmpty()) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutResources.fragment_login_create_account, container, false);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // super.onAttach(context) is what calls the Activity overload below when the host is an
        // activity, so both context and activity get set.
        this.context = context;
    }
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.activity = context;
        // Throws ClassCastException if the host activity does not implement LoginAccountsListener.
        listener = (LoginAccountsListener) context;
    }
    /**
     * Only stores values; nothing is redrawn until the next onViewCreated.
     */
    public void setColors(int textColor, int buttonIcon, int toolbarColor, boolean sameForToolbar) {
        this.textColor = textColor;
        this.buttonBackground = buttonIcon;
        this.toolbarColor = toolbarColor;
        this.customToolbarColor = sameForToolbar;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps this fragment instance across configuration changes, so the fields above survive a
        // rotation.
        setRetainInstance(true);
        prefs = new SessionPrefs(activity);
        auth = FirebaseAuth.getInstance();
        String locale = getResources().getConfiguration().locale.getLanguage();
        // Only two-letter language codes such as "en" are passed to Firebase; for any other length
        // setLanguageCode is not called.
        if (locale.length() == 2) {
            auth.setLanguageCode(locale);
        }
        Toolbar toolbar = view.findViewById(ViewIds.toolbar);
        toolbar.setTitle(StringResources.login_create_account);

        Drawable back = androidx.core.content.ContextCompat.getDrawable(context, DrawableRes.ic_back);
        if (customToolbarColor) {
            toolbar.setTitleTextColor(toolbarColor);
            androidx.core.graphics.drawable.DrawableCompat.setTint(back, toolbarColor);
        }
        else {
            toolbar.setTitleTextColor(Color.WHITE);
            androidx.core.graphics.drawable.DrawableCompat.setTint(back, Color.WHITE);
        }
        toolbar.setNavigationIcon(back);
        toolbar.setNavigationOnClickListener(new BackPressListener(CreateAccountFragment.this));

        emailField = view.findViewById(ViewIds.emailView);

        nameField = view.findViewById(ViewIds.nameView);
        // Only name and password get this fragment as watcher, so editing the email never
        // re-evaluates the button.
        nameField.addTextChangedListener(CreateAccountFragment.this);

        passwordField = view.findViewById(ViewIds.passwordView);
        passwordField.addTextChangedListener(CreateAccountFragment.this);

        submitButton = view.findViewById(ViewIds.button);
        submitButton.setBackgroundResource(buttonBackground);
        submitButton.setTextColor(textColor);
        submitButton.setOnClickListener(new LoginClickListener(CreateAccountFragment.this));

        // Prefills the address that LoginEmailFragment saved to SessionPrefs while it was valid.
        if (prefs.getLoginEmail() != null)
            emailField.setText(prefs.getLoginEmail());
    }
    void handleSignUpResult(com.google.android.gms.tasks.Task<com.google.firebase.auth.AuthResult> task) {
        // Dismisses the dialog and hides the keyboard first, so both happen for success and
        // failure alike.
        dismissProgress();
        LoginUtils.hideKeyboard(activity);
        if (task.getException() == null) {
            com.google.firebase.auth.FirebaseUser user = task.getResult().getUser();
            // set the display name first, the verification mail is sent once that completes
            com.google.firebase.auth.UserProfileChangeRequest.Builder profileUpdate = new com.google.firebase.auth.UserProfileChangeRequest.Builder();
            // The name is read from the field when the task completes, not when submit was
            // pressed.
            profileUpdate.setDisplayName(nameField.getText().toString());
            user.updateProfile(profileUpdate.build())
                    .addOnCompleteListener(new EmailVerificationSender(CreateAccountFragment.this, user));
        } else {
            dismissProgress();
            // fillInStackTrace replaces the exception's stack trace with the current one before it
            // is logged.
            Log.e("CreateAccountFragment", "Error Create Account", task.getException().fillInStackTrace());
            // Checked as weak password, then network, then existing account; any other exception
            // gets the generic create-account error.
            if (task.getException() instanceof FirebaseAuthWeakPasswordException) {
                Toast.makeText(activity, StringResources.login_password_weak_content, Toast.LENGTH_LONG).show();
            }
            else if (task.getException() instanceof FirebaseNetworkException) {
                Toast.makeText(activity, StringResources.error_internet, Toast.LENGTH_LONG).show();
            }
            else if (task.getException() instanceof FirebaseAuthUserCollisionException) {
                Toast.makeText(activity, StringResources.login_create_account_exist, Toast.LENGTH_LONG).show();
            }
            else {
                Toast.makeText(activity, StringResources.login_email_error_create_account, Toast.LENGTH_LONG).show();
            }
        }
    }
}
