/*
 * Feeds a RecyclerView that shows a product's comments as a header, one row per comment and a
 * footer button. getItemCount and getItemViewType together lay out the positions: type 0 at
 * position 0, type 2 at the last position, type 1 in between. onCreateViewHolder inflates a layout
 * for each type and onBindViewHolder fills it. With no comments the count is 1, so only the header
 * shows, with its no-comment text, and there is no footer. The footer opens ReviewActivity with
 * reviewId, and setReviewCount changes the header's count and redraws.
 */
package com.ixdelin.mobile.module.product.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixdelin.mobile.module.product.R;
import com.ixdelin.mobile.module.product.activities.ReviewActivity;
import com.ixdelin.mobile.module.product.models.Comment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Comments shown as rows; the header and footer add two positions around them.
     */
    private List<Comment> comments;
    private String reviewId;
    /**
     * Total shown in the header text, kept separate from comments.size() and changed through
     * setReviewCount.
     */
    private int reviewCount;
    private Context context;

    public CommentAdapter(List<Comment> comments, String reviewId, int reviewCount, Context context) {
        this.comments = comments;
        this.reviewId = reviewId;
        this.reviewCount = reviewCount;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // For 3 comments this gives 5: header, three rows, footer; for none it gives 1, the header
        // only.
        return comments.size() > 0 ? comments.size() + 2 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type decides which holder class this is, so each cast below matches what
        // onCreateViewHolder built for that type.
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            //header
            if (comments.size() == 0) {
                ((HeaderHolder) holder).titleView.setText(R.string.activity_detail_no_comment);
            } else {
                ((HeaderHolder) holder).titleView.setText(String.format(context.getString(R.string.activity_detail_review_count), reviewCount));
            }
        } else if (viewType == 2) {
            //footer
            ((FooterHolder) holder).reviewMoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is set again on every bind; a click starts ReviewActivity from
                    // the adapter's context with reviewId under the key "id".
                    Intent intent = new Intent(context, ReviewActivity.class);
                    intent.putExtra("id", reviewId);
                    context.startActivity(intent);
                }
            });
        } else if (viewType == 1) {
            //content
            ReviewItemHolder itemHolder = (ReviewItemHolder) holder;
            // Position 1 holds the first comment, so the index is one less to skip the header.
            Comment comment = comments.get(position - 1);
            itemHolder.ratingBar.setRating(comment.getScore());
            itemHolder.usernameView.setText(comment.getUserName());
            itemHolder.contentView.setText(comment.getContent());
            // getCreatedAt is read as milliseconds since the epoch and shown as year-month-day
            // hour:minute in the device's default time zone.
            Date date = new Date(comment.getCreatedAt());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            itemHolder.timeView.setText(sdf.format(date));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is checked first, so the single item of an empty list is the header, never
        // the footer. Example: with 5 items, 0 is the header, 4 the footer, and 1 to 3 are
        // content.
        return position == 0 ? 0 : ((position == getItemCount() - 1) ? 2 : 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a type other than 0, 1 or 2, which getItemViewType never returns.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mproduct_item_product_comment_header, parent, false);
            holder = new HeaderHolder(headerView);
            headerView.setTag(holder);
        } else if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mproduct_item_review, parent, false);
            holder = new ReviewItemHolder(itemView);
            itemView.setTag(holder);
        } else if (viewType == 2) {
            View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mproduct_item_product_comment_footer, parent, false);
            holder = new FooterHolder(footerView);
            footerView.setTag(holder);
        }
        return holder;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
        // Rebinds every position, so the header picks up the new count.
        notifyDataSetChanged();
    }

    public static class ReviewItemHolder extends RecyclerView.ViewHolder {

        private RatingBar ratingBar;
        private TextView usernameView;
        private TextView contentView;
        private TextView timeView;

        public ReviewItemHolder(View itemView) {
            super(itemView);
            ratingBar = (RatingBar) itemView.findViewById(R.id.rating);
            usernameView = (TextView) itemView.findViewById(R.id.username);
            contentView = (TextView) itemView.findViewById(R.id.content);
            timeView = (TextView) itemView.findViewById(R.id.review_time);
        }
    }

    public static class FooterHolder extends RecyclerView.ViewHolder {

        private Button reviewMoreButton;

        public FooterHolder(View itemView) {
            super(itemView);
            reviewMoreButton = (Button) itemView.findViewById(R.id.review_more);
        }
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        public HeaderHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.review_title);
        }
    }

}
