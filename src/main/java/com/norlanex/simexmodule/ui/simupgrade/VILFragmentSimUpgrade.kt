/*
 * Runs a SIM upgrade screen where the user types a 10-digit mobile number and a SIM number, which
 * they can type or scan from a QR code, and then submits both to VilSimUpViewModel. When the
 * stripped number reaches the expected length, the screen sends a Pending intent for an OTP and
 * unlocks the SIM field and the scan button. The SIM watcher inserts dashes as the user types. The
 * submit button is enabled only when both fields are long enough. States from the view model's
 * channel drive the loader, alerts, field locking and navigation to the result screen through the
 * host's NavigationListener.
 */
package com.norlanex.simexmodule.ui.simupgrade

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.google.zxing.Result
import com.norlanex.common.view.util.QrCodeParser
import com.norlanex.core.listener.NavigationListener
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.TextWatcherWrapper
import com.norlanex.core.utils.qrscanner.QrIndexedResultListener
import com.norlanex.core.utils.qrscanner.QrScanDialogFragment
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.databinding.SimUpgradeVilBinding
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class VILFragmentSimUpgrade : VilSimUpgradeFragmentBase(), QrIndexedResultListener {

    companion object {}

    private lateinit var binding: SimUpgradeVilBinding
    /**
     * Must be assigned from outside before initViews runs, because initViews reads selectedBrand
     * from it and onSubmitClick writes customerNoNeedToSend to it.
     */
    lateinit var smartUser: SmartUser
    private lateinit var cposUserId: String
    private var listener: NavigationListener? = null

    private val viewModel: VilSimUpViewModel by viewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host does not implement NavigationListener, so
        // attaching succeeds only with such a host.
        listener =  context as NavigationListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments bundle the safe call yields null, and Kotlin's toString on null gives
        // the text "null", not an empty string.
        cposUserId = arguments?.getString("cposUserId", "").toString()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SimUpgradeVilBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Replaces the default of 19 before the base class runs, so the number watcher matches the
        // space-free number against 10 digits.
        expectedLength = 10
        binding.etMsisdn.letterSpacing = 0.3f
        binding.etMsisdn.filters = arrayOf(InputFilter.LengthFilter(10))
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onQrResultAt(data: Result, index: Int) {
        // The SIM number is taken from the second element of the parsed QR text. Setting it fires
        // the SIM watcher, which reformats the text and rechecks the submit state.
        val ss = QrCodeParser.parseQrCode(data.text)
        binding.etSimUpSimNo.setText(ss[1])
    }

    private lateinit var msisdn: String
    private lateinit var simNo: String
    private lateinit var brand: String
    private var previousLength = 0
    private var expectedLength = 19

    override fun initViews(view: View) {
        disableSimFields()
        brand = smartUser.selectedBrand
        setupListeners()
        subscribeViewState()
    }

    private fun setupListeners() {
        binding.btnProceed.setOnClickListener {
            onSubmitClick(it)
        }
        binding.imgScanQr.setOnClickListener {
            onScanClick(it)
        }

        binding.etMsisdn.addTextChangedListener(TextWatcherWrapper(binding.etMsisdn, object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                msisdn = binding.etMsisdn.text.toString()
                // Example: with the 10-character cap, "12345 6789" becomes "123456789". That is 9
                // digits, so the SIM fields stay locked.
                if (msisdn.length >= 10 && msisdn.contains(" ")) msisdn =
                    msisdn.replace(" ", "")
                if (msisdn.length == expectedLength) {
                    requestOtp()
                    enableSimFields()
                    updateSubmitState()
                } else {
                    disableSimFields()
                }
            }
        }))

        binding.etSimUpSimNo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
                // The length before the edit lets afterTextChanged tell typing from deleting, so
                // backspacing over a dash does not add it again.
                previousLength = charSequence.length
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                simNo = binding.etSimUpSimNo.text.toString()
                // Insert a dash after each group of four digits while typing forward
                if (simNo == s.toString() && previousLength < s.length) {
                    // These are the lengths after each group of four digits, counting earlier
                    // dashes. For example, "1234" becomes "1234-" with the cursor at 5, and
                    // "1234-5678" becomes "1234-5678-". The nested callback from setText sees
                    // length 5, which is not in the list, so it does not loop.
                    if (s.length == 4 || s.length == 9 || s.length == 14 || s.length == 19) {
                        binding.etSimUpSimNo.setText(s.toString() + "-")
                        binding.etSimUpSimNo.setSelection(s.length + 1)
                    }
                }
                // simNo keeps only digits. For example, "1234-5678-9012-3456-" is stored as 16
                // characters.
                if (simNo.length >= 4 && simNo.contains("-")) simNo =
                    simNo.replace("-", "")
                updateSubmitState()
            }
        })
    }

    private fun onSubmitClick(view: View) {
        // This checks the dash-free simNo against 19, while updateSubmitState counts the displayed
        // text including dashes.
        if (simNo.length >= 19) {
            if (msisdn.length == 10) {
                // The number is stored on the shared user before the Success intent carries the
                // number, the SIM and the brand.
                smartUser.customerNoNeedToSend = msisdn
                viewModel.processUserIntent(SimUpgradeResult.Success(msisdn, simNo, brand))
            }
        }
    }

    private fun onScanClick(view: View) {
        val qrScanner = QrScanDialogFragment.newInstance(0)
        // Request code 1 ties the dialog to this fragment. The dialog was created with index 0,
        // and the scan comes back through onQrResultAt.
        qrScanner.setTargetFragment(this, 1)
        qrScanner.show(parentFragmentManager.beginTransaction(), "QRDialog")
    }

    private fun updateSubmitState() {
        // The isInitialized checks stop the lateinit fields from throwing before each watcher has
        // fired at least once.
        if (::msisdn.isInitialized && ::simNo.isInitialized) {
            if (binding.etMsisdn.text.toString().length >= 10) {
                if (binding.etSimUpSimNo.text.toString().length >= 19) {
                    enableSubmit()
                } else {
                    disableSubmit()
                }
            } else {
                disableSubmit()
            }
        } else {
            disableSubmit()
        }
    }

    /**
     * Collection follows the view's lifecycle and stops when the view is destroyed. receiveAsFlow
     * consumes each state from the channel once.
     */
    private fun subscribeViewState(): LifecycleCoroutineScope = viewLifecycleOwner.lifecycleScope.apply {
        launch {
            viewModel.stateChannel.receiveAsFlow().collect {
                    it ->
                when (it)
                {
                    is SimUpgradeState.Loading->{
                        if(it.isLoading)
                            showLoading()
                        else
                            hideLoading()
                    }
                    is SimUpgradeState.Dialog2->{
                        showAlert(it.title,it.body)
                    }
                    is SimUpgradeState.Status2->{
                        navigateToNext(it.isSuccess,it.message)
                    }
                    is SimUpgradeState.Cancelled->{
                        // Cancelled locks the SIM entry and Done unlocks it, which lets the view
                        // model gate SIM input on the OTP step.
                        disableSimFields()
                    }
                    is SimUpgradeState.Done->{
                        enableSimFields()
                    }


                }

            }

        }
    }


    private fun requestOtp() {
        var v= msisdn
        // The length is checked again so that only a full 10-digit number triggers the Pending
        // intent.
        if(CommonUtils.isValidString(v) && v.length == 10)
        {
            viewModel.processUserIntent(SimUpgradeResult.Pending(v))
        }
    }

    private fun enableSubmit() {
        binding.btnProceed.isEnabled = true
    }

    private fun disableSubmit() {
        binding.btnProceed.isEnabled = false
    }

    /**
     * Each call starts a new MainScope coroutine on the main dispatcher, so the change is posted
     * and applied after the current callback returns, not inline.
     */
    private fun disableSimFields() = MainScope().launch {
        binding.etSimUpSimNo.isEnabled = false
        binding.imgScanQr.isEnabled = false
    }

    fun enableSimFields() = MainScope().launch {
        binding.etSimUpSimNo.isEnabled = true
        binding.imgScanQr.isEnabled = true
    }

    override fun onInitialize2() {
        baseActivity.setActionBarTitle(getString(R.string.title_sim_upgrade), ActionBarIcon.BACK)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun navigateToNext(isSuccess:Boolean,erroMsg:String)=MainScope().launch {
        // The result screen receives the most recent stripped number typed into the number field.
        listener?.addFragment(SimUpgradeResultFragment.newInstance(isSuccess,erroMsg,msisdn),false,"vil_simup_success")
    }
}
