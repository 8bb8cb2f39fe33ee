/*
 * Shows one recharge offer passed in through its arguments. The header is the short message plus
 * an MRP suffix, followed by a description and a commission line that is hidden when the
 * commission is zero or empty. newInstance packs the title and offer into arguments, onCreate
 * reads them back, and onViewCreated binds them to the views. The recharge button calls the
 * callback only when the title is "Recharge Now", ignoring case. Both buttons then dismiss the
 * dialog, and it cannot be cancelled in any other way.
 */
package com.norlanex.recharge.ui.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.norlanex.core.utils.CommonUtils
import com.norlanex.common.view.common.ViewVisibilityHelper
import com.norlanex.recharge.data.models.RechargeBestOffer
import com.norlanex.recharge.databinding.RechargeDialogAddBalanceBinding
import com.norlanex.recharge.ui.interfacelist.IRechargeApopSelectionCallBack

class BestOfferDialog: DialogFragment() {
    private var offer: RechargeBestOffer.BestOffer? = null
    private var callBack: IRechargeApopSelectionCallBack? = null
    private lateinit var bindingView: RechargeDialogAddBalanceBinding
    /**
     * Replaced in onCreate by the "title" argument, which becomes null if the key is absent.
     */
    private var title: String? = ""

    @SuppressLint("SetTextI18n")
    private fun bindOfferDetails(view: View){

        val mrp = CommonUtils.nonEmptyOrEmpty(offer?.MRP)

        // MRP "0" or "0.0" gives no suffix, "199" gives " -Rs.199", and an empty value gives "".
        val rupee = if (mrp.equals("0", true) || mrp.equals("0.0", true)) ""
        else "${if (mrp.isEmpty()) "" else " -Rs.$mrp"}"

        bindingView.tvOffer.text = "${offer?.shortMessage}$rupee"

        val offerText: String = CommonUtils.nonEmptyOrEmpty(offer?.offer_text)

        if(offerText.isEmpty()) bindingView.tvOfferDesc.text = "No offer available"
        else bindingView.tvOfferDesc.text = offerText


        val commission = CommonUtils.nonEmptyOrEmpty(offer?.commission)

        // Hidden for "0", "0.0" or empty. Otherwise the raw value is shown, so commission "12.5"
        // displays "Commission: 12.5".
        if (commission.equals("0.0", true) || commission.equals("0", true) || commission.isEmpty()){
            ViewVisibilityHelper.hideView(bindingView.tvCommision)
        }else{
            bindingView.tvCommision.text = "Commission: ${offer?.commission}"
            ViewVisibilityHelper.showView(bindingView.tvCommision)
        }

        bindingView.btnRechargeNow.setOnClickListener{
            onRechargeClick(it)
        }

        bindingView.ibCrossRecharge.setOnClickListener{
            onCloseClick(it)
        }
    }

    private fun onRechargeClick(view: View){
        // A null or different title skips the callback, but the dialog is still dismissed.
        if(title.equals("Recharge Now", true)) callBack?.onApopSelected()
        this.dismissAllowingStateLoss()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            title = it.getString("title")
            // The cast targets a nullable type, so a missing "offer" key yields null instead of
            // throwing.
            offer = it.getSerializable("offer") as RechargeBestOffer.BestOffer?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requestFeature has to run before any content is added to the window, which is why it
        // comes before the view is returned.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isCancelable = false
        bindingView = RechargeDialogAddBalanceBinding.inflate(layoutInflater)
        return bindingView.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindOfferDetails(view)
    }

    /**
     * This is a member function, so it needs an existing instance. It returns a new dialog whose
     * arguments carry the title and offer.
     */
    fun newInstance(title: String?, offer: RechargeBestOffer.BestOffer?): BestOfferDialog{
        val frag = BestOfferDialog()
        val args = Bundle()
        args.putString("title", title)
        args.putSerializable("offer", offer)
        frag.arguments = args
        return frag
    }

    private fun onCloseClick(view: View){
        this.dismissAllowingStateLoss()
    }

    /**
     * The callback is not stored in the arguments, so it must be set on the same instance that is
     * shown.
     */
    fun setCallBack(aAopSelectionCallBack: IRechargeApopSelectionCallBack){
        this.callBack = aAopSelectionCallBack
    }
}
