/*
 * Decides, while this pager shows its first page, whether to keep a horizontal drag or leave it to
 * an outer pager. The outer pager is looked up once, from the fragment at adapter index 0. The
 * decision combines how far the finger has moved left with the outer pager's current page.
 */
package com.ixdelin.mobile.module.product.widget;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.ixdelin.mobile.module.common.utils.LogUtil;
import com.ixdelin.mobile.module.product.fragments.ViewPagerFragment;

public class CustomViewPager extends ViewPager {

    private ViewPager parentViewPager;
    private float touchStartX;
    private int touchSlop;

    public CustomViewPager(Context context) {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean interceptTouch = super.onInterceptTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
            touchStartX = ev.getX();
        if (parentViewPager == null) {
            // Requires a FragmentPagerAdapter whose item 0 is a ViewPagerFragment; any other
            // adapter or fragment type fails the cast.
            FragmentPagerAdapter adapter = (FragmentPagerAdapter) getAdapter();
            if (adapter != null)
                parentViewPager = ((ViewPagerFragment) adapter.getItem(0)).getViewPager();
        }
        if (getCurrentItem() == 0 && parentViewPager != null) {
            // A move to the left of more than four touch slops since ACTION_DOWN claims the
            // gesture while the outer pager is on its first page. When the outer pager is on its
            // second page, this pager is scrolled back to the start and the gesture is released.
            if(touchStartX - ev.getX() > touchSlop * 4 && parentViewPager.getCurrentItem() == 0)
                interceptTouch = true;
            if (parentViewPager.getCurrentItem() == 1) {
                scrollTo(0, 0);
                interceptTouch = false;
            }
        }
        LogUtil.log("onInterceptTouchEvent parent : " + interceptTouch);
        return interceptTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }
}
