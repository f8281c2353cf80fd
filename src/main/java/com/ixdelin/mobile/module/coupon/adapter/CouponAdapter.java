/*
 * Shows a list of coupons in a RecyclerView and asks for more as the user scrolls down. The
 * constructor attaches a scroll listener to the LinearLayoutManager. That listener calls the
 * load-more listener once the end is reached, then blocks further calls through the loading flag
 * until the caller runs resetLoading. Each row is inflated by createHolder and filled by
 * CouponHolder.bind, which sets title, dates, icon, a member-status badge and a discount label.
 * Tapping a row opens CouponDetailActivity with the row's position, animating the icon as a shared
 * element.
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
import com.ixdelin.mobile.module.coupon.callback.CouponViewConfig;
import com.ixdelin.mobile.module.coupon.model.Coupon;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import me.grantland.widget.AutofitTextView;

public class CouponAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference, so the caller changes this list and notifies the adapter; getItemCount
     * reads its size directly.
     */
    private List<Coupon> coupons;
    private Activity activity;
    private CouponViewConfig viewConfig;
    private CouponLoadMoreListener loadMoreListener;
    private int totalCount;
    private int visibleCount;
    private int firstVisible;
    /**
     * Set true when a load-more request fires and cleared only by resetLoading, so while it is
     * true, scrolling never calls onLoadMore again.
     */
    private boolean loading;

    public CouponAdapter(List<Coupon> coupons, RecyclerView recyclerView, Activity activity) {
        this.activity = activity;
        this.coupons = coupons;
        // The cast means the RecyclerView must already have a LinearLayoutManager when the adapter
        // is built.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalCount = layoutManager.getItemCount();
                visibleCount = layoutManager.getChildCount();
                firstVisible = layoutManager.findFirstVisibleItemPosition();

                // Only downward scrolls (dy > 0) can trigger a load, so scrolling back up or a
                // layout pass with dy 0 does not.
                if (dy > 0 && !loading){
                    // True once the last visible row reaches the end of the data, e.g. 20 items
                    // with 6 children on screen starting at position 14 gives 20 <= 20 and
                    // triggers a load.
                    if (totalCount <= visibleCount + firstVisible){
                        if (loadMoreListener != null){
                            loadMoreListener.onLoadMore();
                        }
                        // The flag is set even with no listener attached, so a listener set after
                        // the end was reached is not called until resetLoading runs.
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

    public CouponHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcoupon_item_coupon, parent, false);
        CouponHolder couponHolder = new CouponHolder(itemView);
        // The holder is stored as the view's tag so code holding only the item view can get it
        // back.
        itemView.setTag(couponHolder);
        return couponHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CouponHolder) holder, position);
    }

    public void bindHolder(final CouponHolder holder, final int position) {
        holder.bind(coupons.get(position), viewConfig, activity);
        // A fresh listener is set on every bind so the captured holder and position match the
        // coupon the row currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CouponDetailActivity.class);
                // The position is the adapter index at bind time; the detail screen gets it with
                // type 1, and its result returns to the activity under request code 1.
                intent.putExtra("position", position);
                intent.putExtra("type", 1);
                // The icon is the shared element, paired with the detail screen's view by the
                // transition name string.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                        holder.iconView,
                        activity.getString(R.string.coupon_transition_name));
                ActivityCompat.startActivityForResult(activity, intent, 1, options.toBundle());
            }
        });
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    /**
     * Call once a requested page has been handled, otherwise the scroll listener never asks for
     * another one.
     */
    public void resetLoading(){
        loading = false;
    }

    /**
     * Looks up the row's child views once so bind can refill them each time RecyclerView reuses
     * the row.
     */
    public static class CouponHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView titleView, subtitleView, overdueView;
        private AutofitTextView discountView;
        private RelativeLayout statusLayout;
        private TextView statusView;
        private ImageView rightBg;

        public CouponHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.icon);
            titleView = (TextView) itemView.findViewById(R.id.title);
            subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
            overdueView = (TextView) itemView.findViewById(R.id.overdue);
            discountView = (AutofitTextView) itemView.findViewById(R.id.discount);
            // Lets the discount text shrink to fit its width instead of being cut off.
            discountView.setSizeToFit();
            statusLayout = (RelativeLayout) itemView.findViewById(R.id.coupon_status);
            statusView = (TextView) itemView.findViewById(R.id.status);
            rightBg = (ImageView) itemView.findViewById(R.id.right_coupon_bg);
        }

        /**
         * Every view touched here is reset on each call, because a reused holder still shows the
         * previous coupon's state.
         */
        public void bind(Coupon coupon, CouponViewConfig viewConfig, Context context){

            // Concatenating with an empty string turns the title into a String whatever its type.
            titleView.setText("" + coupon.getTitle());
            subtitleView.setText(coupon.getSubTitle());

            // getBegin and getEnd are read as epoch milliseconds, formatted as year.month.day and
            // put into the validity-period string.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
            String beginDate = dateFormat.format(new Date(coupon.getBegin()));
            String endDate = dateFormat.format(new Date(coupon.getEnd()));
            overdueView.setText(String.format(context.getString(R.string.activity_coupon_detail_overdue), beginDate, endDate));
            // Picasso loads the picture at 45 by 45, showing the default coupon image while
            // loading and when loading fails.
            Picasso.with(context).load(ImageUrlUtils.getImageUrl(context, coupon.getPic(), 45, 45))
                    .placeholder(R.drawable.def_coupon)
                    .error(R.drawable.def_coupon)
                    .into(iconView);

            //设置状态显示
            rightBg.setSelected(false);
            // Yellow is the default look, set on every bind; only the used branch below replaces
            // it.
            statusLayout.setBackgroundColor(context.getResources().getColor(R.color.coupon_color_yellow));
            // The filter goes on the view's own, mutated background drawable. That is why
            // clearColorFilter below can undo it without touching other rows.
            Drawable statusBg = rightBg.getBackground().mutate();
            statusBg.setColorFilter(context.getResources().getColor(R.color.coupon_color_yellow), PorterDuff.Mode.SRC_ATOP);
            rightBg.setBackgroundDrawable(statusBg);
            // Status 1 clears the tint, marks the background image selected and switches the badge
            // to the disabled colour.
            if (coupon.getMemStatus() == 1) {//已使用
                statusBg.clearColorFilter();
                rightBg.setBackgroundDrawable(statusBg);
                rightBg.setSelected(true);
                statusLayout.setBackgroundColor(context.getResources().getColor(R.color.bg_btn_disable));
                statusView.setText(context.getString(R.string.fragment_coupon_already_used));
            } else if (coupon.getMemStatus() == 0) {
                statusView.setText("已领取");
            } else if (coupon.getMemStatus() == 2) {
                statusView.setText("");
            }
            // Calc type 0 formats 1000 minus ten times the discount, e.g. a discount of 15 gives
            // 850; type 1 formats the discount itself as a cash amount.
            switch (coupon.getCalcType()) {
                case 0:
                    discountView.setText(String.format(context.getString(R.string.fragment_coupon_discount_type), PriceUtils.format(1000L - coupon.getDiscount() * 10L)));
                    break;
                case 1:
                    discountView.setText(String.format(context.getString(R.string.fragment_coupon_cash_type), PriceUtils.format(coupon.getDiscount())));
                    // Only the cash label is autofitted; any other calc type sets no text here.
                    AutofitUtils.autofit(discountView);
                    break;
                default:
                    break;
            }
        }
    }
}
