/*
 * Shows transaction reports in an expandable list. Each report is a group row with its order id,
 * amount, date, status and numbers, and has exactly one child row: a detail card with a
 * transaction section, a second payment section and a refund section. Both lists start as the
 * constructor's list. Every position-based method reads filteredTransList, while allTransList
 * stays the source for filtering; getFilter matches order statuses against a #-separated query,
 * and publishResults swaps in the result and refreshes the list. Rows are recycled through
 * convertView, so each bind sets visibility, icons and margins for every branch instead of relying
 * on layout defaults.
 */
package com.norlanex.smartret.ui.upi

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.norlanex.core.utils.CommonUtils
import com.norlanex.smartret.R
import com.norlanex.smartret.common.ViewVisibilityHelper

class TransactionSummaryAdapter(private val context: Context, transactionList: ArrayList<TransactionSummaryModel.TransactionReport>?) : BaseExpandableListAdapter(), Filterable {
    /**
     * The list currently shown. Group and child lookups index into it, and publishResults replaces
     * it after each filter pass.
     */
    private var filteredTransList: ArrayList<TransactionSummaryModel.TransactionReport>? = null

    /**
     * The unfiltered list that every filter pass starts from; an empty query brings it back as the
     * shown list.
     */
    private var allTransList: ArrayList<TransactionSummaryModel.TransactionReport>? = null


    init {
        this.allTransList = transactionList
        this.filteredTransList = transactionList
    }

    /**
     * Returns 1 when the group's report has transactionDetails and 0 otherwise, not the details
     * object. getChildView reads the report directly instead of calling this.
     */
    override fun getChild(groupPosition: Int, childPosititon: Int): Any? {
        var child: Any? = null
        if (filteredTransList!!.get(groupPosition).transactionDetails != null) {
            child = 1
        } else {
            child = 0
        }
        return child
    }

    /**
     * getChildrenCount is always 1, so childPosition, and with it this id, is always 0.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    /**
     * Binds the single detail card of a group. Each of its three sections is shown only when its
     * own id is present, and each sets its status icon and failure block from a status string.
     */
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        // Inflates only when there is no recycled row. A recycled row still carries the visibility
        // and text of the report it last showed.
        if (convertView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = inflater.inflate(R.layout.child_list_item_upi_trans_summary, null)
        }
        val txtLabelId = convertView!!.findViewById<TextView>(R.id.tv_trans_id_value)
        val tvTransPaidAmt = convertView.findViewById<TextView>(R.id.tv_trans_paid_amt)
        val tvDateTrnxValue = convertView.findViewById<TextView>(R.id.tv_date_trnx_value)
        val ibStatusTransIcon = convertView.findViewById<ImageView>(R.id.ib_status_trans_icon)
        val tvTransReason = convertView.findViewById<TextView>(R.id.tv_trans_reason)
        val llTrans = convertView.findViewById<LinearLayout>(R.id.ll_trans)
        val llTransFailed = convertView.findViewById<LinearLayout>(R.id.ll_trans_failed)
        val llPaytm = convertView.findViewById<LinearLayout>(R.id.ll_paytm)
        val cardView = convertView.findViewById<CardView>(R.id.cardview_child)
        val llRefund = convertView.findViewById<LinearLayout>(R.id.ll_refund)
        val params = cardView.layoutParams as ViewGroup.MarginLayoutParams
        // Margins are in pixels: 15 on the sides and bottom, and a top margin of -5. Together with
        // the -5 bottom margin that getGroupView gives an expanded group, this makes the child
        // card overlap the group card above it.
        params.setMargins(15, 0, 15, 15)
        params.topMargin = -5

        cardView.requestLayout()

        // With an empty list nothing is bound, and the row is returned as inflated or as last
        // used.
        if (filteredTransList!!.size > 0) {
            if (filteredTransList!!.get(groupPosition).transactionDetails != null) {
                val txnDetails = filteredTransList!!.get(groupPosition).transactionDetails
                // The transaction section appears only when a transaction id exists. Its amount is
                // shown with the rupee sign in front, for example "₹ 100".
                if (txnDetails!!.trnxId != null) {
                    ViewVisibilityHelper.show(llTrans)
                    val status = txnDetails.txnStatus
                    txtLabelId.text = txnDetails.trnxId
                    tvTransPaidAmt.text = "\u20B9 " + txnDetails.txnTopupAmount

                    tvDateTrnxValue.text = txnDetails.txnDate
                    // Status is compared ignoring case. FAILED shows the failed icon and the
                    // reason block, SUCCESS shows a tick, and INPROGRESS or any other value shows
                    // the pending icon. Every branch sets the reason block's visibility because
                    // the row may be recycled.
                    if (status.equals("FAILED", ignoreCase = true)) {
                        ibStatusTransIcon.setImageResource(R.drawable.upi_failed)
                        ViewVisibilityHelper.show(llTransFailed)
                        tvTransReason.text = txnDetails.txnReason
                    } else if (status.equals("SUCCESS", ignoreCase = true)) {
                        ibStatusTransIcon.setImageResource(R.drawable.upi_tick)
                        ViewVisibilityHelper.hide(llTransFailed)
                    } else if (status.equals("INPROGRESS", ignoreCase = true)) {
                        ibStatusTransIcon.setImageResource(R.drawable.upi_pending)
                        ViewVisibilityHelper.hide(llTransFailed)
                    } else {
                        ViewVisibilityHelper.hide(llTransFailed)
                        ibStatusTransIcon.setImageResource(R.drawable.upi_pending)
                    }
                } else {
                    ViewVisibilityHelper.hide(llTrans)
                }


                val tvPayTmIdValue = convertView.findViewById<TextView>(R.id.tv_payTM_id_value)
                val tvPayTmPaidAmt = convertView.findViewById<TextView>(R.id.tv_paytm_paid_amt)
                val tvDatePayTMValue = convertView.findViewById<TextView>(R.id.tv_date_paytm)
                val tvPayTMReason = convertView.findViewById<TextView>(R.id.tv_paytm_reason)
                val ibStatusPaytmIcon = convertView.findViewById<ImageView>(R.id.ib_status_paytm_icon)
                val llPayTmFailed = convertView.findViewById<LinearLayout>(R.id.ll_paytm_failed)
                // This check is independent of the transaction id check above, so a card can show
                // this section or the refund section without the transaction section.
                if (txnDetails.paytmTrxnId != null) {

                    val status = txnDetails.paytmTransStatsu
                    ViewVisibilityHelper.show(llPaytm)
                    tvPayTmIdValue.text = txnDetails.paytmTrxnId
                    tvPayTmPaidAmt.text = "\u20B9 " + txnDetails.paytmTransPaidAmount
                    tvDatePayTMValue.text = txnDetails.paytmTransDate


                    // Uses the same status-to-icon mapping as the transaction section, with the
                    // failure reason taken from paytmTransMessage.
                    if (status.equals("FAILED", ignoreCase = true)) {
                        ViewVisibilityHelper.show(llPayTmFailed)
                        ibStatusPaytmIcon.setImageResource(R.drawable.upi_failed)
                        tvPayTMReason.text = txnDetails.paytmTransMessage
                    } else if (status.equals("SUCCESS", ignoreCase = true)) {
                        ibStatusPaytmIcon.setImageResource(R.drawable.upi_tick)
                        ViewVisibilityHelper.hide(llPayTmFailed)
                    } else if (status.equals("INPROGRESS", ignoreCase = true)) {
                        ibStatusPaytmIcon.setImageResource(R.drawable.upi_pending)
                        ViewVisibilityHelper.hide(llPayTmFailed)
                    } else {
                        ViewVisibilityHelper.hide(llPayTmFailed)
                        ibStatusPaytmIcon.setImageResource(R.drawable.upi_pending)
                    }
                } else {
                    ViewVisibilityHelper.hide(llPaytm)
                }

                val tvRefundIdValue = convertView.findViewById<TextView>(R.id.tv_refund_id_value)

                val tvDateRefundValue = convertView.findViewById<TextView>(R.id.tv_date_refund_value)
                val tvRefundReason = convertView.findViewById<TextView>(R.id.tv_refund_reason)
                val ibStatusRefundIcon = convertView.findViewById<ImageView>(R.id.ib_refund_status_icon)
                val llRefundFailed = convertView.findViewById<LinearLayout>(R.id.ll_refund_failed)
                // The refund section follows the same pattern. Its status comes from
                // refundStatusReason, and on failure that same field also fills the reason text.
                if (txnDetails.refundTrnxId != null) {

                    val status = txnDetails.refundStatusReason
                    ViewVisibilityHelper.show(llRefund)
                    tvRefundIdValue.text = txnDetails.refundTrnxId

                    tvDateRefundValue.text = txnDetails.refundDate


                    if (status.equals("failed", ignoreCase = true)) {
                        ibStatusRefundIcon.setImageResource(R.drawable.upi_failed)
                        ViewVisibilityHelper.show(llRefundFailed)
                        tvRefundReason.text = txnDetails.refundStatusReason
                    } else if (status.equals("SUCCESS", ignoreCase = true)) {
                        ibStatusRefundIcon.setImageResource(R.drawable.upi_tick)
                        ViewVisibilityHelper.hide(llRefundFailed)
                    } else if (status.equals("INPROGRESS", ignoreCase = true)) {
                        ibStatusRefundIcon.setImageResource(R.drawable.upi_pending)
                        ViewVisibilityHelper.hide(llRefundFailed)
                    } else {
                        ViewVisibilityHelper.hide(llRefundFailed)
                        ibStatusRefundIcon.setImageResource(R.drawable.upi_pending)
                    }
                } else {
                    ViewVisibilityHelper.hide(llRefund)
                }
            } else {
                // no transaction details: hide all sections
                ViewVisibilityHelper.hide(llTrans)
                ViewVisibilityHelper.hide(llPaytm)
                ViewVisibilityHelper.hide(llRefund)
            }
        }
        return convertView
    }

    /**
     * Every group has exactly one child, the detail card, even when the report has no details. In
     * that case getChildView hides all three sections.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return 1
    }

    override fun getFilter(): Filter {
        return object : Filter() {

            /**
             * Filter runs this off the main thread. It only reads allTransList and builds a
             * result; filteredTransList is changed later, in publishResults on the main thread.
             */
            override fun performFiltering(constraint: CharSequence): FilterResults {

                val charString = constraint.toString()
                val resultList: ArrayList<TransactionSummaryModel.TransactionReport>?

                if (charString.isEmpty()) {

                    // An empty query returns the full list object itself, not a copy.
                    resultList = allTransList

                } else {

                    val filteredList = ArrayList<TransactionSummaryModel.TransactionReport>()


                    for (report in allTransList!!) {

                        // The query "FAILED#REFUND" gives the keywords FAILED and REFUND. A report
                        // whose orderStatus is "refund" is kept, and one with "SUCCESS" is
                        // dropped. Matching compares the whole string and ignores case.
                        val keywords = charString.split("#")
                        for (keyword in keywords) {
                            if (report.orderStatus.equals(keyword, ignoreCase = true)) {
                                filteredList.add(report)
                            }
                        }

                    }

                    resultList = filteredList
                }

                // The result carries the chosen list.
                // publishResults assigns it to filteredTransList before notifying the view.
                val filterResults = Filter.FilterResults()
                filterResults.values = resultList
                return filterResults
            }

            override fun publishResults(constraint: CharSequence, results: Filter.FilterResults) {
                // The untyped result is cast back to the list built in performFiltering, which may
                // be allTransList itself. notifyDataSetChanged then makes the list redraw from the
                // new group count and positions.
                filteredTransList = results.values as ArrayList<TransactionSummaryModel.TransactionReport>
                notifyDataSetChanged()
            }
        }
    }

    /**
     * The group object is the report itself, looked up in the filtered list.
     */
    override fun getGroup(groupPosition: Int): Any {
        return filteredTransList!!.get(groupPosition)
    }

    override fun getGroupCount(): Int {
        return filteredTransList!!.size
    }

    /**
     * Ids are list positions, and these shift whenever the filter replaces the list; this is why
     * hasStableIds reports false.
     */
    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * Binds one report's summary row and sets its status colour, its expand arrow and the card
     * margins that join it to its child card.
     */
    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        if (convertView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = inflater.inflate(R.layout.parent_list_item_upi_trans_summary, null)
        }

        val tvOrderStatusValue = convertView!!.findViewById<TextView>(R.id.tv_order_id_value)
        val tvOrderTopupAmt = convertView.findViewById<TextView>(R.id.tv_order_topup_amt)
        val tvDateOrderValue = convertView.findViewById<TextView>(R.id.tv_order_date_value)
        val tvOrderStatusText = convertView.findViewById<TextView>(R.id.tv_order_status_value)
        val tvOrderDistNUMN = convertView.findViewById<TextView>(R.id.tv_order_dist_no_value)
        val tvOrderMessage = convertView.findViewById<TextView>(R.id.tv_order_reason_value)
        val txtTVOrderReason = convertView.findViewById<TextView>(R.id.tv_order_reason_key)
        val tvLabelIdValue = convertView.findViewById<TextView>(R.id.tv_label_id_value)
        val llRechargeCard = convertView.findViewById<LinearLayout>(R.id.ll_recharge_card)
        val cardView = convertView.findViewById<CardView>(R.id.card_view_recharge)
        val ibExpand = convertView.findViewById<ImageView>(R.id.ib_expand)
        val tvAgentMsisdn = convertView.findViewById<TextView>(R.id.tvAgentMsisdn)

        val trans = filteredTransList!!.get(groupPosition)

        // Status colours: FAILED is red, with the reason label and message shown; SUCCESS is
        // green; REFUND and every other status are orange. In all non-failed cases the reason is
        // hidden, which resets a recycled row.
        if (trans.orderStatus.equals("FAILED", ignoreCase = true)) {
            tvOrderStatusText.setTextColor(Color.RED)
            ViewVisibilityHelper.show(txtTVOrderReason)
            ViewVisibilityHelper.show(tvOrderMessage)
            tvOrderMessage.text = trans.orderMessage
        } else if (trans.orderStatus.equals("SUCCESS", ignoreCase = true)) {
            tvOrderStatusText.setTextColor(Color.parseColor("#63b400"))
            ViewVisibilityHelper.hide(txtTVOrderReason)
            ViewVisibilityHelper.hide(tvOrderMessage)
        } else if (trans.orderStatus.equals("REFUND", ignoreCase = true)) {
            tvOrderStatusText.setTextColor(Color.parseColor("#eb9700"))
            ViewVisibilityHelper.hide(txtTVOrderReason)
            ViewVisibilityHelper.hide(tvOrderMessage)
        } else {
            tvOrderStatusText.setTextColor(Color.parseColor("#eb9700"))
            ViewVisibilityHelper.hide(txtTVOrderReason)
            ViewVisibilityHelper.hide(tvOrderMessage)
        }
        val status = trans.orderStatus
        tvOrderStatusValue.text = trans.orderId
        tvLabelIdValue.text = trans.label
        tvOrderTopupAmt.text = "\u20B9 " + trans.topupamount
        tvDateOrderValue.text = trans.date
        tvOrderStatusText.text = trans.orderStatus
        tvOrderDistNUMN.text = trans.distriutorMSISDN
        // The message text is set for every status, but only the FAILED branch leaves it visible.
        tvOrderMessage.text = trans.orderMessage
        tvAgentMsisdn.text = CommonUtils.valueOrDash(trans.agentMsisdn)

        val params = cardView.layoutParams as ViewGroup.MarginLayoutParams
        // An expanded group shows the up arrow and gets a bottom margin of -5, so it meets the
        // child card below. A collapsed group gets 15 on all sides and the down arrow. Both
        // branches set every margin because the row may be recycled.
        if (isExpanded) {
            ibExpand.setImageResource(R.drawable.upi_up)
            params.setMargins(15, 15, 15, 0)
            params.bottomMargin = -5
            cardView.requestLayout()
        } else {
            ibExpand.setImageResource(R.drawable.upi_down)
            params.setMargins(15, 15, 15, 15)
            cardView.requestLayout()
        }
        return convertView
    }

    /**
     * Position-based ids change after filtering, so they are reported as unstable.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Child rows can be selected, so the list can report clicks on them.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
