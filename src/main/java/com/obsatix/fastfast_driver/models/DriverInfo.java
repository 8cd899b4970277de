/*
 * Carries a driver's profile and account state as sent by the server, with @SerializedName tying
 * each field to its JSON key. The constructor fills most fields with empty strings, false, 0 and
 * fresh Credit and Bank objects. Because it is the no-argument constructor, Gson calls it before
 * reading JSON, so keys a response omits keep those values. After that, getters and setters read
 * and write the fields directly with no validation.
 */
package com.obsatix.fastfast_driver.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DriverInfo implements Serializable {
    /**
     * Stored as a string; this class does not read, refresh or expire it.
     */
    @SerializedName("driver_token")
    private String driver_token;
    @SerializedName("driver_name")
    private String driver_name;
    @SerializedName("driver_nric")
    private String driver_nric;
    @SerializedName("driver_dob")
    private String driver_dob;
    @SerializedName("driver_email")
    private String driver_email;
    @SerializedName("driver_mobile")
    private String driver_mobile;
    @SerializedName("driver_vehicle_number")
    private String driver_vehicle_number;
    @SerializedName("driver_vehicle_type")
    private String driver_vehicle_type;
    @SerializedName("driver_license")
    private String driver_license;
    @SerializedName("reg_date")
    private String reg_date;
    @SerializedName("driver_photo")
    private String driver_photo;
    /**
     * Stays false from the constructor when the JSON omits this key.
     */
    @SerializedName("change_password")
    private boolean change_password;
    @SerializedName("driver_tier")
    private String driver_tier;
    /**
     * A double, so fractional scores are kept; it defaults to 0.
     */
    @SerializedName("driver_score")
    private double driver_score;
    /**
     * Nested objects that Gson builds from the credit and bank JSON objects. The constructor gives
     * non-null instances, so getCredit and getBank return null only if a setter or the parsed JSON
     * replaces them with null.
     */
    @SerializedName("credit")
    private Credit credit;
    @SerializedName("bank")
    private Bank bank;

    /**
     * Neither driver_license nor driver_vehicle_type is set here. Unlike the other strings, both
     * stay null until a setter or parsed JSON gives them a value.
     */
    public DriverInfo(){
        setDriver_token("");
        setDriver_name("");
        setDriver_nric("");
        setDriver_dob("");
        setDriver_email("");
        setDriver_mobile("");
        setDriver_vehicle_number("");
        setReg_date("");
        setDriver_photo("");
        setChange_password(false);
        setDriver_tier("");
        setDriver_score(0);
        // Each DriverInfo gets its own Credit and Bank objects, and the getters return these live
        // references. Changes made through them affect only this driver record.
        setCredit(new Credit());
        setBank(new Bank());
    }

    public Bank getBank() {
        return bank;
    }

    public Credit getCredit() {
        return credit;
    }

    public boolean isChange_password() {
        return change_password;
    }

    public double getDriver_score() {
        return driver_score;
    }

    public String getDriver_dob() {
        return driver_dob;
    }

    public String getDriver_email() {
        return driver_email;
    }

    public String getDriver_license() {
        return driver_license;
    }

    public String getDriver_mobile() {
        return driver_mobile;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public String getDriver_nric() {
        return driver_nric;
    }

    public String getDriver_photo() {
        return driver_photo;
    }

    public String getDriver_tier() {
        return driver_tier;
    }

    public String getDriver_token() {
        return driver_token;
    }

    public String getDriver_vehicle_number() {
        return driver_vehicle_number;
    }

    public String getDriver_vehicle_type() {
        return driver_vehicle_type;
    }

    public String getReg_date() {
        return reg_date;
    }

    /**
     * Replaces the reference outright; passing null here makes getBank return null.
     */
    public void setBank(Bank bank) {
        this.bank = bank;
    }

    public void setChange_password(boolean change_password) {
        this.change_password = change_password;
    }

    public void setCredit(Credit credit) {
        this.credit = credit;
    }

    public void setDriver_dob(String driver_dob) {
        this.driver_dob = driver_dob;
    }

    public void setDriver_email(String driver_email) {
        this.driver_email = driver_email;
    }

    public void setDriver_license(String driver_license) {
        this.driver_license = driver_license;
    }

    public void setDriver_mobile(String driver_mobile) {
        this.driver_mobile = driver_mobile;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public void setDriver_nric(String driver_nric) {
        this.driver_nric = driver_nric;
    }

    public void setDriver_photo(String driver_photo) {
        this.driver_photo = driver_photo;
    }

    public void setDriver_score(double driver_score) {
        this.driver_score = driver_score;
    }

    public void setDriver_tier(String driver_tier) {
        this.driver_tier = driver_tier;
    }

    public void setDriver_token(String driver_token) {
        this.driver_token = driver_token;
    }

    public void setDriver_vehicle_number(String driver_vehicle_number) {
        this.driver_vehicle_number = driver_vehicle_number;
    }

    public void setDriver_vehicle_type(String driver_vehicle_type) {
        this.driver_vehicle_type = driver_vehicle_type;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }
}
