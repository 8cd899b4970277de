/*
 * Holds a named charge with a description and a double amount; getName, getDescription and
 * getAmount are the only ways to read it back.
 */
package com.obsatix.fastfast_driver.database.entity;

public class Surcharge {
    private String name;
    private String description;
    /**
     * A double, unlike Charge's int amount and the float costs on DriverProfile.
     */
    private double amount;

    public double getAmount() {
        return amount;
    }

    // The value is not stored.
    public void setNote(String note) { }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    // The value is not stored.
    public void setTag(String tag) { }

    public String getDescription() {
        return description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
