/*
 * Gathers what is sent to complete a booking without naming a destination: booking id, address,
 * note, receiver name, signature and driver token. With no constructor every field starts null and
 * only setters fill it, so a skipped field stays null.
 */
package com.obsatix.fastfast_driver.network.request;

public class CompleteBookingSingleRequest {
    private String booking_id;

    private String dest_address;
    private String driver_token;
    private String note;
    private String received_by;
    /**
     * Text only; the caller turns a captured signature into this String before setting it.
     */
    private String signature;

    public String getBooking_id() {
        return booking_id;
    }

    public String getDest_address() {
        return dest_address;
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
