/*
 * Final story page where the user agrees to the terms and enrolls. The enroll button stays
 * disabled and grey until the checkbox is ticked. A tap then shows EnrollmentDialogFragment if
 * SmartUser already records enrollment, or a nickname bottom sheet otherwise. Both are shown with
 * this fragment as target. The dialog calls back into enrollUser, which stores the enrollment date
 * and then opens the dashboard or closes the story. A link below the button opens the terms page
 * in WebUrlActivity.
 */
package com.norlanex.smartret.ui.gamification.enrolment.fragments

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import com.norlanex.common.view.util.WebUrlActivity
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.DateTimeUtils
import com.norlanex.smartret.R
import com.norlanex.smartret.ui.gamification.dashboard.GamificationDashboardActivity
import com.norlanex.smartret.ui.gamification.dashboard.bottomsheet.GamificationBottomSheet

class FragmentGamificationFour : BaseFragment(), View.OnClickListener {

    /**
     * Assigned only in showNickNameBottomSheet, so reading it before the first enroll tap would
     * throw.
     */
    private lateinit var nickNameBottomSheet: GamificationBottomSheet

    /**
     * The button starts disabled with the unselected background; only onEnrollCheckChanged turns
     * it on.
     */
    override fun initViews(view: View) {
        requireView().findViewById<Button>(R.id.btn_enrollment).text = getString(R.string.enroll_to_play)
        requireView().findViewById<Button>(R.id.btn_enrollment).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tv_enrollment_bottom1).setOnClickListener(this)
        requireView().findViewById<CheckBox>(R.id.rb_enrollment).setOnCheckedChangeListener { buttonView, isChecked ->
            onEnrollCheckChanged(buttonView, isChecked)
        }
        requireView().findViewById<Button>(R.id.btn_enrollment)
            .setBackgroundResource(R.drawable.ic_enroll_btn_unselected)
        requireView().findViewById<Button>(R.id.btn_enrollment).isEnabled = false
    }

    override fun onInitialize() {

    }

    /**
     * Enabled state and background follow the checkbox both ways, so unticking disables the button
     * again.
     */
    private fun onEnrollCheckChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            requireView().findViewById<Button>(R.id.btn_enrollment).isEnabled = isChecked
            requireView().findViewById<Button>(R.id.btn_enrollment)
                .setBackgroundResource(R.drawable.ic_enroll_btn_selected)
        } else {
            requireView().findViewById<Button>(R.id.btn_enrollment)
                .setBackgroundResource(R.drawable.ic_enroll_btn_unselected)
            requireView().findViewById<Button>(R.id.btn_enrollment).isEnabled = isChecked
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_gamification_four, container, false)
    }

    /**
     * A null view or any other id falls through with no action.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_enrollment -> {
                if (SmartUser.getInstance().isGamificationEnrollmentDone) {
                    showEnrollmentDialog()
                } else {
                    showNickNameBottomSheet()
                }
            }
            R.id.tv_enrollment_bottom1 -> {
                openTermsAndConditions()
            }
        }

    }

    private fun showNickNameBottomSheet() {
        nickNameBottomSheet = GamificationBottomSheet.newInstance()
        // Not cancelable, so the sheet can't be dismissed by back or an outside tap; it closes
        // only on its own.
        nickNameBottomSheet.isCancelable = false
        nickNameBottomSheet.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogSlideAnim)
        // Target with request code 1, so the sheet can reach this fragment.
        nickNameBottomSheet.setTargetFragment(this, 1)
        baseActivity.supportFragmentManager.let { nickNameBottomSheet.show(it, "DashboardBottomSheet") }
    }

    /**
     * Called by EnrollmentDialogFragment's button. It saves the current date under the enrollment
     * key, then goes on to the dashboard if the user is ready to play, or else just closes the
     * story activity.
     */
    fun enrollUser() {
        getPrefs().put("KEY_ENROLLEDMNET_DATE", DateTimeUtils.getInstance().getCurrentDate())
        if (SmartUser.getInstance().isGamificationReadyToHit) openDashboard() else activity?.finish()
    }

    /**
     * The story activity is finished after starting the dashboard, so back does not return to it.
     */
    private fun openDashboard() {
        if (activity != null) activity?.startActivity(Intent(activity, GamificationDashboardActivity::class.java))
        activity?.finish()
    }

    private fun openTermsAndConditions() {
        startActivity(Intent(activity, WebUrlActivity::class.java).also { intent ->
            intent.putExtra("url", "https://www.retail-portal.example/music-videos-and-more/competitions-tnc")
            intent.putExtra("title", getString(R.string.terms_n_conditions))
        })
    }

    /**
     * The target lets the dialog cast back to this fragment for enrollUser. Not cancelable, so its
     * button is the only way out. fragmentManager!! throws if this fragment is not attached.
     */
    fun showEnrollmentDialog() {
        EnrollmentDialogFragment().also {
            it.setTargetFragment(this, 1)
            it.isCancelable = false
            it.show(fragmentManager!!.beginTransaction(), "EnrollmentFragment")
        }
    }
}
