/*
 * Login screen that, before the parent login activity is created, makes sure the application is
 * set up, styles the screen and, for app id 1, installs Firebase options. Once the profile image
 * is saved it shows a progress dialog and asks cloud sync for the payment status, finishing
 * through a task whose listener receives this activity and can close the dialog via
 * dismissProgress.
 */
package com.ixrivik.base.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import app.application.MainApplication;
import app.helpers.AppHelper;
import app.login.LoginActivity;
import app.login.ProfileUpdateListener;
import app.ixrivik.sync.CloudSync;
import app.resources.ResourceIds;
import app.resources2.ColorRes;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.ixrivik.application.IxrivikApp;
import com.ixrivik.objects.UserPreferences;

public class NewBaseLoginActivity extends LoginActivity implements ProfileUpdateListener {

    private int appId;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The app id is read from an integer resource named appID, looked up by name in this
        // package.
        appId = getResources().getInteger(getResources().getIdentifier("appID", "integer", getPackageName()));
        // Setup runs only while the application has no URL yet, so later login screens skip it.
        if(((IxrivikApp) getApplication()).getUrl() == null) {
            MainApplication mainApplication = (IxrivikApp) getApplication();
            if (appId != 4) {
                mainApplication.initializeWithArrays(getString(getResources().getIdentifier("admobBannerNative", "string", getPackageName())), getString(getResources().getIdentifier("admobAppId", "string", getPackageName())),
                        AppHelper.getAdIds(this, appId), AppHelper.getPromoPackages(this, appId),
                        getString(getResources().getIdentifier("fbAppId", "string", getPackageName())));
            } else {
                // With app id 4 only the URL is set, from the fbAppId string, instead of the full
                // ad and promo setup.
                mainApplication.setUrl(getString(getResources().getIdentifier("fbAppId", "string", getPackageName())));
            }
        }
        setStyle(-1,
                getResources().getIdentifier("button_accent", "drawable", getPackageName()),
                "",
                ContextCompat.getColor(this, ColorRes.accentColor), false);
        if (appId == 1) {
            setListener(AppHelper.buildFirebaseOptions());
        }
        // super.onCreate comes last, so the style and listener are already set when the parent's
        // onCreate runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onProfileImageSaved() {
        showProgress();
        UserPreferences prefs = new UserPreferences(this);
        TaskCompletionSource<Boolean> tcs = new TaskCompletionSource<>();
        Task<Boolean> pendingResult = tcs.getTask();
        CloudSync.checkPaymentStatus(this, prefs, appId, tcs);
        pendingResult.addOnCompleteListener(new NewBaseLoginLoginCompleteListener(this));
    }

    private void showProgress(){
        // No dialog is shown while the activity is finishing, so progressDialog may stay null.
        if(!isFinishing()) {
            progressDialog = ProgressDialog.show(this, null, getString(ResourceIds.com_facebook_loading), true, true);
            progressDialog.show();
        }
    }

    final void dismissProgress(){
        if(progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
