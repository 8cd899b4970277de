/*
 * Pairs a driver token with a status string; no set of allowed status values is defined here.
 */
package com.obsatix.fastfast_driver.network.request;

public class UpdateDriverStatusRequest {
    private String status;
    private String driver_token;

    /**
     * Token comes first and status second, the reverse of the field order; both are Strings, so a
     * swap compiles.
     */
    public UpdateDriverStatusRequest(String driver_token, String status) {
        this.driver_token = driver_token;
        this.status = status;
    }

    public String getDriver_token() {
        return driver_token;
    }

    public String getStatus() {
        return status;
    }

    public void setDriver_token(String driver_token) {
        this.driver_token = driver_token;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
