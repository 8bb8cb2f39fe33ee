/*
 * Wraps the view tree of the KYC declaration bottom-sheet layout. inflate creates the tree, then
 * bind walks it, looking up each child by id in a fixed order. bind hands the two video-card
 * containers to VideoCardBinding.bind before it builds the instance. Lookup stops at the first
 * absent id, which is reported through a NullPointerException carrying that id's resource name.
 */
package com.norlanex.rv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.common.view.databinding.VideoCardBinding;
import com.norlanex.rv.R;

/**
 * Typed references to the views of rv_customer_kyc_declaration_bottomsheet_dialog. layoutConsent
 * and layoutWithdraw are nested VideoCardBinding instances rather than plain views. Every field is
 * non-null once bind returns.
 */
public final class DeclarationBottomSheetBinding {
    private final LinearLayoutCompat rootView;

    public final AppCompatButton withdrawButton;

    public final CheckBox declarationCheckBox;

    public final CardView cardViewPlay;

    public final AppCompatImageView crossImage;

    public final VideoCardBinding layoutConsent;

    public final VideoCardBinding layoutWithdraw;

    public final LinearLayoutCompat audioPlayLayout;

    public final LinearLayoutCompat declarationLayout;

    public final NestedScrollView scrollView;

    public final TextView changeLanguageText;

    private DeclarationBottomSheetBinding(LinearLayoutCompat rootView,
            AppCompatButton withdrawButton, CheckBox declarationCheckBox,
            CardView cardViewPlay, AppCompatImageView crossImage,
            VideoCardBinding layoutConsent, VideoCardBinding layoutWithdraw,
            LinearLayoutCompat audioPlayLayout, LinearLayoutCompat declarationLayout,
            NestedScrollView scrollView, TextView changeLanguageText) {
        this.rootView = rootView;
        this.withdrawButton = withdrawButton;
        this.declarationCheckBox = declarationCheckBox;
        this.cardViewPlay = cardViewPlay;
        this.crossImage = crossImage;
        this.layoutConsent = layoutConsent;
        this.layoutWithdraw = layoutWithdraw;
        this.audioPlayLayout = audioPlayLayout;
        this.declarationLayout = declarationLayout;
        this.scrollView = scrollView;
        this.changeLanguageText = changeLanguageText;
    }

    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    public static DeclarationBottomSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DeclarationBottomSheetBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false even when a parent is given, so parent only supplies layout
        // params and bind gets the layout root; with attachToParent true, parent must be non-null
        // for the addView below.
        View root = inflater.inflate(R.layout.rv_customer_kyc_declaration_bottomsheet_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DeclarationBottomSheetBinding bind(View rootView) {
        // Looks up each required child; leaves the block with the id of the first one missing.
        int id;
        missingId: {
            // withdrawButton is bound from btnScanFingerPrint; the name and the id differ.
            id = R.id.btnScanFingerPrint;
            AppCompatButton withdrawButton = ViewBindings.findChildViewById(rootView, id);
            if (withdrawButton == null) {
                break missingId;
            }
            id = R.id.cbPosDeclaration;
            CheckBox declarationCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (declarationCheckBox == null) {
                break missingId;
            }
            id = R.id.cvAct;
            CardView cardViewPlay = ViewBindings.findChildViewById(rootView, id);
            if (cardViewPlay == null) {
                break missingId;
            }
            id = R.id.imgCross;
            AppCompatImageView crossImage = ViewBindings.findChildViewById(rootView, id);
            if (crossImage == null) {
                break missingId;
            }
            id = R.id.layoutConsent;
            // Found as a plain View because it is the container of a nested layout; only its
            // subtree is handed on to VideoCardBinding.
            View layoutConsent = ViewBindings.findChildViewById(rootView, id);
            if (layoutConsent == null) {
                break missingId;
            }
            // The card is bound as soon as its container is found, so if VideoCardBinding.bind
            // throws, that exception escapes before any later id here is checked.
            VideoCardBinding binding_consentLayout = VideoCardBinding.bind(layoutConsent);
            id = R.id.layoutWithdraw;
            View layoutWithdraw = ViewBindings.findChildViewById(rootView, id);
            if (layoutWithdraw == null) {
                break missingId;
            }
            VideoCardBinding binding_withdrawLayout = VideoCardBinding.bind(layoutWithdraw);
            id = R.id.llAudioPlay;
            LinearLayoutCompat audioPlayLayout = ViewBindings.findChildViewById(rootView, id);
            if (audioPlayLayout == null) {
                break missingId;
            }
            id = R.id.llDeclaration;
            LinearLayoutCompat declarationLayout = ViewBindings.findChildViewById(rootView, id);
            if (declarationLayout == null) {
                break missingId;
            }
            id = R.id.nestedScrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.tvChangeLanguage;
            TextView changeLanguageText = ViewBindings.findChildViewById(rootView, id);
            if (changeLanguageText == null) {
                break missingId;
            }

            // The root is cast only after every lookup has passed, so a root that is not a
            // LinearLayoutCompat fails here with a ClassCastException.
            return new DeclarationBottomSheetBinding((LinearLayoutCompat) rootView, withdrawButton,
                    declarationCheckBox, cardViewPlay, crossImage, binding_consentLayout,
                    binding_withdrawLayout, audioPlayLayout, declarationLayout, scrollView,
                    changeLanguageText);
        }
        // Reached only through a break, with id holding the first id not found, for example
        // R.id.tvChangeLanguage when only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
