/*
 * Story page 3: inflates its static layout. initViews, onInitialize and onClick have empty bodies,
 * so the page only shows what the layout holds and does nothing when touched.
 */
package com.norlanex.smartret.ui.gamification.enrolment.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norlanex.core.base.BaseFragment
import com.norlanex.smartret.R

class GamificationThreeFragment : BaseFragment(), View.OnClickListener {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_gamification_three, container, false)
    }

    override fun initViews(view: View) {

    }

    override fun onInitialize() {

    }

    override fun onClick(v: View?) {

    }

}
