/*
 * Shows a frameless dialog on a transparent window that hosts an MPIN input child fragment for the
 * RechargeResult given to newInstance. The result travels in the arguments bundle under "data", is
 * read into params in onAttach, and is handed to the child fragment when onCreateView adds it.
 * Tapping the close icon dismisses the dialog.
 */
package com.norlanex.smartret.ui.home.vtopup.recharge.voda_recharge

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norlanex.core.base.BaseDialogFragment
import com.norlanex.smartret.R
import com.norlanex.smartret.databinding.DialogInternationalRoamingMpinBinding
import com.norlanex.smartret.ui.home.vtopup.recharge.MpinInputFragment
import com.norlanex.smartret.ui.home.vtopup.recharge.RechargeResult

class VodaRechargeDialogFragment : BaseDialogFragment() {
    private lateinit var binding: DialogInternationalRoamingMpinBinding
    private var params: RechargeResult? = null

    companion object {
        /**
         * Use this instead of the constructor so the offer survives re-creation, because the
         * fragment manager keeps the arguments bundle and restores it with the fragment.
         */
        fun newInstance(selectedOfferinputParams: RechargeResult): VodaRechargeDialogFragment {
            val args = Bundle()
            args.putParcelable("data", selectedOfferinputParams)
            val fragment = VodaRechargeDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME with the platform Theme removes the standard dialog frame, so the
        // inflated layout decides the whole look.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme)
    }

    override fun initViews(view: View) {
        // A transparent window background leaves only the inflated layout visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        bindClickListeners()
    }

    override fun onInitialize() {}

    private fun bindClickListeners() {
        // The second listener replaces the first on the same view
        binding.ivClose.setOnClickListener { dismissOnBack(it) }
        binding.ivClose.setOnClickListener { dismissOnClose(it) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before onCreateView, so params is already set when the child fragment is
        // created; it stays null if the arguments have no "data" entry.
        params = arguments?.getParcelable("data")
    }

    private fun dismissOnClose(view: View) {
        dialog?.dismiss()
    }

    private fun dismissOnBack(view: View) {
        dialog?.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DialogInternationalRoamingMpinBinding.inflate(layoutInflater, container, false)
        // The MPIN child fragment is added into dialog_container when none is there yet.
        // commitAllowingStateLoss lets this commit run even after state is saved.
        if (childFragmentManager.findFragmentById(R.id.dialog_container) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.dialog_container, MpinInputFragment.newInstanceWithVodaOffers(params,false,null,false as Boolean)).commitAllowingStateLoss()
        }
        return binding.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
