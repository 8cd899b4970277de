/*
 * Converts a list of Surcharge objects to a JSON string and back with Gson, using a fresh Gson per
 * call. Null maps to null in both directions, while an empty list gives "[]".
 */
package com.obsatix.fastfast_driver.database.converters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.obsatix.fastfast_driver.database.entity.Surcharge;

import java.lang.reflect.Type;
import java.util.List;

/*
 * Converts surcharges
 */

public class TimeSlotConverter {

    public String toJson(List<Surcharge> surcharges){
        if (surcharges == null){
            return null;
        }

        Gson gson = new Gson();
        Type type = new TypeToken<List<Surcharge>>(){}.getType();
        return gson.toJson(surcharges, type);
    }

    public List<Surcharge> fromJson(String surcharge){
        if (surcharge == null) {
            return null;
        }

        Gson gson = new Gson();
        // The TypeToken supplies the List<Surcharge> type that erasure would otherwise lose, so
        // Gson knows which class to build for each element.
        Type type = new TypeToken<List<Surcharge>>(){}.getType();
        return gson.fromJson(surcharge, type);
    }
}
