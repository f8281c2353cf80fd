/*
 * Drives ReserveOrderDetailActivity through Robolectric with a ReserveOrder built from JSON. It
 * checks the rows the screen fills, which rows it hides, and how the pay button round-trips
 * through PayActivity. The start helper passes the order in the intent extra
 * reserve_order_intent_key. The pay helper clicks the button, replays the started intent in a real
 * PayActivity and hands its result code back to the detail screen. PayService keeps a paid flag
 * between activities, so every test resets it.
 */
package com.ixdelin.mobile.module.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdelin.mobile.module.account.activities.ReserveOrderDetailActivity;
import com.ixdelin.mobile.module.account.models.ReserveOrder;
import com.ixdelin.mobile.module.common.activities.PayActivity;
import com.ixdelin.mobile.stubs.PayService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ReserveOrderDetailActivityTest {

    /**
     * The JSON is written with single quotes; start swaps them for double quotes before Gson reads
     * it.
     */
    private static final String ORDER = "{'billNum':'B1','status':1,'reserveName':'洗衣','payMoney':1999,'reserveType':1,"
            + "'remark':'幸福路1号','range':'全城','contactName':'张三','phone':'123','durationDate':'2026-12-20','durationTime':'10:00','storeName':'一号店'}";

    @After
    public void tearDown() {
        // The flag is set through a static call, so it outlives a single test unless it is put
        // back to false.
        PayService.setPaidForTest(false);
    }

    private ReserveOrderDetailActivity start(String json) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReserveOrderDetailActivity.class);
        intent.putExtra("reserve_order_intent_key", new Gson().fromJson(json.replace('\'', '"'), ReserveOrder.class));
        return Robolectric.buildActivity(ReserveOrderDetailActivity.class, intent).setup().get();
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void fillsRows() {
        ReserveOrderDetailActivity activity = start(ORDER);
        // payMoney is expected in hundredths: 1999 shows as ¥19.99.
        assertEquals("¥19.99", text(activity, R.id.reserve_order_price));
        assertEquals("2026-12-20 10:00", text(activity, R.id.reserve_order_time));
        assertEquals("服务内容：全城", text(activity, R.id.reserve_order_range));
        // For reserveType 1 the remark field fills the address row, and the remark row falls back
        // to 无.
        assertEquals("地址：幸福路1号", text(activity, R.id.reserve_order_contact_address));
        assertEquals("备注：无", text(activity, R.id.reserve_order_contact_remark));
        assertEquals("预定到店：一号店", text(activity, R.id.reserve_order_store));
        assertEquals("订单状态：待付款", text(activity, R.id.reserve_order_contact_restate));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.reserve_order_pay_area).getVisibility());
    }

    @Test
    public void rowsByTypeStatusAndDate() {
        // reserveType 0 relabels the range row, shows remark as a remark and hides the address and
        // store rows; status 3 hides the pay area.
        ReserveOrderDetailActivity activity = start("{'status':3,'reserveType':0,'range':'城东','remark':'轻放','expireDate':1797760800000}");
        assertEquals("服务范围：城东", text(activity, R.id.reserve_order_range));
        assertEquals("备注：轻放", text(activity, R.id.reserve_order_contact_remark));
        assertEquals(View.GONE, activity.findViewById(R.id.reserve_order_contact_address).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.reserve_order_store).getVisibility());
        // The date is formatted in the default time zone on both sides, so the check holds
        // wherever it runs.
        assertEquals("到期时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1797760800000L)), text(activity, R.id.reserve_order_time));
        assertEquals("订单状态：服务中", text(activity, R.id.reserve_order_contact_restate));
        assertEquals(View.GONE, activity.findViewById(R.id.reserve_order_pay_area).getVisibility());

        // Status 9 and reserveType 2 match no case and leave the rows empty rather than failing.
        activity = start("{'status':9,'reserveType':2,'range':'城东','remark':'轻放'}");
        assertEquals("", text(activity, R.id.reserve_order_range));
        assertEquals("", text(activity, R.id.reserve_order_contact_remark));
        assertEquals("", text(activity, R.id.reserve_order_contact_restate));
    }

    /**
     * Returns the status label, plus the pay button text only while the pay area is still visible,
     * so one string tells the paid and unpaid outcomes apart.
     */
    private String pay(boolean paid) {
        ReserveOrderDetailActivity activity = start(ORDER);
        activity.findViewById(R.id.reserve_order_pay).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(20, request.requestCode);
        assertEquals("B1", request.intent.getStringExtra("order_id"));
        assertEquals(1999L, request.intent.getLongExtra("order_price", 0));
        assertEquals("洗衣", request.intent.getStringExtra("order_subject"));
        assertEquals(1, request.intent.getIntExtra("payType", 0));
        PayService.setPaidForTest(paid);
        PayActivity payActivity = Robolectric.buildActivity(PayActivity.class, request.intent).setup().get();
        // The detail screen receives whatever code PayActivity set, and the PayService flag
        // decides that code.
        shadowOf(activity).receiveResult(request.intent, shadowOf(payActivity).getResultCode(), null);
        boolean payShown = activity.findViewById(R.id.reserve_order_pay_area).getVisibility() == View.VISIBLE;
        return text(activity, R.id.reserve_order_contact_restate) + (payShown ? " " + text(activity, R.id.reserve_order_pay) : "");
    }

    @Test
    public void payTurnsLabelAndHidesPayOnlyWhenPaid() {
        assertEquals("订单状态：待服务", pay(true));
        assertEquals("订单状态：待付款 立即支付", pay(false));
    }
}
