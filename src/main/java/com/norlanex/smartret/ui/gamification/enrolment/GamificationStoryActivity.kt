/*
 * Plays a four-page swipeable story with tab dots, a next button and a back arrow, while
 * background music plays from an app asset. init runs from onCreate: it binds the views, attaches
 * StoryPagerAdapter, wires the listeners and starts the music. The lifecycle methods then manage
 * the one shared MediaPlayer: onPause pauses it, onResume starts it again, and onDestroy releases
 * it. onPageSelected hides the next button on index 3, so that index must stay the last position
 * the adapter serves. Both exits go through finishStory, which shows a toast and finishes the
 * activity.
 */
package com.norlanex.smartret.ui.gamification.enrolment

import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.norlanex.core.base.BaseActivity
import com.norlanex.smartret.R
import com.norlanex.smartret.ui.gamification.enrolment.fragments.FragmentGamificationFour
import com.norlanex.smartret.ui.gamification.enrolment.fragments.GamificationOneFragment
import com.norlanex.smartret.ui.gamification.enrolment.fragments.GamificationThreeFragment
import com.norlanex.smartret.ui.gamification.enrolment.fragments.GamificationTwoFragment
import org.apache.log4j.Logger

class GamificationStoryActivity : BaseActivity() {

    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager
    private lateinit var nextButton: TextView
    private lateinit var skipButton: TextView
    private lateinit var backArrow: ImageView
    /**
     * Null until startBackgroundMusic creates it, and null again once onDestroy releases it; the
     * safe calls make every lifecycle step a no-op while it is null.
     */
    private var mediaPlayer: MediaPlayer? = null
    private val logger by lazy { Logger.getLogger(GamificationStoryActivity::class.java.canonicalName) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gamification)
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // stop is called only while playing, then release frees the player; clearing the field
        // keeps later calls away from the released object.
        mediaPlayer?.apply {
            if (isPlaying) stop()
            release()
        }
        mediaPlayer = null
    }

    override fun onPause() {
        super.onPause()
        mediaPlayer?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Restarts playback that onPause paused; this also runs right after onCreate, when init
        // has already started the player.
        mediaPlayer?.start()
    }


    private fun init() {
        tabLayout = findViewById(R.id.tab_layout)
        viewPager = findViewById(R.id.view_pager)
        nextButton = findViewById(R.id.btn_next)
        skipButton = findViewById(R.id.btn_skip)
        backArrow = findViewById(R.id.gami_back_arrrow)

        viewPager.adapter = StoryPagerAdapter(supportFragmentManager)
        // With autoRefresh true the tabs are rebuilt from the adapter, one dot per page, whenever
        // its data changes.
        tabLayout.setupWithViewPager(viewPager, true)

        // Skip starts hidden, so the back arrow and next are the visible controls.
        skipButton.visibility = View.GONE
        setupListeners()
        startBackgroundMusic()
    }

    private fun setupListeners() {
        backArrow.setOnClickListener(::onBackArrowClick)
        skipButton.setOnClickListener(::onSkipClick)
        nextButton.setOnClickListener(::goToNextPage)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // The last page has its own enrol button, so "next" is hidden there
                if (position == 3) {
                    nextButton.visibility = View.GONE
                } else {
                    // The text is set again on every non-last page, after the button was hidden on
                    // index 3.
                    nextButton.text = getString(R.string.next)
                    nextButton.visibility = View.VISIBLE
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * The offset is added to the page shown now: on index 1 an offset of 1 gives 2.
     */
    private fun getTargetPageIndex(offset: Int): Int {
        return viewPager.currentItem + offset
    }

    private fun onBackArrowClick(view: View) {
        finishStory()
    }

    private fun onSkipClick(view: View) {
        finishStory()
    }

    private fun goToNextPage(view: View) {
        // From index 2 this gives 3, the last page, and onPageSelected then hides the button.
        val targetIndex = getTargetPageIndex(1)
        viewPager.currentItem = targetIndex
    }

    /**
     * Shared by the back arrow and skip, so both show the same toast before closing.
     */
    private fun finishStory() {
        showToastResource(R.string.slides_ended)
        finish()
    }

    /**
     * Builds a new fragment for each position; any position above 2 falls to the fourth page.
     */
    private inner class StoryPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> GamificationOneFragment()
                1 -> GamificationTwoFragment()
                2 -> GamificationThreeFragment()
                else -> FragmentGamificationFour()
            }
        }

        /**
         * Keep this 4 in step with the branches of getItem and the index 3 checked in onPageSelected.
         */
        override fun getCount(): Int = 4
    }

    private fun startBackgroundMusic() {
        try {
            mediaPlayer = MediaPlayer()
            // openFd returns a descriptor into the packaged app with an offset and a length, so
            // all three must go to setDataSource.
            val descriptor: AssetFileDescriptor = assets.openFd("gamification_journey_music.mp3")
            try {
                mediaPlayer?.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
            } finally {
                // Closed in finally so the descriptor is not left open when setDataSource throws.
                descriptor.close()
            }
            // prepare runs synchronously on the main thread and must finish before start.
            mediaPlayer?.prepare()
            mediaPlayer?.start()
        } catch (ex: Exception) {
            logger.info("##::" + ex.message)
        }
    }
}
