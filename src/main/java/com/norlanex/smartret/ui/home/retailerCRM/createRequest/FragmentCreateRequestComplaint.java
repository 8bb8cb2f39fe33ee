/*
 * Drives a three-step picker for raising a CRM request or complaint: the user picks a type, then
 * an area, then a sub-area, and may type a remark before submitting. Area data comes from a JSON
 * file cached on disk under the name "requestComplaint", or from the server when a preference flag
 * or a missing file says a sync is needed. Either way it lands in areaSubAreaList, which loadAreas
 * and loadSubAreas read to fill radio groups built at run time. Each change in a group clears the
 * choices below it, and only a sub-area choice enables Submit, which hands the picks to
 * FragmentStatusReqComplete.
 */
package com.norlanex.smartret.ui.home.retailerCRM.createRequest;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.core.utils.FileUtils;
import com.norlanex.smartret.R;
import com.norlanex.smartret.api.ApiClient;
import com.norlanex.smartret.model.createRequest.AreaSubareaList;
import com.norlanex.smartret.model.createRequest.Complaint;
import com.norlanex.smartret.model.createRequest.ListAreaSubArea;
import com.norlanex.smartret.model.createRequest.Request;
import com.norlanex.smartret.model.createRequest.SubAreaList;
import com.norlanex.smartret.util.SyncFlagManager;

import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Listens to its own radio groups and Submit button; setListeners registers this one instance on
 * all three groups and the button, so onCheckedChanged tells them apart by comparing the group
 * reference.
 */
public class FragmentCreateRequestComplaint extends BaseFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rgType)
    RadioGroup rgType;

    @BindView(R.id.rgArea)
    RadioGroup rgArea;

    @BindView(R.id.rgSubArea)
    RadioGroup rgSubArea;

    @BindView(R.id.rbRequest)
    RadioButton rbRequest;

    @BindView(R.id.rbComplaints)
    RadioButton rbComplaints;

    @BindView(R.id.tvArea)
    TextView tvArea;

    @BindView(R.id.tvSubArea)
    TextView tvSubArea;

    @BindView(R.id.rlRemark)
    RelativeLayout rlRemark;

    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    @BindView(R.id.etRemark)
    EditText etRemark;

    /**
     * Parsed area and sub-area data shared by both load methods. It stays null until the cached
     * file is parsed in checkSyncNeeded or a successful server reply arrives, and while it is null
     * both load methods return empty lists.
     */
    private AreaSubareaList areaSubAreaList;

    /**
     * Text of the chosen type button, compared case-insensitively against the labels of rbRequest
     * and rbComplaints to pick the request or complaint branch.
     */
    private String type;
    private String area;
    /**
     * Chosen sub-area label with its R- or C- marker already removed; FragmentStatusReqComplete
     * puts the prefix back before sending.
     */
    private String subArea;
    private Logger logger = Logger.getLogger(FragmentCreateRequestComplaint.class.getName());
    /**
     * Inflated layout kept so onCheckedChanged can look up the checked button by id.
     */
    private View rootView;
    /**
     * Host activity saved in onAttach; used as the Context for the radio buttons built in
     * populateRadioGroup.
     */
    private Context context;

    public FragmentCreateRequestComplaint() {

    }


    /**
     * Called from onStart, so the choice between server and cache is made each time the fragment
     * starts. The server path fills areaSubAreaList later and asynchronously, so areas loaded
     * before that reply arrives come back empty.
     */
    private void checkSyncNeeded() {
        boolean isSyncRequired = isSyncRequired("requestComplaint");
        logger.info("checkSyncNeeded: Jordan " + isSyncRequired);

        if (isSyncRequired) {
            logger.info("checkSyncNeeded: Need to Sync with server");
            fetchAreaSubAreaData();
        } else {
            logger.info("checkSyncNeeded: No Need to Sync with server");
            String jsonString = FileUtils.readJsonFile(getBaseActivity().getApplication(), "requestComplaint");
            logger.info("checkSyncNeeded: jsonString " + jsonString);
            // Replace JSON nulls with a placeholder before parsing
            jsonString = jsonString.replaceAll("(?<=[:\\[,])(\\s*)null(?=\\s*[,}\\]])", "$1\"--\"");
            // The pattern only matches null after a colon, bracket or comma and before a comma,
            // brace or bracket, so {"a": null, "b": [null]} becomes {"a": "--", "b": ["--"]} and
            // Gson reads those fields as the string "--".
            areaSubAreaList = new Gson().fromJson(jsonString, AreaSubareaList.class);
        }
    }

    /**
     * Builds the area names for the given type from the first entry of the parsed list only. A
     * type matching neither radio label, a null list, or any exception while walking the data
     * gives an empty list rather than an error.
     */
    private ArrayList<AreaItem> loadAreas(String type) {
        ArrayList<AreaItem> areaArrayList = new ArrayList<AreaItem>();

        try {
            if (areaSubAreaList != null) {
                if (type.equalsIgnoreCase(rbRequest.getText().toString()) && areaSubAreaList.getFileContents().getListAreaSubArea() != null) {
                    ListAreaSubArea listAreaSubArea = areaSubAreaList.getFileContents().getListAreaSubArea().get(0);
                    for (Request requestObj : listAreaSubArea.getRequest()) {
                        AreaItem areaItem = new AreaItem();
                        areaItem.setName(requestObj.getAreaName());
                        areaArrayList.add(areaItem);
                    }
                } else if (type.equalsIgnoreCase(rbComplaints.getText().toString()) && areaSubAreaList.getFileContents().getListAreaSubArea() != null) {
                    ListAreaSubArea listAreaSubArea = areaSubAreaList.getFileContents().getListAreaSubArea().get(0);
                    for (Complaint complaint : listAreaSubArea.getComplaints()) {
                        AreaItem areaItem = new AreaItem();
                        areaItem.setName(complaint.getAreaName());
                        areaArrayList.add(areaItem);
                    }
                }
            }
        } catch (Exception e) {

        }
        return areaArrayList;
    }


    /**
     * Collects the sub-areas of every area whose name equals the given area ignoring case, from
     * the same first entry that loadAreas reads. A null list or any other exception is swallowed
     * and gives an empty list.
     */
    private ArrayList<SubAreaItem> loadSubAreas(String type, String area) {
        ArrayList<SubAreaItem> subAreaArrayList = new ArrayList<SubAreaItem>();

        try {
            if (areaSubAreaList != null) {
                if (type.equalsIgnoreCase(rbRequest.getText().toString())) {
                    ListAreaSubArea listAreaSubArea = areaSubAreaList.getFileContents().getListAreaSubArea().get(0);
                    for (Request requestObj : listAreaSubArea.getRequest()) {
                        if (requestObj.getAreaName().equalsIgnoreCase(area)) {
                            for (SubAreaList subAreaList : requestObj.getSubAreaList()) {
                                SubAreaItem subAreaObj = new SubAreaItem();
                                String subArea = subAreaList.getSubAreaName();
                                // Drop the "R-" type prefix when present
                                String[] split = subArea.split("R-");
                                // Splitting on R- gives two parts only when the marker appears
                                // once. For example, "R-Billing" gives ["", "Billing"] and the
                                // name becomes "Billing". A name without the marker gives one part
                                // and is kept whole, and one with the marker twice gives three
                                // parts and is also kept whole.
                                if (split.length == 2) {
                                    subAreaObj.setName(split[1]);
                                } else {
                                    subAreaObj.setName(subArea);
                                }
                                subAreaArrayList.add(subAreaObj);
                            }
                        }
                    }
                } else if (type.equalsIgnoreCase(rbComplaints.getText().toString())) {
                    ListAreaSubArea listAreaSubArea = areaSubAreaList.getFileContents().getListAreaSubArea().get(0);
                    for (Complaint complaintObj : listAreaSubArea.getComplaints()) {
                        if (complaintObj.getAreaName().equalsIgnoreCase(area)) {
                            for (SubAreaList subAreaList : complaintObj.getSubAreaList()) {
                                SubAreaItem subAreaObj = new SubAreaItem();
                                String subArea = subAreaList.getSubAreaName();
                                // Drop the "C-" type prefix when present
                                String[] split = subArea.split("C-");
                                // Same rule as the request branch with the C- marker, e.g.
                                // "C-Network" becomes "Network".
                                if (split.length == 2) {
                                    subAreaObj.setName(split[1]);
                                } else {
                                    subAreaObj.setName(subArea);
                                }

                                subAreaArrayList.add(subAreaObj);
                            }

                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return subAreaArrayList;
    }

    /**
     * Must run after ButterKnife.bind, since it reads the bound fields.
     */
    private void setListeners() {
        rgType.setOnCheckedChangeListener(this);
        rgArea.setOnCheckedChangeListener(this);
        rgSubArea.setOnCheckedChangeListener(this);
        btnSubmit.setOnClickListener(this);
    }

    /**
     * The preference defaults to true, so a key that was never written forces a sync. Otherwise a
     * sync is needed when the cached file is missing or the flag is still set. The flag is cleared
     * only after a successful file write in fetchAreaSubAreaData.
     */
    private boolean isSyncRequired(String fileName) {

        boolean syncRequired = getPrefs().getBoolean(fileName, true);
        if (!FileUtils.jsonFileExists(getBaseActivity().getApplication(), fileName) || syncRequired) {
            logger.info("Oops Need to Sync with server");
            return true;
        }
        logger.info("oh..oh No Need to Sync");
        return false;
    }

    public static FragmentCreateRequestComplaint newInstance() {
        return new FragmentCreateRequestComplaint();
    }

    @Override
    protected void initViews(View root) {

    }

    /**
     * Loads the area data from the server while a loading indicator is shown. Both callbacks do
     * their UI work on the main thread, and only while an activity is attached.
     */
    private void fetchAreaSubAreaData() {
        showLoading();

        ApiClient.getInstance(getBaseActivity().getApplication())
                .getApiService()
                .request(new ApiCallback<AreaSubareaList>() {
                    @Override
                    public void onSuccess(final AreaSubareaList response) {
                        final Activity activity = FragmentCreateRequestComplaint.this.getBaseActivity();
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    // A null reply, or one not marked successful, leaves
                                    // areaSubAreaList unchanged and shows a validation toast.
                                    if ((response != null && response.getIsSuccessful())) {


                                        Gson gson = new Gson();
                                        logger.info("onDataAcquire: Data write to file  " + gson.toJson(response));
                                        boolean isDataWritten = FileUtils.writeJsonFile(getBaseActivity().getApplication(), "requestComplaint", gson.toJson(response));
                                        // The sync flag is cleared only when the file was written,
                                        // so a failed write means the next start fetches again.
                                        // The reply is still kept in memory either way.
                                        if (isDataWritten) {
                                            SyncFlagManager.getInstance().setFlag(getBaseActivity().getPrefs(), "requestComplaint", false);
                                        }

                                        areaSubAreaList = response;
                                    } else {
                                        logger.info("onDataAcquire: Invalid data receive CRM Create request");
                                        String validationMessage =  getString(R.string.message_data_validation);
                                        Toast.makeText(activity, validationMessage, Toast.LENGTH_LONG).show();

                                    }

                                }
                            });
                        }

                    }

                    @Override
                    public void onError(final String errorMessage) {
                        logger.error("onGeneralError: errorMessage " + errorMessage);
                        Activity activity = FragmentCreateRequestComplaint.this.getBaseActivity();
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    // Hands the message to the base fragment's own error handling.
                                    FragmentCreateRequestComplaint.this.onError(errorMessage);

                                }
                            });
                        }
                    }
                });

    }

    /**
     * Fills the given group with one new radio button per item, choosing which list to read by
     * comparing the group to rgArea; the list that is not used may be null. Returns false if
     * building the buttons throws, and callers then leave the group hidden.
     */
    private boolean populateRadioGroup(ArrayList<AreaItem> areaArrayList, ArrayList<SubAreaItem> subAreaArrayList, RadioGroup radioGroup) {
        // Clears earlier buttons so repeated selections do not pile up entries.
        radioGroup.removeAllViews();
        int count = 0;
        if (radioGroup == rgArea) {
            count = areaArrayList.size();
        } else {
            count = subAreaArrayList.size();
        }
        RadioButton rb = null;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        try {

            for (int i = 0; i < count; i++) {

                rb = new RadioButton(context);
                // The default indicator is removed and the stock radio image is placed as the
                // right compound drawable, so the check mark sits after the text.
                rb.setButtonDrawable(null);
                rb.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.btn_radio, 0); // use Left and Right as per your requirement

                // One LayoutParams object is shared by every button: full width, with the height
                // fitting the text.
                rb.setLayoutParams(params);
                if (radioGroup == rgArea && areaArrayList != null) {
                    rb.setText(areaArrayList.get(i).getName());
                } else if (radioGroup == rgSubArea && subAreaArrayList != null) {
                    rb.setText(subAreaArrayList.get(i).getName());
                }
                radioGroup.addView(rb);

            }
        } catch (Exception e) {
            e.getMessage();
            return false;
        }
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires the host context to be an Activity; any other Context makes this cast throw
        // ClassCastException.
        this.context = (Activity) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_create_request, container, false);
        // Binding must come before setListeners, which uses the bound views.
        ButterKnife.bind(this, rootView);
        setListeners();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        checkSyncNeeded();
    }

    @Override
    public void setupActionBar() {
        getBaseActivity().setActionBarTitle(getString(R.string.title_create_req_complaint), ActionBarIcon.BACK);
    }

    @Override
    public void onClick(View view) {
        // Passes the current picks and the remark text to the status screen, which submits them.
        // Submit is enabled only after a sub-area is picked, so all three picks are set by then.
        if (view == btnSubmit) {
            BaseFragment fragmentCreateRequestComplaint = FragmentStatusReqComplete.newInstance(type, area, subArea, etRemark.getText().toString());
            addFragment(R.id.content_main_db, fragmentCreateRequestComplaint, false, "FragmentRequestComplete");
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Any selection change disables Submit first, and only the sub-area branch turns it back
        // on, so a new type or area forces a fresh sub-area pick.
        btnSubmit.setEnabled(false);
        if (radioGroup == rgType) {
            tvArea.setBackgroundColor(getResources().getColor(R.color.button_nonselected_blue));

            // Reads the checked button from the group, not from the id argument, and looks it up
            // in the inflated layout.
            RadioButton selectedTypeButton = (RadioButton) rootView.findViewById(rgType.getCheckedRadioButtonId());
            type = selectedTypeButton.getText().toString();
            tvArea.setTextColor(Color.WHITE);

            // Example: choosing the Request button loads the request areas and rebuilds rgArea,
            // while the sub-area group and the remark stay hidden until an area is picked.
            ArrayList<AreaItem> areaArrayList = loadAreas(type);
            if (populateRadioGroup(areaArrayList, null, rgArea)) {
                rgArea.setVisibility(View.VISIBLE);
            }
            tvSubArea.setBackgroundColor(getResources().getColor(R.color.disable_color));

            rgSubArea.setVisibility(View.INVISIBLE);
            rlRemark.setVisibility(View.INVISIBLE);

        } else if (radioGroup == rgArea) {
            tvSubArea.setBackgroundColor(getResources().getColor(R.color.button_nonselected_blue));

            RadioButton selectedTypeButton = (RadioButton) rootView.findViewById(rgArea.getCheckedRadioButtonId());
            area = selectedTypeButton.getText().toString();
            tvSubArea.setTextColor(Color.WHITE);

            // Sub-areas depend on both the saved type and the new area, so a type must have been
            // chosen first.
            ArrayList<SubAreaItem> subAreaArrayList = loadSubAreas(type, area);
            if (populateRadioGroup(null, subAreaArrayList, rgSubArea)) {
                rgSubArea.setVisibility(View.VISIBLE);
                rlRemark.setVisibility(View.VISIBLE);

            }

        } else if (radioGroup == rgSubArea) {

            RadioButton selectedTypeButton = (RadioButton) rootView.findViewById(rgSubArea.getCheckedRadioButtonId());
            subArea = selectedTypeButton.getText().toString();
            // Last step of the chain; the remark is optional and is read only when Submit is
            // clicked.
            btnSubmit.setEnabled(true);
        }
    }
}
