/*
 * Shows a three-tab leaderboard screen (distributor, circle, national) and fills it from a JSON
 * copy cached in prefs or, failing that, from a network fetch run through LeaderBoardViewModel.
 * onStart reads the cache and applies it through updateLeaderBoard; otherwise it starts a fetch.
 * The observers set in onCreate then cache a successful result and apply it, or show a message or
 * alert. updateLeaderBoard stores the payload's lists in fields, may play music and a Lottie
 * animation, and always ends by rebuilding the pager. Every load path ends in setupViewPager, so
 * the tabs appear even when no data arrives.
 */
package com.norlanex.smartret.ui.gamification.leaderboard

import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.norlanex.core.base.BaseActivity
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.utils.isValidString
import com.norlanex.core.utils.parseIntOrZero
import com.norlanex.core.utils.toErrorMessage
import com.norlanex.smartret.R
import com.norlanex.smartret.ui.gamification.leaderboard.fragments.CircleLeaderboardFragment
import com.norlanex.smartret.ui.gamification.leaderboard.fragments.DistributorLeaderboardFragment
import com.norlanex.smartret.ui.gamification.leaderboard.fragments.NationalLeaderboardFragment
import com.norlanex.smartret.ui.gamification.leaderboard.pojo.LeaderBoarData
import com.norlanex.smartret.ui.gamification.leaderboard.pojo.Ranking
import com.norlanex.smartret.ui.gamification.leaderboard.pojo.TopRanking
import com.norlanex.smartret.ui.gamification.repository.MfpGamificationImpl

import org.apache.log4j.Logger

class GamificationLeaderBoardActivity : BaseActivity() {

    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null
    /**
     * Holds at most one player: playMusic releases the old one before making a new one, and
     * onDestroy releases the last.
     */
    private var mediaPlayer: MediaPlayer? = null
    private val logger: Logger =
        Logger.getLogger(GamificationLeaderBoardActivity::class.java.canonicalName)
    private lateinit var viewModel: LeaderBoardViewModel
    /**
     * The last payload passed to updateLeaderBoard, or null until one is applied;
     * getLeaderBoardData returns it.
     */
    private var leaderBoardData: LeaderBoarData? = null

    private var animationView: LottieAnimationView? = null
    private lateinit var animationLayout: LinearLayout
    /**
     * These four lists start empty, but updateLeaderBoard replaces them with the payload's own
     * lists, which may be null.
     */
    private var topRankings: ArrayList<TopRanking>? = ArrayList()
    private var circleTopRankings: ArrayList<TopRanking>? = ArrayList()
    private var nationalTopRankings: ArrayList<TopRanking>? = ArrayList()
    private var rankings: ArrayList<Ranking>? = ArrayList()
    private lateinit var actionBarView: View
    private lateinit var toolbar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gamification_leader_board)
        setupActionBar()
        tabLayout = findViewById(R.id.leader_tab_layout)
        animationView = findViewById(R.id.lav_celebration)
        animationLayout = findViewById(R.id.ll_animation)
        viewPager = findViewById(R.id.leader_view_pager)

        // The provider is scoped to this activity, so the same view model and its last LiveData
        // values outlive a configuration change and are replayed to the new observers.
        viewModel = ViewModelProvider(this).get(LeaderBoardViewModel::class.java)
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.loadingLiveData.observe(this) { isLoading ->
            if (isLoading) showLoading() else hideLoading()
        }

        viewModel.leaderBoardLiveData.observe(this) { leaderBoardData ->
            runOnUiThread {
                // A null payload uses "-1" as its code. The payload is accepted only when
                // toErrorMessage turns its code into exactly "success".
                if("success" == (leaderBoardData?.exceptionCode ?: "-1").toErrorMessage(this)) {
                    val sHelper = Gson().toJson(leaderBoardData)
                    // Caching the JSON lets the next onStart apply it without fetching again.
                    prefs.putString("SP_GAMIFICATION_LB", sHelper)

                    leaderBoardData?.let {
                        updateLeaderBoard(it)
                    }
                }else{
                    showToast("No Information available")
                    // The pager is still built, so the three tabs show even without data.
                    setupViewPager()
                }
            }
        }

        viewModel.errorLiveData.observe(this) { error ->
            showAlert(getString(R.string.alert), error)
            setupViewPager()
        }
    }

    /**
     * Distributor lists decide whether to celebrate, but circle and national top rankings are
     * copied and the pager is rebuilt whether or not those lists are empty.
     */
    private fun updateLeaderBoard(n: LeaderBoarData) {
        runOnUiThread {
            leaderBoardData = n
            this.rankings = n.distLevelDetails.ranking
            this.topRankings = n.distLevelDetails.topRanking
            if(!this.rankings.isNullOrEmpty() && !this.topRankings.isNullOrEmpty()) {
                // A missing or invalid percentage becomes -1, which lies outside 0..10 and so
                // never triggers the celebration. For example, "7" becomes 7 and does trigger it.
                val circlePercentage = if (n.circleLeveldetails.bucketPercenatge.isValidString()) {
                    (n.circleLeveldetails.bucketPercenatge).parseIntOrZero()
                } else -1
                val nationalPercentage =
                    if (n.nationalLeveldetails.bucketPercenatge.isValidString()) {
                        (n.nationalLeveldetails.bucketPercenatge).parseIntOrZero()
                    } else -1

                // Celebrate when either bucket percentage lies between 0 and 10
                if (circlePercentage in 0..10 || nationalPercentage in 0..10) {
                    playMusic()
                    animationView?.playAnimation()
                    // Only the animation is hidden after 15000 ms (15 s). The music keeps playing
                    // until it ends or onDestroy stops it.
                    Handler(Looper.getMainLooper()).postDelayed({
                        hideAnimation()
                    }, 15000)
                }
            }
            this.circleTopRankings = n.circleLeveldetails.topRanking
            this.nationalTopRankings = n.nationalLeveldetails.topRanking
            setupViewPager()
        }
    }

    private fun hideAnimation() {
        animationView?.cancelAnimation()
        // Only animationView is hidden here; animationLayout keeps its visibility.
        animationView?.visibility = View.GONE
    }

    private fun setupViewPager() {
        // A fresh adapter is built on each call, with position 0 for distributor, 1 for circle and
        // 2 for national.
        val adapter = TabPagerAdapter(supportFragmentManager)
        viewPager!!.adapter = adapter;
        viewPager!!.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                tabLayout
            )
        )
        // setupWithViewPager takes the tab titles from the adapter's getPageTitle.
        tabLayout!!.setupWithViewPager(viewPager)
    }

    private fun playMusic() {
        try {
            // The previous player is released first, so repeated celebrations never hold two
            // players.
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer()
            // use closes the asset descriptor once setDataSource has read it. prepare is
            // synchronous, so start follows directly.
            assets.openFd("gamification_journey_music.mp3").use { afd ->
                mediaPlayer?.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            }
            mediaPlayer?.prepare()
            mediaPlayer?.start()
        } catch (e: Exception) {
            // Any failure, such as a missing asset, is only logged at info level, and the screen
            // carries on silently.
            logger.info("##::" + e.message)
        }
    }

    private fun setupActionBar() {
        // Clearing fullscreen makes the status bar visible, so the brand colour set next can show.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.statusBarColor = ContextCompat.getColor(this, R.color.secondary_brandx_l9)

        toolbar = findViewById(R.id.notification_toolbar)
        setSupportActionBar(toolbar)

        val params = ActionBar.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER
        )
        // The bar is inflated with no parent, so its sizing comes from the params passed to
        // setCustomView.
        actionBarView = LayoutInflater.from(this)
            .inflate(R.layout.gamification_leaderboard_actionbar, null)

        val tvTitle = actionBarView.findViewById<TextView>(R.id.tv_actionbar_leader_title)
        tvTitle.text = getString(R.string.leaderboard)

        supportActionBar!!.setDisplayOptions(Gravity.CENTER_VERTICAL)
        supportActionBar!!.setCustomView(actionBarView, params)
        supportActionBar!!.setDisplayShowCustomEnabled(true)
        // The up indicator is assigned, but display-home-as-up stays off.
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.back_arrow_white_icon)
    }

    class TabPagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm) {
        /**
         * getCount caps the pager at three pages. getItem's else branch returns a national page
         * for any other position.
         */
        private val pageCount = 3

        override fun getItem(position: Int): Fragment {
            when (position) {
                0 -> return DistributorLeaderboardFragment().newInstance()
                1 -> return CircleLeaderboardFragment().newInstance()
                2 ->
                    return NationalLeaderboardFragment().newInstance()
                else -> return NationalLeaderboardFragment().newInstance()
            }
        }

        override fun getCount(): Int {
            return pageCount
        }

        /**
         * The first three titles come from static members of each fragment class. Other positions
         * fall back to PagerAdapter's default.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> {
                    DistributorLeaderboardFragment.getDistributorLabel()
                }

                1 -> {
                    CircleLeaderboardFragment.circleTag
                }

                2 -> {
                    NationalLeaderboardFragment.getLabel()
                }

                else -> {
                    super.getPageTitle(position)
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // stop is called only while playing, then release is always called, and the field is
        // cleared so no stale player is reused.
        mediaPlayer?.let {
            if (it.isPlaying) {
                it.stop()
            }
            it.release()
        }
        mediaPlayer = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Handles the toolbar home item by closing the screen.
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun getLeaderBoardData():LeaderBoarData? = leaderBoardData

    /**
     * This runs on every start. When nothing is cached, "{}" is parsed, and its object passes only
     * if its code maps to success; otherwise a fetch starts.
     */
    override fun onStart() {
        super.onStart()
        val leaderboardJson =
            prefs.getString("SP_GAMIFICATION_LB", "{}")
        val leaderBoarData = Gson().fromJson(leaderboardJson, LeaderBoarData::class.java)
        if ("success" == leaderBoarData.exceptionCode.toErrorMessage(this)){
            updateLeaderBoard(leaderBoarData)
        }else {
            // A new repository is built for each fetch from the application and the
            // ClusterRequestHelper instance.
            viewModel.fetchLeaderBoard(MfpGamificationImpl(application, ClusterRequestHelper.getInstance()))
        }
    }
}
