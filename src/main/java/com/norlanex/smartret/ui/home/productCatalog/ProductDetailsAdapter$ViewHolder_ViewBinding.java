/*
 * Assigns the tvMRP, tvTarrif and tvValidity fields of a ProductDetailsAdapter.ViewHolder from its
 * row view by id, and nulls them on unbind.
 */
package com.norlanex.smartret.ui.home.productCatalog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlanex.smartret.R;

public class ProductDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductDetailsAdapter.ViewHolder target;

  /**
   * Lookups throw if an id is absent from the row layout or names a view that is not a TextView.
   */
  public ProductDetailsAdapter$ViewHolder_ViewBinding(ProductDetailsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvMRP = Utils.findRequiredViewAsType(source, R.id.tvMRP, "field 'tvMRP'", TextView.class);
    target.tvTarrif = Utils.findRequiredViewAsType(source, R.id.tvTarrif, "field 'tvTarrif'", TextView.class);
    target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tvValidity, "field 'tvValidity'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductDetailsAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvMRP = null;
    target.tvTarrif = null;
    target.tvValidity = null;
  }
}
