package com.norlanex.smartret.ui.home.vtopup.recharge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.norlanex.smartret.R
import com.norlanex.smartret.model.BestOfferVoda

/**
 * The one-to-one (APOP) offer of a Vodafone customer, shown once when the offer pages open: its
 * short message and offer text, and a button titled as the caller says ("Recharge Now" / "Ok")
 * that hands the choice back through the callback.
 */
class OfferDialogFragment : DialogFragment() {
    private var callback: IApopSelectionCallBack? = null

    companion object {
        fun newInstance(title: String, offer: BestOfferVoda.BestOffer): OfferDialogFragment {
            val fragment = OfferDialogFragment()
            val args = Bundle()
            args.putString("title", title)
            args.putSerializable("offer", offer)
            fragment.arguments = args
            return fragment
        }
    }

    fun setCallback(callback: IApopSelectionCallBack) {
        this.callback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_apop_offer, container, false)
        val offer = requireArguments().getSerializable("offer") as BestOfferVoda.BestOffer
        view.findViewById<TextView>(R.id.tv_apop_message).text = offer.shortMessage
        view.findViewById<TextView>(R.id.tv_apop_offer).text =
            getString(R.string.rupee) + offer.MRP + " " + offer.offer_text
        val button = view.findViewById<Button>(R.id.btn_apop)
        button.text = requireArguments().getString("title")
        button.setOnClickListener { callback?.onApopSelected() ?: dismiss() }
        return view
    }
}
