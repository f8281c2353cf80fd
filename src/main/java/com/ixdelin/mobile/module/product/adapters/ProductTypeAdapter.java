/*
 * Shows product types in a RecyclerView, each row an icon and a title, and reports clicks to an
 * OnProductTypeClickListener. onCreateViewHolder and onBindViewHolder delegate to the public
 * createHolder and bindHolder. These inflate the one row layout and let the holder bind the type
 * at that position. The icon is loaded through Picasso from a URL built by ImageUrlUtils.
 */
package com.ixdelin.mobile.module.product.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdelin.mobile.module.common.utils.IconTransformation;
import com.ixdelin.mobile.module.common.utils.ImageUrlUtils;
import com.ixdelin.mobile.module.product.R;
import com.ixdelin.mobile.module.product.listeners.OnProductTypeClickListener;
import com.ixdelin.mobile.module.product.models.ProductType;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProductTypeAdapter extends RecyclerView.Adapter {

    private List<ProductType> productTypes;
    /**
     * Shared by every row; it is handed to each holder on bind.
     */
    private OnProductTypeClickListener listener;
    private Context context;

    public ProductTypeAdapter(List<ProductType> productTypes, OnProductTypeClickListener listener, Context context) {
        this.productTypes = productTypes;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return productTypes.size();
    }

    /**
     * viewType is not used: every row uses the same layout, and the holder is also set as the
     * view's tag.
     */
    public ProductTypeHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mproduct_item_all_product_type, parent, false);
        ProductTypeHolder productTypeHolder = new ProductTypeHolder(itemView);
        itemView.setTag(productTypeHolder);
        return productTypeHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createHolder.
        bindHolder((ProductTypeHolder) holder, position);
    }

    public void bindHolder(ProductTypeHolder holder, int position) {
        holder.bind(productTypes.get(position), listener, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public static class ProductTypeHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView titleView;

        public ProductTypeHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.type_icon);
            titleView = (TextView) itemView.findViewById(R.id.type_title);
        }

        public void bind(final ProductType productType, final OnProductTypeClickListener listener, Context context) {
            // Asks ImageUrlUtils for a 48 by 48 URL and applies IconTransformation. The default
            // category image shows both while loading and if loading fails.
            Picasso.with(context)
                    .load(ImageUrlUtils.getImageUrl(context, productType.getIcon(), 48, 48))
                    .transform(new IconTransformation())
                    .placeholder(R.mipmap.def_category)
                    .error(R.mipmap.def_category)
                    .into(iconView);
            titleView.setText(productType.getTitle());
            // The click listener is replaced on every bind, so a recycled row reports the type it
            // now shows, not an earlier one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onProductTypeClick(productType);
                }
            });
        }
    }

}
