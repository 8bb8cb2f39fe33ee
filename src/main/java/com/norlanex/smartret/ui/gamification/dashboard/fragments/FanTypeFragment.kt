/*
 * Shows a four-column grid of eight fan types and reports the chosen one to a bottom-sheet
 * listener. The team name comes in as a fragment argument, is read in onCreate, and is joined with
 * the tapped fan type inside the adapter callback. The first tap enables the Start Playing button,
 * which passes the joined label to showMessage, and the back icon calls onRetry.
 * setNickNameBottomSheet must run before either click, because the listener is lateinit.
 */
package com.norlanex.smartret.ui.gamification.dashboard.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norlanex.core.base.BaseFragment
import com.norlanex.smartret.R
import com.norlanex.smartret.ui.gamification.GamificationCallback
import com.norlanex.smartret.ui.gamification.dashboard.adapters.TeamSelectionAdapter
import com.norlanex.smartret.ui.gamification.dashboard.bottomsheet.GamificationBottomSheet
import com.norlanex.smartret.ui.gamification.dashboard.models.TeamSelectionData
import com.norlanex.smartret.ui.gamification.enrolment.EnrolmentViewModel
import com.norlanex.smartret.ui.rewards.layoutmanager.GridSpacingItemDecoration

class FanTypeFragment : BaseFragment() {
    private var adapter: TeamSelectionAdapter? = null
    /**
     * Assigned only through setNickNameBottomSheet; a click before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onFragmentCallback: DashboardFragmentListener
    private var viewModel: EnrolmentViewModel? = null
    /**
     * Filled from the "teamName" argument in onCreate and stays empty when the fragment has no
     * arguments.
     */
    private var teamName = ""
    /**
     * Empty until a fan type is tapped, then rebuilt on every tap, so it always holds the latest
     * choice.
     */
    private var fanTypeName =  ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return inflater.inflate(R.layout.fragment_fan_type, container, false)
    }

    companion object {

        /**
         * The name is stored with putSerializable, and onCreate reads it back with getString,
         * which works because the stored value is a String.
         */
        fun newInstance(teamName: String): FanTypeFragment {
            val args = Bundle()
            args.putSerializable("teamName", teamName)
            val fragment = FanTypeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onInitialize2() {
    }

    override fun initViews7(view: View) {
        // The grid layout manager needs a Context, so this setup is skipped while the fragment has
        // no activity.
        activity?.let { mContext ->
            requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(mContext, 4)
            requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(GridSpacingItemDecoration(4, 10, false))
        }
        requireView().findViewById<AppCompatImageView>(R.id.imgBack).setOnClickListener {
            onBackClicked(it)
        }

        requireView().findViewById<AppCompatButton>(R.id.btnStartPlaying).setOnClickListener {
            onStartPlayingClicked(it)
        }
        populateFanTypes()
    }

    private fun populateFanTypes() {
        val data = ArrayList<TeamSelectionData>()
        // Images and names are parallel arrays: index i in each describes the same fan type, so
        // both must keep the same order and length.
        val fanTypeImgArray = arrayOf(
            R.drawable.ic_die_hard, R.drawable.ic_super, R.drawable.ic_passionate,
            R.drawable.ic_biggest, R.drawable.ic_excited, R.drawable.ic_loving,
            R.drawable.ic_emotional, R.drawable.ic_dedicated
        )
        val fanTypeNameList =
            arrayOf(getString(R.string.die_hard), getString(R.string.super_text), getString(R.string.passionate),
                getString(R.string.biggest), getString(R.string.excited), getString(R.string.loving),
                getString(R.string.emotional), getString(R.string.dedicated)
            )



        // The loop runs over the image indices, so a shorter name array would throw, and every
        // item starts unchecked.
        for (i in fanTypeImgArray.indices) {
            data.add(TeamSelectionData(fanTypeImgArray[i], fanTypeNameList[i], false))
        }

        val callback = object : GamificationCallback {
            // position indexes fanTypeNameList because items were added in array order; tapping
            // the first item with teamName "X" gives "X", two spaces, then the die_hard string.
            override fun onResult(teamSelectionData: Any, position: Int) {
                requireView().findViewById<AppCompatButton>(R.id.btnStartPlaying).isEnabled = true
                adapter?.selectTeam(teamSelectionData as TeamSelectionData, position)
                // Selected label is the team name followed by the chosen fan type
                fanTypeName = "$teamName  ${fanTypeNameList[position]}"
            }
        }

        adapter = TeamSelectionAdapter(data, callback)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null arguments, as when the fragment is built with its plain constructor instead of
        // newInstance, leave teamName empty.
        arguments?.let {
            teamName = it.getString("teamName") ?: ""
        }


        viewModel = ViewModelProviders.of(this).get(EnrolmentViewModel::class.java)
    }

    private fun onBackClicked(view: View) {
        onFragmentCallback.onRetry()
    }

    private fun onStartPlayingClicked(view: View) {
        onFragmentCallback.showMessage(fanTypeName)

    }

    fun setNickNameBottomSheet(nickNameBottomSheet: GamificationBottomSheet) {
        onFragmentCallback = nickNameBottomSheet


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
