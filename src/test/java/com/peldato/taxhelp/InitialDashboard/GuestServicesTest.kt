/*
 * Checks the guest Services tab under Robolectric against twelve fixed services. services() opens
 * the tab from a fresh guest dashboard and returns the tab's view. cards() waits for the list and
 * reads each card as title and price, for example "ITR Filing 899", so whole lists compare in
 * order. Tests then drive the card buttons, the search box and the sort-and-filter sheet. They
 * check the resulting cards, the dialogs shown or the no-data image.
 */
package com.peldato.taxhelp.InitialDashboard

import android.content.Intent
import android.view.View
import android.widget.SearchView
import com.peldato.taxhelp.InitialDashboard.GuestSteps.guest
import com.peldato.taxhelp.InitialDashboard.GuestSteps.nextStarted
import com.peldato.taxhelp.InitialDashboard.GuestSteps.page
import com.peldato.taxhelp.InitialDashboard.GuestSteps.resetFilters
import com.peldato.taxhelp.InitialDashboard.GuestSteps.rows
import com.peldato.taxhelp.InitialDashboard.GuestSteps.shownDialogs
import com.peldato.taxhelp.InitialDashboard.GuestSteps.sortAndFilter
import com.peldato.taxhelp.InitialDashboard.GuestSteps.tab
import com.peldato.taxhelp.R
import com.peldato.taxhelp.TestApp
import com.peldato.taxhelp.TestApp.text
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The guest Services tab: list, card actions, search, sort and filter. */
@RunWith(RobolectricTestRunner::class)
class GuestServicesTest {

    /**
     * Every service in load order. Titles repeat, such as two ITR Filing and two GST Registration
     * entries, and only the price tells them apart.
     */
    private val all = listOf("ITR Filing 899", "Capital Gains Tax 1999", "GST Registration 1199", "GST Return Filing 499",
        "Private Limited Incorporation 5949", "LLP Registration 4999", "NRI Tax Return 2849", "ITR Filing 1499",
        "GST Return Filing 599", "Income Tax Notice Reply 2499", "TDS Return Filing 1079", "GST Registration 1299")

    private fun services(): View {
        val dashboard = guest()
        dashboard.tab(R.id.navigation_initial_service)
        return dashboard.page().requireView()
    }

    private fun View.cards() = rows(R.id.serviceRecyclerview).map { it.text(R.id.textView8) + " " + it.text(R.id.textView13) }

    /**
     * Only VISIBLE counts as shown; GONE and INVISIBLE both read as not shown.
     */
    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun theServicesTabListsEveryServiceWithItsProviderAndPrice() {
        val list = services()
        assertEquals(all, list.cards())
        val first = list.rows(R.id.serviceRecyclerview)[0]
        // The first card's provider, profession, discount, old price, range and order count are
        // all pinned exactly, trailing space included.
        assertEquals(listOf("Priya Sharma", "Chartered Accountant", "\u219310% ", "\u20B9999", "2-5", "180 orders"),
            listOf(R.id.textView10, R.id.textView11, R.id.dis_per, R.id.old_amt, R.id.textView12, R.id.textView14).map { first.text(it) })
        // The second card hides its old price, so the old price appears only for some services.
        assertEquals(false, list.rows(R.id.serviceRecyclerview)[1].shown(R.id.old_amt))
        // With services present, the search box and filter icon show and the no-data image stays
        // hidden.
        assertEquals(listOf(true, true, false), listOf(R.id.service_search, R.id.filterIcon, R.id.noServiceDataImageView).map { list.shown(it) })
    }

    @Test
    fun aServiceCardSharesItsLinkAndShowsItsDetails() {
        val card = services().rows(R.id.serviceRecyclerview)[0]
        // Drains the queue of started intents, so the next one read comes from the share tap.
        generateSequence { nextStarted() }.count()
        card.findViewById<View>(R.id.imageView8).performClick()
        // Sharing goes through a chooser whose wrapped intent is a plain-text SEND carrying a
        // fixed message with the provider's name and a link.
        val chooser = nextStarted()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // Suppressed because the untyped getParcelableExtra is deprecated on newer API levels.
        @Suppress("DEPRECATION") val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "text/plain", share.action to share.type)
        assertEquals("Hello! I recommend you to connect with the best service provider and consultant Priya Sharma on Consulto App " +
            "for all your financial needs.\nhttps://www.consulto.example/serviceprovider/index/1", share.getStringExtra(Intent.EXTRA_TEXT))

        card.findViewById<View>(R.id.imageView9).performClick()
        // The details open in a dialog, so their texts are looked up in the latest shown dialog's
        // window, not in the card.
        val details = shownDialogs().last().window!!.decorView
        // Documents and deliverables each appear as one comma-joined string.
        assertEquals(listOf("ITR Filing", "Priya Sharma", "899", "Salaried and business income tax return, with deductions checked.",
                "Form 16,PAN Card,Aadhaar Card", "Filed ITR-V,Computation sheet"),
            listOf(R.id.textView8, R.id.textView10, R.id.textView13, R.id.desctext, R.id.doctext, R.id.devtext).map { details.text(it) })
    }

    @Test
    fun searchMatchesServiceOrProviderNamesAndShowsTheNoDataImageWhenNothingMatches() {
        val list = services()
        assertEquals(all, list.cards())
        val search = list.findViewById<SearchView>(R.id.service_search)
        // "gst" matches titles regardless of case, and the matches keep their load order.
        search.setQuery("gst", false)
        assertEquals(listOf("GST Registration 1199", "GST Return Filing 499", "GST Return Filing 599", "GST Registration 1299"), list.cards())
        // A provider name with no title match still keeps that provider's services.
        search.setQuery("Karthik", false)
        assertEquals(listOf("NRI Tax Return 2849", "ITR Filing 1499"), list.cards())
        // No match hides the list and shows the no-data image.
        search.setQuery("zzz", false)
        assertEquals(listOf(false, true), listOf(list.shown(R.id.serviceRecyclerview), list.shown(R.id.noServiceDataImageView)))
        // Clearing the query brings back all twelve services in their original order.
        search.setQuery("", false)
        assertEquals(all, list.cards())
    }

    @Test
    fun theSortAndFilterSheetNarrowsTheListAndResetBringsItBack() {
        val list = services()
        // Waits for the list to fill before the sheet is opened, so the filter acts on loaded
        // data.
        list.cards()
        // The sheet is returned so its title can still be read after the choice is applied.
        val sheet = list.sortAndFilter(R.id.Gender, R.id.female)
        assertEquals("Sort & Filter", sheet.window!!.decorView.text(R.id.textView17))
        // Female keeps five of the twelve services, still in load order.
        assertEquals(listOf("ITR Filing 899", "Capital Gains Tax 1999", "Private Limited Incorporation 5949", "LLP Registration 4999",
            "Income Tax Notice Reply 2499"), list.cards())
        list.resetFilters()
        TestApp.waitFor("the full list") { list.cards() == all }
    }

    @Test
    fun theServicesSortByRatingOrPriceAndFilterByLanguageAndState() {
        val list = services()
        list.cards()
        // High puts NRI Tax Return 2849 first, which is not the highest price, so this order
        // follows a value the cards don't show.
        list.sortAndFilter(R.id.sortBy, R.id.high)
        assertEquals(listOf("NRI Tax Return 2849", "ITR Filing 1499", "Private Limited Incorporation 5949", "ITR Filing 899",
            "Income Tax Notice Reply 2499", "Capital Gains Tax 1999", "GST Return Filing 599", "LLP Registration 4999",
            "GST Registration 1199", "GST Registration 1299", "GST Return Filing 499", "TDS Return Filing 1079"), list.cards())
        list.sortAndFilter(R.id.sortBy, R.id.low)
        assertEquals(listOf("GST Return Filing 499", "GST Return Filing 599", "ITR Filing 899", "TDS Return Filing 1079",
            "GST Registration 1299", "GST Registration 1199", "ITR Filing 1499", "Capital Gains Tax 1999",
            "Income Tax Notice Reply 2499", "NRI Tax Return 2849", "LLP Registration 4999", "Private Limited Incorporation 5949"), list.cards())
        // Tamil keeps the same two services that the search for Karthik found.
        list.sortAndFilter(R.id.language, R.id.Tamil)
        assertEquals(listOf("NRI Tax Return 2849", "ITR Filing 1499"), list.cards())
        // The State choice gives a pair that is not a subset of the Tamil pair, so here it does
        // not narrow the previous result.
        list.sortAndFilter(R.id.State, R.id.AndhraPradesh)
        assertEquals(listOf("GST Return Filing 599", "GST Registration 1299"), list.cards())
        // A language that no service offers leaves the list hidden and the no-data image shown.
        list.sortAndFilter(R.id.language, R.id.Bengali)
        assertEquals(listOf(false, true), listOf(list.shown(R.id.serviceRecyclerview), list.shown(R.id.noServiceDataImageView)))
    }
}
