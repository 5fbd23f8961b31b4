/*
 * Supplies the consultancy pager's three pages. getItem builds a new page fragment for each
 * position (call, video call, chat). getPageTitle reads the matching string from TAB_TITLES, whose
 * size also sets getCount. Valid positions are 0 to 2, and TAB_TITLES must stay in the same order
 * as the when branches.
 */
package com.peldato.taxhelp.home.ui.consultancy.ui.main

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.peldato.taxhelp.R

/**
 * The order must match getItem's positions; adding a title without a matching branch makes getItem
 * throw for the new index.
 */
private val TAB_TITLES = arrayOf(
    R.string.tab_text_1consultancy,
    R.string.tab_text_2consultancy,
    R.string.tab_text_3consultancy
)

class SectionsPagerAdapter(
    private val context: Context,
    fm: FragmentManager
) : FragmentPagerAdapter(fm) {

    // FragmentPagerAdapter keeps pages it has created in the manager, so this runs only for a
    // position whose fragment does not exist yet.
    override fun getItem(position: Int): Fragment {
        // getItem is called to instantiate the fragment for the given page.
        return when (position) {
            0 -> CallConsultancyFragment()
            1 -> VideoCallConsultancyFragment()
            2 -> ChatConsultancyFragment()
            else -> throw IllegalArgumentException("Invalid position: $position")
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        // A position outside 0 to 2 throws ArrayIndexOutOfBoundsException here.
        return context.resources.getString(TAB_TITLES[position])
    }

    override fun getCount(): Int {
        // Show 3 total pages.
        return TAB_TITLES.size
    }
}
