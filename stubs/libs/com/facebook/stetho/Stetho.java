/*
 * Stand-in for Facebook's Stetho debug bridge (not served by the registry here). Stetho only
 * opens a Chrome DevTools bridge for debugging; the stand-in leaves that out and does nothing.
 */
package com.facebook.stetho;

import android.content.Context;

public final class Stetho {
    private Stetho() {
    }

    public static void initializeWithDefaults(Context context) {
    }
}
