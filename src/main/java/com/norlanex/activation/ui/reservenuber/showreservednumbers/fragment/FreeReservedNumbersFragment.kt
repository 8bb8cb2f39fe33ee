/*
 * Shows the free pool of reserved numbers for the logged-in user. onCreateView creates the
 * presenter and attaches this fragment. initViews then finds the list and the error label and
 * sends a block request built from SmartUser, so initViews must run after onCreateView or the
 * lateinit presenter throws. The presenter answers through showBlockResponse or showError. Both
 * pass the work to companion functions that switch between the list and the error label, so only
 * one of them is visible.
 */
package com.norlanex.activation.ui.reservenuber.showreservednumbers.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.norlanex.activation.R
import com.norlanex.activation.model.CposBaseResponse
import com.norlanex.activation.model.UpdateBlockRequest
import com.norlanex.activation.ui.common.mobileconnection.choiceNumber.MsisdnListParser
import com.norlanex.activation.ui.reservenuber.showreservednumbers.adapter.ReservedNumbersAdapter
import com.norlanex.activation.ui.reservenuber.showreservednumbers.interfaces.ShowReservedNumbersPresenter as ShowReservedNumbersMvpPresenter
import com.norlanex.activation.ui.reservenuber.showreservednumbers.interfaces.ShowReservedNumbersView
import com.norlanex.activation.ui.reservenuber.showreservednumbers.presenter.ShowReservedNumbersPresenter
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.EntityUtils

class FreeReservedNumbersFragment : BaseFragment(),
    ShowReservedNumbersView {

    private var recyclerView: RecyclerView? = null

    private var adapter: ReservedNumbersAdapter? = null

    private lateinit var mPresenter: ShowReservedNumbersMvpPresenter<ShowReservedNumbersView>

    private var errorLabel: TextView? = null

    override fun initViews(view: View?) {
        errorLabel = view?.findViewById(R.id.errorLabel)
        recyclerView = view?.findViewById(R.id.rv_free_reserved_numbers)

        val user = SmartUser.getInstance()
        val request = UpdateBlockRequest()
        // Throws if no SmartUser instance exists; this request differs from the premium tab's only
        // in isPremium being "N".
        request.circleId = user!!.userCircle
        request.entOrgId = user.posCode
        request.entityTypeId = EntityUtils.resolveEntityType(user.userType)
        request.msisdn = user.loginMsisdnNumber
        request.requestType = "Prepaid"
        request.isPremium = "N"
        request.brand = ""

        mPresenter.updateBlock(request)

    }

    /**
     * Reaches the companion showError, which hides the list and shows the message in the error
     * label.
     */
    override fun showError(error: String) {
        if (isFragmentActive) {
            runIfActive {
                showError(this, error)
            }
        }
    }

    override fun onInitialize() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_show_free_reserved_numbers, container, false)
        mPresenter = ShowReservedNumbersPresenter()
        mPresenter.attachView(this)

        return v
    }

    override fun showBlockResponse(response: CposBaseResponse) {
        if (isFragmentActive) {
            runIfActive {
                updateList(response, this)
            }
        }
    }

    companion object {
        /**
         * Example: errorCode "0" with a freePoolMobileList that passes isValidString shows the
         * parsed numbers. A null errorCode, any other code, or a list that fails isValidString
         * shows the no-number message instead.
         */
        private fun updateList(response: CposBaseResponse?, fragment: FreeReservedNumbersFragment) {
            val mobileList = response?.freePoolMobileList

            // An error code of "0" marks a successful response
            if (CommonUtils.isValidString(mobileList) &&
                    response?.errorCode.equals("0", ignoreCase = true)) {
                fragment.errorLabel?.visibility = View.GONE
                fragment.recyclerView?.visibility = View.VISIBLE
                // Each response builds a new adapter, which replaces any earlier list.
                val msisdnList = MsisdnListParser.convertBlockedList(mobileList)
                val adapter = ReservedNumbersAdapter(msisdnList)
                fragment.adapter = adapter
                fragment.recyclerView?.adapter = adapter
            } else {
                // Calls the instance showError, which goes through runIfActive before reaching the
                // companion showError; getString needs the fragment attached to a context.
                if (fragment.isFragmentActive) fragment.showError(fragment.getString(R.string.no_number_to_show))
            }
        }

        private fun showError(fragment: FreeReservedNumbersFragment, error: String?) {
            fragment.recyclerView?.visibility = View.GONE
            fragment.errorLabel?.visibility = View.VISIBLE
            // A null message leaves the label empty.
            fragment.errorLabel?.text = error ?: ""
        }
    }
}
