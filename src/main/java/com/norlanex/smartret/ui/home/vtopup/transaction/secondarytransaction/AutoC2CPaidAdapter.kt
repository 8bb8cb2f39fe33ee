/*
 * Backs an ExpandableListView in which each transaction in the list is one group with exactly one
 * child detail row. The group row shows the status, transaction id, mobile number, amounts with
 * the rupee sign, a reformatted timestamp and an optional HTML commission message. The child row
 * shows either the payment details or a cash settlement label. Both views share lazily created
 * input and output date formats and a scratch `date` field that is written during each bind. The
 * show-more and show-less texts expand and collapse the group through the parent, so the parent
 * must be an ExpandableListView.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction.secondarytransaction

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.text.HtmlCompat

import com.norlanex.core.utils.CommonUtils
import com.norlanex.smartret.R
import com.norlanex.smartret.model.AutoC2CTrans

import java.util.Date

/**
 * dataList must be non-null before the list asks for anything, because every accessor below
 * dereferences it with !!.
 */
class AutoC2CPaidAdapter(private val context: Context, private val dataList : ArrayList<AutoC2CTrans>?)  : BaseExpandableListAdapter() {

    /**
     * Created on first use. With the input pattern, "05/03/24 14:07:09" parses to 5 March 2024,
     * 14:07:09.
     */
    private val inputDateFormat by lazy(AutoC2CAdapterInputDateFormat)

    /**
     * Holds only the value parsed just before each format call, so nothing relies on it between
     * binds.
     */
    private lateinit var date: Date

    private val mLogger by lazy(AutoC2CAdapterMLogger)

    /**
     * Formats the example above as "05 March 2024, 02:07 PM", using month names from the default
     * locale.
     */
    private val outputDateFormat by lazy(AutoC2CAdapterOutputDateFormat)

    @SuppressLint("SetTextI18n")
    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        // Reuses the recycled row when one is passed in, otherwise inflates the group layout
        // without attaching it to the parent.
        val itemView = convertView ?: (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.parent_item_autoc2c_paid, null)
        val btnStatus = itemView.findViewById<TextView>(R.id.btnStatus)
        val tvTrxNo = itemView.findViewById<TextView>(R.id.tvTrxNo)
        val tvDateTime = itemView.findViewById<TextView>(R.id.tvDateTime)
        val tvMobileNo = itemView.findViewById<TextView>(R.id.tvMobileNo)
        val tvTotalAmt = itemView.findViewById<TextView>(R.id.tvTotalAmt)
        val tvPayableAmt = itemView.findViewById<TextView>(R.id.tvPayableAmt)
        val tvShowMore = itemView.findViewById<TextView>(com.norlanex.rv.R.id.tvShowMore)
        val flCommision = itemView.findViewById<FrameLayout>(R.id.flCommission)
        val tvCommision = itemView.findViewById<TextView>(R.id.tvCommission)
        val transaction = dataList!![groupPosition]
        if(CommonUtils.isValidString(transaction.collectionStatus)){
            btnStatus.text = transaction.collectionStatus
        }
        // Each field is reset to empty text when the value is invalid, so a recycled row does not
        // show the previous transaction's data.
        if(CommonUtils.isValidString(transaction.trxnId)){
            tvTrxNo.text = transaction.trxnId
        } else{
            tvTrxNo.text = ""
        }
        if(CommonUtils.isValidString(transaction.msisdn)){
            tvMobileNo.text = transaction.msisdn
        } else{
            tvMobileNo.text = ""
        }
        if(CommonUtils.isValidString(transaction.totalAmount)){
            // Prepends the rupee sign resource, so a total of "150" is shown as the sign followed
            // by 150.
            tvTotalAmt.text = context.getText(R.string.rupee_sign).toString() + transaction.totalAmount
        } else{
            tvTotalAmt.text = ""
        }
        if(CommonUtils.isValidString(transaction.payableAmount)){
            tvPayableAmt.text = context.getText(R.string.rupee_sign).toString() + transaction.payableAmount
        } else{
            tvPayableAmt.text = ""
        }
        try{
            if(CommonUtils.isValidString(transaction.dateTime)){
                // A malformed timestamp makes parse throw, which the catch below handles.
                date = inputDateFormat.parse(transaction.dateTime)
                tvDateTime.text = outputDateFormat.format(date)
            } else{
                tvDateTime.text = ""
            }
        } catch(e: Exception){
            // Fall back to the raw value when it cannot be parsed
            mLogger.error(e.toString())
            tvDateTime.text =  transaction.dateTime
        }
        // The commission frame is shown only when a message exists, and its text is rendered as
        // HTML in legacy mode.
        if (CommonUtils.isValidString(transaction.commissionMsg)) {
            flCommision.visibility = View.VISIBLE
            tvCommision.text = HtmlCompat.fromHtml(transaction.commissionMsg!!, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            flCommision.visibility = View.GONE
        }
        // Hides the text at once and expands this group with animation. The cast fails if the
        // parent is not an ExpandableListView.
        tvShowMore.setOnClickListener {
            tvShowMore.visibility = View.GONE
            (parent as ExpandableListView).expandGroup(groupPosition,true)
        }
        // Visibility is recomputed from isExpanded on every bind, because the row may be recycled
        // or expanded by some other route.
        if(isExpanded){
            tvShowMore.visibility = View.GONE
        } else{
            tvShowMore.visibility = View.VISIBLE
        }
        return itemView
    }

    /**
     * Each group has only one child, so childPosition is 0 and this returns 1 when the list's
     * first element is non-null.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any = if (dataList!![childPosition] != null) 1 else 0

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    @SuppressLint("SetTextI18n")
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup) : View{
        val itemView = convertView ?: (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.child_item_autoc2c_paid, null)
        val tvOrderId = itemView.findViewById<TextView>(R.id.tvOrderId)
        val llOrderId = itemView.findViewById<LinearLayout>(R.id.llOrderId)
        val tvPaymentDate = itemView.findViewById<TextView>(R.id.tvPaymentDate)
        val tvPaymentMode = itemView.findViewById<TextView>(R.id.tvPaymentMode)
        val tvShowLess = itemView.findViewById<TextView>(R.id.tvShowLess)
        val llPaymentDate = itemView.findViewById<LinearLayout>(R.id.llPaymentDate)
        val tvPayId = itemView.findViewById<TextView>(R.id.tvPayId)
        // Details come from the group's transaction. When they are null, the child fields are left
        // as inflated or as recycled.
        val details = dataList!![groupPosition].c2cTransactionDetail
        if(details!=null){
            val subStatus = CommonUtils.nonEmptyOrEmpty(details.subStatus)
            // Failed or exception-coded transactions were settled in cash
            if(details.getExceptionCode().equals("1003") || subStatus.equals(other = "failed", ignoreCase = true)){
                llOrderId.visibility = View.GONE
                llPaymentDate.visibility = View.GONE
                tvPaymentMode.text = "DSE-cash"
            } else{
                llOrderId.visibility = View.VISIBLE
                llPaymentDate.visibility = View.VISIBLE
                // Uses the same parse-then-raw-fallback handling as the group timestamp.
                try{
                    if(CommonUtils.isValidString(details.paymentDate)){
                        date = inputDateFormat.parse(details.paymentDate)
                        tvPaymentDate.text = outputDateFormat.format(date)
                    } else{
                        tvPaymentDate.text = ""
                    }
                } catch(e: Exception){
                    mLogger.error(e.toString())
                    tvPaymentDate.text = details.paymentDate
                }
                // Like the group fields, each detail falls back to empty text to clear recycled
                // values.
                if(CommonUtils.isValidString(details.paymentMode)){
                    tvPaymentMode.text = details.paymentMode
                } else{
                    tvPaymentMode.text = ""
                }
                if(CommonUtils.isValidString(details.orderId)){
                    tvOrderId.text = details.orderId
                } else{
                    tvOrderId.text = ""
                }
                if(CommonUtils.isValidString(details.paymentID)){
                    tvPayId.text = details.paymentID
                } else{
                    tvPayId.text = ""
                }
            }
        }
        // Collapsing makes the next group bind with isExpanded false, which shows show-more again.
        tvShowLess.setOnClickListener {
            (parent as ExpandableListView).collapseGroup(groupPosition)
         }
        return itemView
    }

    /**
     * Every group always has exactly one detail child.
     */
    override fun getChildrenCount(groupPosition: Int) = 1

    override fun getGroup(groupPosition: Int) = dataList!![groupPosition]

    override fun getGroupCount() = dataList!!.size

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * The ids are plain positions, so they do not stay attached to a transaction when the list
     * changes.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Child rows accept clicks and selection.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

}
