/*
 * Binds a nullable list of AutoC2CTrans records to an ExpandableListView: each record is one
 * group, and each group has exactly one child row with its payment details. getGroupView fills the
 * summary row, and getChildView fills the detail row from the record's c2cTransactionDetail. Both
 * rows set up a Pay Now button that hands the record at that group position to OnPayNowListener.
 * The button is disabled when collectionStatus equals "inprogress", ignoring case. The group's
 * show-more link expands the group and the child's link collapses it again. dataList is read with
 * !!, so it must be non-null before the list asks for counts or views.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction.secondarytransaction

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import com.norlanex.core.utils.CommonUtils
import com.norlanex.smartret.R
import com.norlanex.smartret.model.AutoC2CTrans

import java.text.SimpleDateFormat
import java.util.Date

import org.apache.log4j.Logger

class AutoC2CPendingAdapter(
    private val context: Context,
    private val dataList: ArrayList<AutoC2CTrans>?,
    private val listener: OnPayNowListener
) : BaseExpandableListAdapter() {

    /**
     * Both date formats use the default locale. An input such as "05/03/24 14:07:09" is rendered
     * by outputDateFormat as "05 March 2024, 02:07 PM" under an English locale.
     */
    private val inputDateFormat by lazy { SimpleDateFormat("dd/MM/yy HH:mm:ss") }
    private val outputDateFormat by lazy { SimpleDateFormat("dd MMMM yyyy, hh:mm a") }
    private val logger by lazy { Logger.getLogger(javaClass) }
    /**
     * Scratch value shared by both view methods. It is assigned right before each format call and
     * is never read elsewhere, so it carries no state between rows.
     */
    private lateinit var date: Date

    /**
     * Returns an Int marker rather than the record: 1 when the list element at childPosition is
     * non-null, otherwise 0. With one child per group, childPosition is 0 here.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any? {
        return if (dataList!![childPosition] != null) 1 else 0
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean,
                              convertView: View?, parent: ViewGroup): View {
        val view: View
        // A recycled convertView is reused as is, so every field below is rebound to avoid showing
        // text left over from another transaction.
        if (convertView == null) {
            val infalInflater: LayoutInflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = infalInflater.inflate(R.layout.child_item_autoc2c_pending, null)
        } else {
            view = convertView
        }

        val tvOrderId: TextView = view.findViewById(R.id.tvOrderId)
        val tvPaymentDate: TextView = view.findViewById(R.id.tvPaymentDate)
        val tvPaymentMode: TextView = view.findViewById(R.id.tvPaymentMode)
        val tvSubStatus: TextView = view.findViewById(R.id.tvSubStatus)
        val tvRemarks: TextView = view.findViewById(R.id.tvRemarks)
        val tvShowMore: TextView = view.findViewById(R.id.tvShowLess)
        val btnPayNow: Button = view.findViewById(R.id.btnPayNow)

        // When the record has no c2cTransactionDetail, the five detail text views are not touched
        // and keep whatever text the view already held.
        val c2cTransDetail = dataList!![groupPosition].c2cTransactionDetail

        if (c2cTransDetail != null) {
            // A paymentDate that doesn't match the dd/MM/yy HH:mm:ss pattern throws from parse.
            // The catch logs it and shows the raw string instead of leaving the field blank.
            try {
                if (CommonUtils.isValidString(c2cTransDetail.paymentDate)) {
                    date = inputDateFormat.parse(c2cTransDetail.paymentDate)
                    tvPaymentDate.text = outputDateFormat.format(date)
                } else {
                    tvPaymentDate.text = ""
                }
            } catch (e: Exception) {
                logger.error(e.toString())
                tvPaymentDate.text = c2cTransDetail.paymentDate
            }

            if (CommonUtils.isValidString(c2cTransDetail.orderId)) {
                tvOrderId.text = c2cTransDetail.orderId
            } else {
                tvOrderId.text = ""
            }

            if (CommonUtils.isValidString(c2cTransDetail.paymentMode)) {
                tvPaymentMode.text = c2cTransDetail.paymentMode
            } else {
                tvPaymentMode.text = ""
            }

            if (CommonUtils.isValidString(c2cTransDetail.subStatus)) {
                tvSubStatus.text = c2cTransDetail.subStatus
            } else {
                tvSubStatus.text = ""
            }

            if (CommonUtils.isValidString(c2cTransDetail.remark)) {
                tvRemarks.text = c2cTransDetail.remark
            } else {
                tvRemarks.text = ""
            }
        }

        // This uses Kotlin's nullable String.equals with ignoreCase, so a null collectionStatus
        // yields false and leaves the button enabled. "InProgress" and "INPROGRESS" both disable
        // it.
        val disableButton = dataList[groupPosition].collectionStatus.equals("inprogress", true)

        btnPayNow.isEnabled = !disableButton

        // The record is looked up when the button is clicked, not when the row is bound. The
        // listener receives whatever element sits at this group position at click time.
        btnPayNow.setOnClickListener {
            val listPosition = groupPosition
            val trans = dataList[listPosition]
            listener.onPayNow(trans)
        }

        // Collapsing the group hides this child, and the group row then shows llShowMore again
        // through the isExpanded check in getGroupView.
        tvShowMore.setOnClickListener {
            (parent as ExpandableListView).collapseGroup(groupPosition)
        }

        return view
    }

    /**
     * Each transaction has exactly one detail child, whatever its contents.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return 1
    }

    override fun getGroup(groupPosition: Int): Any {
        return dataList!![groupPosition]
    }

    override fun getGroupCount(): Int {
        return dataList!!.size
    }

    /**
     * IDs are plain positions, which is consistent with hasStableIds returning false.
     */
    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val view: View
        if (convertView == null) {
            val infalInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = infalInflater.inflate(R.layout.parent_item_autoc2c_pending, null)
        } else {
            view = convertView
        }

        val tvStatus: TextView = view.findViewById(R.id.btnStatus)
        val tvTrxNo: TextView = view.findViewById(R.id.tvTrxNo)
        val tvTrxDateTime: TextView = view.findViewById(R.id.tvTrxDateTime)
        val tvMobileNo: TextView = view.findViewById(R.id.tvMobileNo)
        val tvTotalAmt: TextView = view.findViewById(R.id.tvTotalAmt)
        val tvPayableAmt: TextView = view.findViewById(R.id.tvPayableAmt)
        // This id comes from the com.norlanex.rv R class, not this module's.
        val tvShowMore: TextView = view.findViewById(com.norlanex.rv.R.id.tvShowMore)
        val btnPayNow: Button = view.findViewById(R.id.btnPayNow)
        val llShowMore: LinearLayout = view.findViewById(R.id.llShowMore)
        val flCommission: FrameLayout = view.findViewById(R.id.flCommission)
        val tvCommission: TextView = view.findViewById(R.id.tvCommission)

        val collectionItemSummary: AutoC2CTrans = dataList!![groupPosition]

        // Unlike the other fields, an invalid status leaves tvStatus with its previous text rather
        // than clearing it.
        if (CommonUtils.isValidString(collectionItemSummary.collectionStatus)) {
            tvStatus.text = collectionItemSummary.collectionStatus
        }

        if (CommonUtils.isValidString(collectionItemSummary.trxnId)) {
            tvTrxNo.text = collectionItemSummary.trxnId
        } else {
            tvTrxNo.text = ""
        }

        if (CommonUtils.isValidString(collectionItemSummary.msisdn)) {
            tvMobileNo.text = collectionItemSummary.msisdn
        } else {
            tvMobileNo.text = ""
        }

        if (CommonUtils.isValidString(collectionItemSummary.totalAmount)) {
            // The amount is prefixed with the rupee_sign string resource; for example a
            // totalAmount of "250" becomes that sign followed by "250".
            tvTotalAmt.text = context.getText(R.string.rupee_sign).toString() + collectionItemSummary.totalAmount
        } else {
            tvTotalAmt.text = ""
        }

        if (CommonUtils.isValidString(collectionItemSummary.payableAmount)) {
            tvPayableAmt.text = (context.getText(R.string.rupee_sign).toString() + collectionItemSummary.payableAmount)
        } else {
            tvPayableAmt.text = ""
        }

        try {
            if (CommonUtils.isValidString(collectionItemSummary.dateTime)) {
                date = inputDateFormat.parse(collectionItemSummary.dateTime)
                tvTrxDateTime.text = outputDateFormat.format(date)
            } else {
                tvTrxDateTime.text = ""
            }
        } catch (e: Exception) {
            logger.error(e.toString())
            tvTrxDateTime.text = collectionItemSummary.dateTime
        }

        // A "payment pending" status hides the show-more link and gives the status a red
        // background. Any other status shows the link with the expand icon on its right and an
        // orange background. Color and drawable are reset in both branches so that recycled rows
        // don't keep another status's styling.
        val isPaymentPending = collectionItemSummary.collectionStatus.equals("payment pending", true)
        if (isPaymentPending) {
            tvShowMore.visibility = View.GONE
            tvShowMore.setTextColor(ContextCompat.getColor(context, R.color.button_disable_color_brandx))
            tvShowMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            tvStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.color_red_autoc2c))
        } else {
            tvShowMore.visibility = View.VISIBLE
            tvShowMore.setTextColor(ContextCompat.getColor(context, R.color.autoC2CValue))
            tvShowMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand, 0)
            tvStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.color_orange_autoc2c))
        }

        val disableButton = collectionItemSummary.collectionStatus.equals("inprogress", true)

        btnPayNow.isEnabled = !disableButton

        // commissionMsg is parsed as HTML in legacy mode, so markup in the message is rendered as
        // styled text. The whole commission frame is hidden when there is no message.
        if (CommonUtils.isValidString(collectionItemSummary.commissionMsg)) {
            flCommission.visibility = View.VISIBLE
            tvCommission.text = HtmlCompat.fromHtml(collectionItemSummary.commissionMsg!!, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            flCommission.visibility = View.GONE
        }

        // llShowMore is hidden straight away rather than waiting for the redraw, and the group is
        // expanded with animation.
        tvShowMore.setOnClickListener {
            llShowMore.visibility = View.GONE
            (parent as ExpandableListView).expandGroup(groupPosition, true)
        }

        btnPayNow.setOnClickListener {
            val listPosition = groupPosition
            val collectionItemSummary1 = dataList[listPosition]
            listener.onPayNow(collectionItemSummary1)
        }

        // The expanded state decides whether llShowMore is visible, so a rebound or recycled row
        // matches its group's current state.
        if (isExpanded)
            llShowMore.visibility = View.GONE
        else
            llShowMore.visibility = View.VISIBLE

        return view
    }

    /**
     * Child rows report as selectable for every position.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    /**
     * Implemented by the screen hosting the list. It receives the AutoC2CTrans from either the
     * group's or the child's Pay Now button, whichever was clicked.
     */
    interface OnPayNowListener {
        fun onPayNow(trans: AutoC2CTrans)
    }
}
