/*
 * Lists the documents the user must have ready, offers an affidavit download and leads on to the
 * identity proof step. The ViewModel is created in onCreate, before initViews subscribes to its
 * loading and response LiveData. The note text is then chosen from smartUser, the shared session
 * and a saved amount. Proceed marks the shared session as started and moves to
 * EVerificationIdentityFragment in the same container. Taps on the affidavit views ask the
 * ViewModel to download a copy.
 */
package com.evlatix.documents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.lifecycle.ViewModelProvider
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.core.viewmodel.DAAffidavitDownloadViewModel
import com.norlanex.ekyc.R
import com.norlanex.ekyc.databinding.FragmentDocumentsInfoBinding
import com.evlatix.data.models.EVerificationSession
import com.evlatix.proofdetails.EVerificationIdentityFragment
import org.apache.log4j.Logger

class DocumentInfoFragment : DocumentsBaseFragment(), View.OnClickListener {
    private lateinit var binding: FragmentDocumentsInfoBinding
    private lateinit var daAffidavitDownloadViewModel: DAAffidavitDownloadViewModel
    private val logger: Logger = Logger.getLogger(DocumentInfoFragment::class.java)
    /**
     * This is the same session object that bindNoteText reads and that openIdentityProof flags as
     * started.
     */
    private var session: EVerificationSession = EVerificationSession.getInstance()
    /**
     * Must be assigned before initViews runs; bindNoteText reads it, and an unset lateinit
     * property throws.
     */
    lateinit var smartUser: SmartUser
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping to this fragment means the ViewModel, and any download in progress, lives as
        // long as the fragment and survives configuration changes.
        daAffidavitDownloadViewModel = ViewModelProvider(this)[DAAffidavitDownloadViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentDocumentsInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews(view: View) {
        observeViewModel()
        setClickListeners()
        bindNoteText()
    }

    private fun openIdentityProof() {
        // The flag is set before the fragment is replaced, so the next screen already sees the
        // process as started.
        session.isProcessStarted = true
        replaceFragment(
            R.id.posAddressVerificationContainer,
            EVerificationIdentityFragment.newInstance(),
            "ProofDetailFragment"
        )
    }

    private fun observeViewModel() {
        daAffidavitDownloadViewModel.apply {
            // true shows the loading indicator and false hides it, so each download is bracketed
            // by one show and one hide.
            loadingLiveData.observe(this@DocumentInfoFragment) {
                if (it) {
                    showLoading()
                } else {
                    hideLoading()
                }
            }
            getResponseLiveData().observe(this@DocumentInfoFragment) {
                // Each response posted by the ViewModel shows its exceptionMsg as a toast.
                showToast(it.exceptionMsg)
            }
        }
    }

    private fun setClickListeners() {
        binding.btnProceed.setOnClickListener(this)
        binding.ivDownloadAffidavit.setOnClickListener(this)
        binding.rlAffidavit.setOnClickListener(this)
    }

    private fun bindNoteText() {
        // This is true when userType matches "SBA" in any letter case, for example "sba", or when
        // the session marks the user as an individual. `or` evaluates both sides.
        val isSBAOrIndividual = smartUser.userType.equals(
            "SBA",
            ignoreCase = true
        ) or session.isIndividual

        // Change text in views as per usertype
        if (isSBAOrIndividual) {
            binding.tvTwo.text =
                getString(R.string.pos_verification_sba_pan_text)
            binding.tvThree.text =
                getString(R.string.pos_verification_sba_shop_address_text)
            binding.tvFour.text =
                getString(R.string.pos_verification_sba_local_address_text)
            // SBA and individual users skip these extra rows, which only apply to other user
            // types.
            binding.tvTwoA.visibility = View.GONE
            binding.llTextFive.visibility = View.GONE
            binding.tvSix.visibility = View.GONE
        }
        // type fills the first format argument of pos_note_text and amount the second, in that
        // order.
        val type = if (isSBAOrIndividual)
            "PAN" else "either of CIN, PAN, GSTIN"

        val amount = prefs.getString(
            "SP_EV_AFFIDAVIT_AMNT", ""
        )
        // Change text
        binding.tvNote.text = buildSpannedString {
            // Only the "note: " prefix is bold. The formatted sentence after it uses normal
            // weight.
            bold {
                append("note: ")
            }
            append(
                String.format(
                    getString(R.string.pos_note_text), type, amount
                )
            )
        }
    }

    override fun onInitialize() {
        baseActivity?.setActionBarCustom(
            getString(R.string.pos_verification_title), ActionBarIcon.BACK, ""
        )
    }

    override fun onClick(view: View?) {
        // The view is matched by equality against the bound views, so a null or unknown view falls
        // through and does nothing.
        when (view) {
            binding.btnProceed -> {
                openIdentityProof()
            }
            binding.rlAffidavit, binding.ivDownloadAffidavit, binding.tvDownload -> {
                daAffidavitDownloadViewModel.downloadAffidavitCopy()
            }
        }
    }

    companion object {
        fun create() = DocumentInfoFragment()
    }
}
