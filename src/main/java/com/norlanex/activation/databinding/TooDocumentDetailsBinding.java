/*
 * Connects the views of the document-details layout to typed fields without any binding
 * expressions: inflate builds the layout and bind looks up each required child by id. The two
 * included sections are wrapped through CommonDocCaptureLayoutBinding.bind. An instance is created
 * only when every listed view is found; otherwise bind throws, naming the first missing id.
 */
package com.norlanex.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.activation.R;

public final class TooDocumentDetailsBinding {

    /**
     * The layout's root; getRoot returns it so the caller can place it on screen.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatButton btnProceed;

    @NonNull
    public final CardView cvDocDetails;

    /**
     * Bindings for the two included sections, each built over that include's root view as soon as
     * it is found.
     */
    @NonNull
    public final CommonDocCaptureLayoutBinding inNonPoiDetails;

    @NonNull
    public final CommonDocCaptureLayoutBinding inPOIDetails;

    @NonNull
    public final RelativeLayout rlNonAIDetails;

    @NonNull
    public final RelativeLayout rlPOIDetails;

    @NonNull
    public final AppCompatTextView tvDocDetailsTitle;

    @NonNull
    public final AppCompatTextView tvNonAITitle;

    @NonNull
    public final AppCompatTextView tvPOITitle;

    /**
     * Private, so instances come only from bind, which has already checked that every view exists.
     */
    private TooDocumentDetailsBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatButton btnProceed, @NonNull CardView cvDocDetails,
            @NonNull CommonDocCaptureLayoutBinding inNonPoiDetails,
            @NonNull CommonDocCaptureLayoutBinding inPOIDetails,
            @NonNull RelativeLayout rlNonAIDetails, @NonNull RelativeLayout rlPOIDetails,
            @NonNull AppCompatTextView tvDocDetailsTitle, @NonNull AppCompatTextView tvNonAITitle,
            @NonNull AppCompatTextView tvPOITitle) {
        this.rootView = rootView;
        this.btnProceed = btnProceed;
        this.cvDocDetails = cvDocDetails;
        this.inNonPoiDetails = inNonPoiDetails;
        this.inPOIDetails = inPOIDetails;
        this.rlNonAIDetails = rlNonAIDetails;
        this.rlPOIDetails = rlPOIDetails;
        this.tvDocDetailsTitle = tvDocDetailsTitle;
        this.tvNonAITitle = tvNonAITitle;
        this.tvPOITitle = tvPOITitle;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TooDocumentDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot set to false so the root can be bound before it is added.
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_too_document_details_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TooDocumentDetailsBinding bind(@NonNull View rootView) {
        // Holds the id being checked; after a break it still names the missing view, which the
        // error message reports.
        int id;
        // Labeled block: each lookup breaks out on null and skips the constructor. The checks run
        // in field order, so if both btnProceed and tvPOITitle are missing, only btnProceed is
        // reported.
        missingId: {
            id = R.id.btnProceed;
            AppCompatButton btnProceed = ViewBindings.findChildViewById(rootView, id);
            if (btnProceed == null) {
                break missingId;
            }

            id = R.id.cvDocDetails;
            CardView cvDocDetails = ViewBindings.findChildViewById(rootView, id);
            if (cvDocDetails == null) {
                break missingId;
            }

            id = R.id.inNonPoiDetails;
            View inNonPoiDetails = ViewBindings.findChildViewById(rootView, id);
            if (inNonPoiDetails == null) {
                break missingId;
            }
            CommonDocCaptureLayoutBinding binding_inNonPoiDetails = CommonDocCaptureLayoutBinding.bind(inNonPoiDetails);

            id = R.id.inPOIDetails;
            View inPOIDetails = ViewBindings.findChildViewById(rootView, id);
            if (inPOIDetails == null) {
                break missingId;
            }
            CommonDocCaptureLayoutBinding binding_inPOIDetails = CommonDocCaptureLayoutBinding.bind(inPOIDetails);

            id = R.id.rlNonAIDetails;
            RelativeLayout rlNonAIDetails = ViewBindings.findChildViewById(rootView, id);
            if (rlNonAIDetails == null) {
                break missingId;
            }

            id = R.id.rlPOIDetails;
            RelativeLayout rlPOIDetails = ViewBindings.findChildViewById(rootView, id);
            if (rlPOIDetails == null) {
                break missingId;
            }

            id = R.id.tvDocDetailsTitle;
            AppCompatTextView tvDocDetailsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDocDetailsTitle == null) {
                break missingId;
            }

            id = R.id.tvNonAITitle;
            AppCompatTextView tvNonAITitle = ViewBindings.findChildViewById(rootView, id);
            if (tvNonAITitle == null) {
                break missingId;
            }

            id = R.id.tvPOITitle;
            AppCompatTextView tvPOITitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPOITitle == null) {
                break missingId;
            }

            // Casts rootView to RelativeLayout, so the layout's root must be one; any other root
            // type throws ClassCastException here.
            return new TooDocumentDetailsBinding((RelativeLayout) rootView, btnProceed, cvDocDetails,
                    binding_inNonPoiDetails, binding_inPOIDetails, rlNonAIDetails, rlPOIDetails,
                    tvDocDetailsTitle, tvNonAITitle, tvPOITitle);
        }
        // Turns the numeric id into its full resource name, in the form package:id/name, for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
