/*
 * Wraps one label string, used for profile tags and booking parcel images.
 */
package com.obsatix.fastfast_driver.database.entity;

public class Tag {
    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) { this.label = label; }
}
