/*
 * Holds one trip's addresses, customer contact, times, payment method, remarks, vehicle number,
 * status and rating as independent fields with plain accessors.
 */
package com.obsatix.fastfast_driver.database.entity;

public class Trip {
    /**
     * An int id, unlike Vehicle's long vehicleId.
     */
    private int tripId;
    private String pickupAddress;
    private String dropoffAddress;
    private String customerName;
    private String customerPhone;
    /**
     * Pickup and dropoff times are strings. No method parses or compares them, so their format is
     * whatever the caller sets.
     */
    private String pickupTime;
    private String dropoffTime;
    private String paymentMethod;
    private String remarks;
    private String vehicleNumber;
    /**
     * Free text, not checked against any set of statuses.
     */
    private String tripStatus;
    /**
     * Any int is accepted, so setRating(-3) or setRating(42) is stored as given.
     */
    private int rating;

    public String getPickupTime() {return pickupTime;}

    public void setTripId(int tripId) {this.tripId = tripId;}

    public void setPickupTime(String pickupTime) {this.pickupTime = pickupTime;}

    public String getDropoffAddress() {return dropoffAddress;}

    public void setRating(int rating) {this.rating = rating;}

    public void setDropoffAddress(String dropoffAddress) {this.dropoffAddress = dropoffAddress;}

    public String getTripStatus() {return tripStatus;}

    public void setTripStatus(String tripStatus) {this.tripStatus = tripStatus;}

    public String getVehicleNumber() {return vehicleNumber;}

    public void setVehicleNumber(String vehicleNumber) {this.vehicleNumber = vehicleNumber;}

    public String getPickupAddress() {return pickupAddress;}

    public void setPickupAddress(String pickupAddress) {this.pickupAddress = pickupAddress;}

    public int getTripId() {return tripId;}

    public void setDropoffTime(String dropoffTime) {this.dropoffTime = dropoffTime;}

    public int getRating() {return rating;}

    public void setPaymentMethod(String paymentMethod) {this.paymentMethod = paymentMethod;}

    public String getDropoffTime() {return dropoffTime;}

    public void setRemarks(String remarks) {this.remarks = remarks;}

    public String getPaymentMethod() {return paymentMethod;}

    public void setCustomerPhone(String customerPhone) {this.customerPhone = customerPhone;}

    public String getRemarks() {return remarks;}

    public void setCustomerName(String customerName) {this.customerName = customerName;}

    public String getCustomerPhone() {return customerPhone;}

    public String getCustomerName() {return customerName;}
}
