/*
 * Shows a swipeable story of five to seven pages with a segmented progress bar, background music
 * and an analytics event on exit. onCreate binds the views, then loadStoryBoardDetails reads
 * cached details from preferences or fetches them, and postDetails passes them on the UI thread to
 * populatePager. populatePager picks the pages, builds one indicator per page and starts the arrow
 * timer. Each page selection cancels the shared pageAnimator, and updateIndicators starts a fresh
 * one for the selected bar, which the touch listener pauses while the screen is held. pagesVisited
 * and analyticsData fill up during the session and are pushed as one event from onStop.
 */
package com.norlanex.smartret.ui.storyboard

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Paint
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.clevertap.android.sdk.CleverTapAPI
import com.google.gson.Gson
import com.norlanex.core.base.BaseActivity
import com.norlanex.core.listener.ApiCallback
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.core.utils.CommonUtils
import com.norlanex.smartret.R
import com.norlanex.smartret.mfp.VodaServiceFactory
import com.norlanex.smartret.model.StoryBoardDetails
import com.norlanex.smartret.ui.storyboard.adapter.StoryBoardPagerAdapter
import com.norlanex.smartret.ui.storyboard.fragments.StoryBoardActivationFragment
import com.norlanex.smartret.ui.storyboard.fragments.StoryBoardAppRatingFragment
import com.norlanex.smartret.ui.storyboard.fragments.StoryBoardEndFragment
import com.norlanex.smartret.ui.storyboard.fragments.StoryBoardNewFeaturesFragment
import com.norlanex.smartret.ui.storyboard.fragments.StoryBoardRechargeFragment
import com.norlanex.smartret.ui.storyboard.fragments.StoryBoardStartFragment
import com.norlanex.smartret.ui.storyboard.fragments.StoryBoardUpiFragment


import org.apache.log4j.Logger

/**
 * Acts as its own click listener for both arrow buttons, both tap zones and the start label, and
 * routes them all through onClick.
 */
class StoryBoardActivity : BaseActivity(), View.OnClickListener {

    /**
     * Index of the shown page, updated in onPageSelected; the arrow buttons step from it.
     */
    private var currentPage = 0
    /**
     * Last selected index; the arrow runnable compares it with the final index to decide which
     * arrows to reveal.
     */
    private var lastSelectedPage = 0
    /**
     * Highest page index reached, not a count; reportAnalytics adds one to turn it into a count.
     */
    private var pagesVisited = 0
    private var musicPlayer: MediaPlayer? = null
    /**
     * Time of the last ACTION_DOWN, compared on ACTION_UP against touchResumeThreshold.
     */
    private var pressTime = 0L
    private var isBackward = false
    private var autoAdvance = false
    /**
     * Replaced on every page selection; it is first assigned only when populatePager calls
     * updateIndicators(0), so anything that pauses or cancels it has to run after that.
     */
    private lateinit var pageAnimator: ObjectAnimator
    private var totalPages = 0
    private lateinit var toolbar: Toolbar
    private lateinit var actionBarView: View
    private val log = Logger.getLogger(StoryBoardActivity::class.java.canonicalName)
    private val showNavigation = true
    private val handler = Handler()
    /**
     * Empty placeholder until startAutoAdvance replaces it, so removeCallbacks in onStop has
     * something to remove even before the pager is built.
     */
    private var autoAdvanceRunnable: Runnable = Runnable { }
    private var initialPageCount = 5
    /**
     * Used both as the arrow reveal delay and as the fill time of each progress bar, so the two
     * stay in step at 10 s.
     */
    private val autoAdvanceDelay = 10000L
    private val defaultDelay = 10000L
    /**
     * Collects event properties from intent extras, page selection and reportAnalytics; it is
     * cleared after each push.
     */
    private val analyticsData = HashMap<String, Any>()
    private val touchResumeThreshold = 500L
    private lateinit var tvStart: TextView
    private lateinit var ib_left: ImageButton
    private lateinit var ib_right: ImageButton
    private lateinit var viewLeft: View
    private lateinit var viewRight: View
    private lateinit var checkboxVolume: CheckBox
    private lateinit var llLeftRightView: View
    private lateinit var llIndicator: LinearLayoutCompat
    private lateinit var viewPagerStoryBoard: ViewPager

    // Pauses the page progress while pressed; a press held longer than the threshold consumes the click
    @SuppressLint("ClickableViewAccessibility")
    private val touchListener = View.OnTouchListener { _, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                pressTime = System.currentTimeMillis()
                pageAnimator.pause()
                return@OnTouchListener false
            }
            MotionEvent.ACTION_UP -> {
                val now = System.currentTimeMillis()
                pageAnimator.resume()
                return@OnTouchListener touchResumeThreshold < now - pressTime
            }
        }
        false
    }

    /**
     * weightSum equals the page count and each child gets width 0 with weight 1, so with 6 pages
     * every segment takes one sixth of the row; the -1 height is MATCH_PARENT.
     */
    private fun addIndicators(countPages: Int) {
        llIndicator.weightSum = countPages.toFloat()
        for (i in 0 until countPages) {
            val view =
                LayoutInflater.from(this)
                    .inflate(R.layout.layout_rewind_indicator, null)
            view.layoutParams = LinearLayoutCompat.LayoutParams(0, -1, 1f)
            llIndicator.addView(view)
        }
    }

    // Periodically reveals the navigation arrows that fit the current page
    private fun startAutoAdvance(countPages: Int) {
        // The runnable reposts itself, so once started it keeps running every autoAdvanceDelay
        // until onStop removes it. resetAutoAdvance hides the arrows again in between.
        autoAdvanceRunnable = object : Runnable {
            override fun run() {
                if (viewPagerStoryBoard.currentItem == 0) ib_right.visibility =
                    View.VISIBLE
                else if (lastSelectedPage == countPages - 1) ib_left.visibility =
                    View.VISIBLE
                else {
                    ib_left.visibility = View.VISIBLE
                    ib_right.visibility = View.VISIBLE
                }
                handler.postDelayed(autoAdvanceRunnable, autoAdvanceDelay)
            }
        }
        // The first run is posted without delay, so the right arrow appears as soon as the pager
        // is built on page 0.
        handler.post(autoAdvanceRunnable)
    }

    private fun loadStoryBoardDetails() {
        // When nothing is cached, the "{}" default parses to details with a null exceptionCode, so
        // the network branch is taken.
        val storyBoardDetailsStr = prefs.getString("SP_STORY_BOARD_DTLS", "{}")
        val storyBoardDetails =
            Gson().fromJson(storyBoardDetailsStr, StoryBoardDetails::class.java)

        // A cached response with the success code is reused and the fetch is skipped; only the
        // fetch path writes this preference.
        if (storyBoardDetails?.exceptionCode.equals("1000")) {
            postDetails(storyBoardDetails, true)
        } else {
            showLoading()
            val smartUser = SmartUser.getInstance()
            val msisdn =
                if (smartUser.userType.equals("RET", true)) smartUser.loginMsisdnNumber
                else smartUser.retailerMsisdn
            val msisdnStar =
                if (smartUser.userType.equals("RET", true)) smartUser.loginMsisdnNumber
                else smartUser.loginMsisdnNumber

            val service =
                VodaServiceFactory.getInstance(application)
            // On success the response is cast to StoryBoardDetails and cached. Any other code or
            // an error falls back to empty details marked ineligible, which yields only the five
            // fixed pages.
            service.secondaryService.getStoryBoard(
                msisdn,
                msisdnStar,
                smartUser.imei,
                object : ApiCallback<BaseResponseModel> {
                    override fun onSuccess(t: BaseResponseModel?) {
                        hideLoading()
                        if (t?.exceptionCode.equals("1000")) {
                            val details = t as StoryBoardDetails
                            prefs.putString(
                                "SP_STORY_BOARD_DTLS",
                                Gson().toJson(details)
                            )
                            postDetails(details, true)
                        } else
                            postDetails(StoryBoardDetails(), false)
                    }

                    override fun onError(message: String?) {
                        hideLoading()
                        postDetails(StoryBoardDetails(), false)
                    }
                })
        }
    }

    private fun postDetails(storyBoardDetails: StoryBoardDetails, isUserEligible: Boolean) {
        // Runs on the main thread whichever thread the callback uses, because both music setup and
        // pager population touch views and the animator.
        this@StoryBoardActivity.runOnUiThread {
            playMusic()
            populatePager(storyBoardDetails, isUserEligible)
        }
    }

    /**
     * Hides both arrows and restarts the delay, so they reappear only after autoAdvanceDelay
     * without scrolling. onPageScrolled calls this on every scroll frame, which keeps pushing the
     * reveal back.
     */
    private fun resetAutoAdvance() {
        ib_left.visibility = View.INVISIBLE
        ib_right.visibility = View.INVISIBLE
        handler.removeCallbacks(autoAdvanceRunnable)
        handler.postDelayed(autoAdvanceRunnable, autoAdvanceDelay)
    }

    private fun playMusic() {
        // A new MediaPlayer is created on each call. use closes the asset descriptor once
        // setDataSource has read it, and prepare blocks until the track is ready. Any failure is
        // only logged, which leaves the story silent.
        try {
            musicPlayer = MediaPlayer()
            val afd = assets.openFd("story_music.mp3")
            afd.use { musicPlayer?.setDataSource(it.fileDescriptor, it.startOffset, it.length) }
            musicPlayer?.prepare()
            musicPlayer?.start()
        } catch (e: Exception) {
            log.info("##::${e.message}")
        }
    }

    private fun reportAnalytics() {
        try {

            // An empty map means the event was already pushed and cleared, so a later onStop sends
            // nothing and pagesVisited is not bumped again.
            if (analyticsData.size > 0) {

                val clevertap = CleverTapAPI.getDefaultInstance(applicationContext)
                if (clevertap != null) {
                    val smartUser = SmartUser.getInstance()
                    val userCircle = smartUser.userCircle
                    val selectedBrand = smartUser.selectedBrand
                    val userType = smartUser.userType
                    val loginMsisdnNumber = smartUser.loginMsisdnNumber
                    // Converts the highest index to a count. With 7 pages and the last page
                    // reached, pagesVisited goes from 6 to 7, so StoryStatus below becomes
                    // Completed. Stopping on index 3 gives 4 and Partial.
                    pagesVisited += 1

                    analyticsData["Circle"] = userCircle
                    analyticsData["Brand"] = selectedBrand
                    analyticsData["UserType"] = userType
                    analyticsData["MSISDN"] = loginMsisdnNumber
                    analyticsData["PagesVisited"] = "$pagesVisited"
                    analyticsData["StoryStatus"] =
                        if ((totalPages - pagesVisited) == 0) "Completed" else "Partial"

                    log.info("##:: $analyticsData")
                    clevertap.pushEvent(
                        "StoryBoard", analyticsData
                    )
                    analyticsData.clear()
                }


            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateStartButton(currentPage: Int) {
        // Labels by position: index 0 shows "start", the last index shows the opt-out text, and
        // every page in between shows "next".
        if (currentPage == 0) tvStart.text = "start"
        else if (currentPage == totalPages - 1) tvStart.text = "don’t show me again"
        else tvStart.text = "next"
    }

    private fun populatePager(
        storyBoardDetails: StoryBoardDetails,
        eligibleForPersonalization: Boolean
    ) {
        val adapter =
            StoryBoardPagerAdapter(supportFragmentManager)
        // Start and Activation always lead, and NewFeatures, AppRating and End always close, so
        // the pager holds five pages plus up to one recharge page and one UPI page.
        adapter.addFragment(StoryBoardStartFragment(), "Start Journey")
        adapter.addFragment(StoryBoardActivationFragment(), "Activation Journey")

        if (eligibleForPersonalization) {
            val rechargeAmount = storyBoardDetails.numberOfRecharges
            val topUpAmount = storyBoardDetails.rechargeAmount
            val upiAmount = storyBoardDetails.upiAmount

            // A "+" is stripped before parsing, so "10+" becomes 10. A value that fails to parse
            // leaves its counter at zero, and no exception escapes.
            if (CommonUtils.isValidString(rechargeAmount)) {
                val rechargeAmountStr =
                    rechargeAmount.replace("+", "")
                var recharges = 0
                var totalTopup = 0.0
                try {
                    recharges = rechargeAmountStr.toInt()
                } catch (e: Exception) {
                }

                try {
                    totalTopup = topUpAmount.toDouble()
                } catch (e: Exception) {
                }
                when {
                    // With a positive recharge count the stripped text goes to the fragment. With
                    // a zero count but a non-zero amount, for example "0" and "120", the fragment
                    // gets fixed text instead. If both are zero, no recharge page is added.
                    recharges > 0 -> {
                        val fragment: Fragment = StoryBoardRechargeFragment()
                        val bundle = Bundle()
                        bundle.putString("rechargeAmount", "$rechargeAmountStr")
                        fragment.arguments = bundle
                        adapter.addFragment(fragment, "Recharge Journey")
                        analyticsData["RechargePage"] = "Yes"
                    }
                    recharges == 0 && totalTopup != 0.0 -> {
                        val fragment: Fragment = StoryBoardRechargeFragment()
                        val bundle = Bundle()
                        bundle.putString("rechargeAmount", "upto 50")
                        fragment.arguments = bundle
                        adapter.addFragment(fragment, "Recharge Journey")
                        analyticsData["RechargePage"] = "Yes"
                    }
                    else -> {
                        analyticsData["RechargePage"] = "No"
                    }
                }

            } else
                analyticsData["RechargePage"] = "No"

            // Same stripping and parsing as the recharge count. "25+" becomes 25 and adds the UPI
            // page, while "0" or unparsable text records "No".
            if (CommonUtils.isValidString(upiAmount)) {
                val upiAmountStr =
                    upiAmount.replace("+", "")
                var totalUPI = 0
                try {
                    totalUPI = upiAmountStr.toInt()
                } catch (e: Exception) {
                }
                if (totalUPI > 0) {
                    val fragment: Fragment = StoryBoardUpiFragment()
                    val bundle = Bundle()
                    bundle.putString("UpiAmount", "$upiAmountStr")
                    fragment.arguments = bundle
                    adapter.addFragment(fragment, "UPI Journey")
                    analyticsData["UPIPage"] = "Yes"
                } else {
                    analyticsData["UPIPage"] = "No"
                }

            } else
                analyticsData["UPIPage"] = "No"

        } else {
            analyticsData["RechargePage"] = "No"
            analyticsData["UPIPage"] = "No"
        }
        adapter.addFragment(StoryBoardNewFeaturesFragment(), "NewFeatures Journey")
        adapter.addFragment(StoryBoardAppRatingFragment(), "AppRating Journey")
        adapter.addFragment(StoryBoardEndFragment(), "End Journey")

        // The indicators are built from adapter.count after all pages are added, so their number
        // always matches the pager.
        viewPagerStoryBoard.adapter = adapter
        totalPages = adapter.count
        addIndicators(totalPages)
        updateIndicators(0)
        startAutoAdvance(totalPages)

        // The listener is added only after the initial updateIndicators(0), so page 0's bar is
        // started directly rather than through onPageSelected.
        viewPagerStoryBoard.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                resetAutoAdvance()
            }

            override fun onPageSelected(position: Int) {
                updateStartButton(position)
                if (lastSelectedPage < position) isBackward = false
                else if (lastSelectedPage > position) isBackward = true
                lastSelectedPage = position
                // The running fill is cancelled before updateIndicators starts a new one;
                // otherwise the old bar would keep animating and could end later.
                pageAnimator.cancel()
                updateIndicators(position)
                currentPage = viewPagerStoryBoard.currentItem
                ib_left.visibility = View.INVISIBLE
                ib_right.visibility = View.INVISIBLE
                // Keeps the maximum index ever reached, so swiping back does not lower the count
                // reported in onStop.
                if (lastSelectedPage > pagesVisited) pagesVisited = lastSelectedPage
            }
        })
        analyticsData["TotalCreatedPages"] = "$totalPages"
    }

    private fun initViews() {
        tvStart = findViewById(R.id.tvStart)
        ib_left = findViewById(R.id.ib_left)
        ib_right = findViewById(R.id.ib_right)
        viewLeft = findViewById(R.id.viewLeft)
        viewRight = findViewById(R.id.viewRight)
        checkboxVolume = findViewById(R.id.checkboxVolume)
        llLeftRightView = findViewById(R.id.llLeftRightView)
        llIndicator = findViewById(R.id.llIndicator)
        viewPagerStoryBoard = findViewById(R.id.viewPagerStoryBoard)
        // Leaves fullscreen mode so the status bar shows in the colour set below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.statusBarColor = ContextCompat.getColor(this, R.color.secondary_brandx_l9)

        toolbar = findViewById(R.id.notification_toolbar)
        setSupportActionBar(toolbar)
        val actionBarParams = ActionBar.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
        actionBarView =
            LayoutInflater.from(this).inflate(R.layout.my_rewards_actionbar, null)
        val tvActionbarTitle = actionBarView.findViewById<TextView>(R.id.tv_actionbar_title)
        val tvHowToWin = actionBarView.findViewById<TextView>(R.id.tv_how_to_win)
        tvActionbarTitle.text = getString(R.string.rewind_2020)
        tvHowToWin.text = ""
        // A custom action bar view replaces the default title; the second text view from that
        // layout is emptied because it is not used here.
        supportActionBar!!.displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
        supportActionBar!!.setCustomView(actionBarView, actionBarParams)
        supportActionBar!!.setDisplayShowCustomEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.back_arrow_white_icon)

        tvStart.paintFlags = tvStart.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // showNavigation is a constant true, so the tap zones and arrows are always laid out.
        if (showNavigation) llLeftRightView.visibility = View.VISIBLE
        else llLeftRightView.visibility = View.GONE

        ib_left.setOnClickListener(this@StoryBoardActivity)
        ib_right.setOnClickListener(this@StoryBoardActivity)
        viewRight.setOnClickListener(this@StoryBoardActivity)
        viewLeft.setOnClickListener(this@StoryBoardActivity)
        // The tap zones carry both a click and a touch listener. Returning false on ACTION_DOWN
        // lets the click still be detected, while a long hold returns true on ACTION_UP and
        // suppresses it.
        viewRight.setOnTouchListener(touchListener)
        viewLeft.setOnTouchListener(touchListener)
        tvStart.setOnClickListener(this@StoryBoardActivity)

        // Toggles the existing player only; nothing happens before playMusic has created it.
        checkboxVolume.setOnCheckedChangeListener { _, isChecked ->

            musicPlayer?.let {
                if (isChecked) it.start()
                else it.pause()
            }
        }
    }

    private fun animateProgress(
        progressBar: ContentLoadingProgressBar,
        currentPosition: Int
    ) {
        // Fills from 0 to 100 over autoAdvanceDelay with deceleration. onAnimationEnd moves to the
        // next page only when autoAdvance is set, the page is not the last, and isBackward is
        // false.
        pageAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, 100)
        pageAnimator.duration = autoAdvanceDelay
        pageAnimator.interpolator = DecelerateInterpolator()
        pageAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                if (autoAdvance) {
                    if ((currentPosition + 1) < totalPages && !isBackward)
                        viewPagerStoryBoard.setCurrentItem(currentPosition + 1, true)
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
        pageAnimator.start()
    }

    private fun updateIndicators(position: Int) {
        // Requires addIndicators to have added totalPages children. For position 2 of 6, bars 0
        // and 1 are set full, bar 2 animates, and bars 3 to 5 are emptied.
        for (i in 0 until totalPages) {
            val v = llIndicator.getChildAt(i)
            val progressBar: ContentLoadingProgressBar =
                v.findViewById(com.norlanex.razorpay.R.id.progressBar)

            when {
                i == position -> {
                    // isBackward is cleared here for every selection, so the value set in
                    // onPageSelected is overwritten before the new fill ends.
                    isBackward = false
                    animateProgress(progressBar, position)
                }
                i < position -> progressBar.progress = 100
                else -> progressBar.progress = 0
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // The arrows reset the reveal timer and step from currentPage. The arrow runnable
            // hides the left arrow on page 0 and the right arrow on the last page.
            R.id.ib_left -> {
                resetAutoAdvance()
                viewPagerStoryBoard.setCurrentItem(currentPage - 1, true)
            }
            R.id.ib_right -> {
                resetAutoAdvance()
                viewPagerStoryBoard.setCurrentItem(currentPage + 1, true)
            }
            // The tap zones check bounds themselves and do not reset the arrow timer.
            R.id.viewRight -> {
                if (viewPagerStoryBoard.currentItem < totalPages - 1)
                    viewPagerStoryBoard.setCurrentItem(
                        viewPagerStoryBoard.currentItem + 1, true
                    )
            }
            R.id.viewLeft -> {
                if (viewPagerStoryBoard.currentItem != 0)
                    viewPagerStoryBoard.setCurrentItem(
                        viewPagerStoryBoard.currentItem - 1, true
                    )
            }
            R.id.tvStart -> {
                // On the last page the label stores the don't-show flag in preferences and closes
                // the screen. On earlier pages it moves one page forward.
                if (viewPagerStoryBoard.currentItem == totalPages - 1) {
                    showToast("Thank you.")
                    PrefsManager.getInstance().putBoolean("SP_STORY_BOARD_DONT_SHOW", true)
                    finish()
                } else if (viewPagerStoryBoard.currentItem < totalPages - 1) {
                    viewPagerStoryBoard.setCurrentItem(
                        viewPagerStoryBoard.currentItem + 1, true
                    )
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_story_board)

        val extras = intent
        extras?.let {
            // The source is recorded for analytics and defaults to "Dashboard" when the extra is
            // absent.
            val openFrom =
                if (it.hasExtra("openFrom")) it.getStringExtra("openFrom") else "Dashboard"
            analyticsData["openFrom"] = "$openFrom"
        }

        // Views must be bound before loading, because a cached result leads to postDetails, which
        // uses them.
        initViews()
        loadStoryBoardDetails()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops only a playing player, then releases it and clears the field so later lifecycle
        // calls skip it.
        musicPlayer?.let {
            if (it.isPlaying) it.stop()
            it.release()
            musicPlayer = null
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses the music whenever the screen leaves the foreground, and onResume restarts it.
        musicPlayer?.let { it.pause() }
    }

    override fun onResume() {
        super.onResume()
        // Restarts the music only while the volume box is checked, so a muted story stays silent
        // after returning.
        if (checkboxVolume.isChecked)
            musicPlayer?.let { it.start() }
    }

    override fun onStop() {
        // Stops the repeating arrow runnable before sending analytics. Because onStop can run
        // several times, the empty-map check in reportAnalytics limits the push to one per filled
        // map.
        handler.removeCallbacks(autoAdvanceRunnable)
        reportAnalytics()
        super.onStop()
    }
}
