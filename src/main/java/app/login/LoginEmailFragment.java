/*
 * First login screen: takes an email address, enables the next button only while it is valid, and
 * saves each valid value to SessionPrefs, from which both this screen and CreateAccountFragment
 * prefill. EmailNextClickListener and its SignInMethodsListener reach into the package-visible
 * emailField, auth, activity, context and listener, and call showProgress and dismissProgress, so
 * those fields must be set by onAttach and onViewCreated before the button is clicked. setColors
 * must come before the view is created.
 */
package app.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;

public class LoginEmailFragment extends Fragment implements TextWatcher {
    private int textColor = Color.BLACK;
    private int buttonBackground = 0;

    private boolean customToolbarColor = false;
    private int toolbarColor = 0;

    private Button nextButton;
    private SessionPrefs prefs;

    TextInputEditText emailField;
    Context context;
    Activity activity;

    FirebaseAuth auth;
    LoginAccountsListener listener;
    private ProgressDialog progressDialog;

    /**
     * Package-visible so SignInMethodsListener can close the dialog once the lookup finishes;
     * nulling the field makes repeat calls harmless.
     */
    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    /**
     * Uses getActivity() rather than the activity field.
     */
    final void showProgress() {
        progressDialog = ProgressDialog.show(getActivity(), null,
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
        // Only valid text is saved, so typing an invalid address disables the button but leaves
        // the last valid one in prefs.
        if (emailField.getText() == null || !LoginUtils.isValidEmail(emailField.getText().toString())) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
            prefs.setLoginEmail(emailField.getText().toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutResources.fragment_login_email, container, false);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Calling super here triggers the Activity overload below for an activity host.
        this.context = context;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement LoginAccountsListener.
        this.listener = (LoginAccountsListener) activity;
        this.activity = activity;
    }
    public void setColors(int textColor, int buttonIcon, int toolbarColor, boolean sameForToolbar) {
        this.textColor = textColor;
        this.buttonBackground = buttonIcon;
        this.toolbarColor = toolbarColor;
        this.customToolbarColor = sameForToolbar;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created first because the prefill further down reads it.
        prefs = new SessionPrefs(context);

        // Keeps the instance across configuration changes.
        setRetainInstance(true);
        auth = FirebaseAuth.getInstance();

        Toolbar toolbar = view.findViewById(ViewIds.toolbar);
        toolbar.setTitle(StringResources.login_email_title);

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
        toolbar.setNavigationOnClickListener(new ToolbarBackListener2(LoginEmailFragment.this));

        emailField = view.findViewById(ViewIds.emailView);
        // Added before the prefill below, so setText fires afterTextChanged, which relies on
        // nextButton being assigned just after.
        emailField.addTextChangedListener(LoginEmailFragment.this);

        nextButton = view.findViewById(ViewIds.button);
        nextButton.setBackgroundResource(buttonBackground);
        nextButton.setTextColor(textColor);
        nextButton.setOnClickListener(new EmailNextClickListener(LoginEmailFragment.this));

        if (prefs.getLoginEmail() != null)
            emailField.setText(prefs.getLoginEmail());

        // Re-applies the validity rule to the current text; empty text skips it and the button
        // keeps its layout state.
        if (emailField.getText() != null && !emailField.getText().toString().isEmpty()) {
            if (!LoginUtils.isValidEmail(emailField.getText().toString())) {
                nextButton.setEnabled(false);
            } else {
                nextButton.setEnabled(true);
            }
        }
    }
}
