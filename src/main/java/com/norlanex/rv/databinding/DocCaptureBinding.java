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
abstract public class DocCaptureBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextInputEditText etDocId;

  @NonNull
  public final ImageView ivEditPage;

  /**
   * Declared nullable, but DocCaptureBindingImpl calls all three included bindings without null
   * checks. In this layout they must therefore always be present.
   */
  @Nullable
  public final PhotoBaseBinding livePhotoLayout;

  @Nullable
  public final PoiBaseBinding docCaptureLayout1;

  @Nullable
  public final PoiBaseBinding docCaptureLayout2;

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
  protected DocCaptureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext, CardView cardView, TextInputEditText etDocId, ImageView ivEditPage,
      PhotoBaseBinding livePhotoLayout, PoiBaseBinding docCaptureLayout1,
      PoiBaseBinding docCaptureLayout2, LinearLayout llContent, ScrollView svRoot,
      Spinner spPoiType, TextInputLayout tilDocId, TextView tvRetakePhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.cardView = cardView;
    this.etDocId = etDocId;
    this.ivEditPage = ivEditPage;
    this.livePhotoLayout = livePhotoLayout;
    this.docCaptureLayout1 = docCaptureLayout1;
    this.docCaptureLayout2 = docCaptureLayout2;
    this.llContent = llContent;
    this.svRoot = svRoot;
    this.spPoiType = spPoiType;
    this.tilDocId = tilDocId;
    this.tvRetakePhoto = tvRetakePhoto;
  }
}
