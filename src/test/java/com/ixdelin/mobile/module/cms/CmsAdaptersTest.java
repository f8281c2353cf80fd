/*
 * Exercises the cms adapters directly by binding rows and reading back their texts and visibility.
 * Each adapter gets the same plain Activity, with a ListView as the parent. JSON fixtures use
 * single quotes and go through parse. The text helper folds hidden views into "-", so one string
 * checks both what is shown and what is gone.
 */
package com.ixdelin.mobile.module.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixdelin.mobile.module.cms.adapters.BannerPagerAdapter;
import com.ixdelin.mobile.module.cms.adapters.CmsListAdapter;
import com.ixdelin.mobile.module.cms.adapters.CmsTypeAdapter;
import com.ixdelin.mobile.module.cms.adapters.GridPagerAdapter;
import com.ixdelin.mobile.module.cms.adapters.ReplyAdapter;
import com.ixdelin.mobile.module.cms.adapters.StringListAdapter;
import com.ixdelin.mobile.module.cms.models.Cms;
import com.ixdelin.mobile.module.cms.models.CmsType;
import com.ixdelin.mobile.module.cms.models.Reply;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CmsAdaptersTest {

    /**
     * JUnit makes a new instance for every test, so each test gets a fresh activity and parent
     * list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ListView parent = new ListView(activity);

    /**
     * The TypeToken carries the full generic list type that Gson needs to build the right element
     * class.
     */
    private static <T> ArrayList<T> parse(String json, TypeToken<ArrayList<T>> type) {
        return new Gson().fromJson(json.replace('\'', '"'), type.getType());
    }

    private String text(View row, int id) {
        TextView view = (TextView) row.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "-";
    }

    @Test
    public void bannerPositionsWrapOntoBanners() {
        // Three empty banners are enough because only page creation is checked.
        ArrayList<Cms> banners = parse("[{}, {}, {}]", new TypeToken<ArrayList<Cms>>() {
        });
        BannerPagerAdapter adapter = new BannerPagerAdapter(activity, banners);
        ViewPager pager = new ViewPager(activity);
        assertEquals(Integer.MAX_VALUE, adapter.getCount());
        // Position 7 lies past the 3 banners, yet a page is still created and added to the pager
        // as its first child.
        Object page = adapter.instantiateItem(pager, 7);
        assertTrue(adapter.isViewFromObject(pager.getChildAt(0), page));
    }

    @Test
    public void cmsListRowsPriceLabelsAndHeaders() {
        // Rows 1 to 4 show xIntegral in cms_pay and yIntegral in cms_pay_befor. With 80 and 100
        // both show, equal values hide the old price, 0 reads 免费, and isPay false hides both.
        CmsListAdapter adapter = new CmsListAdapter(activity, parse("[{'title':'T','describe':'D','zanCount':3,'replyTotalCount':4,'pay':true},"
                + "{'isPay':true,'xIntegral':80,'yIntegral':100},{'isPay':true,'xIntegral':100,'yIntegral':100},"
                + "{'isPay':true,'xIntegral':0,'yIntegral':50},{'isPay':false},{'cmsSecondary':{'name':'精选'}}]", new TypeToken<ArrayList<Cms>>() {
        }));
        View row = adapter.getView(0, null, parent);
        assertEquals("T D 3 4 已购买 -", text(row, R.id.cms_title) + " " + text(row, R.id.cms_describe) + " " + text(row, R.id.cms_like)
                + " " + text(row, R.id.cms_comment) + " " + text(row, R.id.cms_pay) + " " + text(row, R.id.cms_pay_befor));
        // The old-price label must be drawn struck through.
        TextView before = (TextView) row.findViewById(R.id.cms_pay_befor);
        assertTrue((before.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        String[] expected = {"80 100", "100 -", "免费 50", "- -"};
        for (int i = 1; i <= 4; i++) {
            // Passing the previous row back as convertView checks that each bind resets the
            // visibility left behind by the row before it.
            row = adapter.getView(i, row, parent);
            assertEquals(expected[i - 1], text(row, R.id.cms_pay) + " " + text(row, R.id.cms_pay_befor));
        }
        // An entry with cmsSecondary uses view type 1, a header row with its own layout.
        assertEquals(1, adapter.getItemViewType(5));
        assertEquals("精选", text(adapter.getView(5, null, parent), R.id.tv_secondary_title));
    }

    @Test
    public void typeGridPageShowsItsEight() {
        ArrayList<CmsType> types = new ArrayList<>();
        // Eleven types split into a page of 8 and a page of the remaining 3, and the second page
        // starts at type8.
        for (int i = 0; i < 11; i++) {
            types.add(new Gson().fromJson("{\"name\": \"type" + i + "\"}", CmsType.class));
        }
        List<GridView> pages = new ArrayList<>();
        for (int page = 0; page < 2; page++) {
            GridView grid = new GridView(activity);
            grid.setAdapter(new CmsTypeAdapter(activity, types, page));
            pages.add(grid);
        }
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new GridPagerAdapter(pages));
        // GridPagerAdapter hands back the GridView itself as the page object.
        GridView second = (GridView) pager.getAdapter().instantiateItem(pager, 1);
        assertEquals(8, pages.get(0).getAdapter().getCount());
        assertEquals(3, second.getAdapter().getCount());
        assertEquals("type8", text(second.getAdapter().getView(0, null, second), R.id.title));
    }

    @Test
    public void replyDeleteOnlyOwnAndLoggedOutLikeAsksLogin() {
        ArrayList<Reply> replies = parse("[{'id':'r1','userId':'u1'},{'id':'r2'},{'id':'r3','userId':'u2','nickname':'N','content':'C'}]", new TypeToken<ArrayList<Reply>>() {
        });
        // The current user is u1; a reply with no userId also shows the delete button, while the
        // reply by u2 does not.
        ReplyAdapter adapter = new ReplyAdapter(activity, replies, "u1");
        assertEquals(View.VISIBLE, adapter.getView(0, null, parent).findViewById(R.id.reply_item_del).getVisibility());
        assertEquals(View.VISIBLE, adapter.getView(1, null, parent).findViewById(R.id.reply_item_del).getVisibility());
        View row = adapter.getView(2, null, parent);
        assertEquals(View.GONE, row.findViewById(R.id.reply_item_del).getVisibility());
        assertEquals("N C 赞", text(row, R.id.reply_item_name) + " " + text(row, R.id.reply_item_content) + " " + text(row, R.id.reply_item_zan));
        // A reply without a nickname is shown as 匿名用户.
        assertEquals("匿名用户", text(adapter.getView(0, null, parent), R.id.reply_item_name));

        adapter.setCurrentUserId(null);
        // With no current user, a like click opens an alert dialog and leaves the count at 0.
        adapter.getView(2, null, parent).findViewById(R.id.reply_item_zan).performClick();
        assertNotNull(ShadowAlertDialog.getLatestDialog());
        assertEquals(0, replies.get(2).getZanCount());
    }

    @Test
    public void stringListShowsOneLinePerString() {
        StringListAdapter adapter = new StringListAdapter(activity, new ArrayList<>(Arrays.asList("a", "b")));
        assertEquals(2, adapter.getCount());
        assertEquals("b", ((TextView) adapter.getView(1, null, parent)).getText().toString());
    }
}
