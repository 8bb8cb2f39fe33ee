/*
 * Wires the app's dependency graph from a single Application. Builder.build turns the
 * ApplicationContextModule into that Application; each retained scope then gets an
 * ActivityRetainedC, which hands out ActivityC objects, which in turn hand out FragmentC objects.
 * Activity and fragment components both return the same kind of internal factory factory, which
 * lists the view model keys and makes a ViewModelC per SavedStateHandle. ViewModelC answers with
 * the viewModels map, whose providers build each view model with new repositories over the
 * instances that SmartUser, PrefsManager and ClusterRequestHelper getInstance return. The
 * Application is the only state kept; every other object is created at the moment it is asked for.
 */
package com.norlanex.smartret.ui.home;

import com.norlanex.smartret.ui.internationalroaming.fragment.FragmentInternationalRoaming;
import com.norlanex.smartret.ui.internationalroaming.fragment.InternationalRoamingFragmentInjector;
import com.norlanex.smartret.ui.internationalroaming.repository.RepositoryInternationalRoaming;
import com.norlanex.smartret.ui.internationalroaming.viewmodel.ViewModelInternationalRoaming;
import com.norlanex.smartret.repository.RepositorySecondaryTransaction;
import com.norlanex.smartret.ui.home.myprofile.MyProfileFragment;
import com.norlanex.smartret.ui.home.myprofile.ProfileFragmentInjector;
import com.norlanex.smartret.ui.home.myprofile.ProfileFragmentMembersInjector;
import com.norlanex.smartret.ui.home.vtopup.transaction.secondarytransaction.AutoC2CPaidListener;
import com.norlanex.smartret.ui.home.vtopup.transaction.secondarytransaction.AutoC2CPendingListener;
import com.norlanex.smartret.ui.home.vtopup.transaction.secondarytransaction.AutoC2CPendingViewModelKey;
import com.norlanex.smartret.ui.home.vtopup.transaction.secondarytransaction.FragmentAutoC2CPaid;
import com.norlanex.smartret.ui.home.vtopup.transaction.secondarytransaction.FragmentAutoC2CPending;
import com.norlanex.smartret.ui.home.vtopup.transaction.secondarytransaction.FragmentSecondaryTransactions;
import com.norlanex.smartret.ui.home.vtopup.transaction.secondarytransaction.SecondaryTransactionsListener;
import com.norlanex.smartret.ui.home.vtopup.transaction.secondarytransaction.ViewModelAutoC2CPending;
import com.norlanex.smartret.viewmodel.SecondaryTransactionViewModelProvider;
import com.norlanex.smartret.viewmodel.ViewModelSecondaryTransaction;
import com.norlanex.activation.ui.qrreferrals.ActivationReferralTrxnFragment;
import com.norlanex.activation.ui.qrreferrals.QrReferralViewModel;
import com.norlanex.activation.ui.qrreferrals.QrReferralViewModelNameProvider;
import com.norlanex.activation.ui.qrreferrals.ReferralTrxnFragmentInjector;
import com.norlanex.core.refer.data.repository.ReferRepositoryImpl;
import com.norlanex.core.refer.data.service.ReferService;
import com.norlanex.smartret.ui.home.refer.ui.ReferJobEducationFragment;
import com.norlanex.smartret.ui.home.refer.ui.ReferJobEducationFragmentInjector;
import com.norlanex.smartret.ui.home.refer.ui.ReferViAppFragment;
import com.norlanex.smartret.ui.home.refer.ui.ReferViAppFragmentInjector;
import com.norlanex.smartret.ui.home.refer.ui.ReferViMtvFragment;
import com.norlanex.smartret.ui.home.refer.ui.ReferViMtvFragmentInjector;
import com.norlanex.smartret.ui.home.refer.ui.ReferWhatsappBotFragment;
import com.norlanex.smartret.ui.home.refer.ui.ReferWhatsappBotFragmentInjector;
import com.norlanex.smartret.ui.home.refer.ui.ViAppReferActivity;
import com.norlanex.smartret.ui.home.refer.ui.ViAppReferActivityInjector;
import com.norlanex.smartret.ui.home.refer.ui.ViAppReferViewModel;
import com.norlanex.smartret.ui.home.refer.ui.ViAppReferViewModelKeyProvider;
import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.internal.GeneratedComponent;
import com.google.gson.Gson;
import com.norlanex.core.mfphelper.ClusterRequestHelper;
import com.norlanex.razorpay.data.repository.RazorpayRepository;
import com.norlanex.razorpay.ui.view.RazorpayActivity;
import com.norlanex.razorpay.ui.view.RazorpayActivityInjector;
import com.norlanex.core.esim.di.ESimModule;
import com.norlanex.core.esim.di.EsimRepositoryFactory;
import com.norlanex.core.esim.viewmodel.ESIMViewModel;
import com.norlanex.core.esim.viewmodel.EsimViewModelClassNameFactory;
import com.norlanex.razorpay.ui.viewmodel.RazorpayViewModel;
import com.norlanex.razorpay.ui.viewmodel.RazorpayViewModelClassProvider;
import com.norlanex.core.model.SmartUser;
import com.norlanex.recharge.RechargeActivity;
import com.norlanex.recharge.RechargeActivityInjector;
import com.norlanex.simexmodule.data.di.SimexComponents;
import com.norlanex.recharge.data.repository.RechargeRepositoryImpl;
import com.norlanex.recharge.ui.planselectionstep1.FragmentRechargePlanStepOne;
import com.norlanex.recharge.ui.planselectionstep1.FragmentRechargePlanStepOneInjector;
import com.norlanex.recharge.ui.planselectionstep1.FragmentRechargePlanStepOneUserInjector;
import com.norlanex.recharge.ui.planselectionstep1.RchPlanStepOneViewModelProvider;
import com.norlanex.recharge.ui.planselectionstep1.ViewModelRchPlanStepOne;
import com.norlanex.recharge.ui.planselectionstep1.state.BottomSheetCountrySelectionIR;
import com.norlanex.recharge.ui.planselectionstep1.state.BottomSheetCountrySelectionInjector;
import com.norlanex.recharge.ui.planselectionstep1.state.FragmentInternationalRoamingRecharge;
import com.norlanex.recharge.ui.planselectionstep1.state.FragmentInternationalRoamingRechargeInjector;
import com.norlanex.recharge.ui.planselectionstep1.state.ViewModelInternationalRoamingRecharge;
import com.norlanex.recharge.ui.planselectionstep1.state.ViewModelInternationalRoamingRechargeProvider;
import com.norlanex.recharge.ui.planselectionstep3.FragmentRechargeMpin;
import com.norlanex.recharge.ui.planselectionstep3.FragmentRechargeMpinInjector;
import com.norlanex.recharge.ui.planselectionstep3.ViewModelRchMPin;
import com.norlanex.recharge.ui.planselectionstep3.ViewModelRchMPinProvider;
import com.norlanex.recharge.ui.rechargestatus.FragmentRechargeStatus;
import com.norlanex.recharge.ui.rechargestatus.RechargeStatusFragmentInjector;
import com.norlanex.recharge.ui.rechargestatus.RechargeStatusMembersInjector;
import com.norlanex.recharge.ui.rechargestatus.RechargeStatusViewModelKeyProvider;
import com.norlanex.recharge.ui.rechargestatus.ViewModelRechargeStatus;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.rv.data.RepositoryRV;
import com.norlanex.rv.ui.authentication.viewmodel.RvMsisdnAuthViewModelNameProvider;
import com.norlanex.rv.ui.authentication.viewmodel.ViewModelRVMsisdnAuthentication;
import com.norlanex.rv.ui.declaration.pos.viewmodel.RvPosDeclarationViewModelNameProvider;
import com.norlanex.rv.ui.declaration.pos.viewmodel.ViewModelRVPosDeclaration;
import com.norlanex.rv.ui.document.poi.RvPoiDocumentViewModelNameProvider;
import com.norlanex.rv.ui.document.poi.ViewModelRVPoiDocument;
import com.norlanex.rv.ui.ekyc.customer.AadhaarInputViewModelKeyProvider;
import com.norlanex.rv.ui.ekyc.customer.BiometricViewModelKeyProvider;
import com.norlanex.rv.ui.ekyc.customer.ViewModelCustomerAadhaarInputRV;
import com.norlanex.rv.ui.ekyc.customer.ViewModelCustomerBiometricRV;
import com.norlanex.rv.ui.ekyc.pos.ViewModelPosBiometricRV;
import com.norlanex.rv.ui.ekyc.pos.ViewModelPosBiometricRVKeyProvider;
import com.norlanex.rv.ui.myreverification.viewmodel.ViewModelRVReportList;
import com.norlanex.rv.ui.myreverification.viewmodel.ViewModelRVReportListKeyProvider;
import com.norlanex.rv.ui.order.FragmentRVOrderGeneration;
import com.norlanex.rv.ui.order.FragmentRVOrderGenerationInjector;
import com.norlanex.rv.ui.order.ViewModelRVCafStatus;
import com.norlanex.rv.ui.order.ViewModelRVCafStatusKeyProvider;
import com.norlanex.rv.util.RvRepositoryProvider;
import com.norlanex.rv.di.RvComponents;
import com.norlanex.rv.ui.ekyc.customerauthentication.PhotoEkycViewModelKeyProvider;
import com.norlanex.rv.ui.ekyc.customerauthentication.ViewModelCustomerPhotoEkycRv;
import com.norlanex.rv.ui.ekyc.order.CafStatusViewModelKeyProvider;
import com.norlanex.rv.ui.ekyc.order.ViewModelRvEkycCafStatus;
import com.ai.AIImpl;
import com.norlanex.activation.ui.common.BaseClassActivation;
import com.norlanex.core.posgpslocation.PosGpsLocationViewModel;
import com.norlanex.core.posgpslocation.data.di.PosLocationServiceFactory;
import com.norlanex.activation.ui.common.mobileconnection.choiceNumber.ChoiceNumberFragment;
import com.norlanex.activation.ui.common.mobileconnection.choiceNumber.ChoiceNumberInjectable;
import com.norlanex.activation.ui.common.mobileconnection.mnp.MnpFragment;
import com.norlanex.activation.ui.common.mobileconnection.posttopre.msisdn.PostToPreMsisdnFragment;
import com.norlanex.activation.ui.common.mobileconnection.posttopre.msisdn.PostToPreMsisdnInjector;
import com.norlanex.activation.ui.ekyc.numberemailvalidation.AlternateNumEmailValidationEkycInjector;
import com.norlanex.activation.ui.ekyc.numberemailvalidation.FragmentAlternateNumEmailValidationEkyc;
import com.norlanex.core.dbhelper.room.AIReportRepository;

/**
 * The application component that Hilt's annotation processor would generate, written by hand.
 * HiltApplicationBase builds it; it is the HomeApplicationComponent, and below it stand one
 * ActivityComponentBase per retained activity, an activity component per activity, a fragment
 * component per fragment and a HomeViewModelComponent per Hilt view model. A screen's Hilt base
 * casts its component to the screen's *Injector and calls inject: a part joins a screen by adding
 * the injector to ActivityC or FragmentC's implements list with its inject method, which fills the
 * screen's members. ActivityC and FragmentC extend HomeActivityComponent and HomeFragmentComponent
 * once all the injectors those list build; a Hilt view model joins in viewModels.
 */
final class DaggerApplicationComponent extends HomeApplicationComponent {

    /**
     * The Application taken from ApplicationContextModule; the only field at this level, and it is
     * passed to every repository and view model built below.
     */
    private final Application application;

    /**
     * Private, so an instance comes only through Builder.build.
     */
    private DaggerApplicationComponent(Application application) {
        this.application = application;
    }

    static Builder builder() {
        return new Builder();
    }

    static final class Builder {
        /**
         * Held only until build, which keeps just the Application it yields.
         */
        private ApplicationContextModule applicationContextModule;

        /**
         * Must be called before build, which reads this module to get the Application.
         */
        Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
            this.applicationContextModule = applicationContextModule;
            return this;
        }

        /**
         * Returns the component typed as HomeApplicationComponent, so callers reach the graph only
         * through that class's methods.
         */
        HomeApplicationComponent build() {
            return new DaggerApplicationComponent(
                    ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule));
        }
    }

    // SmartConnectApplication has no injected members.
    @Override
    public void injectApplication(SmartConnectApplication smartConnectApplication) {
    }

    /**
     * An empty set leaves Hilt's fragment getContext flag at its default.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }

    /**
     * Each call yields a fresh ActivityRetainedC through the constructor reference; nothing is
     * cached at this level.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return ActivityRetainedC::new;
    }

    // The Hilt view models by class name, each made with its SavedStateHandle.
    private Map<String, Provider<ViewModel>> viewModels(SavedStateHandle savedStateHandle) {
        // A HashMap keyed by view model name, so putting a key twice keeps the later provider. An
        // entry written below therefore replaces one of the same name that a part helper added
        // above it.
        Map<String, Provider<ViewModel>> viewModels = new HashMap<>();
        // The Simex, eVerification and activation parts add their own entries through their
        // helpers, each given the Application.
        SimexComponents.putViewModels(viewModels, application);
        com.evlatix.di.EVerificationComponents.putViewModels(viewModels, application);
        // The location service is created inside the lambda, so each PosGpsLocationViewModel gets
        // its own over the ClusterRequestHelper and SmartUser instances.
        viewModels.put(PosGpsLocationViewModel.class.getName(), () -> new PosGpsLocationViewModel(application,
                new PosLocationServiceFactory().createPosLocationService(application, ClusterRequestHelper.getInstance()),
                SmartUser.getInstance()));
        com.norlanex.activation.di.ActivationComponents.putViewModels(viewModels, application);
        // Each lambda here runs only when Hilt calls the provider's get. Filling the map builds
        // none of these view models, and each one later receives newly made repositories and Gson.
        viewModels.put(RazorpayViewModelClassProvider.provideClassName(), () -> new RazorpayViewModel(application,
                new RazorpayRepository(application, ClusterRequestHelper.getInstance(), new Gson())));
        // The four recharge view models each call rechargeRepository on creation, so no two of
        // them share a repository object.
        viewModels.put(RchPlanStepOneViewModelProvider.getViewModelClassName(), () -> new ViewModelRchPlanStepOne(application,
                rechargeRepository(), SmartUser.getInstance()));
        viewModels.put(ViewModelRchMPinProvider.getViewModelClassName(), () -> new ViewModelRchMPin(application,
                rechargeRepository(), SmartUser.getInstance()));
        viewModels.put(ViewModelInternationalRoamingRechargeProvider.getViewModelClassName(),
                () -> new ViewModelInternationalRoamingRecharge(application, rechargeRepository()));
        viewModels.put(RechargeStatusViewModelKeyProvider.getQualifiedViewModelKey(),
                () -> new ViewModelRechargeStatus(application, rechargeRepository()));
        // MSISDN authentication gets an RvRepositoryProvider rather than rvRepository, built from
        // the application, PrefsManager, ClusterRequestHelper and a new Gson.
        viewModels.put(RvMsisdnAuthViewModelNameProvider.provideViewModelClassName(), () -> new ViewModelRVMsisdnAuthentication(
                application, new RvRepositoryProvider(application, PrefsManager.getInstance(), ClusterRequestHelper.getInstance(), new Gson())));
        viewModels.put(RvPoiDocumentViewModelNameProvider.provideViewModelClassName(),
                () -> new ViewModelRVPoiDocument(application, rvRepository()));
        viewModels.put(RvPosDeclarationViewModelNameProvider.provideViewModelClassName(),
                () -> new ViewModelRVPosDeclaration(application, rvRepository()));
        // Keys in this group come from each part's own key provider rather than from
        // class.getName().
        viewModels.put(ViewModelRVCafStatusKeyProvider.getKey(), () -> new ViewModelRVCafStatus(application, rvRepository()));
        viewModels.put(ViewModelRVReportListKeyProvider.getKey(), () -> new ViewModelRVReportList(application, rvRepository()));
        viewModels.put(ViewModelPosBiometricRVKeyProvider.getKey(), () -> new ViewModelPosBiometricRV(application, rvRepository()));
        viewModels.put(BiometricViewModelKeyProvider.viewModelKey(), () -> new ViewModelCustomerBiometricRV(application, rvRepository()));
        // Aadhaar input takes only the Application and SmartUser, with no repository.
        viewModels.put(AadhaarInputViewModelKeyProvider.viewModelKey(),
                () -> new ViewModelCustomerAadhaarInputRV(application, SmartUser.getInstance()));
        // The eSIM repository comes from EsimRepositoryFactory with a new ESimModule for each view
        // model.
        viewModels.put(EsimViewModelClassNameFactory.provideViewModelClassName(), () -> new ESIMViewModel(application,
                EsimRepositoryFactory.provideEsimRepository(new ESimModule(), application, ClusterRequestHelper.getInstance(), new Gson()),
                SmartUser.getInstance()));
        // Photo eKYC gets its own RvRepositoryProvider, plus an AIImpl over a new
        // AIReportRepository and the app Resources.
        viewModels.put(PhotoEkycViewModelKeyProvider.viewModelKey(), () -> new ViewModelCustomerPhotoEkycRv(application,
                new RvRepositoryProvider(application, PrefsManager.getInstance(), ClusterRequestHelper.getInstance(), new Gson()),
                SmartUser.getInstance(), new AIImpl(new AIReportRepository(application)), application.getResources()));
        viewModels.put(CafStatusViewModelKeyProvider.viewModelKey(), () -> new ViewModelRvEkycCafStatus(application, rvRepository()));
        // The two secondary-transaction view models call secondaryTransactionRepository
        // separately, so each holds a different repository instance.
        viewModels.put(SecondaryTransactionViewModelProvider.provideViewModelClassName(),
                () -> new ViewModelSecondaryTransaction(application, secondaryTransactionRepository()));
        viewModels.put(AutoC2CPendingViewModelKey.getKey(),
                () -> new ViewModelAutoC2CPending(application, secondaryTransactionRepository()));
        // Both refer view models get a new ReferRepositoryImpl through referService, and the app
        // referral one also gets SmartUser and its own Gson.
        viewModels.put(ViAppReferViewModelKeyProvider.getViewModelKey(), () -> new ViAppReferViewModel(application,
                referService(), SmartUser.getInstance(), new Gson()));
        viewModels.put(QrReferralViewModelNameProvider.provide(), () -> new QrReferralViewModel(application, referService()));
        // International roaming is keyed by its class name and builds its repository inline with
        // prefs.
        viewModels.put(ViewModelInternationalRoaming.class.getName(), () -> new ViewModelInternationalRoaming(application,
                new RepositoryInternationalRoaming(application, ClusterRequestHelper.getInstance(), new Gson(), PrefsManager.getInstance())));
        // The caller gets a new map on every call; no provider or view model is cached.
        return viewModels;
    }

    /**
     * Each call builds a new repository over the ClusterRequestHelper and PrefsManager instances
     * and a new Gson.
     */
    private RepositorySecondaryTransaction secondaryTransactionRepository() {
        return new RepositorySecondaryTransaction(application, ClusterRequestHelper.getInstance(), new Gson(), PrefsManager.getInstance());
    }

    // The refer screens' calls (referral messages, QR referral status).
    private ReferService referService() {
        // Returned as ReferService, so the refer view models see ReferRepositoryImpl only through
        // that type.
        return new ReferRepositoryImpl(application, ClusterRequestHelper.getInstance(), new Gson());
    }

    /**
     * New per call, so no two RepositoryRV-based view models share one.
     */
    private RepositoryRV rvRepository() {
        return new RepositoryRV(application, ClusterRequestHelper.getInstance(), new Gson(), PrefsManager.getInstance());
    }

    /**
     * New per call; unlike the RV and secondary-transaction repositories, it takes no
     * PrefsManager.
     */
    private RechargeRepositoryImpl rechargeRepository() {
        return new RechargeRepositoryImpl(application, ClusterRequestHelper.getInstance(), new Gson());
    }

    /**
     * Rebuilt each time an activity or fragment component asks for it, and that also rebuilds the
     * key set.
     */
    private DefaultViewModelFactories.InternalFactoryFactory internalFactoryFactory() {
        // Hilt calls savedStateHandle and then build; each build gives a new ViewModelC holding
        // the handle set last.
        ViewModelComponentBuilder viewModelComponentBuilder = new ViewModelComponentBuilder() {
            private SavedStateHandle savedStateHandle;

            @Override
            public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
                savedStateHandle = handle;
                return this;
            }

            @Override
            public ViewModelComponent build() {
                // If build comes before savedStateHandle, the ViewModelC holds null.
                return new ViewModelC(savedStateHandle);
            }
        };
        // The key set is read from a map made with a null handle. The entries this class adds
        // directly are lambdas, so reading keys builds none of them; for example, no
        // RechargeRepositoryImpl is created here.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                application, viewModels(null).keySet(), viewModelComponentBuilder);
    }

    /**
     * One per retained activity scope; it holds that scope's lifecycle and hands out activity
     * components.
     */
    private final class ActivityRetainedC extends ActivityComponentBase {
        @SuppressWarnings("rawtypes")
        private final Provider lifecycle = ActivityRetainedComponentManager_Lifecycle_Factory.create();
        /**
         * Read once at construction, so each retained component keeps a single lifecycle object;
         * the cast is needed because the provider is raw.
         */
        private final ActivityRetainedLifecycle activityRetainedLifecycle = (ActivityRetainedLifecycle) lifecycle.get();

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return activityRetainedLifecycle;
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // A new builder per call; the activity must be set before build, or ActivityC holds
            // null.
            return new ActivityComponentBuilder() {
                private Activity activity;

                @Override
                public ActivityComponentBuilder activity(Activity activity) {
                    this.activity = activity;
                    return this;
                }

                @Override
                public ActivityComponent build() {
                    // Each build makes a new ActivityC, so activities never share one.
                    return new ActivityC(activity);
                }
            };
        }
    }

    /**
     * The activity-level component: a screen's Hilt base casts it to the injector interface that
     * screen needs, so every activity injector in use must appear in this implements list.
     */
    private final class ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
            FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent, RazorpayActivityInjector,
            RechargeActivityInjector, ViAppReferActivityInjector, ActivityInjector, SimexComponents.Activity,
            com.evlatix.di.EVerificationComponents.Activity, RvComponents.Activity {
        /**
         * Kept only to pass into each FragmentC this component makes.
         */
        private final Activity activity;

        ActivityC(Activity activity) {
            this.activity = activity;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Same key set and view model builder as the application level; nothing specific to
            // the activity is added.
            return internalFactoryFactory();
        }

        // RazorpayActivity and RechargeActivity have no injected members.
        @Override
        public void inject(RazorpayActivity activity) {
        }

        @Override
        public void inject(RechargeActivity activity) {
        }

        // HomeActivity has no injected members.
        @Override
        public void injectActivity(HomeActivity homeActivity) {
        }

        // The refer screens have no injected members.
        @Override
        public void inject(ViAppReferActivity activity) {
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            // A new builder per call; the fragment set before build is paired with this
            // component's activity.
            return new FragmentComponentBuilder() {
                private Fragment fragment;

                @Override
                public FragmentComponentBuilder fragment(Fragment fragment) {
                    this.fragment = fragment;
                    return this;
                }

                @Override
                public FragmentComponent build() {
                    // Each build makes a new FragmentC for that one fragment.
                    return new FragmentC(activity, fragment);
                }
            };
        }
    }

    /**
     * The fragment-level component: each injector and listener interface listed here is reached by
     * casting this object, and its method fills that fragment's members.
     */
    private final class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
            GeneratedComponent, FragmentRechargePlanStepOneInjector, FragmentRechargeMpinInjector,
            FragmentInternationalRoamingRechargeInjector, BottomSheetCountrySelectionInjector,
            RechargeStatusFragmentInjector, FragmentRVOrderGenerationInjector,
            ReferViAppFragmentInjector, ReferViMtvFragmentInjector, ReferJobEducationFragmentInjector,
            ReferWhatsappBotFragmentInjector, ReferralTrxnFragmentInjector, SimexComponents.Fragments, SecondaryTransactionsListener, AutoC2CPaidListener, AutoC2CPendingListener,
            ProfileFragmentInjector, com.evlatix.di.EVerificationComponents.Fragments, RvComponents.Fragments,
            com.norlanex.activation.ui.common.FragmentInjector, com.norlanex.activation.ui.common.mobileconnection.mnp.FragmentInjector,
            AlternateNumEmailValidationEkycInjector, PostToPreMsisdnInjector, ChoiceNumberInjectable,
            com.norlanex.activation.di.ActivationComponents.Fragments, InternationalRoamingFragmentInjector {
        private final Activity activity;
        private final Fragment fragment;

        FragmentC(Activity activity, Fragment fragment) {
            this.activity = activity;
            this.fragment = fragment;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Same factory kind as the activity level, so fragments see the same view models map.
            return internalFactoryFactory();
        }

        @Override
        public void injectFragmentRechargePlanStepOne(FragmentRechargePlanStepOne fragment) {
            // The SmartUser instance is written into the plan step one fragment through its
            // members injector.
            FragmentRechargePlanStepOneUserInjector.injectSmartUser(fragment, SmartUser.getInstance());
        }

        /**
         * Left empty because the fragment has nothing to inject; in this class only plan step one,
         * recharge status and my profile get members.
         */
        @Override
        public void injectFragmentRechargeMpin(FragmentRechargeMpin fragment) {
        }

        @Override
        public void injectFragmentInternationalRoamingRecharge(FragmentInternationalRoamingRecharge fragment) {
        }

        @Override
        public void injectBottomSheet(BottomSheetCountrySelectionIR frag) {
        }

        @Override
        public void injectFragment(FragmentRechargeStatus fragmentRechargeStatus) {
            // Recharge status receives the SmartUser instance as its user member.
            RechargeStatusMembersInjector.injectUser(fragmentRechargeStatus, SmartUser.getInstance());
        }

        @Override
        public void injectFragment(FragmentRVOrderGeneration fragment) {
        }

        // The secondary transaction screens have no injected members.
        @Override
        public void onSecondaryTransactions(FragmentSecondaryTransactions fragment) {
        }

        @Override
        public void onAutoC2CPaid(FragmentAutoC2CPaid fragment) {
        }

        @Override
        public void onAutoC2CPending(FragmentAutoC2CPending fragment) {
        }

        @Override
        public void injectFragmentInternationalRoaming(FragmentInternationalRoaming fragment) {
        }

        @Override
        public void injectFragment(MyProfileFragment myProfileFragment) {
            // My profile is the only screen in this class that receives PrefsManager, along with
            // the user.
            ProfileFragmentMembersInjector.injectPrefs(myProfileFragment, PrefsManager.getInstance());
            ProfileFragmentMembersInjector.injectUser(myProfileFragment, SmartUser.getInstance());
        }

        // The refer tabs and the QR referral list have no injected members.
        @Override
        public void inject(ReferViAppFragment fragment) {
        }

        @Override
        public void inject(ReferViMtvFragment fragment) {
        }

        @Override
        public void inject(ReferJobEducationFragment fragment) {
        }

        @Override
        public void inject(ReferWhatsappBotFragment fragment) {
        }

        @Override
        public void inject(ActivationReferralTrxnFragment fragment) {
        }

        // The activation journey host and its Hilt steps have no injected members.
        @Override
        public void injectFragment(BaseClassActivation fragment) {
        }

        @Override
        public void inject(MnpFragment fragment) {
        }

        @Override
        public void inject(ChoiceNumberFragment fragment) {
        }

        @Override
        public void injectFragment(FragmentAlternateNumEmailValidationEkyc fragment) {
        }

        @Override
        public void inject(PostToPreMsisdnFragment fragment) {
        }
    }

    /**
     * Made per SavedStateHandle by the builder in internalFactoryFactory; Hilt reads its view
     * model map.
     */
    private final class ViewModelC extends HomeViewModelComponent {
        private final SavedStateHandle savedStateHandle;

        ViewModelC(SavedStateHandle savedStateHandle) {
            this.savedStateHandle = savedStateHandle;
        }

        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            // Each call builds a new map of providers, so this component keeps no view model
            // instance.
            return viewModels(savedStateHandle);
        }
    }
}
