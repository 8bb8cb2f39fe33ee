/*
 * View binding for a dialog with a start button, a close image and header, message and skip texts.
 * The one-argument inflate builds it with no parent. The three-argument form adds it to a parent
 * on request. bind looks up the five views by id and casts the root to LinearLayoutCompat. The
 * first id not found ends binding with a NullPointerException naming it.
 */
package com.norlanex.common.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBindings;

import com.norlanex.common.view.R;

public final class PosAddressDialogBinding {
    @NonNull
    public final AppCompatButton btnStartPosEkyc;

    @NonNull
    public final AppCompatImageView imgCross;

    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatTextView tvHeader;

    @NonNull
    public final AppCompatTextView tvMessage;

    @NonNull
    public final AppCompatTextView tvSkip;

    private PosAddressDialogBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull AppCompatButton btnStartPosEkyc, @NonNull AppCompatImageView imgCross,
            @NonNull AppCompatTextView tvHeader, @NonNull AppCompatTextView tvMessage,
            @NonNull AppCompatTextView tvSkip) {
        this.rootView = rootView;
        this.btnStartPosEkyc = btnStartPosEkyc;
        this.imgCross = imgCross;
        this.tvHeader = tvHeader;
        this.tvMessage = tvMessage;
        this.tvSkip = tvSkip;
    }

    @NonNull
    public LinearLayoutCompat getRootView() {
        return rootView;
    }

    @NonNull
    public static PosAddressDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the view is never attached, and the layout's root layout attributes are
        // not turned into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PosAddressDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here, and it must be non-null when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.dialog_pos_address_verification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PosAddressDialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing
        int id;
        // Lookups run in field order: start button, close image, header, message, skip.
        missingId: {
            id = R.id.btnStartPosEkyc;
            AppCompatButton btnStartPosEkyc = ViewBindings.findChildViewById(rootView, id);
            if (btnStartPosEkyc == null) {
                break missingId;
            }

            id = R.id.imgCross;
            AppCompatImageView imgCross = ViewBindings.findChildViewById(rootView, id);
            if (imgCross == null) {
                break missingId;
            }

            id = R.id.tvHeader;
            AppCompatTextView tvHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvHeader == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.tvSkip;
            AppCompatTextView tvSkip = ViewBindings.findChildViewById(rootView, id);
            if (tvSkip == null) {
                break missingId;
            }

            // The cast comes after all five lookups, so a root of another type fails with
            // ClassCastException only once every id was found.
            return new PosAddressDialogBinding((LinearLayoutCompat) rootView, btnStartPosEkyc,
                    imgCross, tvHeader, tvMessage, tvSkip);
        }
        // The missing id is reported by resource name, such as package:id/tvSkip.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
