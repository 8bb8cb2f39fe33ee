/*
 * Drives the result screen shown after a DKYC SIM exchange request: it checks an access right,
 * asks OrderStatusDkycViewModel for the status, and turns each StatusResult taken from that
 * model's channel into icon, text and back-button changes. Errors and navigation go to the
 * activity-scoped SimexMainActivityViewModel, and AI report updates go to AiReportViewModel. A
 * StatusResult.Failure fills the success layout and then sends Rejected. For an eSIM customer it
 * also builds a QR request from the injected SimExCustomer and SmartUser, then shows either the
 * decoded QR or an alert. The abort alert stays enabled for an eSIM until a QR outcome arrives.
 */
package com.norlanex.simexmodule.ui.dkyc.status

import android.graphics.Bitmap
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
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.EsimQrCodeStatus
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.ErrorDialog
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.login.utils.AccessRights
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.data.model.SimExCustomer
import com.norlanex.simexmodule.databinding.FragmentSimexStatusDkycBinding
import com.norlanex.simexmodule.storyboard.SimexMainActivityViewModel
import com.norlanex.simexmodule.util.NavigationEvent
import com.norlanex.simexmodule.util.ViewState
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.apache.log4j.Logger

/**
 * The ESIM, status and AI report view models are scoped to this fragment, while
 * SimexMainActivityViewModel is shared with the host activity, so intents sent to it outlive this
 * screen.
 */
@AndroidEntryPoint
class OrderStatusDkycFragment : OrderStatusDkycFragmentBase() {
    private val logger = Logger.getLogger(OrderStatusDkycFragment::class.java.simpleName)

    @Inject
    lateinit var simExCustomer: SimExCustomer
    @Inject
    lateinit var smartuser: SmartUser
    private lateinit var binding: FragmentSimexStatusDkycBinding

    private val aiReportViewModel: AiReportViewModel by viewModels<AiReportViewModel>()
    private val orderStatusViewModel: OrderStatusDkycViewModel by viewModels<OrderStatusDkycViewModel>()
    private val simexMainViewModel: SimexMainActivityViewModel by activityViewModels<SimexMainActivityViewModel>()
    private val esimViewModel: ESIMViewModel by viewModels<ESIMViewModel>()

    companion object Factory {
        fun newInstance(): OrderStatusDkycFragment {
            return OrderStatusDkycFragment()
        }
    }

    override fun onInitialize() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.info("##::# OrderStatusDkycFragment onCreate")

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSimexStatusDkycBinding.inflate(inflater)
        return binding.root
    }

    /**
     * The result collector is launched before Pending is sent. An unauthorised user gets an
     * ErrorState on the activity model and no status request is made. A non-eSIM customer has the
     * abort alert turned off at once, while an eSIM keeps it until a QR callback clears it.
     */
    override fun initViews(view: View) {
        bindBackButton()
        observeViewState()
        if (isSimexAuthorized()) {
            logger.info("##::# initiate request")
            orderStatusViewModel.processUserIntent(StatusState.Pending)
            if (!simExCustomer.isEsim()) {
                simExCustomer.setNeedToShowAbortAlert(false)
            }
        } else {
            simexMainViewModel.sendIntent(
                ViewState.ErrorState(
                    getString(R.string.msg_user_not_auth_for_simex)
                )
            )
        }
    }

    /**
     * simNumberLiveData delivers a failed QR response and esimStatusLiveData delivers the QR
     * payload, and both handlers end the QR wait.
     */
    private fun observeViewModels() {
        esimViewModel.simNumberLiveData.removeObservers(viewLifecycleOwner)
        esimViewModel.esimStatusLiveData.removeObservers(viewLifecycleOwner)
        esimViewModel.simNumberLiveData.observe(viewLifecycleOwner) { model ->
            handleSubmitFailure(model)
        }
        esimViewModel.esimStatusLiveData.observe(viewLifecycleOwner) { status ->
            showQrCode(status)
        }
    }

    /**
     * Shows the back button again, stops the spinner and hides the QR card. The alert ends with
     * the exception code, so a code "E12" gives "<email message> - E12".
     */
    private fun handleSubmitFailure(model: BaseResponseModel) {
        setLoaderVisible(true)
        simExCustomer.setNeedToShowAbortAlert(false)
        hideQrLoader()
        binding.layoutQrCode.cardViewQrCode.visibility = View.GONE
        showAlert("${getString(R.string.please_refer_customer_email_qr)} - ${model.exceptionCode}")
    }

    /**
     * If status.qr does not decode to a bitmap, the null result takes the run branch, which hides
     * the whole card and shows the email alert instead of an empty image.
     */
    private fun showQrCode(status: EsimQrCodeStatus) {
        setLoaderVisible(true)
        simExCustomer.setNeedToShowAbortAlert(false)
        hideQrLoader()
        val bitmap: Bitmap? = CommonUtils.decodeBase64Bitmap(status.qr)
        bitmap?.let {
            binding.layoutQrCode.ivQrCode.visibility = View.VISIBLE
            binding.layoutQrCode.ivQrCode.setImageBitmap(bitmap)
            binding.layoutQrCode.tvQrCodeInProgress.text = getString(R.string.scan_qr_code)
            binding.layoutQrCode.tvPleaseWait.visibility = View.GONE
        } ?: run {
            binding.layoutQrCode.cardViewQrCode.visibility = View.GONE
            showAlert(getString(R.string.please_refer_customer_email_qr))
        }
    }

    private fun hideQrLoader() {
        binding.layoutQrCode.imgLoaderAnimation.cancelAnimation()
        binding.layoutQrCode.imgLoaderAnimation.visibility = View.GONE
    }

    /**
     * The right is looked up under the fixed key "PREDKYCSIMEX", and the outcome is logged before
     * it is returned.
     */
    private fun isSimexAuthorized(): Boolean {
        val isAuthorize = AccessRights.hasAccess("PREDKYCSIMEX")
        logger.info("verifySimexRight isAuthorize $isAuthorize")
        return isAuthorize
    }

    private fun bindBackButton() {
        binding.btnBackToHome.setOnClickListener{ view -> finishActivity(view) }
    }

    private fun finishActivity(view: View) {
        requireActivity().finish()
    }

    /**
     * Only the back-to-home button is affected: true shows it, false hides it. The eSIM path hides
     * it while the QR is pending, and every QR outcome shows it again.
     */
    private fun setLoaderVisible(visible: Boolean) {
        if (!visible) {
            binding.btnBackToHome.visibility = View.GONE
        } else {
            binding.btnBackToHome.visibility = View.VISIBLE
        }
    }

    /**
     * The collector runs in the view lifecycle scope, so it is cancelled with the view.
     * receiveAsFlow hands each channel item to a single collector.
     */
    private fun observeViewState() = viewLifecycleOwner.lifecycleScope.launch {
        orderStatusViewModel.stateChannel.receiveAsFlow().collect {
            when(it) {
                is StatusResult.Completed -> {
                    logger.info("##::# Loader ${it.completed}")
                    // completed true shows the loading indicator and false hides it.
                    if (it.completed) {
                        showLoading()
                    } else {
                        hideLoading()
                    }
                }
                is StatusResult.Failure -> {
                    logger.info("##::# UpdateSuccessStatus received")
                    // The Failure message is shown as the reference number in the success layout,
                    // and only after that is Rejected sent back to the view model.
                    showSuccessState(it.message)
                    orderStatusViewModel.processUserIntent(StatusState.Rejected)
                }
                is StatusResult.StatusReceived -> {
                    logger.info("##::# UpdateAIReport received")
                    submitAiReport(it.status)
                }
                is StatusResult.ErrorWithCode -> {
                    logger.info("##::# UpdateFailureStatus received")
                    val errorCode = it.errorCode
                    // Code "6" shows the error and asks the activity to finish. Code "1031" shows
                    // the error and sends a permission request carrying the server message. Any
                    // other code shows "code : message", so "42" with "Timeout" shows "42 :
                    // Timeout".
                    when(errorCode) {
                        "6" -> {
                            showErrorState(errorCode)
                            simexMainViewModel.sendSecondaryIntent(NavigationEvent.Finish)
                        }
                        "1031" -> {
                            showErrorState(errorCode)
                            simexMainViewModel.sendSecondaryIntent(
                                NavigationEvent.RequestPermission(
                                    getString(R.string.msg_access_remove_simex),
                                    it.message
                                )
                            )
                        }
                        else -> {
                            val errorMsg = "${errorCode} : ${it.message}"
                            showErrorState(errorMsg)
                        }
                    }
                }
                is StatusResult.Cancelled -> {
                    logger.info("##::# PostRequestSubmission received")
                    // The three intents are sent one after another in this order: Approved,
                    // InProgress, NotStarted.
                    orderStatusViewModel.processUserIntent(StatusState.Approved)
                    orderStatusViewModel.processUserIntent(StatusState.InProgress)
                    orderStatusViewModel.processUserIntent(StatusState.NotStarted)
                }
            }
        }
    }

    private fun showAlert(msg: String) {
        // Both callbacks are empty, so pressing done or close only dismisses the dialog.
        ErrorDialog.showDialog(baseActivity, getString(R.string.alert), msg, R.drawable.ic_icon_error, getString(R.string.done), true, object : ErrorDialog.DialogCallback {
            override fun onPositiveClick() {

            }

            override fun onCloseClick() {

            }
        })
    }

    private fun submitAiReport(status: String) {
        // The AI report row is keyed by the transaction id held in the current HypervergeSession.
        aiReportViewModel.updateTrxnSttaus(HypervergeSession.getInstance().trxnId, status)
    }

    /**
     * The given text goes into the reference field while its label is hidden. The back button is
     * made visible so the user can leave.
     */
    private fun showErrorState(ref: String) {
        setIconDrawable(R.drawable.ic_icon_error)
        binding.tvSuccessLabel.text = getString(R.string.text_comm_id_failure)
        binding.tvReferenceNumber.text = ref
        binding.tvReferenceNumberLabel.visibility = View.GONE
        binding.tvThankYou.text = getString(R.string.text_sorry)
        setLoaderVisible(true)
    }

    /**
     * The drawable is set as the view background, not its image source, and the null theme means
     * no theme attributes are applied when it loads.
     */
    private fun setIconDrawable(id: Int) {
        val res = ResourcesCompat.getDrawable(
            resources,
            id,
            null
        )
        binding.ivStatus.background = res
    }


    /**
     * A non-eSIM customer sees the back button at once. An eSIM customer has it hidden, the QR
     * card shown with its spinner running, and the QR generation request started.
     */
    private fun showSuccessState(referenceNo: String) {
        setIconDrawable(R.drawable.icon_ok_tick)
        binding.tvSuccessLabel.text = getString(R.string.text_comm_id_success)
        binding.tvReferenceNumber.text = referenceNo
        binding.tvThankYou.text = getString(R.string.thank_you)
        if (simExCustomer.isEsim) {
            // For an eSIM, request the QR code and show it once it arrives
            setLoaderVisible(false)
            binding.layoutQrCode.imgLoaderAnimation.playAnimation()
            binding.layoutQrCode.cardViewQrCode.visibility = View.VISIBLE
            // Observers are bound to the view's lifecycle, replace any earlier ones, and are only
            // added on this eSIM path.
            observeViewModels()
            // The request is built from the injected customer and user state, with the ICCID taken
            // from the new SIM number and requestType fixed to "eSIM SIMEX".
            val qrRequest = JsonObject()
            qrRequest.addProperty("uuid", simExCustomer.cposTransactionId)
            qrRequest.addProperty("loginMsisdn", smartuser.loginMsisdnNumber)
            qrRequest.addProperty("retailerMsisdn", smartuser.retailerMsisdn)
            qrRequest.addProperty("customerMsisdn", simExCustomer.msisdn)
            qrRequest.addProperty("circle", simExCustomer.circle)
            qrRequest.addProperty("iccid", simExCustomer.newSimNumber)
            qrRequest.addProperty("imsi", simExCustomer.imsi)
            qrRequest.addProperty("profileType", simExCustomer.profileType)
            qrRequest.addProperty("emailID", simExCustomer.getCustEmailId())
            qrRequest.addProperty("requestType", "eSIM SIMEX")

            // The outcome of this call reaches the screen only through the LiveData observers
            // registered just above.
            esimViewModel.initiateQRCodeGeneration(qrRequest)
        } else {
            setLoaderVisible(true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
