/*
 * Gives typed access to the views of layout_customer_aadhaar_input_rv. inflate builds the view
 * tree and hands its root to bind, which finds each required child by id in a fixed order and
 * passes them all to the private constructor, so a returned instance has every field set. The
 * first child not found ends the lookup and becomes a NullPointerException naming that id. An
 * instance only holds view references and keeps no other state.
 */
package com.norlanex.rv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.norlanex.ekyc.maskwidget.MaskedEditText;
import com.norlanex.rv.R;

/**
 * Field names often differ from the ids they are bound from: btnNext comes from btnScanFinger,
 * frameOne from f2, frameTwo from fl, btnShowAdhar from ivToggle and btnHideAdhar from
 * ivToggleMask.
 */
public final class AadhaarInputBinding {
    private final RelativeLayout rootView;

    public final AppCompatButton btnNext;

    public final CardView cardView;

    public final MaskedEditText etAadharUid;

    public final MaskedEditText etVirtualid;

    public final FrameLayout frameOne;

    public final FrameLayout frameTwo;

    public final ImageView btnScan;

    public final ImageView editPageImage;

    public final ImageView btnShowAdhar;

    public final ImageView btnHideAdhar;

    public final ImageView btnHideVirtual;

    public final ImageView btnShowVirtual;

    public final ImageView aadhaarImage;

    public final LinearLayout orLayout;

    /**
     * Not looked up by id: it is rootView itself, cast in bind, so rootLayout and getRoot() return
     * the same object.
     */
    public final RelativeLayout rootLayout;

    public final LinearLayout scanLayout;

    public final RelativeLayout aadhaarLayout;

    public final TextInputLayout tlAadharUid;

    public final TextInputLayout virtualIdLayout;

    public final TextView aadhaarText;

    private AadhaarInputBinding(RelativeLayout rootView,
            AppCompatButton btnNext, CardView cardView,
            MaskedEditText etAadharUid, MaskedEditText etVirtualid,
            FrameLayout frameOne, FrameLayout frameTwo,
            ImageView btnScan, ImageView editPageImage,
            ImageView btnShowAdhar, ImageView btnHideAdhar,
            ImageView btnHideVirtual, ImageView btnShowVirtual,
            ImageView aadhaarImage, LinearLayout orLayout,
            RelativeLayout rootLayout, LinearLayout scanLayout,
            RelativeLayout aadhaarLayout, TextInputLayout tlAadharUid,
            TextInputLayout virtualIdLayout, TextView aadhaarText) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.cardView = cardView;
        this.etAadharUid = etAadharUid;
        this.etVirtualid = etVirtualid;
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.btnScan = btnScan;
        this.editPageImage = editPageImage;
        this.btnShowAdhar = btnShowAdhar;
        this.btnHideAdhar = btnHideAdhar;
        this.btnHideVirtual = btnHideVirtual;
        this.btnShowVirtual = btnShowVirtual;
        this.aadhaarImage = aadhaarImage;
        this.orLayout = orLayout;
        this.rootLayout = rootLayout;
        this.scanLayout = scanLayout;
        this.aadhaarLayout = aadhaarLayout;
        this.tlAadharUid = tlAadharUid;
        this.virtualIdLayout = virtualIdLayout;
        this.aadhaarText = aadhaarText;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflated root gets no layout params from a container until it is added
     * somewhere.
     */
    public static AadhaarInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AadhaarInputBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach is always false, so parent only supplies layout params here and bind receives the
        // layout's own root rather than the parent. Attaching is done by hand below, so parent
        // must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_customer_aadhaar_input_rv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * If rootView is a ViewGroup but not a RelativeLayout, a ClassCastException comes only after
     * the first fourteen lookups succeed, because the cast sits midway through the block.
     */
    public static AadhaarInputBinding bind(View rootView) {
        // Looks up each required child; leaves the block with the id of the first one missing.
        int id;
        // Example: if tvAadhaar is the only child missing, every earlier check passes, id is left
        // as R.id.tvAadhaar, the break leaves the block, and control falls through to the throw.
        missingId: {
            id = R.id.btnScanFinger;
            // findChildViewById searches only the descendants of rootView; a null result means the
            // layout has no view with that id.
            AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }
            id = R.id.card_view1;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }
            id = R.id.et_Aadhar;
            MaskedEditText etAadharUid = ViewBindings.findChildViewById(rootView, id);
            if (etAadharUid == null) {
                break missingId;
            }
            id = R.id.et_VirtualId;
            MaskedEditText etVirtualid = ViewBindings.findChildViewById(rootView, id);
            if (etVirtualid == null) {
                break missingId;
            }
            id = R.id.f2;
            FrameLayout frameOne = ViewBindings.findChildViewById(rootView, id);
            if (frameOne == null) {
                break missingId;
            }
            id = R.id.fl;
            FrameLayout frameTwo = ViewBindings.findChildViewById(rootView, id);
            if (frameTwo == null) {
                break missingId;
            }
            id = R.id.imgQRScanner;
            ImageView btnScan = ViewBindings.findChildViewById(rootView, id);
            if (btnScan == null) {
                break missingId;
            }
            id = R.id.ivEditPage;
            ImageView editPageImage = ViewBindings.findChildViewById(rootView, id);
            if (editPageImage == null) {
                break missingId;
            }
            id = R.id.ivToggle;
            ImageView btnShowAdhar = ViewBindings.findChildViewById(rootView, id);
            if (btnShowAdhar == null) {
                break missingId;
            }
            id = R.id.ivToggleMask;
            ImageView btnHideAdhar = ViewBindings.findChildViewById(rootView, id);
            if (btnHideAdhar == null) {
                break missingId;
            }
            id = R.id.ivVirtualHide;
            ImageView btnHideVirtual = ViewBindings.findChildViewById(rootView, id);
            if (btnHideVirtual == null) {
                break missingId;
            }
            id = R.id.ivVirtualShow;
            ImageView btnShowVirtual = ViewBindings.findChildViewById(rootView, id);
            if (btnShowVirtual == null) {
                break missingId;
            }
            id = R.id.ivaaadhar;
            ImageView aadhaarImage = ViewBindings.findChildViewById(rootView, id);
            if (aadhaarImage == null) {
                break missingId;
            }
            id = R.id.ll_or;
            LinearLayout orLayout = ViewBindings.findChildViewById(rootView, id);
            if (orLayout == null) {
                break missingId;
            }
            // The root is cast rather than looked up, because findChildViewById skips the view it
            // is given and could never return the root itself.
            RelativeLayout rootLayout = (RelativeLayout) rootView;
            id = R.id.llScan;
            LinearLayout scanLayout = ViewBindings.findChildViewById(rootView, id);
            if (scanLayout == null) {
                break missingId;
            }
            id = R.id.rlAdhaar;
            RelativeLayout aadhaarLayout = ViewBindings.findChildViewById(rootView, id);
            if (aadhaarLayout == null) {
                break missingId;
            }
            id = R.id.tilAadharNo;
            TextInputLayout tlAadharUid = ViewBindings.findChildViewById(rootView, id);
            if (tlAadharUid == null) {
                break missingId;
            }
            id = R.id.tilVirtualId;
            TextInputLayout virtualIdLayout = ViewBindings.findChildViewById(rootView, id);
            if (virtualIdLayout == null) {
                break missingId;
            }
            id = R.id.tvAadhaar;
            TextView aadhaarText = ViewBindings.findChildViewById(rootView, id);
            if (aadhaarText == null) {
                break missingId;
            }

            // rootView is passed twice, once as the root and once as rootLayout.
            return new AadhaarInputBinding((RelativeLayout) rootView, btnNext, cardView,
                    etAadharUid, etVirtualid, frameOne, frameTwo, btnScan,
                    editPageImage, btnShowAdhar, btnHideAdhar, btnHideVirtual,
                    btnShowVirtual, aadhaarImage, orLayout, rootLayout, scanLayout,
                    aadhaarLayout, tlAadharUid, virtualIdLayout, aadhaarText);
        }
        // getResourceName turns the numeric id into its package:type/entry form, so the message
        // names the view rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
