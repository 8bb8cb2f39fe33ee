/*
 * Lets the app's component satisfy the reverification injector interfaces through default methods,
 * so an implementing class inherits every injection and writes none itself. The activity's
 * injection and most fragments' injections do nothing. The customer-photo fragment gets its user
 * and session store filled in, and its initViews7 reads both.
 */
package com.norlanex.rv.di;

import com.norlanex.core.model.SmartUser;
import com.norlanex.rv.data.RvSessionStore;
import com.norlanex.rv.ui.RvActivity;
import com.norlanex.rv.ui.RvActivityInjector;
import com.norlanex.rv.ui.authentication.FragmentRVMsisdnAuthentication;
import com.norlanex.rv.ui.authentication.RvMsisdnAuthenticationInjector;
import com.norlanex.rv.ui.declaration.customer.FragmentRVCustomerDeclaration;
import com.norlanex.rv.ui.declaration.customer.RvCustomerDeclarationInjector;
import com.norlanex.rv.ui.declaration.pos.FragmentRVPosDeclaration;
import com.norlanex.rv.ui.declaration.pos.RvPosDeclarationInjector;
import com.norlanex.rv.ui.document.poi.FragmentRVPoiDocument;
import com.norlanex.rv.ui.document.poi.RvPoiDocumentInjector;
import com.norlanex.rv.ui.ekyc.customer.CustomerAadhaarInputInjector;
import com.norlanex.rv.ui.ekyc.customer.CustomerBiometricInjector;
import com.norlanex.rv.ui.ekyc.customer.FragmentCustomerAadhaarInputRV;
import com.norlanex.rv.ui.ekyc.customer.FragmentCustomerBiometricRV;
import com.norlanex.rv.ui.ekyc.customerauthentication.FragmentCustomerPhotoEkycRv;
import com.norlanex.rv.ui.ekyc.customerauthentication.PhotoEkycFragmentInjections;
import com.norlanex.rv.ui.ekyc.customerauthentication.PhotoEkycInjector;
import com.norlanex.rv.ui.ekyc.order.CafStatusInjector;
import com.norlanex.rv.ui.ekyc.order.FragmentRvEkycCafStatus;
import com.norlanex.rv.ui.ekyc.pos.FragmentPosBiometricRV;
import com.norlanex.rv.ui.ekyc.pos.FragmentPosBiometricRVInjector;
import com.norlanex.rv.ui.myreverification.FragmentRVReportList;
import com.norlanex.rv.ui.myreverification.FragmentRVReportListInjector;

/**
 * What the reverification screens need from the app's Hilt component (DaggerApplicationComponent,
 * written by hand): its activity component implements {@link Activity}, its fragment component
 * {@link Fragments}. Only the customer-photo screen has injected members.
 */
public final class RvComponents {

    private RvComponents() {
    }

    /**
     * Overriding the single injector method with an empty default means any component extending
     * this interface meets RvActivityInjector without code of its own; RvActivity receives
     * nothing.
     */
    public interface Activity extends RvActivityInjector {
        @Override
        default void injectRvActivity(RvActivity rvActivity) {
        }
    }

    /**
     * The injector interfaces use two method names, injectFragment and inject, so each override
     * keeps the name its interface declares. The parameter type picks which overload Java calls
     * for a given fragment.
     */
    public interface Fragments extends RvMsisdnAuthenticationInjector, RvPoiDocumentInjector,
            RvCustomerDeclarationInjector, RvPosDeclarationInjector, CustomerAadhaarInputInjector,
            CustomerBiometricInjector, PhotoEkycInjector, FragmentPosBiometricRVInjector, CafStatusInjector,
            FragmentRVReportListInjector {
        @Override
        default void injectFragment(FragmentRVMsisdnAuthentication fragment) {
        }

        @Override
        default void injectFragment(FragmentRVPoiDocument fragment) {
        }

        @Override
        default void injectFragment(FragmentRVCustomerDeclaration fragment) {
        }

        @Override
        default void injectFragment(FragmentRVPosDeclaration fragment) {
        }

        @Override
        default void inject(FragmentCustomerAadhaarInputRV fragment) {
        }

        @Override
        default void inject(FragmentCustomerBiometricRV fragment) {
        }

        /**
         * This is the one override with a body. FragmentCustomerPhotoEkycRv declares smartUser and
         * rvSession as lateinit and reads both in initViews7, so if this method has not run by
         * then, Kotlin throws UninitializedPropertyAccessException.
         */
        @Override
        default void inject(FragmentCustomerPhotoEkycRv fragment) {
            PhotoEkycFragmentInjections.injectSmartUser(fragment, SmartUser.getInstance());
            // RvSessionStore.INSTANCE is the Kotlin object's single instance, so the fragment
            // writes to the same store every other holder of that object sees.
            PhotoEkycFragmentInjections.injectDataStore(fragment, RvSessionStore.INSTANCE);
        }

        @Override
        default void injectFragment(FragmentPosBiometricRV fragment) {
        }

        @Override
        default void inject(FragmentRvEkycCafStatus fragment) {
        }

        @Override
        default void injectFragment(FragmentRVReportList fragment) {
        }
    }
}
