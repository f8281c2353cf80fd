/*
 * Gson model holding one banner's URL as sent by the server.
 */
package com.ixdelin.mobile.module.forum.models;

import com.google.gson.annotations.SerializedName;

public class Banner {
    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
