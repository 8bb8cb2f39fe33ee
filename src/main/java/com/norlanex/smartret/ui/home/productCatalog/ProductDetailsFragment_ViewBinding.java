/*
 * Assigns ProductDetailsFragment's RecyclerView, header TextViews and arrow ImageView from the
 * inflated view by id, and clears them on unbind. This file imports com.norlanex.rv.R, so the bare
 * R.id.recyclerView comes from that library's resources, while the other three ids use the app's
 * fully qualified R.
 */
package com.norlanex.smartret.ui.home.productCatalog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlanex.rv.R;

public class ProductDetailsFragment_ViewBinding implements Unbinder {
  private ProductDetailsFragment target;

  /**
   * Each lookup throws if its id is absent or the view has a different type, so the layout must
   * contain all four views.
   */
  public ProductDetailsFragment_ViewBinding(ProductDetailsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvCatagory = Utils.findRequiredViewAsType(source, com.norlanex.smartret.R.id.tvCatagory, "field 'tvCatagory'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, com.norlanex.smartret.R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    target.tvSubCatagory = Utils.findRequiredViewAsType(source, com.norlanex.smartret.R.id.tvSubCatagory, "field 'tvSubCatagory'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductDetailsFragment target = this.target;
    // A repeated unbind throws because the first call nulled target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
    target.tvCatagory = null;
    target.ivArrow = null;
    target.tvSubCatagory = null;
  }
}
