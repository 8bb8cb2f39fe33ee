/*
 * Shows the circle-level leaderboard. It takes LeaderBoarData from the hosting
 * GamificationLeaderBoardActivity, sorts the circle's top rankings by numeric rank, and fills up
 * to three podium slots, each with a badge image, formatted runs, a circle-coded name and five
 * digits of the msisdn. It then fills the signed-in SmartUser's own card: runs come from the
 * gamification dashboard JSON stored in prefs, and the trophy, colours and texts are chosen from
 * the circle bucket percentage. All of this happens in onViewCreated, which fills badgeImages
 * before any removeSpaces result is looked up in it. The keep-playing listener set in initViews
 * only finishes the host activity.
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
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.model.SmartUser
import com.norlanex.smartret.R
import com.norlanex.smartret.ui.gamification.graph.models.GamificationGraphResponse
import com.norlanex.smartret.ui.gamification.leaderboard.GamificationLeaderBoardActivity
import com.norlanex.smartret.ui.gamification.leaderboard.pojo.LeaderBoarData
import com.norlanex.smartret.ui.gamification.leaderboard.pojo.TopRanking
import java.text.DecimalFormat
import java.util.Collections

class CircleLeaderboardFragment : BaseFragment() {

    companion object {
        val circleTag = "Circle"
    }


    override fun onInitialize() {


    }

    /**
     * Creates a fresh fragment with no arguments; it is an instance method, so the caller needs an
     * existing instance.
     */
    fun newInstance(): CircleLeaderboardFragment {
        return CircleLeaderboardFragment()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_circle, container, false)
    }


    /**
     * Runs, names and msisdns of the top three entries; only onViewCreated writes them, and only
     * for the slots that the ranking list fills.
     */
    private var firstRuns = 0
    private var secondRuns = 0
    private var thirdRuns = 0

    /**
     * Holds the same list object that the LeaderBoarData gives, so sortRankings reorders that
     * shared list in place.
     */
    private var topRankings: ArrayList<TopRanking>? = ArrayList()

    private var firstName = ""
    private var secondName = ""
    private var thirdName = ""

    private var firstMsisdn = ""
    private var secondMsisdn = ""
    private var thirdMsisdn = ""
    private var placeholder = ""

    /**
     * Maps a badge key, the text after the first space of a name, to a drawable; a name that
     * matches no key leaves the layout's own image in place.
     */
    private val badgeImages = HashMap<String, Int>()
    /**
     * Returned by removeSpaces when a name gives nothing usable, so such entries look up the
     * passionate drawable.
     */
    private var defaultBadgeKey = " passionate"
    /**
     * -1 means no usable percentage; it stays -1 when data is null or the percentage string is
     * rejected, and then the card is hidden.
     */
    private var bucketPercent: Int = -1

    /**
     * Badge key of the signed-in user's team name, used for both the card's name text and its
     * image lookup.
     */
    private var teamBadgeKey = ""


    private lateinit var tvName: TextView
    private lateinit var tvMobileNo: TextView
    private lateinit var tvRuns: TextView
    private lateinit var tvDoingGreat: TextView
    private lateinit var tvBelong: TextView
    private lateinit var tvCongratulations: TextView
    private lateinit var keepPlayingButton: Button
    private lateinit var cardView: CardView
    private lateinit var linearLayout: LinearLayout

    /**
     * Groups digits by thousands, for example 1234567 becomes "1,234,567"; there are no decimals.
     */
    private val runFormat = DecimalFormat("#,###,###")
    /**
     * Maps the first word of a ranking or team name to a short code that prefixes the displayed
     * name.
     */
    private val circleCodes = hashMapOf("Delhi" to "DEL",
            "Bangalore" to "BLR",
            "Chennai" to "CHN",
            "Kolkata" to "KOL",
            "Punjab" to "PB",
            "Mumbai" to "MUM",
            "Hyderabad" to "HYD",
            "Rajasthan" to "RAJ")



    @SuppressLint("ResourceAsColor")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Filled on every view creation; put overwrites existing keys, so a recreated view leaves
        // the map unchanged.
        badgeImages[" die hard"] = R.drawable.ic_die_hard
        badgeImages[" super"] = R.drawable.ic_super
        badgeImages[" passionate"] = R.drawable.ic_passionate
        badgeImages[" biggest"] = R.drawable.ic_biggest
        badgeImages[" excited"] = R.drawable.ic_excited
        badgeImages[" loving"] = R.drawable.ic_loving
        badgeImages[" emotional"] = R.drawable.ic_emotional
        badgeImages[" dedicated"] = R.drawable.ic_dedicated


        // An unchecked cast that throws when the fragment is hosted by another activity or is
        // detached.
        val activity = activity as GamificationLeaderBoardActivity
        val tvMessage = view.findViewById<TextView>(R.id.tvMessage_c)
        val data: LeaderBoarData? = activity.getLeaderBoardData()
        if (data != null) {
            // Assigned before the emptiness check, so a null or empty list also replaces the
            // field.
            topRankings = data.circleLeveldetails.topRanking
            // A null or empty list hides the podium and ranking header and reuses tvMessage; the
            // bucket step below may set the same message again.
            if(topRankings.isNullOrEmpty()){
                tvMessage.visibility = View.VISIBLE
                view.findViewById<LinearLayoutCompat>(R.id.ll_top).visibility = View.GONE
                view.findViewById<TextView>(R.id.tv_overallranking_c).visibility = View.GONE
                tvMessage.text = "No data available"
            }else{
                tvMessage.visibility = View.GONE
                view.findViewById<LinearLayoutCompat>(R.id.ll_top).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tv_overallranking_c).visibility = View.VISIBLE
                val rankings = topRankings
                if (!rankings.isNullOrEmpty()) {
                    // Sorts ascending by parsed rank; a rank that does not parse counts as 0 and
                    // so sorts first.
                    sortRankings(rankings)

                    // With more than three entries, only the first three after sorting are shown.
                    if (rankings.size >= 3) {
                        // Example: a name "Delhi super" gives the key "super" from removeSpaces,
                        // and the image is set only if badgeImages has exactly that key.
                        badgeImages[removeSpaces(rankings[0].name)]?.let {
                            view.findViewById<AppCompatImageView>(R.id.iv_pp_one_main_c).setImageResource(it)
                        }
                        badgeImages[removeSpaces(rankings[1].name)]?.let {
                            view.findViewById<AppCompatImageView>(R.id.iv_pp_two_main_c).setImageResource(it)
                        }
                        badgeImages[removeSpaces(rankings[2].name)]?.let {
                            view.findViewById<AppCompatImageView>(R.id.iv_pp_three_main_c).setImageResource(it)
                        }
                        // Runs that do not parse become 0 and show as "0".
                        firstRuns = CommonUtils.parseIntOrZero(rankings[0].runs)
                        secondRuns = CommonUtils.parseIntOrZero(rankings[1].runs)
                        thirdRuns = CommonUtils.parseIntOrZero(rankings[2].runs)

                        // The first word is swapped for its code and the rest is appended without
                        // a space; "Mumbai Super" gives "MUMSuper", and a first word not in
                        // circleCodes adds nothing. With no space, both halves are the whole name,
                        // so "Delhi" gives "DELDelhi".
                        firstName = circleCodes[rankings[0].name?.substringBefore(" ")].orEmpty() + rankings[0].name?.substringAfter(" ")
                        secondName =  circleCodes[rankings[1].name?.substringBefore(" ")].orEmpty() + rankings[1].name?.substringAfter(" ")
                        thirdName =  circleCodes[rankings[2].name?.substringBefore(" ")].orEmpty() + rankings[2].name?.substringAfter(" ")


                        // The !! throws NullPointerException when a top entry has no msisdn.
                        firstMsisdn = rankings[0].msisdn!!
                        secondMsisdn = rankings[1].msisdn!!
                        thirdMsisdn = rankings[2].msisdn!!

                        view.findViewById<TextView>(R.id.tv_one_runs_c).text = runFormat.format(firstRuns)
                        view.findViewById<TextView>(R.id.tv_two_runs_c).text = runFormat.format(secondRuns)
                        view.findViewById<TextView>(R.id.tv_three_runs_c).text = runFormat.format(thirdRuns)

                        view.findViewById<TextView>(R.id.tv_one_name_c).text = firstName
                        view.findViewById<TextView>(R.id.tv_two_name_c).text = secondName
                        view.findViewById<TextView>(R.id.tv_three_name_c).text = thirdName

                        // Shows the characters at indexes 5 to 9, so each msisdn must have at
                        // least 10 characters or subSequence throws IndexOutOfBoundsException.
                        view.findViewById<TextView>(R.id.tv_one_no_c).text = firstMsisdn.subSequence(5, 10)
                        view.findViewById<TextView>(R.id.tv_two_no_c).text = secondMsisdn.subSequence(5, 10)
                        view.findViewById<TextView>(R.id.tv_three_no_c).text = thirdMsisdn.subSequence(5, 10)

                    } else if (rankings.size == 2) {
                        badgeImages[removeSpaces(rankings[0].name)]?.let {
                            view.findViewById<AppCompatImageView>(R.id.iv_pp_one_main_c).setImageResource(it)
                        }
                        badgeImages[removeSpaces(rankings[1].name)]?.let {
                            view.findViewById<AppCompatImageView>(R.id.iv_pp_two_main_c).setImageResource(it)
                        }
                        firstRuns = CommonUtils.parseIntOrZero(rankings[0].runs)
                        secondRuns = CommonUtils.parseIntOrZero(rankings[1].runs)

                        firstName = circleCodes[rankings[0].name?.substringBefore(" ")].orEmpty() + rankings[0].name?.substringAfter(" ")
                        secondName =  circleCodes[rankings[1].name?.substringBefore(" ")].orEmpty() + rankings[1].name?.substringAfter(" ")


                        firstMsisdn = rankings[0].msisdn!!
                        secondMsisdn = rankings[1].msisdn!!

                        view.findViewById<TextView>(R.id.tv_one_runs_c).text = runFormat.format(firstRuns)
                        view.findViewById<TextView>(R.id.tv_two_runs_c).text = runFormat.format(secondRuns)
                        view.findViewById<TextView>(R.id.tv_three_runs_c).text = getString(R.string.hyphen)

                        view.findViewById<TextView>(R.id.tv_one_name_c).text = firstName
                        view.findViewById<TextView>(R.id.tv_two_name_c).text = secondName
                        view.findViewById<TextView>(R.id.tv_three_name_c).text = getString(R.string.hyphen)

                        view.findViewById<TextView>(R.id.tv_one_no_c).text = firstMsisdn.subSequence(5, 10)
                        view.findViewById<TextView>(R.id.tv_two_no_c).text = secondMsisdn.subSequence(5, 10)
                        view.findViewById<TextView>(R.id.tv_three_no_c).text = getString(R.string.hyphen)

                    } else if (rankings.size == 1) {
                        badgeImages[removeSpaces(rankings[0].name)]?.let {
                            view.findViewById<AppCompatImageView>(R.id.iv_pp_one_main_c).setImageResource(it)
                        }
                        firstRuns = CommonUtils.parseIntOrZero(rankings[0].runs)
                        firstName = circleCodes[rankings[0].name?.substringBefore(" ")].orEmpty()+ rankings[0].name?.substringAfter(" ")

                        firstMsisdn = rankings[0].msisdn!!

                        view.findViewById<TextView>(R.id.tv_one_runs_c).text = runFormat.format(firstRuns)
                        view.findViewById<TextView>(R.id.tv_two_runs_c).text = getString(R.string.hyphen)
                        view.findViewById<TextView>(R.id.tv_three_runs_c).text = getString(R.string.hyphen)

                        view.findViewById<TextView>(R.id.tv_one_name_c).text = firstName
                        view.findViewById<TextView>(R.id.tv_two_name_c).text = getString(R.string.hyphen)
                        view.findViewById<TextView>(R.id.tv_three_name_c).text = getString(R.string.hyphen)

                        view.findViewById<TextView>(R.id.tv_one_no_c).text = firstMsisdn.subSequence(5, 10)
                        view.findViewById<TextView>(R.id.tv_two_no_c).text = getString(R.string.hyphen)
                        view.findViewById<TextView>(R.id.tv_three_no_c).text = getString(R.string.hyphen)

                    }
                } else {
                    view.findViewById<TextView>(R.id.tv_one_runs_c).text = getString(R.string.hyphen)
                    view.findViewById<TextView>(R.id.tv_two_runs_c).text = getString(R.string.hyphen)
                    view.findViewById<TextView>(R.id.tv_three_runs_c).text = getString(R.string.hyphen)

                    view.findViewById<TextView>(R.id.tv_one_name_c).text = getString(R.string.hyphen)
                    view.findViewById<TextView>(R.id.tv_two_name_c).text = getString(R.string.hyphen)
                    view.findViewById<TextView>(R.id.tv_three_name_c).text = getString(R.string.hyphen)

                    view.findViewById<TextView>(R.id.tv_one_no_c).text = getString(R.string.hyphen)
                    view.findViewById<TextView>(R.id.tv_two_no_c).text = getString(R.string.hyphen)
                    view.findViewById<TextView>(R.id.tv_three_no_c).text = getString(R.string.hyphen)

                }
            }
        }else{
            tvMessage.visibility = View.VISIBLE
            view.findViewById<LinearLayoutCompat>(R.id.ll_top).visibility = View.GONE
            view.findViewById<TextView>(R.id.tv_overallranking_c).visibility = View.GONE
            tvMessage.text = "No data available"
        }


        // Runs after the podium step and only when data exists; when data is null bucketPercent
        // keeps -1.
        if (data != null) {
            bucketPercent = if (CommonUtils.isValidString(data.circleLeveldetails?.bucketPercenatge)) {
                // toInt throws NumberFormatException when the accepted string is not a plain
                // integer, for example "12.5".
                data.circleLeveldetails.bucketPercenatge.toInt()
            } else -1
        }
        tvName = view.findViewById(R.id.tv__circle_name)
        tvMobileNo = view.findViewById(R.id.tv__circle_mobile_no)
        tvRuns = view.findViewById(R.id.tv__circle_runs)
        tvBelong = view.findViewById(R.id.tv_circle_youbelong)
        tvCongratulations = view.findViewById(R.id.tv_congratulations_circle)
        tvDoingGreat = view.findViewById(R.id.tv_circle_doin_great)
        cardView = view.findViewById(R.id.circle_bg)
        keepPlayingButton = view.findViewById(R.id.btn_circle_keep_playing)
        linearLayout = view.findViewById(R.id.line_view_circle)
        // The views bound to the lateinit fields above must be assigned before anything below
        // reads them.
        val user = SmartUser.getInstance()
        // A null or blank team name gives the default key, but the next line still needs teamName
        // to be non-null because of the !!.
        teamBadgeKey = removeSpaces(user.teamName)
        // Example: a team name "Delhi super" shows "DEL" followed by "super".
        tvName.text = circleCodes[user.teamName!!.substringBefore(" ")]+ teamBadgeKey
        // Needs loginMsisdnNumber to have at least 10 characters, as with the podium numbers.
        tvMobileNo.text = user.loginMsisdnNumber.subSequence(5, 10)
        badgeImages[teamBadgeKey]?.let { view.findViewById<AppCompatImageView>(R.id.iv_circle_distributor).setImageResource(it) }
        // Reads the stored dashboard JSON; the "{}" default makes Gson return an object whose
        // fields are all null, so the total becomes 0 through parseIntOrZero.
        val gamificationResponseJson = prefs.getString("GAMIFICATION_DASHBOARD", "{}")
        val responsee = Gson().fromJson(gamificationResponseJson, GamificationGraphResponse::class.java)
        // The safe calls cover a null result from Gson as well as a missing runDetails or total.
        tvRuns.text = runFormat.format(CommonUtils.parseIntOrZero(responsee?.runDetails?.total))
        // -1 and -2 hide the user's card and heading and reuse the shared message view.
        if(bucketPercent==-1 || bucketPercent==-2 ) {
            tvMessage.visibility = View.VISIBLE
            cardView.visibility = View.GONE
            tvMessage.text = "No data available"
            view.findViewById<TextView>(R.id.tv_your_ranking_c).visibility = View.GONE
        }
        // The ranges do not overlap, so at most one styling block runs: 0–5, 6–10, 11–20, 21–50
        // and 51–100. For example 15 gets the trophy20 look, and 101 or -3 match none, so the card
        // keeps its layout defaults.
        if (bucketPercent >= 0 && bucketPercent < 6) {
            // activity?.let skips the colour change when the fragment is detached; ContextCompat
            // resolves the colour resource for the current theme.
            this.activity?.let { activity -> ContextCompat.getColor(activity, R.color.leader_5_lineview) }?.let {
                linearLayout.setBackgroundColor(
                        it
                )
            }
            this.activity?.let { activity -> ContextCompat.getColor(activity, R.color.leader_5_bg) }?.let {
                cardView.setCardBackgroundColor(
                        it
                )
            }
            view.findViewById<AppCompatImageView>(R.id.iv_trophy_circle).setImageResource(R.drawable.ic_trophy5)
            tvBelong.text =getString(R.string.percentage_5_toptext)
            tvCongratulations.text = getString(R.string.congratulations)
            tvDoingGreat.text =getString(R.string.percentage_5_bottomtext)
        }
        if (bucketPercent >= 6 && bucketPercent < 11) {
            this.activity?.let { activity -> ContextCompat.getColor(activity, R.color.leader_10_bg) }?.let {
                cardView.setCardBackgroundColor(
                        it
                )
            }
            this.activity?.let { activity -> ContextCompat.getColor(activity, R.color.leader_10_lineview) }?.let {
                linearLayout.setBackgroundColor(
                        it
                )
            }
            view.findViewById<AppCompatImageView>(R.id.iv_trophy_circle).setImageResource(R.drawable.ic_trophy10)
            tvBelong.text =getString(R.string.percentage_10_toptext)
            tvCongratulations.text = getString(R.string.congratulations)
            tvDoingGreat.text =getString(R.string.percentage_10_bottomtext)
        }
        if (bucketPercent >= 11 && bucketPercent < 21) {
            this.activity?.let { activity -> ContextCompat.getColor(activity, R.color.leader_20_bg) }?.let {
                cardView.setCardBackgroundColor(
                        it
                )
            }
            this.activity?.let { activity -> ContextCompat.getColor(activity, R.color.leader_20_lineview) }?.let {
                linearLayout.setBackgroundColor(
                        it
                )
            }
            view.findViewById<AppCompatImageView>(R.id.iv_trophy_circle).setImageResource(R.drawable.ic_trophy20)
            tvBelong.text =getString(R.string.percentage_20_toptext)
            tvCongratulations.text = getString(R.string.congratulations)
            tvDoingGreat.text =getString(R.string.percentage_20_bottomtext)
        }
        if (bucketPercent >= 21 && bucketPercent < 51) {
            this.activity?.let { activity -> ContextCompat.getColor(activity, R.color.leader_50_bg) }?.let {
                cardView.setCardBackgroundColor(
                        it
                )
            }
            this.activity?.let { activity -> ContextCompat.getColor(activity, R.color.leader_50_lineview) }?.let {
                linearLayout.setBackgroundColor(
                        it
                )
            }
            view.findViewById<AppCompatImageView>(R.id.iv_trophy_circle).setImageResource(R.drawable.ic_trophy50)
            tvBelong.text =getString(R.string.percentage_50_toptext)
            tvCongratulations.text = getString(R.string.congratulations)
            tvDoingGreat.text =getString(R.string.percentage_50_bottomtext)
        }
        // This last range swaps the congratulations text for the yayy string and uses the newer
        // top and bottom texts.
        if (bucketPercent >= 51 && bucketPercent < 101) {
            this.activity?.let { activity -> ContextCompat.getColor(activity, R.color.leader_21to50_bg) }?.let {
                cardView.setCardBackgroundColor(
                        it
                )
            }
            this.activity?.let { activity -> ContextCompat.getColor(activity, R.color.leader_21to50_lineview) }?.let {
                linearLayout.setBackgroundColor(
                        it
                )
            }
            view.findViewById<AppCompatImageView>(R.id.iv_trophy_circle).setImageResource(R.drawable.ic_trophyyet50)
            tvCongratulations.text = getString(R.string.yayy)
            tvBelong.text =getString(R.string.percentage_yet50_toptext_new)
            tvDoingGreat.text =getString(R.string.percentage_yet50_bottomtext_new)
        }

    }

    // Returns the part of the name after the first space, or the default badge key when there is none.
    fun removeSpaces(str: String?): String {
        // A null or empty name gives the default key.
        if(str.isNullOrEmpty()){
            return defaultBadgeKey
        }else {
            // substringAfter returns the whole string when there is no space, so "Delhi" returns
            // "Delhi"; "Delhi " leaves an empty string and falls back to the default key.
            val s = str.substringAfter(" ")
            if (s.isNotEmpty())
                return s
            else
                return defaultBadgeKey
        }
    }



    /**
     * Collections.sort sorts in place and is stable, so entries with equal parsed ranks keep their
     * received order; the list must be mutable.
     */
    fun sortRankings(list: List<TopRanking>) {
        Collections.sort(list, this::compareRank)

    }

    /**
     * Compares the two ranks as integers after parseIntOrZero, so "10" sorts after "9", unlike a
     * plain string comparison.
     */
    private fun compareRank(l: TopRanking, r: TopRanking) = CommonUtils.parseIntOrZero(l.rank).compareTo(CommonUtils.parseIntOrZero(r.rank))

    @SuppressLint("ResourceAsColor")
    override fun initViews(view: View) {
        // requireView throws IllegalStateException when called before the view exists, so this
        // depends on initViews running after onCreateView.
        requireView().findViewById<Button>(R.id.btn_circle_keepplaying).setOnClickListener { finishActivity(this,it) }
    }

    /**
     * Only the fragment argument is used; when it is detached the safe call does nothing.
     */
    private fun finishActivity(fragment: CircleLeaderboardFragment, view: View) {
        fragment.activity?.finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
