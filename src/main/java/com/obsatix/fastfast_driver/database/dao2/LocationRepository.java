/*
 * Stores and reads a user's last known location through getLastLocationDao, with LocationMapper
 * converting between the Location model and its entity. Saving is a Completable and reading is a
 * Single, and both defer their database work until subscription.
 */
package com.obsatix.fastfast_driver.database.dao2;

import android.content.Context;

import io.reactivex.Completable;
import io.reactivex.Single;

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
        // The context is kept so that each call looks up the database instance only when its
        // lambda runs.
        this.context = context;
    }

    /**
     * Saves location
     */
    public Completable saveLocation(Location location, String userId){
        // The location is mapped together with userId and then inserted through getLastLocationDao when
        // the lambda runs.
        return Completable.fromAction(
                () -> FastFastDriverDatabase.getInstance(context)
                                .getLastLocationDao().saveLastLocation(LocationMapper.toEntity(location, userId))
        );
    }

    /**
     * Gets location.
     */
    public Single<Location> getLocation(String userId){
        // If LocationMapper.toLocation returns null, RxJava 2's fromCallable signals a
        // NullPointerException to the subscriber instead of emitting a value.
        return Single.fromCallable((Callable<Location>)
                () -> LocationMapper.toLocation(FastFastDriverDatabase.getInstance(context)
                        .getLastLocationDao().getLastLocation(userId))
        );
    }
}
