/*
 * Supplies the e-verification dependencies by hand rather than through generated bindings. Static
 * helpers look up SmartUser, HypervergeSession and PrefsManager through getInstance, and build a
 * new AIImpl or address repository on each call. Default methods on the Activity and Fragments
 * interfaces assign these to the targets' fields, so a component that implements the interfaces
 * gets the injections without code of its own. putViewModels stores lambdas, so each view model is
 * built only when its provider is invoked, and each build creates its own AIImpl and repository.
 */
package com.evlatix.di;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import com.ai.AIImpl;
import com.evlatix.EVerificationActivity;
import com.evlatix.EVerificationInjector;
import com.evlatix.businessdetails.BusinessDetailsViewModel;
import com.evlatix.businessdetails.BusinessDetailsViewModelKeyProvider;
import com.evlatix.businessdetails.EVAffidavitDocFragment;
import com.evlatix.businessdetails.EVAffidavitDocFragmentInjector;
import com.evlatix.businessdetails.EVAffidavitDocFragmentMembersInjector;
import com.evlatix.businessdetails.EVBusinessRegFragment;
import com.evlatix.businessdetails.EVBusinessRegFragmentInjector;
import com.evlatix.businessdetails.EVBusinessRegFragmentMembersInjector;
import com.evlatix.businessdetails.EVGSTINDocFragment;
import com.evlatix.businessdetails.EVGSTINDocFragmentInjector;
import com.evlatix.businessdetails.EVGSTINDocFragmentMembersInjector;
import com.evlatix.businessdetails.EVPANDocFragment;
import com.evlatix.businessdetails.EVPANDocFragmentInjector;
import com.evlatix.businessdetails.EVPANDocFragmentMembersInjector;
import com.evlatix.data.repository.PosAddressVerificationRepositoryImpl;
import com.evlatix.declaration.DeclarationFragment;
import com.evlatix.declaration.DeclarationInjector;
import com.evlatix.documents.DocumentInfoFragment;
import com.evlatix.documents.DocumentsInjector;
import com.evlatix.documents.DocumentsUserInjector;
import com.evlatix.posaddress.PosAddressDetailsViewModel;
import com.evlatix.posaddress.PosAddressDetailsViewModelKey;
import com.evlatix.posaddress.PosEVBiometricViewModel;
import com.evlatix.posaddress.PosEVBiometricViewModelKey;
import com.evlatix.posaddress.PosEVShopLocalAddressFragment;
import com.evlatix.posaddress.ShopLocalAddressFieldInjector;
import com.evlatix.posaddress.ShopLocalAddressInjector;
import com.evlatix.posaddress.permanent.PermanentAddressInjector;
import com.evlatix.posaddress.permanent.PermanentAddressUserInjector;
import com.evlatix.posaddress.permanent.PosPermanentAddressFragment;
import com.evlatix.proofdetails.EVerificationIdentityFragment;
import com.evlatix.proofdetails.EVerificationIdentityInjector;
import com.evlatix.proofdetails.viewmodel.EVIdentityViewModel;
import com.evlatix.ui.PosPVRequestViewModel;
import com.google.gson.Gson;
import com.norlanex.core.dbhelper.room.AIReportRepository;
import com.norlanex.core.mfphelper.ClusterRequestHelper;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.ekyc.hyperverge.HypervergeSession;

import java.util.Map;

import javax.inject.Provider;

/**
 * The POS e-verification screens' bindings, joined into the application component: the host
 * activity's and the step fragments' injections, and the Hilt view models of the journey by the
 * class-name keys Hilt's factory looks them up by. PosAddressService is
 * PosAddressVerificationRepositoryImpl.
 */
public final class EVerificationComponents {

    /**
     * Only static members are used, so the class is never instantiated.
     */
    private EVerificationComponents() {
    }

    /**
     * Called once per injected field, so each target gets whatever getInstance returns at that
     * moment.
     */
    private static SmartUser user() {
        return SmartUser.getInstance();
    }

    private static HypervergeSession session() {
        return HypervergeSession.getInstance();
    }

    /**
     * Each call creates a new AIImpl with its own AIReportRepository, so the activity and each
     * view model hold separate instances.
     */
    private static AIImpl aiImpl(Application application) {
        return new AIImpl(new AIReportRepository(application));
    }

    /**
     * Each call builds a new repository with a new Gson, so the address and request view models do
     * not share one.
     */
    private static PosAddressVerificationRepositoryImpl addressService(Application application) {
        return new PosAddressVerificationRepositoryImpl(application, ClusterRequestHelper.getInstance(), new Gson());
    }

    /** The journey's view models by the class-name keys Hilt's factory looks them up by. */
    public static void putViewModels(Map<String, Provider<ViewModel>> viewModels, Application application) {
        // Map.put replaces an entry under the same key, so two models with one key would leave
        // only the later provider. Two keys come from key helper classes and three from class
        // names.
        viewModels.put(BusinessDetailsViewModelKeyProvider.getViewModelKey(), () -> new BusinessDetailsViewModel(
                application, aiImpl(application), user(), session()));
        viewModels.put(PosAddressDetailsViewModelKey.getKey(), () -> new PosAddressDetailsViewModel(
                application, addressService(application), user()));
        // Constructor argument orders differ: this one takes the user before AIImpl, and the
        // identity model takes the session before the user.
        viewModels.put(PosEVBiometricViewModelKey.getKey(), () -> new PosEVBiometricViewModel(
                application, user(), aiImpl(application), session()));
        viewModels.put(EVIdentityViewModel.class.getName(), () -> new EVIdentityViewModel(
                application, aiImpl(application), session(), user()));
        // This model receives the PrefsManager and the address repository.
        viewModels.put(PosPVRequestViewModel.class.getName(), () -> new PosPVRequestViewModel(
                application, PrefsManager.getInstance(), user(), addressService(application)));
    }

    /** The host activity's injection. */
    public interface Activity extends EVerificationInjector {
        /**
         * The AIImpl is built from activity.getApplication(). Hilt_EVerificationActivity calls
         * this from its context-available listener, at most once per instance.
         */
        @Override
        default void injectEVerificationActivity(EVerificationActivity activity) {
            activity.preferencesHelper = PrefsManager.getInstance();
            activity.smartUser = user();
            activity.aiImpl = aiImpl(activity.getApplication());
            activity.hyperVergeSession = session();
        }
    }

    /** The step fragments' injections. */
    public interface Fragments extends DeclarationInjector, DocumentsInjector, EVerificationIdentityInjector,
            EVBusinessRegFragmentInjector, EVPANDocFragmentInjector, EVGSTINDocFragmentInjector,
            EVAffidavitDocFragmentInjector, ShopLocalAddressInjector, PermanentAddressInjector {
        /**
         * The declaration step injects nothing, and the empty default still satisfies
         * DeclarationInjector.
         */
        @Override
        default void inject(DeclarationFragment fragment) {
        }

        @Override
        default void inject(DocumentInfoFragment fragment) {
            DocumentsUserInjector.injectUser(fragment, user());
        }

        /**
         * Fields are set directly here. EVerificationIdentityBaseFragment calls this once per
         * instance, from onAttach.
         */
        @Override
        default void inject(EVerificationIdentityFragment fragment) {
            fragment.smartUser = user();
            fragment.hyperVergeSession = session();
        }

        @Override
        default void injectBusinessRegFragment(EVBusinessRegFragment fragment) {
            EVBusinessRegFragmentMembersInjector.injectSmartUser(fragment, user());
            EVBusinessRegFragmentMembersInjector.injectHypervergeSession(fragment, session());
            EVBusinessRegFragmentMembersInjector.injectPrefs(fragment, PrefsManager.getInstance());
        }

        /**
         * The PAN step gets no PrefsManager, unlike the GSTIN, affidavit and business registration
         * steps.
         */
        @Override
        default void injectPANDocFragment(EVPANDocFragment fragment) {
            EVPANDocFragmentMembersInjector.injectSmartUser(fragment, user());
            EVPANDocFragmentMembersInjector.injectSessionHyper(fragment, session());
        }

        @Override
        default void injectGSTINDocFragment(EVGSTINDocFragment fragment) {
            EVGSTINDocFragmentMembersInjector.injectSmartUser(fragment, user());
            EVGSTINDocFragmentMembersInjector.injectHypervergeSession(fragment, session());
            EVGSTINDocFragmentMembersInjector.injectPrefs(fragment, PrefsManager.getInstance());
        }

        @Override
        default void injectAffidavitDocFragment(EVAffidavitDocFragment fragment) {
            EVAffidavitDocFragmentMembersInjector.injectSmartUser(fragment, user());
            EVAffidavitDocFragmentMembersInjector.injectHypervergeSession(fragment, session());
            EVAffidavitDocFragmentMembersInjector.injectPrefs(fragment, PrefsManager.getInstance());
        }

        @Override
        default void inject(PosEVShopLocalAddressFragment fragment) {
            ShopLocalAddressFieldInjector.injectUser(fragment, user());
            ShopLocalAddressFieldInjector.injectHypervergeSession(fragment, session());
        }

        /**
         * The permanent address step receives only the user, with no session.
         */
        @Override
        default void inject(PosPermanentAddressFragment fragment) {
            PermanentAddressUserInjector.injectUser(fragment, user());
        }
    }
}
