/*
 * Shows the closing status screen of the SIMEX eKYC order flow. Once the access-right check
 * passes, initViews7 sends a Completed intent to the order-status view model, and observeViewState
 * turns each result from its uiEvents channel into one of several actions: a loader toggle, a
 * success or failure view, an AI report update, or follow-up intents. For eSIM customers the
 * success path hides the back button and builds a JSON request from the injected customer and
 * user. It then asks the eSIM view model for a QR code, and observeLiveData shows the QR image or
 * an alert. The injected SimExCustomer is shared state whose flags this screen resets.
 */
package com.norlanex.simexmodule.ui.ekyc.orderstatus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonObject
import com.norlanex.core.dbhelper.room.AiReportViewModel
import com.norlanex.core.esim.viewmodel.ESIMViewModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.ErrorDialog
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.login.utils.AccessRights
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.data.model.SimExCustomer
import com.norlanex.simexmodule.databinding.FragmentSimexStatusEkycBinding
import com.norlanex.simexmodule.storyboard.SimexMainActivityViewModel
import com.norlanex.simexmodule.util.NavigationEvent
import com.norlanex.simexmodule.util.ViewState
import javax.inject.Inject
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.apache.log4j.Logger

class FragmentOrderStatusSimexEkyc : OrderStatusFragmentBase() {

    /**
     * Set in onCreateView, so any view access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentSimexStatusEkycBinding

    /**
     * Scoped to the host activity, so its intents reach code outside this fragment; the other view
     * models are fragment-scoped and are recreated with it.
     */
    private val simexMainViewModel: SimexMainActivityViewModel by activityViewModels()
    private val orderStatusViewModel: OrderStatusViewmodelSimexEkyc by viewModels()
    private val aiReportViewModel: AiReportViewModel by viewModels()
    private val logger = Logger.getLogger(FragmentOrderStatusSimexEkyc::class.java.simpleName)

    @Inject
    lateinit var simExCustomer: SimExCustomer

    @Inject
    lateinit var smartUser: SmartUser

    private val esimViewModel: ESIMViewModel by viewModels()

    companion object {
        // Takes no arguments; everything the screen needs comes from injected objects and view
        // models.
        fun create(): FragmentOrderStatusSimexEkyc {
            return FragmentOrderStatusSimexEkyc()
        }
    }

    override fun onInitialize2() {
        // no-op
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.info("##::# FragmentOrderStatusSimexEkyc onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentSimexStatusEkycBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBackButton()
    }

    /** Finishes the current activity when the back button is tapped */
    private fun setupBackButton() {
        // Finishing the activity ends the whole flow rather than popping this fragment;
        // showAlert's Done button reuses this listener through performClick.
        binding.btnBackToHome.setOnClickListener {
            requireActivity().finish()
        }
    }

    override fun initViews7(view: View) {
        setupBackButton()
        // Reset before the status request so that a POI flag from an earlier step does not carry
        // over.
        simExCustomer.isPoiProcessStarted = false
        // Collection is started before the Completed intent below is sent, so the results of that
        // request are handled here.
        observeViewState()
        if (isSimexAuthorized()) {
            logger.info("##::# initiate siimex ekyc submit request")
            orderStatusViewModel.processIntent(OrderStatusState.Completed)

            // Only physical-SIM customers have the abort alert cleared here; eSIM customers keep
            // it until observeLiveData gets a QR response.
            if(!simExCustomer.isEsim){
                simExCustomer.isNeedToShowAbortAlert = false
            }
        } else {
            // When the right is missing no request is sent, and the error is reported through the
            // activity-scoped view model.
            simexMainViewModel.sendIntent(ViewState.ErrorState(getString(R.string.msg_user_not_auth_for_simex)))
        }
    }

    /**
     * Runs in the view lifecycle scope, so collection stops when the view is destroyed;
     * receiveAsFlow hands each channel event to one collector only once.
     */
    private fun observeViewState() = viewLifecycleOwner.lifecycleScope.launch {
        orderStatusViewModel.uiEvents.receiveAsFlow().collect { state ->
            when (state) {
                is OrderStatusResult.ToggleResult -> {
                    logger.info("##::# Loader ${state.enabled}")
                    if(state.enabled) showLoading() else hideLoading()
                }

                is OrderStatusResult.ErrorResult -> {
                    logger.info("##::# UpdateSuccessStatus received")
                    showSuccess(state.message)
                    orderStatusViewModel.processIntent(OrderStatusState.Cancelled)
                }

                is OrderStatusResult.StatusResult -> {
                    logger.info("##::# UpdateAIReport received")
                    submitAiReport(state.status)
                }

                is OrderStatusResult.ErrorCodeResult -> {
                    logger.info("##::# UpdateFailureStatus received")
                    // For example, code "42" with message "x" gives "42 : x"; a null part is
                    // printed as "null".
                    val errorMsg = "${state.errorCode}" + " : " + "${state.message}"
                    // For codes 6 and 1031 only the code is shown and a secondary navigation event
                    // follows; any other code shows the combined text and stays on this screen.
                    when (state.errorCode) {
                        "6" -> {
                            showFailure(state.errorCode)
                            simexMainViewModel.sendSecondaryIntent(NavigationEvent.Finish)
                        }

                        "1031" -> {
                            showFailure(state.errorCode)
                            simexMainViewModel.sendSecondaryIntent(NavigationEvent.RequestPermission(getString(R.string.msg_access_remove), state.message))
                        }

                        else -> showFailure(errorMsg)
                    }
                }

                is OrderStatusResult.EmptyResult -> {
                    logger.info("##::# PostRequestSubmission received")
                    // These three intents are sent one after another in this order, each through
                    // the same processIntent entry point.
                    orderStatusViewModel.processIntent(OrderStatusState.InProgress)
                    orderStatusViewModel.processIntent(OrderStatusState.Unknown)
                    orderStatusViewModel.processIntent(OrderStatusState.NotStarted)
                }
            }
        }
    }

    private fun isSimexAuthorized(): Boolean {
        // The right is looked up by this literal key.
        val isAuthorize = AccessRights.hasAccess("PREEKYCSIMEX")
        logger.info("verifySimexRight isAuthorize $isAuthorize")
        return isAuthorize
    }

    private fun submitAiReport(msg: String) {
        // The status text is stored against the transaction id held by the HypervergeSession
        // singleton.
        aiReportViewModel.updateTrxnSttaus(HypervergeSession.getInstance().trxnId,msg)
    }

    /**
     * The nullable response is shown as the reference number; null leaves that text view empty.
     */
    private fun showSuccess(successResponse: String?) {
        setStatusIcon(icon = R.drawable.icon_ok_tick)
        binding.tvSuccessLabel.text = getString(R.string.text_comm_id_success)
        binding.tvReferenceNumber.text = successResponse
        binding.tvThankYou.text = getString(R.string.thank_you)

        // eSIM success keeps the back button hidden until one of the observers in observeLiveData
        // reports back.
        if(simExCustomer.isEsim) {
            setContentVisibility(false)
            binding.layoutQrCode.imgLoaderAnimation.playAnimation()
            binding.layoutQrCode.cardViewQrCode.visibility = View.VISIBLE
            // Observers are attached before the QR request starts, and each call adds a new pair
            // of observers.
            observeLiveData()
            // The request body maps customer and user fields to fixed keys; requestType is a
            // constant for this flow.
            val jsonObject = JsonObject()
            jsonObject.addProperty("uuid", simExCustomer.cposTransactionId)
            jsonObject.addProperty("loginMsisdn", smartUser.loginMsisdnNumber)
            jsonObject.addProperty("retailerMsisdn", smartUser.retailerMsisdn)
            jsonObject.addProperty("customerMsisdn", simExCustomer.msisdn)
            jsonObject.addProperty("circle", simExCustomer.circle)
            jsonObject.addProperty("iccid", simExCustomer.newSimNumber)
            jsonObject.addProperty("imsi", simExCustomer.imsi)
            jsonObject.addProperty("profileType", simExCustomer.profileType)
            jsonObject.addProperty("emailID", simExCustomer.custEmailId)
            jsonObject.addProperty("requestType", "eSIM SIMEX")
            esimViewModel.initiateQRCodeGeneration(jsonObject)
        }else{
            setContentVisibility(true)
        }
    }

    private fun observeLiveData(){
        // Error path: the QR card is hidden and the alert carries the exception code, for example
        // "<message> - 500".
        esimViewModel.getResponseLiveData().observe(viewLifecycleOwner) { response ->
            setContentVisibility(true)
            // Both observers clear the abort alert and show the back button again, so the user can
            // leave whichever way the request ends.
            simExCustomer.isNeedToShowAbortAlert = false
            hideQrLoader()
            binding.layoutQrCode.cardViewQrCode.visibility = View.GONE
            showAlert("${getString(R.string.please_refer_customer_email_qr)} - ${response.exceptionCode}")
        }

        esimViewModel.esimStatusLiveData.observe(viewLifecycleOwner) { response ->
            setContentVisibility(true)
            simExCustomer.isNeedToShowAbortAlert = false
            hideQrLoader()
            // A null bitmap means the QR text could not be decoded, so the card is hidden and the
            // user is pointed to the customer's email instead.
            val bitmap = CommonUtils.decodeBase64Bitmap(response.qr)
            if (bitmap != null) {
                binding.layoutQrCode.ivQrCode.visibility = View.VISIBLE
                binding.layoutQrCode.ivQrCode.setImageBitmap(bitmap)
                binding.layoutQrCode.tvQrCodeInProgress.text = getString(R.string.scan_qr_code)
                binding.layoutQrCode.tvPleaseWait.visibility=View.GONE
            } else {
                binding.layoutQrCode.cardViewQrCode.visibility = View.GONE
                showAlert(getString(R.string.please_refer_customer_email_qr))
            }
        }
    }

    private fun hideQrLoader(){
        // The animation is cancelled before the view is hidden, so it no longer plays off screen.
        binding.layoutQrCode.imgLoaderAnimation.cancelAnimation()
        binding.layoutQrCode.imgLoaderAnimation.visibility = View.GONE
    }

    private fun showFailure(errorResponse: String) {
        setStatusIcon(icon = R.drawable.ic_icon_error)
        binding.tvSuccessLabel.text = getString(R.string.text_comm_id_failure)
        binding.tvReferenceNumber.text = errorResponse
        // Only the failure view hides the reference-number label.
        binding.tvReferenceNumberLabel.visibility = View.GONE
        binding.tvThankYou.text = getString(R.string.text_sorry)
        setContentVisibility(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setStatusIcon(icon: Int) {
        // The icon is set as the view background, not as image content.
        binding.ivStatus.background = ResourcesCompat.getDrawable(resources, icon, null)
    }

    private fun setContentVisibility(isVisible: Boolean) {
        // Only the back button is toggled; the other status views keep their state.
        if (isVisible) {
            binding.btnBackToHome.visibility = View.VISIBLE
        } else {
            binding.btnBackToHome.visibility = View.GONE
        }
    }

    /**
     * Show alert with action button
     */
    private fun showAlert(message: String) {
        ErrorDialog.showDialog(
            baseActivity,
            getString(R.string.alert),
            message,
            R.drawable.ic_icon_error,
            getString(R.string.done),
            true,
            object : ErrorDialog.DialogCallback {
                override fun onPositiveClick() {
                    // Done acts as a back-button tap, so it finishes the activity through
                    // setupBackButton's listener.
                    binding.btnBackToHome.performClick()
                }

                override fun onCloseClick() {}
            })
    }
}
