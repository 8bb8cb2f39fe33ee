/*
 * Holds direct references to the five views of the Aadhaar number input layout, so callers can use
 * them without repeated id lookups. The only way to get an instance is the static bind method. It
 * takes a view that is already inflated, finds each child by id and hands them to the private
 * constructor. No inflate method or root accessor is offered, so the caller owns inflation and
 * keeps the root itself.
 */
package com.norlanex.ekyc.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBindings;

import com.norlanex.ekyc.R;
import com.norlanex.ekyc.maskwidget.MaskedEditText;

public final class AadhaarNumberInputBinding {

    @NonNull
    public final MaskedEditText adharNumber8DigitInput;

    @NonNull
    public final LinearLayoutCompat adharLayout;

    @NonNull
    public final AppCompatTextView errorText;

    @NonNull
    public final AppCompatTextView headerTitleText;

    @NonNull
    public final AppCompatEditText last4DigitInput;

    /**
     * Stored as a FrameLayout because bind casts the root to that type before calling the
     * constructor.
     */
    @NonNull
    private final FrameLayout rootView;

    private AadhaarNumberInputBinding(@NonNull FrameLayout rootView,
            @NonNull MaskedEditText adharNumber8DigitInput,
            @NonNull AppCompatEditText last4DigitInput,
            @NonNull LinearLayoutCompat adharLayout,
            @NonNull AppCompatTextView errorText,
            @NonNull AppCompatTextView headerTitleText) {
        this.rootView = rootView;
        this.adharNumber8DigitInput = adharNumber8DigitInput;
        this.last4DigitInput = last4DigitInput;
        this.adharLayout = adharLayout;
        this.errorText = errorText;
        this.headerTitleText = headerTitleText;
    }

    @NonNull
    public static AadhaarNumberInputBinding bind(@NonNull View rootView) {
        // Always holds the id of the most recent lookup, so when the labelled block is left early
        // it names the view that was not found.
        int id;
        // Each lookup breaks out of this block on null, and reaching the return means all five
        // views exist under rootView. The order of the lookups decides which id is reported when
        // several are absent: with both tvError and tvHeaderTitle missing, only tvError is named.
        missingId: {
            id = R.id.edt8DigitAdharNumber;
            MaskedEditText adharNumber8DigitInput = ViewBindings.findChildViewById(rootView, id);
            if (adharNumber8DigitInput == null) {
                break missingId;
            }

            id = R.id.edtLast4DigitAdharNumber;
            AppCompatEditText last4DigitInput = ViewBindings.findChildViewById(rootView, id);
            if (last4DigitInput == null) {
                break missingId;
            }

            id = R.id.llAdhar;
            LinearLayoutCompat adharLayout = ViewBindings.findChildViewById(rootView, id);
            if (adharLayout == null) {
                break missingId;
            }

            id = R.id.tvError;
            AppCompatTextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.tvHeaderTitle;
            AppCompatTextView headerTitleText = ViewBindings.findChildViewById(rootView, id);
            if (headerTitleText == null) {
                break missingId;
            }

            // The cast requires the root passed to bind to be a FrameLayout. Any other root type
            // throws ClassCastException here, even though every child was found.
            return new AadhaarNumberInputBinding((FrameLayout) rootView, adharNumber8DigitInput,
                    last4DigitInput, adharLayout, errorText, headerTitleText);
        }
        // Reached only after a failed lookup. getResourceName turns the int id into its full
        // package:type/name form for the message. If the id is not a known resource, it throws
        // Resources.NotFoundException instead of building the NullPointerException below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
