/*
 * Holds typed references to the views of a document upload screen as an abstract data-binding base
 * class. A concrete subclass looks the views up and hands them to the protected constructor, after
 * which screen code reads the public final fields directly: two document spinners, a check box,
 * five image views, six cards and an add-address button. No bindable variables or listeners are
 * declared here, so all behaviour beyond holding references comes from the subclass and
 * ViewDataBinding.
 */
package com.norlanex.smartret.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class DocumentUploadBinding extends ViewDataBinding {
   public final AppCompatButton btnAddAddress;
   public final CardView cardView1;
   public final CardView cardViewLivePhoto;
   public final CardView cardViewPOABack;
   public final CardView cardViewPOAFront;
   public final CardView cardViewPOIBack;
   public final CardView cardViewPOIFront;
   public final CheckBox cbReplica;
   public final AppCompatImageView imgLivePhoto;
   public final AppCompatImageView imgPOAFront;
   public final AppCompatImageView imgPOAback;
   public final AppCompatImageView imgPOIFront;
   public final AppCompatImageView imgPOIback;
   public final Spinner spPOADocument;
   public final Spinner spPOIDocument;

   /**
    * Passes the first three arguments to ViewDataBinding and then stores each view in its field.
    * Several parameters share a type (six CardViews, five AppCompatImageViews), so the compiler
    * cannot catch arguments given in the wrong order. A subclass that swaps two of them would
    * still build, but the fields would point at the wrong views.
    */
   protected DocumentUploadBinding(Object bindingComponent, View root, int localFieldCount, AppCompatButton btnAddAddress, CardView cardView1, CardView cardViewLivePhoto, CardView cardViewPOABack, CardView cardViewPOAFront, CardView cardViewPOIBack, CardView cardViewPOIFront, CheckBox cbReplica, AppCompatImageView imgLivePhoto, AppCompatImageView imgPOAFront, AppCompatImageView imgPOAback, AppCompatImageView imgPOIFront, AppCompatImageView imgPOIback, Spinner spPOADocument, Spinner spPOIDocument) {
      super(bindingComponent, root, localFieldCount);
      this.btnAddAddress = btnAddAddress;
      this.cardView1 = cardView1;
      this.cardViewLivePhoto = cardViewLivePhoto;
      this.cardViewPOABack = cardViewPOABack;
      this.cardViewPOAFront = cardViewPOAFront;
      this.cardViewPOIBack = cardViewPOIBack;
      this.cardViewPOIFront = cardViewPOIFront;
      this.cbReplica = cbReplica;
      this.imgLivePhoto = imgLivePhoto;
      this.imgPOAFront = imgPOAFront;
      this.imgPOAback = imgPOAback;
      this.imgPOIFront = imgPOIFront;
      this.imgPOIback = imgPOIback;
      this.spPOADocument = spPOADocument;
      this.spPOIDocument = spPOIDocument;
   }
}
