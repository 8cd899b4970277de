/*
 * Holds one stop of a job as Gson fills it from the server's JSON. Each field is bound to its JSON
 * key by @SerializedName and exposed through plain getters and setters that do no checking. Every
 * field starts with a non-null default, an empty string or zero. The class keeps the implicit
 * no-argument constructor, so Gson runs those initializers first and keys missing from a response
 * leave the defaults in place. Only strings and primitives are held, so an instance can go through
 * Java serialization as a whole.
 */
package com.obsatix.fastfast_driver.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Destination implements Serializable{
    /**
     * This is the only long in the class, while the other ids are int, so a value beyond int range
     * fits here but would not fit ordering_id or dest_bookmark_id.
     */
    @SerializedName("dest_id")
    private long dest_id = 0;
    /**
     * Kept as sent; nothing in this class orders stops by it or checks it.
     */
    @SerializedName("ordering_id")
    private int ordering_id = 0;
    /**
     * No set of allowed values is enforced here; any string the server sends is stored as is.
     */
    @SerializedName("dest_status")
    private String dest_status = "";
    @SerializedName("dest_address_display_name")
    private String dest_address_display_name = "";
    @SerializedName("dest_address")
    private String dest_address = "";
    /**
     * The address point here and the venue point below are separate pairs. Both default to 0, so
     * an unset coordinate reads as latitude 0.0, longitude 0.0 rather than as missing.
     */
    @SerializedName("dest_address_latitude")
    private double dest_address_latitude = 0;
    @SerializedName("dest_address_longitude")
    private double dest_address_longitude = 0;
    @SerializedName("dest_unit_number")
    private String dest_unit_number = "";
    @SerializedName("dest_postal_code")
    private String dest_postal_code = "";
    @SerializedName("dest_bookmark_id")
    private int dest_bookmark_id = 0;
    @SerializedName("attention_to")
    private String attention_to = "";
    @SerializedName("receiver_mobile")
    private String receiver_mobile = "";
    @SerializedName("received_by")
    private String received_by = "";
    /**
     * This JSON key is camelCase, unlike its neighbours. The annotation value must match the
     * server key exactly, so it cannot be renamed to fit the others.
     */
    @SerializedName("receiverComment")
    private String receiverComment = "";
    @SerializedName("note")
    private String note = "";
    @SerializedName("instruction_for_driver")
    private String instruction_for_driver = "";
    /**
     * Image fields are held as plain strings; this class never loads or interprets them.
     */
    @SerializedName("img_signature_recipient")
    private String img_signature_recipient = "";
    @SerializedName("img_dest_address")
    private String img_dest_address = "";
    @SerializedName("dest_venue")
    private String dest_venue = "";
    /**
     * Separate from the dest_address coordinates and also defaulting to 0, so code that needs a
     * position must choose which pair to read.
     */
    @SerializedName("dest_venue_latitude")
    private double dest_venue_latitude = 0;
    @SerializedName("dest_venue_longitude")
    private double dest_venue_longitude = 0;

    /**
     * Getters return the stored reference, so a string field reads as the empty default when its
     * key was absent from the JSON.
     */
    public String getAttention_to() {
        return attention_to;
    }

    public String getDest_address() {
        return dest_address;
    }

    public String getDest_address_display_name() {
        return dest_address_display_name;
    }

    public double getDest_address_latitude() {
        return dest_address_latitude;
    }

    public double getDest_address_longitude() {
        return dest_address_longitude;
    }

    public int getDest_bookmark_id() {
        return dest_bookmark_id;
    }

    public long getDest_id() {
        return dest_id;
    }

    public String getDest_postal_code() {
        return dest_postal_code;
    }

    public String getDest_status() {
        return dest_status;
    }

    public String getDest_unit_number() {
        return dest_unit_number;
    }

    public String getDest_venue() {
        return dest_venue;
    }

    public double getDest_venue_latitude() {
        return dest_venue_latitude;
    }

    public double getDest_venue_longitude() {
        return dest_venue_longitude;
    }

    public String getImg_dest_address() {
        return img_dest_address;
    }

    public String getImg_signature_recipient() {
        return img_signature_recipient;
    }

    public String getInstruction_for_driver() {
        return instruction_for_driver;
    }

    public String getNote() {
        return note;
    }

    public int getOrdering_id() {
        return ordering_id;
    }

    public String getReceived_by() {
        return received_by;
    }

    public String getReceiverComment() {
        return receiverComment;
    }

    public String getReceiver_mobile() {
        return receiver_mobile;
    }

    /**
     * Setters store the value as given with no checks, and passing null replaces the empty-string
     * default.
     */
    public void setAttention_to(String attention_to) {
        this.attention_to = attention_to;
    }

    public void setDest_address(String dest_address) {
        this.dest_address = dest_address;
    }

    public void setDest_address_display_name(String dest_address_display_name) {
        this.dest_address_display_name = dest_address_display_name;
    }

    public void setDest_address_latitude(double dest_address_latitude) {
        this.dest_address_latitude = dest_address_latitude;
    }

    public void setDest_address_longitude(double dest_address_longitude) {
        this.dest_address_longitude = dest_address_longitude;
    }

    public void setDest_bookmark_id(int dest_bookmark_id) {
        this.dest_bookmark_id = dest_bookmark_id;
    }

    public void setDest_id(long dest_id) {
        this.dest_id = dest_id;
    }

    public void setDest_postal_code(String dest_postal_code) {
        this.dest_postal_code = dest_postal_code;
    }

    public void setDest_status(String dest_status) {
        this.dest_status = dest_status;
    }

    public void setDest_unit_number(String dest_unit_number) {
        this.dest_unit_number = dest_unit_number;
    }

    public void setDest_venue(String dest_venue) {
        this.dest_venue = dest_venue;
    }

    public void setDest_venue_latitude(double dest_venue_latitude) {
        this.dest_venue_latitude = dest_venue_latitude;
    }

    public void setDest_venue_longitude(double dest_venue_longitude) {
        this.dest_venue_longitude = dest_venue_longitude;
    }

    public void setImg_dest_address(String img_dest_address) {
        this.img_dest_address = img_dest_address;
    }

    public void setImg_signature_recipient(String img_signature_recipient) {
        this.img_signature_recipient = img_signature_recipient;
    }

    public void setInstruction_for_driver(String instruction_for_driver) {
        this.instruction_for_driver = instruction_for_driver;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOrdering_id(int ordering_id) {
        this.ordering_id = ordering_id;
    }

    public void setReceived_by(String received_by) {
        this.received_by = received_by;
    }

    public void setReceiverComment(String receiverComment) {
        this.receiverComment = receiverComment;
    }

    public void setReceiver_mobile(String receiver_mobile) {
        this.receiver_mobile = receiver_mobile;
    }
}
