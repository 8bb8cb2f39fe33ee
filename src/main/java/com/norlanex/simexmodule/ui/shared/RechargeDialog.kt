/*
 * Shows a bottom sheet offering to cancel or go to recharge. The binding is inflated in
 * onCreateView, and its buttons are wired to onClick in initViews. Cancel only dismisses, while
 * recharge first calls the callback set through setNavigationCallback and then dismisses.
 */
package com.norlanex.simexmodule.ui.shared

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norlanex.core.base.BaseBottomSheetDialogFragment
import com.norlanex.core.utils.CommonUtils
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.databinding.BottomsheetG1G2Binding
import org.apache.log4j.Logger

@Suppress("UNREACHABLE_CODE")
class RechargeDialog : BaseBottomSheetDialogFragment(), View.OnClickListener {

    private lateinit var binding: BottomsheetG1G2Binding
    /**
     * Held only in memory, not in the arguments, so a recreated instance has no callback until it
     * is set again, and recharge then only dismisses.
     */
    private var navigationCallback: INavigateToRecharge? = null

    companion object {
    }


    override fun onInitialize() {
    }

    private fun dismissDialog() {
        dismissAllowingStateLoss()
    }

    private fun setupClickListeners() {
        binding.cancelButton.setOnClickListener(this)
        binding.rechargeButton.setOnClickListener(this)
    }

    fun setNavigationCallback(navigationCallback: INavigateToRecharge) {
        this.navigationCallback = navigationCallback
    }


    override fun initViews(view: View) {
        setupClickListeners()
        CommonUtils.hideKeyboard(view, context)

        // Makes the window background transparent so only the inflated layout is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setStyle(STYLE_NO_FRAME, android.R.style.Theme)

    }

    override fun onClick(v: View?) {
        // Buttons are matched by view identity against the binding, which onCreateView assigns
        // before any click can arrive.
        when (v) {
            binding.cancelButton -> {
                dismissDialog()
            }

            binding.rechargeButton -> {
                navigationCallback?.navigateToRecharge()

                dismissDialog()



            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)

        // logger is not declared in this class, so it is a field inherited from the base class,
        // tagged here with this class's name.
        logger = Logger.getLogger(RechargeDialog::class.java.name)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = BottomsheetG1G2Binding.inflate(inflater)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
