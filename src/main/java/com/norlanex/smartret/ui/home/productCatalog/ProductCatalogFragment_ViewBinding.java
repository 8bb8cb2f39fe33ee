/*
 * Connects ProductCatalogFragment's spinner and expandable list to the views with matching ids in
 * its inflated layout, and clears both fields again on unbind.
 */
package com.norlanex.smartret.ui.home.productCatalog;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlanex.smartret.R;

public class ProductCatalogFragment_ViewBinding implements Unbinder {
  private ProductCatalogFragment target;

  /**
   * Each lookup throws if the id is missing or the view has another type.
   */
  public ProductCatalogFragment_ViewBinding(ProductCatalogFragment target, View source) {
    this.target = target;

    target.spinnerCircle = Utils.findRequiredViewAsType(source, R.id.spinnerCircle, "field 'spinnerCircle'", Spinner.class);
    target.listCatalogParent = Utils.findRequiredViewAsType(source, R.id.listCatalogParent, "field 'listCatalogParent'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    ProductCatalogFragment target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.spinnerCircle = null;
    target.listCatalogParent = null;
  }
}
