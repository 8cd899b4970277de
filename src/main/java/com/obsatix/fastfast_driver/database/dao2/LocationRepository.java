package com.obsatix.fastfast_driver.database.dao2;

import android.content.Context;

import c.a.b_2;
import c.a.k;

import com.obsatix.fastfast_driver.database.FastFastDriverDatabase;
import com.obsatix.fastfast_driver.database.mapper.LocationMapper;
import com.obsatix.fastfast_driver.models.Location;

import java.util.concurrent.Callable;

/**
 * Location repository
 */

public class LocationRepository {

    private Context context;

    public LocationRepository(Context context) {
        this.context = context;
    }

    /**
     * Saves location
     */
    public b_2 saveLocation(Location location, String userId){
        // The location is mapped together with userId and then inserted through getVehicleDao when
        // the lambda runs.
        return b_2.a(
                () -> FastFastDriverDatabase.getInstance(context)
                                .getVehicleDao().insert(LocationMapper.toEntity(location, userId))
        );
    }

    /**
     * Gets location.
     */
    public k<Location> getLocation(String userId){
        // The result of findByUser is passed straight to LocationMapper, so whatever toLocation
        // does with a missing row is what comes back.
        return k.a((Callable<Location>)
                () -> LocationMapper.toLocation(FastFastDriverDatabase.getInstance(context)
                        .getVehicleDao().findByUser(userId))
        );
    }
}
