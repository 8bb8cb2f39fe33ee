/*
 * Shows the premium pool of reserved numbers for the logged-in user. It mirrors the free tab
 * except for the pool read from the response and isPremium being "Y". onCreateView creates the
 * presenter and attaches this fragment, and initViews sends the block request, which needs that
 * lateinit presenter to exist. Responses and errors from the presenter touch the views only while
 * the host activity exists and is not finishing.
 */
package com.norlanex.activation.ui.reservenuber.showreservednumbers.fragment

import android.app.Activity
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

class PremiumReservedNumbersFragment : BaseFragment(),
    ShowReservedNumbersView {

    private var recyclerView: RecyclerView? = null

    private var adapter: ReservedNumbersAdapter? = null

    private lateinit var mPresenter: ShowReservedNumbersMvpPresenter<ShowReservedNumbersView>

    private var errorLabel: TextView? = null

    override fun initViews(view: View?) {
        errorLabel = view?.findViewById(R.id.errorLabel)
        recyclerView = view?.findViewById(R.id.rv_premium_reserved_numbers)

        val user = SmartUser.getInstance()
        val blockRequest = UpdateBlockRequest()
        // Throws if no SmartUser instance exists; the circle, POS code, entity type and login
        // MSISDN all come from that user.
        blockRequest.circleId = user!!.userCircle
        blockRequest.entOrgId = user.posCode
        blockRequest.entityTypeId = EntityUtils.resolveEntityType(user.userType)
        blockRequest.msisdn = user.loginMsisdnNumber
        blockRequest.requestType = "Prepaid"
        blockRequest.isPremium = "Y"
        blockRequest.brand = ""

        mPresenter.updateBlock(blockRequest)

    }

    override fun showError(error: String) {
        // runOnUiThread runs the update at once when already on the UI thread and posts it
        // otherwise, so callbacks that arrive off the UI thread still update views on it.
        val activity: Activity? = baseActivity
        if (activity != null && !activity.isFinishing) {
            activity.runOnUiThread {
                showError(this, error)
            }
        }
    }

    override fun onInitialize() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_show_premium_reserved_numbers, container, false)
        mPresenter = ShowReservedNumbersPresenter()
        mPresenter.attachView(this)

        return v
    }

    override fun showBlockResponse(response: CposBaseResponse) {
        val activity: Activity? = baseActivity
        // The activity check comes before runIfActive, so a finishing or missing activity drops
        // the response.
        if (activity != null && !activity.isFinishing) {
            runIfActive {
                updateList(response, this)
            }
        }
    }

    companion object {
        private fun updateList(response: CposBaseResponse?, fragment: PremiumReservedNumbersFragment) {
            // Example: errorCode "0" with a premiumPoolmobileList that passes isValidString shows
            // the numbers, while a null errorCode or any other code shows the no-number message.
            val mobileList = response?.premiumPoolmobileList
            // An error code of "0" marks a successful response
            if (CommonUtils.isValidString(mobileList) &&
                    response?.errorCode.equals("0", ignoreCase = true)) {
                fragment.errorLabel?.visibility = View.GONE
                fragment.recyclerView?.visibility = View.VISIBLE
                // Each response builds a new adapter, which replaces any earlier one.
                val msisdnList = MsisdnListParser.convertBlockedList(mobileList)
                val adapter = ReservedNumbersAdapter(msisdnList)
                fragment.adapter = adapter
                fragment.recyclerView?.adapter = adapter
            } else {
                // Goes through the instance showError, so the message appears only if the activity
                // check there passes; getString needs the fragment attached to a context.
                fragment.showError(fragment.getString(R.string.no_number_to_show))
            }
        }

        private fun showError(fragment: PremiumReservedNumbersFragment, error: String?) {
            fragment.recyclerView?.visibility = View.GONE
            fragment.errorLabel?.visibility = View.VISIBLE
            // A null message clears the label.
            fragment.errorLabel?.text = error ?: ""
        }
    }
}
