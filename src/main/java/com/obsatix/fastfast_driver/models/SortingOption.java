/*
 * Immutable spinner item whose id and position have no getters, so only the name leaves the object
 * and drives the comparison.
 */
package com.obsatix.fastfast_driver.models;

/**
 * A sorting spinner item; the name is what the job lists compare ("SORT BY", "DISTANCE", "COST").
 */
public class SortingOption {
    private int id;
    private int position;
    private String name;

    public SortingOption(int id, int position, String name) {
        this.id = id;
        this.position = position;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
