/*
 * Gson model of one reply. Every field comes from JSON, and only isZan and zanCount change
 * afterwards, through setIsZan, addZan and minusZan, so a caller can update a row locally.
 */
package com.ixdelin.mobile.module.cms.models;

import com.google.gson.annotations.SerializedName;

/**
 * A reply to a CMS article. isZan tells whether the user likes it.
 */
public class Reply {
    @SerializedName("id")
    private String id;
    @SerializedName("ico")
    private String ico;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("content")
    private String content;
    /**
     * Kept as the long the server sends; no conversion happens here.
     */
    @SerializedName("createdAt")
    private long createdAt;
    @SerializedName("userId")
    private String userId;
    @SerializedName("isZan")
    private boolean isZan;
    @SerializedName("zanCount")
    private int zanCount;

    public String getId() {
        return id;
    }

    public String getIco() {
        return ico;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isZan() {
        return isZan;
    }

    public void setIsZan(boolean isZan) {
        this.isZan = isZan;
    }

    public int getZanCount() {
        return zanCount;
    }

    /**
     * addZan and minusZan only adjust the local count and do not look at isZan, so callers pair
     * them with setIsZan themselves. Nothing bounds the count, so minusZan at 0 gives -1.
     */
    public void addZan() {
        zanCount++;
    }

    public void minusZan() {
        zanCount--;
    }
}
