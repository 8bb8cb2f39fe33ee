/*
 * Concrete binding for the transactions layout. mapBindings fills a 4-slot array, slot 0 being the
 * root CardView and slots 1 to 3 the ids in the static table, and the constructor casts each slot
 * into SecondaryTransactionsBinding's fields. With no variables or observed fields, the dirty flag
 * only records a pending rebind: invalidateAll sets it and requests a rebind, and executeBindings
 * clears it.
 */
package com.norlanex.smartret.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.norlanex.smartret.R;

public class TransactionsBindingImpl extends SecondaryTransactionsBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * The root is not listed, because mapBindings always places it in slot 0.
    */
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * Starts with all bits set, and the constructor's invalidateAll lowers it to 1.
    */
   private long mDirtyFlags = -1L;

   // view id -> index in the bindings array
   static {
      sViewsWithIds.put(R.id.app_bar, 1);
      sViewsWithIds.put(R.id.transactions_tabs, 2);
      sViewsWithIds.put(R.id.viewPager, 3);
   }

   public TransactionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
      // The size 4 covers the root slot plus the three id entries.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
   }

   private TransactionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // bindings[0], the root, becomes rootCardView. The other indices follow the static table.
      super(bindingComponent, root, 0, (AppBarLayout)bindings[1], (CardView)bindings[0], (TabLayout)bindings[2], (ViewPager)bindings[3]);
      // Clears the root card's layout tag before setRootTag records this binding on the root.
      this.rootCardView.setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      // The layout declares no variables.
      return false;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   protected void executeBindings() {
      synchronized (this) {
         // Only resets the flag under the lock, since there are no expressions to apply.
         this.mDirtyFlags = 0L;
         return;
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         // True from construction until executeBindings clears the flag.
         if (this.mDirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         this.mDirtyFlags = 1L;
      }

      // The rebind is requested outside the synchronized block.
      this.requestRebind();
   }
}
