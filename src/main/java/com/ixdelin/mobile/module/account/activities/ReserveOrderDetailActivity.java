/*
 * Shows one reserve order passed in by the launching Intent and lets the user pay for it when its
 * status is 1. onCreate sets the layout, then bindOrder sets up the toolbar, reads the order,
 * fills each view and picks labels by reserve type and status. For status 1 the pay button starts
 * PayActivity with request code 20. onActivityResult matches that code and updates the status
 * label and the pay area in place, using stateView as bound by bindOrder.
 */
package com.ixdelin.mobile.module.account.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdelin.mobile.module.account.R;
import com.ixdelin.mobile.module.account.models.ReserveOrder;
import com.ixdelin.mobile.module.common.activities.PayActivity;
import com.ixdelin.mobile.module.common.utils.AutofitUtils;
import com.ixdelin.mobile.module.common.utils.ImageUrlUtils;
import com.ixdelin.mobile.module.custom.activities.BaseActivity;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Views are looked up once in bindOrder and kept so onActivityResult can update stateView later.
 */
public class ReserveOrderDetailActivity extends BaseActivity {
    private ReserveOrder reserveOrder;
    private ImageView iconView;
    private TextView nameView, subtitleView, priceView, timeView, storeView, contactNameView,
            contactTelView, addressView, remarkView, rangeView, stateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maccount_activity_reserve_order_detail);
        bindOrder();
    }

    private void bindOrder() {
        initToolbar();
        // The screen needs a ReserveOrder under this extra key; every later line reads from it, so
        // a missing extra fails on the next line.
        reserveOrder = (ReserveOrder) getIntent().getSerializableExtra("reserve_order_intent_key");
        iconView = (ImageView) findViewById(R.id.reserve_order_icon);
        // Asks for the image at 86 by 86 and shows def_item both while loading and when loading
        // fails.
        Picasso.with(this).load(ImageUrlUtils.getImageUrl(this, reserveOrder.getPic(), 86, 86)).placeholder(R.drawable.def_item).error(R.drawable.def_item).into(iconView);
        nameView = (TextView) findViewById(R.id.reserve_order_name);
        nameView.setText(reserveOrder.getReserveName());
        subtitleView = (TextView) findViewById(R.id.reserve_order_subtitle);
        subtitleView.setText(reserveOrder.getSubTitle());
        priceView = (TextView) findViewById(R.id.reserve_order_price);
        // The cast to float keeps the fraction: 1250 gives 12.5, while integer division would give
        // 12.
        priceView.setText(String.format(getString(R.string.activity_reserve_order_price), (float) reserveOrder.getPayMoney() / 100));
        // Called after the text is set so the fitting works on the final price string.
        AutofitUtils.autofit(priceView);
        timeView = (TextView) findViewById(R.id.reserve_order_time);
        // A duration date takes priority and is shown with its time after a space; only without it
        // does the expiry date appear.
        if (!TextUtils.isEmpty(reserveOrder.getDurationDate())){
            timeView.setText(reserveOrder.getDurationDate().concat(" ").concat(reserveOrder.getDurationTime()));
        } else {
            // format date
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // expireDate is read as epoch milliseconds, so 0 would print the epoch start in the
            // device time zone.
            timeView.setText(getString(R.string.activity_reserve_order_time)  + sdf.format(new Date(reserveOrder.getExpireDate())));
        }
        storeView = (TextView) findViewById(R.id.reserve_order_store);
        contactNameView = (TextView) findViewById(R.id.reserve_order_contact_name);
        contactNameView.setText(getString(R.string.activity_reserve_order_contact_name) + reserveOrder.getContactName());
        contactTelView = (TextView) findViewById(R.id.reserve_order_contact_tel);
        contactTelView.setText(getString(R.string.activity_reserve_order_contact_tel) + reserveOrder.getPhone());
        rangeView = (TextView) findViewById(R.id.reserve_order_range);
        remarkView = (TextView) findViewById(R.id.reserve_order_contact_remark);
        addressView = (TextView) findViewById(R.id.reserve_order_contact_address);

        // Type 0 shows remark in the remark view, while type 1 moves remark into the address view
        // and shows remarkSub as the remark. Any other type leaves the range, remark and address
        // views as the layout set them.
        if (reserveOrder.getReserveType() == 0) {
            rangeView.setText(getString(R.string.activity_reserve_order_range_0) + reserveOrder.getRange());
            if (!TextUtils.isEmpty(reserveOrder.getRemark())) {
                remarkView.setText(getString(R.string.activity_reserve_order_contact_remark_0) + reserveOrder.getRemark());
            } else {
                remarkView.setText(getString(R.string.activity_reserve_order_contact_remark_0) + getString(R.string.maccount_activity_reserve_order_detail_no_remark));
            }
        } else if (reserveOrder.getReserveType() == 1) {
            rangeView.setText(getString(R.string.activity_reserve_order_range_1) + reserveOrder.getRange());
            addressView.setVisibility(View.VISIBLE);
            addressView.setText(getString(R.string.activity_reserve_order_contact_remark_1) + reserveOrder.getRemark());
            if (!TextUtils.isEmpty(reserveOrder.getRemarkSub())) {
                remarkView.setText(getString(R.string.activity_reserve_order_contact_remark_0) + reserveOrder.getRemarkSub());
            } else {
                remarkView.setText(getString(R.string.activity_reserve_order_contact_remark_0) + getString(R.string.maccount_activity_reserve_order_detail_no_remark));
            }
        }
        // The store line is shown only for a non-empty store name; otherwise it keeps the layout's
        // visibility.
        if (!TextUtils.isEmpty(reserveOrder.getStoreName())) {
            storeView.setVisibility(View.VISIBLE);
            storeView.setText(getString(R.string.activity_reserve_order_store) + reserveOrder.getStoreName());
        }
        stateView = (TextView) findViewById(R.id.reserve_order_contact_restate);
        // Each status from 1 to 7 adds its own state text after the same prefix; any other value
        // leaves the label untouched.
        switch (reserveOrder.getStatus()) {
            case 1:
                stateView.setText(getString(R.string.activity_reserve_order_contact_restate) + getString(R.string.activity_reserve_order_state_need_pay));
                break;
            case 2:
                stateView.setText(getString(R.string.activity_reserve_order_contact_restate) + getString(R.string.maccount_activity_reserve_order_state_deliver));
                break;
            case 3:
                stateView.setText(getString(R.string.activity_reserve_order_contact_restate) + getString(R.string.activity_reserve_order_state_delivered));
                break;
            case 4:
                stateView.setText(getString(R.string.activity_reserve_order_contact_restate) + getString(R.string.activity_reserve_order_state_delivery));
                break;
            case 5:
                stateView.setText(getString(R.string.activity_reserve_order_contact_restate) + getString(R.string.activity_reserve_order_state_commented));
                break;
            case 6:
                stateView.setText(getString(R.string.activity_reserve_order_contact_restate) + getString(R.string.activity_reserve_order_state_user_cancel_order));
                break;
            case 7:
                stateView.setText(getString(R.string.activity_reserve_order_contact_restate) + getString(R.string.activity_reserve_order_state_merchant_cancel_order));
                break;
        }

        // Only status 1 reveals the pay area and wires its button.
        if (reserveOrder.getStatus() == 1) {
            findViewById(R.id.reserve_order_pay_area).setVisibility(View.VISIBLE);
            findViewById(R.id.reserve_order_pay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent payIntent = new Intent(ReserveOrderDetailActivity.this, PayActivity.class);
                        payIntent.putExtra("order_id", reserveOrder.getOrderId());
                        // The price goes out in the same units as payMoney, not divided by 100,
                        // and as a long.
                        payIntent.putExtra("order_price", (long) reserveOrder.getPayMoney());
                        payIntent.putExtra("order_subject", reserveOrder.getReserveName());
                        payIntent.putExtra("payType", 1);
                        // Request code 20 must match the check in onActivityResult, or a finished
                        // payment won't update this screen.
                        startActivityForResult(payIntent, 20);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a successful payment the label changes to the text used for status 2, and the pay
        // area goes so that the order cannot be paid again. reserveOrder keeps its old status.
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            stateView.setText(getString(R.string.activity_reserve_order_contact_restate) + getString(R.string.maccount_activity_reserve_order_state_deliver));
            findViewById(R.id.reserve_order_pay_area).setVisibility(View.GONE);
        }
    }

    /**
     * setSupportActionBar must run before getSupportActionBar, which is otherwise null; the
     * navigation icon just closes the screen.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.activity_reserve_order_detail);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
