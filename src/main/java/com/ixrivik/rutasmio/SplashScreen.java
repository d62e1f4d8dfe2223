/*
 * Registers Home as the next activity, the splash layout and two string resources with
 * SplashActivity, all before its onCreate runs.
 */
package com.ixrivik.rutasmio;

import android.os.Bundle;

import app.launcher.SplashActivity;

public class SplashScreen extends SplashActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setNextActivity(Home.class);
        setLayoutRes(R.layout.splash);
        setUserId(getResources().getString(R.string.productSkuPublicity));
        setUserEmail(getString(R.string.publicKey));

        super.onCreate(savedInstanceState);
    }
}
