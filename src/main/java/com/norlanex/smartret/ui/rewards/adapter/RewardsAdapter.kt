/*
 * Binds a list of reward scratch cards to rows inflated from row_my_rewards, where each row holds
 * three alternative containers and cardType decides which one is visible: GAMIFICATION, UPI or
 * QR_LEAD_ACT. Inside the chosen container, cardStatus picks the content. CLOSED shows the amount
 * won, OPEN shows how many days are left, and any other status is drawn dimmed with its expiry
 * date. The Context captured when a holder is created is reused during binding for strings and
 * colours. A tap on a row goes through a companion helper to the RewardScratchCardListener, along
 * with the row's layout position.
 */
package com.norlanex.smartret.ui.rewards.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.norlanex.core.utils.CommonUtils
import com.norlanex.smartret.R
import com.norlanex.smartret.model.rewards.RewardScratchCardDetail
import com.norlanex.smartret.ui.gamification.utils.LevelColorHelper
import java.util.Locale

/**
 * The item count and the card bound at each position both come from list. iRewardItemClick gets
 * every row tap.
 */
class RewardsAdapter(private val list: List<RewardScratchCardDetail>,
                     private val iRewardItemClick: RewardScratchCardListener) :
        RecyclerView.Adapter<RewardsAdapter.RewardViewHolder>() {

    /**
     * Assigned in onCreateViewHolder and read in onBindViewHolder. RecyclerView creates a holder
     * before it binds one, so the field is set before it is read. Reading it any earlier would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RewardViewHolder {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself. The
        // parent is still passed so that the layout params from the XML are resolved.
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_my_rewards, parent, false)
        mContext=parent.context
        return RewardViewHolder(itemView)
    }

    /**
     * Holders are recycled, so each branch sets the visibility of all three containers, and of
     * both the scratched and unscratched layouts inside the active one. That way nothing from the
     * card bound earlier stays on screen. A cardType other than the three compared here matches no
     * branch and leaves the views as they were last bound.
     */
    override fun onBindViewHolder(holder: RewardViewHolder, position: Int) {
        val scratchCard = list[position]

        when {
            // The cardType comparisons are case-sensitive, while the cardStatus comparisons below
            // ignore case.
            scratchCard.cardType.equals("GAMIFICATION") -> {
                holder.anniversaryRewardsLayout.visibility=View.GONE
                holder.gamificationRewardsLayout.visibility=View.VISIBLE
                holder.qrRewardsLayout.visibility=View.GONE
                // The runs string is turned into an Int by CommonUtils.parseIntOrZero. The level
                // colour is computed once and used both for the circle and for the unscratched
                // background of an OPEN card.
                val runs = CommonUtils.parseIntOrZero(scratchCard.runs)
                val levelColor = LevelColorHelper.colorForLevel(mContext, runs)
                holder.circleCardGamification.setCardBackgroundColor(levelColor)
                // CLOSED means the card has been scratched, so the amount panel is shown. A null
                // cashbackWon leaves only the rupee_sign text. For cashbackWon "25" the text is
                // rupee_sign followed by 25.
                if (scratchCard.cardStatus.equals("CLOSED", ignoreCase = true)) {
                    holder.scratchGamificationLayout.visibility = View.VISIBLE
                    holder.noScratchGamificationLayout.visibility = View.GONE
                    holder.rewardAmountGamification.text = mContext.getString(R.string.rupee_sign) + (scratchCard.cashbackWon ?: "")

                } else {
                    holder.scratchGamificationLayout.visibility = View.GONE
                    holder.noScratchGamificationLayout.visibility = View.VISIBLE


                    // OPEN cards get full opacity, the level colour and a days-left badge. Any
                    // status that is neither CLOSED nor OPEN falls to the else branch as an
                    // unavailable card.
                    if (scratchCard.cardStatus.equals("OPEN", ignoreCase = true)) {
                        // expire_on_days is used as a format template filled with
                        // noOfDaysToExpire, or with an empty string when that value is null.
                        holder.expireDayGamification.text = String.format(mContext.getString(R.string.expire_on_days), scratchCard.noOfDaysToExpire ?: "")

                        holder.noScratchGamificationLayout.alpha = 1F
                        // A null runs value is shown as "0 runs". For runs "120" the text is "120
                        // runs".
                        holder.runs.text = "${scratchCard.runs?:"0"} runs"
                        holder.rewardDateGamification.text = mContext.getString(R.string.won_on) + " " + scratchCard.cardIssueDate
                        holder.noScratchGamificationLayout.setBackgroundColor(levelColor)
                        holder.rewardDateGamification.setTextColor(ContextCompat.getColor(mContext, R.color.black_gamification))

                        // The OPEN branch and the expired branch set these two views to opposite
                        // visibilities. Each branch must set both because the holder may have been
                        // bound to a card of the other state before.
                        holder.expireDatetimeGamificationLayout.visibility = View.GONE
                        holder.expireDayLeftGamification.visibility = View.VISIBLE
                        // For noOfDaysToExpire 3 this reads "3d left".
                        holder.expireDayLeftGamification.text = "${scratchCard.noOfDaysToExpire}d left"

                        // Only a parsed value of exactly 500 turns the runs and date text white;
                        // every other value sets black. Both branches set the colour so that a
                        // recycled row does not keep white text.
                        if (CommonUtils.parseIntOrZero(scratchCard.runs)==500){
                            holder.runs.setTextColor(ContextCompat.getColor(mContext, R.color.whiteColor))
                            holder.rewardDateGamification.setTextColor(ContextCompat.getColor(mContext, R.color.whiteColor))
                        }else{
                            holder.runs.setTextColor(ContextCompat.getColor(mContext, R.color.black_gamification))
                            holder.rewardDateGamification.setTextColor(ContextCompat.getColor(mContext, R.color.black_gamification))
                        }
                    } else {
                        holder.expireDayGamification.text = mContext.getString(R.string.reward_not_avaliable)

                        // Alpha 0.7 dims the panel for a card that is no longer available. The
                        // OPEN branch resets alpha to 1 so recycled rows are not left dimmed.
                        holder.noScratchGamificationLayout.alpha = 0.7F
                        holder.expireDateGamification.visibility = View.GONE
                        holder.expireDateGamification.text = scratchCard.expiryDate?:""
                        holder.noScratchGamificationLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey_radio_btn_gamification))

                        // The text is the expired_on string, lowercased with the device's default
                        // locale, then a space, then expiryDate.
                        holder.rewardDateGamification.text = mContext.getString(R.string.expired_on).lowercase(Locale.getDefault()) +" " +scratchCard.expiryDate
                        holder.runs.text = "${scratchCard.runs?:"0"} runs"
                        // The grey runs and date colours here replace whichever colours the OPEN
                        // branch may have set on this holder before.
                        holder.runs.setTextColor(ContextCompat.getColor(mContext, R.color.grey_gamification))
                        holder.rewardDateGamification.setTextColor(ContextCompat.getColor(mContext, R.color.grey_light_gamification))

                        holder.expireDateGamification.text = scratchCard.expiryDate?:""

                        holder.expireDatetimeGamificationLayout.visibility = View.VISIBLE
                        holder.expireDayLeftGamification.visibility = View.GONE
                    }
                }
            }
            // UPI cards use the container held in anniversaryRewardsLayout and the non-suffixed
            // views of the holder.
            scratchCard.cardType.equals("UPI") -> {
                holder.anniversaryRewardsLayout.visibility=View.VISIBLE
                holder.gamificationRewardsLayout.visibility=View.GONE
                holder.qrRewardsLayout.visibility=View.GONE
                if (scratchCard.cardStatus.equals("CLOSED", ignoreCase = true)) {
                    holder.scratchLayout.visibility = View.VISIBLE
                    holder.noScratchLayout.visibility = View.GONE
                    holder.rewardAmount.text = "${mContext.getString(R.string.rupee_sign)}${scratchCard.cashbackWon?:""}"

                } else {
                    holder.scratchLayout.visibility = View.GONE
                    holder.noScratchLayout.visibility = View.VISIBLE
                    // The issue date is written for both OPEN and expired UPI cards, so it is set
                    // before the status split.
                    holder.rewardDate.text = mContext.getString(R.string.rewarded_on) + " " + scratchCard.cardIssueDate

                    if (scratchCard.cardStatus.equals("OPEN", ignoreCase = true)) {

                        // OPEN and expired UPI cards both use red_color. Only the alpha, 1 versus
                        // 0.7, and the days-left versus expiry-date views tell the two apart.
                        holder.noScratchLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red_color))
                        holder.noScratchLayout.alpha = 1F
                        holder.expireDatetimeLayout.visibility = View.GONE
                        holder.expireDayLeft.visibility = View.VISIBLE
                        holder.expireDayLeft.text = "${scratchCard.noOfDaysToExpire}d left"
                    } else {
                        // Here expireDay gets the expired_on string as it stands, without the
                        // lowercasing applied in the gamification branch.
                        holder.expireDay.text = mContext.getString(R.string.expired_on)

                        holder.noScratchLayout.alpha = 0.7F
                        holder.noScratchLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red_color))
                        holder.expireDate.visibility = View.VISIBLE
                        holder.expireDate.text = scratchCard.expiryDate?:""

                        holder.expireDatetimeLayout.visibility = View.VISIBLE
                        holder.expireDayLeft.visibility = View.GONE
                    }
                }
            }
            // QR_LEAD_ACT follows the same CLOSED / OPEN / other logic as UPI, using the
            // Qr-suffixed views. Unlike UPI, it sets no issue date.
            scratchCard.cardType.equals("QR_LEAD_ACT") -> {
                holder.anniversaryRewardsLayout.visibility=View.GONE
                holder.gamificationRewardsLayout.visibility=View.GONE
                holder.qrRewardsLayout.visibility=View.VISIBLE
                if (scratchCard.cardStatus.equals("CLOSED", ignoreCase = true)) {
                    holder.qrScratchLayout.visibility = View.VISIBLE
                    holder.qrNoScratchLayout.visibility = View.GONE
                    holder.qrRewardAmount.text ="${mContext.getString(R.string.rupee_sign)}${scratchCard.cashbackWon?:""}"

                } else {
                    holder.qrScratchLayout.visibility = View.GONE
                    holder.qrNoScratchLayout.visibility = View.VISIBLE

                    if (scratchCard.cardStatus.equals("OPEN", ignoreCase = true)) {

                        holder.qrNoScratchLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red_color))
                        holder.qrNoScratchLayout.alpha = 1F
                        holder.qrExpireDatetimeLayout.visibility = View.GONE
                        holder.qrExpireDayLeft.visibility = View.VISIBLE
                        holder.qrExpireDayLeft.text = "${scratchCard.noOfDaysToExpire}d left"
                    } else {
                        holder.qrExpireDay.text = mContext.getString(R.string.expired_on)

                        holder.qrNoScratchLayout.alpha = 0.7F
                        holder.qrNoScratchLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red_color))
                        holder.qrExpireDate.visibility = View.VISIBLE
                        holder.qrExpireDate.text = scratchCard.expiryDate?:""

                        holder.qrExpireDatetimeLayout.visibility = View.VISIBLE
                        holder.qrExpireDayLeft.visibility = View.GONE
                    }
                }
            }
        }

        // A new listener replaces the old one on every bind, so the lambda always captures the
        // card currently bound to this holder.
        holder.cardParent.setOnClickListener {
            handleItemClick(this, scratchCard, holder, it)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Looks up all views once when the holder is created. They fall into three groups, one for
     * each cardType container, so binding never calls findViewById again.
     */
    class RewardViewHolder internal constructor(mView: View) : RecyclerView.ViewHolder(mView) {
        internal val cardParent: CardView = mView.findViewById(R.id.cardViewParent) as CardView
        internal val scratchLayout: RelativeLayout = mView.findViewById(R.id.rlWithScratch)
        internal val noScratchLayout: RelativeLayout = mView.findViewById(R.id.rlWithoutScratch)
        internal val rewardAmount: TextView = mView.findViewById(R.id.tvRewardAmount)
        internal val expireDay: TextView = mView.findViewById(R.id.tvExpireDay)
        internal val rewardDate: TextView = mView.findViewById(R.id.tvRewardDate)
        internal val circleCard: CardView = mView.findViewById(R.id.cardViewCircle)
        internal val expireDate: TextView = mView.findViewById(R.id.tvExpireDate)
        internal val expireDayLeft: AppCompatTextView = mView.findViewById(R.id.tvExpireDayLeft)
        internal val expireDatetimeLayout: RelativeLayout = mView.findViewById(R.id.rlExpireDatetime)

        internal val scratchGamificationLayout: RelativeLayout = mView.findViewById(R.id.rlWithScratchGamification)
        internal val noScratchGamificationLayout: RelativeLayout = mView.findViewById(R.id.rlWithoutScratchGamification)
        internal val rewardAmountGamification: TextView = mView.findViewById(R.id.tvRewardAmountGamification)
        internal val expireDayGamification: TextView = mView.findViewById(R.id.tvExpireDayGamification)
        internal val rewardDateGamification: TextView = mView.findViewById(R.id.tvRewardDateGamification)
        internal val circleCardGamification: CardView = mView.findViewById(R.id.cardViewCircleGamification)
        internal val expireDateGamification: TextView = mView.findViewById(R.id.tvExpireDateGamification)
        internal val runs: TextView = mView.findViewById(R.id.tvRuns)
        internal val expireDayLeftGamification: AppCompatTextView = mView.findViewById(R.id.tvExpireDayLeftGamification)
        internal val expireDatetimeGamificationLayout: RelativeLayout = mView.findViewById(R.id.rlExpireDatetimeGamification)

        /**
         * Exactly one of anniversaryRewardsLayout, gamificationRewardsLayout and qrRewardsLayout
         * is made visible for a recognised cardType.
         */
        internal val anniversaryRewardsLayout: RelativeLayout = mView.findViewById(R.id.rlRewardsAnniversary)
        internal val gamificationRewardsLayout: RelativeLayout = mView.findViewById(R.id.rlRewardsGamification)

        internal val qrScratchLayout: RelativeLayout = mView.findViewById(R.id.rlWithScratchQrActivation)
        internal val qrNoScratchLayout: RelativeLayout = mView.findViewById(R.id.rlWithoutScratchQrActivation)
        internal val qrRewardAmount: TextView = mView.findViewById(R.id.tvRewardAmountQrActivation)
        internal val qrExpireDay: TextView = mView.findViewById(R.id.tvExpireDayQrActivation)
        internal val qrExpireDate: TextView = mView.findViewById(R.id.tvExpireDateQrActivation)
        internal val qrRewardsLayout: RelativeLayout = mView.findViewById(R.id.rlRewardsQrActivation)
        internal val qrExpireDayLeft: AppCompatTextView = mView.findViewById(R.id.tvExpireDayLeftQrActivation)
        internal val qrExpireDatetimeLayout: RelativeLayout = mView.findViewById(R.id.rlExpireDatetimeQrActivation)

        private val rootView: View = mView
    }

    /**
     * handleItemClick receives the adapter explicitly because a companion function has no adapter
     * instance of its own. Being declared inside the class, it can still read the private
     * iRewardItemClick.
     */
    companion object {

        // Forwards the tapped card and its adapter position to the click listener
        private fun handleItemClick(scratchCardAdapter: RewardsAdapter,
                                    scratchCard: RewardScratchCardDetail,
                                    scratchCardViewHolder: RewardViewHolder, view: View) {
            // layoutPosition is the position as of the last layout pass. It can differ from the
            // adapter position while list updates are waiting to be laid out.
            scratchCardAdapter.iRewardItemClick.onScratchCardSelected(scratchCard, scratchCardViewHolder.layoutPosition)
        }
    }
}
