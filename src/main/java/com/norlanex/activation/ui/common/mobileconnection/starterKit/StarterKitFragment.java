/*
 * Reads a mobile number and a SIM number from a starter kit, checks them in a fixed order, then
 * sends an availability request built from the shared ActivationSession and SmartUser singletons.
 * The parent connection fragment is reached only through the reference set in newInstance, and it
 * supplies the overall validity check, the KYC option setup, the reset path and the next step. The
 * session's eKYC flag follows the KYC radio group. On a success code the kit inputs are locked and
 * the parent is told to continue; any other outcome shows an alert and leaves the fields editable.
 */
package com.norlanex.activation.ui.common.mobileconnection.starterKit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norlanex.activation.R;
import com.norlanex.activation.mfp.CustomerServiceProvider;
import com.norlanex.activation.model.ActivationSession;
import com.norlanex.activation.model.CposBaseResponse;
import com.norlanex.activation.model.DigitalCellSimAvailabilityRequest;
import com.norlanex.activation.ui.common.mobileconnection.VILMobileConnectionFragment;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.EntityUtils;
import com.norlanex.login.utils.AccessRights;

/**
 * NEW connection step: the number and SIM of a starter kit are checked for availability, then the
 * parent moves on to the customer's KYC.
 */
public class StarterKitFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set only by newInstance, so this fragment must be created through it; initViews,
     * updateEkycAvailability and onClick all call into this reference.
     */
    private VILMobileConnectionFragment mobileConnectionFragment;
    private ActivationSession session;
    private SmartUser user;
    private EditText msisdnInput;
    private EditText simNoInput;
    private Button proceedButton;
    private View ekycOptionView;
    private RadioButton dkycRadio;
    private RadioButton ekycRadio;

    public static StarterKitFragment newInstance(VILMobileConnectionFragment mobileConnectionFragment) {
        StarterKitFragment fragment = new StarterKitFragment();
        fragment.mobileConnectionFragment = mobileConnectionFragment;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_starter_kit, container, false);
    }

    @Override
    protected void initViews(View view) {
        session = ActivationSession.getInstance();
        user = SmartUser.getInstance();
        msisdnInput = view.findViewById(R.id.etMobileNo);
        simNoInput = view.findViewById(R.id.etSimNo);
        proceedButton = view.findViewById(R.id.btnProceed);
        proceedButton.setOnClickListener(this);
        ekycOptionView = view.findViewById(R.id.ekycOption);
        RadioGroup ekycGroup = ekycOptionView.findViewById(R.id.rgEkycDkyc);
        dkycRadio = ekycGroup.findViewById(R.id.rbDkyc);
        ekycRadio = ekycGroup.findViewById(R.id.rbEkyc);
        // Each check change stores whether rbEkyc is now the checked id, so checking rbDkyc or
        // clearing the group (id -1) records false.
        ekycGroup.setOnCheckedChangeListener((group, checkedId) -> session.setEkyc(checkedId == R.id.rbEkyc));
        // This must run after the radios are looked up, because it reads ekycOptionView and
        // ekycRadio.
        updateEkycAvailability();
    }

    @Override
    public void onInitialize() {
    }

    /**
     * The same rights as the NEW tile of the type picker decide which KYC modes are offered.
     */
    public void updateEkycAvailability() {
        boolean isDigitalFlag = AccessRights.hasAccess("PREDKYCNormalCYN");
        boolean isEkycFlag = AccessRights.hasAccess("PREEKYCNormalCYN");
        mobileConnectionFragment.setupKycOptions(ekycOptionView, dkycRadio, ekycRadio, isDigitalFlag, isEkycFlag);
        // The flag is copied again after setupKycOptions, so the session matches the eKYC radio
        // even when that setup raises no check-change event.
        session.setEkyc(ekycRadio.isChecked());
    }

    /**
     * Checking rbDkyc makes the group listener store false in the session; turning off the eKYC
     * radio stops the user from switching back.
     */
    public void selectDkycOnly() {
        ekycOptionView.setVisibility(View.VISIBLE);
        ekycRadio.setChecked(false);
        dkycRadio.setChecked(true);
        ekycRadio.setEnabled(false);
        dkycRadio.setEnabled(true);
    }

    /**
     * This only re-enables the button; the kit fields and the parent inputs locked after a
     * successful check stay disabled.
     */
    public void enableProceed() {
        proceedButton.setEnabled(true);
    }

    @Override
    public void onClick(View view) {
        if (view != proceedButton) {
            return;
        }
        String msisdn = msisdnInput.getText().toString();
        // Only dashes are removed before the length test, so "8991-0000-1111-2222-333" becomes 19
        // digits and passes.
        String simNumber = simNoInput.getText().toString().replace("-", "");
        // The checks run in order and only the first failure is reported. The mobile number must
        // be exactly 10 characters and the SIM at least 19.
        if (!mobileConnectionFragment.isValid()) {
            showToast(getString(R.string.enter_valid_frc));
        } else if (msisdn.length() != 10) {
            showAlert(getString(R.string.alert_title), getString(R.string.valid_msisdn));
        } else if (simNumber.length() < 19) {
            showAlert(getString(R.string.alert_title), getString(R.string.valid_sim_number));
        } else if (session.isEkyc() && !CommonUtils.isValidString(user.getEkycUid())) {
            mobileConnectionFragment.resetMobileConnection();
        } else {
            // The number and SIM are saved to the session before the request, so they are kept
            // even when the check fails.
            session.setCustomerMobileNo(msisdn);
            session.setNewSimNumber(simNumber);
            checkSimAvailability(msisdn, simNumber);
        }
    }

    private void checkSimAvailability(String msisdn, String simNumber) {
        DigitalCellSimAvailabilityRequest simRequest = new DigitalCellSimAvailabilityRequest();
        simRequest.setActionType("NEW");
        // A user type of "RET", in any letter case, sends an empty agent id; every other type
        // sends the SBA POS code.
        simRequest.setAgentId(user.getUserType().equalsIgnoreCase("RET") ? "" : user.getSbaPosCode());
        simRequest.setCircleId(session.getActivatingMsisdnCircle());
        simRequest.setDigitalSale("N");
        simRequest.setEntOrgId(user.getPosCode());
        simRequest.setEntTypeId(EntityUtils.resolveEntityType(user.getUserType()));
        simRequest.setMobileNumber(msisdn);
        simRequest.setSimNumber(simNumber);
        simRequest.setTransactionId(session.getTransactionId());
        simRequest.setUpcCode("");
        simRequest.setUserId(session.getCposUserId());
        simRequest.setBrand(session.getCustBrand());
        simRequest.setPosCircleId(user.getUserCircle());
        simRequest.setIsReserveNumber("No");
        // Both callbacks hide this loader inside runIfActive before they show any result.
        showLoading();
        CustomerServiceProvider.getInstance().getActivationService().requestDigitalCellSimAvailability(simRequest, new ApiCallback<CposBaseResponse>() {
            @Override
            public void onSuccess(CposBaseResponse response) {
                runIfActive(() -> {
                    hideLoading();
                    // Only the error code string "0" counts as available. A null response or any
                    // other code shows errorDesc, or the generic message when errorDesc is blank.
                    if (response != null && "0".equals(response.getErrorCode())) {
                        // The kit's number is of the circle the answer names (the CAF is filed there).
                        session.setActivatingMsisdnCircle(CommonUtils.isValidString(response.getMsisdnCircleId()) ? response.getMsisdnCircleId() : user.getUserCircle());
                        // The checked number and SIM are locked here so they cannot be changed
                        // after a successful check.
                        proceedButton.setEnabled(false);
                        msisdnInput.setEnabled(false);
                        simNoInput.setEnabled(false);
                        mobileConnectionFragment.disableInputs();
                        mobileConnectionFragment.showEkycNumEmailValidation();
                    } else {
                        showAlert(getString(R.string.alert_title), response != null && CommonUtils.isValidString(response.getErrorDesc())
                                ? response.getErrorDesc() : getString(R.string.message_something_went_wrong));
                    }
                });
            }

            @Override
            public void onError(String error) {
                runIfActive(() -> {
                    hideLoading();
                    // The service's error text is shown as it is, with no fallback message.
                    showAlert(getString(R.string.alert_title), error);
                });
            }
        });
    }
}
