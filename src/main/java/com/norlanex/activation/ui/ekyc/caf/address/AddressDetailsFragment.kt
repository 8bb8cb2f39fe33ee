package com.norlanex.activation.ui.ekyc.caf.address

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TableRow
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.norlanex.activation.model.ActivationSession
import com.norlanex.activation.ui.common.SpinnerItemAdapter
import com.norlanex.activation.ui.common.StateDetailsPresenter
import com.norlanex.activation.ui.common.StateDetailsView
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.listener.NavigationListener
import com.norlanex.core.model.DistrictModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.model.StateModel
import com.norlanex.core.model.StateWiseDetailsModelVil
import com.norlanex.ekyc.model.ekycAuth.EkycResponse
import org.apache.log4j.Logger

class AddressDetailsFragment : BaseFragment(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener, StateDetailsView {

    private val logger = Logger.getLogger(AddressDetailsFragment::class.java.simpleName)

    private lateinit var mPresenter: StateDetailsPresenter<StateDetailsView>
    private var callback: NavigationListener.ScreenActionListener? = null

    companion object {
        /**
         * Held in the companion, so every instance shares it, and it outlives any single fragment.
         */
        private var eventListener: NavigationListener? = null

        /**
         * Passing isFrom through arguments lets the value survive when the fragment is recreated
         * from saved state.
         */
        fun newInstance(isFrom: String): AddressDetailsFragment {
            val fragment = AddressDetailsFragment()
            val args = Bundle()
            args.putString("isFrom", isFrom)
            fragment.arguments = args
            return fragment
        }
    }

    // --- Adapters ---
    private var adapterLayout: Int = 0

    private var selectedState: StateModel? = null
    private var selectedDistrict: DistrictModel? = null
    private var selectedDistrict2: DistrictModel? = null

    // --- Layouts & containers ---
    private var localLayout: RelativeLayout? = null
    private var permContainer: RelativeLayout? = null
    private var layoutLocal: LinearLayout? = null
    private var layoutPermanent: LinearLayout? = null
    private var otpVerifyRow: TableRow? = null
    private var localRefContainer: View? = null
    private var flowType: String = "activation"
    private var btnClearRefAdd1: ImageButton? = null
    private var smartUser: SmartUser? = null
    private var add3Layout: TextInputLayout? = null
    private var btnClearRefAdd3: ImageButton? = null
    private lateinit var etLocalLandmark: EditText
    private var btnClearRefLandmark: ImageButton? = null
    private var btnClearRefAdd2: ImageButton? = null
    private var districtSpinner: Spinner? = null
    private var localStateDetails: StateWiseDetailsModelVil? = null
    private var poa: EkycResponse.Poa? = null
    private var etOutstationCity: EditText? = null
    private var etOutstationDistrict: EditText? = null
    private var etOutstationName: EditText? = null
    private var cbRefSameAsLocal: CheckBox? = null
    private var add2Layout: TextInputLayout? = null
    private var etRefLandmark: EditText? = null
    private var btnClearLocalAdd1: ImageButton? = null
    private var btnClearLocalLandmark: ImageButton? = null
    private var etLocalRefNote: EditText? = null
    private var citySpinner: Spinner? = null
    private var cityName: String? = null
    private var stateSpinner: Spinner? = null
    private var refState: StateModel? = null
    private var refCity: StateWiseDetailsModelVil? = null
    private var refAdd1Layout: TextInputLayout? = null
    private var refLandmarkLayout: TextInputLayout? = null
    private var add1Layout: TextInputLayout? = null
    private var localCitySpinner: Spinner? = null
    private var localPincodeLayout: TextInputLayout? = null
    private var btnClearLocalAdd3: ImageButton? = null
    private var btnClearRefPincode: ImageButton? = null
    private var localDistSpinner: Spinner? = null
    private var customerNumber: String = ""
    private var city: String = ""
    private var outpostDistrictLayout: TextInputLayout? = null
    private var permState: StateModel? = null
    private var sameAddressLayout: LinearLayout? = null
    private var localStateSpinner: Spinner? = null
    private var maskedValue: String = ""
    private var btnClearLocalAdd2: ImageButton? = null
    private var outpostStateLayout: TextInputLayout? = null
    private var btnClearLocalPincode: ImageButton? = null
    private var refDistrictLayout: TextInputLayout? = null
    private var refCityLayout: TextInputLayout? = null
    private var refNameLayout: TextInputLayout? = null
    private lateinit var cbSameAsPermanenet: CheckBox
    private var etRefPincode: EditText? = null
    private var refAddLayout: TextInputLayout? = null
    private lateinit var spPermDist: Spinner
    private lateinit var spPermState: Spinner
    private lateinit var spPermCity: Spinner
    private var btnSubmit: Button? = null
    private var refPincodeLayout: TextInputLayout? = null
    private var otpRequestView: TextView? = null
    private var radioGroup: RadioGroup? = null
    private var sameAddressRadio: RadioButton? = null
    private var imageView: ImageView? = null
    private var maskedNumber: String = ""
    private var addressValidated: Boolean = false
    private var tvAddressHeading: TextView? = null
    private var refAddLayout2: TextInputLayout? = null
    private var backButton2: ImageButton? = null
    private var backButton: ImageButton? = null
    private var resendOtpView: TextView? = null
    private var resendTimer: CountDownTimer? = null
    /**
     * Watches the local pincode. Text of exactly 6 characters asks the presenter for an OTP. Any
     * other length only re-syncs the reference address, and only while "same as local" is ticked.
     */
    private var permPincodeWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // --- 6-digit validation for LOCAL PINCODE ---
            if (s.length == 6) {
                // Throws if smartUser is still null when the sixth character is typed.
                val circle = smartUser!!.userCircle
                logger.info("Circle Local address pincode $circle")
                mPresenter.requestOtp(s.toString(), circle)
                // Returning here means the 6-character value is never passed to syncSameAsLocal
                // from this watcher.
                return
            }
            // Throws if the checkbox view is not bound when the pincode text changes.
            if (cbRefSameAsLocal!!.isChecked) {
                syncSameAsLocal()
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(s: Editable) {}
    }
    /**
     * Fires on every edit that leaves 6 characters. Replacing one digit of a complete pincode
     * calls validateMsisdn again with the same circle.
     */
    private var refPincodeWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (s.length == 6) {
                val circle = smartUser!!.userCircle
                logger.info("Circle Local Ref address pincode $circle")
                mPresenter.validateMsisdn(s.toString(), circle)
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
        override fun afterTextChanged(s: Editable) = Unit
    }
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    private val lock = object {}
    private var maxResendCount = 3

    /**
     * Clears the reference selection and spinner adapters. Throws if any of the three spinners is
     * not bound.
     */
    private fun resetRefSpinners() {
        cityName = null
        refState = null
        selectedDistrict2 = null
        citySpinner!!.adapter = null
        districtSpinner!!.adapter = null
        stateSpinner!!.adapter = null
    }

    /**
     * Uses safe calls, unlike resetRefSpinners, so it is harmless before the views are bound.
     */
    private fun resetLocalSpinners() {
        city = ""
        selectedState = null
        selectedDistrict = null
        localCitySpinner?.adapter = null
        localDistSpinner?.adapter = null
        localStateSpinner?.adapter = null
    }

    /**
     * Does nothing when there is no activity or it is finishing. The work runs on the UI thread
     * because it touches views.
     */
    private fun resetOnUiThread() {
        getBaseActivity()?.let { activity ->
            if (!activity.isFinishing) {
                activity.runOnUiThread {
                    enableView(backButton!!)
                    enableView(etLocalRefNote!!)
                    // Cancelling before restarting keeps at most one countdown alive at a time.
                    if (resendTimer != null) {
                        resendTimer?.cancel()
                        startResendTimer()
                    } else {
                        startResendTimer()
                    }
                }

            }
        }
    }
    private lateinit var activationSession: ActivationSession
    private var ekycResponse: EkycResponse? = null
    private lateinit var etLocalPincode: EditText

    // --- EditTexts ---
    private lateinit var etLocalCareOffName: EditText
    private lateinit var etLocalRefAdd2: EditText
    private lateinit var etLocalRefAdd3: EditText

    private lateinit var etLocalAdd1: EditText
    private lateinit var etLocalAdd2: EditText
    private lateinit var etLocalAdd3: EditText

    private lateinit var etLocalRefAdd1: EditText

    /**
     * Locks the local, reference and permanent inputs together. The two checkboxes are also dimmed
     * to 0.3 alpha.
     */
    private fun disableLocalFields() {
        disableView(backButton!!)
        disableView(cbSameAsPermanenet)
        cbSameAsPermanenet.alpha = 0.3f
        disableView(etLocalAdd1)
        disableView(etLocalAdd2)
        disableView(etLocalAdd3)
        disableView(etLocalLandmark)
        disableView(etLocalPincode)
        disableView(btnClearLocalAdd2!!)
        disableView(btnClearLocalAdd1!!)
        disableView(btnClearLocalAdd3!!)
        disableView(btnClearLocalLandmark!!)
        disableView(localStateSpinner!!)
        disableView(localCitySpinner!!)
        disableView(localDistSpinner!!)
        disableView(etLocalCareOffName)
        disableView(cbRefSameAsLocal!!)
        cbRefSameAsLocal!!.alpha = 0.3f
        disableView(spPermState)
        disableView(spPermDist)
        disableView(spPermCity)
        disableView(etOutstationName!!)
        disableView(etLocalRefAdd2)
        disableView(btnClearRefPincode!!)
        disableView(etLocalRefAdd1)
        disableView(etLocalRefAdd3)
        disableView(etOutstationCity!!)
        disableView(etRefLandmark!!)
        disableView(etRefPincode!!)
        disableView(citySpinner!!)
        disableView(districtSpinner!!)
        disableView(stateSpinner!!)
        disableView(etOutstationDistrict!!)
        disableView(btnClearRefAdd1!!)
        disableView(btnClearRefAdd2!!)
        disableView(btnClearRefAdd3!!)
        disableView(btnClearRefLandmark!!)
        disableView(btnClearRefPincode!!)
        disableView(backButton2!!)
        disableView(btnClearLocalPincode!!)
        disableView(otpRequestView!!)
        disableView(etLocalRefNote!!)
        // Only when a timer was created is it cancelled and the resend link swapped back for the
        // request link. A running countdown cannot re-enable resend after the fields are locked.
        if (resendTimer != null) {
            resendTimer!!.cancel()
            resendOtpView!!.visibility = View.GONE
            otpRequestView!!.visibility = View.VISIBLE
        }
    }

    /**
     * Only copies when the local address passes validation. Otherwise it unticks the box, so the
     * checkbox never stays checked over an unfilled reference address.
     */
    private fun copyLocalToRef() {
        if (validateLocalAddressInput()) {
            // Detached before the pincode is copied so that setText does not call validateMsisdn.
            // It is not reattached here.
            etRefPincode?.removeTextChangedListener(refPincodeWatcher)
            etLocalRefAdd1.setText(etLocalAdd1.text.toString())
            disableView(etLocalRefAdd1)
            etLocalRefAdd2.setText(etLocalAdd2.text.toString())
            disableView(etLocalRefAdd2)
            etLocalRefAdd3.setText(etLocalAdd3.text.toString())
            disableView(etLocalRefAdd3)
            etRefLandmark!!.setText(etLocalLandmark.text.toString())
            etRefLandmark?.let { disableView(it) }
            etRefPincode!!.setText(etLocalPincode.text.toString())
            etRefPincode?.let { disableView(it) }
            btnClearRefAdd1?.let { disableView(it) }
            btnClearRefAdd2?.let { disableView(it) }
            btnClearRefAdd3?.let { disableView(it) }
            btnClearRefLandmark?.let { disableView(it) }
            // Builds a one-entry tree so the reference spinners can only show the local choice.
            // For example, state "X" holds district "Y", which holds the single city from city.
            val state = StateModel()
            // Throws if no local state or district is selected, even after validation passes.
            state.stateDisplayName = selectedState!!.displayName
            state.stateCode = selectedState!!.stateCode
            val district = DistrictModel()
            district.name = selectedDistrict!!.name
            district.cityList = listOf(city)
            state.districtList = listOf(district)
            val adapter = SpinnerItemAdapter(getBaseActivity(), listOf(state), adapterLayout)
            stateSpinner!!.adapter = adapter
            setupPrimaryListeners()
        } else {
            cbRefSameAsLocal!!.isChecked = false
        }
    }

    /**
     * Overwrites every local field with a fixed mask, disables it, and marks the session as
     * same-as-UIDAI.
     */
    private fun maskLocalAddress() {
        activationSession.sameAsUIDAIChecked = true
        // Detached first because the 12-character mask is not 6 long and would otherwise be passed
        // to syncSameAsLocal when the reference box is ticked.
        etLocalPincode.removeTextChangedListener(permPincodeWatcher)
        etLocalCareOffName.setText("XXXXXXXXXXXX")
        disableView(etLocalCareOffName)
        etLocalAdd1.setText("XXXXXXXXXXXX")
        disableView(etLocalAdd1)
        etLocalAdd2.setText("XXXXXXXXXXXX")
        disableView(etLocalAdd2)
        etLocalAdd3.setText("XXXXXXXXXXXX")
        disableView(etLocalAdd3)
        etLocalLandmark.setText("XXXXXXXXXXXX")
        disableView(etLocalLandmark)
        etLocalPincode.setText("XXXXXXXXXXXX")
        disableView(etLocalPincode)
        btnClearLocalAdd1?.let { disableView(it) }
        btnClearLocalAdd2?.let { disableView(it) }
        btnClearLocalAdd3?.let { disableView(it) }
        btnClearLocalLandmark?.let { disableView(it) }
        val state = StateModel()
        // With no permanent state, the model's display name and code stay at their defaults.
        if (permState != null) {
            state.stateDisplayName = permState!!.displayName
            state.stateCode = permState!!.stateCode
        }
        val district = DistrictModel()
        // The single district is named from maskedNumber, and its only city is pendingCity, which
        // is empty unless set elsewhere.
        district.name = maskedNumber
        district.cityList = listOf(pendingCity)
        state.districtList = listOf(district)
        val adapter = SpinnerItemAdapter(getBaseActivity(), listOf(state), adapterLayout)
        localStateSpinner?.adapter = adapter
        setupReferenceListeners()
    }

    private var pendingCity: String = ""
}
