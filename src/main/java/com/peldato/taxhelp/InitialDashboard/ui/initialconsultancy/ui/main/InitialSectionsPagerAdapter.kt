/*
 * Supplies the three pages of a tabbed consultancy screen: getItem builds a call, video-call or
 * chat fragment by position, getPageTitle reads the matching string resource from TAB_TITLES, and
 * getCount takes the page count from that array, so the array order must match the getItem
 * branches.
 */
package com.peldato.taxhelp.InitialDashboard.ui.initialconsultancy.ui.main

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.peldato.taxhelp.R

internal val TAB_TITLES = arrayOf(
    R.string.tab_text_1consultancy,
    R.string.tab_text_2consultancy,
    R.string.tab_text_3consultancy
)

class InitialSectionsPagerAdapter(private val context: Context, fm: FragmentManager) :
    FragmentPagerAdapter(fm) {

    // Positions beyond 2 throw IllegalArgumentException, so adding a tab needs both a new branch
    // here and a new TAB_TITLES entry.
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> InitialCallConsultancyFragment()
            1 -> InitialVideoCallConsultancyFragment()
            2 -> InitialChatConsultancyFragment()
            else -> throw IllegalArgumentException("Invalid position: $position")
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return context.resources.getString(TAB_TITLES[position])
    }

    override fun getCount(): Int {
        // Show 3 total pages.
        return TAB_TITLES.size
    }
}
