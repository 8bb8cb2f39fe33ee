/*
 * Shows the distributor leaderboard by reading the data held by the hosting
 * GamificationLeaderBoardActivity once, in onViewCreated. The full ranking list goes to a
 * DistributorRankAdapter. The topRanking list is sorted by rank and fills a podium of up to three
 * places with badge image, short name, runs and part of the msisdn; empty places show a hyphen.
 * When the data or its ranking list is missing or empty, the list, podium, tab and overall-ranking
 * views are hidden and a message is shown instead. The badge image table must be filled before the
 * podium lookups, which is why it is built at the start of onViewCreated.
 */
package com.norlanex.smartret.ui.gamification.leaderboard.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.utils.CommonUtils
import com.norlanex.smartret.R
import com.norlanex.smartret.ui.gamification.leaderboard.GamificationLeaderBoardActivity
import com.norlanex.smartret.ui.gamification.leaderboard.adapters.DistributorRankAdapter
import com.norlanex.smartret.ui.gamification.leaderboard.pojo.TopRanking
import java.text.DecimalFormat
import java.util.Collections

class DistributorLeaderboardFragment : BaseFragment() {
    /**
     * Set in onViewCreated; the empty-data branches look up ll_top again through requireView
     * instead of using this field.
     */
    private lateinit var llTop: LinearLayoutCompat
    /**
     * The podium fields below are written only for places that exist in topRanking, so missing
     * places keep earlier values but are never displayed.
     */
    private var firstRuns: Int = 0
    private var secondRuns: Int = 0
    private var thirdRuns: Int = 0
    private val formatter: DecimalFormat = DecimalFormat("#,###,###")
    private var topRankings = ArrayList<TopRanking>()
    private var emptyText = ""

    private var firstName = ""
    private var secondName = ""
    private var thirdName = ""
    private var firstMsisdn = ""
    private var secondMsisdn = ""
    private var thirdMsisdn = ""

    /**
     * Fallback badge key, with the leading space used by the imageResources keys.
     */
    private var defPrefix = " passionate"

    // Returns the badge part after the first space of the name, or the default badge
    fun getDisplayName(name: String?): String {
        // Traces: "Mumbai  super" gives " super"; "Mumbai " gives "" and so the default. "Mumbai"
        // has no space and returns the whole name, which matches no key, so no image is set.
        if(name.isNullOrEmpty())
            return defPrefix
        val ret = name.substringAfter(" ")
        if(ret.isNotEmpty())
            return ret
        return defPrefix
    }
    /**
     * Unlike the adapter, an unmapped or null city here contributes an empty prefix rather than
     * its full name.
     */
    private var cityCodes = hashMapOf(
        "Delhi" to "DEL",
        "Bangalore" to "BLR",
        "Chennai" to "CHN",
        "Kolkata" to "KOL",
        "Punjab" to "PB",
        "Mumbai" to "MUM",
        "Hyderabad" to "HYD",
        "Pune" to "PUN",
        "Rajasthan" to "RAJ"
    )

    /**
     * Filled on every onViewCreated; put replaces the same eight keys, so recreating the view adds
     * no duplicates.
     */
    private var imageResources: HashMap<String, Int> = HashMap<String, Int>()



    override fun onInitialize2() {
    }

    /**
     * Sorts in place by rank in ascending order, parsing each rank with the same helper as the
     * runs. Collections.sort is stable, so equal parsed ranks keep their incoming order. E.g.
     * ranks "3","1","2" become "1","2","3".
     */
    fun sortByRank(list: MutableList<TopRanking>) {
        Collections.sort(list) { rank1, rank2 ->
            val rankValue1 = CommonUtils.parseIntOrZero(rank1.rank)
            val rankValue2 = CommonUtils.parseIntOrZero(rank2.rank)
            rankValue1.compareTo(rankValue2)
        }
    }

    override fun initViews7(view: View) {

    }

    /**
     * Builds the image table first, then wires the list and the podium from the activity's data.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        imageResources.put(" die hard", R.drawable.ic_die_hard)
        imageResources.put(" super", R.drawable.ic_super)
        imageResources.put(" passionate", R.drawable.ic_passionate)
        imageResources.put(" biggest" , R.drawable.ic_biggest )
        imageResources.put(" excited", R.drawable.ic_excited)
        imageResources.put(" loving", R.drawable.ic_loving)
        imageResources.put(" emotional", R.drawable.ic_emotional)
        imageResources.put(" dedicated", R.drawable.ic_dedicated)

        val recyclerView: RecyclerView = view.findViewById(R.id.rv_lead_distributor)
        // This id lives in the com.norlanex.rv resource class, so the inflated layout must
        // contain that view.
        val tvMessage: TextView = view.findViewById(com.norlanex.rv.R.id.tvMessage)

        // Vertical, non-reversed list; the layout manager must be set before the adapter can lay
        // out rows.
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        llTop = view.findViewById(R.id.ll_top)

        // The as cast throws unless the fragment is attached to a GamificationLeaderBoardActivity,
        // so this fragment can only be hosted there.
        val leaderBoardData = (activity as GamificationLeaderBoardActivity).getLeaderBoardData()

        if (leaderBoardData != null) {
            // The adapter takes an ArrayList, so this ranking list is passed through without
            // copying.
            val rankings = leaderBoardData.distLevelDetails.ranking
            val topRankings = leaderBoardData.distLevelDetails.topRanking
            // Null or empty rankings hide the whole leaderboard area, even if topRanking has
            // entries.
            if (rankings.isNullOrEmpty()) {
                tvMessage.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
                requireView().findViewById<LinearLayoutCompat>(R.id.ll_top).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_distributor_tab)
                    .visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_overallranking).visibility =
                    View.GONE
                tvMessage.text = "No data available"
            } else {
                tvMessage.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                // The adapter keeps this list by reference.
                recyclerView.adapter = DistributorRankAdapter(rankings)
                if (!topRankings.isNullOrEmpty()) {
                    // Sorting mutates the activity's own topRanking list in place, so index 0 is
                    // the best rank from here on.
                    sortByRank(topRankings)
                    // Only the first three sorted entries are used; any further entries are
                    // ignored.
                    if (topRankings.size >= 3) {
                        // When the badge has no image the podium view keeps whatever image the
                        // layout gave it.
                        var imageResource: Int? = imageResources[getDisplayName(topRankings[0].name)]
                        if (imageResource != null) {
                            requireView().findViewById<AppCompatImageView>(R.id.iv_pp_one_main_d)
                                .setImageResource(imageResource)
                        }

                        imageResource = imageResources[getDisplayName(topRankings[1].name)]
                        if (imageResource != null) {
                            requireView().findViewById<AppCompatImageView>(R.id.iv_pp_two_main_d).setImageResource(
                                imageResource
                            )
                        }

                        imageResource = imageResources[getDisplayName(topRankings[2].name)]
                        if (imageResource != null) {
                            requireView().findViewById<AppCompatImageView>(R.id.iv_pp_three_main_d)
                                .setImageResource(imageResource)
                        }

                        firstRuns = CommonUtils.parseIntOrZero(topRankings[0].runs)
                        secondRuns = CommonUtils.parseIntOrZero(topRankings[1].runs)
                        thirdRuns = CommonUtils.parseIntOrZero(topRankings[2].runs)

                        // City code plus badge text. For example, "Pune  loving" gives "PUN" + "
                        // loving" = "PUN loving", while an unmapped city "Surat  super" gives just
                        // " super". A null name gives an empty string.
                        firstName = cityCodes[topRankings[0].name?.substringBefore(" ")].orEmpty() + (topRankings[0].name?.substringAfter(" ")
                            ).orEmpty()
                        secondName = cityCodes[topRankings[1].name?.substringBefore(" ")].orEmpty() + (topRankings[1].name?.substringAfter(" ")
                            ).orEmpty()
                        thirdName = cityCodes[topRankings[2].name?.substringBefore(" ")].orEmpty() + (topRankings[2].name?.substringAfter(" ")
                            ).orEmpty()

                        firstMsisdn = topRankings[0].msisdn
                        secondMsisdn = topRankings[1].msisdn
                        thirdMsisdn = topRankings[2].msisdn

                        requireView().findViewById<TextView>(R.id.tv_one_runs_d).text =
                            formatter.format(firstRuns)
                        requireView().findViewById<TextView>(R.id.tv_two_runs_d).text =
                            formatter.format(secondRuns)
                        requireView().findViewById<TextView>(R.id.tv_three_runs_d).text =
                            formatter.format(thirdRuns)

                        requireView().findViewById<TextView>(R.id.tv_one_name_d).text = firstName
                        requireView().findViewById<TextView>(R.id.tv_two_name_d).text = secondName
                        requireView().findViewById<TextView>(R.id.tv_three_name_d).text = thirdName

                        // Same slice as the list rows, indices 5 to 9; each msisdn needs at least
                        // 10 characters or subSequence throws.
                        requireView().findViewById<TextView>(R.id.tv_one_no_d).text =
                            firstMsisdn.subSequence(5, 10)
                        requireView().findViewById<TextView>(R.id.tv_two_no_d).text =
                            secondMsisdn.subSequence(5, 10)
                        requireView().findViewById<TextView>(R.id.tv_three_no_d).text =
                            thirdMsisdn.subSequence(5, 10)
                    } else if (topRankings.size == 2) {
                        var imageResource = imageResources[getDisplayName(topRankings[0].name)];
                        if (imageResource != null) {
                            requireView().findViewById<AppCompatImageView>(R.id.iv_pp_one_main_d)
                                .setImageResource(imageResource);
                        }

                        imageResource = imageResources[getDisplayName(topRankings[1].name)];
                        if (imageResource != null) {
                            requireView().findViewById<AppCompatImageView>(R.id.iv_pp_two_main_d)
                                .setImageResource(imageResource);
                        }

                        // Runs text is parsed to an int so the formatter can add thousands
                        // separators.
                        firstRuns = CommonUtils.parseIntOrZero(topRankings[0].runs)
                        secondRuns = CommonUtils.parseIntOrZero(topRankings[1].runs)

                        firstName = cityCodes[topRankings[0].name?.substringBefore(" ")].orEmpty() + (topRankings[0].name?.substringAfter(" ")
                            ).orEmpty()
                        secondName = cityCodes[topRankings[1].name?.substringBefore(" ")].orEmpty() + (topRankings[1].name?.substringAfter(" ")
                            ).orEmpty()

                        firstMsisdn = topRankings[0].msisdn
                        secondMsisdn = topRankings[1].msisdn

                        requireView().findViewById<TextView>(R.id.tv_one_runs_d).text =
                            formatter.format(firstRuns)
                        requireView().findViewById<TextView>(R.id.tv_two_runs_d).text =
                            formatter.format(secondRuns)
                        requireView().findViewById<TextView>(R.id.tv_three_runs_d).text =
                            getString(R.string.hyphen)

                        requireView().findViewById<TextView>(R.id.tv_one_name_d).text = firstName
                        requireView().findViewById<TextView>(R.id.tv_two_name_d).text = secondName
                        requireView().findViewById<TextView>(R.id.tv_three_name_d).text =
                            getString(R.string.hyphen)

                        requireView().findViewById<TextView>(R.id.tv_one_no_d).text =
                            firstMsisdn.subSequence(5, 10)
                        requireView().findViewById<TextView>(R.id.tv_two_no_d).text =
                            secondMsisdn.subSequence(5, 10)
                        requireView().findViewById<TextView>(R.id.tv_three_no_d).text =
                            getString(R.string.hyphen)

                    } else if (topRankings.size == 1) {

                        var imageResource = imageResources[getDisplayName(topRankings[0].name)]
                        if (imageResource != null) {
                            requireView().findViewById<AppCompatImageView>(R.id.iv_pp_one_main_d)
                                .setImageResource(imageResource);
                        }

                        firstRuns = CommonUtils.parseIntOrZero(topRankings[0].runs)

                        firstName = cityCodes[topRankings[0].name?.substringBefore(" ")].orEmpty() + (topRankings[0].name?.substringAfter(" ")).orEmpty()

                        firstMsisdn = topRankings[0].msisdn

                        requireView().findViewById<TextView>(R.id.tv_one_runs_d).text =
                            formatter.format(firstRuns)
                        requireView().findViewById<TextView>(R.id.tv_two_runs_d).text =
                            getString(R.string.hyphen)
                        requireView().findViewById<TextView>(R.id.tv_three_runs_d).text =
                            getString(R.string.hyphen)

                        requireView().findViewById<TextView>(R.id.tv_one_name_d).text = firstName
                        requireView().findViewById<TextView>(R.id.tv_two_name_d).text =
                            getString(R.string.hyphen)
                        requireView().findViewById<TextView>(R.id.tv_three_name_d).text =
                            getString(R.string.hyphen)

                        requireView().findViewById<TextView>(R.id.tv_one_no_d).text =
                            firstMsisdn.subSequence(5, 10)
                        requireView().findViewById<TextView>(R.id.tv_two_no_d).text =
                            getString(R.string.hyphen)
                        requireView().findViewById<TextView>(R.id.tv_three_no_d).text =
                            getString(R.string.hyphen)

                    }
                } else {
                    requireView().findViewById<TextView>(R.id.tv_one_runs_d).text =
                        getString(R.string.hyphen)
                    requireView().findViewById<TextView>(R.id.tv_two_runs_d).text =
                        getString(R.string.hyphen)
                    requireView().findViewById<TextView>(R.id.tv_three_runs_d).text =
                        getString(R.string.hyphen)

                    requireView().findViewById<TextView>(R.id.tv_one_name_d).text =
                        getString(R.string.hyphen)
                    requireView().findViewById<TextView>(R.id.tv_two_name_d).text =
                        getString(R.string.hyphen)
                    requireView().findViewById<TextView>(R.id.tv_three_name_d).text =
                        getString(R.string.hyphen)

                    requireView().findViewById<TextView>(R.id.tv_one_no_d).text =
                        getString(R.string.hyphen)
                    requireView().findViewById<TextView>(R.id.tv_two_no_d).text =
                        getString(R.string.hyphen)
                    requireView().findViewById<TextView>(R.id.tv_three_no_d).text =
                        getString(R.string.hyphen)
                }
            }
        } else {
            tvMessage.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_top).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_distributor_tab).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_overallranking).visibility = View.GONE
            tvMessage.text = "No data available"
        }
    }

    /**
     * An instance method, so a caller needs an existing fragment to get a new one; the new
     * fragment has no arguments and reads everything from the activity.
     */
    fun newInstance(): DistributorLeaderboardFragment {
        return DistributorLeaderboardFragment()
    }


    /**
     * Holds the fixed label text returned by getDistributorLabel.
     */
    companion object {
        private val distributorLabel = "Distributor"

        fun getDistributorLabel(): String {
            return distributorLabel
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The inflated layout must contain every id looked up in onViewCreated, including the
     * tvMessage view from the other resource class.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_distributor, container, false)
    }

}
