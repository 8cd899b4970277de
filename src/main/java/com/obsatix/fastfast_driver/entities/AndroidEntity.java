/*
 * Holds the Android app-gate settings for the driver app: a forced-update flag with its button and
 * message text, the latest version code, a maintenance flag with its message, and a store link. It
 * is a plain mutable bean with no logic; values go in through the setters and come out through the
 * getters. The snake_case accessor names follow the field names one to one.
 */
package com.obsatix.fastfast_driver.entities;

// Driver app Android entity
public class AndroidEntity {

    /**
     * Like maintenance_mode, this defaults to false until a setter runs, so an object that was
     * never filled reports no forced update and no maintenance.
     */
    private boolean force_update;
    private String force_update_btn;
    private String force_update_msg;
    /**
     * A long that stays 0 when never set.
     */
    private long latest_version_code;
    private boolean maintenance_mode;
    private String maintenance_msg;
    private String storelink;

    public boolean isForce_update() {
        return force_update;
    }

    public void setForce_update(boolean force_update) {
        this.force_update = force_update;
    }

    public String getForce_update_btn() {
        return force_update_btn;
    }

    public void setForce_update_btn(String force_update_btn) {
        this.force_update_btn = force_update_btn;
    }

    public String getForce_update_msg() {
        return force_update_msg;
    }

    public void setForce_update_msg(String force_update_msg) {
        this.force_update_msg = force_update_msg;
    }

    public long getLatest_version_code() {
        return latest_version_code;
    }

    public void setLatest_version_code(long latest_version_code) {
        this.latest_version_code = latest_version_code;
    }

    public boolean isMaintenance_mode() {
        return maintenance_mode;
    }

    public void setMaintenance_mode(boolean maintenance_mode) {
        this.maintenance_mode = maintenance_mode;
    }

    public String getMaintenance_msg() {
        return maintenance_msg;
    }

    public void setMaintenance_msg(String maintenance_msg) {
        this.maintenance_msg = maintenance_msg;
    }

    public String getStorelink() {
        return storelink;
    }

    public void setStorelink(String storelink) {
        this.storelink = storelink;
    }

    @Override
    public String toString() {
        // Prints every field for logging; string fields are wrapped in single quotes, and a null
        // string prints as null inside them.
        return "AndroidEntity{" +
                "force_update=" + force_update +
                ", force_update_btn='" + force_update_btn + '\'' +
                ", force_update_msg='" + force_update_msg + '\'' +
                ", latest_version_code=" + latest_version_code +
                ", maintenance_mode=" + maintenance_mode +
                ", maintenance_msg='" + maintenance_msg + '\'' +
                ", storelink='" + storelink + '\'' +
                '}';
    }
}
