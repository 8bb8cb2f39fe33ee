/*
 * Binds a layout rooted at a RelativeLayout and keeps references to its eight required children,
 * among them a button, an image button, a card and four text views. inflate creates the view and
 * passes it to bind, which looks up each id in a fixed nested order and builds the binding only
 * when all are found. The layout uses snake_case ids such as btn_recharge_now, while the fields
 * use camelCase names, and bind is where the two are paired.
 */
package com.norlanex.recharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.recharge.R;

public final class RechargeDialogAddBalanceBinding {

    /**
     * Comes from the cast in bind, so the layout's outermost element must be a RelativeLayout or
     * bind throws ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Public fields are final and never null, because the private constructor runs only after
     * every lookup succeeded.
     */
    @NonNull
    public final AppCompatButton btnRechargeNow;

    @NonNull
    public final CardView cardViewLead;

    @NonNull
    public final AppCompatImageButton ibCrossRecharge;

    @NonNull
    public final AppCompatImageView ivRechargeIcon;

    @NonNull
    public final AppCompatTextView tvCancel;

    @NonNull
    public final AppCompatTextView tvCommision;

    @NonNull
    public final AppCompatTextView tvOffer;

    @NonNull
    public final AppCompatTextView tvOfferDesc;

    /**
     * Several parameters share AppCompatTextView, so the argument order in bind is the only thing
     * pairing each text view with its field.
     */
    private RechargeDialogAddBalanceBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton btnRechargeNow,
                                            @NonNull CardView cardViewLead, @NonNull AppCompatImageButton ibCrossRecharge,
                                            @NonNull AppCompatImageView ivRechargeIcon, @NonNull AppCompatTextView tvCancel,
                                            @NonNull AppCompatTextView tvCommision, @NonNull AppCompatTextView tvOffer,
                                            @NonNull AppCompatTextView tvOfferDesc) {
        this.rootView = rootView;
        this.btnRechargeNow = btnRechargeNow;
        this.cardViewLead = cardViewLead;
        this.ibCrossRecharge = ibCrossRecharge;
        this.ivRechargeIcon = ivRechargeIcon;
        this.tvCancel = tvCancel;
        this.tvCommision = tvCommision;
        this.tvOffer = tvOffer;
        this.tvOfferDesc = tvOfferDesc;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RechargeDialogAddBalanceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RechargeDialogAddBalanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root that bind expects. The
        // parent, if any, supplies layout params only.
        View root = inflater.inflate(R.layout.layout_recharge_dailog_add_balance, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true; otherwise this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RechargeDialogAddBalanceBinding bind(@NonNull View rootView) {
        // Assigned before each lookup, so after an early exit it names the view that was missing.
        int id;
        missingId:
        {
            // The field names drop the underscores of these ids. For example, a layout without
            // tv_offer stops the chain at R.id.tv_offer, and the message names tv_offer, not
            // tvOffer.
            id = R.id.btn_recharge_now;
            AppCompatButton btnRechargeNow = ViewBindings.findChildViewById(rootView, id);
            if (btnRechargeNow != null) {
                id = R.id.cardView_Lead;
                CardView cardViewLead = ViewBindings.findChildViewById(rootView, id);
                if (cardViewLead != null) {
                    id = R.id.ib_cross_recharge;
                    AppCompatImageButton ibCrossRecharge = ViewBindings.findChildViewById(rootView, id);
                    if (ibCrossRecharge != null) {
                        id = R.id.iv_recharge_icon;
                        AppCompatImageView ivRechargeIcon = ViewBindings.findChildViewById(rootView, id);
                        if (ivRechargeIcon != null) {
                            id = R.id.tv_cancel;
                            AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
                            if (tvCancel != null) {
                                id = R.id.tv_commision;
                                AppCompatTextView tvCommision = ViewBindings.findChildViewById(rootView, id);
                                if (tvCommision != null) {
                                    id = R.id.tv_offer;
                                    AppCompatTextView tvOffer = ViewBindings.findChildViewById(rootView, id);
                                    if (tvOffer != null) {
                                        id = R.id.tv_offer_desc;
                                        AppCompatTextView tvOfferDesc = ViewBindings.findChildViewById(rootView, id);
                                        if (tvOfferDesc != null) {
                                            return new RechargeDialogAddBalanceBinding((RelativeLayout) rootView, btnRechargeNow,
                                                    cardViewLead, ibCrossRecharge, ivRechargeIcon, tvCancel, tvCommision, tvOffer,
                                                    tvOfferDesc);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Only a null lookup leads here; full success returns inside the block.
            break missingId;
        }
        // getResourceName yields the package:type/entry form, so the message shows the id as the
        // layout spells it.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }

}
