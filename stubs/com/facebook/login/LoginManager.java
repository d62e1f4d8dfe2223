// Stand-in for the Facebook SDK's LoginManager (facebook-login, not used here: see AccessToken):
// starts the Facebook login screen for a result, and reads that result. No Facebook app or
// login screen answers on this host, so a login ends cancelled, or failed when a result comes.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;

public class LoginManager {

    /** The request code of the Facebook login screen (0xface). */
    static final int LOGIN_REQUEST_CODE = 0xface;

    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public void logIn(Fragment fragment, Collection<String> permissions) {
        Intent intent = new Intent("com.facebook.FacebookActivity")
                .putExtra("permissions", permissions.toArray(new String[0]));
        fragment.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else {
                    callback.onError(new FacebookException("Facebook login is not available"));
                }
                return true;
            }
        });
    }
}
