/*
 * Holds the name and icon of one custom circle as Gson reads them from JSON; either stays null
 * when its key is missing.
 */
package com.ixdelin.mobile.module.circle.models;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of res/raw/custom.json's customCircles.
 */
public class CustomCircleItem {
    @SerializedName("name")
    private String name;
    @SerializedName("icon")
    private String icon;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
