/*
 * Lists comments in a RecyclerView, one row each with rating, user name, text and time, and asks
 * for more when the user scrolls down to the end. The constructor hooks a scroll listener onto the
 * given RecyclerView. It compares item counts from the LinearLayoutManager, calls the
 * OnLoadMoreListener once, then holds the loading flag until resetLoading is called. Rows come
 * only from the comments list given to the constructor, which this adapter reads but never
 * changes.
 */
package com.ixdelin.mobile.module.product.adapters;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixdelin.mobile.module.product.R;
import com.ixdelin.mobile.module.product.callbacks.OnLoadMoreListener;
import com.ixdelin.mobile.module.product.models.Comment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 评论列表适配器，向下滑动到底部时触发加载更多
 */
public class ReviewAdapter extends RecyclerView.Adapter {
    private List<Comment> comments;
    private int firstVisible, childCount, totalCount; //分别代表 屏幕上第一个可见的条目的位置, 可见条目的个数, 总条目的个数
    /**
     * Set once a load is requested and cleared only by resetLoading, so no further request is made
     * until then.
     */
    private boolean loading; // 是否处于加载状态
    private OnLoadMoreListener loadMoreListener;

    public ReviewAdapter(List<Comment> comments, final RecyclerView recyclerView) {
        this.comments = comments;
        // The RecyclerView must already have a LinearLayoutManager when this runs, since it is
        // cast here and read on every scroll.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Upward scrolls are ignored, so moving away from the end never requests a load.
                if (dy > 0) {
                    totalCount = layoutManager.getItemCount();
                    childCount = layoutManager.getChildCount();
                    firstVisible = layoutManager.findFirstVisibleItemPosition();
                    // Fires when the last item is on screen: e.g. 20 items with 8 visible from
                    // position 12 gives 12 + 8 = 20, which triggers. loading is set after the
                    // call, so further scrolls at the end do not trigger again until resetLoading().
                    if (!loading && totalCount <= childCount + firstVisible) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                        loading = true;
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * viewType is unused; all rows share the review layout.
     */
    public ReviewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mproduct_item_review, parent, false);
        ReviewHolder itemHolder = new ReviewHolder(itemView);
        itemView.setTag(itemHolder);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ReviewHolder) holder, position);
    }

    public void bindHolder(ReviewHolder holder, int position) {
        Comment comment = comments.get(position);
        holder.ratingBar.setRating(comment.getScore());
        holder.usernameView.setText(comment.getUserName());
        holder.contentView.setText(comment.getContent());
        // createdAt is taken as epoch milliseconds and shown as year-month-day hour:minute in the
        // default time zone.
        Date date = new Date(comment.getCreatedAt());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        holder.timeView.setText(sdf.format(date));
    }

    /**
     * May be set after construction, since the scroll listener reads it at the time of each
     * scroll.
     */
    public void setLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * Call after a load finishes so the next scroll to the end can request again.
     */
    public void resetLoading() {
        loading = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public static class ReviewHolder extends RecyclerView.ViewHolder {

        private RatingBar ratingBar;
        private TextView usernameView;
        private TextView contentView;
        private TextView timeView;

        public ReviewHolder(View itemView) {
            super(itemView);
            ratingBar = (RatingBar) itemView.findViewById(R.id.rating);
            usernameView = (TextView) itemView.findViewById(R.id.username);
            contentView = (TextView) itemView.findViewById(R.id.content);
            timeView = (TextView) itemView.findViewById(R.id.review_time);
        }
    }
}
