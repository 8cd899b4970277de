/*
 * Holds a registered vehicle's identity, specification, ownership, paperwork and photos as
 * independent fields with one getter and one setter each; no method validates or derives a value.
 * DriverProfile keeps a list of these as its vehicles and also uses the type for a booking's
 * destination list.
 */
package com.obsatix.fastfast_driver.database.entity;

public class Vehicle {
    /**
     * A long, so ids above 2147483647 fit, unlike the int ids of TimeSlot2 and Trip.
     */
    private long vehicleId;
    private int seatCount;
    private String plateNumber;
    private String make;
    /**
     * This colour is independent of VehicleInfo's color and of DriverProfile's vehicleColor.
     */
    private String color;
    /**
     * engineCapacity, weight, width and height are floats; the class records no unit and does not
     * reject zero or negative values.
     */
    private float engineCapacity;
    private float weight;
    private String chassisNumber;
    private String engineNumber;
    /**
     * Any int is accepted, and a year that is never set reads back as 0.
     */
    private int year;
    private String insuranceNumber;
    /**
     * insuranceExpiry, roadTaxExpiry, inspectionDate and purchaseDate are strings that nothing
     * here parses, so checking whether one has passed means the caller must parse the text.
     */
    private String insuranceExpiry;
    private String roadTaxExpiry;
    private String inspectionDate;
    /**
     * ownerNric and ownerName describe the owner and are not linked to the driver's nricNumber or
     * name in DriverProfile.
     */
    private String ownerNric;
    private String ownerName;
    private String purchaseDate;
    /**
     * photoFront and photoBack are plain strings, each set separately.
     */
    private String photoFront;
    private String photoBack;
    private float width;
    private float height;

    public String getInsuranceNumber() {
        return insuranceNumber;
    }

    public void setEngineCapacity(float engineCapacity) {
        this.engineCapacity = engineCapacity;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setVehicleId(long vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setInsuranceNumber(String insuranceNumber) {
        this.insuranceNumber = insuranceNumber;
    }

    public String getInspectionDate() {
        return inspectionDate;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setSeatCount(int seatCount) {
        this.seatCount = seatCount;
    }

    public void setInspectionDate(String inspectionDate) {
        this.inspectionDate = inspectionDate;
    }

    public String getColor() {
        return color;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getMake() {
        return make;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public float getEngineCapacity() {
        return engineCapacity;
    }

    public void setEngineNumber(String engineNumber) {
        this.engineNumber = engineNumber;
    }

    public float getWeight() {
        return weight;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public int getYear() {
        return year;
    }

    public void setChassisNumber(String chassisNumber) {
        this.chassisNumber = chassisNumber;
    }

    public String getEngineNumber() {
        return engineNumber;
    }

    public void setPhotoBack(String photoBack) {
        this.photoBack = photoBack;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPhotoFront(String photoFront) {
        this.photoFront = photoFront;
    }

    public String getChassisNumber() {
        return chassisNumber;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public String getPhotoBack() {
        return photoBack;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public float getWidth() {
        return width;
    }

    public void setOwnerNric(String ownerNric) {
        this.ownerNric = ownerNric;
    }

    public float getHeight() {
        return height;
    }

    public void setRoadTaxExpiry(String roadTaxExpiry) { this.roadTaxExpiry = roadTaxExpiry; }

    public long getVehicleId() { return vehicleId; }

    public void setInsuranceExpiry(String insuranceExpiry) { this.insuranceExpiry = insuranceExpiry; }

    public String getPhotoFront() {
        return photoFront;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerNric() {
        return ownerNric;
    }

    public int getSeatCount() {
        return seatCount;
    }

    public String getRoadTaxExpiry() { return roadTaxExpiry; }

    public String getInsuranceExpiry() { return insuranceExpiry; }
}
