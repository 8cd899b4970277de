/*
 * Holds one timeslot with its id, type, label text and delivery type, parsed by Gson from the
 * annotated keys, plus an isSelected flag. Fields have initializers and the class keeps the
 * implicit no-argument constructor, so absent keys leave 0 and empty strings.
 */
package com.obsatix.fastfast_driver.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TimeSlot implements Serializable {
    @SerializedName("timeslot_id")
    private int timeslot_id = 0;
    @SerializedName("type")
    private int type = 0;
    @SerializedName("timeslot")
    private String timeslot = "";
    @SerializedName("delivery_type")
    private String delivery_type = "";

    private boolean isSelected = true;

    public String getDelivery_type() {
        return delivery_type;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public String getTimeslot() {
        return timeslot;
    }

    public int getTimeslot_id() {
        return timeslot_id;
    }

    public int getType() {return type; }

    public void setDelivery_type(String delivery_type) {
        this.delivery_type = delivery_type;
    }

    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTimeslot(String timeslot) {
        this.timeslot = timeslot;
    }

    public void setTimeslot_id(int timeslot_id) {
        this.timeslot_id = timeslot_id;
    }

    public void setType(int type) {this.type = type; }
}
