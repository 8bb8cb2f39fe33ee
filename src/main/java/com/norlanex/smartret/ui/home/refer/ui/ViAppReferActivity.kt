/*
 * Builds a referral screen whose tabs come from a comma-separated option string held by SmartUser,
 * with each recognised option adding one page fragment and one icon in the same order. onCreate
 * inflates the binding, installs a custom action-bar title, builds the tabs and may preselect the
 * tab named by the "referTabName" extra. Contact picking runs from the permission check to the
 * picker launcher to handleContactResult, which passes the picked number and tab name to the view
 * model. contactBookTabName carries the tab name across these asynchronous steps. The up button
 * switches back from the QR referral container to the tab card, or finishes the activity.
 */
package com.norlanex.smartret.ui.home.refer.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.ContactsContract
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.norlanex.activation.ui.qrreferrals.ActivationReferralTrxnFragment
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.smartret.R
import com.norlanex.smartret.databinding.ActivityReferBinding
import com.norlanex.smartret.ui.ReferralBottomSheet
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ViAppReferActivity : Hilt_ViAppReferActivity() {
    /**
     * onRequestPermissionsResult compares against this code, so only the contacts request it
     * issued can trigger pickContact.
     */
    private val contactsRequestCode = 1000

    private lateinit var binding: ActivityReferBinding
    private lateinit var tvActionBarTitle: TextView
    private val viewModel: ViAppReferViewModel by viewModels()

    private val tabNameExtraKey = "referTabName"
    /**
     * Assigned by onContactTabSelected or pickContact before any permission or picker result can
     * read it. Because it is lateinit, reading it before either assignment would throw.
     */
    private lateinit var contactBookTabName: String

    /**
     * The launcher is registered during construction because the result API needs registration
     * before the activity is started.
     */
    private val contactPickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleContactResult(result)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReferBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Stays null when the extra is absent, and getStringExtra can also yield null. In both
        // cases no tab is preselected.
        val tabName = if (intent.hasExtra(tabNameExtraKey)) {
            intent.getStringExtra(tabNameExtraKey)
        } else {
            null
        }
        setupActionBar()
        setupTabs(tabName)
    }

    private fun setupActionBar() {
        setSupportActionBar(binding.toolbar)

        val params = ActionBar.LayoutParams(
            ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )

        val viewActionBar =
            LayoutInflater.from(this).inflate(R.layout.layout_action_bar, null)

        tvActionBarTitle = viewActionBar.findViewById<View>(R.id.tvActionbarTitle) as TextView
        tvActionBarTitle.text = getString(R.string.refer_text_small)

        supportActionBar?.apply {
            displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
            setCustomView(viewActionBar, params)
            setHomeAsUpIndicator(R.drawable.back_arrow_white_icon)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(false)
        }
    }

    private fun setupTabs(tabName: String?) {
        val tabIconsList = ArrayList<Int>()
        val tabs = supportFragmentManager?.let { ReferTabsAdapter(it) }
        val referOptionsList = SmartUser.getInstance().referOptionsList
        // For "viapp,foo,whatsappbot" this gives three entries, but only two tabs follow, app then
        // WhatsApp, because "foo" matches no case. An empty string splits to [""] and yields no
        // tabs.
        val options = referOptionsList.split(",")

        addTabFragments(tabs, options, tabIconsList)

        binding.viewpager.adapter = tabs
        binding.tabs.setSelectedTabIndicator(null)
        binding.tabs.setTabRippleColor(null)
        val layoutInflator: LayoutInflater = layoutInflater
        binding.tabs.setupWithViewPager(binding.viewpager)

        // tabIconsList[i] belongs to tab i because addTabFragments adds an icon and a fragment
        // together for each matched option.
        for (i in 0 until binding.tabs.tabCount) {
            val view: View = layoutInflator.inflate(R.layout.custom_icon_tab, null)
            val tab = binding.tabs.getTabAt(i)
            view.findViewById<View>(R.id.icon).setBackgroundResource(tabIconsList[i])
            tab?.customView = view
        }
        if (tabName != null) {
            // The list of options that produce a tab is rebuilt here by calling addTabFragments
            // with a null adapter, which fills only the throwaway icon list. Options that add
            // nothing are dropped, so indexes match tab positions. For "foo,viapp,whatsappbot" and
            // tabName "WhatsAppBot", the result is [viapp, whatsappbot] and the index is 1.
            val shownOptions = options.filter { option ->
                ArrayList<Int>().also { addTabFragments(null, listOf(option), it) }.isNotEmpty()
            }
            val tabIndex = shownOptions.indexOfFirst { it.equals(tabName, true) }
            // A name that matches no shown tab leaves the pager on its default first page.
            if (tabIndex != -1) {
                binding.tabs.getTabAt(tabIndex)?.select()
            }
        }
    }

    /**
     * Options are matched ignoring case, and unknown options fall through the else-less when
     * without effect. A repeated option adds a repeated tab. With a null adapter only icons are
     * collected.
     */
    private fun addTabFragments(
        tabs: ReferTabsAdapter?,
        options: List<String>,
        icons: ArrayList<Int>
    ) {
        options.forEach {
            when {
                it.equals("qrleadactivation", true) -> {
                    icons.add(R.drawable.refer_qr_selector)
                    tabs?.addFragment(ReferQrFragment.newInstance(), getString(R.string.refer_tab_qr))
                }
                it.equals("curatedexperience", true) -> {
                    icons.add(R.drawable.refer_education_selector)
                    tabs?.addFragment(ReferJobEducationFragment.create(), getString(R.string.jobs_education_h))
                }

                it.equals("whatsappbot", true) -> {
                    icons.add(R.drawable.refer_whatsapp_selector)
                    tabs?.addFragment(ReferWhatsappBotFragment.newInstance(), getString(R.string.refer_tab_whatsapp))
                }
                it.equals("viapp", true) -> {
                    icons.add(R.drawable.refer_vi_app_selector)
                    tabs?.addFragment(ReferViAppFragment.newInstance(), getString(R.string.refer_tab_app))
                }
                it.equals("vitvmovies", true) -> {
                    icons.add(R.drawable.refer_movies_tv_selector)
                    tabs?.addFragment(ReferViMtvFragment.newInstance(), getString(R.string.refer_tab_movies_tv))
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            // When the tab card is hidden, the QR referral container is showing, so up restores
            // the card and title instead of closing the activity.
            if (this.binding.cardView2.visibility == View.GONE) {
                this.binding.contentMainDb.visibility = View.GONE
                this.binding.cardView2.visibility = View.VISIBLE
                this.tvActionBarTitle.text = getString(R.string.refer_text_small)

            } else {
                finish()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun showQrReferralFragment() {
        // Returns early when isActivityActive() is false, so no view or fragment changes are made.
        if (!isActivityActive()) return
        this.binding.cardView2.visibility = View.GONE
        this.binding.contentMainDb.visibility = View.VISIBLE
        this.tvActionBarTitle.text = getString(R.string.qr_referral_header)
        addFragment(
            R.id.content_main_db,
            ActivationReferralTrxnFragment.newInstance(),
            false, "QRReferralsFragment"
        )
    }

    fun onContactTabSelected(tabName: String) {
        // If permission is missing, the tab name is stored first so the grant callback can reopen
        // the picker for the same tab.
        if (this.isPermissionGranted(Manifest.permission.READ_CONTACTS)) {
            pickContact(tabName)
        } else {
            contactBookTabName = tabName
            this.requestPermissionsCompat(
                arrayOf(Manifest.permission.READ_CONTACTS),
                contactsRequestCode
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // grantResults can be empty when the permission dialog is interrupted. A denial or an
        // empty result does nothing.
        if (requestCode == contactsRequestCode && grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            pickContact(contactBookTabName)
        }
    }

    private fun pickContact(tabName: String) {
        // The catch covers launch, which throws when no app handles ACTION_PICK on the contacts
        // URI, and shows a toast instead.
        try {
            contactBookTabName = tabName
            val contactPickerIntent: Intent = Intent(
                Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI
            )
            contactPickerLauncher.launch(contactPickerIntent)
        } catch (e: Exception) {
            showToastResource(R.string.contact_app_not_found)
        }
    }

    private fun handleContactResult(result: ActivityResult) {
        // A cancelled pick or a result without a data URI posts nothing to the view model.
        if (result.resultCode == RESULT_OK) {
            val uri = result.data?.data
            if (uri != null) {
                viewModel.postContact(
                    Pair(CommonUtils.getContactPhoneNumber(this, uri), contactBookTabName)
                )
            }
        }
    }

    fun showReferralResponse(response: String, msisdn: String) {
        // The sheet is shown only inside runIfActive.
        runIfActive {
            showReferralSheet(response, msisdn)
        }
    }

    private fun showReferralSheet(response: String, msisdn: String) {
        val title: String
        val description: String

        // The validation message, matched ignoring case, is shown as an alert with its own text.
        // Any other response is used as a format string. For example, "Sent to %s" with msisdn
        // "5550100" becomes "Sent to 5550100".
        if (response.equals(getString(R.string.message_data_validation), true)) {
            title = getString(R.string.alert_title)
            description = response
        } else {
            title = getString(R.string.thank_you)
            description = String.format(response, msisdn)
        }

        val referralBottomSheet = ReferralBottomSheet.newInstance()
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putString("message", description)
        referralBottomSheet.arguments = bundle
        // The sheet cannot be cancelled, and its dismiss callback finishes the activity, so
        // closing the sheet ends the screen.
        referralBottomSheet.isCancelable = false
        referralBottomSheet.show(supportFragmentManager, "ReferralJourneyBottomSheet")
        referralBottomSheet.setDismissCallback {
            finish()
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists filled only through addFragment, so
     * position i has matching entries in both. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only
     * the visible page.
     */
    class ReferTabsAdapter(supportFragmentManager: FragmentManager) :
        FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private val mFragmentList: ArrayList<Fragment> = ArrayList<Fragment>()
        private val mTitleList: ArrayList<String> = ArrayList<String>()

        override fun getCount(): Int {
            return mFragmentList.size
        }

        override fun getItem(position: Int): Fragment {
            // Returns the stored instance, not a new fragment, and indexes out of range throw.
            return mFragmentList[position]
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mTitleList[position]
        }

        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mTitleList.add(title)
        }

    }
}
