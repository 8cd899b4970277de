/*
 * Gson-mapped bank record with a getter and setter for every field. Gson builds it through the
 * implicit no-argument constructor, so keys absent from the JSON keep their initial values: a
 * missing id reads as -1 and missing text reads as empty. Serializable lets a whole Bank travel in
 * an Intent or Bundle extra.
 */
package com.obsatix.fastfast_driver.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A bank of the driver's payout account (driver_info.bank) or a row of the bank list. An id of -1
 * means no bank is set.
 */
public class Bank implements Serializable {
    @SerializedName("id")
    private int id = -1;
    @SerializedName("name")
    private String name = "";
    /**
     * Kept as text, so leading zeros in an account number survive.
     */
    @SerializedName("account_number")
    private String account_number = "";
    @SerializedName("is_selected")
    private boolean isSelected = false;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount_number() {
        return account_number;
    }

    public void setAccount_number(String account_number) {
        this.account_number = account_number;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }
}
