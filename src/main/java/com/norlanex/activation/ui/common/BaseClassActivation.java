package com.norlanex.activation.ui.common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.norlanex.activation.R;
import com.norlanex.activation.model.ActivationSession;
import com.norlanex.activation.ui.common.mobileconnection.VILMobileConnectionFragment;
import com.norlanex.activation.ui.connectiontype.ActivationType;
import com.norlanex.activation.ui.connectiontype.ConnectionType;
import com.norlanex.activation.ui.dkyc.fn.lrdentity.VILFragmentLocalRefIdentityFN;
import com.norlanex.activation.ui.dkyc.fn.agentdeclaration.AgentDeclarationFragment;
import com.norlanex.activation.ui.dkyc.in.customerdeclaration.CustomerDeclarationFragment;
import com.norlanex.activation.ui.dkyc.in.identity.PoaPoiDetailsFragment;
import com.norlanex.activation.ui.dkyc.in.lrdentity.VILFragmentLocalRefIdentity;
import com.norlanex.activation.ui.dkyc.in.caf.additional.CafAdditionalDetailsFragment;
import com.norlanex.activation.ui.dkyc.fn.caf.address.CafNonEkycAddressFragment;
import com.norlanex.activation.ui.dkyc.fn.caf.additional.AdditionalDetailsFragment;
import com.norlanex.activation.ui.dkyc.fn.caf.personal.PersonalDetailsNonEkycFragment;
import com.norlanex.activation.ui.dkyc.fn.agentdeclaration.AgentDeclarationOtpFragment;
import com.norlanex.activation.ui.dkyc.fn.identity.ForeignNationalIdentityFragment;
import com.norlanex.activation.ui.dkyc.fn.identity.IdentityDocumentsFragment;
import com.norlanex.activation.ui.ekyc.caf.additional.FragmentAdditionalEkyc;
import com.norlanex.activation.ui.ekyc.customerkyc.CustomerBiometricFragment;
import com.norlanex.activation.ui.ekyc.customerkyc.FragmentCustomerDeclaration;
import com.norlanex.activation.ui.ekyc.numberemailvalidation.FragmentAlternateNumEmailValidationEkyc;
import com.norlanex.activation.ui.ekyc.agentauth.AgentAuthFragment;
import com.norlanex.activation.ui.ekyc.caf.address.AddressDetailsFragment;
import com.norlanex.activation.ui.ekyc.customeradharinput.AadharInputFragment;
import com.norlanex.activation.ui.ekyc.customerphoto.CustomerPhotoFragment;
import com.norlanex.activation.ui.ekyc.caf.personal.PersonalDetailsFragment;
import com.norlanex.activation.ui.ekyc.AgentAuth.DeclarationFragment;
import com.norlanex.activation.ui.common.mobileconnection.posttopre.document.DocumentCaptureFragment;
import com.norlanex.activation.ui.common.mobileconnection.posttopre.msisdn.PostToPreMsisdnFragment;
import com.norlanex.core.bottomsheet.WithdrawBottomSheet;
import com.norlanex.core.listener.ConfirmListener;
import com.norlanex.core.listener.NavigationListener;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.posgpslocation.PosGpsLocationViewModel;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.ScreenCaptureManager;
import com.norlanex.core.viewmodel.SessionTimeoutViewModel;
import com.norlanex.ekyc.camera.utility.CameraFileUtils;
import com.norlanex.ekyc.camera.utility.ImageCaptureFragment;
import com.norlanex.ekyc.hyperverge.HypervergeSession;
import com.norlanex.login.utils.AccessRights;
import com.norlanex.login.utils.UserDetailsViewModel;
import com.norlanex.activation.too.data.models.TOOSession;

import java.io.File;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Every step field is given an instance in onCreate, so the hide, restore and reset methods can
 * call isAdded on any of them without a null check. The load methods swap a field for a fresh
 * instance, so the field always names the most recently created fragment for that step.
 */
public class BaseClassActivation extends BaseInjectFragment {
    private Logger logger = Logger.getLogger(getClass().getName());
    /**
     * Singleton shared with the steps; this class both reads it (connection type, eKYC flag, entry
     * point) and writes it (process started, DKYC switch, foreign-national outstation flag).
     */
    private final ActivationSession activationSession = ActivationSession.getInstance();
    /**
     * Assigned in onCreateView; the scroll callbacks posted by moveScrollBarUp use it to move to
     * the newest step.
     */
    private NestedScrollView scrollView;
    /**
     * The host activity cast in onAttach; a host that does not implement NavigationListener fails
     * there with a ClassCastException.
     */
    private NavigationListener activationListener;
    /**
     * Created in initViews and released in onDestroyView; it is null before initViews runs, so
     * every use checks for null first.
     */
    private ScreenCaptureManager screenCaptureManager;

    // Fragments
    private VILMobileConnectionFragment mobileConnectionFragment;
    /**
     * Also reassigned by loadLocalRefIdentity; it shares the tag "local_ref_identity" with
     * localRefIdentityFn, so a lookup by that tag finds whichever one was added.
     */
    private VILFragmentLocalRefIdentity localRefIdentity;
    private VILFragmentLocalRefIdentityFN localRefIdentityFn;
    /**
     * In-journey declaration step, found by the tag "cust_declaration"; loadCustomerDeclaration
     * replaces this instance.
     */
    private CustomerDeclarationFragment customerDeclaration;
    /**
     * Written fully qualified because its simple name clashes with the imported in-journey
     * CustomerDeclarationFragment; the tag "cust_decl_fn" keeps it apart.
     */
    private com.norlanex.activation.ui.dkyc.fn.customerdeclaration.CustomerDeclarationFragment customerDeclarationFn;
    private AgentDeclarationFragment agentDeclaration;
    /**
     * Found by the tag "agent_auth"; its OTP resend timer is cancelled by resetCafForms.
     */
    private AgentDeclarationOtpFragment agentAuth;

    /**
     * Uses the tag "FragmentAddressNonEkyc", which addressFn also uses; which field the hide and
     * restore methods check depends on whether the in-journey or the FN variant is called.
     */
    private CafNonEkycAddressFragment addressNonEkyc;
    /**
     * eKYC instances from here down to addressEkyc are built by initFragments, so they are renewed
     * each time removeChildFragments runs.
     */
    private AadharInputFragment customerAdharInput;
    private CustomerBiometricFragment customerKyc;
    private FragmentAdditionalEkyc additionalEkyc;
    private PersonalDetailsFragment personalEkyc;
    private FragmentAlternateNumEmailValidationEkyc numEmailValidation;
    private FragmentCustomerDeclaration customerDeclarationEkyc;
    private DeclarationFragment agentDeclarationAuth;
    private AgentAuthFragment agentAuthSecond;
    private CustomerPhotoFragment customerPhoto;
    private AddressDetailsFragment addressEkyc;

    // Non EKYC - Foreign National
    private CafAdditionalDetailsFragment additionalNonEkyc;
    /**
     * The foreign-national address step; loadAddressFn replaces it under the shared tag
     * "FragmentAddressNonEkyc".
     */
    private CafNonEkycAddressFragment addressFn;
    /**
     * Same class as addressFn but kept apart by the tag "FragAddressFnOutstation"; it is loaded by
     * loadFnAddressOutstation and hidden only when the personal FN step is reopened.
     */
    private CafNonEkycAddressFragment addressFnOutstation;
    private AdditionalDetailsFragment additionalFn;
    /**
     * Looked up by the tag "agent_auth_fn", while its OTP partner agentAuthFn uses
     * "agent_auth_fn_otp".
     */
    private com.norlanex.activation.ui.dkyc.fn.agentdeclaration.AgentDeclarationFragment agentDeclarationFn;
    private AgentDeclarationOtpFragment agentAuthFn;

    // ViewModels
    private UserDetailsViewModel userDetailsViewModel;
    /**
     * Used only by sendGpsLocation.
     */
    private PosGpsLocationViewModel posGpsViewModel;
    /**
     * Starts the journey's server session in loadCustomerIdentityFragment and ends it on the
     * CAF-status and verification exits; its responses go to onSessionResponse.
     */
    private SessionTimeoutViewModel activationViewModel;

    /**
     * Counts photo-comparison responses, including successful ones, and is reset in onCreate and
     * before each first live-image fetch in handleEkycCustomerIdentity.
     * Responses 1 and 2 that are not "1000" trigger a new live-image fetch; the third (count 3 >
     * 2) shows the failure alert instead.
     */
    private int attemptCount;

    /**
     * The function code is stored under the key "connectionType"; onCreate reads it back and uses
     * "NEW" when no arguments were set.
     */
    public static BaseClassActivation newInstance(String functionCode) {
        BaseClassActivation fragment = new BaseClassActivation();
        Bundle bundle = new Bundle();
        bundle.putString("connectionType", functionCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Observers are tied to the fragment's own lifecycle, not the view's, and are registered once
     * from onCreate; this must run after the view models are obtained.
     */
    private void observeViewModels() {
        // The view model's loading flag drives the shared progress indicator on and off.
        userDetailsViewModel.getLoadingLiveData().observe(this, isLoading -> {
            if (isLoading)
                showLoading();
            else
                hideLoading();
        });

        // The counter goes up before the checks, so the response being handled is already counted
        // when it is compared with 2.
        userDetailsViewModel.getPhotoComparisonLiveData().observe(this, response -> {
            attemptCount++;
            // Only the code "1000", in any letter case, counts as a match; it adds the POA/POI
            // details step under the tag "cust_dtl_nonkyc", the same tag the foreign-national
            // identity steps use.
            if (response.getExceptionCode().equalsIgnoreCase("1000")) {
                replaceFragment(PoaPoiDetailsFragment.newInstance(), "cust_dtl_nonkyc");
            } else if (attemptCount > 2) {
                // The alert's confirm closes the journey the same way onProcessComplete does, but
                // without dismissing the declaration sheets.
                showAlertWithListener(getString(R.string.alert_title), "Failed to fetch permanent photo, kindly retry", new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The confirm can arrive after the fragment has left its activity, so
                        // navigation is skipped unless it is still active.
                        if (isFragmentActive()) {
                            runIfActive(() -> {
                                // Tells the host to go back first, then pops this fragment's own
                                // entry.
                                activationListener.goBack();
                                popFragmentBackStack();
                            });
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else {
                // The transaction type is taken again from the current eKYC flag on every retry.
                boolean isFromNonEkyc = userDetailsViewModel.getPhotoTransactionType(activationSession.isEkyc());
                userDetailsViewModel.fetchLiveImage(isFromNonEkyc, UserDetailsViewModel.REQUEST_TYPE.ACT);
            }
        });
        // The lambda's argument is the session response model, not the navigation listener field;
        // it is passed straight to onSessionResponse.
        activationViewModel.getResponseLiveData().observe(this, activationListener -> {
            onSessionResponse(activationListener);
        });
    }

    /**
     * Only NEW and CYN (normal right) and MNP (MNP right) are gated. For example, connection type
     * "MNP" without PREDKYCMNP returns false, while any other type, such as PDR, returns true.
     */
    private boolean hasDkycRight() {
        boolean hasNormalDkycRight = AccessRights.hasAccess("PREDKYCNormalCYN");
        boolean hasMNPDkycRight = AccessRights.hasAccess("PREDKYCMNP");
        String connectionType = activationSession.getConnectionType();

        // Debug logs
        logger.info("isDkycNormal " + hasNormalDkycRight);
        logger.info("isDkycMNP " + hasMNPDkycRight);
        logger.info("connectionType " + connectionType);

        // Starts as allowed, so connection types that match neither branch need no access right.
        boolean isDkycAllowed = true;

        // Uses case-sensitive equals, unlike the equalsIgnoreCase check for PDR in startDkyc.
        if (connectionType.equals(ConnectionType.NEW.getValue()) || connectionType.equals(ConnectionType.CYN.getValue()))
            isDkycAllowed = hasNormalDkycRight;
        else if (connectionType.equals(ConnectionType.MNP.getValue()))
            isDkycAllowed = hasMNPDkycRight;

        logger.info("hasDkycRight " + isDkycAllowed);

        return isDkycAllowed;
    }

    /**
     * Reacts only to the exact code "SESSION_EXPIRED"; the constant-first equals sends a null code
     * to the logging branch instead of throwing.
     */
    private void onSessionResponse(BaseResponseModel response) {
        String exceptionCode = response.getExceptionCode();
        logger.info("sessionViewModel code " + exceptionCode);
        if ("SESSION_EXPIRED".equals(exceptionCode)) {
            logger.info("Handle session expiry");
            // showAlert's confirm runs onProcessComplete, so an expired session ends the whole
            // journey.
            showAlert(getString(R.string.sessiontimeout));
        } else {
            logger.info("Handle non session expiry");
        }
    }

    /**
     * A declaration sheet still open (on the activity's manager) is closed, the listener is told
     * to go back, and then this fragment's own back-stack entry is popped.
     */
    private void onProcessComplete() {
        // Both sheets live on the activity's fragment manager; the isAdded checks skip a sheet
        // that was never shown, and dismissAllowingStateLoss still works after the activity has
        // saved its state.
        if (customerDeclarationEkyc.isAdded()) customerDeclarationEkyc.dismissAllowingStateLoss();
        if (agentDeclarationAuth.isAdded()) agentDeclarationAuth.dismissAllowingStateLoss();
        activationListener.goBack();
        popFragmentBackStack();
    }

    /**
     * Builds a new instance on every call and keeps it in the field, so later isAdded checks see
     * the fragment that was actually added.
     */
    private void loadLocalRefIdentity() {
        replaceFragment(localRefIdentity = VILFragmentLocalRefIdentity.newInstance("activation"), "local_ref_identity");
    }

    /**
     * Same tag as the in-journey variant; only one of the two is expected in the container at a
     * time.
     */
    private void loadLocalRefIdentityFn() {
        replaceFragment(localRefIdentityFn = VILFragmentLocalRefIdentityFN.getInstance(), "local_ref_identity");
    }

    /**
     * Creates unadded eKYC step instances; it runs in onCreate and again after
     * removeChildFragments, so a restarted journey never reuses fragments that were already added.
     */
    private void initFragments() {
        addressEkyc = AddressDetailsFragment.newInstance("activation");
        additionalEkyc = FragmentAdditionalEkyc.newInstance("activation");
        agentAuthSecond = AgentAuthFragment.newInstance();
        customerKyc = CustomerBiometricFragment.newInstance();
        customerAdharInput = AadharInputFragment.newInstance();
        customerPhoto = CustomerPhotoFragment.newInstance();
        personalEkyc = PersonalDetailsFragment.create("activation");
        agentDeclarationAuth = DeclarationFragment.create();
        customerDeclarationEkyc = FragmentCustomerDeclaration.create();
        numEmailValidation = FragmentAlternateNumEmailValidationEkyc.newInstance("activation");
    }

    /**
     * MIFI and ESIM activation types get their own titles; any other type, including null, gets
     * the general activation title.
     */
    public String getTitle() {
        if (activationSession.getActivationType() == ActivationType.MIFI)
            return getString(R.string.mifi_title);
        else if (activationSession.getActivationType() == ActivationType.ESIM)
            return getString(R.string.esim_title);
        else
            return getString(R.string.activation_title);
    }

    /**
     * Resets edit affordances on the eKYC steps and disables the photo step's Next action; it
     * calls their methods directly, with no isAdded check.
     */
    public void clearFragmentData() {
        customerPhoto.hideEditIconView();
        personalEkyc.hideEditIcon();
        addressEkyc.hideInfoIcon();
        additionalEkyc.hideEditPage();
        customerPhoto.disableNext();
    }

    /**
     * The key is the tag of the step being reopened, and each case hides every step below it by
     * setting its view to GONE rather than removing it, so their entered data survives until
     * restorePreviousFragment reveals them. Each isAdded check is on the field while the view is
     * looked up by tag, so this relies on the field and the tag naming the same fragment.
     */
    public void hideOtherFragments(String missingKey) {
        switch (missingKey) {
            // Reopening personal details hides address, additional details, the second agent auth
            // and the customer KYC step.
            case "FragmentPersonalEkyc":
                if (addressEkyc.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("FragmentAddressEkyc").getView();
                    view.setVisibility(View.GONE);
                }
                if (additionalEkyc.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("FragmentAdditionalEkyc").getView();
                    view.setVisibility(View.GONE);
                }
                if (agentAuthSecond.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("agent_auth_second").getView();
                    view.setVisibility(View.GONE);
                }
                if (customerKyc.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("cust_kyc_first").getView();
                    view.setVisibility(View.GONE);
                }
                break;
            // Reopening address keeps personal details visible and hides only the three steps
            // after it.
            case "FragmentAddressEkyc":
                if (additionalEkyc.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("FragmentAdditionalEkyc").getView();
                    view.setVisibility(View.GONE);
                }
                if (agentAuthSecond.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("agent_auth_second").getView();
                    view.setVisibility(View.GONE);
                }
                if (customerKyc.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("cust_kyc_first").getView();
                    view.setVisibility(View.GONE);
                }
                break;
            case "FragmentAdditionalEkyc":
                if (agentAuthSecond.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("agent_auth_second").getView();
                    view.setVisibility(View.GONE);
                }
                if (customerKyc.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("cust_kyc_first").getView();
                    view.setVisibility(View.GONE);
                }
                break;
            // Both declaration keys hide the same two agent steps that follow them.
            case "cust_declaration":
            case "cust_auth":
                if (agentDeclaration.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("agent_declaration").getView();
                    view.setVisibility(View.GONE);
                }
                if (agentAuth.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("agent_auth").getView();
                    view.setVisibility(View.GONE);
                }
                break;
            // The in-journey local reference identity step hides the declaration step and the two
            // agent steps below it.
            case "local_ref_identity":
                if (customerDeclaration.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("cust_declaration").getView();
                    view.setVisibility(View.GONE);
                }
                if (agentDeclaration.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("agent_declaration").getView();
                    view.setVisibility(View.GONE);
                }
                if (agentAuth.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("agent_auth").getView();
                    view.setVisibility(View.GONE);
                }
                break;
            // The broadest in-journey case: from personal details it hides the whole chain down to
            // agent auth.
            case "FragmentPersonalNonEkycFN":
                if (addressNonEkyc.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("FragmentAddressNonEkyc").getView();
                    view.setVisibility(View.GONE);
                }
                if (additionalNonEkyc.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("FragmentAdditionalNonEkycForeignNational").getView();
                    view.setVisibility(View.GONE);
                }
                if (localRefIdentity.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("local_ref_identity").getView();
                    view.setVisibility(View.GONE);
                }
                if (customerDeclaration.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("cust_declaration").getView();
                    view.setVisibility(View.GONE);
                }
                if (agentDeclaration.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("agent_declaration").getView();
                    view.setVisibility(View.GONE);
                }
                if (agentAuth.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("agent_auth").getView();
                    view.setVisibility(View.GONE);
                }
                break;
            case "FragmentAddressNonEkyc":
                if (additionalNonEkyc.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("FragmentAdditionalNonEkycForeignNational").getView();
                    view.setVisibility(View.GONE);
                }
                if (localRefIdentity.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("local_ref_identity").getView();
                    view.setVisibility(View.GONE);
                }
                if (customerDeclaration.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("cust_declaration").getView();
                    view.setVisibility(View.GONE);
                }
                if (agentDeclaration.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("agent_declaration").getView();
                    view.setVisibility(View.GONE);
                }
                if (agentAuth.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("agent_auth").getView();
                    view.setVisibility(View.GONE);
                }
                break;
            case "FragmentAdditionalNonEkycForeignNational":
                if (localRefIdentity.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("local_ref_identity").getView();
                    view.setVisibility(View.GONE);
                }
                if (customerDeclaration.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("cust_declaration").getView();
                    view.setVisibility(View.GONE);
                }
                if (agentDeclaration.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("agent_declaration").getView();
                    view.setVisibility(View.GONE);
                }
                if (agentAuth.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("agent_auth").getView();
                    view.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The foreign-national counterpart of hideOtherFragments, with the same key names but checking
     * the FN fields and tags ("cust_decl_fn", "agent_auth_fn", "agent_auth_fn_otp").
     */
    public void hideFnFragments(String missingKey) {
        switch (missingKey) {
            case "FragmentPersonalNonEkycFN":
                if (addressFn.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("FragmentAddressNonEkyc").getView();
                    view.setVisibility(View.GONE);
                }
                // The outstation address step is hidden only from this key, not from the later
                // ones.
                if (addressFnOutstation.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("FragAddressFnOutstation").getView();
                    view.setVisibility(View.GONE);
                }
                if (additionalFn.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("FragmentAdditionalNonEkycForeignNational").getView();
                    view.setVisibility(View.GONE);
                }
                if (localRefIdentityFn.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("local_ref_identity").getView();
                    view.setVisibility(View.GONE);
                }
                if (customerDeclarationFn.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("cust_decl_fn").getView();
                    view.setVisibility(View.GONE);
                }
                if (agentDeclarationFn.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("agent_auth_fn").getView();
                    view.setVisibility(View.GONE);
                }
                if (agentAuthFn.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("agent_auth_fn_otp").getView();
                    view.setVisibility(View.GONE);
                }
                break;
            case "FragmentAddressNonEkyc":
                if (additionalFn.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("FragmentAdditionalNonEkycForeignNational").getView();
                    view.setVisibility(View.GONE);
                }
                if (localRefIdentityFn.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("local_ref_identity").getView();
                    view.setVisibility(View.GONE);
                }
                if (customerDeclarationFn.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("cust_decl_fn").getView();
                    view.setVisibility(View.GONE);
                }
                if (agentDeclarationFn.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("agent_auth_fn").getView();
                    view.setVisibility(View.GONE);
                }
                if (agentAuthFn.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("agent_auth_fn_otp").getView();
                    view.setVisibility(View.GONE);
                }
                break;
            case "FragmentAdditionalNonEkycForeignNational":
                if (localRefIdentityFn.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("local_ref_identity").getView();
                    view.setVisibility(View.GONE);
                }
                if (customerDeclarationFn.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("cust_decl_fn").getView();
                    view.setVisibility(View.GONE);
                }
                if (agentDeclarationFn.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("agent_auth_fn").getView();
                    view.setVisibility(View.GONE);
                }
                if (agentAuthFn.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("agent_auth_fn_otp").getView();
                    view.setVisibility(View.GONE);
                }
                break;
            // From local reference identity only the declaration and the two agent steps after it
            // are hidden.
            case "local_ref_identity":
                if (customerDeclarationFn.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("cust_decl_fn").getView();
                    view.setVisibility(View.GONE);
                }
                if (agentDeclarationFn.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("agent_auth_fn").getView();
                    view.setVisibility(View.GONE);
                }
                if (agentAuthFn.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("agent_auth_fn_otp").getView();
                    view.setVisibility(View.GONE);
                }
                break;
            // Both FN declaration keys hide only the agent declaration and the OTP step.
            case "cust_decl_fn":
            case "cust_auth_fn":
                if (agentDeclarationFn.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("agent_auth_fn").getView();
                    view.setVisibility(View.GONE);
                }
                if (agentAuthFn.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("agent_auth_fn_otp").getView();
                    view.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Ends the server session before handing off, then asks the host to show CAF status for the
     * "EKYC" journey.
     */
    public void loadEkycCafStatus() {
        logger.info("loadActivationCafStatus starting::#");
        activationViewModel.terminateSession();
        activationListener.loadCafStatus("EKYC");
        logger.info("loadActivationCafStatus finished::#");
    }

    /**
     * A step already added is only revealed again; the first time, the process is marked as
     * started before the step is added. The withdraw confirmation later clears that flag.
     */
    public void showEkycNumEmailValidation() {
        if (numEmailValidation.isAdded()) {
            final View view = getChildFragmentManager().findFragmentByTag("act_ekyc_num_email_validation").getView();
            view.setVisibility(View.VISIBLE);
        } else {
            activationSession.setProcessStarted(true);
            replaceFragment(numEmailValidation, "act_ekyc_num_email_validation");
        }
    }

    /**
     * Adds the step only when it is not currently visible; the same instance is reused each time.
     */
    public void showCustomerAdharInput() {
        if (!customerAdharInput.isVisible())
            replaceFragment(customerAdharInput, "cust_adhar_vid");
    }

    /**
     * Shown as a bottom-sheet-styled dialog on the activity's fragment manager, with this fragment
     * as target under request code 10. Because it is not cancelable, only the sheet's own actions
     * close it.
     */
    public void showCustomerDeclarationEkyc() {
        if (!customerDeclarationEkyc.isVisible()) {
            customerDeclarationEkyc.setTargetFragment(this, 10);
            customerDeclarationEkyc.setCancelable(false);
            customerDeclarationEkyc.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Design_BottomSheetDialog);
            customerDeclarationEkyc.show(getBaseActivity().getSupportFragmentManager(), "cust_declarationEKYC");
        }
    }

    /**
     * Replaces the field with a new instance each time, unlike loadIdentityFragment, which first
     * tries to reveal an existing one.
     */
    public void loadCustomerDeclaration() {
        replaceFragment(customerDeclaration = CustomerDeclarationFragment.newInstance(), "cust_declaration");
    }

    public void loadCustomerDeclarationFn() {
        replaceFragment(customerDeclarationFn = com.norlanex.activation.ui.dkyc.fn.customerdeclaration.CustomerDeclarationFragment.newInstance(), "cust_decl_fn");
    }

    public void showCustomerPhoto() {
        if (!customerPhoto.isVisible())
            replaceFragment(customerPhoto, "FragmenCustomerPhoto");
    }

    /**
     * Reveals the step's existing view if it is already added; otherwise adds it under
     * "cust_kyc_first".
     */
    public void showCustomerKycFirst() {
        if (customerKyc.isAdded()) {
            final View view = getChildFragmentManager().findFragmentByTag("cust_kyc_first").getView();
            view.setVisibility(View.VISIBLE);
        } else {
            replaceFragment(customerKyc, "cust_kyc_first");
        }
    }

    /**
     * Starts the session before branching, so both the Indian and the foreign-national paths run
     * under it.
     */
    public void loadCustomerIdentityFragment() {
        activationViewModel.startSession();
        if (activationSession.isIndianNationSelectedForVoda()) {
            logger.info("loadCustomerIdentityFragment IN journey");
            logger.info("loadCustomerIdentityFragment is EKYC " + activationSession.isEkyc());
            handleEkycCustomerIdentity();
        } else {
            logger.info("loadCustomerIdentityFragment FN journey");
            routeForeignNationalJourney();
        }
    }

    /**
     * Chooses between the two foreign-national identity steps by entry point. For example,
     * entryFrom "Airport" sets NBTM true and outstation "Y" and loads IdentityDocumentsFragment,
     * while "entry via china" (any case) or a value rejected by isValidString sets NBTM false and
     * "N" and loads ForeignNationalIdentityFragment.
     */
    public void routeForeignNationalJourney() {
        if (CommonUtils.isValidString(activationSession.getEntryFrom()) && !activationSession.getEntryFrom().equalsIgnoreCase("Entry Via China")) {
            activationSession.setNBTM(true);
            activationSession.setIsForeignNationalOutstation("Y");
            loadCustomerDetailsFn();
        } else {
            activationSession.setNBTM(false);
            activationSession.setIsForeignNationalOutstation("N");
            loadCustomerDetailsNonKyc();
        }
    }

    /**
     * The eKYC path resets biometric retries and opens the customer declaration sheet. The other
     * path deletes the agent's stored historical photo file, resets the attempt counter, and
     * fetches a live image, whose comparison results the observer then counts.
     */
    public void handleEkycCustomerIdentity() {
        if (activationSession.isEkyc()) {
            activationSession.initBiometricRetry();
            showCustomerDeclarationEkyc();
        } else {
            String historicalPhotoPath = SmartUser.getInstance().getAgentHistoricalPhotoPath();
            File file = new File(historicalPhotoPath);
            // The boolean result of delete is not checked, so a missing file just continues.
            file.delete();
            attemptCount = 0;
            boolean isFromNonEkyc = userDetailsViewModel.getPhotoTransactionType(activationSession.isEkyc());
            userDetailsViewModel.fetchLiveImage(isFromNonEkyc, UserDetailsViewModel.REQUEST_TYPE.ACT);
        }
    }

    /**
     * Does nothing once the fragment is inactive; confirming any alert shown here runs
     * onProcessComplete and so leaves the journey.
     */
    public void showAlert(String message) {
        if (isFragmentActive())
            showConfirmDialog(message, false, this::onProcessComplete);
    }

    /**
     * Same dialog setup as the customer declaration sheet, under the tag "agent_declaration_auth"
     * on the activity's fragment manager.
     */
    public void showAgentDeclarationAuth() {
        if (!agentDeclarationAuth.isVisible()) {
            agentDeclarationAuth.setTargetFragment(this, 10);
            agentDeclarationAuth.setCancelable(false);
            agentDeclarationAuth.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Design_BottomSheetDialog);
            agentDeclarationAuth.show(getBaseActivity().getSupportFragmentManager(), "agent_declaration_auth");
        }
    }

    /**
     * Reveals the existing step if it is already added, otherwise adds it; reusing the instance
     * keeps what was already entered.
     */
    public void showAgentAuthSecond() {
        if (agentAuthSecond.isAdded()) {
            final View view = getChildFragmentManager().findFragmentByTag("agent_auth_second").getView();
            view.setVisibility(View.VISIBLE);
        } else
            replaceFragment(agentAuthSecond, "agent_auth_second");
    }

    /**
     * Same exit as loadEkycCafStatus, but it passes its own journey code to the host.
     */
    public void loadVodaCafStatus() {
        logger.info("loadActivationCafStatus starting::#");
        activationViewModel.terminateSession();
        activationListener.loadCafStatus("VODA");
        logger.info("loadActivationCafStatus finished::#");
    }

    /**
     * Same exit again, with the foreign-national journey code.
     */
    public void loadVodaFnCafStatus() {
        logger.info("loadActivationCafStatus starting::#");
        activationViewModel.terminateSession();
        activationListener.loadCafStatus("VODA_FN");
        logger.info("loadActivationCafStatus finished::#");
    }

    /**
     * Reassigns the field so restorePreviousFragment and the hide methods track the instance
     * actually added.
     */
    public void loadAgentDeclaration() {
        replaceFragment(agentDeclaration = AgentDeclarationFragment.newInstance(), "agent_declaration");
    }

    /**
     * Despite its name, this loads the FN agent declaration under the tag "agent_auth_fn"; the OTP
     * step comes from loadAgentAuthFnSecond.
     */
    public void loadAgentAuthFn() {
        replaceFragment(agentDeclarationFn = com.norlanex.activation.ui.dkyc.fn.agentdeclaration.AgentDeclarationFragment.newInstance(), "agent_auth_fn");
    }

    public void loadAgentAuth() {
        replaceFragment(agentAuth = AgentDeclarationOtpFragment.newInstance(), "agent_auth");
    }

    public void loadAgentAuthFnSecond() {
        replaceFragment(agentAuthFn = AgentDeclarationOtpFragment.newInstance(), "agent_auth_fn_otp");
    }

    // Once the back stack changes, scrolls the container to the fragment now shown in it.
    /**
     * A child step that refreshed itself brings the journey back to its top.
     */
    public void onChildRefresh() {
        moveScrollBarUp();
    }

    /**
     * Registers a one-shot back-stack listener instead of scrolling at once; if called several
     * times before a change, each registered listener fires once.
     */
    public void moveScrollBarUp() {
        try {
            getChildFragmentManagerOrThrow().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    try {
                        // The listener removes itself first, so later back-stack changes do not
                        // scroll again.
                        getChildFragmentManagerOrThrow().removeOnBackStackChangedListener(this);
                        // Skips the scroll when the fragment is no longer active.
                        runIfActive(this::scrollToCurrentFragment);
                    } catch (IllegalAccessException e) {
                        String msg = e.getMessage();
                        logger.info("BaseClassActivation.onBackStackChanged " + msg);
                    }
                }

                private void scrollToCurrentFragment() {
                    try {
                        // For a container id, the child manager returns the fragment most recently
                        // added there, which is the newest step because steps are added, not
                        // replaced.
                        Fragment fragment = getChildFragmentManagerOrThrow().findFragmentById(R.id.fragment_container);
                        // Posting defers the scroll until after the pending layout pass, when the
                        // step's getTop reflects its real position.
                        scrollView.post(() -> scrollToFragment(fragment));
                    } catch (IllegalAccessException e) {
                        String msg = e.getMessage();
                        logger.info("BaseClassActivation.onBackStackChanged " + msg);
                    }
                }

                private void scrollToFragment(Fragment fragment) {
                    if (fragment != null && null != fragment.getView()) {
                        // The newest step is registered with the screen-capture manager together
                        // with the scroll view, if the manager exists yet.
                        if (screenCaptureManager != null)
                            screenCaptureManager.register(fragment, scrollView);
                        // Scrolls to the step view's top edge within its parent, bringing the new
                        // step to the top of the visible area.
                        scrollView.smoothScrollTo(0, fragment.getView().getTop());
                    }
                }
            });
        } catch (IllegalAccessException e) {
            final String msg = e.getMessage();
            logger.info("BaseClassActivation.moveScrollBarUp " + msg);
        }
    }

    /**
     * While the current user's EV is still in progress, it only shows a toast and stays on the
     * screen. Otherwise it ends the session, asks the host to clear its back stack and pops this
     * entry.
     */
    public void proceedAfterVerification() {
        if (userDetailsViewModel.isCurrentUserEvInProgress())
            showToastResource(R.string.wiat_for_verification_complete);
        else {
            activationViewModel.terminateSession();
            activationListener.clearBackStack();
            popFragmentBackStack();
        }
    }

    /**
     * Shown only while the fragment is active; confirming clears the process-started flag and
     * leaves, while cancelling re-opens the declaration sheet that matches isEkyc.
     */
    public void openWithdrawBottomSheet(String message, boolean isEkyc) {
        if (isFragmentActive()) {
            try {
                DialogFragment dialog = WithdrawBottomSheet.newInstance(message, new WithdrawBottomSheet.WithdrawCallback() {
                    @Override
                    public void onWithdrawConfirmed() {
                        activationSession.setProcessStarted(false);
                        activationListener.goBack();
                    }

                    @Override
                    public void onWithdrawCancelled() {
                        // Picks the customer sheet for eKYC and the agent sheet otherwise, so the
                        // user returns to the declaration they withdrew from.
                        if (isEkyc) {
                            showCustomerDeclarationEkyc();
                        } else {
                            showAgentDeclarationAuth();
                        }
                    }
                });
                dialog.setCancelable(false);
                dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogSlideAnim);
                // Unlike the declaration sheets, this one lives on the child manager; its tag
                // carries the flag, giving "WithDrawBottomSheet_true" or
                // "WithDrawBottomSheet_false".
                dialog.show(getChildFragmentManagerOrThrow(), "WithDrawBottomSheet_" + isEkyc);
            } catch (IllegalAccessException e) {
                String msg = e.getMessage();
                logger.info("BaseClassActivation.openWithDrawBottomSheet " + msg);
            }
        }
    }

    /**
     * Despite its name, it adds the fragment on top of the existing steps, which stay in the
     * container, and records a back-stack entry named by the tag so popBackStack(tag) can return
     * to it.
     */
    public void replaceFragment(Fragment fragment, final String tag) {
        if (isFragmentActive()) {
            try {
                // commitAllowingStateLoss lets the step be added even after the activity has saved
                // state; that transaction is lost if the state is restored.
                getChildFragmentManagerOrThrow().beginTransaction().add(R.id.fragment_container, fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
                // Runs the commit now, so isAdded and findFragmentByTag give current answers as
                // soon as this method returns.
                getChildFragmentManagerOrThrow().executePendingTransactions();
                moveScrollBarUp();
            } catch (IllegalAccessException e) {
                String msg = e.getMessage();
                logger.info("BaseClassActivation.beginTransaction " + msg);
            }
        }
    }

    /**
     * Removes every child step except the mobile connection one, without back-stack entries, then
     * rebuilds only the eKYC instances; the fields set in onCreate keep their removed fragments.
     */
    public void removeChildFragments() {
        if (isFragmentActive()) {
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof VILMobileConnectionFragment)
                    continue;
                getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
            // New eKYC instances are needed because the removed ones cannot be added again later
            // as unadded fragments.
            initFragments();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Taken from the base activity, so the host must implement NavigationListener.
        activationListener = (NavigationListener) getBaseActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments fall back to the "NEW" function code.
        String functionCode = getArguments() != null ? getArguments().getString("connectionType") : "NEW";
        // Every step fragment is created here, before any view exists, so the hide and restore
        // methods never meet a null field.
        mobileConnectionFragment = VILMobileConnectionFragment.newInstance(functionCode);
        addressNonEkyc = CafNonEkycAddressFragment.newInstance(false);
        agentDeclaration = AgentDeclarationFragment.newInstance();
        agentAuth = AgentDeclarationOtpFragment.newInstance();
        customerDeclaration = CustomerDeclarationFragment.newInstance();
        localRefIdentity = VILFragmentLocalRefIdentity.newInstance("activation");
        localRefIdentityFn = VILFragmentLocalRefIdentityFN.getInstance();
        additionalNonEkyc = CafAdditionalDetailsFragment.newInstance();
        addressFn = CafNonEkycAddressFragment.newInstance(false);
        addressFnOutstation = CafNonEkycAddressFragment.newInstance(false);
        additionalFn = AdditionalDetailsFragment.newInstance();
        agentDeclarationFn = com.norlanex.activation.ui.dkyc.fn.agentdeclaration.AgentDeclarationFragment.newInstance();
        agentAuthFn = AgentDeclarationOtpFragment.newInstance();
        customerDeclarationFn = com.norlanex.activation.ui.dkyc.fn.customerdeclaration.CustomerDeclarationFragment.newInstance();
        // The eKYC instances come last, from the same helper that removeChildFragments uses.
        initFragments();

        attemptCount = 0;
        // The view models must exist before observeViewModels runs, since it dereferences all of
        // them.
        userDetailsViewModel = new ViewModelProvider(this).get(UserDetailsViewModel.class);
        activationViewModel = new ViewModelProvider(this).get(SessionTimeoutViewModel.class);
        posGpsViewModel = new ViewModelProvider(this).get(PosGpsLocationViewModel.class);

        observeViewModels();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_baseclass_activation, container, false);
        // Assigned before the first step is added, because replaceFragment schedules a scroll that
        // uses it.
        scrollView = rootView.findViewById(R.id.sv_base_class);

        // The mobile connection step is placed first when the journey starts; coming back from the
        // back stack, the child manager still holds it and the steps after it.
        if (!mobileConnectionFragment.isAdded())
            replaceFragment(mobileConnectionFragment, "FragmentMobileConnection");

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the screen-capture registration with the view; the manager itself is kept, as
        // initViews makes a new one.
        if (screenCaptureManager != null)
            screenCaptureManager.release();
    }


    @Override
    public void onResume() {
        super.onResume();

        Logger logger = Logger.getLogger("Resume Check");
        // Scrolls to the newest step on resume only when the session asks for it.
        if (ActivationSession.getInstance().isScrollRequired()) {
            logger.getLogger("Resume Check :: true");
            moveScrollBarUp();
        }
    }

    /**
     * Switches an ongoing journey to DKYC. It checks the access right, blocks PDR when TOOSession
     * reports non-POI verification, resets the session to non-eKYC with ekycToDkyc set, deletes
     * the captured live image, removes all steps but the connection one, and refreshes that step.
     */
    public void startDkyc() {
        if (hasDkycRight()) {
            final String connectionType = activationSession.getConnectionType();
            logger.info("## connectionType " + connectionType);

            // A PDR connection (any case) whose POI is not verified is refused with an alert whose
            // confirm ends the journey.
            if (connectionType.equalsIgnoreCase(ConnectionType.PDR.getValue()) && TOOSession.getInstance().isNonPoiVerified()) {
                logger.info("## DKYC not allowed for PDR exceptional cases");
                showAlert(getString(R.string.msg_not_eligible_for_dkyc));
                return;
            }
            // The session flags change before the steps are rebuilt, and the earlier eKYC customer
            // response is dropped.
            activationSession.setEkyc(false);
            activationSession.setEkycToDkyc(true);
            activationSession.setEkycCustomerResponse(null);

            // Deletes the earlier live-image file only when it exists.
            CameraFileUtils.deleteIfExists(HypervergeSession.getInstance().getLiveImageUri());
            removeChildFragments();
            startLiveCapture();
        } else {
            showAlert(getString(R.string.msg_customer_not_auth_for_dkyc_simex));
        }
    }

    /**
     * Reassigns the field so later isAdded checks and restoreFnFragment see the newly added
     * outstation step.
     */
    public void loadFnAddressOutstation() {
        replaceFragment(addressFnOutstation = CafNonEkycAddressFragment.newInstance(false), "FragAddressFnOutstation");
    }

    /**
     * The counterpart of hideOtherFragments: the key is the step just finished, and the step after
     * it is made visible and re-enabled, or created when it was never added. Any exception is
     * printed and swallowed, leaving the screen as it was.
     */
    public void restorePreviousFragment(String missingKey) {
        try {
            switch (missingKey) {
                case "FragmentPersonalEkyc":
                    if (addressEkyc.isAdded()) {
                        View view = getChildFragmentManager().findFragmentByTag("FragmentAddressEkyc").getView();
                        view.setVisibility(View.VISIBLE);
                        // Makes the address fields editable again after the view comes back.
                        addressEkyc.updateFieldStates();
                        moveScrollBarUp();
                    } else
                        showAddressEkyc();

                    break;
                case "FragmentAddressEkyc":
                    if (additionalEkyc.isAdded()) {
                        View view = getChildFragmentManager().findFragmentByTag("FragmentAdditionalEkyc").getView();
                        view.setVisibility(View.VISIBLE);
                        additionalEkyc.enableFields();
                        moveScrollBarUp();
                    } else
                        showAdditionalEkyc();

                    break;
                case "FragmentAdditionalEkyc":
                    // Revealing the second agent auth re-enables capture but does not schedule a
                    // scroll; a freshly added one scrolls through replaceFragment.
                    if (agentAuthSecond.isAdded()) {
                        View view = getChildFragmentManager().findFragmentByTag("agent_auth_second").getView();
                        view.setVisibility(View.VISIBLE);
                        agentAuthSecond.enableCapture();
                    } else
                        showAgentAuthSecond();

                    break;
                case "cust_declaration":
                // Both declaration keys lead to the agent declaration, whose checkbox becomes
                // usable again.
                case "cust_auth":
                    if (agentDeclaration.isAdded()) {
                        View view = getChildFragmentManager().findFragmentByTag("agent_declaration").getView();
                        view.setVisibility(View.VISIBLE);
                        agentDeclaration.enableCheckBox();
                        moveScrollBarUp();
                    } else
                        loadAgentDeclaration();

                    break;
                // This key exists only on the restore side: finishing the agent declaration moves
                // on to the agent OTP step.
                case "agent_declaration":
                    if (agentAuth.isAdded()) {
                        View view = getChildFragmentManager().findFragmentByTag("agent_auth").getView();
                        view.setVisibility(View.VISIBLE);
                        moveScrollBarUp();
                    } else
                        loadAgentAuth();

                    break;
                // After the local reference identity step the journey continues with the customer
                // declaration.
                case "local_ref_identity":
                    if (customerDeclaration.isAdded()) {
                        View view = getChildFragmentManager().findFragmentByTag("cust_declaration").getView();
                        view.setVisibility(View.VISIBLE);
                        customerDeclaration.enableInputs();
                        moveScrollBarUp();
                    } else
                        loadCustomerDeclaration();

                    break;
                // The in-journey address step leads to the additional details step under the tag
                // shared with the FN journey.
                case "FragmentAddressNonEkyc":
                    if (additionalNonEkyc.isAdded()) {
                        View view = getChildFragmentManager().findFragmentByTag("FragmentAdditionalNonEkycForeignNational").getView();
                        view.setVisibility(View.VISIBLE);
                        additionalNonEkyc.enableFields();
                        moveScrollBarUp();
                    } else
                        loadAdditionalNonEkycFn();

                    break;
                // Finishing personal details brings back the address step with all its fields
                // enabled.
                case "FragmentPersonalNonEkycFN":
                    if (addressNonEkyc.isAdded()) {
                        View view = getChildFragmentManager().findFragmentByTag("FragmentAddressNonEkyc").getView();
                        view.setVisibility(View.VISIBLE);
                        addressNonEkyc.enableAllFields();
                        moveScrollBarUp();
                    } else
                        loadAddressNonEkyc();

                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the tag shared with loadAdditionalFn; the field kept here is additionalNonEkyc.
     */
    public void loadAdditionalNonEkycFn() {
        replaceFragment(additionalNonEkyc = CafAdditionalDetailsFragment.newInstance(), "FragmentAdditionalNonEkycForeignNational");
    }

    /**
     * The foreign-national counterpart of restorePreviousFragment, checking the FN fields and
     * tags. Any exception is printed and swallowed.
     */
    public void restoreFnFragment(String missingKey) {
        try {
            switch (missingKey) {
                case "cust_decl_fn":
                case "cust_auth_fn":
                    if (agentDeclarationFn.isAdded()) {
                        View view = getChildFragmentManager().findFragmentByTag("agent_auth_fn").getView();
                        view.setVisibility(View.VISIBLE);
                        agentDeclarationFn.enableCheckBox();
                        moveScrollBarUp();
                    } else
                        loadAgentAuthFn();

                    break;
                // Finishing the FN agent declaration (tag "agent_auth_fn") reveals or loads the FN
                // OTP step.
                case "agent_auth_fn":
                    if (agentAuthFn.isAdded()) {
                        View view = getChildFragmentManager().findFragmentByTag("agent_auth_fn_otp").getView();
                        view.setVisibility(View.VISIBLE);
                        moveScrollBarUp();
                    } else
                        loadAgentAuthFnSecond();

                    break;
                case "local_ref_identity":
                    if (customerDeclarationFn.isAdded()) {
                        View view = getChildFragmentManager().findFragmentByTag("cust_decl_fn").getView();
                        view.setVisibility(View.VISIBLE);
                        customerDeclarationFn.enableInputs();
                        moveScrollBarUp();
                    } else
                        loadCustomerDeclarationFn();

                    break;
                case "FragmentAddressNonEkyc":
                    if (additionalFn.isAdded()) {
                        View view = getChildFragmentManager().findFragmentByTag("FragmentAdditionalNonEkycForeignNational").getView();
                        view.setVisibility(View.VISIBLE);
                        additionalFn.enableFields();
                        moveScrollBarUp();
                    } else
                        loadAdditionalFn();

                    break;
                case "FragmentPersonalNonEkycFN":
                    if (addressFn.isAdded()) {
                        View view = getChildFragmentManager().findFragmentByTag("FragmentAddressNonEkyc").getView();
                        view.setVisibility(View.VISIBLE);
                        addressFn.enableAllFields();
                        moveScrollBarUp();
                    } else
                        loadAddressFn();

                    break;
                // Unlike the other cases, this key reveals the outstation address step itself
                // rather than the step after it.
                case "FragAddressFnOutstation":
                    if (addressFnOutstation.isAdded()) {
                        View view = getChildFragmentManager().findFragmentByTag("FragAddressFnOutstation").getView();
                        view.setVisibility(View.VISIBLE);
                        addressFnOutstation.enableAllFields();
                        moveScrollBarUp();
                    } else
                        loadFnAddressOutstation();

                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadAdditionalFn() {
        replaceFragment(additionalFn = AdditionalDetailsFragment.newInstance(), "FragmentAdditionalNonEkycForeignNational");
    }

    /**
     * Travel or PDR customers go to the local reference identity step, all others to the customer
     * declaration. Either one is revealed and re-enabled when it is already added, and exceptions
     * are printed and swallowed.
     */
    public void loadIdentityFragment(boolean isTravelOrPdr) {
        if (isTravelOrPdr) {
            try {
                if (localRefIdentity.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("local_ref_identity").getView();
                    view.setVisibility(View.VISIBLE);
                    localRefIdentity.enableEditing();
                    moveScrollBarUp();
                } else
                    loadLocalRefIdentity();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (customerDeclaration.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("cust_declaration").getView();
                    view.setVisibility(View.VISIBLE);
                    customerDeclaration.enableInputs();
                    moveScrollBarUp();
                } else
                    loadCustomerDeclaration();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void loadAddressNonEkyc() {
        replaceFragment(addressNonEkyc = CafNonEkycAddressFragment.newInstance(false), "FragmentAddressNonEkyc");
    }

    /**
     * Foreign-national version of loadIdentityFragment, using the FN local reference and
     * declaration fields.
     */
    public void loadFnIdentityFragment(boolean isTravelOrPdr) {
        if (isTravelOrPdr) {
            try {
                if (localRefIdentityFn.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("local_ref_identity").getView();
                    view.setVisibility(View.VISIBLE);
                    localRefIdentityFn.enableControls();
                    moveScrollBarUp();
                } else
                    loadLocalRefIdentityFn();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (customerDeclarationFn.isAdded()) {
                    View view = getChildFragmentManager().findFragmentByTag("cust_decl_fn").getView();
                    view.setVisibility(View.VISIBLE);
                    customerDeclarationFn.enableInputs();
                    moveScrollBarUp();
                } else
                    loadCustomerDeclarationFn();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Shares the tag "FragmentAddressNonEkyc" with loadAddressNonEkyc but assigns addressFn.
     */
    public void loadAddressFn() {
        replaceFragment(addressFn = CafNonEkycAddressFragment.newInstance(false), "FragmentAddressNonEkyc");
    }

    /**
     * Only forms already added are reset (their OTP resend timers stopped); the others have no
     * state to clear.
     */
    public void resetCafForms() {
        if (addressNonEkyc.isAdded())
            addressNonEkyc.cancelResendTimer();
        if (agentAuth.isAdded())
            agentAuth.cancelResendTimer();
        if (agentAuthFn.isAdded())
            agentAuthFn.cancelResendTimer();
        if (addressFn.isAdded())
            addressFn.cancelResendTimer();
        if (addressFnOutstation.isAdded())
            addressFnOutstation.cancelResendTimer();
    }

    /**
     * Only refreshes the mobile connection step; startDkyc calls it after removing the other
     * steps.
     */
    private void startLiveCapture() {
        mobileConnectionFragment.refreshConnectionFragment();
    }

    /**
     * Asks the mobile connection step to restart.
     */
    public void resetMobileConnection() {
        mobileConnectionFragment.restartConnectionFragment();
    }

    /**
     * Clears the entry in the customer ID input step.
     */
    public void clearAdharInput() {
        customerAdharInput.clearInput();
    }

    @Override
    protected void initViews(View view) {
        // Built with the base activity and the user's screenshot setting; steps added before this
        // point are registered only once a later scroll reaches them.
        screenCaptureManager = new ScreenCaptureManager(getBaseActivity(), SmartUser.getInstance().isScreenshotEnabled());
    }

    @Override
    public void onInitialize() {

    }

    /**
     * Shares the tag "cust_dtl_nonkyc" with loadCustomerDetailsFn and with the POA/POI step from
     * the photo observer.
     */
    public void loadCustomerDetailsNonKyc() {
        replaceFragment(ForeignNationalIdentityFragment.newInstance(), "cust_dtl_nonkyc");
    }

    /**
     * Chosen by routeForeignNationalJourney when the entry point marks an outstation foreign
     * national.
     */
    public void loadCustomerDetailsFn() {
        replaceFragment(IdentityDocumentsFragment.createInstance(), "cust_dtl_nonkyc");
    }

    /**
     * Adds the personal details instance built by initFragments each time, with no isAdded check.
     */
    public void showPersonalEkyc() {
        replaceFragment(personalEkyc, "FragmentPersonalEkyc");
    }

    public void showAuthLetterCapture() {
        replaceFragment(DocumentCaptureFragment.newInstance(), "AuthletterCapture");
    }

    public void showCustomerLiveImage(String mobileNumber, String oldIDNumber, String firstName, String middleName) {
        // Passes the customer details, the fixed key "customerLiveImagePath" and the session's PWD
        // flag to the camera step.
        replaceFragment(ImageCaptureFragment.newInstance(mobileNumber, oldIDNumber, firstName, middleName, "customerLiveImagePath", activationSession.isPwd()), "cust_image");
    }

    public void loadPosttoPreMsisdn() {
        replaceFragment(PostToPreMsisdnFragment.newInstance(), "posttopreconnection");
    }

    public void showAdditionalEkyc() {
        replaceFragment(additionalEkyc, "FragmentAdditionalEkyc");
    }

    public void sendGpsLocation(final String latitude, final String longitude) {
        // Reports the position with the session's transaction id, the "ACT" request type and the
        // customer's mobile number.
        posGpsViewModel.sendPosGpsLocation(activationSession.getTransactionId(), "ACT", activationSession.getCustomerMobileNo(), latitude, longitude);
    }

    public void showAddressEkyc() {
        replaceFragment(addressEkyc, "FragmentAddressEkyc");
    }

    /**
     * Shows the non-editable warning and forwards confirm and cancel to the caller's listener,
     * which must not be null.
     */
    public void showNonEditableMessage(final ConfirmListener listener) {
        CommonUtils.showConfirmDialog(getActivity(), getString(R.string.alert), getString(R.string.msg_details_non_editable), new ConfirmListener() {
            @Override
            public void onConfirm() {
                listener.onConfirm();
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
    }

    /**
     * Loads a new PersonalDetailsNonEkycFragment under the same tag as showPersonalNonEkycFn.
     */
    public void showPersonalNonEkyc() {
        replaceFragment(PersonalDetailsNonEkycFragment.newInstance(), "FragmentPersonalNonEkycFN");
    }

    public void showPersonalNonEkycFn() {
        replaceFragment(PersonalDetailsNonEkycFragment.newInstance(), "FragmentPersonalNonEkycFN");
    }

    public void popBackStack(String name) {
        // POP_BACK_STACK_INCLUSIVE also removes the named entry, so the step with that tag and
        // every step above it leave the container; the pop is queued, not run at once.
        getChildFragmentManager().popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
