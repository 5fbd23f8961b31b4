package com.peldato.taxhelp.home.ui.orderhistory.ui.main

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.peldato.taxhelp.R

/**
 * Order must match the positions in getItem: index 0 titles the wallet tab and index 4 the service
 * tab.
 */
private val TAB_TITLES = arrayOf(
    R.string.tab_wallet,
    R.string.tab_Call,
    R.string.tab_Chat,
    R.string.tab_VideoCall,
    R.string.tab_Service
)

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
class SectionsPagerAdapter(private val context: Context, fm: FragmentManager) :
    FragmentPagerAdapter(fm) {

    // Positions outside 0..4 throw, and getCount keeps the pager within that range.
    override fun getItem(position: Int): Fragment {
        // getItem is called to instantiate the fragment for the given page.
        return when (position) {
            0 -> {
                PlaceholderFragment()
            }
            1 -> {
                CallFragment()
            }
            2 -> {
                ChatFragment()
            }
            3 -> {
                VideoCallFragment()
            }
            4 -> {
                ServiceFilterFragment()
            }
            else -> throw IllegalArgumentException("Invalid position: $position")
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Using the context to get the resources
        return context.resources.getString(TAB_TITLES[position])
    }

    // Must equal TAB_TITLES.size and the number of branches in getItem, or titles or pages go out
    // of range.
    override fun getCount(): Int {
        // Show 5 total pages.
        return TAB_TITLES.size
    }
}
