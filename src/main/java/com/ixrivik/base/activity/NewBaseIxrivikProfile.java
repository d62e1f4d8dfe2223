/*
 * Profile screen built on ProfileActivity that adds several things: a Google sign-in client, a
 * confirmed logout across Google, Facebook and Firebase, profile uploads through FirestoreManager,
 * and, for appId 1, an editable phone row. onCreate does app-wide setup before calling
 * super.onCreate. It then registers itself as the ProfileActivity listener, so name updates and
 * logout requests arrive in onNameUpdated and onLogoutRequested. The phone row opens an edit
 * dialog through dismissProgress, and ProfilePhoneDialogClickListener handles that dialog's save
 * button.
 */
package com.ixrivik.base.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.ixrivik.application.IxrivikApp;
import com.ixrivik.objects.RouteHistoryItem;
import com.ixrivik.objects.UserPreferences;
import app.resources.ResourceIds;
import app.application.MainApplication;
import app.login.ProfileActivity;
import app.login.ProfileListener;
import app.resources2.DrawableRes;
import app.resources2.LayoutRes;
import app.resources2.StringRes;
import app.resources2.ViewIds;
import app.ixrivik.sync.FirestoreManager;
import app.helpers.AppHelper;

@SuppressWarnings("deprecation")
public class NewBaseIxrivikProfile extends ProfileActivity implements ProfileListener {
	/**
	 * Built in onCreate with auto-manage; logout signs it out, stops auto-manage and disconnects
	 * it.
	 */
	private GoogleApiClient apiClient;
	
    /**
     * Assigned only when appId is 1. It is read when the phone dialog opens and updated by
     * ProfilePhoneDialogClickListener after a change.
     */
    TextView typeText;
    private View typeWrapper;
	/**
	 * Loading dialog opened by showProgress2 and closed by dismissProgress2; null when none is
	 * showing.
	 */
	private ProgressDialog progressDialog2;

	/**
	 * Clears the field after dismissing, so a repeated call does nothing.
	 */
	private void dismissProgress2() {
	    if(progressDialog2 != null) {
	        progressDialog2.dismiss();
	        progressDialog2 = null;
	    }
	}

	/**
	 * Clears local history and user preferences, signs out of each provider, re-enables ads and
	 * returns to the app's Home activity. The two first-run flags are read before prefs.logout()
	 * and written back after it, so their values survive the reset.
	 */
	final void logout() {
		UserPreferences prefs = new UserPreferences(this);
		boolean isFirst = prefs.isFirstHome();
		boolean isFirstSelect = prefs.isFirstSelectTransportNew();
		
        RouteHistoryItem.clearHistory(this);
        prefs.logout();
        
        prefs.setFirstHome(isFirst);
        prefs.setFirstSelectTransportNew(isFirstSelect);

		//google
        try {
    		
        	// A failing Google sign-out, for example on a disconnected client, is only logged, and
        	// the Facebook and Firebase sign-outs still run.
        	com.google.android.gms.auth.api.Auth.GoogleSignInApi.signOut(apiClient);
        	apiClient.stopAutoManage(this);
        	apiClient.disconnect();
    		
        } catch (Exception ex) {
        	Log.e("NewBaseIxrivikProfile", "Error restart select account: " + ex.getMessage());
        }
        
        //facebook
    	com.facebook.login.LoginManager.getInstance().logOut();
        
        //firebase
		FirebaseAuth.getInstance().signOut();

		((MainApplication) getApplicationContext()).setAdsEnabled(true);

        Class<?> clazz;
        try {
            // Home is found by reflection as the package name plus ".Home". If that class is
            // missing, the stack trace is printed and no activity starts, but the progress dialog
            // is still dismissed below.
            clazz = Class.forName(getApplicationContext().getPackageName() + ".Home");
            Intent intent = new Intent(getApplicationContext(), clazz);
            // CLEAR_TOP removes any activities above an existing Home instance in the task when it
            // is brought forward.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
		
		dismissProgress2();
    }
	
	/**
	 * Shows an indeterminate, cancelable loading dialog, but not while the activity is finishing,
	 * since a dialog then has no live window to attach to.
	 */
	final void showProgress2() {
	    if (!isFinishing()) {
            progressDialog2 = ProgressDialog.show(this, null, getString(ResourceIds.com_facebook_loading), true, true);
            progressDialog2.show();
	    }
	}

    /**
     * Read from the appID integer resource in onCreate. It decides the app setup branch and
     * whether the phone row appears, and it is passed to FirestoreManager.
     */
    int appId;

    /**
     * Created in onCreate after super.onCreate; the phone dialog listener reads and writes it
     * directly.
     */
    UserPreferences settings;

    /**
     * The sync flag is cleared before the upload starts. If uploadProfile returns null, no
     * listener is attached and the flag stays false.
     */
    @Override
    public void onNameUpdated() {
        settings.setSyncProfileNameEmail(false);
        FirestoreManager manager = new FirestoreManager(this, appId);
        Task<Boolean> task = manager.uploadProfile();
        if(task != null) {
            task.addOnCompleteListener(new ProfileUpdateNameListener(this));
        }
    }

	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		
    	// Drawable, color, integer and string resources are looked up by name, so the values come
    	// from whichever package the app is built as.
    	setButtonStyle(Color.WHITE, getResources().getIdentifier("button_accent", "drawable",getPackageName()));
    	
    	appId = getResources().getInteger(getResources().getIdentifier("appID", "integer", getPackageName()));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(getResources().getIdentifier("primaryDarkColor", "color", getPackageName())));
		}

    	// App-wide setup runs only while the application's URL is still null. For appId 4, only
    	// the URL is set, to the fbAppId string. Every other appId initializes ads, promo packages
    	// and the Facebook id.
    	if(((IxrivikApp)getApplication()).getUrl() == null) {
			MainApplication application = (IxrivikApp) getApplication();

			if (appId != 4) {
				application.initializeWithArrays(
						getString(getResources().getIdentifier("admobBannerNative", "string", getPackageName())),
						getString(getResources().getIdentifier("admobAppId", "string", getPackageName())),
						AppHelper.getAdIds(this, appId),
						AppHelper.getPromoPackages(this, appId),
						getString(getResources().getIdentifier("fbAppId", "string", getPackageName())));
			} else {
				application.setUrl(getString(getResources().getIdentifier("fbAppId",
						"string", getPackageName())));
			}
    	}
    	
        // ProfileActivity's own onCreate runs only after setButtonStyle, appId and the application
        // setup above.
        super.onCreate(savedInstanceState);
        
		// Set the listener for ProfileActivity
		this.listener = this;

        settings = new UserPreferences(this);
    	
		GoogleSignInOptions.Builder gBuilder = new GoogleSignInOptions.Builder(
		    		GoogleSignInOptions.DEFAULT_SIGN_IN);
		    
		// The Google options ask for an ID token for the default_web_client_id and for the user's
		// email.
		gBuilder.requestIdToken(
                getString(getResources().getIdentifier("default_web_client_id",
                        "string", getPackageName())));
		    
		gBuilder.requestEmail();

		GoogleSignInOptions gso = gBuilder.build();
		    
		// Build a GoogleApiClient with access to the Google Sign-In API and the
		// options specified by gso.
        
        GoogleApiClient.Builder dBuilder = new GoogleApiClient.Builder(this);
        // enableAutoManage ties the client's connection to this activity's lifecycle, which is why
        // logout calls stopAutoManage before disconnecting.
        dBuilder.enableAutoManage(this, new ProfileConnectionFailedListener(this));
        dBuilder.addApi(com.google.android.gms.auth.api.Auth.GOOGLE_SIGN_IN_API, gso);
        apiClient = dBuilder.build();
        
        // The phone row exists only for appId 1; otherwise typeText stays null and the phone
        // dialog is never reached.
        if (appId == 1) {
            ImageView typeIcon = findViewById(ViewIds.iconTypeView);
            typeIcon.setImageResource(DrawableRes.ic_phone);

        	typeText = findViewById(ViewIds.typeView);
            typeWrapper = findViewById(ViewIds.wrapperType);
            typeWrapper.setOnClickListener(new ProfilePhoneClickListener(this));
            typeWrapper.setVisibility(View.VISIBLE);
            
            // Fills the row with the phone number saved in preferences.
            typeText.setText(settings.getPhone());
        }
        
    }

	/**
	 * Opens a phone edit dialog prefilled with the current phone text, with the cursor at its end.
	 * The positive button is given a null listener here and wired after show(), because its button
	 * only exists once the dialog is shown. A listener set this way does not auto-dismiss, so
	 * invalid input keeps the dialog open.
	 */
	void dismissProgress() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
	    alertDialogBuilder.setTitle(getString(StringRes.profile_phone_edit));
	    
	    LayoutInflater li = LayoutInflater.from(this);
	    View promptsView = li.inflate(LayoutRes.dialog_phone_edit, null);
	    alertDialogBuilder.setView(promptsView);
	    final EditText phone = promptsView.findViewById(ViewIds.phoneView);
	    
	    phone.setText(typeText.getText().toString());
        phone.setSelection(typeText.getText().length());
	    
	    // set dialog message
        alertDialogBuilder.setNegativeButton(ResourceIds.button_cancel, new ProfileCancelClickListener(this))
                .setPositiveButton(ResourceIds.button_save,null);

        // create alert dialog
        final AlertDialog alertDialog = alertDialogBuilder.create();

        // Asks for the soft keyboard to be visible when the dialog opens, so typing can start at
        // once.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alertDialog.show();
        // getButton returns the button only after show(), so this must stay after the call above.
        Button b = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        b.setOnClickListener(new ProfilePhoneDialogClickListener(this, phone, alertDialog));
	}

	/**
	 * Only asks for confirmation and signs nothing out itself; Yes is handled by
	 * LogoutConfirmClickListener and Cancel by LogoutCancelClickListener.
	 */
	@Override
	public void onLogoutRequested() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
	    // set dialog message
        alertDialogBuilder
                .setTitle(StringRes.logout)
                .setMessage(StringRes.sure)
                .setPositiveButton(StringRes.sYes,new LogoutConfirmClickListener(this))
                .setNegativeButton(StringRes.cancel, new LogoutCancelClickListener(this));

        // create alert dialog
        alertDialogBuilder.show();
    }
}
