/*
 * Carries a login attempt: device id and type, the nric_fin identifier and the password. The
 * password is held here as plain text, while DriverPrefs stores only its SHA-256 digest.
 */
package com.obsatix.fastfast_driver.network.request;

public class LoginRequest {
    private String device_id;
    private String device_type;
    private String nric_fin;
    private String password;

    /**
     * Four String parameters in the order device id, device type, nric_fin, password; the compiler
     * cannot catch a swap. DriverPrefs.getDeviceId returns the stored push registration id for the
     * first argument.
     */
    public LoginRequest(String device_id, String device_type, String nric_fin, String password) {
        this.device_id = device_id;
        this.device_type = device_type;
        this.nric_fin = nric_fin;
        this.password = password;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getNric_fin() {
        return nric_fin;
    }

    public String getPassword() {
        return password;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setNric_fin(String nric_fin) {
        this.nric_fin = nric_fin;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
