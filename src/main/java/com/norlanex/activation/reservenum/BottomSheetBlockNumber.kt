/*
 * Shows the chosen number and the amount to be debited. A tap with a four-character MPIN builds a
 * ReserveNumberRequestData from the number, the logged-in SmartUser and the arguments, and the
 * activity-scoped ReserveNumberViewModel sends it on a main-dispatcher scope. Success dismisses
 * the sheet and reports 1 to a host that implements ReserveNumberListener; ErrorCode marks the
 * MPIN field; Error shows an alert through the BaseActivity host. The scope lives until onDestroy
 * cancels it.
 */
package com.norlanex.activation.reservenum

import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norlanex.activation.R
import com.norlanex.activation.model.VILMSISDNSearchResult
import com.norlanex.core.base.BaseActivity
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.EntityUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Confirms the number picked on the reserve-number screen (arguments isPremium, cynType and
 * ReserveSelectedNumber): the POS's MPIN reserves it (ActivationAdapterVIL/reservedNumberService)
 * and the host hears the outcome through ReserveNumberListener. Code "9" is a wrong MPIN.
 */
class BottomSheetBlockNumber : BottomSheetDialogFragment() {

    /**
     * Not tied to the view lifecycle, so a reply can arrive after the view is gone; the ErrorCode
     * branch therefore looks the field up through view?.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_block_number, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the arguments or this key are missing. newInstance sets no arguments, so the
        // caller must add them before showing the sheet.
        val item = requireArguments().getSerializable("ReserveSelectedNumber") as VILMSISDNSearchResult
        val isPremium = requireArguments().getBoolean("isPremium")
        view.findViewById<TextView>(R.id.tvReserveNumber).text = item.msisdn
        view.findViewById<TextView>(R.id.tvReservePrice).text =
            getString(R.string.msg_reserve_amount_debited, CommonUtils.nonEmptyOrEmpty(item.price))
        val mpin = view.findViewById<EditText>(R.id.etReserveMpin)
        view.findViewById<View>(R.id.btnReserveCancel).setOnClickListener { dismissAllowingStateLoss() }
        view.findViewById<View>(R.id.btnReserveNumber).setOnClickListener {
            // Only the length is checked; any other length shows the prompt and sends no request.
            if (mpin.text.length != 4) {
                mpin.error = getString(R.string.msg_reserve_enter_mpin)
            } else {
                reserve(item, isPremium, mpin.text.toString())
            }
        }
    }

    private fun reserve(item: VILMSISDNSearchResult, isPremium: Boolean, mpin: String) {
        val user = SmartUser.getInstance()
        // A user type of RET in any letter case uses the user's own login number; every other type
        // uses the retailer's number.
        val etopNumber = if (user.userType.equals("RET", true)) user.loginMsisdnNumber else user.retailerMsisdn
        // The MPIN goes out Base64-encoded from its UTF-8 bytes with no line breaks, so 1234
        // becomes MTIzNA==. The circle falls back to the user's circle when the number has none.
        val request = ReserveNumberRequestData(
            CommonUtils.nonEmptyOrEmpty(item.custBrand),
            if (CommonUtils.isValidString(item.msisdncircleId)) item.msisdncircleId else user.userCircle,
            requireArguments().getString("cynType", "Pattern"),
            user.posCode,
            EntityUtils.resolveEntityType(user.userType),
            etopNumber,
            if (isPremium) "Y" else "N",
            "Y",
            Base64.encodeToString(mpin.toByteArray(), Base64.NO_WRAP),
            item.msisdn,
            user.userCircle,
            "Prepaid",
            user.loginMsisdnNumber
        )
        val viewModel = ViewModelProvider(requireActivity()).get(ReserveNumberViewModel::class.java)
        // The cast runs before the launch, so a host that is not a BaseActivity throws on the tap
        // rather than when the reply arrives.
        val host = activity as BaseActivity
        scope.launch {
            when (val result = viewModel.reserveNumber(request)) {
                is ReserveNumberResult.Success -> {
                    dismissAllowingStateLoss()
                    (host as? ReserveNumberListener)?.onNumberReserved(1)
                }
                is ReserveNumberResult.ErrorCode ->
                    view?.findViewById<EditText>(R.id.etReserveMpin)?.error = getString(R.string.msg_reserve_invalid_mpin)
                is ReserveNumberResult.Error -> host.showAlert(getString(R.string.error_title), result.value)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    companion object {
        fun newInstance(): BottomSheetBlockNumber = BottomSheetBlockNumber()
    }
}
