package com.obsatix.fastfast_driver.models;

import b.a.d.x.c_2;

import java.util.List;

/**
 * All nested entities and the vehicle_type list are null until set.
 */
public class MasterDataEntity {

    @c_2("errorCode")
    private int errorCode;
    @c_2("message")
    private String message;
    @c_2("app_version")
    private AppVersionEntity app_version;
    @c_2("timeslot")
    private TimeslotEntity timeslot;
    @c_2("emergency")
    private EmergencyEntity emergency;
    /**
     * Stored as a plain int with no unit in this class. It reads 0 when unset.
     */
    @c_2("time_out_uncontactable")
    private int time_out_uncontactable;
    @c_2("vehicle_type")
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
