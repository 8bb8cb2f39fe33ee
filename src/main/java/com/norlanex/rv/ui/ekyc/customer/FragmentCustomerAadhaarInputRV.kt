/*
 * Collects a customer's Aadhaar number or virtual ID, either typed into one of two fields or
 * filled from a scanned QR code, and stores it in the shared activation session before moving to
 * the biometric screen. Two text watchers copy each field's text into input_aadhar or
 * input_virtualId, disable the other field while one holds text, and enable the next button only
 * at full formatted length. The show and hide buttons change the mask setting and then re-set the
 * field text. The next button strips dashes, picks the number by its length, and navigates.
 */
package com.norlanex.rv.ui.ekyc.customer

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.zxing.Result
import com.norlanex.activation.model.ActivationSession
import com.norlanex.common.view.util.QrCodeParser
import com.norlanex.common.view.util.QrScannerFragment
import com.norlanex.common.view.util.ScanResultListener
import com.norlanex.core.listener.ConfirmListener
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.core.utils.CommonUtils
import com.norlanex.ekyc.AadhaarMaskTransformation
import com.norlanex.rv.R
import com.norlanex.rv.data.RvSessionStore
import com.norlanex.rv.databinding.AadhaarInputBinding
import org.apache.log4j.Logger

/**
 * Every button click is routed through onClick, and QR results arrive in onScanResult.
 */
class FragmentCustomerAadhaarInputRV : HiltCustomerAadhaarInputRV(),
    View.OnClickListener, ScanResultListener {

    private lateinit var binding: AadhaarInputBinding

    /**
     * Shared by both watchers: each text change sets it, and a full-length Aadhaar or virtual ID
     * clears it, so the full-length handling runs once per edit that reaches full length.
     */
    private var inputChanged = false
    /**
     * Set while the invalid-Aadhaar alert is open and cleared when that alert is confirmed.
     */
    private var isDialogShowing = false
    private val LOG = Logger.getLogger(FragmentCustomerAadhaarInputRV::class.java.name)
    private val mAadhaarMaskTransformation = AadhaarMaskTransformation.getInstance()

    private val viewModel: ViewModelCustomerAadhaarInputRV by viewModels()
    /**
     * Number written to the session on next; it keeps its previous value, initially empty, if
     * neither input qualifies.
     */
    private var aadhaarNo: String = ""

    /**
     * Raw field text including dashes as kept by the watchers; the next button strips the dashes
     * in place.
     */
    private var input_aadhar: String = ""
    private var input_virtualId: String = ""


    companion object {
        fun getTag(): String = FragmentCustomerAadhaarInputRV::class.java.simpleName
        fun create(): FragmentCustomerAadhaarInputRV {
            return FragmentCustomerAadhaarInputRV()
        }
    }

    override fun onInitialize2() {
        getBaseActivity().setActionBarTitle(
            getString(R.string.title_action_bar_rv),
            ActionBarIcon.BACK
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AadhaarInputBinding.inflate(inflater)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideToggleButtons()
    }

    override fun initViews7(view: View?) {
        // Starts in the same setting the hide buttons use, matching the initial state where only
        // the show buttons are visible.
        mAadhaarMaskTransformation.setMaskSetting("false")
        binding.etAadharUid.setTransformationMethod(
            AadhaarMaskTransformation(
                "aadhar",
                true
            )
        )
        binding.etVirtualid.setTransformationMethod(
            AadhaarMaskTransformation(
                "virtual",
                true
            )
        )
        setupListeners()
        binding.etAadharUid.setLetterSpacing(0.2f)
        binding.etVirtualid.setLetterSpacing(0.2f)

        // 14 characters is 12 digits plus two dashes, e.g. 1234-5678-9012, and 19 is 16 digits
        // plus three dashes, matching the 12 and 16 digit checks on next.
        binding.etAadharUid.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(14)))
        binding.etVirtualid.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(19)))

    }

    private fun setupListeners() {
        binding.etAadharUid.addTextChangedListener(aadhaarWatcher)
        binding.etVirtualid.addTextChangedListener(virtualIdWatcher)
        binding.btnShowAdhar.setOnClickListener(this)
        binding.btnHideAdhar.setOnClickListener(this)
        binding.btnShowVirtual.setOnClickListener(this)
        binding.btnHideVirtual.setOnClickListener(this)
        binding.btnNext.setOnClickListener(this)
        binding.btnScan.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view) {
            binding.btnShowAdhar -> {
                binding.btnHideAdhar.visibility = View.VISIBLE
                binding.btnShowAdhar.visibility = View.GONE
                mAadhaarMaskTransformation.setMaskSetting("true")
                // Re-append the group separator so the cursor lands after it
                if (input_aadhar.length == 4 || input_aadhar.length == 9) {
                    input_aadhar = input_aadhar + "-"
                }
                val cursorPosition = input_aadhar.length
                // setText fires aadhaarWatcher, which copies the text back into input_aadhar and,
                // at 14 characters, runs validation again.
                binding.etAadharUid.setText(input_aadhar)
                binding.etAadharUid.setSelection(cursorPosition)
            }

            binding.btnHideAdhar -> {
                binding.btnHideAdhar.visibility = View.GONE
                binding.btnShowAdhar.visibility = View.VISIBLE
                mAadhaarMaskTransformation.setMaskSetting("false")
                // Same separator rule as the show branch, so toggling either way keeps the cursor
                // after a completed group.
                if (input_aadhar.length == 4 || input_aadhar.length == 9) {
                    input_aadhar = input_aadhar + "-"
                }
                val cursorPosition = input_aadhar.length
                binding.etAadharUid.setText(input_aadhar)
                binding.etAadharUid.setSelection(cursorPosition)
            }

            binding.btnShowVirtual -> {
                binding.btnHideVirtual.visibility = View.VISIBLE
                binding.btnShowVirtual.visibility = View.GONE
                mAadhaarMaskTransformation.setMaskSetting("true")
                // Virtual ID groups are four digits, so separators follow positions 4, 9 and 14;
                // e.g. 1234 becomes 1234- with the cursor at 5.
                if (input_virtualId.length == 4 || input_virtualId.length == 9 || input_virtualId.length == 14) {
                    input_virtualId = input_virtualId + "-"
                }
                val cursorPosition = input_virtualId.length
                binding.etVirtualid.setText(input_virtualId)
                binding.etVirtualid.setSelection(cursorPosition)
            }

            binding.btnHideVirtual -> {
                binding.btnHideVirtual.visibility = View.GONE
                binding.btnShowVirtual.visibility = View.VISIBLE
                mAadhaarMaskTransformation.setMaskSetting("false")
                if (input_virtualId.length == 4 || input_virtualId.length == 9 || input_virtualId.length == 14) {
                    input_virtualId = input_virtualId + "-"
                }
                val cursorPosition = input_virtualId.length
                binding.etVirtualid.setText(input_virtualId)
                binding.etVirtualid.setSelection(cursorPosition)
            }

            binding.btnScan -> {
                // Opens the QR scanner as a dialog tagged QRDialog over this screen.
                val qrDfragment = QrScannerFragment()
                qrDfragment.setTargetFragment(this, 1)
                val fm = requireFragmentManager()
                qrDfragment.show(fm.beginTransaction(), "QRDialog")
            }

            binding.btnNext -> {
                // Dashes are removed so the plain digit count can be checked against 12 and 16.
                input_aadhar = input_aadhar.replace("-", "")
                input_virtualId = input_virtualId.replace("-", "")

                if (CommonUtils.isValidString(input_aadhar) && input_aadhar.length == 12) {
                    aadhaarNo = input_aadhar
                }
                // Checked after the Aadhaar number, so a qualifying virtual ID takes precedence;
                // only this path marks the session store verified.
                if (CommonUtils.isValidString(input_virtualId) && input_virtualId.length == 16) {
                    aadhaarNo = input_virtualId
                    RvSessionStore.INSTANCE.setVerified(true)
                }
                // Navigation follows whether or not either input qualified.
                ActivationSession.getInstance().customerAdharNo = aadhaarNo
                navigateToBiometric()
            }
        }
    }

    private val aadhaarWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            inputChanged = true
            binding.tlAadharUid.error = null
        }

        override fun afterTextChanged(s: Editable) {
            input_aadhar = s.toString()
            // Only one of the two inputs may be filled at a time
            binding.etVirtualid.isEnabled = s.length == 0
            // Validate once per edit when the formatted number is complete
            if (s.length == 14 && inputChanged) {
                inputChanged = false
                // Receives the formatted text with dashes, not the bare digits.
                val isValid = viewModel.validateAadhaar(
                    s.toString(),
                    inputChanged
                )
                if (isValid) {
                    binding.btnNext.isEnabled = true
                } else {
                    isDialogShowing = true
                    showInvalidAadhaarAlert()
                }
                // The keyboard is hidden once the number is complete, whether or not it passed.
                view?.let { CommonUtils.hideKeyboard(it, requireActivity()) }
            }
            // Deleting below full length takes back the next button enabled by an earlier valid
            // entry.
            if (s.length < 14) {
                binding.btnNext.isEnabled = false
            }
        }
    }

    private val virtualIdWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
            inputChanged = true
        }

        override fun afterTextChanged(s: Editable) {
            input_virtualId = s.toString()
            // Mirrors the Aadhaar watcher: the Aadhaar field stays disabled while this field has
            // any text.
            binding.etAadharUid.isEnabled = s.length == 0
            // Unlike the Aadhaar path, a virtual ID is accepted on length alone, without calling
            // the view model.
            if (s.length == 19 && inputChanged) {
                inputChanged = false
                binding.btnNext.isEnabled = true
                input_virtualId = input_virtualId.replace("-", "")
            }
            if (s.length < 19) {
                binding.btnNext.isEnabled = false
            }
        }
    }

    private fun navigateToBiometric() {
        // Replaces this screen in baseContainer only while isFragmentActive is true.
        if (isFragmentActive) {
            val tag = FragmentCustomerBiometricRV.tagName
            val fragment = FragmentCustomerBiometricRV.newInstance()
            replaceFragment(R.id.baseContainer, fragment, tag)
        }
    }

    /**
     * Confirming clears isDialogShowing; cancelling changes nothing.
     */
    private fun showInvalidAadhaarAlert() {
        showAlertWithListener(
            getString(R.string.alert_title),
            getString(R.string.kindly_input_valid_aadhar),
            object : ConfirmListener {
                override fun onConfirm() {
                    isDialogShowing = false
                }

                override fun onCancel() {}
            }
        )
    }

    /**
     * Only the show buttons are visible at first, matching the mask setting applied in initViews7.
     */
    private fun hideToggleButtons() {
        binding.btnHideVirtual.visibility = View.GONE
        binding.btnHideAdhar.visibility = View.GONE
    }

    override fun onScanResult(rawResult: Result?) {
        var id = QrCodeParser.parseId(rawResult.toString())
        LOG.info("##::## Barcode Aadhaar scanned")
        // An empty or unparsable result shows a toast and leaves both fields unchanged.
        if (CommonUtils.isValidString(id)) {
            CommonUtils.sendAadhaarScanEvent(context, "EKYC_RV")
            // setText runs aadhaarWatcher, so a 14-character id is validated and the virtual ID
            // field is disabled; the Aadhaar field is then locked against edits.
            binding.etAadharUid.setText(id)
            binding.etAadharUid.isEnabled = false
        } else showToast(
            getString(com.norlanex.activation.R.string.msg_qr_adhar_not_read)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
