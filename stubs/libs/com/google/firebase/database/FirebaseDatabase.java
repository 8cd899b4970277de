/*
 * Stand-in for the Firebase Realtime Database (firebase-database is not served, and the real one
 * syncs with Google's servers, which these machines lack). It keeps one JSON tree in memory and
 * calls its value listeners with it on the main looper: once when added, and again after every
 * DatabaseReference.setValue (runs and tests feed data that way). The app only reads the root.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final FirebaseApp app;
    private final List<ValueEventListener> listeners = new CopyOnWriteArrayList<>();
    private JsonElement tree = JsonNull.INSTANCE;

    private FirebaseDatabase(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseDatabase getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseDatabase(app);
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this);
    }

    void addListener(ValueEventListener listener) {
        listeners.add(listener);
        deliver(listener, tree);
    }

    void removeListener(ValueEventListener listener) {
        listeners.remove(listener);
    }

    synchronized void write(JsonElement value) {
        tree = value;
        for (ValueEventListener listener : listeners) {
            deliver(listener, value);
        }
    }

    /** Posts the value; a listener removed before the post runs is not called. */
    private void deliver(ValueEventListener listener, JsonElement value) {
        DataSnapshot snapshot = new DataSnapshot(value.deepCopy());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listeners.contains(listener)) {
                listener.onDataChange(snapshot);
            }
        });
    }
}
