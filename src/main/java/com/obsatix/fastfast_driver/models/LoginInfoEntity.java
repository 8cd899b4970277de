/*
 * Models the login reply: errorCode, message and the driver's DriverInfo. DriverInfo has a
 * no-argument constructor, so Gson runs it for the nested object and keys missing there keep its
 * empty-string defaults. driver_info itself stays null if its key is absent.
 */
package com.obsatix.fastfast_driver.models;

import com.google.gson.annotations.SerializedName;

public class LoginInfoEntity {

    @SerializedName("errorCode")
    private int errorCode;
    @SerializedName("message")
    private String message;
    @SerializedName("driver_info")
    private DriverInfo driver_info;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DriverInfo getDriver_info() {
        return driver_info;
    }

    public void setDriver_info(DriverInfo driver_info) {
        this.driver_info = driver_info;
    }

}
