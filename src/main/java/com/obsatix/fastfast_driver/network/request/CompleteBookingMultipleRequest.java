/*
 * Gathers what is sent to complete one destination of a multi-destination booking: booking and
 * destination ids, address, note, receiver name, signature and driver token. With no constructor
 * every field starts null and is filled only through setters, so any field a caller skips stays
 * null. Apart from destination_id it carries the same fields as the single-destination request.
 */
package com.obsatix.fastfast_driver.network.request;

public class CompleteBookingMultipleRequest {
    private String booking_id;

    private String dest_address;
    private String destination_id;
    private String driver_token;
    private String note;
    private String received_by;
    /**
     * Kept as text; any encoding of a captured signature into this String happens before
     * setSignature is called.
     */
    private String signature;

    public String getBooking_id() {
        return booking_id;
    }

    public String getDest_address() {
        return dest_address;
    }

    public String getDestination_id() {
        return destination_id;
    }

    public String getDriver_token() {
        return driver_token;
    }

    public String getNote() {
        return note;
    }

    public String getReceived_by() {
        return received_by;
    }

    public String getSignature() {
        return signature;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public void setDest_address(String dest_address) {
        this.dest_address = dest_address;
    }

    public void setDestination_id(String destination_id) {
        this.destination_id = destination_id;
    }

    public void setDriver_token(String driver_token) {
        this.driver_token = driver_token;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setReceived_by(String received_by) {
        this.received_by = received_by;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
