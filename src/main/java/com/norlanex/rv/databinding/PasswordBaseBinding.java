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
 * firstImage is imgPwdCertificate, secondImage is imgPwdDelete, passwordAlertText is tvPwdAlert.
 * No field exists for the root; PasswordBinding keeps it itself.
 */
public abstract class PasswordBaseBinding extends ViewDataBinding {
    public final CardView cardView;

    public final AppCompatImageView firstImage;

    public final AppCompatImageView secondImage;

    public final LinearLayoutCompat cameraLayout;

    public final LinearLayoutCompat certificateLayout;

    public final RadioButton passwordNoButton;

    public final RadioButton passwordYesButton;

    public final RadioGroup passwordGroup;

    public final AppCompatTextView passwordAlertText;

    public final AppCompatTextView certificateText;

    /**
     * Parameter order differs from the slot order in PasswordBinding. When changing either, match
     * each argument by type and meaning, not by position.
     */
    protected PasswordBaseBinding(Object _bindingComponent, View _root,
            int _localFieldCount, CardView cardView, AppCompatImageView firstImage,
            AppCompatImageView secondImage, LinearLayoutCompat cameraLayout,
            LinearLayoutCompat certificateLayout, RadioButton passwordNoButton,
            RadioButton passwordYesButton, RadioGroup passwordGroup,
            AppCompatTextView passwordAlertText, AppCompatTextView certificateText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.cameraLayout = cameraLayout;
        this.certificateLayout = certificateLayout;
        this.passwordNoButton = passwordNoButton;
        this.passwordYesButton = passwordYesButton;
        this.passwordGroup = passwordGroup;
        this.passwordAlertText = passwordAlertText;
        this.certificateText = certificateText;
    }
}
