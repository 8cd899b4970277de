/*
 * Pairs a driver token with a booking id, the smallest payload in this package that names one
 * booking.
 */
package com.obsatix.fastfast_driver.network.request;

public class JobGeneralRequest {
    private String driver_token, booking_id;

    /**
     * Token comes first and booking id second; both are Strings, so a swap still compiles.
     */
    public JobGeneralRequest(String driver_token, String booking_id) {
        this.driver_token = driver_token;
        this.booking_id = booking_id;
    }

    public String getBooking_id() {
        return booking_id;
    }

    public String getDriver_token() {
        return driver_token;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public void setDriver_token(String driver_token) {
        this.driver_token = driver_token;
    }
}
