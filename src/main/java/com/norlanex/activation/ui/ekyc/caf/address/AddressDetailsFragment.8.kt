package com.norlanex.activation.ui.ekyc.caf.address

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TableRow
import android.widget.TextView

import com.google.android.material.textfield.TextInputLayout
import com.norlanex.activation.R
import com.norlanex.activation.mfp.CustomerServiceProvider
import com.norlanex.activation.model.ActivationSession
import com.norlanex.activation.model.MainThreadBus
import com.norlanex.activation.ui.common.StateDetailsPresenter
import com.norlanex.activation.ui.common.StateDetailsView
import com.norlanex.activation.ui.common.StateWiseDetailsPresenter
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.listener.ApiCallback
import com.norlanex.core.listener.NavigationListener
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.DistrictModel
import com.norlanex.core.model.OtpVerify
import com.norlanex.core.model.SmartUser
import com.norlanex.core.model.StateModel
import com.norlanex.core.model.StateWiseDetailsModelVil
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.DateTimeUtils
import com.norlanex.ekyc.model.ekycAuth.EkycResponse
import org.apache.log4j.Logger

class AddressDetailsFragment : BaseFragment(), View.OnClickListener, RadioGroup.OnCheckedChangeListener,
    CompoundButton.OnCheckedChangeListener, StateDetailsView {

    companion object {
        private var eventListener: NavigationListener? = null

        @JvmStatic
        fun newInstance(isFrom: String): AddressDetailsFragment {
            val fragment = AddressDetailsFragment()

            val args = Bundle()
            args.putString("isFrom", isFrom)
            fragment.arguments = args
            return fragment
        }
    }

    private val logger42 = Logger.getLogger(AddressDetailsFragment::class.java.simpleName)

    private lateinit var etLocalRefAdd2: EditText
    private var etOutstationDistrict: EditText? = null

    private lateinit var etLocalRefAdd3: EditText
    private var stateSpinner: Spinner? = null
    private lateinit var spPermState: Spinner

    private var citySpinner: Spinner? = null
    private lateinit var spPermDist: Spinner

    private var districtSpinner: Spinner? = null
    private lateinit var spPermCity: Spinner

    private var localStateSpinner: Spinner? = null
    private lateinit var etLocalAdd1: EditText

    private var localCitySpinner: Spinner? = null
    private lateinit var etLocalAdd2: EditText

    private var localDistSpinner: Spinner? = null
    private lateinit var etLocalAdd3: EditText

    private var etOutstationCity: EditText? = null
    private lateinit var etLocalLandmark: EditText

    private lateinit var etLocalPincode: EditText
    private lateinit var etLocalRefAdd1: EditText

    private var etOutstationName: EditText? = null
    private lateinit var etLocalCareOffName: EditText

    private var otpRequestView: TextView? = null
    private var etLocalRefNote: EditText? = null

    private var ekycResponse: EkycResponse? = null
    private var smartUser: SmartUser? = null
    private lateinit var activationSession : ActivationSession

    private var pendingCity = ""
    private var pendingDistrict = ""
    private var cityName: String? = null
    private var selectedState: StateModel? = null
    private var selectedDistrict: DistrictModel? = null
    private var poa: EkycResponse.Poa? = null
    private var permState: StateModel? = null
    private var city = ""
    private var selectedDistrict2: DistrictModel? = null
    private var refState: StateModel? = null
    private var adapterLayout = 0
    private lateinit var llLocalVerificationStatus: LinearLayout

    private var etRefPincode: EditText? = null
    private var etRefLandmark: EditText? = null

    private var localDistrictName = ""
    private var refCity: StateWiseDetailsModelVil? = null
    private var localStateDetails: StateWiseDetailsModelVil? = null
    private var customerNumber = ""
    private var actionView: View? = null

    private var btnContinue: Button? = null
    private var backButton: ImageButton? = null

    private var resendOtpView: TextView? = null
    private var cbRefSameAsLocal: CheckBox? = null
    private lateinit var cbSameAsPermanenet: CheckBox

    private var headingText: TextView? = null
    private var otpVerifyRow: TableRow? = null

    private var btnClearLocalAdd1: ImageButton? = null
    private var backButton2: ImageButton? = null

    private var btnClearLocalAdd2: ImageButton? = null
    private var btnClearLocalAdd3: ImageButton? = null

    private var btnClearLocalLandmark: ImageButton? = null
    private var btnClearRefAdd1: ImageButton? = null

    private var btnClearRefAdd2: ImageButton? = null
    private var btnClearRefAdd3: ImageButton? = null

    private var btnClearRefLandmark: ImageButton? = null
    private var btnClearRefPincode: ImageButton? = null

    private var btnClearLocalPincode: ImageButton? = null
    private var gibberishRetries = 3

    private var infoIcon: ImageView? = null
    private lateinit var mPresenter: StateDetailsPresenter<StateDetailsView>
    // Registered on the event bus for the lifetime of the fragment
    private val lock = object {}

    private var addressValidated = false
    private var flowType: String = "activation"
    private var callback: NavigationListener.ScreenActionListener? = null
    private var resendTimer: CountDownTimer? = null

    private var addressLayout: TextInputLayout? = null
    private var add1Layout: TextInputLayout? = null

    private var add2Layout: TextInputLayout? = null
    private var add3Layout: TextInputLayout? = null

    private var localPincodeLayout: TextInputLayout? = null
    private var refAdd1Layout: TextInputLayout? = null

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
     * This only ever enables views and never disables them. Views must already be bound, or the !!
     * calls throw.
     */
    fun updateFieldStates() {
        enableField(backButton!!)
        enableField(etLocalCareOffName)
        // Local address inputs and their clear buttons stay as they are while "same as permanent"
        // is checked.
        if (!cbSameAsPermanenet.isChecked) {
            enableField(etLocalAdd1)
            enableField(etLocalAdd2)
            enableField(etLocalAdd3)
            enableField(etLocalLandmark)
            enableField(etLocalPincode)
            enableField(btnClearLocalAdd1!!)
            enableField(btnClearLocalAdd2!!)
            enableField(btnClearLocalAdd3!!)
            enableField(btnClearLocalLandmark!!)
        }
        enableField(localStateSpinner!!)
        enableField(localCitySpinner!!)
        enableField(localDistSpinner!!)
        enableField(spPermState)
        enableField(spPermDist)
        enableField(spPermCity)

        // In the outstation flow the referee fields open up, and "same as permanent" is only
        // dimmed to 0.5 alpha here, not enabled.
        if (activationSession.isOutstation) {
            enableField(cbRefSameAsLocal!!)
            enableField(etOutstationName!!)
            // Referee address lines stay as they are while "same as local" is checked. The referee
            // pincode clear button is enabled either way.
            if (!cbRefSameAsLocal!!.isChecked) {
                enableField(etLocalRefAdd2)
                enableField(etLocalRefAdd1)
                enableField(etLocalRefAdd3)
                enableField(etRefLandmark!!)
                enableField(etRefPincode!!)
                enableField(btnClearRefAdd1!!)
                enableField(btnClearRefAdd2!!)
                enableField(btnClearRefAdd3!!)
                enableField(btnClearRefLandmark!!)
            }
            enableField(etOutstationCity!!)
            enableField(citySpinner!!)
            enableField(districtSpinner!!)
            enableField(stateSpinner!!)
            enableField(etOutstationDistrict!!)
            enableField(otpRequestView!!)
            enableField(etLocalRefNote!!)
            enableField(btnClearRefPincode!!)
            enableField(backButton2!!)
            enableField(btnClearLocalPincode!!)
            cbSameAsPermanenet.alpha = 0.5f
        } else {
            enableField(cbSameAsPermanenet)
            cbSameAsPermanenet.alpha = 1.0f
        }
    }

    /**
     * Presenter results can arrive from any thread. They are dropped when the activity is missing
     * or finishing, and otherwise handed to the UI thread.
     */
    override fun showStateDetails(response: StateWiseDetailsModelVil?) {
        val activity = baseActivity ?: return
        if (activity.isFinishing) return
        activity.runOnUiThread { this.onRefStateLoaded(response) }
    }

    override fun showResult(response: BaseResponseModel?) {
        val activity = baseActivity ?: return
        if (activity.isFinishing) return
        activity.runOnUiThread { this.onLocalRefVerified(response) }
    }

    fun verifyLocalRefOtp(otp: String?, refId: String?) {
        showLoading()
        // "ACT_LRV" tags this OTP check as the local referee one. Both outcomes hide the loader
        // before anything else.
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

    fun exitFlow() {
        val activity = baseActivity ?: return
        if (activity.isFinishing) return
        activity.runOnUiThread { clearSessionAndExit() }
    }

    override fun showStateDetailsUpdate(cityDetails: StateWiseDetailsModelVil?) {
        val activity = baseActivity ?: return
        if (activity.isFinishing) return
        activity.runOnUiThread { this.onLocalStateLoaded(cityDetails) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        "" + requestCode

        handleSpeechResult(requestCode, data, resultCode)
    }

    override fun onAttach(context: Context) {

        super.onAttach(context)

        val arguments = this.arguments

        // A missing argument turns into the string "null", which sends the fragment to the else
        // branch.
        flowType = arguments?.getString("isFrom").toString()
        logger42.info("Is From : $flowType")

        // The host must implement NavigationListener for "activation", and ScreenActionListener
        // for any other value. Otherwise the cast throws ClassCastException.
        if (flowType == "activation")
        {
            // This is stored in the companion object, so it is shared by every instance of the
            // fragment and kept after detach.
            eventListener = context as NavigationListener

        }
        else{
            callback = context as NavigationListener.ScreenActionListener

        }



    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {

        // Only the OTP option reacts. It shows the OTP row and clears any earlier referee note.
        // Other selections leave the row as it is.
        if (checkedId == R.id.rbOtpVer) {
            otpVerifyRow!!.visibility = View.VISIBLE
            etLocalRefNote!!.text.clear()

        }
    }

    private fun readText(editText: EditText): String {
        return editText.text.toString()
    }

    override fun onClick(v: View) {
        if (v === backButton) {
            submitLocalReferee()
        } else if (v === otpRequestView) {
            // The note is cleared before validation, so a failed validation still wipes it.
            etLocalRefNote!!.text.clear()

            if (validateLocalReferee()) {
                // The presenter is only asked to load when the referee fields pass validation.
                mPresenter.setLoading(customerNumber, true)

            }
        } else if (v === infoIcon) {
            resetVerification()
        }
    }

    override fun onCreate(arg0: Bundle?) {
        super.onCreate(arg0)

        val eventBus = MainThreadBus.getInstance()
        // This is paired with the unregister in onDestroy, which uses the same lock object.
        eventBus.register(lock)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.layout_address_caf_ekyc, container, false)

        // A new presenter is created and attached on every view creation, so it follows the view
        // rather than the fragment.
        mPresenter = StateWiseDetailsPresenter()
        mPresenter.attachView(this)

        return view

    }

    override fun onDestroy() {
        super.onDestroy()

        val eventBus = MainThreadBus.getInstance()
        eventBus.unregister(lock)
        // This stops a pending resend countdown from firing after the fragment is destroyed.
        cancelResendTimer()
    }

    override fun hideProgress() {
        // The first check skips the work outright, and runIfActive guards again when the block
        // runs.
        if (!isFragmentActive) return
        runIfActive {
            hideView(llLocalVerificationStatus)
        }
    }

    private fun hideView(view: View) {
        view.visibility = View.GONE
    }

    private fun recheckLocalAddressRepeats() {
        checkLocalAddressRepeats()
    }

    fun cancelResendTimer() {
        // Does nothing when no timer was started.
        resendTimer?.cancel()
    }

    fun verifyMsisdnOtp(msisdn: String, otp: String) {
        showLoading()
        // The expected userkey is built from the two strings joined with no separator, e.g.
        // "9876543210" and "1234" give "98765432101234" before hex conversion.
        val xor = CommonUtils.toHexString("$msisdn$otp")
        CustomerServiceProvider.getInstance().activationService.verifyOtpVil(msisdn, otp, object : ApiCallback<OtpVerify?> {
            override fun onError(errorMessage: String) {
                hideLoading()
                showToast(errorMessage)

            }

            override fun onSuccess(resp: OtpVerify?) {
                hideLoading()
                // A null response is reported as a data validation failure and nothing in the
                // session changes.
                val v = resp ?: run {
                    showToast(getString(R.string.message_data_validation))
                    return

                }
                val errorCode = v.exceptionCode
                val translated = translate(errorCode)
                // Success needs both the translated code to read "success" and the returned
                // userkey to match the hex of msisdn+otp, case ignored. A "success" whose key does
                // not match is treated as unauthorized and stops here.
                val success = "success".equals(translated, ignoreCase = true)
                if (success && !xor.equals(v.userkey, ignoreCase = true)) {
                    showAlert(getString(R.string.error_title), "Unauthorized Access.")
                    showToast(getString(R.string.message_data_validation))
                    return
                }
                if (!success) {
                    // Code "1003" gets its own message asking for a new OTP. Every other failure
                    // shows the translated code text.
                    if (errorCode.equals("1003", ignoreCase = true)) {
                        showToast(getString(R.string.str_otp_generate_new))
                    } else {
                        val translated = translate(errorCode)
                        showToast(translated)
                    }
                    return
                }
                // The session's lrv fields are written before the activity check, so they stay set
                // even when the activity is gone and only the toast below appears.
                val session = activationSession
                session.lrvOTPTime = v.OTPVerficationDateTime
                session.lrvOtpGenerationTime = v.OTPSentDateTime
                session.lrvOTP = otp
                session.lrvDate = DateTimeUtils.getInstance().date()
                session.lrvTime = DateTimeUtils.getInstance().time()
                session.lrvDateTime = DateTimeUtils.getInstance().dateTime()
                val activity = baseActivity
                if (activity != null && !activity.isFinishing) {
                    // The callback may not run on the main thread, so the repeat check is posted
                    // to the UI thread. It is skipped if the activity is finishing.
                    activity.runOnUiThread { this@AddressDetailsFragment.recheckLocalAddressRepeats() }
                    return
                }
                showToast(getString(R.string.message_data_validation))
            }
        })
    }

}
