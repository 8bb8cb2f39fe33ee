/*
 * Abstract data-binding base for a tabbed transactions screen, holding the app bar, the root card,
 * the tab layout and the view pager. A subclass supplies these views through the protected
 * constructor, after which screen code reads the public final fields.
 */
package com.norlanex.smartret.databinding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class SecondaryTransactionsBinding extends ViewDataBinding {
   public final AppBarLayout appBar;
   public final CardView rootCardView;
   public final TabLayout transactionsTabs;
   public final ViewPager viewPager;

   /**
    * Argument order must match the field order, since the subclass passes looked-up views
    * positionally.
    */
   protected SecondaryTransactionsBinding(Object bindingComponent, View root, int localFieldCount, AppBarLayout appBar, CardView rootCardView, TabLayout transactionsTabs, ViewPager viewPager) {
      super(bindingComponent, root, localFieldCount);
      this.appBar = appBar;
      this.rootCardView = rootCardView;
      this.transactionsTabs = transactionsTabs;
      this.viewPager = viewPager;
   }
}
