/*
 * A fragment whose whole view is an inflated ViewPager, exposed through a getter so the host can
 * work with the pager.
 */
package com.ixdelin.mobile.module.product.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdelin.mobile.module.product.R;

/**
 * A page that holds a pager of its own.
 */
public class ViewPagerFragment extends Fragment {

    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be a ViewPager, because of this cast.
        viewPager = (ViewPager) inflater.inflate(R.layout.mproduct_fragment_view_pager, container, false);
        return viewPager;
    }

    /**
     * Returns null before onCreateView runs, and keeps returning the last pager after the view is
     * destroyed, since the field is never cleared.
     */
    public ViewPager getViewPager() {
        return viewPager;
    }
}
