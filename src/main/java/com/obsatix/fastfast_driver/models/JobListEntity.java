/*
 * Models the server's job list reply. It shares the errorCode, message, driver_status and credit
 * fields of DriverStatusEntity but carries a list of Booking instead of a single booking. Fields
 * have no defaults, so omitted keys leave errorCode at 0 and the others null.
 */
package com.obsatix.fastfast_driver.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JobListEntity {

    @SerializedName("errorCode")
    private int errorCode;
    @SerializedName("message")
    private String message;
    @SerializedName("driver_status")
    private String driver_status;
    @SerializedName("credit")
    private Credit credit;
    /**
     * Holds Booking, not History, although History shares all of Booking's fields.
     */
    @SerializedName("booking_list")
    private List<Booking> booking_list;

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


    public List<Booking> getBooking_list() {
        return booking_list;
    }

    public void setBooking_list(List<Booking> booking_list) {
        this.booking_list = booking_list;
    }

}
