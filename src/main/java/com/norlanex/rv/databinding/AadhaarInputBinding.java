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
 * Typed references to the views of layout_customer_aadhaar_input_rv. Once bind returns, every
 * field is non-null, because bind throws rather than build an instance with a missing view.
 */
public final class AadhaarInputBinding {
    private final RelativeLayout rootView;

    public final AppCompatButton scanFingerButton;

    public final CardView cardView;

    public final MaskedEditText aadharEditText;

    public final MaskedEditText virtualIdEditText;

    public final FrameLayout frameOne;

    public final FrameLayout frameTwo;

    public final ImageView qrScannerImage;

    public final ImageView editPageImage;

    public final ImageView toggleImage;

    public final ImageView toggleMaskImage;

    public final ImageView virtualHideImage;

    public final ImageView virtualShowImage;

    public final ImageView aadhaarImage;

    public final LinearLayout orLayout;

    public final RelativeLayout rootLayout;

    public final LinearLayout scanLayout;

    public final RelativeLayout aadhaarLayout;

    public final TextInputLayout aadharNoLayout;

    public final TextInputLayout virtualIdLayout;

    public final TextView aadhaarText;

    /**
     * Private, so the only way to get an instance is through bind, after every view has been
     * found.
     */
    private AadhaarInputBinding(RelativeLayout rootView,
            AppCompatButton scanFingerButton, CardView cardView,
            MaskedEditText aadharEditText, MaskedEditText virtualIdEditText,
            FrameLayout frameOne, FrameLayout frameTwo,
            ImageView qrScannerImage, ImageView editPageImage,
            ImageView toggleImage, ImageView toggleMaskImage,
            ImageView virtualHideImage, ImageView virtualShowImage,
            ImageView aadhaarImage, LinearLayout orLayout,
            RelativeLayout rootLayout, LinearLayout scanLayout,
            RelativeLayout aadhaarLayout, TextInputLayout aadharNoLayout,
            TextInputLayout virtualIdLayout, TextView aadhaarText) {
        this.rootView = rootView;
        this.scanFingerButton = scanFingerButton;
        this.cardView = cardView;
        this.aadharEditText = aadharEditText;
        this.virtualIdEditText = virtualIdEditText;
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.qrScannerImage = qrScannerImage;
        this.editPageImage = editPageImage;
        this.toggleImage = toggleImage;
        this.toggleMaskImage = toggleMaskImage;
        this.virtualHideImage = virtualHideImage;
        this.virtualShowImage = virtualShowImage;
        this.aadhaarImage = aadhaarImage;
        this.orLayout = orLayout;
        this.rootLayout = rootLayout;
        this.scanLayout = scanLayout;
        this.aadhaarLayout = aadhaarLayout;
        this.aadharNoLayout = aadharNoLayout;
        this.virtualIdLayout = virtualIdLayout;
        this.aadhaarText = aadhaarText;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the XML root's layout params are not resolved against any container
     * and the view is left detached.
     */
    public static AadhaarInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AadhaarInputBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The view is always inflated unattached and added afterwards, so bind receives the
        // inflated root rather than the parent. Passing attachToParent true with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.layout_customer_aadhaar_input_rv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a RelativeLayout, or the casts below throw ClassCastException. Each id is
     * searched for among rootView's descendants. The first one not found, in the order listed, is
     * reported as a NullPointerException naming that resource.
     */
    public static AadhaarInputBinding bind(View rootView) {
        // Looks up each required child; leaves the block with the id of the first one missing.
        int id;
        missingId: {
            id = R.id.btnScanFinger;
            AppCompatButton scanFingerButton = ViewBindings.findChildViewById(rootView, id);
            if (scanFingerButton == null) {
                break missingId;
            }
            id = R.id.card_view1;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }
            id = R.id.et_Aadhar;
            MaskedEditText aadharEditText = ViewBindings.findChildViewById(rootView, id);
            if (aadharEditText == null) {
                break missingId;
            }
            id = R.id.et_VirtualId;
            MaskedEditText virtualIdEditText = ViewBindings.findChildViewById(rootView, id);
            if (virtualIdEditText == null) {
                break missingId;
            }
            // Field names do not follow id order: frameOne is bound to R.id.f2 and frameTwo to
            // R.id.fl. Keep this pairing when renaming either field or id.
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
            ImageView qrScannerImage = ViewBindings.findChildViewById(rootView, id);
            if (qrScannerImage == null) {
                break missingId;
            }
            id = R.id.ivEditPage;
            ImageView editPageImage = ViewBindings.findChildViewById(rootView, id);
            if (editPageImage == null) {
                break missingId;
            }
            id = R.id.ivToggle;
            ImageView toggleImage = ViewBindings.findChildViewById(rootView, id);
            if (toggleImage == null) {
                break missingId;
            }
            id = R.id.ivToggleMask;
            ImageView toggleMaskImage = ViewBindings.findChildViewById(rootView, id);
            if (toggleMaskImage == null) {
                break missingId;
            }
            id = R.id.ivVirtualHide;
            ImageView virtualHideImage = ViewBindings.findChildViewById(rootView, id);
            if (virtualHideImage == null) {
                break missingId;
            }
            id = R.id.ivVirtualShow;
            ImageView virtualShowImage = ViewBindings.findChildViewById(rootView, id);
            if (virtualShowImage == null) {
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
            // rootLayout is the root view itself, not a looked-up child, so it can never be
            // reported missing. It is the same object getRoot returns. If the root has the wrong
            // type, this cast fails before the remaining ids are checked.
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
            TextInputLayout aadharNoLayout = ViewBindings.findChildViewById(rootView, id);
            if (aadharNoLayout == null) {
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

            return new AadhaarInputBinding((RelativeLayout) rootView, scanFingerButton, cardView,
                    aadharEditText, virtualIdEditText, frameOne, frameTwo, qrScannerImage,
                    editPageImage, toggleImage, toggleMaskImage, virtualHideImage,
                    virtualShowImage, aadhaarImage, orLayout, rootLayout, scanLayout,
                    aadhaarLayout, aadharNoLayout, virtualIdLayout, aadhaarText);
        }
        // id still holds the value assigned just before the failed lookup, so the message names
        // the view that was actually missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
