/*
 * Contract for loading a Coordinates record by token and saving one.
 */
package com.obsatix.fastfast_driver.database.dao;

import com.obsatix.fastfast_driver.database.entity.Coordinates;

public interface LastLocationDao {

    Coordinates getLastLocation(String token);

    void saveLastLocation(Coordinates coordinates);

}
