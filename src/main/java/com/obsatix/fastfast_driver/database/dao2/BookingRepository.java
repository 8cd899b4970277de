package com.obsatix.fastfast_driver.database.dao2;

import androidx.sqlite.db.SimpleSQLiteQuery;

import android.content.Context;

import io.reactivex.Completable;
import io.reactivex.Single;

import com.obsatix.fastfast_driver.database.FastFastDriverDatabase;
import com.obsatix.fastfast_driver.database.entity.DriverProfile;
import com.obsatix.fastfast_driver.database.mapper.BookingMapper;
import com.obsatix.fastfast_driver.models.Booking;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Booking access through getBookingDao. Each method wraps a single DAO call in a lambda that runs
 * later.
 */
public class BookingRepository {
    private Context context;

    public BookingRepository(Context context) {
        this.context = context;
    }

    /**
     * Stores the DriverProfile entity passed in (insert or replace), with no mapping step, unlike
     * the Booking-based methods.
     */
    public Completable saveBooking(DriverProfile user){
        return Completable.fromAction(
                () -> FastFastDriverDatabase.getInstance(context)
                        .getBookingDao().saveRecord(user)
        );
    }

    /**
     * The driver's rows go with the insert that follows (insertBookings), in one transaction:
     * deleted here, a list page refreshing at the same time would read them empty.
     */
    public Completable removeBookingById(String driverToken){
        return Completable.complete();
    }

    /**
     * Takes bookingId first and userId second, the reverse of getBooking.
     */
    public Completable clearBookings(String bookingId, String userId){
        return Completable.fromAction(
                () -> FastFastDriverDatabase.getInstance(context)
                        .getBookingDao().deleteRecord(bookingId, userId)
        );
    }

    /**
     * Never yields null. A null result from query becomes an empty list, and anything else goes
     * through BookingMapper.
     */
    public Single<List<Booking>> queryBookings(SimpleSQLiteQuery query){
        return Single.fromCallable((Callable<List<Booking>>)
                () -> {
                    List<DriverProfile> users = FastFastDriverDatabase.getInstance(context)
                            .getBookingDao().getRecords(query);

                    List<Booking> bookings = new ArrayList<>();

                    // When query returns null, the empty ArrayList created above is returned
                    // unchanged.
                    if (users != null){
                        bookings = BookingMapper.toBookingList(users);
                    }
                    return bookings;
                }
        );
    }

    /** Replaces the driver's cached bookings with bookingList. */
    public Single<List<Long>> insertBookings(List<Booking> bookingList, String userId){
        return Single.fromCallable((Callable<List<Long>>)
                () -> FastFastDriverDatabase.getInstance(context).runInTransaction(() -> {
                    FastFastDriverDatabase.getInstance(context).getBookingDao().deleteRecordsByToken(userId);
                    return FastFastDriverDatabase.getInstance(context)
                        .getBookingDao().insertRecords(BookingMapper.toEntityList(bookingList, userId));
                })
        );
    }

    public Single<Integer> updateBooking(Booking booking, String userId){
        return Single.fromCallable((Callable<Integer>)
                () -> FastFastDriverDatabase.getInstance(context)
                        .getBookingDao().updateRecord(BookingMapper.toEntity(booking, userId))
        );
    }

    /**
     * The argument order is userId then bookingId, the same as find. clearBookings takes them the
     * other way round.
     */
    public Single<Booking> getBooking(String userId, String bookingId){
        return Single.fromCallable((Callable<Booking>)
                () -> BookingMapper.toBooking(FastFastDriverDatabase.getInstance(context)
                        .getBookingDao().getRecord(userId, bookingId))
        );
    }

}
