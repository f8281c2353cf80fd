package com.ixdelin.mobile.module.cms.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of one CMS type with its id, name, ico and secondary categories. The secondary list
 * is null, not empty, when the JSON has no secondary key, so callers must check it before
 * iterating.
 */
public class CmsType {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("ico")
    private String ico;
    @SerializedName("secondary")
    private List<CmsSecondary> secondary;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIco() {
        return ico;
    }

    public List<CmsSecondary> getSecondary() {
        return secondary;
    }
}
