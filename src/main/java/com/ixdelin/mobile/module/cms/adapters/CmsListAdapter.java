/*
 * List adapter that mixes two row kinds: regular content rows and section title rows. The row kind
 * depends on whether an item carries a secondary category. Each kind inflates its own layout and
 * keeps its own holder in the view tag, so recycled views are reused only for rows of the same
 * kind.
 */
package com.ixdelin.mobile.module.cms.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ixdelin.mobile.module.cms.R;
import com.ixdelin.mobile.module.cms.models.Cms;
import com.ixdelin.mobile.module.cms.models.CmsSecondary;
import com.ixdelin.mobile.module.common.utils.ImageUrlUtils;

import java.util.ArrayList;

public class CmsListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Cms> items;

    public CmsListAdapter(Context context, ArrayList<Cms> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a regular content row; type 1 is a title row for an item that has a secondary
        // category. The count of 2 below must match these values.
        return items.get(position).getCmsSecondary() == null ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView passes only a convertView of the same type, so the holder cast in each branch
        // matches the layout inflated there.
        if (getItemViewType(position) == 0) {
            CmsHolder cmsHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.mcms_item_cms, parent, false);
                cmsHolder = new CmsHolder();
                cmsHolder.icon = (ImageView) convertView.findViewById(R.id.cms_image);
                cmsHolder.title = (TextView) convertView.findViewById(R.id.cms_title);
                cmsHolder.describe = (TextView) convertView.findViewById(R.id.cms_describe);
                cmsHolder.like = (TextView) convertView.findViewById(R.id.cms_like);
                cmsHolder.comment = (TextView) convertView.findViewById(R.id.cms_comment);
                cmsHolder.pay = (TextView) convertView.findViewById(R.id.cms_pay);
                cmsHolder.payBefore = (TextView) convertView.findViewById(R.id.cms_pay_befor);
                // The strike-through is set once, when the view is created, and stays on the
                // recycled view; the earlier price is always drawn crossed out.
                cmsHolder.payBefore.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
                convertView.setTag(cmsHolder);
            } else {
                // Every visibility is set again in each branch below, because a recycled row may
                // still carry the state of a different item.
                cmsHolder = (CmsHolder) convertView.getTag();
            }

            Cms item = items.get(position);
            Picasso.with(context).load(ImageUrlUtils.getImageUrl(context, item.getImg(), 100, 100)).placeholder(R.mipmap.def_item).into(cmsHolder.icon);
            cmsHolder.title.setText(item.getTitle());
            cmsHolder.describe.setText(item.getDescribe());
            cmsHolder.like.setText(String.valueOf(item.getZanCount()));
            cmsHolder.comment.setText(String.valueOf(item.getReplyTotalCount()));
            boolean payValue = item.getIsPay();
            boolean payStatus = item.getPay();

            // A paid item shows only the paid label. An unpaid item with a price shows that price;
            // an unpaid free item hides both price fields.
            if (payStatus) {
                cmsHolder.pay.setVisibility(View.VISIBLE);
                cmsHolder.pay.setText(R.string.cms_pay_ready);
                cmsHolder.payBefore.setVisibility(View.GONE);
            } else {
                if (payValue) {
                    long y = item.getYIntegral();
                    long x = item.getXIntegral();
                    cmsHolder.pay.setVisibility(View.VISIBLE);
                    // For example, x = 50 and y = 80 shows 50 with a struck-through 80. With x =
                    // 50 and y = 50, or with y = 0, only 50 is shown.
                    if (x > 0) {
                        cmsHolder.pay.setText(String.valueOf(x));
                        if (y != x && y != 0) {
                            cmsHolder.payBefore.setText(String.valueOf(y));
                            cmsHolder.payBefore.setVisibility(View.VISIBLE);
                        }else{
                            cmsHolder.payBefore.setVisibility(View.GONE);
                        }
                    } else {
                        // When x is 0 or less, the free label is shown; a nonzero y is still
                        // displayed struck through as the former price.
                        cmsHolder.pay.setText(R.string.cms_pay_free);
                        cmsHolder.payBefore.setVisibility(View.GONE);
                        if (y != 0){
                            cmsHolder.payBefore.setText(String.valueOf(y));
                            cmsHolder.payBefore.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    cmsHolder.pay.setVisibility(View.GONE);
                    cmsHolder.payBefore.setVisibility(View.GONE);
                }
            }
        }else{
            SecondaryHolder secondaryHolder;
            if (convertView == null){
                convertView = View.inflate(context, R.layout.mcms_item_secondary_title, null);
                secondaryHolder = new SecondaryHolder();
                secondaryHolder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                secondaryHolder.title = (TextView) convertView.findViewById(R.id.tv_secondary_title);
                convertView.setTag(secondaryHolder);
            }else{
                secondaryHolder = (SecondaryHolder) convertView.getTag();
            }
            // Title rows show only the secondary category name; the icon view is bound in the
            // holder but never set here.
            CmsSecondary secondary = items.get(position).getCmsSecondary();
            secondaryHolder.title.setText(secondary.getName());
        }

        return convertView;
    }

    /**
     * The holders cache findViewById results so getView can skip the lookups on recycled rows.
     */
    static class CmsHolder {
        ImageView icon;
        TextView title;
        TextView describe;
        TextView like;
        TextView comment;
        TextView pay;
        TextView payBefore;
    }

    static class SecondaryHolder {
        ImageView icon;
        TextView title;
    }
}
