/*
 * Immutable id and name pair for one spinner entry; the constructor fixes both and there are no
 * setters.
 */
package com.obsatix.fastfast_driver.models;

/**
 * A "status of delivery" spinner item.
 */
public class DeliveryStatus {
    private int id;
    private String name;

    public DeliveryStatus(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
