package com.obsatix.fastfast_driver.models;

import b.a.d.x.c_2;

/**
 * Before being set, status is false and message and redirect are null.
 */
public class EmergencyEntity {

    @c_2("status")
    private boolean status;
    @c_2("message")
    private String message;
    @c_2("redirect")
    private String redirect;



    /**
     * The boolean getter is named getStatus rather than isStatus.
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
