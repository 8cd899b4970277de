/*
 * Holds one charge line: a text description, an int amount and an int count. There is no computed
 * total, and amount and count are set independently.
 */
package com.obsatix.fastfast_driver.database.entity;

public class Charge {
    private String description;
    private int amount;
    private int count;

    public int getCount() { return count; }

    public void setDescription(String description) { this.description = description; }

    public void setCount(int count) { this.count = count; }

    public String getDescription() { return description; }

    public void setAmount(int amount) { this.amount = amount; }

    public int getAmount() { return amount; }
}
