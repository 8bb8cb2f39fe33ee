/*
 * Concrete binding for the document upload layout. A static table maps view ids to slots,
 * mapBindings fills a 16-slot array from the root, and the private constructor casts each slot
 * into the base-class fields, with slot 0 as the root ScrollView. The layout has no variables or
 * observed fields. The dirty-flag methods therefore only record whether a rebind is pending:
 * invalidateAll sets the flag and requests a rebind, and executeBindings clears it without
 * touching any view.
 */
package com.norlanex.smartret.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.norlanex.ekyc.R;

public class DocumentUploadBindingImpl extends DocumentUploadBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * Slot 0 is not listed here because mapBindings puts the root view there. Indices 1 to 15 must
    * match the casts in the private constructor.
    */
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * Starts with every bit set, so hasPendingBindings would report true even before the
    * constructor's invalidateAll call narrows the value to 1.
    */
   private long mDirtyFlags = -1L;
   private final ScrollView mboundView0;

   // view id -> index in the bindings array
   static {
      // This entry resolves R through the imported com.norlanex.ekyc.R class, while every other
      // entry names com.norlanex.smartret.R explicitly.
      sViewsWithIds.put(R.id.card_view1, 1);
      sViewsWithIds.put(com.norlanex.smartret.R.id.spPOADocument, 2);
      sViewsWithIds.put(com.norlanex.smartret.R.id.cardViewPOAFront, 3);
      sViewsWithIds.put(com.norlanex.smartret.R.id.imgPOAFront, 4);
      sViewsWithIds.put(com.norlanex.smartret.R.id.cardViewPOABack, 5);
      sViewsWithIds.put(com.norlanex.smartret.R.id.imgPOAback, 6);
      sViewsWithIds.put(com.norlanex.smartret.R.id.cbReplica, 7);
      sViewsWithIds.put(com.norlanex.smartret.R.id.spPOIDocument, 8);
      sViewsWithIds.put(com.norlanex.smartret.R.id.cardViewPOIFront, 9);
      sViewsWithIds.put(com.norlanex.smartret.R.id.imgPOIFront, 10);
      sViewsWithIds.put(com.norlanex.smartret.R.id.cardViewPOIBack, 11);
      sViewsWithIds.put(com.norlanex.smartret.R.id.imgPOIback, 12);
      sViewsWithIds.put(com.norlanex.smartret.R.id.cardViewLivePhoto, 13);
      sViewsWithIds.put(com.norlanex.smartret.R.id.imgLivePhoto, 14);
      sViewsWithIds.put(com.norlanex.smartret.R.id.btnAddAddress, 15);
   }

   public DocumentUploadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
      // The size 16 is the root slot 0 plus the 15 id entries, so the highest index used, 15
      // (btnAddAddress), fits.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
   }

   private DocumentUploadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // localFieldCount is 0 because nothing is observed. Each index matches the static table; for
      // example, bindings[2] is spPOADocument and bindings[8] is spPOIDocument.
      super(bindingComponent, root, 0, (AppCompatButton)bindings[15], (CardView)bindings[1], (CardView)bindings[13], (CardView)bindings[5], (CardView)bindings[3], (CardView)bindings[11], (CardView)bindings[9], (CheckBox)bindings[7], (AppCompatImageView)bindings[14], (AppCompatImageView)bindings[4], (AppCompatImageView)bindings[6], (AppCompatImageView)bindings[10], (AppCompatImageView)bindings[12], (Spinner)bindings[2], (Spinner)bindings[8]);
      this.mboundView0 = (ScrollView)bindings[0];
      // Clears the root ScrollView's layout tag before setRootTag records this binding on the
      // root.
      this.mboundView0.setTag(null);
      this.setRootTag(root);
      // Marks the binding dirty so a first rebind is scheduled.
      this.invalidateAll();
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      // The layout declares no variables.
      return false;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Returns false for every field change, since the layout observes no fields.
      return false;
   }

   @Override
   protected void executeBindings() {
      synchronized (this) {
         // Only resets the flags under the lock; no view is written because the layout has no
         // expressions.
         this.mDirtyFlags = 0L;
         return;
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         // Reports a pending rebind while any flag bit is set, which holds from construction until
         // executeBindings runs.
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

      // requestRebind is called after the lock is released, so scheduling does not hold this
      // object's monitor.
      this.requestRebind();
   }
}
