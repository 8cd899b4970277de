package com.obsatix.fastfast_driver;

import android.app.Application;

import b.a.c.c_2;

import com.facebook.stetho.Stetho;

/**
 * Driver Application
 *
 */
public class FastFastDriverApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        c_2.a(this);
        // Runs once per process before any activity, so Stetho is set up app-wide.
        Stetho.initializeWithDefaults(this);
    }

}
