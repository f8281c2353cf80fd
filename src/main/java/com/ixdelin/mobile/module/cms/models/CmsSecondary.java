/*
 * Holds the name of one secondary category, which Gson reads from a nested JSON object.
 */
package com.ixdelin.mobile.module.cms.models;

import com.google.gson.annotations.SerializedName;

/**
 * A secondary category of a CMS type.
 */
public class CmsSecondary {
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
