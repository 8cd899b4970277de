/*
 * Immutable spinner item with no setters and no getter for id. The filter type is a string code,
 * not an int, so comparisons against it must use equals.
 */
package com.obsatix.fastfast_driver.models;

/**
 * A notification filter spinner item; type "999" is all, "0" general, "998" job status.
 */
public class CustomNotificationFilter {
    private int id;
    private String name;
    private String type;

    public CustomNotificationFilter(int id, String name, String type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
