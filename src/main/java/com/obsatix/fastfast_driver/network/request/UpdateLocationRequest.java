/*
 * Carries the driver token and the coordinates as strings, so callers convert the doubles to text
 * before building it.
 */
package com.obsatix.fastfast_driver.network.request;

/** JSON body: the field names are the keys. */
public class UpdateLocationRequest {
    private String driver_token;
    private String lat;
    private String lon;

    public UpdateLocationRequest(String driver_token, String lat, String lon) {
        this.driver_token = driver_token;
        this.lat = lat;
        this.lon = lon;
    }
}
