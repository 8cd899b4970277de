/*
 * Gson-mapped and Serializable promotion block with a getter and setter per field. Gson builds it
 * through the implicit no-argument constructor, so a key absent from the JSON keeps its initial
 * empty string or 0.0. A booking whose promotion block lacks some keys therefore still yields
 * empty strings for them, not null.
 */
package com.obsatix.fastfast_driver.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A booking's promotion_info.
 */
public class Promotion implements Serializable {
    @SerializedName("code")
    private String code = "";
    @SerializedName("title")
    private String title = "";
    /**
     * How this amount applies is given by discount_type, a free string; nothing in this class
     * interprets it.
     */
    @SerializedName("discount")
    private double discount = 0.0;
    @SerializedName("discount_type")
    private String discount_type = "";
    @SerializedName("description")
    private String description = "";

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getDiscount_type() {
        return discount_type;
    }

    public void setDiscount_type(String discount_type) {
        this.discount_type = discount_type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
