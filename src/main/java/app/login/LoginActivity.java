/*
 * Drives a five-screen login flow inside one container view: onCreate shows the first screen, and
 * the LoginAccountsListener callbacks each swap in a newly built fragment for another step. Each
 * show method builds a fresh fragment and passes it the stored style values, the stored listener
 * object, or both. It then records the step code in currentStep and replaces the container's
 * content. currentStep is the only record of which step is showing, and onBackPressed reads it to
 * pick the screen to return to. setStyle and setListener only store values, which reach only
 * fragments created after the call.
 */
package app.login;

import android.graphics.Color;
import android.os.Bundle;

public class LoginActivity extends androidx.appcompat.app.AppCompatActivity implements LoginAccountsListener
{
    /**
     * Apart from this initial value, only the show methods write currentStep, and only
     * onBackPressed reads it, so a new screen needs both a code here and a case there.
     */
    private int currentStep = 500; // 500: First, 501: Second, 502: Third, 503: Fourth, 504: Fifth
    private String fontFamily = "";
    /**
     * Until setStyle runs, fontColor is black and fontSize and alignment are 0. The show methods
     * pass these primitives by value, so a fragment already on screen keeps the values it was
     * built with.
     */
    private int fontColor = Color.BLACK, fontSize = 0, alignment = 0;
    private boolean boldEnabled;
    /**
     * Stays null until setListener is called. Only the first-step and LoginSignInFragment screens
     * receive it, and only when it is non-null.
     */
    private com.google.firebase.FirebaseOptions listener = null;

    private void showColorPickerFragment()
    {
        final LoginSignInFragment verificationFragment = new LoginSignInFragment();
        verificationFragment.setThemeColors(fontColor, fontSize, alignment, boldEnabled);
        if (listener != null) verificationFragment.setProfileImage(listener);

        currentStep = 503;
        // replace swaps out whatever fragment the container holds, so one step shows at a time,
        // and commit schedules the change rather than running it at once.
        final androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(ViewIds.container, verificationFragment);
        transaction.commit();
    }

    private void showSizeFragment()
    {
        final CreateAccountFragment createAccountFragment = new CreateAccountFragment();
        createAccountFragment.setColors(fontColor, fontSize, alignment, boldEnabled);

        currentStep = 502;
        final androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(ViewIds.container, createAccountFragment);
        transaction.commit();
    }

    private void showStyleFragment()
    {
        final LoginEmailFragment setupFragment = new LoginEmailFragment();
        setupFragment.setColors(fontColor, fontSize, alignment, boldEnabled);

        currentStep = 501;
        final androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(ViewIds.container, setupFragment);
        transaction.commit();
    }

    private void showFirstStepFragment()
    {
        final LoginAccountsFragment accountsFragment = new LoginAccountsFragment();
        if (listener != null) accountsFragment.setUser(listener);

        currentStep = 500;
        final androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(ViewIds.container, accountsFragment);
        transaction.commit();
    }

    private void showFourthStepFragment()
    {
        final PasswordRecoverFragment thanksFragment = new PasswordRecoverFragment();
        thanksFragment.setStyle(fontColor, fontSize, alignment, boldEnabled);

        currentStep = 504;
        final androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(ViewIds.container, thanksFragment);
        transaction.commit();
    }

    public void setStyle(final int color, final int size, final String fontFamily, final int alignment, final boolean bold)
    {
        fontColor = color;
        fontSize = size;
        this.fontFamily = fontFamily;
        this.alignment = alignment;
        boldEnabled = bold;
    }

    @Override
    public void onLoginSuccess()
    {
        showFourthStepFragment();
    }

    @Override
    public void onLoginCancelled() { showFirstStepFragment(); }

    /**
     * None of the callbacks checks currentStep, so each jumps straight to its screen from
     * whichever step is showing.
     */
    @Override
    public void onAccountCreated()
    {
        showStyleFragment();
    }

    @Override
    public void onPasswordRecoveryRequested()
    {
        showColorPickerFragment();
    }

    @Override
    public void onTermsAccepted()
    {
        showSizeFragment();
    }

    @Override
    public void onBackPressed()
    {
        // Back does not always go to the previous step: from 501 it shows the first screen, and
        // from 502, 503 or 504 it shows the 501 screen. Only at 500 does it reach the default
        // handler. Any other value matches no case, and back then does nothing.
        switch (currentStep)
        {
            case 500: {
                // setLoginEmail(null) runs before super.onBackPressed, so it happens ahead of the
                // default back handling that can close the activity.
                new SessionPrefs(LoginActivity.this).setLoginEmail(null);
                super.onBackPressed();
                break;
            }
            case 502:
            case 503:
            case 504: showStyleFragment(); break;
            case 501: showFirstStepFragment(); break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(LayoutResources.base_login);
        // savedInstanceState is not consulted, so every creation, a recreation included, starts at
        // step 500.
        showFirstStepFragment();
    }

    public void setListener(com.google.firebase.FirebaseOptions listener)
    {
        this.listener = listener;
    }
}
