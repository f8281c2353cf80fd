/*
 * Measures, touches and clicks three product widgets: the wrapping layout's spacing, the outer
 * pager's choice to take a drag from a nested pager, and the collapsible text's toggling. Idling
 * the main looper runs the layout passes, fragment transactions and animations that a device would
 * run between steps.
 */
package com.ixdelin.mobile.module.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdelin.mobile.module.product.adapters.GridPagerAdapter;
import com.ixdelin.mobile.module.product.adapters.TabPagerAdapter;
import com.ixdelin.mobile.module.product.fragments.ViewPagerFragment;
import com.ixdelin.mobile.module.product.widget.AutoNextLineLayout;
import com.ixdelin.mobile.module.product.widget.CustomViewPager;
import com.ixdelin.mobile.module.product.widget.ExpandableTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProductWidgetsTest {

    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    @Test
    public void layoutWrapsChildrenWithSpaces() {
        AutoNextLineLayout layout = new AutoNextLineLayout(activity);
        for (int i = 0; i < 3; i++) {
            layout.addView(new View(activity), new ViewGroup.MarginLayoutParams(100, 40));
        }
        layout.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        // Two 100-wide children plus a 3 px gap fill 203 of the 250. A third child would need 306,
        // so it wraps, and the height becomes 40 + 2 + 40 = 82.
        assertEquals(82, layout.getMeasuredHeight());
        layout.layout(0, 0, 250, 82);
        assertEquals(103, layout.getChildAt(1).getLeft());
        assertEquals(0, layout.getChildAt(2).getLeft());
        // The wrapped child starts again at the left edge, 42 down: one 40 row plus the 2 px line
        // gap.
        assertEquals(42, layout.getChildAt(2).getTop());
    }

    /**
     * Sends a 200 px leftward move, from x 300 to x 100 within 10 ms, and returns whether the
     * outer pager intercepts that move.
     */
    private boolean drag(CustomViewPager pager) {
        pager.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
        return pager.onInterceptTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
    }

    @Test
    public void nestedPagerClaimsLeftDragOnlyWhileFragmentPagerOnFirstPage() {
        CustomViewPager pager = new CustomViewPager(activity);
        // FragmentPagerAdapter places its fragments by the container's view id, so the pager needs
        // a real id.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        ViewPagerFragment fragment = new ViewPagerFragment();
        TabPagerAdapter adapter = new TabPagerAdapter(activity.getSupportFragmentManager());
        adapter.addFragment(fragment, "a");
        adapter.addFragment(new Fragment(), "b");
        pager.setAdapter(adapter);
        // Runs the pending fragment transaction so that the fragment's view, with its inner pager,
        // exists.
        shadowOf(Looper.getMainLooper()).idle();
        fragment.getViewPager().setAdapter(new GridPagerAdapter(Arrays.asList(new GridView(activity), new GridView(activity))));
        // While the inner pager shows the first of its two pages, the outer pager takes the drag.
        // Once the inner pager shows its second page, the outer one no longer does.
        assertTrue(drag(pager));
        fragment.getViewPager().setCurrentItem(1);
        assertFalse(drag(pager));
    }

    @Test
    public void longTextCollapsesAndToggles() {
        ExpandableTextView view = (ExpandableTextView) activity.getLayoutInflater().inflate(R.layout.mproduct_layout_expandable_text, null);
        activity.setContentView(view);
        List<Boolean> states = new ArrayList<>();
        view.setOnExpandStateChangeListener((textView, isExpanded) -> states.add(isExpanded));
        view.setText(String.join("\n", Collections.nCopies(10, "一行")));
        // Runs the pending layout so the line count is known before maxLines and the arrow are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = (TextView) view.findViewById(R.id.expandable_text);
        ImageView arrow = (ImageView) view.findViewById(R.id.expand_collapse);
        assertEquals(View.VISIBLE, arrow.getVisibility());
        assertEquals(3, text.getMaxLines());
        // Kept so the test can show that toggling swaps the arrow's drawable.
        Object collapsedArrow = arrow.getDrawable();
        text.performClick();
        // A second of idling lets any toggle animation finish before the next click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotSame(collapsedArrow, arrow.getDrawable());
        arrow.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Clicking the text expanded the view and clicking the arrow collapsed it, and each change
        // was reported once.
        assertEquals(Arrays.asList(true, false), states);

        view.setText("一行");
        shadowOf(Looper.getMainLooper()).idle();
        // Reusing the same view shows that a shorter text hides the arrow again.
        assertEquals(View.GONE, arrow.getVisibility());
    }
}
