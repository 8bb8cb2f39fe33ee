/*
 * Collects three other binder mappers in a() and answers binding lookups in b() for one view and
 * c() for a view array. Each lookup returns null, but first throws when tagRequiredIds gives a
 * positive value for the layout id and the view has no tag.
 */
package com.norlanex.recharge;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.e_2;
import androidx.databinding.f_2;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends e_2 {
  /**
   * Empty as built here, and get() on a missing key returns 0, so the tag checks below run only
   * for ids that have been put into this map.
   */
  private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  @Override
  public List<e_2> a() {
    ArrayList<e_2> result = new ArrayList<e_2>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.norlanex.common.view.DataBinderMapperImpl());
    result.add(new com.norlanex.ekyc.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding b(f_2 bindingComponent, View view, int layoutId) {
    int localizedLayoutId = tagRequiredIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding c(f_2 bindingComponent, View[] views, int layoutId) {
    // Null or empty input returns null before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = tagRequiredIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
