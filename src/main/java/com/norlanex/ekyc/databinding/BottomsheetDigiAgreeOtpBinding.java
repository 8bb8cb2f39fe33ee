/*
 * Gives typed access to the eleven child views of the bottomsheet_digi_agree_otp layout, whose
 * root is a LinearLayout. The child views include an OTP text field and its TextInputLayout, a
 * resend button, header, sub-header, note and error texts, images and a note card. Instances come
 * only from bind, either directly or after one of the inflate methods. bind checks the children in
 * a fixed order and stops at the first one that is absent. After construction every field refers
 * to a view found under the root, and nothing here changes those references.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norlanex.ekyc.R;

public final class BottomsheetDigiAgreeOtpBinding {

    @NonNull
    public final MaterialCardView aadhaarOtpNoteCard;

    @NonNull
    public final ShapeableImageView crossImage;

    @NonNull
    public final LinearLayoutCompat errorLayout;

    @NonNull
    public final AppCompatTextView errorText;

    @NonNull
    public final AppCompatImageView headerImage;

    @NonNull
    public final AppCompatTextView headerText;

    /**
     * Looked up by its own id (etOtp), separately from otpInputLayout, so this binding does not
     * depend on how the two are nested in the layout.
     */
    @NonNull
    public final TextInputEditText otpInput;

    @NonNull
    public final TextInputLayout otpInputLayout;

    @NonNull
    public final AppCompatTextView noteText;

    @NonNull
    public final AppCompatButton resendOtpButton;

    @NonNull
    public final AppCompatTextView subHeaderText;

    /**
     * Kept private and exposed through getRoot; it is the view a bottom sheet or parent would add,
     * and the one bind received.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Parameter order differs from the field declaration order. It must match the argument order
     * of the single call in bind, since several parameters share the type AppCompatTextView, and a
     * swap would compile yet put the wrong text view in each field.
     */
    private BottomsheetDigiAgreeOtpBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatButton resendOtpButton, @NonNull TextInputEditText otpInput,
            @NonNull ShapeableImageView crossImage, @NonNull AppCompatImageView headerImage,
            @NonNull LinearLayoutCompat errorLayout, @NonNull MaterialCardView aadhaarOtpNoteCard,
            @NonNull TextInputLayout otpInputLayout, @NonNull AppCompatTextView errorText,
            @NonNull AppCompatTextView headerText, @NonNull AppCompatTextView noteText,
            @NonNull AppCompatTextView subHeaderText) {
        this.rootView = rootView;
        this.resendOtpButton = resendOtpButton;
        this.otpInput = otpInput;
        this.crossImage = crossImage;
        this.headerImage = headerImage;
        this.errorLayout = errorLayout;
        this.aadhaarOtpNoteCard = aadhaarOtpNoteCard;
        this.otpInputLayout = otpInputLayout;
        this.errorText = errorText;
        this.headerText = headerText;
        this.noteText = noteText;
        this.subHeaderText = subHeaderText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomsheetDigiAgreeOtpBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the LinearLayout root receives default layout params until
        // it is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomsheetDigiAgreeOtpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here and attaching is done manually below, so bind always
        // receives the inflated LinearLayout. A true attachToParent with a null parent throws
        // NullPointerException from addView.
        View root = inflater.inflate(R.layout.bottomsheet_digi_agree_otp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomsheetDigiAgreeOtpBinding bind(@NonNull View rootView) {
        int id;
        // Eleven lookups, each followed by a null check that breaks out of this block. id is
        // updated before each lookup, so after a break it still holds the id that failed. If both
        // llError and tvNoteText are missing, only llError is reported because it is checked
        // first.
        missingId: {
            id = R.id.btnResendOTP;
            AppCompatButton resendOtpButton = ViewBindings.findChildViewById(rootView, id);
            if (resendOtpButton == null) {
                break missingId;
            }

            id = R.id.etOtp;
            TextInputEditText otpInput = ViewBindings.findChildViewById(rootView, id);
            if (otpInput == null) {
                break missingId;
            }

            id = R.id.ivCross;
            ShapeableImageView crossImage = ViewBindings.findChildViewById(rootView, id);
            if (crossImage == null) {
                break missingId;
            }

            id = R.id.ivHeaderImage;
            AppCompatImageView headerImage = ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missingId;
            }

            id = R.id.llError;
            LinearLayoutCompat errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }

            id = R.id.mcvAadhaarOtpNote;
            MaterialCardView aadhaarOtpNoteCard = ViewBindings.findChildViewById(rootView, id);
            if (aadhaarOtpNoteCard == null) {
                break missingId;
            }

            id = R.id.tilOtp;
            TextInputLayout otpInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (otpInputLayout == null) {
                break missingId;
            }

            id = R.id.tvError;
            AppCompatTextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.tvHeader;
            AppCompatTextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.tvNoteText;
            AppCompatTextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            id = R.id.tvSubHeader;
            AppCompatTextView subHeaderText = ViewBindings.findChildViewById(rootView, id);
            if (subHeaderText == null) {
                break missingId;
            }

            // Requires the root to be a LinearLayout; any other root type throws
            // ClassCastException even after all eleven children were found.
            return new BottomsheetDigiAgreeOtpBinding((LinearLayout) rootView, resendOtpButton,
                    otpInput, crossImage, headerImage, errorLayout, aadhaarOtpNoteCard,
                    otpInputLayout, errorText, headerText, noteText, subHeaderText);
        }
        // Only reached on a missing child. The message carries the full resource name, and an id
        // absent from the resources makes getResourceName throw Resources.NotFoundException
        // instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
