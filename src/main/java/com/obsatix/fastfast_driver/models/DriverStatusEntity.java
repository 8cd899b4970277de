/*
 * Models the server's driver status reply: errorCode and message as the result header, then the
 * driver's status string, credit and one booking, each bound to its JSON key. There are no field
 * initializers. Any key the reply omits leaves 0 for errorCode and null for the rest, so callers
 * must allow for a null credit or booking_info.
 */
package com.obsatix.fastfast_driver.models;

import com.google.gson.annotations.SerializedName;

public class DriverStatusEntity {

    @SerializedName("errorCode")
    private int errorCode;
    @SerializedName("message")
    private String message;
    @SerializedName("driver_status")
    private String driver_status;
    @SerializedName("credit")
    private Credit credit;
    /**
     * Holds a single Booking; JobListEntity carries a list of the same type.
     */
    @SerializedName("booking_info")
    private Booking booking_info;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDriver_status() {
        return driver_status;
    }

    public void setDriver_status(String driver_status) {
        this.driver_status = driver_status;
    }

    public Credit getCredit() {
        return credit;
    }

    public void setCredit(Credit credit) {
        this.credit = credit;
    }

    public Booking getBooking_info() {
        return booking_info;
    }

    public void setBooking_info(Booking booking_info) {
        this.booking_info = booking_info;
    }

}
