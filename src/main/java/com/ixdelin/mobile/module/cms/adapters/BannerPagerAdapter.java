/*
 * Pager adapter for an endlessly looping banner of images. Pager positions are mapped back onto
 * the list with a modulo, and each page is a new ImageView filled asynchronously by Picasso.
 */
package com.ixdelin.mobile.module.cms.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.ixdelin.mobile.module.cms.models.Cms;
import com.ixdelin.mobile.module.common.utils.ImageUrlUtils;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    private List<Cms> cmsList;
    private Context context;

    public BannerPagerAdapter(Context context, List<Cms> cmsList) {
        this.context = context;
        this.cmsList = cmsList;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and rebuild every page on
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // A near-unbounded count lets the user keep swiping in either direction; real items repeat
        // through the modulo in instantiateItem.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 3 banners, position 7 maps to item 1. The list must not be empty here, since its
        // size is the divisor.
        position %= cmsList.size();
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String bannerImg = cmsList.get(position).getBannerImg();
        Picasso.with(context).load(ImageUrlUtils.getImageUrl(context, bannerImg, -1, 160)).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
