package com.norlanex.activation.ui.ekyc.caf.address

import android.graphics.Paint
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
import com.norlanex.activation.R
import com.norlanex.activation.model.ActivationSession
import com.norlanex.activation.ui.common.SpinnerItemAdapter
import com.norlanex.activation.ui.common.StateDetailsView
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.listener.NavigationListener
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.model.StateWiseDetailsModelVil
import org.apache.log4j.Logger

class AddressDetailsFragment : BaseFragment(), View.OnClickListener,
CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener, StateDetailsView {


    private var layoutLocal: LinearLayout? = null
    private var layoutPermanent: LinearLayout? = null
    private lateinit var llLocalVerificationStatus: LinearLayout
    private var backButton: ImageButton? = null
    private var addressTypeGroup: RadioGroup? = null
    private var otpRequestView: TextView? = null
    private var etOutstationName: EditText? = null
    private var etOutstationCity: EditText? = null
    private var etOutstationDistrict: EditText? = null
    private var citySpinner: Spinner? = null
    private var stateSpinner: Spinner? = null
    private var districtSpinner: Spinner? = null
    private var localStateSpinner: Spinner? = null
    private var localDistSpinner: Spinner? = null
    private var localCitySpinner: Spinner? = null
    private var resendOtpView: TextView? = null
    private var etLocalRefNote: EditText? = null
    private var btnContinue: Button? = null
    private var etLocalLandmark: EditText? = null
    private var etLocalPincode: EditText? = null
    private var etRefLandmark: EditText? = null
    private val logger42: Logger = Logger.getLogger(AddressDetailsFragment::class.java.simpleName)
    private lateinit var permCitySpinner: Spinner
    private lateinit var spPermDist: Spinner
    private lateinit var permStateSpinner: Spinner
    private var headingText: TextView? = null
    /**
     * Starts empty. Must never be null.
     */
    private var pendingCity = ""
    private var localStateDetails: StateWiseDetailsModelVil? = null
    private var refCity: StateWiseDetailsModelVil? = null
    private var customerNumber: String = ""
    /**
     * Set to false whenever verification is reset.
     */
    private var addressValidated = false
    private var smartUser: SmartUser? = null
    private lateinit var activationSession: ActivationSession
    private var adapterLayout: Int = 0
    private var infoIcon: ImageView? = null
    private var maskedNumber: String = ""
    private lateinit var cbSameAsPermanenet: CheckBox
    private var otpVerifyRow: TableRow? = null
    private lateinit var sameAddressRadio: RadioButton
    private var btnClearRefAdd1: ImageButton? = null
    private var permContainer: RelativeLayout? = null
    private var cbRefSameAsLocal: CheckBox? = null
    private var callback: NavigationListener.ScreenActionListener? = null
    private var flowType: String = "activation"
    private var refAdd1Layout: TextInputLayout? = null
    private var careOffNameLayout: TextInputLayout? = null
    private var refAdd2Layout: TextInputLayout? = null
    private var etRefAdd1: EditText? = null
    private var addressLine1Edit: EditText? = null
    private var refContactLayout: TextInputLayout? = null
    private var refAdd3Layout: TextInputLayout? = null
    private var outposContactLayout: TextInputLayout? = null
    private var refNameLayout: TextInputLayout? = null
    private var addressLine2Edit: EditText? = null
    private var refLandmarkLayout: TextInputLayout? = null
    private var localLayout: RelativeLayout? = null
    private var refPincodeLayout: TextInputLayout? = null
    private var btnClearRefAdd2: ImageButton? = null
    private var localPincodeLayout: TextInputLayout? = null
    private var etRefPincode: EditText? = null
    private var backButton2: ImageButton? = null
    private var btnClearLocalPincode: ImageButton? = null
    private var addressLayout: TextInputLayout? = null
    private var btnClearRefAdd3: ImageButton? = null
    private var etLocalCareOffName: EditText? = null
    private var actionView: View? = null
    private var btnClearRefLandmark: ImageButton? = null
    private var btnClearRefPincode: ImageButton? = null
    private var add3Input: EditText? = null
    private var btnClearLocalAdd3: ImageButton? = null
    private var add1Layout: TextInputLayout? = null
    private var add1Input: EditText? = null
    private var add3Layout: TextInputLayout? = null
    private var add2Input: EditText? = null
    private var add2Layout: TextInputLayout? = null
    private var btnClearLocalAdd2: ImageButton? = null
    private var btnClearLocalAdd1: ImageButton? = null
    private var btnClearLocalLandmark: ImageButton? = null

    /**
     * Binds the address views and wires their listeners.
     */

    private fun bindViews(ui: View) {

        localLayout = ui.findViewById<View>(R.id.rlLocal) as RelativeLayout
        careOffNameLayout = ui.findViewById(R.id.tilLocalCareOffName)

        add1Layout = ui.findViewById(R.id.tilLocalAdd1)
        add2Layout = ui.findViewById(R.id.tilLocalAdd2)
        add3Layout = ui.findViewById(R.id.tilLocalAdd3)
        addressLayout = ui.findViewById(R.id.tilLocalLandmark)
        localPincodeLayout = ui.findViewById(R.id.tilLocalPincode)
        etLocalCareOffName = ui.findViewById<View>(R.id.etLocalCareOffName) as EditText
        add1Input = ui.findViewById<View>(R.id.etLocalAdd1) as EditText
        add2Input = ui.findViewById<View>(R.id.etLocalAdd2) as EditText
        add3Input = ui.findViewById<View>(R.id.etLocalAdd3) as EditText
        etLocalLandmark = ui.findViewById<View>(R.id.etLocalLandmark) as EditText
        etLocalPincode = ui.findViewById<View>(R.id.etLocalPincode) as EditText

        localStateSpinner = ui.findViewById<View>(R.id.spLocalState) as Spinner
        localDistSpinner = ui.findViewById<View>(R.id.spLocalDist) as Spinner
        localCitySpinner = ui.findViewById<View>(R.id.spLocalCity) as Spinner

        layoutPermanent = ui.findViewById<View>(R.id.llLocalAdd) as LinearLayout
        cbSameAsPermanenet = ui.findViewById<View>(R.id.cbSameAsPermanenet) as CheckBox

        permContainer = ui.findViewById<View>(R.id.rlLocalRef) as RelativeLayout
        cbRefSameAsLocal = ui.findViewById<View>(R.id.cbSameAsLocal) as CheckBox
        refNameLayout = ui.findViewById(R.id.tilLocalRefName)
        refContactLayout = ui.findViewById(R.id.tilLocalRefContact)
        refAdd1Layout = ui.findViewById(R.id.tilLocalRefAdd1)
        refAdd2Layout = ui.findViewById(R.id.tilLocalRefAdd2)
        refAdd3Layout = ui.findViewById(R.id.tilLocalRefAdd3)
        refLandmarkLayout = ui.findViewById(R.id.tilLocalRefLandmark)
        refPincodeLayout = ui.findViewById(R.id.tilLocalRefPincode)
        outposContactLayout = ui.findViewById(R.id.tilLocalRefOutCall)
        layoutLocal = ui.findViewById<View>(R.id.llLocalRefAdd) as LinearLayout
        etOutstationName = ui.findViewById<View>(R.id.etLocalRefName) as EditText
        etOutstationCity = ui.findViewById<View>(R.id.etLocalRefContact) as EditText
        etRefAdd1 = ui.findViewById<View>(R.id.etLocalRefAdd1) as EditText
        addressLine1Edit = ui.findViewById<View>(R.id.etLocalRefAdd2) as EditText
        addressLine2Edit = ui.findViewById<View>(R.id.etLocalRefAdd3) as EditText
        etRefLandmark = ui.findViewById<View>(R.id.etLocalRefLandmark) as EditText
        etRefPincode = ui.findViewById<View>(R.id.etLocalRefPincode) as EditText
        stateSpinner = ui.findViewById<View>(R.id.spLocalRefState) as Spinner
        districtSpinner = ui.findViewById<View>(R.id.spLocalRefDist) as Spinner
        citySpinner = ui.findViewById<View>(R.id.spLocalRefCity) as Spinner
        etOutstationDistrict = ui.findViewById<View>(R.id.etLocalRefOutCall) as EditText

        otpRequestView = ui.findViewById<View>(R.id.txtSendOtp) as TextView
        headingText = ui.findViewById<View>(R.id.tvHeading) as TextView

        headingText!!.text = getString(R.string.heading_address_details)
        // OR-ing adds the underline without dropping any paint flags already set.
        otpRequestView!!.paintFlags = otpRequestView!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        otpRequestView!!.text = getString(R.string.send_otp)

        infoIcon = ui.findViewById<View>(R.id.ivEditPage) as ImageView
        // This fragment handles the icon's click itself, through View.OnClickListener.
        infoIcon!!.setOnClickListener(this)

        otpVerifyRow = ui.findViewById<View>(R.id.trOtpVerify) as TableRow

        addressTypeGroup = ui.findViewById<View>(R.id.rgVerType) as RadioGroup
        addressTypeGroup!!.setOnCheckedChangeListener(this)

        sameAddressRadio = ui.findViewById<View>(R.id.rbOtpVer) as RadioButton

        etLocalRefNote = ui.findViewById<View>(R.id.etOtp) as EditText
        btnContinue = ui.findViewById<View>(R.id.btnPrevious) as Button
        backButton = ui.findViewById<View>(R.id.btnNext) as ImageButton
        resendOtpView = ui.findViewById<View>(R.id.tvTimer) as TextView

        btnContinue!!.setOnClickListener(this)
        backButton!!.setOnClickListener(this)
        otpRequestView!!.setOnClickListener(this)


        // Checking masks the local address and unchecking clears it. The two actions are not
        // inverses, so re-checking does not restore previously typed values.
        cbSameAsPermanenet.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                maskLocalAddress()
            } else {
                clearLocalAddress()
            }
        }

        // Checking copies the local address into the referee fields. Unchecking resets the local
        // address fields.
        cbRefSameAsLocal?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                copyLocalToRef()
            } else {
                resetLocalAddressFields()
            }
        }
        // One handler instance serves every clear button, so it has to tell the buttons apart by
        // the view it receives.
        val clickHandler = ClickHandler()
        backButton2 = ui.findViewById(R.id.ibRefcontact)
        btnClearLocalPincode = ui.findViewById(R.id.ibLocalRefOutCall)
        backButton2?.setOnClickListener(clickHandler)
        btnClearLocalPincode?.setOnClickListener(clickHandler)

        btnClearLocalAdd1 = ui.findViewById<View>(R.id.ibLocalAddLine1) as ImageButton
        btnClearLocalAdd2 = ui.findViewById<View>(R.id.ibLocalAddLine2) as ImageButton
        btnClearLocalAdd3 = ui.findViewById<View>(R.id.ibLocalAddLine3) as ImageButton
        btnClearLocalLandmark = ui.findViewById<View>(R.id.ibLocalAddLm) as ImageButton


        btnClearLocalAdd1!!.setOnClickListener(clickHandler)
        btnClearLocalAdd2!!.setOnClickListener(clickHandler)
        btnClearLocalAdd3!!.setOnClickListener(clickHandler)
        btnClearLocalLandmark!!.setOnClickListener(clickHandler)

        btnClearRefAdd1 = ui.findViewById<View>(R.id.ibRefAddLine1) as ImageButton
        btnClearRefAdd2 = ui.findViewById<View>(R.id.ibRefAddLine2) as ImageButton
        btnClearRefAdd3 = ui.findViewById<View>(R.id.ibRefAddLine3) as ImageButton
        btnClearRefLandmark = ui.findViewById<View>(R.id.ibRefAddLm) as ImageButton
        btnClearRefPincode = ui.findViewById<View>(R.id.ibRefName) as ImageButton

        btnClearRefAdd1!!.setOnClickListener(clickHandler)
        btnClearRefAdd2!!.setOnClickListener(clickHandler)
        btnClearRefAdd3!!.setOnClickListener(clickHandler)
        btnClearRefLandmark!!.setOnClickListener(clickHandler)
        btnClearRefPincode!!.setOnClickListener(clickHandler)

        spPermDist = ui.findViewById(R.id.spPermDist)
        permCitySpinner = ui.findViewById(R.id.spPermCity)
        permStateSpinner = ui.findViewById(R.id.spPermState)

        llLocalVerificationStatus = ui.findViewById<View>(R.id.llLocalVerificationStatus) as LinearLayout

        actionView = ui.findViewById(R.id.txtPrepConn)

    }

    // Keeps the first two characters of the trimmed value and replaces the rest with X.
    private fun maskValue(value: String): String {
        // Holds the first two trimmed characters followed by one X for each remaining character.
        val out = StringBuilder()
        var s = 0
        var e = value.length - 1
        var started = false

        // find start and end of non-whitespace
        while (s <= e) {
            // Before the first visible character is found the scan walks forward from the start;
            // after that it walks backward from the end, so s and e end up bracketing the trimmed
            // text.
            val ch = if (!started) value[s] else value[e]
            // Every character at or below the space, control characters included, counts as
            // whitespace, the same rule String.trim uses.
            val isSpace = ch <= ' '
            if (!started) {
                if (!isSpace) started = true else { s++; continue }
            } else {
                if (!isSpace) break else e--
            }
        }

        // For an empty or all-blank value, s passes e and this yields an empty string.
        val trimmed = value.subSequence(s, e + 1).toString()
        // Example: "  ab1234 " trims to "ab1234" and becomes "abXXXX". A trimmed value of two
        // characters or fewer comes back unmasked.
        if (trimmed.length > 2) {
            out.append(trimmed.substring(0, 2))
            val masked = trimmed.substring(2, trimmed.length)
            for (i in 0 until masked.length) out.append("X")
        } else {
            out.append(trimmed)
        }

        return out.toString()
    }

    private fun onLocalStateLoaded(result: StateWiseDetailsModelVil?, frag: AddressDetailsFragment) {

        if (result != null) {
            // On an outstation result localStateDetails is left unchanged and the spinners are
            // reset instead. A null result clears it.
            if (result.isOutStationFlag) {
                frag.showAlert(frag.getString(R.string.alert), frag.getString(R.string.alert_local_pincode))
                frag.resetLocalSpinners()
            } else {
                frag.localStateDetails = result
                // The local state spinner is only filled for a non-outstation result.
                localStateSpinner!!.adapter = SpinnerItemAdapter(baseActivity, localStateDetails!!.stateList, adapterLayout)
            }
        } else {
            frag.localStateDetails = null
            frag.resetLocalSpinners()
        }
    }

    private fun onRefStateLoaded(result: StateWiseDetailsModelVil?, frag: AddressDetailsFragment) {
        if (result != null) {
            // refCity is stored before the outstation check, so it keeps an outstation result even
            // though the spinners are reset.
            refCity = result
            if (refCity!!.isOutStationFlag) {
                frag.showAlert(frag.getString(R.string.alert), frag.getString(R.string.alert_localref_pincode))
                frag.resetRefSpinners()
            } else {
                // The referee state spinner is filled from the stored result's state list.
                stateSpinner!!.adapter = SpinnerItemAdapter(baseActivity, refCity!!.stateList, adapterLayout)
            }
        } else {
            frag.refCity = null
            frag.resetRefSpinners()
        }
    }

    private fun onLocalRefVerified(result: BaseResponseModel?, frag: AddressDetailsFragment) {

        if (result != null) {
            // Only exception code "1000", in any letter case, hides the verification status. Every
            // other code shows it together with the "referee and POS contact cannot be the same"
            // alert. A null result changes nothing.
            val isOutStation = result.exceptionCode.equals("1000", ignoreCase = true)
            if (isOutStation) {

                frag.hideLayout(frag.llLocalVerificationStatus)
            } else {
                frag.showLayout(frag.llLocalVerificationStatus)
                frag.showAlert(frag.getString(R.string.alert), frag.getString(R.string.error_local_refree_and_pos_contact_cannot_be_same))
            }
        }

    }

    private fun resetVerification() {
        // The flag is cleared before the permanent fields are reset and the parent is notified, so
        // the notification happens with the address already marked unvalidated.
        addressValidated = false

        resetPermanentFields()
        notifyParentFragment()
    }

    private fun handleOtpResponse(result: BaseResponseModel?) {
        // With no response there is no code to translate, so a generic validation message is
        // shown.
        if (result == null) {
            showToast(getString(R.string.message_data_validation))
            return
        }

        val code = result.exceptionCode
        // The code is translated before it is compared with "success", but the "6" branch below
        // compares the raw code.
        if ("success".equals(translate(code), ignoreCase = true)) {
            showToast(String.format(getString(R.string.message_otp_sent_cust_no), customerNumber))
            resetOnUiThread()
        } else if (code == "6") {
            // Code "6" goes back one step in the "activation" flow and returns home in every other
            // flow. flowType starts as "activation".
            if (flowType == "activation") {
                goBack()
            } else {
                callback?.onHomeClicked()
            }
        } else {
            // Any other code is shown to the user as its translated message.
            showToast(translate(code))
        }
    }

    private fun updateSameAsPermanentState() {
        // Outstation customers cannot copy the permanent address, so the checkbox is disabled and
        // dimmed to half opacity. Otherwise it is re-enabled at full opacity and the referee
        // sections are shown.
        if (activationSession.isOutstation) {

            // Spacing is reset first in both branches, before any fields or sections are shown or
            // hidden.
            resetLayoutSpacing()

            setupMobileFields()
            disableView(cbSameAsPermanenet)
            cbSameAsPermanenet.alpha = 0.5f
            showAlert(getString(R.string.alert), getString(R.string.msg_outstation_customer))
        } else {

            resetLayoutSpacing()

            cbSameAsPermanenet.alpha = 1f
            enableView(cbSameAsPermanenet)
            permContainer?.let { showLayout(it) }
            layoutLocal?.let { showLayout(it) }
        }

        // Both cases then disable the permanent district spinner and fill the permanent spinners.
        disableView(spPermDist)
        initPermanentSpinners()
    }


}
