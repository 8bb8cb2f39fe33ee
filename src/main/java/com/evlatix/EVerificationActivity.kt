/*
 * Runs an address verification flow inside one activity whose fragments share a container.
 * onCreate builds the custom action bar, routes back presses, shows the declaration screen first,
 * clears old document files, records the individual flag and then ends the activity if the user
 * may not submit. Both the system back action and the toolbar arrow go through
 * handleBackNavigation. That method warns of data loss once the process has started, and otherwise
 * either finishes or pops to the previous fragment. getLocation returns a status and location pair
 * and reports failures in dialogs, while onDestroy wipes the shared sessions and cached image
 * files.
 */
package com.evlatix

import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBar
import com.ai.AIImpl
import com.norlanex.core.base.BaseActivity
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.model.SmartUser
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.core.utils.EntityUtils
import com.norlanex.core.utils.ErrorDialog
import com.norlanex.core.utils.GpsLocationTracker
import com.norlanex.ekyc.R
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import com.norlanex.ekyc.databinding.ActivityPosAddressVerificationBinding
import com.norlanex.ekyc.device.BiometricSdk
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.evlatix.data.models.EVerificationSession
import com.evlatix.declaration.DeclarationFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.apache.log4j.Logger

@AndroidEntryPoint
class EVerificationActivity : Hilt_EVerificationActivity(), LocationProvider {

    private val logger = Logger.getLogger("javaClass")
    /**
     * Obtained through getInstance rather than injected, so any code calling getInstance sees the
     * same state; clearSessions wipes it when this activity is destroyed.
     */
    private val eVerificationSession = EVerificationSession.getInstance()

    @Inject
    lateinit var preferencesHelper: PrefsManager

    @Inject
    lateinit var smartUser: SmartUser

    @Inject
    lateinit var aiImpl: AIImpl

    private lateinit var triggeredFrom: String
    private lateinit var tvActionBarTitle: TextView
    private lateinit var tvActionBarStep: TextView
    private lateinit var bindingView: ActivityPosAddressVerificationBinding

    @Inject
    lateinit var hyperVergeSession: HypervergeSession
    /**
     * Reads the POS status for user type "RET" and the SBA status for any other type. Submission
     * is allowed only when that status is accepted and the entity is SBA; otherwise a toast is
     * shown and the activity finishes. For example, a "RET" user whose POS status is "PV_FAILED"
     * still exits when isSbaEntity returns false.
     */
    private fun checkSubmissionAllowed() {
        val status = if (smartUser.userType.equals("RET")) smartUser.eVerificationStatusPos else smartUser.eVerificationStatusSba
        // The infix and does not short-circuit, so both checks always run, including the status
        // logging.
        if (isSubmissionAllowed(status) and EntityUtils.isSbaEntity()) {
            logger.info("submission allowed")
        } else {
            showToast(getString(R.string.msg_user_not_auth_for_activation_simex))
            finish()
        }

    }

    private fun handleBackNavigation() {
        try{
            // Once the process has started, back never navigates directly; it asks first, and only
            // the dialog's positive button finishes the activity.
            if (eVerificationSession.isProcessStarted()) showDataLossAlert() else {
                // If the container holds no BaseFragment, this cast throws, and the catch below
                // only logs, so the back press does nothing.
                val currentFragment = supportFragmentManager.findFragmentById(R.id.posAddressVerificationContainer) as BaseFragment
                // An empty back stack, or the declaration screen on top, means there is nothing to
                // return to.
                if (supportFragmentManager.backStackEntryCount == 0 || currentFragment is DeclarationFragment) {
                    finish()
                } else {
                    // The pop is synchronous, so the lookup below already sees the revealed
                    // fragment; onInitialize is called by hand to refresh it.
                    supportFragmentManager.popBackStackImmediate()
                    supportFragmentManager.beginTransaction().commit()
                    val mCurrentFragment =
                        supportFragmentManager.findFragmentById(R.id.posAddressVerificationContainer) as BaseFragment
                    mCurrentFragment.onInitialize()
                }
            }
        }
        catch(ex:Exception){
            logger.info("##::## Exception "+ex.message)
        }
    }

    /**
     * Uses exact, case-sensitive matches against five statuses: "PV_EXPIRED" gives true, while
     * "pv_expired" or "APPROVED" gives false.
     */
    private fun isSubmissionAllowed(status: String): Boolean {
        logger.info("isSubmissionAllowed status $status")
        val isVerified = (status.equals("SUBMISSION_PENDING") || status.equals("PV_FAILED")
                || status.equals("A2_FAILED") || status.equals("PV_EXPIRED")
                || status.equals("DA_EXPIRED"))
        logger.info("isSubmissionAllowed isVerified? $isVerified")
        return isVerified
    }

    private fun clearSessions() {
        hyperVergeSession.clearSession()
        aiImpl.deleteImageFiles(this)
        eVerificationSession.clearSession()
        CameraFileUtils.clearDocumentDir(this)
    }

    /**
     * Shows nothing unless isActivityActive() is true; closing the dialog leaves the user on the
     * current screen.
     */
    private fun showDataLossAlert() {
        if (isActivityActive()) {
            ErrorDialog.showDialog(this, getString(R.string.alert_title), getString(R.string.pos_verification_data_loss_msg), R.drawable.ic_alert,
                    getString(R.string.okay), true, object : ErrorDialog.DialogCallback {
                override fun onPositiveClick() {
                    finish()
                }

                override fun onCloseClick() {

                }
            })
        }
    }

    /**
     * finishOnOk controls whether OK ends the activity: getLocation passes true for a mock
     * location and false when no fix was obtained.
     */
    private fun showLocationAlert(finishOnOk: Boolean, message: String) {
        if (isActivityActive()) {
            ErrorDialog.showDialog(this, getString(R.string.alert_title), message, R.drawable.ic_alert,
                    getString(R.string.okay), false, object : ErrorDialog.DialogCallback {
                override fun onPositiveClick() {
                    if (finishOnOk) finish()
                }

                override fun onCloseClick() {

                }
            })
        }
    }

    private fun setupActionBar() {
        setSupportActionBar(bindingView.toolbar)
        // The custom view fills the bar and is centred; setDisplayOptions keeps only the custom
        // view, and home-as-up is then switched back on.
        val params = ActionBar.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
        val actionBarView = LayoutInflater.from(this).inflate(R.layout.action_bar_pos_address_verification, null)
        tvActionBarTitle = actionBarView.findViewById(R.id.tvActionbarTitle)
        tvActionBarStep = actionBarView.findViewById(R.id.tvActionbarStep)
        tvActionBarTitle.text = getString(R.string.pos_verification_title)
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
            actionBar.setCustomView(actionBarView, params)
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow_white_icon)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowTitleEnabled(false)
        }
    }

    /**
     * Marks the session as individual when the user's category appears in a comma-separated
     * preference. The entries are not trimmed, so the stored "A,B" matches category "B", but "A,
     * B" does not.
     */
    private fun checkIndividualUser() {

        val userCategory = smartUser.getUserCategory()
        logInfo("userCategory " + userCategory)
        val userCategoryList = preferencesHelper.getString(
            "RET_INDIVIDUAL_CATEGORY_LIST", ""
        ).split(",").toList()
        logInfo("userCategoryList $userCategoryList")
        val isIndividual: Boolean = userCategoryList.contains(userCategory)
        logInfo("isIndividual $isIndividual")
        eVerificationSession.setIndividual(isIndividual)
    }

    // Returns "1000" with the current location on success, otherwise "failed" with no location.
    override fun getLocation(): Pair<String, Location?> {
        // A new tracker is made on each call, so no location state is kept between calls.
        val gpsLocationTracker = GpsLocationTracker(this@EVerificationActivity)
        val locationStatus: Pair<String, Location?>
        if (gpsLocationTracker.isLocationEnabled) {
            logger.info("isMockLocation : "+gpsLocationTracker.isMockLocation)
            // A mock location fails with an alert whose OK button ends the whole activity.
            if (gpsLocationTracker.isMockLocation){
                val errorStr = getString(R.string.msg_mock_location)
                showLocationAlert(true, errorStr)
                locationStatus = Pair("failed", null)
            }else{
                val location = gpsLocationTracker.updateLocation()
                // The zero checks read the tracker's own coordinates, so a fix whose latitude or
                // longitude is exactly 0.0 counts as a failure.
                if (location != null && gpsLocationTracker.longitude != 0.0 && gpsLocationTracker.latitude != 0.0) {
                    locationStatus = Pair("1000", location)
                } else {
                    val errorStr = getString(R.string.error_get_location)
                    showLocationAlert(false, errorStr)
                    locationStatus = Pair("failed", null)
                }
          }
        } else {
            // With location services off, only the settings prompt is shown and no alert appears.
            gpsLocationTracker.showGpsSettingsDialog()
            locationStatus = Pair("failed", null)
        }
        return locationStatus
    }

    /**
     * Only successful results are passed on, and only request codes at or above
     * BiometricSdk.REQUEST_CODE go to the biometric handler.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode >= BiometricSdk.REQUEST_CODE) {
                BiometricSdk.getInstance()
                    .handleActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindingView =
            ActivityPosAddressVerificationBinding.inflate(layoutInflater)
        setContentView(bindingView.root)
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        intent?.let {
            // Falls back to the user type when the intent has no "triggeredFrom" extra.
            triggeredFrom = it.getStringExtra("triggeredFrom") ?: smartUser.userType
        }
        setupActionBar()
        registerBackHandler()
        addConsentFragment()
        CameraFileUtils.clearDocumentDir(this)
        checkIndividualUser()
        // Runs last, so a user who may not submit sees the activity close right after the
        // declaration screen is added.
        checkSubmissionAllowed()
    }

    override fun onDestroy() {
        // Sessions and files are cleared before the base class tears down.
        clearSessions()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            handleBackNavigation()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setActionBarCustom(
        title: String?,
        icon: ActionBarIcon?,
        subtitle: String?,
    ) {
        // A null title restores the default heading and a null subtitle blanks the step text.
        tvActionBarTitle.text = title ?: getString(R.string.pos_verification_title)
        tvActionBarStep.text = subtitle ?: ""
    }


    private fun addConsentFragment() {
        addFragment(R.id.posAddressVerificationContainer, DeclarationFragment.create(), false, "EVerificationConsentFragment")
    }

    private fun registerBackHandler() {
        // The callback is bound to this activity's lifecycle and always enabled, so back presses
        // never reach the default finish.
        onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBackNavigation()
                }
            })
    }
}
