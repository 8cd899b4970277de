/*
 * Stand-in for Google Analytics' GoogleAnalytics (its implementation, play-services-analytics-impl,
 * is not served, and the real one sends hits to Google's servers, which these machines lack). One
 * instance per application; newTracker hands out one Tracker per tracking id, which keeps the hits
 * sent to it instead of dispatching them.
 */
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private final Context context;
    private final Map<String, Tracker> trackers = new HashMap<>();
    private int localDispatchPeriod;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new GoogleAnalytics(app);
        }
        return instance;
    }

    /** Seconds between dispatches of the queued hits; the stand-in keeps them, so it only records it. */
    public void setLocalDispatchPeriod(int seconds) {
        localDispatchPeriod = seconds;
    }

    /**
     * One id always gets the same Tracker here, while Google Analytics makes a new Tracker on each
     * call.
     */
    public synchronized Tracker newTracker(String trackingId) {
        Tracker tracker = trackers.get(trackingId);
        if (tracker == null) {
            tracker = new Tracker(trackingId);
            trackers.put(trackingId, tracker);
        }
        return tracker;
    }
}
