/*
 * Caches vehicle types through getVehicleTypeDao, with VehicleTypeMapper converting between models
 * and entities. It can clear the table, save a mapped list, or read the list back. Each call is
 * deferred until subscription and the two Completables run independently. To empty the table
 * before saving, the caller must let clearVehicleTypes finish first, for instance by chaining with
 * andThen.
 */
package com.obsatix.fastfast_driver.database.dao2;

import android.content.Context;

import io.reactivex.Completable;
import io.reactivex.Single;

import com.obsatix.fastfast_driver.database.FastFastDriverDatabase;
import com.obsatix.fastfast_driver.database.mapper.VehicleTypeMapper;
import com.obsatix.fastfast_driver.models.VehicleType;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Vehicle type repository
 */

public class VehicleTypeRepository {

    private Context context;

    public VehicleTypeRepository(Context context) {
        this.context = context;
    }

    /**
     * Clear vehicle types
     */
    public Completable clearVehicleTypes(){
        // The table is emptied through deleteAll; as a Completable, no row count reaches the
        // caller.
        return Completable.fromAction(
                () -> FastFastDriverDatabase.getInstance(context)
                        .getVehicleTypeDao().deleteAll()
        );
    }

    /**
     * Save vehicle types.
     */
    public Completable saveVehicleTypes(List<VehicleType> vehicleTypes){
        // Any value insertAll returns is dropped, so callers learn only success or failure.
        return Completable.fromAction(
                () -> FastFastDriverDatabase.getInstance(context)
                        .getVehicleTypeDao().insertAll(VehicleTypeMapper.toEntityList(vehicleTypes))
        );
    }

    /**
     * Gets vehicle types.
     */
    public Single<List<VehicleType>> getVehicleTypes(){
        // A null from VehicleTypeMapper would make fromCallable fail with a NullPointerException
        // instead of emitting a list.
        return Single.fromCallable((Callable<List<VehicleType>>)
                () -> VehicleTypeMapper.toVehicleTypeList(FastFastDriverDatabase.getInstance(context)
                                  .getVehicleTypeDao().findAll())
        );
    }
}
