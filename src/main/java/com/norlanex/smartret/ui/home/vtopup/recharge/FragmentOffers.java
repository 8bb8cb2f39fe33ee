/*
 * Shows the recharge screen for one customer number. It fetches offer plans for the customer's
 * circle and lists them. The retailer either taps an offer or types an amount, and the flow then
 * moves to an upselling or recharge-option screen. newInstance writes the arguments and onCreate
 * reads them back. onCreateView binds the views and starts the offers request, whose callback
 * fills bestOffers, defaultOffers and mrpMapping for the later offer lookups and the upselling
 * screen. A list tap and the button both end in processRecharge, which checks the balance and then
 * either opens upselling directly or first calls the recharge API, whose response decides which
 * PinInputParams are passed on.
 */
package com.norlanex.smartret.ui.home.vtopup.recharge;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norlanex.core.analytics.AnalyticsTracker;
import com.norlanex.core.app.ApplicationInitializer;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.model.RetailerUser;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.network.ApiCallback;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.core.utils.StringUtils;
import com.norlanex.smartret.R;
import com.norlanex.smartret.api.ApiClient;
import com.norlanex.smartret.model.BestOfferModel;
import com.norlanex.smartret.model.CardGroupDetail;
import com.norlanex.smartret.model.CardGroupModel;
import com.norlanex.smartret.model.CurrentBalanceInterface;
import com.norlanex.smartret.model.SoftKeyHideInterface;
import com.norlanex.smartret.ui.home.vtopup.recharge.upselling.FragmentUpselling;
import com.norlanex.smartret.util.ValidationUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class FragmentOffers extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, TextWatcher, SoftKeyHideInterface, OffersListener {


    /**
     * Bundle keys that newInstance writes and onCreate reads; both sides must use the same
     * constant or the value is silently lost.
     */
    private static String ARG_CURRENT_BALANCE = "current_balance";
    private static String ARG_CUSTOMER_NUM = "customer_num";
    private static String ARG_CUSTOMER_CIRCLE = "customer_circle";
    private static String ARG_VODA_MSISDN = "voda_msisdn";
    private static String ARG_VODA_CIRCLE = "voda_circle";
    private static String ARG_SERVICE_VALIDITY_MSG = "serviceValidityMsg";
    private static String ARG_SERVICE_VALIDITY_MSG_COLOR = "serviceValidityMsgColor";
    private static String ARG_IS_SERVICE_VALIDITY_MSG_BOLD = "isServiceValidityMsgBold";

    private Logger logger = Logger.getLogger(FragmentOffers.class);

    @BindView(R.id.etAmount)
    EditText etAmount;
    @BindView(R.id.tvError)
    TextView tvError;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.llFooter)
    RelativeLayout llFooter;
    @BindView(R.id.activity_main_df)
    RelativeLayout rlMain;
    @BindView(R.id.btnRecharge)
    Button btnRecharge;
    @BindView(R.id.tvCustNumber)
    TextView tvCustNumber;
    @BindView(R.id.tvValidityMessage)
    TextView tvValidityMessage;

    /**
     * Card group entries from a CardGroupModel recharge response; more than one entry sends the
     * flow to the recharge-option screen instead of upselling.
     */
    private ArrayList<CardGroupModel.DETAIL> cardGroupDetails;

    /**
     * Single card group entry from a CardGroupDetail response; its sub service and description go
     * into the PIN parameters.
     */
    private CardGroupDetail.DETAIL cardGroupDetail;
    /**
     * Balance taken from the arguments; processRecharge uses it as the funds limit unless
     * smartUser.isCBEnable() is true.
     */
    private Double currentBalance = 0.0;
    /**
     * commission is set from the tapped offer in onItemClick and cleared to empty by onClick, so
     * PinInputParams built later carry the commission of whichever path started the flow.
     */
    private String customerNumber, customerCircle, vodaCircle, vodaMsisdn, commission;

    private OffersAdapter offersAdapter;
    /**
     * Offers from the last successful fetch; onCreate starts it as an empty list, so indexOf,
     * getAddonOffers and adapter rebuilds work before any response arrives.
     */
    private ArrayList<BestOfferModel.Bestoffer> bestOffers;
    /**
     * Set only from a response and may stay null; null picks the plain
     * FragmentUpselling.newInstance instead of newInstanceWithOffers.
     */
    private ArrayList<BestOfferModel.Defaultoffers> defaultOffers;
    /**
     * Chosen amount as a whole-number string, used as the mrpMapping key and as the amount in PIN
     * parameters.
     */
    private String selectedMrp;
    /**
     * Maps a selected MRP to the MRP to search for in the offer lists; stays empty until a
     * response carries a mapping.
     */
    private HashMap<String, String> mrpMapping;
    private CurrentBalanceInterface balanceListener;
    /**
     * Captured in initViews and reapplied by manageLayoutOnHideSoftKey.
     */
    RelativeLayout.LayoutParams footerLayoutParams;
    /**
     * Static, so one value is shared by every instance of this fragment; reset to -1 whenever
     * reloadOffersAdapter rebuilds the adapter.
     */
    static int selectedPosition = -1;
    private String serviceValidityMsg;
    /**
     * Result of hasOfferForAmount for the current selection, passed to the upselling screen.
     */
    private Boolean offerAvailable = false;
    /**
     * Most recently built PIN parameters; each path to the upselling screen rebuilds them.
     */
    private PinInputParams pinInputParams = null;
    /**
     * Set to true only when a single card group entry carries a sub service; stays null until
     * then.
     */
    private Boolean subServiceSelected;
    private SmartUser smartUser;

    public FragmentOffers() {
        // Required empty public constructor
    }

    /**
     * Maps selectedMrp through mrpMapping and searches bestOffers, then defaultOffers, with
     * indexOf. The match therefore depends on how Bestoffer and Defaultoffers define equals for
     * objects built from an MRP string. It returns true when either list holds a match, so a
     * selectedMrp "199" that maps to an MRP present in bestOffers gives true.
     */
    private boolean hasOfferForAmount() {
        String mrp = mrpMapping.get(selectedMrp);
        // A missing or empty mapping becomes "-1", so the search runs for that value and the offer
        // constructors are not given null.
        if (!StringUtils.isNotEmpty(mrp)) {
            mrp = "-1";
        }
        BestOfferModel baseOffer = new BestOfferModel();
        BestOfferModel.Bestoffer baseOffer1 = baseOffer.new Bestoffer(mrp);
        int index = bestOffers.indexOf(baseOffer1);
        if (index == -1) {
            baseOffer = new BestOfferModel();
            BestOfferModel.Defaultoffers baseOffer2 = baseOffer.new Defaultoffers(mrp);
            // With no default offers in the response, only bestOffers decides the result.
            if (defaultOffers != null) {
                int index1 = defaultOffers.indexOf(baseOffer2);
                if (index1 != -1) {
                    defaultOffers.get(index1).getMrp();
                    defaultOffers.get(index1).getCommission();
                    defaultOffers.get(index1).getProductLongDesc();
                    return true;
                }
            }
            return false;
        } else {
            bestOffers.get(index).getMRP();
            bestOffers.get(index).getCommission();
            bestOffers.get(index).getOfferText();
            return true;
        }
    }

    /**
     * Collects the best offers whose MRP is in the comma-separated addonRechrgeidea setting,
     * leaving out the one equal to amount. Example: with setting "19,49" and offers priced 19, 49
     * and 99, amount "99" returns the 19 and 49 offers, while amount "19" returns none. An empty
     * setting returns an empty list.
     */
    private ArrayList<BestOfferModel.Bestoffer> getAddonOffers(String amount) {
        ArrayList<BestOfferModel.Bestoffer> offers = new ArrayList<>();
        String addOnStr = ApplicationInitializer.getInstance().getString("addonRechrgeidea", "");
        if (StringUtils.isNotEmpty(addOnStr)) {
            // split does not trim, so an entry such as " 49" after a comma-space never equals an
            // MRP of "49".
            List<String> addonList = Arrays.asList(addOnStr.split(","));

            for (BestOfferModel.Bestoffer bestoffer : bestOffers) {
                for (String addon : addonList) {
                    // An offer is added once for each matching setting entry, so an entry that
                    // appears twice in the setting adds the offer twice.
                    if (bestoffer.getMRP().equalsIgnoreCase(addon)) {
                        if (!addon.equalsIgnoreCase(amount)) {
                            offers.add(bestoffer);
                        }
                    }
                }
            }

            // Runs after collecting: if the amount is itself one of the add-ons, the whole result
            // is emptied.
            for (String item : addonList) {
                if (item.equalsIgnoreCase(amount)) {
                    offers.clear();
                    break;
                }
            }
        }

        return offers;
    }

    /**
     * Needs the ButterKnife-bound views, so it runs after bind in onCreateView. It casts the host
     * activity to CurrentBalanceInterface, which throws ClassCastException if the host doesn't
     * implement it. Without a validity message it shows a fixed "Not Available" text.
     */
    private void initViews() {

        footerLayoutParams = (RelativeLayout.LayoutParams) llFooter.getLayoutParams();
        etAmount.addTextChangedListener(this);
        etAmount.setGravity(4);
        btnRecharge.setOnClickListener(this);
        lv.setOnItemClickListener(this);
        balanceListener = (CurrentBalanceInterface) getActivity();
        balanceListener.setCurrentBal("₹ " + currentBalance);
        int colorFaded = getResources().getColor(R.color.disable_color);
        int gray = getResources().getColor(R.color.colorBlack);

        if (StringUtils.isNotEmpty(serviceValidityMsg)) {

            showValidityMessage();
        } else {
            tvValidityMessage.setVisibility(View.VISIBLE);
            tvValidityMessage.setText("Validity : Not Available");
        }

        // The button starts disabled and is enabled only once afterTextChanged sees text.
        disableRechargeButton();
    }

    /**
     * Builds PIN parameters from selectedMrp and the current commission, without a sub service or
     * service class, and stores them in the field. It then replaces the content container with the
     * upselling screen, passing the offer lists, the mapping, the offer flag and the tapped list
     * position.
     */
    private void showUpsellingFragment(int position) {

        PinInputParams.Builder builder = new PinInputParams.Builder(customerNumber);
        builder.setType("recharge");
        builder.setAmount(selectedMrp);
        builder.setCommissionAmount(commission);
        builder.setChargeable(true);
        builder.setVodaMsisdn(vodaMsisdn);
        builder.setVodaCircle(vodaCircle);
        builder.setRequiresConfirmation(true);
        builder.setProductCode(customerCircle);

        pinInputParams = builder.build();

        // Add-on offers are computed against the selected amount, so tapping an add-on amount
        // itself yields an empty list.
        ArrayList<BestOfferModel.Bestoffer> addonOffers = getAddonOffers(selectedMrp);

        if (defaultOffers == null) {
            replaceFragment(R.id.content_main_db, FragmentUpselling.newInstance(customerNumber, offerAvailable, true, mrpMapping, bestOffers, pinInputParams, position, addonOffers), "upsellingfrag");
        } else {
            replaceFragment(R.id.content_main_db, FragmentUpselling.newInstanceWithOffers(customerNumber, offerAvailable, true, mrpMapping, bestOffers, defaultOffers, pinInputParams, position, addonOffers), "upsellingfrag");
        }
    }

    /**
     * Copies the recharge parameters into the arguments bundle so they survive fragment
     * recreation; the balance is stored as a Serializable and read back with getDouble.
     */
    public static FragmentOffers newInstance(RechargeParams params) {
        FragmentOffers fragment = new FragmentOffers();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CURRENT_BALANCE, params.getCurrentBalance());
        args.putString(ARG_CUSTOMER_NUM, params.getCustomerNumber());
        args.putString(ARG_CUSTOMER_CIRCLE, params.getCustomerCircle());
        args.putString(ARG_SERVICE_VALIDITY_MSG, params.getServiceValidityMsg());
        args.putString(ARG_VODA_CIRCLE, params.getVodaCircle());
        args.putString(ARG_VODA_MSISDN, params.getVodaMsisdn());
        args.putString(ARG_SERVICE_VALIDITY_MSG_COLOR, params.getServiceValidityMsgColor());
        args.putBoolean(ARG_IS_SERVICE_VALIDITY_MSG_BOLD, params.isServiceValidityMsgBold());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows progress and requests best offers for the number and the customerCircle field. Both
     * callbacks post their work to the activity's UI thread before touching views. When the
     * fragment is detached (getActivity null) they do nothing, which leaves the progress indicator
     * as it was. A success model that is not a BestOfferModel only hides progress.
     */
    private void fetchOffers(String customerNumber) {
        showProgress();


        ApiClient.getInstance(getBaseActivity().getApplication()).getService().requestBestOffers(customerNumber, customerCircle, new ApiCallback<BaseResponseModel>() {
            @Override
            public void onSuccess(final BaseResponseModel model) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();

                            if (model != null && model instanceof BestOfferModel) {
                                BestOfferModel offerModel = (BestOfferModel) model;

                                // A non-empty list replaces both offer lists and rebuilds the
                                // adapter. mrpMapping is replaced only when the response has one;
                                // otherwise the earlier map is kept.
                                if (offerModel.getBestoffers() != null && offerModel.getBestoffers().size() > 0) {


                                    Gson gson = new Gson();
                                    Type mapType = new TypeToken<HashMap<String, String>>() {
                                    }.getType();

                                    bestOffers = offerModel.getBestoffers();
                                    defaultOffers = offerModel.getDefaultoffers();

                                    // Round-trips the mapping through JSON so that whatever type
                                    // the model holds becomes a HashMap of strings.
                                    if (offerModel.getMrpMapping() != null)
                                        mrpMapping = gson.fromJson(StringUtils.toJson(offerModel.getMrpMapping()), mapType);

                                    offersAdapter = new OffersAdapter(getActivity(), bestOffers);
                                    lv.setAdapter(offersAdapter);

                                    if (tvError.getVisibility() == View.VISIBLE)
                                        tvError.setVisibility(View.GONE);

                                } else {
                                    // Exception code "9" also shows an alert with the text from
                                    // getErrorMessage; any other code only shows the inline
                                    // no-offers text.
                                    if (offerModel != null && offerModel.getExceptionCode().equalsIgnoreCase("9")) {
                                        tvError.setVisibility(View.VISIBLE);
                                        tvError.setText(getString(R.string.text_no_offers) + " " + customerNumber);
                                        String message = getErrorMessage(offerModel.getExceptionCode());
                                        showAlert(getString(R.string.alert), message);
                                    } else {
                                        tvError.setVisibility(View.VISIBLE);
                                        tvError.setText(getString(R.string.text_no_offers) + " " + customerNumber);
                                    }


                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onGeneralError(final String message) {
                // A transport-level failure is logged and shown in an alert dialog; the offer list
                // keeps its previous contents.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            logger.error("onGeneralError: errorMessage " + message);

                            hideProgress();
                            StringUtils.showAlertDialog(getActivity(), getString(R.string.alert_header), message);
                        }
                    });
                }
            }
        });
    }

    /**
     * Parses the amount as a whole number. A non-numeric or decimal text such as "10.5" fails
     * parseInt and leaves 0, so it is rejected like zero and the field is cleared. A valid amount
     * picks the retailer account and circle, calls the MRP recharge API, and the response routes
     * the flow to the recharge-option or upselling screen.
     */
    private void rechargeAmount(final String amount) {

        int amt = 0;
        try {
            amt = Integer.parseInt(amount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (amt == 0) {
            showMessage("Recharge amount should be greater than zero");
            etAmount.getText().clear();
            return;
        }

        showProgress();
        // For an add-on user, the primary MSISDN and circle are used when the primary brand is
        // "idea" and the secondary ones otherwise. Without an add-on, a "RET" user sends its login
        // number and any other type its retailer number, both with the user circle.
        String accountNumber = "";
        String circle = "";
        if (smartUser.hasAddon()) {

            RetailerUser.AddOnUser mAddonUser = smartUser.getAddOnUser();
            if (mAddonUser.getBrandPrimary().equalsIgnoreCase("idea")) {
                accountNumber = mAddonUser.getMsisdnPrimary();
                circle = mAddonUser.getCirclePrimary();
            } else {
                accountNumber = mAddonUser.getMsisdnSecondary();
                circle = mAddonUser.getCircleSecondary();
            }
        } else {

            if (smartUser.getUserType().equalsIgnoreCase("RET")) {
                accountNumber = smartUser.getLoginMsisdnNumber();
                circle = smartUser.getUserCircle();
            } else {
                accountNumber = smartUser.getRetailerMsisdn();
                circle = smartUser.getUserCircle();
            }

        }

        ApiClient.getInstance(getBaseActivity().getApplication()).getService().requestMrpRecharge(accountNumber, circle, customerNumber, amount,
                new ApiCallback<BaseResponseModel>() {

                    @Override
                    public void onGeneralError(final String message) {
                        // The callbacks are dropped when the fragment is detached or its activity
                        // is finishing, and then the progress indicator is not hidden here.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgress();

                                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                                    logger.error("MRP recharge onGeneralError " + message);
                                }
                            });
                        }
                    }

                    @Override
                    public void onSuccess(final BaseResponseModel model) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgress();

                                    // Default parameters with the fixed sub service, used whenever
                                    // the response yields no usable card group data. They carry
                                    // selectedMrp rather than the amount argument; the two match
                                    // because every caller passes selectedMrp.
                                    PinInputParams.Builder builder = new PinInputParams.Builder(customerNumber);
                                    builder.setType("recharge");
                                    builder.setAmount(selectedMrp);
                                    builder.setCommissionAmount(commission);
                                    builder.setSubService("Idea_Voda_Choice_Recharge");
                                    builder.setChargeable(true);
                                    builder.setVodaCircle(vodaCircle);
                                    builder.setVodaMsisdn(vodaMsisdn);
                                    builder.setProductCode(customerCircle);
                                    builder.setRequiresConfirmation(true);
                                    pinInputParams = builder.build();

                                    if (model != null) {
                                        if (model instanceof CardGroupModel) {
                                            CardGroupModel cardGroupModel = (CardGroupModel) model;

                                            // Card group data is used only when TXNSTATUS equals
                                            // "200". Any other status, a missing COMMAND or
                                            // missing details fall back to the default parameters.
                                            if (cardGroupModel.getCOMMAND() != null && cardGroupModel.getCOMMAND().getTXNSTATUS().equals("200")) {

                                                if (cardGroupModel.getCOMMAND().getCGDETAILS() != null) {
                                                    cardGroupDetails = cardGroupModel.getCOMMAND().getCGDETAILS().getDETAIL();
                                                    String serviceClass = cardGroupModel.getCOMMAND().getSERVICECLASS();

                                                    // More than one entry opens the recharge-option
                                                    // screen with the full list. These parameters carry
                                                    // the amount argument and the service class, but no
                                                    // type or sub service.
                                                    if (cardGroupDetails != null && cardGroupDetails.size() > 1) {

                                                        PinInputParams.Builder pinBuilder = new PinInputParams.Builder(customerNumber);
                                                        pinBuilder.setAmount(amount);
                                                        pinBuilder.setCommissionAmount(commission);
                                                        pinBuilder.setServiceClass(serviceClass);
                                                        pinBuilder.setVodaCircle(vodaCircle);
                                                        pinBuilder.setVodaMsisdn(vodaMsisdn);

                                                        PinInputParams pinParams = pinBuilder.build();
                                                        replaceFragment(R.id.content_main_db, FragmentRechargeOptn.newInstance(cardGroupDetails, pinParams), "rechargeOption");

                                                    } else {

                                                        // A single entry that has a sub service replaces the
                                                        // defaults with that sub service, its description
                                                        // and the service class. A null or empty list, or an
                                                        // entry without a sub service, keeps the defaults.
                                                        if (cardGroupDetails != null && cardGroupDetails.size() > 0 && cardGroupDetails.get(0) != null && cardGroupDetails.get(0).getSUBSERVICE() != null) {
                                                            PinInputParams.Builder pinBuilder = new PinInputParams.Builder(customerNumber);
                                                            pinBuilder.setType("recharge");
                                                            pinBuilder.setAmount(selectedMrp);
                                                            pinBuilder.setCommissionAmount(commission);
                                                            pinBuilder.setSubService(cardGroupDetails.get(0).getSUBSERVICE());
                                                            pinBuilder.setServiceClass(serviceClass);
                                                            pinBuilder.setProductCode(customerCircle);
                                                            pinBuilder.setRequiresConfirmation(true);
                                                            pinBuilder.setVodaMsisdn(vodaMsisdn);
                                                            pinBuilder.setVodaCircle(vodaCircle);
                                                            pinBuilder.setCgDesc(cardGroupDetails.get(0).getCGDESC());
                                                            pinBuilder.setChargeable(true);

                                                            pinInputParams = pinBuilder.build();

                                                            subServiceSelected = true;

                                                            showUpsellingWithParams(pinInputParams);
                                                        } else {
                                                            showUpsellingWithParams(pinInputParams);
                                                        }
                                                    }

                                                } else {
                                                    showUpsellingWithParams(pinInputParams);
                                                }

                                            } else {
                                                showUpsellingWithParams(pinInputParams);
                                            }
                                        } else if (model instanceof CardGroupDetail) {
                                            // Applies the same status rule to a response holding
                                            // one detail object instead of a list; a present
                                            // detail overrides the defaults with its sub service
                                            // and description.
                                            CardGroupDetail cardGroupModel = (CardGroupDetail) model;

                                            if (cardGroupModel.getCOMMAND() != null && cardGroupModel.getCOMMAND().getTXNSTATUS().equals("200")) {

                                                if (cardGroupModel.getCOMMAND().getCGDETAILS() != null) {
                                                    cardGroupDetail = cardGroupModel.getCOMMAND().getCGDETAILS().getDETAIL();
                                                    String serviceClass = cardGroupModel.getCOMMAND().getSERVICECLASS();

                                                    if (cardGroupDetail != null) {
                                                        PinInputParams.Builder pinBuilder = new PinInputParams.Builder(customerNumber);
                                                        pinBuilder.setType("recharge");
                                                        pinBuilder.setAmount(selectedMrp);
                                                        pinBuilder.setCommissionAmount(commission);
                                                        pinBuilder.setSubService(cardGroupDetail.getSUBSERVICE());
                                                        pinBuilder.setServiceClass(serviceClass);
                                                        pinBuilder.setProductCode(customerCircle);
                                                        pinBuilder.setCgDesc(cardGroupDetail.getCGDESC());
                                                        pinBuilder.setVodaCircle(vodaCircle);
                                                        pinBuilder.setVodaMsisdn(vodaMsisdn);
                                                        pinBuilder.setRequiresConfirmation(true);
                                                        pinBuilder.setChargeable(true);

                                                        pinInputParams = pinBuilder.build();
                                                        showUpsellingWithParams(pinInputParams);
                                                    } else {
                                                        showUpsellingWithParams(pinInputParams);
                                                    }
                                                } else {
                                                    showUpsellingWithParams(pinInputParams);
                                                }

                                            } else {
                                                showUpsellingWithParams(pinInputParams);
                                            }
                                        } else {
                                            // A null model or one of any other type continues to
                                            // upselling with the default parameters.
                                            showUpsellingWithParams(pinInputParams);
                                        }
                                    } else {
                                        showUpsellingWithParams(pinInputParams);
                                    }
                                }
                            });
                        }
                    }
                });
    }


    /**
     * Called only from initViews, and only when the message is non-empty.
     */
    private void showValidityMessage() {


        tvValidityMessage.setVisibility(View.VISIBLE);
        tvValidityMessage.setText(serviceValidityMsg);
    }

    /**
     * Add-on offers are computed from the amount stored in the given parameters, and the upselling
     * screen receives them together with the current bestOffers.
     */
    private void showUpsellingWithParams(PinInputParams pinInputParams) {
        ArrayList<BestOfferModel.Bestoffer> addonOffers = getAddonOffers(pinInputParams.getAmount());
        replaceFragment(R.id.content_main_db, FragmentUpselling.newInstanceWithParams(pinInputParams, true, addonOffers, bestOffers), "upsellingfrag");
    }

    /**
     * Enabled state and drawable are changed together so the button's look always matches whether
     * it accepts clicks.
     */
    void disableRechargeButton() {
        btnRecharge.setEnabled(false);
        btnRecharge.setBackgroundResource(R.drawable.icon_pay_disabled);
    }

    void enableRechargeButton() {
        btnRecharge.setEnabled(true);
        btnRecharge.setBackgroundResource(R.drawable.icon_pay_enabled);
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Any non-empty text, even a lone ".", enables the button, and onClick then ignores that case.
     * Clearing the field also resets the text colour to black.
     */
    @Override
    public void afterTextChanged(Editable editable) {

        if (editable.length() > 0) {
            enableRechargeButton();
        } else {
            etAmount.setTextColor(Color.BLACK);
            disableRechargeButton();
        }
    }

    /**
     * Checks funds and then branches on clickType. "listClick" goes straight to upselling for the
     * tapped offer, and any other value validates the typed text before calling rechargeAmount.
     * position is used only on the list path.
     */
    void processRecharge(double amount, String clickType, int position) {

        // With CB enabled, the larger of the two balances from smartUser replaces the argument
        // balance; for example, 500 and 800 gives 800.
        double balanceAmt = currentBalance;

        if (smartUser.isCBEnable()) {
            balanceAmt = smartUser.getIdeaBalance();
            double vodaBalance = smartUser.getVodaBalance();
            if (!(balanceAmt > vodaBalance)) {
                balanceAmt = vodaBalance;
            }
        }

        // A balance of exactly -100 skips the check. Otherwise an amount above the balance shows
        // the insufficient-balance alert and stops, while an amount equal to the balance passes.
        if (balanceAmt != -100 && balanceAmt < amount) {
            StringUtils.showAlertDialog(this.getActivity(), this.getString(R.string.alert_header),
                    this.getString(R.string.insufficient_bal));
        } else {

            etAmount.setTextColor(getResources().getColor(R.color.colorBlack));
            // The cast drops decimals, so 149.9 becomes "149".
            selectedMrp = String.valueOf((int) amount);
            if (clickType.equalsIgnoreCase("listClick")) {
                // With or without an mrpMapping entry for the amount, offerAvailable is recomputed
                // from the offer lists before the upselling screen opens.
                if (!(mrpMapping != null && mrpMapping.get(selectedMrp) != null)) {
                    offerAvailable = hasOfferForAmount();
                    showUpsellingFragment(position);
                } else {
                    offerAvailable = hasOfferForAmount();
                    showUpsellingFragment(position);
                }
            } else {//btnRecharge

                // Reads the raw field text again rather than using amount, so validation sees what
                // was typed, not the truncated selectedMrp.
                String amountText = etAmount.getText().toString();

                ValidationUtil validationHelper = new ValidationUtil();

                // Any MRP other than "-1" shows a confirmation with the primary and secondary
                // amounts. onSuccess then sends the suggested MRP and onFailure sends the typed
                // text, so both choices still recharge.
                ValidationUtil.ValidationResult validationResult = validationHelper.validate(customerCircle, smartUser.getNewOffer(), amountText);
                if (validationResult.getMrp().equalsIgnoreCase("-1")) {//valid MRP not found
                    selectedMrp = amountText;
                    rechargeAmount(selectedMrp);
                } else {//amount modified , show dialog

                    validationHelper.showConfirmation(getBaseActivity(), validationResult.getPrimaryAmount(), validationResult.getSecondaryAmount(), new ValidationUtil.ValidationCallback() {
                        @Override
                        public void onSuccess() {
                            selectedMrp = validationResult.getMrp();
                            rechargeAmount(selectedMrp);
                        }

                        @Override
                        public void onFailure() {
                            selectedMrp = amountText;
                            rechargeAmount(selectedMrp);
                        }
                    });

                }
            }
        }
    }

    @Override
    public void reloadOffersAdapter() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    selectedPosition = -1;
                    offersAdapter = new OffersAdapter(FragmentOffers.this.getActivity(), bestOffers);
                    lv.setAdapter(offersAdapter);
                    offersAdapter.notifyDataSetChanged();
                }
            });
        }

    }

    @Override
    public void manageLayoutOnHideSoftKey() {
        llFooter.setLayoutParams(footerLayoutParams);
    }

    @Override
    public void onClick(View view) {
        if (view == btnRecharge) {
            if (!etAmount.getText().toString().equals("."))
            {
                commission = "";
                processRecharge(StringUtils.parseDouble(etAmount.getText().toString()), "btnClick", 0);
                StringUtils.hideKeyboard(rlMain, getActivity());

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bestOffers = new ArrayList<>();
        mrpMapping = new HashMap<>();
        smartUser = SmartUser.getInstance();

        Bundle bundle = getArguments();
        if (bundle != null) {
            customerNumber = bundle.getString(ARG_CUSTOMER_NUM);
            // getDouble returns 0.0 when the key is missing.
            currentBalance = bundle.getDouble(ARG_CURRENT_BALANCE);
            customerNumber = bundle.getString(ARG_CUSTOMER_NUM);
            customerCircle = bundle.getString(ARG_CUSTOMER_CIRCLE);
            vodaCircle = bundle.getString(ARG_VODA_CIRCLE);
            vodaMsisdn = bundle.getString(ARG_VODA_MSISDN);
            serviceValidityMsg = bundle.getString(ARG_SERVICE_VALIDITY_MSG);

            String serviceValidityMsgColor = bundle.getString(ARG_SERVICE_VALIDITY_MSG_COLOR);
            boolean isServiceValidityMsgBold = bundle.getBoolean(ARG_IS_SERVICE_VALIDITY_MSG_BOLD);

        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_offers, container, false);
        AnalyticsTracker.getInstance().trackEvent("recharge_amount_enter", null);

        ButterKnife.bind(FragmentOffers.this, rootView);

        if (StringUtils.isNotEmpty(customerCircle)) {
            fetchOffers(customerNumber);
        } else {
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(getString(R.string.text_no_offers) + " " + customerNumber);
        }

        initViews();


        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        offersAdapter.notifyDataSetChanged();
        double amount = StringUtils.parseDouble(bestOffers.get(position).getMRP());
        commission = bestOffers.get(position).getCommission();

        processRecharge(amount, "listClick", position);
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadOffersAdapter();
    }

    @Override
    protected void bindCustomerNumber(View view) {
        tvCustNumber.setText(customerNumber);
    }

    @Override
    public void setActionBarTitle() {
        getBaseActivity().setupToolbar(getString(R.string.plan_selection), ActionBarIcon.BACK);
    }

}
