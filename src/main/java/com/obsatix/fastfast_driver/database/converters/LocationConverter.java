/*
 * Serializes a list of Tag objects to a JSON string and parses such a string back with Gson; null
 * input returns null either way.
 */
package com.obsatix.fastfast_driver.database.converters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.obsatix.fastfast_driver.database.entity.Tag;

import java.lang.reflect.Type;
import java.util.List;

public class LocationConverter {

    public String toJson(List<Tag> tags){
        if (tags == null){
            return null;
        }

        Gson gson = new Gson();
        Type type = new TypeToken<List<Tag>>(){}.getType();
        return gson.toJson(tags, type);
    }

    public List<Tag> fromJson(String tag){
        if (tag == null) {
            return null;
        }

        Gson gson = new Gson();
        // The TypeToken carries the full List<Tag> type, so parsed entries come back as Tag
        // objects rather than generic maps.
        Type type = new TypeToken<List<Tag>>(){}.getType();
        return gson.fromJson(tag, type);
    }
}
