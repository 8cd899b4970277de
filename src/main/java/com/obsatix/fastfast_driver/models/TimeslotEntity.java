/*
 * Groups the timeslots from the master data reply into two lists, drop_off and pick_up, each
 * parsed by Gson from the key in its annotation. The two nested classes have the same three fields
 * and accessors but are separate types. A drop-off entry cannot be passed where a pick-up entry is
 * expected, and neither is a TimeSlot. Both are static, so they can be created without an
 * enclosing TimeslotEntity.
 */
package com.obsatix.fastfast_driver.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TimeslotEntity {

    /**
     * Null rather than empty when the key is absent, since no initializer is given.
     */
    @SerializedName("drop_off")
    private List<DropOffEntity> drop_off;
    @SerializedName("pick_up")
    private List<PickUpEntity> pick_up;

    public List<DropOffEntity> getDrop_off() {
        return drop_off;
    }

    public void setDrop_off(List<DropOffEntity> drop_off) {
        this.drop_off = drop_off;
    }

    public List<PickUpEntity> getPick_up() {
        return pick_up;
    }

    public void setPick_up(List<PickUpEntity> pick_up) {
        this.pick_up = pick_up;
    }

    /**
     * Unlike TimeSlot, these fields have no initializers, so missing keys leave the strings null
     * and timeslot_id at 0.
     */
    public static class DropOffEntity {

        @SerializedName("delivery_type")
        private String delivery_type;
        @SerializedName("timeslot_id")
        private int timeslot_id;
        @SerializedName("timeslot")
        private String timeslot;

        public String getDelivery_type() {
            return delivery_type;
        }

        public void setDelivery_type(String delivery_type) {
            this.delivery_type = delivery_type;
        }

        public int getTimeslot_id() {
            return timeslot_id;
        }

        public void setTimeslot_id(int timeslot_id) {
            this.timeslot_id = timeslot_id;
        }

        public String getTimeslot() {
            return timeslot;
        }

        public void setTimeslot(String timeslot) {
            this.timeslot = timeslot;
        }
    }

    /**
     * Mirrors DropOffEntity field for field, but the two are independent: a change to one's JSON
     * keys is not reflected in the other.
     */
    public static class PickUpEntity {

        @SerializedName("delivery_type")
        private String delivery_type;
        @SerializedName("timeslot_id")
        private int timeslot_id;
        @SerializedName("timeslot")
        private String timeslot;

        public String getDelivery_type() {
            return delivery_type;
        }

        public void setDelivery_type(String delivery_type) {
            this.delivery_type = delivery_type;
        }

        public int getTimeslot_id() {
            return timeslot_id;
        }

        public void setTimeslot_id(int timeslot_id) {
            this.timeslot_id = timeslot_id;
        }

        public String getTimeslot() {
            return timeslot;
        }

        public void setTimeslot(String timeslot) {
            this.timeslot = timeslot;
        }
    }
}
