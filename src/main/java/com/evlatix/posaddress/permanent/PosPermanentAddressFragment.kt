/*
 * Drives the last permanent-address step by binding the address ViewModel to the layout. When that
 * ViewModel reports an accepted care-of update, the fragment asks PosPVRequestViewModel to submit
 * the request. The request's loading and response LiveData then drive a progress indicator and a
 * result dialog whose OK button finishes the host activity. Observers are registered through
 * observeOnView on the view lifecycle, and initViews then ends the running TrustVision or
 * HyperSnap session.
 */
package com.evlatix.posaddress.permanent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.core.utils.ErrorDialog
import com.norlanex.ekyc.R
import com.norlanex.ekyc.databinding.FragmentPosPermanentAddressBinding
import com.norlanex.ekyc.ts.TrustVisionHelper
import com.evlatix.ui.PosPVRequestViewModel

class PosPermanentAddressFragment : PosPermanentAddressBaseFragment() {

    private var binding: FragmentPosPermanentAddressBinding? = null

    private val permanentAddressViewModel: PosEVPermanentAddressViewModel by viewModels()

    private val pvRequestViewModel: PosPVRequestViewModel by viewModels()

    lateinit var smartUser: SmartUser
    companion object {
        fun newInstance() = PosPermanentAddressFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        val dataBinding = FragmentPosPermanentAddressBinding.inflate(inflater).apply {
            setViewModel(permanentAddressViewModel)
            // Lets binding expressions observe the ViewModel's LiveData.
            lifecycleOwner = this@PosPermanentAddressFragment
        }
        binding = dataBinding
        return dataBinding.root
    }

    override fun initViews(view: View) {

        //Observer
        // A value already stored when the view is recreated was submitted before, so it is skipped.
        var redelivered = permanentAddressViewModel.updated.value == true
        // LiveData hands its current value to a new observer. So if the view is recreated while
        // updated is already true, the first callback is skipped, and only later true values
        // submit.
        observeOnView(permanentAddressViewModel.updated) {
            if (it && !redelivered) {
                pvRequestViewModel.submitEVRequest()
            }
            redelivered = false
        }


        observeOnView(pvRequestViewModel.loadingLiveData) { loading ->
            if (loading) {
                showLoading()
            } else {
                hideLoading()
            }
        }

        observeOnView(pvRequestViewModel.getResponseLiveData()) {

            // A null response becomes "-1" and takes the alert branch; only code "1000" counts as
            // submitted.
            val exCode = it?.exceptionCode ?: "-1"
            if (exCode == "1000") {
                updateEvStatus()
                showDialog(



                    success = true,
                    title = getString(R.string.pos_verification_pos_e_verification_submitted_successfully),
                    description = getString(R.string.pos_verification_your_distributor_conduct_your_physical_verification),
                    icon = R.drawable.ic_checkbox_green_circle,
                    ok = getString(R.string.pos_verification_go_to_home)
                )
            } else {
                // This branch also passes success = true, so OK finishes the activity here too.
                showDialog(
                    success = true,
                    title = getString(R.string.alert_title),
                    description = it?.exceptionMsg ?: getString(R.string.message_data_validation),
                    icon = R.drawable.ic_alert,
                    ok = getString(R.string.pos_verification_go_to_home)
                )
            }
        }

        observeOnView(permanentAddressViewModel.inputValid) {

            // inputValid starts true, so this appears only after updateFatherName rejects input;
            // success = false keeps the activity open on OK.
            if (it.equals(false)) {
                showDialog(

                    success = false,
                    title = getString(R.string.alert_title),
                    description = getString(R.string.pos_father_name),
                    icon = R.drawable.ic_alert,
                    ""
                )
            }
        }

        startVerification()
    }


    override fun onInitialize() {
        baseActivity?.setActionBarCustom(
            getString(R.string.pos_verification_pos_e_verification_title),
            ActionBarIcon.BACK, getString(R.string.pos_verification_step_4_by_4)
        )
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun startVerification() {
        try {
            // Any exception is printed and swallowed, so view setup still completes.
            val isTrustVision = SmartUser.getInstance().isTrustVision
            if (isTrustVision) {
                TrustVisionHelper.getInstance(baseActivity).endTransaction(baseActivity)
            } else {
                co.hyperverge.hypersnapsdk.HyperSnapSDK.endUserSession()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Delivers observed values only while the fragment is active
    private fun <T> observeOnView(data: LiveData<T>, callback: (T) -> Unit) {
        // Tying observers to viewLifecycleOwner removes them with the view; the isFragmentActive
        // check drops values arriving while inactive.
        data.observe(viewLifecycleOwner) {
            if (isFragmentActive) {
                callback(it)
            }
        }
    }

    class ResultDialogListener(
        val success: Boolean,
        val fragment: PosPermanentAddressFragment
    ) : ErrorDialog.DialogCallback {
        override fun onPositiveClick() {


            if (success) fragment.baseActivity.finish()
        }

        override fun onCloseClick() {

        }

    }

    private fun showDialog(
        success: Boolean,
        title: String,
        description: String,
        icon: Int,
        ok: String,
    ) {
        if (isFragmentActive) {
            ErrorDialog.showDialog(
                baseActivity, title, description, icon, ok, false,
                ResultDialogListener(success, this)
            )
        }
    }


    private fun updateEvStatus() {

        logInfo("updateEvStatus")

        // smartUser is lateinit and must be assigned before a success response, or this read
        // throws. "RET" users get the POS key, others the SBA key.
        if (smartUser.userType.equals("RET")) {
            prefs.set("SP_PROFILE_EV_STATUS_POS", "PV_PENDING")
        } else {
            prefs.set("SP_PROFILE_EV_STATUS_SBA", "PV_PENDING")
        }
    }

}
