/*
 * Runs the connection step of an activation: the agent picks a connection type, a country of
 * nationality, an entry route and a tariff plan (FRC), and the step for the chosen type runs as a
 * child fragment in one container. onCreate reads the type argument, creates the presenter and
 * every child step, stamps a transaction ID in the shared ActivationSession singleton and loads
 * plans from a cached JSON file or from the presenter, which answers through showPlans. initViews,
 * which needs the session and type set in onCreate, wires the views and checks the matching radio;
 * the radio listener swaps the child step and clears the FRC and image state. Every choice is
 * written to the session, and the child steps call back into the public methods for KYC radios,
 * the image file, validation and parent navigation.
 */
package com.norlanex.activation.ui.common.mobileconnection;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.ai.AIUtil;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.norlanex.activation.R;
import com.norlanex.activation.listener.TarrifPlanListener;
import com.norlanex.activation.model.ActivationSession;
import com.norlanex.activation.model.FrcRequest;
import com.norlanex.activation.model.TarrifPlansModel;
import com.norlanex.activation.pdreactivation.ui.pdrstarter.FragmentPDRStarter;
import com.norlanex.activation.too.ui.starter.FragmentTooStarter;
import com.norlanex.activation.ui.common.BottomSheetListView;
import com.norlanex.activation.ui.common.BaseClassActivation;
import com.norlanex.activation.ui.common.frc.FrcDialogFragment;
import com.norlanex.activation.ui.common.mobileconnection.choiceNumber.ChoiceNumberFragment;
import com.norlanex.activation.ui.common.mobileconnection.mnp.MnpFragment;
import com.norlanex.activation.ui.common.mobileconnection.posttopre.VILFragmentPostToPre;
import com.norlanex.activation.ui.common.mobileconnection.starterKit.StarterKitFragment;
import com.norlanex.activation.ui.connectiontype.ActivationType;
import com.norlanex.activation.ui.connectiontype.ActivationTypeModel;
import com.norlanex.activation.ui.connectiontype.ConnectionType;
import com.norlanex.activation.util.ActivationTypeFactory;
import com.norlanex.core.base.BaseActivity;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.model.CommonDataSharingViewModel;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.EntityUtils;
import com.norlanex.core.utils.ErrorMessageResolver;
import com.norlanex.core.utils.FileUtils;
import com.norlanex.core.utils.RadioGroupStyler;
import com.norlanex.ekyc.camera.utility.EVCameraActivity;
import com.norlanex.ekyc.camera.utility.CameraFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Plan results arrive through the TariffPlanView callback, and the radio and click listeners are
 * this fragment itself, so the view wiring and the callbacks all share the fields below.
 */
public class VILMobileConnectionFragment extends BaseFragment implements TariffPlanView, View.OnClickListener , Validatable, RadioGroup.OnCheckedChangeListener {


    Button countryButton;
    private Button browsePlanButton,entryButton;
    private TextView browsePlanText;
    private AutoCompleteTextView frcInput;
    private RadioGroup typeGroup;
    private RadioButton newRadio, mnpRadio,cynRadio, postToPreRadio;

    /**
     * Holds the MRP strings of the loaded plans and backs frcAdapter's suggestions;
     * populateFrcNames refills it in place.
     */
    List<String> frcNames = new ArrayList<>();

    private LinearLayout entryFromLayout;
    private LinearLayout connectionLayout;
    private TextView connectionText;

    private LinearLayout nationalSelectionLayout;
    private RelativeLayout frcLayout;

    private CommonDataSharingViewModel sharingViewModel;
    /**
     * Loaded from prefs in onCreate; a chosen country whose name occurs anywhere in this string
     * brings up the entry-route row, since the match is a substring test.
     */
    private String fnNbtm = "";

    /**
     * Type passed to newInstance, or "NEW" when the fragment has no arguments.
     */
    private String connectionType;

    /**
     * Maps each country label to the nationality label stored in the session; lookups are exact
     * and case-sensitive, so a label missing here yields null.
     */
    private Map<String, String> nationalityMap;
    private List<String> countryList;
    /**
     * Both bottom sheets, country and entry route, reuse this dialog, list and adapter, so each
     * holds whichever sheet was opened last.
     */
    BottomSheetDialog countryDialog;
    BottomSheetListView countryListView;
    ArrayAdapter countryAdapter;
    /**
     * Each child step is created once in onCreate and reused on every type switch, so its state
     * lasts across switches.
     */
    private StarterKitFragment starterKitFragment;
    private MnpFragment mnpFragment;
    private ChoiceNumberFragment choiceNumberFragment;
    private FragmentTooStarter tooStarter;
    private FragmentPDRStarter pdrStarter;
    private ArrayAdapter frcAdapter;
    /**
     * Process-wide session singleton that every child step reads; all choices made here go into
     * it.
     */
    private ActivationSession session;
    private TariffPlanPresenter presenter;
    /**
     * The parent fragment cast in onCreate; onInitialize allows it to be null, but the other
     * forwarding methods use it directly.
     */
    private BaseClassActivation parentFragmentListener;
    /**
     * False during onCreate's first sync so plans load without a dialog; set true by the browse
     * click and never set back.
     */
    private boolean browsePlanRequested ;
    SmartUser user ;
    /**
     * Stays null until the entry-route sheet is first opened, which is why the country sheet
     * checks it before reading its first item.
     */
    private ArrayList<String> entryOptions;
    private Logger logger = Logger.getLogger(VILMobileConnectionFragment.class.getName());

    public VILMobileConnectionFragment() {
    }

    /**
     * Rebuilds the suggestion list from the session's plan model; with no model the list is left
     * empty. For plans with MRPs DEFAULT and 199 the list becomes ["DEFAULT", "199"].
     */
    private void populateFrcNames() {
        frcNames.clear();
        TarrifPlansModel tarrifPlansModel = session.getTarrifPlansModel();
        if (tarrifPlansModel !=null){
            for (int i=0;i<tarrifPlansModel.getFrcPlans().size();i++) {
                frcNames.add(tarrifPlansModel.getFrcPlans().get(i).getMrp());
            }
        }
    }


    /**
     * Skips the swap when the fragment is not attached, since getChildFragmentManager would throw.
     * commitAllowingStateLoss lets a switch made after state is saved go through, though it may be
     * lost on restore.
     */
    private void replaceChildFragment(BaseFragment baseFragment, String tag) {
        if (isAdded()) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.llVILMobileConnectionContainer, baseFragment, tag)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Writes the type both as the live connection type and as its backup, and resets the product
     * type to the "regular" string resource, so each type switch starts from regular.
     */
    private void setConnectionTypeDefaults(String type) {
        session.setConnectionType(type);
        session.setConnectionTypeBckUp(type);
        session.setProductType(getResources().getString(R.string.regular));
        logger.info("Default connection type set "+session.getConnectionType());
        logger.info("Product Type "+session.getProductType());
        logger.info("Default Backup Connection Type "+session.getConnectionTypeBckUp());


    }

    /**
     * Keys must match the labels in countryList exactly for showCountryDialog to find a
     * nationality; a listed country with no key here gets a null nationality and the fallback
     * nationality ID.
     */
    private void initNationalityMap() {
        nationalityMap = new HashMap<>();
        nationalityMap.put("India","Indian");
        nationalityMap.put("Afghanistan","Afghan");
        nationalityMap.put("Albania","Albanian");
        nationalityMap.put("Algeria","Algerian");
        nationalityMap.put("Andorra","Andorran");
        nationalityMap.put("Angola","Angolan");
        nationalityMap.put("Argentina","Argentinian");
        nationalityMap.put("Armenia","Armenian");
        nationalityMap.put("Australia","Australian");
        nationalityMap.put("Austria","Austrian");
        nationalityMap.put("Azerbaijan","Azerbaijani");
        nationalityMap.put("Bahamas","Bahamian");
        nationalityMap.put("Bahrain","Bahraini");
        nationalityMap.put("Bangladesh","Bangladeshi");
        nationalityMap.put("Barbados","Barbadian");
        nationalityMap.put("Belarus","Belarusian");
        nationalityMap.put("Belgium","Belgian");
        nationalityMap.put("Belize","Belizian");
        nationalityMap.put("Benin","Beninese");
        nationalityMap.put("Bhutan","Bhutanese");
        nationalityMap.put("Bolivia","Bolivian");
        nationalityMap.put("Bosnia and Herzegovina","Bosnian");
        nationalityMap.put("Botswana","Botswanan");
        nationalityMap.put("Brazil","Brazilian");
        nationalityMap.put("Brunei Darussalam","Bruneian");
        nationalityMap.put("Bulgaria","Bulgarian");
        nationalityMap.put("Burkina Faso","Burkinese");
        nationalityMap.put("Burundi","Burundian");
        nationalityMap.put("Cambodia","Cambodian");
        nationalityMap.put("Cameroon","Cameroonian");
        nationalityMap.put("Canada","Canadian");
        nationalityMap.put("Cape Verde Islands","Cape Verdean");
        nationalityMap.put("Chad","Chadian");
        nationalityMap.put("Chile","Chilean");
        nationalityMap.put("China","Chinese");
        nationalityMap.put("Colombia","Colombian");
        nationalityMap.put("Congo","Congolese");
        nationalityMap.put("Costa Rica","Costa Rican");
        nationalityMap.put("Croatia","Croatian");
        nationalityMap.put("Cuba","Cuban");
        nationalityMap.put("Cyprus","Cypriot");
        nationalityMap.put("Czech Republic","Czech");
        nationalityMap.put("Denmark","Danish");
        nationalityMap.put("Djibouti","Djiboutian");
        nationalityMap.put("Dominican Republic","Dominican");
        nationalityMap.put("Ecuador","Ecuadorean");
        nationalityMap.put("Egypt","Egyptian");
        nationalityMap.put("El Salvador","Salvadorean");
        nationalityMap.put("England","English");
        nationalityMap.put("Eritrea","Eritrean");
        nationalityMap.put("Estonia","Estonian");
        nationalityMap.put("Ethiopia","Ethiopian");
        nationalityMap.put("Fiji","Fijian");
        nationalityMap.put("Finland","Finnish");
        nationalityMap.put("France","French");
        nationalityMap.put("Gabon","Gabonese");
        nationalityMap.put("Gambia","Gambian");
        nationalityMap.put("Georgia","Georgian");
        nationalityMap.put("Germany","German");
        nationalityMap.put("Ghana","Ghanaian");
        nationalityMap.put("Greece","Greek");
        nationalityMap.put("Grenada","Grenadian");
        nationalityMap.put("Guatemala","Guatemalan");
        nationalityMap.put("Guinea","Guinean");
        nationalityMap.put("Guyana","Guyanese");
        nationalityMap.put("Haiti","Haitian");
        nationalityMap.put("Honduras","Honduran");
        nationalityMap.put("Hungary","Hungarian");
        nationalityMap.put("Iceland","Icelandic");
        nationalityMap.put("Indonesia","Indonesian");
        nationalityMap.put("Iran","Iranian");
        nationalityMap.put("Iraq","Iraqi");
        nationalityMap.put("Ireland","Irish");
        nationalityMap.put("Israel","Israeli");
        nationalityMap.put("Italy","Italian");
        nationalityMap.put("Jamaica","Jamaican");
        nationalityMap.put("Japan","Japanese");
        nationalityMap.put("Jordan","Jordanian");
        nationalityMap.put("Kazakhstan","Kazakh");
        nationalityMap.put("Kenya","Kenyan");
        nationalityMap.put("Kuwait","Kuwaiti");
        nationalityMap.put("Laos","Laotian");
        nationalityMap.put("Latvia","Latvian");
        nationalityMap.put("Lebanon","Lebanese");
        nationalityMap.put("Liberia","Liberian");
        nationalityMap.put("Libya","Libyan");
        nationalityMap.put("Lithuania","Lithuanian");
        nationalityMap.put("Macedonia","Macedonian");
        nationalityMap.put("Madagascar","Madagascan");
        nationalityMap.put("Malawi","Malawian");
        nationalityMap.put("Malaysia","Malaysian");
        nationalityMap.put("Maldives","Maldivian");
        nationalityMap.put("Mali","Malian");
        nationalityMap.put("Malta","Maltese");
        nationalityMap.put("Mauritania","Mauritanian");
        nationalityMap.put("Mauritius","Mauritian");
        nationalityMap.put("Mexico","Mexican");
        nationalityMap.put("Moldova","Moldovan");
        nationalityMap.put("Monaco","Monacan");
        nationalityMap.put("Mongolia","Mongolian");
        nationalityMap.put("Montenegro","Montenegrin");
        nationalityMap.put("Morocco","Moroccan");
        nationalityMap.put("Mozambique","Mozambican");
        nationalityMap.put("Myanmar","Burmese");
        nationalityMap.put("Namibia","Namibian");
        nationalityMap.put("Nepal","Nepalese");
        nationalityMap.put("Netherlands","Dutch");
        nationalityMap.put("New Zealand","New Zealand");
        nationalityMap.put("Nicaragua","Nicaraguan");
        nationalityMap.put("Niger","Nigerien");
        nationalityMap.put("Nigeria","Nigerian");
        nationalityMap.put("North Korea","North Korean");
        nationalityMap.put("Norway","Norwegian");
        nationalityMap.put("Oman","Omani");
        nationalityMap.put("Pakistan","Pakistani");
        nationalityMap.put("Panama","Panamanian");
        nationalityMap.put("Paraguay","Paraguayan");
        nationalityMap.put("Peru","Peruvian");
        nationalityMap.put("Poland","Polish");
        nationalityMap.put("Portugal","Portuguese");
        nationalityMap.put("Qatar","Qatari");
        nationalityMap.put("Romania","Romanian");
        nationalityMap.put("Russia","Russian");
        nationalityMap.put("Rwanda","Rwandan");
        nationalityMap.put("Saudi Arabia","Saudi");
        nationalityMap.put("Scotland","Scottish");
        nationalityMap.put("Senegal","Senegalese");
        nationalityMap.put("Serbia","Serbian");
        nationalityMap.put("Seychelles","Seychellois");
        nationalityMap.put("Sierra Leone","Sierra Leonian");
        nationalityMap.put("Singapore","Singaporean");
        nationalityMap.put("Slovakia","Slovak");
        nationalityMap.put("Slovenia","Slovenian");
        nationalityMap.put("Somalia","Somali");
        nationalityMap.put("South Africa","South African");
        nationalityMap.put("South Korea","South Korean");
        nationalityMap.put("Spain","Spanish");
        nationalityMap.put("Sri Lanka","Sri Lankan");
        nationalityMap.put("Sudan","Sudanese");
        nationalityMap.put("Suriname","Surinamese");
        nationalityMap.put("Swaziland","Swazi");
        nationalityMap.put("Sweden","Swedish");
        nationalityMap.put("Switzerland","Swiss");
        nationalityMap.put("Syria","Syrian");
        nationalityMap.put("Taiwan","Taiwanese");
        nationalityMap.put("Tajikistan","Tajik");
        nationalityMap.put("Tanzania","Tanzanian");
        nationalityMap.put("Thailand","Thai");
        nationalityMap.put("Philippines","Philippine");
        nationalityMap.put("Togo","Togolese");
        nationalityMap.put("Trinidad and Tobago","Trinidadian");
        nationalityMap.put("Tunisia","Tunisian");
        nationalityMap.put("Turkey","Turkish");
        nationalityMap.put("Turkmenistan","Turkmen");
        nationalityMap.put("Tuvali","Tuvaluan");
        nationalityMap.put("UAE","Emiratis");
        nationalityMap.put("Uganda","Ugandan");
        nationalityMap.put("UK","British");
        nationalityMap.put("Ukraine","Ukrainian");
        nationalityMap.put("Uruguay","Uruguayan");
        nationalityMap.put("USA","US Citizen");
        nationalityMap.put("Uzbekistan","Uzbek");
        nationalityMap.put("Vanuata","Vanuatuan");
        nationalityMap.put("Venezuela","Venezuelan");
        nationalityMap.put("Vietnam","Vietnamese");
        nationalityMap.put("Wales","Welsh");
        nationalityMap.put("Western Samoa","Western Samoan");
        nationalityMap.put("Yemen","Yemeni");
        nationalityMap.put("Yugoslavia","Yugoslav");
        nationalityMap.put("Zaire","Zaïrean");
        nationalityMap.put("Zambia","Zambian");
        nationalityMap.put("Zimbabwe","Zimbabwean");
        nationalityMap.put("Palestine","Palestinian");
        nationalityMap.put("Tibet","Tibetan");
        nationalityMap.put("HONGKONG","Foreigner");
        // The labels shown in the country sheet come from AIUtil's list, not from this map's keys.
        countryList = AIUtil.INSTANCE.getCountryList();
    }

    /**
     * The three routes are rebuilt each time; the first one is the default that the country sheet
     * restores.
     */
    private void showEntryFromDialog() {
        entryOptions = new ArrayList<>();
        entryOptions.add("Entry Via China");
        entryOptions.add("Entry Via Other Country");
        entryOptions.add("Direct Entry to India");

        // The same bottom-sheet layout as the country picker is reused, with the routes in place
        // of the countries.
        View sheetView = getLayoutInflater().inflate(R.layout.layout_bottom_sheet_country, null);
        countryListView = sheetView.findViewById(R.id.lv_country);
        countryAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1, entryOptions);
        countryListView.setAdapter(countryAdapter);
        countryDialog = new BottomSheetDialog(getActivity());
        countryDialog.setContentView(sheetView);
        BottomSheetBehavior.from((View) sheetView.getParent());
        countryDialog.show();

        // The listener is attached after show; a tap writes the route to both the button and the
        // session, then closes the sheet.
        countryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                entryButton.setText(entryOptions.get(position));
                String entryFromTxt = entryOptions.get(position);
                session.setEntryFrom(entryFromTxt);

                countryDialog.dismiss();
            }
        });
    }

    /**
     * Detaches the suggestion adapter first; only setupFrcAdapter, run on a type change, attaches
     * it again.
     */
    private void showFrcDialog(TarrifPlansModel tarrifPlansModel) {
        try {
            clearFrcAdapter();
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            // Any earlier plan dialog with the same tag is removed in the same transaction, so
            // only one is ever shown.
            Fragment prev = getChildFragmentManager().findFragmentByTag("mobile_connection_show_frc_dialog");
            if (prev != null) {
                fragmentTransaction.remove(prev);
            }
            FrcDialogFragment dialog = FrcDialogFragment.newInstance(false, tarrifPlansModel, new TarrifPlanListener() {
                @Override
                public void onPlanSelected(TarrifPlansModel.FrcPlan selPlan) {
                    // DEFAULT shows as "Base Tariff" with the input locked, which isValid maps
                    // back to DEFAULT; a plan with a real MRP fills and unlocks the input; a null
                    // or blank plan clears it.
                    if (selPlan!=null && selPlan.getMrp().equalsIgnoreCase("DEFAULT")){
                        frcInput.setText("Base Tariff");
                        frcInput.setEnabled(false);
                    }else if (selPlan!=null && CommonUtils.isValidString(selPlan.getMrp())){
                        frcInput.setText(selPlan.getMrp());
                        frcInput.setEnabled(true);
                    }else{
                        frcInput.setEnabled(true);
                        frcInput.setText("");
                    }
                }
            });
            dialog.show(fragmentTransaction, "mobile_connection_show_frc_dialog");
        } catch (Exception e){
            logger.info("Exception in frc dialogue "+e.getMessage());
        }
    }

    private void showMnpInAppEvent() {
        // The in-app event is sent only when the user's MNP banner flag is on.
        if (user.isActivationMnpBannerEnable()) {
            CommonUtils.sendUserEvent(getContext(), "MNPInAppEvent");
        }
    }

    /**
     * Opens the country sheet; a tap sets the nationality flags, the nationality ID, the
     * entry-route row and the selected country, then tells the shared view model whether India was
     * picked.
     */
    private void showCountryDialog() {
        View sheetView = getLayoutInflater().inflate(R.layout.layout_bottom_sheet_country, null);
        countryListView = sheetView.findViewById(R.id.lv_country);
        countryAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1, countryList);
        countryListView.setAdapter(countryAdapter);
        countryDialog = new BottomSheetDialog(getActivity());
        countryDialog.setContentView(sheetView);
        countryDialog.show();

        countryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                countryButton.setText(countryList.get(position));
                String selected_country = countryList.get(position);
                // The India check ignores case, while the nationality lookup for other countries
                // is exact.
                if(selected_country.equalsIgnoreCase("India")){
                    session.setIndianNationForVoda(true);
                    session.setOutstation(false);
                    session.setNationality("Indian");
                } else{
                    session.setIndianNationForVoda(false);
                    session.setOutstation(true);
                    // A country with no key in nationalityMap stores null here and takes the
                    // fallback ID below.
                    session.setNationality(nationalityMap.get(selected_country));
                    String nation = nationalityMap.containsKey(selected_country) ? nationalityMap.get(selected_country) : "";
                    if(CommonUtils.isValidString(nation)){
                        // Four nationalities get their own IDs and any other gets "262". Nepal
                        // maps to Nepalese and stores "25002091"; Canada maps to Canadian and
                        // takes the default; a country missing from the map gives "" and also
                        // "262".
                        switch (nation){
                            case "Tibetan":
                                session.setNationalityId("25002094");
                                break;
                            case "Bhutanese":
                                session.setNationalityId("25002092");
                                break;

                            case "Nepalese":
                                session.setNationalityId("25002091");
                                break;
                            case "Maldivian":
                                session.setNationalityId("25002093");
                                break;
                            default:
                                session.setNationalityId("262");
                                break;
                        }
                    }else {
                        session.setNationalityId("262");
                    }
                }
                // Lets the active child step recompute its KYC options now that the nationality
                // flags have changed.
                refreshConnectionFragment();
                // With an empty fnNbtm no country matches, because "".contains("India") is false,
                // so the row stays hidden and the entry route is cleared.
                if(fnNbtm!=null && fnNbtm.contains(selected_country)){
                    entryFromLayout.setVisibility(View.VISIBLE);
                    session.setEntryFrom("Entry Via China");
                    // The button shows the first route only if the route sheet has been opened
                    // before; otherwise it keeps its earlier text while the session is set to
                    // "Entry Via China".
                    if(entryOptions!=null && entryOptions.size()>0){
                        entryButton.setText(entryOptions.get(0));
                    }
                }else {
                    entryFromLayout.setVisibility(View.GONE);
                    session.setEntryFrom("");
                }
                session.setSelectedCountry(selected_country);
                countryDialog.dismiss();
                // The view model is scoped to the activity, so other fragments in it see whether
                // the nationality is India.
                if (selected_country.equalsIgnoreCase("India")) {
                    sharingViewModel.shareDataForOperation(true);
                }else {
                    sharingViewModel.shareDataForOperation(false);
                }
            }
        });
    }

    /**
     * Chooses between a server load, whose answer comes later through showPlans, and reading the
     * cached plan file right away.
     */
    private void checkSyncNeeded() {
        boolean needSync = needsFrcSync("frcDetailsVoda");
        logger.info("checkSyncNeeded: VIL FRC Details " +needSync );
        if (needSync) {
            logger.info("checkSyncNeeded: VIL Need to Sync with server" );
            presenter.loadTariffPlans();
        } else {
            logger.info("checkSyncNeeded: VIL No Need to Sync with server" );
            // The cache file name matches the one showPlans writes and the pref key needsFrcSync
            // reads.
            String jsonString = FileUtils.readJsonFile(getBaseActivity().getApplication(), "frcDetailsVoda");
            logger.info("checkSyncNeeded: jsonString "+jsonString);
            if (CommonUtils.isValidString(jsonString)) {
                // Only JSON null literals are replaced, so string values that contain those letters
                // stay as they were.
                jsonString = jsonString.replaceAll("([:\\[,]\\s*)null(?=\\s*[,}\\]])", "$1--");
                Gson gson = new Gson();
                TarrifPlansModel tarrifPlansModel = gson.fromJson(jsonString, TarrifPlansModel.class);
                session.setTarrifPlansModel(tarrifPlansModel);
                // On the first call from onCreate the flag is false, so the plans only go into the
                // session.
                if (browsePlanRequested){
                    showFrcDialog(tarrifPlansModel);
                }
            }
        }
    }

    private void disableRadio(RadioButton radioButton) {
        // A disabled radio is also dimmed to 30% opacity; enableRadio restores full opacity.
        radioButton.setEnabled(false);
        radioButton.setAlpha(0.3f);
    }

    private void setupFrcAdapter() {
        // The adapter is built on frcNames, so populateFrcNames has to run first, as
        // onCheckedChanged does.
        frcAdapter = new ArrayAdapter<>(getBaseActivity(), android.R.layout.simple_list_item_1, frcNames);
        frcInput.setAdapter(frcAdapter);
        // A threshold of 1 shows matching MRPs once one character is typed.
        frcInput.setThreshold(1);
    }

    private void enableRadio(RadioButton radioButton) {
        radioButton.setEnabled(true);
        radioButton.setAlpha(1f);
    }

    /**
     * Checking a radio fires onCheckedChanged only if the listener is already set and the radio
     * was not already checked. TOO and PDR have no radio, so they set the defaults and swap the
     * child here; an unknown type falls back to NEW.
     */
    private void selectConnectionRadio(String connectionType) {
        if (connectionType.equalsIgnoreCase(ConnectionType.NEW.getValue())) {
            newRadio.setChecked(true);
        } else if (connectionType.equalsIgnoreCase(ConnectionType.MNP.getValue())) {
            mnpRadio.setChecked(true);
        } else if (connectionType.equalsIgnoreCase(ConnectionType.CYN.getValue())){
            cynRadio.setChecked(true);
        } else if (connectionType.equalsIgnoreCase(ConnectionType.POST2PRE.getValue())){
            postToPreRadio.setChecked(true);
        } else if(connectionType.equalsIgnoreCase(ConnectionType.TOO.getValue())){
            nationalSelectionLayout.setVisibility(View.GONE);
            setConnectionTypeDefaults(connectionType);
            replaceChildFragment(tooStarter,FragmentTooStarter.TAG);
        } else if(connectionType.equalsIgnoreCase(ConnectionType.PDR.getValue())){
            // PDR hides both the nationality and type rows and relabels the connection heading
            // before its step is shown.
            nationalSelectionLayout.setVisibility(View.GONE);
            typeGroup.setVisibility(View.GONE);
            connectionText.setText(getString(R.string.too_text_prepaid_connection));
            setConnectionTypeDefaults(connectionType);
            replaceChildFragment(pdrStarter,FragmentPDRStarter.SIMPLE_NAME);
        } else {
            newRadio.setChecked(true);
        }
    }

    /**
     * Does nothing unless isFragmentActive holds. TOO hides the whole connection block; any other
     * type hides all radios, then shows only those whose type is in the factory's list for the
     * session's activation type.
     */
    private void setupConnectionOptions() {
        if (isFragmentActive()) {
            if (connectionType.equals(ConnectionType.TOO.getValue())) {
                connectionLayout.setVisibility(View.GONE);
                typeGroup.setVisibility(View.GONE);
            } else {
                int count = typeGroup.getChildCount();
                for (int i = 0; i < count; i++) {
                    View o = typeGroup.getChildAt(i);
                    if (o instanceof RadioButton) {
                        o.setVisibility(View.GONE);
                    }
                }
                // Example: if the factory returns NEW and MNP models, the CYN and post-to-pre
                // radios stay hidden.
                ArrayList<ActivationTypeModel> items = ActivationTypeFactory.getTypeModels(session.getActivationType(), getBaseActivity());
                for (int i = 0; i < items.size(); i++) {
                    ActivationTypeModel model = items.get(i);
                    logger.info("##::## ActivationTypeModel type " +model);
                    if (model.getConnectionType().equals(ConnectionType.NEW.getValue())) {
                        newRadio.setVisibility(View.VISIBLE);
                    } else if (model.getConnectionType().equals(ConnectionType.MNP.getValue())) {
                        mnpRadio.setVisibility(View.VISIBLE);
                    } else if (model.getConnectionType().equals(ConnectionType.CYN.getValue())) {
                        cynRadio.setVisibility(View.VISIBLE);
                    }else if (model.getConnectionType().equals(ConnectionType.POST2PRE.getValue())) {
                        postToPreRadio.setVisibility(View.VISIBLE);
                    }
                }
            }
            // For TOO or a MIFI activation there is no plan choice: the FRC row is hidden and a
            // DEFAULT FrcRequest is stored at once.
            if (connectionType.equals(ConnectionType.TOO.getValue()) || session.getActivationType() == ActivationType.MIFI) {
                frcLayout.setVisibility(View.GONE);
                frcInput.setText("Base Tariff");
                FrcRequest frcDetails = new FrcRequest();
                frcDetails.setMrp("DEFAULT");
                session.setCustomerFRCDetails(frcDetails);
            } else {
                frcLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    // Sync is needed unless a cached file exists and the pref flag does not request a refresh
    private boolean needsFrcSync(String jsonFileName) {
        // A missing flag reads as true, so the first run always syncs; showPlans sets it false
        // only after the cache file is written.
        boolean showDeleteAlert = getPrefs().getBoolean(jsonFileName,true);
        if(FileUtils.jsonFileExists(getBaseActivity().getApplication(),jsonFileName)&&!showDeleteAlert){
            logger.info("VIL oh..oh No Need to Sync");
            return false;
        } else {
            logger.info("VIL Oops Need to Sync with server");
            return true;
        }
    }

    /**
     * The argument is stored under "connectionType", the key onCreate reads.
     */
    public static VILMobileConnectionFragment newInstance(String argument) {
        VILMobileConnectionFragment frag = new VILMobileConnectionFragment();
        Bundle args = new Bundle();
        args.putString("connectionType", argument);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Presenter callback. A null model is ignored. A result the resolver reports as "success" is
     * cached, stored in the session and, after a browse click, shown; any other code shows its
     * message as a toast.
     */
    @Override
    public void showPlans(TarrifPlansModel tariffPlansModel) {
        if (tariffPlansModel != null) {
            String errorMsg = ErrorMessageResolver.getErrorMessage(tariffPlansModel.getExceptionCode(), getBaseActivity());
            if (errorMsg.equalsIgnoreCase("success")) {
                Gson gson = new Gson();
                boolean fileWriteStatus ;
                BaseActivity activity = getBaseActivity();
                if(activity != null){
                	if(!activity.isFinishing()) {
                        // The cache is written only while the activity is present and not
                        // finishing; otherwise the write counts as failed.
                        fileWriteStatus = FileUtils.writeJsonFile(activity.getApplication(), "frcDetailsVoda", gson.toJson(tariffPlansModel));
                    }else{
                    fileWriteStatus = false;
                	}
                }else{
                fileWriteStatus = false;        
                }
                // The sync flag is cleared only after a successful write, so a failed write makes
                // the next checkSyncNeeded call load from the server again.
                if (fileWriteStatus&&activity!=null&&!activity.isFinishing()){
                    activity.getPrefs().putBoolean("frcDetailsVoda", false);
                }
                // The session gets the plans even when the cache write failed.
                session.setTarrifPlansModel(tariffPlansModel);
                if (browsePlanRequested && activity != null && !activity.isFinishing()){
                    showFrcDialog(tariffPlansModel);
                }
            } else {
                showToast(errorMsg);
            }
        }
    }

    /**
     * Every child step exists from onCreate, but only the one swapped in is added, so each branch
     * checks isAdded before calling it; refreshConnectionFragment and restartConnectionFragment
     * dispatch the same way.
     */
    public void loadEkycCafStatus(){
        if (!isFragmentActive() || session==null){
            return;
        }
        String type = session.getConnectionType();
        if(type.equalsIgnoreCase(ConnectionType.NEW.getValue())&&starterKitFragment.isAdded()){
            starterKitFragment.selectDkycOnly();
        }else if(type.equalsIgnoreCase(ConnectionType.MNP.getValue())&&mnpFragment.isAdded()){
            mnpFragment.showEkycOptions();
        }else if(type.equalsIgnoreCase(ConnectionType.CYN.getValue())&&choiceNumberFragment.isAdded()){
            choiceNumberFragment.selectEkycOption();
        }else if (type.equalsIgnoreCase(ConnectionType.TOO.getValue())&&tooStarter.isAdded()){
            tooStarter.resetEkycSelection();
        }else if (type.equalsIgnoreCase(ConnectionType.PDR.getValue()) && pdrStarter.isAdded()) {
            pdrStarter.resetEkycSelection();
        }
    }


    @Override
    protected void initViews(View view) {
        countryButton = view.findViewById(R.id.btn_country);
        entryFromLayout = view.findViewById(R.id.ll_entry_from);
        entryButton = view.findViewById(R.id.btn_entry);
        postToPreRadio = view.findViewById(R.id.rbPosttoPre);
        connectionLayout = view.findViewById(R.id.llConnection);
        frcLayout = view.findViewById(R.id.trFrc);
        nationalSelectionLayout = view.findViewById(R.id.ll_national_selection);
        connectionText = view.findViewById(R.id.tvConnection);
        browsePlanButton = view.findViewById(R.id.btnBrowsPlan);
        browsePlanButton.setOnClickListener(this);
        browsePlanText = view.findViewById(R.id.tv_brows_plan);
        browsePlanText.setOnClickListener(this);
        frcInput = view.findViewById(R.id.etEnterFrc);
        typeGroup = view.findViewById(R.id.rgType);
        newRadio = view.findViewById(R.id.rbNew);
        mnpRadio = view.findViewById(R.id.rbMNP);
        cynRadio =  view.findViewById(R.id.rbCYN);
        // Back from another screen (My Profile, say) the view is made again while the type's step
        // is still there: its radio is checked before the listener is set, so the journey's plan,
        // number and nationality stay, and the buttons show the session's choices.
        boolean returning = getChildFragmentManager().findFragmentById(R.id.llVILMobileConnectionContainer) != null;
        if (returning) {
            selectConnectionRadio(session.getConnectionType());
        }
        typeGroup.setOnCheckedChangeListener(this);
        if (!returning) {
            selectConnectionRadio(connectionType);
            // The nationality defaults to India on a new journey. This matches the "India" label
            // set on the country button below.
            session.setIndianNationForVoda(true);
            session.setOutstation(false);
            session.setNationality("Indian");
        }
        // The button shows the session's country only when returning with one stored; otherwise it
        // shows "India", which matches the defaults set above.
        countryButton.setText(returning && CommonUtils.isValidString(session.getSelectedCountry()) ? session.getSelectedCountry() : "India");
        // The entry-route row is shown again only when returning with a stored route.
        boolean entered = returning && CommonUtils.isValidString(session.getEntryFrom());
        entryButton.setText(entered ? session.getEntryFrom() : "Entry Via China");
        if (entered) {
            entryFromLayout.setVisibility(View.VISIBLE);
        }
        entryButton.setOnClickListener(this);
        countryButton.setOnClickListener(view1 -> onCountryButtonClick(view1));
        // Runs after the radio selection, so it decides the final visibility of the radios and the
        // FRC row.
        setupConnectionOptions();
    }

    /**
     * With no image on disk an alert asks for it and false is returned; otherwise its path is put
     * in the session for the later steps.
     */
    public boolean isPwdReady() {
        if (!hasPwdFile()) {
            showAlert(getString(R.string.alert_title),getString(R.string.validation_pwd_back));
            return false;
        }
        session.setPwdDocumentPath(getPwdFilePath(getPwdImageName()));
        return true;
    }

    public void openCamera() {
        // The image name is passed to the camera screen; no result comes back, and the file is
        // later found by the same name through hasPwdFile.
        Intent intentCompose = new Intent(getBaseActivity(), EVCameraActivity.class);
        intentCompose.putExtra("imgName", getPwdImageName());
        intentCompose.putExtra("appName", "ACT");
        getBaseActivity().startActivity(intentCompose);
    }

    /**
     * Clears every plan-related session value, with "-1" as the no-plan index, and attaches the
     * suggestion adapter again, since showFrcDialog may have detached it.
     */
    public void resetFrcSelection() {
        frcInput.getText().clear();
        frcInput.setEnabled(true);
        session.setSelectedFrc("-1");
        session.setCustomerFRCDetails(null);
        session.setIsPrime("");
        session.setPrice("");
        session.setCustomerMobileNo("");
        setupFrcAdapter();
    }

    /**
     * Clears the stored capture time and deletes this user's image, so each type switch needs a
     * new capture.
     */
    public void clearPwdImage() {
        ActivationSession.getInstance().setPoaDateTimeBack("");
        CameraFileUtils.deleteFile(getPwdFilePath(getPwdImageName()));
    }

    /**
     * Matches the input, without regard to case, against each plan's MRP; the first match stores
     * its index and an FrcRequest with blank fields dashed, then returns true. No model, no plans
     * or no match returns false.
     */
    @Override
    public boolean isValid() {
        TarrifPlansModel tarrifPlansModel = session.getTarrifPlansModel();
        //validation for selected frc
        if (tarrifPlansModel != null) {
            if (tarrifPlansModel.getFrcPlans().size() > 0) {
                for (int i = 0; i < tarrifPlansModel.getFrcPlans().size(); i++) {
                    // "Base Tariff" is how DEFAULT appears in the input. Example: plans [DEFAULT,
                    // 199, 299] with input "299" clear the details at indexes 0 and 1, then match
                    // at 2 and store "2".
                    String key = frcInput.getText().toString();
                    if (key.equalsIgnoreCase("Base Tariff")) {
                        key = "DEFAULT";
                    }
                    if (key.equalsIgnoreCase(tarrifPlansModel.getFrcPlans().get(i).getMrp())) {
                        session.setSelectedFrc(String.valueOf(i));
                        TarrifPlansModel.FrcPlan frcPlanObj = tarrifPlansModel.getFrcPlans().get(i);
                        FrcRequest frcDetails = new FrcRequest();
                        frcDetails.setMrp(CommonUtils.valueOrDash(frcPlanObj.getMrp()));
                        frcDetails.setRchgCatDesc(CommonUtils.valueOrDash(frcPlanObj.getRchgCatDesc()));
                        frcDetails.setCircle(CommonUtils.valueOrDash(frcPlanObj.getCircle()));
                        frcDetails.setTarrifPlanType(CommonUtils.valueOrDash(frcPlanObj.getTarrifPlanType()));
                        session.setCustomerFRCDetails(frcDetails);
                        return true;
                    } else {
                        session.setCustomerFRCDetails(null);
                    }

                }

            }
        }
        return false;
    }

    /**
     * Asks the active child step to reload its KYC options, as after a nationality change.
     */
    public void refreshConnectionFragment() {
        if (!isFragmentActive()  || session==null){
            return;
        }
        String type = session.getConnectionType();
        if(type.equalsIgnoreCase(ConnectionType.NEW.getValue())&&starterKitFragment.isAdded()){
            starterKitFragment.updateEkycAvailability();
        }else if(type.equalsIgnoreCase(ConnectionType.MNP.getValue())&&mnpFragment.isAdded()){
            mnpFragment.updateEkycOptions();
        }else if(type.equalsIgnoreCase(ConnectionType.CYN.getValue())&&choiceNumberFragment.isAdded()){
            choiceNumberFragment.loadEkycFlags();
        }else if (type.equalsIgnoreCase(ConnectionType.TOO.getValue())&&tooStarter.isAdded()){
            tooStarter.initOptions();
        }else if (type.equalsIgnoreCase(ConnectionType.PDR.getValue())&&pdrStarter.isAdded()){
            pdrStarter.handleEkycDkycOption();
        }

    }

    /**
     * Locks every input here once the flow moves on; child steps are not touched.
     */
    public void disableInputs() {
        browsePlanButton.setEnabled(false);
        browsePlanText.setEnabled(false);
        frcInput.setEnabled(false);
        countryButton.setClickable(false);
        countryButton.setEnabled(false);
        entryButton.setEnabled(false);
        entryButton.setClickable(false);
        newRadio.setEnabled(false);
        mnpRadio.setEnabled(false);
        cynRadio.setEnabled(false);
        postToPreRadio.setEnabled(false);
    }

    /**
     * Re-enables the proceed or submit button of the active child step.
     */
    public void restartConnectionFragment() {
        if (!isFragmentActive() || session==null){
            return;
        }
        String type = session.getConnectionType();
        if(type.equalsIgnoreCase(ConnectionType.NEW.getValue())&&starterKitFragment.isAdded()){
            starterKitFragment.enableProceed();
        }else if(type.equalsIgnoreCase(ConnectionType.MNP.getValue())&&mnpFragment.isAdded()){
            mnpFragment.enableProceed();
        }else if(type.equalsIgnoreCase(ConnectionType.CYN.getValue())&&choiceNumberFragment.isAdded()){
            choiceNumberFragment.enableProceed();
        }else if (type.equalsIgnoreCase(ConnectionType.TOO.getValue())&&tooStarter.isAdded()){
            tooStarter.enableSubmitButton();
        }else if (type.equalsIgnoreCase(ConnectionType.PDR.getValue())&&pdrStarter.isAdded()){
            pdrStarter.enableSubmitButton();
        }

    }

    /**
     * Refreshes the plan names and adapter, sets the type defaults and swaps the child step, then
     * clears the plan choice and the image. An id that matches no branch still runs the resets.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        populateFrcNames();
        setupFrcAdapter();
        if (i == R.id.rbNew) {
            setConnectionTypeDefaults(ConnectionType.NEW.getValue());
            replaceChildFragment(starterKitFragment,"FragmentStarterKit");
        } else if (i == R.id.rbMNP) {
            // For circle "5" with that flag enabled, a reminder alert is shown first. The switch
            // to MNP then proceeds as usual, and the FRC and image resets below still run.
            if (user.getUserCircle().equalsIgnoreCase("5")&& user.isCHROTNDemandEnable()){
                showAlert(getString(R.string.alert),"Dear Partner - Kindly ensure that you give DSA or ROTN SIM for this port-in customer request.");
            }
            showMnpInAppEvent();
            setConnectionTypeDefaults(ConnectionType.MNP.getValue());
            replaceChildFragment(mnpFragment, "FragmentMNP");
        } else if(i == R.id.rbCYN){
            setConnectionTypeDefaults(ConnectionType.CYN.getValue());
            replaceChildFragment(choiceNumberFragment,"FragmentChoiceNumber");
        }
        else if(i == R.id.rbPosttoPre){
            setConnectionTypeDefaults(ConnectionType.POST2PRE.getValue());
            // Unlike the other types, post-to-pre gets a new fragment on each switch.
            replaceChildFragment(VILFragmentPostToPre.Companion.create(this),"FragmentPostToPre");
        }
        // Runs after the swap, so the new step starts with no plan, no price, no mobile number and
        // no image.
        resetFrcSelection();
        clearPwdImage();
        // Restyles the group's fonts to show which radio is checked.
        RadioGroupStyler.INSTANCE.applyBoldMediumFonts(radioGroup, getBaseActivity());
    }

    @Override
    public void onClick(View v) {
        // Both the button and its text open plans: from the cache at once, or through showPlans
        // after a server load.
        if (v==browsePlanButton||v==browsePlanText){
            browsePlanRequested = true;
            checkSyncNeeded();
        }else if (v==entryButton){
            showEntryFromDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to "NEW" when no arguments were given.
        connectionType = getArguments() != null ? getArguments().getString("connectionType") : "NEW";
        presenter = new TariffPlanPresenter<>();
        presenter.attachView(this);
        session = ActivationSession.getInstance();
        starterKitFragment = StarterKitFragment.newInstance(this);
        mnpFragment = MnpFragment.newInstance(this);
        choiceNumberFragment = ChoiceNumberFragment.newInstance(this);
        tooStarter = FragmentTooStarter.create();
        pdrStarter = FragmentPDRStarter.newInstance();
        // A new transaction ID is made from the current time each time the fragment is created.
        String poaTxnIdTime = String.valueOf(System.currentTimeMillis());
        String transactionId = CommonUtils.generateTrxnId(poaTxnIdTime);
        session.setTransactionId(transactionId);
        logger.info("Trxn id for Activation Agent Ekyc "+transactionId);
        //initialse the nationality map for voda
        initNationalityMap();
        loadFnNbtm();
        sharingViewModel = new ViewModelProvider(getBaseActivity()).get(CommonDataSharingViewModel.class);
        user = SmartUser.getInstance();
        browsePlanRequested = false;
        // With browsePlanRequested still false, this first sync only loads the plans into the
        // session.
        checkSyncNeeded();
        // Throws ClassCastException if the parent is not a BaseClassActivation.
        parentFragmentListener = ((BaseClassActivation) getParentFragment());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the session's Rv flag each time the fragment starts.
        session.setRv(false);
    }

    /**
     * Scales the image to 400 by 400 without keeping its aspect ratio; a missing or unreadable
     * file ends in the catch and returns null.
     */
    public Bitmap getPwdBitmap() {
        String path = getPwdFilePath(getPwdImageName());
        try {
            Bitmap imgData = BitmapFactory.decodeFile(path);
            Bitmap resized = Bitmap.createScaledBitmap(imgData, 400,
                    400, false);
            return (resized != null) ? resized : null;

        } catch (Exception e) {
            logger.info("Pwd Bitmap Exception :" + e.getMessage());
        }
        return null;
    }

    /**
     * Child steps pass their own container view and KYC radios with the two rights. With neither
     * right an alert is shown. An Indian nationality shows the container and prefers eKYC when
     * both rights and eKYC are on and the user has an eKYC UID. Any other nationality hides the
     * container and allows DKYC only.
     */
    public void setupKycOptions(View view, RadioButton dkyc, RadioButton ekyc, boolean dkycNationCheck, boolean ekycNationCheck) {

        logger.info("hasDkyc " + dkycNationCheck);
        logger.info("hasEkyc " + ekycNationCheck);
        if (!ekycNationCheck && !dkycNationCheck) {
            showNoRightAlert();
        } else if (session.isIndianNationSelectedForVoda()) {
            view.setVisibility(View.VISIBLE);
            logger.info("isIndianNationSelected");
            if (dkycNationCheck && ekycNationCheck && user.isEkycEnabled()) {
                logger.info("Favourable conditions for EKYC and DKYC");
                enableRadio(dkyc);
                enableRadio(ekyc);
                if(CommonUtils.isValidString(user.getEkycUid())){
                    ekyc.setChecked(true);
                }else {
                    dkyc.setChecked(true);
                }
            } else if (dkycNationCheck) {
                logger.info("Favourable conditions for only DKYC");
                enableRadio(dkyc);
                disableRadio(ekyc);
                dkyc.setChecked(true);
            } else if (user.isEkycEnabled()) {
                logger.info("Favourable conditions for only EKYC");
                enableRadio(ekyc);
                disableRadio(dkyc);
                ekyc.setChecked(true);
                if(CommonUtils.isValidString(user.getEkycUid())){
                    ekyc.setChecked(true);
                }else {
                    ekyc.setEnabled(true);
                }
            } else {
                showNoRightAlert();
            }
        } else {
            logger.info("FN Selected");
            view.setVisibility(View.GONE);
            disableRadio(ekyc);
            if (dkycNationCheck) {
                enableRadio(dkyc);
                dkyc.setChecked(true);
            } else {
                showNoRightAlert();
            }
        }
    }

    public void showNoRightAlert(){
        logger.info("handleNoRightAvailable");
        // The message depends on whether the user's entity is SBA.
        String message = EntityUtils.isSbaEntity()?getString(R.string.msg_user_not_auth_for_activation):getString(R.string.msg_user_not_auth_for_activation_simex);
        parentFragmentListener.showAlert(message);
    }

    public void notifyParentRefresh() {
        Fragment pF = getParentFragment();
        // The instanceof test means a missing or different parent is ignored, unlike the other
        // forwarding methods.
        if (pF instanceof BaseClassActivation) {
            ((BaseClassActivation) pF).onChildRefresh();
        }
    }

    private void loadFnNbtm() {
        // Defaults to "", which matches no country in the country sheet.
        fnNbtm = PrefsManager.getInstance().getString("fn_nbtm", "");
    }

    private void clearFrcAdapter() {
        frcInput.setAdapter(null);
    }

    private void onCountryButtonClick(View view) {
        showCountryDialog();
    }

    public void resetMobileConnection() {
        parentFragmentListener.proceedAfterVerification();
    }

    @Override
    public void onInitialize() {
        getBaseActivity().setActionBarTitle(parentFragmentListener!=null ? parentFragmentListener.getTitle() : getString(R.string.activation_title), ActionBarIcon.BACK);
    }

    public String getPwdFilePath(String fileName) {
        // Example: name "pwd123" gives the camera image directory followed by the separator and
        // "pwd123.png".
        return CameraFileUtils.getImageDirectory(getBaseActivity()) + File.separator + fileName + ".png";
    }

    public String getPwdImageName() {
        // The name includes the login MSISDN, so each logged-in user has their own image file,
        // shared across type switches until clearPwdImage deletes it.
        return "pwd" + user.getLoginMsisdnNumber();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mobile_connection_vil, container, false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public boolean hasPwdFile() {
        // Checks the same path that getPwdFilePath builds and isPwdReady and clearPwdImage use.
        return CameraFileUtils.fileExists(getPwdFilePath(getPwdImageName()));
    }

    public void showEkycNumEmailValidation() {
        parentFragmentListener.showEkycNumEmailValidation();
    }

    /** After the postpaid number's checks, the post-to-pre step that takes the new SIM (or makes the eSIM). */
    public void proceedToNextStep() {
        parentFragmentListener.loadPosttoPreMsisdn();
    }

}
