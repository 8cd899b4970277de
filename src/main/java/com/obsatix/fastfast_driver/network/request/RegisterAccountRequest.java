/*
 * Carries a new driver's sign-up data: device id and type, personal details, vehicle number and
 * type, and three photo fields. Every value is a String and nothing here checks format or
 * presence, so empty or null values go out as given. VehicleType's require_photo flags say which
 * photo fields a vehicle type expects; this class does not enforce them.
 */
package com.obsatix.fastfast_driver.network.request;

public class RegisterAccountRequest {
    private String device_id;
    private String device_type;
    private String driver_name;
    private String nric_fin;
    /**
     * Free text with no date parsing; the format the server accepts is up to the caller.
     */
    private String birthday;
    private String email;
    private String mobile;
    private String vehicle_no;
    /**
     * A String, not a VehicleType object; the caller chooses which property of the chosen type
     * goes here.
     */
    private String vehicle_type;
    /**
     * Each photo field is one String, so how one or more images are packed into it is decided by
     * the caller.
     */
    private String nric_fin_photos;
    private String license_photos;
    private String vehicle_photos;

    /**
     * Twelve String parameters whose order must match exactly, because a swapped pair still
     * compiles. The order is device id, device type, name, nric_fin, birthday, email, mobile,
     * vehicle number, vehicle type, then the nric_fin, license and vehicle photo fields.
     */
    public RegisterAccountRequest(String device_id, String device_type, String driver_name, String nric_fin, String birthday, String email, String mobile, String vehicle_no, String vehicle_type, String nric_fin_photos, String license_photos, String vehicle_photos) {
        this.device_id = device_id;
        this.device_type = device_type;
        this.driver_name = driver_name;
        this.nric_fin = nric_fin;
        this.birthday = birthday;
        this.email = email;
        this.mobile = mobile;
        this.vehicle_no = vehicle_no;
        this.vehicle_type = vehicle_type;
        this.nric_fin_photos = nric_fin_photos;
        this.license_photos = license_photos;
        this.vehicle_photos = vehicle_photos;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public String getEmail() {
        return email;
    }

    public String getLicense_photos() {
        return license_photos;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNric_fin() {
        return nric_fin;
    }

    public String getNric_fin_photos() {
        return nric_fin_photos;
    }

    public String getVehicle_no() {
        return vehicle_no;
    }

    public String getVehicle_photos() {
        return vehicle_photos;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLicense_photos(String license_photos) {
        this.license_photos = license_photos;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNric_fin(String nric_fin) {
        this.nric_fin = nric_fin;
    }

    public void setNric_fin_photos(String nric_fin_photos) {
        this.nric_fin_photos = nric_fin_photos;
    }

    public void setVehicle_no(String vehicle_no) {
        this.vehicle_no = vehicle_no;
    }

    public void setVehicle_photos(String vehice_photos) {
        this.vehicle_photos = vehice_photos;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

}
