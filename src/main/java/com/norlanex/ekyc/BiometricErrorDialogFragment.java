/*
 * A bottom-sheet dialog that renders a BiometricErrorData according to its type string.
 * newInstance puts the data into the arguments under the given key, and onCreate reads it back
 * under "biometric". onCreateView inflates the layout, findViews binds the widgets, and
 * setupContent then picks the icon, text and button action for the type. The proceed listener
 * lives in a static field shared by every instance, and each newInstance call replaces it.
 */
package com.norlanex.ekyc;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norlanex.core.base.BaseBottomSheetDialogFragment;
import com.norlanex.ekyc.model.BiometricErrorData;

public class BiometricErrorDialogFragment extends BaseBottomSheetDialogFragment implements View.OnClickListener {

    private ImageView statusImage;
    private TextView messageText;
    private TextView attentionText;
    private Button actionButton;
    private ImageView closeImage;
    private TextView headerText;

    private BiometricErrorData errorData;
    /**
     * Static, so whichever listener the latest newInstance call passed is the one any open dialog
     * calls; it is not in the arguments, so it is not restored with the fragment state.
     */
    static ErrorActionListener errorActionListener;

    @Override
    protected void initViews(View view) {

    }

    @Override
    public void onInitialize() {

    }

    /**
     * Must run before setupContent, which writes to these widgets. The close icon's clicks go to
     * onClick, while the action button gets its handler in setupContent.
     */
    private void findViews(View view) {
        statusImage = view.findViewById(R.id.ivStatus);
        messageText = view.findViewById(R.id.tvMessage1);
        actionButton = view.findViewById(R.id.btnBottomSheet);
        attentionText = view.findViewById(R.id.tvAppAttention);
        closeImage = view.findViewById(R.id.ivClose);
        headerText = view.findViewById(R.id.tvBiometricHeader);
        actionButton.setAllCaps(false);
        closeImage.setOnClickListener(this);
    }

    private void openPlayStore(@NonNull View v) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // For "RD_NOT_AVAILABLE" the metadata holds the RD service package name, so this opens
            // that app's store listing. If no activity handles the URI, a toast is shown instead,
            // and the dialog is dismissed in both cases.
            intent.setData(Uri.parse("market://details?id=" + errorData.getMetaData()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            requireActivity().startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            showToast("Google PlayStore app is not installed.");
        }
        dismiss();
    }

    private void onProceedClick(@NonNull View v) {
        // The listener is null when the dialog came from showErrorDialog, and then the button only
        // dismisses.
        if (errorActionListener != null) {
            errorActionListener.onProceed();
        }
        dismiss();
    }

    private void onOkClick(@NonNull View v) {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The key must be "biometric", because onCreate reads the data back under that fixed key.
     */
    public static BiometricErrorDialogFragment newInstance(String key, BiometricErrorData errorData, ErrorActionListener actionListener) {
        BiometricErrorDialogFragment fragment = new BiometricErrorDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(key, errorData);
        fragment.setArguments(bundle);
        errorActionListener = actionListener;
        return fragment;
    }

    private void setupContent() {
        String type = errorData.getType();
        // A type matching no case leaves the inflated layout's defaults as they are.
        // "BIOMETRIC_MISSMATCH" hides the button, leaving the close icon as the only control.
        switch (type) {
            case "BIOMETRIC_MISSMATCH":
                messageText.setText(getString(R.string.error_fingerprint_scan));
                actionButton.setVisibility(View.GONE);
                attentionText.setVisibility(View.GONE);
                statusImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_fingerprint));
                break;
            case "RD_NOT_AVAILABLE":
                statusImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_attention));
                messageText.setText(errorData.getMessage());
                attentionText.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(getString(R.string.btn_plystore));
                actionButton.setOnClickListener(this::openPlayStore);
                break;
            case "EKYC_RETRY_OVER":
            case "EKYC_BIOMETRIC_LOCK":
                statusImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_attention));
                messageText.setText(errorData.getMessage());
                attentionText.setVisibility(View.GONE);
                // The close icon is hidden for these two types, so the action button is the only
                // way out; the caller also sets the dialog as non-cancelable.
                closeImage.setVisibility(View.GONE);

                if (type.equalsIgnoreCase("EKYC_BIOMETRIC_LOCK")) {
                    headerText.setVisibility(View.VISIBLE);
                    headerText.setText(getString(R.string.header_ekyc_biometric_lock_aadhaar_holder));
                }

                // The metadata, not the type, picks the button text: "EKYC_BIOMETRIC_LOCK" gives
                // OK, and anything else, such as "EKYC_REG" from showRetryError, gives the
                // start-DKYC label. Both texts call onProceedClick.
                if (errorData.getMetaData().equalsIgnoreCase("EKYC_BIOMETRIC_LOCK")) {
                    actionButton.setText(getString(R.string.ok));
                } else {
                    actionButton.setText(getString(R.string.btn_start_dkyc));
                }
                actionButton.setOnClickListener(this::onProceedClick);
                break;
            case "GENERIC_ERROR":
                statusImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_attention));
                messageText.setText(errorData.getMessage());
                attentionText.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(getString(R.string.ok));
                actionButton.setOnClickListener(this::onOkClick);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is non-null only when the fragment was built through newInstance.
        errorData = getArguments().getParcelable("biometric");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_notification_ekyc_pos, container, false);
        findViews(view);
        setupContent();
        return view;
    }


    @Override
    public void onClick(View view) {
        // Only the close icon is routed here; the action button uses the method references set in
        // setupContent.
        if (view == closeImage) {
            dismiss();
        }
    }
}
