package com.norlanex.activation.ui.ekyc.caf.address

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.norlanex.activation.R
import com.norlanex.activation.model.ActivationSession
import com.norlanex.activation.model.caf.AddressDetail
import com.norlanex.activation.model.caf.LocalRefDetails
import com.norlanex.activation.ui.common.StateDetailsView
import com.norlanex.activation.util.ActivationUtils
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.listener.ConfirmListener
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.DistrictModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.model.StateModel
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.ErrorMessageResolver
import com.norlanex.core.utils.InputSanitizer
import com.norlanex.ekyc.model.ekycAuth.EkycResponse
import org.apache.log4j.Logger

/**
 * Address details step of activation. It collects the local address and, for an outstation
 * customer, a local referee whose contact number is confirmed by OTP.
 */
class AddressDetailsFragment : BaseFragment(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener,
    StateDetailsView {
    /** Smart User object. */
    private var smartUser: SmartUser? = null

    /** Activation Session object. */
    private lateinit var activationSession: ActivationSession

    /** variable for the log class. */
    private val logger = Logger.getLogger(AddressDetailsFragment::class.java.simpleName)

    /**
     * Set in initViews only when the session holds an eKYC response. Otherwise it stays unset and
     * the screen only shows an alert.
     */
    private lateinit var ekycResponse: EkycResponse
    private var tvOTPRequest: TextView? = null
    private var tvResendOTP: TextView? = null
    private var addressTypeRadioGroup: RadioGroup? = null
    private var actionView: View? = null

    /** Layouts for all input fields. */
    private var tiLayLocalCareOfName: TextInputLayout? = null
    private var tiLayLocalAdd1: TextInputLayout? = null
    private var tiLayLocalAdd2: TextInputLayout? = null
    private var tiLayLocalAdd3: TextInputLayout? = null
    private var tiLayLocalPinCode : TextInputLayout? = null
    private var refNameLayout: TextInputLayout? = null
    private var refContactLayout: TextInputLayout? = null
    private var refAdd1Layout: TextInputLayout? = null
    private var refAdd2Layout: TextInputLayout? = null
    private var refAdd3Layout: TextInputLayout? = null
    private var refPincodeLayout: TextInputLayout? = null
    private var outposContactLayout: TextInputLayout? = null

    private var stateSpinner: Spinner? = null
    private var districtSpinner: Spinner? = null
    private var citySpinner: Spinner? = null

    private lateinit var cbSameAsPermanenet: CheckBox

    /** Input fields of the local referee. */
    private var etOutstationName: EditText? = null
    private var etOutstationCity: EditText? = null
    private lateinit var etLocalRefAdd1: EditText
    private lateinit var etLocalRefAdd2: EditText
    private lateinit var etLocalRefAdd3: EditText
    private var etRefLandmark: EditText? = null
    private var etRefPincode: EditText? = null
    private var etOutstationDistrict: EditText? = null
    private var etLocalRefOtp: EditText? = null

    /** Input fields of the local address. */
    private lateinit var etLocalCareOffName: EditText
    private lateinit var etLocalAdd1: EditText
    private lateinit var etLocalAdd2: EditText
    private lateinit var etLocalAdd3: EditText
    private lateinit var etLocalLandmark: EditText
    private lateinit var etLocalPincode: EditText

    private var localState: StateModel? = null
    private var refState: StateModel? = null
    private var selectedDistrict2: DistrictModel? = null
    private var selectedIndex: Int = 0

    /** Variable to hold input value of different fields. */
    private var customerNumber: String = ""
    private var maskedNumber: String = ""
    private var cityName: String? = null
    private var localDistrictName = ""
    /**
     * Defaults to 3 and is replaced by the user's gibberishRetryCount once the eKYC response is
     * present.
     */
    private var gibberishRetries = 3
    private var flowType = "activation"

    /** Proof of address taken from the eKYC response. */
    private lateinit var requestIdentityProof: EkycResponse.Poa

    /**
     * Views and validators are bound only when an eKYC response exists, because later steps read
     * ekycResponse and requestIdentityProof.
     */
    override fun initViews(rootView: View) {

        smartUser = SmartUser.getInstance()
        activationSession = ActivationSession.getInstance()


        // Check if ekyc response is available
        if (!(activationSession.ekycCustomerResponse == null)) {

            // Bind the ekycResponse here
            ekycResponse = activationSession.ekycCustomerResponse

            // Setting proof of address details in its model
            requestIdentityProof = ekycResponse.poa

            bindViews(rootView)
            attachLocalValidators()
            updateSameAsPermanentState()

            // Throws if SmartUser.getInstance() returned null.
            gibberishRetries = smartUser!!.gibberishRetryCount
            if (flowType == "activation") {
                actionView?.showView()
            } else {
                actionView?.hideView()
            }
        } else {

            // If ekyc response is null, then show the message and go back
            showAlertWithListener(
                getString(R.string.alert),
                "Something went wrong",
                object : ConfirmListener {
                    override fun onConfirm() {
                        if (flowType == "activation") {
                            popFragmentBackStack()
                            navigationListener?.goBack()
                        } else {
                            previousListener?.onPrevious()
                        }
                    }

                    override fun onCancel() {

                    }
                }
            )
        }
    }


    private fun clearLocalAddress() {
        // Clears the same-as-UIDAI flag before the fields, so the session no longer marks the
        // local address as copied.
        activationSession.sameAsUIDAIChecked = false
        etLocalCareOffName.clearAndEnable()
        etLocalAdd1.clearAndEnable()
        etLocalAdd2.clearAndEnable()
        etLocalAdd3.clearAndEnable()
        etLocalLandmark.clearAndEnable()
        etLocalPincode.clearAndEnable()
        // Runs after the pincode field is emptied, so the watcher sees the cleared value.
        updatePincodeWatcher()
        resetLocalSpinners()
    }



    /** Validate the local referee details.
     * @return true, if validation is successful, false otherwise.
     */
    private fun validateLocalReferee(): Boolean {
        // Trimming drops every char up to and including a space, so leading and trailing control
        // chars go too.
        var localRefName = etOutstationName!!.text.toString().trim { it <= ' ' }
        val localRefAdd1 = etLocalRefAdd1.text.toString().trim { it <= ' ' }
        val localRefAdd2 = etLocalRefAdd2.text.toString().trim { it <= ' ' }
        val localRefAdd3 = etLocalRefAdd3.text.toString().trim { it <= ' ' }
        val localRefPinCode = etRefPincode!!.text.toString()
        val localRefCity = cityName ?: ""
        val localRefDistrict = if (selectedDistrict2 != null) selectedDistrict2!!.name else ""
        // The referee needs at least two whitespace-separated words. "A B" passes and "A" fails.
        val parts = localRefName.split(Regex("\\s+")).toTypedArray()

        // Both numbers are stored before the checks, so isUniqueContactNumber compares each one
        // against the current value of the other field.
        customerNumber = etOutstationCity!!.text.toString()
        localDistrictName = etOutstationDistrict!!.text.toString()

        // Checks run in order and only the first failure is reported. Every failure branch falls
        // through to return false.
        if (localRefName.isEmpty()) {

            // Local Referee Name is empty
            refNameLayout!!.error =
                resources
                    .getString(R.string.enter_mandatory_fields)
            etOutstationName!!.requestFocus()
        } else if (parts.size < 2) {

            // Local Referee Name Must Contain First Name and Last Name
            refNameLayout!!.error =
                resources
                    .getString(R.string.enter_ref_first_last_name)
            etOutstationName!!.requestFocus()
        }

        // Local referee contact number validation
        else if (customerNumber.length < 10) {
            refContactLayout!!.error =
                resources.getString(R.string.enter_mandatory_fields)
            etOutstationCity!!.requestFocus()
        } else if (customerNumber.equals(
                activationSession.alternateNumber,
                ignoreCase = true
            )
        ) {
            showAlert(
                getString(R.string.error_title),
                getString(R.string.loc_ref_contact_same)
            )
        } else if (!isUniqueContactNumber(customerNumber, false)) {
            refContactLayout!!.error =
                resources.getString(R.string.local_ref_contact_error)
            etOutstationCity!!.requestFocus()

            // Out-pos contact number validation
        } else if (localDistrictName.length < 10) {
            outposContactLayout!!.error =
                resources
                    .getString(R.string.enter_mandatory_fields)
            etOutstationDistrict!!.requestFocus()

            // Validating for unique Out-Pos number
        } else if (!isUniqueContactNumber(localDistrictName, true)) {
            outposContactLayout!!.error =
                resources
                    .getString(R.string.local_ref_outpos_contact_error)
            etOutstationDistrict!!.requestFocus()
        }
        // Local Address Line 1 field validation
        else if (localRefAdd1.isEmpty()) {
            refAdd1Layout!!.error =
                resources.getString(R.string.err_msg_address_line1)
            etLocalRefAdd1.requestFocus()
        }

        // Local Address Line 2 field validation
        else if (localRefAdd2.length <= 5) {
            refAdd2Layout!!.error =
                resources.getString(R.string.err_msg_address_line2)
            etLocalRefAdd2.requestFocus()
        }

        // Local Address Line 3 field validation
        else if (localRefAdd3.length <= 5) {
            refAdd3Layout!!.error =
                resources.getString(R.string.err_msg_address_line3)
            etLocalRefAdd3.requestFocus()
        }

        // Local PinCode field validation
        else if (localRefPinCode.length < 6) {
            refPincodeLayout!!.error =
                resources
                    .getString(R.string.enter_mandatory_fields)
            etRefPincode!!.requestFocus()
        }
        // Local Pin Code should have only number
        else if (CommonUtils.isNotPositiveNumber(localRefPinCode)) {
            refPincodeLayout!!.error =
                resources
                    .getString(R.string.please_enter_valid_pincode)
            etRefPincode!!.requestFocus()
        }

        // District field validation
        else if (localRefDistrict.isEmpty()) {
            showToast(resources.getString(R.string.error_select_ref_district))
        }

        // City/Town/Tehsil field validation
        else if (localRefCity.isEmpty()) {
            showToast(resources.getString(R.string.error_select_ref_city))
        } else if (ActivationUtils.isRefereeNameMatching(ekycResponse, localRefName)) {
            refNameLayout!!.error =
                resources.getString(R.string.local_referee_name_cannot_be_same_as_customer_name)
            etOutstationName!!.requestFocus()
        } else {
            // The session is written only when every check passes.
            val localRefDetails = LocalRefDetails()
            val addressDetails = AddressDetail()
            addressDetails.addressLine1 =
                InputSanitizer.removeSpecialChars(localRefAdd1)
            addressDetails.addressLine2 =
                InputSanitizer.removeSpecialChars(localRefAdd2)
            addressDetails.addressLine3 =
                InputSanitizer.removeSpecialChars(localRefAdd3)
            // Country is always "India" for the referee address.
            addressDetails.country = "India"
            addressDetails.pinCode = localRefPinCode
            addressDetails.landMark =
                InputSanitizer
                    .removeSpecialChars(etRefLandmark!!.text.toString().trim { it <= ' ' })
            addressDetails.district = selectedDistrict2!!.name
            addressDetails.city = cityName
            addressDetails.state = refState!!.displayName
            localRefDetails.addressDetail = addressDetails
            localRefName = InputSanitizer.removeSpecialChars(localRefName)
            localRefDetails.name = localRefName
            localRefDetails.contactNo = customerNumber
            activationSession.localRefDetails = localRefDetails
            activationSession.outCallingPosNumber = localDistrictName
            return true
        }
        return false
    }



    private fun EditText.clearAndEnable() { text.clear(); isEnabled = true }

    /**
     * Out-pos number must differ from the alternate number, the customer mobile and the referee
     * contact. Referee contact must differ from the customer mobile, the out-pos number, the login
     * MSISDN and the retailer MSISDN.
     */
    private fun isUniqueContactNumber(enteredContact: String, isForOutPosNumber: Boolean): Boolean {
        if (isForOutPosNumber) {
            if (enteredContact == activationSession.alternateNumber) return false
            if (enteredContact == activationSession.customerMobileNo) return false
            return enteredContact != customerNumber
        } else {
            if (enteredContact == activationSession.customerMobileNo) return false
            if (enteredContact == localDistrictName) return false
            if (enteredContact == smartUser!!.loginMsisdnNumber) return false
            return if (enteredContact == smartUser!!.retailerMsisdn) false else true
        }
    }

    /**
     * Validates the entered address details and, for an outstation customer, the local referee
     * and its OTP before moving on.
     */
    private fun validateAndProceed() {
        // A checked same-as-permanent box validates the copied address instead of the typed local
        // address.
        val isAddressValid = if (cbSameAsPermanenet.isChecked) {
            validateSameAsPermanentAddress()
        } else {
            validateLocalAddress()
        }
        // Runs whatever the result, so the section reflects any errors just set.
        refreshAddressSection()
        // validateAddressSelection is evaluated only when the address itself is valid.
        if (isAddressValid && validateAddressSelection()) {
            if (activationSession.isOutstation) {
                if (validateLocalReferee()) {
                    // The OTP must be exactly 4 characters before it is verified against the
                    // referee contact number.
                    if (etLocalRefOtp!!.text.toString().length == 4) {
                        activationSession.localRefCal = "N"
                        verifyOtp(customerNumber, etLocalRefOtp!!.text.toString())
                    } else {
                        showToast(getString(R.string.err_msg_pls_generate_otp))
                    }
                }
            } else {
                // A non-outstation customer has no referee check, so earlier referee verification
                // values are blanked before moving on.
                activationSession.localRefCal = ""
                activationSession.lrvDate = ""
                activationSession.lrvTime = ""
                activationSession.lrvDateTime = ""
                proceedToNext()
            }
        }
    }

    /**
     * Callback method to be implemented to receive the result for called webservice.
     *
     * @param responseModel as the response object.
     */
    override fun onResponse(responseModel: BaseResponseModel, mWsCode: Boolean) {
        val response = ErrorMessageResolver
            .getErrorMessage(responseModel.exceptionCode, baseActivity)
        // The resolved message is compared with "success" ignoring case. Any other text is shown
        // as the error.
        if (response.equals("success", ignoreCase = true)) {
            // Generate otp
            requestOtp(
                customerNumber, (if (ekycResponse.poi != null) (maskValue(ekycResponse.poi.firstName) + "#" + maskValue(
                    ekycResponse.poi.lastName
                )) else
                "")
            )
        } else {
            showAlert(getString(R.string.alert), response)
        }
    }

    /**
     * Start a 45 second timer that shows the remaining time on every tick
     * and restores the OTP request view once it is finished.
     */
    fun startResendTimer() {
        tvOTPRequest!!.visibility = View.GONE
        tvResendOTP!!.visibility = View.VISIBLE
        // 45 s in 1 s ticks. Integer division shows whole seconds, so 30500 ms left shows 30.
        resendTimer = object : CountDownTimer(45000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tvResendOTP!!.text = getString(R.string.str_resend_in) + millisUntilFinished / 1000
            }

            override fun onFinish() {
                tvResendOTP!!.visibility = View.GONE
                tvOTPRequest!!.visibility = View.VISIBLE
                // When the countdown ends, the resend label is hidden and the request label is
                // shown again before the reset.
                stopTimerAndReset(tvOTPRequest!!)
            }
        }.start()
    }

    private var resendTimer: CountDownTimer? = null

    companion object {
        /**
         * Stores isFrom in the arguments bundle so the fragment can be recreated with the same
         * value.
         */
        fun newInstance(isFrom: String): AddressDetailsFragment {
            val fragment = AddressDetailsFragment()
            val bundle = Bundle()
            bundle.putString("isFrom", isFrom)
            fragment.arguments = bundle
            return fragment
        }
    }
}
