/*
 * Renders a fixed list of reserved-number reports as rows that expand and collapse. The expand
 * flag lives on each model and drives which icon and whether the details show. The credit section
 * appears only when the credited date or the credit transaction ID is a valid string. Every text
 * field shows "--" when its value is null or the literal "xxxxxx". Each date field is parsed with
 * a format chosen per field and shown as dd-MM-yy, or as the raw text if parsing fails. All rows
 * share the lazily built formatters and the date field.
 */
package com.norlanex.activation.ui.reservenuber.reservednumbersummary.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norlanex.activation.R
import com.norlanex.activation.ui.reservenuber.reservednumbersummary.model.ReservedNumberReportModel
import com.norlanex.core.utils.CommonUtils
import org.apache.log4j.Logger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ReservedNumbersReportAdapter(private val reservedNumberReportList: List<ReservedNumberReportModel>) : RecyclerView.Adapter<ReservedNumbersReportAdapter.ReservedNumberViewHolder>() {
    private lateinit var context : Context

    /**
     * One parser per source field. Only the credit parser sets a locale (English); the others use
     * the device default.
     */
    private val debitDateFormat: SimpleDateFormat by lazy {
        // This parser reads amountDebitedOn: a dash-separated date, a literal T, then a 24-hour
        // time with milliseconds.
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")
    }
    private val creditDateFormat: SimpleDateFormat by lazy {
        // This parser reads amountCreditedOn on a 12-hour clock with an am/pm marker.
        // Locale.ENGLISH makes MMM and a match English month and marker text whatever the device
        // locale is.
        SimpleDateFormat("dd-MMM-yy hh.mm.ss.SSS a", Locale.ENGLISH)
    }
    private val releaseDateFormat: SimpleDateFormat by lazy {
        // Both releaseDate and reserveDate are parsed with this pattern. The spaces after the
        // minute and second dots are literal, so the input must contain them.
        SimpleDateFormat("yyyy-MM-dd.HH.mm. ss. SSS")
    }
    private val outputDateFormat: SimpleDateFormat by lazy {
        // Every parsed date is shown through this day-first pattern with a two-digit year.
        SimpleDateFormat("dd-MM-yy")
    }
    /**
     * Each parse overwrites this field, so it holds only the latest result; no value carries over
     * between fields or rows.
     */
    private lateinit var date: Date
    /**
     * Every date parse failure is logged here with the exception's toString before the raw text is
     * shown.
     */
    private val mLogger: Logger by lazy {
        Logger.getLogger(javaClass)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ReservedNumberViewHolder {
        // The context is taken from the parent each time a holder is created.
        context = parent.context

        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.reserved_numbers_report_list_item, parent, false)
        return ReservedNumberViewHolder((itemView))
    }

    override fun onBindViewHolder(holder: ReservedNumberViewHolder, position: Int) {
        // The list is fixed at construction, so position must lie within its size.
        val reservedNumberReport = reservedNumberReportList[position]
        if (reservedNumberReport != null) {

            // When collapsed, the more icon shows; when expanded, the less icon and the details
            // layout show instead.
            holder.showMoreIcon.visibility = if (reservedNumberReport.expand) View.GONE else View.VISIBLE
            holder.showLessIcon.visibility = if (reservedNumberReport.expand) View.VISIBLE else View.GONE
            holder.detailsLayout.visibility = if (reservedNumberReport.expand) View.VISIBLE else View.GONE

            // Only null falls back to "--" here; unlike the other fields, this one is not checked
            // for "xxxxxx".
            if (reservedNumberReport.blockedNumber!= null) {
                holder.mobileNoView.text = reservedNumberReport.blockedNumber
            } else {
                holder.mobileNoView.text = "--"
            }
            // Either credit value being valid shows the section. Otherwise both credit layouts are
            // hidden, and their text views keep whatever a recycled row last set.
            if(CommonUtils.isValidString(reservedNumberReport.transactionDetails.date.amountCreditedOn) || CommonUtils.isValidString(reservedNumberReport.transactionDetails.creditTrxnID)){
                holder.amountCreditedLayout.visibility = View.VISIBLE
                holder.creditDetailsLayout.visibility = View.VISIBLE
                // From here on, each field follows the same rule: null or "xxxxxx" shows "--", and
                // anything else is shown as is.
                if (reservedNumberReport.transactionDetails.amount != null && reservedNumberReport.transactionDetails.amount != "xxxxxx") {
                    holder.creditAmountView.text = reservedNumberReport.transactionDetails.amount
                } else {
                    holder.creditAmountView.text = "--"
                }
                if (reservedNumberReport.transactionDetails.creditTrxnID != null && reservedNumberReport.transactionDetails.creditTrxnID != "xxxxxx") {
                    holder.creditTransIdView.text = reservedNumberReport.transactionDetails.creditTrxnID
                } else {
                    holder.creditTransIdView.text = "--"
                }
                if (reservedNumberReport.transactionDetails.date.releaseDate != null && reservedNumberReport.transactionDetails.date.releaseDate != "xxxxxx") {
                    // SimpleDateFormat.parse throws when the start of the text does not fit the
                    // pattern. The catch then logs the error and shows the unparsed release date
                    // string instead.
                    try {
                        date = releaseDateFormat.parse(reservedNumberReport.transactionDetails.date.releaseDate)
                        holder.noReleaseDateView.text = (outputDateFormat.format(date))
                    } catch (e : Exception) {
                        mLogger.error(e.toString())
                        holder.noReleaseDateView.text = reservedNumberReport.transactionDetails.date.releaseDate
                    }
                } else {
                    holder.noReleaseDateView.text = "--"
                }
                if (reservedNumberReport.transactionDetails.date.amountCreditedOn != null && reservedNumberReport.transactionDetails.date.amountCreditedOn != "xxxxxx") {
                    try {
                        // This date goes through the English-locale credit parser, with the same
                        // fallback to the raw string.
                        date = creditDateFormat.parse(reservedNumberReport.transactionDetails.date.amountCreditedOn)
                        holder.reversedDateView.text = (outputDateFormat.format(date))
                    } catch (e : Exception) {
                        mLogger.error(e.toString())
                        holder.reversedDateView.text = reservedNumberReport.transactionDetails.date.amountCreditedOn
                    }
                } else {
                    holder.reversedDateView.text = "--"
                }

            } else {
                holder.amountCreditedLayout.visibility = View.GONE
                holder.creditDetailsLayout.visibility = View.GONE
            }
            // The debit fields are filled for every row, whether or not the credit section is
            // shown.
            if (reservedNumberReport.transactionDetails.amount != null && reservedNumberReport.transactionDetails.amount != "xxxxxx") {
                holder.debitAmountView.text = reservedNumberReport.transactionDetails.amount
            } else {
                holder.debitAmountView.text = "--"
            }
            if (reservedNumberReport.transactionDetails.debitTrxnID != null && reservedNumberReport.transactionDetails.debitTrxnID != "xxxxxx") {
                holder.debitTransIdView.text = reservedNumberReport.transactionDetails.debitTrxnID
            } else {
                holder.debitTransIdView.text = "--"
            }
            if (reservedNumberReport.transactionDetails.date.amountDebitedOn != null && reservedNumberReport.transactionDetails.date.amountDebitedOn != "xxxxxx") {
                try {
                    // This uses the debit parser; on failure it logs and shows the raw
                    // amountDebitedOn text.
                    date = debitDateFormat.parse(reservedNumberReport.transactionDetails.date.amountDebitedOn)
                    holder.debitDateView.text = (outputDateFormat.format(date))
                } catch (e : Exception) {
                    mLogger.error(e.toString() )
                    holder.debitDateView.text = reservedNumberReport.transactionDetails.date.amountDebitedOn
                }
            } else {
                holder.debitDateView.text = "--"
            }
            if (reservedNumberReport.transactionDetails.date.reserveDate != null && reservedNumberReport.transactionDetails.date.reserveDate != "xxxxxx") {
                try {
                    // The reservation date uses the release-date pattern and falls back to the raw
                    // string when that pattern does not match.
                    date = releaseDateFormat.parse(reservedNumberReport.transactionDetails.date.reserveDate)
                    holder.reservationDateView.text = (outputDateFormat.format(date))
                } catch (e : Exception) {
                    mLogger.error(e.toString() )
                    holder.reservationDateView.text = reservedNumberReport.transactionDetails.date.reserveDate
                }
            } else {
                holder.reservationDateView.text = "--"
            }

            // Both icons toggle the expanded state of the row.
            holder.showMoreIcon.setOnClickListener {
                // The toggle is stored on the model, so the state survives view recycling.
                // notifyDataSetChanged rebinds every row, and rebinding applies the new icon and
                // details visibility. Each bind replaces the listeners, so they always act on the
                // item currently shown.
                reservedNumberReport.expand = !reservedNumberReport.expand
                notifyDataSetChanged()
            }
            holder.showLessIcon.setOnClickListener {
                reservedNumberReport.expand = !reservedNumberReport.expand
                notifyDataSetChanged()
            }

        }

    }

    /**
     * Views are looked up once per holder. A cast throws if an id is missing from
     * reserved_numbers_report_list_item or refers to a different view type.
     */
    class ReservedNumberViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mobileNoView = view.findViewById(R.id.tv_mobile_no) as TextView
        val debitAmountView = view.findViewById(R.id.tv_amount_debited) as TextView
        val creditAmountView = view.findViewById(R.id.tv_amount_credited) as TextView
        val debitTransIdView = view.findViewById(R.id.tv_debit_trans_id) as TextView
        val creditTransIdView = view.findViewById(R.id.tv_credit_trans_id) as TextView
        val debitDateView = view.findViewById(R.id.tv_amount_debit_date) as TextView
        val noReleaseDateView = view.findViewById(R.id.tv_no_release_date) as TextView
        val reservationDateView = view.findViewById(R.id.tv_reservation_date) as TextView
        val reversedDateView = view.findViewById(R.id.tv_amount_reversed_date) as TextView
        val showMoreIcon = view.findViewById(R.id.iv_show_more) as ImageView
        val showLessIcon = view.findViewById(R.id.iv_show_less) as ImageView
        val detailsLayout = view.findViewById(R.id.ll_details) as LinearLayout
        val creditDetailsLayout = view.findViewById(R.id.ll_credit_details) as LinearLayout
        val amountCreditedLayout = view.findViewById(R.id.ll_amount_credited) as LinearLayout
    }

    /**
     * The count comes from the list passed to the constructor; this adapter offers no way to
     * replace that list.
     */
    override fun getItemCount(): Int {
        return reservedNumberReportList.size
    }
}
