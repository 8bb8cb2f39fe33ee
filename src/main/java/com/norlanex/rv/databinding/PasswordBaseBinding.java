/*
 * Declares the views of the password-certificate layout and fills them once from arguments that a
 * subclass supplies in a fixed order. The root view and the binding component go to
 * ViewDataBinding.
 */
package com.norlanex.rv.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Holder for the password-certificate views. Names differ from ids: cardView is cardViewCamera,
 * imgCertificate is imgPwdCertificate, btnReset is imgPwdDelete, tvPwdAlert is tvPwdAlert.
 * No field exists for the root; PasswordBinding keeps it itself.
 */
public abstract class PasswordBaseBinding extends ViewDataBinding {
    public final CardView cardView;

    public final AppCompatImageView imgCertificate;

    public final AppCompatImageView btnReset;

    /**
     * btnCapture holds the llCamera layout, not a button.
     */
    public final LinearLayoutCompat btnCapture;

    /**
     * imgCopy holds the llPwdCertificate layout, not an image.
     */
    public final LinearLayoutCompat imgCopy;

    /**
     * PasswordBinding gives rbOtp the rbPwdNo view and rbPwd the rbPwdYes view.
     */
    public final RadioButton rbOtp;

    public final RadioButton rbPwd;

    public final RadioGroup rgPwd;

    public final AppCompatTextView tvPwdAlert;

    /**
     * Filled from tvPwdCertificateText.
     */
    public final AppCompatTextView certificateText;

    protected PasswordBaseBinding(Object _bindingComponent, View _root,
            int _localFieldCount, CardView cardView, AppCompatImageView imgCertificate,
            AppCompatImageView btnReset, LinearLayoutCompat btnCapture,
            LinearLayoutCompat imgCopy, RadioButton rbOtp,
            RadioButton rbPwd, RadioGroup rgPwd,
            AppCompatTextView tvPwdAlert, AppCompatTextView certificateText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.imgCertificate = imgCertificate;
        this.btnReset = btnReset;
        this.btnCapture = btnCapture;
        this.imgCopy = imgCopy;
        this.rbOtp = rbOtp;
        this.rbPwd = rbPwd;
        this.rgPwd = rgPwd;
        this.tvPwdAlert = tvPwdAlert;
        this.certificateText = certificateText;
    }
}
