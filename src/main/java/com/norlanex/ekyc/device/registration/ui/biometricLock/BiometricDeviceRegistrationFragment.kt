/*
 * Registers a biometric device by writing a lock password to it and then submitting its
 * registration details. The fragment's onCreate gets the view model, registers the result launcher
 * and attaches observers, so they are in place before initViews starts any work. A shared device
 * first passes a quota check and then a location lookup, while any other device goes straight to
 * the location lookup. A good location writes the password through the RDHelper activity. Its
 * error code 0 submits the registration, and the view model's flag or response then picks the
 * success or failure status fragment.
 */
package com.norlanex.ekyc.device.registration.ui.biometricLock

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.LocationData
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.LocationTracker
import com.norlanex.ekyc.R
import com.norlanex.ekyc.device.SecugenLockDeviceActivity
import com.norlanex.ekyc.device.registration.ui.registrationStatus.AirtelDemoRegistrationStatusFragment
import com.norlanex.ekyc.device.registration.ui.registrationStatus.BiometricRegistrationStatusFragment
import com.norlanex.core.xmlParser.XmlDocument
import com.norlanex.core.xmlParser.XmlParser
import com.secugen.rdservicehelper.RDHelper
import org.apache.log4j.Logger

class BiometricDeviceRegistrationFragment  constructor() : BaseFragment()  {

    private lateinit var viewModel: PasswordLockViewModel

    // location client
    private var locationHelper: LocationTracker? = null
    private lateinit var launcherCallback : ActivityResultLauncher<Intent>
    /**
     * Empty until a location with status "1000" arrives; submitDeviceInfo copies these into the
     * registration details, so the lock must not succeed before they are set.
     */
    private var latitude: String = ""
    private var longitude: String = ""
    private val log = Logger.getLogger(BiometricDeviceRegistrationFragment::class.java.canonicalName)

    companion object Factory {

        // Shared by all instances; set before a new fragment is created
        private var exceptionalMode : Boolean = false

        fun create(exceptionalMode:Boolean) : BiometricDeviceRegistrationFragment {
            Factory.exceptionalMode = exceptionalMode
            return BiometricDeviceRegistrationFragment()
        }


    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_biometric_device_registration, container, false)
    }

    override fun onInitialize() {

    }

    override fun initViews(view: View?) {
        locationHelper = LocationTracker(baseActivity.application)
        locationHelper!!.initLocationApi()
        // Compared case-insensitively; any owner other than "SHARED" skips the quota check and
        // goes straight to requestLocation.
        if((activity as SecugenLockDeviceActivity).registrationDetails.deviceOwner.equals("SHARED",true)) {
            // The quota check type follows the companion flag, so create(true) sends "EXCEPTIONAL"
            // and create(false) sends "SHARED".
            val type = if (exceptionalMode) "EXCEPTIONAL" else  "SHARED"
            log.info("##::## this is shared device call , checking  deviceRegistrationQuotaCheck with"+ type)
            val userCircle = SmartUser.getInstance().userCircle
            viewModel.deviceRegistrationQuotaCheck(userCircle, type)
        } else {
            log.info("##::## this is exceptional rollout calling add location observer")
            requestLocation()
        }

    }

    private fun requestLocation() {
        log.info("#:: addLocationObserver")
        // Loading is shown before observing and hidden on each emission, so every location result,
        // good or bad, dismisses it.
        showLoading()
        locationHelper!!.getLocationLiveData().observe(
            this
        ) { locationData: LocationData? ->
            log.info("#:: onChanged")
            hideLoading()
            // Status "1000" is the only path that writes the password; "1003" gets its own message
            // and every other status, including null data, gets the generic error.
            if (locationData != null && locationData.status.equals("1000",true)) {
                log.info("::# got fused location")
                latitude = locationData.lat.toString()
                longitude = locationData.long.toString()
                log.info("::# fused location Lat & Long $latitude::$longitude")
                if (CommonUtils.isValidString(latitude) && CommonUtils.isValidString(longitude)) {
                    val deviceIMEI = (activity as SecugenLockDeviceActivity).registrationDetails.deviceInformation
                    // The device information is passed as both old and new password, so a device
                    // that already has a password is expected to hold this same value.
                    writePassword(deviceIMEI, deviceIMEI)
                } else {
                    CommonUtils.showBottomSheet(
                        activity, false,
                        getString(R.string.alert_title),
                        getString(R.string.error_get_location),
                        true, null
                    )
                }
            } else if (locationData != null && locationData.status.equals("1003",true)) {
                log.info("::# failed to get fused location..")
                CommonUtils.showBottomSheet(
                    activity, false, getString(R.string.alert),
                    "We are unable to track your current location, kindly open google map and click on current location",
                    true, null
                )
            } else {
                log.info("::# failed to get fused location..")
                CommonUtils.showBottomSheet(
                    activity, false,
                    getString(R.string.alert_title),
                    getString(R.string.error_get_location), true, null
                )
            }
        }
    }

    /**
     * Runs from onCreate, so these observers stay tied to the fragment's lifecycle rather than to
     * its view.
     */
    private fun observeViewModel() {
        viewModel.loadingLiveData.observe(this) { loading ->
            if (loading) showLoadingOnMain() else hideLoadingOnMain()
        }
        viewModel.getResponseLiveData().observe(
            this
        ) { model ->
            showStatus(
                false,
                model.exceptionMsg
            )
        }

        viewModel.flagLiveData.observe(this,
            Observer {
                // Only a true flag shows success; false values are ignored here.
                if (it) {
                    showStatus(true, "")
                }
            })


        viewModel.quotaResponseLiveData.observe(this) { model ->

         handleRolloutResponse(model)
        }


    }



    private fun hideLoadingOnMain() {
        // Posting to the main looper makes the loading change run after the current message rather
        // than inside the observer callback.
        Handler(Looper.getMainLooper()).post { hideLoading() }
    }

    private fun showLoadingOnMain() {
        Handler(Looper.getMainLooper()).post { showLoading() }
    }



    private fun writePassword( oldPassword: String,  newPassword: String) {
        // An empty old password is sent as it is
        val isEmptyPassword = oldPassword.isEmpty()
        // An empty old password is kept unencoded, while the new one is always encoded, even when
        // empty, where it becomes sixteen '#' characters.
        val oldPassEncoded = if (isEmptyPassword) oldPassword else encodePassword(oldPassword)
        val newPassEncoded = encodePassword(newPassword)
        launchLockDevice(newPassEncoded, oldPassEncoded)
    }

    private fun encodePassword(password: String): String {
        // Pad the password to 16 characters.
        var password = password
        // Padding counts characters, not bytes: "abc" becomes "abc" followed by 13 '#' characters.
        // Strings of 16 or more characters are left unchanged.
        if (password.length < 16) {
            val passwordBuilder = StringBuilder(16)
            passwordBuilder.append(password)
            // Append rest with "#" chars
            for (index in password.length until 16) {
                // Inserting at the builder's current length puts each '#' at the end.
                passwordBuilder.insert(index, "#")
            }
            password = passwordBuilder.toString()
        }
        // Base64 encode the padded password.
        val passwordBytes = password.toByteArray()
        // Base64 encoding is applied to the UTF-8 bytes with NO_WRAP, so no line break ends up in
        // the XML attribute; 16 ASCII bytes encode to 24 characters.
        return Base64.encodeToString(passwordBytes, Base64.NO_WRAP)
    }

    private fun launchLockDevice(newPassword: String, oldPassword: String) {
        // A case-sensitive "N" means no password has been set yet, so the XML carries only the new
        // password. Any other value also sends oldpass.
        val isFirstTime: Boolean = (activity as SecugenLockDeviceActivity).registrationDetails.passwordSet == "N"

        val lockPwdDataXML = if (isFirstTime) {
            "<lock_info password=\"$newPassword\" />"
        } else {
            "<lock_info password=\"$newPassword\" oldpass=\"$oldPassword\"/>"
        }
        log.info("##::## xml to device")

        val iLock = Intent(
            requireActivity(),
            RDHelper::class.java
        )
        iLock.putExtra("lock_info", lockPwdDataXML)
        // The result returns through the launcher registered in onCreate to handleLockResponse.
        launcherCallback.launch(iLock)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(PasswordLockViewModel::class.java)
        // AndroidX requires registerForActivityResult to be called before the fragment is started,
        // which is why registration happens here rather than when the lock is launched.
        registerLauncher()
        observeViewModel()
    }

    private fun registerLauncher() {
        launcherCallback  = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
                result : ActivityResult ->
                handleLockResponse(result)
        }
    }

    private fun handleLockResponse(result:ActivityResult) {
        val resultCode = result.resultCode
        log.info("##::## lockResp $resultCode")
        if (resultCode == Activity.RESULT_OK) {
            val lockResp = result.data?.getStringExtra("lock_resp")
            log.info("##::## lockResp $lockResp")
            // The returned XML must hold a lock_resp element with an error child; only then is the
            // code passed on.
            val maindoc = XmlParser.toJsonObject(lockResp)
            if (maindoc.has("lock_resp")) {
                val locDoc = maindoc.get("lock_resp") as XmlDocument
                log.info("##::## lockResp $locDoc")
                if (locDoc.has("error")) {
                    log.info("##::## lockResp "+locDoc.has("error"))
                    val errCode = locDoc.getInt("error")
                    handleLockErrorCode(errCode)
                }
            }
        } else {
            // Any result code other than RESULT_OK, including a cancelled activity, shows the
            // write-password failure sheet.
            CommonUtils.showBottomSheet(
                activity,
                false,
                getString(R.string.alert),
                getString(R.string.unable_to_write_password),
                true,
                null
            )
            log.info("##::## Failed callback received")
        }
    }

    private fun handleLockErrorCode(errCode: Int) {
        log.info("##::## errorCode $errCode")
        var errMsg: String
        when (errCode) {
            // Code 0 is the only success; it moves on to submitting the registration, and the
            // outcome arrives later through the view model observers.
            0 -> submitDeviceInfo()
            else -> {
                errMsg = when (errCode) {
                    1 -> "Currently not in use."
                    2 -> "Password not set since device not managed by AUA."
                    3 -> "Password not set since device is not initialized."
                    4 -> "Password not set since password length is incorrect."
                    5 -> "Password not set since old password is incorrect."
                    6 -> "Password not set since network error received."
                    else -> "Unable to Write password in to device"
                }
                log.info("##::## lockResp $errMsg")
                // The code is appended to the text, so code 5 shows "Password not set since old
                // password is incorrect. - 5".
                errMsg += " - $errCode"
                showStatus(false, errMsg)
            }
        }
    }

    private fun submitDeviceInfo() {
        (activity as SecugenLockDeviceActivity).registrationDetails.lat = latitude
        (activity as SecugenLockDeviceActivity).registrationDetails.long = longitude
        viewModel.submitDeviceRegistration((activity as SecugenLockDeviceActivity).registrationDetails)
    }





    private fun showStatus( success: Boolean, errMsg: String) {
        log.info("##::## errorMsg $errMsg")
        if (success) {
            (activity as SecugenLockDeviceActivity).registrationDetails.status = "Ready"
            addFragment(
                R.id.container,
                BiometricRegistrationStatusFragment.newInstance(
                    (activity as SecugenLockDeviceActivity).registrationDetails
                ), false,
                "BIOMETRIC_DEVICE_REGISTRATION_STATUS"
            )
        } else addFragment(
            R.id.container,
            AirtelDemoRegistrationStatusFragment.newInstance(errMsg), false,
            "BIOMETRIC_DEVICE_REGISTRATION_STATUS"
        )
    }


    private fun handleRolloutResponse(model: BaseResponseModel) {
        var errorMsg: String?
        log.info("##::## this is exceptional rollout api response"+model.exceptionCode)
        errorMsg = model.exceptionMsg
        // A missing exception message falls back to the generic error string.
        if (errorMsg == null) errorMsg = getString(R.string.message_something_went_wrong)
        // A null exception code matches none of these checks and ends in the failure status with
        // the message above.
        if (model.exceptionCode.equals("1000",true)) {
           requestLocation()
        } else if (model.exceptionCode.equals("1001",true)
            || model.exceptionCode.equals("1002",true)
        ) {
            // Codes "1001" and "1002" replace the server message with the quota-exceeded string.
            errorMsg = getString(R.string.quota_exceed)
            showStatus(false, errorMsg)
        } else showStatus(false, errorMsg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
