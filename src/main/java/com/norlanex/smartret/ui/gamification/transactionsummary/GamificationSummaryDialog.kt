/*
 * newInstance stores the six values in the arguments bundle under the keys array, and onCreateView
 * copies them in the same order into six text views, so keys, values and ids must stay
 * index-aligned.
 */
package com.norlanex.smartret.ui.gamification.transactionsummary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.norlanex.smartret.R

/** The scores of one calendar day: new, MNP, FRC, activations per day and premium CYN. */
class GamificationSummaryDialog : DialogFragment() {
    companion object {
        private val keys = arrayOf("date", "new", "mnp", "frc", "actPerDay", "cyn")

        @JvmStatic
        fun newInstance(date: String?, newScore: String?, mnpScore: String?, frcScore: String?,
                        actPerDayScore: String?, cynScore: String?) = GamificationSummaryDialog().apply {
            arguments = Bundle().apply {
                // A null value is stored as "0", so a missing MNP score shows 0, and a missing
                // date shows 0 as well.
                arrayOf(date, newScore, mnpScore, frcScore, actPerDayScore, cynScore)
                    .forEachIndexed { i, value -> putString(keys[i], value ?: "0") }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_gamification_summary, container, false)
        val ids = intArrayOf(R.id.tvSummaryDate, R.id.tvSummaryNew, R.id.tvSummaryMnp, R.id.tvSummaryFrc,
            R.id.tvSummaryActPerDay, R.id.tvSummaryCyn)
        // requireArguments throws if the dialog was made without newInstance; reading the bundle
        // rather than fields keeps the values across recreation.
        ids.forEachIndexed { i, id -> view.findViewById<TextView>(id).text = requireArguments().getString(keys[i]) }
        view.findViewById<View>(R.id.btnSummaryOk).setOnClickListener { dismiss() }
        return view
    }
}
