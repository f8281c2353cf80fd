/*
 * Adapter for one page of a paged grid of content types. The constructor copies at most eight
 * types, the ones for its page number, out of the full list. Each cell shows the type name and an
 * icon loaded by Picasso.
 */
package com.ixdelin.mobile.module.cms.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ixdelin.mobile.module.cms.R;
import com.ixdelin.mobile.module.cms.models.CmsType;
import com.ixdelin.mobile.module.common.utils.ImageUrlUtils;

import java.util.ArrayList;

public class CmsTypeAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CmsType> types;

    /**
     * The parameter types shadows the field inside this constructor, so the loop reads the full
     * input list while this.types receives only the page slice.
     */
    public CmsTypeAdapter(Context context, ArrayList<CmsType> types, int page) {
        this.context = context;
        this.types = new ArrayList<>();
        // each page shows up to 8 types
        for (int start = page * 8, stop = start + 8; start < stop; start++) {
            // With 10 types, page 0 takes indices 0 to 7 and page 1 takes 8 and 9; indices past
            // the end are skipped, so a page past the end is empty.
            if (start < types.size())
                this.types.add(types.get(start));
        }
    }

    @Override
    public int getCount() {
        // Here types is the field, so the count is the size of this page only, between 0 and 8.
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CmsTypeHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mcms_item_cms_type, parent, false);
            holder = new CmsTypeHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (CmsTypeHolder) convertView.getTag();
        }

        holder.title.setText(types.get(position).getName());
        // The icon URL asks for a 45 by 45 image, and the placeholder stays in place until the
        // load finishes or if it fails.
        Picasso.with(context).load(ImageUrlUtils.getImageUrl(context, types.get(position).getIco(), 45, 45)).placeholder(R.mipmap.def_category).into(holder.image);

        return convertView;
    }

    static class CmsTypeHolder {
        TextView title;
        ImageView image;
    }

}
