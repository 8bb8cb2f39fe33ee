/*
 * Hosts a bottom sheet that stacks a team selection screen and then a fan type screen in a child
 * container, and submits a nickname for enrolment. Child screens call back through the listener
 * methods: showError opens the fan type screen for a team name, showMessage submits the nickname,
 * and onRetry steps back one screen. Each new screen is added on top and the previous one is
 * hidden, with a back stack entry for every screen. The view model's loading, result and error
 * streams are observed from onCreate. A success or "1002" result shows the target fragment's
 * enrolment dialog and closes the sheet.
 */
package com.norlanex.smartret.ui.gamification.dashboard.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.norlanex.core.base.BaseBottomSheetDialogFragment
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.ErrorMessageResolver
import com.norlanex.smartret.R
import com.norlanex.smartret.ui.gamification.dashboard.fragments.DashboardFragmentListener
import com.norlanex.smartret.ui.gamification.dashboard.fragments.FanTypeFragment
import com.norlanex.smartret.ui.gamification.dashboard.fragments.TeamSelectionFragment
import com.norlanex.smartret.ui.gamification.enrolment.EnrolmentViewModel
import com.norlanex.smartret.ui.gamification.enrolment.fragments.FragmentGamificationFour
import com.norlanex.smartret.ui.gamification.repository.MfpGamificationImpl

/**
 * BottomSheet class for gamification dashboard
 */
class GamificationBottomSheet : BaseBottomSheetDialogFragment(), DashboardFragmentListener {
    private lateinit var viewModel: EnrolmentViewModel
    private var dismissedManually = false

    companion object {
        fun newInstance(): GamificationBottomSheet {
            return GamificationBottomSheet()
        }
    }

    override fun onInitialize() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dashboard_bottomsheet, container, false)
    }

    override fun initViews(view: View) {
        val teamSelectionFragment = TeamSelectionFragment.newInstance()
        // Hands this sheet to the team screen so it can call the listener methods.
        teamSelectionFragment.setNickNameBottomSheet(this)
        replaceFragment(R.id.containerDashboard, teamSelectionFragment, "Team Selection")
        view.findViewById<AppCompatImageView>(R.id.imgCross).setOnClickListener {
            dismissedManually = true
            // Safe call because the dialog may not exist.
            dialog?.dismiss()
        }
    }

    override fun onRetry() {
        // Pops only when more than one screen is stacked, so the first team selection screen is
        // never removed.
        if (childFragmentManager.backStackEntryCount != 1) {
            val fragmentTransaction = childFragmentManager.beginTransaction()
            childFragmentManager.popBackStackImmediate()
            fragmentTransaction.commit()
        }
    }

    override fun showMessage(nickName: String) {
        saveNickname(nickName)
    }

    override fun showError(teamName: String) {
        // The team name is passed on to the fan type screen.
        val fanTypeFragment = FanTypeFragment.newInstance(teamName)
        fanTypeFragment.setNickNameBottomSheet(this)
        replaceFragment(R.id.containerDashboard, fanTypeFragment, "Team Selection")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so it is kept across configuration changes of this sheet.
        viewModel = ViewModelProviders.of(this).get(EnrolmentViewModel::class.java)
        observeViewModel()
    }

    /**
     * Function to observe api calls of viewmodel
     */
    private fun observeViewModel() {
        viewModel.loading.observe(this, Observer { isLoading ->
            if (isLoading) showLoading()
            else hideLoading()
        })
        viewModel.enrolmentResult.observe(this, Observer { result ->
            activity?.runOnUiThread {
                // A null result or null code becomes "-1", which normally ends in the generic
                // alert.
                val exceptionCode = result?.exceptionCode ?: "-1"
                // Success is decided by the resolver's message text for the code, not by the code
                // itself.
                if (ErrorMessageResolver.getErrorMessage(exceptionCode, activity) == "success") {
                    (targetFragment as FragmentGamificationFour).showEnrollmentDialog()
                    dismiss()
                } else if (exceptionCode == "1002") {
                    (targetFragment as FragmentGamificationFour).apply {
                        // For "1002" the enrolment is also marked as done on the current user
                        // before the dialog is shown.
                        SmartUser.getInstance().updateGamificationEnrollmentDone(true)
                        showEnrollmentDialog()
                    }
                    dismiss()
                } else if (exceptionCode == "1016") {
                    // "1016" shows the message sent with the result; any other code gets the
                    // generic alert.
                    showAlert(getString(R.string.alert), result?.exceptionMsg)
                } else
                    showAlert(getString(R.string.alert), getString(R.string.message_something_went_wrong))
            }
        })
        viewModel.errorMessage.observe(this, Observer { errorMsg ->
            showAlert(getString(R.string.alert), errorMsg)
        })
    }

    /**
     * Function to enroll to nick name from enrolment
     */
    private fun saveNickname(nickName: String) {
        // A new repository is built for each submission from the activity's application.
        val iImpl = MfpGamificationImpl(activity?.application,
                ClusterRequestHelper.getInstance())
        // The outcome arrives through the observers registered in observeViewModel.
        viewModel.enrollTeam(iImpl, nickName)
    }

    override fun replaceFragment(containerId: Int, fragment: Fragment?, tag: String?) {
        try {
            val fragmentTransaction = childFragmentManager.beginTransaction()
            // A null fragment throws here and is caught below, so no screen is added.
            fragmentTransaction.add(containerId, fragment!!, tag)
            // Looked up before the commit, so this is the screen currently shown; it is hidden,
            // not removed, so going back shows it again.
            val topFragment = childFragmentManager.findFragmentById(containerId)
            if (topFragment != null) {
                fragmentTransaction.hide(topFragment)
            }
            // One back stack entry per screen, which is what onRetry counts.
            fragmentTransaction.addToBackStack(tag)
            fragmentTransaction.commit()
        } catch (e: Exception) {
            // Any failure is only printed, and the screen change does not happen.
            e.printStackTrace()
        }
    }
}
