/*
 * Fills the shared story page layout with the recharge text.
 */
package com.norlanex.smartret.ui.storyboard.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.norlanex.smartret.R

/** Story page with the retailer's own figure ("rechargeAmount" argument) in its text. */
class StoryBoardRechargeFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_story_board_page, container, false)
        // If there are no arguments or no "rechargeAmount" key, an empty string goes into the
        // text, so the page still shows with the figure blank.
        view.findViewById<TextView>(R.id.tvStoryText).text =
            getString(R.string.story_recharge, arguments?.getString("rechargeAmount") ?: "")
        return view
    }
}
