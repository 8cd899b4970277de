/*
 * Contract for saving, loading, updating and deleting DriverProfile records by token and id;
 * getRecords runs a SupportSQLiteQuery built by the caller, so its SQL and arguments come from the
 * caller.
 */
package com.obsatix.fastfast_driver.database.dao;

import androidx.sqlite.db.SupportSQLiteQuery;

import com.obsatix.fastfast_driver.database.entity.DriverProfile;

import java.util.List;

public interface RecordDao {

    void saveRecord(DriverProfile profile);

    List<Long> insertRecords(List<DriverProfile> profile);

    DriverProfile getRecord(String driverToken,String driverId);

    List<DriverProfile> getRecords(SupportSQLiteQuery query);

    int updateRecord(DriverProfile profile);

    void deleteRecord(String driverToken, String driverId);

    void deleteRecordsByToken(String driverToken);

}
