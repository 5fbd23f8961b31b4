/*
 * Drives the guest dashboard's Consultancy tab under Robolectric and checks its three pages
 * against fixed consultant data. The pages helper taps the tab and keeps the tab's fragment in
 * consultancy. It finds the Call, Video Call and Chat child fragments by class and, by default,
 * waits for each page's list to fill. Tests then read cards as name-plus-rate strings, or the
 * no-data state, after search, sort or filter choices made through the shared GuestSteps helpers.
 * consultancy is set only inside pages, so every test calls pages before it touches that field.
 */
package com.peldato.taxhelp.InitialDashboard

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.peldato.taxhelp.InitialDashboard.GuestSteps.guest
import com.peldato.taxhelp.InitialDashboard.GuestSteps.page
import com.peldato.taxhelp.InitialDashboard.GuestSteps.resetFilters
import com.peldato.taxhelp.InitialDashboard.GuestSteps.rows
import com.peldato.taxhelp.InitialDashboard.GuestSteps.shownDialogs
import com.peldato.taxhelp.InitialDashboard.GuestSteps.sortAndFilter
import com.peldato.taxhelp.InitialDashboard.GuestSteps.tab
import com.peldato.taxhelp.InitialDashboard.ui.initialconsultancy.ui.main.InitialCallConsultancyFragment
import com.peldato.taxhelp.InitialDashboard.ui.initialconsultancy.ui.main.InitialChatConsultancyFragment
import com.peldato.taxhelp.InitialDashboard.ui.initialconsultancy.ui.main.InitialVideoCallConsultancyFragment
import com.peldato.taxhelp.R
import com.peldato.taxhelp.TestApp
import com.peldato.taxhelp.TestApp.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** The guest Consultancy tab: its pages, the consultants per mode, search, sort and filter. */
@RunWith(RobolectricTestRunner::class)
class GuestConsultancyTest {

    /**
     * Set on each call of pages. Tests read its view for the tab bar and the pager, so reading it
     * before pages runs throws because the lateinit is still uninitialised.
     */
    private lateinit var consultancy: Fragment

    /** The Call, Video Call and Chat pages, once each has loaded its list (unless [loaded] is false). */
    private fun pages(dashboard: InitialDashBoardActivity = guest(), loaded: Boolean = true): List<View> {
        // Switches to the Consultancy tab first, so page() returns that tab's fragment and not the
        // fragment of the tab the dashboard opens on.
        dashboard.tab(R.id.navigation_initial_consultancy)
        consultancy = dashboard.page()
        // Child fragments are matched by class, not by position. The returned list is therefore
        // always Call, Video Call, Chat, whatever order the manager holds them in, and first
        // throws if any page is missing.
        val fragments = consultancy.childFragmentManager.fragments
        // When loaded is false the rows are not awaited. The failed-load test needs this because
        // rows would wait for items that a failed load never brings.
        return listOf(InitialCallConsultancyFragment::class.java, InitialVideoCallConsultancyFragment::class.java,
            InitialChatConsultancyFragment::class.java).map { type -> fragments.first { type.isInstance(it) }.requireView() }
            .onEach { if (loaded) it.rows(R.id.consultantRecyclerview) }
    }

    /**
     * A card reads as name, a space, then rate, for example "Priya Sharma 20", so a whole page
     * compares in one assertion with its order included.
     */
    private fun View.cards() = rows(R.id.consultantRecyclerview).map { it.text(R.id.textView10) + " " + it.text(R.id.amtcharges) }

    /**
     * Both conditions must hold: the list is GONE, not merely invisible, and the empty-state image
     * is VISIBLE.
     */
    private fun View.noData() = findViewById<View>(R.id.consultantRecyclerview).visibility == View.GONE &&
        findViewById<View>(R.id.noDataImageView).visibility == View.VISIBLE

    @Test
    fun theConsultancyTabHasCallVideoAndChatPagesAndOpensOnVideo() {
        pages()
        val tabs = consultancy.requireView().findViewById<TabLayout>(R.id.tabs)
        val pager = consultancy.requireView().findViewById<ViewPager>(R.id.view_pager)
        // Labels are read in tab-index order, so this pins both their text and their position.
        assertEquals(listOf("Call", "Video Call", "Chat"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // The pager opens on index 1, the Video Call page, not on the first tab.
        assertEquals(1, pager.currentItem)
        // Tapping the third tab's own view must move the pager to index 2.
        tabs.getTabAt(2)!!.view.performClick()
        assertEquals(2, pager.currentItem)
    }

    @Test
    fun eachPageListsOnlyTheConsultantsOfferingItsModeWithItsRateAndButton() {
        val (call, video, chat) = pages()
        // Each mode has its own list and its own rate. Priya Sharma costs 20 on Call, 30 on Video
        // Call and 10 on Chat, and a consultant without a mode, such as Karthik Iyer for Call, is
        // left off that page.
        assertEquals(listOf("Priya Sharma 20", "Rahul Verma 15", "Anita Desai 25", "Meera Nair 10", "Sneha Kulkarni 30", "Vikram Singh 14"), call.cards())
        assertEquals(listOf("Priya Sharma 30", "Anita Desai 40", "Karthik Iyer 60", "Arjun Reddy 28", "Sneha Kulkarni 45"), video.cards())
        assertEquals(listOf("Priya Sharma 10", "Rahul Verma 8", "Karthik Iyer 20", "Meera Nair 5", "Sneha Kulkarni 15"), chat.cards())
        // On the first card of each page exactly one of the three action buttons is visible,
        // namely the one for that page's mode.
        for ((page, button) in listOf(call to R.id.consultancyCall, video to R.id.consultancyVideoCall, chat to R.id.consultancyChat)) {
            val shown = listOf(R.id.consultancyCall, R.id.consultancyVideoCall, R.id.consultancyChat)
                .filter { page.rows(R.id.consultantRecyclerview)[0].findViewById<View>(it).visibility == View.VISIBLE }
            assertEquals(listOf(button), shown)
        }
    }

    @Test
    fun aFailedLoadIsToldOncePerPage() {
        val dashboard = guest()
        // Waits for Home's consultant list to load before the reset. The toasts counted afterwards
        // then cannot include one from Home.
        dashboard.page().requireView().rows(R.id.consultantHomeListRecyclerview)
        ShadowToast.reset()
        // The server is set down inside try and restored in finally, so a timed-out wait cannot
        // leave it down for later tests.
        TestApp.server.setDown(true)
        try {
            pages(dashboard, loaded = false)
            // Waits for at least three toasts, then lets a further second pass so that a fourth,
            // duplicate toast would have time to show before the count is checked.
            TestApp.waitFor("the failed loads") { ShadowToast.shownToastCount() >= 3 }
            TestApp.pass(1000)
        } finally {
            TestApp.server.setDown(false)
        }
        // Exactly three toasts means one per page and none repeated.
        assertEquals(3, ShadowToast.shownToastCount())
        // The toast text doubles as the assertion message, so a failure shows what was actually
        // said.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Error: "))
    }

    @Test
    fun searchOnEachPageMatchesConsultancyOrConsultantNames() {
        val (call, video, chat) = pages()
        // setQuery with submit false still reaches the query-text listener but not the submit
        // path, so these checks rest on filtering as the text changes.
        fun View.search(text: String) = findViewById<SearchView>(R.id.consultancy_search).setQuery(text, false)
        // The same query finds different consultants per page. "gst" gives Rahul Verma on Call and
        // Chat but Arjun Reddy on Video Call, because each page filters only the consultants
        // offering its mode.
        for (page in listOf(call, video, chat)) page.search("gst")
        assertEquals(listOf("Rahul Verma 15"), call.cards())
        assertEquals(listOf("Arjun Reddy 28"), video.cards())
        assertEquals(listOf("Rahul Verma 8"), chat.cards())
        // Matching ignores case: "sneha" finds Sneha Kulkarni.
        chat.search("sneha")
        assertEquals(listOf("Sneha Kulkarni 15"), chat.cards())
        // A query with no match must switch the page to its no-data state.
        video.search("zzz")
        assertTrue(video.noData())
    }

    @Test
    fun eachPageSortsByRatingOrItsOwnRateAndFilters() {
        val (call, video, chat) = pages()
        // High does not order Call by the shown rate (20, 30, 25, 15, 14, 10), so it follows a
        // value the cards don't show. Low ascends by the shown rate: 10, 14, 15, 20, 25, 30.
        call.sortAndFilter(R.id.sortBy, R.id.high)
        assertEquals(listOf("Priya Sharma 20", "Sneha Kulkarni 30", "Anita Desai 25", "Rahul Verma 15", "Vikram Singh 14", "Meera Nair 10"), call.cards())
        call.sortAndFilter(R.id.sortBy, R.id.low)
        assertEquals(listOf("Meera Nair 10", "Vikram Singh 14", "Rahul Verma 15", "Priya Sharma 20", "Anita Desai 25", "Sneha Kulkarni 30"), call.cards())
        video.sortAndFilter(R.id.sortBy, R.id.high)
        assertEquals(listOf("Karthik Iyer 60", "Priya Sharma 30", "Sneha Kulkarni 45", "Anita Desai 40", "Arjun Reddy 28"), video.cards())
        video.sortAndFilter(R.id.sortBy, R.id.low)
        assertEquals(listOf("Arjun Reddy 28", "Priya Sharma 30", "Anita Desai 40", "Sneha Kulkarni 45", "Karthik Iyer 60"), video.cards())
        chat.sortAndFilter(R.id.sortBy, R.id.high)
        assertEquals(listOf("Karthik Iyer 20", "Priya Sharma 10", "Sneha Kulkarni 15", "Rahul Verma 8", "Meera Nair 5"), chat.cards())
        chat.sortAndFilter(R.id.sortBy, R.id.low)
        assertEquals(listOf("Meera Nair 5", "Rahul Verma 8", "Priya Sharma 10", "Sneha Kulkarni 15", "Karthik Iyer 20"), chat.cards())

        // Filters keep the page's mode: of the consultants offering Call, only the two male ones
        // remain.
        call.sortAndFilter(R.id.Gender, R.id.male)
        assertEquals(listOf("Rahul Verma 15", "Vikram Singh 14"), call.cards())
        video.sortAndFilter(R.id.language, R.id.Tamil)
        assertEquals(listOf("Karthik Iyer 60"), video.cards())
        chat.sortAndFilter(R.id.State, R.id.Maharashtra)
        assertEquals(listOf("Priya Sharma 10", "Sneha Kulkarni 15"), chat.cards())

        // Matches that do not offer the page's mode leave nothing to show.
        call.sortAndFilter(R.id.language, R.id.Tamil)
        video.sortAndFilter(R.id.language, R.id.Urdu)
        chat.sortAndFilter(R.id.language, R.id.Gujarati)
        // All three pages are checked together, after every filter has been applied.
        assertEquals(listOf(true, true, true), listOf(call, video, chat).map { it.noData() })

        call.resetFilters()
        // resetFilters only passes a short time, so the full six-card Call list is waited for
        // here.
        TestApp.waitFor("the full list") { call.cards().size == 6 }
    }

    @Test
    fun theSheetHighlightsOnlyTheChosenSection() {
        // The background colour of a header that is not chosen. A header counts as chosen when its
        // colour differs from this one, and the cast assumes every header has a plain colour
        // background.
        val lighthex = RuntimeEnvironment.getApplication().getColor(R.color.lighthex)
        for (page in pages()) {
            page.findViewById<View>(R.id.filterIcon).performClick()
            val sheet = shownDialogs().last()
            val headers = listOf(R.id.sortBy, R.id.language, R.id.Gender, R.id.State).map { sheet.findViewById<View>(it) }
            // Headers are tapped out of their display order, so each check starts from a different
            // selection. After each tap exactly the tapped header must differ from lighthex.
            for (header in listOf(R.id.State, R.id.sortBy, R.id.language, R.id.Gender)) {
                sheet.findViewById<View>(header).performClick()
                assertEquals(listOf(header), headers.filter { (it.background as ColorDrawable).color != lighthex }.map { it.id })
            }
            sheet.findViewById<View>(R.id.removeneedCorrection).performClick()
        }
    }
}
