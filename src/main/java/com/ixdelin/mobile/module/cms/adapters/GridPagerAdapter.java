/*
 * Pager adapter over a fixed list of prebuilt GridView pages. Pages are added to and removed from
 * the pager container as the user swipes.
 */
package com.ixdelin.mobile.module.cms.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

public class GridPagerAdapter extends PagerAdapter {

    private List<GridView> pages;

    public GridPagerAdapter(List<GridView> pages) {
        this.pages = pages;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE; // recreate all pages on notifyDataSetChanged
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        // The same GridView instance is returned as the page key, so the identity check in
        // isViewFromObject matches it.
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A view can have only one parent, so a page must be removed here before the pager can add
        // it again later.
        container.removeView((View) object);
    }
}
