/*
 * Collects a proof-of-identity document and writes what is chosen onto the shared SimExCustomer.
 * Tapping a page tile builds an AIRequestData and sends it to IdentityDocumentViewModel, and
 * capturingFront records which page was asked for, so that handleAiResult files the returned
 * image, its timestamp and any OCR number under the matching side. Choosing another document type
 * clears the number field and both previews. validateDocument checks the type and number through
 * the view model and answers on the activity's SimexMainActivityViewModel, either with Cancelled
 * or with a SetResult keyed by the asking tag.
 */
package com.norlanex.simexmodule.ui.dkyc.identityDoc

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ai.data.AIChannel
import com.ai.data.models.AICountPurpose
import com.ai.data.models.AIHvTsResponse
import com.ai.data.models.AIRequestData
import com.norlanex.core.dbhelper.room.AiReportViewModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.login.utils.UserDetailsViewModel
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.data.model.SimExCustomer
import com.norlanex.simexmodule.databinding.IdentityDocumentBinding
import com.norlanex.simexmodule.storyboard.SimexMainActivityViewModel
import com.norlanex.simexmodule.util.NavigationEvent
import com.norlanex.simexmodule.util.ViewState
import kotlinx.coroutines.launch

/**
 * DKYC proof of identity: the document type from the circle's config, its number, and the front
 * and back pages captured through the document SDK. Proceed asks the new SIM screen to validate
 * first; once both pass, the customer declaration follows (or the later step that asked goes on).
 */
class IdentityDocumentFragment : HiltIdentityDocumentFragment() {

    companion object {
        fun newInstance(): IdentityDocumentFragment = IdentityDocumentFragment()

        fun tag(): String = IdentityDocumentFragment::class.java.simpleName
    }

    /**
     * Must be assigned before any page is captured, because captureDocument reads its transaction
     * id and AI API status for every request; reading a lateinit before assignment throws.
     */
    lateinit var hypervergeSession: HypervergeSession

    /**
     * Must be assigned before initDataOf, captureDocument or handleAiResult runs, since each of
     * them reads or writes it.
     */
    lateinit var simExCustomer: SimExCustomer

    val smartUser: SmartUser by lazy(SmartUserProvider)
    internal val identityDocumentVm: IdentityDocumentViewModel by viewModels()
    internal val viewModelUserDetails: UserDetailsViewModel by activityViewModels()
    internal val aiReportViewModel: AiReportViewModel? by viewModels<AiReportViewModel>()
    private val simexMainViewModel: SimexMainActivityViewModel by activityViewModels()
    internal lateinit var binding: IdentityDocumentBinding
    /**
     * Set just before each request is sent and read back by handleAiResult, which files the result
     * under this side.
     */
    private var capturingFront = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = IdentityDocumentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onInitialize() {}

    override fun initViews(view: View) {
        // The two collectors are launched separately, so the second does not wait for the first to
        // return.
        lifecycleScope.launch { collectViewState() }
        lifecycleScope.launch { collectAiResult() }
        binding.etPoiType.setOnItemClickListener { _, _, _, _ -> onDocumentTypeSelected() }
        binding.etDocumentNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(editable: Editable) {
                // Each edit launches its own coroutine and passes the field's live Editable rather
                // than a snapshot of its text.
                lifecycleScope.launch { updateProceedButton(editable) }
            }
        })
        binding.rlOpenCameraFront.setOnClickListener { captureDocument(true) }
        binding.rlOpenCameraBack.setOnClickListener { captureDocument(false) }
        binding.btnProceed.setOnClickListener {
            // The tag sent here is what validateDocument compares against, which is how it tells
            // its own Proceed apart from a later step's request.
            simexMainViewModel.sendSecondaryIntent(NavigationEvent.ShowFragment(tag()))
        }
        // Sent every time the view is created, not only the first time.
        identityDocumentVm.sendIntent(IdentityDocumentAction.CafIdCheckAction())
    }

    /** The document types of the circle's config, once it is loaded. */
    fun initDataOf() {
        // With no config, or no document list in it, the adapter is empty and the dropdown shows
        // no types instead of failing.
        val documents = simExCustomer.appConfigData?.simexDocumentList ?: emptyList()
        binding.etPoiType.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, documents))
    }

    private fun onDocumentTypeSelected() {
        // This clears the number and both previews on screen, but the page paths already stored on
        // simExCustomer stay as they were.
        simExCustomer.docNameAI = binding.etPoiType.text.toString()
        binding.etDocumentNum.setText("")
        binding.ivFrontPhoto.setImageDrawable(null)
        binding.ivBackPhoto.setImageDrawable(null)
    }

    private fun captureDocument(front: Boolean) {
        val docName = binding.etPoiType.text.toString()
        // A blank type stops here with a toast, before any request is built and before
        // capturingFront changes.
        if (!CommonUtils.isValidString(docName)) {
            showToast(getString(R.string.error_message_select_doc_type))
            return
        }
        // imageName is only the prefix from pageFileName. handleAiResult asks the view model for
        // the full path using the same prefix, so the two must stay in step.
        val request = AIRequestData(
            imageName = pageFileName(front),
            appName = "SIMEX",
            channel = AIChannel.CUSTOMER,
            transactionId = hypervergeSession.uniqueTransactionID,
            circle = simExCustomer.circle,
            journey = "SIMEX",
            docName = docName,
            isPoiFront = front,
            isPoi = true,
            aiCountPurpose = AICountPurpose.OCR,
            aiApiStatus = hypervergeSession.getAIAPIStatus()
        )
        capturingFront = front
        identityDocumentVm.sendIntent(IdentityDocumentAction.AiVerifyAction(baseActivity, request))
    }

    private fun pageFileName(front: Boolean) = if (front) "customerPoiFirstPage_" else "customerPoiSecondPage_"

    /** A captured page: its file is kept on the customer and shown. */
    fun handleAiResult(response: AIHvTsResponse) {
        // Read once into a local, so both branches and the OCR check below use the same side.
        val front = capturingFront
        val path = identityDocumentVm.getImageFilePath(pageFileName(front))
        if (front) {
            simExCustomer.imgPoiFirstPage = path
            simExCustomer.custPOIFrontDateTime = CommonUtils.getCurrentTimestamp()
            binding.ivFrontPhoto.setImageURI(android.net.Uri.parse(path))
        } else {
            simExCustomer.imgPoiSecondPage = path
            simExCustomer.custPOIBackDateTime = CommonUtils.getCurrentTimestamp()
            binding.ivBackPhoto.setImageURI(android.net.Uri.parse(path))
        }
        // The OCR number fills the field only for a front page. A back page, or a null ocrData or
        // documentNo, leaves the field as it is.
        response.ocrData?.documentNo?.let { if (front) binding.etDocumentNum.setText(it) }
    }

    /** The new SIM screen passed; the document is checked before the declaration is shown. */
    fun validateDocument(requestedTag: String) {
        lifecycleScope.launch {
            val docType = binding.etPoiType.text.toString()
            val docNumber = binding.etDocumentNum.text.toString()
            // The field's enabled state is passed in along with the type and number.
            // showAiCaptureFailed turns the field on, and disableAllViews turns it off.
            if (identityDocumentVm.validateUserInput(docType, binding.etDocumentNum.isEnabled, docNumber)) {
                // Its own Proceed shows the declaration; a later step that asked (declaration,
                // POS authentication) gets its result to go on with.
                if (requestedTag == tag()) simexMainViewModel.sendIntent(ViewState.Cancelled)
                else simexMainViewModel.sendSecondaryIntent(NavigationEvent.SetResult(true, requestedTag, tag()))
            } else {
                // A failure always reports back with the asking tag, even when this screen was the
                // one that asked.
                simexMainViewModel.sendSecondaryIntent(NavigationEvent.SetResult(false, requestedTag, tag()))
            }
        }
    }

    fun disableAllViews() {
        // Nothing in this fragment re-enables these views, except showAiCaptureFailed, which
        // reopens only the number field.
        binding.etPoiType.isEnabled = false
        binding.etDocumentNum.isEnabled = false
        binding.rlOpenCameraFront.isEnabled = false
        binding.rlOpenCameraBack.isEnabled = false
        binding.btnProceed.isEnabled = false
    }

    fun showInvalidAadhaar(verified: Boolean) {
        // Only a false result shows the toast; true does nothing.
        if (!verified) showToast(getString(R.string.aadhaar_card_number_seems_to_be_invalid))
    }

    fun showPoaDeclaration() {
        showToast(getString(R.string.alert_pio_data_msg))
    }

    fun showQrFail(state: IdentityDocState.ShowMessageWithFlag) {
        // When flag is true, the same title and message go to showAlertAndFinish. When it is
        // false, a plain alert is shown instead.
        if (state.flag) showAlertAndFinish(IdentityDocState.ShowMessage(state.title, state.message))
        else showAlert(state.title, state.message)
    }

    fun showAiCaptureFailed(message: String?) {
        // Reopens the number field so the number can be typed by hand after a failed capture.
        binding.etDocumentNum.isEnabled = true
        showToast(message)
    }

    fun showAlert(state: IdentityDocState.ShowDialogWithCallback) {
        CommonUtils.showTwoButtonDialog(baseActivity, state.title, state.message,
            getString(R.string.txt_ok), getString(android.R.string.cancel), state.callback)
    }

    fun showAlertAndFinish(state: IdentityDocState.ShowMessage) {
        CommonUtils.showBottomSheet(activity, false, state.title, state.message, false, ActivityFinishListener(this))
    }
}
