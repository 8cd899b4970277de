/*
 * Holds the first request for an unreachable-recipient report: driver token, booking id, type and
 * an optional destination id. Two constructors differ only in whether the destination is given.
 */
package com.obsatix.fastfast_driver.network.request;

public class UncontactableAfterConfirmStep01Request {
    private String driver_token, booking_id, type, destination_id;

    /**
     * Leaves destination_id null for a request that does not name a destination.
     */
    public UncontactableAfterConfirmStep01Request(String driver_token, String booking_id, String type) {
        this.driver_token = driver_token;
        this.booking_id = booking_id;
        this.type = type;
    }

    /**
     * Same as the three-argument form, but also records the destination the report concerns.
     */
    public UncontactableAfterConfirmStep01Request(String driver_token, String booking_id, String type, String destination_id) {
        this.driver_token = driver_token;
        this.booking_id = booking_id;
        this.type = type;
        this.destination_id = destination_id;
    }

    public String getBooking_id() {
        return booking_id;
    }

    public String getDestination_id() {
        return destination_id;
    }

    public String getDriver_token() {
        return driver_token;
    }

    public String getType() {
        return type;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public void setDestination_id(String destination_id) {
        this.destination_id = destination_id;
    }

    public void setDriver_token(String driver_token) {
        this.driver_token = driver_token;
    }

    public void setType(String type) {
        this.type = type;
    }
}
