/*
 * Shows the products of one catalog sub-group. newInstance packs the group name, sub-group name
 * and sub-group id into the arguments under fixed keys. On every start, onStart unpacks them,
 * fills the header, loads the user from SmartUser and calls the details API. A successful response
 * fills the RecyclerView through a new ProductDetailsAdapter. An unsuccessful one shows a short
 * toast, and a transport failure goes to showError.
 */
package com.norlanex.smartret.ui.home.productCatalog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norlanex.core.analytics.AnalyticsTracker;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.core.utils.ErrorMessages;
import com.norlanex.smartret.R;
import com.norlanex.smartret.api.ApiClient;
import com.norlanex.smartret.model.ProductDetailsModel;

import java.util.List;

public class ProductDetailsFragment extends BaseFragment {
    /**
     * This id comes from the com.norlanex.rv R class, not the app's own R.
     */
    @BindView(com.norlanex.rv.R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvCatagory)
    TextView tvCatagory;
    @BindView(R.id.tvSubCatagory)
    TextView tvSubCatagory;
    @BindView(R.id.ivArrow)
    ImageView ivArrow;
    private String msisdn;
    /**
     * The signed-in user's own circle from SmartUser, sent with the details request.
     */
    private String userCircle;
    /**
     * Read from the arguments in onStart and sent to the details API; null if the fragment was
     * created without arguments.
     */
    private String subGroupId;
    private String userType;


    /**
     * showing vatagory and subcatagory of product catalog
     */
    private void showHeader(String group, String subGroup){
        tvCatagory.setText(group);
        tvSubCatagory.setText(subGroup);
    }


    /**
     * showing all products of particular Group and subGroup catagory
     */
    private void showProducts(List<ProductDetailsModel.Product> products){
        // A new adapter, layout manager and animator are set on every call, replacing rows from an
        // earlier request.
        ProductDetailsAdapter product_adapter=new ProductDetailsAdapter(getActivity(),products);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(product_adapter);
    }

    /**
     * Getting user details for calling product details api
     */

    private void loadUserInfo(){
        SmartUser smartUser = SmartUser.getInstance();
        msisdn = smartUser.getLoginMsisdnNumber();
        userCircle = smartUser.getUserCircle();
        userType = smartUser.getUserType();
    }

    /**
     *
     * @param group: userSelectedParent Group
     * @param subGroup userSelect Child SubGroup
     * @param subGroupID SubgroupiD for calling Product Details API
     */

    public static ProductDetailsFragment newInstance(String group, String subGroup, String subGroupID){
        // The keys written here must match those read back in onStart.
        ProductDetailsFragment fragment =  new ProductDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("group",group);
        bundle.putString("subGroup",subGroup);
        bundle.putString("subGroupID",subGroupID);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Api call for geting product details based on Subgroup ID
     */

    private void fetchProductDetails(){
        showProgress();

        // Uses the user's own circle from SmartUser, not any circle chosen on the catalog screen,
        // together with subGroupId.
        ApiClient.getInstance(getBaseActivity().getApplication()).getApiService().getProductDetails(msisdn, userCircle,subGroupId,userType,new ApiCallback<ProductDetailsModel>(){

            @Override
            public void onSuccess(ProductDetailsModel productDetailsModel) {
                // UI work is skipped when the fragment has no activity; otherwise it runs on the
                // UI thread because it touches views.
                Activity activity = getActivity();
                if(activity != null){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            if(productDetailsModel != null && productDetailsModel.getSuccess()) {
                                showProducts(productDetailsModel.getProductList());
                            } else if(productDetailsModel != null) {
                                Toast.makeText(getActivity(),ErrorMessages.getErrorMessage(productDetailsModel.getExceptionCode(),getActivity()),Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(String s) {
                Activity activity = getActivity();
                if(activity != null){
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_details,container,false);
        ButterKnife.bind(this,view);
        // Logged each time the view is created, before any data arrives.
        AnalyticsTracker.getInstance().logEvent("product_catalog_details_open",null);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without arguments the header stays blank, but the request is still made.
        if(getArguments() != null){
            String group = getArguments().getString("group");
            String subGroup = getArguments().getString("subGroup");
            subGroupId = getArguments().getString("subGroupID");
            showHeader(group,subGroup); // setting Catagory and subCatagory
        }
        // subGroupId and the user fields must be set before fetchProductDetails reads them, hence
        // this order.
        loadUserInfo();
        fetchProductDetails();

    }

    @Override
    public void setupActionBar() {
        // Uses a back icon under the same catalog title.
        getBaseActivity().setToolbarTitle(getString(R.string.product_catalog), ActionBarIcon.BACK);
    }

    @Override
    protected void onViewReady(View view) {

    }
}
