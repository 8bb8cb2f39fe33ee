/*
 * Shows a product catalog as an expandable list and lets the user pick a circle from a spinner to
 * reload it. onStart reads the logged-in user's details from SmartUser and wires the group-click
 * handler. It then fills the spinner from the cached circle list, or from the network when the
 * cache is missing or empty, and requests the catalog. Choosing a spinner entry maps the visible
 * name back to a circle code and requests the catalog again for that code. Successful catalog
 * responses are stored in the "productDetails" file before a new ProductCatalogAdapter shows them.
 */
package com.norlanex.smartret.ui.home.productCatalog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.constants.ErrorConstants;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.core.utils.FileUtils;
import com.norlanex.smartret.R;
import com.norlanex.smartret.api.ApiClient;
import com.norlanex.smartret.model.CircleModel;
import com.norlanex.smartret.model.ProductCatalogModel;
import com.norlanex.smartret.util.SyncFlagManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class ProductCatalogFragment extends BaseFragment{

    /**
     * Maps each circle name to its code in server order and is rebuilt on every populateCircles
     * call. It is static, so every instance of this fragment shares it. If two circles share a
     * name, the later code wins here while circleNames still lists the name twice.
     */
    private static LinkedHashMap<String,String> circleCodesByName;
    /**
     * Display names in spinner order: filled in server order, then sorted alphabetically in
     * setupCircleSpinner, so spinner positions index this sorted list, not the server list.
     */
    private static List<String> circleNames;
    /**
     * Code of the circle last picked in the spinner; null until the spinner's listener first
     * fires.
     */
    private String selectedCircleCode;
    private String msisdn;
    /**
     * The user's own circle code, compared case-insensitively with server codes to find the
     * spinner entry to preselect.
     */
    private String userCircle;
    private String userType;
    private ProductCatalogAdapter productAdapter;
    private Logger logger = Logger.getLogger(ProductCatalogFragment.class);
    /**
     * Index of userCircleName in the sorted circleNames, or -1 (indexOf's result) when the name is
     * not in the list.
     */
    private static int selectedCirclePosition;
    /**
     * Group opened by the last click, or -1 before any click; used so that only one group stays
     * expanded.
     */
    private int lastExpandedGroup = -1;
    /**
     * Name of the circle whose code matches userCircle; static and assigned only on a match, so
     * without a match it keeps whatever an earlier call stored.
     */
    private static String userCircleName;
    @BindView(R.id.listCatalogParent)
    ExpandableListView listCatalogParent;
    @BindView(R.id.spinnerCircle)
    Spinner spinnerCircle;

    /**
     * Rebuilds the name-to-code map and name list from the server's circle details, records the
     * name whose code equals userCircle ignoring case, then calls setupCircleSpinner. loadUserInfo
     * must have run first. Example: details (N1, North) and (E1, East) with userCircle "e1" give
     * userCircleName "East", map {North=N1, East=E1} and list [North, East].
     */
    private void populateCircles(List<CircleModel.CircleDetail> circleDetails){
        circleCodesByName = new LinkedHashMap<>();
        circleNames = new ArrayList<>();

        for(int i = 0; i < circleDetails.size(); i++){
            CircleModel.CircleDetail circle = circleDetails.get(i);
            String circleCode = circle.getCirlceCode();
            if(circleCode.equalsIgnoreCase(userCircle)){
                userCircleName = circle.getCircleName();
            }
            circleCodesByName.put(circle.getCircleName(),circleCode);
            circleNames.add((circle.getCircleName()));
        }
        setupCircleSpinner();
    }

    /**
     * Requests the circle list with a progress indicator shown. A successful response is written
     * whole as JSON to "circle_list", which loadCircleList reads on later starts, and then fills
     * the spinner. A failed response shows the server's exception message, and a transport failure
     * shows the error text. Results are applied only while the fragment still has an activity, on
     * that activity's UI thread because they touch views.
     */
    private void fetchCircleList(){
        getBaseActivity().showProgress();
        ApiClient.getInstance(getBaseActivity().getApplication()).getApiService().getCircleList(new ApiCallback<CircleModel>() {
            @Override
            public void onSuccess(CircleModel circleModel) {
                Activity activity = getBaseActivity();
                if(activity != null){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The cache is written only in the success branch, so an unsuccessful
                            // response does not overwrite a stored list.
                            if(circleModel.getSuccess()){
                                Gson gson = new Gson();
                                logger.info("Data write to file getCircleList " + gson.toJson(circleModel));
                                FileUtils.writeFile(getBaseActivity().getApplication(), "circle_list",gson.toJson(circleModel));
                                hideProgress();
                                // A successful response without details is still cached but leaves
                                // the spinner untouched.
                                if(circleModel.getCircleDetails() != null){
                                    populateCircles(circleModel.getCircleDetails());
                                }
                            }else{
                                logger.error("Circle list is inValid from server");
                                hideProgress();
                                String exceptionCode = circleModel.getExceptionMsg();
                                showError(exceptionCode);
                            }

                        }
                    });
                }
            }

            @Override
            public void onError(String errorMessage) {
                Activity activity = getActivity();
                if(activity != null){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            logger.error("onGeneralError: errorMessage " + errorMessage);
                            hideProgress();
                            showError(errorMessage);
                        }
                    });
                }
            }
        });
    }

    /**
     * Copies the login msisdn, circle and user type from the SmartUser singleton; the catalog
     * request and circle matching read these fields, so onStart calls this first.
     */
    private void loadUserInfo(){
        SmartUser smartUser = SmartUser.getInstance();
        msisdn = smartUser.getLoginMsisdnNumber();
        userCircle = smartUser.getUserCircle();
        userType = smartUser.getUserType();
    }

    /**
     * Takes no arguments; every input comes from SmartUser and the circle cache at start.
     */
    public static ProductCatalogFragment newInstance(){
        return new ProductCatalogFragment();
    }

    /**
     * Populates the Spinner for circle list with values stored in cache, if cache is empty, call the
     * Circle list API to fetch the data
     *
     */
    private void loadCircleList(){
        String json = FileUtils.readFile(getBaseActivity().getApplication(),"circle_list");
        // A missing file and an empty string are both treated as no cache.
        if (!(json == null || json.equals(""))) {
            Gson gson = new Gson();
            CircleModel circleModel = gson.fromJson(json,CircleModel.class);
            // Cached JSON that parses to null or to an empty detail list also triggers a fresh
            // download instead of an empty spinner.
            if (circleModel == null || circleModel.getCircleDetails() == null || circleModel.getCircleDetails().size() <= 0) {
                logger.info("Local Circle list is empty Request sent for new Circle list.");
                fetchCircleList();
            } else {
                populateCircles(circleModel.getCircleDetails());
            }

        } else {
            logger.info("Local Circle list is empty Request sent for new Circle list.");
            fetchCircleList();
        }
    }


    /**
     * Call API to fetch the getProduct Category details and list of products
     * Calls API for product catalog and handle response
     */
    private void fetchProductCatalog(){
        // Progress stays visible until one of the callbacks hides it on the UI thread.
        showProgress();
        // Sends msisdn and userType as loadUserInfo set them, and the selected circle code (or
        // userCircle before any selection), so loadUserInfo must run before this.
        String circleCode = selectedCircleCode != null ? selectedCircleCode : userCircle;
        ApiClient.getInstance(getBaseActivity().getApplication()).getApiService().getProductCatalog(msisdn,circleCode,userType,new ApiCallback<ProductCatalogModel>(){
            @Override
            public void onSuccess(ProductCatalogModel productCatalogModel) {
                Activity activity = getBaseActivity();
                if(activity != null){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            // The response is saved to "productDetails" before display. The sync
                            // flag for that key is cleared only when FileUtils.writeFile returns
                            // true, so a failed write leaves the flag as it was.
                            if(productCatalogModel != null && productCatalogModel.getSuccess()){
                                Gson gson = new Gson();
                                if(FileUtils.writeFile(getBaseActivity().getApplication(),"productDetails",gson.toJson(productCatalogModel))){
                                    SyncFlagManager.getInstance().setSyncFlag(getBaseActivity().getAppContext(),"productDetails",false);
                                }
                                showProductList(productCatalogModel.getProductList());
                            }else{
                                // A null response falls back to ErrorConstants.GENERIC_ERROR;
                                // otherwise the server's exception code goes to showError.
                                showError(productCatalogModel != null ? productCatalogModel.getExceptionCode() : ErrorConstants.GENERIC_ERROR);
                            }

                        }
                    });
                }

            }

            @Override
            public void onError(String s) {
                Activity activity = getBaseActivity();
                if(activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            showError(s);
                        }
                    });
                }
            }
        });

    }

    /**
     * Sorts the names, preselects the user's circle and attaches the adapter and listener. Sorting
     * runs before indexOf so the position matches the order the adapter shows. Continuing the
     * earlier example, [North, East] sorts to [East, North] and East gets position 0.
     */
    private void setupCircleSpinner(){
        Collections.sort(circleNames);
        selectedCirclePosition = circleNames.indexOf(userCircleName);
        ArrayAdapter<String> circleAdapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_custom_layout,circleNames);
        circleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCircle.setAdapter(circleAdapter);
        spinnerCircle.setSelection(selectedCirclePosition);
        spinnerCircle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes the sorted circleNames, and the map turns that name back
                // into a code; choosing position 1 in [East, North] gives N1 and reloads the
                // catalog for it.
                selectedCircleCode = circleCodesByName.get(circleNames.get(position));
                logger.info("circleCodeonItemSelected: " + selectedCircleCode);
                fetchProductCatalog();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_catalog,container,false);
        // Fills spinnerCircle and listCatalogParent from the inflated view; onStart uses both, so
        // it depends on this having run.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        loadUserInfo();
        // Removes the default expand arrow from the groups.
        listCatalogParent.setGroupIndicator(null);
        // Toggles the clicked group itself and collapses the previously opened one, so clicks keep
        // at most one group open. Example: with group 0 open, clicking group 2 expands 2,
        // collapses 0 and stores 2.
        listCatalogParent.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                if (expandableListView.isGroupExpanded(groupPosition)) {
                    expandableListView.collapseGroup(groupPosition);
                } else {
                    expandableListView.expandGroup(groupPosition);
                }
                listCatalogParent.setSelectedGroup(groupPosition);
                if (lastExpandedGroup != -1 && groupPosition != lastExpandedGroup) {
                    listCatalogParent.collapseGroup(lastExpandedGroup);

                }
                lastExpandedGroup = groupPosition;
                // Returning true consumes the click so the list does not toggle the group a second
                // time.
                return true;

            }
        });
        // This may fill the spinner at once from cache or later from the network; the catalog
        // request below does not wait for it.
        loadCircleList();
        fetchProductCatalog();
    }

    /**
     * Pass product list to a new adapter and set the adapter to the expandable list view
     */
    private void showProductList(List<ProductCatalogModel.ProductList> productLists){
        // A null list is reported as a generic error, while an empty list still gets an adapter.
        if(productLists != null ){
            productAdapter = new ProductCatalogAdapter(productLists,getBaseActivity());
            // A fresh adapter replaces any list shown for a previously selected circle.
            listCatalogParent.setAdapter(productAdapter);
        }else{
            showError(ErrorConstants.GENERIC_ERROR);
        }
    }

    /**
     * Left empty; view setup happens in onStart.
     */
    @Override
    protected void onViewReady(View view) {

    }

    @Override
    public void setupActionBar() {
        // Uses a hamburger icon, where ProductDetailsFragment uses a back icon under the same
        // title.
        getBaseActivity().setToolbarTitle(getString(R.string.product_catalog), ActionBarIcon.HAMBURGER);
    }
}
