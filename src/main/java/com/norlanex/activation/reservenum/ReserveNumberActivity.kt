/*
 * Hosts ReserveNumberFragment in the content_main_db container under a custom action bar whose
 * bell and call buttons are hidden, leaving only a centred title. The activity implements
 * ReserveNumberListener. onNumberReserved puts the reservation flag into a result Intent and
 * closes the screen. setActionBarTitle writes into the title view that onCreate inflates, so it
 * only has an effect after onCreate has run.
 */
package com.norlanex.activation.reservenum

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.norlanex.activation.R
import com.norlanex.core.base.BaseActivity
import com.norlanex.core.utils.ActionBarIcon
import org.apache.log4j.Logger

class ReserveNumberActivity : BaseActivity(), ReserveNumberListener {
    private var actionBarView: View? = null
    private var titleView: TextView? = null
    private var currentIcon: ActionBarIcon? = null
    /**
     * Key under which onNumberReserved stores the flag in the result Intent; the receiving screen
     * must read the same key.
     */
    private val resultExtraKey = "isReserve"
    private val logger = Logger.getLogger(ReserveNumberActivity::class.java.canonicalName)


    /**
     * The Int is passed through unchanged. finish() runs after setResult, so the result is
     * attached before the activity closes.
     */
    override fun onNumberReserved(isReserve: Int) {
        Intent().apply {
            putExtra(resultExtraKey, isReserve)
            setResult(Activity.RESULT_CANCELED, this)
            finish()
        }
    }

    //sets up initial view for activity
    //also sets the initial button values for the actionBar
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reserve_number)

        window.clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN)

        window.statusBarColor = ContextCompat.getColor(this, R.color.secondary_brandx_l9)

        /* Altering the action bar view */
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)

        // The view is inflated without a parent, so its sizing comes from the layout params given
        // to setCustomView below.
        actionBarView = LayoutInflater.from(this)
                .inflate(R.layout.actionbar, null)
        // titleView is cached here. Until this line runs it is null, and setTitleText's safe call
        // does nothing.
        titleView = actionBarView!!.findViewById<View>(R.id.tv_actionbar_title) as TextView?

        val btnSettings = actionBarView!!.findViewById<View>(R.id.ibBell) as ImageButton
        val btnCall = actionBarView!!.findViewById<View>(R.id.ibCall) as ImageButton

        // GONE hides both buttons and frees their space, so the title can fill the bar.
        btnCall.visibility = android.view.View.GONE
        btnSettings.visibility = android.view.View.GONE

        val layoutParams = ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
        )
        // This call replaces every display option with DISPLAY_SHOW_CUSTOM, so the default title
        // and up arrow stay off until setActionBarTitle turns them on.
        supportActionBar!!.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        supportActionBar!!.setCustomView(actionBarView, layoutParams)

        addFragment(R.id.content_main_db, ReserveNumberFragment.newInstance(), false, "reserve_number")
    }

    //closes the screen when the home button in the actionBar is tapped
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection

        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> {
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                super.onOptionsItemSelected(item)
            }
        }
    }


    override fun setActionBarTitle(title: String?, icon: ActionBarIcon) {
        // Skips the update once the activity is finishing, for example after onNumberReserved has
        // called finish().
        if (!isFinishing) {
            val actionBar = supportActionBar
            setTitleText(title)
            // Only BACK changes the indicator and is stored in currentIcon. With any other icon,
            // up is still enabled, but the indicator is left as it was.
            if (icon == ActionBarIcon.BACK) {
                currentIcon = icon
                actionBar!!.setHomeAsUpIndicator(R.drawable.back_arrow_white_icon)
            }
            actionBar?.setDisplayHomeAsUpEnabled(true)
            // The built-in title stays hidden because the text is shown in the custom titleView
            // instead.
            actionBar?.setDisplayShowTitleEnabled(false)
        }
    }

    private fun setTitleText(title: String?) {
        titleView?.text = title
    }
}
