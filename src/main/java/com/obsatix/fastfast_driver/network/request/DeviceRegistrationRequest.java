/*
 * Immutable body pairing the token with a device type string; the constructor fixes both and Java
 * code never reads them.
 */
package com.obsatix.fastfast_driver.network.request;

/** JSON body: the field names are the keys. */
public class DeviceRegistrationRequest {
    private String token;
    private String device_type;

    public DeviceRegistrationRequest(String token, String device_type) {
        this.token = token;
        this.device_type = device_type;
    }
}
