/*
 * A bottom-sheet dialog that shows a title and a message taken from its arguments, with an icon
 * chosen from the message and a button that closes it. onCreate reads the two strings, and
 * initViews fills the views and picks the icon. Pressing the button dismisses the sheet and then
 * runs any callback given to setDismissCallback.
 */
package com.norlanex.smartret.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.norlanex.core.base.BaseBottomSheetDialogFragment
import com.norlanex.core.model.SmartUser
import com.norlanex.smartret.R
import org.apache.log4j.Logger

class ReferralBottomSheet : BaseBottomSheetDialogFragment(), View.OnClickListener {
    companion object {
        @JvmStatic
        fun newInstance(): ReferralBottomSheet {
            return ReferralBottomSheet()
        }
    }

    private val logger120 = Logger.getLogger(ReferralBottomSheet::class.java.simpleName)

    private lateinit var tvBSTitle: TextView
    private lateinit var tvBSMessage: TextView
    private lateinit var btnBackHome: Button
    private lateinit var smartUser: SmartUser

    /**
     * These are the argument keys read in onCreate, so the caller must store the title and message
     * under these names.
     */
    private val titleKey = "title"
    private val messageKey = "message"
    private lateinit var title: String
    private lateinit var message: String

    private var dismissCallback: (() -> Unit)? = null;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Both strings are required, because a missing key makes !! throw.
            title = it.getString(titleKey)!!
            message = it.getString(messageKey)!!
        }

        smartUser = SmartUser.getInstance()
        logger = Logger.getLogger(ReferralBottomSheet::class.java.simpleName)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.bottomsheet_referral, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initViews(view: View) {
        btnBackHome = view.findViewById(R.id.btn_go_back_home)
        tvBSTitle = view.findViewById(R.id.bs_ref_title)
        tvBSMessage = view.findViewById(R.id.tv_rf_message)
        btnBackHome.setOnClickListener(this)
        tvBSTitle.text = title
        tvBSMessage.text = message
        // The error icon appears only when the message equals one of these two string resources.
        // Any other text gets the yellow tick.
        if (message == getString(R.string.something_wrong) || message == getString(R.string.message_data_validation)) {
            requireView().findViewById<ImageView>(R.id.iv_bs_rf_status).setImageResource(R.drawable.ic_icon_error)
        } else {
            requireView().findViewById<ImageView>(R.id.iv_bs_rf_status)
                .setImageResource(R.drawable.ic_rf_yellow_tick)
        }
    }

    override fun onInitialize() {

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_go_back_home -> {
                // The isAdded check stops a click from dismissing a sheet that is no longer
                // attached. dismissAllowingStateLoss lets the dismissal go ahead even after the
                // host has saved its state. The callback runs only after the dismissal has been
                // requested.
                if (isAdded) {
                    dismissAllowingStateLoss()
                    dismissCallback?.invoke()
                }
            }
        }
    }

    fun setDismissCallback(callback: () -> Unit) {
        this.dismissCallback = callback
    }

}
