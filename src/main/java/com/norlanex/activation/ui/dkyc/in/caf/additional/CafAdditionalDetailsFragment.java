/*
 * Collects the additional details step of a customer activation form and writes them into the
 * shared ActivationSession singleton. Typing a competitor connection total rebuilds a list of
 * dynamic rows, each holding a competitor spinner and a count. TextWatchers keep competitorTotal
 * equal to the sum of the row counts and add rows while that sum is below the total. The Next
 * button runs validateAndSubmit, then saveFormValues, then proceedIfValid, which locks the fields
 * and asks the parent BaseClassActivation to load the identity step. The edit icon unlocks the
 * fields and asks the parent to hide other fragments.
 */
package com.norlanex.activation.ui.dkyc.in.caf.additional;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norlanex.activation.R;
import com.norlanex.activation.model.ActivationSession;
import com.norlanex.activation.model.FrcRequest;
import com.norlanex.activation.model.VilCustIdentityInputDetails;
import com.norlanex.activation.model.caf.LocalRefDetails;
import com.norlanex.activation.ui.common.ActivationBasePresenter;
import com.norlanex.activation.ui.common.ActivationPresenter;
import com.norlanex.activation.ui.common.BaseClassActivation;
import com.norlanex.activation.ui.connectiontype.ActivationType;
import com.norlanex.activation.util.ActivationUtils;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.listener.NavigationListener;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.core.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class CafAdditionalDetailsFragment extends BaseFragment implements View.OnClickListener {

    private RadioButton form16Radio;
    private RadioButton panNoRadio;
    private RadioGroup radioGroup;
    private Spinner professionSpinner;
    private EditText tarifPlanEdit;
    private EditText gstinEdit;
    private TextInputEditText panEdit;
    private EditText professionOthersEdit;
    private EditText totalCompetitorEdit;
    private TextView docTypeText;
    private TextView docNumberText;
    private TextView issuingAuthText;
    private TextView simNumberText;
    private TextView msisdnText;
    private TextView selectCompText;
    private LinearLayout posDetailsLayout;
    private LinearLayout gstinLayout;
    private LinearLayout tarifPlanLayout;
    private RelativeLayout panNoVodaLayout;

    private LinearLayout competitorContainer;
    private TextInputLayout panInputLayout;

    private TextView customerTypeText;
    private TextView agentAadhaarText;
    private TextView posCodeText;
    private TextView posAddressText;
    private ImageView editPageImage;
    private TextView panText;

    private RelativeLayout buttonsLayout;
    private ImageButton nextButton;
    private Button previousButton;
    /**
     * Upper bound on the competitor total the user may enter; it is also formatted into the
     * over-limit alert messages.
     */
    private static int maxCompetitors = 8;

    private NavigationListener listener;
    private ArrayAdapter professionAdapter;

    private ActivationPresenter<Object> presenter;
    private View rootView;
    private ScrollView scrollView;

    /**
     * Competitor names currently chosen in row spinners, kept by the spinner listener and the
     * remove buttons; it is recreated in setupListeners and cleared whenever the total field
     * changes.
     */
    private List selectedCompetitors;
    private ActivationSession activationSession;
    private Logger log = Logger.getLogger(getClass().getSimpleName());
    /**
     * Running sum of the counts typed into competitor rows; validateAndSubmit compares it against
     * totalCompetitorCount.
     */
    private int competitorTotal = 0;
    /**
     * Raw text of the total field, copied by its watcher and parsed with Integer.parseInt wherever
     * a row compares against it.
     */
    private String totalCompetitorCount;
    /**
     * When true, rows are built read-only from saved "name:count" values, row watchers add no new
     * rows, and the total field watcher does not clear the saved competitor value.
     */
    private boolean restoring = false;
    /**
     * Index 0, "Select", is the placeholder; rows still showing it count as incomplete, and
     * setSelection(0) resets a row to it.
     */
    private String[] competitorOptions = {"Select", "Vi", "Jio", "Airtel"};
    private String[] professionOptions = {"Select", "Retired", "Service", "Self Employed", "Housewife", "Unemployed", "Others"};

    /**
     * Walks the rows from last to first, so removing a row does not shift the index of a row not
     * yet visited. A row is dropped when its spinner still shows "Select" or its count is blank.
     */
    private void removeEmptyCompetitorRows() {
        int childCount = competitorContainer.getChildCount();

        for (int i = childCount - 1; i >= 0; i--) {
            View row = competitorContainer.getChildAt(i);
            if (row != null) {
                EditText countEditText = (EditText) row.findViewById(R.id.edt_select_competitor);

                Spinner spinner = (Spinner) row.findViewById(R.id.spinner_select_competitor);
                String count = countEditText.getText().toString();

                if (spinner.getSelectedItem().toString().equals("Select") || count.isEmpty()) {
                    ((LinearLayout) row.getParent()).removeView(row);
                }
            }

        }

    }

    /**
     * Copies the form into the session after validateAndSubmit has passed, then continues to
     * submitDetails.
     */
    private void saveFormValues() {
        // Rebuilds the "name:count" competitor string; with no rows it leaves the session value
        // untouched, so a "0" set by validateAndSubmit survives.
        collectCompetitorValues();
        //If Profession is Select set profession to blank and assign the selected value otherwise
        if (professionSpinner.getSelectedItem().toString().equalsIgnoreCase("Select")) {
            activationSession.setProfession("");
        } else {
            activationSession.setProfession(professionSpinner.getSelectedItem().toString());
        }

        activationSession.setProfessionOthers(professionOthersEdit.getText().toString());
        activationSession.setpANGIR(panEdit.getText().toString());
        activationSession.setGstIn(gstinEdit.getText().toString());
        FrcRequest customerFRCDetails = activationSession.getCustomerFRCDetails();
        if (customerFRCDetails != null) {
            String rcdMrp = customerFRCDetails.getMrp();
            // An MRP of "DEFAULT" saves "Base Tariff", the same label initViews shows; otherwise
            // the tariff field text, e.g. "FRC Rs 199", is saved.
            if (rcdMrp!=null && rcdMrp.equalsIgnoreCase("DEFAULT")) {
                log.info("FRC send is " + rcdMrp);
                activationSession.setTarifAppliedFlag("Base Tariff");
            } else {
                log.info("FRC send is " + tarifPlanEdit.getText().toString());
                activationSession.setTarifAppliedFlag(tarifPlanEdit.getText().toString());
            }
        } else {
            log.info("FRC send is blank ");
            activationSession.setTarifAppliedFlag("");
        }
        // Stores the raw total text, e.g. "3", as the connection count.
        activationSession.setNoOfConection(totalCompetitorEdit.getText().toString());
        submitDetails();
    }

    /**
     * Checks run in order and stop at the first failure, each showing its own message; only when
     * all pass does saveFormValues run.
     */
    private void validateAndSubmit() {
        if (totalCompetitorEdit.getText().toString().equals("")) {
            showToast(getString(R.string.msg_select_competitor));
            totalCompetitorEdit.requestFocus();
        } //If the alternate number relation is Self and the total competitor count contains 0
        else if (activationSession.getAltNumberRelation().equalsIgnoreCase("Self") && totalCompetitorEdit.getText().toString().contains("0")) {
            // For a Self alternate-number relation, any "0" in the total text, e.g. "0", is
            // rejected with an alert.
            showAlert(getString(R.string.alert), getString(R.string.error_msg_competitor_connection));
        } else if (!totalCompetitorCount.equals(String.valueOf(competitorTotal))) {
            // Reached when the rows do not add up to the total: for a total of "3" with rows 1 and
            // 1, "3" differs from String.valueOf(2).
            showToast(getString(R.string.msg_enter_value_correct));
            scrollToTop();
            totalCompetitorEdit.requestFocus();
        } else if (!collectCompetitorValues()) {
            // collectCompetitorValues failed because some row still has "Select" or a blank count;
            // it has already focused that row.
            showToast(getString(R.string.msg_select_drop_down));
        } else if (professionSpinner.getSelectedItem().equals("Others") && professionOthersEdit.getText().toString().equals("")) {
            // Profession "Others" needs the extra text field filled in.
            showToast(getString(R.string.msg_select_profession));
            scrollToTop();
        } else {
            // For other relations a zero total is stored as "0". With no rows
            // collectCompetitorValues sets nothing, so without this proceedIfValid's non-empty
            // check would block the step.
            if (!activationSession.getAltNumberRelation().equalsIgnoreCase("Self") && totalCompetitorEdit.getText().toString().contains("0")) {
                activationSession.setTotalCompetitorValue("0");
            }
            // The PAN format is checked only when the PAN option is chosen instead of Form 16.
            if (!form16Radio.isChecked() && !isValidPan(panEdit.getText().toString())) {
                showToast(getString(R.string.pls_enter_pan));
            } else {
                saveFormValues();
            }
        }
    }

    /**
     * Adds value to competitorTotal and then appends a new row only while that sum is still below
     * the total, or while restoring. For a total of 3, typing 1 in the first row calls this with
     * "1", the sum becomes 1 and a second row appears. Typing 2 there then calls it with "2", the
     * sum reaches 3 and no row is added.
     */
    private void addCompetitorRow(String value, String selectedCompetitorValues) {

        if (CommonUtils.isValidString(value)) {
            competitorTotal += Integer.parseInt(value);
        }
        //If total is less than the number of connections or a session is being restored
        if (competitorTotal < Integer.parseInt(totalCompetitorCount) || restoring) {

            // Each row gets its own inflated layout, adapter, watchers and remove button, all
            // closing over this row's views.
            LayoutInflater inflater = (LayoutInflater) this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View row = inflater.inflate(R.layout.caf_additional_row, null);
            final Spinner competitionSpinner = (Spinner) row.findViewById(R.id.spinner_select_competitor);

            ArrayAdapter competitorSpinnerAdapter = new ArrayAdapter<>(getBaseActivity().getApplication(), R.layout.layout_spinner_item, competitorOptions);
            competitorSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            competitionSpinner.setBackgroundResource(R.drawable.spinner_bg);
            competitionSpinner.setAdapter(competitorSpinnerAdapter);

            final EditText competitorEditText = (EditText) row.findViewById(R.id.edt_select_competitor);
            competitorEditText.requestFocus();

            // The count watcher keeps competitorTotal in step with edits: beforeTextChanged takes
            // the old count out and onTextChanged puts the new count back in.
            competitorEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    // The old text is subtracted first, so editing "1" to "2" changes the sum by
                    // +1 rather than +2.
                    String value = s.toString();
                    if (!value.equals("")) {
                        competitorTotal = competitorTotal - Integer.parseInt(value);
                    }
                    // Once the other rows alone reach the total, blank or unselected rows are
                    // removed so none are left to fill.
                    int totalValue = Integer.parseInt(totalCompetitorCount);
                    if (competitorTotal == totalValue) {
                        removeEmptyCompetitorRows();
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if (s.length() != 0) {
                        // Integer.parseInt assumes the row field only ever holds digits.
                        int editTextValue = Integer.parseInt(s.toString());
                        int tempTotal = competitorTotal + editTextValue;

                        // Other rows already reach the total, so a toast is shown. The typed count
                        // is still added while the row remains, so the sum check sees the overshoot
                        // and a later edit or removal of this row balances the sum.
                        if (competitorTotal >= Integer.parseInt(totalCompetitorCount)) {
                            showToast(getString(R.string.err_msg_less_com_value));
                            if (row.getParent() != null) {
                                competitorTotal = competitorTotal + editTextValue;
                            }
                        } else if (tempTotal > Integer.parseInt(totalCompetitorCount)) {
                            // The row would push the sum past the total, e.g. 2 + 2 with a total
                            // of 3; the alert shows and the count is still added, so the sum check
                            // in validateAndSubmit fails until the user corrects it.
                            showAlert(getString(R.string.alert), getString(R.string.err_msg_less_com_value));
                            competitorTotal = competitorTotal + Integer.parseInt(s.toString());
                        } else {
                            // While restoring, rows come from saved values, so typing adds no
                            // further rows.
                            if (!restoring) {
                                // If another row is still blank, the count is only added to the
                                // sum; otherwise addCompetitorRow adds it and may append the next
                                // row.
                                if (hasEmptyCompetitorRow()) {
                                    competitorTotal = competitorTotal + editTextValue;
                                } else {
                                    addCompetitorRow(s.toString(), "");
                                }
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Keeps selectedCompetitors in step with this row's spinner and rejects choosing the
            // same competitor in two rows.
            competitionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // A name is recorded only when it is new to the list, is not the placeholder,
                    // and no second row shows it.
                    if (!selectedCompetitors.contains(parent.getSelectedItem().toString()) && !competitionSpinner.getSelectedItem().toString().equalsIgnoreCase("select") && !isDuplicateCompetitor(competitionSpinner.getSelectedItem().toString())) {
                        selectedCompetitors.add(parent.getSelectedItem().toString());
                    } else if (!competitionSpinner.getSelectedItem().toString().equalsIgnoreCase("select")) {
                        // Two rows now show this name, so this row goes back to "Select" and an
                        // alert is shown.
                        if (isDuplicateCompetitor(competitionSpinner.getSelectedItem().toString())) {
                            competitionSpinner.setSelection(0);
                            showAlert(getString(R.string.alert), getString(R.string.error_multiple_competitor));
                            return;
                        }
                        // The name is already listed but only this row shows it, so it is dropped
                        // from the list.
                        if (!selectedCompetitors.isEmpty()) {
                            if (selectedCompetitors.contains(parent.getSelectedItem().toString())) {
                                selectedCompetitors.remove(parent.getSelectedItem().toString());
                            }
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Removing a row takes its count out of competitorTotal. If the sum falls below the
            // total, a fresh blank row is appended so the user can make up the difference.
            Button removeButton = (Button) row.findViewById(R.id.remove);
            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String value = ((EditText) row.findViewById(R.id.edt_select_competitor)).getText().toString();

                    String selectedValue = ((Spinner) row.findViewById(R.id.spinner_select_competitor)).getSelectedItem().toString();

                    if (value == "" || value.length() > 0) {
                        competitorTotal = competitorTotal - Integer.parseInt(value);

                        // addCompetitorRow("0", "") adds nothing to the sum and only appends a row
                        // when the sum is below the total.
                        if (value.length() > 0 && competitorTotal < Integer.parseInt(totalCompetitorCount) && !restoring) {
                            addCompetitorRow("0", "");
                        }
                    }

                    if (selectedCompetitors.contains(selectedValue)) {
                        selectedCompetitors.remove(selectedValue);
                    }
                    ((LinearLayout) row.getParent()).removeView(row);
                }
            });

            //If its restoring session
            if (restoring) {
                // Saved values must look like "Vi:2"; without a colon the row is discarded before
                // it is ever added to the container.
                if (!selectedCompetitorValues.contains(":") || selectedCompetitorValues == "") {
                    competitorContainer.removeView(row);
                    return;
                }

                // values[0] is the competitor name, looked up in the adapter to pick the spinner
                // position, and values[1] is the count written into the row.
                String values[] = selectedCompetitorValues.split(":");
                String selectedCompetitor = values[0];
                String connections = values[1];
                int position = competitorSpinnerAdapter.getPosition(selectedCompetitor);
                competitionSpinner.setSelection(position);
                competitorEditText.setText(connections);
                // Restored rows are read-only: the count and spinner are disabled and the remove
                // button is hidden.
                competitorEditText.setEnabled(false);
                competitorEditText.setTextColor(getResources().getColor(R.color.color_black));
                competitionSpinner.setEnabled(false);
                removeButton.setVisibility(View.GONE);
            }
            // The row is added to the container only after its listeners and any restored values
            // are set.
            competitorContainer.addView(row);
        }
    }

    /**
     * Returns true as soon as any row's count field is blank; it ignores the spinner.
     */
    private boolean hasEmptyCompetitorRow() {
        for (int i = 0; i < competitorContainer.getChildCount(); i++) {
            EditText countEditText = (EditText) competitorContainer.getChildAt(i).findViewById(R.id.edt_select_competitor);
            if (countEditText.getText().toString().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts rows whose spinner shows name and returns true at the second match. Because the
     * calling row already shows the name, true means another row shows it too.
     */
    private boolean isDuplicateCompetitor(String name) {
        int itemCount = 0;
        int childCount = competitorContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View row = competitorContainer.getChildAt(i);
            Spinner spinner = (Spinner) row.findViewById(R.id.spinner_select_competitor);
            if (spinner.getSelectedItem().toString().equals(name)) {
                itemCount++;
                if (itemCount >= 2) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Recurses into nested groups so every view inside a competitor row, including its spinner and
     * remove button, is switched.
     */
    private void setChildrenEnabled(boolean enabled, ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            child.setEnabled(enabled);
            if (child instanceof ViewGroup) {
                setChildrenEnabled(enabled, (ViewGroup) child);
            }
        }
    }

    /**
     * The host context is cast to NavigationListener, so an activity that does not implement it
     * throws ClassCastException here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (NavigationListener) context;
    }

    /**
     * Locks the form once the step has been submitted; enableFields reverses it when the edit icon
     * is tapped.
     */
    private void disableFields() {
        professionSpinner.setEnabled(false);
        totalCompetitorEdit.setEnabled(false);
        form16Radio.setEnabled(false);
        panNoRadio.setEnabled(false);
        panEdit.setEnabled(false);
        tarifPlanEdit.setEnabled(false);
        nextButton.setEnabled(false);
        setChildrenEnabled(false, competitorContainer);
    }

    @Override
    public void onInitialize() {

    }

    /**
     * Looks up every view and wires the click handlers; it needs activationSession already set,
     * because it writes the default Form 16 flag.
     */
    private void bindViews() {
        scrollView = rootView.findViewById(R.id.scrollView);
        totalCompetitorEdit = (EditText) rootView.findViewById(R.id.edt_toatl_competitor);
        selectCompText = (TextView) rootView.findViewById(R.id.tvselectComp);
        gstinLayout = (LinearLayout) rootView.findViewById(R.id.llGstin);
        tarifPlanLayout = (LinearLayout) rootView.findViewById(R.id.llTarifPlan);
        competitorContainer = (LinearLayout) rootView.findViewById(R.id.container);
        professionOthersEdit = (EditText) rootView.findViewById(R.id.edt_profession_of_sub);
        panNoVodaLayout = (RelativeLayout) rootView.findViewById(R.id.rl_pan_no_voda);
        panEdit = (TextInputEditText) rootView.findViewById(R.id.edt_pan_or_gir);
        panInputLayout = (TextInputLayout) rootView.findViewById(R.id.edt_pan_tl);
        gstinEdit = (EditText) rootView.findViewById(R.id.edt_gstin);
        tarifPlanEdit = (EditText) rootView.findViewById(R.id.edt_tarrif_plan);
        docTypeText = (TextView) rootView.findViewById(R.id.txt_type_of_doc);
        docNumberText = (TextView) rootView.findViewById(R.id.txt_doc_num);
        issuingAuthText = (TextView) rootView.findViewById(R.id.txt_issuing_auth);
        simNumberText = (TextView) rootView.findViewById(R.id.txt_sim_num);
        msisdnText = (TextView) rootView.findViewById(R.id.txt_msisdn);
        posDetailsLayout = (LinearLayout) rootView.findViewById(R.id.llPOSDetails);
        customerTypeText = (TextView) rootView.findViewById(R.id.txt_customer_type);
        agentAadhaarText = (TextView) rootView.findViewById(R.id.tvAgentAadhaar);
        posCodeText = (TextView) rootView.findViewById(R.id.tvPOSCode);
        posAddressText = (TextView) rootView.findViewById(R.id.tvPOSAddress);
        editPageImage = (ImageView) rootView.findViewById(R.id.ivEditPage);
        form16Radio = (RadioButton) rootView.findViewById(R.id.radio_btn_form16);
        panNoRadio = (RadioButton) rootView.findViewById(R.id.radio_pan_no);
        panText = rootView.findViewById(R.id.textview_pan);
        radioGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup);
        editPageImage.setOnClickListener(this);
        TextView titleText = (TextView) rootView.findViewById(R.id.tvHeading);
        titleText.setText(getString(R.string.heading_additional_details));
        nextButton = (ImageButton) rootView.findViewById(R.id.btnNext);
        previousButton = (Button) rootView.findViewById(R.id.btnPrevious);
        professionSpinner = (Spinner) rootView.findViewById(R.id.spinner_profession_of_sub);
        buttonsLayout = (RelativeLayout) rootView.findViewById(R.id.rlButtons);

        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        // Form 16 is checked before setupListeners registers the radio listener, so this default
        // does not fire it; the session flag is set directly on the next line.
        form16Radio.setChecked(true);
        activationSession.setForm16("Y");
    }

    /**
     * Asks the parent BaseClassActivation to hide other fragments, passing a fragment name string;
     * with any other parent it only logs.
     */
    private void openForeignNationalStep() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof BaseClassActivation) {
            ((BaseClassActivation) parentFragment).hideOtherFragments("FragmentAdditionalNonEkycForeignNational");
        } else {
            logger.info("Not instance of base class");
        }
    }

    /**
     * Fills the read-only tariff field from the session's FRC details: an MRP of "199" shows "FRC
     * Rs 199", "DEFAULT" shows "Base Tariff", and with no FRC details the field is left unchanged.
     */
    @Override
    protected void initViews(View view) {
        FrcRequest customerFRCDetails = activationSession.getCustomerFRCDetails();
        if (customerFRCDetails != null) {
            String rcdMrp = customerFRCDetails.getMrp();
            log.info("FRC selected is " + rcdMrp);
            if (rcdMrp.equalsIgnoreCase("DEFAULT")) {
                tarifPlanEdit.setText("Base Tariff");
            } else {
                tarifPlanEdit.setText("FRC Rs " + rcdMrp);
            }
        }
        tarifPlanEdit.setEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: the session is fetched before bindViews writes to it, and views are
        // bound before initialize attaches listeners to them.
        rootView = inflater.inflate(R.layout.vil_layout_caf_additional_nonekyc, container, false);
        presenter = new ActivationBasePresenter<>();
        presenter.attachView(this);
        activationSession = ActivationSession.getInstance();
        bindViews();
        initialize();
        return rootView;
    }

    /**
     * Re-enables the fields that disableFields locked, except the tariff field for MIFI
     * activations, which stays read-only.
     */
    public void enableFields() {
        professionSpinner.setEnabled(true);
        totalCompetitorEdit.setEnabled(true);
        panEdit.setEnabled(true);
        if (activationSession.getActivationType() != ActivationType.MIFI) {
            tarifPlanEdit.setEnabled(true);
        }
        form16Radio.setEnabled(true);
        panNoRadio.setEnabled(true);
        nextButton.setEnabled(true);
        setChildrenEnabled(true, competitorContainer);
    }

    /**
     * Accepts five letters, four digits and one letter after trimming, in either case;
     * "ABCDE1234F" passes and "ABCDE12345" does not.
     */
    private boolean isValidPan(String pan) {
        String pattern = "^[A-Za-z]{5}\\d{4}[A-Za-z]$";
        pan = pan.trim();
        Pattern p = Pattern.compile(pattern);
        Matcher m;
        m = p.matcher(pan);
        return m.matches();
    }

    /**
     * Builds a string such as "Vi:2,Jio:1" from the rows and stores it as the session's competitor
     * value; the same "name:count" form is what a restoring row splits apart. It returns false at
     * the first incomplete row.
     */
    private boolean collectCompetitorValues() {
        StringBuilder builder = new StringBuilder();
        int childCount = competitorContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View row = competitorContainer.getChildAt(i);
            EditText countEditText = (EditText) row.findViewById(R.id.edt_select_competitor);
            Spinner spinner = (Spinner) row.findViewById(R.id.spinner_select_competitor);

            String count = countEditText.getText().toString();
            String selectedValue = spinner.getSelectedItem().toString();
            if (selectedValue.equals("Select") || count.isEmpty()) {
                showToast(getString(R.string.enter_value));
                countEditText.requestFocus();
                scrollToTop();
                return false;
            } else {
                // Already known to be a real choice, since "Select" was handled in the branch
                // above.
                if (!selectedValue.equalsIgnoreCase("Select")) {
                    builder.append(selectedValue + ":" + count + ",");
                }
            }

        }

        // Strips the trailing comma; with no rows the builder is empty and the stored value is
        // left as it was.
        if (builder.length() > 2) {
            String totalCompetitor = builder.toString().substring(0, builder.toString().length() - 1);
            activationSession.setTotalCompetitorValue(totalCompetitor);
        }
        return true;
    }

    /**
     * Next starts validation, while the edit icon unlocks the form and asks the parent to hide its
     * other fragments.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnNext) {
            validateAndSubmit();
        } else if (view.getId() == R.id.ivEditPage) {
            enableFields();
            openForeignNationalStep();
        }
    }

    /**
     * Initial configuration of page
     */
    @SuppressLint("StringFormatMatches")
    public void setupListeners() {
        // Listeners are attached here only, so the view lookups in bindViews must already be done.
        selectedCompetitors = new ArrayList();

        // Any change to the total discards every competitor row and the running sum, then starts
        // again with one blank row when the new total is usable.
        totalCompetitorEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                competitorTotal = 0;
                selectCompText.setVisibility(View.GONE);
                if (competitorContainer.getChildCount() > 0) {
                    competitorContainer.removeAllViews();
                    selectedCompetitors.clear();
                }

                // Stored before the checks below, so even a rejected total such as "9" ends up in
                // the session.
                totalCompetitorCount = s.toString();
                activationSession.setTotalCompetitor(totalCompetitorCount);

                // A fresh total clears the saved competitor string unless rows are being rebuilt
                // from it.
                if (!restoring) {
                    activationSession.setTotalCompetitorValue("");
                }

                // A total starting with "9" is rejected before the numeric limit check, with an
                // RV-specific message that includes maxCompetitors when the session is RV.
                if (s.toString().startsWith("9")) {
                    if (activationSession.isRv()) {
                        showAlert(getString(R.string.alert), String.format(getString(R.string.msg_eror_comp_count_rv), maxCompetitors));
                    } else {
                        showAlert(getString(R.string.alert), getString(R.string.msg_error_valid_comp));
                    }
                    return;
                }

                // Empty or "0" leaves no rows; a zero total is dealt with later by
                // validateAndSubmit.
                if (s.length() == 0) {
                    return;
                }

                if (s.toString().equalsIgnoreCase("0")) {
                    return;
                }
                selectCompText.setVisibility(View.VISIBLE);

                try {
                    // Totals above maxCompetitors, e.g. 12, show an alert and add no row.
                    if (Integer.parseInt(s.toString()) > maxCompetitors) {
                        String error = String.format(getString(R.string.msg_eror_comp_count), maxCompetitors);
                        showAlert(getString(R.string.alert), error);
                        return;
                    }
                    String value = "0";
                    addCompetitorRow(value, "");

                } catch (NumberFormatException e) {
                    // Non-numeric text only prints a stack trace and adds no row.
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The profession spinner shows "Others" text entry only for that option, and clears that
        // text on every selection.
        professionAdapter = new ArrayAdapter(getBaseActivity().getApplication(), R.layout.layout_spinner_item, professionOptions);
        professionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        professionSpinner.setAdapter(professionAdapter);
        professionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (professionOptions[position].equals("Others")) {
                    professionOthersEdit.setVisibility(View.VISIBLE);
                } else {
                    professionOthersEdit.setVisibility(View.GONE);
                }
                professionOthersEdit.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Switching options updates the session's Form 16 flag ("Y" or "N") and shows or hides the
        // PAN entry; choosing Form 16 also clears any typed PAN.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                RadioButton radioButton = radioGroup.findViewById(checkedId);
                if (radioButton != null) {
                    if (form16Radio.isChecked()) {
                        activationSession.setForm16("Y");
                        panText.setText(getResources().getText(R.string.edt_pan_or_gir_voda_no));
                        panInputLayout.setVisibility(View.GONE);
                        panNoVodaLayout.setVisibility(View.GONE);
                        panEdit.getText().clear();
                        panEdit.setEnabled(false);
                    } else if (panNoRadio.isChecked()) {
                        panInputLayout.setVisibility(View.VISIBLE);
                        panNoVodaLayout.setVisibility(View.VISIBLE);
                        panText.setText(getResources().getText(R.string.edt_pan_or_gir_voda));
                        activationSession.setForm16("N");
                        panEdit.setEnabled(true);
                    }
                }
            }
        });
        selectCompText.setVisibility(View.GONE);

        // Outstation customers show the agent's Aadhaar, POS code and address from SmartUser;
        // local customers hide those fields.
        if (activationSession.isOutstation()) {
            posDetailsLayout.setVisibility(View.VISIBLE);
            activationSession.setCustomerType("Outstation");
            customerTypeText.setText("Outstation");
            // A number that formats to an invalid string is shown as "-".
            if (CommonUtils.isValidString(CommonUtils.formatAadhaarNumber(SmartUser.getInstance().getAdharNo()))) {
                agentAadhaarText.setText(CommonUtils.formatAadhaarNumber(SmartUser.getInstance().getAdharNo()));
            } else {
                agentAadhaarText.setText("-");
            }
            posCodeText.setText(CommonUtils.nonEmptyOrEmpty(SmartUser.getInstance().getPosCode()));
            String address = SmartUser.getInstance().getPosAddress();
            posAddressText.setText(ActivationUtils.formatRetailerAddress(address));

        } else {
            posDetailsLayout.setVisibility(View.GONE);
            activationSession.setCustomerType("Local");
            customerTypeText.setText("Local");
            agentAadhaarText.setVisibility(View.GONE);
            posCodeText.setVisibility(View.GONE);
            posAddressText.setVisibility(View.GONE);
        }

        try {
            // Any exception while reading identity details, such as a null details object, is
            // printed, and the remaining summary texts stay unset.
            VilCustIdentityInputDetails identityDetails = activationSession.getCustIdentityInputDetails();
            docTypeText.setText(identityDetails.getPoiName());
            docNumberText.setText(identityDetails.getPoiDocId());
            issuingAuthText.setText(identityDetails.getPoiIssueAuthority());
            simNumberText.setText(activationSession.getNewSimNumber());
            msisdnText.setText(activationSession.getCustomerMobileNo());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static CafAdditionalDetailsFragment newInstance() {
        return new CafAdditionalDetailsFragment();
    }

    /**
     * Only delegates to proceedIfValid.
     */
    private void submitDetails() {
        proceedIfValid();
    }

    private void initialize() {
        setupListeners();
    }

    /**
     * Decides whether the next step runs with the operator flag and forwards to the parent's
     * identity step when a competitor value is stored.
     */
    public void proceedIfValid() {
        // The preference holds a comma-separated list of circle names; an empty preference yields
        // a one-element list holding "".
        String allowedCircles = PrefsManager.getInstance().getString("lr_allowed_circles", "");
        List<String> arraySplit = Arrays.asList(allowedCircles.split(","));
        boolean isOperatorOn = false;
        Fragment parentFragment = getParentFragment();
        // Only an outstation customer whose agent circle is in that list turns the flag on.
        if (activationSession.isOutstation() && arraySplit.contains(SmartUser.getInstance().getUserCircle())) {
            isOperatorOn = true;
        } else {
            // Otherwise the document numbers, types, photos and timestamps in the local reference
            // details are blanked and written back to the session.
            LocalRefDetails localRefDetails = activationSession.getLocalRefDetails();
            if (localRefDetails != null) {
                localRefDetails.setPoiDateTimeBack("");
                localRefDetails.setPoiDateTimeFront("");
                localRefDetails.setPoaDateTimeBack("");
                localRefDetails.setPoaDateTimeFront("");
                localRefDetails.setPoiPhotoFront("");
                localRefDetails.setPoiPhotoBack("");
                localRefDetails.setPoaPhotoFront("");
                localRefDetails.setPoaPhotoBack("");
                localRefDetails.setPoiNumber("");
                localRefDetails.setPoaNumber("");
                localRefDetails.setPoiType("");
                localRefDetails.setPoaType("");
                activationSession.setLocalRefDetails(localRefDetails);
            }
        }
        // A blank competitor value stops here with a toast; validateAndSubmit's "0" for a zero
        // total lets that case through.
        if (CommonUtils.isValidString(activationSession.getTotalCompetitorValue())) {
            if (parentFragment instanceof BaseClassActivation) {
                // Locks the form and shows the edit icon before the identity step loads, so the
                // user must tap edit to change anything.
                disableFields();
                editPageImage.setVisibility(View.VISIBLE);
                ((BaseClassActivation) parentFragment).loadIdentityFragment(isOperatorOn);
            } else {
                logger.info("Not instance of base class");
            }
        } else {
            showToast("Please enter valid competitor details");
        }
    }

    public void scrollToTop() {
        // Posted to the view's queue so the scroll runs after any pending layout, e.g. after a
        // toast or focus change.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }
}
