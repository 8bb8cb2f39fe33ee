/*
 * Runs a SIM exchange flow as a vertically scrolling story of fragments, each added once to a
 * single container and registered with a ScrollManager that can jump or scroll to it by tag. Two
 * view-model channels drive it: the first carries ViewState values that pick the next step
 * fragment and clear earlier data, and the second carries NavigationEvent values that pass
 * validation results and alerts between fragments. Location fixes feed an LSA lookup, and a failed
 * lookup, a mock location or a missing fix ends the activity through a confirmation dialog.
 * onCreate must build the binding and ScrollManager before the observers start and the Initial
 * state is sent.
 */
package com.norlanex.simexmodule.storyboard

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.ai.AIImpl
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.listener.ProgressListener
import com.norlanex.core.listener.RetryListener
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.LocationData
import com.norlanex.core.model.SmartUser
import com.norlanex.core.dbhelper.sqlite.SmartDbManager
import com.norlanex.core.permission.PermissionCallback
import com.norlanex.core.permission.PermissionUtils
import com.norlanex.core.posgpslocation.PosGpsLocationViewModel
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.EventCollector
import com.norlanex.core.utils.GpsEnabler
import com.norlanex.core.utils.LocationTracker
import com.norlanex.core.viewmodel.LSAViewModel
import com.norlanex.ekyc.device.BiometricSdk
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.login.utils.AccessRights
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.data.model.SimExCustomer
import com.norlanex.simexmodule.databinding.SimexMainBinding
import com.norlanex.simexmodule.ui.dkyc.cusdeclaration.CustomerDeclarationFragmentSimex
import com.norlanex.simexmodule.ui.dkyc.identityDoc.IdentityDocumentFragment
import com.norlanex.simexmodule.ui.dkyc.posAuthentication.PosAuthenticationFragmentSimex
import com.norlanex.simexmodule.ui.dkyc.status.OrderStatusDkycFragment
import com.norlanex.simexmodule.ui.ekyc.customer.aadhaarinput.FragmentCustomerAadhaarVidInputSimexEkyc
import com.norlanex.simexmodule.ui.ekyc.customer.declaration.FragmentCustomerDeclarationSimexEkyc
import com.norlanex.simexmodule.ui.ekyc.orderstatus.FragmentOrderStatusSimexEkyc
import com.norlanex.simexmodule.ui.ekyc.pos.FragmentPosDeclarationSimexEkyc
import com.norlanex.simexmodule.ui.shared.msisdncustinfo.MsisdnCustomerInfoFragment
import com.norlanex.simexmodule.ui.shared.newSimDetails.NewSimDetailsFragment
import com.norlanex.simexmodule.util.DialogHelper
import com.norlanex.simexmodule.util.FileUtils
import com.norlanex.simexmodule.util.NavigationEvent
import com.norlanex.simexmodule.util.SimExUiUtils
import com.norlanex.simexmodule.util.ViewState
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.apache.log4j.Logger

@AndroidEntryPoint
class SimexMainActivity : Hilt_SimexMainActivity(), PermissionCallback {

    /**
     * Assigned in onCreate before attachObservers, which also checks isInitialized before
     * observing it.
     */
    private lateinit var fusedLocationClient: LocationTracker
    /**
     * Null until setupViews creates it, and every use goes through ?., so calls made before that
     * are skipped.
     */
    private var scrollManager: ScrollManager? = null
    private lateinit var binding: SimexMainBinding
    private val logger110: Logger = Logger.getLogger(SimexMainActivity::class.java.canonicalName)

    /**
     * Activity-scoped view model; attachObservers collects both of its channels, and sendIntent
     * feeds states back into the first one.
     */
    private val viewModel  by viewModels<SimexMainActivityViewModel>()
    @Inject
    lateinit var simExCustomer : SimExCustomer

    @Inject
    lateinit var hypervergeSession: HypervergeSession

    @Inject
    lateinit var smartUser: SmartUser

    @Inject
    lateinit var aiImpl: AIImpl
    /**
     * Its responseLiveData2 carries the reply to the LSA request made in onLocationReceived.
     */
    private val lsaViewModel by viewModels<LSAViewModel>()
    private val posGpsLocationViewModel by viewModels<PosGpsLocationViewModel>()

        /**
         * The dialog's showProgress callback is the confirming action and finishes the activity;
         * hideProgress is empty, so declining leaves the flow open.
         */
        private fun showExitAlert() {

        SimExUiUtils.showAbortDialog(this, false, null, getString(R.string.exit_alert_simex),false, object : ProgressListener {
            override fun showProgress() {
                finish()

            }

            override fun hideProgress() {

            }


        })
    }

        /**
         * Called on Refreshing and Dismissed, just before a POS step is shown, so the declaration,
         * new SIM and identity document fragments stop taking edits. Each tag lookup is skipped
         * when that fragment was never added.
         */
        private fun disableEditFlow() {
        logger110.info("##::## disableEditFlow")
        (supportFragmentManager
            .findFragmentByTag(CustomerDeclarationFragmentSimex.tag()) as CustomerDeclarationFragmentSimex?)
            ?.markDeclarationAccepted()
        (supportFragmentManager
            .findFragmentByTag(NewSimDetailsFragment.TAG) as NewSimDetailsFragment?)
            ?.disableAllViews()
        (supportFragmentManager
            .findFragmentByTag(IdentityDocumentFragment.tag()) as IdentityDocumentFragment?)
            ?.disableAllViews()
    }

        /**
         * Core permissions followed by location ones, with duplicates kept; the same list is
         * requested on create and again after a denial.
         */
        private fun getRequiredPermissions(): ArrayList<String> {

        val permissions = ArrayList<String>();

        permissions.addAll(PermissionUtils.getCorePermissions())
        permissions.addAll(PermissionUtils.getLocationPermissions())

        return permissions;
    }

        /**
         * A null response or a successful one does nothing. A failed one aborts with exceptionMsg
         * and the user's circle joined by an underscore, for example "A" and "B" give "A_B",
         * formatted into msg_lsa_simex.
         */
        private fun handleLsaResponse(model: BaseResponseModel?) {
        if (model != null) {
            val isSuccess: Boolean = model.success
            logger110.info("##:: isInLSA " + isSuccess)
            if (!isSuccess) {
                var customerCircle = model.exceptionMsg
                customerCircle += "_" + smartUser.userCircle
                val msg = String.format(getString(R.string.msg_lsa_simex), customerCircle)
                abortWithMessage(msg)
            }
        }
    }

        /**
         * Branch order matters because the first test looks at the source fragment. A result from
         * NewSimDetailsFragment therefore goes to validateDocument even when it requests the POS
         * or declaration tag; only a request for the Aadhaar input tag skips that branch. In every
         * branch a failed result scrolls back to handlerFragmentTag, and a result matching no
         * branch is ignored.
         */
        private fun handleNavigationEvent(result: NavigationEvent.SetResult) {
        val sourceTag = result.handlerFragmentTag
        if (sourceTag == NewSimDetailsFragment.TAG && result.requestedTag != FragmentCustomerAadhaarVidInputSimexEkyc.getTag()) {
            if (result.success) {
                (supportFragmentManager
                    .findFragmentByTag(IdentityDocumentFragment.tag()) as IdentityDocumentFragment?)
                    ?.validateDocument(result.requestedTag)
            } else {
                scrollManager?.jumpToFragment(result.handlerFragmentTag)
            }
        } else if (result.requestedTag == PosAuthenticationFragmentSimex.tag) {
            if (result.success) {
                (supportFragmentManager.findFragmentByTag(result.requestedTag) as PosAuthenticationFragmentSimex?)?.showOtpVerification()
            } else {
                scrollManager?.jumpToFragment(result.handlerFragmentTag)
            }
        } else if (result.requestedTag == CustomerDeclarationFragmentSimex.tag()) {
            if (result.success) {
                val fragment = supportFragmentManager.findFragmentByTag(result.requestedTag)
                if (fragment != null) {
                    // Scrolls to the declaration before calling onContinue, and does neither when
                    // that fragment has not been added.
                    scrollManager?.jumpToFragment(result.requestedTag)
                    (fragment as CustomerDeclarationFragmentSimex).onContinue()

                }
            } else {
                scrollManager?.jumpToFragment(result.handlerFragmentTag)
            }
        } else if (result.requestedTag == FragmentCustomerAadhaarVidInputSimexEkyc.getTag()) {
            if (result.success) {
                (supportFragmentManager
                    .findFragmentByTag(result.requestedTag) as FragmentCustomerAadhaarVidInputSimexEkyc?)
                    ?.startBiometricCapture()
            } else {
                scrollManager?.jumpToFragment(result.handlerFragmentTag)
            }
        }
    }

    /**
     * Runs on Ready before the back stack is cleared, so the POS fragment can still be found by
     * its tag.
     */
    private fun refreshPosAuthentication() {
        val fragment =
            supportFragmentManager.findFragmentByTag(PosAuthenticationFragmentSimex.tag)
        (fragment as PosAuthenticationFragmentSimex?)?.lockLivePhotoChecked()
    }

    /**
     * The permission value is saved under "access_matrix" before the dialog appears; confirming
     * pops one back stack entry and finishes.
     */
    private fun showAccessRemovedAlert(message: String?, permission: String?) {
        prefs.setString("access_matrix", permission)

        val ft = supportFragmentManager.beginTransaction()
        DialogHelper().showDialog(ft, getString(R.string.alert_title), message,  R.drawable.ic_alert)
            .setPositiveCallback {
                popFragmentBackStack()
                finish() }
    }

    /**
     * Confirming clears the registration and login flags, the app data and every table through the
     * database helper; nothing here finishes the activity.
     */
    private fun showInvalidSessionAlert() {
        val ft = supportFragmentManager.beginTransaction()
        DialogHelper().showDialog(ft, getString(R.string.alert_title), getString(R.string.error_device_not_valid_simex),  R.drawable.ic_alert)
            .setPositiveCallback {
                logger110.info("invalidedSession User force fully logout")
                prefs.putBoolean("user_registered", false)
                prefs.putBoolean("login_status", false)
                CommonUtils.clearAppData(application)
                SmartDbManager.getInstance(application).helper.clearAll()
            }
    }

        /**
         * setDisplayOptions replaces all display flags with DISPLAY_SHOW_CUSTOM, so the home-as-up
         * and title calls must come after it or their flags would be lost.
         */
        private fun setupActionBar() {

        val layoutParams = ActionBar.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER
        )
        val mCustomView = LayoutInflater.from(this).inflate(R.layout.actionbar_simex_view, null)
        val mTitleTextView = mCustomView.findViewById<View>(R.id.tv_actionbar_title) as TextView
        mTitleTextView.text = "SIM exchange"

        supportActionBar?.run {
            setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
            setCustomView(mCustomView,layoutParams)
            setHomeAsUpIndicator(R.drawable.back_arrow_white_icon)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }


    }

        /**
         * Runs on create and again when the edit alert restarts from the MSISDN step, so each run
         * deletes the stored images and sets the first-request flag back to true.
         */
        private fun initSession() {
        FileUtils.getDocumentPath(this)
        aiImpl.deleteImageFiles(this)
        simExCustomer.setFirstRequest(true)

    }

        /**
         * The fragment's simple class name is both its tag and its back stack name, so each
         * fragment class appears at most once. A repeat request returns here before any listener
         * is registered.
         */
        private fun showFragment(fragment: BaseFragment, jump: Boolean = true) {
        val fm = supportFragmentManager
        val tag = fragment.javaClass.simpleName
        if (fm.findFragmentByTag(tag) != null) return

        // register the listener before committing so it sees this transaction's back stack change
        fm.addOnBackStackChangedListener(object : FragmentManager.OnBackStackChangedListener {
            override fun onBackStackChanged() {
                // Removing itself on the first callback keeps the listener from reacting to later
                // pushes or pops.
                fm.removeOnBackStackChangedListener(this)
                // Posting to the scroll view moves the ScrollManager registration to a later
                // main-thread pass, after the commit below has run.
                binding.simexScroll.post {
                    scrollManager?.let { sm ->
                        sm.addFragment(fragment, tag)
                        // With jump false, as for the Cancelled state, the fragment is registered
                        // but the scroll position stays put.
                        if (jump) sm.jumpToFragment(tag)
                    }
                }
            }
        })

        if (fm.findFragmentByTag(tag) == null) {
            val ft = fm.beginTransaction()
            ft.addToBackStack(tag)
            ft.add(R.id.simexStoryContainer, fragment, tag)
            ft.commit()
        }
    }


        /**
         * Collects three values, copies the collector's data into a new HashMap on the customer,
         * then pushes the events under a name such as "SimexData_DKYC". A null isAIErrorSimex is
         * recorded as "NA", and EventCollector.clear in onCreate starts each session with no data.
         */
        private fun sendSimexAnalytics(submissionType: String) {
        EventCollector.collect("SubmissionType",submissionType)
        EventCollector.collect("PermanentPhoto",hypervergeSession.isAIErrorSimex ?: "NA")
        EventCollector.collect("VerheoffCount",simExCustomer.getVerheoffCount().toString())
        simExCustomer.setCleverTapData(HashMap(EventCollector.getData()))
        EventCollector.pushEvents(this@SimexMainActivity, "SimexData_"+submissionType)
    }


        /**
         * Keeps only the MSISDN and new SIM fragments. Popping the first removed tag inclusively
         * removes that entry and every entry added after it, which matches the order in which
         * showFragment added them. If the callback gets an empty list, first() throws and the
         * catch only logs it.
         */
        private fun resetSelection() {
        try {
            val tags = arrayListOf<String>()
            tags.add(MsisdnCustomerInfoFragment.tag())
            tags.add(NewSimDetailsFragment.TAG)
            scrollManager?.removeExceptTags(tags) { removedTags ->
                supportFragmentManager.popBackStack(removedTags.first(), FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        } catch (e: Exception) {
            logger110.info(e.message)
        }

    }

        /**
         * Each channel is read through receiveAsFlow, so this collector handles every state once
         * and in order. The delay calls suspend the collector, so later states wait behind them.
         */
        private fun attachObservers() {
        lifecycleScope.launch {
            viewModel.firstIntentChannel
                .receiveAsFlow()
                .collect { state ->
                    logger110.info("##::## SimexActivity intent ${state}")
                    // The state names do not describe the steps. Initial shows the MSISDN step,
                    // Empty the new SIM step, Hidden the identity document, Cancelled the
                    // declaration, Refreshing and Dismissed the two POS steps, Closed the Aadhaar
                    // input, and Ready and Unknown the two order status screens.
                    when (state) {
                        is ViewState.Initial -> showFragmentDeferred(MsisdnCustomerInfoFragment.newInstance())
                        is ViewState.Empty   -> showFragmentDeferred(NewSimDetailsFragment.newInstance())
                        is ViewState.Hidden  -> {
                            // Before the identity document step is added, this drops every
                            // fragment after the new SIM step and the other branch's data; the
                            // customer location is sent afterwards.
                            resetSelection()
                            viewModel.clearEkycData()
                            showFragmentDeferred(IdentityDocumentFragment.newInstance())
                            sendCustomerLocation()
                        }
                        is ViewState.Cancelled -> showFragmentDeferred(
                            CustomerDeclarationFragmentSimex.newInstance(), jump = false
                        )
                        is ViewState.Refreshing -> {
                            disableEditFlow()
                            showFragmentDeferred(PosAuthenticationFragmentSimex.createInstance())
                        }
                        is ViewState.Ready -> {
                            // Ready ends the document branch: the POS photo is locked, every
                            // fragment is unregistered and the whole stack is popped before the
                            // status screen.
                            refreshPosAuthentication()
                            scrollManager?.clearFragments()
                            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, so the
                            // status screen becomes the only fragment.
                            supportFragmentManager.popBackStack(
                                null, FragmentManager.POP_BACK_STACK_INCLUSIVE
                            )
                            // Suspends this collector for 500 ms after the pops are queued, so the
                            // analytics push and the status fragment come after them.
                            delay(500)
                            sendSimexAnalytics("DKYC")
                            showFragmentDeferred(OrderStatusDkycFragment.newInstance())
                        }
                        is ViewState.Disabled -> {
                            // Entering the customer declaration branch mirrors Hidden, but it
                            // clears the POI images in place of the ekyc data.
                            resetSelection()
                            viewModel.clearPoiImages()
                            showFragmentDeferred(FragmentCustomerDeclarationSimexEkyc.newInstance())
                            sendCustomerLocation()
                        }
                        is ViewState.Closed ->
                            showFragmentDeferred(FragmentCustomerAadhaarVidInputSimexEkyc.newInstance())
                        ViewState.Dismissed -> {
                            disableEditFlow()
                            showFragmentDeferred(FragmentPosDeclarationSimexEkyc.newInstance())
                        }
                        is ViewState.Stopped -> {
                            logger110.info("##::## SimexActivity intent REDIRECT_TO_DKYC")
                            // With no new SIM fragment present, this state only resets. Otherwise
                            // the access right is checked: if it is granted, Hidden is sent into
                            // the same channel and comes back through this collector to show the
                            // identity document; if not, the flow aborts.
                            resetSelection()
                            viewModel.clearEkycData()
                            (supportFragmentManager.findFragmentByTag(NewSimDetailsFragment.TAG)
                                    as NewSimDetailsFragment?)?.apply {
                                val isAllowed = isDkycPermitted()
                                logger110.info("isDkycAllowed $isAllowed")
                                if (isAllowed) this@SimexMainActivity.viewModel.sendIntent(ViewState.Hidden)
                                else abortWithMessage(
                                    this@SimexMainActivity.getString(R.string.msg_customer_not_auth_for_dkyc_simex)
                                )
                            }
                        }
                        // Same teardown as Ready for the Aadhaar-based branch, but without the POS
                        // photo lock.
                        ViewState.Unknown -> {
                            scrollManager?.clearFragments()
                            supportFragmentManager.popBackStack(
                                null, FragmentManager.POP_BACK_STACK_INCLUSIVE
                            )
                            delay(500)
                            sendSimexAnalytics("EKYC")
                            showFragmentDeferred(FragmentOrderStatusSimexEkyc.create())
                        }
                        is ViewState.ErrorState -> abortWithMessage(state.message)

                        is ViewState.Paused -> {
                            logger110.info("##::## SimexActivity intent ALT_NUM_OTP_VERIFIED")
                            (supportFragmentManager.findFragmentByTag(NewSimDetailsFragment.TAG)
                                    as NewSimDetailsFragment?)?.onAltNoVerified()
                        }
                        else -> {}
                    }
                }
        }

        // Second collector, for NavigationEvent values; events with no matching branch are
        // dropped.
        lifecycleScope.launch {
            viewModel.secondIntentChannel
                .receiveAsFlow()
                .collect { event ->
                    when (event) {
                        is NavigationEvent.RequestPermission ->
                            showAccessRemovedAlert(event.msg, event.newPermission)
                        is NavigationEvent.Finish ->
                            showInvalidSessionAlert()
                        is NavigationEvent.ShowFragment -> {
                            // Hands the requested tag to the new SIM fragment and does nothing
                            // when that fragment is absent.
                            logger110.info("##::## SimexActivity intent START_VALIDATION ${event.tag}")
                            (supportFragmentManager.findFragmentByTag(NewSimDetailsFragment.TAG)
                                    as NewSimDetailsFragment?)
                                ?.processSimexRequest(event.tag)
                        }
                        is NavigationEvent.SetResult -> {
                            logger110.info("##::## SimexActivity intent VALIDATION_RESULT")
                            // The result handler routes the outcome to the step that asked for it,
                            // or scrolls back on failure.
                            handleNavigationEvent(event)
                        }
                        is NavigationEvent.SetEnabled -> {
                            logger110.info("##::## SimexActivity intent EDIT_FLOW")
                            showEditFlowAlert(event.enabled)
                        }
                        is NavigationEvent.OpenScreen ->
                            event.screenName?.let { scrollManager?.animateScrollToFragment(it) }
                        else -> {}
                    }
                }
        }

        // Always true when called from onCreate, since the tracker is created just before.
        if (this::fusedLocationClient.isInitialized) {
            fusedLocationClient.getLocationLiveData().observe(this) { data -> onLocationReceived(data)

            }
        }
        lsaViewModel.responseLiveData2.observe(this) { model ->
          handleLsaResponse(model)
        }
    }

        /**
         * Only status "1000", compared ignoring case, counts as a fix; null data or any other
         * status aborts. A mock fix also aborts, while a real one asks the LSA view model for
         * details at its coordinates, and the reply comes back through responseLiveData2.
         */
        private fun onLocationReceived(data: LocationData?) {
        logger110.info("#:: addLocationObserver")
        if (data != null && data.status.equals("1000", ignoreCase = true)) {
            if (data.isMock ) {
                val msg = getString(R.string.msg_mock_location)
                abortWithMessage(msg)
                logger110.info("::# msg_mock_location detected")

            } else {
                logger110.info("::# got fused location")
                lsaViewModel.getDetails(data.lat, data.long)
            }
        } else {
            logger110.info("::# failed to get fused location")
            val msg = getString(R.string.error_get_location)
            abortWithMessage(msg)
        }
    }

    /**
     * Every step fragment from the state collector goes through runIfActive before showFragment
     * adds it.
     */
    private fun showFragmentDeferred(fragment: BaseFragment, jump: Boolean = true) {
        runIfActive { showFragment(fragment, jump = jump) }
    }

    /**
     * The dialog is shown only while isActivityActive. Its retry action finishes the activity,
     * checking again because it may run later.
     */
    private fun abortWithMessage(message: String?) {
        if (isActivityActive) {
            showConfirmDialog(message,false, object : RetryListener {
                override fun onRetry() {
                    logger110.info("abortTransaction as $message")
                    if (isActivityActive) finish()

                }
            })
        }
    }

    /**
     * Confirming with enabled true restarts from the MSISDN step: verification data is cleared,
     * every other fragment is removed and popped, initSession runs again and the customer details
     * are hidden. With false, the MSISDN and new SIM steps stay, and if the new SIM fragment
     * exists the ekyc and dkyc data and its fields are reset.
     */
    private fun showEditFlowAlert(enabled: Boolean) {
            val msg = getString(R.string.simex_edit_alert_content)
        SimExUiUtils.showAbortDialog(this, false, null,msg
            , false, object : ProgressListener {
                override fun showProgress() {
                    if (enabled) {
                        viewModel.clearVerificationData()
                        scrollManager?.removeExceptTag(MsisdnCustomerInfoFragment.tag()) { removedTags ->
                            supportFragmentManager.popBackStack(removedTags.first(), FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        }
                        initSession();
                        val fragment = supportFragmentManager.findFragmentByTag(MsisdnCustomerInfoFragment.tag())
                        (fragment as MsisdnCustomerInfoFragment?)?.hideCustomerDetails()

                    } else {
                        val tags = arrayListOf<String>()
                        tags.add(MsisdnCustomerInfoFragment.tag())
                        tags.add(NewSimDetailsFragment.TAG)
                        scrollManager?.removeExceptTags(tags) { removedTags ->
                            supportFragmentManager.popBackStack(removedTags.first(), FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        }

                        val fragment = supportFragmentManager.findFragmentByTag(NewSimDetailsFragment.TAG)
                        if(fragment!=null)   {
                            resetEkycAndDkyc()

                            (fragment as NewSimDetailsFragment).resetFields()
                        }

                    }
                }

                override fun hideProgress() {

                }
            })
    }

        /**
         * Clears both branches' data; used when the edit alert keeps the new SIM step.
         */
        private fun resetEkycAndDkyc() {
        logger110.info("##::## resetEkyc and resetDkyc")
        viewModel.clearEkycData()
        viewModel.clearPoiImages()

    }

        /**
         * Acts only when the LSA check is enabled, and reads neither the granted list nor the
         * request type. Once GPS reports on, stopLocationUpdates runs.
         */
        override fun onPermissionsGranted(grantedList: ArrayList<String>, requestType: String) {
        if(smartUser.isLSACheckEnabled) {
            val util= GpsEnabler(this)
            util.checkGpsEnabled { isOn ->
                if(isOn) stopLocationUpdates()
            }
        }
    }
    /**
     * Uses the communication id as the evidence id, or the CPOS transaction id when it is null.
     * The stored customer coordinates are sent as strings, and this runs on entering either the
     * identity document or the declaration branch.
     */
    private fun sendCustomerLocation() {
        val evidenceId = simExCustomer.getCommunicationId() ?: simExCustomer.getCposTransactionId()
        posGpsLocationViewModel.sendPosGpsLocation(evidenceId, "SIMEX",
            simExCustomer.getCustomerMobileNo(), simExCustomer.getCustLatitude().toString(),
            simExCustomer.getCustLongitude().toString())
    }

    /**
     * allowed true finishes the activity; false requests the same permission list again with type
     * "CAMERA".
     */
    override fun onPermissionsDenied(allowed: Boolean) {
        if(allowed) {
            finish()
        } else{
            requestAppPermissions(getRequiredPermissions(), "CAMERA", this)
        }
    }


    /**
     * Its only action is initLocationApi on the tracker, whose location LiveData attachObservers
     * observes.
     */
    private fun stopLocationUpdates() {
        fusedLocationClient.initLocationApi();
    }

    /**
     * Successful results with a request code at or above BiometricSdk.REQUEST_CODE go to the SDK
     * and stop here; failed ones fall through to the when. For 291, OK restarts location when the
     * LSA check is on, and any other result shows a toast and finishes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if ((resultCode == RESULT_OK) && (requestCode >= BiometricSdk.REQUEST_CODE)) {
            BiometricSdk.getInstance().handleActivityResult(requestCode, resultCode, data)
            return
        }

        when (requestCode) {
            291 -> if (resultCode == RESULT_OK) {
                if(smartUser.isLSACheckEnabled) stopLocationUpdates();
            } else {
                showToast("Please enable GPS to do SIMEX");
                finish()
            }

        }
    }

    /**
     * Order matters here. setupViews needs the binding and creates the ScrollManager, the tracker
     * exists before attachObservers checks it, the collectors start before dispatchInitialIntent
     * sends Initial, and the permission request comes after the tracker its grant path uses.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SimexMainBinding.inflate(layoutInflater)

        setContentView(binding.root)
        setupViews()
        initSession()
        fusedLocationClient = LocationTracker(this);
        attachObservers()
        registerBackPressHandler()
        dispatchInitialIntent()
        requestAppPermissions(getRequiredPermissions(), "Simex", this)
        EventCollector.clear()
        simExCustomer.initBiometricRetry()

    }

    /**
     * Clears the shared verification session and the customer details when the activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        hypervergeSession.clearSession()
        simExCustomer.resetCustomerDtls()
    }

        /**
         * The toolbar's up arrow follows the same rule as system back: the abort alert shows when
         * isNeedToShowAbortAlert is set, otherwise the activity finishes.
         */
        override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (simExCustomer.isNeedToShowAbortAlert()) {
                showExitAlert()
            } else {
                finish()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }
    
    /**
     * The callback is always enabled, so system back never falls through to the default behaviour.
     */
    private fun registerBackPressHandler() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if(simExCustomer.isNeedToShowAbortAlert()) {
                        showExitAlert()
                    } else {
                        finish()
                    }
                }
            }
        )
    }

        /**
         * Starts the flow; the state collector answers with the MSISDN step.
         */
        private fun dispatchInitialIntent() {
        viewModel.sendIntent(ViewState.Initial)
    }

        /**
         * Checked only from the Stopped state before it re-sends Hidden.
         */
        private fun isDkycPermitted(): Boolean =
        AccessRights.hasAccess("PREDKYCSIMEX")

    /**
     * Besides the toolbar, this creates the ScrollManager using the screenshot setting from
     * SmartUser.getInstance() and starts with the abort alert flag off, so back exits at once
     * until that flag is set.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setupViews() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.secondary_brandx_l9)
        setSupportActionBar(binding.toolbar)
        setupActionBar()
        scrollManager = ScrollManager(binding.simexScroll,this,SmartUser.getInstance().isScreenshotEnabled)
        simExCustomer.setNeedToShowAbortAlert(false)

    }
}
