/*
 * Wraps one page of reserve orders parsed from the "count" and "results" keys; results stays null
 * when the key is absent from the JSON.
 */
package com.ixdelin.mobile.module.account.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 服务订单列表实体
 */
public class ReserveOrderList {
    @SerializedName(value = "count")
    private int count;
    @SerializedName(value = "results")
    private ArrayList<ReserveOrder> results;

    public int getCount() {
        return count;
    }

    public ArrayList<ReserveOrder> getResults() {
        return results;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setResults(ArrayList<ReserveOrder> results) {
        this.results = results;
    }
}
