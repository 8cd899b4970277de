/*
 * Gathers the reference data the server returns in one reply, alongside the errorCode and message
 * header: app version details, pick-up and drop-off timeslots, the emergency block, an
 * uncontactable timeout and the vehicle type list. Gson fills each field from its annotated key
 * and parses the nested objects into their own entity types, so the whole tree is built in a
 * single deserialization step.
 */
package com.obsatix.fastfast_driver.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MasterDataEntity {

    @SerializedName("errorCode")
    private int errorCode;
    @SerializedName("message")
    private String message;
    @SerializedName("app_version")
    private AppVersionEntity app_version;
    @SerializedName("timeslot")
    private TimeslotEntity timeslot;
    @SerializedName("emergency")
    private EmergencyEntity emergency;
    /**
     * A plain int with no unit given here. It is 0 if the key is absent, so a caller cannot tell
     * an omitted value from a real zero.
     */
    @SerializedName("time_out_uncontactable")
    private int time_out_uncontactable;
    /**
     * The JSON key is singular though it holds a list; it must stay vehicle_type to match the
     * server.
     */
    @SerializedName("vehicle_type")
    private List<VehicleType> vehicle_type;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public AppVersionEntity getApp_version() {
        return app_version;
    }

    public void setApp_version(AppVersionEntity app_version) {
        this.app_version = app_version;
    }

    public TimeslotEntity getTimeslot() {
        return timeslot;
    }

    public void setTimeslot(TimeslotEntity timeslot) {
        this.timeslot = timeslot;
    }

    public EmergencyEntity getEmergency() {
        return emergency;
    }

    public void setEmergency(EmergencyEntity emergency) {
        this.emergency = emergency;
    }

    public int getTime_out_uncontactable() {
        return time_out_uncontactable;
    }

    public void setTime_out_uncontactable(int time_out_uncontactable) {
        this.time_out_uncontactable = time_out_uncontactable;
    }

    public List<VehicleType> getVehicle_type() {
        return vehicle_type;
    }

    public void setVehicle_type(List<VehicleType> vehicle_type) {
        this.vehicle_type = vehicle_type;
    }
}
