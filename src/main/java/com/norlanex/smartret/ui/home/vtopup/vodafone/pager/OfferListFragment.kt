/*
 * Lists one category of eShop offers for a tab, chosen by the offerType argument, and forwards a
 * tapped offer to the shared VodafoneOffersFragment. newInstance stores the type and category in
 * the arguments bundle, and onAttach copies them into fields. onResume then pulls the matching
 * list from the parent and either binds it or shows a no-offers message. The parent and customer
 * number come from companion fields, so newInstance must have run before any instance resumes or
 * handles a tap.
 */
package com.norlanex.smartret.ui.home.vtopup.vodafone.pager

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norlanex.smartret.R
import com.norlanex.smartret.model.EShopOffers
import com.norlanex.smartret.ui.home.vtopup.vodafone.VodafoneOffersFragment
import com.test.learningapp.recyclerview.BestOfferAdapter

class OfferListFragment : Fragment() {

    // Set from the "offerType" argument in onAttach.
    private var offerType: String? = ""

    // Set from the "category" argument in onAttach.
    private var offerCategory: String = ""

    // parent and customerNo are shared by all instances. The most recent newInstance
    // call decides them for every page.
    companion object {
        lateinit var parent: VodafoneOffersFragment

        lateinit var customerNo: String
        lateinit var category: String

        fun newInstance(parentFragment: VodafoneOffersFragment, custNo: String, OfferType: String, category: String): OfferListFragment {
            parent = parentFragment
            customerNo = custNo
            this.category = category
            val bundle = Bundle()
            bundle.putString("offerType", OfferType)
            bundle.putString("category", category)
            val fragment = OfferListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Holds no reference of its own and reaches the parent through the companion, so it acts on
     * whichever parent the latest newInstance set.
     */
    class OfferClickListener : BestOfferAdapter.BestOfferCallback {
        override fun onBestOfferSelected(offer: EShopOffers.Offers.BestOffer, category: String) {
            parent.selectEShopOffer(offer, category)
        }
    }

    /**
     * Each branch falls back to an empty list when the parent has no offers or the field is null.
     * Any offerType not listed, including null, reads the sms list, so "sms" and an unknown type
     * show the same offers.
     */
    private fun getOffersList(): List<EShopOffers.Offers.BestOffer> {
        val offers = parent.getEShopOffers()
        return when (offerType) {
            "all_rounder" -> offers?.offers?.all_rounder ?: emptyList()
            "talktime" -> offers?.offers?.talktimePack ?: emptyList()
            "internet" -> offers?.offers?.internetPack ?: emptyList()
            "unlimited" -> offers?.offers?.unlimited ?: emptyList()
            "first_recharge" -> offers?.offers?.firstRecharge ?: emptyList()
            "plan_voucher" ->  offers?.offers?.plan_voucher ?: emptyList()
            else -> {
                (offers?.offers?.sms ?: emptyList())
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A missing category becomes the empty string, while a missing offerType stays null and so
        // reads the sms list.
        offerType = arguments?.getString("offerType")
        offerCategory = arguments?.getString("category") ?: ""
    }

    override fun onResume() {
        super.onResume()
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val tvMsg = requireView().findViewById<TextView>(R.id.tvMsg)
        val offers = getOffersList()
        // Here an empty list shows the message, not only a null one as in FragmentOne2One.
        if (offers.isNotEmpty()) {
            tvMsg.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            activity?.let { a ->
                val rvChildBestOffers = recyclerView
                rvChildBestOffers.layoutManager = LinearLayoutManager(a)
                // offerCategory comes from this instance's arguments, not the shared companion
                // category, so each page passes its own category to the adapter.
                rvChildBestOffers.adapter = BestOfferAdapter(a, offers, offerCategory, OfferClickListener())
            }
        } else {
            tvMsg.visibility = View.VISIBLE
            // customerNo is lateinit and read without a check, so it must already have been set by
            // newInstance.
            tvMsg.setText(getString(R.string.text_no_offers) + " " + customerNo)
            recyclerView.visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reuses the FragmentOne2One layout, which supplies the recyclerView and tvMsg ids read in
        // onResume.
        return inflater.inflate(R.layout.fragment_fragment_one2_one, container, false)
    }

}
