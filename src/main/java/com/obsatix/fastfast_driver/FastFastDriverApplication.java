/*
 * Initializes Firebase and Stetho once per process start, before any activity, service or receiver
 * is created.
 */
package com.obsatix.fastfast_driver;

import android.app.Application;

import com.google.firebase.FirebaseApp;

import com.facebook.stetho.Stetho;

/**
 * Driver Application
 *
 */
public class FastFastDriverApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        FirebaseApp.initializeApp(this);
        Stetho.initializeWithDefaults(this);
    }

}
