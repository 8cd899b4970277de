/*
 * Turns a list of Vehicle objects into a JSON string and back with Gson, creating a new Gson on
 * each call. A null list or null string passes straight through as null in both directions.
 */
package com.obsatix.fastfast_driver.database.converters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.obsatix.fastfast_driver.database.entity.Vehicle;

import java.lang.reflect.Type;
import java.util.List;

public class CustomNotificationConverter {
    public String toJson(List<Vehicle> vehicles){
        if (vehicles == null){
            return null;
        }

        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the List<Vehicle> element type, so Gson builds
        // Vehicle objects instead of generic maps.
        Type type = new TypeToken<List<Vehicle>>(){}.getType();
        return gson.toJson(vehicles, type);
    }

    public List<Vehicle> fromJson(String vehicle){
        if (vehicle == null) {
            return null;
        }

        Gson gson = new Gson();
        Type type = new TypeToken<List<Vehicle>>(){}.getType();
        return gson.fromJson(vehicle, type);
    }
}
