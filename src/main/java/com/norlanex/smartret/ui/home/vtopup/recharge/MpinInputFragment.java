/*
 * Asks the retailer for an MPIN and sends either a WRR request or a recharge request built from a
 * RechargeResult. The factory methods pack the result, the round-up flag, an add-on array and the
 * UPOP flag into the argument bundle. onCreateView unpacks them, attaches the presenter and lets
 * bindViews choose the Idea or Vodafone PIN block. From then on, the visibility of llIdea stands
 * for the brand: it picks the PIN field, the request brand and the result's operator name. Each
 * VodaRechargeView result callback ends in showResult, which swaps this screen for
 * RechargeSuccessfulFragment.
 */
package com.norlanex.smartret.ui.home.vtopup.recharge;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norlanex.core.base.BaseActivity;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.smartret.R;
import com.norlanex.smartret.common.AutoScrollViewPagerRet;
import com.norlanex.smartret.model.BestOfferModel;
import com.norlanex.smartret.model.BestOfferVoda;
import com.norlanex.smartret.model.vodaRecharge.VodaRecReqModel;
import com.norlanex.smartret.model.vodaRecharge.VodaRecRespModel;
import com.norlanex.smartret.ui.home.vtopup.recharge.voda_recharge.VodaRechargePresenter;
import com.norlanex.smartret.ui.home.vtopup.recharge.voda_recharge.VodaRechargeView;
import com.norlanex.smartret.util.AppPermissionUtils;
import com.worklight.utils.WLBase64;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Confirms a recharge (subtitle "recharge") or a WRR request (subtitle "wrr") with the retailer's
 * MPIN. Shows the customer number, the plan, the commission, the POS balance, the round-up
 * (chillar) part and the first add-on offer, then sends the request through VodaRechargePresenter
 * and replaces itself with RechargeSuccessfulFragment when the answer comes.
 */
public class MpinInputFragment extends BaseFragment implements VodaRechargeView, View.OnClickListener {
    /**
     * Keys of the argument bundle; create writes under them and onCreateView reads back under the
     * same constants.
     */
    private static final String KEY_PARAMS = "params";
    private static final String KEY_CHILLAR = "chillar";
    private static final String KEY_UPOP = "upop";
    private static final String KEY_ADD_ON = "addOn";

    // Bound by MpinInputFragment_ViewBinding.
    Button ll_pay;
    EditText etPinIdea, etPinVoda;
    ImageView ibShowPinIdea, ibShowPinVoda;
    LinearLayout ll_showpass_idea, ll_showpass_voda;
    TextView tv_confrm_rchrg_msg, tv_commision, tvBalIdea, tvBalVoda;
    ImageButton btnCancel;
    LinearLayout llIdeaRec, llIVodaRec, llOr;
    TextView tvOr, tvPlanDetails, tvCustNum, tv_ret_no;
    AutoScrollViewPagerRet add_on_pager;
    TextView tv_chillar_recharge, tv_add_on_commision, tv_payable, tv_add_on_text;
    CheckBox cb_chillar;
    CardView addon_recharge_view, earchrecharge_wincard_view;
    RelativeLayout rlChillerRecharge;
    LinearLayout ll_mpin, llvoda, llEtMpinVoda, llIdea, llEtMpinIdea;

    /**
     * Null until onCreateView reads the arguments; bindViews, showPayable, onClick and showResult
     * all read it.
     */
    private RechargeResult params;
    /**
     * Starting selection of the add-on card; true counts the add-on in the payable amount until
     * the card is tapped.
     */
    private boolean isUpop;
    /** The add-on offered with the plan: amount, commission, text, category; null when none. */
    private String[] addOn;
    private Unbinder unbinder;
    /**
     * One presenter per fragment, attached in onCreateView and detached in onDestroyView before
     * the views are unbound.
     */
    private final VodaRechargePresenter<MpinInputFragment> presenter = new VodaRechargePresenter<>();

    /**
     * A plain recharge with no add-on and no UPOP selection; isRoundUp becomes the starting state
     * of the round-up checkbox.
     */
    public static MpinInputFragment newInstance(RechargeResult params, boolean isRoundUp) {
        return create(params, isRoundUp, null, false);
    }

    public static MpinInputFragment newInstanceWithIdeaOffers(RechargeResult params, boolean isChillar,
                                                              List<BestOfferModel.Bestoffer> addOns, boolean isUpop) {
        String[] addOn = null;
        // Only the first offer of the list is used; a null or empty list leaves addOn null, which
        // hides the add-on card.
        if (addOns != null && !addOns.isEmpty()) {
            BestOfferModel.Bestoffer offer = addOns.get(0);
            // Slots 0 to 3 hold amount, commission, text and category, the order bindViews,
            // showPayable and onClick index by; for these offers the category is always "ADDON".
            addOn = new String[]{offer.getMRP(), offer.getCommission(), offer.getOfferText(), "ADDON"};
        }
        return create(params, isChillar, addOn, isUpop);
    }

    public static MpinInputFragment newInstanceWithVodaOffers(RechargeResult params, boolean isChillar,
                                                              List<BestOfferVoda.BestOffer> addOns, boolean isUpop) {
        String[] addOn = null;
        if (addOns != null && !addOns.isEmpty()) {
            BestOfferVoda.BestOffer offer = addOns.get(0);
            // Same packing as the Idea variant, but the category is taken from the offer itself.
            addOn = new String[]{offer.getMRP(), offer.getCommission(), offer.getOffer_text(), offer.getOffer_category()};
        }
        return create(params, isChillar, addOn, isUpop);
    }

    /**
     * Everything goes into the argument bundle rather than fields, so the values come back when
     * the framework recreates the fragment; a null addOn is stored and read back as null.
     */
    private static MpinInputFragment create(RechargeResult params, boolean isChillar, String[] addOn, boolean isUpop) {
        MpinInputFragment fragment = new MpinInputFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_PARAMS, params);
        args.putBoolean(KEY_CHILLAR, isChillar);
        args.putBoolean(KEY_UPOP, isUpop);
        args.putStringArray(KEY_ADD_ON, addOn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mpin_input, container, false);
        unbinder = ButterKnife.bind(this, view);
        params = getArguments().getParcelable(KEY_PARAMS);
        isUpop = getArguments().getBoolean(KEY_UPOP);
        addOn = getArguments().getStringArray(KEY_ADD_ON);
        presenter.attachView(this);
        // The round-up flag is passed straight through and not kept; after this the checkbox holds
        // the state.
        bindViews(getArguments().getBoolean(KEY_CHILLAR));
        return view;
    }

    private void bindViews(boolean isChillar) {
        SmartUser user = SmartUser.getInstance();
        // One MPIN field: the Idea one for an Idea retailer (or offer), the Vodafone one otherwise.
        boolean idea = params.isShowIcon() || "idea".equalsIgnoreCase(user.getSelectedBrand());
        // Exactly one PIN block is shown. Later code treats llIdea's visibility as the brand
        // choice, so this decision also fixes the field read, the request brand and the result's
        // operator name.
        llIdea.setVisibility(idea ? View.VISIBLE : View.GONE);
        llvoda.setVisibility(idea ? View.GONE : View.VISIBLE);
        llOr.setVisibility(View.GONE);
        double balance = user.getPosBalance();
        // A balance of exactly -100.0 is shown as NA, any other value as rupees. Both balance
        // labels get the same text.
        String balanceText = balance != -100.0 ? getString(R.string.rupee) + balance : "NA";
        tvBalIdea.setText(balanceText);
        tvBalVoda.setText(balanceText);

        tvCustNum.setText(params.getCustomerNumber());
        tv_ret_no.setText(user.getLoginMsisdnNumber());
        boolean wrr = "wrr".equals(params.getSubtitle());
        // A WRR request shows its title; a recharge shows the amount held in the plan-name slot.
        tvPlanDetails.setText(wrr ? params.getTitle() : getString(R.string.rupee) + params.getPlanName());
        tv_confrm_rchrg_msg.setText(getString(R.string.mpin_confirm_message, params.getPlanName(), params.getCustomerNumber()));
        // The commission line is shown only when the result has a commission and the amount text
        // passes isValidString; its text is set even while hidden.
        tv_commision.setVisibility(params.isHasCommission() && CommonUtils.isValidString(params.getAmountText()) ? View.VISIBLE : View.GONE);
        tv_commision.setText(getString(R.string.mpin_commission, params.getAmountText()));

        // The round-up to the next multiple of ten is offered only for a plain recharge amount.
        String chillar = wrr || !CommonUtils.isValidString(params.getPlanName()) ? "0"
                : AppPermissionUtils.getRoundUpDifference(params.getPlanName());
        // A round-up of "0", which includes the WRR and empty-plan cases above, hides the whole
        // round-up row.
        rlChillerRecharge.setVisibility("0".equals(chillar) ? View.GONE : View.VISIBLE);
        tv_chillar_recharge.setText(getString(R.string.rupee) + chillar);
        // The box starts ticked only when there is a non-zero round-up, so a hidden row never adds
        // to the total. The listener is attached after this, so the starting state does not fire
        // it; the explicit showPayable call below covers that.
        cb_chillar.setChecked(isChillar && !"0".equals(chillar));
        cb_chillar.setOnCheckedChangeListener((button, checked) -> showPayable());

        addon_recharge_view.setVisibility(addOn == null ? View.GONE : View.VISIBLE);
        // The pager and the win card are hidden in every case; at most the single add-on card is
        // shown.
        add_on_pager.setVisibility(View.GONE);
        earchrecharge_wincard_view.setVisibility(View.GONE);
        if (addOn != null) {
            tv_add_on_text.setText(getString(R.string.rupee) + addOn[0] + " " + CommonUtils.nonEmptyOrEmpty(addOn[2]));
            tv_add_on_commision.setText(getString(R.string.mpin_commission, addOn[1]));
            // The card's selected state is the add-on choice itself; showPayable and onClick both
            // read isSelected instead of a separate flag.
            addon_recharge_view.setSelected(isUpop);
            addon_recharge_view.setOnClickListener(v -> {
                v.setSelected(!v.isSelected());
                showPayable();
            });
        }
        showPayable();

        ll_pay.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        ll_showpass_idea.setOnClickListener(v -> togglePin(etPinIdea));
        ll_showpass_voda.setOnClickListener(v -> togglePin(etPinVoda));
    }

    private void togglePin(EditText field) {
        // The field counts as masked when the number-password variation bit is set. The new type
        // sets or clears that bit on the number class, so masked becomes shown and the reverse;
        // any other input-type flags are dropped.
        boolean hidden = (field.getInputType() & InputType.TYPE_NUMBER_VARIATION_PASSWORD) != 0;
        field.setInputType(InputType.TYPE_CLASS_NUMBER | (hidden ? 0 : InputType.TYPE_NUMBER_VARIATION_PASSWORD));
    }

    /** The amount to pay: the plan, plus the round-up when ticked, plus the add-on when chosen. */
    private void showPayable() {
        // Each part goes through amount, so a missing or non-numeric part counts as 0. Example:
        // plan "95", a round-up difference of "5" and an add-on of "10", both chosen, give 95 + 5
        // + 10 = 110.
        double payable = amount(params.getPlanName());
        if (cb_chillar.isChecked()) {
            payable += amount(AppPermissionUtils.getRoundUpDifference(params.getPlanName()));
        }
        if (addOn != null && addon_recharge_view.isSelected()) {
            payable += amount(addOn[0]);
        }
        // The cast drops any fraction, so 99.5 is shown as 99.
        tv_payable.setText(getString(R.string.rupee) + (long) payable);
    }

    /**
     * Returns 0 for null, because parseDouble then throws NullPointerException, and for text that
     * is not a number.
     */
    private static double amount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException notANumber) {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnCancel) {
            // Cancel returns to the previous screen without sending anything.
            getParentFragmentManager().popBackStack();
            return;
        }
        // Read from whichever PIN field bindViews made visible, with surrounding spaces removed.
        String pin = (llIdea.getVisibility() == View.VISIBLE ? etPinIdea : etPinVoda).getText().toString().trim();
        // Fewer than four characters is refused with a toast and nothing is sent.
        if (pin.length() < 4) {
            showToast(getString(R.string.enter_valid_mpin));
            return;
        }
        try {
            // The MPIN is Base64-encoded through WLBase64 before it goes into either request.
            pin = WLBase64.encode(pin.getBytes(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        SmartUser user = SmartUser.getInstance();
        // The subtitle picks the request: "wrr" goes to submitTransfer and stops here, and any
        // other value becomes a recharge request.
        if ("wrr".equals(params.getSubtitle())) {
            // The WRR request's slots as SalesApiAdapter.sendRecharge reads them.
            RechargeParameters wrr = new RechargeParameters();
            wrr.setDeviceId(user.getUserCircle());
            wrr.setProviderCode(params.getTitle());
            wrr.setTransactionRef(user.getLoginMsisdnNumber());
            wrr.setRetailerId(pin);
            wrr.setOperatorName(user.getUserType());
            wrr.setRechargeAmount(params.getExtraInfo());
            wrr.setOfferId(params.getPlanName());
            wrr.setOperatorCode(params.getCustomerNumber());
            // Bonus text that passes isValidString takes the place of the customer number in this
            // slot.
            wrr.setCustomerNumber(CommonUtils.isValidString(params.getBonusText()) ? params.getBonusText() : params.getCustomerNumber());
            wrr.setRechargeType(user.getImei());
            presenter.submitTransfer(wrr);
            return;
        }
        VodaRecReqModel request = new VodaRecReqModel();
        // A circle carried in the footer slot wins over the retailer's own circle.
        request.setCircleId(CommonUtils.isValidString(params.getFooterText()) ? params.getFooterText() : user.getUserCircle());
        request.setType("EXRCTRFREQ");
        request.setSelector("1");
        request.setBrand(llIdea.getVisibility() == View.VISIBLE ? "Idea" : "Voda");
        request.setRetMsisdn(user.getLoginMsisdnNumber());
        request.setPin(pin);
        request.setCustMsisdn(params.getCustomerNumber());
        request.setAmount(params.getPlanName());
        request.setCommissionAmount(params.getAmountText());
        request.setUserType(user.getUserType());
        request.setCategory(params.getExtraInfo());
        request.setSubCategory(params.getActionLabel());
        request.setImei(user.getImei());
        // The round-up difference is recomputed from the plan amount rather than read from the
        // label, and goes into both the round-up amount and the total.
        if (cb_chillar.isChecked()) {
            String chillar = AppPermissionUtils.getRoundUpDifference(params.getPlanName());
            request.setChillerRecharge(true);
            request.setChillerRechargeAmount(chillar);
            request.setTotalChillerAmount(chillar);
        }
        // Add-on fields are filled only while the card is selected.
        if (addOn != null && addon_recharge_view.isSelected()) {
            request.setAddon(true);
            request.setAddonRecAmount(addOn[0]);
            request.setAddonCommisiionAmount(addOn[1]);
            request.setAddOnCategory(addOn[3]);
            request.setAddOnSelector("1");
        }
        presenter.submitRechargeChecked(request);
    }

    @Override
    public BaseActivity getHostActivity() {
        return getBaseActivity();
    }

    @Override
    public void showWrrResult(boolean success, String msg, String txnId) {
        // The WRR answer goes into reused RechargeParameters slots: success into the OTP flag, the
        // message into the PIN code, the transaction id into the provider code and the amount into
        // the offer id.
        RechargeParameters result = new RechargeParameters();
        result.setOtpRequired(success);
        result.setPinCode(msg);
        result.setProviderCode(txnId);
        result.setOfferId(params.getPlanName());
        showResult(result, "wrr");
    }

    @Override
    public void showTransferSuccess(RechargeParameters parameters) {
        // Success and failure take one path; the outcome travels inside the parameters, not in the
        // type string.
        showResult(parameters, "recharge");
    }

    @Override
    public void showTransferFailure(RechargeParameters parameters) {
        showResult(parameters, "recharge");
    }

    @Override
    public void showChillerSuccess(RechargeParameters parameters) {
        // Marks the result as carrying a round-up part, then takes the same path as a plain
        // recharge.
        parameters.setChillarEnabled(true);
        showResult(parameters, "recharge");
    }

    @Override
    public void showChillerFailure(RechargeParameters parameters) {
        parameters.setChillarEnabled(true);
        showResult(parameters, "recharge");
    }

    /**
     * Fills what the result screen reads besides the steps' outcome, and opens it. The channel is
     * the brand the recharge went out under, which the stored row is listed by (queryByStatus).
     */
    private void showResult(RechargeParameters result, String type) {
        // A reply can arrive after the fragment has left its activity, where
        // getParentFragmentManager would throw; in that case the result is dropped.
        if (!isAdded()) {
            return;
        }
        result.setRechargeType(type);
        result.setCustomerNumber(params.getCustomerNumber());
        result.setOperatorName(llIdea.getVisibility() == View.VISIBLE ? "Idea" : "Voda");
        result.setCircleName(params.getFooterText());
        // Copies the operator name set just above, so this line must stay after it.
        result.setPaymentMode(result.getOperatorName());
        // Replaces this fragment inside its own container. commitAllowingStateLoss allows the
        // switch even after the activity has saved its state, but then the switch can be lost on
        // restore.
        getParentFragmentManager().beginTransaction()
                .replace(getId(), RechargeSuccessfulFragment.newInstance(result), "RechargeSuccessfulFragment")
                .commitAllowingStateLoss();
    }

    @Override
    public void showConnectionError() {
        showToast(getString(R.string.please_check_network_connection));
    }

    @Override
    public void showGeneralError() {
        showToast(getString(R.string.something_wrong));
    }

    /** A reply without a status is refused with the server's message (or a general one). */
    @Override
    public boolean isValidResponse(VodaRecRespModel response) {
        // Any reply whose status passes isValidString is accepted, whatever that status says.
        if (CommonUtils.isValidString(response.getTxnStatus())) {
            return true;
        }
        showToast(CommonUtils.isValidString(response.getMessage()) ? response.getMessage() : getString(R.string.something_wrong));
        return false;
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the views are unbound. unbind runs only if onCreateView
        // got as far as binding.
        presenter.detachView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
