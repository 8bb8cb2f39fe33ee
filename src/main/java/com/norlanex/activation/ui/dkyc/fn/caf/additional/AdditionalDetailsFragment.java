/*
 * Collects an additional-details step of an activation form and writes it into the shared
 * ActivationSession singleton: the customer's number of competitor connections and how they split
 * across competitor rows, profession, a PAN or Form 16 choice, GSTIN, and a read-only tariff
 * label. It also shows identity, SIM, number and POS details taken from the session. onCreateView
 * binds views and wires the listeners. The Next button runs validateForm, which on success goes
 * through saveDetails and moveToNextStep to lock the form and ask the parent BaseClassActivation
 * to load the identity step. All competitor rows share one running total, competitorSum, which
 * decides whether another blank row is appended.
 */
package com.norlanex.activation.ui.dkyc.fn.caf.additional;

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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.norlanex.activation.R;
import com.norlanex.activation.model.ActivationSession;
import com.norlanex.activation.model.FrcRequest;
import com.norlanex.activation.model.CustIdentityInputDetailsForeignNational;
import com.norlanex.activation.model.VilCustIdentityInputDetails;
import com.norlanex.activation.model.caf.LocalRefDetails;
import com.norlanex.activation.ui.common.BaseClassActivation;
import com.norlanex.activation.ui.common.ActivationPresenter;
import com.norlanex.activation.ui.common.ActivationBasePresenter;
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

/**
 * Raw List and ArrayAdapter types are used below, which is why unchecked warnings are suppressed
 * for the whole class.
 */
@SuppressWarnings(value = "unchecked")
public class AdditionalDetailsFragment extends BaseFragment implements View.OnClickListener {

    private ScrollView scrollView;
    private View rootView;
    private TextView selectCompText;
    /**
     * Competitor names currently chosen in the row spinners, kept in step by each row's spinner
     * listener and remove button.
     */
    private List selectedCompetitors;
    private ActivationSession activationSession;
    /**
     * Upper bound for the total competitor count; it is also formatted into the count alerts shown
     * by the total-count watcher.
     */
    private static int maxCompetitors = 8;
    private TextInputEditText totalCompetitorEdit;
    private ActivationPresenter<Object> presenter;
    /**
     * Raw text of the total count field as last seen by its watcher; the row logic parses it each
     * time it compares against competitorSum.
     */
    private String totalCompetitor;
    private LinearLayout competitorContainer;
    private EditText professionOtherEdit;
    private EditText panEdit;
    private TextInputEditText tariffPlanEdit;
    private Spinner professionSpinner;
    private NavigationListener listener;
    private EditText gstinEdit;
    private TextView docTypeText;
    private TextView docNumText;
    private TextView issuingAuthText;
    private TextView simNumText;
    private TextView msisdnText;
    private LinearLayout posDetailsLayout;
    private TextView customerTypeText;
    private TextView agentAadhaarText;
    private TextView posCodeText;
    private TextView posAddressText;
    private ImageView editPageImage;
    private Logger logger = Logger.getLogger(getClass().getSimpleName());
    private CheckBox form16Checkbox;
    private TextView panText;
    private ImageButton nextButton;
    private Button previousButton;
    private RelativeLayout buttonsLayout;
    private ArrayAdapter professionAdapter;
    /**
     * Running sum of the counts typed into the competitor rows. Each row's watcher subtracts the
     * old value before an edit and adds the new value after it, so the field tracks the rows only
     * while every change passes through those watchers.
     */
    private int competitorSum = 0;
    private String competitorOptions[] = new String[]{"Select", "Vi", "Jio", "Airtel"};
    private String professionOptions[] = new String[]{"Select", "Retired", "Service", "Self Employed", "Housewife", "Unemployed", "Others"};
    private LinearLayout gstinLayout;
    private LinearLayout tariffPlanLayout;
    /**
     * When true, rows are rebuilt from saved "Name:count" values and locked, and the usual
     * row-adding and session-clearing steps are skipped.
     */
    private boolean restoring = false;

    /**
     * Sets the read-only tariff label from the session's FRC request. An mrp of DEFAULT shows
     * "Base Tariff"; any other value, such as 199, shows "FRC Rs 199". With no FRC request the
     * text is left as it is, but the field is disabled in every case.
     */
    @Override
    protected void initViews(View view) {
        FrcRequest frcRequest = activationSession.getCustomerFRCDetails();
        if (frcRequest != null) {
            String mrp = frcRequest.getMrp();
            logger.info("FRC selected is " + mrp);
            if (mrp.equalsIgnoreCase("DEFAULT")) {

                tariffPlanEdit.setText("Base Tariff");
            } else {
                tariffPlanEdit.setText("FRC Rs " + mrp);
            }
        }
        tariffPlanEdit.setEnabled(false);
    }

    /**
     * The host activity must implement NavigationListener; any other context makes the cast throw
     * a ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (NavigationListener) context;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnNext) {
            validateForm();

        } else if (v.getId() == R.id.btnPrevious) {

        } else if (v.getId() == R.id.ivEditPage) {
            enableFields();
            openParentEditPage();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: total entered, then the zero rule
     * for a "Self" relation, then total equal to the row sum, then every row complete, then
     * "Others" profession text. The PAN check comes last and is skipped when Form 16 is ticked.
     */
    private void validateForm() {
        if (totalCompetitorEdit.getText().toString().equals("")) {
            showToast(getString(R.string.msg_select_competitor));
            totalCompetitorEdit.requestFocus();
        } else if ((activationSession.getAltNumberRelation().equalsIgnoreCase("Self") && totalCompetitorEdit.getText().toString().contains("0"))) {
            showAlert(getString(R.string.alert), getString(R.string.error_msg_competitor_connection));
        } else if (!totalCompetitor.equals(String.valueOf(competitorSum))) {

            showToast(getString(R.string.msg_enter_value_correct));
            scrollToTop();
            totalCompetitorEdit.requestFocus();
        } else if (!collectCompetitorValues()) {

            showToast(getString(R.string.msg_select_drop_down));

        } else if (professionSpinner.getSelectedItem().equals("Others") && professionOtherEdit.getText().toString().equals("")) {
            showToast(getString(R.string.msg_select_profession));
            scrollToTop();
        } else {
            // For any relation other than "Self", a total containing 0 overwrites the saved
            // competitor split with "0" before saving.
            if (!activationSession.getAltNumberRelation().equalsIgnoreCase("Self")
                    && totalCompetitorEdit.getText().toString().contains("0")) {
                activationSession.setTotalCompetitorValue("0");
            }
            if (!form16Checkbox.isChecked() && !(isValidPan(panEdit.getText().toString()))) {

                showToast(getString(R.string.pls_enter_pan));

            } else {
                saveDetails();
            }
        }

    }

    /**
     * bindViews must run before setupView, because the listeners wired there use the fields that
     * bindViews looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.vil_caf_additional_caf_fragment_fn, container, false);
        presenter = new ActivationBasePresenter<>();
        presenter.attachView(this);
        activationSession = ActivationSession.getInstance();
        bindViews();
        setupView();
        return rootView;
    }

    /**
     * Reverses disableFields after the edit icon is tapped. The tariff field stays disabled
     * because it only ever shows the FRC label.
     */
    public void enableFields() {

        professionSpinner.setEnabled(true);
        totalCompetitorEdit.setEnabled(true);
        panEdit.setEnabled(true);
        tariffPlanEdit.setEnabled(false);
        nextButton.setEnabled(true);
        setChildrenEnabled(true, competitorContainer);
    }

    /**
     * The tag passed to the parent names the fragment group that hideFnFragments should hide when
     * the user comes back to edit this page.
     */
    private void openParentEditPage() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof BaseClassActivation) {
            BaseClassActivation baseClassActivation = (BaseClassActivation) fragment;
            baseClassActivation.hideFnFragments("FragmentAdditionalNonEkycForeignNational");


        } else {
            logger.info("Not instance of base class");
        }

    }

    /**
     * Wires the total-count watcher, the profession spinner and the Form 16 checkbox, and fills
     * the read-only customer, POS and identity sections from the session and the logged-in user.
     */
    public void bindDataAndListeners() {

        selectedCompetitors = new ArrayList<>();

        totalCompetitorEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @SuppressLint("StringFormatMatches")
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                competitorSum = 0;
                selectCompText.setVisibility(View.GONE);

                if (competitorContainer.getChildCount() > 0) {
                    competitorContainer.removeAllViews();
                    selectedCompetitors.clear();
                }

                totalCompetitor = s.toString();
                activationSession.setTotalCompetitor(String.valueOf(totalCompetitor));
                // Outside restore mode, the saved competitor split is cleared because the old rows
                // no longer match the new total.
                if (!restoring) {
                    activationSession.setTotalCompetitorValue("");
                }
                // A total that starts with 9 never builds rows. It shows either the RV-specific
                // count alert or the general invalid-count alert, depending on
                // activationSession.isRv().
                if (!(s.toString().startsWith("9"))) {
                    if (s.length() != 0 && !(s.toString().equalsIgnoreCase("0"))) {

                        selectCompText.setVisibility(View.VISIBLE);
                        if (Integer.parseInt(s.toString()) > maxCompetitors) {
                            String args = String.format(getString(R.string.msg_eror_comp_count), maxCompetitors);
                            showAlert(getString(R.string.alert), args);
                        } else {
                            addCompetitorRow("0", "");
                        }
                    }
                } else {
                    if (activationSession.isRv()) {
                        showAlert(getString(R.string.alert), String.format(getString(R.string.msg_eror_comp_count_rv), maxCompetitors));
                    } else {
                        showAlert(getString(R.string.alert), getString(R.string.msg_error_valid_comp));
                    }
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });

        professionAdapter = new ArrayAdapter(getBaseActivity().getApplication(), R.layout.layout_spinner_item, professionOptions);
        professionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        professionSpinner.setAdapter(professionAdapter);
        professionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The free-text profession field is shown only for "Others". It is emptied on
                // every selection, so text typed for "Others" is not kept after switching to
                // another profession.
                if (professionOptions[position].equals("Others")) {
                    professionOtherEdit.setVisibility(View.VISIBLE);
                } else {
                    professionOtherEdit.setVisibility(View.GONE);
                }

                professionOtherEdit.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        form16Checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Ticking Form 16 records "Y", clears and disables the PAN field and swaps its
                // label. validateForm then skips the PAN format check.
                if (isChecked) {
                    activationSession.setForm16("Y");
                    panEdit.getText().clear();
                    panText.setText(getResources().getText(R.string.edt_pan_or_gir_voda_no));
                    panEdit.setEnabled(false);

                } else {
                    panText.setText(getResources().getText(R.string.edt_pan_or_gir_voda));
                    panEdit.setEnabled(true);
                    activationSession.setForm16("N");
                }
            }
        });
        selectCompText.setVisibility(View.GONE);
        // For outstation customers, the agent and POS details of the logged-in SmartUser are
        // shown, with "-" when the formatted agent Aadhaar is not a valid string. Local customers
        // get these views hidden.
        if (activationSession.isOutstation()) {
            posDetailsLayout.setVisibility(View.VISIBLE);
            activationSession.setCustomerType("Outstation");
            customerTypeText.setText("Outstation");
            if (CommonUtils.isValidString(CommonUtils.formatAadhaarNumber(SmartUser.getInstance().getAdharNo()))) {
                agentAadhaarText.setText(CommonUtils.formatAadhaarNumber(SmartUser.getInstance().getAdharNo()));
            } else {
                agentAadhaarText.setText("-");
            }
            posCodeText.setText(CommonUtils.valueOrDash(SmartUser.getInstance().getPosCode()));
            String posAddress = SmartUser.getInstance().getPosAddress();
            posAddressText.setText(ActivationUtils.formatRetailerAddress(posAddress));
        } else {
            posDetailsLayout.setVisibility(View.GONE);
            activationSession.setCustomerType("Local");
            customerTypeText.setText("Local");
            agentAadhaarText.setVisibility(View.GONE);
            posCodeText.setVisibility(View.GONE);
            posAddressText.setVisibility(View.GONE);
        }
        // The NBTM path shows the POI document details, with dashes for missing values. Otherwise
        // the document type is fixed to "Passport" and the passport number and authority come from
        // the foreign-national details.
        if (activationSession.isNBTM()) {
            VilCustIdentityInputDetails custIdentityInputDetails = activationSession.getCustIdentityInputDetails();
            docTypeText.setText(CommonUtils.valueOrDash(custIdentityInputDetails.getPoiName()));
            docNumText.setText(CommonUtils.valueOrDash(custIdentityInputDetails.getPoiDocId()));
            issuingAuthText.setText("" + CommonUtils.valueOrDash(custIdentityInputDetails.getPoiIssueAuthority()));
            simNumText.setText(activationSession.getNewSimNumber());
            msisdnText.setText(activationSession.getCustomerMobileNo());
        } else {
            CustIdentityInputDetailsForeignNational custIdentityInputDetailsForeignNational = activationSession.getCustIdentityInputDetailsForeignNational();
            docTypeText.setText("Passport");
            docNumText.setText(custIdentityInputDetailsForeignNational.getPassportNumber());
            issuingAuthText.setText(custIdentityInputDetailsForeignNational.getPassportIssueAuthority());
            simNumText.setText(activationSession.getNewSimNumber());
            msisdnText.setText(activationSession.getCustomerMobileNo());
        }

    }

    /**
     * Runs only after validateForm has passed, so collectCompetitorValues here just rewrites the
     * "Name:count" split. Profession "Select" is stored as an empty string.
     */
    private void saveDetails() {

        collectCompetitorValues();

        if (professionSpinner.getSelectedItem().toString().equalsIgnoreCase("Select")) {
            activationSession.setProfession("");
        } else {
            activationSession.setProfession(professionSpinner.getSelectedItem().toString());
        }

        activationSession.setProfessionOthers(professionOtherEdit.getText().toString());
        activationSession.setpANGIR(panEdit.getText().toString());
        activationSession.setGstIn(gstinEdit.getText().toString());

        // The tariff flag mirrors initViews: DEFAULT gives "Base Tariff", any other mrp uses the
        // label shown in the field (for example "FRC Rs 199"), and no FRC request stores an empty
        // string.
        FrcRequest frcRequest = activationSession.getCustomerFRCDetails();
        if (frcRequest != null) {
            String mrp = frcRequest.getMrp();
            if (mrp != null && mrp.equalsIgnoreCase("DEFAULT")) {
                logger.info("FRC send is " + mrp);
                activationSession.setTarifAppliedFlag("Base Tariff");

            } else {
                logger.info("FRC send is " + tariffPlanEdit.getText().toString());
                activationSession.setTarifAppliedFlag(tariffPlanEdit.getText().toString());
            }

        } else {
            logger.info("FRC send is blank ");
            activationSession.setTarifAppliedFlag("");
        }
        activationSession.setNoOfConection(totalCompetitorEdit.getText().toString());

        saveAndAdvance();

    }


    /**
     * value is a count to add into competitorSum before deciding whether to append a row; values
     * is a saved "Name:count" pair used only while restoring.
     */
    private void addCompetitorRow(String value, String values) {
        if (CommonUtils.isValidString(value)) {
            competitorSum += Integer.parseInt(value);
        }

        // Outside restore mode, no new row is appended once the rows already account for the full
        // total.
        if (competitorSum >= Integer.parseInt(totalCompetitor) && !restoring) {
            return;
        } else {

            final View row = ((LayoutInflater) getActivity().getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.caf_additional_row, null);
            final Spinner competitorSpinner = (Spinner) row.findViewById(R.id.spinner_select_competitor);

            ArrayAdapter competitor_adapter = new ArrayAdapter(getBaseActivity().getApplication(), R.layout.layout_spinner_item, competitorOptions);
            competitor_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            competitorSpinner.setBackgroundResource(R.drawable.spinner_bg);
            competitorSpinner.setAdapter(competitor_adapter);

            final EditText editText = (EditText) row.findViewById(R.id.edt_select_competitor);
            editText.requestFocus();

            // beforeTextChanged removes the row's old count from competitorSum and onTextChanged
            // adds the new one back, so edits stay balanced. Example with a total of 3: typing 2
            // in the first row finds no empty row, so addCompetitorRow("2") raises the sum to 2
            // and appends a blank row. Typing 1 there then raises the sum to 3, and no further row
            // is appended.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if (s.length() != 0) {
                        int sum = competitorSum + Integer.parseInt(s.toString());
                        // The other rows already fill the total, so a toast is shown. The count is
                        // still added while the row remains, so validateForm sees the overshoot and
                        // a later edit or removal of this row balances the sum.
                        if (competitorSum >= Integer.parseInt(totalCompetitor)) {
                            showToast(getString(R.string.err_msg_less_com_value));
                            if (row.getParent() != null) {
                                competitorSum = competitorSum + Integer.parseInt(s.toString());
                            }
                        } else {
                            // A value that would push the sum past the total raises an alert, but
                            // it is still added, so the total check in validateForm fails until
                            // the user lowers it.
                            if (sum > Integer.parseInt(totalCompetitor)) {
                                showAlert(getString(R.string.alert), getString(R.string.err_msg_less_com_value));
                                competitorSum = competitorSum + Integer.parseInt(s.toString());
                            } else {

                                if (!restoring) {
                                    // While another row is still blank, the count is only added to
                                    // the sum and no extra row is appended, so at most one empty
                                    // row waits for input.
                                    if (hasEmptyCompetitorRow()) {
                                        competitorSum = competitorSum + Integer.parseInt(s.toString());
                                    } else {
                                        addCompetitorRow(s.toString(), "");
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                    String enteredStr = s.toString();

                    if (!(enteredStr.equals(""))) {
                        competitorSum = competitorSum - Integer.parseInt(enteredStr);
                    }
                    // Once the old value is taken out, a sum that exactly matches the total means
                    // no row needs filling, so incomplete rows are dropped.
                    if (competitorSum == Integer.parseInt(totalCompetitor)) {
                        removeEmptyRows();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });


            // A name is added to selectedCompetitors only when it is not "select", not already
            // listed and not shown in another row. Picking a name already shown elsewhere resets
            // this spinner to "Select" and shows an alert.
            competitorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    if (!(selectedCompetitors.contains(parent.getSelectedItem().toString())) && !(competitorSpinner.getSelectedItem().toString().equalsIgnoreCase("select")) && !hasDuplicateCompetitor(competitorSpinner.getSelectedItem().toString())) {

                        selectedCompetitors.add(parent.getSelectedItem().toString());

                    } else {

                        if (!(competitorSpinner.getSelectedItem().toString().equalsIgnoreCase("select"))) {
                            if (hasDuplicateCompetitor(competitorSpinner.getSelectedItem().toString())) {
                                competitorSpinner.setSelection(0);
                                showAlert(getString(R.string.alert), getString(R.string.error_multiple_competitor));
                                return;
                            }

                            if (!selectedCompetitors.isEmpty()) {

                                if (selectedCompetitors.contains(parent.getSelectedItem().toString())) {
                                    selectedCompetitors.remove(parent.getSelectedItem().toString());
                                }

                            }
                        }
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            Button remove = (Button) row.findViewById(R.id.remove);
            // Removing a row takes its count out of competitorSum. If that leaves the sum below
            // the total, a blank row is appended so the user can make up the difference. The row's
            // name is also dropped from selectedCompetitors.
            remove.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    String comp_value = ((EditText) row.findViewById(R.id.edt_select_competitor)).getText().toString();
                    String selectedCompetitor = ((Spinner) row.findViewById(R.id.spinner_select_competitor)).getSelectedItem().toString();

                    if (comp_value == "" || comp_value.length() > 0) {
                        competitorSum = competitorSum - Integer.parseInt(comp_value);

                        if (comp_value.length() > 0 && competitorSum < Integer.parseInt(totalCompetitor) && !restoring) {
                            addCompetitorRow("0", "");
                        }

                    }

                    if (selectedCompetitors.contains(selectedCompetitor)) {
                        selectedCompetitors.remove(selectedCompetitor);
                    }

                    ((LinearLayout) row.getParent()).removeView(row);
                }

            });
            // In restore mode, a saved "Name:2" entry selects Name, fills 2, locks both inputs and
            // hides the remove button. An entry without a colon produces no row.
            if (restoring) {
                if (values.contains(":") && values != "") {
                    String comps[] = values.split(":");
                    competitorSpinner.setSelection(competitor_adapter.getPosition(comps[0]));
                    editText.setText(comps[1]);
                    editText.setEnabled(false);
                    editText.setTextColor(getResources().getColor(R.color.color_black));
                    competitorSpinner.setEnabled(false);
                    remove.setVisibility(View.GONE);
                } else {
                    competitorContainer.removeView(row);
                    return;
                }
            }
            competitorContainer.addView(row);
        }
    }


    /**
     * Used to avoid appending a second blank row while one is already waiting for input.
     */
    private boolean hasEmptyCompetitorRow() {
        for (int ii = 0; ii < competitorContainer.getChildCount(); ++ii) {
            EditText competitors = (EditText) competitorContainer.getChildAt(ii).findViewById(R.id.edt_select_competitor);
            if (competitors.getText().toString().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts the rows whose spinner shows selectedValue and reports a duplicate once two match.
     * Because the row that triggered the check is counted too, one match elsewhere is enough.
     */
    private boolean hasDuplicateCompetitor(String selectedValue) {

        int count = 0;
        int numRows = competitorContainer.getChildCount();
        for (int ii = 0; ii < numRows; ++ii) {
            View row = competitorContainer.getChildAt(ii);
            Spinner spinner = (Spinner) row.findViewById(R.id.spinner_select_competitor);

            if (spinner.getSelectedItem().toString().equals(selectedValue)) {
                count++;
            }

            if (count >= 2) {
                return true;
            }


        }
        return false;
    }

    /**
     * Builds the session's competitor split as "Name:count" pairs joined by "|", for example rows
     * X/2 and Y/1 give "X:2|Y:1". The first row with "Select" or an empty count stops the build
     * with a toast and returns false. An empty container returns true and leaves the saved value
     * untouched.
     */
    private boolean collectCompetitorValues() {

        StringBuilder stringBuilder = new StringBuilder();
        int count = competitorContainer.getChildCount();
        for (int ii = 0; ii < count; ++ii) {
            View row = competitorContainer.getChildAt(ii);

            EditText competitors = (EditText) row.findViewById(R.id.edt_select_competitor);
            Spinner name = (Spinner) row.findViewById(R.id.spinner_select_competitor);

            String txt = competitors.getText().toString();
            String compNames = name.getSelectedItem().toString();

            if (compNames.equals("Select") || txt.isEmpty()) {
                showToast(getString(R.string.enter_value));
                competitors.requestFocus();
                scrollToTop();
                return false;
            } else {
                stringBuilder.append(compNames + ":" + txt + "|");
            }
        }
        // The shortest entry such as "X:1|" is longer than 2 characters, so any collected row
        // passes this check and only the trailing "|" is cut off.
        if (stringBuilder.length() > 2) {

            String compValues = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
            activationSession.setTotalCompetitorValue(compValues);
        }
        return true;
    }

    /**
     * Walks the rows from the last to the first, so removing a row does not shift the indexes
     * still to be visited.
     */
    private void removeEmptyRows() {


        int count = competitorContainer.getChildCount();
        for (int ii = count - 1; ii >= 0; --ii) {
            View row = competitorContainer.getChildAt(ii);
            String txt = "";
            if (row != null) {
                EditText competitors = (EditText) row.findViewById(R.id.edt_select_competitor);
                Spinner name = (Spinner) row.findViewById(R.id.spinner_select_competitor);
                txt = competitors.getText().toString();
                String compNames = name.getSelectedItem().toString();

                if (compNames.equals("Select") || txt.isEmpty()) {

                    ((LinearLayout) row.getParent()).removeView(row);

                }
            }

        }
    }

    /**
     * Recurses into nested ViewGroups so that every spinner, field and button inside the
     * competitor rows is toggled, not only the row containers.
     */
    private void setChildrenEnabled(final boolean enabled, final ViewGroup viewGroup) {
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = viewGroup.getChildAt(i);
            view.setEnabled(enabled);
            if (view instanceof ViewGroup) {
                setChildrenEnabled(enabled, (ViewGroup) view);
            }
        }
    }

    private void disableFields() {
        professionSpinner.setEnabled(false);
        totalCompetitorEdit.setEnabled(false);
        panEdit.setEnabled(false);
        tariffPlanEdit.setEnabled(false);
        nextButton.setEnabled(false);
        setChildrenEnabled(false, competitorContainer);
    }

    /**
     * An outstation customer whose user circle is listed in the comma-separated
     * "lr_allowed_circles" preference is sent to the next step with the local-reference flag set.
     * In every other case, any stored local-reference POI and POA photos, times, numbers and types
     * are blanked before moving on.
     */
    public void moveToNextStep() {
        List<String> circles = Arrays.asList(PrefsManager.getInstance().getString("lr_allowed_circles", "").split(","));
        Fragment fragment = getParentFragment();
        boolean isLr = false;
        if (activationSession.isOutstation() && circles.contains(SmartUser.getInstance().getUserCircle())) {
            isLr = true;
        } else {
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

        // The form is locked and the edit icon shown only when the parent fragment can load the
        // next step; otherwise the move is just logged.
        if (fragment instanceof BaseClassActivation) {
            disableFields();
            editPageImage.setVisibility(View.VISIBLE);
            BaseClassActivation baseClassActivation = (BaseClassActivation) fragment;
            baseClassActivation.loadFnIdentityFragment(isLr);

        } else {
            logger.info("Not instance of base class");
        }

    }

    /**
     * Looks up every view from the inflated root and registers this fragment as the click handler
     * for the edit icon and the Next and Previous buttons.
     */
    private void bindViews() {
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        totalCompetitorEdit = (TextInputEditText) rootView.findViewById(R.id.edt_toatl_competitor);
        selectCompText = (TextView) rootView.findViewById(R.id.tvselectComp);
        gstinLayout = (LinearLayout) rootView.findViewById(R.id.llGstin);
        tariffPlanLayout = (LinearLayout) rootView.findViewById(R.id.llTarifPlan);
        competitorContainer = (LinearLayout) rootView.findViewById(R.id.container);
        professionOtherEdit = (EditText) rootView.findViewById(R.id.edt_profession_of_sub);
        panEdit = (EditText) rootView.findViewById(R.id.edt_pan_or_gir);
        gstinEdit = (EditText) rootView.findViewById(R.id.edt_gstin);
        tariffPlanEdit = (TextInputEditText) rootView.findViewById(R.id.edt_tarrif_plan);
        docTypeText = (TextView) rootView.findViewById(R.id.txt_type_of_doc);
        docNumText = (TextView) rootView.findViewById(R.id.txt_doc_num);
        issuingAuthText = (TextView) rootView.findViewById(R.id.txt_issuing_auth);
        simNumText = (TextView) rootView.findViewById(R.id.txt_sim_num);
        msisdnText = (TextView) rootView.findViewById(R.id.txt_msisdn);
        posDetailsLayout = (LinearLayout) rootView.findViewById(R.id.llPOSDetails);
        customerTypeText = (TextView) rootView.findViewById(R.id.txt_customer_type);
        agentAadhaarText = (TextView) rootView.findViewById(R.id.tvAgentAadhaar);
        posCodeText = (TextView) rootView.findViewById(R.id.tvPOSCode);
        posAddressText = (TextView) rootView.findViewById(R.id.tvPOSAddress);
        editPageImage = (ImageView) rootView.findViewById(R.id.ivEditPage);
        panText = (TextView) rootView.findViewById(R.id.textview_pan);
        form16Checkbox = (CheckBox) rootView.findViewById(R.id.checkbox_form16);
        editPageImage.setOnClickListener(this);
        TextView textView = (TextView) rootView.findViewById(R.id.tvHeading);
        textView.setText(getString(R.string.heading_additional_details));
        nextButton = (ImageButton) rootView.findViewById(R.id.btnNext);
        previousButton = (Button) rootView.findViewById(R.id.btnPrevious);
        professionSpinner = (Spinner) rootView.findViewById(R.id.spinner_profession_of_sub);
        buttonsLayout = (RelativeLayout) rootView.findViewById(R.id.rlButtons);
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);


    }

    /**
     * Trims the input, then requires exactly five letters, four digits and one letter, in either
     * case; for example "abcde1234f" matches, while "ABCDE1234" does not.
     */
    private boolean isValidPan(String pan) {
        Pattern p;
        Matcher m;
        pan = pan.trim();
        String PAN_REGEX = "^[A-Za-z]{5}\\d{4}[A-Za-z]$";
        p = Pattern.compile(PAN_REGEX);
        m = p.matcher(pan);
        return m.matches();

    }

    private void saveAndAdvance() {
        this.moveToNextStep();
    }

    private void setupView() {
        bindDataAndListeners();
    }

    @Override
    public void onInitialize() {

    }

    public AdditionalDetailsFragment() {
    }

    public static AdditionalDetailsFragment newInstance() {
        AdditionalDetailsFragment fragment = new AdditionalDetailsFragment();


        return fragment;
    }

    /**
     * The scroll is queued with post, so it runs after the current event handling and pending
     * layout instead of inside the listener that asked for it.
     */
    public void scrollToTop() {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });

    }

}
