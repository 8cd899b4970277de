/*
 * Stand-in for the Firebase Realtime Database's Query (firebase-database is not served, and the
 * real one syncs with Google's servers, which these machines lack).
 */
package com.google.firebase.database;

public class Query {
    final FirebaseDatabase database;

    Query(FirebaseDatabase database) {
        this.database = database;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(listener);
    }
}
