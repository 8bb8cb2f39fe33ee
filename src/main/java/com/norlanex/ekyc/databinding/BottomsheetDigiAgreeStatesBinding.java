/*
 * Binds the bottomsheet_digi_agree_states layout, a LinearLayout that holds a continue button, a
 * header image, header and sub-header texts, an OTP timer text and a retry card. Callers get an
 * instance by inflating through one of the two inflate methods or by passing an existing root to
 * bind. Every route ends in bind, which finds the six children by id and throws on the first
 * absent one, so the final fields are never null once an instance exists.
 */
package com.norlanex.ekyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.norlanex.ekyc.R;

public final class BottomsheetDigiAgreeStatesBinding {

    @NonNull
    public final AppCompatButton continueButton;

    @NonNull
    public final AppCompatImageView headerImage;

    @NonNull
    public final AppCompatTextView headerText;

    @NonNull
    public final AppCompatTextView otpTimerText;

    @NonNull
    public final MaterialCardView retryOtpCard;

    @NonNull
    public final AppCompatTextView subHeaderText;

    /**
     * The LinearLayout that bind received; getRoot returns it unchanged.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Parameters follow bind's argument order, not the field order. headerText, otpTimerText and
     * subHeaderText share a type, so their positions must stay aligned with the call in bind.
     */
    private BottomsheetDigiAgreeStatesBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatButton continueButton, @NonNull AppCompatImageView headerImage,
            @NonNull MaterialCardView retryOtpCard, @NonNull AppCompatTextView headerText,
            @NonNull AppCompatTextView otpTimerText, @NonNull AppCompatTextView subHeaderText) {
        this.rootView = rootView;
        this.continueButton = continueButton;
        this.headerImage = headerImage;
        this.retryOtpCard = retryOtpCard;
        this.headerText = headerText;
        this.otpTimerText = otpTimerText;
        this.subHeaderText = subHeaderText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomsheetDigiAgreeStatesBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned root is detached and gets no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomsheetDigiAgreeStatesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; the manual addView below keeps the inflated root as the
        // value bound. attachToParent true requires a non-null parent, otherwise
        // NullPointerException is thrown.
        View root = inflater.inflate(R.layout.bottomsheet_digi_agree_states, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomsheetDigiAgreeStatesBinding bind(@NonNull View rootView) {
        int id;
        // Checks run button, header image, retry card, header, timer, sub-header. id is reassigned
        // before each lookup, so after a break it identifies the first missing view in that order.
        missingId: {
            id = R.id.btnContinue;
            AppCompatButton continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.ivHeaderImage;
            AppCompatImageView headerImage = ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missingId;
            }

            id = R.id.mcvRetryOtp;
            MaterialCardView retryOtpCard = ViewBindings.findChildViewById(rootView, id);
            if (retryOtpCard == null) {
                break missingId;
            }

            id = R.id.tvHeader;
            AppCompatTextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.tvOtpTimer;
            AppCompatTextView otpTimerText = ViewBindings.findChildViewById(rootView, id);
            if (otpTimerText == null) {
                break missingId;
            }

            id = R.id.tvSubHeader;
            AppCompatTextView subHeaderText = ViewBindings.findChildViewById(rootView, id);
            if (subHeaderText == null) {
                break missingId;
            }

            // Fails with ClassCastException when the bound root is not a LinearLayout.
            return new BottomsheetDigiAgreeStatesBinding((LinearLayout) rootView, continueButton,
                    headerImage, retryOtpCard, headerText, otpTimerText, subHeaderText);
        }
        // The resource name, not the raw int, goes into the message. An id that the resources do
        // not know makes getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
