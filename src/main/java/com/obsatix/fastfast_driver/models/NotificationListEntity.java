/*
 * Models a page of notifications from the server: the errorCode and message header, the list of
 * CustomNotification entries and the total page count, each tied to its JSON key. Nothing is
 * initialized. A missing notifications key yields null rather than an empty list, and a missing
 * total_page yields 0.
 */
package com.obsatix.fastfast_driver.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationListEntity {
    @SerializedName("errorCode")
    private int errorCode;
    @SerializedName("message")
    private String message;
    @SerializedName("notifications")
    private List<CustomNotification> notifications;
    @SerializedName("total_page")
    private int total_page;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public List<CustomNotification> getNotifications() {
        return notifications;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNotifications(List<CustomNotification> notifications) {
        this.notifications = notifications;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }
}
