/*
 * Callback asked for more coupons when the list needs another page.
 */
package com.ixdelin.mobile.module.coupon.callback;

public interface CouponLoadMoreListener {

    void onLoadMore();
}
