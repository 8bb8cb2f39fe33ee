/*
 * Bottom sheet that shows the run-cards a user can collect and sends the redeem request for them.
 * newInstance stores the caller's source and badge data as arguments, and onCreate reads them back
 * while wiring the ViewModel observers. initViews then binds the views and picks one of two
 * displays from source: a dashboard summary built from the stored GamificationGraphResponse, or a
 * single badge card. The collect button asks the ViewModel to redeem. The response observer stores
 * the new data, plays a sound and, 2000 ms later, opens MyRewardsActivity and closes the sheet.
 */
package com.norlanex.smartret.ui.gamification.redeemption

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.norlanex.core.base.BaseBottomSheetDialogFragment
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.ErrorMessageResolver
import com.norlanex.smartret.R
import com.norlanex.smartret.common.ViewVisibilityHelper
import com.norlanex.smartret.ui.gamification.graph.models.GamificationGraphResponse
import com.norlanex.smartret.ui.gamification.repository.MfpGamificationImpl
import com.norlanex.smartret.ui.gamification.utils.LevelColorHelper
import com.norlanex.smartret.ui.rewards.MyRewardsActivity
import org.apache.log4j.Logger

class RedeemptionFragment :
    BaseBottomSheetDialogFragment(), View.OnClickListener {

    companion object {
        /**
         * The three keys written here must match the keys onCreate reads back, or the fields keep
         * their defaults.
         */
        fun newInstance(
            isFrom: String,
            badgeScore: String,
            badgeName: String
        ): RedeemptionFragment {
            return RedeemptionFragment().apply {
                arguments = Bundle().apply {
                    putString("isFrom", isFrom)
                    putString("badgeScore", badgeScore)
                    putString("badgeName", badgeName)
                }
            }
        }
    }

    // UI references
    private lateinit var imgCross: AppCompatImageView
    /**
     * The view fields are lateinit and are only assigned in initViews, so touching them before
     * that throws.
     */
    private lateinit var tvRedeemMessage: AppCompatTextView
    private lateinit var tvNoRewards: AppCompatTextView
    private lateinit var btnCollectRewards: AppCompatButton
    /**
     * In dashboard mode each card slot shows its own tier, or a higher tier (500, 1000 or 1500)
     * when its own tier yields no cards.
     */
    private lateinit var cv20Run: CardView
    private lateinit var cv50Run: CardView
    private lateinit var cv100Run: CardView
    private lateinit var tv20RunMessage: AppCompatTextView
    private lateinit var tv50RunMessage: AppCompatTextView
    private lateinit var tv100RunMessage: AppCompatTextView
    private lateinit var tv20RunQuantity: AppCompatTextView
    private lateinit var tv50RunQuantity: AppCompatTextView
    private lateinit var tv100RunQuantity: AppCompatTextView

    // Data / state
    private var source: String = "dashboard"
    /**
     * Created on each collect sound and released in onDestroy.
     */
    private var mediaPlayer: MediaPlayer? = null
    private val logger =
        Logger.getLogger(RedeemptionFragment::class.java.canonicalName)
    /**
     * Assigned in onCreate before the observers are attached, because observeViewModel reads it.
     */
    private lateinit var viewModel: RedeemViewModel
    /**
     * badgeScore only affects the redeem source and the display when the sheet is opened from
     * badges.
     */
    private var badgeScore: String = ""
    private var badgeName: String = ""

    // ------------------------------------------------------------------------
    // Lifecycle
    // ------------------------------------------------------------------------

    override fun onInitialize() {
        // No-op.
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate layout
        val view =
            inflater.inflate(R.layout.layout_redeemption, container, false)

        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hook up fragment-scoped ViewModel
        viewModel = ViewModelProvider(this)[RedeemViewModel::class.java]
        // The observers use the fragment itself as lifecycle owner, so they follow the fragment's
        // lifecycle rather than its view's.
        observeViewModel()

        // Parse arguments
        arguments?.let { bundle ->
            source = bundle.getString("isFrom").toString()
            badgeScore = bundle.getString("badgeScore").toString()
            badgeName = bundle.getString("badgeName").toString()
        }
    }

    override fun initViews(view: View?) {
        // With a null view nothing is bound and no display is chosen.
        view?.let {
            // The close icon id comes from the login module's R class, and onClick matches it
            // against that same id.
            imgCross = it.findViewById(com.norlanex.login.R.id.imgCross)
            tvRedeemMessage = it.findViewById(R.id.tvRedeemMessage)
            tvNoRewards = it.findViewById(R.id.tvNoRewards)
            btnCollectRewards = it.findViewById(R.id.btnCollectRewards)

            // The three cards are looked up inside cardLayout, while their texts are looked up
            // from the root view.
            val cardLayout = it.findViewById<View>(R.id.cardLayout)
            cv20Run = cardLayout.findViewById(R.id.cv20Run)
            cv50Run = cardLayout.findViewById(R.id.cv50Run)
            cv100Run = cardLayout.findViewById(R.id.cv100Run)

            tv20RunMessage = it.findViewById(R.id.tv20RunMessage)
            tv50RunMessage = it.findViewById(R.id.tv50RunMessage)
            tv100RunMessage = it.findViewById(R.id.tv100RunMessage)

            tv20RunQuantity = it.findViewById(R.id.tv20RunQuantity)
            tv50RunQuantity = it.findViewById(R.id.tv50RunQuantity)
            tv100RunQuantity = it.findViewById(R.id.tv100RunQuantity)

            imgCross.setOnClickListener(this)
            btnCollectRewards.setOnClickListener(this)

            // Any source other than "dashboard" gets the badge display.
            if (source == "dashboard") {
                showRewardsSummary() // Show runs summary
            } else {
                showBadgeView()
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            com.norlanex.login.R.id.imgCross -> dismiss()
            R.id.btnCollectRewards -> {
                // The suffix is chosen from badgeScore only. For example, "badges" with score
                // "1000" sends "badges 2", and "dashboard" with an empty score sends "dashboard"
                // unchanged.
                var card = source

                // Append suffix based on badge score
                val redeemSource = when (badgeScore) {
                    "500" -> "$card 1"
                    "1000" -> "$card 2"
                    "1500" -> "$card 3"
                    else -> card
                }

                // activity can be null here, in which case a null application is passed to the
                // repository.
                val app = activity?.application
                val factory = ClusterRequestHelper.getInstance()
                viewModel.redeem(MfpGamificationImpl(app, factory), redeemSource)
            }
        }
    }

    // ------------------------------------------------------------------------
    // ViewModel observation
    // ------------------------------------------------------------------------

    private fun observeViewModel() {
        viewModel.loading.observe(this) { loading ->
            if (loading) showLoading() else hideLoading()
        }

        // Responses arriving after the fragment is no longer active are dropped before any prefs
        // or UI work.
        viewModel.graphResponse.observe(this) { response ->
            if (!isFragmentActive()) return@observe

            baseActivity.runOnUiThread {
                handleRedeemResponse(response)
            }
        }

        // Errors from the ViewModel are shown as an alert, separately from error codes inside a
        // successful response.
        viewModel.errorMessage.observe(this) { error ->
            showAlert(getString(R.string.alert), error)
        }
    }

    /**
     * Handles redeem "collect" result:
     *  - on success: store the response, mark event status, show toast, sound, then open My Rewards
     *  - on failure: show alert with server message
     */
    private fun handleRedeemResponse(response: GamificationGraphResponse?) {
        // A null response or missing exceptionCode becomes "-1". Only a resolved message equal to
        // "success" counts as a successful redeem.
        val resp = ErrorMessageResolver.getErrorMessage(
            response?.exceptionCode ?: "-1",
            baseActivity
        )
        if ("success" == resp) {
            val json = Gson().toJson(response)
            // Storing the whole response is what showRewardsSummary parses the next time the sheet
            // opens, so the summary reflects balances after redeeming.
            prefs.putString("GAMIFICATION_DASHBOARD", json)
            prefs.putBoolean("GAMIFICATION_EVENT_STATUS", true)

            showToast("You have successfully redeemed cards")
            playCollectSound()

            if (isFragmentActive()) {
                // Navigation is delayed 2000 ms after the toast and sound start. openMyRewards
                // checks isFragmentActive again because the fragment may be gone by then.
                Handler(Looper.getMainLooper()).postDelayed({
                    openMyRewards()
                }, 2000)
            }
        } else {
            // The server's exceptionMsg is shown as is and may be null.
            showAlert(getString(R.string.alert), response?.exceptionMsg)
        }
    }

    // ------------------------------------------------------------------------
    // UI updates for rewards / badge
    // ------------------------------------------------------------------------

    /**
     * Starts MyRewardsActivity and cleans up state:
     *  - If coming from badges, mark badge as seen and finish hosting activity
     *  - Dismiss this sheet
     */
    private fun openMyRewards() {
        // This check repeats the one made before posting, since the delayed callback can run after
        // the sheet was closed.
        if (isFragmentActive()) {
            val intent =
                Intent(baseActivity, MyRewardsActivity::class.java)
            intent.putExtra("isFrom", "Gamification")
            startActivity(intent)

            // Only the badges flow marks the badge and finishes the host activity; the dashboard
            // host stays open.
            if (source == "badges") {
                markBadgeSeen()
                baseActivity.finish()
            }
            // dismissAllowingStateLoss does not throw if the host's state was already saved, which
            // can happen when this runs from the delayed callback.
            dismissAllowingStateLoss()
        }
    }

    /**
     * Reads the max and issued counts for the given card value from the GraphRunDetails
     * and returns Pair(maxCards, cardsIssued).
     */
    private fun getRunCardCounts(
        response: GamificationGraphResponse?,
        cardValue: Int
    ): Pair<Int?, Int?> {
        val runDetails = response?.runDetails

        // Any card value not listed falls through to the 20-run fields. A null runDetails gives a
        // pair of nulls.
        val (maxCard, countOfCard) = when (cardValue) {
            50 -> runDetails?.max50RunCard to runDetails?.countOf50RunCardIssued
            100 -> runDetails?.max100RunCard to runDetails?.countOf100RunCardIssued
            500 -> runDetails?.max500RunCard to runDetails?.countOf500RunCardIssued
            1000 -> runDetails?.max1000RunCard to runDetails?.countOf1000RunCardIssued
            1500 -> runDetails?.max1500RunCard to runDetails?.countOf1500RunCardIssued
            else -> runDetails?.max20RunCard to runDetails?.countOf20RunCardIssued
        }

        // Strings that do not parse become 0 through parseIntOrZero.
        val threshold = maxCard?.let { parseRunCount(it) }
        val cardIssued = countOfCard?.let { parseRunCount(it) }

        return Pair(threshold, cardIssued)
    }

    /**
     * Given current availableRun & card value:
     *  - computes remaining run and number of cards to generate
     */
    private fun calculateCards(
        availableRun: Int,
        cardValue: Int,
        response: GamificationGraphResponse?
    ): Pair<Int, Int> {
        // Worked example: availableRun 700, cardValue 500, max 3, issued 0. The cap allows 3
        // cards, but 700 < 1500, so the count drops to 700 / 500 = 1, leaving 200.
        var balanceRun = availableRun
        logger.info("availableRun $balanceRun and cardValue $cardValue")

        val (threshold, cardIssued) = getRunCardCounts(response, cardValue)

        // A missing cap or issued count is treated as 0, so a null response gives zero cards.
        val thresholdOrZero = threshold ?: 0
        val cardIssuedOrZero = cardIssued ?: 0

        var noOfCard = 0
        // Below one card's value, no cards are made and the balance passes through unchanged to
        // the next tier.
        if (balanceRun >= cardValue) {
            // The count is limited first by the cards still allowed under the cap; a reached cap
            // gives 0 and leaves the runs for smaller tiers.
            noOfCard = thresholdOrZero - cardIssuedOrZero
            if (balanceRun < noOfCard * cardValue) {
                noOfCard = balanceRun / cardValue
            }

            balanceRun -= (cardValue * noOfCard)
        }

        logger.info("threshold $thresholdOrZero and cardIssued $cardIssuedOrZero")
        logger.info("balanceRun after card generated $balanceRun and noOfCard generated $noOfCard")
        return Pair(balanceRun, noOfCard)
    }

    /**
     * Shows "no rewards" state and hides collect CTA + cards.
     */
    private fun showNoRewards() {
        // Showing the no-rewards text also hides the heading, the collect button and all three
        // cards.
        tvNoRewards.visibility = View.VISIBLE
        tvRedeemMessage.visibility = View.GONE
        btnCollectRewards.visibility = View.GONE

        cv20Run.visibility = View.GONE
        cv50Run.visibility = View.GONE
        cv100Run.visibility = View.GONE
    }

    /**
     * For dashboard source:
     *  - reads aggregate runs from stored GamificationGraphResponse
     *  - calculates how many 1500/1000/500/100/50/20 cards can be generated
     *  - updates the 3 visible cards accordingly
     *  - colors cards via LevelColorHelper
     */
    private fun showRewardsSummary() {
        // With nothing stored, "{}" parses to a response with null fields, so the balance becomes
        // 0 and the no-rewards state is shown.
        val response = prefs.getString("GAMIFICATION_DASHBOARD", "{}")

        val gamificationGraphResponse = Gson().fromJson<GamificationGraphResponse>(
            response, GamificationGraphResponse::class.java
        )
        // A balance of 0 or one that does not parse yields 0. Otherwise the parsed balance string
        // is used.
        var balanceRun =
            if (CommonUtils.parseIntOrZero(gamificationGraphResponse?.runDetails?.balance) == 0) {
                Integer.parseInt("00")
            } else gamificationGraphResponse?.runDetails?.balance?.let {
                parseRunCount(
                    it
                )
            } ?: 0

        // No balance -> no rewards
        if (balanceRun == 0) {
            logger.info("balanceRun is zero and Zero card generated")
            showNoRewards()
            return
        }

        // Main heading
        tvRedeemMessage.text = "collect your rewards for $balanceRun runs"

        // Highest-tier: 1500
        val (remaining1500, used1500) = calculateCards(balanceRun, 1500, gamificationGraphResponse)
        // Tiers are consumed from highest to lowest, each working on what the previous one left.
        // With balance 1730 and no caps reached: 1500 gives 1 (230 left), 1000 and 500 give 0, 100
        // gives 2 (30 left), 50 gives 0, and 20 gives 1 (10 left, not shown).
        balanceRun = remaining1500

        // 1000
        val (remaining1000, used1000) = calculateCards(balanceRun, 1000, gamificationGraphResponse)
        balanceRun = remaining1000

        // 500
        val (remaining500, used500) = calculateCards(balanceRun, 500, gamificationGraphResponse)
        balanceRun = remaining500

        // 100
        val (remaining100, used100) = calculateCards(balanceRun, 100, gamificationGraphResponse)
        balanceRun = remaining100

        // 50
        val (remaining50, used50) = calculateCards(balanceRun, 50, gamificationGraphResponse)
        balanceRun = remaining50

        // 20
        val (_, used20) = calculateCards(balanceRun, 20, gamificationGraphResponse)

        // This branch is reached, for example, with a balance under 20 or with every tier's cap
        // already reached.
        if (used20 <= 0 && used50 <= 0 && used100 <= 0 && used500 <= 0 && used1000 <= 0 && used1500 <= 0) {
            logger.info("Zero card generated")
            showNoRewards()
        } else {
            // Card 1: 20 runs (or fallback 500)
            if (used20 > 0) {
                // Each slot prefers its own tier, so the higher tier's count is not shown when
                // both are nonzero. In the 1730 example, slot one shows one 20 card, slot two is
                // hidden and slot three shows two 100 cards while the 1500 card is not listed.
                tv20RunMessage.text = if (used20 > 1) "20 run-cards" else "20 run-card"
                tv20RunQuantity.text = "Quantity: $used20"
            } else if (used500 > 0) {
                tv20RunMessage.text = if (used500 > 1) "500 run-cards" else "500 run-card"
                tv20RunQuantity.text = "Quantity: $used500"
            } else {
                cv20Run.visibility = View.GONE
            }

            // Card 2: 50 runs (or fallback 1000)
            if (used50 > 0) {
                tv50RunMessage.text = if (used50 > 1) "50 run-cards" else "50 run-card"
                tv50RunQuantity.text = "Quantity: $used50"
            } else if (used1000 > 0) {
                tv50RunMessage.text = if (used1000 > 1) "1000 run-cards" else "1000 run-card"
                tv50RunQuantity.text = "Quantity: $used1000"
            } else {
                cv50Run.visibility = View.GONE
            }

            // Card 3: 100 runs (or fallback 1500)
            if (used100 > 0) {
                tv100RunMessage.text = if (used100 > 1) "100 run-cards" else "100 run-card"
                tv100RunQuantity.text = "Quantity: $used100"
            } else if (used1500 > 0) {
                tv100RunMessage.text =
                    if (used1500 > 1) "1500 run-cards" else "1500 run-card"
                tv100RunQuantity.text = "Quantity: $used1500"
            } else {
                cv100Run.visibility = View.GONE
            }

            // Color cards by level (20/50/100)
            activity?.let { ctx ->
                cv20Run.setCardBackgroundColor(LevelColorHelper.colorForLevel(ctx, 20))
                // Card colors stay fixed at levels 20, 50 and 100 even when a slot shows a higher
                // tier's text.
                cv50Run.setCardBackgroundColor(LevelColorHelper.colorForLevel(ctx, 50))
                cv100Run.setCardBackgroundColor(LevelColorHelper.colorForLevel(ctx, 100))
            }
        }
    }

    /**
     * For badges source:
     *  - hides the 20/50 cards
     *  - shows a single 100-style card that represents the badge score
     *  - colors it using LevelColorHelper and adjusts text color for 500.
     */
    private fun showBadgeView() {
        // The badge display keeps only the third card, whose text is overwritten with the badge
        // score.
        ViewVisibilityHelper.hide(cv20Run)
        ViewVisibilityHelper.hide(cv50Run)

        tv100RunMessage.text = "$badgeScore badge card"
        tvRedeemMessage.text = "collect your rewards for $badgeScore runs"
        activity?.let { ctx ->
            val score = CommonUtils.parseIntOrZero(badgeScore)
            // A non-numeric badgeScore parses to 0 before the level color is looked up.
            cv100Run.setCardBackgroundColor(LevelColorHelper.colorForLevel(ctx, score))

            // Only a score of exactly 500 switches the third card's message and quantity text to
            // white.
            if (score == 500) {
                tv100RunMessage.setTextColor(
                    ContextCompat.getColor(
                        ctx,
                        R.color.whiteColor
                    )
                )
                tv100RunQuantity.setTextColor(
                    ContextCompat.getColor(
                        ctx,
                        R.color.whiteColor
                    )
                )
            }
        }
    }

    /**
     * Parses a run count string to Int.
     */
    private fun parseRunCount(s: String): Int = CommonUtils.parseIntOrZero(s)

    /**
     * Sets the preference flag for the collected badge.
     * Used when coming from the badges section.
     */
    private fun markBadgeSeen() {
        // Badge names other than these three set no preference.
        when (badgeName) {
            "Stalwart" -> prefs.putBoolean(
                "sp_badge_stalwart", true
            )

            "Champion" -> prefs.putBoolean(
                "sp_badge_champion", true
            )

            "Superstar" -> prefs.putBoolean(
                "sp_badge_superstar", true
            )
        }
    }

    // ------------------------------------------------------------------------
    // Sound handling
    // ------------------------------------------------------------------------

    /**
     * Plays the "collect reward" sound from assets.
     */
    private fun playCollectSound() {
        try {
            mediaPlayer = MediaPlayer()
            val afd = baseActivity.assets.openFd("collect_reward_music.mp3")
            // use closes the asset descriptor after setDataSource. The offset and length are
            // passed so that playback covers only this asset's bytes.
            afd.use { mediaPlayer?.setDataSource(it.fileDescriptor, it.startOffset, it.length) }
            // prepare runs synchronously before start, on the thread that called playCollectSound.
            mediaPlayer?.prepare()
            mediaPlayer?.start()
        } catch (e: Exception) {
            // Any failure while loading or playing is only logged, and the redeem flow continues
            // without sound.
            logger.info("##::" + e.message)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Release media player for the collect sound
        mediaPlayer?.let {
            // The player is stopped only if it is still playing, then always released. Setting the
            // field to null afterwards keeps later code from touching a released player.
            if (it.isPlaying) it.stop()
            it.release()
        }
        mediaPlayer = null
    }
}
