/*
 * Holds the emergency block of the master data reply: a boolean status, a message and a redirect
 * string, each read by Gson from the key named in its annotation.
 */
package com.obsatix.fastfast_driver.models;

import com.google.gson.annotations.SerializedName;

public class EmergencyEntity {

    @SerializedName("status")
    private boolean status;
    @SerializedName("message")
    private String message;
    @SerializedName("redirect")
    private String redirect;



    /**
     * Named getStatus rather than isStatus, and it returns false when the key was absent.
     */
    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRedirect() {
        return redirect;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }
}
