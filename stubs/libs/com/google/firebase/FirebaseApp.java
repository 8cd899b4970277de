/*
 * Stand-in for Firebase's FirebaseApp (the real Firebase SDK needs Google's servers and a
 * google-services configuration, which these machines lack). It only records that the app was
 * initialised, so the Firebase stand-ins beside it can tell; they start afresh with a new app.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    /** One app per Application object (a process has one; each Robolectric test makes a new one). */
    public static synchronized FirebaseApp initializeApp(Context context) {
        // Reads no google-services options; Firebase returns null without them.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Firebase instead keeps the first default app it made.
        if (instance == null || instance.context != app) {
            instance = new FirebaseApp(app);
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
