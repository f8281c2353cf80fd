/*
 * Callback that ReviewActivity gives ReviewAdapter so the adapter can ask for the next page.
 */
package com.ixdelin.mobile.module.product.callbacks;

public interface OnLoadMoreListener {

    void onLoadMore();
}
