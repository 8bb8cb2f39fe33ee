/*
 * Shows the national leaderboard tab: the top three ranked teams, the signed-in user's team card
 * and a styled card for the user's percentage bucket. All work happens in onViewCreated. It reads
 * the host GamificationLeaderBoardActivity's leaderboard data, sorts its top rankings by rank,
 * fills up to three podium slots and puts a hyphen in the empty ones. The user card takes the team
 * from SmartUser and the run total from dashboard JSON cached in preferences. Names become display
 * text through stateCodes and badge drawables through badgeImages, and the bucket percentage picks
 * the card's colors, trophy and texts.
 */
package com.norlanex.smartret.ui.gamification.leaderboard.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import com.google.gson.Gson
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.smartret.R
import com.norlanex.smartret.ui.gamification.graph.models.GamificationGraphResponse
import com.norlanex.smartret.ui.gamification.leaderboard.GamificationLeaderBoardActivity
import com.norlanex.smartret.ui.gamification.leaderboard.pojo.TopRanking
import java.text.DecimalFormat

class NationalLeaderboardFragment : BaseFragment() {

    /**
     * View references bound in onViewCreated. Because they are lateinit, reading any of them
     * before that binding throws UninitializedPropertyAccessException.
     */
    private lateinit var tvName: TextView
    private lateinit var tvMobileNo: TextView
    private lateinit var tvRuns: TextView
    private lateinit var tvDoingGreat: TextView
    private lateinit var tvBelong: TextView
    private lateinit var tvCongratulations: TextView
    private lateinit var cardView: CardView
    private lateinit var linearLayout: LinearLayout

    /**
     * Runs, display names and numbers for the three podium slots. They are set from the sorted
     * rankings and then written to the views. Slots beyond the list's size keep these start values
     * and show the hyphen string instead.
     */
    private var oneRuns = 0
    private var twoRuns = 0
    private var threeRuns = 0
    /**
     * After onViewCreated this holds the same list object the activity's data exposes, so
     * sortByRank reorders that list in place rather than a copy made here.
     */
    private var topRankings = ArrayList<TopRanking>()
    private var oneName = ""
    private var twoName = ""
    private var threeName = ""

    private var oneMsisdn = ""
    private var twoMsisdn = ""
    private var threeMsisdn = ""
    private var extraText = ""
    /**
     * Maps badge text to a drawable. Keys begin with a space because names have two spaces after
     * the team word, so the text after the first space keeps one: "Delhi  die hard" gives " die
     * hard". Any text not in the map looks up null, and the image view keeps whatever it already
     * shows.
     */
    private var badgeImages = HashMap<String, Int>()
    /**
     * Fallback key for normalizeName. It keeps the leading space so that it matches the "
     * passionate" entry of badgeImages.
     */
    private var defaultBadge = " passionate"

    /**
     * Returns the text after the first space. A null or empty name, or one ending in its first
     * space, gives defaultBadge. A name with no space comes back whole, so "Kolkata" stays "Kolkata".
     */
    fun normalizeName(name: String?): String {

        if (name.isNullOrEmpty())
            return defaultBadge

        val trimmedName = name.substringAfter(" ")

        return if (trimmedName.isNotEmpty()) trimmedName else defaultBadge

    }


    /**
     * Sorts ascending by the integer CommonUtils.parseIntOrZero reads from each rank, so "10"
     * comes after "9" rather than after "1" as text order would put it. The sort works in place
     * and is stable, so entries with equal parsed ranks keep their relative order. A null entry in
     * the list makes the !! throw a NullPointerException.
     */
    fun sortByRank(list: MutableList<TopRanking>) {
        list.sortWith(object : java.util.Comparator<TopRanking?> {
            override fun compare(o1: TopRanking?, o2: TopRanking?): Int {
                val number1 = CommonUtils.parseIntOrZero(o1!!.rank)
                val number2 = CommonUtils.parseIntOrZero(o2!!.rank)

                return number1.compareTo(number2)
            }
        })
    }

    /**
     * Parsed from nationalLeveldetails.bucketPercenatge. It stays -1 when that field is absent or
     * fails CommonUtils.isValidString, and the -1 leads to the no-data card below.
     */
    private var bucketPercent = -1
    /**
     * Badge key for the signed-in user's team, computed by normalizeName and used to pick the user
     * card's image.
     */
    private var teamBadge = ""

    /**
     * Groups digits in threes with the default locale's separator and shows no decimals. For
     * example, 1234567 becomes "1,234,567" in an English locale.
     */
    private val runsFormatter = DecimalFormat("#,###,###")

    /**
     * Order matters here: badgeImages is filled before any badge lookup, and the view fields are
     * bound before the user card and the bucket styling use them.
     */
    @SuppressLint("ResourceAsColor")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize badge images
        badgeImages[" die hard"] = R.drawable.ic_die_hard
        badgeImages[" super"] = R.drawable.ic_super
        badgeImages[" passionate"] = R.drawable.ic_passionate
        badgeImages[" biggest"] = R.drawable.ic_biggest
        badgeImages[" excited"] = R.drawable.ic_excited
        badgeImages[" loving"] = R.drawable.ic_loving
        badgeImages[" emotional"] = R.drawable.ic_emotional
        badgeImages[" dedicated"] = R.drawable.ic_dedicated

        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        var mainActivity = getActivity() as GamificationLeaderBoardActivity
        var textMsgView = view.findViewById<TextView>(R.id.tvMessage_n)

        var leaderBoardData = mainActivity.getLeaderBoardData()

        // The let runs only when every step of the chain down to topRanking is non-null. A null
        // anywhere in the chain goes to the run block at the end, which shows the same no-data
        // state as an empty list.
        leaderBoardData?.nationalLeveldetails?.topRanking?.let {
            topRankings = it
            // An empty list hides the podium row and the overall-ranking label, and reuses
            // textMsgView for the message.
            if (it.isNullOrEmpty()) {
                //for no data
                textMsgView.visibility = View.VISIBLE
                requireView().findViewById<LinearLayoutCompat>(R.id.ll_top).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_overallranking_c).visibility =
                    View.GONE
                textMsgView.setText("No data available")
            } else {
                textMsgView.visibility = View.GONE
                requireView().findViewById<LinearLayoutCompat>(R.id.ll_top).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_overallranking_c).visibility =
                    View.VISIBLE
                if (topRankings.isNullOrEmpty()) {
                    requireView().findViewById<TextView>(R.id.tv_one_runs_n)
                        .setText(getString(R.string.hyphen))
                    requireView().findViewById<TextView>(R.id.tv_two_runs_n)
                        .setText(getString(R.string.hyphen))
                    requireView().findViewById<TextView>(R.id.tv_three_runs_n)
                        .setText(getString(R.string.hyphen))
                    requireView().findViewById<TextView>(R.id.tv_one_name_n)
                        .setText(getString(R.string.hyphen))
                    requireView().findViewById<TextView>(R.id.tv_two_name_n)
                        .setText(getString(R.string.hyphen))
                    requireView().findViewById<TextView>(R.id.tv_three_name_n)
                        .setText(getString(R.string.hyphen))
                    requireView().findViewById<TextView>(R.id.tv_one_no_n)
                        .setText(getString(R.string.hyphen))
                    requireView().findViewById<TextView>(R.id.tv_two_no_n)
                        .setText(getString(R.string.hyphen))
                    requireView().findViewById<TextView>(R.id.tv_three_no_n)
                        .setText(getString(R.string.hyphen))
                } else {
                    // Sorting first puts the lowest rank number at index 0, so indexes 0, 1 and 2
                    // map to the first, second and third podium slots.
                    sortByRank(topRankings)
                    // The list size decides how many slots get data: one, two, or three. When
                    // there are more than three entries, only the first three are shown.
                    if (topRankings.size == 1) {
                        // Top ranker 1
                        badgeImages[normalizeName(topRankings[0].name)]?.let { badgeResId ->
                            requireView().findViewById<AppCompatImageView>(R.id.iv_pp_one_main_n)
                                .setImageResource(badgeResId)
                        }
                        // Runs arrive as text and are parsed with CommonUtils.parseIntOrZero
                        // before being formatted with runsFormatter.
                        oneRuns = CommonUtils.parseIntOrZero(topRankings[0].runs)
                        // The name is the team, then the fan type ("Delhi  die hard"): the team is
                        // looked up as a state.
                        val ranker1State = topRankings[0].name?.substringBefore(" ") ?: ""
                        // A team missing from stateCodes gives a null code, and concatenation
                        // turns that into the text "null" before the fan type.
                        val ranker1Code = stateCodes[ranker1State]
                        // For the name "Delhi  die hard" this shows "DEL die hard": the code for
                        // the text before the first space, then the text after it.
                        oneName = ranker1Code + topRankings[0].name?.substringAfter(" ")
                        oneMsisdn = topRankings[0].msisdn

                        requireView().findViewById<TextView>(R.id.tv_one_runs_n)
                            .setText(runsFormatter.format(oneRuns))
                        requireView().findViewById<TextView>(R.id.tv_two_runs_n)
                            .setText(getString(R.string.hyphen))
                        requireView().findViewById<TextView>(R.id.tv_three_runs_n)
                            .setText(getString(R.string.hyphen))

                        requireView().findViewById<TextView>(R.id.tv_one_name_n).setText(oneName)
                        requireView().findViewById<TextView>(R.id.tv_two_name_n)
                            .setText(getString(R.string.hyphen))
                        requireView().findViewById<TextView>(R.id.tv_three_name_n)
                            .setText(getString(R.string.hyphen))

                        // Shows the characters at indexes 5 through 9, so "0123456789" gives
                        // "56789". A number shorter than ten characters makes subSequence throw
                        // StringIndexOutOfBoundsException.
                        requireView().findViewById<TextView>(R.id.tv_one_no_n)
                            .setText(oneMsisdn.subSequence(5, 10))
                        requireView().findViewById<TextView>(R.id.tv_two_no_n)
                            .setText(getString(R.string.hyphen))
                        requireView().findViewById<TextView>(R.id.tv_three_no_n)
                            .setText(getString(R.string.hyphen))
                    } else if (topRankings.size == 2) {
                        // Top ranker 1
                        badgeImages[normalizeName(topRankings[0].name)]?.let { badgeResId ->
                            requireView().findViewById<AppCompatImageView>(R.id.iv_pp_one_main_n)
                                .setImageResource(badgeResId)
                        }
                        // Slot one follows the same steps as the single-ranker case. Slot two
                        // repeats them with index 1 and fills the second podium views.
                        oneRuns = CommonUtils.parseIntOrZero(topRankings[0].runs)
                        val ranker1State = topRankings[0].name?.substringBefore(" ") ?: ""
                        val ranker1Code = stateCodes[ranker1State]
                        oneName = ranker1Code + topRankings[0].name?.substringAfter(" ")
                        oneMsisdn = topRankings[0].msisdn

                        // Top ranker 2
                        badgeImages[normalizeName(topRankings[1].name)]?.let { badgeResId ->
                            requireView().findViewById<AppCompatImageView>(R.id.iv_pp_two_main_n)
                                .setImageResource(badgeResId)
                        }
                        twoRuns = CommonUtils.parseIntOrZero(topRankings[1].runs)
                        val ranker2State = topRankings[1].name?.substringBefore(" ") ?: ""
                        val ranker2Code = stateCodes[ranker2State]
                        twoName = ranker2Code + topRankings[1].name?.substringAfter(" ")
                        twoMsisdn = topRankings[1].msisdn

                        // Set views for both rankers
                        requireView().findViewById<TextView>(R.id.tv_one_runs_n)
                            .setText(runsFormatter.format(oneRuns))
                        requireView().findViewById<TextView>(R.id.tv_two_runs_n)
                            .setText(runsFormatter.format(twoRuns))
                        requireView().findViewById<TextView>(R.id.tv_three_runs_n)
                            .setText(getString(R.string.hyphen))

                        requireView().findViewById<TextView>(R.id.tv_one_name_n).setText(oneName)
                        requireView().findViewById<TextView>(R.id.tv_two_name_n).setText(twoName)
                        requireView().findViewById<TextView>(R.id.tv_three_name_n)
                            .setText(getString(R.string.hyphen))

                        requireView().findViewById<TextView>(R.id.tv_one_no_n)
                            .setText(oneMsisdn.subSequence(5, 10))
                        requireView().findViewById<TextView>(R.id.tv_two_no_n)
                            .setText(twoMsisdn.subSequence(5, 10))
                        requireView().findViewById<TextView>(R.id.tv_three_no_n)
                            .setText(getString(R.string.hyphen))
                    } else if (topRankings.size >= 3) {
                        // Top ranker 1
                        badgeImages[normalizeName(topRankings[0].name)]?.let { badgeResId ->
                            requireView().findViewById<AppCompatImageView>(R.id.iv_pp_one_main_n)
                                .setImageResource(badgeResId)
                        }
                        oneRuns = CommonUtils.parseIntOrZero(topRankings[0].runs)
                        // In this branch a null name gives the key "---" instead of an empty
                        // string. Neither is a key in stateCodes, so both the code and the name
                        // part concatenate as the text "null".
                        val ranker1State = topRankings[0].name?.substringBefore(" ") ?: "---"
                        val ranker1Code = stateCodes[ranker1State]
                        oneName = ranker1Code + topRankings[0].name?.substringAfter(" ")
                        oneMsisdn = topRankings[0].msisdn

                        // Top ranker 2
                        badgeImages[normalizeName(topRankings[1].name)]?.let { badgeResId ->
                            requireView().findViewById<AppCompatImageView>(R.id.iv_pp_two_main_n)
                                .setImageResource(badgeResId)
                        }
                        twoRuns = CommonUtils.parseIntOrZero(topRankings[1].runs)
                        val ranker2State = topRankings[1].name?.substringBefore(" ") ?: "---"
                        val ranker2Code = stateCodes[ranker2State]
                        twoName = ranker2Code + topRankings[1].name?.substringAfter(" ")
                        twoMsisdn = topRankings[1].msisdn

                        // Top ranker 3
                        badgeImages[normalizeName(topRankings[2].name)]?.let { badgeResId ->
                            requireView().findViewById<AppCompatImageView>(R.id.iv_pp_three_main_n)
                                .setImageResource(badgeResId)
                        }
                        // Slot three repeats the steps with index 2 and fills the third podium
                        // views, so every podium view shows data in this branch.
                        threeRuns = CommonUtils.parseIntOrZero(topRankings[2].runs)
                        val ranker3State = topRankings[2].name?.substringBefore(" ") ?: "---"
                        val ranker3Code = stateCodes[ranker3State]
                        threeName = ranker3Code + topRankings[2].name?.substringAfter(" ")
                        threeMsisdn = topRankings[2].msisdn

                        // Set views for all rankers
                        requireView().findViewById<TextView>(R.id.tv_one_runs_n)
                            .setText(runsFormatter.format(oneRuns))
                        requireView().findViewById<TextView>(R.id.tv_two_runs_n)
                            .setText(runsFormatter.format(twoRuns))
                        requireView().findViewById<TextView>(R.id.tv_three_runs_n)
                            .setText(runsFormatter.format(threeRuns))

                        requireView().findViewById<TextView>(R.id.tv_one_name_n).setText(oneName)
                        requireView().findViewById<TextView>(R.id.tv_two_name_n).setText(twoName)
                        requireView().findViewById<TextView>(R.id.tv_three_name_n)
                            .setText(threeName)

                        requireView().findViewById<TextView>(R.id.tv_one_no_n)
                            .setText(oneMsisdn.subSequence(5, 10))
                        requireView().findViewById<TextView>(R.id.tv_two_no_n)
                            .setText(twoMsisdn.subSequence(5, 10))
                        requireView().findViewById<TextView>(R.id.tv_three_no_n)
                            .setText(threeMsisdn.subSequence(5, 10))
                    }
                }
            }
        } ?: run {
            // Reached when the leaderboard data, its national details or its ranking list is null.
            // It shows the same state as the empty-list case above.
            textMsgView.visibility = View.VISIBLE
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_top).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_overallranking_c).visibility = View.GONE
            textMsgView.setText("No data available")
        }

        leaderBoardData?.nationalLeveldetails?.bucketPercenatge?.let {
            // A string that passes isValidString but is not a whole number makes toInt throw
            // NumberFormatException. For example, "12" gives 12, while "12.5" throws.
            bucketPercent = if (CommonUtils.isValidString(it)) it.toInt() else -1
        }

        // These views are bound only after the podium is filled, because the podium code looks up
        // its views directly through requireView.
        tvName = view.findViewById(R.id.tv__national_name)
        tvMobileNo = view.findViewById(R.id.tv_national_mobile_no)
        tvRuns = view.findViewById(R.id.tv_national_runs)
        tvBelong = view.findViewById(R.id.tv_national_youbelong)
        tvCongratulations = view.findViewById(R.id.tv_congratulations_national)
        tvDoingGreat = view.findViewById(R.id.tv_national_doing_great)

        cardView = view.findViewById(R.id.national_bg)
        linearLayout = view.findViewById(R.id.line_view_national)

        // The signed-in user comes from the SmartUser singleton. Its teamName and
        // loginMsisdnNumber are used below without null checks.
        var smartUser = SmartUser.getInstance()


        // Set user details
        teamBadge = normalizeName(smartUser.teamName)
        // The first word of the team name is the state, as for the rankers above.
        val smartUserTeamState = smartUser.teamName.substringBefore(" ")
        val smartUserTeamCode = stateCodes[smartUserTeamState]
        tvName.text = smartUserTeamCode + smartUser.teamName.substringAfter(" ")

        // Takes the same index 5 to 9 slice as the podium numbers, so it needs a login number of
        // at least ten characters.
        tvMobileNo.text = smartUser.loginMsisdnNumber.subSequence(5, 10)
        badgeImages[teamBadge]?.let { badgeResId ->
            requireView().findViewById<AppCompatImageView>(R.id.iv_national_distributor)
                .setImageResource(badgeResId)
        }
        // The run total comes from dashboard JSON cached under "GAMIFICATION_DASHBOARD". With
        // nothing stored, the default "{}" parses to an object with no fields set from JSON, so
        // runDetails?.total yields null.
        val gson = Gson()
        var preRunsResponseFromAPI =
            getPrefs().getString("GAMIFICATION_DASHBOARD", "{}")
        var preRunsResponseFromJAPI: GamificationGraphResponse? = gson.fromJson(
            preRunsResponseFromAPI, GamificationGraphResponse::class.java
        )
        tvRuns.text =
            runsFormatter.format(CommonUtils.parseIntOrZero(preRunsResponseFromJAPI?.runDetails?.total))

        // textMsgView is shared with the podium message. Even when rankings were shown, a bucket
        // of -1 or -2 makes it visible again with the no-data text and hides the user card and its
        // label.
        if (bucketPercent == -1 || bucketPercent == -2) {
            textMsgView.visibility = View.VISIBLE
            cardView.visibility = View.GONE
            textMsgView.setText("No data available")
            requireView().findViewById<TextView>(R.id.tv_your_ranking_c).visibility = View.GONE

        }

        // Display badge and messages based on percentage buckets
        if (bucketPercent in 0..5) {
            // Each activity?.let skips the color change when the fragment has no activity, because
            // ContextCompat.getColor needs a Context.
            activity?.let {
                cardView.setCardBackgroundColor(
                    androidx.core.content.ContextCompat.getColor(
                        it, R.color.leader_5_bg
                    )
                )
            }
            activity?.let {
                linearLayout.setBackgroundColor(
                    androidx.core.content.ContextCompat.getColor(
                        it, R.color.leader_5_lineview
                    )
                )
            }
            requireView().findViewById<AppCompatImageView>(R.id.iv_trophy_national)
                .setImageResource(R.drawable.ic_trophy5)
            tvBelong.text = getString(R.string.percentage_5_toptext)
            tvCongratulations.text = getString(R.string.congratulations)
            tvDoingGreat.text = getString(R.string.percentage_5_bottomtext)
        }
        // The ranges are disjoint, so at most one styling block applies. For example, 7 falls in
        // 6..10 and gets the trophy10 artwork. Values outside 0..100, apart from -1 and -2, match
        // no range and leave the card visible with the layout's own look.
        if (bucketPercent in 6..10) {
            activity?.let {
                cardView.setCardBackgroundColor(
                    androidx.core.content.ContextCompat.getColor(
                        it, R.color.leader_10_bg
                    )
                )
            }
            activity?.let {
                linearLayout.setBackgroundColor(
                    androidx.core.content.ContextCompat.getColor(
                        it, R.color.leader_10_lineview
                    )
                )
            }
            requireView().findViewById<AppCompatImageView>(R.id.iv_trophy_national)
                .setImageResource(R.drawable.ic_trophy10)
            tvBelong.text = getString(R.string.percentage_10_toptext)
            tvCongratulations.text = getString(R.string.congratulations)
            tvDoingGreat.text = getString(R.string.percentage_10_bottomtext)
        }
        if (bucketPercent in 11..20) {
            activity?.let {
                cardView.setCardBackgroundColor(
                    androidx.core.content.ContextCompat.getColor(
                        it, R.color.leader_20_bg
                    )
                )
            }
            activity?.let {
                linearLayout.setBackgroundColor(
                    androidx.core.content.ContextCompat.getColor(
                        it, R.color.leader_20_lineview
                    )
                )
            }
            requireView().findViewById<AppCompatImageView>(R.id.iv_trophy_national)
                .setImageResource(R.drawable.ic_trophy20)
            tvBelong.text = getString(R.string.percentage_20_toptext)
            tvCongratulations.text = getString(R.string.congratulations)
            tvDoingGreat.text = getString(R.string.percentage_20_bottomtext)
        }
        if (bucketPercent in 21..50) {
            activity?.let {
                cardView.setCardBackgroundColor(
                    androidx.core.content.ContextCompat.getColor(
                        it, R.color.leader_50_bg
                    )
                )
            }
            activity?.let {
                linearLayout.setBackgroundColor(
                    androidx.core.content.ContextCompat.getColor(
                        it, R.color.leader_50_lineview
                    )
                )
            }
            requireView().findViewById<AppCompatImageView>(R.id.iv_trophy_national)
                .setImageResource(R.drawable.ic_trophy50)
            tvBelong.text = getString(R.string.percentage_50_toptext)
            tvCongratulations.text = getString(R.string.congratulations)
            tvDoingGreat.text = getString(R.string.percentage_50_bottomtext)
        }
        // This is the only bucket that replaces the congratulations text with the yayy string. It
        // uses the leader_21to50 colors and the yet50 texts.
        if (bucketPercent in 51..100) {
            activity?.let {
                cardView.setCardBackgroundColor(
                    androidx.core.content.ContextCompat.getColor(
                        it, R.color.leader_21to50_bg
                    )
                )
            }
            activity?.let {
                linearLayout.setBackgroundColor(
                    androidx.core.content.ContextCompat.getColor(
                        it, R.color.leader_21to50_lineview
                    )
                )
            }
            requireView().findViewById<AppCompatImageView>(R.id.iv_trophy_national)
                .setImageResource(R.drawable.ic_trophyyet50)
            tvCongratulations.text = getString(R.string.yayy)
            tvBelong.text = getString(R.string.percentage_yet50_toptext_new)
            tvDoingGreat.text = getString(R.string.percentage_yet50_bottomtext_new)


        }

    }

    /**
     * Wires the keep-playing button. It looks the button up through requireView rather than the
     * view argument, so it only works once this fragment's view exists.
     */
    @SuppressLint("ResourceAsColor")
    override fun initViews7(view: View) {
        requireView().findViewById<Button>(R.id.btn_national_keepplaying)
            .setOnClickListener(this::onKeepPlayingClicked)
    }

    /**
     * Left empty; all setup for this screen happens in onViewCreated.
     */
    override fun onInitialize2() {

    }

    /**
     * Returns a new fragment with no arguments. Because it is a member rather than part of the
     * companion, calling it needs an existing instance.
     */
    fun newInstance(): NationalLeaderboardFragment {
        return NationalLeaderboardFragment()
    }

    /**
     * Holds the fixed "National" label, which callers can read without creating a fragment.
     */
    companion object {
        private val NATIONAL_LABEL = "National"

        fun getLabel(): String {
            return NATIONAL_LABEL
        }
    }

    /**
     * Finishes the whole host activity, not just this tab, so pressing the button leaves the
     * leaderboard screen.
     */
    private fun onKeepPlayingClicked(view: View) {
        activity?.finish()
    }

    /**
     * Passes attachToRoot as false because the fragment system adds the returned view to container
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_national, container, false)
    }

    /**
     * Keys are the text before the first space of a team or ranker name. Lookups are
     * case-sensitive. This initialiser runs at construction, before onViewCreated reads it.
     */
    private val stateCodes = hashMapOf(
        "Delhi" to "DEL", "Bangalore" to "BLR", "Chennai" to "CHN", "Kolkata" to "KOL",
        "Punjab" to "PB", "Mumbai" to "MUM", "Hyderabad" to "HYD", "Rajasthan" to "RAJ"
    )
}
