package com.peldato.taxhelp.home.ui.chatHistory.ui.main

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.peldato.taxhelp.R

/**
 * Order is pager position: index 0 titles the service tab, index 1 the consultancy tab.
 */
internal val TAB_TITLES = arrayOf(
    R.string.tab_text_1,
    R.string.tab_text_2
)

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
class SectionsPagerAdapter(private val context: Context, fm: FragmentManager) :
    FragmentPagerAdapter(fm) {

    /**
     * Positions must match getCount and TAB_TITLES order: 0 is service chats, 1 is consultancy.
     * Any other position throws.
     */
    override fun getItem(position: Int): Fragment {
        // getItem is called to instantiate the fragment for the given page.
        return when (position) {
            0 -> PlaceholderFragment()
            1 -> ConsultancyChatFragment()
            else -> throw IllegalArgumentException("Invalid position: $position")
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Indexes TAB_TITLES directly, so a position past its size throws.
        return context.resources.getString(TAB_TITLES[position])
    }

    /**
     * Must equal TAB_TITLES.size and the cases in getItem.
     */
    override fun getCount(): Int {
        // Show 2 total pages.
        return TAB_TITLES.size
    }
}
