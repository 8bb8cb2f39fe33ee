package com.norlanex.activation.ui.ekyc.caf.address

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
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
import com.norlanex.login.ui.idea.LoginActivity
import com.norlanex.activation.mfp.CustomerServiceProvider
import com.norlanex.activation.model.ActivationSession
import com.norlanex.activation.model.MainThreadBus
import com.norlanex.activation.model.caf.AddressDetail
import com.norlanex.activation.model.caf.LocalAddressDetails
import com.norlanex.activation.model.caf.LocalRefDetails
import com.norlanex.activation.model.caf.PermanentAddress
import com.norlanex.activation.ui.common.BaseClassActivation
import com.norlanex.activation.ui.common.VoiceInputLauncher
import com.norlanex.activation.ui.common.SpinnerItemAdapter
import com.norlanex.activation.ui.common.StateDetailsPresenter
import com.norlanex.activation.ui.common.StateDetailsView
import com.norlanex.activation.ui.common.StateWiseDetailsPresenter
import com.norlanex.activation.ui.dkyc.`in`.caf.address.sanitizeDigits
import com.norlanex.activation.util.ActivationUtils
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.dbhelper.sqlite.SmartDbManager
import com.norlanex.core.listener.ApiCallback
import com.norlanex.core.listener.ConfirmListener
import com.norlanex.core.listener.NavigationListener
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.DistrictModel
import com.norlanex.core.model.OtpVerify
import com.norlanex.core.model.SmartUser
import com.norlanex.core.model.StateModel
import com.norlanex.core.model.StateWiseDetailsModelVil
import com.norlanex.core.utils.AddressGibberishErrorType
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.DateTimeUtils
import com.norlanex.core.utils.ErrorMessageResolver
import com.norlanex.core.utils.InputSanitizer
import com.norlanex.core.utils.TextWatcherWrapper
import com.norlanex.ekyc.model.ekycAuth.EkycResponse
import org.apache.log4j.Logger


/**
 * Acts as its own click listener for the continue, back, send-OTP and info-icon views, and as the
 * RadioGroup listener for the verification type. The CompoundButton callback has an empty body;
 * the two address check boxes use their own lambdas set in bindViews. StateDetailsView is how the
 * presenter hands back state lists and verification results.
 */
class AddressDetailsFragment : BaseFragment(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener, StateDetailsView {

    /**
     * Both this logger and logger42 are created from the simple class name, so their lines appear
     * under the same logger name.
     */
    private val logger = Logger.getLogger(AddressDetailsFragment::class.java.simpleName)

    /**
     * Created and attached in onCreateView. The pincode watchers, the referee contact watcher and
     * the send-OTP click all call it, so using it before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPresenter: StateDetailsPresenter<StateDetailsView>
    /**
     * Set in onAttach only when flowType is not "activation". In the activation flow it stays
     * null, so every callback?.… call does nothing.
     */
    private var callback: NavigationListener.ScreenActionListener? = null

    // --- Adapters ---
    internal var adapterLayout: Int = 0

    /**
     * Written by the stateSpinner listener (the spLocalRefState view) in setupPrimaryListeners.
     * validateLocalAddressInput and copyLocalToRef read it as the local address state;
     * resetLocalSpinners clears it.
     */
    internal var selectedState: StateModel? = null
    /**
     * Written by the districtSpinner listener (spLocalRefDist). validateLocalAddressInput reads it
     * as the local district; it has to be non-null for that check to pass.
     */
    private var selectedDistrict: DistrictModel? = null
    /**
     * Written by the localDistSpinner listener (spLocalDist) in setupReferenceListeners.
     * validateLocalReferee reads it as the referee district; resetRefSpinners clears it.
     */
    private var selectedRefDistrict: DistrictModel? = null

    // --- Layouts & containers ---
    private var localLayout: RelativeLayout? = null
    private var permContainer: RelativeLayout? = null
    private var layoutLocal: LinearLayout? = null
    private var layoutPermanent: LinearLayout? = null
    private var otpVerifyRow: TableRow? = null
    private var localRefContainer: View? = null
    /**
     * Copied from the "isFrom" argument in onAttach. The exact value "activation" picks the
     * navigationListener paths; any other value picks callback.
     */
    private var flowType: String = "activation"
    private var refAddLine1Button: ImageButton? = null

    private lateinit var smartUser: SmartUser
    private var add3Layout: TextInputLayout? = null
    private var refAddLine3Button: ImageButton? = null
    private lateinit var etLocalLandmark: EditText
    private var refAddLandmarkButton: ImageButton? = null
    private var refAddLine2Button: ImageButton? = null
    internal var districtSpinner: Spinner? = null
    /**
     * Holds the last non-outstation result delivered to onLocalStateLoaded; its stateList fills
     * localStateSpinner.
     */
    private var localStateDetails: StateWiseDetailsModelVil? = null
    /**
     * Set from the eKYC proof of address in initViews. The permanent spinners,
     * savePermanentAddress and validatePoaLocalAddress all read it, so none of them can run before
     * initViews has found an eKYC response.
     */
    internal lateinit var poa: EkycResponse.Poa
    /**
     * Bound to the etLocalRefContact view: the referee contact number. validateLocalReferee copies
     * it into customerNumber, and setupMobileFields limits it to 10 characters.
     */
    private var etOutstationCity: EditText? = null
    /**
     * Bound to etLocalRefOutCall: the out-calling POS number. validateLocalReferee copies its text
     * into localDistrictName.
     */
    private lateinit var etOutstationDistrict: EditText
    /**
     * Bound to etLocalRefName; refNameEdit points at the same view.
     */
    private var etOutstationName: EditText? = null
    /**
     * The referee "same as local" box. Ticking it runs copyLocalToRef; unticking it runs
     * resetLocalAddressFields.
     */
    private var cbRefSameAsLocal: CheckBox? = null
    private var add2Layout: TextInputLayout? = null

    private lateinit var etRefLandmark: EditText
    private var localAddLine1Button: ImageButton? = null
    private var localLandmarkButton: ImageButton? = null
    /**
     * Bound to the etOtp view (the referee OTP input); etLocalRefOtp is another reference to the
     * same view.
     */
    private lateinit var etLocalRefNote: EditText
    private var citySpinner: Spinner? = null
    /**
     * Written by the localCitySpinner listener; validateLocalReferee reads it as the referee city.
     */
    private var cityName: String? = null
    private var stateSpinner: Spinner? = null
    /**
     * Set to the same StateModel as localState by the localStateSpinner listener;
     * validateLocalReferee uses its displayName as the referee state.
     */
    private var refState: StateModel? = null
    /**
     * Keeps the last result given to onRefStateLoaded, including one whose outstation flag caused
     * the spinners to be reset.
     */
    private var refCity: StateWiseDetailsModelVil? = null
    private var refAdd1Layout: TextInputLayout? = null
    private var refLandmarkLayout: TextInputLayout? = null
    private var add1Layout: TextInputLayout? = null
    private var localCitySpinner: Spinner? = null
    private var localPincodeLayout: TextInputLayout? = null
    private var localAddLine3Button: ImageButton? = null
    private var localRefNameButton: ImageButton? = null
    internal var localDistSpinner: Spinner? = null
    /**
     * Filled by validateLocalReferee from the referee contact field before any of its checks run.
     * The OTP send, the OTP verification and the success toast all use this value.
     */
    private var customerNumber: String = ""
    /**
     * Written by the citySpinner listener and read as the local city. resetLocalSpinners sets it
     * back to empty.
     */
    private var city: String = ""
    private var outpostDistrictLayout: TextInputLayout? = null
    /**
     * Chosen in spPermState. savePermanentAddress, validatePoaLocalAddress and maskLocalAddress
     * take the permanent state name from it.
     */
    private var permState: StateModel? = null
    // The permanent district is picked as plain text (the eKYC district), not as a DistrictModel.
    private var selectedPermDistrict: String? = null
    private var sameAddressLayout: LinearLayout? = null
    private var localStateSpinner: Spinner? = null
    private var maskedValue: String = ""
    private var localAddLine2Button: ImageButton? = null
    private var outpostStateLayout: TextInputLayout? = null
    private var localRefOutCallButton: ImageButton? = null
    private var refDistrictLayout: TextInputLayout? = null
    private var refCityLayout: TextInputLayout? = null
    private var refNameLayout: TextInputLayout? = null
    /**
     * The local "same as permanent" box. Ticking it runs maskLocalAddress; unticking it runs
     * clearLocalAddress. It also decides which validator validateAndProceed uses.
     */
    private lateinit var cbSameAsPermanenet: CheckBox
    private var etRefPincode: EditText? = null
    private var refAddLayout: TextInputLayout? = null
    /**
     * Its only entry is poa.dist, so the permanent district always comes from the eKYC response.
     */
    internal lateinit var spPermDist: Spinner
    private lateinit var spPermState: Spinner
    private lateinit var spPermCity: Spinner
    private var btnSubmit: Button? = null
    private var refPincodeLayout: TextInputLayout? = null

    /**
     * Bound to the txtSendOtp view; tvOTPRequest is another reference to it, and the resend timer
     * swaps its visibility with resendOtpView.
     */
    private lateinit var otpRequestView: TextView
    private var radioGroup: RadioGroup? = null
    /**
     * Bound to rbOtpVer; setupMobileFields checks it, which shows the OTP row.
     */
    private lateinit var sameAddressRadio: RadioButton
    private var imageView: ImageView? = null
    /**
     * Used as the district name in the one-entry state that maskLocalAddress builds for
     * localStateSpinner.
     */
    private var maskedNumber: String = ""
    /**
     * Set to false on every edit by attachValidator and by resetVerification.
     */
    private var addressValidated: Boolean = false
    private var tvAddressHeading: TextView? = null
    private var refAddLayout2: TextInputLayout? = null
    private var refContactButton: ImageButton? = null
    /**
     * Bound to the btnNext view; onClick sends its clicks to exitFlow.
     */
    private lateinit var backButton: ImageButton
    private var resendOtpView: TextView? = null
    /**
     * Created by startResendTimer. resetOnUiThread, disableLocalFields and cancelResendTimer
     * cancel it; nothing sets it back to null.
     */
    private var resendTimer: CountDownTimer? = null
    /**
     * Watches the local pincode. At exactly six characters it calls mPresenter.requestOtp with the
     * user's circle and returns, so no copy happens. At any other length, while the referee "same
     * as local" box is ticked, it runs copyLocalToRef again. For example, with the box ticked,
     * deleting down to "41100" runs copyLocalToRef; validateLocalAddressInput then fails (at the
     * latest on the pincode length), and the box is unticked. updatePincodeWatcher attaches it;
     * maskLocalAddress removes it.
     */
    private var permPincodeWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // --- 6-digit validation for LOCAL PINCODE ---
            if (s.length == 6) {
                val circle = smartUser!!.userCircle
                logger.info("Circle Local address pincode $circle")
                mPresenter.requestOtp(s.toString(), circle)
                return
            }
            if (cbRefSameAsLocal!!.isChecked) {
                copyLocalToRef()
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(s: Editable) {}
    }
    /**
     * Watches the referee pincode. At six characters it calls mPresenter.validateMsisdn with the
     * pincode and the user's circle. copyLocalToRef removes it before copying the pincode, and
     * setupMobileFields and resetLocalAddressFields attach it again.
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

    /**
     * Registered with MainThreadBus in onCreate and unregistered in onDestroy. It is an empty
     * object, so the two calls always pair up on the same instance.
     */
    private val lock = object {}
    private var maxResendCount = 3
    private lateinit var activationSession: ActivationSession

    /**
     * Assigned only when the session holds an eKYC customer response. onResponse and
     * validateLocalReferee read it, and they throw if it was never assigned.
     */
    private lateinit var ekycResponse: EkycResponse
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
     * Holds the permanent city. The spPermCity listener and selectSpinnerItem set it;
     * savePermanentAddress, validatePoaLocalAddress and maskLocalAddress read it.
     */
    private var pendingCity: String = ""
    private lateinit var llLocalVerificationStatus: LinearLayout
    private var addressTypeGroup: RadioGroup? = null
    /**
     * Bound to the btnPrevious view; onClick sends its clicks to validateAndProceed.
     */
    private var btnContinue: Button? = null
    private val logger42: Logger = Logger.getLogger(AddressDetailsFragment::class.java.simpleName)
    private lateinit var permCitySpinner: Spinner
    private lateinit var permStateSpinner: Spinner
    private var headingText: TextView? = null
    private var infoIcon: ImageView? = null
    private var careOffNameLayout: TextInputLayout? = null
    private var refAdd2Layout: TextInputLayout? = null
    private var etRefAdd1: EditText? = null
    private lateinit var addressLine1Edit: EditText
    private var refContactLayout: TextInputLayout? = null
    private var refAdd3Layout: TextInputLayout? = null
    private var outposContactLayout: TextInputLayout? = null
    private lateinit var addressLine2Edit: EditText
    private var addressLayout: TextInputLayout? = null
    private var actionView: View? = null
    private var add3Input: EditText? = null
    private var add1Input: EditText? = null
    private var add2Input: EditText? = null
    /**
     * Once a call to validateAddressFields passes, this latch stays true for the fragment's life;
     * attachValidator does not reset it.
     */
    private var validatedAddress: Boolean = false
    private var refLandmarkEdit: EditText? = null
    private var refAddress1Layout: TextInputLayout? = null
    private var refAddress2Layout: TextInputLayout? = null
    private var refAddress3Layout: TextInputLayout? = null
    private var refNameEdit: EditText? = null
    private var outStationDistrictEdit: EditText? = null
    private var outStationCityEdit: EditText? = null
    private var localAddressNameLayout: TextInputLayout? = null
    private var landmarkLayout: TextInputLayout? = null
    private var sameAddReferenceCheckBox: CheckBox? = null
    private var pincodeLayout: TextInputLayout? = null
    private var presenter: StateDetailsPresenter<StateDetailsView>? = null
    /**
     * Holds the out-calling POS number text from etOutstationDistrict, written by
     * validateLocalReferee and compared in isUniqueContactNumber.
     */
    private var localDistrictName = ""
    /**
     * Remaining attempts for repeated-text address errors. initViews, openAddressEkycStep and the
     * non-activation success paths reset it from smartUser.gibberishRetryCount; scheduleRetry
     * subtracts one per failure; showRepetitiveError ends the flow once it is 0 or below.
     */
    private var gibberishRetries: Int = 3
    private var isLocalAddressVerified = false
    private var selectedPosition = 0
    private var iconView: ImageView? = null
    private var messageText: TextView? = null
    private var timerText: TextView? = null
    private var countDownTimer: CountDownTimer? = null
    private var careOfLayout: TextInputLayout? = null
    private var tvOTPRequest: TextView? = null
    private var tvResendOTP: TextView? = null
    private var addressTypeRadioGroup: RadioGroup? = null

    /** Layouts for all input fields. */
    private var tiLayLocalCareOfName: TextInputLayout? = null
    private var tiLayLocalAdd1: TextInputLayout? = null
    private var tiLayLocalAdd2: TextInputLayout? = null
    private var tiLayLocalAdd3: TextInputLayout? = null
    private var tiLayLocalPinCode : TextInputLayout? = null
    private var etLocalRefOtp: EditText? = null

    /**
     * Written by the localStateSpinner listener together with refState; its districtList fills
     * localDistSpinner.
     */
    internal var localState: StateModel? = null
    private var selectedIndex: Int = 0

    /** Proof of address taken from the eKYC response. */
    private lateinit var requestIdentityProof: EkycResponse.Poa
    private var pendingDistrict = ""
    private var btnClearLocalProofSequence: ImageButton? = null
    private var btnClearRefDistrict: ImageButton? = null

    private var inputLayout: TextInputLayout? = null


    private var btnClearRefCity: ImageButton? = null

    /**
     * Shared by every instance: the navigation listener and the voice-input request codes.
     */
    companion object {

        private var eventListener: NavigationListener? = null

        /**
         * The "isFrom" argument stored here is read back in onAttach to choose the flow. Only
         * "activation" selects the navigationListener path.
         */
        @JvmStatic
        fun newInstance(isFrom: String): AddressDetailsFragment {
            val fragment = AddressDetailsFragment()
            val args = Bundle()
            args.putString("isFrom", isFrom)
            fragment.arguments = args
            return fragment
        }

        /**
         * Static, so it is shared across instances. onAttach sets it in the activation flow and
         * onDetach clears it.
         */
        private var navigationListener: NavigationListener? = null

        /**
         * Request codes for VoiceInputLauncher.launch. handleSpeechResult matches each code to the
         * EditText that receives the recognised text.
         */
        private const val RESULT_FROM_MIC_LOCAL_ADD_ONE = 404
        private const val RESULT_FROM_MIC_LOCAL_ADD_TWO = 405
        private const val RESULT_FROM_MIC_LOCAL_ADD_THREE = 406
        private const val RESULT_FROM_MIC_LOCAL_LANDMARK = 407
        private const val RESULT_FROM_MIC_REFERENCE_ADD_ONE = 408
        private const val RESULT_FROM_MIC_REFERENCE_ADD_TWO = 409
        private const val RESULT_FROM_MIC_REFERENCE_ADD_THREE = 410
        private const val RESULT_FROM_MIC_REFERENCE_CARE_OF_NAME = 411
        private const val RESULT_FROM_MIC_REFERENCE_LANDMARK = 412
        private const val RESULT_FROM_MIC_OUT_CITY = 414
        private const val RESULT_FROM_MIC_OUT_DISTRICT = 415
    }

    /**
     * Clears cityName, refState and selectedRefDistrict (written by the localStateSpinner cascade)
     * and removes the adapters of stateSpinner, districtSpinner and citySpinner. The !! calls
     * throw if bindViews has not run.
     */
    private fun resetRefSpinners() {
        cityName = null
        refState = null
        selectedRefDistrict = null
        citySpinner!!.adapter = null
        districtSpinner!!.adapter = null
        stateSpinner!!.adapter = null
    }

    /**
     * Clears city, selectedState and selectedDistrict (written by the stateSpinner cascade) and
     * removes the adapters of the three localStateSpinner-group spinners. The ?. calls skip any
     * spinner that is null.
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
     * Runs after an OTP send succeeds. It re-enables the back button and the OTP input and
     * restarts the 45-second resend countdown. It does nothing if the activity is missing or
     * finishing.
     */
    private fun resetOnUiThread() {
        getBaseActivity()?.let { activity ->
            if (!activity.isFinishing) {
                activity.runOnUiThread {
                    enableField(backButton!!)
                    enableField(etLocalRefNote!!)
                    // The old timer is cancelled first so that two countdowns never write to the
                    // resend label at once; both branches then start a new one.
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

    /**
     * Called from openAddressEkycStep after the address is accepted. It locks every input of the
     * local, permanent and referee sections plus the back button and the OTP row, and dims both
     * check boxes to 0.3 alpha. updateFieldStates reverses most of this.
     */
    private fun disableLocalFields() {
        disableField(backButton!!)
        disableField(cbSameAsPermanenet)
        cbSameAsPermanenet.alpha = 0.3f
        disableField(etLocalAdd1)
        disableField(etLocalAdd2)
        disableField(etLocalAdd3)
        disableField(etLocalLandmark)
        disableField(etLocalPincode)
        disableField(localAddLine2Button!!)
        disableField(localAddLine1Button!!)
        disableField(localAddLine3Button!!)
        disableField(localLandmarkButton!!)
        disableField(localStateSpinner!!)
        disableField(localCitySpinner!!)
        disableField(localDistSpinner!!)
        disableField(etLocalCareOffName)
        disableField(cbRefSameAsLocal!!)
        cbRefSameAsLocal!!.alpha = 0.3f
        disableField(spPermState)
        disableField(spPermDist)
        disableField(spPermCity)
        disableField(etOutstationName!!)
        disableField(etLocalRefAdd2)
        disableField(localRefNameButton!!)
        disableField(etLocalRefAdd1)
        disableField(etLocalRefAdd3)
        disableField(etOutstationCity!!)
        disableField(etRefLandmark!!)
        disableField(etRefPincode!!)
        disableField(citySpinner!!)
        disableField(districtSpinner!!)
        disableField(stateSpinner!!)
        disableField(etOutstationDistrict!!)
        disableField(refAddLine1Button!!)
        disableField(refAddLine2Button!!)
        disableField(refAddLine3Button!!)
        disableField(refAddLandmarkButton!!)
        disableField(localRefNameButton!!)
        disableField(refContactButton!!)
        disableField(localRefOutCallButton!!)
        disableField(otpRequestView!!)
        disableField(etLocalRefNote!!)
        // Because resendTimer is never reset to null, this runs whenever a countdown was ever
        // started: it stops the countdown and shows the send-OTP text again.
        if (resendTimer != null) {
            resendTimer!!.cancel()
            resendOtpView!!.visibility = View.GONE
            otpRequestView!!.visibility = View.VISIBLE
        }
    }

    /**
     * Copies the local address into the referee fields when "same as local" is ticked, and again
     * from the local pincode watcher. validateLocalAddressInput runs first and, on success, also
     * writes the session's localAddressDetails. If it fails, the box is unticked, and that box's
     * listener then clears the referee section through resetLocalAddressFields.
     */
    private fun copyLocalToRef() {
        if (validateLocalAddressInput()) {
            // Without this, writing the copied six-digit pincode would fire refPincodeWatcher and
            // call validateMsisdn. The watcher stays removed until setupMobileFields or
            // resetLocalAddressFields adds it back.
            etRefPincode?.removeTextChangedListener(refPincodeWatcher)
            etLocalRefAdd1.setText(etLocalAdd1.text.toString())
            disableField(etLocalRefAdd1)
            etLocalRefAdd2.setText(etLocalAdd2.text.toString())
            disableField(etLocalRefAdd2)
            etLocalRefAdd3.setText(etLocalAdd3.text.toString())
            disableField(etLocalRefAdd3)
            etRefLandmark!!.setText(etLocalLandmark.text.toString())
            etRefLandmark?.let { disableField(it) }
            etRefPincode!!.setText(etLocalPincode.text.toString())
            etRefPincode?.let { disableField(it) }
            refAddLine1Button?.let { disableField(it) }
            refAddLine2Button?.let { disableField(it) }
            refAddLine3Button?.let { disableField(it) }
            refAddLandmarkButton?.let { disableField(it) }
            // Builds a one-entry state, district and city tree from the local picks, so the
            // referee spinners can offer only the local choice. The !! reads cannot throw here:
            // validateLocalAddressInput returns true only when the state name and district name
            // are non-empty, which means selectedState and selectedDistrict are non-null.
            val state = StateModel()
            state.setStateDisplayName(selectedState!!.displayName)
            state.stateCode = selectedState!!.stateCode
            val district = DistrictModel()
            district.name = selectedDistrict!!.name
            district.cityList = listOf(city)
            state.districtList = listOf(district)
            val adapter = SpinnerItemAdapter(getBaseActivity(), listOf(state), adapterLayout)
            stateSpinner!!.adapter = adapter
            // Re-installs the stateSpinner cascade, so selecting the single entry writes
            // selectedState, selectedDistrict and city back from the copied models.
            setupPrimaryListeners()
        } else {
            // Unticking fires the box's listener, which clears and re-enables the referee fields.
            cbRefSameAsLocal!!.isChecked = false
        }
    }

    /**
     * Runs when "same as permanent" is ticked. It flags the session, shows a placeholder in each
     * local field and locks it, and gives localStateSpinner a single state built from the
     * permanent picks. validateAndProceed then uses validatePoaLocalAddress, which reads poa
     * rather than these placeholders.
     */
    private fun maskLocalAddress() {
        activationSession.isSameAsUIDAIChecked = true
        // Removed first so the placeholder written into the pincode field cannot trigger
        // requestOtp or copyLocalToRef.
        etLocalPincode.removeTextChangedListener(permPincodeWatcher)
        etLocalCareOffName.setText("XXXXXXXXXXXX")
        disableField(etLocalCareOffName)
        etLocalAdd1.setText("XXXXXXXXXXXX")
        disableField(etLocalAdd1)
        etLocalAdd2.setText("XXXXXXXXXXXX")
        disableField(etLocalAdd2)
        etLocalAdd3.setText("XXXXXXXXXXXX")
        disableField(etLocalAdd3)
        etLocalLandmark.setText("XXXXXXXXXXXX")
        disableField(etLocalLandmark)
        etLocalPincode.setText("XXXXXXXXXXXX")
        disableField(etLocalPincode)
        localAddLine1Button?.let { disableField(it) }
        localAddLine2Button?.let { disableField(it) }
        localAddLine3Button?.let { disableField(it) }
        localLandmarkButton?.let { disableField(it) }
        val state = StateModel()
        // With no permanent state picked yet, the display name and code stay as StateModel()
        // creates them.
        if (permState != null) {
            state.setStateDisplayName(permState!!.displayName)
            state.stateCode = permState!!.stateCode
        }
        val district = DistrictModel()
        district.name = maskedNumber
        district.cityList = listOf(pendingCity)
        state.districtList = listOf(district)
        val adapter = SpinnerItemAdapter(getBaseActivity(), listOf(state), adapterLayout)
        localStateSpinner?.adapter = adapter
        // Installs the localStateSpinner cascade, so picking the masked entry sets localState,
        // refState, selectedRefDistrict and cityName.
        setupReferenceListeners()
    }

    /**
     * Binds the address views and wires their listeners.
     */

    private fun bindViews(ui: View) {

        // Many views are stored under two field names. The views with Ref in their IDs feed the
        // referee checks, and the plain local IDs feed the local checks.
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
        // The referee inputs are bound under outstation-style names: etOutstationName is the
        // referee name, etOutstationCity is the referee contact and etOutstationDistrict is the
        // out-calling POS number.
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
        // The pieces' other names for the same fields.
        etLocalAdd1 = add1Input!!
        etLocalAdd2 = add2Input!!
        etLocalAdd3 = add3Input!!
        etLocalRefAdd1 = etRefAdd1!!
        etLocalRefAdd2 = addressLine1Edit
        etLocalRefAdd3 = addressLine2Edit
        localAddressNameLayout = careOffNameLayout
        landmarkLayout = addressLayout
        refNameEdit = etOutstationName
        sameAddReferenceCheckBox = cbRefSameAsLocal
        refAddress1Layout = refAdd1Layout
        refAddress2Layout = refAdd2Layout
        refAddress3Layout = refAdd3Layout
        refLandmarkEdit = etRefLandmark

        // The later tvOTPRequest and tvResendOTP aliases let startResendTimer switch between this
        // view and the timer view.
        otpRequestView = ui.findViewById<View>(R.id.txtSendOtp) as TextView
        headingText = ui.findViewById<View>(R.id.tvHeading) as TextView

        headingText!!.text = getString(R.string.heading_address_details)
        // The or keeps the existing paint flags and adds only the underline.
        otpRequestView!!.paintFlags = otpRequestView!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        otpRequestView!!.text = getString(R.string.send_otp)

        infoIcon = ui.findViewById<View>(R.id.ivEditPage) as ImageView
        infoIcon!!.setOnClickListener(this)

        otpVerifyRow = ui.findViewById<View>(R.id.trOtpVerify) as TableRow

        addressTypeGroup = ui.findViewById<View>(R.id.rgVerType) as RadioGroup
        addressTypeGroup!!.setOnCheckedChangeListener(this)

        sameAddressRadio = ui.findViewById<View>(R.id.rbOtpVer) as RadioButton

        // The OTP input is bound from R.id.etOtp into a field named etLocalRefNote.
        etLocalRefNote = ui.findViewById<View>(R.id.etOtp) as EditText
        // btnContinue comes from R.id.btnPrevious and backButton from R.id.btnNext. onClick
        // compares views by identity, so these assignments decide which action each button runs.
        btnContinue = ui.findViewById<View>(R.id.btnPrevious) as Button
        backButton = ui.findViewById<View>(R.id.btnNext) as ImageButton
        resendOtpView = ui.findViewById<View>(R.id.tvTimer) as TextView
        etLocalRefOtp = etLocalRefNote
        tvOTPRequest = otpRequestView
        tvResendOTP = resendOtpView

        btnContinue!!.setOnClickListener(this)
        backButton!!.setOnClickListener(this)
        otpRequestView!!.setOnClickListener(this)


        // The local "same as permanent" box: checked masks the local address with the permanent
        // one; unchecked clears the local fields and makes them editable again.
        cbSameAsPermanenet.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                maskLocalAddress()
            } else {
                clearLocalAddress()
            }
        }

        // The referee "same as local" box: checked copies the validated local address; unchecked
        // clears the referee section.
        cbRefSameAsLocal?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                copyLocalToRef()
            } else {
                resetLocalAddressFields()
            }
        }
        // One handler instance serves every mic button, so it has to tell the buttons apart by
        // the view it receives.
        val clickHandler = ClickHandler()
        // Both buttons share the voice-input click handler. localRefOutCallButton maps to the
        // out-city request code; refContactButton matches no branch of that handler.
        refContactButton = ui.findViewById(R.id.ibRefcontact)
        localRefOutCallButton = ui.findViewById(R.id.ibLocalRefOutCall)
        refContactButton?.setOnClickListener(clickHandler)
        localRefOutCallButton?.setOnClickListener(clickHandler)

        localAddLine1Button = ui.findViewById<View>(R.id.ibLocalAddLine1) as ImageButton
        localAddLine2Button = ui.findViewById<View>(R.id.ibLocalAddLine2) as ImageButton
        localAddLine3Button = ui.findViewById<View>(R.id.ibLocalAddLine3) as ImageButton
        localLandmarkButton = ui.findViewById<View>(R.id.ibLocalAddLm) as ImageButton


        localAddLine1Button!!.setOnClickListener(clickHandler)
        localAddLine2Button!!.setOnClickListener(clickHandler)
        localAddLine3Button!!.setOnClickListener(clickHandler)
        localLandmarkButton!!.setOnClickListener(clickHandler)

        refAddLine1Button = ui.findViewById<View>(R.id.ibRefAddLine1) as ImageButton
        refAddLine2Button = ui.findViewById<View>(R.id.ibRefAddLine2) as ImageButton
        refAddLine3Button = ui.findViewById<View>(R.id.ibRefAddLine3) as ImageButton
        refAddLandmarkButton = ui.findViewById<View>(R.id.ibRefAddLm) as ImageButton
        localRefNameButton = ui.findViewById<View>(R.id.ibRefName) as ImageButton

        refAddLine1Button!!.setOnClickListener(clickHandler)
        refAddLine2Button!!.setOnClickListener(clickHandler)
        refAddLine3Button!!.setOnClickListener(clickHandler)
        refAddLandmarkButton!!.setOnClickListener(clickHandler)
        localRefNameButton!!.setOnClickListener(clickHandler)

        // spPermState and permStateSpinner refer to the same view, as do spPermCity and
        // permCitySpinner.
        spPermDist = ui.findViewById(R.id.spPermDist)
        permCitySpinner = ui.findViewById(R.id.spPermCity)
        permStateSpinner = ui.findViewById(R.id.spPermState)
        spPermState = permStateSpinner
        spPermCity = permCitySpinner

        // This status row is shown or hidden by onLocalRefVerified and hidden by hideProgress.
        llLocalVerificationStatus = ui.findViewById<View>(R.id.llLocalVerificationStatus) as LinearLayout

        // Shown only in the activation flow; initViews hides it otherwise.
        actionView = ui.findViewById(R.id.txtPrepConn)

    }

    // Keeps the first two characters of the trimmed value and replaces the rest with X.
    private fun maskValue(value: String): String {
        // s walks forward past leading characters up to ' ', then e walks back past trailing ones.
        // For example, "  Ramesh " gives s=2, e=7 and the trimmed value "Ramesh", which becomes
        // "RaXXXX". An empty or all-blank value ends with s past e and returns "". A value of two
        // characters or fewer, such as "Al", comes back unchanged.
        val out = StringBuilder()
        var s = 0
        var e = value.length - 1
        var started = false

        // find start and end of non-whitespace
        while (s <= e) {
            // Before the first non-blank character is found, the loop tests the front index; after
            // that, it tests the back index.
            val ch = if (!started) value[s] else value[e]
            val isSpace = ch <= ' '
            if (!started) {
                if (!isSpace) started = true else { s++; continue }
            } else {
                if (!isSpace) break else e--
            }
        }

        val trimmed = value.subSequence(s, e + 1).toString()
        if (trimmed.length > 2) {
            out.append(trimmed.substring(0, 2))
            val masked = trimmed.substring(2, trimmed.length)
            for (i in 0 until masked.length) out.append("X")
        } else {
            out.append(trimmed)
        }

        return out.toString()
    }

    /**
     * Handles the local pincode lookup. A result flagged as outstation raises the local-pincode
     * alert and empties the local spinners, and so does a null result. Any other result is kept
     * and its stateList fills localStateSpinner. frag is the same instance as this at every call
     * site.
     */
    private fun onLocalStateLoaded(result: StateWiseDetailsModelVil?, frag: AddressDetailsFragment) {

        if (result != null) {
            if (result.isOutStationFlag) {
                frag.showAlert(frag.getString(R.string.alert), frag.getString(R.string.alert_local_pincode))
                frag.resetLocalSpinners()
            } else {
                frag.localStateDetails = result
                localStateSpinner!!.adapter = SpinnerItemAdapter(baseActivity, localStateDetails!!.stateList, adapterLayout)
            }
        } else {
            frag.localStateDetails = null
            frag.resetLocalSpinners()
        }
    }

    /**
     * Handles the referee pincode lookup. The result is stored in refCity even when it is flagged
     * as outstation; in that case the referee spinners are cleared after the alert. Otherwise its
     * stateList fills stateSpinner. A null result clears refCity and the referee spinners.
     */
    private fun onRefStateLoaded(result: StateWiseDetailsModelVil?, frag: AddressDetailsFragment) {
        if (result != null) {
            refCity = result
            if (refCity!!.isOutStationFlag) {
                frag.showAlert(frag.getString(R.string.alert), frag.getString(R.string.alert_localref_pincode))
                frag.resetRefSpinners()
            } else {
                stateSpinner!!.adapter = SpinnerItemAdapter(baseActivity, refCity!!.stateList, adapterLayout)
            }
        } else {
            frag.refCity = null
            frag.resetRefSpinners()
        }
    }

    private fun onLocalRefVerified(result: BaseResponseModel?, frag: AddressDetailsFragment) {

        if (result != null) {
            // Exception code "1000", matched case-insensitively, hides the verification status
            // row. Any other non-null code shows the row and the alert that the referee and POS
            // contacts cannot be the same. A null result changes nothing.
            val isOutStation = result.exceptionCode.equals("1000", ignoreCase = true)
            if (isOutStation) {

                frag.hideView(frag.llLocalVerificationStatus)
            } else {
                frag.showView(frag.llLocalVerificationStatus)
                frag.showAlert(frag.getString(R.string.alert), frag.getString(R.string.error_local_refree_and_pos_contact_cannot_be_same))
            }
        }

    }

    /**
     * Handles a tap on the info icon. It drops addressValidated, writes the permanent address to
     * the session again, and asks the parent to hide its other fragments.
     */
    private fun resetVerification() {
        addressValidated = false

        savePermanentAddress()
        notifyParentFragment()
    }

    private fun handleOtpResponse(result: BaseResponseModel?) {
        if (result == null) {
            showToast(getString(R.string.message_data_validation))
            return
        }

        val code = result.exceptionCode
        // The success test compares the translated message with "success", but the exit test
        // compares the raw code with "6". On success the toast names customerNumber and the resend
        // countdown restarts; any other code shows its translated text.
        if ("success".equals(translate(code), ignoreCase = true)) {
            showToast(String.format(getString(R.string.message_otp_sent_cust_no), customerNumber))
            resetOnUiThread()
        } else if (code == "6") {
            if (flowType == "activation") {
                navigationListener?.goBack()
            } else {
                callback?.onHome()
            }
        } else {
            showToast(translate(code))
        }
    }

    private fun updateSameAsPermanentState() {
        // Called once from initViews. Both branches call resetLayoutSpacing, which also attaches
        // the local pincode watcher and the localStateSpinner cascade. An outstation customer also
        // gets the referee contact setup, a locked same-as-permanent box and an alert.
        if (activationSession.isOutstation) {

            resetLayoutSpacing()

            setupMobileFields()
            disableField(cbSameAsPermanenet)
            cbSameAsPermanenet.alpha = 0.5f
            showAlert(getString(R.string.alert), getString(R.string.msg_outstation_customer))
        } else {

            resetLayoutSpacing()

            cbSameAsPermanenet.alpha = 1f
            enableField(cbSameAsPermanenet)
            permContainer?.let { showView(it) }
            layoutLocal?.let { showView(it) }
        }

        // The district spinner only ever holds poa.dist, so it starts disabled; updateFieldStates
        // enables it again later.
        disableField(spPermDist)
        initPermanentSpinners()
    }

    private fun notifyParentFragment() {
        // The parent must be a BaseClassActivation; any other parent only produces a log line.
        val parentFragment = parentFragment
        if (parentFragment is BaseClassActivation) {
            parentFragment.hideOtherFragments("FragmentAddressEkyc")
        } else {
            logger.info("Not instance of base class")
        }
    }

    /**
     * Clears the login flags, the stored user data and the local database, then relaunches.
     */
    private fun clearSessionAndRelaunch() {
        // Both login flags are cleared before the app data and the LoginActivity start. This runs
        // on the UI thread through exitFlow.
        prefs.putBoolean("user_registered", false)
        prefs.putBoolean("login_status", false)
        CommonUtils.clearAppData(baseActivity.application)
        startActivity(Intent(activity, LoginActivity::class.java))
        activity?.finish()
    }

    private fun validateAddressFields(): Boolean {
        // Validation runs only once; later calls report success
        if (validatedAddress) {
            return true
        }
        // Checks the fields for weak patterns without stopping at the first failure, so every
        // failing field gets its error, and focus ends on the last failing field. The local fields
        // are checked only when "same as permanent" is unticked. The referee name is checked only
        // for outstation customers, and the referee lines and landmark only when "same as local"
        // is also unticked.
        var isValid: Boolean

        // Error check for local address
        if (cbSameAsPermanenet.isChecked.not()) {
            isValid = true
            if (CommonUtils.hasWeakPattern(etLocalCareOffName.text.toString().trim { it <= ' ' })) {
                localAddressNameLayout!!.error = resources.getString(R.string.err_msg_for_name_field)
                etLocalCareOffName.requestFocus()
                isValid = false
            }
            if (CommonUtils.hasWeakPattern(etLocalAdd1.text.toString().trim { it <= ' ' })) {
                add1Layout!!.error = resources.getString(R.string.err_msg_for_address_field)
                etLocalAdd1.requestFocus()
                isValid = false
            }
            if (CommonUtils.hasWeakPattern(etLocalAdd2.text.toString().trim { it <= ' ' })) {
                add2Layout!!.error = resources.getString(R.string.err_msg_for_address_field)
                etLocalAdd2.requestFocus()
                isValid = false
            }
            if (CommonUtils.hasWeakPattern(etLocalAdd3.text.toString().trim { it <= ' ' })) {
                add3Layout!!.error = resources.getString(R.string.err_msg_for_address_field)
                etLocalAdd3.requestFocus()
                isValid = false
            }
            if (CommonUtils.hasWeakPattern(etLocalLandmark.text.toString().trim { it <= ' ' })) {
                landmarkLayout!!.error = resources.getString(R.string.err_msg_for_address_field)
                etLocalLandmark.requestFocus()
                isValid = false
            }
        } else {
            isValid = true
        }

        // Error validation for reference address
        if (activationSession.isOutstation) {
            if (CommonUtils.hasWeakPattern(refNameEdit!!.text.toString().trim { it <= ' ' })) {
                refNameLayout!!.error = resources.getString(R.string.err_msg_for_name_field)
                refNameEdit!!.requestFocus()
                isValid = false
            }
            // When the referee copies the local address, its lines were already checked through
            // the local fields.
            if (sameAddReferenceCheckBox!!.isChecked.not()) {
                if (CommonUtils.hasWeakPattern(etLocalRefAdd1.text.toString().trim { it <= ' ' })) {
                    refAddress1Layout!!.error = resources.getString(R.string.err_msg_for_address_field)
                    etLocalRefAdd1.requestFocus()
                    isValid = false
                }
                if (CommonUtils.hasWeakPattern(etLocalRefAdd2.text.toString().trim { it <= ' ' })) {
                    refAddress2Layout!!.error = resources.getString(R.string.err_msg_for_address_field)
                    etLocalRefAdd2.requestFocus()
                    isValid = false
                }
                if (CommonUtils.hasWeakPattern(etLocalRefAdd3.text.toString().trim { it <= ' ' })) {
                    refAddress3Layout!!.error = resources.getString(R.string.err_msg_for_address_field)
                    etLocalRefAdd3.requestFocus()
                    isValid = false
                }
                if (CommonUtils.hasWeakPattern(refLandmarkEdit!!.text.toString().trim { it <= ' ' })) {
                    refLandmarkLayout!!.error =
                        resources.getString(R.string.err_msg_for_address_field)
                    refLandmarkEdit!!.requestFocus()
                    isValid = false
                }
            }
        }

        // Once a call passes, later calls return true at the early exit whatever the fields hold.
        validatedAddress = isValid
        return isValid
    }

    private fun handleSpeechResult(requestCode: Int, data: Intent?, resultCode: Int) {
        // onActivityResult sends every result here, so a cancelled or empty result for any request
        // code shows the error toast. An OK result with an unknown request code changes nothing.
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(RecognizerIntent.EXTRA_RESULTS)) {
            when (requestCode) {
                RESULT_FROM_MIC_LOCAL_ADD_ONE -> {
                    val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) as ArrayList<String>
                    // Only the first recognition candidate is used.
                    val recognizedText: String = result[0]
                    etLocalAdd1.setText(recognizedText)
                }
                RESULT_FROM_MIC_LOCAL_ADD_TWO -> {
                    val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) as ArrayList<String>
                    val recognizedText: String = result[0]
                    etLocalAdd2.setText(recognizedText)
                }
                RESULT_FROM_MIC_LOCAL_ADD_THREE -> {
                    val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) as ArrayList<String>
                    val recognizedText: String = result[0]
                    etLocalAdd3.setText(recognizedText)
                }
                RESULT_FROM_MIC_LOCAL_LANDMARK -> {
                    val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) as ArrayList<String>
                    val recognizedText: String = result[0]
                    etLocalLandmark.setText(recognizedText)
                }
                RESULT_FROM_MIC_REFERENCE_ADD_ONE -> {
                    val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) as ArrayList<String>
                    val recognizedText: String = result[0]
                    etLocalRefAdd1.setText(recognizedText)
                }
                RESULT_FROM_MIC_REFERENCE_ADD_TWO -> {
                    val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) as ArrayList<String>
                    val recognizedText: String = result[0]
                    etLocalRefAdd2.setText(recognizedText)
                }
                RESULT_FROM_MIC_REFERENCE_ADD_THREE -> {
                    val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) as ArrayList<String>
                    val recognizedText: String = result[0]
                    etLocalRefAdd3.setText(recognizedText)
                }
                RESULT_FROM_MIC_REFERENCE_CARE_OF_NAME -> {
                    val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) as ArrayList<String>
                    val recognizedText: String = result[0]
                    refNameEdit!!.setText(recognizedText)
                }
                RESULT_FROM_MIC_REFERENCE_LANDMARK -> {
                    val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) as ArrayList<String>
                    val recognizedText: String = result[0]
                    refLandmarkEdit!!.setText(recognizedText)
                }
                RESULT_FROM_MIC_OUT_CITY -> {
                    val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) as ArrayList<String>
                    val recognizedText: String = result[0]
                    // The out-call fields go through sanitizeDigits before they are set.
                    outStationCityEdit!!.setText(recognizedText.sanitizeDigits())
                }
                RESULT_FROM_MIC_OUT_DISTRICT -> {
                    val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) as ArrayList<String>
                    val recognizedText: String = result[0]
                    outStationDistrictEdit!!.setText(recognizedText.sanitizeDigits())
                }
            }

        } else {
            showToast(resources.getString(R.string.message_something_went_wrong))
        }
    }

    /**
     * Clears only the six address-line errors (local and referee); the name, landmark and pincode
     * errors stay.
     */
    private fun clearPrimaryErrors() {
        add1Layout!!.error = null
        add2Layout!!.error = null
        add3Layout!!.error = null
        refAdd1Layout!!.error = null
        refAdd2Layout!!.error = null
        refAdd3Layout!!.error = null
    }

    /**
     * Removing first makes sure the watcher is attached only once. A watcher added twice would
     * fire requestOtp twice for a single six-digit entry.
     */
    private fun updatePincodeWatcher() {
        etLocalPincode.removeTextChangedListener(permPincodeWatcher)
        etLocalPincode.addTextChangedListener(permPincodeWatcher)
    }

    /**
     * Compares each item's toString to the value, ignoring case, and selects the first match. The
     * value is stored in pendingCity as given, not as the list spells it. Without a match nothing
     * changes. The !! only runs after a match, and a null value never matches.
     */
    private fun selectSpinnerItem(spinner: Spinner, value: String?) {
        val count = spinner.count
        for (i in 0 until count) {
            if (spinner.getItemAtPosition(i).toString().equals(value, ignoreCase = true)) {
                spinner.setSelection(i)
                pendingCity = value!!
                break
            }
        }
    }

    private fun showPrimaryAddressErrors(errors: List<AddressGibberishErrorType>) {
        for (i in errors.indices) {
            // Focus is cleared before each entry so that the requestFocus below moves to the field
            // it names.
            clearCurrentFocus()
            when {
                errors[i] === AddressGibberishErrorType.ADD1_DUPLICATE -> {
                    add1Layout!!.error = resources.getString(R.string.address_value_repetitive_error_short)
                    etLocalAdd1.requestFocus()
                }
                errors[i] === AddressGibberishErrorType.ADD2_DUPLICATE -> {
                    add2Layout!!.error = resources.getString(R.string.address_value_repetitive_error_short)
                    etLocalAdd2.requestFocus()
                }
                errors[i] === AddressGibberishErrorType.ADD3_DUPLICATE -> {
                    add3Layout!!.error = resources.getString(R.string.address_value_repetitive_error_short)
                    etLocalAdd3.requestFocus()
                }
                errors[i] === AddressGibberishErrorType.ADD1_ADD2_SAME -> {
                    add3Layout!!.error = null
                    add2Layout!!.error = resources.getString(R.string.msg_add1_add2_same)
                    add1Layout!!.error = resources.getString(R.string.msg_add1_add2_same)
                    etLocalAdd1.requestFocus()
                }
                errors[i] === AddressGibberishErrorType.ADD1_ADD3_SAME -> {
                    add2Layout!!.error = null
                    add3Layout!!.error = resources.getString(R.string.msg_add1_add3_same)
                    add1Layout!!.error = resources.getString(R.string.msg_add1_add3_same)
                    etLocalAdd1.requestFocus()
                }
                errors[i] === AddressGibberishErrorType.ADD2_ADD3_SAME -> {
                    add1Layout!!.error = null
                    add3Layout!!.error = resources.getString(R.string.msg_add2_add3_same)
                    add2Layout!!.error = resources.getString(R.string.msg_add2_add3_same)
                    etLocalAdd2.requestFocus()
                }
                errors[i] === AddressGibberishErrorType.ADD1_ADD2_ADD3_SAME -> {
                    add3Layout!!.error = resources.getString(R.string.msg_add1_add2_add3_same)
                    add2Layout!!.error = resources.getString(R.string.msg_add1_add2_add3_same)
                    add1Layout!!.error = resources.getString(R.string.msg_add1_add2_add3_same)
                    etLocalAdd1.requestFocus()
                }
            }
        }
    }

    /**
     * Same mapping as showPrimaryAddressErrors, applied to the referee layouts; the same
     * later-entry-wins order holds.
     */
    private fun showReferenceAddressErrors(errors: List<AddressGibberishErrorType>) {
        for (i in errors.indices) {
            clearCurrentFocus()
            when {
                errors[i] === AddressGibberishErrorType.ADD1_DUPLICATE -> {
                    refAdd1Layout!!.error = resources.getString(R.string.address_value_repetitive_error_short)
                    etLocalRefAdd1.requestFocus()
                }
                errors[i] === AddressGibberishErrorType.ADD2_DUPLICATE -> {
                    refAdd2Layout!!.error = resources.getString(R.string.address_value_repetitive_error_short)
                    etLocalRefAdd2.requestFocus()
                }
                errors[i] === AddressGibberishErrorType.ADD3_DUPLICATE -> {
                    refAdd3Layout!!.error = resources.getString(R.string.address_value_repetitive_error_short)
                    etLocalRefAdd3.requestFocus()
                }
                errors[i] === AddressGibberishErrorType.ADD1_ADD2_SAME -> {
                    refAdd3Layout!!.error = null
                    refAdd2Layout!!.error = resources.getString(R.string.msg_add1_add2_same)
                    refAdd1Layout!!.error = resources.getString(R.string.msg_add1_add2_same)
                    etLocalRefAdd1.requestFocus()
                }
                errors[i] === AddressGibberishErrorType.ADD1_ADD3_SAME -> {
                    refAdd2Layout!!.error = null
                    refAdd3Layout!!.error = resources.getString(R.string.msg_add1_add3_same)
                    refAdd1Layout!!.error = resources.getString(R.string.msg_add1_add3_same)
                    etLocalRefAdd1.requestFocus()
                }
                errors[i] === AddressGibberishErrorType.ADD2_ADD3_SAME -> {
                    refAdd1Layout!!.error = null
                    refAdd3Layout!!.error = resources.getString(R.string.msg_add2_add3_same)
                    refAdd2Layout!!.error = resources.getString(R.string.msg_add2_add3_same)
                    etLocalRefAdd2.requestFocus()
                }
                errors[i] === AddressGibberishErrorType.ADD1_ADD2_ADD3_SAME -> {
                    refAdd3Layout!!.error = resources.getString(R.string.msg_add1_add2_add3_same)
                    refAdd2Layout!!.error = resources.getString(R.string.msg_add1_add2_add3_same)
                    refAdd1Layout!!.error = resources.getString(R.string.msg_add1_add2_add3_same)
                    etLocalRefAdd1.requestFocus()
                }
            }
        }
    }

    private fun setupPrimaryListeners() {
        // The stateSpinner cascade fills districtSpinner and then citySpinner, and writes
        // selectedState, selectedDistrict and city. These are the values validateLocalAddressInput
        // treats as the local address.
        stateSpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}

            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                selectedState = parent.getItemAtPosition(position) as StateModel
                // adapterLayout is shared by all three cascades, so the width read here is also
                // used by later adapters in the other cascades.
                adapterLayout = districtSpinner!!.width

                // Width is 0 until the spinner is laid out; build the adapter once layout is done
                if (adapterLayout == 0) {
                    // Only adapterLayout 0 waits for layout. Other types build the district adapter
                    // at once, using whatever width was read above.
                    districtSpinner!!.viewTreeObserver.addOnGlobalLayoutListener(
                        PresentDistrictLayoutListener(this@AddressDetailsFragment)
                    )
                } else {
                    // Without an activity the district spinner keeps whatever adapter it already
                    // had.
                    if (baseActivity != null) {
                        val districtAdapter = SpinnerItemAdapter(
                            activity, selectedState!!.districtList,
                            adapterLayout
                        )
                        districtSpinner!!.adapter = districtAdapter
                    }
                }
            }
        }

        districtSpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}

            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Every district choice installs a new city adapter, and the city listener then
                // rewrites city from the new list.
                selectedDistrict = parent.getItemAtPosition(position) as DistrictModel

                val cityAdapter = SpinnerItemAdapter(
                    baseActivity, selectedDistrict!!.cityList,
                    adapterLayout
                )
                citySpinner!!.adapter = cityAdapter
            }
        }

        citySpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}

            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Items must be Strings; any other item type throws ClassCastException.
                city = parent.getItemAtPosition(position) as String
            }
        }
    }

    private fun setupReferenceListeners() {
        // The localStateSpinner cascade writes localState, refState, selectedRefDistrict and
        // cityName. These are the values validateLocalReferee treats as the referee address.
        localStateSpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}

            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                localState = parent.getItemAtPosition(position) as StateModel
                // refState is the same object as localState, not a copy.
                refState = localState
                adapterLayout = localDistSpinner!!.width

                // Width is 0 until the spinner is laid out; build the adapter once layout is done
                if (adapterLayout == 0) {
                    // Deferred to layout for adapterLayout 0, as in the primary cascade, using
                    // CurrentDistrictLayoutListener.
                    localDistSpinner!!.viewTreeObserver.addOnGlobalLayoutListener(
                        CurrentDistrictLayoutListener(this@AddressDetailsFragment)
                    )
                } else {
                    if (baseActivity != null) {
                        val districtAdapter = SpinnerItemAdapter(
                            activity, localState!!.districtList,
                            adapterLayout
                        )
                        localDistSpinner!!.adapter = districtAdapter
                    }
                }
            }
        }

        localDistSpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}

            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                selectedRefDistrict = parent.getItemAtPosition(position) as DistrictModel

                val cityAdapter = SpinnerItemAdapter(
                    baseActivity, selectedRefDistrict!!.cityList,
                    adapterLayout
                )
                localCitySpinner!!.adapter = cityAdapter
            }
        }

        localCitySpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}

            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                cityName = parent.getItemAtPosition(position) as String
            }
        }
    }


    private fun initPermanentSpinners() {
        // Read once when the spinners are set up; its stateList becomes the permanent state
        // adapter at the end of this method.
        val uidPincodeDetails = activationSession.uidPincodeDetails
        var cityList = listOf<String>()

        // The listeners are attached before the adapter at the end of this method, so they are in
        // place for the first selection. cityList is a local variable captured by both the state
        // listener and the district listener.
        spPermState.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                permState = parent.getItemAtPosition(position) as StateModel

                // Writing adapterLayout here also changes the width that later primary and
                // reference adapters use.
                adapterLayout = spPermDist.width

                if (adapterLayout == 0) {
                    // The district spinner is not laid out yet; fill it once its width is known
                    spPermDist.viewTreeObserver.addOnGlobalLayoutListener(
                            PermanentDistrictLayoutListener(this@AddressDetailsFragment)
                    )
                } else {

                    if (baseActivity != null) {
                        val distSpinnerData2 = SpinnerItemAdapter(activity,
                                listOf(poa.dist), adapterLayout)
                        spPermDist.adapter = distSpinnerData2
                    }

                }

                // Gathers the cities of every district of the chosen state into a sorted set, so
                // duplicates collapse and the order follows String ordering. For example,
                // ["Kothrud","Aundh"] and ["Aundh"] give ["Aundh","Kothrud"]. Only values accepted
                // by CommonUtils.isValidString are kept.
                val cityItems = sortedSetOf<String>()
                permState?.districtList?.forEach { distItem: DistrictModel ->
                    logger42.info("pin distItem:: ${distItem.displayName}")
                    distItem.cityList.forEach { cityItem: String ->

                        logger42.info("pin cityItem:: $cityItem")
                        if (CommonUtils.isValidString(cityItem)) {
                            cityItems.add(cityItem)
                        }
                    }
                }

                // Assigned after the district adapter is set; the district listener reads whatever
                // cityList holds when it runs.
                cityList = cityItems.toList()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        spPermDist.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // The district value is kept as plain text; validatePoaLocalAddress reads it,
                // while savePermanentAddress uses poa.dist instead.
                selectedPermDistrict = parent.getItemAtPosition(position) as String

                //action on click district listener
                val citySpinnerData2 = SpinnerItemAdapter(baseActivity, cityList, adapterLayout)
                spPermCity.adapter = citySpinnerData2
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        spPermCity.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // If a different city is picked, selection moves back to poa.city. For example,
                // with poa.city "PUNE" and the list ["Haveli","Pune"], picking "Haveli" selects
                // index 1 and sets pendingCity to "PUNE". If poa.city is not in the list, the
                // user's pick stays.
                pendingCity = parent.getItemAtPosition(position) as String
                // Moved once: selecting poa.city itself comes back here with nothing left to move.
                if (CommonUtils.isValidString(poa.city) && !pendingCity.equals(poa.city, ignoreCase = true)) {
                    selectSpinnerItem(spPermCity, poa.city)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // The adapter is set last, so the first state selection finds all three listeners already
        // attached.
        val stateSpinnerData2 = SpinnerItemAdapter(baseActivity, uidPincodeDetails.stateList, adapterLayout)
        spPermState.adapter = stateSpinnerData2
    }



    private fun savePermanentAddress() {
        val permanentAddress = PermanentAddress()
        permanentAddress.careOfPermanent =
            CommonUtils.nonEmptyOrEmpty(InputSanitizer.removeEkycAddressBlockingChars(poa.careOf))
        permanentAddress.addressLine1 =
            InputSanitizer.removeEkycAddressBlockingChars(poa.address1A).let { CommonUtils.getSubString(it, 200).trim { it <= ' ' } }
        permanentAddress.addressLine2 =
            InputSanitizer.removeEkycAddressBlockingChars(poa.address2).let { CommonUtils.getSubString(it, 100).trim { it <= ' ' } }
        permanentAddress.addressLine3 =
            InputSanitizer.removeEkycAddressBlockingChars(poa.address3).let { CommonUtils.getSubString(it, 100).trim { it <= ' ' } }

        permanentAddress.pinCode = CommonUtils.nonEmptyOrEmpty(poa.pc)
        // City and state come from the spinner picks (pendingCity and permState); district,
        // pincode and lines come straight from poa.
        permanentAddress.city = pendingCity.let { CommonUtils.getSubString(it, 50).trim { it <= ' ' } }
        permanentAddress.state =
            (permState?.displayName ?: "").let { CommonUtils.getSubString(it, 50).trim { it <= ' ' } }
        permanentAddress.district = CommonUtils.getSubString(poa.dist, 50).trim { it <= ' ' }
        permanentAddress.country = CommonUtils.nonEmptyOrEmpty(poa.country).trim { it <= ' ' }
        permanentAddress.landMark =
            CommonUtils.nonEmptyOrEmpty(poa.lm).let { CommonUtils.getSubString(it, 100).trim { it <= ' ' } }

        // Overwrites the country read from poa two lines above, so the stored country is always
        // "India".
        permanentAddress.country = "India"


        // Unlike the fields above, this keeps the raw eKYC city and state joined by "|",
        // untrimmed, e.g. "Pune|Maharashtra" (a missing one as empty, not "null").
        permanentAddress.permUidaiAdd = "${CommonUtils.nonEmptyOrEmpty(poa.city)}|${CommonUtils.nonEmptyOrEmpty(poa.state)}"
        // Replaces any earlier permanent address in the session; resetVerification and
        // openAddressEkycStep both call this method.
        activationSession.permanentAddressDetails = permanentAddress

    }

    private fun attachLocalValidators() {
        // Pairs each local input with its layout. The nullable referee inputs are paired through
        // let, so a null view gets no validator.
        listOf(
                careOffNameLayout to etLocalCareOffName,
                add1Layout to etLocalAdd1,
                add2Layout to etLocalAdd2,
                add3Layout to etLocalAdd3,
                addressLayout to etLocalLandmark,
                localPincodeLayout to etLocalPincode
        ).forEach { (layout, field) ->
            attachValidator(field, layout)
        }

        etOutstationName?.let { attachValidator(it, refNameLayout) }
        etOutstationCity?.let { attachValidator(it, refContactLayout) }
        attachValidator(etLocalRefAdd1, refAdd1Layout)
        attachValidator(etLocalRefAdd2, refAdd2Layout)
        attachValidator(etLocalRefAdd3, refAdd3Layout)
        etRefLandmark?.let { attachValidator(it, refLandmarkLayout) }
        etRefPincode?.let { attachValidator(it, refPincodeLayout) }
        etOutstationDistrict?.let { attachValidator(it, outposContactLayout) }
    }


    // Enabled again and emptied: text cleared, a check box unticked.
    private fun resetView(view: View) {
        view.isEnabled = true
        if (view is CompoundButton) view.isChecked = false
        else if (view is EditText) view.text.clear()
    }

    /**
     * Sets the padding to zero on all four sides.
     */
    private fun resetViewSpacing(view: View) {
        view.setPadding(0, 0, 0, 0)
    }

    /**
     * Besides the padding, this attaches the local pincode watcher and the localStateSpinner
     * cascade. updateSameAsPermanentState calls it on both branches, so both are always set up.
     */
    private fun resetLayoutSpacing() {
        localLayout?.let { resetViewSpacing(it) }
        layoutPermanent?.let { resetViewSpacing(it) }
        updatePincodeWatcher()
        setupReferenceListeners()
    }

    /**
     * Outstation setup. Both referee number fields get letter spacing, and their filters are
     * replaced with a 10-character limit; assigning filters replaces the whole array, including
     * any set in the layout. Then the referee pincode watcher is re-attached, the stateSpinner
     * cascade is installed and the OTP radio button is selected.
     */
    private fun setupMobileFields() {
        permContainer?.let { resetViewSpacing(it) }
        layoutLocal?.let { resetViewSpacing(it) }
        etOutstationDistrict!!.letterSpacing = 0.3F
        etOutstationCity!!.letterSpacing = 0.3F
        etOutstationDistrict!!.filters = arrayOf(InputFilter.LengthFilter(10))
        etOutstationCity!!.filters = arrayOf(InputFilter.LengthFilter(10))
        // The out-call field gets the wrapper with no inner watcher.
        etOutstationDistrict!!.addTextChangedListener(TextWatcherWrapper(etOutstationDistrict, null))
        etOutstationCity!!.addTextChangedListener(TextWatcherWrapper(etOutstationCity, object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


            }

            override fun afterTextChanged(s: Editable?) {
                // Fires each time the contact reaches 10 characters. With the 10-character filter,
                // deleting one digit and typing it again calls submitTransfer again.
                if (s != null && s.toString().length == 10) {
                    mPresenter.submitTransfer(s.toString(), smartUser!!.userCircle, smartUser!!.cposEntityId, "ACT_LR")
                }
            }

        }))

        // refPincodeWatcher is a non-null var, so this block always runs; remove-then-add keeps a
        // single registration.
        refPincodeWatcher?.let { watcher ->
            etRefPincode!!.apply {
                removeTextChangedListener(watcher)
                addTextChangedListener(watcher)
            }
        }

        setupPrimaryListeners()
        // Checking rbOtpVer fires the group listener, which shows the OTP row and clears the OTP
        // input.
        sameAddressRadio!!.isChecked = true
    }

    private fun openAddressEkycStep() {
        // Final step once the address passes. It clears the line errors and resets the retry count
        // even when the parent is not a BaseClassActivation; in that case nothing is saved and
        // only a log line is written.
        clearPrimaryErrors()
        gibberishRetries = smartUser!!.gibberishRetryCount
        val parentFragment = parentFragment
        if (parentFragment is BaseClassActivation) {
            // The accepted permanent address goes into the session for the CAF.
            savePermanentAddress()
            // After this the fields are locked and the info icon is shown; tapping it runs
            // resetVerification.
            ActivationSession.getInstance().isScrollRequired = (true)
            disableLocalFields()
            infoIcon!!.visibility = View.VISIBLE
            parentFragment.restorePreviousFragment("FragmentAddressEkyc")
        } else {
            logger.info("Not instance of base class")
        }
    }

    // Tells the user the account was logged in from another device
    private fun showLoginFromOtherDeviceAlert(activity: Activity?) {
        // The dialog is shown only while the activity exists, is not finishing and the fragment is
        // added; otherwise the call does nothing.
        if (activity != null && !activity.isFinishing && isAdded) {
            CommonUtils.showPositiveDialog(
                getBaseActivity(),
                getString(R.string.alert_title),
                getString(R.string.message_login_from_diff_devices),
                ExitToLoginListener(activity, this)
            )
        }
    }

    private fun scheduleRetry() {
        // The count is lowered before the alert, so the message shows the attempts left. With
        // gibberishRetryCount 3, failures show 2, 1 and 0, and confirming at 0 ends the flow. The
        // count still drops when the activity is gone and no alert is shown.
        gibberishRetries--
        if (getBaseActivity() != null && !getBaseActivity()!!.isFinishing) {
            getBaseActivity()!!.runOnUiThread { showRepetitiveError() }
        }
    }

    private fun checkLocalAddressRepeats() {
        // With "same as permanent" ticked, the local text is the placeholder, so the repeat check
        // is skipped. The activation flow saves and moves on; other flows reset the retries and
        // call onCancelAction.
        if (cbSameAsPermanenet.isChecked) {
            logger42.info("Instation EKYC and user has clicked on local same as perm and no need to check repeat words and duplicate lines")

            if (flowType == "activation") {
                openAddressEkycStep()
            } else {                //Outside the activation flow, reset the gibberish retries
                clearPrimaryErrors()
                gibberishRetries = smartUser!!.gibberishRetryCount
                callback?.onCancelAction()
            }
        } else {
            logger42.info("User haven't clicked on same as perm address")
            logger42.info("Is it outstation ${activationSession.isOutstation}")

            // Checks the three local lines as typed; readText does not trim them.
            val localAddResult = CommonUtils.checkAddressGibberish(
                readText(etLocalAdd1),
                readText(etLocalAdd2),
                readText(etLocalAdd3)
            )

            // For in-station customers the referee list is empty, so only the local result decides
            // the outcome.
            val localRefAddResult = if (activationSession.isOutstation) {
                CommonUtils.checkAddressGibberish(
                    readText(etLocalRefAdd1),
                    readText(etLocalRefAdd2),
                    readText(etLocalRefAdd3)
                )
            } else emptyList()

            logger42.info("localAddResult size " + localAddResult.size)
            logger42.info("localRefAddResult size " + localRefAddResult.size)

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

                // Both error lists are shown before one retry is counted, so a failure in the
                // local lines and the referee lines together costs a single attempt.
                showPrimaryAddressErrors(localAddResult)
                showReferenceAddressErrors(localRefAddResult)

                scheduleRetry()
            }
        }
    }

    private fun validatePoaLocalAddress(): Boolean {
        // Validation for the "same as permanent" path. Lines and pincode come from poa, and the
        // errors appear on the local layouts even though those fields show placeholders. The first
        // failing rule wins. For example, a poa.pc of "41100" (five digits) sets the pincode error
        // and returns false.
        val address1 = poa.address1A.orEmpty()
        val address2 = poa.address2.orEmpty()
        val address3 = poa.address3.orEmpty()
        val pincode = poa.pc.orEmpty()
        // The local address is the permanent one: its state, district and city as picked there.
        val state = permState?.displayName.orEmpty()
        val city = pendingCity
        val district = selectedPermDistrict.orEmpty()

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

            // An empty state is tested last, so with a district and city chosen but no permanent
            // state, the state toast appears.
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
                    // Landmark and care-of are copied from poa without the character removal that
                    // savePermanentAddress applies.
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

    /**
     * Acts on cbRefSameAsLocal, the referee "same as local" box. Because it unticks only a ticked
     * box, resetLocalAddressFields runs only when the state really changes.
     */
    private fun uncheckSameAsPermanent() {
        if (cbRefSameAsLocal!!.isChecked) {
            cbRefSameAsLocal!!.isChecked = false
        }
    }

    private fun validateLocalAddressInput(): Boolean {
        val add1 = etLocalAdd1.text.toString().trim { it <= ' ' }
        val add2 = etLocalAdd2.text.toString().trim { it <= ' ' }
        val add3 = etLocalAdd3.text.toString().trim { it <= ' ' }
        val localPinCode = etLocalPincode.text.toString()
        val stateName = if (selectedState == null) "" else selectedState!!.displayName
        // city is a non-null String, so the ?: fallback never applies.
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
            // Reaching this branch means the district and city names are non-empty, and a
            // non-empty state name means selectedState is non-null, so the !! reads below cannot
            // throw.
            stateName.isNotEmpty() -> {
                val loc_dtls = LocalAddressDetails()
                loc_dtls.addressLine1 = InputSanitizer.removeSpecialChars(add1)
                loc_dtls.addressLine2 = InputSanitizer.removeSpecialChars(add2)
                loc_dtls.addressLine3 = InputSanitizer.removeSpecialChars(add3)
                loc_dtls.district = selectedDistrict!!.name
                loc_dtls.city = city
                loc_dtls.pinCode = localPinCode
                loc_dtls.country = "India"
                loc_dtls.state = selectedState!!.displayName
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


    /**
     * Runs when the referee "same as local" box is unticked. It clears and re-enables the referee
     * name, out-call number, lines, landmark and pincode, and re-enables the referee mic buttons.
     * The referee contact field is left as it is.
     */
    private fun resetLocalAddressFields() {
        // The listener only runs after the box is already unticked, so this and resetView on the
        // box change nothing further.
        cbRefSameAsLocal!!.isChecked = false
        cbRefSameAsLocal!!.alpha = 1.0f

        resetView(cbRefSameAsLocal!!)
        etOutstationName?.let { resetView(it) }
        etOutstationDistrict?.let { resetView(it) }
        // Clearing happens before the watcher is re-added below, so the empty pincode never
        // reaches validateMsisdn.
        etLocalRefAdd1.clearAndEnable()
        etLocalRefAdd2.clearAndEnable()
        etLocalRefAdd3.clearAndEnable()
        etRefLandmark?.clearAndEnable()
        etRefPincode?.clearAndEnable()

        refAddLine1Button?.let { resetView(it) }
        refAddLine2Button?.let { resetView(it) }
        refAddLine3Button?.let { resetView(it) }
        refAddLandmarkButton?.let { resetView(it) }

        // Re-register pincode TextWatcher
        refPincodeWatcher?.let {
            // Adds back the watcher removed by copyLocalToRef; removing first avoids a second
            // registration.
            etRefPincode!!.removeTextChangedListener(it)
            etRefPincode!!.addTextChangedListener(it)
        }
        // Also clears cityName, refState and selectedRefDistrict, so a new referee location has to
        // be picked.
        resetRefSpinners()
    }

    override fun initViews(rootView: View) {

        // Both singletons are read before the eKYC check, because the null branch also needs
        // activationSession.
        smartUser = SmartUser.getInstance()
        activationSession = ActivationSession.getInstance()


        // Check if ekyc response is available
        if (!(activationSession.ekycCustomerResponse == null)) {

            // Bind the ekycResponse here
            ekycResponse = activationSession.ekycCustomerResponse

            // Setting proof of address details in its model
            requestIdentityProof = ekycResponse.poa
            // Both requestIdentityProof and poa refer to the same proof-of-address object.
            poa = ekycResponse.poa

            // Order matters: views must be bound before validators attach, and
            // updateSameAsPermanentState needs both the views and poa.
            bindViews(rootView)
            attachLocalValidators()
            updateSameAsPermanentState()

            // Starts the repeated-text retry budget for this screen.
            gibberishRetries = smartUser!!.gibberishRetryCount
            // The pre-connection view is shown only in the activation flow.
            if (flowType == "activation") {
                actionView?.let { showView(it) }
            } else {
                actionView?.visibility = View.GONE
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
                            callback?.onPrevious()
                        }
                    }

                    override fun onCancel() {

                    }
                }
            )
        }
    }


    /**
     * Runs when "same as permanent" is unticked. It clears the session flag, empties and enables
     * the six local inputs, re-attaches the pincode watcher that maskLocalAddress removed, and
     * clears the local spinner picks. The four local mic buttons are not re-enabled here;
     * updateFieldStates does that.
     */
    private fun clearLocalAddress() {
        activationSession.isSameAsUIDAIChecked = false
        etLocalCareOffName.clearAndEnable()
        etLocalAdd1.clearAndEnable()
        etLocalAdd2.clearAndEnable()
        etLocalAdd3.clearAndEnable()
        etLocalLandmark.clearAndEnable()
        etLocalPincode.clearAndEnable()
        // Added after the pincode is cleared, so the empty text does not fire the watcher.
        updatePincodeWatcher()
        resetLocalSpinners()
    }



    /** Validate the local referee details.
     * @return true, if validation is successful, false otherwise.
     */
    private fun validateLocalReferee(): Boolean {
        // Checks the referee name, contact, out-call number, address, pincode, district, city, and
        // that the name differs from the customer's, in that order, stopping at the first failure.
        // On success it writes LocalRefDetails and outCallingPosNumber into the session.
        var localRefName = etOutstationName!!.text.toString().trim { it <= ' ' }
        val localRefAdd1 = etLocalRefAdd1.text.toString().trim { it <= ' ' }
        val localRefAdd2 = etLocalRefAdd2.text.toString().trim { it <= ' ' }
        val localRefAdd3 = etLocalRefAdd3.text.toString().trim { it <= ' ' }
        val localRefPinCode = etRefPincode!!.text.toString()
        val localRefCity = cityName ?: ""
        val localRefDistrict = if (selectedRefDistrict != null) selectedRefDistrict!!.name else ""
        // The name is trimmed before splitting on whitespace, so "  Ravi  Kumar " gives two parts
        // and passes, while "Ravi" gives one and fails.
        val parts = localRefName.split(Regex("\\s+")).toTypedArray()

        // Both numbers are stored before any check, so a failing call still updates them, and
        // isUniqueContactNumber compares against these fresh values.
        customerNumber = etOutstationCity!!.text.toString()
        localDistrictName = etOutstationDistrict!!.text.toString()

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
            // Fewer than 10 characters counts as missing.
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
            // The contact must differ from the customer mobile, the out-call number, the login
            // MSISDN and the retailer MSISDN.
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
            // ActivationUtils.isRefereeNameMatching decides whether the referee name matches the
            // customer name in the eKYC response.
            refNameLayout!!.error =
                resources.getString(R.string.local_referee_name_cannot_be_same_as_customer_name)
            etOutstationName!!.requestFocus()
        } else {
            val localRefDetails = LocalRefDetails()
            val addressDetails = AddressDetail()
            addressDetails.addressLine1 =
                InputSanitizer.removeSpecialChars(localRefAdd1)
            addressDetails.addressLine2 =
                InputSanitizer.removeSpecialChars(localRefAdd2)
            addressDetails.addressLine3 =
                InputSanitizer.removeSpecialChars(localRefAdd3)
            addressDetails.country = "India"
            addressDetails.pinCode = localRefPinCode
            addressDetails.landMark =
                InputSanitizer
                    .removeSpecialChars(etRefLandmark!!.text.toString().trim { it <= ' ' })
            // selectedRefDistrict is non-null here, because an empty district name stopped the
            // chain earlier.
            addressDetails.district = selectedRefDistrict!!.name
            addressDetails.city = cityName
            addressDetails.state = refState!!.displayName
            localRefDetails.addressDetail = addressDetails
            // The stored name is the cleaned one; the checks above used the raw trimmed name.
            localRefName = InputSanitizer.removeSpecialChars(localRefName)!!
            localRefDetails.name = localRefName
            localRefDetails.contactNo = customerNumber
            activationSession.localRefDetails = localRefDetails
            activationSession.outCallingPosNumber = localDistrictName
            return true
        }
        return false
    }



    /**
     * Clearing happens while the field may still be disabled; attached watchers see the empty text
     * before the field is enabled.
     */
    private fun EditText.clearAndEnable() { text.clear(); isEnabled = true }

    /**
     * For the out-call number: it must differ from the alternate number, the customer mobile and
     * the referee contact. For the referee contact: it must differ from the customer mobile, the
     * out-call number, the login MSISDN and the retailer MSISDN. For example, a referee contact
     * equal to the retailer MSISDN returns false.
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
        // The ticked "same as permanent" box switches to validating poa instead of the typed
        // fields.
        val isAddressValid = if (cbSameAsPermanenet.isChecked) {
            validatePoaLocalAddress()
        } else {
            validateLocalAddressInput()
        }
        // Runs whatever the result, so fields locked by disableLocalFields become editable again
        // on every continue tap.
        updateFieldStates()
        // Because of short-circuiting, validateAddressFields runs only after the first check
        // passes, so its one-way latch is never set by an address that failed.
        if (isAddressValid && validateAddressFields()) {
            if (activationSession.isOutstation) {
                if (validateLocalReferee()) {
                    // The OTP must be exactly four characters; a longer or shorter value shows the
                    // generate-OTP toast.
                    if (etLocalRefOtp!!.text.toString().length == 4) {
                        activationSession.localRefCal = "N"
                        verifyMsisdnOtp(customerNumber, etLocalRefOtp!!.text.toString())
                    } else {
                        showToast(getString(R.string.err_msg_pls_generate_otp))
                    }
                }
            } else {
                // In-station customers have no referee verification, so the referee OTP date and
                // time fields are blanked.
                activationSession.localRefCal = ""
                activationSession.lrvDate = ""
                activationSession.lrvTime = ""
                activationSession.lrvDateTime = ""
                checkLocalAddressRepeats()
            }
        }
    }

    /**
     * Callback method to be implemented to receive the result for called webservice.
     *
     * @param responseModel as the response object.
     */
    override fun onResponse(responseModel: BaseResponseModel, mWsCode: Boolean) {
        // On success this starts the referee OTP call with customerNumber as the first argument
        // and a masked customer name as the reference. For example, "Ramesh" and "Kumar" give
        // "RaXXXX#KuXXX"; with no POI the reference is empty. Any other result shows the resolved
        // message.
        val response = ErrorMessageResolver
            .getErrorMessage(responseModel.exceptionCode, baseActivity)
        if (response.equals("success", ignoreCase = true)) {
            // Generate otp
            verifyLocalRefOtp(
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
        resendTimer = object : CountDownTimer(45000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division gives whole seconds left; a tick at 44999 ms shows 44.
                tvResendOTP!!.text = getString(R.string.str_resend_in) + millisUntilFinished / 1000
            }

            // Also re-enables the send-OTP view, which disableLocalFields may have disabled.
            override fun onFinish() {
                tvResendOTP!!.visibility = View.GONE
                tvOTPRequest!!.visibility = View.VISIBLE
                enableField(tvOTPRequest!!)
            }
        }.start()
    }

    private fun enableField(field: View) {
        field.isEnabled = true
    }

    private fun disableField(field: View) {
        field.isEnabled = false
    }

    private fun showView(view: View) {
        view.visibility = View.VISIBLE

    }
    /**
     * Reverses most of disableLocalFields and runs on every continue tap. The care-of field is
     * enabled even while "same as permanent" is ticked. The in-station branch leaves the referee
     * section alone.
     */
    fun updateFieldStates() {
        enableField(backButton!!)
        enableField(etLocalCareOffName)
        // Local address inputs and their mic buttons stay as they are while "same as permanent"
        // is checked.
        if (!cbSameAsPermanenet.isChecked) {
            enableField(etLocalAdd1)
            enableField(etLocalAdd2)
            enableField(etLocalAdd3)
            enableField(etLocalLandmark)
            enableField(etLocalPincode)
            enableField(localAddLine1Button!!)
            enableField(localAddLine2Button!!)
            enableField(localAddLine3Button!!)
            enableField(localLandmarkButton!!)
        }
        enableField(localStateSpinner!!)
        enableField(localCitySpinner!!)
        enableField(localDistSpinner!!)
        enableField(spPermState)
        enableField(spPermDist)
        enableField(spPermCity)

        // For outstation customers the referee section is enabled, and the same-as-permanent box
        // stays dimmed at 0.5 and is not enabled, as updateSameAsPermanentState set it.
        if (activationSession.isOutstation) {
            enableField(cbRefSameAsLocal!!)
            enableField(etOutstationName!!)
            // Referee address lines stay as they are while "same as local" is checked. The referee
            // name mic button is enabled either way.
            if (!cbRefSameAsLocal!!.isChecked) {
                enableField(etLocalRefAdd2)
                enableField(etLocalRefAdd1)
                enableField(etLocalRefAdd3)
                enableField(etRefLandmark!!)
                enableField(etRefPincode!!)
                enableField(refAddLine1Button!!)
                enableField(refAddLine2Button!!)
                enableField(refAddLine3Button!!)
                enableField(refAddLandmarkButton!!)
            }
            enableField(etOutstationCity!!)
            enableField(citySpinner!!)
            enableField(districtSpinner!!)
            enableField(stateSpinner!!)
            enableField(etOutstationDistrict!!)
            enableField(otpRequestView!!)
            enableField(etLocalRefNote!!)
            enableField(localRefNameButton!!)
            enableField(refContactButton!!)
            enableField(localRefOutCallButton!!)
            cbSameAsPermanenet.alpha = 0.5f
        } else {
            enableField(cbSameAsPermanenet)
            cbSameAsPermanenet.alpha = 1.0f
        }
    }

    /**
     * Posts the referee pincode result to onRefStateLoaded on the UI thread, and skips it when the
     * activity is gone or finishing.
     */
    override fun showStateDetails(response: StateWiseDetailsModelVil?) {
        val activity = baseActivity ?: return
        if (activity.isFinishing) return
        activity.runOnUiThread { this.onRefStateLoaded(response, this) }
    }

    /**
     * Posts the verification result to onLocalRefVerified on the UI thread, under the same
     * activity checks.
     */
    override fun showResult(response: BaseResponseModel?) {
        val activity = baseActivity ?: return
        if (activity.isFinishing) return
        activity.runOnUiThread { this.onLocalRefVerified(response, this) }
    }

    /**
     * Shows loading, then calls verifyOtp with the "ACT_LRV" type, the reference and the customer
     * mobile. Loading is hidden on both success and error. A success goes to handleOtpResponse; an
     * error message becomes a toast.
     */
    fun verifyLocalRefOtp(otp: String?, refId: String?) {
        showLoading()
        CustomerServiceProvider.getInstance().activationService.verifyOtp(
            otp, "ACT_LRV", refId, activationSession.customerMobileNo, object : ApiCallback<BaseResponseModel?> {

                override fun onSuccess(parent: BaseResponseModel?) {
                    hideLoading()
                    handleOtpResponse(parent)
                }

                override fun onError(errorMessage: String) {
                    hideLoading()
                    showToast(errorMessage)
                }
            })

    }

    /**
     * The back button's handler. The session reset and relaunch are posted to the UI thread only
     * while the activity is alive.
     */
    fun exitFlow() {
        val activity = baseActivity ?: return
        if (activity.isFinishing) return
        activity.runOnUiThread { clearSessionAndRelaunch() }
    }

    /**
     * Posts the local pincode result to onLocalStateLoaded on the UI thread, with the same
     * activity checks.
     */
    override fun showStateDetailsUpdate(cityDetails: StateWiseDetailsModelVil?) {
        val activity = baseActivity ?: return
        if (activity.isFinishing) return
        activity.runOnUiThread { this.onLocalStateLoaded(cityDetails, this) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        "" + requestCode

        // Every activity result reaches the voice-input handler; there is no filter on the request
        // code here.
        handleSpeechResult(requestCode, data, resultCode)
    }

    override fun onAttach(context: Context) {

        super.onAttach(context)

        val arguments = this.arguments

        // Any?.toString() turns a missing argument into the text "null", which counts as a
        // non-activation flow.
        flowType = arguments?.getString("isFrom").toString()
        logger42.info("Is From : $flowType")

        // The host must implement NavigationListener here, or ScreenActionListener in the other
        // flow; the cast throws ClassCastException otherwise.
        if (flowType == "activation")
        {
            // This is stored in the companion object, so it is shared by every instance of the
            // fragment until detach.
            navigationListener = context as NavigationListener

        }
        else{
            callback = context as NavigationListener.ScreenActionListener

        }



    }

    override fun onDetach() {
        super.onDetach()
        // Only the static listener is cleared; callback keeps its reference.
        navigationListener = null
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {

        // Only the OTP option is handled: the OTP row is shown and any old OTP is cleared. Other
        // IDs are ignored.
        if (checkedId == R.id.rbOtpVer) {
            otpVerifyRow!!.visibility = View.VISIBLE
            etLocalRefNote!!.text.clear()

        }
    }

    private fun readText(editText: EditText): String {
        return editText.text.toString()
    }

    override fun onClick(v: View) {
        // Views are compared by identity against the fields assigned in bindViews.
        if (v === backButton) {
            exitFlow()
        } else if (v === btnContinue) {
            validateAndProceed()
        } else if (v === otpRequestView) {
            // The previous OTP is cleared before the referee is validated, so a failed validation
            // still empties it.
            etLocalRefNote!!.text.clear()

            if (validateLocalReferee()) {
                // Reached only when validateLocalReferee passed, so customerNumber holds the
                // current referee contact.
                mPresenter.setLoading(customerNumber, true)

            }
        } else if (v === infoIcon) {
            resetVerification()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val eventBus = MainThreadBus.getInstance()
        // Paired with the unregister in onDestroy on the same lock object.
        eventBus.register(lock)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.layout_address_caf_ekyc, container, false)

        // A new presenter is made each time the view is created, and this fragment is attached as
        // its view.
        mPresenter = StateWiseDetailsPresenter()
        mPresenter.attachView(this)

        return view

    }

    override fun onDestroy() {
        super.onDestroy()

        val eventBus = MainThreadBus.getInstance()
        // The countdown is cancelled here so it stops writing to the fragment's views.
        eventBus.unregister(lock)
        cancelResendTimer()
    }

    /**
     * Hides the verification status row, and only while the fragment is active.
     */
    override fun hideProgress() {
        if (!isFragmentActive) return
        runIfActive {
            hideView(llLocalVerificationStatus)
        }
    }

    private fun hideView(view: View) {
        view.visibility = View.GONE
    }

    /**
     * Entry point used after a successful OTP verification to run the repeat check and move on.
     */
    private fun recheckLocalAddressRepeats() {
        checkLocalAddressRepeats()
    }

    fun cancelResendTimer() {
        resendTimer?.cancel()
    }

    /**
     * Final referee step for outstation customers. The expected key is the hex form of the MSISDN
     * followed by the OTP; on a success code it must equal the response userkey, ignoring case, or
     * the call stops with an unauthorized alert. After a match, OTP times, the OTP and the device
     * date and time are stored, and the repeat check runs on the UI thread.
     */
    fun verifyMsisdnOtp(msisdn: String, otp: String) {
        showLoading()
        val xor = CommonUtils.toHexString("$msisdn$otp")
        CustomerServiceProvider.getInstance().activationService.verifyOtpVil(msisdn, otp, object : ApiCallback<OtpVerify?> {
            override fun onError(errorMessage: String) {
                hideLoading()
                showToast(errorMessage)

            }

            override fun onSuccess(resp: OtpVerify?) {
                hideLoading()
                // A null response shows the data-validation toast and returns from onSuccess.
                val v = resp ?: run {
                    showToast(getString(R.string.message_data_validation))
                    return

                }
                val errorCode = v.exceptionCode
                val translated = translate(errorCode)
                val success = "success".equals(translated, ignoreCase = true)
                if (success && !xor.equals(v.userkey, ignoreCase = true)) {
                    showAlert(getString(R.string.error_title), "Unauthorized Access.")
                    showToast(getString(R.string.message_data_validation))
                    return
                }
                if (!success) {
                    // Code "1003" asks for a new OTP; any other failure shows its translated
                    // message.
                    if (errorCode.equals("1003", ignoreCase = true)) {
                        showToast(getString(R.string.str_otp_generate_new))
                    } else {
                        val translated = translate(errorCode)
                        showToast(translated)
                    }
                    return
                }
                val session = activationSession
                // These session values are set only after both the success code and the key match
                // pass.
                session.lrvOTPTime = v.getOTPVerficationDateTime()
                session.lrvOtpGenerationTime = v.getOTPSentDateTime()
                session.lrvOTP = otp
                session.lrvDate = DateTimeUtils.getInstance().date()
                session.lrvTime = DateTimeUtils.getInstance().time()
                session.lrvDateTime = DateTimeUtils.getInstance().dateTime()
                val activity = baseActivity
                if (activity != null && !activity.isFinishing) {
                    activity.runOnUiThread { this@AddressDetailsFragment.recheckLocalAddressRepeats() }
                    return
                }
                // Reached only when the activity is missing or finishing, so the repeat check
                // never runs.
                showToast(getString(R.string.message_data_validation))
            }
        })
    }

    // Starts voice input for the tapped button and remembers the input it belongs to.
    private inner class ClickHandler : View.OnClickListener {

        /**
         * Recorded on each matching click, but handleSpeechResult picks its target by request
         * code, not from this field.
         */
        private var lastEditText: EditText? = null
        override fun onClick(v: View) {
            // This is set before the branches, so any click routed here turns scrolling off, even
            // one that matches no mic button.
            ActivationSession.getInstance().isScrollRequired = false
            if (v == localAddLine1Button) {
                VoiceInputLauncher.launch(activity, RESULT_FROM_MIC_LOCAL_ADD_ONE)

                lastEditText = etLocalAdd1
            } else if (v == localAddLine2Button) {
                VoiceInputLauncher.launch(activity, RESULT_FROM_MIC_LOCAL_ADD_TWO)

                lastEditText = etLocalAdd2

            } else if (v == localAddLine3Button) {
                VoiceInputLauncher.launch(activity, RESULT_FROM_MIC_LOCAL_ADD_THREE)

                lastEditText = etLocalAdd3

            } else if (v == localLandmarkButton) {
                VoiceInputLauncher.launch(activity, RESULT_FROM_MIC_LOCAL_LANDMARK)

                lastEditText = etLocalLandmark

            } else if (v == refAddLine1Button) {
                VoiceInputLauncher.launch(activity, RESULT_FROM_MIC_REFERENCE_ADD_ONE)

                lastEditText = etLocalRefAdd1
            } else if (v == refAddLine2Button) {
                VoiceInputLauncher.launch(activity, RESULT_FROM_MIC_REFERENCE_ADD_TWO)

                lastEditText = etLocalRefAdd2
            } else if (v == refAddLine3Button) {
                VoiceInputLauncher.launch(activity, RESULT_FROM_MIC_REFERENCE_ADD_THREE)

                lastEditText = etLocalRefAdd3
            } else if (v == btnClearRefDistrict) {

                VoiceInputLauncher.launch(activity, RESULT_FROM_MIC_REFERENCE_CARE_OF_NAME)

                lastEditText = outStationDistrictEdit
            } else if (v == btnClearRefCity) {
                VoiceInputLauncher.launch(activity, RESULT_FROM_MIC_REFERENCE_LANDMARK)

                lastEditText = outStationCityEdit
            } else if (v == localRefOutCallButton) {
                // The out-call mic button maps to the out-city request code, whose result passes
                // through sanitizeDigits.
                VoiceInputLauncher.launch(activity, RESULT_FROM_MIC_OUT_CITY)
            } else if (v == btnClearLocalProofSequence) {
                VoiceInputLauncher.launch(activity, RESULT_FROM_MIC_OUT_DISTRICT)
            }
        }

    }

    /**
     * Clears focus from whatever view holds it in the host activity, if any.
     */
    private fun clearCurrentFocus() {
        activity?.currentFocus?.clearFocus()
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {

    }


    override fun onInitialize() {

    }

    /**
     * Once hidden, the icon can no longer trigger resetVerification.
     */
    fun hideInfoIcon() {
        infoIcon?.visibility = View.GONE
    }

    // Clears the layout's error on every edit and re-runs the dependent checks for the address layouts.
    private fun attachValidator(text: EditText, b: TextInputLayout?) {
        text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Clears addressValidated, not the validatedAddress latch that
                // validateAddressFields checks.
                addressValidated = false
                b?.error = null
                // Other layouts only get their error cleared; dependent fields are reset just for
                // these three.
                if (b == add1Layout || b == add2Layout || b == outpostDistrictLayout) {
                    uncheckSameAsPermanent()
                }
            }
        })
    }

    /**
     * The title argument is ignored; the alert always uses the error title.
     */
    override fun showMessage(title: String, msg: String) {
        showAlert(getString(R.string.error_title), msg)
    }

    /**
     * Shows the repeated-text alert with the remaining retry count that scheduleRetry has just
     * lowered.
     */
    private fun showRepetitiveError() {
        val title = getString(R.string.error_title)
        val msg = String.format(
            getString(R.string.address_value_repetitive_error),
            gibberishRetries
        )
        showAlertWithListener(title, msg, object : ConfirmListener {
            override fun onConfirm() {
                // While retries remain, confirming only closes the alert and the user can edit
                // again.
                if (gibberishRetries <= 0) {
                    // The abort broadcast is sent only in the "activation" flow. Any other flow
                    // steps back to the previous screen instead.
                    if (flowType == "activation") {
                        // The abort is sent as a broadcast with the action "ACTION_TRXN_ABORT";
                        // whatever listens for it decides how the transaction ends.
                        val abortIntent = Intent()
                        abortIntent.action = "ACTION_TRXN_ABORT"
                        baseActivity.sendBroadcast(abortIntent)
                    } else {
                        val listener: NavigationListener.ScreenActionListener? = callback
                        listener?.onPrevious()
                    }
                }
            }

            override fun onCancel() {
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showStateSummary(stateWiseDetailsModel: StateWiseDetailsModelVil) {

    }
}
