package com.ixdelin.mobile.module.product.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model with a product type's icon and title; Serializable, so it can be put into an Intent
 * or Bundle whole.
 */
public class ProductType implements Serializable {
    @SerializedName("icon")
    private String icon;
    @SerializedName("title")
    private String title;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
