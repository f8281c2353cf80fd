/*
 * Receives the ProductType of an item the user clicked.
 */
package com.ixdelin.mobile.module.product.listeners;

import com.ixdelin.mobile.module.product.models.ProductType;

public interface OnProductTypeClickListener {

    void onProductTypeClick(ProductType productType);
}
