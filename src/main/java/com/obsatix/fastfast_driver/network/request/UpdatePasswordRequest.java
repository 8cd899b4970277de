/*
 * Body with the driver token plus the current and new password, all plain strings fixed in the
 * constructor, with no check on their content.
 */
package com.obsatix.fastfast_driver.network.request;

/** JSON body: the field names are the keys. */
public class UpdatePasswordRequest {
    private String driver_token;
    private String current_password;
    private String new_password;

    public UpdatePasswordRequest(String driver_token, String current_password, String new_password) {
        this.driver_token = driver_token;
        this.current_password = current_password;
        this.new_password = new_password;
    }
}
