/*
 * Gson model of one CMS article, filled by reflection from the serialized names and read only
 * through getters. Keys missing from the JSON leave null, 0 or false.
 */
package com.ixdelin.mobile.module.cms.models;

import com.google.gson.annotations.SerializedName;

/**
 * A CMS article. An item whose cmsSecondary is set stands for that secondary category's header.
 */
public class Cms {
    @SerializedName("bannerImg")
    private String bannerImg;
    @SerializedName("img")
    private String img;
    @SerializedName("title")
    private String title;
    @SerializedName("describe")
    private String describe;
    /**
     * Counts as sent by the server; nothing here changes them locally.
     */
    @SerializedName("zanCount")
    private int zanCount;
    @SerializedName("replyTotalCount")
    private int replyTotalCount;
    /**
     * Whether the article has a price, and whether the user has already paid for it.
     */
    @SerializedName("isPay")
    private boolean isPay;
    @SerializedName("pay")
    private boolean pay;
    /**
     * The price, and the original price shown struck through.
     */
    @SerializedName("xIntegral")
    private long xIntegral;
    @SerializedName("yIntegral")
    private long yIntegral;
    @SerializedName("cmsSecondary")
    private CmsSecondary cmsSecondary;

    public String getBannerImg() {
        return bannerImg;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public int getZanCount() {
        return zanCount;
    }

    public int getReplyTotalCount() {
        return replyTotalCount;
    }

    public boolean getIsPay() {
        return isPay;
    }

    public boolean getPay() {
        return pay;
    }

    /**
     * Kept as the raw long from the server; no unit conversion happens here.
     */
    public long getXIntegral() {
        return xIntegral;
    }

    public long getYIntegral() {
        return yIntegral;
    }

    /**
     * Gson builds this from a nested JSON object, and only its name is carried.
     */
    public CmsSecondary getCmsSecondary() {
        return cmsSecondary;
    }
}
