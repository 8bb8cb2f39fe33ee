/*
 * Shows a list of teams, each row with an image, a name and a tick. The tick is shown only for
 * items whose isChecked is true. A tap on a row is not acted on here; it is passed to the callback
 * with the row's data and current position. Selection changes only through selectTeam, which flips
 * isChecked on the shared item objects and rebinds the affected rows. selectedPosition remembers
 * which item selectTeam checked last.
 */
package com.norlanex.smartret.ui.gamification.dashboard.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.norlanex.smartret.R
import com.norlanex.smartret.ui.gamification.GamificationCallback
import com.norlanex.smartret.ui.gamification.dashboard.models.TeamSelectionData

/**
 * Adapter for the team selection screen
 */
class TeamSelectionAdapter(private val teams: List<TeamSelectionData>, private val clickListener: GamificationCallback) : RecyclerView.Adapter<TeamSelectionAdapter.TeamSelectionViewHolder>() {
    private lateinit var context: Context
    /**
     * Index last checked by selectTeam, or -1 before any call. An item already checked in the list
     * passed in is not tracked here, so a later selection leaves it checked too.
     */
    private var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamSelectionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_team_selection, parent, false)
        context = parent.context
        return TeamSelectionViewHolder(view)
    }

    override fun onBindViewHolder(holder: TeamSelectionViewHolder, position: Int) {
        val teamSelectionData = teams[position]
        holder.teamImage.setImageResource(teamSelectionData.teamImg)
        holder.teamName.text = teamSelectionData.teamName
        if (teamSelectionData.isChecked)
            // INVISIBLE rather than GONE keeps the tick's space, so the row layout does not shift
            // when the selection changes.
            holder.checkedImage.visibility = View.VISIBLE
        else
            holder.checkedImage.visibility = View.INVISIBLE
        holder.parentLayout.setOnClickListener {
            // layoutPosition is read when the tap happens, not when the row is bound, so it gives
            // the row's current place.
            clickListener.onResult(teamSelectionData, holder.layoutPosition)
        }
    }

    override fun getItemCount(): Int {
        return teams.size
    }

    /**
     * Function to change the image of the tick selected
     */
    fun selectTeam(teamSelectionData: TeamSelectionData, position: Int) {
        // Selecting an already checked item does nothing. Example: with item 2 checked through
        // here, selecting 5 checks 5, unchecks 2, rebinds both rows and stores 5.
        if (!teamSelectionData.isChecked) {
            // Writes through teams[position] rather than the argument, so position must be that
            // item's index in the list.
            teams[position].isChecked = true
            notifyItemChanged(position)

            if (selectedPosition != -1) {
                teams[selectedPosition].isChecked = false
                notifyItemChanged(selectedPosition)
            }
            selectedPosition = position
        }
    }

    class TeamSelectionViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        private val rootView: View = mView
        val parentLayout: LinearLayoutCompat = mView.findViewById(R.id.llParent)
        val teamImage: AppCompatImageView = mView.findViewById(R.id.imgTeam)
        val teamName: AppCompatTextView = mView.findViewById(R.id.tvTeamName)
        val checkedImage: AppCompatImageView = mView.findViewById(R.id.imgChecked)
    }
}
