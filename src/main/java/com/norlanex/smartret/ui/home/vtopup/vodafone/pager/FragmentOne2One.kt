/*
 * Shows the customer's best offers, read from a shared VodafoneOffersFragment, and on creation can
 * pop up an offer dialog for its APOP offer. All shared state lives in companion fields:
 * newInstance sets the parent and customer number and clears the dialog. onCreate tries the dialog
 * only while VodaDashboardFragment.rechRevampRequested is false and then sets it true. onResume
 * rebuilds the list each time the page returns. Choosing the APOP offer in the dialog comes back
 * through onApopSelected, which passes the offer to the parent and closes the dialog.
 */
package com.norlanex.smartret.ui.home.vtopup.vodafone.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.utils.CommonUtils
import com.norlanex.smartret.R
import com.norlanex.smartret.model.BestOfferVoda
import com.norlanex.smartret.ui.home.vodaDashboard.VodaDashboardFragment
import com.norlanex.smartret.ui.home.vtopup.recharge.IApopSelectionCallBack
import com.norlanex.smartret.ui.home.vtopup.recharge.OfferDialogFragment
import com.norlanex.smartret.ui.home.vtopup.vodafone.VodafoneOffersFragment
import com.test.learningapp.recyclerview.VodafoneOfferAdapter

/**
 * A simple [Fragment] subclass.
 * Use the [FragmentOne2One.newInstance] factory method to
 * create an instance of this fragment.
 */
class FragmentOne2One : BaseFragment(), IApopSelectionCallBack  {
    /**
     * Reads the APOP offer again from the parent instead of keeping it. If the parent or its offer
     * is null, nothing is selected and the dialog stays open.
     */
    override fun onApopSelected() {
        Companion.parentFragment?.getApopOffer()?.let {
            Companion.parentFragment?.selectApopOffer(it, true)
            offerDialog?.dismiss()
        }
    }

    /**
     * The dialog is built only once per newInstance call and reused after that, so a later call
     * with a different title still shows the first title. Offers whose shortMessage fails
     * CommonUtils.isValidString open nothing, and the isAdded check stops the same dialog from
     * being shown twice.
     */
    fun showOfferDialog(title: String,offer: BestOfferVoda.BestOffer?){
        offer?.let {
            if(CommonUtils.isValidString(it.shortMessage)) {
                if(Companion.offerDialog == null){
                    Companion.offerDialog = OfferDialogFragment.newInstance(title,offer)
                    Companion.offerDialog?.setCallback(this)
                }
                if(Companion.offerDialog != null && !Companion.offerDialog!!.isAdded){
                    Companion.offerDialog!!.show(parentFragmentManager,"dialog")
                }
            }
        }
    }


    companion object {
        var parentFragment: VodafoneOffersFragment? = null
        /**
         * This is lateinit, so hasCustomerNo guards reads for the case where newInstance never
         * ran.
         */
        lateinit var customerNo: String
        var offerDialog : OfferDialogFragment? = null

        private fun hasCustomerNo() = ::customerNo.isInitialized

        fun newInstance(parentFragment: VodafoneOffersFragment, custNo: String): FragmentOne2One {
            this.parentFragment = parentFragment
            customerNo = custNo
            offerDialog = null
            return FragmentOne2One()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is set before the dialog is tried. The attempt is therefore made once, until
        // that flag is reset elsewhere, even when there is no offer or offerType.
        if(VodaDashboardFragment.rechRevampRequested == false){
            VodaDashboardFragment.rechRevampRequested = true
            Companion.parentFragment?.getApopOffer()?.let { offer ->
                offer.offerType?.let {
                    // The title depends only on whether offerType contains the character 0. For
                    // example, "10" gets "Recharge Now" and "A" gets "Ok".
                    if(it.lowercase().contains("0")) {
                        showOfferDialog("Recharge Now", offer)
                    } else {
                        showOfferDialog("Ok", offer)
                    }
                }

            }
        }
    }

    override fun onResume() {
        super.onResume()
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val tvMsg = requireView().findViewById<TextView>(R.id.tvMsg)
        // A null list shows the message. An empty but non-null list still takes the list branch
        // and shows an empty RecyclerView.
        val offers = Companion.parentFragment?.getBestOfferVoda()?.bestOffers
        if (offers != null) {
            val rvChildBestOffers = recyclerView
            tvMsg.visibility = View.GONE
            rvChildBestOffers.visibility = View.VISIBLE
            rvChildBestOffers.layoutManager = LinearLayoutManager(activity)
            // No adapter is set when the fragment has no activity. parentFragment is asserted
            // non-null because the offers were just read through it.
            val a = activity?.let {
                VodafoneOfferAdapter(
                    it,
                    offers,
                    Companion.parentFragment!!
                )
            }
            rvChildBestOffers.adapter = a
        } else {
            tvMsg.visibility = View.VISIBLE
            // The customer number is appended after a space only when it has been set; otherwise
            // the bare message is shown.
            tvMsg.setText(getString(R.string.text_no_offers) + if (hasCustomerNo()) " " + customerNo else "")
            recyclerView.visibility = View.GONE
        }
    }

    override fun onInitialize2() {

    }

    override fun initViews7(view: View) {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_fragment_one2_one, container, false)
    }

}
