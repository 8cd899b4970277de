/*
 * Reports a device id and device type for the driver token so they can be sent together. When the
 * id comes from DriverPrefs.getDeviceId it is the stored push registration id.
 */
package com.obsatix.fastfast_driver.network.request;

public class UpdateDeviceIdRequest {
    private String driver_token;
    private String device_id;
    private String device_type;

    public UpdateDeviceIdRequest(String driver_token, String device_id, String device_type) {
        this.driver_token = driver_token;
        this.device_id = device_id;
        this.device_type = device_type;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getDriver_token() {
        return driver_token;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setDriver_token(String driver_token) {
        this.driver_token = driver_token;
    }

}
