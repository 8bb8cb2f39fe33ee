/*
 * Binds the layout_consent_declaration layout, a LinearLayout root holding a scroll view, a
 * consent card, a declaration layout, a declaration checkbox and a continue button. Instances are
 * produced by the two inflate methods, which inflate and then delegate, or by passing an existing
 * root straight to bind. bind looks up the five children by id in a fixed order and throws on the
 * first one it cannot find. A constructed binding therefore never holds a null view.
 */
package com.norlanex.ekyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.ekyc.R;

public final class LayoutConsentDeclarationBinding {

    @NonNull
    public final AppCompatButton continueButton;

    @NonNull
    public final AppCompatCheckBox declarationCheckBox;

    @NonNull
    public final CardView consentCard;

    @NonNull
    public final LinearLayoutCompat declarationLayout;

    @NonNull
    public final ScrollView scrollView;

    /**
     * The same LinearLayout that bind received, returned by getRoot for placing the content in a
     * container.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Arguments arrive in bind's lookup order, which differs from the field order above; both must
     * stay aligned with the single constructor call in bind.
     */
    private LayoutConsentDeclarationBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatButton continueButton,
            @NonNull AppCompatCheckBox declarationCheckBox, @NonNull CardView consentCard,
            @NonNull LinearLayoutCompat declarationLayout, @NonNull ScrollView scrollView) {
        this.rootView = rootView;
        this.continueButton = continueButton;
        this.declarationCheckBox = declarationCheckBox;
        this.consentCard = consentCard;
        this.declarationLayout = declarationLayout;
        this.scrollView = scrollView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutConsentDeclarationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent or attach; the caller must add getRoot() to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutConsentDeclarationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets attach false, and attaching happens through addView below, so
        // bind sees the inflated root. With attachToParent true, parent must be non-null or
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.layout_consent_declaration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutConsentDeclarationBinding bind(@NonNull View rootView) {
        int id;
        // Checks run button, checkbox, consent card, declaration layout, scroll view. id is set
        // before each lookup, so after a break it holds the first missing id in that order; for
        // example, a layout lacking only cvConsentText is reported by that resource name.
        missingId: {
            id = R.id.btnContinue;
            AppCompatButton continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.cbCustomerDeclaration;
            AppCompatCheckBox declarationCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (declarationCheckBox == null) {
                break missingId;
            }

            id = R.id.cvConsentText;
            CardView consentCard = ViewBindings.findChildViewById(rootView, id);
            if (consentCard == null) {
                break missingId;
            }

            id = R.id.llPosVerificationDeclaration;
            LinearLayoutCompat declarationLayout = ViewBindings.findChildViewById(rootView, id);
            if (declarationLayout == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // Requires a LinearLayout root; any other root type throws ClassCastException here.
            return new LayoutConsentDeclarationBinding((LinearLayout) rootView, continueButton,
                    declarationCheckBox, consentCard, declarationLayout, scrollView);
        }
        // An id missing from the resources makes getResourceName throw Resources.NotFoundException
        // instead of the NullPointerException below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
