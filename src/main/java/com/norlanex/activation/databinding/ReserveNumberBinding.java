/*
 * Binds the fragment_reserve_number layout into one immutable holder of fourteen typed views plus
 * its RelativeLayout root. inflate produces the tree and hands it to bind, which finds each child
 * by id in the order shown. bind reaches the private constructor only when none is missing;
 * otherwise it throws, naming the first id it could not find. The radio group, spinner, search
 * field, tab layout and pager all come from this single lookup, so callers share one set of
 * references.
 */
package com.norlanex.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.norlanex.activation.R;

public final class ReserveNumberBinding {
  /**
   * Returned by getRoot; bind fills it by casting, so the view passed to bind must be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under card_view2. Like tabLayout and viewPager, which come from tab_layout and
   * view_pager, its id is spelt differently from the field.
   */
  @NonNull
  public final CardView cardView2;

  @NonNull
  public final TextInputEditText etSearch;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final TextView patternHint;

  @NonNull
  public final ImageView patternHintIcon;

  /**
   * rbCategory and rbPattern are looked up on their own ids, separately from rgPatternCategory, so
   * each button is reachable without going through the group.
   */
  @NonNull
  public final RadioButton rbCategory;

  @NonNull
  public final RadioButton rbPattern;

  @NonNull
  public final RadioGroup rgPatternCategory;

  @NonNull
  public final RelativeLayout rlCategory;

  @NonNull
  public final RelativeLayout rlPattern;

  @NonNull
  public final Spinner spinnerCategory;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TableRow trCynType;

  @NonNull
  public final ViewPager viewPager;

  private ReserveNumberBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardView2,
      @NonNull TextInputEditText etSearch, @NonNull ImageView imgSearch,
      @NonNull TextView patternHint, @NonNull ImageView patternHintIcon,
      @NonNull RadioButton rbCategory, @NonNull RadioButton rbPattern,
      @NonNull RadioGroup rgPatternCategory, @NonNull RelativeLayout rlCategory,
      @NonNull RelativeLayout rlPattern, @NonNull Spinner spinnerCategory,
      @NonNull TabLayout tabLayout, @NonNull TableRow trCynType, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.cardView2 = cardView2;
    this.etSearch = etSearch;
    this.imgSearch = imgSearch;
    this.patternHint = patternHint;
    this.patternHintIcon = patternHintIcon;
    this.rbCategory = rbCategory;
    this.rbPattern = rbPattern;
    this.rgPatternCategory = rgPatternCategory;
    this.rlCategory = rlCategory;
    this.rlPattern = rlPattern;
    this.spinnerCategory = spinnerCategory;
    this.tabLayout = tabLayout;
    this.trCynType = trCynType;
    this.viewPager = viewPager;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so the inflater returns the layout root, which bind requires,
   * rather than the parent. parent still shapes the root's layout parameters, and addView attaches
   * the root when asked.
   */
  @NonNull
  public static ReserveNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_reserve_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks all fourteen ids below the given root before creating anything, so a partly found
   * layout never yields a binding. The order of the checks decides which absent id is reported
   * when several are missing.
   */
  @NonNull
  public static ReserveNumberBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; a missing one jumps to the exception below.
    int id;
    missingId: {
      id = R.id.card_view2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.etSearch;
      TextInputEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.patternHint;
      TextView patternHint = ViewBindings.findChildViewById(rootView, id);
      if (patternHint == null) {
        break missingId;
      }

      id = R.id.patternHintIcon;
      ImageView patternHintIcon = ViewBindings.findChildViewById(rootView, id);
      if (patternHintIcon == null) {
        break missingId;
      }

      id = R.id.rbCategory;
      RadioButton rbCategory = ViewBindings.findChildViewById(rootView, id);
      if (rbCategory == null) {
        break missingId;
      }

      id = R.id.rbPattern;
      RadioButton rbPattern = ViewBindings.findChildViewById(rootView, id);
      if (rbPattern == null) {
        break missingId;
      }

      id = R.id.rgPatternCategory;
      RadioGroup rgPatternCategory = ViewBindings.findChildViewById(rootView, id);
      if (rgPatternCategory == null) {
        break missingId;
      }

      id = R.id.rlCategory;
      RelativeLayout rlCategory = ViewBindings.findChildViewById(rootView, id);
      if (rlCategory == null) {
        break missingId;
      }

      id = R.id.rlPattern;
      RelativeLayout rlPattern = ViewBindings.findChildViewById(rootView, id);
      if (rlPattern == null) {
        break missingId;
      }

      id = R.id.spinnerCategory;
      Spinner spinnerCategory = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCategory == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.trCynType;
      TableRow trCynType = ViewBindings.findChildViewById(rootView, id);
      if (trCynType == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The RelativeLayout cast is the last check, made only after every child was found; any
      // other root type throws ClassCastException.
      return new ReserveNumberBinding((RelativeLayout) rootView, cardView2, etSearch, imgSearch,
          patternHint, patternHintIcon, rbCategory, rbPattern, rgPatternCategory, rlCategory,
          rlPattern, spinnerCategory, tabLayout, trCynType, viewPager);
    }
    // id still holds the id of the failed lookup. If tab_layout and view_pager were both absent,
    // only tab_layout would be named, since its check runs first and ends the search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
