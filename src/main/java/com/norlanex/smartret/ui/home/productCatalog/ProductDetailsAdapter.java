/*
 * Displays products in a RecyclerView, one row per product inflated from item_product_details.
 * Each row shows the product's mrp, tarrif and validity strings, with a placeholder string
 * resource for any value that is null.
 */
package com.norlanex.smartret.ui.home.productCatalog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norlanex.smartret.R;
import com.norlanex.smartret.model.ProductDetailsModel;

import java.util.List;

public class ProductDetailsAdapter extends RecyclerView.Adapter<ProductDetailsAdapter.ViewHolder> {

    /**
     * Stored as given, so the item count and the rows always come from this same list object.
     */
    private List<ProductDetailsModel.Product> items;

    public ProductDetailsAdapter(Context context, List<ProductDetailsModel.Product> items) {
        this.items = items;

    }


    @Override
    public ProductDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_details, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ProductDetailsAdapter.ViewHolder holder, int position) {
        // Each field falls back to R.string.null_hyphen when null, so text left in a recycled row
        // is always overwritten.
        final ProductDetailsModel.Product item = items.get(position);

        String mrp = item.getMrp();
        if (mrp == null)
            holder.tvMRP.setText(R.string.null_hyphen);
        else
            holder.tvMRP.setText(mrp + "");

        String tarrif = item.getTarrif();
        if (tarrif == null)
            holder.tvTarrif.setText(R.string.null_hyphen);
        else
            holder.tvTarrif.setText(tarrif + "");

        String validity = item.getValidity();
        if (validity == null)
            holder.tvValidity.setText(R.string.null_hyphen);
        else
            holder.tvValidity.setText(validity + "");



    }

    @Override
    public int getItemCount() {
        // One row per list entry.
        return items.size();
    }

    /**
     * The three TextViews are bound when the holder is created, so onBindViewHolder only has to
     * set their text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvMRP)
        TextView tvMRP;
        @BindView(R.id.tvTarrif)
        TextView tvTarrif;
        @BindView(R.id.tvValidity)
        TextView tvValidity;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
