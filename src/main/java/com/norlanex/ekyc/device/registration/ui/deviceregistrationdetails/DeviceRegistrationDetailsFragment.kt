/*
 * Shows the registration status of a fingerprint device for the logged-in user and opens the
 * lock-device screen to add or edit a number. Details come either from the fragment arguments or
 * from a fetch through DeviceRegistrationViewModel, and its LiveData feeds handleDeviceDetails and
 * then handleRegistrationDetails, which draws one of three layouts. For code "1000" it also calls
 * validateDevice, and a "SUCCESS" reply on errorLiveData opens the Secugen RD service INFO screen.
 * The DEVICE_INFO XML that comes back is parsed for its serial number, which is compared with the
 * stored one to pick a bottom sheet. The launcher is registered in initViews and must be assigned
 * before any launch.
 */
package com.norlanex.ekyc.device.registration.ui.deviceregistrationdetails

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.listener.RetryListener
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.core.utils.CommonUtils
import com.norlanex.ekyc.R
import com.norlanex.ekyc.databinding.AbstractDeviceDetailsBinding
import com.norlanex.ekyc.device.SecugenLockDeviceActivity
import com.norlanex.ekyc.device.registration.data.model.DeviceRegistrationDetails
import com.norlanex.ekyc.device.registration.ui.deviceRegistration.DeviceRegistrationViewModel
import com.norlanex.core.xmlParser.XmlDocument
import com.norlanex.core.xmlParser.JSONArray
import com.norlanex.core.xmlParser.XmlParser
import com.norlanex.ekyc.model.BiometricErrorData
import org.apache.log4j.Logger

/**
 * Also acts as the click listener for the two edit icons bound in initViews.
 */
class DeviceRegistrationDetailsFragment: BaseFragment(), View.OnClickListener {

    /**
     * Null means nothing was passed, so initViews fetches it; later replaced by each LiveData
     * result and read by handleDeviceInfo for the serial comparison.
     */
    private var registrationDetails: DeviceRegistrationDetails? = null
    private lateinit var launcherCallback: ActivityResultLauncher<Intent>
    private lateinit var viewModel: DeviceRegistrationViewModel
    /**
     * Only picks the headline string in showRegisteredDetails: "already registered" when true,
     * "registered successfully" when false.
     */
    private var isRegistrationFlow = false
    /**
     * Set when an edit screen is started, and used once in onResume so that returning from it
     * reloads the details.
     */
    private var shouldRefresh = false

    private val logger = Logger.getLogger(DeviceRegistrationDetailsFragment::class.java.name)

    companion object {
        // The bundle keys must match the ones read in onCreate; a null registrationDetails is
        // allowed and makes the fragment fetch the details itself.
        fun newInstance(registrationDetails: DeviceRegistrationDetails?,
                        isRegistrationFlow: Boolean) : DeviceRegistrationDetailsFragment {
            val fragment = DeviceRegistrationDetailsFragment()
            val bundle = Bundle()
            bundle.putSerializable("RegistrationDetails", registrationDetails)
            bundle.putBoolean("isRegistrationFlow", isRegistrationFlow)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            registrationDetails = it.getSerializable("RegistrationDetails") as DeviceRegistrationDetails?
            isRegistrationFlow = it.getBoolean("isRegistrationFlow")
        }
        // The ViewModel is scoped to this fragment, and its observers use the fragment as
        // lifecycle owner, so updates stop when the fragment is destroyed.
        viewModel = ViewModelProvider(this)[DeviceRegistrationViewModel::class.java]
        observeViewModel()

    }

    private lateinit var dataBinding: AbstractDeviceDetailsBinding

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        dataBinding = DataBindingUtil.inflate(inflater,
            R.layout.fragment_biometric_device_registration_details,
            container,
            false)
        return dataBinding.root
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the fetch so that a later resume without a new edit does not
        // reload again.
        if(shouldRefresh) {
            shouldRefresh = false
            viewModel.getDeviceRegistrationDetails()
        }

    }

    override fun initViews(view: View?) {
        dataBinding.ivAirtelEdit.setOnClickListener(this)
        dataBinding.ivViEdit.setOnClickListener(this)

        // launcherCallback is lateinit, so launchDeviceInfoIntent would throw if this had not run
        // first.
        registerActivityLauncher()
        // On the fetch path the result arrives later through registrationDetailsLiveData rather
        // than being drawn here.
        if(registrationDetails == null) {
            viewModel.getDeviceRegistrationDetails()
        } else {
            handleRegistrationDetails(registrationDetails!!)
        }


    }

    private fun observeViewModel() {
        // Only an error item whose type is "SUCCESS" (any case) has an effect: it starts the
        // device info request, and other types are ignored.
        viewModel.errorLiveData.observe(this) {
            handleBiometricError(it)
        }

        viewModel.registrationDetailsLiveData.observe(this) {
            handleDeviceDetails(it)
        }

        viewModel.loadingLiveData.observe(this) {
            handleLoading(it)
        }
    }

    /**
     * Stores the result first so that handleDeviceInfo compares against the latest serial number.
     */
    private fun handleDeviceDetails(registrationDetails: DeviceRegistrationDetails) {
        this.registrationDetails = registrationDetails
        handleRegistrationDetails(registrationDetails)
    }

    private fun handleBiometricError(biometricErrorData: BiometricErrorData) {
        if (biometricErrorData.type.equals("SUCCESS", true)) {
            launchDeviceInfoIntent()
        }
    }

    private fun handleLoading(loading: Boolean) {
        if (loading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    private fun launchDeviceInfoIntent() {

        // The RD service INFO action is bound to the Secugen package with setPackage, so only that
        // app can answer; its reply comes back through handleLauncherResult.
        val intent = Intent("in.gov.uidai.rdservice.fp.INFO", null)
        intent.setPackage("com.secugen.rdservice")
        launcherCallback.launch(intent)
    }

    private fun registerActivityLauncher() {
        launcherCallback =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                handleLauncherResult(result)
            }
    }

    private fun handleLauncherResult(result: ActivityResult) {
        // Only RESULT_OK reads the "DEVICE_INFO" extra, which may still be null and is passed on
        // unchanged.
        if (result.resultCode == Activity.RESULT_OK) {
            val deviceInfo = result.data?.getStringExtra("DEVICE_INFO")
            handleDeviceInfo(deviceInfo)
        } else {
            logger.info("##::## Failed callback received")
        }
    }

    private fun handleRegistrationDetails(registrationDetails: DeviceRegistrationDetails) {
        // "1000" shows the registered layout, "1003" the not-registered layout, and any other code
        // hides the details and shows the text that translate gives for that code.
        when (registrationDetails.exceptionCode) {
            "1000" -> {
                showRegisteredDetails(registrationDetails)
                // The outcome of validateDevice comes back through errorLiveData, where a
                // "SUCCESS" type starts the device info check.
                viewModel.validateDevice()
            }
            "1003" -> {
                showNotRegistered()
            }
            else -> {
                val errorMsg =
                    translate(registrationDetails.exceptionCode)
                dataBinding.llDeviceDetails.visibility = View.GONE
                dataBinding.tvErrorMsg.text = errorMsg
                dataBinding.tvErrorMsg.visibility = View.VISIBLE

            }
        }
    }

    /**
     * Fills every device field with a dash and labels the Nova row with the login MSISDN. Only the
     * Nova edit icon is left visible, so an unregistered user can start registration from there.
     */
    private fun showNotRegistered() {
        dataBinding.ivRegistrationStatus.setBackgroundResource(R.drawable.ic_icon_error)
        dataBinding.tvRegisteredSuccessfully.text = getString(R.string.device_not_registered)

        dataBinding.tvDeviceRegistered.text = getString(R.string.dash)
        dataBinding.tvDeviceMaker.text = getString(R.string.dash)
        dataBinding.tvDeviceModelNo.text = getString(R.string.dash)
        dataBinding.tvDeviceSerialNo.text = getString(R.string.dash)

        dataBinding.tvViRegistrationDate.text = getString(R.string.dash)
        dataBinding.tvViMsisdn.text =
            "Nova - ${SmartUser.getInstance().loginMsisdnNumber}"
        dataBinding.tvViReadyEdit.text = getString(R.string.edit)

        dataBinding.tvAirtelMsisdn.text = "Airtel"
        dataBinding.tvAirtelReadyEdit.text = ""

        dataBinding.ivViEdit.visibility = View.VISIBLE
        dataBinding.ivAirtelEdit.visibility = View.GONE
        dataBinding.ivViReady.visibility = View.GONE
        dataBinding.ivAirtelReady.visibility = View.GONE
    }

    private fun showRegisteredDetails(registrationDetails: DeviceRegistrationDetails) {

        // Even with code "1000", an empty viDemoNumber shows the data-unavailable message in place
        // of the details.
        if (CommonUtils.isValidString(registrationDetails.viDemoNumber)) {
            dataBinding.ivRegistrationStatus.setBackgroundResource(R.drawable.ic_registered)
            dataBinding.tvRegisteredSuccessfully.text =
                getString(if(isRegistrationFlow){
                    R.string.device_already_registered
                } else {
                    R.string.device_registered_successfully_on_your_name
                })
            dataBinding.tvDeviceRegistered.text = "yes"

            dataBinding.tvDeviceMaker.text = registrationDetails.deviceMaker
            dataBinding.tvDeviceModelNo.text = registrationDetails.modelNumber
            dataBinding.tvDeviceSerialNo.text = registrationDetails.deviceSerialNo

            dataBinding.tvViRegistrationDate.text = registrationDetails.viRegDate
            dataBinding.tvViMsisdn.text =
                "Nova - ${registrationDetails.viDemoNumber}"
            dataBinding.tvViReadyEdit.text = getString(R.string.ready)
            dataBinding.ivViEdit.visibility = View.GONE
            dataBinding.ivViReady.visibility = View.VISIBLE

            val deviceOwner = registrationDetails.deviceOwner
            // The Airtel row has three outcomes: with a number it shows as ready; with no number
            // and owner "SHARED" (any case) it shows the edit icon; otherwise it is hidden.
            if (CommonUtils.isValidString(registrationDetails.airtelDemoNumber)) {
                dataBinding.tvAirtelMsisdn.text =
                    "Airtel - ${registrationDetails.airtelDemoNumber}"
                dataBinding.tvAirtelReadyEdit.text = getString(R.string.ready)
                dataBinding.ivAirtelEdit.visibility = View.GONE
                dataBinding.ivAirtelReady.visibility = View.VISIBLE
            } else {
                if (deviceOwner.equals("SHARED", true)) {
                    dataBinding.llAirtel.visibility = View.VISIBLE
                    dataBinding.tvAirtelMsisdn.text = "Airtel"

                    dataBinding.ivAirtelEdit.visibility = View.VISIBLE
                    dataBinding.tvAirtelReadyEdit.text = getString(R.string.edit)
                    dataBinding.ivAirtelReady.visibility = View.GONE
                } else {
                    dataBinding.llAirtel.visibility = View.GONE
                }
            }
        } else {
            dataBinding.llDeviceDetails.visibility = View.GONE
            dataBinding.tvErrorMsg.text = getString(R.string.message_data_unavailable)
            dataBinding.tvErrorMsg.visibility = View.VISIBLE
        }
    }

    fun handleDeviceInfo(
        responseXML: String?,
    ) {
        // Walks DeviceInfo, then additional_info, then the Param array of the parsed XML, and
        // keeps the value of each entry named "srno"; a later match overwrites an earlier one. If
        // any node is missing, srNo stays empty. For example, Param entries [{name=srno,
        // value=AB12}, {name=other}] give srNo "AB12".
        var name: Any?
        var id: Int
        var srNo = ""
        var pass: String? = null
        val deviceInfo = XmlParser.toJsonObject(responseXML)
        if (deviceInfo.has("DeviceInfo")) {
            val info = deviceInfo.get("DeviceInfo") as XmlDocument
            if (info.has("additional_info")) {
                val sBioJSON = info.get("additional_info") as XmlDocument
                if (sBioJSON.has("Param")) {
                    val bioArr: JSONArray = sBioJSON.getJSONArray("Param")
                    val bioArrLength: Int = bioArr.length()
                    id = 0
                    while (id < bioArrLength) {
                        val objBio = bioArr.get(id) as XmlDocument
                        name = objBio.get("name")
                        if (name == "srno") {
                            srNo = objBio.get("value") as String
                        } else if (name == "pass") {
                            pass = objBio.get("value") as String
                        }
                        id++
                    }
                }
            }
        }
        // Closing the bottom sheet through its retry action finishes the hosting activity,
        // whichever message was shown.
        val listener: RetryListener = object : RetryListener {
            override fun onRetry() {
                activity?.finish()
            }
        }
        // The match ignores case, so "ab12" matches "AB12". A null registrationDetails makes
        // equals return false, which leads to the "multiple not allowed" sheet.
        if(!srNo.equals(registrationDetails?.deviceSerialNo, true)) {
            CommonUtils.showBottomSheet(activity, false, null,
                getString(R.string.already_registered_multiple_not_allowed), true, listener)
        } else {
            CommonUtils.showBottomSheet(activity, true, null,
                getString(R.string.already_registered_device), true, listener)
        }
    }


    override fun onInitialize() {
        baseActivity.setActionBarTitle(
            "device registration",
            ActionBarIcon.BACK)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Both icons open SecugenLockDeviceActivity, with isEdit true for Airtel and false for Nova,
     * and set shouldRefresh so the details reload when this screen resumes.
     */
    override fun onClick(v: View) {
        when (v.id) {
            dataBinding.ivAirtelEdit.id -> {
                shouldRefresh = true
                val intent = Intent(context, SecugenLockDeviceActivity::class.java)
                intent.putExtra("isEdit", true)
                startActivity(intent)
            }
            dataBinding.ivViEdit.id -> {
                shouldRefresh = true
                val intent = Intent(context, SecugenLockDeviceActivity::class.java)
                intent.putExtra("isEdit", false)
                startActivity(intent)
            }
            else -> {
            }
        }
    }
}
