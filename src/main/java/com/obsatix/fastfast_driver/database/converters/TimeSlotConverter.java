package com.obsatix.fastfast_driver.database.converters;

import b.a.d.f_2;
import b.a.d.y.a_2;

import com.obsatix.fastfast_driver.database.entity.Surcharge;

import java.lang.reflect.Type;
import java.util.List;

/*
 * Converts surcharges
 */

public class TimeSlotConverter {

    public String toJson(List<Surcharge> surcharges){
        // A null list returns null at once, so no serializer is created for it.
        if (surcharges == null){
            return null;
        }

        f_2 gson = new f_2();
        // The anonymous subclass keeps List<Surcharge> as its generic argument, which erasure
        // would drop from List.class.
        Type type = new a_2<List<Surcharge>>(){}.b();
        return gson.a(surcharges, type);
    }

    public List<Surcharge> fromJson(String surcharge){
        // Null input gives null, not an empty list.
        if (surcharge == null) {
            return null;
        }

        f_2 gson = new f_2();
        Type type = new a_2<List<Surcharge>>(){}.b();
        return gson.a(surcharge, type);
    }
}
