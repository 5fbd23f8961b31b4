package com.peldato.taxhelp.home.consultant.ui.main

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.peldato.taxhelp.R

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to one of the sections/tabs/pages.
 */

private val TAB_TITLES = arrayOf(
    R.string.tab_text_1,
    R.string.tab_text_2
)

class SectionsPagerAdapter(private val context: Context, fm: FragmentManager,private val consultantId:String) :
    FragmentPagerAdapter(fm) {

    // FragmentPagerAdapter calls this only when the page's fragment is not already held by the
    // manager.
    override fun getItem(position: Int): Fragment {
        // getItem is called to instantiate the fragment for the given page.
        return when (position) {
            0 -> ServiceConsultancyProfileFragment(consultantId)
            1 -> ConsultancyByProfileFragment(consultantId)
            else -> throw IllegalArgumentException("Invalid position: $position")
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        // TAB_TITLES is indexed directly, so positions outside 0..1 throw.
        return context.resources.getString(TAB_TITLES[position])
    }

    override fun getCount(): Int {
        // This must match both TAB_TITLES' size and the branches in getItem.
        return TAB_TITLES.size
    }
}
