/*
 * Stand-in for the Firebase Realtime Database's DatabaseReference (firebase-database is not served,
 * and the real one syncs with Google's servers, which these machines lack). The app only reads the
 * root; setValue (which the app never calls) is how runs and tests put data in.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database) {
        super(database);
    }

    /** Replaces the value here (any object Gson can turn into JSON; null deletes) and tells the listeners. */
    public Task<Void> setValue(Object value) {
        database.write(new Gson().toJsonTree(value));
        // Completes at once; Firebase's task completes when the server confirms.
        return Tasks.forResult(null);
    }
}
