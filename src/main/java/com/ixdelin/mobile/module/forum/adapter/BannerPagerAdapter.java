/*
 * Feeds a ViewPager with banner images. Each page is a new centre-cropped ImageView that Picasso
 * loads from the banner's URL; it is added to the container when created and removed when
 * destroyed.
 */
package com.ixdelin.mobile.module.forum.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.ixdelin.mobile.module.common.utils.ImageUrlUtils;
import com.ixdelin.mobile.module.forum.R;
import com.ixdelin.mobile.module.forum.models.Banner;

import java.util.List;

/**
 * Banner页Adapter
 */
public class BannerPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * The adapter holds this list by reference and its size sets the page count, so any change to
     * it must be followed by notifyDataSetChanged.
     */
    private List<Banner> banners;

    public BannerPagerAdapter(Context context, List<Banner> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String url = banners.get(position).getUrl();
        // The URL goes through ImageUrlUtils with the given size arguments, and a placeholder
        // shows until the image arrives.
        Picasso.with(context)
                .load(ImageUrlUtils.getImageUrl(context, url, -1, 160))
                .placeholder(R.drawable.def_item_details)
                .into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity comparison
        // matches them.
        return view == object;
    }
}
