/*
 * Shows a product's reviews in a RecyclerView and fetches them one page at a time through
 * CmsApiManager. The first page loads in onCreate, and later pages load when ReviewAdapter calls
 * the load-more listener. Each successful load appends to the shared comments list, advances page
 * and resets the adapter's loading state.
 */
package com.ixdelin.mobile.module.product.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.ixdelin.mobile.module.cms.api.CmsApiManager;
import com.ixdelin.mobile.module.common.utils.ToastUtils;
import com.ixdelin.mobile.module.custom.activities.BaseActivity;
import com.ixdelin.mobile.module.product.R;
import com.ixdelin.mobile.module.product.adapters.ReviewAdapter;
import com.ixdelin.mobile.module.product.callbacks.OnLoadMoreListener;
import com.ixdelin.mobile.module.product.models.Comment;

import java.util.ArrayList;

/**
 * The reviews of the product in extra id, a page at a time.
 */
public class ReviewActivity extends BaseActivity {

    private ArrayList<Comment> comments = new ArrayList<>();
    private ReviewAdapter adapter;
    /**
     * The next page to request, starting at 1; it advances only after a success, so a failed page
     * is requested again on the next load.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mproduct_activity_review);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.review_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Receives the comments list by reference, so appends made here appear after
        // notifyDataSetChanged.
        adapter = new ReviewAdapter(comments, recyclerView);
        adapter.setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPage();
            }
        });
        recyclerView.setAdapter(adapter);
        loadPage();
    }

    private void loadPage() {
        CmsApiManager.getInstance().getReviews(getIntent().getStringExtra("id"), page, new TypeToken<ArrayList<Comment>>() {
        }.getType(), new CmsApiManager.ApiCallback<ArrayList<Comment>>() {
            @Override
            public void onSuccess(ArrayList<Comment> result) {
                // Appends rather than replaces; an empty result still advances page.
                comments.addAll(result);
                page++;
                adapter.notifyDataSetChanged();
                // Called only on success, after the new rows have been announced.
                adapter.resetLoading();
            }

            @Override
            public void onFail(Throwable error) {
                ToastUtils.show(ReviewActivity.this, R.string.common_load_failed);
            }
        });
    }
}
