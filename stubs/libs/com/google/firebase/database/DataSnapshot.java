/*
 * Stand-in for the Firebase Realtime Database's DataSnapshot (firebase-database is not served, and
 * the real one syncs with Google's servers, which these machines lack). It holds a copy of the JSON
 * at the listened location; getValue maps it onto the given class with Gson.
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    /** Null when there is no data here. */
    public <T> T getValue(Class<T> valueType) {
        // Gson maps field names, ignoring Firebase's bean and PropertyName rules.
        return value.isJsonNull() ? null : new Gson().fromJson(value, valueType);
    }
}
