/*
 * Holds one process-wide pair of coupon lists, available and used, created on the first
 * getInstance call and kept for the life of the process.
 */
package com.ixdelin.mobile.module.coupon.cache;

import com.ixdelin.mobile.module.coupon.model.Coupon;

import java.util.ArrayList;
import java.util.List;

public class CouponCache {
    private static CouponCache instance;

    private List<Coupon> availableCoupons = new ArrayList<>();
    private List<Coupon> usedCoupons = new ArrayList<>();

    private CouponCache() {

    }

    public static CouponCache getInstance() {
        if (instance == null)
            instance = new CouponCache();
        return instance;
    }


    public List<Coupon> getAvailableCoupons() {
        // Returns the live list, so callers read and change the shared state directly.
        return availableCoupons;
    }

    public List<Coupon> getUsedCoupons() {
        return usedCoupons;
    }
}
