package com.ixdelin.mobile.module.coupon.callback;

/**
 * How a coupon row is shown; CouponAdapter hands it to its rows.
 */
public interface CouponViewConfig {
}
