/*
 * Provides a single shared Room database for the app, built lazily on the first getInstance call
 * and reused afterwards; Room's generated subclass implements the abstract DAO getters.
 */
package com.obsatix.fastfast_driver.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.obsatix.fastfast_driver.database.dao.BankDao;
import com.obsatix.fastfast_driver.database.dao.TimeSlotDao;
import com.obsatix.fastfast_driver.database.dao.LastLocationDao;
import com.obsatix.fastfast_driver.database.dao.NotificationDao;
import com.obsatix.fastfast_driver.database.dao.RecordDao;
import com.obsatix.fastfast_driver.database.dao.VehicleTypeDao;

public abstract class FastFastDriverDatabase extends RoomDatabase {

    private static FastFastDriverDatabase instance;

    public abstract BankDao getBankDao();

    public abstract RecordDao getBookingDao();

    public abstract LastLocationDao getLastLocationDao();

    public abstract NotificationDao getNotificationDao();

    public abstract TimeSlotDao getTimeSlotDao();

    public abstract VehicleTypeDao getVehicleTypeDao();

    /**
     * Synchronization stops concurrent first callers from building two instances; the context is
     * used only on that first call and ignored later.
     */
    public static synchronized FastFastDriverDatabase getInstance(Context context) {
        if (instance == null) {
            RoomDatabase.Builder builder = Room.databaseBuilder(context, FastFastDriverDatabase.class, "FastFast-Driver_Room");
            // Without a matching migration, a schema version change drops and recreates the
            // tables, losing stored rows.
            builder.fallbackToDestructiveMigration();
            // AUTOMATIC lets Room choose write-ahead logging where the device supports it,
            // otherwise truncate journaling.
            builder.setJournalMode(JournalMode.AUTOMATIC);
            instance = (FastFastDriverDatabase) builder.build();
        }
        return instance;
    }
}
