/*
 * Lets the user pick a customer mobile number for a prepaid activation, then enter, scan or
 * generate the SIM for it. Number searches by pattern, category, price, dynamic list or reserved
 * pool go out through NumberSearchPresenter. Its callbacks parse the returned lists and show them
 * in CategoryNumberDialog or NumberSearchDialog. A picked number comes back through
 * onNumberSelected and is written to the shared ActivationSession singleton. For eSIM journeys,
 * ESIMViewModel supplies the ICCID in place of a typed SIM number. Proceed checks the number, PWD
 * and eKYC choices and sends the provisioning request; a successful validation response locks the
 * screen and hands control to the parent VILMobileConnectionFragment held in a static field.
 */
package com.norlanex.activation.ui.common.mobileconnection.choiceNumber;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import com.norlanex.core.base.BaseFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.Result;
import com.norlanex.activation.R;
import com.norlanex.activation.model.ActivationSession;
import com.norlanex.activation.model.CposBaseResponse;
import com.norlanex.activation.model.CynPatternRequest;
import com.norlanex.activation.model.CynProvisionRequest;
import com.norlanex.activation.model.DigitalCellSimAvailabilityRequest;
import com.norlanex.activation.model.UpdateBlockRequest;
import com.norlanex.activation.model.VILMSISDNSearchResult;
import com.norlanex.activation.ui.common.mobileconnection.VILMobileConnectionFragment;
import com.norlanex.activation.ui.connectiontype.ActivationType;
import com.norlanex.common.view.util.QrScannerFragment;
import com.norlanex.common.view.util.ScanResultListener;
import com.norlanex.core.base.BaseActivity;
import com.norlanex.core.esim.viewmodel.ESIMViewModel;
import com.norlanex.core.listener.NavigationListener;
import com.norlanex.core.model.CommonDataSharingViewModel;
import com.norlanex.core.model.ESIMResponse;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.EntityUtils;
import com.norlanex.core.utils.ErrorDialog;
import com.norlanex.core.utils.Extensions;
import com.norlanex.core.utils.FileUtils;
import com.norlanex.core.utils.RadioGroupStyler;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.login.utils.AccessRights;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * One instance acts as the text watcher for both the search and SIM inputs, the click listener for
 * the search, price-search and proceed buttons, and the checked-change listener for the pattern,
 * dynamic-price and reserved groups, so every callback must first work out which view fired it.
 */
public class ChoiceNumberFragment extends InjectableBaseFragment implements TextWatcher, NumberSearchView, View.OnClickListener,
        ScanResultListener, NumberPickListener, RadioGroup.OnCheckedChangeListener, CategoryActionListener {

    /**
     * Static, so it is shared by every instance and set only in newInstance.
     * proceedWithActivation, loadEkycFlags, onEkycOptionChanged and the proceed click use it
     * without a null check, so newInstance must run before those paths.
     */
    private static VILMobileConnectionFragment mobileConnectionFragment;
    RadioGroup ekycGroup;
    private Logger log = Logger.getLogger(ChoiceNumberFragment.class.getName());
    private View rootView;
    private ESIMViewModel esimViewModel;
    private NumberSearchPresenter presenter;
    private AppCompatImageView pwdCertificateImage;
    private String patternText;
    private LinearLayout pwdLayout;
    private CardView cameraCard;
    private AppCompatImageView pwdDeleteImage;
    private LinearLayoutCompat pwdCertificateLayout;
    private RadioGroup pwdGroup;
    private RadioButton pwdYesRadio;
    private RadioButton pwdNoRadio;
    private RadioButton dkycRadio;

    private RadioButton ekycRadio;
    private RadioGroup patternGroup;
    private RadioGroup reservedGroup;
    private RadioGroup dynamicPriceGroup;
    /**
     * Length of the watched text just before the latest edit, recorded in beforeTextChanged.
     * afterTextChanged compares against it so that dashes are added only while typing forward,
     * never while deleting.
     */
    private int previousLength = 0;
    private TextInputEditText simNoInput;
    private TextInputEditText searchInput;
    private ImageView searchButton;
    private ImageView searchBySearchButton;
    private ImageButton proceedButton;
    private TextView msisdnText;
    private TextView priceText;
    private TableRow selectedResultRow;
    /**
     * Message handed to NumberSearchDialog when it is created. It is filled by the one-argument
     * showAlert and emptied by resetSelectedResult.
     */
    private String errorMessage;
    /**
     * Second message for NumberSearchDialog, set by showErrorDialog or replaced with the no-prime
     * text in showPremiumDialog.
     */
    private String pendingMessage;
    /**
     * True when the user's circle appears in the comma-separated "cynCircleList" preference;
     * computed once in onCreateView.
     */
    private boolean cynEnabled;
    private TextInputLayout simNoLayout;
    private Spinner categorySpinner;
    /**
     * Category sent by sortByCategory and handed to CategoryNumberDialog. Spinner selection
     * overwrites it, and every radio change empties it through resetSelectedResult.
     */
    private String categoryId = "Gold";
    private ArrayList<CategoryDtl> categoryList;
    private RelativeLayout patternLayout;
    private RelativeLayout categoryLayout;
    private RelativeLayout priceLayout;
    private TableRow cynTypeRow;

    private TextInputEditText priceInput;
    private View simBottomLine;
    /**
     * True when the user's circle appears in the "ACT_PREM_CYN_ENABLED_CIRCLE" preference.
     * Together with cynEnabled, it decides the category and premium flags on every search and on
     * provisioning.
     */
    private boolean premiumCynEnabled;
    /**
     * Premium results, replaced by onSearchResponse and onContractResponse. The list is emptied in
     * place by resetSelectedResult and by showPremiumDialog when CYN is off for the circle.
     */
    private List<VILMSISDNSearchResult> premiumList;
    private CategoryNumberDialog msisdnDialog;
    /**
     * Free-pool results, replaced by onNumberBlockResponse or onCheckoutResponse and shown next to
     * the premium list in NumberSearchDialog.
     */
    private List<VILMSISDNSearchResult> freePoolList;
    private NumberSearchDialog premiumDialog;
    private boolean pwdRequired;
    /**
     * Set only when the reserved option is checked in onCheckedChanged and cleared on every other
     * radio change. It skips the block update in onNumberSelected and is sent as "Yes"/"No" to
     * provisioning and the availability check.
     */
    private boolean reserveNumber;

    private ActivationSession session;
    private SmartUser user;
    private CommonDataSharingViewModel sharedViewModel;

    private NavigationListener activityCallback;

    private RelativeLayout simLayout;
    private AppCompatButton generateEsimButton;
    private View esimLayout;
    private TextView mobileNumberText;
    private TextView esimNumberText;
    private TextView esimTitleText;
    private TextView pwdAlertText;
    private View pwdLayoutView;
    private View ekycOptionView;
    private boolean proceedClicked;
    /**
     * SIM number with dashes removed, taken from the input on proceed; eSIM journeys get it from
     * the ICCID placed in that input.
     */
    private String simNumber;

    /**
     * The group's listener is detached while clearing because clearCheck would otherwise call
     * onCheckedChanged again. That nested call would reset the selected result and set
     * reserveNumber back to false in the middle of the switch that caused it.
     */
    private void clearDynamicPriceSelection() {
        dynamicPriceGroup.setOnCheckedChangeListener(null);
        clearGroupCheck(dynamicPriceGroup);
        dynamicPriceGroup.setOnCheckedChangeListener(this);
    }

    private void clearPatternSelection() {
        patternGroup.setOnCheckedChangeListener(null);
        clearGroupCheck(patternGroup);
        patternGroup.setOnCheckedChangeListener(this);
    }

    private void clearReservedSelection() {
        reservedGroup.setOnCheckedChangeListener(null);
        clearGroupCheck(reservedGroup);
        reservedGroup.setOnCheckedChangeListener(this);
    }

    private void observeViewModels() {
        // The fragment is the lifecycle owner, so these observers are registered once in onCreate.
        // A generated eSIM number always reaches handleEsimResponse through this LiveData, not
        // through a direct return value.
        esimViewModel.getLoadingLiveData().observe(this, isLoading -> setLoading(isLoading));
        esimViewModel.getSimNumberLiveData().observe(this, res -> handleEsimResponse(res));
    }

    /**
     * Clears both the session's eSIM profile data and the shown and typed SIM values, so no ICCID
     * from an earlier pick survives a new number choice.
     */
    private void resetSimFields() {
        session.setImsi("");
        session.setProfileType("");
        mobileNumberText.setText("");
        esimNumberText.setText("");
        simNoInput.setText("");
        simNumber = "";
    }

    private void refreshRadioGroups() {
        RadioGroupStyler styler = RadioGroupStyler.INSTANCE;
        styler.applyBoldRegularWithColors(patternGroup, getBaseActivity());
        styler.applyBoldRegularWithColors(dynamicPriceGroup, getBaseActivity());
        styler.applyBoldRegularWithColors(reservedGroup, getBaseActivity());
    }

    /**
     * Does nothing outside the eSIM journey. For eSIM it puts the screen back to the state before
     * generation: Generate shown, and the PWD, eKYC, result and proceed views hidden until a new
     * ICCID arrives.
     */
    private void resetForEsim() {
        if (session.getActivationType() == ActivationType.ESIM) {
            generateEsimButton.setVisibility(View.VISIBLE);
            setPwdAndEkycVisibility(false);
            esimLayout.setVisibility(View.GONE);
            proceedButton.setVisibility(View.GONE);
            resetSimFields();
        }
    }

    private void updatePwdOptionVisibility() {
        // When eKYC is chosen and the user lacks eKYC finding, PWD cannot be Yes. performClick on
        // No runs onPwdNoClicked, which also sets pwdRequired to false and clears any captured
        // certificate.
        if (!user.isEKYCFindingEnable() && session.isEkyc()) {
            pwdYesRadio.setVisibility(View.GONE);
            pwdAlertText.setVisibility(View.GONE);
            pwdNoRadio.performClick();
        } else {
            pwdYesRadio.setVisibility(View.VISIBLE);
            pwdAlertText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called on every radio change and search click, so a new search never starts with the
     * previous number, brand, price, messages or lists. Lists are emptied in place rather than
     * replaced.
     */
    private void resetSelectedResult() {
        msisdnText.setText("");
        selectedResultRow.setVisibility(View.GONE);
        session.setCustomerMobileNo("");
        session.setCustBrand("");
        errorMessage = "";
        pendingMessage = "";
        if (premiumList != null) {
            premiumList.clear();
        }
        if (freePoolList != null) {
            freePoolList.clear();
        }
        session.setIsPrime("N");
        session.setPrice("");
        categoryId = "";
    }

    /**
     * Premium circles send digital CYN "Y" with premium "N" and no category. Other circles send
     * category "CYN" with both flags empty. repeatPatternSearch uses a different rule for the same
     * search type.
     */
    private void searchByPattern(String pattern) {
        CynPatternRequest request = new CynPatternRequest();
        request.setCircleId(user.getUserCircle());
        request.setEntOrgId(user.getPosCode());
        request.setEntityTypeId(EntityUtils.resolveEntityType(user.getUserType()));
        // Retailers ("RET") send their own login number as the top-up number; every other user
        // type sends the retailer number held on the user. The same split recurs in the other
        // search and provisioning requests.
        if (user.getUserType().equalsIgnoreCase("RET")) {
            request.setEtopNumber(user.getLoginMsisdnNumber());
        } else {
            request.setEtopNumber(user.getRetailerMsisdn());
        }
        if (!premiumCynEnabled) {
            request.setCategory("CYN");
            request.setIsDigitalCYN("");
            request.setIsPremium("");
        } else {
            request.setCategory("");
            request.setIsDigitalCYN("Y");
            request.setIsPremium("N");
        }
        request.setSearchType("Pattern");
        request.setMsisdnPattern(pattern);
        request.setRequestType("Prepaid");
        presenter.submitPattern(request);
    }

    /**
     * Used only for eSIM, where the result row stays hidden. A prime number with price 499 shows
     * as "<number> - " plus the rupee symbol string plus "499"; an empty price shows "--".
     */
    private void showSelectedMsisdn() {
        esimLayout.setVisibility(View.VISIBLE);
        mobileNumberText.setVisibility(View.VISIBLE);
        esimNumberText.setVisibility(View.GONE);
        esimTitleText.setVisibility(View.GONE);
        if (session.getIsPrime().equalsIgnoreCase("Y")) {
            String price = CommonUtils.isValidString(session.getPrice()) ? session.getPrice() : "--";
            mobileNumberText.setText(session.getCustomerMobileNo() + " - " + getString(R.string.rupee_symbol) + price);
        } else {
            mobileNumberText.setText(session.getCustomerMobileNo());
        }
    }

    /**
     * Runs once the number has passed validation. It locks every choice on this screen so that the
     * session values stored just before in proceedWithActivation cannot be changed here.
     */
    private void disableAllInputs() {
        for (int i = 0; i < patternGroup.getChildCount(); i++) {
            patternGroup.getChildAt(i).setEnabled(false);
        }
        for (int i = 0; i < dynamicPriceGroup.getChildCount(); i++) {
            dynamicPriceGroup.getChildAt(i).setEnabled(false);
        }
        for (int i = 0; i < reservedGroup.getChildCount(); i++) {
            reservedGroup.getChildAt(i).setEnabled(false);
        }
        searchInput.setEnabled(false);
        searchButton.setEnabled(false);
        simNoInput.setEnabled(false);
        simNoLayout.setEnabled(false);
        proceedButton.setEnabled(false);
        for (int i = 0; i < pwdGroup.getChildCount(); i++) {
            pwdGroup.getChildAt(i).setEnabled(false);
        }
        for (int i = 0; i < ekycGroup.getChildCount(); i++) {
            ekycGroup.getChildAt(i).setEnabled(false);
        }
        pwdDeleteImage.setEnabled(false);
        cameraCard.setEnabled(false);
    }

    private void setPwdAndEkycVisibility(boolean visible) {
        if (visible) {
            pwdLayoutView.setVisibility(View.VISIBLE);
            ekycOptionView.setVisibility(View.VISIBLE);
        } else {
            pwdLayoutView.setVisibility(View.GONE);
            ekycOptionView.setVisibility(View.GONE);
        }
    }

    /**
     * Without the CYN option, the second pattern-group child and the first two dynamic-price
     * children are hidden. With it, the first pattern child is checked, which fires
     * onCheckedChanged and sets up the first search mode at start-up.
     */
    private void setupCynOptions() {
        if (!user.isCynOptionEnable()) {
            patternGroup.getChildAt(1).setVisibility(View.GONE);
            dynamicPriceGroup.getChildAt(0).setVisibility(View.GONE);
            dynamicPriceGroup.getChildAt(1).setVisibility(View.GONE);
        } else {
            ((RadioButton) patternGroup.getChildAt(0)).setChecked(true);
        }
        // The reserved group is shown only when reserve-number is enabled for the user and
        // EntityUtils does not report a non-SBA entity.
        if (!user.isReserveNumberEnabled() || EntityUtils.isNotSbaEntity()) {
            reservedGroup.setVisibility(View.GONE);
        } else {
            reservedGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The placeholder at index 0 shifts every category by one, so spinner position p maps to
     * categoryList index p - 1. For example, a category "Gold" with price 499 shows as "Gold(
     * Rs.499 )".
     */
    private void populateCategorySpinner(Category category) {
        categoryList = category.getCategoryDtl();
        List<String> categories = new ArrayList<>();
        categories.add("Select Category");
        for (int i = 0; i < categoryList.size(); i++) {
            categories.add(
                    categoryList.get(i).getCategoryName() + "( Rs." + categoryList.get(i).getCategoryPrice() + " )");
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.category_spinner_item, categories);
        adapter.setDropDownViewResource(R.layout.category_spinner_item);
        categorySpinner.setAdapter(adapter);
    }

    private void setLinearLayoutVisible(Boolean visible) {
        if (visible) {
            pwdLayout.setVisibility(View.VISIBLE);
        } else {
            pwdLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The request is fixed to a primary SIM and non-MNP, keyed by the session transaction and
     * chosen number. The result arrives later through the observed SIM-number LiveData.
     */
    private void sendTransactionData() {
        JsonObject request = new JsonObject();
        request.addProperty("trxid", session.getTransactionId());
        request.addProperty("customerMsisdn", session.getCustomerMobileNo());
        request.addProperty("circle", session.getActivatingMsisdnCircle());
        request.addProperty("simCategory", "Primary");
        request.addProperty("isMNP", "N");
        esimViewModel.getSimNumber(request);
    }

    /**
     * hideLoading comes first because onAddOnResponse shows the loader before scheduling this
     * call. The agent id is empty for retailers and the SBA POS code otherwise, and the SIM number
     * is the dash-free value kept in simNumber.
     */
    private void checkSimAvailability() {
        hideLoading();
        DigitalCellSimAvailabilityRequest simRequest = new DigitalCellSimAvailabilityRequest();
        simRequest.setActionType("CYN");
        if (user.getUserType().equalsIgnoreCase("RET")) {
            simRequest.setAgentId("");
        } else {
            simRequest.setAgentId(user.getSbaPosCode());
        }
        simRequest.setCircleId(session.getActivatingMsisdnCircle());
        simRequest.setDigitalSale("N");
        simRequest.setEntOrgId(user.getPosCode());
        simRequest.setEntTypeId(EntityUtils.resolveEntityType(user.getUserType()));
        simRequest.setMobileNumber(session.getCustomerMobileNo());
        simRequest.setSimNumber(simNumber);
        simRequest.setTransactionId(session.getTransactionId());
        simRequest.setUpcCode("");
        simRequest.setUserId(session.getCposUserId());
        simRequest.setBrand(session.getCustBrand());
        simRequest.setPosCircleId(user.getUserCircle());
        simRequest.setIsReserveNumber(reserveNumber ? "Yes" : "No");
        presenter.submitCellSimAvailability(simRequest);
    }

    /**
     * Returns false when there is no parent fragment. With PWD Yes, the parent must report the
     * certificate as ready; with No, the check passes.
     */
    private boolean validatePwdChoice() {
        if (mobileConnectionFragment == null) {
            return false;
        } else if (pwdYesRadio.isChecked()) {
            return mobileConnectionFragment.isPwdReady();
        } else {
            return true;
        }
    }

    private void handleEsimResponse(ESIMResponse res) {

        // Only exception code "1000" counts as success; any other code shows an error whose OK
        // button closes the journey through finishAndReset.
        if (res.getExceptionCode().equals("1000")) {
            // Even with code "1000", an ICCID shorter than 19 characters is refused with an alert,
            // and the screen stays in its pre-generation state.
            if (CommonUtils.isValidString(res.getIccid()) && res.getIccid().length() >= 19) {
                session.setImsi(res.getImsi());
                session.setProfileType(res.getProfileType());
                generateEsimButton.setVisibility(View.GONE);
                esimTitleText.setVisibility(View.VISIBLE);
                esimNumberText.setVisibility(View.VISIBLE);
                setPwdAndEkycVisibility(true);
                loadEkycFlags();
                proceedButton.setVisibility(View.VISIBLE);
                esimNumberText.setText(res.getIccid());
                // setText runs the text watcher, which disables proceed for text under 22
                // characters, and a bare 19-character ICCID is shorter. enableProceed therefore
                // has to come after it.
                simNoInput.setText(res.getIccid());
                enableProceed();
            } else {
                getBaseActivity().showAlert(getString(R.string.alert_title),
                        res.getExceptionMsg() + " - " + res.getExceptionCode());
            }
        } else {
            ErrorDialog.showDialog(getBaseActivity(), getString(R.string.alert),
                    res.getExceptionMsg() + " - " + res.getExceptionCode(), R.drawable.ic_icon_error,
                    getString(R.string.okay), false, new ErrorDialog.DialogCallback() {
                        @Override
                        public void onCloseClick() {
                        }

                        @Override
                        public void onPositiveClick() {
                            finishAndReset();
                        }
                    });
        }
    }

    /**
     * For eSIM, the SIM entry row and proceed button stay hidden; the user must pick a number and
     * press Generate, and proceed reappears only after handleEsimResponse accepts an ICCID.
     */
    private void initEsimViews() {
        if (session.getActivationType() == ActivationType.ESIM) {
            log.info("ESIM journey");
            proceedButton.setVisibility(View.GONE);
            generateEsimButton = rootView.findViewById(R.id.btnGenerateEsim);
            esimLayout = rootView.findViewById(R.id.layoutEsim);
            mobileNumberText = esimLayout.findViewById(R.id.tvMobileNumber);
            esimNumberText = esimLayout.findViewById(R.id.tvEsimNumber);
            esimTitleText = esimLayout.findViewById(R.id.tvTitleEsimNumber);
            esimLayout.setVisibility(View.GONE);
            simLayout.setVisibility(View.GONE);
            generateEsimButton.setVisibility(View.VISIBLE);
            setPwdAndEkycVisibility(false);
            generateEsimButton.setOnClickListener(this::onGenerateEsimClicked);
        }
    }

    /**
     * PWD defaults to No. The certificate area is shown at start only if pwdRequired is already
     * true. The eKYC rule is then applied through updatePwdOptionVisibility, which also hides the
     * alert text.
     */
    private void initPwdViews(View view) {
        pwdLayoutView = view.findViewById(R.id.layoutPwd);
        pwdGroup = pwdLayoutView.findViewById(R.id.rgPwd);
        pwdYesRadio = pwdLayoutView.findViewById(R.id.rbPwdYes);
        pwdNoRadio = pwdLayoutView.findViewById(R.id.rbPwdNo);
        cameraCard = pwdLayoutView.findViewById(R.id.cardViewCamera);
        pwdCertificateImage = pwdLayoutView.findViewById(R.id.imgPwdCertificate);
        pwdDeleteImage = pwdLayoutView.findViewById(R.id.imgPwdDelete);
        pwdCertificateLayout = pwdLayoutView.findViewById(R.id.llPwdCertificate);
        pwdAlertText = pwdLayoutView.findViewById(R.id.tvPwdAlert);
        // Builds a medium-weight face and applies it to the "PWD" spans of the alert text, so that
        // word stands out in the sentence.
        Typeface boldTypeface = Typeface.create(ResourcesCompat.getFont(getBaseActivity(), R.font.vi_medium), Typeface.NORMAL);
        Extensions.INSTANCE.applyTypefaceToSpans((AppCompatTextView) pwdAlertText, boldTypeface,
                pwdAlertText.getText().toString(), "PWD");
        pwdNoRadio.setChecked(true);
        if (pwdRequired) {
            pwdCertificateLayout.setVisibility(View.VISIBLE);
        }
        pwdYesRadio.setOnClickListener(this::onPwdYesClicked);
        pwdNoRadio.setOnClickListener(this::onPwdNoClicked);
        cameraCard.setOnClickListener(ChoiceNumberFragment::onPwdCameraClicked);
        pwdDeleteImage.setOnClickListener(this::onPwdDeleteClicked);
        if (!user.isEKYCFindingEnable() && session.isEkyc()) {
            pwdYesRadio.setVisibility(View.GONE);
        } else {
            pwdYesRadio.setVisibility(View.VISIBLE);
        }
        updatePwdOptionVisibility();
        RadioGroupStyler.INSTANCE.applyBoldRegularWithColors(pwdGroup, getBaseActivity());
    }

    /**
     * Accepts either digits only with at least three characters, for example "987", or exactly ten
     * characters whose second character is not a digit. "98" fails both rules.
     */
    private boolean isValidPattern(String pattern) {
        boolean isDigitPattern = TextUtils.isDigitsOnly(pattern) && pattern.length() >= 3;
        boolean isNumberPattern = pattern.length() == 10 && !Character.isDigit(pattern.charAt(1));
        return isDigitPattern || isNumberPattern;
    }

    private void setLoading(Boolean isLoading) {
        if (isLoading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * Generation needs a chosen number of at least 10 characters, since the request is keyed by
     * it.
     */
    private void onGenerateEsimClicked(View view) {
        if (CommonUtils.isValidString(session.getCustomerMobileNo()) && session.getCustomerMobileNo().length() >= 10) {
            sendTransactionData();
        } else {
            showToast("Please select mobile number");
        }
    }

    private void onPwdYesClicked(View view) {
        pwdRequired = true;
        pwdCertificateLayout.setVisibility(View.VISIBLE);
        pwdAlertText.setVisibility(View.GONE);
        RadioGroupStyler.INSTANCE.applyBoldRegularWithColors(pwdGroup, getBaseActivity());
    }

    /**
     * Clicking the delete icon programmatically clears the parent's stored certificate and hides
     * the preview, so a No choice never carries an old image.
     */
    private void onPwdNoClicked(View view) {
        pwdRequired = false;
        pwdDeleteImage.performClick();
        pwdCertificateLayout.setVisibility(View.GONE);
        if (!user.isEKYCFindingEnable() && session.isEkyc()) {
            pwdAlertText.setVisibility(View.GONE);
        } else {
            pwdAlertText.setVisibility(View.VISIBLE);
        }
        RadioGroupStyler.INSTANCE.applyBoldRegularWithColors(pwdGroup, getBaseActivity());
    }

    /**
     * Static because it reads only the static parent reference; without a parent the click does
     * nothing.
     */
    private static void onPwdCameraClicked(View view) {
        if (mobileConnectionFragment != null) {
            mobileConnectionFragment.openCamera();
        }
    }

    private void onPwdDeleteClicked(View view) {
        if (mobileConnectionFragment != null) {
            mobileConnectionFragment.clearPwdImage();
        }
        pwdCertificateImage.setVisibility(View.GONE);
        pwdDeleteImage.setVisibility(View.GONE);
    }

    /**
     * The PWD choice, SIM number and reserve flag are written to the session before the inputs are
     * locked and control passes to the parent's eKYC number and email validation.
     */
    private void proceedWithActivation() {
        storePwdChoice();
        session.setNewSimNumber(simNumber);
        session.setReserveNumber(reserveNumber);
        disableAllInputs();
        mobileConnectionFragment.disableInputs();
        mobileConnectionFragment.showEkycNumEmailValidation();
    }

    /**
     * The SIM input stays disabled after an error. Any message containing "Something went wrong"
     * is replaced by the app's own generic text.
     */
    private void showMsisdnError(String errorMsg) {
        simNoInput.setEnabled(false);
        if (errorMsg.contains("Something went wrong")) {
            showAlert(getString(R.string.alert_title), getString(R.string.message_something_went_wrong));
        } else {
            showAlert(getString(R.string.alert_title), errorMsg);
        }
    }

    /**
     * The mobile-list field carries either the number list or a message. A text containing "Hello"
     * or "Dear" is treated as a message and shown as an error. An empty field shows the generic
     * error.
     */
    private void handleCategoryResponse(CposBaseResponse response) {
        String errorDesc = response.getMobileList();
        if (CommonUtils.isValidString(errorDesc) && !errorDesc.contains("Hello") && !errorDesc.contains("Dear")) {
            showMsisdnDialog(MsisdnListParser.parseList(response.getMobileList()), "Catgory");
        } else if (CommonUtils.isValidString(errorDesc)) {
            showPwdErrorAlert(errorDesc);
        } else {
            showPwdErrorAlert(getString(R.string.message_something_went_wrong));
        }
    }

    private void handleDynamicResponse(CposBaseResponse response) {
        String errorDesc = response.getMobileList();
        if (CommonUtils.isValidString(errorDesc) && !errorDesc.contains("Hello") && !errorDesc.contains("Dear")) {
            showMsisdnDialog(MsisdnListParser.parseList(response.getMobileList()), "Dynamic");
        } else if (CommonUtils.isValidString(errorDesc)) {
            showEsimErrorAlert(errorDesc);
        } else {
            showEsimErrorAlert(getString(R.string.message_something_went_wrong));
        }
    }

    private void handlePriceResponse(CposBaseResponse response) {
        String errorDesc = response.getMobileList();
        if (CommonUtils.isValidString(errorDesc) && !errorDesc.contains("Hello") && !errorDesc.contains("Dear")) {
            showMsisdnDialog(MsisdnListParser.parseList(response.getMobileList()), "Price");
        } else if (CommonUtils.isValidString(errorDesc)) {
            showPriceErrorAlert(errorDesc);
        } else {
            showPriceErrorAlert(getString(R.string.message_something_went_wrong));
        }
    }

    /**
     * The cached file is used only when it exists and the preference flag is false. The flag
     * defaults to true, so a fresh install always fetches from the server, and onCategoryLoaded
     * writes the file and clears the flag.
     */
    private void syncCategoryDetails() {
        boolean firstInstalled = getPrefs().getBoolean("KEY_CYN_CATEGORY_DETAILS", true);
        if (FileUtils.jsonFileExists(getBaseActivity().getApplication(), "KEY_CYN_CATEGORY_DETAILS") && !firstInstalled) {
            log.info("VIL oh..oh No Need to Sync");
            String jsonString = FileUtils.readJsonFile(getBaseActivity().getApplication(), "KEY_CYN_CATEGORY_DETAILS");
            log.info("checkSyncNeeded: jsonString " + jsonString);
            if (CommonUtils.isValidString(jsonString)) {
                // Only JSON null literals become "--", so names or values that contain those
                // letters stay as they were.
                String filteredJsonString = jsonString.replaceAll("([:\\[,]\\s*)null(?=\\s*[,}\\]])", "$1--");
                populateCategorySpinner(new Gson().fromJson(filteredJsonString, Category.class));
            }
        } else {
            log.info("VIL Oops Need to Sync with server");
            presenter.fetchCategory(user.getUserCircle());
        }
    }

    /**
     * No arguments bundle is used. The parent is kept in the static field instead, so every
     * instance shares whichever parent was passed most recently.
     */
    public static ChoiceNumberFragment newInstance(VILMobileConnectionFragment mobileConnectionFragment) {
        ChoiceNumberFragment fragment = new ChoiceNumberFragment();
        ChoiceNumberFragment.mobileConnectionFragment = mobileConnectionFragment;
        return fragment;
    }

    /**
     * Resetting the spinner to the placeholder means no category search starts until the user
     * picks one. The spinner is then filled from the cache or the server.
     */
    private void resetForCategory() {
        showView(cynTypeRow);
        showView(categoryLayout);
        hideView(patternLayout);
        hideView(priceLayout);
        priceInput.getText().clear();
        clearDynamicPriceSelection();
        clearReservedSelection();
        categorySpinner.setSelection(0);
        syncCategoryDetails();
    }

    /**
     * Unlike pattern, category and price, the dynamic option searches straight away; there is no
     * input to fill first.
     */
    private void resetForDynamic() {
        hideView(cynTypeRow);
        priceInput.getText().clear();
        clearPatternSelection();
        clearReservedSelection();
        searchByDynamic();
    }

    private void resetForPattern() {
        showView(cynTypeRow);
        showView(patternLayout);
        hideView(categoryLayout);
        hideView(priceLayout);
        priceInput.getText().clear();
        clearDynamicPriceSelection();
        clearReservedSelection();
    }

    private void resetForPrice() {
        showView(cynTypeRow);
        showView(priceLayout);
        hideView(patternLayout);
        hideView(categoryLayout);
        priceInput.getText().clear();
        clearPatternSelection();
        clearReservedSelection();
    }

    /**
     * Hides every search input because reserved numbers come from the pool request sent by
     * sendReserveBlock, not from user criteria.
     */
    private void resetForReserved() {
        hideView(cynTypeRow);
        hideView(patternLayout);
        hideView(categoryLayout);
        hideView(priceLayout);
        priceInput.getText().clear();
        clearDynamicPriceSelection();
        clearPatternSelection();
        sendReserveBlock();
    }

    /**
     * This fragment is set as the target, so the scanner result returns through onScanResult and
     * is passed on to the presenter.
     */
    private void openQrScanner() {
        QrScannerFragment qrDialog = new QrScannerFragment();
        qrDialog.setTargetFragment(this, 1);
        qrDialog.show(getFragmentManager().beginTransaction(), "QRDialog");
    }

    private void storePwdChoice() {
        if (pwdYesRadio.isChecked()) {
            session.setPwd(true);
        } else {
            session.setPwd(false);
        }
    }

    /**
     * SIM entry is disabled and cleared first, so a SIM typed for an earlier number cannot be
     * submitted with this one. The result must have a brand, a circle when the login is in the TN
     * circle, and a number; otherwise only an alert is shown.
     */
    @Override
    public void onNumberSelected(VILMSISDNSearchResult searchResult, boolean isPremium) {
        simNoInput.setEnabled(false);
        simNoInput.getText().clear();
        if (!CommonUtils.isValidString(searchResult.getCustBrand())) {
            showAlert("Alert", "MSISDN brand not found");
        } else if (user.isTNCircleLogin() && !CommonUtils.isValidString(searchResult.getMsisdncircleId())) {
            showAlert("Alert", "MSISDN circle not found");
        } else if (!CommonUtils.isValidString(searchResult.getMsisdn())) {
            showAlert("Alert", "MSISDN not found");
        } else {
            msisdnText.setVisibility(View.VISIBLE);
            session.setCustomerMobileNo(searchResult.getMsisdn());
            session.setCustBrand(searchResult.getCustBrand());
            msisdnText.setText(session.getCustomerMobileNo());
            if (isPremium) {
                priceText.setVisibility(View.VISIBLE);
                session.setIsPrime("Y");
                session.setPrice(searchResult.getPrice());
                String price = CommonUtils.isValidString(searchResult.getPrice()) ? searchResult.getPrice() : "--";
                priceText.setText("Rs. " + price);
            } else {
                priceText.setVisibility(View.GONE);
                priceText.setText("");
                session.setIsPrime("N");
                session.setPrice("");
            }
            if (session.getActivationType() == ActivationType.ESIM) {
                selectedResultRow.setVisibility(View.GONE);
                showSelectedMsisdn();
            } else {
                selectedResultRow.setVisibility(View.VISIBLE);
            }

            // A TN-circle login activates in the number's own circle; other logins always use the
            // user's circle. Block updates, provisioning and the availability check read this
            // value.
            if (user.isTNCircleLogin()) {
                session.setActivatingMsisdnCircle(searchResult.getMsisdncircleId());
            } else {
                session.setActivatingMsisdnCircle(user.getUserCircle());
            }
            // For premium circles outside the reserved flow, the number is blocked first and SIM
            // entry stays disabled in this method. Otherwise SIM entry opens immediately.
            if (premiumCynEnabled && !reserveNumber) {
                sendBlockUpdate();
            } else {
                simNoInput.setEnabled(true);
            }
        }
    }

    /**
     * Stores the message, then opens or refreshes the number dialog, so an empty search still
     * shows a dialog carrying the text.
     */
    @Override
    public void showErrorDialog(String msg) {
        pendingMessage = msg;
        showPremiumDialog();
    }

    public void proceedAfterValidation() {
        runIfActive(() -> proceedWithActivation());
    }

    /**
     * The preview is set only when the parent returns a bitmap; a null bitmap leaves the current
     * views unchanged.
     */
    public void showPwdCertificate() {
        if (mobileConnectionFragment != null) {
            Bitmap bitmap = mobileConnectionFragment.getPwdBitmap();
            if (bitmap != null) {
                pwdCertificateImage.setBackground(new BitmapDrawable(getResources(), bitmap));
                pwdCertificateImage.setVisibility(View.VISIBLE);
                pwdDeleteImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Two access rights decide which KYC options the parent enables in the shared option view. It
     * runs at start-up and again after an eSIM is generated, when that view becomes visible.
     */
    public void loadEkycFlags() {
        boolean isDigitalFlag = AccessRights.hasAccess("PREDKYCNormalCYN");
        boolean isEkycFlag = AccessRights.hasAccess("PREEKYCNormalCYN");
        mobileConnectionFragment.setupKycOptions(ekycOptionView, dkycRadio, ekycRadio, isDigitalFlag, isEkycFlag);
    }

    /**
     * The order matters: inputs and groups are found before listeners use them, the eKYC views
     * before loadEkycFlags, and the eSIM views before setupCynOptions.
     */
    @Override
    protected void initViews(View rootView) {
        CommonUtils.hideKeyboard(rootView, getBaseActivity());
        presenter.attachView(this);
        searchInput = rootView.findViewById(R.id.etSearch);
        searchInput.addTextChangedListener(this);
        simBottomLine = rootView.findViewById(R.id.etSimBottomLine);
        simNoInput = rootView.findViewById(R.id.etSimNo);
        pwdLayout = rootView.findViewById(R.id.llPwd);
        simNoInput.addTextChangedListener(this);
        // The underline shows the primary blue while the SIM field has focus and the disabled grey
        // otherwise.
        simNoInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    simBottomLine.setBackgroundColor(
                            ResourcesCompat.getColor(getResources(), R.color.colorPrimaryBlue, null));
                } else {
                    simBottomLine.setBackgroundColor(
                            ResourcesCompat.getColor(getResources(), R.color.color_text_disable, null));
                }
            }
        });
        searchButton = rootView.findViewById(R.id.imgSearch);
        searchButton.setOnClickListener(this);
        msisdnText = rootView.findViewById(R.id.tvMSISDN);
        priceText = rootView.findViewById(R.id.tvPrice);
        selectedResultRow = rootView.findViewById(R.id.trSelectedResult);
        patternGroup = rootView.findViewById(R.id.rgPatternCategory);
        reservedGroup = rootView.findViewById(R.id.rgReservedNo);
        dynamicPriceGroup = rootView.findViewById(R.id.rgDynamicPrice);
        proceedButton = rootView.findViewById(R.id.btnProceed);
        categorySpinner = rootView.findViewById(R.id.spinnerCategory);
        patternLayout = rootView.findViewById(R.id.rlPattern);
        categoryLayout = rootView.findViewById(R.id.rlCategory);
        priceLayout = rootView.findViewById(R.id.rlPrice);
        priceInput = rootView.findViewById(R.id.etPrice);
        searchBySearchButton = rootView.findViewById(R.id.imgSearchBySearch);
        cynTypeRow = rootView.findViewById(R.id.trCynType);
        proceedButton.setOnClickListener(this);
        searchBySearchButton.setOnClickListener(this);
        // Search stays disabled until the search field has text, and proceed until a full SIM
        // number or a valid ICCID is present.
        searchButton.setEnabled(false);
        proceedButton.setEnabled(false);
        patternGroup.setOnCheckedChangeListener(this);
        dynamicPriceGroup.setOnCheckedChangeListener(this);
        reservedGroup.setOnCheckedChangeListener(this);
        // Every selection first resets eSIM state. Position 0 is the placeholder, so only
        // positions above it start a category search.
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                resetForEsim();
                if (position > 0) {
                    categoryId = categoryList.get(position - 1).getCategoryId();
                    searchByCategory(categoryId);
                } else {
                    showToast(getString(R.string.msg_select_category));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ekycOptionView = rootView.findViewById(R.id.ekycOption);
        ekycGroup = ekycOptionView.findViewById(R.id.rgEkycDkyc);
        dkycRadio = ekycGroup.findViewById(R.id.rbDkyc);
        ekycRadio = ekycGroup.findViewById(R.id.rbEkyc);
        initPwdViews(rootView);
        ekycGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onEkycOptionChanged(checkedId);
                RadioGroupStyler.INSTANCE.applyBoldRegularWithColors(group, getBaseActivity());
            }
        });
        loadEkycFlags();
        simNoLayout = rootView.findViewById(R.id.tilSimNo);
        simNoLayout.setEndIconOnClickListener(this::onQrIconClicked);
        refreshRadioGroups();
        simLayout = rootView.findViewById(R.id.rlEtSim);
        initEsimViews();
        // Checking the pattern option runs resetForEsim, which needs the eSIM views.
        setupCynOptions();
    }

    /**
     * While the dialog is showing, new results are appended to it instead of opening a second
     * dialog. A missing, dismissed or never-created dialog is replaced with a new one.
     */
    public void showMsisdnDialog(List<VILMSISDNSearchResult> msisdnList, String plantype) {
        if (msisdnDialog == null || msisdnDialog.getDialog() == null || !msisdnDialog.getDialog().isShowing()) {
            msisdnDialog = CategoryNumberDialog.newInstance(msisdnList, categoryId, plantype);
            msisdnDialog.setTargetFragment(this, 1);
            msisdnDialog.show(getFragmentManager().beginTransaction(), "MsisdnDialog");
        } else {
            msisdnDialog.appendSearchResults(msisdnList);
        }
    }

    /**
     * Uses the activating circle chosen in onNumberSelected and the number's brand. The top-up
     * number follows the same retailer rule as the searches.
     */
    public void sendBlockUpdate() {
        UpdateBlockRequest updateBlockRequest = new UpdateBlockRequest();
        updateBlockRequest.setCircleId(session.getActivatingMsisdnCircle());
        updateBlockRequest.setEntOrgId(user.getPosCode());
        updateBlockRequest.setEntityTypeId(EntityUtils.resolveEntityType(user.getUserType()));
        if (user.getUserType().equalsIgnoreCase("RET")) {
            updateBlockRequest.setMsisdn(user.getLoginMsisdnNumber());
        } else {
            updateBlockRequest.setMsisdn(user.getRetailerMsisdn());
        }
        updateBlockRequest.setMobileNumber(session.getCustomerMobileNo());
        updateBlockRequest.setRequestType("Prepaid");
        updateBlockRequest.setBrand(session.getCustBrand());
        updateBlockRequest.setPosCircleId(user.getUserCircle());
        presenter.submitNumberBlock(updateBlockRequest);
    }

    /**
     * The SIM number sent is the dash-free value taken from the input on proceed, or the ICCID for
     * eSIM.
     */
    public void sendCynProvision() {
        CynProvisionRequest cynProvisionRequest = new CynProvisionRequest();
        cynProvisionRequest.setCircleId(session.getActivatingMsisdnCircle());
        cynProvisionRequest.setEntOrgId(user.getPosCode());
        cynProvisionRequest.setEntityTypeId(EntityUtils.resolveEntityType(user.getUserType()));
        if (user.getUserType().equalsIgnoreCase("RET")) {
            cynProvisionRequest.setEtopNumber(user.getLoginMsisdnNumber());
        } else {
            cynProvisionRequest.setEtopNumber(user.getRetailerMsisdn());
        }
        cynProvisionRequest.setMobileNumber(session.getCustomerMobileNo());
        // Digital CYN is "Y" for any premium circle, or for a CYN circle when the picked number is
        // prime. For example, a CYN-only circle with a non-prime pick sends "N".
        if (premiumCynEnabled) {
            cynProvisionRequest.setIsDigitalCYN("Y");
        } else if (cynEnabled && session.getIsPrime().equalsIgnoreCase("Y")) {
            cynProvisionRequest.setIsDigitalCYN("Y");
        } else {
            cynProvisionRequest.setIsDigitalCYN("N");
        }
        cynProvisionRequest.setSimNumber(simNumber);
        cynProvisionRequest.setBrand(session.getCustBrand());
        cynProvisionRequest.setPosCircleId(user.getUserCircle());
        cynProvisionRequest.setIsReserveNumber(reserveNumber ? "Yes" : "No");
        presenter.submitProvision(cynProvisionRequest);
    }

    /**
     * The work is posted to the UI thread because presenter callbacks may arrive elsewhere. The
     * dialog receives the free-pool list, premium list, both messages and the reserve flag as they
     * are at that moment.
     */
    public void showPremiumDialog() {
        final Activity activity = getBaseActivity();
        if (isAdded() && !activity.isFinishing()) {
            final ChoiceNumberFragment view = this;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Outside CYN circles, premium results are dropped and replaced by the
                    // no-prime message.
                    if (!cynEnabled && premiumList != null) {
                        premiumList.clear();
                        pendingMessage = getString(R.string.no_prime_available);
                    }
                    try {
                        // Checked again inside the runnable because the fragment or activity may
                        // have gone away between posting and running.
                        if (!isAdded()) {
                            return;
                        }
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        if (premiumDialog == null || premiumDialog.getDialog() == null || !premiumDialog.getDialog().isShowing()) {
                            premiumDialog = NumberSearchDialog.newInstance(freePoolList, premiumList, errorMessage, pendingMessage, reserveNumber);
                            premiumDialog.setTargetFragment(view, 1);
                            premiumDialog.show(getFragmentManager().beginTransaction(), "MsisdnDialog");
                        } else {
                            premiumDialog.appendNonPrimeResults(freePoolList);
                            premiumDialog.appendPrimeResults(premiumList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Only "Hello" marks a message here; any other non-empty text is parsed as the premium list.
     * Failure goes through showErrorDialog, so the dialog still opens carrying the no-number text.
     */
    @Override
    public void onSearchResponse(CposBaseResponse response) {
        final Activity activity = getBaseActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String errorDesc = response.getMobileList();
                if (CommonUtils.isValidString(errorDesc) && !errorDesc.contains("Hello")) {
                    premiumList = MsisdnListParser.parseList(response.getMobileList());
                    showPremiumDialog();
                } else {
                    showErrorDialog(getString(R.string.message_no_number_available));
                }
            }
        });
    }

    /**
     * Waits 5 seconds on the main thread, without blocking it, before the SIM availability check.
     */
    @Override
    public void onReserveResponse(CposBaseResponse response) {
        // The response is not read. Every call leads to the availability check, using the SIM
        // number and reserve flag held in the fields at that moment.
        log.info("retryValidateMsisdn::");
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                showToast("Please wait, Provisioning in progress");
                checkSimAvailability();
            }
        }, 5000);
    }

    /**
     * The category id comes from the spinner selection or from sortByCategory, and the pattern is
     * sent empty.
     */
    public void searchByCategory(String categoryId) {
        CynPatternRequest cynPatternRequest = new CynPatternRequest();
        cynPatternRequest.setMsisdnPattern("");
        cynPatternRequest.setCategory(categoryId);
        cynPatternRequest.setRequestType("Prepaid");
        cynPatternRequest.setSearchType("Category");
        cynPatternRequest.setCircleId(user.getUserCircle());
        cynPatternRequest.setEntOrgId(user.getPosCode());
        cynPatternRequest.setEntityTypeId(EntityUtils.resolveEntityType(user.getUserType()));
        if (user.getUserType().equalsIgnoreCase("RET")) {
            cynPatternRequest.setEtopNumber(user.getLoginMsisdnNumber());
        } else {
            cynPatternRequest.setEtopNumber(user.getRetailerMsisdn());
        }
        // Premium flags are sent only when the circle is in both the CYN and the premium lists.
        // searchByPrice and repeatPatternSearch follow the same rule.
        if (cynEnabled && premiumCynEnabled) {
            cynPatternRequest.setIsDigitalCYN("Y");
            cynPatternRequest.setIsPremium("Y");
        } else {
            cynPatternRequest.setIsDigitalCYN("");
            cynPatternRequest.setIsPremium("");
        }
        presenter.submitPatternForSim(cynPatternRequest);
    }

    /**
     * Uses the same category and flag rule as searchByPattern, with the search type set to
     * "Dynamic" and no pattern.
     */
    public void searchByDynamic() {
        CynPatternRequest cynPatternRequest = new CynPatternRequest();
        cynPatternRequest.setMsisdnPattern("");
        cynPatternRequest.setRequestType("Prepaid");
        cynPatternRequest.setSearchType("Dynamic");
        cynPatternRequest.setCircleId(user.getUserCircle());
        cynPatternRequest.setEntOrgId(user.getPosCode());
        cynPatternRequest.setEntityTypeId(EntityUtils.resolveEntityType(user.getUserType()));
        if (user.getUserType().equalsIgnoreCase("RET")) {
            cynPatternRequest.setEtopNumber(user.getLoginMsisdnNumber());
        } else {
            cynPatternRequest.setEtopNumber(user.getRetailerMsisdn());
        }
        if (!premiumCynEnabled) {
            cynPatternRequest.setCategory("CYN");
            cynPatternRequest.setIsDigitalCYN("");
            cynPatternRequest.setIsPremium("");
        } else {
            cynPatternRequest.setCategory("");
            cynPatternRequest.setIsDigitalCYN("Y");
            cynPatternRequest.setIsPremium("N");
        }
        presenter.submitPatternForPlan(cynPatternRequest);
    }

    /**
     * Forces DKYC and disables the eKYC radio. setChecked on the group's buttons also runs the
     * group listener, so onEkycOptionChanged records the DKYC choice in the session.
     */
    public void selectEkycOption() {
        ekycOptionView.setVisibility(View.VISIBLE);
        ekycRadio.setChecked(false);
        dkycRadio.setChecked(true);
        ekycRadio.setEnabled(false);
        dkycRadio.setEnabled(true);
    }

    /**
     * Always uses the user's own circle and login number, whatever the user type. The pool is
     * requested with premium "N"; requestPremiumBlockUpdate asks for the premium pool with "Y".
     */
    public void sendReserveBlock() {
        UpdateBlockRequest updateBlockRequest = new UpdateBlockRequest();
        updateBlockRequest.setCircleId(user.getUserCircle());
        updateBlockRequest.setEntOrgId(user.getPosCode());
        updateBlockRequest.setEntityTypeId(EntityUtils.resolveEntityType(user.getUserType()));
        updateBlockRequest.setMsisdn(user.getLoginMsisdnNumber());
        updateBlockRequest.setRequestType("Prepaid");
        updateBlockRequest.setIsPremium("N");
        updateBlockRequest.setBrand("");
        presenter.submitBlockUpdate(updateBlockRequest);
    }

    /**
     * The price text is sent exactly as typed, including empty, with no check on its format.
     */
    public void searchByPrice(String price) {
        CynPatternRequest cynPatternRequest = new CynPatternRequest();
        cynPatternRequest.setMsisdnPattern("");
        cynPatternRequest.setCategory("");
        cynPatternRequest.setRequestType("Prepaid");
        cynPatternRequest.setSearchType("Price");
        cynPatternRequest.setPriceValue(price);
        cynPatternRequest.setCircleId(user.getUserCircle());
        cynPatternRequest.setEntOrgId(user.getPosCode());
        cynPatternRequest.setEntityTypeId(EntityUtils.resolveEntityType(user.getUserType()));
        if (user.getUserType().equalsIgnoreCase("RET")) {
            cynPatternRequest.setEtopNumber(user.getLoginMsisdnNumber());
        } else {
            cynPatternRequest.setEtopNumber(user.getRetailerMsisdn());
        }
        if (cynEnabled && premiumCynEnabled) {
            cynPatternRequest.setIsDigitalCYN("Y");
            cynPatternRequest.setIsPremium("Y");
        } else {
            cynPatternRequest.setIsDigitalCYN("");
            cynPatternRequest.setIsPremium("");
        }
        presenter.submitPatternForActivation(cynPatternRequest);

    }

    /**
     * Dynamic-search results. Errors are shown through showEsimErrorAlert, which uses the same
     * error title as the other two result handlers.
     */
    @Override
    public void onPlanResponse(CposBaseResponse response) {
        Activity activity = getBaseActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        runIfActive(() -> handleDynamicResponse(response));
    }

    /**
     * Price-search results, parsed and shown through handlePriceResponse.
     */
    @Override
    public void onActivationResponse(CposBaseResponse response) {
        Activity activity = getBaseActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        runIfActive(() -> handlePriceResponse(response));
    }

    /**
     * Resends the pattern saved when the search button was pressed. Its flags follow the
     * CYN-and-premium rule, unlike searchByPattern's premium-only rule.
     */
    @Override
    public void repeatPatternSearch() {
        CynPatternRequest cynPatternRequest = new CynPatternRequest();
        cynPatternRequest.setCategory("");
        cynPatternRequest.setCircleId(user.getUserCircle());
        cynPatternRequest.setEntOrgId(user.getPosCode());
        cynPatternRequest.setEntityTypeId(EntityUtils.resolveEntityType(user.getUserType()));
        if (user.getUserType().equalsIgnoreCase("RET")) {
            cynPatternRequest.setEtopNumber(user.getLoginMsisdnNumber());
        } else {
            cynPatternRequest.setEtopNumber(user.getRetailerMsisdn());
        }
        if (cynEnabled && premiumCynEnabled) {
            cynPatternRequest.setIsDigitalCYN("Y");
            cynPatternRequest.setIsPremium("Y");
        } else {
            cynPatternRequest.setIsDigitalCYN("");
            cynPatternRequest.setIsPremium("");
        }
        cynPatternRequest.setSearchType("Pattern");
        cynPatternRequest.setMsisdnPattern(patternText);
        cynPatternRequest.setRequestType("Prepaid");
        presenter.submitPatternWithError(cynPatternRequest);
    }

    @Override
    public void afterTextChanged(Editable text) {
        // Both inputs share this watcher, so the edited field is found by comparing contents. If
        // the two fields ever hold the same text, the SIM branch is taken.
        if (simNoInput.getText().toString().equalsIgnoreCase(text.toString())) {
            // Groups the typed SIM number in blocks of five separated by dashes
            if (previousLength < text.length()) {
                // Adds a dash at lengths 5, 11 and 17. For example, after typing 19 digits the
                // text reads "12345-12345-12345-1234", which is 22 characters. The setText call
                // runs the watcher again at the new length, where no dash is due.
                if (text.length() == 5 || text.length() == 11 || text.length() == 17) {
                    simNoInput.setText(text.toString() + "-");
                    simNoInput.setSelection(text.length() + 1);
                }
            }
            // Twenty digits plus three dashes give 23 characters, at which point the keyboard is
            // hidden.
            if (text.length() >= 23 && rootView != null) {
                CommonUtils.hideKeyboard(rootView, getActivity());
            }
            // Twenty-two characters means 19 digits in the dashed format, the smallest SIM number
            // that proceed accepts.
            if (text.length() >= 22) {
                enableProceed();
            } else {
                disableProceed();
            }
        } else if (searchInput.getText().toString().equalsIgnoreCase(text.toString())) {
            // Any non-empty pattern enables search and SIM entry. Clearing the field does not
            // disable them again.
            if (text.toString().length() >= 1) {
                searchButton.setEnabled(true);
                simNoInput.setEnabled(true);
            }
        }
    }

    /**
     * A null response is logged only by the null-guarded lines and then reported as the generic
     * error.
     */
    @Override
    public void onValidateResponse(CposBaseResponse response) {
        Activity activity = getBaseActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (response != null) {
                    log.info("onValidateMSISDN msg " + response.getErrorDesc());
                    log.info("onValidateMSISDN code " + response.getErrorCode());
                }
                // Only error code "0" proceeds; any other code shows the description followed by
                // the code.
                if (response != null && response.getErrorCode().equalsIgnoreCase("0")) {
                    proceedAfterValidation();
                } else if (response != null) {
                    showAlert(getString(R.string.error_title), response.getErrorDesc() + " " + response.getErrorCode());
                } else {
                    showAlert(getString(R.string.error_title), getString(R.string.message_something_went_wrong));
                }
            }
        });
    }

    /**
     * Category-search results, parsed and shown through handleCategoryResponse.
     */
    @Override
    public void onSimResponse(CposBaseResponse baseResponse) {
        Activity activity = getBaseActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        runIfActive(() -> handleCategoryResponse(baseResponse));
    }

    /**
     * Only message1 is used. Values of 19 or more characters go into the SIM field, and proceed is
     * enabled after setText for the same watcher reason as in handleEsimResponse.
     */
    @Override
    public void showConfirmation(String title, String message1, String message2, String message3) {
        if (message1.length() >= 19) {
            simNoInput.setText(message1);
            enableProceed();
        }
    }

    /**
     * Error code "0" replaces the free pool. On failure, showAlert only records the text for the
     * next dialog, and the free pool keeps its previous contents.
     */
    @Override
    public void onNumberBlockResponse(CposBaseResponse baseResponse) {
        String freePoolMobileList = baseResponse.getFreePoolMobileList();
        if (baseResponse.getErrorCode().equalsIgnoreCase("0")) {
            freePoolList = MsisdnListParser.convertBlockedList(freePoolMobileList);
        } else {
            if (CommonUtils.isValidString(baseResponse.getErrorDesc())) {
                showAlert(baseResponse.getErrorDesc());
            } else {
                showAlert(getString(R.string.message_no_number_available));
            }
        }
    }

    /**
     * Shows the loader at once and checks SIM availability after four seconds.
     * checkSimAvailability hides the loader again.
     */
    @Override
    public void onAddOnResponse(CposBaseResponse response) {
        final Activity activity = getBaseActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoading();
                // This Handler is created inside runOnUiThread, so it binds to the main looper and
                // the delayed check also runs on the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkSimAvailability();
                    }
                }, 4000);
            }
        });
    }

    /**
     * On success, the premium pool replaces premiumList and the dialog is opened or refreshed
     * straight away. Without a description, failure shows the dialog with the no-number text
     * instead.
     */
    @Override
    public void onContractResponse(CposBaseResponse baseResponse) {
        String premiumPoolmobileList = baseResponse.getPremiumPoolmobileList();
        if (baseResponse.getErrorCode().equalsIgnoreCase("0")) {
            premiumList = MsisdnListParser.convertBlockedList(premiumPoolmobileList);
            showPremiumDialog();
        } else {
            if (CommonUtils.isValidString(baseResponse.getErrorDesc())) {
                showAlert(baseResponse.getErrorDesc());
            } else {
                showErrorDialog(getString(R.string.message_no_number_available));
            }
        }
    }

    @Override
    public void showSnackMessage(String message) {
        Activity activity = getBaseActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        runIfActive(() -> showMsisdnError(message));
    }

    /**
     * Nothing is displayed here: the text is kept in errorMessage, which showPremiumDialog passes
     * to a newly created NumberSearchDialog. Texts containing "Something went wrong" are stored as
     * the app's generic message.
     */
    @Override
    public void showAlert(String errorMsg) {
        if (errorMsg.contains("Something went wrong")) {
            errorMessage = getString(R.string.message_something_went_wrong);
        } else {
            errorMessage = errorMsg;
        }
    }


    /**
     * Pops this screen, resets the session singleton and tells the host activity to go back, in
     * that order, so the next journey starts with a fresh session.
     */
    public void finishAndReset() {
        popFragmentBackStack();
        ActivationSession.resetInstance();
        activityCallback.goBack();
    }


    /**
     * When the fragment is active, SIM entry is re-enabled through enableSearch. getBaseActivity
     * is called only for its side effects; its return value is not used.
     */
    @Override
    public void onOrderResponse(CposBaseResponse response) {
        getBaseActivity();
        if (isFragmentActive()) {
            runIfActive(() -> enableSearch());
        }
    }

    /**
     * The host activity must implement NavigationListener, or the cast throws ClassCastException
     * on attach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activityCallback = (NavigationListener) context;
    }

    /**
     * Every change in the pattern, dynamic-price or reserved group clears the chosen number and
     * reserve flag and resets eSIM state before the new mode is set up. A cleared group (checked
     * id -1) matches no branch and only runs this reset.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int planId = group.getCheckedRadioButtonId();
        resetSelectedResult();
        // Cleared before the mode switch so that only the reserved branch can leave it true.
        reserveNumber = false;
        resetForEsim();
        if (planId == R.id.rbPattern) {
            resetForPattern();
        } else if (planId == R.id.rbCategory) {
            resetForCategory();
        } else if (planId == R.id.rbDynamic) {
            resetForDynamic();
        } else if (planId == R.id.rbPrice) {
            resetForPrice();
        } else if (planId == R.id.rbReservedNo) {
            reserveNumber = true;
            resetForReserved();
        }
        // Re-styles all three groups, since a change in one unchecks the others.
        refreshRadioGroups();
    }

    /**
     * For a search click, earlier state is cleared before the pattern is read, and the text is
     * kept in patternText for repeatPatternSearch.
     */
    @Override
    public void onClick(View view) {
        if (view == searchButton) {
            resetForEsim();
            resetSelectedResult();
            simNoInput.setEnabled(true);
            patternText = searchInput.getText().toString();
            // The text must contain at least one digit before the length and shape rules of
            // isValidPattern are applied.
            if (patternText.matches(".*\\d+.*")) {
                if (isValidPattern(patternText)) {
                    searchByPattern(patternText);
                } else {
                    showAlert(getString(R.string.alert_title), getString(R.string.valid_digit_pattern));
                }
            } else {
                showAlert(getString(R.string.alert_title), getString(R.string.valid_digit_pattern_digit));
            }
        } else if (view == searchBySearchButton) {
            resetForEsim();
            searchByPrice(priceInput.getText().toString());
        } else if (view == proceedButton) {
            proceedClicked = true;
            // MIFI journeys skip the parent's validity check; all others need it to pass.
            if ((session.getActivationType() == ActivationType.MIFI) || (mobileConnectionFragment.isValid())) {
                simNumber = simNoInput.getText().toString();
                // "12345-12345-12345-1234" becomes the 19-digit "1234512345123451234".
                simNumber = simNumber.replace("-", "");
                // The chosen customer number must be exactly 10 characters.
                if (session.getCustomerMobileNo() == null || session.getCustomerMobileNo().length() != 10) {
                    showAlert(getString(R.string.alert_title), getString(R.string.valid_msisdn));
                } else {
                    if (validatePwdChoice()) {
                        // With eKYC chosen but no eKYC UID on the user, provisioning is not sent;
                        // the parent resets the connection instead.
                        if (session.isEkyc()) {
                            if (CommonUtils.isValidString(user.getEkycUid())) {
                                sendCynProvision();
                            } else {
                                mobileConnectionFragment.resetMobileConnection();
                            }
                        } else {
                            sendCynProvision();
                        }
                    }
                }
            } else {
                showToast(getResources().getString(R.string.enter_valid_frc));
            }
        }
    }

    /**
     * The presenter, session and user are set here because onCreateView and initViews read them.
     * The shared view model is scoped to the activity, so other fragments can reach it; the eSIM
     * view model is scoped to this fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new NumberSearchPresenter<>();
        session = ActivationSession.getInstance();
        user = SmartUser.getInstance();
        sharedViewModel = new ViewModelProvider(getBaseActivity()).get(CommonDataSharingViewModel.class);
        observeSharedData();
        esimViewModel = new ViewModelProvider(this).get(ESIMViewModel.class);
        observeViewModels();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_choice_number_vil, container, false);
        try {
            // Each preference holds comma-separated circle codes matched case-insensitively. For
            // example, "ab,cd" enables the flag for a user circle of "CD".
            String[] cynCircles = getPrefs().getString("cynCircleList", "").split(",");
            if (cynCircles != null) {
                for (int i = 0; i < cynCircles.length; i++) {
                    if (cynCircles[i].equalsIgnoreCase(user.getUserCircle())) {
                        cynEnabled = true;
                        break;
                    }
                }
            }
            String[] premCYnCircles = getPrefs().getString("ACT_PREM_CYN_ENABLED_CIRCLE", "").split(",");
            if (premCYnCircles != null) {
                for (int i = 0; i < premCYnCircles.length; i++) {
                    if (premCYnCircles[i].equalsIgnoreCase(user.getUserCircle())) {
                        premiumCynEnabled = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Each time the fragment resumes, the certificate preview is rebuilt if the parent already
     * holds a PWD file.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mobileConnectionFragment != null) {
            if (mobileConnectionFragment.hasPwdFile()) {
                showPwdCertificate();
            }
        }
    }

    /**
     * On success, only the free pool is replaced; no dialog opens here. Failures are stored
     * through the one-argument showAlert.
     */
    @Override
    public void onCheckoutResponse(CposBaseResponse baseResponse) {
        final Activity activity = getBaseActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String errorDesc = baseResponse.getMobileList();
                if (CommonUtils.isValidString(errorDesc) && !errorDesc.contains("Hello")) {
                    freePoolList = MsisdnListParser.parseList(baseResponse.getMobileList());
                } else if (CommonUtils.isValidString(errorDesc)) {
                    showAlert(errorDesc);
                } else {
                    showAlert(getString(R.string.message_something_went_wrong));
                }
            }
        });
    }

    /**
     * Any KYC change resets proceedClicked and shows the PWD layout. Choosing eKYC without a UID
     * resets the parent connection, and the PWD Yes option is then re-evaluated for the new
     * choice.
     */
    public void onEkycOptionChanged(int checkedId) {
        proceedClicked = false;
        setLinearLayoutVisible(Boolean.TRUE);
        if (checkedId == R.id.rbEkyc) {
            session.setEkyc(true);
            if (!CommonUtils.isValidString(user.getEkycUid())) {
                mobileConnectionFragment.resetMobileConnection();
            }
        } else {
            session.setEkyc(false);
        }
        updatePwdOptionVisibility();
    }

    /**
     * The passed title is not used; the error title resource is shown with the message, and
     * generic failures are replaced with the app's own text.
     */
    @Override
    public void showTitledMessage(String title, String error) {
        BaseActivity activity = getBaseActivity();
        if (activity == null || activity.isFinishing() || !isAdded()) {
            return;
        }
        if (error.contains("Something went wrong")) {
            showAlert(activity.getString(R.string.error_title), activity.getString(R.string.message_something_went_wrong));
        } else {
            showAlert(activity.getString(R.string.error_title), error);
        }
    }

    /**
     * Like sendReserveBlock, it uses the user's own circle and login number but asks for the
     * premium pool. The result arrives in onContractResponse.
     */
    @Override
    public void requestPremiumBlockUpdate() {
        UpdateBlockRequest updateBlockRequest = new UpdateBlockRequest();
        updateBlockRequest.setCircleId(user.getUserCircle());
        updateBlockRequest.setEntOrgId(user.getPosCode());
        updateBlockRequest.setEntityTypeId(EntityUtils.resolveEntityType(user.getUserType()));
        updateBlockRequest.setMsisdn(user.getLoginMsisdnNumber());
        updateBlockRequest.setRequestType("Prepaid");
        updateBlockRequest.setIsPremium("Y");
        updateBlockRequest.setBrand("");
        presenter.submitBlockUpdateForContract(updateBlockRequest);
    }

    /**
     * The cache flag is cleared only after the file write succeeds, so a failed write makes the
     * next syncCategoryDetails fetch again. The spinner is filled either way.
     */
    @Override
    public void onCategoryLoaded(Category category) {
        BaseActivity activity = getBaseActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        runIfActive(new Runnable() {
            @Override
            public void run() {
                boolean isWriteSuccess = FileUtils.writeJsonFile(activity.getApplication(), "KEY_CYN_CATEGORY_DETAILS", new Gson().toJson(category));
                if (isWriteSuccess) {
                    if (activity != null && !activity.isFinishing()) {
                        activity.getPrefs().putBoolean("KEY_CYN_CATEGORY_DETAILS", false);
                    }
                }
                populateCategorySpinner(category);
            }
        });
    }

    /**
     * The shared Boolean drives only the PWD layout visibility, so other screens using the same
     * activity-scoped model can show or hide it.
     */
    private void observeSharedData() {
        sharedViewModel.getSharedLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                setLinearLayoutVisible(aBoolean);
            }
        });
    }

    private void enableSearch() {
        simNoInput.setEnabled(true);
    }

    private void onQrIconClicked(View view) {
        openQrScanner();
    }

    /**
     * Re-sends the current text of the search field, not the saved patternText, so edits made
     * since the last search are picked up.
     */
    @Override
    public void loadMoreNumbers() {
        searchByPattern(searchInput.getText().toString());
    }

    public void clearGroupCheck(RadioGroup group) {
        group.clearCheck();
    }

    /**
     * The scanned code goes to the presenter, which may answer through showConfirmation to fill
     * the SIM field.
     */
    @Override
    public void onScanResult(Result result) {
        presenter.handleQrResult(result);
    }

    public void disableProceed() {
        proceedButton.setEnabled(false);
    }

    @Override
    public String formatNumber(String message) {
        return translate(message);
    }

    public void enableProceed() {
        proceedButton.setEnabled(true);
    }

    public void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInitialize() {
    }

    /**
     * Re-runs the price search with the current price input; sortByCategory and sortByDynamic
     * likewise re-run their searches with the current state.
     */
    @Override
    public void sortByPrice() {
        searchByPrice(priceInput.getText().toString());
    }

    public void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void sortByCategory() {
        searchByCategory(categoryId);
    }

    /**
     * Records the pre-edit length that afterTextChanged uses to tell typing from deleting.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousLength = s.length();
    }

    @Override
    public void sortByDynamic() {
        searchByDynamic();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * The three alert helpers differ only by name; each shows the given text under the error
     * title.
     */
    public void showPwdErrorAlert(String error) {
        showAlert(getString(R.string.error_title), error);
    }

    public void showEsimErrorAlert(String error) {
        showAlert(getString(R.string.error_title), error);
    }

    public void showPriceErrorAlert(String error) {
        showAlert(getString(R.string.error_title), error);
    }
}
