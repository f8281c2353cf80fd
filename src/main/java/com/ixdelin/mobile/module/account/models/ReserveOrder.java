/*
 * Holds one reserve order as parsed by Gson, with each annotated field mapped to the JSON key
 * named in its annotation. It is Serializable so a whole order can travel as an Intent extra to
 * the detail screen. There are no setters, so values come only from deserialization.
 */
package com.ixdelin.mobile.module.account.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 服务订单实体
 */
public class ReserveOrder implements Serializable {
    @SerializedName(value = "billNum")
    private String orderId;//订单号
    @SerializedName(value = "memId")
    private String memId;//用户ID
    /**
     * The detail screen gives labels to 1 through 7 and offers payment only for 1.
     */
    @SerializedName(value = "status")
    private int status;//状态
    @SerializedName(value = "contactName")
    private String contactName;//联系人姓名
    @SerializedName(value = "phone")
    private String phone;//联系电话
    @SerializedName(value = "remark")
    private String remark;//备注
    @SerializedName(value = "range")
    private String range;//范围内容
    @SerializedName(value = "remarkSub")
    private String remarkSub;
    @SerializedName(value = "reserveId")
    private String reserveId;//商品ID
    @SerializedName(value = "reserveName")
    private String reserveName;//商品名称
    @SerializedName(value = "reserveSubTitle")
    private String subTitle;//商品副标题
    @SerializedName(value = "reservePic")
    private String pic;//商品图片url
    /**
     * The detail screen lays out range and remarks differently for 0 and 1.
     */
    @SerializedName(value = "reserveType")
    private int reserveType;//商品类型
    /**
     * The detail screen divides this by 100 for display but passes it unchanged to payment.
     */
    @SerializedName(value = "payMoney")
    private int payMoney;//支付金额 (单位分)
    /**
     * Read as epoch milliseconds when the detail screen formats it.
     */
    @SerializedName(value = "expireDate")
    private long expireDate;//结束时间
    @SerializedName(value = "storeName")
    private String storeName;//预定到店
    /**
     * These three carry no annotation, so Gson matches them to JSON keys by their own field names.
     */
    private String durationDate;
    private String durationTime;
    private String durationKey;

    public String getContactName() {
        return contactName;
    }

    public String getDurationDate() {
        return durationDate;
    }

    public String getDurationKey() {
        return durationKey;
    }

    public String getDurationTime() {
        return durationTime;
    }

    public long getExpireDate() {
        return expireDate;
    }

    public String getMemId() {
        return memId;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPayMoney() {
        return payMoney;
    }

    public String getPhone() {
        return phone;
    }

    public String getPic() {
        return pic;
    }

    public String getRange() {
        return range;
    }

    public String getRemark() {
        return remark;
    }

    public String getRemarkSub() {
        return remarkSub;
    }

    public String getReserveId() {
        return reserveId;
    }

    public String getReserveName() {
        return reserveName;
    }

    public int getReserveType() {
        return reserveType;
    }

    public int getStatus() {
        return status;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
