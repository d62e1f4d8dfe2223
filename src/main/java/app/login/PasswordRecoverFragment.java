/*
 * Password-reset screen with a toolbar back arrow, an email field prefilled from the last login
 * email, and a button that asks Firebase to send a reset email. The attach callbacks capture the
 * context, the host activity and its LoginAccountsListener. setStyle values are applied only once,
 * in onViewCreated, so they must be set before the view is created. RecoverClickListener and
 * RecoverResultListener read this fragment's package-private fields to show progress, call
 * FirebaseAuth and report the outcome.
 */
package app.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;

public class PasswordRecoverFragment extends Fragment {

    /** Context this fragment is attached to. */
    Context context;

    /**
     * The host activity, used for the back action and for loading the back icon.
     */
    android.app.Activity activity;

    private SessionPrefs session;

    /**
     * Text color for the recovery button.
     */
    private int textColor = Color.BLACK;

    /** Background for the recovery button. */
    private int buttonBackground = 0;

    /**
     * The tint for the toolbar title and back icon, used only when useToolbarTint is true;
     * otherwise both are white.
     */
    private int toolbarTint = 0;

    private boolean useToolbarTint = false;

    /** Email input field. */
    TextInputEditText emailField;

    /** Recover password button. */
    private Button recoverButton;

    /** Toolbar for the fragment. */
    private Toolbar toolbar;

    /** Instance of the FirebaseAuth API. */
    FirebaseAuth auth;

    /**
     * Held so that dismissProgress can close the dialog that showProgress opened.
     */
    private ProgressDialog progressDialog;

    /** Callback login listener. */
    LoginAccountsListener callback;

    /**
     * Dismisses the progress dialog if it is showing.
     */
    final void dismissProgress(){
        // Nulling the field turns a second call into a no-op.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Shows a cancelable progress dialog.
     */
    final void showProgress(){
        // The dialog is indeterminate and cancelable, so back dismisses it while the reset request
        // is pending.
        progressDialog = ProgressDialog.show(context, null, getString(StringResources.com_facebook_loading), true, true);
        progressDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutResources.fragment_login_restore, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // This throws ClassCastException if the host activity does not implement
        // LoginAccountsListener.
        callback = (LoginAccountsListener) activity;
    }

    /**
     * Set some style when needed.
     *
     * @param textColor The text color to use.
     * @param buttonColor The background resource for the buttons.
     */
    public void setStyle(int textColor, int buttonColor, int toolbarTint, boolean useToolbar) {
        this.textColor = textColor;
        this.buttonBackground = buttonColor;

        this.toolbarTint = toolbarTint;
        this.useToolbarTint = useToolbar;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        session = new SessionPrefs(context);

        // Keeps this fragment instance, with its style fields, across configuration changes.
        this.setRetainInstance(true);

        // Initialize Firebase Auth
        auth = FirebaseAuth.getInstance();

        toolbar = (Toolbar) view.findViewById(ViewIds.toolbar);
        toolbar.setTitle(StringResources.login_recover_password);

        // The back icon is tinted below to match the title color.
        Drawable icon = ContextCompat.getDrawable(activity, DrawableRes.ic_back);

        if (useToolbarTint) {
            toolbar.setTitleTextColor(toolbarTint);
            DrawableCompat.setTint(icon, toolbarTint);
        } else {
            toolbar.setTitleTextColor(Color.WHITE);
            DrawableCompat.setTint(icon, Color.WHITE);
        }

        toolbar.setNavigationIcon(icon);

        toolbar.setNavigationOnClickListener(new RecoverBackListener(this));

        emailField = (TextInputEditText) view.findViewById(ViewIds.emailView);

        recoverButton = (Button) view.findViewById(ViewIds.button);
        // With buttonBackground left at 0, setBackgroundResource removes the button's background.
        recoverButton.setBackgroundResource(buttonBackground);
        recoverButton.setTextColor(textColor);

        // Prefills the email saved at the last login so the user need not type it again.
        if (session.getLoginEmail() != null) {
            emailField.setText(session.getLoginEmail());
        }

        recoverButton.setOnClickListener(new RecoverClickListener(this));

    }

}
