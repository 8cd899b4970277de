/*
 * Immutable value for one chooser row; id is stored but has no getter, so adapters can read only
 * the label and the drawable resource id.
 */
package com.obsatix.fastfast_driver.models;

import androidx.annotation.DrawableRes;

/**
 * An option row of a chooser dialog: a label and its icon.
 */
public class ActionItem {
    private int id;
    private String label;
    @DrawableRes
    private int iconRes;

    public ActionItem(int id, String label, @DrawableRes int iconRes) {
        this.id = id;
        this.label = label;
        this.iconRes = iconRes;
    }

    public String getLabel() {
        return label;
    }

    @DrawableRes
    public int getIconRes() {
        return iconRes;
    }
}
