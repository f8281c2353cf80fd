/*
 * Runs one payment from the intent's extras and closes at once, without any UI of its own; the
 * caller reads the outcome from the result code.
 */
package com.ixdelin.mobile.module.common.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixdelin.mobile.stubs.PayService;

/**
 * Pays one order through the payment service. It answers RESULT_OK once paid and RESULT_CANCELED
 * otherwise, then closes.
 */
public class PayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras arrive as null for the strings and as 0 for the price and payType.
        Intent intent = getIntent();
        // order_price is in cents
        boolean paid = PayService.pay(intent.getStringExtra("order_id"), intent.getLongExtra("order_price", 0),
                intent.getStringExtra("order_subject"), intent.getIntExtra("payType", 0));
        // PayService.pay returns before this line, so the result is always set before finish.
        setResult(paid ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
