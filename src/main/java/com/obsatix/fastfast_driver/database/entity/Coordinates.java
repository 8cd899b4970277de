/*
 * Holds an address string with a float latitude and longitude, each settable on its own.
 */
package com.obsatix.fastfast_driver.database.entity;

public class Coordinates {
    private String address;
    /**
     * A float near 100 degrees steps by about 0.0000076 degrees, roughly 0.85 metres on the
     * ground.
     */
    private float latitude;
    private float longitude;

    public String getAddress() {
        return address;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public float getLongitude() {
        return longitude;
    }
}
