/*
 * Plain mutable latitude and longitude pair held as doubles; both read 0.0 until a setter runs.
 */
package com.obsatix.fastfast_driver.models;

/**
 * The driver's last known position.
 */
public class Location {
    private double lat;
    private double lon;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
