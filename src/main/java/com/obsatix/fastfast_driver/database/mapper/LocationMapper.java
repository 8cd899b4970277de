/*
 * Converts a Location to a Coordinates entity that also holds an address passed in separately, and
 * converts back without the address.
 */
package com.obsatix.fastfast_driver.database.mapper;

import com.obsatix.fastfast_driver.database.entity.Coordinates;
import com.obsatix.fastfast_driver.models.Location;

public class LocationMapper {
    public static Coordinates toEntity(Location location, String address) {
        if (location == null) {
            return null;
        }

        Coordinates entity = new Coordinates();

        entity.setAddress(address);
        // Latitude and longitude are narrowed to float, so toLocation returns them with only about
        // seven significant digits.
        entity.setLatitude((float) location.getLat());
        entity.setLongitude((float) location.getLon());

        return entity;
    }

    public static Location toLocation(Coordinates entity) {
        if (entity == null) {
            return null;
        }

        Location location = new Location();

        location.setLat(entity.getLatitude());
        location.setLon(entity.getLongitude());

        return location;
    }
}
