/*
 * A bottom sheet that tells the user the number they entered was rejected and lets them either go
 * back and enter it again or switch to exception registration. newInstance puts isEdit and
 * exceptionCode into the arguments, and onCreate copies them into fields. initViews then uses
 * those fields to choose the prompt text, whether the exception button shows and which error line
 * appears. onClick either just dismisses the sheet or, for the exception button, first opens
 * AirtelDemoExceptionFragment in R.id.container and then dismisses.
 */
package com.norlanex.ekyc.device.registration.ui.otp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.norlanex.core.base.BaseBottomSheetDialogFragment
import com.norlanex.ekyc.R
import com.norlanex.ekyc.device.registration.ui.airteDemo.AirtelDemoExceptionFragment

class InvalidAirtelNumberFragment : BaseBottomSheetDialogFragment(), View.OnClickListener {

    private lateinit var tvEnterValidNumber: TextView
    private lateinit var btnEnterAirtelNumber: Button
    private lateinit var btnExceptionRegistration: Button
    /**
     * When true, initViews hides the exception-registration button and shows the shorter prompt
     * that only asks for a valid number.
     */
    private var isEdit = false
    /**
     * Only the value "1004" changes the error line; any other value shows the not-valid-number
     * message.
     */
    private var exceptionCode = ""

    override fun onInitialize() {
    }

    override fun initViews(view: View) {
        this.tvEnterValidNumber = view.findViewById(R.id.tv_enter_valid_number)
        this.btnEnterAirtelNumber = view.findViewById(R.id.btn_enter_airtel_number)
        this.btnExceptionRegistration = view.findViewById(R.id.btn_exception_registration)
        // For example, isEdit = false leaves the button visible and picks the prompt that also
        // offers exception registration.
        this.btnExceptionRegistration.visibility = if (isEdit) View.GONE else View.VISIBLE
        this.tvEnterValidNumber.text = getString(
            if (isEdit) {
                R.string.enter_a_valid_airtel_number
            } else {
                R.string.enter_a_valid_airtel_number_or_continue_with_exception_registration
            }
        )
        this.btnEnterAirtelNumber.setOnClickListener(this)
        this.btnExceptionRegistration.setOnClickListener(this)
        // The early return keeps the generic text set below from overwriting the
        // already-registered message.
        if (exceptionCode == "1004") {
            view.findViewById<TextView>(R.id.tv_error).text = getString(R.string.airtel_number_already_registered)
            return
        }
        view.findViewById<TextView>(R.id.tv_error).text = getString(R.string.this_is_not_a_valid_airtel_number)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottomsheet_invalid_airtel_number, container, false)

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_enter_airtel_number -> dismiss()
            R.id.btn_exception_registration -> {
                // The new fragment is added before this sheet dismisses itself, and it goes into
                // the host's R.id.container rather than into this sheet.
                addFragment(R.id.container, AirtelDemoExceptionFragment.newInstance(), true, "AirtelDemoExceptionCaseFragment")
                dismiss()
            }
        }
    }

    companion object Factory {

        /**
         * Both values go into the arguments bundle, so a fragment the system recreates reads them
         * again in onCreate.
         */
        fun newInstance(isEdit: Boolean, exceptionCode: String): InvalidAirtelNumberFragment {
            val frag = InvalidAirtelNumberFragment()
            val bundle = Bundle()
            bundle.putBoolean("isEdit", isEdit)
            bundle.putString("exceptionCode", exceptionCode)
            frag.arguments = bundle
            return frag
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isEdit = it.getBoolean("isEdit")
            // The !! throws a NullPointerException if the arguments have no "exceptionCode"
            // string, so every instance must come from newInstance.
            exceptionCode = it.getString("exceptionCode")!!
        }
    }

}
