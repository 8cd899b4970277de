/*
 * Describes one side menu entry: an id, a type code, a label, an image URL, a badge string,
 * enabled and expanded flags and a list of sub-item labels. It has no JSON annotations and is
 * built through its constructor. The constructor starts the item collapsed with an empty sub-item
 * list, which addSubItem then appends to.
 */
package com.obsatix.fastfast_driver.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SideMenuItem implements Serializable {
    private int id;
    private int type;
    private String label;
    private String imageURL;
    private String badge;
    private boolean isExpand;
    private boolean isEnabled;

    private List<String> subItems;

    public SideMenuItem(int id, String label, String imageURL, int type,String badge, boolean isEnabled){
        this.id = id;
        this.label = label;
        this.imageURL = imageURL;
        this.type = type;
        this.badge = badge;
        // Every item starts collapsed; only setIsExpand changes this.
        this.isExpand = false;
        this.isEnabled = isEnabled;

        // Each item gets its own list, so sub-items added to one item never appear in another.
        this.subItems = new ArrayList<String>();


    }

    public void addSubItem(String item){
        this.subItems.add(item);
    }

    public String getBadge() {
        return badge;
    }

    public int getId() {
        return id;
    }

    public String getImageURL() {
        return imageURL;
    }

    public boolean getIsEnabled() {
        return isEnabled;
    }

    public boolean getIsExpand() {
        return isExpand;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Returns the live list, not a copy, so changes made through it alter this item.
     */
    public List<String> getSubItems() {
        return subItems;
    }

    public int getType() {
        return type;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setIsEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public void setIsExpand(boolean expand) {
        isExpand = expand;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Replaces the list outright; if null is passed, a later addSubItem throws
     * NullPointerException.
     */
    public void setSubItems(List<String> subItems) {
        this.subItems = subItems;
    }

    public void setType(int type) {
        this.type = type;
    }
}
