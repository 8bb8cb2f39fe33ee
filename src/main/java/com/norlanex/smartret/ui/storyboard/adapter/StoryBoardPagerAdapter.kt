/*
 * Holds the story's pages in two parallel lists filled by addFragment, where index i in each list
 * is the same page. Only the page on screen is resumed.
 */
package com.norlanex.smartret.ui.storyboard.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** The story's pages in the order they are added, each with its title. */
class StoryBoardPagerAdapter(manager: FragmentManager) :
    FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val pages = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    fun addFragment(fragment: Fragment, title: String) {
        pages.add(fragment)
        titles.add(title)
    }

    /**
     * A position at or past the page count throws.
     */
    override fun getItem(position: Int): Fragment = pages[position]

    override fun getCount(): Int = pages.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
