/*
 * Lets the user enter or pick a mobile number, looks up the best offer for that number and opens
 * the matching recharge screen. On creation it loads the wallet balance on a background thread and
 * shows it through the host activity. Typing a full-length number starts a background
 * recharge-status check, and the result is stored on the application. Submitting calls the
 * best-offer service, and handleBestOffer then chooses one of three routes: the Vodafone path
 * (padded circle, e-shop offers, then VodaRechargeFragment through OffersCallback), a validity
 * alert, or the generic offers screen. Every network callback posts back to the UI thread and does
 * nothing once the host activity is finishing.
 */
package com.norlanex.smartret.ui.home.vtopup.recharge;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norlanex.common.view.model.CustServiceValidityModel;
import com.norlanex.core.api.ApiCallback;
import com.norlanex.core.base.BaseActivity;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.model.CurrentBalanceModel;
import com.norlanex.core.model.CustomerRVStatusModel;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.core.utils.NumberTextWatcher;
import com.norlanex.core.utils.StringUtils;
import com.norlanex.smartret.R;
import com.norlanex.smartret.api.ApiClient;
import com.norlanex.smartret.model.BestOfferVoda;
import com.norlanex.smartret.model.CurrentBalanceInterface;
import com.norlanex.smartret.model.EShopOffers;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.RetApplication;
import com.norlanex.smartret.ui.home.voda.recharge.VodaRechargeFragment;

/**
 * The fragment is itself the TextWatcher handed to NumberTextWatcher, and it is the click listener
 * for both the recharge button and the contact button.
 */
public class FragmentMSISDN extends BaseFragment implements TextWatcher, View.OnClickListener {

    @BindView(R.id.btnRecharge)
    Button btnRecharge;
    @BindView(R.id.rlParent)
    RelativeLayout rlParent;
    @BindView(R.id.ib_contact_list)
    ImageButton ib_contact_list;
    @BindView(R.id.ll_contact_list)
    LinearLayout ll_contact_list;
    @BindView(R.id.tv_error)
    TextView tv_error;
    /**
     * This is a container view; the EditText inside it is looked up in onCreateView.
     */
    @BindView(R.id.etViewMsisdn)
    View etViewMsisdn;
    /**
     * Assigned in onCreateView and null before it, so nothing may touch it earlier.
     */
    EditText msisdnInput;
    Context context;
    /**
     * Holds the digits with spaces removed. It is set in afterTextChanged or applyMsisdn and sent
     * to every lookup.
     */
    private String msisdn;
    /**
     * Parsed from currentBalance in updateBalance. It stays 0.0 until the first balance result
     * arrives and is passed on to both recharge screens.
     */
    private double balanceAmount;

    /**
     * A number counts as complete only when its length equals this value. It starts at 19 to match
     * the first input filter and setupViews lowers it to 10 on API 21 and above.
     */
    private int maxLength = 19;

    /**
     * Static, so all instances share it. It holds the last formatted balance, or "--" after a
     * failed fetch, which lets a new instance show the previous value until its own fetch
     * finishes.
     */
    private static String currentBalance;

    /**
     * Static circle taken from the best-offer response. It is padded to four characters on the
     * Vodafone and FLYTEXT_9 paths, and it is read later by the validity dialog button and
     * openVodaRecharge.
     */
    private static String customerCircle;

    /**
     * Filled from the service validity in the response, cleared at the start of every
     * handleBestOffer, and copied into RechargeParams.
     */
    private boolean validityBold;
    private String validity, validityInfo;

    CurrentBalanceInterface balanceView;
    /**
     * The user type decides whether the login number or the retailer number identifies the
     * requester in the balance and offer calls.
     */
    SmartUser smartUser;

    public FragmentMSISDN() {
    }

    public static FragmentMSISDN newInstance() {
        FragmentMSISDN fragment = new FragmentMSISDN();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView =
                inflater.inflate(R.layout.fragment_msisdn, container, false);
        // Binding must run first, because the next line reads etViewMsisdn.
        ButterKnife.bind(this, rootView);

        msisdnInput = (EditText) etViewMsisdn.findViewById(R.id.et_msisdn);
        msisdnInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        msisdnInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The 19-character limit matches the initial maxLength; setupViews may replace both the
        // filter and the limit.
        msisdnInput.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(19) });
        smartUser = SmartUser.getInstance();
        setupViews();
        return rootView;
    }

    @Override
    protected void bindCustomerNumber(View view) {

    }

    private void setupViews() {
        // Above KITKAT_WATCH means API 21 or newer, where setLetterSpacing exists. There the
        // filter and maxLength both drop to 10 and must stay equal, or a typed number can never
        // reach completeness.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            msisdnInput.setLetterSpacing((float) 0.3);
            msisdnInput.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(10) });
            maxLength = 10;
        }
        msisdnInput.addTextChangedListener(new NumberTextWatcher(msisdnInput,this));
        btnRecharge.setOnClickListener(this);
        ib_contact_list.setOnClickListener(this);
        msisdnInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On Done or Send the keyboard is hidden and a lookup starts only for exactly
                // maxLength digits. The method returns true even for incomplete input, which
                // consumes the action so the default IME handling does not run.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
                    StringUtils.hideKeyboard(msisdnInput, getBaseActivity());
                    if(msisdnInput.getText().length()==maxLength && TextUtils.isDigitsOnly(msisdnInput.getText().toString())){
                        fetchBestOffer();
                    }
                    return true;
                }
                return false;
            }
        });

        // The balance is requested off the main thread, and its callbacks post back to the UI
        // thread.
        new Thread(new Runnable() {
            public void run() {
                fetchCurrentBalance();
            }
        }).start();

        // The host must implement CurrentBalanceInterface or this cast fails. The static balance
        // from an earlier fetch is shown right away.
        balanceView = (CurrentBalanceInterface) getBaseActivity();
        balanceView.setCurrentBal("\u20b9 " + StringUtils.formatAmount(currentBalance));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart so the keyboard reopens every time the fragment becomes visible.
        focusAndShowKeyboard(msisdnInput);
    }

    private void focusAndShowKeyboard(EditText inputView) {
        inputView.requestFocus();
        Activity activity = getBaseActivity();
        if (activity != null && !activity.isFinishing()) {
            InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, as the editor
            // action and the contact button do.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                    InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    @Override
    public void setActionBarTitle() {
        // Sets the toolbar to the title with a back icon. Under HomeActivity it also turns back
        // navigation on.
        getBaseActivity().setToolbar(getString(R.string.txt_revenue),
                ActionBarIcon.BACK);
        if(getBaseActivity()!=null && getBaseActivity() instanceof HomeActivity){
            ((HomeActivity)getBaseActivity()).setBackEnabled(true);
        }
        }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With maxLength 10, typing the tenth character strips spaces, starts the status check on
        // a new thread and enables the button. At nine characters the else branch hides the error
        // and disables the button, so partial input cannot be submitted by click.
        if (s.length() == maxLength) {
            msisdn = msisdnInput.getText().toString();
            if (msisdn.contains(" "))
                msisdn = msisdn.replace(" ", "");
            new Thread(new Runnable() {
                public void run() {
                    checkRvStatus();
                }
            }).start();
            btnRecharge.setEnabled(true);
        } else {
            tv_error.setVisibility(View.GONE);
            btnRecharge.setEnabled(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity or the cast throws. The stored context is later used to
        // build the validity dialog.
        this.context = (BaseActivity) context;
    }

    public void onClick(View view) {
        if (view == btnRecharge) {
            fetchBestOffer();
        } else if (view == ib_contact_list) {
            StringUtils.hideKeyboard(ib_contact_list, getBaseActivity());
            // The picker opens only when READ_CONTACTS is already granted. Otherwise the
            // permission is requested with code 1000 and nothing else happens here.
            Boolean perm = getBaseActivity().hasPermission(Manifest.permission.READ_CONTACTS);
            if (perm)
                pickContact();
            else getBaseActivity().requestPermission(new String[] { Manifest.permission.READ_CONTACTS }, 1000);
        }
    }

    // Left-pads the circle code with zeros up to four characters.
    public static String padCircle(String circle) {
        // For "7" the loop runs three times, giving "0007"; for "12" it gives "0012". A circle of
        // four or more characters runs no loop and comes back unchanged. Each insert at index i
        // lands at the end, the same as an append.
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 4 - circle.length(); i++) {
            b.insert(i, "0");
        }
        b.append(circle);
        return b.toString();
    }

    private void fetchBestOffer() {
        // The progress indicator is shown before the activity check; only the callbacks hide it.
        showProgress();
        BaseActivity activity = getBaseActivity();
        if (activity != null && !activity.isFinishing()) {
            String mobile = "";
            // RET users are identified by their login number and all others by the retailer
            // number.
            if (smartUser.getUserType().equalsIgnoreCase("RET")) {
                mobile = smartUser.getLoginMsisdnNumber();
            } else {
                mobile = smartUser.getRetailerMsisdn();
            }

            ApiClient.getInstance(activity.getApplication()).getService().fetchBestOffer(
                    msisdn,
                    mobile,
                    smartUser.getUserCircle(), new ApiCallback<BestOfferVoda>() {
                        @Override
                        public void onSuccess(final BestOfferVoda bestOfferVoda) {
                            // On the UI thread it hides progress, then routes a non-null body
                            // through handleBestOffer and shows a validation message for a null
                            // one.
                            if(activity != null && !activity.isFinishing()) activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgress();
                                    if (bestOfferVoda != null) {
                                        handleBestOffer(bestOfferVoda);
                                    } else {
                                        showMessage(R.string.message_data_validation);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(final String message) {
                            // A failure hides progress and shows the message from the service.
                            if(activity != null && !activity.isFinishing()) activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgress();
                                    showErrorMessage(message);
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Package-private so OffersCallback can call it. The offers may be null when the e-shop call
     * failed, and the two trailing arguments are always empty strings.
     */
    final void openVodaRecharge(BestOfferVoda bestOfferVoda,
                                EShopOffers reechargeObjectVoda) {
        replaceFragment(R.id.content_main_db,
                VodaRechargeFragment.newInstance(balanceAmount,
                        msisdn,
                        customerCircle,
                        bestOfferVoda,
                        reechargeObjectVoda,
                        "", ""),
                "FragmentVodaRecharge");
    }

    /**
     * Progress is shown again because the best-offer callback already hid it; OffersCallback hides
     * it when the response arrives.
     */
    private void fetchEShopOffers(final BestOfferVoda bestOfferVoda) {
        showProgress();
        final BaseActivity activity = getBaseActivity();
        if (activity != null && !activity.isFinishing()) {
            ApiClient.getInstance(activity.getApplication()).getService().fetchEShopOffers(msisdn, customerCircle, new OffersCallback(this, activity, bestOfferVoda));
        }
    }

    private void handleBestOffer(BestOfferVoda bestOfferVoda) {
        // Cleared first so that validity from an earlier lookup does not carry into the
        // RechargeParams of this one.
        validity = null;
        validityInfo = null;
        validityBold = false;
        // The inherited getStatus turns the exception code into a status that is compared
        // case-insensitively below.
        String statusCode = getStatus(
                bestOfferVoda.getExceptionCode());
        if (statusCode.equalsIgnoreCase("success")) {
            String operator = bestOfferVoda.getSubscriberName();
            customerCircle = bestOfferVoda.getCustomerCircle();
            // A "Vodafone" subscriber goes to the e-shop path with a padded circle. Any other
            // subscriber gets the validity alert when validity text exists, and goes straight to
            // offers when it does not.
            if (StringUtils.isNotEmpty(operator) && operator.equalsIgnoreCase("Vodafone")) {
                customerCircle = padCircle(customerCircle);
                fetchEShopOffers(bestOfferVoda);
            } else {
                CustServiceValidityModel model =
                        bestOfferVoda.getServiceValidity();
                if (model != null && StringUtils.isNotEmpty(model.getValidity())) {
                    validity = model.getValidity();
                    validityInfo = model.getValidityInfo();
                    validityBold = model.isValidityBold();
                    showValidityDialog(validityInfo, validityBold, validity);
                } else {
                    openOffers(customerCircle);
                }
            }
        } else if (statusCode.equalsIgnoreCase("FLYTEXT_9")) {
            customerCircle = bestOfferVoda.getCustomerCircle();
            customerCircle = padCircle(customerCircle);
            fetchEShopOffers(bestOfferVoda);
        } else {
            customerCircle = bestOfferVoda.getCustomerCircle();
            openOffers(customerCircle);
        }
    }

    private void openOffers(String customerCircle) {
        // The validity fields are null and false here unless this call came from the alert path.
        RechargeParams rechargeParams = new RechargeParams();
        rechargeParams.setBalance(balanceAmount);
        rechargeParams.setCustomerCircle(customerCircle);
        rechargeParams.setMsisdn(msisdn);
        rechargeParams.setValidity(validity);
        rechargeParams.setValidityBold(validityBold);
        rechargeParams.setValidityInfo(validityInfo);
        replaceFragment(R.id.content_main_db,
                FragmentOffers.newInstance(rechargeParams),
                "FragmentOffers");
    }

    /**
     * The result is stored on the application only when getSuccess is true. The failure branch
     * posts an empty runnable, so nothing is stored and nothing is shown.
     */
    public void checkRvStatus() {
        BaseActivity activity = getBaseActivity();
        if (activity != null && !activity.isFinishing())
            ApiClient.getInstance(activity.getApplication()).getService()
                .checkRvStatus(msisdn, new ApiCallback<CustomerRVStatusModel>() {
                    @Override
                    public void onSuccess(final CustomerRVStatusModel rvStatusModel) {
                        if(activity != null && !activity.isFinishing()) activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (rvStatusModel != null
                                        && rvStatusModel instanceof CustomerRVStatusModel
                                        && rvStatusModel.getSuccess()) {
                                    ((RetApplication) activity.getApplication()).setCustomer(rvStatusModel);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(String s) {
                        // The activity is looked up again here; the success branch reuses the one
                        // captured at call time.
                        Activity activity = getBaseActivity();
                        if(activity != null && !activity.isFinishing()) activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }
                });
    }

    /**
     * Only exactly 10 digits are accepted and start a lookup at once. Clearing the field first
     * fires afterTextChanged, which hides the error and disables the button.
     */
    public void applyMsisdn(String data) {
        msisdnInput.getText().clear();
        if(data!=null && data.length() == 10 && TextUtils.isDigitsOnly(data)) {
            msisdn = data;
            msisdnInput.setText(data);
            fetchBestOffer();
        }
        else {
            // The error is shown after setText because setText runs afterTextChanged, which hides
            // tv_error when the length differs from maxLength. Reversing the order would leave the
            // error hidden.
            msisdnInput.setText(data);
            tv_error.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any old number is cleared first. The picker starts on the host activity with request code
     * 99, so the result reaches the activity, and a failure to start shows a toast.
     */
    public void pickContact() {
        try {
            if (msisdnInput.getText().toString().length() > 0)
                msisdnInput.getText().clear();
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            getBaseActivity().startActivityForResult(intent, 99);
        } catch (Exception e) {
            Toast toast = Toast.makeText(getBaseActivity(), "Contact App not found.", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Runs on the background thread started in setupViews. Success stores the formatted balance, a
     * null model refreshes with the old value, and failure stores "--", shows a toast and reopens
     * the keyboard.
     */
    public void fetchCurrentBalance() {
        String mobile = "";
        if (smartUser.getUserType().equalsIgnoreCase("RET")) {
            mobile = smartUser.getLoginMsisdnNumber();
        } else {
            mobile = smartUser.getRetailerMsisdn();
        }

        BaseActivity activity = getBaseActivity();
        if (activity != null && !activity.isFinishing())
        ApiClient.getInstance(activity.getApplication()).getService()
                .fetchCurrentBalance(mobile, smartUser.getUserCircle(), new ApiCallback<CurrentBalanceModel>() {
                    @Override
                    public void onSuccess(final CurrentBalanceModel currentBalanceModel) {
                        if(activity != null && !activity.isFinishing()) activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (currentBalanceModel != null && currentBalanceModel instanceof CurrentBalanceModel) {
                                    currentBalance = StringUtils.formatAmount(currentBalanceModel.getBalance());
                                    updateBalance();
                                } else {
                                    updateBalance();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(final String message) {
                        if(activity != null && !activity.isFinishing()) activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                currentBalance = "--";
                                updateBalance();
                                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                                focusAndShowKeyboard(msisdnInput);
                            }
                        });
                    }
                });
    }

    public void updateBalance() {
        // balanceAmount is derived again from the string on every refresh, so both stay in step.
        balanceAmount = StringUtils.parseAmount(currentBalance);
        balanceView = (CurrentBalanceInterface) getBaseActivity();
        if (balanceView != null) {
            balanceView.setCurrentBal("\u20b9 " + StringUtils.formatAmount(currentBalance));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    void showValidityDialog(String validityInfo
            , boolean validityBold
            , String validity) {
        // The dialog is built only while the context exists and, when it is an activity, that
        // activity is not finishing.
        if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            android.app.Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_custom_dialogue);
            // Not cancelable, so the single OK button is the only way forward to the offers
            // screen.
            dialog.setCancelable(false);

            ((TextView) dialog.findViewById(R.id.tvTitle)).setText(getResources().getString(R.string.alert));
            TextView text = (TextView) dialog.findViewById(com.norlanex.ekyc.R.id.tvMsg);
            Button positive = (Button) dialog.findViewById(R.id.btnPositive);
            Button negative = (Button) dialog.findViewById(R.id.btnNegative);


            text.setText(validity);
            if (StringUtils.isNotEmpty(validityInfo)) {
                // validityInfo is used as a color string such as "#FF0000", and Color.parseColor
                // throws for any value it cannot parse.
                text.setTextColor(Color.parseColor(validityInfo));
            }
            if (validityBold) {
                text.setTypeface(null, Typeface.BOLD);
            }
            negative.setVisibility(View.GONE);
            positive.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Reads the static customerCircle set in handleBestOffer, which is unpadded on
                    // this path.
                    openOffers(customerCircle);
                }
            });
            dialog.show();
        }
    }
}
