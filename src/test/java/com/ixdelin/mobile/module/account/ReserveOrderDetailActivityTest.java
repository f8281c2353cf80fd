package com.ixdelin.mobile.module.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdelin.mobile.module.account.activities.ReserveOrderDetailActivity;
import com.ixdelin.mobile.module.account.models.ReserveOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReserveOrderDetailActivityTest {

    private ReserveOrderDetailActivity start(String json) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReserveOrderDetailActivity.class);
        intent.putExtra("reserve_order_intent_key", new Gson().fromJson(json, ReserveOrder.class));
        return Robolectric.buildActivity(ReserveOrderDetailActivity.class, intent).setup().get();
    }

    private String text(ReserveOrderDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void fillsRows() {
        ReserveOrderDetailActivity activity = start("{\"billNum\":\"B1\",\"status\":1,\"reserveName\":\"洗衣\",\"payMoney\":1999,"
                + "\"reserveType\":1,\"remark\":\"幸福路1号\",\"range\":\"全城\",\"contactName\":\"张三\",\"phone\":\"123\","
                + "\"durationDate\":\"2026-12-20\",\"durationTime\":\"10:00\",\"storeName\":\"一号店\"}");
        assertEquals("¥19.99", text(activity, R.id.reserve_order_price));
        assertEquals("2026-12-20 10:00", text(activity, R.id.reserve_order_time));
        assertEquals("地址：幸福路1号", text(activity, R.id.reserve_order_contact_address));
        assertEquals("备注：无", text(activity, R.id.reserve_order_contact_remark));
        assertEquals("预定到店：一号店", text(activity, R.id.reserve_order_store));
        assertEquals("订单状态：待付款", text(activity, R.id.reserve_order_contact_restate));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.reserve_order_pay_area).getVisibility());
    }
}
