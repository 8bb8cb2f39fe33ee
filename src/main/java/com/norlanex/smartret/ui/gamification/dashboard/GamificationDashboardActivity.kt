/*
 * Shows the player's game dashboard: team, city, run cards, badges, rank, all-time score and
 * converted runs on a two-layer progress bar, plus a redeem button and one-time coach marks. On
 * start it tries the response cached under GAMIFICATION_DASHBOARD and fills the views from it; if
 * that cache does not resolve to "success", it asks GamificationGraphViewModel to load fresh data.
 * The response observer caches good responses, stores the nickname as the team name and then fills
 * the dashboard, or clears all game prefs and returns to enrolment when the user is not enrolled.
 * Filling the dashboard also sends one analytics event per GAMIFICATION_EVENT_STATUS flag, stores
 * badge flags and aligns the bar's labels after a delay.
 */
package com.norlanex.smartret.ui.gamification.dashboard

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import com.norlanex.core.base.BaseActivity
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.model.SmartUser
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.ErrorMessageResolver
import com.norlanex.smartret.R
import com.norlanex.smartret.ui.gamification.badges.GamificationBadgesActivity
import com.norlanex.smartret.ui.gamification.clevertap.GamificationCleverTapViewModel
import com.norlanex.smartret.ui.gamification.enrolment.GamificationStoryActivity
import com.norlanex.smartret.ui.gamification.graph.GamificationGraphActivity
import com.norlanex.smartret.ui.gamification.graph.GamificationGraphViewModel
import com.norlanex.smartret.ui.gamification.graph.models.GamificationGraphResponse
import com.norlanex.smartret.ui.gamification.graph.models.GraphRunDetails
import com.norlanex.smartret.ui.gamification.leaderboard.GamificationLeaderBoardActivity
import com.norlanex.smartret.ui.gamification.redeemption.RedeemptionFragment
import com.norlanex.smartret.ui.gamification.repository.MfpGamificationImpl
import com.norlanex.smartret.ui.gamification.rules.GamificationRulesActivity
import com.norlanex.smartret.ui.gamification.widget.AnimatedRoundCornerProgressBar
import com.norlanex.smartret.ui.gamification.widget.RoundCornerProgressBar
import com.norlanex.smartret.ui.gamification.widget.coachmark.components.CoachMarkInfo
import com.norlanex.smartret.ui.gamification.widget.coachmark.components.CoachMarkOverlay
import com.norlanex.smartret.ui.gamification.widget.coachmark.components.CustomBottomLayout
import com.norlanex.smartret.ui.gamification.widget.coachmark.configuration.CoachMarkSequence
import com.norlanex.smartret.ui.gamification.widget.coachmark.configuration.SequenceConfig
import com.norlanex.smartret.ui.gamification.widget.coachmark.utility.Gravity
import com.norlanex.smartret.ui.gamification.widget.coachmark.utility.GravityTextView
import com.norlanex.smartret.ui.rewards.MyRewardsActivity
import org.apache.log4j.Logger
import java.util.HashMap
import kotlin.math.ceil

/**
 * Activity for the game dashboard; several click handlers below are public so views can call them
 * by name.
 */
class GamificationDashboardActivity : BaseActivity() {

    companion object {

    }

    /**
     * Assigned in onCreate before observeViewModel, which needs it to attach observers.
     */
    private lateinit var viewModel: GamificationGraphViewModel

    private lateinit var actionBarView: View

    private lateinit var toolbar: androidx.appcompat.widget.Toolbar

    /**
     * Bound in setupToolbar; populateDashboard enables or disables it, so setupToolbar must run
     * before any data is shown.
     */
    private lateinit var btnCollectRewards: AppCompatButton

    /**
     * Maps localized city names to short codes; populateDashboard looks up the first word of the
     * team name here and shows "-" when it is missing.
     */
    private var cityCodes: Map<String, String> = emptyMap()

    private val clevertapViewModel: GamificationCleverTapViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gamification_dashboard)
        logger = Logger.getLogger(GamificationDashboardActivity::class.java.simpleName)
        // Runs before the view model is observed because populateDashboard, reached from the
        // observers, reads btnCollectRewards.
        setupToolbar()
        viewModel = ViewModelProviders.of(this).get(GamificationGraphViewModel::class.java)
        observeViewModel()
        // Built from string resources so the keys match the localized city word at the start of
        // the team name.
        cityCodes = mapOf(
            getString(R.string.delhi) to "DEL",
            getString(R.string.banglore) to "BLR",
            getString(R.string.chennai) to "CHN",
            getString(R.string.kolkata) to "KOL",
            getString(R.string.punjab) to "PB",
            getString(R.string.mumbai) to "MUM",
            getString(R.string.hyderbad) to "HYD",
            getString(R.string.rajasthan) to "RAJ",
        )
    }

    override fun onStart() {
        super.onStart()
        // "{}" is the empty-cache value written by resetToEnrolment, so a missing or cleared cache
        // gives a response with no exception code.
        val json = PrefsManager.getInstance().getString("GAMIFICATION_DASHBOARD", "{}")
        val details = Gson().fromJson(json, GamificationGraphResponse::class.java)
        // A cached response that still resolves to "success" is shown without a network call;
        // coach marks are only scheduled from the observers, so this path never shows them.
        if ("success" == ErrorMessageResolver.getErrorMessage(
                details.exceptionCode, this
            )
        ) {
            populateDashboard(details)
        } else {
            // Uses a new repository instance for each load; the result arrives through
            // responseLiveData or errorLiveData.
            viewModel.loadGraph(
                MfpGamificationImpl(
                    application, ClusterRequestHelper.getInstance()
                )
            )
        }
    }

    /**
     * Opens the redemption bottom sheet with "dashboard" as its first argument and blocks
     * dismissal by touch or back.
     */
    private fun showRedeemSheet() {
        var bottomSheetDialogFragment =
            RedeemptionFragment.newInstance("dashboard", "", "")
        bottomSheetDialogFragment?.isCancelable = false
        bottomSheetDialogFragment.show(supportFragmentManager, "RedeemptionBottomSheet")
    }

    /**
     * Returns the next target above the score, so the bar always has room to grow. Example: 150
     * falls in 100..199 and gives 200; 340 gives 500. Scores of 1500 and more, and negative
     * scores, fall to the else branch and give 2000.
     */
    private fun getTargetForRuns(runScore: Int): Int = when (runScore) {
        in 0..19 -> 20
        in 20..49 -> 50
        in 50..99 -> 100
        in 100..199 -> 200
        in 200..339 -> 340
        in 340..499 -> 500
        in 500..999 -> 1000
        in 1000..1499 -> 1500
        else -> 2000
    }

    /**
     * Clears the cached dashboard, leaderboard and transaction summary, resets the three badge
     * flags and the enrolment state, then replaces this screen with the enrolment story. Clearing
     * the dashboard cache stops onStart from showing stale data later.
     */
    private fun resetToEnrolment() {
        PrefsManager.getInstance().putString("GAMIFICATION_DASHBOARD", "{}")
        PrefsManager.getInstance().putString("SP_GAMIFICATION_LB", "{}")
        PrefsManager.getInstance().putString("GAMIFICATION_TRXN_SUMMARY", "{}")
        PrefsManager.getInstance().putBoolean("sp_badge_superstar", false)
        PrefsManager.getInstance().putBoolean("sp_badge_champion", false)
        PrefsManager.getInstance().putBoolean("sp_badge_stalwart", false)
        SmartUser.getInstance().updateGamificationEnrollmentDone(false)
        startActivity(Intent(applicationContext, GamificationStoryActivity::class.java))
        finish()
    }

    /**
     * The button is enabled only when the user holds run cards and the total score lies between 20
     * and the runs those cards cover. Example: two 20-cards and one 50-card give three cards
     * covering 90 runs; a score of 60 enables redeem, and 95 or 15 does not. Null details or null
     * fields count as zero.
     */
    private fun isRedeemEnabled(data: GraphRunDetails?): Boolean {
        if (data == null) return false

        // Fields arrive as strings; parseRunCount turns unparsable text into 0, so bad data
        // disables the button rather than throwing.
        val totalScore = data.total?.let { parseRunCount(it) } ?: 0

        val claimed20 = data.max20RunCard?.let { parseRunCount(it) } ?: 0
        val claimed50 = data.max50RunCard?.let { parseRunCount(it) } ?: 0
        val claimed100 = data.max100RunCard?.let { parseRunCount(it) } ?: 0

        val totalRedeemed = claimed20 + claimed50 + claimed100

        logger.info("##::: isRedeemEnabled totalRunRequired " + totalRedeemed)
        // runs that the available run cards can cover
        val nextThreshold = (claimed20 * 20) +
                (claimed50 * 50) +
                (claimed100 * 100)

        logger.info("##::: isRedeemEnabled maxRequiredRun " + nextThreshold)
        // enable redeem only with at least one run card and a score between 20 and the covered runs
        return totalRedeemed > 0 && totalScore >= 20 && totalScore <= nextThreshold
    }

    /**
     * Moves the two value cards and their arrows so each points at the end of its bar layer. The
     * all-time card follows the secondary layer and the converted card follows the primary layer.
     * It reads measured widths, so it only gives useful results after layout.
     */
    private fun alignProgressArrows() {
        // Get layout params
        val cardLayoutParams =
            findViewById<RelativeLayout>(R.id.cardViewAllTimeRuns).layoutParams as ViewGroup.MarginLayoutParams
        val arrowLayoutParams =
            findViewById<AppCompatImageView>(R.id.imgDownArrow).layoutParams as ViewGroup.MarginLayoutParams
        val cardWidth = findViewById<RelativeLayout>(R.id.cardViewAllTimeRuns).measuredWidth / 2
        val arrowWidth = findViewById<AppCompatImageView>(R.id.imgDownArrow).measuredWidth / 2
        val progressBar = findViewById<RoundCornerProgressBar>(R.id.progressBarRuns)

        // Card layout adjustment
        val left = when {
            progressBar.secondProgressWidth < cardWidth -> 5
            progressBar.secondProgressWidth + cardWidth > progressBar.totalProgressWidth -> progressBar.totalProgressWidth - findViewById<RelativeLayout>(
                R.id.cardViewAllTimeRuns
            ).measuredWidth

            else -> progressBar.secondProgressWidth - cardWidth
        }

        cardLayoutParams.leftMargin = left

        // Arrow layout adjustment
        arrowLayoutParams.leftMargin = when {
            progressBar.secondProgressWidth < arrowWidth -> 5
            progressBar.secondProgressWidth + arrowWidth > progressBar.totalProgressWidth -> progressBar.secondProgressWidth - findViewById<AppCompatImageView>(
                R.id.imgDownArrow
            ).measuredWidth

            else -> progressBar.secondProgressWidth - arrowWidth
        }

        // Apply updated layout params
        findViewById<RelativeLayout>(R.id.cardViewAllTimeRuns).layoutParams = cardLayoutParams
        findViewById<AppCompatImageView>(R.id.imgDownArrow).layoutParams = arrowLayoutParams

        //---------------------------Converted Runs below
        // Get layout params
        val cardLayoutParamsConverted =
            findViewById<RelativeLayout>(R.id.cardViewConvertedRuns).layoutParams as ViewGroup.MarginLayoutParams
        val arrowLayoutParamsConverted =
            findViewById<AppCompatImageView>(R.id.imgUpArrow).layoutParams as ViewGroup.MarginLayoutParams
        val cardWidthConverted =
            findViewById<RelativeLayout>(R.id.cardViewConvertedRuns).measuredWidth / 2
        val arrowWidthConverted = findViewById<AppCompatImageView>(R.id.imgUpArrow).measuredWidth / 2

        // Card layout adjustment
        val leftConverted = when {
            progressBar.primaryProgressWidth < cardWidthConverted -> 5
            progressBar.primaryProgressWidth + cardWidthConverted > progressBar.totalProgressWidth -> progressBar.totalProgressWidth - findViewById<RelativeLayout>(
                R.id.cardViewConvertedRuns
            ).measuredWidth

            else -> progressBar.primaryProgressWidth - cardWidthConverted
        }

        cardLayoutParamsConverted.leftMargin = leftConverted

        // Arrow layout adjustment
        arrowLayoutParamsConverted.leftMargin = when {
            progressBar.primaryProgressWidth < arrowWidthConverted -> 5
            progressBar.primaryProgressWidth + arrowWidthConverted > progressBar.totalProgressWidth -> progressBar.primaryProgressWidth - findViewById<AppCompatImageView>(
                R.id.imgUpArrow
            ).measuredWidth

            else -> progressBar.primaryProgressWidth - arrowWidthConverted
        }

        // Apply updated layout params
        findViewById<RelativeLayout>(R.id.cardViewConvertedRuns).layoutParams =
            cardLayoutParamsConverted
        findViewById<AppCompatImageView>(R.id.imgUpArrow).layoutParams = arrowLayoutParamsConverted
    }

    private fun setupToolbar() {
        // Clears fullscreen so the tinted status bar and the custom toolbar are visible.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.statusBarColor =
            ContextCompat.getColor(this@GamificationDashboardActivity, R.color.secondary_brandx_l9)
        toolbar = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The custom action bar view fills the bar and is centred.
        val params = ActionBar.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER
        )
        actionBarView =
            LayoutInflater.from(this).inflate(R.layout.gamification_dashboard_actionbar, null)
        val tvActionbarTitle: TextView = actionBarView.findViewById(R.id.tv_actionbar_title)
        val tvRupeesWon: TextView = actionBarView.findViewById(R.id.tvRupeesWon)
        tvActionbarTitle.text = getString(R.string.game_of_boundries)
        supportActionBar!!.setDisplayOptions(16)
        supportActionBar!!.setCustomView(actionBarView, params)
        supportActionBar!!.setDisplayShowCustomEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.back_arrow_white_icon)
        // Starts the won amount at 0; nothing else here updates it.
        tvRupeesWon.text = String.format(getString(R.string.rupees_won), 0)
        btnCollectRewards = findViewById<AppCompatButton>(R.id.btnCollectRewards)
        btnCollectRewards.setOnClickListener {
            showRedeemSheet()
        }
    }

    /**
     * Posts to the UI thread and shows the marks only while GAMIFICATION_COACH is unset or true,
     * so they appear once per install until the flag is reset.
     */
    private fun scheduleCoachMarks() {
        runOnUiThread {
            if (PrefsManager.getInstance().getBoolean("GAMIFICATION_COACH", true)) {
                showCoachMarks()
            }
        }

    }

    /**
     * Queues four coach mark steps: reward, all-time score, rank and badges, then starts them over
     * the window's decor view. The first step is built in full. Each later step changes the shared
     * SequenceConfig and sets it again before addStepDefault, so every step keeps the style set
     * just before it. Reordering these calls would give steps the wrong gravity or drawable.
     */
    private fun showCoachMarks() {
        val coachMarkSequence: CoachMarkSequence = CoachMarkSequence(this@GamificationDashboardActivity)
        coachMarkSequence.enqueue(
            CoachMarkOverlay.Builder(this)
                .setTargetView(findViewById<RelativeLayout>(R.id.rlYourReward))
                .setMargins(5, 5, 5, 5)
                .setOffset(0)
                .setInfoBuilder(
                    CoachMarkInfo.Builder(this).setText(
                        "All <font color=\"#ffffff\"><b>your cash rewards</b></font><br/>will show here."
                    ).setTextGravity(GravityTextView.START).setGravity(Gravity.BOTTOM)
                        .setMarginDp(20, 0, 20, 0).setDrawablePosition(Gravity.START)
                        .setDrawable(ContextCompat.getDrawable(this, R.drawable.ic_your_reward_coach_mark))
                )
                .setBottomLayoutBuilder(
                    CustomBottomLayout.Builder(this)
                ),
            true
        )

        // set upper common style for the following marks; it can still be overridden in the next calls
        val config = SequenceConfig(this@GamificationDashboardActivity)
        // Set once before any style values and again after them. Later steps repeat this
        // set-after-change pattern.
        coachMarkSequence.setConfig(config)
        config.setTextGravity(GravityTextView.START)
        config.setGravity(Gravity.TOP)
        config.setPadding(20, 0, 20, 0)
        config.setInfoDrawable(ContextCompat.getDrawable(this, R.drawable.ic_alltime_score_coach_mark))
        coachMarkSequence.setConfig(config)
        var layout: RelativeLayout = findViewById(R.id.rlAllTimeScore)
        coachMarkSequence.addStepDefault(
            layout,
            "See <font color=\"#ffffff\"><b>your complete scorecard</b></font><br/>here. <font color=\"#ffffff\"><b>All transaction details </b></font>in<br/>this game also show here."
        )

        config.setTextGravity(GravityTextView.END)
        config.setGravity(Gravity.TOP)
        config.setPadding(20, 0, 20, 0)
        config.setInfoDrawable(ContextCompat.getDrawable(this, R.drawable.ic_badges_coach_mark))
        coachMarkSequence.setConfig(config)
        layout = findViewById(R.id.rlYourRank)
        coachMarkSequence.addStepDefault(
            layout,
            "See your <font color=\"#ffffff\"><b>distributor, circle<br/>and national rank </b></font>for this<br/>game here."
        )

        config.setTextGravity(GravityTextView.END)
        config.setGravity(Gravity.BOTTOM)
        config.setPadding(20, 0, 20, 0)
        config.setInfoDrawable(ContextCompat.getDrawable(this, R.drawable.ic_badges_coach_mark))
        coachMarkSequence.setConfig(config)
        layout = findViewById(R.id.rlYourBadges)
        coachMarkSequence.addStepDefault(
            layout,
            "Keep playing and <font color=\"#ffffff\"><b>earn <br/>special badges </b></font>that you can <br/>share with your friends."
        )

        // Starts the sequence over the whole decor view so the overlay covers the toolbar and
        // content.
        coachMarkSequence.start(window.decorView as ViewGroup)
        // Written as soon as the sequence starts, not when it finishes, so leaving the screen
        // mid-tour still stops it from showing again.
        PrefsManager.getInstance().putBoolean("GAMIFICATION_COACH", false)

    }

    /**
     * Pushes the current game stats as a "GamificationData" analytics event.
     * @param totalRun Total runs.
     * @param balanceRun Remaining balance runs.
     * @param redeemedRun Runs redeemed.
     * @param rewards Run cards issued.
     * @param badges Badges won.
     * @param rank Rank.
     * @param nickName Team Name.
     * @param totalMnpScore Total MNP score.
     * @param totalActScore Total activation score.
     * */
    fun sendGamificationEvent(
        totalRun: String,
        balanceRun: String,
        redeemedRun: String,
        rewards: String,
        badges: String,
        rank: String,
        nickName: String,
        totalMnpScore: String,
        totalActScore: String
    ) {
        // Analytics errors are caught and printed so a failure here does not stop
        // populateDashboard from finishing.
        try {
            //CleverTap Analytics
            val smartUser = SmartUser.getInstance()
            val circle = smartUser.userCircle
            val brand = smartUser.selectedBrand
            val userType = smartUser.userType
            val msisdn = smartUser.loginMsisdnNumber
            // User identity fields come from the SmartUser singleton; the game values are passed
            // in as already-formatted strings.
            val map = HashMap<String, Any>()
            map["Circle"] = circle
            map["Brand"] = brand
            map["UserType"] = userType
            map["msisdn"] = msisdn
            map["totalRun"] = totalRun
            map["balanceRun"] = balanceRun
            map["redeemedRun"] = redeemedRun
            map["rewards"] = rewards
            map["badges"] = badges
            map["rank"] = rank
            map["nickName"] = nickName
            map["mnpScore"] = totalMnpScore
            map["nonMnpScore"] = totalActScore
            // An empty string is sent when no enrolment date has been stored.
            val enrollmentDate = PrefsManager.getInstance().getString("KEY_ENROLLEDMNET_DATE", "")
            map["enrollmentDate"] = enrollmentDate
            CommonUtils.pushCleverTapEvent(this, "GamificationData", map)

            // A copy of the same map plus two "NA" fields is also sent through the view model,
            // with its own new repository instance.
            var mapBotspace = HashMap<String, Any>()
            mapBotspace.putAll(map)
            mapBotspace["Cashback"] = "NA"
            mapBotspace["UPIAmount"] = "NA"
            clevertapViewModel.pushCleverTapEvent(
                MfpGamificationImpl(
                    application,
                    ClusterRequestHelper.getInstance()
                ),
                mapBotspace,
                "GamificationData"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Single place where run counts are parsed; invalid text becomes 0.
     */
    private fun parseRunCount(value: String): Int {
        return CommonUtils.parseIntOrZero(value)
    }

    /**
     * Stores one badge flag per high-value run card: 500 sets superstar, 1000 sets champion and
     * 1500 sets stalwart. Each is true when its issued count parses above zero. A null argument
     * leaves all flags unchanged.
     */
    private fun updateBadgeFlags(runDetails: GraphRunDetails?) {
        runDetails?.let {
            val is500RunCardIssued = (it.countOf500RunCardIssued?.let { parseRunCount(it) } ?: 0) > 0
            val is1000RunCardIssued = (it.countOf1000RunCardIssued?.let { parseRunCount(it) } ?: 0) > 0
            val is1500RunCardIssued = (it.countOf1500RunCardIssued?.let { parseRunCount(it) } ?: 0) > 0

            logger.info("##::## is500RunCardIssued " + is500RunCardIssued)
            logger.info("##::## is1000RunCardIssued " + is1000RunCardIssued)
            logger.info("##::## is1500RunCardIssued " + is1500RunCardIssued)

            PrefsManager.getInstance().putBoolean("sp_badge_superstar", is500RunCardIssued)
            PrefsManager.getInstance().putBoolean("sp_badge_champion", is1000RunCardIssued)
            PrefsManager.getInstance().putBoolean("sp_badge_stalwart", is1500RunCardIssued)
        }
    }

    /**
     * Method to populate the Dashboard fields against values received in response from the backend call.
     * @param response GamificationGraphResponse model.
     * */
    private fun populateDashboard(response: GamificationGraphResponse) {
        // Nothing is filled when runDetails is null. The views then keep their previous or layout
        // values, and the button stays as it was.
        response.runDetails?.let { runDetails ->

            // Set Team Name and City Name and Image.
            findViewById<AppCompatTextView>(R.id.tvTeamName).text =
                SmartUser.getInstance().teamName
            // The text after the first space is looked up in drawableMap; when no key matches, the
            // image keeps whatever it showed before.
            val teamName = SmartUser.getInstance().teamName.substringAfter(" ")

            val drawableMap = hashMapOf(
                " die hard" to R.drawable.ic_die_hard,
                " super" to R.drawable.ic_super,
                " passionate" to R.drawable.ic_passionate,
                " biggest" to R.drawable.ic_biggest,
                " excited" to R.drawable.ic_excited,
                " loving" to R.drawable.ic_loving,
                " emotional" to R.drawable.ic_emotional,
                " dedicated" to R.drawable.ic_dedicated
            )

            drawableMap[teamName]?.let {
                findViewById<AppCompatImageView>(R.id.img).setImageResource(it)
            }

            // The first word of the team name picks the city code, for example a team name
            // starting with the Delhi string shows "DEL".
            val teamCity = cityCodes[SmartUser.getInstance().teamName.substringBefore(" ")] ?: "-"
            findViewById<AppCompatTextView>(R.id.tvCityName).text = teamCity

            // Total run cards issued
            val runCardsIssued =
                (CommonUtils.parseIntOrZero(runDetails.countOf20RunCardIssued) + CommonUtils.parseIntOrZero(
                    runDetails.countOf50RunCardIssued
                )
                        + CommonUtils.parseIntOrZero(runDetails.countOf100RunCardIssued))
                        +
                        (CommonUtils.parseIntOrZero(runDetails.countOf500RunCardIssued) +
                                CommonUtils.parseIntOrZero(runDetails.countOf1000RunCardIssued) +
                                CommonUtils.parseIntOrZero(runDetails.countOf1500RunCardIssued))
            // Sums all six run-card counts, 20 through 1500, with unparsable values counted as 0.
            findViewById<AppCompatTextView>(R.id.tvRewards).text = "" + runCardsIssued.toString()

            // Badges count
            val badgeString =
                if (CommonUtils.isValidString(runDetails.badges)) runDetails.badges else ""
            // Empty pieces are dropped, so "a,,b" counts 2 and an empty string counts 0.
            val badgeCount = badgeString?.split(",")?.filter { it.isNotEmpty() }
            findViewById<AppCompatTextView>(R.id.tvBadges).text = "" + badgeCount?.size.toString()

            // Rank and All Time Score
            findViewById<AppCompatTextView>(R.id.tvRank).text =
                if (CommonUtils.isValidString(runDetails.rank)) runDetails.rank else "00"
            // Zero or unparsable totals show as "00", and the rest of this method works from that
            // display string.
            val allTimeScore =
                if (CommonUtils.parseIntOrZero(runDetails.total) == 0) "00" else runDetails.total
            findViewById<AppCompatTextView>(R.id.tvAllTimeScore).text = "${allTimeScore.toString()}"

            // All Time Runs - Secondary bar
            findViewById<AppCompatTextView>(R.id.tvAllTimeRuns).text =
                if (CommonUtils.parseIntOrZero(allTimeScore) > 0) "${allTimeScore.toString()} Runs" else "0 Run"

            // Converted Runs - Primary bar
            val redeemed = runDetails.redeemed
            // Any value for which parseDoubleSafe gives -100.0, and null, count as zero converted
            // runs.
            val convertedRuns =
                if (CommonUtils.parseDoubleSafe(redeemed) != -100.0 && redeemed != null) redeemed.toInt() else 0
            findViewById<AppCompatTextView>(R.id.tvConvertedRuns).text =
                if (convertedRuns > 0) "$convertedRuns Runs" else "0 Run"

            // Progress Bars
            val target100ForSecondary = getTargetForRuns(CommonUtils.parseIntOrZero(allTimeScore))
            findViewById<AppCompatTextView>(R.id.tvProgressTotal).text =
                "${target100ForSecondary.toString()} (Target)"

            // The bar is 0..100, so each run is 100 / target percent. Example: a score of 150
            // gives target 200 and 0.5 per run. With 60 converted runs, primary progress is
            // ceil(30) = 30 and secondary progress is ceil(75) = 75.
            val percentPerUnit: Double = 100.0 / target100ForSecondary

            findViewById<AnimatedRoundCornerProgressBar>(R.id.progressBarRuns).setProgress(
                ceil(percentPerUnit * convertedRuns).toFloat()
            )
            findViewById<RoundCornerProgressBar>(R.id.progressBarRuns).setSecondaryProgress(
                ceil(
                    (allTimeScore?.toDouble() ?: 0.0) * percentPerUnit
                ).toInt()
                    .toFloat()
            )

            // Delayed 200 ms on the current thread's looper so alignProgressArrows reads widths
            // after layout has run for the new progress values.
            Handler().postDelayed({ alignProgressArrows() }, 200)

            // Enable/disable redeem button
            btnCollectRewards.isEnabled = isRedeemEnabled(runDetails)

            // Analytics
            val balanceRuns = CommonUtils.parseIntOrZero(allTimeScore) - convertedRuns

            val redeemedRun = if (convertedRuns > 0) "${runDetails.redeemed}" else "00"
            val runsInfo =
                "20RunCard ${CommonUtils.parseIntOrZero(runDetails.countOf20RunCardIssued)},50RunCard ${CommonUtils.parseIntOrZero(runDetails.countOf50RunCardIssued)},100RunCard ${CommonUtils.parseIntOrZero(runDetails.countOf100RunCardIssued)}"
            // GAMIFICATION_EVENT_STATUS defaults to true and is set false after sending, so the
            // analytics event goes out once until that flag is reset.
            if (PrefsManager.getInstance().getBoolean(
                    "GAMIFICATION_EVENT_STATUS",
                    true
                )
            ) {
                var mnpScore = if (runDetails.totalMnpScore != null) runDetails.totalMnpScore!! else "00"
                var actScore = if (runDetails.totalActScore != null) runDetails.totalActScore!! else "00"
                // Score, rank and team name are read back from the views just set, so they carry
                // their display defaults such as "00".
                sendGamificationEvent(
                    findViewById<AppCompatTextView>(R.id.tvAllTimeScore).text.toString(),
                    "$balanceRuns",
                    redeemedRun,
                    runsInfo,
                    badgeString!!,
                    findViewById<AppCompatTextView>(R.id.tvRank).text.toString(),
                    findViewById<AppCompatTextView>(R.id.tvTeamName).text.toString(),
                    mnpScore,
                    actScore
                )
                PrefsManager.getInstance().putBoolean("GAMIFICATION_EVENT_STATUS", false)
            }

            // Shows the enrolment date as dd/MM/yyyy, or "-" when the response has none.
            findViewById<AppCompatTextView>(R.id.tvEnrolledDate).text =
                if (CommonUtils.isValidString(response.enrollmentDate)) String.format(
                    getString(
                        R.string.enrolled_on
                    ), CommonUtils.formatDate("dd/MM/yyyy", response.enrollmentDate)
                ) else String.format(
                    getString(R.string.enrolled_on), "-"
                )

            // Update flags
            updateBadgeFlags(runDetails)


        }

    }

    /**
     * Public with a View parameter, the signature android:onClick handlers need; each open method
     * below only starts its screen.
     */
    fun openAllTimeScore(view: View) {
        startActivity(Intent(this@GamificationDashboardActivity, GamificationGraphActivity::class.java))
    }

    fun openBadges(view: View) {
        startActivity(Intent(this@GamificationDashboardActivity, GamificationBadgesActivity::class.java))
    }

    fun openRank(view: View) {
        startActivity(Intent(this@GamificationDashboardActivity, GamificationLeaderBoardActivity::class.java))
    }

    fun openRewards(view: View) {
        startActivity(Intent(this@GamificationDashboardActivity, MyRewardsActivity::class.java).apply { putExtra("isFrom", "Gamification") })
    }

    /**
     * Opens the same rules screen as openRulesOfTheGame.
     */
    fun openRulesOfTCGame(view: View) {
        startActivity(Intent(this@GamificationDashboardActivity, GamificationRulesActivity::class.java))
    }
    fun openRulesOfTheGame(view: View) {
        startActivity(Intent(this@GamificationDashboardActivity, GamificationRulesActivity::class.java))
    }

    private fun observeViewModel() {
        // Toggles the shared loading indicator from BaseActivity.
        viewModel.loadingLiveData.observe(this) { isLoading ->
            if (isLoading) {
                showLoading()
            } else {
                hideLoading()
            }
        }

        // Handles each loaded response. Success with enrolment caches it, stores the nickname and
        // fills the dashboard; success without enrolment resets to enrolment. Any other result
        // shows the server message. Coach marks are scheduled after a fill or an error, but not
        // after a reset.
        viewModel.responseLiveData.observe(this) { response ->
            runOnUiThread {
                val exceptionCode = response?.exceptionCode
                // A null response or code is resolved as "-1", so it takes the alert branch.
                val errorMessage = ErrorMessageResolver.getErrorMessage(
                    exceptionCode ?: "-1", this
                )

                if ("success" == errorMessage) {
                    if (isUserEnrolled(response)) {
                        // Cached before filling so the next onStart can show this data without a
                        // network call.
                        val json = Gson().toJson(response)
                        PrefsManager.getInstance().putString("GAMIFICATION_DASHBOARD", json)
                        // Must run before populateDashboard, which reads the team name from
                        // SmartUser for the name, icon and city.
                        SmartUser.getInstance().teamName = response!!.nickName
                        populateDashboard(response)
                        scheduleCoachMarks()
                    } else {
                        resetToEnrolment()
                    }
                } else {
                    showAlert(
                        getString(R.string.alert),
                        response?.exceptionMsg
                    )
                    scheduleCoachMarks()
                }
            }
        }

        // Transport-level errors show the message and still allow the coach marks.
        viewModel.errorLiveData.observe(this) { message ->
            showAlert(getString(R.string.alert), message)
            scheduleCoachMarks()
        }
    }

    /**
     * Returns true when the response or its enrolment flag is null, so only an explicit false
     * sends the user back to enrolment.
     */
    private fun isUserEnrolled(response: GamificationGraphResponse?): Boolean {
        return response?.isEnrolled ?: return true
    }

    /**
     * The home item closes this screen; other items go to the base handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

}
