/*
 * Holds a booking status update: booking id, a condition flag with comment, a barcode, the
 * customer's signature and the driver token. No constructor sets anything, so each field is null
 * until set.
 */
package com.obsatix.fastfast_driver.network.request;

public class UpdateBookingStatusRequest {
    private String booking_id;
    /**
     * Stored as a String rather than a boolean, so the accepted values are whatever the caller
     * writes.
     */
    private String is_good_condition;
    private String condition_comment;
    private String barcode;
    /**
     * Text only; any encoding of a captured signature happens before the setter is called.
     */
    private String customer_signature;
    private String driver_token;

    public String getBarcode() {
        return barcode;
    }

    public String getBooking_id() {
        return booking_id;
    }

    public String getCondition_comment() {
        return condition_comment;
    }

    public String getCustomer_signature() {
        return customer_signature;
    }

    public String getDriver_token() {
        return driver_token;
    }

    public String getIs_good_condition() {
        return is_good_condition;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public void setCondition_comment(String condition_comment) {
        this.condition_comment = condition_comment;
    }

    public void setCustomer_signature(String customer_signature) {
        this.customer_signature = customer_signature;
    }

    public void setDriver_token(String driver_token) {
        this.driver_token = driver_token;
    }

    public void setIs_good_condition(String is_good_condition) {
        this.is_good_condition = is_good_condition;
    }

}
