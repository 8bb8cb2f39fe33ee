/*
 * Shows the scratch card given in the intent, then takes one of two paths. A card that already has
 * cashbackWon shows the prize without a button. Otherwise the button asks
 * ScratchCardViewModel.fetchScratchCard and shows the server's message from the reply. Only a
 * successful reply sets RESULT_OK.
 */
package com.norlanex.smartret.ui.rewards

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.norlanex.core.base.BaseActivity
import com.norlanex.core.model.SmartUser
import com.norlanex.smartret.R
import com.norlanex.smartret.common.AppConstants
import com.norlanex.smartret.model.rewards.RewardScratchCardDetail
import com.norlanex.smartret.ui.rewards.viewmodels.ScratchCardViewModel

/**
 * One scratch card of the rewards list: the top-up it was won on, and for a card not yet scratched
 * the scratch, which asks the server (scratchCard) what it holds. The list reloads when this
 * screen returns.
 */
class RewardDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reward_detail)
        // With no card in the intent, the activity finishes and returns before any view is filled.
        val card = intent.getParcelableExtra<RewardScratchCardDetail>(AppConstants.rewardDataKey) ?: return finish()
        // A null topupAmount shows the currency sign on its own.
        findViewById<TextView>(R.id.tvTopupAmount).text = getString(R.string.rupee_sign) + (card.topupAmount ?: "")
        findViewById<TextView>(R.id.tvTransactionId).text = card.upi_transaction_id
        findViewById<TextView>(R.id.tvDateTime).text = card.cardIssueDate
        val result = findViewById<TextView>(R.id.tvCashback)
        val scratch = findViewById<Button>(R.id.btnScratch)
        findViewById<View>(R.id.imgClose).setOnClickListener { finish() }
        // An empty cashbackWon counts as not yet scratched, the same as null.
        if (!card.cashbackWon.isNullOrEmpty()) {
            scratch.visibility = View.GONE
            result.text = getString(R.string.you_won, card.cashbackWon)
            return
        }
        scratch.setOnClickListener {
            // The button is disabled until the reply arrives, so repeated taps send no second
            // request, and it is enabled again only after a failure.
            scratch.isEnabled = false
            val user = SmartUser.getInstance()
            // The type is compared ignoring case. A "RET" user sends their own login number, and
            // any other user sends retailerMsisdn.
            val msisdn = if (user.userType.equals("RET", true)) user.loginMsisdnNumber else user.retailerMsisdn
            ViewModelProvider(this)[ScratchCardViewModel::class.java]
                .fetchScratchCard(msisdn, card.scratchcard_id, user.imei, user.loginMsisdnNumber)
                .observe(this) { response ->
                    if (response.success) {
                        scratch.visibility = View.GONE
                        // A failed scratch leaves the result unset.
                        setResult(Activity.RESULT_OK)
                    } else {
                        scratch.isEnabled = true
                    }
                    // The server's message is shown after both success and failure.
                    result.text = response.exceptionMsg
                }
        }
    }
}
