/*
 * Application subclass that runs the parent setup first, then initializes Firebase and CloudSync
 * with this context; it exposes a FavoriteObservable created at construction and a sessionManager
 * field that is not assigned here.
 */
package com.ixrivik.application;

import com.google.firebase.FirebaseApp;

import app.application.MainApplication;
import app.ixrivik.sync.CloudSync;

import app.helpers.Refreshable;
import app.helpers.FavoriteObservable;

public class IxrivikApp extends MainApplication {

    public Refreshable sessionManager;

    public FavoriteObservable settings = new FavoriteObservable();

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        CloudSync.init(this);
    }
}
