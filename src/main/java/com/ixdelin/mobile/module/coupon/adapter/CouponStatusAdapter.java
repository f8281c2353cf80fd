/*
 * Shows a paged list of coupons whose badge comes from the coupon's status and the current time,
 * so used and expired coupons look disabled. The constructor's scroll listener and the loading
 * flag work as a one-shot trigger: the first downward scroll that reaches the end calls
 * onLoadMore, and nothing more is requested until resetLoading. createHolder inflates each row,
 * and bindHolder wires a click that opens CouponDetailActivity with type 0 and request code 0.
 * CouponStatusHolder.bind then fills the row.
 */
package com.ixdelin.mobile.module.coupon.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ixdelin.mobile.module.common.utils.AutofitUtils;
import com.ixdelin.mobile.module.common.utils.ImageUrlUtils;
import com.ixdelin.mobile.module.common.utils.PriceUtils;
import com.ixdelin.mobile.module.coupon.R;
import com.ixdelin.mobile.module.coupon.activities.CouponDetailActivity;
import com.ixdelin.mobile.module.coupon.callback.CouponLoadMoreListener;
import com.ixdelin.mobile.module.coupon.model.Coupon;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CouponStatusAdapter extends RecyclerView.Adapter{
    /**
     * Kept by reference; the caller grows this list and notifies the adapter, and getItemCount
     * reads it directly.
     */
    private List<Coupon> coupons;
    private Activity activity;
    private CouponLoadMoreListener loadMoreListener;
    private int totalCount;
    private int visibleCount;
    private int firstVisible;
    /**
     * Blocks further load-more calls from the moment one fires until resetLoading clears it.
     */
    private boolean loading;

    public CouponStatusAdapter(List<Coupon> coupons, RecyclerView recyclerView, Activity activity) {
        this.activity = activity;
        this.coupons = coupons;
        // Requires a LinearLayoutManager to be set on the RecyclerView before this adapter is
        // created, or the cast fails.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalCount = layoutManager.getItemCount();
                visibleCount = layoutManager.getChildCount();
                firstVisible = layoutManager.findFirstVisibleItemPosition();

                // Only downward scrolls count, and only while no request is pending.
                if (dy > 0 && !loading){
                    // Fires when the last visible row reaches the last item, e.g. 30 items, 8
                    // children and first visible 22 gives 30 <= 30.
                    if (totalCount <= visibleCount + firstVisible){
                        if (loadMoreListener != null){
                            loadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is attached, so a later listener waits for
                        // resetLoading.
                        loading = true;
                    }
                }
            }
        });
    }

    public void setLoadMoreListener(CouponLoadMoreListener loadMoreListener){
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CouponStatusHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcoupon_item_coupon, parent, false);
        CouponStatusHolder couponHolder = new CouponStatusHolder(itemView);
        // Stores the holder as the view's tag so it can be recovered from the view alone.
        itemView.setTag(couponHolder);
        return couponHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CouponStatusHolder)holder, position);
    }

    public void bindHolder(final CouponStatusHolder holder, final int position) {
        Coupon coupon = coupons.get(position);
        // Rebuilt on each bind so the captured position and icon belong to the row now shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                        holder.iconView,
                        activity.getString(R.string.coupon_transition_name));
                Intent intent = new Intent(activity, CouponDetailActivity.class);
                intent.putExtra("position", position);
                // Type 0 and request code 0 tell this list's detail launches apart from
                // CouponAdapter's, which use 1.
                intent.putExtra("type", 0);
                ActivityCompat.startActivityForResult(activity, intent, 0, options.toBundle());
            }
        });
        // Fills the row after the click is wired; the activity supplies resources and the Picasso
        // context.
        holder.bind(coupon, activity);
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    /**
     * Call after the requested page has been handled; until then no further page is asked for.
     */
    public void resetLoading(){
        loading = false;
    }

    /**
     * Caches the row's views so each bind only sets content instead of searching the layout again.
     */
    public static class CouponStatusHolder extends RecyclerView.ViewHolder{

        private ImageView iconView;
        private TextView titleView, subtitleView, overdueView;
        private TextView discountView;
        private RelativeLayout statusLayout;
        private TextView statusView;
        private ImageView rightBg;

        public CouponStatusHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.icon);
            titleView = (TextView) itemView.findViewById(R.id.title);
            subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
            overdueView = (TextView) itemView.findViewById(R.id.overdue);
            // A plain TextView here; only the cash branch calls AutofitUtils on it.
            discountView = (TextView) itemView.findViewById(R.id.discount);
            statusLayout = (RelativeLayout) itemView.findViewById(R.id.coupon_status);
            statusView = (TextView) itemView.findViewById(R.id.status);
            rightBg = (ImageView) itemView.findViewById(R.id.right_coupon_bg);
        }

        /**
         * Resets the badge to its yellow, untinted-selection default before the status checks,
         * because reused rows keep the last coupon's look.
         */
        public void bind(Coupon coupon, Context context){
            titleView.setText(coupon.getTitle());
            subtitleView.setText(coupon.getSubTitle());
            // Begin and end are epoch milliseconds shown as year.month.day in the validity-period
            // text.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
            String beginDate = dateFormat.format(new Date(coupon.getBegin()));
            String endDate = dateFormat.format(new Date(coupon.getEnd()));
            overdueView.setText(String.format(context.getString(R.string.activity_coupon_detail_overdue), beginDate, endDate));

            // The icon is requested at 45 by 45, with the default coupon image as placeholder and
            // error image.
            Picasso.with(context).load(ImageUrlUtils.getImageUrl(context, coupon.getPic(), 45, 45))
                    .placeholder(R.drawable.def_coupon)
                    .error(R.drawable.def_coupon)
                    .into(iconView);

            // Current time in milliseconds, compared with the coupon's end to decide whether it
            // has expired.
            long timeDate = new Date().getTime();

            statusLayout.setBackgroundColor(context.getResources().getColor(R.color.coupon_color_yellow));
            rightBg.setSelected(false);
            Drawable statusBg = rightBg.getBackground().mutate();
            statusBg.setColorFilter(context.getResources().getColor(R.color.coupon_color_yellow), PorterDuff.Mode.SRC_ATOP);
            rightBg.setBackgroundDrawable(statusBg);
            // Status 1 means used: disabled badge colour, selected background and tint cleared.
            if(coupon.getStatus() == 1){
                statusView.setText(context.getString(R.string.fragment_coupon_already_used));
                statusLayout.setBackgroundColor(context.getResources().getColor(R.color.bg_btn_disable));
                rightBg.setSelected(true);
                statusBg.clearColorFilter();
                rightBg.setBackgroundDrawable(statusBg);
            }else if (coupon.getStatus() == 0 && coupon.getEnd() <timeDate) {
                statusView.setText(context.getString(R.string.fragment_coupon_overdue));
                statusLayout.setBackgroundColor(context.getResources().getColor(R.color.bg_btn_disable));
                rightBg.setSelected(true);
                statusBg.clearColorFilter();
                rightBg.setBackgroundDrawable(statusBg);
            }else if (coupon.getStatus() == 0 && coupon.getEnd() >timeDate){
                statusView.setText("");
            }
            // Type 0 shows 1000 minus ten times the discount, e.g. a discount of 8 gives 920; type
            // 1 shows the discount as cash and autofits it; other types leave the text unchanged.
            switch(coupon.getCalcType()) {
                case 0 :
                    discountView.setText(String.format(context.getString(R.string.fragment_coupon_discount_type), PriceUtils.format(1000L - coupon.getDiscount() * 10L)));
                    break;
                case 1 :
                    discountView.setText(String.format(context.getString(R.string.fragment_coupon_cash_type), PriceUtils.format(coupon.getDiscount())));
                    AutofitUtils.autofit(discountView);
                    break;
                default:break;
            }
        }
    }
}
