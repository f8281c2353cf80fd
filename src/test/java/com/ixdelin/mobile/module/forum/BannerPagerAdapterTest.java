/*
 * Checks under Robolectric that BannerPagerAdapter makes one page per list entry, and that
 * instantiating a page adds an ImageView to the pager and returns that same view.
 */
package com.ixdelin.mobile.module.forum;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.ixdelin.mobile.module.forum.adapter.BannerPagerAdapter;
import com.ixdelin.mobile.module.forum.models.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BannerPagerAdapterTest {

    @Test
    public void onePagePerBanner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty JSON object yields a Banner with every field at its default. The same object is
        // passed twice, which shows that the count follows the list size rather than the number of
        // distinct banners.
        Banner banner = new Gson().fromJson("{}", Banner.class);
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new BannerPagerAdapter(activity, Arrays.asList(banner, banner)));
        assertEquals(2, pager.getAdapter().getCount());
        Object page = pager.getAdapter().instantiateItem(pager, 1);
        assertEquals(ImageView.class, page.getClass());
        assertEquals(page, pager.getChildAt(pager.getChildCount() - 1));
    }
}
