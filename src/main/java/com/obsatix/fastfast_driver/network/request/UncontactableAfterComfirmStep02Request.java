/*
 * Holds the full report sent when a recipient is marked unreachable: booking and destination ids,
 * delivery status, type, note, a venue image and the venue coordinates. It has no constructor, so
 * every field is null until a setter fills it. It repeats the token, booking id, type and
 * destination id of the step-one request and adds status, note, image and location. Nothing in
 * either class enforces sending step one first.
 */
package com.obsatix.fastfast_driver.network.request;

public class UncontactableAfterComfirmStep02Request {
    private String booking_id;
    /**
     * The allowed status and type values are not defined here; the caller supplies them as text.
     */
    private String delivery_status;
    private String destination_id;
    private String driver_token;
    private String note;
    private String type;
    /**
     * Image data is held as a String, so the caller encodes it before setting.
     */
    private String venue_image;
    /**
     * Coordinates are Strings, so the caller decides number formatting and precision, and a
     * skipped coordinate stays null.
     */
    private String venue_lat;
    private String venue_long;


    public String getBooking_id() {
        return booking_id;
    }

    public String getDelivery_status() {
        return delivery_status;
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

    public String getType() {
        return type;
    }

    public String getVenue_image() {
        return venue_image;
    }

    public String getVenue_lat() {
        return venue_lat;
    }

    public String getVenue_long() {
        return venue_long;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public void setDelivery_status(String delivery_status) {
        this.delivery_status = delivery_status;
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

    public void setType(String type) {
        this.type = type;
    }

    public void setVenue_image(String venue_image) {
        this.venue_image = venue_image;
    }

    public void setVenue_lat(String venue_lat) {
        this.venue_lat = venue_lat;
    }

    public void setVenue_long(String venue_long) {
        this.venue_long = venue_long;
    }
}
