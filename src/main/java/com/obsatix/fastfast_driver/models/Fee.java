/*
 * Gson-mapped and Serializable fee entry with a getter and setter per field. Gson builds it
 * through the implicit no-argument constructor, so the empty strings and 0.0 stand whenever the
 * JSON omits a key, and a booking's fee list can go into an Intent or Bundle extra.
 */
package com.obsatix.fastfast_driver.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of a booking's additional_fee list.
 */
public class Fee implements Serializable {
    @SerializedName("code")
    private String code = "";
    @SerializedName("amount")
    private double amount = 0.0;
    @SerializedName("description")
    private String description = "";

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
