/*
 * Holds direct references to the views of the POS consent layout, each resolved once by id. bind
 * looks up every required view in a fixed order and builds the holder only if all are found. If a
 * view is missing, the first missing id is reported by name in a NullPointerException. Both
 * inflate overloads inflate the layout and then call bind, so every route applies the same checks.
 * The Aadhaar number section is an included layout wrapped in its own binding object.
 */
package com.norlanex.ekyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.norlanex.ekyc.R;

/**
 * Immutable holder: every field is assigned once in the private constructor, and bind is the only
 * place that creates instances.
 */
public final class FragmentPosConsentBinding {
    public final AppCompatButton signAgreementButton;
    public final AppCompatCheckBox consentCheckBox;
    public final CardView adharNumberCard;
    public final MaterialCardView consentCard;
    public final CardView signAgreementCard;
    /**
     * Binding of the included Aadhaar number input layout, built from the include's root view
     * inside bind.
     */
    public final AadhaarNumberInputBinding layoutAdhar;
    public final LinearLayoutCompat consentDeclarationLayout;
    public final LinearLayoutCompat villPosDetailsLayout;
    /**
     * Both nested scroll views are required; bind fails if either id is absent from the layout.
     */
    public final NestedScrollView posConsentScrollView;
    public final NestedScrollView parentScrollView;
    public final AppCompatTextView otpDateText;
    public final AppCompatTextView posAddressText;
    public final AppCompatTextView posDateText;
    public final AppCompatTextView posLocalAddressText;
    public final AppCompatTextView posNameText;
    public final AppCompatTextView posPermanentAddressText;
    public final AppCompatTextView posSignatoryNameText;
    public final AppCompatTextView serviceAreaNameText;
    public final AppCompatTextView signatoryNameText;
    /**
     * Root of the inflated layout; bind casts the given view to RelativeLayout, so a different
     * root type fails with ClassCastException.
     */
    private final RelativeLayout rootView;

    /**
     * Parameter order must match the argument order in bind; many arguments share a type, so a
     * swap would compile and silently mix up views.
     */
    private FragmentPosConsentBinding(RelativeLayout rootView, AppCompatButton signAgreementButton, AppCompatCheckBox consentCheckBox, CardView adharNumberCard, MaterialCardView consentCard, CardView signAgreementCard, AadhaarNumberInputBinding layoutAdhar, LinearLayoutCompat consentDeclarationLayout, LinearLayoutCompat villPosDetailsLayout, NestedScrollView posConsentScrollView, NestedScrollView parentScrollview, AppCompatTextView otpDateText, AppCompatTextView posAddressText, AppCompatTextView posDateText, AppCompatTextView posLocalAddressText, AppCompatTextView posNameText, AppCompatTextView posPermanentAddressText, AppCompatTextView posSignatoryNameText, AppCompatTextView serviceAreaNameText, AppCompatTextView signatoryNameText) {
        this.rootView = rootView;
        this.signAgreementButton = signAgreementButton;
        this.consentCheckBox = consentCheckBox;
        this.adharNumberCard = adharNumberCard;
        this.consentCard = consentCard;
        this.signAgreementCard = signAgreementCard;
        this.layoutAdhar = layoutAdhar;
        this.consentDeclarationLayout = consentDeclarationLayout;
        this.villPosDetailsLayout = villPosDetailsLayout;
        this.posConsentScrollView = posConsentScrollView;
        this.parentScrollView = parentScrollview;
        this.otpDateText = otpDateText;
        this.posAddressText = posAddressText;
        this.posDateText = posDateText;
        this.posLocalAddressText = posLocalAddressText;
        this.posNameText = posNameText;
        this.posPermanentAddressText = posPermanentAddressText;
        this.posSignatoryNameText = posSignatoryNameText;
        this.serviceAreaNameText = serviceAreaNameText;
        this.signatoryNameText = signatoryNameText;
    }

    /**
     * Inflates without a parent, so the root's layout parameters are not resolved against any
     * container.
     */
    public static FragmentPosConsentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentPosConsentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached and adds the view manually when asked; with attachToParent true the
        // parent must not be null, or addView throws.
        View root = inflater.inflate(R.layout.fragment_pos_consent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Resolves and checks the views of the freshly inflated layout.
        return bind(root);
    }

    /**
     * Checks the layout by looking up each required view in turn; the nesting stops at the first
     * null, leaving that view's id in id for the error message.
     */
    public static FragmentPosConsentBinding bind(View rootView) {

        // id is overwritten before each lookup, so it always names the view currently being
        // checked.
        int id = R.id.btnSignAgreement;
        AppCompatButton signAgreementButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
        if (signAgreementButton != null) {
            id = R.id.cbPosConsentConfirmation;
            AppCompatCheckBox consentCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
            if (consentCheckBox != null) {
                id = R.id.cvAdharNumber;
                CardView adharNumberCard = (CardView) ViewBindings.findChildViewById(rootView, id);
                if (adharNumberCard != null) {
                    id = R.id.cvConsent;
                    MaterialCardView consentCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
                    if (consentCard != null) {
                        id = R.id.cvSignAgreement;
                        CardView signAgreementCard = (CardView) ViewBindings.findChildViewById(rootView, id);
                        if (signAgreementCard != null) {
                            id = R.id.layoutAdhar;
                            // The include is looked up as a plain View and only then wrapped by
                            // its own binding.
                            View layoutAdhar = ViewBindings.findChildViewById(rootView, id);
                            if (layoutAdhar != null) {
                                AadhaarNumberInputBinding aadhaarLayout = AadhaarNumberInputBinding.bind(layoutAdhar);
                                id = R.id.llPosConsentDeclaration;
                                LinearLayoutCompat consentDeclarationLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
                                if (consentDeclarationLayout != null) {
                                    id = R.id.llVilPosDetails;
                                    LinearLayoutCompat villPosDetailsLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
                                    if (villPosDetailsLayout != null) {
                                        id = R.id.nsvPosConsent;
                                        NestedScrollView posConsentScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
                                        if (posConsentScrollView != null) {
                                            id = R.id.scrollViewParent;
                                            NestedScrollView parentScrollview = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
                                            if (parentScrollview != null) {
                                                id = R.id.tvOTPDate;
                                                AppCompatTextView otpDateText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (otpDateText != null) {
                                                    id = R.id.tvPosAddress;
                                                    AppCompatTextView posAddressText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (posAddressText != null) {
                                                        id = R.id.tvPosDate;
                                                        AppCompatTextView posDateText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (posDateText != null) {
                                                            id = R.id.tvPosLocalAddress;
                                                            AppCompatTextView posLocalAddressText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (posLocalAddressText != null) {
                                                                id = R.id.tvPosName;
                                                                AppCompatTextView posNameText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (posNameText != null) {
                                                                    id = R.id.tvPosPermanentAddress;
                                                                    AppCompatTextView posPermanentAddressText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (posPermanentAddressText != null) {
                                                                        id = R.id.tvPosSignatoryName;
                                                                        AppCompatTextView posSignatoryNameText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (posSignatoryNameText != null) {
                                                                            id = R.id.tvServiceAreaName;
                                                                            AppCompatTextView serviceAreaNameText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (serviceAreaNameText != null) {
                                                                                id = R.id.tvSignatoryName;
                                                                                AppCompatTextView signatoryNameText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (signatoryNameText != null) {
                                                                                    // All nineteen lookups succeeded; the root is cast
                                                                                    // here, so it must be a RelativeLayout.
                                                                                    return new FragmentPosConsentBinding((RelativeLayout) rootView, signAgreementButton, consentCheckBox, adharNumberCard, consentCard, signAgreementCard, aadhaarLayout, consentDeclarationLayout, villPosDetailsLayout, posConsentScrollView, parentScrollview, otpDateText, posAddressText, posDateText, posLocalAddressText, posNameText, posPermanentAddressText, posSignatoryNameText, serviceAreaNameText, signatoryNameText);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // resource name, so a layout lacking tvPosDate reports that view's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the root view given to bind.
     */
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
