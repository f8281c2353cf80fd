/*
 * Binds coupon lists in a RecyclerView that serves as the content of a plain Activity and reads
 * rows back. It also checks the load-more callback, the detail screen opened from a row, and the
 * attributes of the autofit discount view. The coupons helper adds 30 filler coupons after the
 * given ones so the list can scroll. The row helper scrolls to a position and idles the main
 * looper so the holder is bound. openDetail reads the coupon back through CouponCache, which must
 * be filled first.
 */
package com.ixdelin.mobile.module.coupon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixdelin.mobile.module.coupon.activities.CouponDetailActivity;
import com.ixdelin.mobile.module.coupon.adapter.CouponAdapter;
import com.ixdelin.mobile.module.coupon.adapter.CouponStatusAdapter;
import com.ixdelin.mobile.module.coupon.cache.CouponCache;
import com.ixdelin.mobile.module.coupon.model.Coupon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;
import me.grantland.widget.WidgetResourceIds;

@RunWith(RobolectricTestRunner.class)
public class CouponAdaptersTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final RecyclerView list = new RecyclerView(activity);
    /**
     * Counts calls of the load-more listener.
     */
    private int loads;

    private List<Coupon> coupons(String first) {
        StringBuilder json = new StringBuilder("[" + first);
        for (int i = 0; i < 30; i++) {
            // The fillers use memStatus 2, which shows an empty status, as row 2 checks.
            json.append(",{\"title\":\"coupon").append(i).append("\",\"memStatus\":2}");
        }
        return new Gson().fromJson(json.append("]").toString().replace('\'', '"'), new TypeToken<ArrayList<Coupon>>() {
        }.getType());
    }

    private View row(int position) {
        // Scrolling first binds far rows; findViewHolderForAdapterPosition returns null for rows
        // that are not laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void show(RecyclerView.Adapter adapter) {
        list.setAdapter(adapter);
        // The list must be attached to the window before idling can lay it out.
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A row click starts the detail screen for result, with the list type as the request code and
     * the position and type as extras.
     */
    private Activity openDetail(int position, int type) {
        row(position).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(type, request.requestCode);
        assertEquals(position, request.intent.getIntExtra("position", -1));
        assertEquals(type, request.intent.getIntExtra("type", -1));
        return Robolectric.buildActivity(CouponDetailActivity.class, request.intent).setup().get();
    }

    @Test
    public void couponRowsLoadMoreAndDetail() {
        list.setLayoutManager(new LinearLayoutManager(activity));
        List<Coupon> coupons = coupons("{'title':'A','subTitle':'S','memStatus':1,'calcType':0,'discount':85},"
                + "{'title':'B','memStatus':0,'calcType':1,'discount':500}");
        CouponAdapter adapter = new CouponAdapter(coupons, list, activity);
        adapter.setLoadMoreListener(() -> loads++);
        show(adapter);
        View used = row(0);
        // calcType 0 with discount 85 is expected as 1.5折, and memStatus 1 reads 已使用.
        assertEquals("A S 已使用 1.5折", text(used, R.id.title) + " " + text(used, R.id.subtitle) + " " + text(used, R.id.status) + " " + text(used, R.id.discount));
        assertTrue(used.findViewById(R.id.right_coupon_bg).isSelected());
        assertEquals(activity.getResources().getColor(R.color.bg_btn_disable), ((ColorDrawable) used.findViewById(R.id.coupon_status).getBackground()).getColor());
        // calcType 1 with discount 500 reads ¥5, and memStatus 0 reads 已领取.
        assertEquals("已领取 ¥5", text(row(1), R.id.status) + " " + text(row(1), R.id.discount));
        assertEquals("", text(row(2), R.id.status));

        // Scrolling to the end fires the listener once; moving back and forth again must not fire
        // it until resetLoading is called.
        list.scrollBy(0, 100000);
        list.scrollBy(0, -100);
        list.scrollBy(0, 100);
        assertEquals(1, loads);
        adapter.resetLoading();
        list.scrollBy(0, -100);
        list.scrollBy(0, 100);
        assertEquals(2, loads);

        // CouponCache is a singleton shared by every test, so its list is cleared before the
        // detail screen reads it.
        CouponCache.getInstance().getAvailableCoupons().clear();
        CouponCache.getInstance().getAvailableCoupons().addAll(coupons);
        assertEquals("B", text(openDetail(1, 1).findViewById(android.R.id.content), R.id.title));
    }

    @Test
    public void statusRowsByStatusAndEndDate() {
        list.setLayoutManager(new LinearLayoutManager(activity));
        long now = System.currentTimeMillis();
        // 86400000 ms is one day, so O ended a day ago and F ends a day from now.
        List<Coupon> coupons = coupons("{'title':'U','status':1},{'title':'O','status':0,'end':" + (now - 86400000)
                + "},{'title':'F','status':0,'end':" + (now + 86400000) + "}");
        show(new CouponStatusAdapter(coupons, list, activity));
        assertEquals("已使用", text(row(0), R.id.status));
        assertEquals("已过期", text(row(1), R.id.status));
        assertTrue(row(1).findViewById(R.id.right_coupon_bg).isSelected());
        assertEquals("", text(row(2), R.id.status));
        assertTrue(!row(2).findViewById(R.id.right_coupon_bg).isSelected());

        CouponCache.getInstance().getUsedCoupons().clear();
        CouponCache.getInstance().getUsedCoupons().addAll(coupons);
        // Type 0 reads its coupon from the used list.
        assertEquals("O", text(openDetail(1, 0).findViewById(android.R.id.content), R.id.title));
    }

    @Test
    public void autofitAttrsResolveAtWidgetResourceIds() {
        // assertArrayEquals compares element by element, so the order of the ids must match too.
        assertArrayEquals(WidgetResourceIds.AutofitTextViewStyleable.AutofitTextView, me.grantland.widget.R.styleable.AutofitTextView);
        View view = activity.getLayoutInflater().inflate(R.layout.mcoupon_item_coupon, null);
        AutofitTextView discount = (AutofitTextView) view.findViewById(R.id.discount);
        // The minimum text size of 10 is in sp, so it is scaled by scaledDensity before the
        // compare.
        assertEquals(10f * activity.getResources().getDisplayMetrics().scaledDensity, discount.getMinTextSize(), 0.01f);
        assertEquals(0.5f, discount.getPrecision(), 0.001f);
        assertTrue(discount.isSizeToFit());
    }
}
