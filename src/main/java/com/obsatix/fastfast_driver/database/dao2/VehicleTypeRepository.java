package com.obsatix.fastfast_driver.database.dao2;

import android.content.Context;

import c.a.b_2;
import c.a.k;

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
    public b_2 clearVehicleTypes(){
        // clear takes no arguments, so nothing narrows which vehicle types are removed.
        return b_2.a(
                () -> FastFastDriverDatabase.getInstance(context)
                        .getSettingsDao().clear()
        );
    }

    /**
     * Save vehicle types.
     */
    public b_2 saveVehicleTypes(List<VehicleType> vehicleTypes){
        // Whatever insertAll returns is not passed back. Callers of this method get no per-row
        // results.
        return b_2.a(
                () -> FastFastDriverDatabase.getInstance(context)
                        .getSettingsDao().insertAll(VehicleTypeMapper.toEntityList(vehicleTypes))
        );
    }

    /**
     * Gets vehicle types.
     */
    public k<List<VehicleType>> getVehicleTypes(){
        // The rows from getAll are mapped back to VehicleType models.
        return k.a((Callable<List<VehicleType>>)
                () -> VehicleTypeMapper.toVehicleTypeList(FastFastDriverDatabase.getInstance(context)
                                  .getSettingsDao().getAll())
        );
    }
}
