/*
 * Shows the activation connection-type picker and starts the chosen activation journey. onCreate
 * resets the ActivationSession singleton. initViews starts the shimmer, registers observers and
 * asks UserDetailsViewModel to sync entity details. When the sync reports, the type lists are
 * built; if any list has items, the CPOS config is read, otherwise the user is sent to a message
 * URL and back. A delivered config fills the session, and a tapped item replaces this screen with
 * the journey for its connection type.
 */
package com.norlanex.activation.ui.connectiontype

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.norlanex.activation.R
import com.norlanex.activation.databinding.ActivationConnectionTypeBinding
import com.norlanex.activation.mfp.DigitalCifSubmitter
import com.norlanex.activation.model.ActivationSession
import com.norlanex.activation.pdreactivation.ui.PDRNumberListFragment
import com.norlanex.activation.too.data.models.TOOSession
import com.norlanex.activation.too.ui.msisdnauth.TOOMsisdnAuthenticationFragment
import com.norlanex.activation.ui.common.BaseClassActivation
import com.norlanex.activation.util.ActivationTypeFactory
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.listener.NavigationListener
import com.norlanex.core.listener.RetryListener
import com.norlanex.core.model.AppConfigData
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.core.utils.EntityUtils
import com.norlanex.core.viewmodel.PoiPoaConfigViewModel
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.login.utils.UserDetailsViewModel

class ActivationConnectionTypeFragment : BaseFragment() {

    /**
     * Set only in initSessionData once a config arrives, which is why onAdapterItemClicked checks
     * isInitialized first.
     */
    private lateinit var activationSession: ActivationSession

    private lateinit var binding : ActivationConnectionTypeBinding

    /**
     * The host Activity, cast in onAttach, so a host that is not a NavigationListener throws
     * ClassCastException there.
     */
    private lateinit var moduleCommunicator: NavigationListener

    private lateinit var userDetailsViewModel: UserDetailsViewModel

    private lateinit var poiPoaConfigViewModel: PoiPoaConfigViewModel

    /**
     * Each observer is bound to viewLifecycleOwner, so this must run after the view exists.
     * initViews calls it before fetchSyncEntityDetails.
     */
    private fun observeViewModels() {
        // Any sync emission, whatever its value, rebuilds the type lists.
        userDetailsViewModel.getSyncStatusLiveData().observe(viewLifecycleOwner) {
            logger.info("syncEntityDetailsLiveData done")
            updateActivationTypeUI()
        }
        poiPoaConfigViewModel.loadingLiveData.observe(viewLifecycleOwner) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }

        // Any emission here is treated as missing config. The dialog's retry action leaves the
        // screen rather than retrying.
        poiPoaConfigViewModel.getResponseLiveData().observe(viewLifecycleOwner) {
            logger.info("readCposConfig not available")
            showConfirmDialog(getString(R.string.msg_cpos_config_missing), false, object : RetryListener {
                override fun onRetry() {
                    moduleCommunicator.goBack()
                }
            })
        }

        poiPoaConfigViewModel.configLiveData.observe(viewLifecycleOwner) {
            // Assumes the emitted config is non-null; a null value throws here. Hidden behind a
            // journey (its view made again on the way back from another screen), the journey's
            // session stays.
            if (!isHidden) initSessionData(it!!)
        }
    }

    /**
     * Records the item's activationType on the session, then picks the destination by
     * connectionType string. TOO and PDR get their own screens; any other value opens
     * BaseClassActivation for that type.
     */
    private fun onAdapterItemClicked(model : ActivationTypeModel) {
        if (::activationSession.isInitialized) {
            activationSession.run {
                setActivationType(model.activationType)
                val (tag, destinationFragment) =
                    when(model.connectionType) {
                        ConnectionType.TOO.getValue() -> Pair(
                            TOOMsisdnAuthenticationFragment.getTag(),
                            TOOMsisdnAuthenticationFragment.newInstance()
                        )
                        ConnectionType.PDR.getValue() -> Pair(
                            "PDRNumberListFragment",
                            PDRNumberListFragment.newInstance()
                        )
                        else -> {
                            Pair(
                                "fragmentVilBase",
                                BaseClassActivation.newInstance(model.connectionType)
                            )
                        }
                    }
                // Swaps the content_main_db container to the destination under the chosen tag.
                replaceFragment(R.id.content_main_db,destinationFragment,tag)
            }
        } else {
            // Without a session no config has been applied yet, so the click exits instead of
            // opening a journey.
            moduleCommunicator.goBack()
        }
    }

    /**
     * Returns true when at least one built list has items. For example, an empty mobile list plus
     * two MiFi items still gives true; all empty makes updateActivationTypeUI leave the screen.
     */
    private fun setAdapters() : Boolean {

        binding.llActCat.visibility = View.VISIBLE

        var hasActivationAccess = false

        val mobileTypeList = ActivationTypeFactory.getTypeModels(ActivationType.MOBILE,baseActivity)
        binding.rvMobileSimItem.adapter = ConnectionTypeAdapter(mobileTypeList, ::onAdapterItemClicked)
        hasActivationAccess = hasActivationAccess || mobileTypeList.isNotEmpty()
        logger.info("mobileTypeList hasActivationAccess $hasActivationAccess")

        val miFiTypeList = ActivationTypeFactory.getTypeModels(ActivationType.MIFI,baseActivity)
        binding.rvMifiSimItem.adapter = ConnectionTypeAdapter(miFiTypeList, ::onAdapterItemClicked)
        hasActivationAccess = hasActivationAccess || miFiTypeList.isNotEmpty()
        logger.info("miFiTypeList hasActivationAccess $hasActivationAccess")

        binding.llMiFi.visibility = View.GONE

        // eSIM types are shown only for entity "29" users with eSIM enabled
        val smartUser = SmartUser.getInstance()
        if (smartUser.cposEntityId.equals("29") && smartUser.isEsimEnabled) {
            binding.llESim.visibility = View.VISIBLE
            val esimTypeList = ActivationTypeFactory.getTypeModels(ActivationType.ESIM,baseActivity)
            binding.rvESim.adapter = ConnectionTypeAdapter(esimTypeList, ::onAdapterItemClicked)
            hasActivationAccess = hasActivationAccess || esimTypeList.isNotEmpty()
            logger.info("esimTypeList hasActivationAccess $hasActivationAccess")
        } else {
            binding.llESim.visibility = View.GONE
        }
        logger.info("final hasActivationAccess $hasActivationAccess")
        return hasActivationAccess
    }

    /**
     * Runs for each config emission while the fragment is visible. It clears earlier capture
     * files, eKYC, TOO and duplicate-submit state so a new journey starts empty, then stores the
     * user id and config on the session.
     */
    private fun initSessionData(appConfigData: AppConfigData) {

        logger.info("setUpData started")

        activationSession = ActivationSession.getInstance()
        activationSession.apply {
            CameraFileUtils.clearDocumentDir(baseActivity)
            val smartUser = SmartUser.getInstance()
            smartUser.setAIEngineFailedEkycPhotoMatch(false)
            val cposUserId: String? = smartUser.cposUserId
            setCposUserId(cposUserId)
            // Every journey started from this screen begins flagged as non-eKYC.
            setNonEkyc(true)
            HypervergeSession.getInstance().clearSession()
            TOOSession.clearInstance()
            DigitalCifSubmitter.clearDuplicateRequests()
            setAppConfigData(appConfigData)
        }
    }

    /**
     * The config read starts here only after access is confirmed; its result reaches
     * configLiveData and then initSessionData.
     */
    private fun updateActivationTypeUI () {
        val hasActivationAccess = setAdapters()
        if (hasActivationAccess) {
            logger.info("updateActivationTypeUI have ActivationAccess")
            binding.shimmerViewContainer.stopShimmer()
            binding.shimmerViewContainer.visibility = View.GONE
            poiPoaConfigViewModel.readCposConfig()
        } else {
            logger.info("updateActivationTypeUI no ActivationAccess")
            // The message chosen by EntityUtils.isSbaEntity() is opened before leaving, so the
            // user sees why no types are offered.
            moduleCommunicator.openUrl(getString(if (EntityUtils.isSbaEntity()) R.string.msg_user_not_auth_for_activation else R.string.msg_user_not_auth_for_activation_simex))
            moduleCommunicator.goBack()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() : ActivationConnectionTypeFragment {
            return ActivationConnectionTypeFragment()
        }

        /**
         * Simple class name, usable as this fragment's tag.
         */
        fun getTagName(): String {
            return ActivationConnectionTypeFragment::class.java.simpleName
        }
    }

    override fun onInitialize() {
        baseActivity.setActionBarTitle(getString(R.string.activation_title), ActionBarIcon.BACK)
    }

    override fun initViews(view: View) {
        binding.shimmerViewContainer.startShimmer()
        observeViewModels()
        userDetailsViewModel.fetchSyncEntityDetails(UserDetailsViewModel.REQUEST_TYPE.ACT.name)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        moduleCommunicator = context as NavigationListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the fragment rather than its view, so both view models outlive view
        // recreation.
        userDetailsViewModel = ViewModelProvider(this).get(UserDetailsViewModel::class.java)
        poiPoaConfigViewModel = ViewModelProvider(this).get(PoiPoaConfigViewModel::class.java)
        // Cleared on every creation so no earlier session carries over; a fresh one is taken in
        // initSessionData.
        ActivationSession.resetInstance()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, and reassigned each time the view is recreated.
        binding = ActivationConnectionTypeBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
