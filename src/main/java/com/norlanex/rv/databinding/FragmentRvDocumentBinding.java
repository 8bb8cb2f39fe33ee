/*
 * Binding base for the document-capture layout: the layout's views and its three included layouts
 * (one photo, two POI) are passed to the constructor and stored in public final fields. Fragments
 * then reach each view as a field, with no view lookups. The POI front and back share one binding
 * type, and every field is marked non-null.
 */
package com.norlanex.rv.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Base type for the document-capture layout's data binding. It holds views and three
 * included-layout bindings, all assigned once in the constructor.
 */
abstract public class FragmentRvDocumentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextInputEditText etDocId;

  @NonNull
  public final ImageView ivEditPage;

  /** DocCaptureBindingImpl calls all three included bindings without null checks. */
  @NonNull
  public final PhotoBaseBinding layoutCustLivePic;

  @NonNull
  public final PoiBaseBinding layoutPoiBack;

  @NonNull
  public final PoiBaseBinding layoutPoiFront;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ScrollView svRoot;

  @NonNull
  public final Spinner spPoiType;

  @NonNull
  public final TextInputLayout tilDocId;

  @NonNull
  public final TextView tvRetakePhoto;

  /**
   * _localFieldCount counts the observed local fields. DocCaptureBindingImpl passes 3, one for
   * each included binding.
   */
  protected FragmentRvDocumentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext, CardView cardView, TextInputEditText etDocId, ImageView ivEditPage,
      PhotoBaseBinding layoutCustLivePic, PoiBaseBinding layoutPoiBack,
      PoiBaseBinding layoutPoiFront, LinearLayout llContent, ScrollView svRoot,
      Spinner spPoiType, TextInputLayout tilDocId, TextView tvRetakePhoto) {
    // The superclass call must come first in Java, and it passes the binding component, root view
    // and local-field count on to ViewDataBinding. The fields are then set once. Because they are
    // final they can't be swapped later, so a different layout needs a new binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.cardView = cardView;
    this.etDocId = etDocId;
    this.ivEditPage = ivEditPage;
    this.layoutCustLivePic = layoutCustLivePic;
    this.layoutPoiBack = layoutPoiBack;
    this.layoutPoiFront = layoutPoiFront;
    this.llContent = llContent;
    this.svRoot = svRoot;
    this.spPoiType = spPoiType;
    this.tilDocId = tilDocId;
    this.tvRetakePhoto = tvRetakePhoto;
  }
}
