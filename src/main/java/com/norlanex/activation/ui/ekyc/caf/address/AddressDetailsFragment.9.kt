package com.norlanex.activation.ui.ekyc.caf.address

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.norlanex.activation.R
import com.norlanex.activation.model.ActivationSession
import com.norlanex.activation.ui.common.ClickTracker
import com.norlanex.activation.ui.common.StateDetailsView
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.listener.ConfirmListener
import com.norlanex.core.listener.NavigationListener
import com.norlanex.core.model.SmartUser
import com.norlanex.core.model.StateWiseDetailsModelVil
import org.apache.log4j.Logger

class AddressDetailsFragment : BaseFragment(), View.OnClickListener, CompoundButton.OnCheckedChangeListener,
    RadioGroup.OnCheckedChangeListener, StateDetailsView {
    private lateinit var addressLine1Edit: EditText
    private lateinit var addressLine2Edit: EditText
    private lateinit var etLocalAdd3: EditText

    private lateinit var etRefLandmark: EditText
    private lateinit var etOutstationDistrict: EditText

    private var cityName: String? = null


    private var refCity: StateWiseDetailsModelVil? = null


    private var smartUser: SmartUser? = null

    private var btnClearLocalAdd2: ImageButton? = null
    private var btnClearLocalAdd3: ImageButton? = null
    private var btnClearLocalLandmark: ImageButton? = null
    private var btnClearLocalProofSequence: ImageButton? = null

    private var btnClearRefAdd1: ImageButton? = null
    private var btnClearRefAdd2: ImageButton? = null
    private var btnClearRefAdd3: ImageButton? = null
    private var btnClearRefDistrict: ImageButton? = null

    private lateinit var otpRequestView: TextView

    private lateinit var sameAddressRadio: RadioButton

    private var infoIcon: ImageView? = null

    private var inputLayout: TextInputLayout? = null


    private var btnClearRefCity: ImageButton? = null


    private val logger42 = Logger.getLogger(AddressDetailsFragment::class.java.simpleName)

    /**
     * Starting count shown in the repetitive-value error message.
     */
    private var gibberishRetries = 3

    private val lock = object {}

    // Records the tapped clear button for tracking and remembers the input it belongs to.
    private inner class ClickHandler : View.OnClickListener {

        private var lastEditText: EditText? = null
        override fun onClick(v: View) {
            // This is set before the branches, so any click routed here turns scrolling off, even
            // one that matches no clear button.
            ActivationSession.getInstance().scrollRequired = false
            if (v == btnClearLocalAdd1) {
                ClickTracker.track(activity, 404)

                lastEditText = etLocalAdd1
            } else if (v == btnClearLocalAdd2) {
                ClickTracker.track(activity, 405)

                lastEditText = etLocalAdd2

            } else if (v == btnClearLocalAdd3) {
                ClickTracker.track(activity, 406)

                lastEditText = etLocalAdd3

            } else if (v == btnClearLocalLandmark) {
                ClickTracker.track(activity, 407)

                lastEditText = etLocalLandmark

            } else if (v == btnClearRefAdd1) {
                ClickTracker.track(activity, 408)

                lastEditText = etLocalRefAdd1
            } else if (v == btnClearRefAdd2) {
                ClickTracker.track(activity, 409)

                lastEditText = etLocalRefAdd2
            } else if (v == btnClearRefAdd3) {
                ClickTracker.track(activity, 410)

                lastEditText = etLocalRefAdd3
            } else if (v == btnClearRefDistrict) {

                ClickTracker.track(activity, 411)

                lastEditText = etLocalRefDistrict
            } else if (v == btnClearRefCity) {
                ClickTracker.track(activity, 412)

                lastEditText = etLocalRefCity
            } else if (v == btnClearLocalPincode) {
                ClickTracker.track(activity, 414)
            } else if (v == btnClearLocalProofSequence) {
                ClickTracker.track(activity, 415)
            }
        }

    }

    private fun clearCurrentFocus() {
        // Does nothing when the fragment is detached or no view has focus.
        activity?.currentFocus?.clearFocus()
    }

    companion object {
        /**
         * The caller's origin is stored in the arguments bundle under "isFrom", so it survives the
         * system recreating the fragment.
         */
        fun newInstance(isFrom: String): AddressDetailsFragment {
            val fragment = AddressDetailsFragment()
            val bundle = Bundle()
            bundle.putString("isFrom", isFrom)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {

    }


    override fun onInitialize2() {

    }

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
                // This runs on every change, including text set from code, so filling a field
                // programmatically also locks the address and may reset dependent fields.
                setAddressEditable(false)
                b?.error = null
                // Other layouts only get their error cleared; dependent fields are reset just for
                // these five.
                if (b == getAddressLine1Layout() || b == getAddressLine2Layout() || b == getRefLandmarkLayout() || b == getRefPincodeLayout() || b == getOutstationDistrictLayout()) {
                    resetDependentFields()
                }
            }
        })
    }

    override fun showMessage(title: String, msg: String) {
        // The passed title is ignored, so every message appears under the generic error title.
        showAlert(getString(R.string.error_title), msg)
    }

    private fun showRepetitiveError() {
        val title = getString(R.string.error_title)
        val msg = String.format(
            getString(R.string.address_value_repetitive_error),
            gibberishRetries
        )
        showAlertWithListener(title, msg, object : ConfirmListener {
            override fun onConfirm() {
                // Confirming leaves the screen only once retries reach zero or below. While
                // retries remain, the dialog just closes so the user can edit the address again.
                if (gibberishRetries <= 0) {
                    // The abort broadcast is sent only when cityName equals "activation". Any
                    // other value, including null, steps back to the previous screen instead.
                    if (cityName == "activation") {
                        val abortIntent = Intent()
                        abortIntent.action = "ACTION_TRXN_ABORT"
                        baseActivity.sendBroadcast(abortIntent)
                    } else {
                        val listener: NavigationListener.ScreenActionListener? = getScreenActionListener()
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
