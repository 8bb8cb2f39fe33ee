/*
 * Runs a non-cancelable dialog step for a four-character OTP. Once started, it binds
 * CustomerOtpViewModel to the layout and sends RequestOtp. onViewCreated then starts two
 * collectors tied to the view lifecycle. One watches the typed text and submits it at exactly four
 * characters. The other turns one-time effects into toasts, alert dialogs, loading state, or calls
 * on the activity-scoped SimexMainActivityViewModel; on NavigateNext it pauses the activity state
 * and closes itself.
 */
package com.norlanex.simexmodule.ui.dkyc.customerotpverification

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import com.norlanex.core.utils.CommonUtils
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.databinding.CustomerOtpSimexBinding
import com.norlanex.simexmodule.storyboard.SimexMainActivityViewModel
import com.norlanex.simexmodule.ui.dkyc.customerotpverification.CustomerOtpIntent.RequestOtp
import com.norlanex.simexmodule.ui.dkyc.customerotpverification.CustomerOtpIntent.ResetOtp
import com.norlanex.simexmodule.ui.dkyc.customerotpverification.CustomerOtpIntent.SubmitOtp
import com.norlanex.simexmodule.ui.dkyc.customerotpverification.CustomerOtpEffect.Idle
import com.norlanex.simexmodule.ui.dkyc.customerotpverification.CustomerOtpEffect.Loading
import com.norlanex.simexmodule.ui.dkyc.customerotpverification.CustomerOtpEffect.NavigateNext
import com.norlanex.simexmodule.ui.dkyc.customerotpverification.CustomerOtpEffect.ShowError
import com.norlanex.simexmodule.ui.dkyc.customerotpverification.CustomerOtpEffect.ShowMessage
import com.norlanex.simexmodule.util.DialogHelper
import com.norlanex.simexmodule.util.NavigationEvent
import com.norlanex.simexmodule.util.ViewState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class CustomerOtpFragmentSimex : HiltCustomerOtpFragment() {

  /**
   * Shared with the host activity; it receives the Finish intent and the Paused state.
   */
  private val simexMainViewModel: SimexMainActivityViewModel by activityViewModels()
  private val customerOtpVM: CustomerOtpViewModel by viewModels()
  /**
   * Assigned in onCreateView; reading it earlier throws, which is why the onCreate block waits for
   * STARTED.
   */
  private lateinit var binding: CustomerOtpSimexBinding

  companion object {
    fun newInstance() = CustomerOtpFragmentSimex()

    val TAG: String
      get() = CustomerOtpFragmentSimex::class.java.simpleName
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    // Back press and outside taps do not close it; only onCancelClicked dismisses.
    isCancelable = false

    // Swallows failures of the launched block, printing only an empty line
    val handler = CoroutineExceptionHandler { _, _ -> println() }

    lifecycleScope.launch(handler) {
      // Runs once the lifecycle reaches STARTED, after onCreateView assigned the binding it uses
      // (at CREATED it ran before, and the OTP was never requested); any failure goes to the
      // handler above.
      whenStarted {
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(customerOtpVM)
        customerOtpVM.processUserIntent(RequestOtp)
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = CustomerOtpSimexBinding.inflate(inflater)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupClickListeners()
    subscribeViewState()
  }

  private fun setupClickListeners() {
    binding.ibCross.setOnClickListener(::onCancelClicked)
    binding.tvSubmit.setOnClickListener(::onSubmitClicked)
  }

  private fun subscribeViewState() {
    viewLifecycleOwner.lifecycleScope.launch {
      // Example: "123" clears the error, and "1234" submits that value. Text longer than four
      // characters matches no branch and is ignored.
      customerOtpVM.messageText.collect {
        when {
          it.length < 4 -> customerOtpVM.resetErrorInOtp()
          it.length == 4 -> {
            showKeyboard(binding.etOtp, requireContext())
            customerOtpVM.processUserIntent(SubmitOtp(it))
          }
        }
      }
    }

    viewLifecycleOwner.lifecycleScope.launch {
      // receiveAsFlow delivers each effect to only one collector, so every effect is handled once
      // here.
      customerOtpVM.messageChannel.receiveAsFlow().collect { uiEffect ->
        when (uiEffect) {
          is Idle -> simexMainViewModel.sendSecondaryIntent(NavigationEvent.Finish)
          is ShowMessage -> showToast(uiEffect.message)
          is ShowError -> {
            // Built on childFragmentManager so the alert is owned by this fragment rather than the
            // activity.
            val transaction = childFragmentManager.beginTransaction()
            DialogHelper().showDialog(
              transaction, getString(R.string.alert_title),uiEffect.message,
              R.drawable.ic_alert)
          }
          is NavigateNext -> {
            showKeyboard(binding.etOtp, requireContext())
            simexMainViewModel.sendIntent(ViewState.Paused)
            // Closes the dialog by reusing the cross button's listener, after the Paused state has
            // been sent.
            binding.ibCross.performClick()
          }
          is Loading -> if (uiEffect.isLoading) showLoading() else hideLoading()
        }
      }
    }
  }

  private fun onCancelClicked(view: View) {
    dismissAllowingStateLoss()
  }

  private fun onSubmitClicked(view: View) {
    // Only resets the OTP; submission happens in the messageText collector once four characters
    // are typed.
    customerOtpVM.processUserIntent(ResetOtp)
  }

  override fun initViews(view: View) {
    // ORs in the flag so the text view's existing paint flags are kept.
    binding.tvSubmit.paintFlags = binding.tvSubmit.paintFlags or Paint.UNDERLINE_TEXT_FLAG
  }

  override fun onInitialize() {
    // No-Op
  }

  fun showKeyboard(v: View, context: Context) {
    // Always passes binding.etOtp and the given context to CommonUtils.setupHideKeyboardOnTouch; v
    // is not read.
    CommonUtils.setupHideKeyboardOnTouch(binding.etOtp,context)
  }

  override fun onDestroyView() {
    super.onDestroyView()

  }
}
