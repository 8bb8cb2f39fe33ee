/*
 * Shows a customer's MNP activation transactions in a searchable list and lets the user resubmit
 * one with a UPC code. onCreateView creates the presenter and attaches this fragment as its view.
 * initViews reads the number from the arguments and asks the presenter to load the list, and the
 * presenter answers through showActivations or showError. Selecting a transaction with a valid UPC
 * serializes an MNPResubmissionRequest to JSON and sends it to the presenter, whose result arrives
 * in showResubmissionStatus. The adapter's cancel action opens the camera to photograph a UPC, and
 * the next onResume runs text recognition on that image and writes the result into the adapter's
 * selected item. The UPC failure count and the OCR flag are sent as analytics once a successful
 * resubmission is confirmed.
 */
package com.norlanex.activation.ui.summary.myactivation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.norlanex.activation.R;
import com.norlanex.activation.listener.MyActivationsListener;
import com.norlanex.activation.model.ActivationSession;
import com.norlanex.activation.model.MNPResubmissionRequest;
import com.norlanex.activation.model.MyActivationsModel;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.listener.ConfirmListener;
import com.norlanex.core.listener.NavigationListener;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.image2text.ImageTextExtractor;
import com.norlanex.ekyc.camera.utility.EVCameraActivity;
import com.norlanex.ekyc.camera.utility.CameraFileUtils;
import com.norlanex.login.utils.AccessRights;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import kotlin.Triple;

@SuppressWarnings("all")
public class MnpTransactionFragment extends BaseFragment implements ActivationView {

    private RecyclerView recyclerView;
    private TextView messageView;
    private RelativeLayout searchContainer;
    private SearchView searchView;
    private ImageView searchIcon;
    /**
     * Read from the arguments in initViews and passed to the presenter's MNP load.
     */
    private String msisdn;
    /**
     * Stays null until showActivations gets a non-empty list, and search input and OCR results are
     * ignored while it is null.
     */
    private MnpActivationAdapter adapter;
    private NavigationListener listener;
    /**
     * Created and attached in onCreateView, then used by initViews and by the resubmit path.
     */
    private ActivationPresenter<ActivationView> presenter;
    private final SmartUser user = SmartUser.getInstance();
    private ImageTextExtractor textRecognizer;
    /**
     * Base file name of the captured UPC photo: onCancel passes it to the camera, and onResume
     * rebuilds the same path with a .png suffix to read the photo back.
     */
    private String upcImageName = "UPC_CODE";
    /**
     * Counts invalid UPC events: a rejected submit, or an invalid entry that reaches 8 characters.
     * It is never reset and is reported in sendResubmissionAnalytics.
     */
    private int upcFailureCount;
    /**
     * Each OCR result overwrites this with whether any of its three fields held a valid string, so
     * the latest result wins. It is reported as Y or N.
     */
    private boolean ocrDataFound;
    /**
     * True while the camera capture started from onCancel has not yet returned to onResume.
     */
    private boolean upcCaptureStarted;

    /**
     * The "selectedMsisdn" key must match the key read back in initViews.
     */
    public static MnpTransactionFragment newInstance(String msisdn) {
        Bundle bundle = new Bundle();
        bundle.putString("selectedMsisdn", msisdn);

        MnpTransactionFragment mnpTransactionFragment = new MnpTransactionFragment();
        mnpTransactionFragment.setArguments(bundle);

        return mnpTransactionFragment;
    }

    @Override
    public void onInitialize() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews(View view) {
        recyclerView = view.findViewById(R.id.rv_activations);
        messageView = view.findViewById(R.id.tvMessage);
        searchView = view.findViewById(R.id.etSearch);
        searchIcon = view.findViewById(R.id.iv_search);
        searchContainer = view.findViewById(R.id.rlSearch);

        // Casts the host activity, so a host that does not implement NavigationListener throws
        // ClassCastException here.
        listener = ((NavigationListener) getBaseActivity());

        // The search controls stay hidden until showActivations receives a non-empty list.
        searchView.setVisibility(View.GONE);
        searchIcon.setVisibility(View.GONE);
        searchContainer.setVisibility(View.GONE);

        // Finds the SearchView's close button and text field by their framework resource names.
        int searchCloseButtonId = searchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
        ImageView closeButton = searchView.findViewById(searchCloseButtonId);

        int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView searchTextView = searchView.findViewById(id);
        // Caps the query at 10 characters, so an 11th typed character is dropped.
        searchTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        searchIcon.setOnClickListener(v -> {
            searchView.setVisibility(View.VISIBLE);
            searchIcon.setVisibility(View.GONE);
        });

        // Clearing the query without submitting still reaches onQueryTextChange, so the adapter is
        // filtered with an empty string.
        closeButton.setOnClickListener(v -> {
            searchView.setVisibility(View.GONE);
            searchView.setQuery("", false);
            searchIcon.setVisibility(View.VISIBLE);
        });

        // The arguments come from newInstance; a fragment built without them throws
        // NullPointerException here.
        msisdn = getArguments().getString("selectedMsisdn");
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        // presenter must already have been set by onCreateView, or this call throws
        // NullPointerException. The result comes back through showActivations or showError.
        presenter.loadMnpActivations(msisdn);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Both callbacks apply the same filter, and returning false leaves the SearchView's
            // default handling in place.
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (adapter != null) {
                    adapter.getFilter().filter(query);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (adapter != null)
                    adapter.getFilter().filter(newText);
                return false;
            }
        });
    }

    @Override
    public void showActivations(MyActivationsModel activations) {
        // The work is posted to the UI thread and dropped when the activity is null or finishing.
        Activity activity = getBaseActivity();

        if (activity != null && !activity.isFinishing())
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null model, a null list or an empty list changes nothing, so the screen
                    // keeps its earlier state.
                    if (activations != null && activations.getTransactionList() != null && activations.getTransactionList().size() > 0) {
                        messageView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        searchContainer.setVisibility(View.VISIBLE);
                        searchIcon.setVisibility(View.VISIBLE);
                        // A new adapter replaces any earlier one each time a list arrives, and it
                        // is given the same permission result and a UPC text watcher.
                        adapter = new MnpActivationAdapter(activations.getTransactionList(),
                                getBaseActivity(),
                                new MyActivationsListener() {
                                    @Override
                                    public void onTransactionSelected(MyActivationsModel.Transaction transaction, int position, String upc, String startDate, String endDate) {
                                        // When this returns true (the user is POS blocked and the
                                        // module is blacklisted), selecting a transaction only
                                        // shows the not-authorized message.
                                        if (isMnpResubmissionAllowed()) {
                                            showNotAuthorizedMessage();
                                        } else {
                                            // Only a UPC that CommonUtils.isValidUpc accepts is
                                            // sent; otherwise the failure is counted and an alert
                                            // is shown.
                                            if (CommonUtils.isValidUpc(upc)) {
                                                MNPResubmissionRequest model = new MNPResubmissionRequest();
                                                model.setMsisdn(transaction.getCustomerNumber());
                                                model.setCafNumber(transaction.getCafNumber());
                                                model.setCircleId(SmartUser.getInstance().getUserCircle());
                                                model.setRetMsisdn(SmartUser.getInstance().getLoginMsisdnNumber());
                                                model.setUpcCode(upc);
                                                model.setStartDate(startDate);
                                                model.setEndDate(endDate);
                                                // Falls back to 0 when the transaction's value is
                                                // null or not a number, so "3" gives 3 and "x" gives
                                                // 0.
                                                int attemptLeft = 0;
                                                try {
                                                    attemptLeft = Integer.parseInt(transaction.getAttemptLeft());
                                                } catch (NumberFormatException e) {
                                                    e.printStackTrace();
                                                }
                                                model.setResubmissionCount(attemptLeft);
                                                // The request goes to the presenter as JSON text,
                                                // and its outcome returns through
                                                // showResubmissionStatus.
                                                String mnpResubmissionRequest = new Gson().toJson(model);
                                                presenter.submitMnpResubmission(mnpResubmissionRequest);
                                            } else {
                                                upcFailureCount = upcFailureCount + 1;
                                                showAlert(getString(R.string.alert_title),
                                                        getString(R.string.error_msg_enter_valid_upc_code));
                                            }
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        // Opens the camera to photograph the UPC. Setting
                                        // upcCaptureStarted before the launch tells the next
                                        // onResume to run recognition on the saved image.
                                        Intent intent = new Intent(requireActivity(), EVCameraActivity.class);
                                        intent.putExtra("imgName", upcImageName);
                                        intent.putExtra("appName", "ACT");
                                        intent.putExtra("INTENT_CROP_REQUIRED", false);
                                        upcCaptureStarted = true;
                                        requireActivity().startActivity(intent);
                                    }

                                    @Override
                                    public void onRetry() {
                                        // A retry always ends in the not-authorized message.
                                        showNotAuthorizedMessage();
                                    }
                                }, isMnpResubmissionAllowed(), new MnpActivationAdapter.UpcTextChangeListener() {
                            @Override
                            public void onUpcNumberChanged(Editable s, Button btnSubmit) {
                                // Submit stays disabled while the typed UPC is invalid, and a null
                                // Editable enables it. Only an invalid entry of exactly 8
                                // characters counts a failure and alerts: with 7 invalid
                                // characters the button is only disabled, and the 8th adds one
                                // failure and an alert.
                                if (s != null && !CommonUtils.isValidUpc(s.toString())) {
                                    btnSubmit.setEnabled(false);
                                    if (s.length() == 8) {
                                        upcFailureCount = upcFailureCount + 1;
                                        showAlert(getString(R.string.alert_title), getString(R.string.error_msg_enter_valid_upc_code));
                                    }
                                } else {
                                    btnSubmit.setEnabled(true);
                                }
                            }
                        });

                        recyclerView.setAdapter(adapter);
                    }
                }
            });
    }

    @Override
    public void showError(String message) {
        // Replaces the list with the message and hides every search control.
        Activity activity = getBaseActivity();
        if (activity != null && !activity.isFinishing())
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    messageView.setVisibility(View.VISIBLE);
                    searchIcon.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    messageView.setText(message);
                    searchContainer.setVisibility(View.GONE);
                }
            });
    }

    @Override
    public void showResubmissionStatus(boolean ret) {
        Activity activity = getBaseActivity();
        if (activity != null && !activity.isFinishing())
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A failed status only raises an alert and stays on the screen.
                    if (!ret) {
                        showAlert(getString(R.string.alert_title), getString(R.string.message_system_failure));
                        return;
                    }
                    CommonUtils.showPositiveDialog(getBaseActivity(), getString(R.string.alert_title), getString(R.string.successMsg), new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Confirming leaves the screen in this order: the fragment is popped,
                            // the shared ActivationSession is reset, the listener is asked to go
                            // back, and analytics are sent last.
                            popFragmentBackStack();
                            ActivationSession.resetInstance();
                            listener.goBack();
                            sendResubmissionAnalytics();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mnp_transaction, container, false);

        // A new presenter is created each time the view is inflated, with this fragment attached
        // as its view.
        presenter = new MyActivationsPresenter<>();
        presenter.attachView(this);
        return view;
    }

    /**
     * The first resume only creates the recognizer. A later resume that returns from the
     * camera capture runs recognition on the saved UPC image.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (textRecognizer == null) {
            textRecognizer = new ImageTextExtractor(requireContext());
            // One result handler for the recognizer's life, so each result is handled once.
            textRecognizer.getResultData().observe(this, observer -> {

                handleOcrResult(observer);
            });
        } else if (upcCaptureStarted) {
            // Cleared first, so a later resume without a new capture does not recognize the old
            // image again.
            upcCaptureStarted = false;
            // Built from the same upcImageName that onCancel passed to the camera as imgName.
            String path = CameraFileUtils.getDocumentDir(getBaseActivity()) + File.separator + upcImageName + ".png";
            File file = new File(path);
            Uri fUri = Uri.fromFile(file);

            // The result comes back through the observer registered on the first resume, which
            // calls handleOcrResult.
            textRecognizer.recognizeImage(fUri);
        }
    }

    private void handleOcrResult(Triple<String, String, String> observer) {

        // The triple holds the UPC, the start date text and the end validity date, in that order.
        final String upcData = observer.getFirst();
        final String dateData = observer.getSecond();
        final String endValidityDateData = observer.getThird();

        // A start date that does not parse becomes empty and gets no timestamp, while a parsed one
        // is paired with the current time.
        String startDateFormatted = formatDate(dateData);

        String timestampFormatted = "";
        if (CommonUtils.isValidString(startDateFormatted))
            timestampFormatted = formatCurrentTime();
        else
            startDateFormatted = "";

        // Results that arrive before any list is shown are dropped.
        if (adapter != null) {
            adapter.updateSelectedItem(upcData, endValidityDateData, startDateFormatted, timestampFormatted);
        }

        ocrDataFound = CommonUtils.isValidString(upcData) || CommonUtils.isValidString(dateData)
                || CommonUtils.isValidString(endValidityDateData);
    }

    /**
     * Converts dd-MM-yy HH:mm:ss into dd/MM/yyyy hh:mm:ss with an AM/PM marker, expanding the
     * two-digit year and turning a time of 14:30:00 into 02:30:00 PM. Empty, invalid or
     * unparseable input returns an empty string.
     */
    private String formatDate(String dateStr) {
        if (CommonUtils.isValidString(dateStr)) {
            String inputDateStr = dateStr;
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yy HH:mm:ss", Locale.getDefault());
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.getDefault());

            try {
                Date date = inputFormat.parse(inputDateStr);
                return outputFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    private String formatCurrentTime() {
        // Unlike formatDate, this pattern does not zero-pad the day and month.
        SimpleDateFormat dateFormat = new SimpleDateFormat("d/M/yyyy hh:mm:ss a", Locale.getDefault());
        return dateFormat.format(Calendar.getInstance().getTime());
    }

    private void sendResubmissionAnalytics() {
        // Reports the running UPC failure count and whether the latest OCR result held any data.
        HashMap<String, Object> attributes = new HashMap<>();
        attributes.put("UpcFailureCount", upcFailureCount);
        attributes.put("UpcOcrData", ocrDataFound ? "Y" : "N");
        CommonUtils.sendEventWithUserDetails(getActivity(), "MNPResubmission", attributes);
    }

    private boolean isMnpResubmissionAllowed() {
        // True only when the user is POS blocked and the MNP_RESUBMISSION module is blacklisted.
        // Callers treat true as the case that shows the not-authorized message.
        return user.isPosBlocked() && AccessRights.isModuleBlackListed("MNP_RESUBMISSION");
    }

    private void showNotAuthorizedMessage() {
        // Passes the not-authorized text to the navigation listener's openUrl.
        listener.openUrl(getString(R.string.hi_your_not_authorize_to_perform_mnp_resubmission));
    }
}
