/*
 * Drives the product adapters directly, without laying out a list. RecyclerView rows come from
 * bind and ListView or GridView rows from getView, and each test checks what a row shows, what its
 * clicks and edits report, and which activity it starts. The activity and RecyclerView parent are
 * made anew for each test method, because JUnit builds a new instance per test.
 */
package com.ixdelin.mobile.module.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdelin.mobile.module.product.activities.ReviewActivity;
import com.ixdelin.mobile.module.product.adapters.CommentAdapter;
import com.ixdelin.mobile.module.product.adapters.GridPagerAdapter;
import com.ixdelin.mobile.module.product.adapters.OptionAdapter;
import com.ixdelin.mobile.module.product.adapters.ProductTypeAdapter;
import com.ixdelin.mobile.module.product.adapters.QuickAdapter;
import com.ixdelin.mobile.module.product.adapters.TabPagerAdapter;
import com.ixdelin.mobile.module.product.models.Comment;
import com.ixdelin.mobile.module.product.models.ProductType;
import com.ixdelin.mobile.module.product.models.Quick;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProductAdaptersTest {

    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final RecyclerView list = new RecyclerView(activity);

    {
        // Rows inflated against this parent ask it for layout params, which RecyclerView cannot
        // give without a LayoutManager.
        list.setLayoutManager(new LinearLayoutManager(activity));
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Creates and binds a holder the way RecyclerView would, taking the view type from the
     * position so that rows of different kinds get their own layout. The row is never attached to
     * the list.
     */
    private View bind(RecyclerView.Adapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void commentRowsHeaderAndMore() {
        Comment comment = new Comment();
        comment.setUserName("王五");
        comment.setContent("好");
        comment.setScore(4);
        CommentAdapter adapter = new CommentAdapter(Arrays.asList(comment, comment, comment), "p1", 12, activity);
        // Three comments give five rows: the test reads the title at 0, the last comment at 3 and
        // the more button at 4.
        assertEquals(5, adapter.getItemCount());
        // The title shows the total of 12 passed in, not the three comments in the list.
        assertEquals("商品评价（12）", text(bind(adapter, 0), R.id.review_title));
        assertEquals("王五 好", text(bind(adapter, 3), R.id.username) + " " + text(bind(adapter, 3), R.id.content));
        bind(adapter, 4).findViewById(R.id.review_more).performClick();
        // The shadow records the intent instead of launching it, so its target and extra can be
        // read here.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("p1", intent.getStringExtra("id"));

        // With no comments and a total of 0, only the title row is left, and it shows a fixed text
        // in place of a count.
        CommentAdapter empty = new CommentAdapter(Collections.emptyList(), "p1", 0, activity);
        assertEquals(1, empty.getItemCount());
        assertEquals("暂无评价", text(bind(empty, 0), R.id.review_title));
    }

    @Test
    public void optionChecksChoiceAndReceiptContentEditsLastOption() {
        String[] options = {"明细", "办公用品", "其他"};
        List<Integer> selected = new ArrayList<>();
        ListView parent = new ListView(activity);
        // The initial choice is matched by its text, so row 0 starts checked. The listener records
        // each index it is handed.
        OptionAdapter adapter = new OptionAdapter(activity, options, selected::add, "明细");
        View row = adapter.getView(0, null, parent);
        assertTrue(((RadioButton) row.findViewById(R.id.radio)).isChecked());
        adapter.getView(1, null, parent).performClick();
        assertEquals(Arrays.asList(1), selected);
        // Passing a null convertView builds a fresh row from the adapter's state, so this shows
        // that the check has moved to index 1.
        assertFalse(((RadioButton) adapter.getView(0, null, parent).findViewById(R.id.radio)).isChecked());
        // Before update supplies its fourth argument, the last option shows no edit field.
        assertEquals(View.GONE, adapter.getView(2, null, parent).findViewById(R.id.radio_title_edit).getVisibility());

        adapter.update(options, selected::add, "其他", "发票内容");
        assertEquals(View.GONE, adapter.getView(1, null, parent).findViewById(R.id.radio_title_edit).getVisibility());
        // The row from the inner call is handed back as convertView, so the recycled path is the
        // one that gets checked.
        EditText edit = (EditText) adapter.getView(2, adapter.getView(2, null, parent), parent).findViewById(R.id.radio_title_edit);
        assertEquals(View.VISIBLE, edit.getVisibility());
        assertEquals("", edit.getText().toString());
        selected.clear();
        // Typing writes into the caller's options array at index 2 and reports index 2 to the
        // listener.
        edit.setText("咖啡");
        assertEquals("咖啡", options[2]);
        assertEquals(Arrays.asList(2), selected);
        edit.setText("");
        // Clearing the text puts 其他 back. That is both the original label and the choice given to
        // update, so the test cannot tell which of the two is restored.
        assertEquals("其他", options[2]);
    }

    @Test
    public void productTypeRowsHandTheTypeToTheListener() {
        ProductType type = new Gson().fromJson("{\"title\": \"饮品\"}", ProductType.class);
        List<ProductType> clicked = new ArrayList<>();
        View row = bind(new ProductTypeAdapter(Arrays.asList(type), clicked::add, activity), 0);
        assertEquals("饮品", text(row, R.id.type_title));
        row.performClick();
        // The listener receives the very ProductType instance from the list, not a copy.
        assertSame(type, clicked.get(0));
    }

    @Test
    public void quickGridPageShowsItsEight() {
        ArrayList<Quick> quicks = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            quicks.add(new Gson().fromJson("{\"quickName\": \"quick" + i + "\"}", Quick.class));
        }
        List<GridView> pages = new ArrayList<>();
        for (int page = 0; page < 2; page++) {
            GridView grid = new GridView(activity);
            // Every grid gets the whole list plus its page index, and the adapter picks its own
            // slice: page 0 holds items 0 to 7, and page 1 holds items 8 and 9.
            grid.setAdapter(new QuickAdapter(activity, quicks, page));
            pages.add(grid);
        }
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new GridPagerAdapter(pages));
        GridView second = (GridView) pager.getAdapter().instantiateItem(pager, 1);
        assertEquals(8, pages.get(0).getAdapter().getCount());
        assertEquals(2, second.getAdapter().getCount());
        // Position 1 on page 1 is item 1 × 8 + 1 = 9, hence quick9.
        assertEquals("quick9", text(second.getAdapter().getView(1, null, second), R.id.title));
    }

    @Test
    public void tabsKeepFragmentsWithTitles() {
        TabPagerAdapter adapter = new TabPagerAdapter(activity.getSupportFragmentManager());
        Fragment first = new Fragment();
        Fragment second = new Fragment();
        adapter.addFragment(first, "详情");
        adapter.addFragment(second, "评价");
        assertEquals(2, adapter.getCount());
        // Fragments and titles keep the order in which they were added, and getItem returns the
        // same instance that was given.
        assertSame(second, adapter.getItem(1));
        assertEquals("评价", adapter.getPageTitle(1));
    }
}
