/*
 * Checks the guest Home tab under Robolectric. It covers the banner image and where a tap on it
 * leads, the toast when loading fails, the service-provider strip and three consultant strips.
 * Each test starts from guest(), which passes through the splash to the dashboard, then takes the
 * on-screen fragment's view and reads lists with rows(), which waits for items first. Started
 * activities come from Robolectric's queue through nextStarted, so that queue is drained before
 * any tap whose intent is checked.
 */
package com.peldato.taxhelp.InitialDashboard

import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.peldato.taxhelp.InitialDashboard.GuestSteps.guest
import com.peldato.taxhelp.InitialDashboard.GuestSteps.nextStarted
import com.peldato.taxhelp.InitialDashboard.GuestSteps.page
import com.peldato.taxhelp.InitialDashboard.GuestSteps.rows
import com.peldato.taxhelp.R
import com.peldato.taxhelp.TestApp
import com.peldato.taxhelp.TestApp.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The guest Home tab: banner, service providers, consultant strips. */
@RunWith(RobolectricTestRunner::class)
class GuestHomeTest {

    @Test
    fun theBannerShowsAndOpensItsPageInChromeOnly() {
        val home = guest().page().requireView()
        val banner = home.findViewById<ImageView>(R.id.imageView36)
        TestApp.waitFor("the banner image") { banner.drawable != null }
        // Drains every intent already queued, so the next one read is the banner's.
        generateSequence { nextStarted() }.count()
        banner.performClick()
        val page = nextStarted()!!
        // The tap must open an ACTION_VIEW intent aimed at the Chrome package, not a plain view
        // intent.
        assertEquals(listOf(Intent.ACTION_VIEW, "https://www.example.org/offers/tax-season", "com.android.chrome"),
            listOf(page.action, page.dataString, page.`package`))

        // With activity checking on, Robolectric throws when an intent resolves to no installed
        // activity. The test passes only if the tap survives that and starts nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        banner.performClick()
        assertNull(nextStarted())
    }

    @Test
    fun aBannerThatCannotBeLoadedIsTold() {
        // The server goes down before guest(), so the banner request fails. It is restored in
        // finally even if the wait times out.
        TestApp.server.setDown(true)
        try {
            guest()
            TestApp.waitFor("the failure") { ShadowToast.getTextOfLatestToast() != null }
        } finally {
            TestApp.server.setDown(false)
        }
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Error: "))
    }

    @Test
    fun theServiceProviderStripShowsEachProviderOnce() {
        val home = guest().page().requireView()
        val cards = home.rows(R.id.serviceHomeListRecyclerview)
        // The strip's heading must be visible once providers have loaded.
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.textView6).visibility)
        // Seven providers appear, each once, as first name and profession in load order.
        assertEquals(listOf("Priya" to "Chartered Accountant", "Rahul" to "Tax Consultant", "Anita" to "Company Secretary",
                "Karthik" to "Chartered Accountant", "Arjun" to "GST Practitioner", "Sneha" to "Tax Lawyer", "Vikram" to "Cost Accountant"),
            cards.map { it.text(R.id.serviceProviderName) to it.text(R.id.serviceProviderProfession) })
    }

    @Test
    fun eachConsultantStripListsOnlyWhoOffersItsModeAtThatRate() {
        val home = guest().page().requireView()
        // Cards read as first name plus amount. Judged by the rates matching the Consultancy
        // pages, the three strips are Chat, Video Call and Call.
        fun strip(id: Int) = home.rows(id).map { it.text(R.id.consultantName) + " " + it.text(R.id.consultantAmount) }
        assertEquals(listOf("Priya 10", "Rahul 8", "Karthik 20", "Meera 5", "Sneha 15"), strip(R.id.consultantHomeListRecyclerview))
        assertEquals(listOf("Priya 30", "Anita 40", "Karthik 60", "Arjun 28", "Sneha 45"), strip(R.id.consultantHomeListRecyclerviews))
        assertEquals(listOf("Priya 20", "Rahul 15", "Anita 25", "Meera 10", "Sneha 30", "Vikram 14"), strip(R.id.consultantHomeListRecyclerviewss))
        // None of the three no-data images shows while every strip has rows.
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), listOf(R.id.noDataImageViewchat, R.id.noDataImageViewvideocall,
            R.id.noDataImageViewoncall).map { home.findViewById<View>(it).visibility })
    }
}
