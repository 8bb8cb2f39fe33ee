/*
 * Binds an already inflated QR code layout: a card, a loading animation, the QR image and two
 * waiting texts. Only bind is offered, so the caller inflates the layout. Lookups run in field
 * order, and the first id not found ends binding with a NullPointerException naming it. The root
 * is cast to RelativeLayout only after all five are found.
 */
package com.norlanex.common.view.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norlanex.common.view.R;

public final class QrCodeBinding {
    @NonNull
    public final CardView cardViewQrCode;

    @NonNull
    public final LottieAnimationView imgLoaderAnimation;

    @NonNull
    public final AppCompatImageView ivQrCode;

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatTextView tvPleaseWait;

    @NonNull
    public final AppCompatTextView tvQrCodeInProgress;

    /**
     * Private and reached only from bind, so every stored view is non-null.
     */
    private QrCodeBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardViewQrCode, @NonNull
    LottieAnimationView imgLoaderAnimation, @NonNull AppCompatImageView ivQrCode, @NonNull
    AppCompatTextView tvPleaseWait, @NonNull AppCompatTextView tvQrCodeInProgress) {
        this.rootView = rootView;
        this.cardViewQrCode = cardViewQrCode;
        this.imgLoaderAnimation = imgLoaderAnimation;
        this.ivQrCode = ivQrCode;
        this.tvPleaseWait = tvPleaseWait;
        this.tvQrCodeInProgress = tvQrCodeInProgress;
    }

    @NonNull
    public static QrCodeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing
        int id;
        missingId: {
            // The layout id cvQrCode fills the field cardViewQrCode, so the id and the field carry
            // different names.
            id = R.id.cvQrCode;
            CardView cvQrCode = ViewBindings.findChildViewById(rootView, id);
            if (cvQrCode == null) {
                break missingId;
            }

            id = R.id.imgLoaderAnimation;
            LottieAnimationView imgLoaderAnimation = ViewBindings.findChildViewById(rootView, id);
            if (imgLoaderAnimation == null) {
                break missingId;
            }

            id = R.id.ivQrCode;
            AppCompatImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
            if (ivQrCode == null) {
                break missingId;
            }

            id = R.id.tvPleaseWait;
            AppCompatTextView tvPleaseWait = ViewBindings.findChildViewById(rootView, id);
            if (tvPleaseWait == null) {
                break missingId;
            }

            id = R.id.tvQrCodeInProgress;
            AppCompatTextView tvQrCodeInProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvQrCodeInProgress == null) {
                break missingId;
            }

            return new QrCodeBinding((RelativeLayout) rootView, cvQrCode, imgLoaderAnimation,
                    ivQrCode, tvPleaseWait, tvQrCodeInProgress);
        }
        // Turns the id left by the break into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
