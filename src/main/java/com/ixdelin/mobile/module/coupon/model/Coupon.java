/*
 * Gson model of one coupon. Values are kept as the server sends them; the status codes and amounts
 * are interpreted by the code that shows them.
 */
package com.ixdelin.mobile.module.coupon.model;

import com.google.gson.annotations.SerializedName;

public class Coupon {
    @SerializedName("title")
    private String title;
    @SerializedName("subTitle")
    private String subTitle;
    /**
     * Start and end of validity, epoch milliseconds.
     */
    @SerializedName("begin")
    private long begin;
    /**
     * Together with begin this gives the validity window; nothing here checks that begin comes
     * before end.
     */
    @SerializedName("end")
    private long end;
    @SerializedName("pic")
    private String pic;
    /**
     * The user's state of the coupon: 0 received, 1 used, 2 none.
     */
    @SerializedName("memStatus")
    private int memStatus;
    /**
     * 1 used, 0 not used.
     */
    @SerializedName("status")
    private int status;
    /**
     * 0 a discount rate, 1 cash off in cents.
     */
    @SerializedName("calcType")
    private int calcType;
    /**
     * Its meaning depends on calcType: an amount in cents when calcType is 1, a rate when it is 0;
     * nothing here converts it.
     */
    @SerializedName("discount")
    private long discount;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public long getBegin() {
        return begin;
    }

    public long getEnd() {
        return end;
    }

    public String getPic() {
        return pic;
    }

    public int getMemStatus() {
        return memStatus;
    }

    public int getStatus() {
        return status;
    }

    public int getCalcType() {
        return calcType;
    }

    public long getDiscount() {
        return discount;
    }
}
