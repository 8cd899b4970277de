/*
 * Body holding only the email, which the constructor sets once.
 */
package com.obsatix.fastfast_driver.network.request;

/** JSON body: the field names are the keys. */
public class RecoverPasswordRequest {
    private String email;

    public RecoverPasswordRequest(String email) {
        this.email = email;
    }
}
