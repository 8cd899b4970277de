package com.obsatix.fastfast_driver.database.dao2;

import a.p.a.a_2;

import android.content.Context;

import c.a.b_2;
import c.a.k;

import com.obsatix.fastfast_driver.database.FastFastDriverDatabase;
import com.obsatix.fastfast_driver.database.entity.DriverProfile;
import com.obsatix.fastfast_driver.database.mapper.BookingMapper;
import com.obsatix.fastfast_driver.models.Booking;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Booking access through getDriverDao. Each method wraps a single DAO call in a lambda that runs
 * later.
 */
public class BookingRepository {
    private Context context;

    public BookingRepository(Context context) {
        this.context = context;
    }

    /**
     * Deletes the DriverProfile entity passed in, with no mapping step, unlike the Booking-based
     * methods.
     */
    public b_2 removeBooking(DriverProfile user){
        return b_2.a(
                () -> FastFastDriverDatabase.getInstance(context)
                        .getDriverDao().delete(user)
        );
    }

    public b_2 removeBookingById(String bookingId){
        return b_2.a(
                () -> FastFastDriverDatabase.getInstance(context)
                        .getDriverDao().deleteById(bookingId)
        );
    }

    /**
     * Takes bookingId first and userId second, the reverse of getBooking.
     */
    public b_2 clearBookings(String bookingId, String userId){
        return b_2.a(
                () -> FastFastDriverDatabase.getInstance(context)
                        .getDriverDao().clearBookings(bookingId, userId)
        );
    }

    /**
     * Never yields null. A null result from query becomes an empty list, and anything else goes
     * through BookingMapper.
     */
    public k<List<Booking>> queryBookings(a_2 query){
        return k.a((Callable<List<Booking>>)
                () -> {
                    List<DriverProfile> users = FastFastDriverDatabase.getInstance(context)
                            .getDriverDao().query(query);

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

    public k<List<Long>> insertBookings(List<Booking> bookingList, String userId){
        return k.a((Callable<List<Long>>)
                () -> FastFastDriverDatabase.getInstance(context)
                        .getDriverDao().insertAll(BookingMapper.toEntityList(bookingList, userId))
        );
    }

    public k<Integer> updateBooking(Booking booking, String userId){
        return k.a((Callable<Integer>)
                () -> FastFastDriverDatabase.getInstance(context)
                        .getDriverDao().update(BookingMapper.toEntity(booking, userId))
        );
    }

    /**
     * The argument order is userId then bookingId, the same as find. clearBookings takes them the
     * other way round.
     */
    public k<Booking> getBooking(String userId, String bookingId){
        return k.a((Callable<Booking>)
                () -> BookingMapper.toBooking(FastFastDriverDatabase.getInstance(context)
                        .getDriverDao().find(userId, bookingId))
        );
    }

}
