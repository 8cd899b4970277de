/*
 * Stand-in for the Firebase Realtime Database's DatabaseError (firebase-database is not served).
 * The in-memory database grants every read, so it never cancels a listener with one; the class is
 * here for ValueEventListener.onCancelled.
 */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
