/*
 * Declares the data-binding holder for the fragment_proof_details layout. It exposes fourteen
 * views: the continue button, two photo cards, the masked Aadhaar number field and its layout, the
 * Aadhaar/VID radio group and buttons, a scroll view, the scan QR text, and three nested
 * ImageCaptureBinding holders for included photo layouts. It also keeps a protected view-model
 * reference. The class is abstract: a subclass supplies the constructor arguments and implements
 * setViewModel. The static inflate methods build an instance through
 * ViewDataBinding.inflateInternal for the fragment_proof_details layout.
 */
package com.norlanex.ekyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.norlanex.ekyc.R;
import com.norlanex.ekyc.maskwidget.MaskedEditText;
import com.evlatix.proofdetails.viewmodel.EVIdentityViewModel;

public abstract class FragmentProofDetailsBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatButton continueButton;

    @NonNull
    public final CardView adharPhotoCard;

    @NonNull
    public final CardView livePhotoCard;

    @NonNull
    public final MaskedEditText adharNumberInput;

    /**
     * A nested binding for an included image-capture layout rather than a plain view; the subclass
     * builds it with ImageCaptureBinding.bind on the included root.
     */
    @NonNull
    public final ImageCaptureBinding adharBackPhotoLayout;

    @NonNull
    public final ImageCaptureBinding adharFrontPhotoLayout;

    @NonNull
    public final ImageCaptureBinding livePhotoLayout;

    @NonNull
    public final LinearLayoutCompat adharOrVidLayout;

    @NonNull
    public final AppCompatRadioButton adharRadioButton;

    @NonNull
    public final AppCompatRadioButton vidRadioButton;

    @NonNull
    public final RadioGroup adharVidRadioGroup;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextInputLayout adharNumberLayout;

    @NonNull
    public final AppCompatTextView scanQrText;

    /**
     * Set only through setViewModel in a subclass; this class never reads it.
     */
    protected EVIdentityViewModel mViewModel;

    /**
     * _localFieldCount is passed straight to ViewDataBinding and sets how many observable local
     * fields the binding tracks. The remaining arguments are stored as-is, in this order, into the
     * public final fields.
     */
    protected FragmentProofDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          AppCompatButton continueButton, CardView adharPhotoCard,
                                          CardView livePhotoCard, MaskedEditText adharNumberInput,
                                          ImageCaptureBinding adharBackPhotoLayout, ImageCaptureBinding adharFrontPhotoLayout,
                                          ImageCaptureBinding livePhotoLayout, LinearLayoutCompat adharOrVidLayout,
                                          AppCompatRadioButton adharRadioButton, AppCompatRadioButton vidRadioButton,
                                          RadioGroup adharVidRadioGroup, ScrollView scrollView,
                                          TextInputLayout adharNumberLayout, AppCompatTextView scanQrText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.continueButton = continueButton;
        this.adharPhotoCard = adharPhotoCard;
        this.livePhotoCard = livePhotoCard;
        this.adharNumberInput = adharNumberInput;
        this.adharBackPhotoLayout = adharBackPhotoLayout;
        this.adharFrontPhotoLayout = adharFrontPhotoLayout;
        this.livePhotoLayout = livePhotoLayout;
        this.adharOrVidLayout = adharOrVidLayout;
        this.adharRadioButton = adharRadioButton;
        this.vidRadioButton = vidRadioButton;
        this.adharVidRadioGroup = adharVidRadioGroup;
        this.scrollView = scrollView;
        this.adharNumberLayout = adharNumberLayout;
        this.scanQrText = scanQrText;
    }

    /**
     * A subclass decides whether storing the view model also schedules a rebind.
     */
    public abstract void setViewModel(EVIdentityViewModel viewModel);

    @NonNull
    public static FragmentProofDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default DataBindingComponent configured through DataBindingUtil, which may be
        // null when none was set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentProofDetailsBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable Object component) {
        // Inflates fragment_proof_details with no parent and no attach, so the caller must add the
        // root to a container itself. The concrete binding type comes from whatever the
        // data-binding mapper registers for this layout id.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_proof_details,
                null,
                false,
                component);
    }
}
