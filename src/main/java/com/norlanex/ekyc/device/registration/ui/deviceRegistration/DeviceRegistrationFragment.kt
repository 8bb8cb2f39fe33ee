/*
 * Runs the first step of registering a fingerprint capture device and routes the user to the next
 * screen from the server's answers. Observers are set up in onCreate, and initViews then asks the
 * view model for existing registration details, which decide whether the start button is enabled.
 * The start button leads to validation and, through handleBiometricError, to an external capture
 * service launched for a result; its XML reply is parsed for model, serial and password flag
 * before device details are requested by serial. handleDeviceDetails then shows dialogs, opens
 * lock or confirmation screens, or collects location and submits through PasswordLockViewModel.
 * Several methods write into one registrationDetails object owned by the host activity, and
 * modelNumber and passwordSet carry parsed values into those later handlers.
 */
package com.norlanex.ekyc.device.registration.ui.deviceRegistration

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.listener.RetryListener
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.LocationTracker
import com.norlanex.ekyc.R
import com.norlanex.ekyc.BiometricErrorDialogFragment
import com.norlanex.ekyc.device.SecugenLockDeviceActivity
import com.norlanex.ekyc.device.registration.data.model.DeviceDetails
import com.norlanex.ekyc.device.registration.data.model.DeviceRegistrationDetails
import com.norlanex.ekyc.device.registration.ui.biometricLock.BiometricDeviceRegistrationFragment
import com.norlanex.ekyc.device.registration.ui.biometricLock.PasswordLockViewModel
import com.norlanex.ekyc.device.registration.ui.airteDemo.AirtelDemoConfirmationFragment
import com.norlanex.ekyc.device.registration.ui.deviceregistrationdetails.DeviceRegistrationDetailsFragment
import com.norlanex.ekyc.device.registration.ui.registrationStatus.AirtelDemoRegistrationStatusFragment
import com.norlanex.ekyc.device.registration.ui.registrationStatus.BiometricRegistrationStatusFragment
import com.norlanex.core.xmlParser.XmlDocument
import com.norlanex.core.xmlParser.XmlParser
import com.norlanex.ekyc.model.BiometricErrorData
import org.apache.log4j.Logger

/**
 * Initial device registration screen.
 * Validates device and manages biometric capture launch.
 */
class DeviceRegistrationFragment : BaseFragment(), View.OnClickListener {

    /**
     * Starts disabled and is enabled only by handleRegistrationDetails, so the flow can't begin
     * before existing registration details arrive.
     */
    private lateinit var btnStart: Button

    /**
     * Must be assigned in registerActivityLauncher before launchBiometricDevice runs, or the
     * lateinit access throws.
     */
    private lateinit var launcherCallback: ActivityResultLauncher<Intent>

    /**
     * Serves registration lookup, device validation and device details; its results come back only
     * through the LiveData observed in observeViewModels.
     */
    private lateinit var viewModel: DeviceRegistrationViewModel
    /**
     * Handles the final registration submission; its flag and error LiveData decide which status
     * screen is shown.
     */
    private lateinit var viewModelPwdLock: PasswordLockViewModel

    /**
     * Created fresh on each startLocationTracking call and only then observed, so it stays null
     * until the location path is taken.
     */
    private var locationHelper: LocationTracker? = null

    private val logger: Logger = Logger.getLogger(DeviceRegistrationFragment::class.java.getName())

    /**
     * Read from the "isEdit" argument written by newInstance; stays false when the fragment has no
     * arguments.
     */
    private var isEdit = false
    /**
     * Filled from the "mi" value of the device info reply and copied into registrationDetails by
     * populateDeviceDetails.
     */
    private var modelNumber = ""
    /**
     * Filled from the "pass" parameter of the device reply; handleDeviceDetails branches on it,
     * and it stays empty when the reply has no such parameter.
     */
    private var passwordSet = ""
    /**
     * Kept as strings because they are written straight into registrationDetails by
     * submitLocation.
     */
    private var latitude = ""
    private var longitude = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_device_registration, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments isEdit simply keeps its default of false.
        arguments?.let {
            isEdit = it.getBoolean("isEdit")
        }

        // Scoped to this fragment, so the view model outlives configuration changes and is shared
        // by all observers registered below.
        viewModel = ViewModelProvider(this).get(
            DeviceRegistrationViewModel::class.java
        )

        viewModelPwdLock = ViewModelProvider(this).get(
            PasswordLockViewModel::class.java
        )

        // Observers use the fragment as lifecycle owner and are added once here, before initViews
        // triggers the first request, so no emission is missed.
        observeViewModels()
    }

    override fun onInitialize() {}
    override fun initViews(view: View?) {
        // A null view leaves btnStart uninitialized, and the access on the next statement would
        // then throw.
        view?.apply {
            btnStart = findViewById(R.id.btnStart) as Button
            btnStart.setOnClickListener(this@DeviceRegistrationFragment)
        }

        btnStart.isEnabled = false

        // The answer arrives in registrationDetailsLiveData and is handled by
        // handleRegistrationDetails.
        viewModel.getDeviceRegistrationDetails()

        registerActivityLauncher()
    }

    override fun onClick(view: View?) {
        if (view == null) {
            return
        }

        when (view.id) {
            R.id.btnStart -> {
                // Validation outcomes return through LiveData; an errorLiveData emission ends in
                // handleBiometricError, which may launch the capture service.
                viewModel.validateDevice()
            }
        }
    }

    /**
     * Register callback handler to receive biometric device result.
     *
     */
    private fun registerActivityLauncher() {
        // Each returned result, success or not, is passed to handleActivityResult.
        launcherCallback = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            handleActivityResult(result)
        }
    }

    /**
     * Handle result obtained from biometric capture screen.
     *
     * @param result received from device callback
     */
    private fun handleActivityResult(result: ActivityResult) {
        // Any non-OK code, for example a cancelled capture, only logs and clears the spinner shown
        // in handleBiometricError; nothing is retried.
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            // The reply is XML carried in the "DEVICE_INFO" extra; it is null when the result has
            // no data.
            val msg = data?.getStringExtra("DEVICE_INFO")
            logger.info("##::## DEVICE_INFO $msg")

            parseDeviceInfo(msg)
        } else {
            logger.info("##::## Failed callback received")
            hideLoading()
        }
    }

    /**
     * Extract required details from the biometric lock response data.
     *
     * @param msg raw string containing device details
     */
    private fun parseDeviceInfo(msg: String?) {
        // Converts the XML into nested XmlDocument objects that are read with has, get and
        // getJSONArray below.
        val xmlToJSONObj = XmlParser.toJsonObject(msg) //convert XML data to Json data

        // Stays empty when no "srno" parameter is found, and the empty value is still sent to
        // getDeviceDetails.
        var serialNo = ""

        // Expected shape: a DeviceInfo element holding an "mi" value and an additional_info
        // element with a list of Param entries, each with a name and a value.
        if (xmlToJSONObj.has("DeviceInfo")) {
            val innerJsonObject =
                xmlToJSONObj["DeviceInfo"] as XmlDocument

            if (innerJsonObject.has("mi")) {
                modelNumber = innerJsonObject.getString("mi")
            }

            if (innerJsonObject.has("additional_info")) {
                val additionalInfo = innerJsonObject["additional_info"] as XmlDocument

                if (additionalInfo.has("Param")) {
                    val innerArray = additionalInfo.getJSONArray("Param")

                    val len = innerArray.length()

                    // Walks every Param entry; for example an entry with name "srno" and value
                    // "A1" sets serialNo to "A1", and names other than "srno" and "pass" are
                    // ignored.
                    for (n in 0 until len) {
                        val param = innerArray[n] as XmlDocument

                        when (param["name"]) {
                            "srno" -> {
                                serialNo = param["value"] as String
                            }

                            "pass" -> {
                                // The flag is kept in the field for later branching and also
                                // copied into the host's shared registrationDetails; the cast
                                // requires the fragment to be hosted by that activity class.
                                passwordSet = param["value"] as String
                                (activity as SecugenLockDeviceActivity).registrationDetails.passwordSet =
                                    passwordSet
                            }
                        }
                    }
                }
            }
        }

        logger.info("##::## serialNo $serialNo")
        logger.info("##::## passwordSet $passwordSet")
        logger.info("##::## deviceModel $modelNumber")
        logger.info("##::## info $msg")

        //call api to get device details
        hideLoading()
        // The spinner for this call is driven again by the view model's loadingLiveData, and the
        // result arrives in deviceDetailsLiveData.
        viewModel.getDeviceDetails(serialNo)
    }

    /**
     * Handle biometric failure scenarios, including error dialogs and retry logic.
     *
     * @param businessData SDK exception model
     */
    private fun handleBiometricError(businessData: BiometricErrorData) {
        // Only these two error types stop with a dialog; any other type goes straight to launching
        // the capture service.
        if (businessData.type == "GENERIC_ERROR" ||
            businessData.type == "RD_NOT_AVAILABLE") {
            showErrorDialog(businessData)
        } else {
            // The spinner stays up until handleActivityResult or parseDeviceInfo hides it.
            showLoading()
            launchBiometricDevice()
        }
    }

    private fun launchBiometricDevice() {
        // The action and package name point the intent at the external RD service's device info
        // activity; setPackage limits resolution to that one package.
        val deviceIntent = Intent("in.gov.uidai.rdservice.fp.INFO", null)
        deviceIntent.setPackage("com.secugen.rdservice")
        launcherCallback.launch(deviceIntent)
    }

    private fun addLocationObserver() {
        logger.info("#:: addLocationObserver")
        showLoading()
        // The observer is tied to this fragment's lifecycle and hides the spinner on the first
        // emission whatever its status.
        locationHelper!!.getLocationLiveData().observe(this, Observer {
            logger.info("#:: onChanged")
            hideLoading()

            // The status is compared case-insensitively; "1000" with coordinates leads to
            // submission, "1003" gets its own message, and a null value or any other status gets
            // the generic location error.
            if (it != null && it.status.equals("1000", true)){
                logger.info("::# got fused location")
                latitude = it.lat.toString()
                longitude = it.long.toString()

                logger.info("::# fused location Lat & Long $latitude::$longitude")

                // Submission happens only when both coordinate strings pass
                // CommonUtils.isValidString; otherwise the user sees the location error sheet.
                if (CommonUtils.isValidString(latitude) && CommonUtils.isValidString(longitude)) {
                    submitLocation()
                } else {
                    CommonUtils.showBottomSheet(
                        activity, false,
                        getString(R.string.alert_title),
                        getString(R.string.error_get_location),
                        true, null
                    )
                }

            } else if (it != null && it.status.equals("1003", true)){
                logger.info("::# failed to get fused location..")
                CommonUtils.showBottomSheet(
                    activity, false,
                    getString(R.string.alert),
                    "We are unable to track your current location, kindly open google map and click on current location",
                    true, null)

            } else {
                logger.info("::# failed to get fused location..")
                CommonUtils.showBottomSheet(
                    activity, false,
                    getString(R.string.alert_title),
                    getString(R.string.error_get_location),
                    true, null)
            }
        })
    }

    private fun startLocationTracking() {
        // A new tracker is built on every call, and initLocationApi has to run before its LiveData
        // is observed.
        locationHelper = LocationTracker(baseActivity.application)
        locationHelper!!.initLocationApi()
        addLocationObserver()
    }

    private fun submitLocation(){
        // By now the shared details already hold values from parseDeviceInfo and
        // populateDeviceDetails, so only the coordinates are added here.
        val details = (activity as SecugenLockDeviceActivity).registrationDetails
        details.apply {
            lat = latitude
            long = longitude
        }

        // The outcome comes back through viewModelPwdLock's flagLiveData or response LiveData and
        // leads to a status screen.
        viewModelPwdLock.submitDeviceRegistration(details)
    }

    /**
     * Observe LiveData emitted from viewModel.
     *
     */
    private fun observeViewModels() {
        //device details
        viewModel.loadingLiveData.observe(this) {
            // The spinner mirrors the view model's loading flag for each request it runs.
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }

        viewModel.getResponseLiveData().observe(this) {
            showErrorResponse(it)
        }

        viewModel.errorLiveData.observe(this) {
            handleBiometricError(it)
        }

        viewModel.registrationDetailsLiveData.observe(this) {
            handleRegistrationDetails(it)
        }

        viewModel.deviceDetailsLiveData.observe(this) {
            handleDeviceDetails(it)
        }

        //password lock details
        viewModelPwdLock.getResponseLiveData().observe(this) {
            handlePasswordLockError(it)
        }

        // A true flag opens the success status screen; false is ignored.
        viewModelPwdLock.flagLiveData.observe(this) {
            handlePasswordLockState(it)
        }
    }

    /**
     * Handle device registration details and enable the start button when allowed.
     *
     * @param resp registration details response
     */
    private fun handleRegistrationDetails(resp: DeviceRegistrationDetails) {
        // Code "1000" opens the existing registration screen and leaves the button disabled;
        // "1003" enables it quietly; any other code enables it and shows the server message.
        when (resp.exceptionCode) {
            "1000" -> {
                //user have already registered a device
                // show registered device details
                logger.info("##::## User have already registered one device, show their details")
                showRegisteredDeviceDetails(resp)
            }

            "1003" -> {
                btnStart.isEnabled = true
            }

            else -> {
                btnStart.isEnabled = true
                // enable start button
                CommonUtils.showBottomSheet(
                    activity, false,
                    "OOPS!",
                    resp.exceptionMsg,
                    true, null
                )
            }
        }
    }

    /**
     * Handle device details response.
     *
     * @param resp device details response
     */
    private fun handleDeviceDetails(resp: DeviceDetails?) {
        // A null response is ignored without any message to the user.
        if (resp != null) {
            when (resp.exceptionCode) {
                "1000" -> {
                    // user is eligible to proceed further

                    //before go ahead, check device registered with
                    //anyother user and first time password lock
                    if (resp.isDeviceRegistered.equals("N", true)) {

                        // Called before branching, so registrationDetails holds the server values
                        // on every path that follows.
                        populateDeviceDetails(resp)

                        // A passwordSet of "N" leads to the confirmation sheets; any other value,
                        // including an empty one when no "pass" parameter came back, takes the
                        // location-and-submit path instead.
                        if (passwordSet.equals("N", true)) {
                            logger.info("##::## Password is not locked in connected biometric device")
                            // "SHARED" owners get the confirmation sheet on retry and "PRIVILEGE"
                            // owners get the lock screen; any other owner value shows nothing.
                            if (resp.deviceOwner.equals("SHARED",
                                    true)){

                                //Shared device
                                logger.info("##::## Shared device..")
                                CommonUtils.showBottomSheet(
                                    activity, true, null,
                                    getString(R.string.msg_valid_credentials),
                                    false,
                                    object : RetryListener {
                                        override fun onRetry() {
                                            showAirtelDemoConfirmation()
                                        }
                                    })


                            } else if (resp.deviceOwner.equals("PRIVILEGE",
                                    true)){

                                //Exceptional rollout scenario
                                logger.info("##::## Exception rollout Scenario..")
                                CommonUtils.showBottomSheet(
                                    activity, true, null,
                                    getString(R.string.msg_valid_credentials),
                                    false,
                                    object : RetryListener {
                                        override fun onRetry() {
                                            navigateToBiometricLock()
                                        }
                                    })
                            }

                        } else {

                            logger.info("##::## Device is locked but failed to insert first time. retrying to insert details")
                            //let them retry
                            showLoading()
                            // Spinner is shown here and again in addLocationObserver, and cleared
                            // on the first location emission.
                            startLocationTracking()
                        }

                    } else {
                        //device is already registered
                        logger.info("##::## Device is already registered with another user/NUmber")
                        CommonUtils.showBottomSheet(
                            activity, false, null,
                            getString(R.string.msg_device_already_registered),
                            true,
                            object : RetryListener {
                                override fun onRetry() {
                                    activity?.finish()
                                }
                            })
                    }
                }

                "1003" -> {
                    // The message depends on the parsed flag: "Y" (any case) uses the
                    // already-registered text, while every other value, empty included, uses the
                    // not-eligible text.
                    val message = if (passwordSet.equals("Y", true)){
                        //device is already registered
                        getString(R.string.msg_device_already_registered)
                    } else {
                        getString(R.string.not_eligible_to_register)
                    }

                    CommonUtils.showBottomSheet(
                        activity, false, null, message, true,
                        object : RetryListener {
                            override fun onRetry() {
                                activity?.finish()
                            }
                        })
                }

                else -> {
                    // Any other code shows the server's message, and its retry action finishes the
                    // activity.
                    CommonUtils.showBottomSheet(
                        activity, false,
                        "OOPS!",
                        resp.exceptionMsg,
                        true,
                        object : RetryListener {
                            override fun onRetry() {
                                activity?.finish()
                            }
                        })
                }
            }
        }
    }

    private fun populateDeviceDetails(resp:DeviceDetails) {
        // The singleton user supplies userCircle and loginMsisdnNumber; the rest comes from the
        // server response and the parsed modelNumber.
        with(SmartUser.getInstance()){
            (activity as SecugenLockDeviceActivity).registrationDetails.circle = userCircle
            (activity as SecugenLockDeviceActivity).registrationDetails.viDemoNumber = loginMsisdnNumber
            (activity as SecugenLockDeviceActivity).registrationDetails.deviceOwner = resp.deviceOwner
            (activity as SecugenLockDeviceActivity).registrationDetails.deviceMaker = resp.deviceMaker
            (activity as SecugenLockDeviceActivity).registrationDetails.deviceSerialNo = resp.deviceSerialNo

            // "SHARED" takes deviceInformation from sharedDeviceInfo and every other owner from
            // privilegeDeviceInfo; a null source leaves the previous value unchanged.
            if (resp.deviceOwner.equals("SHARED", true)) {

                if (resp.sharedDeviceInfo != null){
                    (activity as SecugenLockDeviceActivity)
                        .registrationDetails.deviceInformation = resp.sharedDeviceInfo
                }
            } else {
                //privilege device
                if (resp.privilegeDeviceInfo != null){
                    (activity as SecugenLockDeviceActivity)
                        .registrationDetails.deviceInformation = resp.privilegeDeviceInfo
                }
            }
            (activity as SecugenLockDeviceActivity).registrationDetails.modelNumber = modelNumber
        }
    }

    /**
     * Navigate to biometric device lock submission workflow.
     *
     */
    private fun navigateToBiometricLock() {
        // Skips the transaction when the fragment is no longer added, since the sheet's retry
        // callback can fire after it has been removed.
        if (isAdded) {

            // Uses the same tag as showRegisteredDeviceDetails, so a lookup by that tag can find
            // either screen.
            addFragment(
                R.id.container,
                BiometricDeviceRegistrationFragment.create(false),
                true,
                "FragmentBiometricDeviceRegistrationDetails"
            )
        }
    }

    /**
     * Display registered device details screen to user.
     *
     */
    private fun showRegisteredDeviceDetails(details: DeviceRegistrationDetails) {
        if (isAdded) {

            addFragment(
                R.id.container,
                DeviceRegistrationDetailsFragment.newInstance(details, true),
                true,
                "FragmentBiometricDeviceRegistrationDetails"
            )
        }
    }

    /**
     * Show the success status screen once the password lock flag is set.
     *
     * @param status true when the password lock succeeded
     */
    private fun handlePasswordLockState(status: Boolean) {
        // Failures never come through here; they arrive through handlePasswordLockError.
        if (status){
            showRegistrationStatus(true, "")
        }
    }

    /**
     * Receive error message to be displayed after submission of details.
     *
     * @param baseResp containing info about error details
     */
    private fun handlePasswordLockError(baseResp: BaseResponseModel) {
        //show message
        val message = baseResp.exceptionMsg
        // An error from the submission always shows the failure status screen with the server's
        // message, which may be empty.
        showRegistrationStatus(false, message)
    }

    /**
     * Display final registration result screen to the user.
     *
     */
    private fun showRegistrationStatus(isSuccessScnario: Boolean, message: String) {
        // On success the shared details are marked "Ready" before being passed to the status
        // screen, so that screen shows the updated status.
        if (isSuccessScnario){
            (activity as SecugenLockDeviceActivity).registrationDetails.status = "Ready"

            addFragment(
                R.id.container,
                BiometricRegistrationStatusFragment.newInstance(
                    (activity as SecugenLockDeviceActivity).registrationDetails),
                false,
                "BIOMETRIC_DEVICE_REGISTRATION_STATUS"
            )
        } else {
            addFragment(
                R.id.container,
                AirtelDemoRegistrationStatusFragment.newInstance(message),
                false,
                "BIOMETRIC_DEVICE_REGISTRATION_STATUS"
            )
        }
    }

    /**
     * Display the error occurred in biometric module to user.
     *
     * @param it response holding the error message
     */
    private fun showErrorResponse(it: BaseResponseModel) {
        // An error ends the pending request, so the spinner is cleared before the message sheet is
        // shown.
        hideLoading()
        CommonUtils.showBottomSheet(
            activity, false,
            "OOPS!",
            it.exceptionMsg,
            true, null
        )
    }

    /**
     * Display Airtel demo confirmation screen to the user.
     *
     */
    private fun showAirtelDemoConfirmation() {
        // Shown through childFragmentManager, so the sheet belongs to this fragment rather than
        // the activity.
        val bottomSheet = AirtelDemoConfirmationFragment.newInstance()

        bottomSheet.show(
            childFragmentManager,
            "AirtelDemoConfirmationBottomSheet"
        )
    }


    /**
     * Display alert dialog containing error info to the user.
     *
     * @param businessData received from biometric sdk
     */
    private fun showErrorDialog(businessData: BiometricErrorData) {
        // Any exception while showing the dialog is logged instead of thrown, so a failure here
        // doesn't crash the screen.
        try {
            if (isAdded) {
                val errorDialog = BiometricErrorDialogFragment.newInstance("biometric", businessData, null)
                errorDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogSlideAnim)
                // Not cancelable, so the user has to act inside the dialog to leave it.
                errorDialog.isCancelable = false
                // Shown on the activity's fragment manager, so it isn't removed together with this
                // fragment.
                errorDialog.show(baseActivity.supportFragmentManager, "TAG")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            logger.info("Exception:: " + ex.localizedMessage)
        }
    }

    /**
     * Factory for DeviceRegistrationFragment.
     *
     */
    companion object Factory {
        /**
         * Creates a new instance of DeviceRegistrationFragment.
         *
         * @param isEdit whether the screen is opened for editing
         */
        fun newInstance(isEdit: Boolean): DeviceRegistrationFragment {
            // The flag travels in the arguments bundle so it survives fragment recreation and is
            // read back in onCreate.
            val fragment = DeviceRegistrationFragment()
            val bundle = Bundle()
            bundle.putBoolean("isEdit", isEdit)
            fragment.arguments = bundle
            return fragment
        }
    }
}
