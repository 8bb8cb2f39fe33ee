/*
 * Wires activation's view models and screen injections by hand from app-wide singletons.
 * putViewModels fills a map the caller owns with providers. Each provider builds a new view model
 * on every get and builds its repository fresh inside it, so no two view models share a
 * repository. Fragments merges nine injector interfaces and gives every method a default body, so
 * a component that implements it needs no code of its own. The class holds no state and cannot be
 * instantiated.
 */
package com.norlanex.activation.di;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import com.norlanex.activation.pdreactivation.data.di.PDReactivationModule;
import com.norlanex.activation.pdreactivation.ui.PDRNumberListFragment;
import com.norlanex.activation.pdreactivation.ui.PDRNumberListViewModel;
import com.norlanex.activation.pdreactivation.ui.PdrNumberListInjector;
import com.norlanex.activation.too.data.di.TooRepositoryProvider;
import com.norlanex.activation.too.data.service.TooApiService;
import com.norlanex.activation.too.ui.demographic.DemographicViewModelKeyProvider;
import com.norlanex.activation.too.ui.demographic.TOODemographicDetailsFragment;
import com.norlanex.activation.too.ui.demographic.TOODemographicDetailsFragmentInjector;
import com.norlanex.activation.too.ui.demographic.TOODemographicDetailsViewModel;
import com.norlanex.activation.too.ui.msisdnauth.MsisdnAuthUserInjector;
import com.norlanex.activation.too.ui.msisdnauth.MsisdnAuthViewModelKeyProvider;
import com.norlanex.activation.too.ui.msisdnauth.TOOMsisdnAuthenticationFragment;
import com.norlanex.activation.too.ui.msisdnauth.TOOMsisdnAuthenticationFragmentInjector;
import com.norlanex.activation.too.ui.msisdnauth.TOOMsisdnAuthenticationViewModel;
import com.norlanex.activation.too.ui.transferordetails.TransferorDetailsFragmentInjector;
import com.norlanex.activation.too.ui.transferordetails.TransferorsDetailsFragment;
import com.norlanex.activation.ui.documentdetails.DocumentNocPoiDeathCertFragmentAct;
import com.norlanex.activation.ui.documentdetails.DocumentNocPoiDeathCertFragmentEntryPoint;
import com.norlanex.activation.ui.documentdetails.DocumentRelationFragmentAct;
import com.norlanex.activation.ui.documentdetails.DocumentRelationFragmentEntryPoint;
import com.norlanex.activation.ui.documentdetails.PDRTermCellDocumentViewModel;
import com.norlanex.activation.ui.documentdetails.PDRTermCellDocumentViewModelKeyProvider;
import com.norlanex.activation.ui.dkyc.fn.caf.CafStatusFragmentInjector;
import com.norlanex.activation.ui.dkyc.in.caf.CafStatusFragmentComponent;
import com.norlanex.activation.ui.ekyc.caf.CafStatusInjector;
import com.norlanex.core.mfphelper.ClusterRequestHelper;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;

import java.util.Map;

import javax.inject.Provider;

/**
 * Activation's part of the hand-written Hilt graph: the members its Hilt screens get (the
 * fragment component implements Fragments) and its Hilt view models by the class-name keys the
 * view-model factory looks them up by.
 */
public final class ActivationComponents {

    /**
     * Static members only, so no instance is ever needed.
     */
    private ActivationComponents() {
    }

    /**
     * Called inside the TOO providers, so each TOO view model gets its own TooApiService built
     * from the shared ClusterRequestHelper and SmartUser instances.
     */
    private static TooApiService tooRepository(Application application) {
        return new TooRepositoryProvider().provideRepository(application, ClusterRequestHelper.getInstance(),
                SmartUser.getInstance());
    }

    /** The activation view models by the class-name keys Hilt's factory looks them up by. */
    public static void putViewModels(Map<String, Provider<ViewModel>> viewModels, Application application) {
        // Map.put replaces any provider already stored under the same key, so the last
        // registration wins. Nothing is built here: the lambdas only capture application and run
        // when the factory calls get.
        viewModels.put(MsisdnAuthViewModelKeyProvider.viewModelKey(), () -> new TOOMsisdnAuthenticationViewModel(
                application, tooRepository(application), SmartUser.getInstance()));
        viewModels.put(DemographicViewModelKeyProvider.viewModelKey(), () -> new TOODemographicDetailsViewModel(
                application, tooRepository(application), SmartUser.getInstance()));
        // This entry is keyed by the class name directly, while the others take their key from a
        // key provider. The PDR repository also reads PrefsManager.
        viewModels.put(PDRNumberListViewModel.class.getName(), () -> new PDRNumberListViewModel(application,
                new PDReactivationModule().createRepository(application, ClusterRequestHelper.getInstance(),
                        SmartUser.getInstance(), PrefsManager.getInstance()),
                SmartUser.getInstance()));
        // Needs only the Application, with no repository or user.
        viewModels.put(PDRTermCellDocumentViewModelKeyProvider.getViewModelKey(),
                () -> new PDRTermCellDocumentViewModel(application));
    }

    /** The injections of activation's Hilt screens; only the ownership-transfer number screen has a member. */
    public interface Fragments extends TOOMsisdnAuthenticationFragmentInjector, TOODemographicDetailsFragmentInjector,
            TransferorDetailsFragmentInjector, PdrNumberListInjector, DocumentNocPoiDeathCertFragmentEntryPoint,
            DocumentRelationFragmentEntryPoint, CafStatusInjector, CafStatusFragmentComponent, CafStatusFragmentInjector {
        @Override
        default void injectFragment(TOOMsisdnAuthenticationFragment fragment) {
            // Hands the current SmartUser to the fragment through MsisdnAuthUserInjector, the one
            // body in this interface that does anything.
            MsisdnAuthUserInjector.setUser(fragment, SmartUser.getInstance());
        }

        /**
         * An empty body means the screen receives nothing, and giving it a dependency means
         * filling in this method.
         */
        @Override
        default void injectFragment(TOODemographicDetailsFragment fragment) {
        }

        @Override
        default void injectFragment(TransferorsDetailsFragment fragment) {
        }

        @Override
        default void injectFragment(PDRNumberListFragment fragment) {
        }

        @Override
        default void inject(DocumentNocPoiDeathCertFragmentAct fragment) {
        }

        @Override
        default void inject(DocumentRelationFragmentAct fragment) {
        }

        /**
         * The three CafStatusFragment types share a simple name, so each is fully qualified and
         * the overloads are told apart by parameter type.
         */
        @Override
        default void inject(com.norlanex.activation.ui.ekyc.caf.CafStatusFragment fragment) {
        }

        @Override
        default void inject(com.norlanex.activation.ui.dkyc.in.caf.CafStatusFragment fragment) {
        }

        @Override
        default void inject(com.norlanex.activation.ui.dkyc.fn.caf.CafStatusFragment fragment) {
        }
    }
}
