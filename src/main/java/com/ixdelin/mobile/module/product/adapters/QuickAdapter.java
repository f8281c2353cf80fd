/*
 * Serves one page of at most eight quick entries to an adapter view, each shown as a title with an
 * image loaded through Picasso. The constructor copies that page's slice of the full list into its
 * own list, which the other methods read.
 */
package com.ixdelin.mobile.module.product.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdelin.mobile.module.common.utils.ImageUrlUtils;
import com.ixdelin.mobile.module.product.R;
import com.ixdelin.mobile.module.product.models.Quick;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class QuickAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds only this page's entries, taken from the list given to the constructor.
     */
    private ArrayList<Quick> quicks;

    public QuickAdapter(Context context, ArrayList<Quick> quicks, int page) {
        this.context = context;
        this.quicks = new ArrayList<>();
        // 每页最多8项
        int start = page * 8;
        // Example: page 2 over 19 entries gives start 16 and end 24, and the bounds check adds
        // only 16 to 18, so the page has 3; a page past the end is empty.
        int end = start + 8;
        for (int i = start; i < end; i++) {
            if (i < quicks.size()) {
                this.quicks.add(quicks.get(i));
            }
        }

    }

    @Override
    public int getCount() {
        return quicks.size();
    }

    @Override
    public Object getItem(int position) {
        return quicks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuickViewHolder holder = null;
        // A new row inflates the layout and keeps its views in a holder on the tag; a recycled row
        // reuses them.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mproduct_item_product_type, parent, false);
            holder = new QuickViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (QuickViewHolder) convertView.getTag();
        }
        holder.titleView.setText(quicks.get(position).getQuickName());
        // Requests a 45 by 45 URL and shows the default category image while it loads.
        Picasso.with(context)
                .load(ImageUrlUtils.getImageUrl(context, quicks.get(position).getQuickImageUrl(), 45, 45))
                .placeholder(R.mipmap.def_category)
                .into(holder.imageView);
        return convertView;
    }

    static class QuickViewHolder {
        TextView titleView;
        ImageView imageView;
    }
}
