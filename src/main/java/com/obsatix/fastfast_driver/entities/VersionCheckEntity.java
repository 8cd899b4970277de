/*
 * Wraps a single VersionEntity under master_data; toString delegates to that object's own toString
 * and prints null when it is unset.
 */
package com.obsatix.fastfast_driver.entities;

// Version check Entity
public class VersionCheckEntity {

    private VersionEntity master_data;

    public VersionEntity getMaster_data() {
        return master_data;
    }

    public void setMaster_data(VersionEntity master_data) {
        this.master_data = master_data;
    }

    @Override
    public String toString() {
        return "VersionCheckEntity{" +
                "master_data=" + master_data +
                '}';
    }
}
