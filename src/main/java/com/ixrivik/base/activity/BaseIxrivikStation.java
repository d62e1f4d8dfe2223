package com.ixrivik.base.activity;

import android.content.Intent;

import app.AnalyticsActivity;

/**
 * The station screen (the arrivals at one station and the routes that call there). Only its
 * sign-in hand-off is written so far: the route lists' favourite stars call it for a signed-out
 * user when they are hosted here. The screen itself is the stations work's.
 */
public class BaseIxrivikStation extends AnalyticsActivity {

    /** Opens sign-in; a successful one comes back with request code 3211, as elsewhere. */
    public void startLoginForResult() {
        try {
            startActivityForResult(new Intent(this, Class.forName("com.ixrivik.base.activity.NewBaseLoginActivity")), 3211);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
