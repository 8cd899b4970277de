/*
 * Pairs the driver token with the photo as one string; the caller chooses how the photo is
 * encoded.
 */
package com.obsatix.fastfast_driver.network.request;

/** JSON body: the field names are the keys. */
public class UpdateProfilePictureRequest {
    private String driver_token;
    private String photo;

    public UpdateProfilePictureRequest(String driver_token, String photo) {
        this.driver_token = driver_token;
        this.photo = photo;
    }
}
