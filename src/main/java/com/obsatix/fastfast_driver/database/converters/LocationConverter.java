package com.obsatix.fastfast_driver.database.converters;

import b.a.d.f_2;
import b.a.d.y.a_2;

import com.obsatix.fastfast_driver.database.entity.Tag;

import java.lang.reflect.Type;
import java.util.List;

public class LocationConverter {

    public String toJson(List<Tag> tags){
        // A null list returns null without building a serializer.
        if (tags == null){
            return null;
        }

        f_2 gson = new f_2();
        // The anonymous subclass keeps List<Tag> as a generic argument that erasure would drop.
        Type type = new a_2<List<Tag>>(){}.b();
        return gson.a(tags, type);
    }

    public List<Tag> fromJson(String tag){
        // Null text maps to null, not to an empty list.
        if (tag == null) {
            return null;
        }

        f_2 gson = new f_2();
        Type type = new a_2<List<Tag>>(){}.b();
        return gson.a(tag, type);
    }
}
