package com.test.learningapp.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norlanex.smartret.R
import com.norlanex.smartret.ui.home.vtopup.idea.RechargeOffersFragment
import com.test.learningapp.recyclerview.IdeaOfferAdapter

/**
 * The all-rounder packs of the parent's e-shop offers, as TalktimePackFragment shows the talktime ones.
 */
class AppRounderOffersFragment : Fragment() {

    private lateinit var parent: RechargeOffersFragment
    private lateinit var customerNo: String

    companion object {
        fun newInstance(parentFragment: RechargeOffersFragment, custNo: String): AppRounderOffersFragment {
            val fragment = AppRounderOffersFragment()
            fragment.parent = parentFragment
            fragment.customerNo = custNo
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_fragment_one2_one, container, false)
    }

    override fun onStart() {
        super.onStart()
        val offers = parent.getEShopOffersIdea()?.offers?.appRounderPack
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        if (offers.isNullOrEmpty()) {
            val tvMsg = requireView().findViewById<TextView>(R.id.tvMsg)
            tvMsg.visibility = View.VISIBLE
            tvMsg.text = getString(R.string.text_no_offers) + " " + customerNo
            recyclerView.visibility = View.GONE
            return
        }
        requireView().findViewById<TextView>(R.id.tvMsg).visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = activity?.let { IdeaOfferAdapter(it, offers, parent) }
    }
}
