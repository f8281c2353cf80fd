/*
 * Gson model with a quick entry's name and image URL; Serializable, so instances can be put into
 * Intent extras or Bundles whole.
 */
package com.ixdelin.mobile.module.product.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A quick entry of the product home page.
 */
public class Quick implements Serializable {
    @SerializedName("quickName")
    private String quickName;
    @SerializedName("quickImageUrl")
    private String quickImageUrl;

    public String getQuickName() {
        return quickName;
    }

    public String getQuickImageUrl() {
        return quickImageUrl;
    }
}
