package com.norlanex.activation.ui.ekyc.caf.address

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.norlanex.activation.R
import com.norlanex.activation.model.ActivationSession
import com.norlanex.activation.model.caf.LocalAddressDetails
import com.norlanex.activation.ui.common.StateDetailsView
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.listener.NavigationListener
import com.norlanex.core.model.DistrictModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.model.StateModel
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.InputSanitizer
import com.norlanex.ekyc.model.ekycAuth.EkycResponse
import org.apache.log4j.Logger

class AddressDetailsFragment : BaseFragment(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener,
    RadioGroup.OnCheckedChangeListener,
    StateDetailsView {
    private var localPincodeLayout: TextInputLayout? = null
    private var landmarkLayout: TextInputLayout? = null
    private var btnClearRefAdd1: ImageButton? = null
    private var btnClearRefAdd2: ImageButton? = null
    private var isLocalAddressVerified = false
    private var btnClearRefAdd3: ImageButton? = null
    private var btnClearRefLandmark: ImageButton? = null
    private var selectedDistrict: DistrictModel? = null
    private lateinit var cbSameAsPermanenet: CheckBox
    private var etOutstationName: EditText? = null
    private var cbRefSameAsLocal: CheckBox? = null
    private lateinit var etLocalRefAdd1: EditText
    private lateinit var etLocalAdd1: EditText
    private lateinit var etLocalRefAdd2: EditText
    private lateinit var etLocalRefAdd3: EditText
    private var etRefLandmark: EditText? = null
    private var callback: NavigationListener.ScreenActionListener? = null
    private var etRefPincode: EditText? = null
    private lateinit var etLocalAdd2: EditText
    private var etOutstationDistrict: EditText? = null
    private lateinit var etLocalAdd3: EditText
    private lateinit var etLocalLandmark: EditText
    private lateinit var etLocalPincode: EditText
    private var smartUser: SmartUser? = null
    private lateinit var activationSession: ActivationSession
    private var selectedPosition = 0
    private lateinit var etLocalCareOffName: EditText
    private lateinit var poa: EkycResponse.Poa
    private var iconView: ImageView? = null
    private var messageText: TextView? = null
    private var timerText: TextView? = null
    private var countDownTimer: CountDownTimer? = null
    private var careOfLayout: TextInputLayout? = null
    private var add1Layout: TextInputLayout? = null
    private var add2Layout: TextInputLayout? = null
    private var selectedState: StateModel? = null
    private var add3Layout: TextInputLayout? = null
    private val logger42 = Logger.getLogger(AddressDetailsFragment::class.java.simpleName)
    private var city: String? = ""
    /**
     * This is the starting retry budget. Outside the activation flow it is replaced by smartUser's
     * count after a passing check.
     */
    private var gibberishRetries = 3
    private var flowType: String = "activation"

    // Tells the user the account was logged in from another device
    private fun showLoginFromOtherDeviceAlert(activity: Activity?) {
        // The dialog is shown only while the activity is alive and this fragment is attached.
        // Fragment.getString throws if the fragment has no context.
        if (activity != null && !activity.isFinishing && isAdded) {
            CommonUtils.showPositiveDialog(
                getBaseActivity(),
                getString(R.string.alert_title),
                getString(R.string.message_login_from_diff_devices),
                LoginFromOtherDeviceListener(activity, this)
            )
        }
    }

    /**
     * The counter drops on every failed check, even when the activity is finishing and no error is
     * shown.
     */
    private fun scheduleRetry() {
        gibberishRetries--
        if (getBaseActivity() != null && !getBaseActivity()!!.isFinishing) {
            getBaseActivity()!!.runOnUiThread { showRepetitiveError(this) }
        }
    }

    private fun checkLocalAddressRepeats() {
        // Ticking same-as-permanent skips the gibberish check entirely, for both addresses.
        if (cbSameAsPermanenet.isChecked) {
            logger42.info("Instation EKYC and user has clicked on local same as perm and no need to check repeat words and duplicate lines")

            if (flowType == "activation") {
                openAddressEkycStep()
            } else {                //Outside the activation flow, reset the gibberish retries
                clearPrimaryErrors()
                // smartUser must be set before this point, because the non-null assertion throws
                // otherwise. The retry budget is restored from it rather than from the initial 3.
                gibberishRetries = smartUser!!.gibberishRetryCount
                callback?.onCancelAction()
            }
        } else {
            logger42.info("User haven't clicked on same as perm address")
            logger42.info("Is it outstation ${activationSession.isOutstation}")

            val localAddResult = CommonUtils.checkAddressGibberish(
                getInputText(etLocalAdd1),
                getInputText(etLocalAdd2),
                getInputText(etLocalAdd3)
            )

            // Reference lines are checked only for outstation sessions. Otherwise an empty list
            // stands in, so the result below depends on the primary lines alone.
            val localRefAddResult = if (activationSession.isOutstation) {
                CommonUtils.checkAddressGibberish(
                    getInputText(etLocalRefAdd1),
                    getInputText(etLocalRefAdd2),
                    getInputText(etLocalRefAdd3)
                )
            } else emptyList()

            logger42.info("localAddResult size " + localAddResult.size)
            logger42.info("localRefAddResult size " + localRefAddResult.size)

            // Both lists must be empty to proceed. A single flagged line in either address blocks
            // the step.
            if ((localAddResult.isEmpty() && localRefAddResult.isEmpty())) {
                logger42.info("No need to check repeat words and duplicate lines.. Seems everything is okay")

                if (flowType == "activation") {
                    openAddressEkycStep()
                } else {                //Outside the activation flow, reset the gibberish retries
                    clearPrimaryErrors()
                    gibberishRetries = smartUser!!.gibberishRetryCount
                    callback?.onCancelAction()
                }

            } else {
                logger42.info("Repeat words or duplicate lines found")

                // Both error helpers run even when one list is empty, so each must accept an empty
                // list.
                showPrimaryAddressErrors(localAddResult)
                showReferenceAddressErrors(localRefAddResult)

                scheduleRetry()
            }
        }
    }

    /**
     * The values come from the POA record, but errors are placed on the editable fields. The first
     * failing rule wins, so only one error shows per call.
     */
    private fun validatePoaLocalAddress(): Boolean {
        val address1 = poa.address1A.orEmpty()
        val address2 = poa.address2.orEmpty()
        val address3 = poa.address3.orEmpty()
        val pincode = poa.pc.orEmpty()
        val state = selectedState?.displayName.orEmpty()
        val city = this.city.orEmpty()
        val district = selectedDistrict?.name.orEmpty()

        when {
            address1.isEmpty() -> {
                add1Layout!!.error = resources.getString(R.string.err_msg_address_line1)
                etLocalAdd1.requestFocus()
            }

            address2.isEmpty() -> {
                add2Layout!!.error = resources.getString(R.string.err_msg_address_line2)
                etLocalAdd2.requestFocus()
            }

            address3.isEmpty() -> {
                add3Layout!!.error = resources.getString(R.string.err_msg_address_line3)
                etLocalAdd3.requestFocus()
            }

            // Length is checked before the numeric test. For example, "56001" fails here and never
            // reaches the numeric check.
            pincode.length < 6 -> {
                localPincodeLayout!!.error = resources.getString(R.string.enter_mandatory_fields)
                etLocalPincode.requestFocus()
            }

            CommonUtils.isNotPositiveNumber(
                pincode
            ) -> {
                localPincodeLayout!!.error =
                    resources.getString(R.string.please_enter_valid_pincode)
                etLocalPincode.requestFocus()
            }

            district.isEmpty() -> {
                showToast(resources.getString(R.string.error_select_local_district))
            }

            city.isEmpty() -> {
                showToast(resources.getString(R.string.error_select_local_city))
            }

            // Only this branch returns true, and it needs a non-empty state. An empty state falls
            // to the else branch. Landmark and care-of are copied as they are, without sanitizing.
            state.isNotEmpty() -> {
                val localDetails = LocalAddressDetails().apply {
                    this.addressLine1 = address1
                    this.addressLine2 = address2
                    this.addressLine3 = address3
                    this.pinCode = pincode
                    this.country = "India"
                    this.state = state
                    this.district = district
                    this.city = city
                    this.landMark = poa.lm
                    this.careOfLocal = poa.careOf
                }
                activationSession.localAddressDetails = localDetails
                return true
            }

            else -> showToast(resources.getString(R.string.error_select_local_state))
        }

        return false
    }

    private fun uncheckSameAsPermanent() {
        if (cbRefSameAsLocal!!.isChecked) {
            cbRefSameAsLocal!!.isChecked = false
        }
    }

    private fun validateLocalAddressInput(): Boolean {
        // Trimming with it <= ' ' removes control characters as well as spaces at both ends.
        val add1 = etLocalAdd1.text.toString().trim { it <= ' ' }
        val add2 = etLocalAdd2.text.toString().trim { it <= ' ' }
        val add3 = etLocalAdd3.text.toString().trim { it <= ' ' }
        // The pincode is not trimmed, so a trailing space counts toward the length and reaches the
        // numeric check.
        val localPinCode = etLocalPincode.text.toString()
        val stateName = if (selectedState == null) "" else selectedState!!.displayName
        val cityName = city ?: ""
        val districtName =
            if (selectedDistrict != null) selectedDistrict!!.name else ""

        when {
            add1.isEmpty() -> {
                add1Layout!!.error = resources.getString(R.string.err_msg_address_line1)
                etLocalAdd1.requestFocus()
            }
            add2.length <= 5 -> {
                add2Layout!!.error = resources.getString(R.string.err_msg_address_line2)
                etLocalAdd2.requestFocus()
            }
            add3.length <= 5 -> {
                add3Layout!!.error = resources.getString(R.string.err_msg_address_line3)
                etLocalAdd3.requestFocus()
            }
            localPinCode.length < 6 -> {
                localPincodeLayout!!.error = resources.getString(R.string.enter_mandatory_fields)
                etLocalPincode.requestFocus()
            }
            CommonUtils.isNotPositiveNumber(
                localPinCode
            ) -> {
                localPincodeLayout!!.error =
                    resources.getString(R.string.please_enter_valid_pincode)
                etLocalPincode.requestFocus()
            }
            districtName.isEmpty() -> {
                showToast(resources.getString(R.string.error_select_local_district))
            }
            cityName.isEmpty() -> {
                showToast(resources.getString(R.string.error_select_local_city))
            }
            // This branch is reached only after districtName was non-empty, which means
            // selectedDistrict was non-null when it was read.
            stateName.isNotEmpty() -> {
                val loc_dtls = LocalAddressDetails()
                // Address lines are sanitized after the length checks, so the stored text can be
                // shorter than the length that was validated.
                loc_dtls.addressLine1 = InputSanitizer.removeSpecialChars(add1)
                loc_dtls.addressLine2 = InputSanitizer.removeSpecialChars(add2)
                loc_dtls.addressLine3 = InputSanitizer.removeSpecialChars(add3)
                loc_dtls.district = selectedDistrict!!.name
                loc_dtls.city = city
                loc_dtls.pinCode = localPinCode
                loc_dtls.country = "India"
                loc_dtls.state = selectedState!!.displayName
                // Landmark is sanitized without trimming, while care-of is trimmed first.
                loc_dtls.landMark = InputSanitizer.removeSpecialChars(etLocalLandmark.text.toString())
                val careOffVal = etLocalCareOffName.text.toString().trim { it <= ' ' }
                loc_dtls.careOfLocal = InputSanitizer.removeSpecialChars(careOffVal)
                activationSession.localAddressDetails = loc_dtls
                return true
            }
            else -> {
                showToast(resources.getString(R.string.error_select_local_state))
            }

        }
        return false
    }


    private fun resetLocalAddressFields() {
        // Unchecking can fire this fragment's checked-change listener. Alpha is restored in case
        // the box was dimmed.
        cbRefSameAsLocal!!.isChecked = false
        cbRefSameAsLocal!!.alpha = 1.0f

        resetView(cbRefSameAsLocal!!)
        etOutstationName?.let { resetView(it) }
        etOutstationDistrict?.let { resetView(it) }
        clearAndEnable(etLocalRefAdd1)
        clearAndEnable(etLocalRefAdd2)
        clearAndEnable(etLocalRefAdd3)
        etRefLandmark?.let { clearAndEnable(it) }
        etRefPincode?.let { clearAndEnable(it) }

        btnClearRefAdd1?.let { resetView(it) }
        btnClearRefAdd2?.let { resetView(it) }
        btnClearRefAdd3?.let { resetView(it) }
        btnClearRefLandmark?.let { resetView(it) }

        // Re-register pincode TextWatcher
        refPincodeWatcher?.let {
            etRefPincode!!.removeTextChangedListener(it)
            etRefPincode!!.addTextChangedListener(it)
        }
        resetRefSpinners()
    }



}
