/*
 * Binds the fragment_premium_tab layout. inflate creates the tree, and bind finds the six required
 * children by id in a fixed order before building an immutable holder around them and the
 * ConstraintLayout root. The first absent id stops the search with an exception naming it.
 */
package com.norlanex.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.activation.R;

public final class PremiumTabBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView errorLabel;

  @NonNull
  public final TextView errorSubLabel;

  /**
   * A ConstraintLayout Group, which applies its visibility to the views it references rather than
   * drawing anything itself.
   */
  @NonNull
  public final Group grpEmptyView;

  @NonNull
  public final ImageView imageView5;

  /**
   * Looked up under the lower-case id recyclerview, not under the field's own spelling.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvShowMore;

  private PremiumTabBinding(@NonNull ConstraintLayout rootView, @NonNull TextView errorLabel,
      @NonNull TextView errorSubLabel, @NonNull Group grpEmptyView, @NonNull ImageView imageView5,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvShowMore) {
    this.rootView = rootView;
    this.errorLabel = errorLabel;
    this.errorSubLabel = errorSubLabel;
    this.grpEmptyView = grpEmptyView;
    this.imageView5 = imageView5;
    this.recyclerView = recyclerView;
    this.tvShowMore = tvShowMore;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated unattached so bind receives the layout root rather than the parent; it is
   * added to parent afterwards when requested.
   */
  @NonNull
  public static PremiumTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_premium_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumTabBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; a missing one jumps to the exception below.
    int id;
    missingId: {
      id = R.id.errorLabel;
      TextView errorLabel = ViewBindings.findChildViewById(rootView, id);
      if (errorLabel == null) {
        break missingId;
      }

      id = R.id.errorSubLabel;
      TextView errorSubLabel = ViewBindings.findChildViewById(rootView, id);
      if (errorSubLabel == null) {
        break missingId;
      }

      id = R.id.grpEmptyView;
      Group grpEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (grpEmptyView == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvShowMore;
      TextView tvShowMore = ViewBindings.findChildViewById(rootView, id);
      if (tvShowMore == null) {
        break missingId;
      }

      // Casts the root only after all six lookups pass; a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new PremiumTabBinding((ConstraintLayout) rootView, errorLabel, errorSubLabel,
          grpEmptyView, imageView5, recyclerView, tvShowMore);
    }
    // Because id is set before each lookup, the message names whichever lookup failed first. For
    // example, it gives the full resource name of R.id.tvShowMore when only that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
