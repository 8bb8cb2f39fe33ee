/*
 * Runs the recharge flow. onCreate fills the shared RechargeState from the launching intent's
 * "customerMsisdn" and "posBalance" extras, builds a custom action bar, registers a back handler
 * and adds the step-one plan fragment to rechargeContainer. The toolbar up button and the system
 * back button both go through navigateBack, which either finishes the activity or pops one
 * back-stack entry and re-initialises the fragment then shown. setActionBarTitle writes into the
 * title view created in setupActionBar, so it needs setupActionBar to have run first.
 */
package com.norlanex.recharge

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBar
import androidx.core.content.ContextCompat
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.core.utils.EventCollector
import com.norlanex.recharge.data.models.RechargeState
import com.norlanex.recharge.databinding.ActivityRechargeBinding
import com.norlanex.recharge.ui.planselectionstep1.FragmentRechargePlanStepOne
import com.norlanex.recharge.ui.rechargestatus.FragmentRechargeStatus
import org.apache.log4j.Logger

class RechargeActivity : Hilt_RechargeActivity() {

    private lateinit var bindingView: ActivityRechargeBinding

    private lateinit var tvActionBarTitle: TextView

    private val logger: Logger = Logger.getLogger("javaClass")

    private lateinit var rechargeUser: RechargeState

    private fun readIntentExtras(intent: Intent) {
        RechargeState.clearInstance()
        rechargeUser = RechargeState.getInstance()
        val customerMsisdn = intent.getStringExtra("customerMsisdn")
        val posBalance = intent.getStringExtra("posBalance")

        rechargeUser.msisdn = customerMsisdn
        var paymentAmt = 0.0
        try {
            // A missing extra gives 0.0, and "12.50" gives 12.5.
            paymentAmt = if (posBalance != null) posBalance.toDouble() else 0.0
        } catch (e: Exception) {
            // a balance that is not a number leaves the amount at 0.0
        }

        rechargeUser.rechargeAmount = paymentAmt
        logger.info("##::## customerMsisdn $customerMsisdn")
        logger.info("##::## posBalance $posBalance")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindingView = ActivityRechargeBinding.inflate(layoutInflater)
        setContentView(bindingView.root)

        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.statusBarColor = ContextCompat.getColor(this, R.color.secondary_brandx_l9)

        val intent = intent
        // This runs on every onCreate, including recreation after a configuration change, so
        // RechargeState is cleared and refilled from the intent each time.
        readIntentExtras(intent)

        setupActionBar()

        registerBackPressHandler()

        addPlanStepOneFragment()
    }

    override fun setActionBarTitle(title: String?, icon: ActionBarIcon?) {
        // A null title falls back to the default recharge title; the icon argument is ignored.
        tvActionBarTitle.text = title ?: getString(R.string.recharge_title)
    }

    override fun onDestroy() {
        logger.info("##::## onDestroy CT event can be sent")
        prefs.putBoolean("IS_SHOW_TOOLTIP", false)
        EventCollector.pushEvents(this, "RechargeData")
        super.onDestroy()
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

    private fun navigateBack() {
        try {
            // The cast throws if the container is empty or holds a non-BaseFragment; the catch
            // below only logs, so that back press then does nothing.
            val currentFragment = supportFragmentManager.findFragmentById(R.id.rechargeContainer) as BaseFragment
            // On the status screen, back always closes the activity and never returns to earlier
            // steps.
            if (supportFragmentManager.backStackEntryCount == 0 || currentFragment is FragmentRechargeStatus) {
                finish()
            } else {
                // popBackStackImmediate runs synchronously, so the findFragmentById call below
                // already sees the previous fragment and can re-initialise it.
                supportFragmentManager.popBackStackImmediate()
                supportFragmentManager.beginTransaction().commit()
                val resultFragment =
                    supportFragmentManager.findFragmentById(R.id.rechargeContainer) as BaseFragment

                resultFragment.onInitialize2()
            }
        } catch (e: Exception) {
            logger.info("##::## Exception " + e.message)
        }
    }

    private fun registerBackPressHandler() {
        // The callback is enabled and tied to this activity's lifecycle, so system back uses
        // navigateBack instead of the default finish.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBack()
            }
        })
    }

    private fun setupActionBar() {
        setSupportActionBar(bindingView.toolbar)

        val layoutParams = ActionBar.LayoutParams(
            ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER
        )
        val inflater = LayoutInflater.from(this)
        // The view is inflated without a parent, and its sizing comes from the layoutParams passed
        // to setCustomView.
        val view: View = inflater.inflate(R.layout.action_bar_recharge, null)
        tvActionBarTitle = view.findViewById<View>(R.id.tvActionbarTitle) as TextView

        tvActionBarTitle.text = getString(R.string.recharge_title)

        // If no support action bar exists, the title view is still created but never shown, and
        // setActionBarTitle updates an invisible view.
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
            actionBar.setCustomView(view, layoutParams)
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow_white_icon)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowTitleEnabled(false)
        }
    }

    private fun addPlanStepOneFragment() {
        // The first screen is added here; when it is current, the back-stack count is 0 and back
        // finishes the activity.
        addFragment(
            R.id.rechargeContainer,
            FragmentRechargePlanStepOne.newInstance(),
            false,
            "RCH_FRG_TAG_STEP1"
        )
    }

    companion object
}
