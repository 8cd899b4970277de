package com.obsatix.fastfast_driver.database.converters;

import b.a.d.f_2;
import b.a.d.y.a_2;

import com.obsatix.fastfast_driver.database.entity.Vehicle;

import java.lang.reflect.Type;
import java.util.List;

public class CustomNotificationConverter {
    public String toJson(List<Vehicle> vehicles){
        // A null list returns null before any serializer is built, so null stays null.
        if (vehicles == null){
            return null;
        }

        f_2 gson = new f_2();
        // The anonymous subclass keeps List<Vehicle> as a generic argument, which List.class alone
        // would lose to erasure.
        Type type = new a_2<List<Vehicle>>(){}.b();
        return gson.a(vehicles, type);
    }

    public List<Vehicle> fromJson(String vehicle){
        // Null text gives null back, not an empty list.
        if (vehicle == null) {
            return null;
        }

        f_2 gson = new f_2();
        Type type = new a_2<List<Vehicle>>(){}.b();
        return gson.a(vehicle, type);
    }
}
