/*
 * Holds direct references to the seven required child views of one inflated item layout, so
 * callers read fields instead of searching the view tree. Both inflate overloads end in bind,
 * which looks up each child by id in a fixed order and builds the object only when every lookup
 * succeeds. The first id that is not found ends the chain and is named in a NullPointerException,
 * so a layout that loses a view fails at bind time.
 */
package com.norlanex.recharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.recharge.R;

public final class AddonRechargeItemBinding {

    /**
     * Outermost view of the layout. bind casts whatever view it is given to FrameLayout, so a
     * layout with any other root type throws ClassCastException there.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Every public view field is non-null, since bind calls the constructor only after all lookups
     * returned a view.
     */
    @NonNull
    public final CardView cardViewCommision;

    @NonNull
    public final AppCompatCheckBox cbAddonRecharge;

    @NonNull
    public final AppCompatTextView tvAddonAmount;

    @NonNull
    public final AppCompatTextView tvAddonCommision;

    @NonNull
    public final AppCompatTextView tvLongDescription;

    @NonNull
    public final AppCompatTextView tvShortDescription;

    @NonNull
    public final TextView tvViewMore;

    private AddonRechargeItemBinding(@NonNull FrameLayout rootView, @NonNull CardView cardViewCommision,
                                     @NonNull AppCompatCheckBox cbAddonRecharge, @NonNull AppCompatTextView tvAddonAmount,
                                     @NonNull AppCompatTextView tvAddonCommision, @NonNull AppCompatTextView tvLongDescription,
                                     @NonNull AppCompatTextView tvShortDescription, @NonNull TextView tvViewMore) {
        this.rootView = rootView;
        this.cardViewCommision = cardViewCommision;
        this.cbAddonRecharge = cbAddonRecharge;
        this.tvAddonAmount = tvAddonAmount;
        this.tvAddonCommision = tvAddonCommision;
        this.tvLongDescription = tvLongDescription;
        this.tvShortDescription = tvShortDescription;
        this.tvViewMore = tvViewMore;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddonRechargeItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater has nothing to build layout params from, so the root is
        // returned unattached and without them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddonRechargeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is always false here and done by hand below, so the binding's root is the
        // inflated layout itself and not the parent. The parent only supplies layout params.
        View root = inflater.inflate(R.layout.layout_addon_recharge_item, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, otherwise this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddonRechargeItemBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so after a failure it still holds the id that was not found.
        int id;
        missingId:
        {
            id = R.id.cardViewCommision;
            CardView cardViewCommision = ViewBindings.findChildViewById(rootView, id);
            if (cardViewCommision != null) {
                id = R.id.cbAddonRecharge;
                AppCompatCheckBox cbAddonRecharge = ViewBindings.findChildViewById(rootView, id);
                if (cbAddonRecharge != null) {
                    id = R.id.tvAddonAmount;
                    AppCompatTextView tvAddonAmount = ViewBindings.findChildViewById(rootView, id);
                    if (tvAddonAmount != null) {
                        id = R.id.tvAddonCommision;
                        AppCompatTextView tvAddonCommision = ViewBindings.findChildViewById(rootView, id);
                        if (tvAddonCommision != null) {
                            id = R.id.tvLongDescription;
                            AppCompatTextView tvLongDescription = ViewBindings.findChildViewById(rootView, id);
                            if (tvLongDescription != null) {
                                id = R.id.tvShortDescription;
                                AppCompatTextView tvShortDescription = ViewBindings.findChildViewById(rootView, id);
                                if (tvShortDescription != null) {
                                    id = R.id.tvViewMore;
                                    TextView tvViewMore = ViewBindings.findChildViewById(rootView, id);
                                    if (tvViewMore != null) {
                                        return new AddonRechargeItemBinding((FrameLayout) rootView, cardViewCommision, cbAddonRecharge,
                                                tvAddonAmount, tvAddonCommision, tvLongDescription, tvShortDescription, tvViewMore);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null, because full success returns above.
            break missingId;
        }
        // For example, if tvAddonAmount is absent the chain stops with id equal to
        // R.id.tvAddonAmount, and the message ends with its full package:type/entry name.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }

}
