/*
 * Runs a digital agreement flow inside one fragment container, opening on a point-of-sale consent
 * screen. onCreate inflates the binding, builds a custom toolbar title, registers back handling,
 * shows the consent fragment and then checks whether the current user may submit, closing the
 * activity with a toast if not. The toolbar up button and system back both go through
 * navigateBack, which pops the back stack and re-initializes the fragment that is revealed, or
 * finishes the activity. setActionBarTitle relies on tvActionBarTitle, so setupActionBar has to
 * run first.
 */
package com.garrevia

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBar
import com.garrevia.agreement.DAPosConsentFragment
import com.norlanex.core.base.BaseActivity
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.core.utils.EntityUtils
import com.norlanex.ekyc.R
import com.norlanex.ekyc.databinding.ActivityGarreViaBinding
import com.evlatix.data.models.EVerificationSession
import dagger.hilt.android.AndroidEntryPoint
import org.apache.log4j.Logger

@AndroidEntryPoint
class GarreViaActivity: BaseActivity() {

    /**
     * Assigned in setupActionBar; setActionBarTitle throws if it runs before that.
     */
    private lateinit var bindingView: ActivityGarreViaBinding
    private lateinit var tvActionBarTitle: TextView

    private val logger = Logger.getLogger("javaClass")
    /**
     * Fetched once when the activity is constructed; startConsentFragment marks the process as
     * started on it.
     */
    private val verificationSession = EVerificationSession.getInstance()

    private fun checkSubmissionAllowed() {
        val currentUser = SmartUser.getInstance()
        // A user whose type is "RET" is judged by the POS status, and any other type by the SBA
        // status.
        val eVerificationStatus = when {
            currentUser.userType.equals("RET") -> currentUser.eVerificationStatusPos
            else -> currentUser.eVerificationStatusSba
        }
        // Both sides are evaluated because `and` does not short-circuit. Submission is allowed
        // only when the chosen status is "DA_PENDING" and the entity is SBA.
        val conditionMet = eVerificationStatus.equals("DA_PENDING") and
                EntityUtils.isSbaEntity()
        if (conditionMet) {
            logger.info("DA submission allowed")
        } else {
            // This check runs after the consent fragment has been placed, so a rejected user sees
            // the toast while the activity closes over that screen.
            showToast(getString(R.string.msg_user_not_auth_for_activation_simex))
            finish()
        }
    }

    private fun navigateBack() {
        try {
            // If the container holds no fragment or one that is not a BaseFragment, the cast
            // throws and the catch below swallows it.
            val fragment = (supportFragmentManager.findFragmentById(R.id.garreViaContainer)) as BaseFragment

            // The consent screen always closes the activity, even if entries remain on the back
            // stack.
            if (supportFragmentManager.backStackEntryCount != 0 && fragment !is DAPosConsentFragment) {
                supportFragmentManager.popBackStackImmediate()
                supportFragmentManager
                    .beginTransaction()
                    .commit()
                // After the pop, the container holds the earlier fragment. onInitialize is called
                // so that it runs its setup again as it is shown.
                val fragmentTemp = (supportFragmentManager.findFragmentById(R.id.garreViaContainer)) as BaseFragment
                fragmentTemp.onInitialize()
            } else {
                finish()
            }
        } catch (e: Exception) {
            // The exception is only logged, so the activity stays open and the back press has no
            // visible effect.
            logger.info("##::## Exception " + e.message)
        }
    }

    private fun startConsentFragment() {
        verificationSession.setProcessStarted(true)
        replaceFragment(
            R.id.garreViaContainer,
            DAPosConsentFragment.create(),
            "frag_pos_consent_declaration"
        )
    }

    /**
     * The icon is ignored. A null title falls back to the point-of-sale agreement string.
     */
    override fun setActionBarTitle(title: String?, icon: ActionBarIcon?) {
        tvActionBarTitle.text = title
            ?: getString(R.string.digital_agreement_point_of_sale_agreement)
    }

    private fun setupActionBar() {
        setSupportActionBar(bindingView.toolbar)
        val layoutParams: ActionBar.LayoutParams = ActionBar.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
        // The view is inflated without a parent, so setCustomView receives its own layout params.
        val actionBarView: View =
            LayoutInflater
                .from(this)
                .inflate(R.layout.action_bar_digital_agreement, null)
        tvActionBarTitle = actionBarView.findViewById(R.id.tvActionbarTitle)
        tvActionBarTitle.text =
            getString(R.string.digital_agreement_point_of_sale_agreement)
        supportActionBar?.apply {
            // Only the custom-view flag is set, so the custom TextView serves as the toolbar
            // title.
            setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
            setCustomView(actionBarView, layoutParams)
            setHomeAsUpIndicator(R.drawable.back_arrow_white_icon)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
    }

    override fun onBackPressed() {
        // Result code 17 is set before the default back handling runs. The toolbar up path through
        // navigateBack does not set it.
        setResult(17)
        super.onBackPressed()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindingView = ActivityGarreViaBinding.inflate(layoutInflater)
        setContentView(bindingView.root)
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // Must come before anything calls setActionBarTitle, because it assigns
        // tvActionBarTitle.
        setupActionBar()
        registerBackHandler()
        startConsentFragment()
        checkSubmissionAllowed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                navigateBack()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun registerBackHandler() {
        // The callback is tied to this activity's lifecycle and enabled from the start, so it
        // receives system back presses.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBack()
            }
        })
    }
}
