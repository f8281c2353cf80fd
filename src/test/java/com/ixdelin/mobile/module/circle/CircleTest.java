/*
 * Covers the circle module: the list CustomCircleLoader builds from the application context, and
 * how NoScrollGridView measures inside a ScrollView and with a single column.
 */
package com.ixdelin.mobile.module.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ScrollView;

import com.ixdelin.mobile.module.circle.models.CustomCircleItem;
import com.ixdelin.mobile.module.circle.utils.CustomCircleLoader;
import com.ixdelin.mobile.module.circle.widgets.NoScrollGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CircleTest {

    @Test
    public void loadsCustomCircles() {
        // Three entries are expected, in a fixed order with the food entry first.
        ArrayList<CustomCircleItem> items = CustomCircleLoader.loadCustomCircles(RuntimeEnvironment.getApplication());
        assertEquals(3, items.size());
        assertEquals("美食", items.get(0).getName());
        assertEquals("icons/food.png", items.get(0).getIcon());
    }

    @Test
    public void gridMeasuresEveryRowAndOneColumnTakesTwoThirds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NoScrollGridView grid = new NoScrollGridView(activity);
        grid.setNumColumns(2);
        // Forty rows of text in 2 columns make 20 rows to lay out.
        grid.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Collections.nCopies(40, "row")));
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(grid);
        // A ScrollView measures its child without a height limit, so the grid must report the
        // height of all 20 rows rather than one screen.
        scrollView.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        View row = grid.getAdapter().getView(0, null, grid);
        // A row measured at 450, half of 900, gives the per-row height that the grid total is
        // compared against.
        row.measure(View.MeasureSpec.makeMeasureSpec(450, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertTrue(grid.getMeasuredHeight() >= 20 * row.getMeasuredHeight());

        grid.setNumColumns(1);
        // the column count takes effect in a measure pass; a layout measures more than once
        for (int pass = 0; pass < 2; pass++) {
            grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        }
        // With one column the grid takes two thirds of the 900 it is offered, which is 600.
        assertEquals(600, grid.getMeasuredWidth());
    }
}
