/*
 * Shows a four-column grid of eight teams and hands the chosen team name to a bottom-sheet
 * listener. Tapping a team enables the Next button, marks the item through the adapter and records
 * its name. Next then passes that name to the listener's showError. setNickNameBottomSheet must be
 * called before Next is tapped, since the listener is lateinit.
 */
package com.norlanex.smartret.ui.gamification.dashboard.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norlanex.core.base.BaseFragment
import com.norlanex.smartret.R
import com.norlanex.smartret.ui.gamification.GamificationCallback
import com.norlanex.smartret.ui.gamification.dashboard.adapters.TeamSelectionAdapter
import com.norlanex.smartret.ui.gamification.dashboard.bottomsheet.GamificationBottomSheet
import com.norlanex.smartret.ui.gamification.dashboard.models.TeamSelectionData
import com.norlanex.smartret.ui.rewards.layoutmanager.GridSpacingItemDecoration

class TeamSelectionFragment : BaseFragment() {
    private var adapter: TeamSelectionAdapter? = null
    /**
     * Assigned only in setNickNameBottomSheet; tapping Next before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onFragmentCallback: DashboardFragmentListener
    /**
     * Empty until a team is tapped, then overwritten by each later tap.
     */
    private var teamName = ""
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_team_selection, container, false)
    }

    companion object {

        fun newInstance(): TeamSelectionFragment {
            return TeamSelectionFragment()
        }
    }

    override fun onInitialize2() {
    }

    override fun initViews7(view: View) {
        // The layout manager needs a Context, so the grid setup is skipped while no activity is
        // attached.
        activity?.let { mContext ->
            requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(mContext, 4)
            requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(GridSpacingItemDecoration(4, 10, false))
        }
        populateTeams()
        requireView().findViewById<AppCompatButton>(R.id.btnNext).setOnClickListener {
            onNextClicked(it)
        }
    }


    private fun populateTeams() {
        val data = ArrayList<TeamSelectionData>()
        // Parallel to the name array below: index i of both describes one team, so order and
        // length must match.
        val teamImg = arrayOf(
            R.drawable.ic_delhi_team, R.drawable.ic_banglore_team, R.drawable.ic_chennai_team,
            R.drawable.ic_kolkata_team, R.drawable.ic_punjab_team, R.drawable.ic_rajasthan_team,
            R.drawable.ic_mumbai_team, R.drawable.ic_hyderbad_team
        )
        // This local array shadows the teamName field, which is why the callback writes the field
        // through this@TeamSelectionFragment.
        val teamName =
            arrayOf(getString(R.string.delhi), getString(R.string.banglore), getString(R.string.chennai),
                getString(R.string.kolkata), getString(R.string.punjab), getString(R.string.rajasthan),
                getString(R.string.mumbai), getString(R.string.hyderbad)
            )



        // The loop is driven by the image indices, and each team starts unchecked.
        for (i in teamImg.indices) {
            data.add(TeamSelectionData(teamImg[i], teamName[i], false))
        }

        val callback = object : GamificationCallback {
            // position indexes the local name array in the order the items were added; tapping the
            // third item gives position 2 and stores the chennai string.
            override fun onResult(teamSelectionData: Any, position: Int) {
                requireView().findViewById<AppCompatButton>(R.id.btnNext).isEnabled = true
                adapter?.selectTeam(teamSelectionData as TeamSelectionData, position)
                this@TeamSelectionFragment.teamName = teamName[position]
            }
        }

        adapter = TeamSelectionAdapter(data, callback)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    /**
     * Forwards the most recently tapped team name.
     */
    private fun onNextClicked(view: View) {
        onFragmentCallback.showError(teamName)
    }

    fun setNickNameBottomSheet(nickNameBottomSheet: GamificationBottomSheet) {
        onFragmentCallback = nickNameBottomSheet


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
