package com.norlanex.recharge.ui.planselectionstep1.state

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norlanex.recharge.R
import com.norlanex.recharge.databinding.DialogInternationalRoamingBinding
import com.norlanex.recharge.ui.planselectionstep3.FragmentRechargeMpin

/**
 * The MPIN step of an international roaming pack, shown as a sheet over the plan list: the MPIN
 * screen runs inside it, and the cross closes it.
 */
class IrMpinRechargeFragment : BottomSheetDialogFragment() {
    private lateinit var binding: DialogInternationalRoamingBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogInternationalRoamingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivClose.setOnClickListener { dismiss() }
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.dialog_container, FragmentRechargeMpin.create())
                .commit()
        }
    }

    companion object {
        fun newInstance() = IrMpinRechargeFragment()
    }
}
