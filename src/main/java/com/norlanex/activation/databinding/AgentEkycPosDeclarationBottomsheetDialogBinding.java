/*
 * View binding for the layout agent_ekyc_pos_declaration_bottomsheet_dialog. inflate creates the
 * layout and passes it to bind, which looks up seven child views by id and stores them in final
 * fields alongside the root. A missing view makes bind throw instead of returning a partial
 * binding. getRoot returns the root LinearLayoutCompat.
 */
package com.norlanex.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.activation.R;

public final class AgentEkycPosDeclarationBottomsheetDialogBinding {
  public final AppCompatButton btnScanFingerPrint;
  public final CheckBox cbPosDeclaration;
  public final CardView cvAct;
  public final AppCompatImageView imgCross;
  public final LinearLayoutCompat llDeclaration;
  public final NestedScrollView nestedScrollView;
  /**
   * Kept private; callers reach it through getRoot.
   */
  private final LinearLayoutCompat rootView;
  public final TextView tvChangeLanguage;
  private AgentEkycPosDeclarationBottomsheetDialogBinding(LinearLayoutCompat rootView, AppCompatButton btnScanFingerPrint, CheckBox cbPosDeclaration, CardView cvAct, AppCompatImageView imgCross, LinearLayoutCompat llDeclaration, NestedScrollView nestedScrollView, TextView tvChangeLanguage) {
    this.rootView = rootView;
    this.btnScanFingerPrint = btnScanFingerPrint;
    this.cbPosDeclaration = cbPosDeclaration;
    this.cvAct = cvAct;
    this.imgCross = imgCross;
    this.llDeclaration = llDeclaration;
    this.nestedScrollView = nestedScrollView;
    this.tvChangeLanguage = tvChangeLanguage;
  }

  public static AgentEkycPosDeclarationBottomsheetDialogBinding bind(View rootView) {
    int id;
    // Each lookup sets id before searching, so that on a break out of this block the error message
    // can name the view that was not found.
    missingId: {
      id = R.id.btnScanFingerPrint;
      AppCompatButton btnScanFingerPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnScanFingerPrint == null) {
        break missingId;
      }

      id = R.id.cbPosDeclaration;
      CheckBox cbPosDeclaration = ViewBindings.findChildViewById(rootView, id);
      if (cbPosDeclaration == null) {
        break missingId;
      }

      id = R.id.cvAct;
      CardView cvAct = ViewBindings.findChildViewById(rootView, id);
      if (cvAct == null) {
        break missingId;
      }

      id = R.id.imgCross;
      AppCompatImageView imgCross = ViewBindings.findChildViewById(rootView, id);
      if (imgCross == null) {
        break missingId;
      }

      id = R.id.llDeclaration;
      LinearLayoutCompat llDeclaration = ViewBindings.findChildViewById(rootView, id);
      if (llDeclaration == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.tvChangeLanguage;
      TextView tvChangeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeLanguage == null) {
        break missingId;
      }

      // The root itself must be a LinearLayoutCompat; any other root type fails this cast.
      return new AgentEkycPosDeclarationBottomsheetDialogBinding((LinearLayoutCompat) rootView,
          btnScanFingerPrint, cbPosDeclaration, cvAct, imgCross, llDeclaration, nestedScrollView,
          tvChangeLanguage);
    }
    // Reached only by a break; getResourceName turns the numeric id into its full resource name
    // for the message.
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }

  /**
   * Shorthand for inflating with no parent and no attachment.
   */
  public static AgentEkycPosDeclarationBottomsheetDialogBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AgentEkycPosDeclarationBottomsheetDialogBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the call returns the layout's own root rather than the
    // parent, then adds it by hand. Passing true requires a non-null parent, because addView is
    // called on it.
    View v = inflater.inflate(R.layout.agent_ekyc_pos_declaration_bottomsheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(v);
    }
    return bind(v);
  }

  public LinearLayoutCompat getRoot() {
    return rootView;
  }
}
