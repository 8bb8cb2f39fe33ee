/*
 * Confirmation dialog shown from the last story page. It inflates the enrollment layout and picks
 * a message based on whether SmartUser already records the enrollment. On the first showing it
 * sets that flag, so later showings take the already-enrolled branch. Both branches look up a
 * fan-type image from the team name. Its button calls enrollUser on the target fragment and
 * dismisses, so the dialog must be shown with a FragmentGamificationFour as target. onResume sizes
 * the window each time the dialog becomes visible.
 */
package com.norlanex.smartret.ui.gamification.enrolment.fragments

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import com.norlanex.core.model.SmartUser
import com.norlanex.smartret.R

class EnrollmentDialogFragment : DialogFragment() {

    /**
     * Fallback returned by getFanType. It is also a key in the image map, so a team name with no
     * fan type still gets the passionate image.
     */
    private var defaultAdjective = " passionate"

    private fun onEnrollClick(view: View) {
        (targetFragment as FragmentGamificationFour).enrollUser()
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_enrollment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
    }

    private fun setupViews(view: View) {

        view.findViewById<Button>(R.id.btn_complete_now).setOnClickListener(::onEnrollClick)
        val enrollmentMsg = view.findViewById<TextView>(R.id.tvEnrollmentMsg)

        val user = SmartUser.getInstance()
        val teamName = user.getTeamName()

        // Each key starts with a space. A name with a single space, such as "Mumbai super", yields
        // "super", which matches no key and leaves the image unset.
        val adjectiveToDrawable = mapOf(
            " die hard" to R.drawable.ic_die_hard,
            " super" to R.drawable.ic_super,
            " passionate" to R.drawable.ic_passionate,
            " biggest" to R.drawable.ic_biggest,
            " excited" to R.drawable.ic_excited,
            " loving" to R.drawable.ic_loving,
            " emotional" to R.drawable.ic_emotional,
            " dedicated" to R.drawable.ic_dedicated
        )

        if (user.isGamificationEnrollmentDone) {
            enrollmentMsg.setText(R.string.congratulations_game_of_boundaries_already)

            // No image is set when the fan type has no entry; the view keeps its layout default.
            adjectiveToDrawable[getFanType(teamName)]?.let {
                requireView().findViewById<AppCompatImageView>(R.id.iv_fan_type).setImageResource(it)
            }
        } else {
            enrollmentMsg.setText(R.string.congratulations_game_of_boundaries_success)
            // Marks the user enrolled, so opening the dialog again shows the already-enrolled
            // message.
            SmartUser.getInstance().updateGamificationEnrollmentDone(true)

            adjectiveToDrawable[getFanType(teamName)]?.let {
                requireView().findViewById<AppCompatImageView>(R.id.iv_fan_type).setImageResource(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The double bang throws if the dialog or its window is missing; by onResume a shown
        // DialogFragment has both.
        val window: Window = dialog!!.window!!
        val size = DisplayMetrics()
        val display = requireActivity().windowManager.defaultDisplay
        display.getMetrics(size)
        val width = size.heightPixels
        val set = (width * 0.75).toInt()
        // The dialog fills the width and takes 75% of the display height: 2000 px tall gives 1500
        // px.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, set)
        window.setGravity(Gravity.CENTER)
    }

    /**
     * The fan type after the team's city, keeping the leading space the map keys carry: the name
     * "Delhi  die hard" (FanTypeFragment joins city and fan type with two spaces) gives " die hard".
     * Null, empty, or a name without a space gives defaultAdjective.
     */
    fun getFanType(input: String?): String {
        return input?.substringAfter(" ", "")?.takeIf { it.isNotEmpty() } ?: defaultAdjective
    }
}
