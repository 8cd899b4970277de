/*
 * Declares reading all vehicle types, inserting a list of them and deleting them all;
 * VehicleTypeDaoImpl implements it.
 */
package com.obsatix.fastfast_driver.database.dao;

import com.obsatix.fastfast_driver.database.entity.VehicleType2;

import java.util.List;

public interface VehicleTypeDao {
    List<VehicleType2> findAll();

    void insertAll(List<VehicleType2> vehicleTypes);

    void deleteAll();
}
