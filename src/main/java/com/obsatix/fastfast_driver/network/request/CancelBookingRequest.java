/*
 * Holds the three values for cancelling a booking: the driver token, the booking id and a cancel
 * code. No annotations rename the fields, so a field-based serializer such as Gson uses the field
 * names as JSON keys, and renaming a field changes the payload.
 */
package com.obsatix.fastfast_driver.network.request;

public class CancelBookingRequest {
    private String booking_id;
    private String cancel_code;
    private String driver_token;

    /**
     * Parameters run token, booking id, cancel code, which is not the field order; all three are
     * Strings, so a swapped argument still compiles.
     */
    public CancelBookingRequest(String driver_token, String booking_id, String cancel_code) {
        this.driver_token = driver_token;
        this.booking_id = booking_id;
        this.cancel_code = cancel_code;
    }

    public String getBooking_id() {
        return booking_id;
    }

    public String getCancel_code() {
        return cancel_code;
    }

    public String getDriver_token() {
        return driver_token;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public void setCancel_code(String cancel_code) {
        this.cancel_code = cancel_code;
    }

    public void setDriver_token(String driver_token) {
        this.driver_token = driver_token;
    }
}
