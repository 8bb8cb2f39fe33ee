/*
 * Shows the unlimited-pack tab from the offers held by the parent RechargeOffersFragment. Each
 * start rereads them and either lists them through UnlimitedOffersAdapter or shows a no-offers
 * message with the customer number. Both lateinit fields are assigned only in newInstance, and
 * onStart reads them, so any other way of creating the fragment leaves onStart unable to run.
 */
package com.test.learningapp.pager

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
import com.norlanex.smartret.ui.home.vtopup.idea.RechargeOffersFragment
import com.test.learningapp.recyclerview.UnlimitedOffersAdapter

class UnlimitedPackFragment : Fragment() {
    /**
     * The parent and customer number are this instance's own, set by newInstance. They are not
     * kept in the fragment's arguments.
     */
    private lateinit var parent: RechargeOffersFragment
    private lateinit var customerNo: String

    companion object {
        fun newInstance(
            parentFragment: RechargeOffersFragment, custNo: String
        ): UnlimitedPackFragment {
            val fragment = UnlimitedPackFragment()
            fragment.parent = parentFragment
            fragment.customerNo = custNo
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Reuses the one-to-one offers layout, which has to provide the tvMsg and recyclerView
        // views toggled below.
        return inflater.inflate(R.layout.fragment_fragment_one2_one, container, false)
    }

    /**
     * Runs on every start, so returning to this tab rebuilds the list from the parent's current
     * offers.
     */
    override fun onStart() {
        super.onStart()
        var eShopOffersIdeaMain = parent.getEShopOffersIdea();
        var eShopOffersIdea = eShopOffersIdeaMain?.offers;
        // The message branch is taken only for a missing offers object or an empty unLimitedPack
        // list; that list is asserted non-null.
        if (eShopOffersIdea == null || eShopOffersIdea.unLimitedPack!!.isEmpty()) {
            requireView().findViewById<TextView>(R.id.tvMsg).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvMsg).text =
                getString(R.string.text_no_offers) + " " + customerNo
            // The list is hidden so that an adapter left from a previous start does not show
            // beneath the message.
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            return
        }
        requireView().findViewById<TextView>(R.id.tvMsg).visibility = View.GONE
        val recyclerView: RecyclerView =
            requireView().findViewById(R.id.recyclerView) as RecyclerView
        recyclerView.visibility = View.VISIBLE
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // If no activity is attached, the adapter stays null and the list renders no rows.
        val mAdapter: UnlimitedOffersAdapter? =
            activity?.let { UnlimitedOffersAdapter(it, eShopOffersIdea.unLimitedPack, parent) }
        recyclerView.adapter = mAdapter
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
    }
}
