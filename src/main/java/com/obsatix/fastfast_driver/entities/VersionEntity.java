/*
 * Plain holder for one AndroidEntity child, set and read through its accessors; toString prints
 * that child inside VersionEntity{...}.
 */
package com.obsatix.fastfast_driver.entities;

// Realtime Database node master_data: holds the android child
public class VersionEntity {

    private AndroidEntity android;

    public AndroidEntity getAndroid() {
        return android;
    }

    public void setAndroid(AndroidEntity android) {
        this.android = android;
    }

    @Override
    public String toString() {
        return "VersionEntity{" +
                "android=" + android +
                '}';
    }
}
