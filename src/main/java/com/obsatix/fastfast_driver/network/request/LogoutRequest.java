/*
 * Wraps the driver token alone as the logout payload; it does not clear anything stored in
 * DriverPrefs.
 */
package com.obsatix.fastfast_driver.network.request;

public class LogoutRequest {
    private String driver_token;

    public LogoutRequest(String driver_token) {
        this.driver_token = driver_token;
    }

    public String getDriver_token() {
        return driver_token;
    }

    public void setDriver_token(String driver_token) {
        this.driver_token = driver_token;
    }
}
