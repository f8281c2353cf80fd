/*
 * Holds one product review deserialized by Gson, with each field bound to the JSON key named in
 * its SerializedName annotation. The getters return the stored values, except that getContent
 * falls back to a localized default text from the app context's string resources when no review
 * text was written.
 */
package com.ixdelin.mobile.module.product.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ixdelin.mobile.module.common.CommonApp;
import com.ixdelin.mobile.module.product.R;

import java.io.Serializable;

public class Comment implements Serializable {

    @SerializedName("billNum")
    private String billNum;
    @SerializedName("username")
    private String userName;
    @SerializedName("score")
    private float score;
    @SerializedName("content")
    private String content;
    @SerializedName("createdAt")
    private long createdAt;
    @SerializedName("status")
    private int status;
    @SerializedName("type")
    private int type;
    @SerializedName("memId")
    private int memId;
    @SerializedName("productId")
    private int productId;

    public String getBillNum() {
        return billNum;
    }

    public String getUserName() {
        return userName;
    }

    public float getScore() {
        return score;
    }

    // Without a written review, a default text is chosen by the score
    public String getContent() {
        // TextUtils.isEmpty is true for both null and "", so a missing JSON key and an empty
        // review both get a default. Text made only of spaces counts as written and is returned as
        // it is.
        if (TextUtils.isEmpty(content)) {
            // The thresholds are strict: a score of 4 or 3.5 gives the great text, 2.5 or 0 gives
            // the bad text, and only exactly 3 reaches the normal text.
            if (score > 3)
                return CommonApp.getContext().getString(R.string.activity_review_greate_content);
            else if (score < 3)
                return CommonApp.getContext().getString(R.string.activity_review_bad_content);
            else
                return CommonApp.getContext().getString(R.string.activity_review_normal_content);
        } else
            return content;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public int getMemId() {
        return memId;
    }

    public int getProductId() {
        return productId;
    }

    public void setBillNum(String billNum) {
        this.billNum = billNum;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMemId(int memId) {
        this.memId = memId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        // Prints content as stored, so a review without text shows null or an empty value here
        // even though getContent returns a default.
        return "Comment{" +
                "billNum='" + billNum + '\'' +
                ", userName='" + userName + '\'' +
                ", score=" + score +
                ", content='" + content + '\'' +
                ", createdAt=" + createdAt +
                ", status=" + status +
                ", type=" + type +
                ", memId=" + memId +
                ", productId=" + productId +
                '}';
    }
}
