/*
 * Shows one coupon on its own screen by reusing the coupon row layout and its view holders, taking
 * the coupon from CouponCache by position.
 */
package com.ixdelin.mobile.module.coupon.activities;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.ixdelin.mobile.module.coupon.R;
import com.ixdelin.mobile.module.coupon.adapter.CouponAdapter;
import com.ixdelin.mobile.module.coupon.adapter.CouponStatusAdapter;
import com.ixdelin.mobile.module.coupon.cache.CouponCache;
import com.ixdelin.mobile.module.custom.activities.BaseActivity;

/**
 * Shows the coupon at extra position: of the available coupons for type 1, of the used ones for
 * type 0.
 */
public class CouponDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the layout_ attributes on the row's root are ignored and
        // setContentView gives the view the window's size.
        View view = getLayoutInflater().inflate(R.layout.mcoupon_item_coupon, null);
        setContentView(view);
        // Position defaults to 0 and type to 1, but the position must still be valid in the cached
        // list, or get throws.
        int position = getIntent().getIntExtra("position", 0);
        if (getIntent().getIntExtra("type", 1) == 1) {
            new CouponAdapter.CouponHolder(view).bind(CouponCache.getInstance().getAvailableCoupons().get(position), null, this);
        } else {
            new CouponStatusAdapter.CouponStatusHolder(view).bind(CouponCache.getInstance().getUsedCoupons().get(position), this);
        }
        // Gives the icon the shared transition name, so a shared-element transition into this
        // screen can match it.
        ViewCompat.setTransitionName(view.findViewById(R.id.icon), getString(R.string.coupon_transition_name));
    }
}
