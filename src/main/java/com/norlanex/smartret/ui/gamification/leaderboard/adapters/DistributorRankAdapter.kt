/*
 * Feeds a RecyclerView with distributor leaderboard rows, one per Ranking in the list given to the
 * constructor. Each holder's bind turns the name into a short city code plus badge text and a
 * badge image. It also shows part of the mobile number and the runs with thousands separators. The
 * row whose msisdn matches the logged-in user gets a darker background and bold text. Every bind
 * sets both sides of each image and style choice, so a recycled holder carries nothing over from
 * its last row.
 */
package com.norlanex.smartret.ui.gamification.leaderboard.adapters

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.smartret.R
import com.norlanex.smartret.ui.gamification.leaderboard.pojo.Ranking
import java.text.DecimalFormat
import java.text.Format

/**
 * Keeps the given list by reference and reads it on every bind, so later changes to it appear only
 * after the adapter is notified.
 */
class DistributorRankAdapter(private val userList: ArrayList<Ranking>) :
    RecyclerView.Adapter<DistributorRankAdapter.DistributorViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DistributorViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.leaderboard_distributor_item, parent, false)
        return DistributorViewHolder(view)
    }

    override fun onBindViewHolder(holder: DistributorViewHolder, position: Int) {
        holder.bind(userList[position])
    }


    override fun getItemCount(): Int {
        return userList.size
    }

    class DistributorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val cityCodes: HashMap<String, String>
        init {
            cityCodes = hashMapOf(
                "Delhi" to "DEL",
                "Bangalore" to "BLR",
                "Chennai" to "CHN",
                "Kolkata" to "KOL",
                "Punjab" to "PB",
                "Mumbai" to "MUM",
                "Hyderabad" to "HYD",
                "Rajasthan" to "RAJ"
            )
        }

        fun bind(user: Ranking) {

            // Groups thousands with commas, e.g. 1234567 becomes "1,234,567".
            val formatter: Format = DecimalFormat("#,###,###")

            // Keys begin with a space because the badge is the text after the first space, which
            // keeps a space when the name has two. For example, "Delhi  super" gives " super",
            // which matches here and makes the team text "DEL super". A name with no space yields
            // the whole name as both the city and the badge.
            val imageResources = hashMapOf(
                " die hard" to R.drawable.ic_die_hard,
                " super" to R.drawable.ic_super,
                " passionate" to R.drawable.ic_passionate,
                " biggest" to R.drawable.ic_biggest ,
                " excited" to R.drawable.ic_excited,
                " loving" to R.drawable.ic_loving,
                " emotional" to R.drawable.ic_emotional,
                " dedicated" to R.drawable.ic_dedicated
            )

            val ll_top: LinearLayout =itemView.findViewById(R.id.distibutor_ll_top)

            val rank: TextView = itemView.findViewById(R.id.tv_rank_list)
            val team: TextView = itemView.findViewById(R.id.tv_team)
            val  mobileNumber: TextView = itemView.findViewById(R.id.tv_mobile_no)
            val points: TextView = itemView.findViewById(R.id.tv_runs)
            val profile_logo: ImageView = itemView.findViewById(R.id.iv_distributor)

            rank.text = user.rank
            // The name is "<City> <badge>": the city becomes a short code, the badge picks the image
            val badge = user.name.substringAfter(" ")
            team.text = (cityCodes[user.name.substringBefore(" ")] ?: user.name.substringBefore(" ")) +  badge
            // Shows the characters at indices 5 to 9, e.g. "9876543210" gives "43210"; an msisdn
            // shorter than 10 characters makes subSequence throw.
            mobileNumber.text = user.msisdn.subSequence(5, 10)
            points.text = formatter.format(CommonUtils.parseIntOrZero(user.runs))
            val imageResource = imageResources[badge]
            // When the badge has no entry the image is cleared, so a recycled holder does not
            // keep the previous row's image.
            if (imageResource != null) {
                profile_logo.setImageResource(imageResource)
            } else {
                profile_logo.setImageDrawable(null)
            }

            // Highlight the row of the logged-in user
            if (user.msisdn == SmartUser.getInstance().loginMsisdnNumber) {
                ll_top.setBackgroundResource(R.drawable.distributor_item_dark_bg)
                points.setTypeface(null, Typeface.BOLD)
                rank.setTypeface(null, Typeface.BOLD)
                team.setTypeface(null, Typeface.BOLD)
            }  else {
                ll_top.setBackgroundResource(R.drawable.distributor_item_bg)
                points.setTypeface(null, Typeface.NORMAL)
                rank.setTypeface(null, Typeface.NORMAL)
                team.setTypeface(null, Typeface.NORMAL)
            }

        }

    }

}
