/*
 * Carries one product entry deserialized by Gson, with each field bound to the JSON key in its
 * SerializedName annotation. The getters and setters store and return values exactly as given,
 * with no checks, conversions or derived fields, and toString gives a one-line debug text.
 */
package com.ixdelin.mobile.module.product.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Item implements Serializable {
    @SerializedName("categories")
    private String categories;
    @SerializedName("productId")
    private int productId;
    /**
     * No range check is made, so zero or negative counts from the JSON are kept as they are.
     */
    @SerializedName("count")
    private int count;
    /**
     * A long with no scaling applied anywhere in this class, so callers get the number exactly as
     * the JSON sent it.
     */
    @SerializedName("price")
    private long price;
    @SerializedName("title")
    private String title;
    @SerializedName("coverIcon")
    private String coverIcon;
    /**
     * The key and its info are two separate strings, and nothing in this class checks that they
     * are set together.
     */
    @SerializedName("customAttrKey")
    private String customAttrKey;
    @SerializedName("customAttrInfo")
    private String customAttrInfo;
    @SerializedName("panic")
    private boolean panic;

    public String getCategories() {
        return categories;
    }

    public int getProductId() {
        return productId;
    }

    public int getCount() {
        return count;
    }

    public long getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverIcon() {
        return coverIcon;
    }

    public String getCustomAttrKey() {
        return customAttrKey;
    }

    public String getCustomAttrInfo() {
        return customAttrInfo;
    }

    public boolean isPanic() {
        return panic;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCoverIcon(String coverIcon) {
        this.coverIcon = coverIcon;
    }

    public void setCustomAttrKey(String customAttrKey) {
        this.customAttrKey = customAttrKey;
    }

    public void setCustomAttrInfo(String customAttrInfo) {
        this.customAttrInfo = customAttrInfo;
    }

    public void setPanic(boolean panic) {
        this.panic = panic;
    }

    @Override
    public String toString() {
        // categories is left out of this text, and panic is wrapped in quotes like the string
        // fields although it is a boolean.
        return "Item{" +
                "productId=" + productId +
                ", count=" + count +
                ", price=" + price +
                ", title='" + title + '\'' +
                ", coverIcon='" + coverIcon + '\'' +
                ", customAttrKey='" + customAttrKey + '\'' +
                ", customAttrInfo='" + customAttrInfo + '\'' +
                ", panic='" + panic + '\'' +
                '}';
    }
}
