/*
 * Wires the SIMEX screens without generated code. Static helpers build each dependency on demand
 * from one shared SimexServiceModule and the app singletons. putViewModels registers a lazy
 * factory for each view model, and the default methods of Activity and Fragments push the
 * dependencies into each screen through its setter class. A component gets all of this just by
 * implementing the two interfaces and calling putViewModels with its map. Nothing is built until a
 * view model is requested or an inject method runs.
 */
package com.norlanex.simexmodule.data.di;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import com.ai.AIImpl;
import com.norlanex.core.dbhelper.room.AIReportRepository;
import com.norlanex.core.mfphelper.ClusterRequestHelper;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.core.model.SmartUser;
import com.norlanex.ekyc.hyperverge.HypervergeSession;
import com.norlanex.simexmodule.data.model.SimExCustomer;
import com.norlanex.simexmodule.util.SimexRepositoryProvider;
import com.norlanex.simexmodule.storyboard.SimexMainActivity;
import com.norlanex.simexmodule.storyboard.SimexMainActivityInjections;
import com.norlanex.simexmodule.storyboard.SimexMainActivityInjector;
import com.norlanex.simexmodule.storyboard.SimexMainActivityViewModel;
import com.norlanex.simexmodule.storyboard.SimexMainActivityViewModelProvider;
import com.norlanex.simexmodule.ui.dkyc.cusdeclaration.CustomerDeclarationFragmentInjector;
import com.norlanex.simexmodule.ui.dkyc.cusdeclaration.CustomerDeclarationFragmentSimex;
import com.norlanex.simexmodule.ui.dkyc.customerotpverification.CustomerOtpFragmentInjector;
import com.norlanex.simexmodule.ui.dkyc.customerotpverification.CustomerOtpFragmentSimex;
import com.norlanex.simexmodule.ui.dkyc.customerotpverification.CustomerOtpViewModel;
import com.norlanex.simexmodule.ui.dkyc.customerotpverification.CustomerOtpViewModelProvider;
import com.norlanex.simexmodule.ui.dkyc.identityDoc.IdentityDocumentFragment;
import com.norlanex.simexmodule.ui.dkyc.identityDoc.IdentityDocumentFragmentInjections;
import com.norlanex.simexmodule.ui.dkyc.identityDoc.IdentityDocumentFragmentInjector;
import com.norlanex.simexmodule.ui.dkyc.identityDoc.IdentityDocumentViewModel;
import com.norlanex.simexmodule.ui.dkyc.identityDoc.IdentityDocumentViewModelProvider;
import com.norlanex.simexmodule.ui.dkyc.posAuthentication.PosAuthenticationFieldInjector;
import com.norlanex.simexmodule.ui.dkyc.posAuthentication.PosAuthenticationFragmentInjector;
import com.norlanex.simexmodule.ui.dkyc.posAuthentication.PosAuthenticationFragmentSimex;
import com.norlanex.simexmodule.ui.dkyc.posAuthentication.PosAuthenticationViewModelNameProvider;
import com.norlanex.simexmodule.ui.dkyc.posAuthentication.PosAuthenticationViewModelSimex;
import com.norlanex.simexmodule.ui.dkyc.postotpverification.PosOtpFieldInjector;
import com.norlanex.simexmodule.ui.dkyc.postotpverification.PosOtpFragmentInjector;
import com.norlanex.simexmodule.ui.dkyc.postotpverification.PosOtpFragmentSimex;
import com.norlanex.simexmodule.ui.dkyc.postotpverification.PosOtpViewModelNameProvider;
import com.norlanex.simexmodule.ui.dkyc.postotpverification.PosOtpViewmodelSimex;
import com.norlanex.simexmodule.ui.dkyc.status.OrderStatusDkycFieldInjector;
import com.norlanex.simexmodule.ui.dkyc.status.OrderStatusDkycFragment;
import com.norlanex.simexmodule.ui.dkyc.status.OrderStatusDkycFragmentInjector;
import com.norlanex.simexmodule.ui.dkyc.status.OrderStatusDkycViewModel;
import com.norlanex.simexmodule.ui.dkyc.status.OrderStatusDkycViewModelNameProvider;
import com.norlanex.simexmodule.ui.ekyc.customer.aadhaarinput.CustomBottomSheet;
import com.norlanex.simexmodule.ui.ekyc.customer.aadhaarinput.CustomBottomSheetFieldInjector;
import com.norlanex.simexmodule.ui.ekyc.customer.aadhaarinput.CustomBottomSheetInjector;
import com.norlanex.simexmodule.ui.ekyc.customer.aadhaarinput.CustomerAadhaarVidSimexViewModel;
import com.norlanex.simexmodule.ui.ekyc.customer.aadhaarinput.CustomerAadhaarVidViewModelNameProvider;
import com.norlanex.simexmodule.ui.ekyc.customer.aadhaarinput.FragmentCustomerAadhaarVidInputFieldInjector;
import com.norlanex.simexmodule.ui.ekyc.customer.aadhaarinput.FragmentCustomerAadhaarVidInputInjector;
import com.norlanex.simexmodule.ui.ekyc.customer.aadhaarinput.FragmentCustomerAadhaarVidInputSimexEkyc;
import com.norlanex.simexmodule.ui.ekyc.customer.declaration.CustomerDeclarationFieldSetter;
import com.norlanex.simexmodule.ui.ekyc.customer.declaration.CustomerDeclarationInjector;
import com.norlanex.simexmodule.ui.ekyc.customer.declaration.FragmentCustomerDeclarationSimexEkyc;
import com.norlanex.simexmodule.ui.ekyc.orderstatus.FragmentOrderStatusSimexEkyc;
import com.norlanex.simexmodule.ui.ekyc.orderstatus.OrderStatusFieldSetter;
import com.norlanex.simexmodule.ui.ekyc.orderstatus.OrderStatusInjector;
import com.norlanex.simexmodule.ui.ekyc.orderstatus.OrderStatusViewModelKeyProvider;
import com.norlanex.simexmodule.ui.ekyc.orderstatus.OrderStatusViewmodelSimexEkyc;
import com.norlanex.simexmodule.ui.ekyc.pos.FragmentPosDeclarationSimexEkyc;
import com.norlanex.simexmodule.ui.ekyc.pos.PosDeclarationEkycInjector;
import com.norlanex.simexmodule.ui.ekyc.pos.PosDeclarationEkycSetters;
import com.norlanex.simexmodule.ui.ekyc.pos.PosDeclarationViewModel;
import com.norlanex.simexmodule.ui.ekyc.pos.PosDeclarationViewModelKeyProvider;
import com.norlanex.simexmodule.ui.shared.mpinsimex.MpinFragmentSimex;
import com.norlanex.simexmodule.ui.shared.mpinsimex.MpinFragmentSimexInjector;
import com.norlanex.simexmodule.ui.shared.mpinsimex.MpinFragmentSimexSetters;
import com.norlanex.simexmodule.ui.shared.msisdncustinfo.MsisdnCustomerInfoFragment;
import com.norlanex.simexmodule.ui.shared.msisdncustinfo.MsisdnCustomerInfoFragmentInjector;
import com.norlanex.simexmodule.ui.shared.msisdncustinfo.MsisdnCustomerInfoFragmentSetters;
import com.norlanex.simexmodule.ui.shared.msisdncustinfo.MsisdnCustomerInfoViewModel;
import com.norlanex.simexmodule.ui.shared.msisdncustinfo.MsisdnCustomerInfoViewModelProvider;
import com.norlanex.simexmodule.ui.shared.newSimDetails.NewSimDetailsFragment;
import com.norlanex.simexmodule.ui.shared.newSimDetails.NewSimDetailsFragmentInjector;
import com.norlanex.simexmodule.ui.shared.newSimDetails.NewSimDetailsFragmentSetters;
import com.norlanex.simexmodule.ui.shared.newSimDetails.NewSimDetailsViewModel;
import com.norlanex.simexmodule.ui.shared.newSimDetails.NewSimDetailsViewModelProvider;
import com.norlanex.simexmodule.ui.shared.vilactivation.SimExchangeDialogFragment;
import com.norlanex.simexmodule.ui.shared.vilactivation.VilActivationFragmentInjector;
import com.norlanex.simexmodule.ui.shared.vilactivation.VilActivationFragmentSetters;
import com.norlanex.simexmodule.ui.simupgrade.VILFragmentSimUpgrade;
import com.norlanex.simexmodule.ui.simupgrade.VilSimUpViewModel;
import com.norlanex.simexmodule.ui.simupgrade.VilSimUpViewModelProvider;
import com.norlanex.simexmodule.ui.simupgrade.VilSimUpgradeFragmentInjector;
import com.norlanex.simexmodule.ui.simupgrade.VilSimUpgradeFragmentSetters;
import com.norlanex.simexmodule.ui.transactiondetails.SimExTransactionFragmentInjector;
import com.norlanex.simexmodule.ui.transactiondetails.SimExTransactionFragment;
import com.norlanex.simexmodule.ui.transactiondetails.SimExTransactionViewModel;
import com.norlanex.simexmodule.ui.transactiondetails.ViewModelClassNameProvider;

import java.util.Map;

import javax.inject.Provider;

/**
 * What the SIMEX screens need from the app's Hilt component (DaggerApplicationComponent, written by
 * hand): its activity component implements {@link Activity}, its fragment component
 * {@link Fragments}, and its view-model map takes {@link #putViewModels}. The values are the ones
 * the simex modules provide (SimexServiceModule, SimexRepositoryModule).
 */
public final class SimexComponents {

    /**
     * One module instance for the whole process. Every customer, session and AI lookup below goes
     * through it, so any state those factory methods keep on the module is shared by all screens.
     */
    private static final SimexServiceModule SERVICES = new SimexServiceModule();

    private SimexComponents() {
    }

    private static SimExCustomer customer() {
        // No caching here: each call goes back to the factory with SERVICES.
        return SimExCustomerFactory.provideSimExCustomer(SERVICES);
    }

    /**
     * Like customer(), this does no caching: each call asks the session factory with the shared
     * module.
     */
    private static HypervergeSession session() {
        return HypervergeSessionFactory.provideHypervergeSession(SERVICES);
    }

    private static SmartUser user() {
        // The user is the one dependency taken straight from its class's getInstance() rather than
        // through a factory with SERVICES.
        return SmartUser.getInstance();
    }

    private static AIImpl aiImpl(Application application) {
        // A new AIReportRepository over the given application is built on each call and passed
        // with SERVICES to the AI factory.
        return AIImplFactory.provideAIImpl(SERVICES, new AIReportRepository(application));
    }

    private static SimexRepositoryProvider repositories(Application application) {
        // A new SimexRepositoryModule is made on each call; only the application and the
        // PrefsManager and ClusterRequestHelper instances are passed in.
        return new SimexRepositoryModule().provideSimexRepositoryProvider(application,
                PrefsManager.getInstance(), ClusterRequestHelper.getInstance());
    }

    /** The SIMEX view models by the class-name keys Hilt's factory looks them up by. */
    public static void putViewModels(Map<String, Provider<ViewModel>> viewModels, Application application) {
        // Each value is a lambda acting as a javax.inject.Provider, so no view model or dependency
        // is built here. Every get() constructs a new view model with dependencies fetched at that
        // moment. Map.put replaces any earlier entry under the same key, so if two providers
        // returned one key, only the later view model would remain.
        viewModels.put(SimexMainActivityViewModelProvider.getViewModelKey(), () -> new SimexMainActivityViewModel(
                repositories(application), customer(), session(), application));
        viewModels.put(MsisdnCustomerInfoViewModelProvider.provideViewModelClassName(), () -> new MsisdnCustomerInfoViewModel(
                application, repositories(application), customer(), user()));
        // NewSimDetailsViewModel and PosAuthenticationViewModelSimex are the only two view models
        // that also receive the application's Resources.
        viewModels.put(NewSimDetailsViewModelProvider.provideViewModelClassName(), () -> new NewSimDetailsViewModel(
                application, repositories(application), customer(), user(), aiImpl(application), session(),
                application.getResources()));
        viewModels.put(CustomerOtpViewModelProvider.getViewModelKey(), () -> new CustomerOtpViewModel(
                application, repositories(application), customer(), user()));
        viewModels.put(IdentityDocumentViewModelProvider.getViewModelKey(), () -> new IdentityDocumentViewModel(
                application, repositories(application), customer(), user(), aiImpl(application), session()));
        viewModels.put(PosAuthenticationViewModelNameProvider.getViewModelName(), () -> new PosAuthenticationViewModelSimex(
                application, repositories(application), customer(), user(), aiImpl(application), session(),
                application.getResources()));
        viewModels.put(PosOtpViewModelNameProvider.getViewModelName(), () -> new PosOtpViewmodelSimex(
                application, repositories(application), customer(), user()));
        viewModels.put(OrderStatusDkycViewModelNameProvider.getViewModelName(), () -> new OrderStatusDkycViewModel(
                application, repositories(application), customer(), user(), aiImpl(application)));
        viewModels.put(CustomerAadhaarVidViewModelNameProvider.getViewModelName(), () -> new CustomerAadhaarVidSimexViewModel(
                application, repositories(application), customer(), user(), aiImpl(application), session()));
        viewModels.put(PosDeclarationViewModelKeyProvider.getViewModelKey(), () -> new PosDeclarationViewModel(
                application, repositories(application), customer(), user()));
        // Same dependencies as the Aadhaar view model above, but this constructor takes the
        // session before the AI object, so the argument order differs.
        viewModels.put(OrderStatusViewModelKeyProvider.provide(), () -> new OrderStatusViewmodelSimexEkyc(
                application, repositories(application), customer(), user(), session(), aiImpl(application)));
        // The last two view models get no SimExCustomer: the SIM-upgrade one takes only the user,
        // and the transaction one takes neither user nor customer.
        viewModels.put(VilSimUpViewModelProvider.provideViewModelClassName(), () -> new VilSimUpViewModel(
                application, repositories(application), user()));
        // Unlike the static key providers above, this key comes from a new
        // ViewModelClassNameProvider instance.
        viewModels.put(new ViewModelClassNameProvider().get(), () -> new SimExTransactionViewModel(
                application, repositories(application)));
    }

    /** The SIMEX host activity's injection. */
    public interface Activity extends SimexMainActivityInjector {
        @Override
        default void inject(SimexMainActivity activity) {
            // The AI object is built from the activity's own Application, so this must run after
            // the activity is attached; getApplication() returns null before that.
            SimexMainActivityInjections.injectAi(activity, aiImpl(activity.getApplication()));
            SimexMainActivityInjections.injectSession(activity, session());
            SimexMainActivityInjections.injectCustomer(activity, customer());
            SimexMainActivityInjections.injectUser(activity, user());
        }
    }

    /** The SIMEX screens' injections. */
    public interface Fragments extends MsisdnCustomerInfoFragmentInjector, MpinFragmentSimexInjector,
            NewSimDetailsFragmentInjector, CustomerOtpFragmentInjector, IdentityDocumentFragmentInjector,
            CustomerDeclarationFragmentInjector, PosAuthenticationFragmentInjector, PosOtpFragmentInjector,
            OrderStatusDkycFragmentInjector, CustomerDeclarationInjector, FragmentCustomerAadhaarVidInputInjector,
            CustomBottomSheetInjector, PosDeclarationEkycInjector, OrderStatusInjector, VilSimUpgradeFragmentInjector,
            VilActivationFragmentInjector, SimExTransactionFragmentInjector {
        /**
         * Each override names its dependencies explicitly, and a screen receives only what its
         * setter calls pass. A new injected field on a fragment therefore needs a matching setter
         * call in that fragment's method.
         */
        @Override
        default void injectMsisdnCustomerInfoFragment(MsisdnCustomerInfoFragment fragment) {
            MsisdnCustomerInfoFragmentSetters.setHypervergeSession(fragment, session());
            MsisdnCustomerInfoFragmentSetters.setSimExCustomer(fragment, customer());
        }

        @Override
        default void inject(MpinFragmentSimex fragment) {
            // The MPIN screen gets only the customer, with no session or user.
            MpinFragmentSimexSetters.setCustomer(fragment, customer());
        }

        @Override
        default void injectNewSimDetailsFragment(NewSimDetailsFragment fragment) {
            NewSimDetailsFragmentSetters.setHypervergeSession(fragment, session());
            NewSimDetailsFragmentSetters.setSimExCustomer(fragment, customer());
            NewSimDetailsFragmentSetters.setSmartUser(fragment, user());
        }

        // The customer OTP, DKYC declaration and transaction screens have no injected members.
        @Override
        default void inject(CustomerOtpFragmentSimex fragment) {
        }

        @Override
        default void inject(CustomerDeclarationFragmentSimex fragment) {
        }

        @Override
        default void inject(SimExTransactionFragment fragment) {
        }

        /**
         * The identity-document screen gets the session and customer but not the user, although
         * its view model is built with the user.
         */
        @Override
        default void inject(IdentityDocumentFragment fragment) {
            IdentityDocumentFragmentInjections.injectSession(fragment, session());
            IdentityDocumentFragmentInjections.injectCustomer(fragment, customer());
        }

        @Override
        default void injectFragment(PosAuthenticationFragmentSimex fragment) {
            PosAuthenticationFieldInjector.setSession(fragment, session());
            PosAuthenticationFieldInjector.setCustomer(fragment, customer());
            PosAuthenticationFieldInjector.setUser(fragment, user());
        }

        @Override
        default void injectFragment(PosOtpFragmentSimex fragment) {
            PosOtpFieldInjector.setCustomer(fragment, customer());
        }

        @Override
        default void injectFragment(OrderStatusDkycFragment fragment) {
            // The DKYC order-status screen gets the customer and user but no AI object, though its
            // view model is built with one.
            OrderStatusDkycFieldInjector.setCustomer(fragment, customer());
            OrderStatusDkycFieldInjector.setUser(fragment, user());
        }

        @Override
        default void inject(FragmentCustomerDeclarationSimexEkyc fragment) {
            CustomerDeclarationFieldSetter.setCustomer(fragment, customer());
        }

        @Override
        default void injectFragment(FragmentCustomerAadhaarVidInputSimexEkyc fragment) {
            // The Aadhaar VID input screen is one of three here, with new SIM details and POS
            // authentication, that are given session, customer and user.
            FragmentCustomerAadhaarVidInputFieldInjector.setSession(fragment, session());
            FragmentCustomerAadhaarVidInputFieldInjector.setCustomer(fragment, customer());
            FragmentCustomerAadhaarVidInputFieldInjector.setUser(fragment, user());
        }

        /**
         * The bottom sheet uses its own method name, injectSheet, as its injector interface
         * declares it.
         */
        @Override
        default void injectSheet(CustomBottomSheet sheet) {
            CustomBottomSheetFieldInjector.setCustomer(sheet, customer());
        }

        @Override
        default void inject(FragmentPosDeclarationSimexEkyc fragment) {
            PosDeclarationEkycSetters.setCustomer(fragment, customer());
            PosDeclarationEkycSetters.setUser(fragment, user());
        }

        @Override
        default void inject(FragmentOrderStatusSimexEkyc fragment) {
            // Like the DKYC order-status screen, the eKYC one gets only the customer and user.
            OrderStatusFieldSetter.setCustomer(fragment, customer());
            OrderStatusFieldSetter.setUser(fragment, user());
        }

        /**
         * The SIM-upgrade screen receives only the user, matching its view model, which also takes
         * no customer.
         */
        @Override
        default void injectVILFragmentSimUpgrade(VILFragmentSimUpgrade fragment) {
            VilSimUpgradeFragmentSetters.setSmartUser(fragment, user());
        }

        @Override
        default void injectSimExchangeDialogFragment(SimExchangeDialogFragment fragment) {
            // The dialog's customer is set through VilActivationFragmentSetters; no other
            // dependency is given.
            VilActivationFragmentSetters.setSimExCustomer(fragment, customer());
        }
    }
}
