/*
 * Shows a bottom-sheet dialog that takes an MPIN of at least three characters, Base64-encodes it
 * into simExCustomer, and then signals the activity-scoped view model before closing. Every text
 * change and the submit path run the same length check, which toggles the error label and the
 * submit button. Tapping the logo posts a fragment result and dismisses without storing anything.
 * simExCustomer must be assigned before submit.
 */
package com.norlanex.simexmodule.ui.shared.mpinsimex

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.data.model.SimExCustomer
import com.norlanex.simexmodule.databinding.MpinSimexBinding
import com.norlanex.simexmodule.storyboard.SimexMainActivityViewModel
import com.norlanex.simexmodule.util.ViewState
import com.worklight.utils.WLBase64
import java.io.UnsupportedEncodingException
import org.apache.log4j.Logger

class MpinFragmentSimex : MpinSimexBaseFragment(), View.OnClickListener {

    companion object {
        fun createInstance(): MpinFragmentSimex = MpinFragmentSimex()
    }

    private val viewModel: SimexMainActivityViewModel by activityViewModels()

    private lateinit var binding: MpinSimexBinding

    private lateinit var LOGGER: Logger

    /**
     * Must be set before submit: navigateForward writes the MPIN and etop number into it, and an
     * unset value throws UninitializedPropertyAccessException.
     */
    lateinit var simExCustomer: SimExCustomer

    private fun bindListeners() {
        binding.etMpin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(editable: Editable?) {
                updateErrorAndButtonState()
            }
        })
        binding.btnSubmit.setOnClickListener(this)
        binding.ivMpinLogo.setOnClickListener(this)
    }

    private fun storeEncodedMpin() {
        var mpin = binding.etMpin.text.toString()

        // If encoding throws, mpin still holds the typed text, so the unencoded value is stored.
        try {
            val byteArray = mpin.toByteArray(charset = Charsets.UTF_8)
            mpin = WLBase64.encode(byteArray, "UTF-8")

        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        simExCustomer.setMpin(mpin)
    }

    /**
     * The key "crossBtnClick" and the entry "crossBtn" to "hideCustomerDetails" must match what
     * the listener reads. dismissAllowingStateLoss lets the dialog close even after state has been
     * saved.
     */
    private fun closeWithCrossResult() {
        setFragmentResult(
            "crossBtnClick", bundleOf("crossBtn" to "hideCustomerDetails")
        )
        dismissAllowingStateLoss()
    }

    private fun navigateForward() {
        // This repeats the button guard. With two characters, the error shows, submit stays
        // disabled, and nothing is stored.
        if (binding.etMpin.length() < 3) {
            updateErrorAndButtonState()
            return
        }

        CommonUtils.hideKeyboard(view, context)
        updateErrorAndButtonState()

        storeEncodedMpin()

        val storeEntityEtopNo = SmartUser.getInstance().storeEntityEtopNo
        LOGGER.info("storeEntityEtopNo $storeEntityEtopNo")
        simExCustomer.storeEntityEtopNumber = storeEntityEtopNo
        // The view model only receives ViewState.Empty; the MPIN itself reaches it through
        // simExCustomer.
        viewModel.sendIntent(ViewState.Empty)
        dismiss()
    }

    private fun updateErrorAndButtonState() {
        if (binding.etMpin.length() < 3) {
            binding.tvMpinError.visibility = View.VISIBLE
            binding.btnSubmit.isEnabled = false
        } else {
            binding.btnSubmit.isEnabled = true
            binding.tvMpinError.visibility = View.GONE
        }
    }


    override fun initViews(root: View) {
        bindListeners()
        CommonUtils.hideKeyboard(root, context)
    }


    override fun onClick(v: View?) {
        when (v) {
            // navigateForward is deferred until the fragment's lifecycle is at least STARTED.
            binding.btnSubmit -> lifecycleScope.launchWhenStarted {
                navigateForward()
            }

            binding.ivMpinLogo -> closeWithCrossResult()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onInitialize() {}


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(
            STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme
        )
        // The logger is created here, before any view exists, so it is ready when navigateForward
        // logs.
        LOGGER = Logger.getLogger(MpinFragmentSimex::class.java.name)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // It is turned on before inflation and turned off again in onDismiss.
        setSecureFlag(true)
        binding = MpinSimexBinding.inflate(inflater)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        setSecureFlag(false)
        super.onDismiss(dialog)
    }
}
