/*
 * Robolectric tests of Home's Services tab: the twelve service cards, their search, share, profile
 * and details taps, the sort and filter sheet, and pull to refresh. ServiceSteps.servicesTab
 * switches the bottom bar and waits for all twelve rows, and names pairs each row's service and
 * provider names so order and filtering can be compared as strings. The search and refresh checks
 * wait for the list to settle before reading it.
 */
package com.peldato.taxhelp.home

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.peldato.taxhelp.R
import com.peldato.taxhelp.TestApp
import com.peldato.taxhelp.TestApp.pullDown
import com.peldato.taxhelp.TestApp.text
import com.peldato.taxhelp.home.ServiceSteps.list
import com.peldato.taxhelp.home.ServiceSteps.opens
import com.peldato.taxhelp.home.ServiceSteps.row
import com.peldato.taxhelp.home.ServiceSteps.servicesTab
import com.peldato.taxhelp.home.ServiceSteps.startedIntent
import com.peldato.taxhelp.home.consultant.ConsultantProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Services tab, its sort and filter sheet and pull to refresh. */
@RunWith(RobolectricTestRunner::class)
class ServicesTabTest {

    /**
     * Binds each row twice, once per field, giving entries of the form service/provider.
     */
    private fun RecyclerView.names() = (0 until adapter!!.itemCount).map { row(it).text(R.id.textView8) + "/" + row(it).text(R.id.textView10) }

    @Test
    fun theServicesTabListsEveryService() {
        val services = TestApp.signIn().servicesTab()
        assertEquals("ITR Filing/Priya Sharma", services.names().first())
        assertEquals("GST Registration/Arjun Reddy", services.names().last())
    }

    @Test
    fun searchMatchesServiceOrProviderNames() {
        val home = TestApp.signIn()
        val services = home.servicesTab()
        val search = home.findViewById<SearchView>(R.id.service_search)
        search.setQuery("gst", false)
        // Four services contain GST, and every remaining row must.
        TestApp.waitFor("the search result") { services.adapter!!.itemCount == 4 }
        assertTrue(services.names().all { it.contains("GST") })
        search.setQuery("karthik", false)
        // The provider's two services, in the adapter's order.
        TestApp.waitFor("the search result") { services.names() == listOf("NRI Tax Return/Karthik Iyer", "ITR Filing/Karthik Iyer") }
        search.setQuery("audit", false)
        // No match hides the list rather than leaving it empty.
        TestApp.waitFor("the empty result") { services.visibility == View.GONE }
        assertTrue(home.findViewById<View>(R.id.noServiceDataImageView).isShown)
    }

    /** A card, and the discount rule: dis_amt with the struck fee, or the fee alone when both are "0". */
    @Test
    fun aCardShowsPriceDiscountDurationRatingOrdersAndBadge() {
        val services = TestApp.signIn().servicesTab()
        val discounted = services.row(0)
        assertEquals("Chartered Accountant", discounted.text(R.id.textView11))
        // The fee of 999 less 10% is shown as the discounted 899, with the percentage label and
        // the struck full fee.
        assertEquals("899", discounted.text(R.id.textView13))
        // The label keeps a trailing space after the percentage.
        assertEquals("↓10% ", discounted.text(R.id.dis_per))
        assertEquals("₹999", discounted.text(R.id.old_amt))
        assertEquals("2-5", discounted.text(R.id.textView12))
        assertEquals(4.5f, discounted.findViewById<RatingBar>(R.id.ratingBar).rating)
        assertEquals("180 orders", discounted.text(R.id.textView14))
        assertEquals(View.VISIBLE, discounted.findViewById<View>(R.id.imageView10).visibility)
        val plain = services.row(1)
        // Both discount values are 0 here, so only the fee shows and both discount views are gone.
        assertEquals("1999", plain.text(R.id.textView13))
        assertEquals(View.GONE, plain.findViewById<View>(R.id.dis_per).visibility)
        assertEquals(View.GONE, plain.findViewById<View>(R.id.old_amt).visibility)
        assertEquals(View.GONE, services.row(3).findViewById<View>(R.id.imageView10).visibility) // "Pending"
    }

    @Test
    fun theCardPhotoOpensTheProvidersProfile() {
        TestApp.signIn().servicesTab().row(2).findViewById<View>(R.id.displayCircularimg).performClick()
        val profile = startedIntent().opens(ConsultantProfile::class.java)
        assertEquals("102", profile.getStringExtra("consultant_id"))
        // From this tab the profile intent has no ConsultantServiceFinish extra, unlike the
        // all-providers screen.
        assertFalse(profile.hasExtra("ConsultantServiceFinish"))
    }

    @Test
    fun shareSendsTheServicesLink() {
        TestApp.signIn().servicesTab().row(2).findViewById<View>(R.id.imageView8).performClick()
        val chooser = startedIntent()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the send intent; its text names the provider and ends with the service
        // path and id 3.
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.contains("Rahul Verma"))
        assertTrue(text.endsWith("/serviceprovider/index/3"))
    }

    @Test
    fun detailsShowDescriptionDocumentsAndDeliverables() {
        // The info icon opens a details dialog for the fifth service.
        TestApp.signIn().servicesTab().row(4).findViewById<View>(R.id.imageView9).performClick()
        val details = TestApp.latestDialog()
        assertEquals("Private Limited Incorporation", details.findViewById<TextView>(R.id.textView8).text.toString())
        assertEquals("5949", details.findViewById<TextView>(R.id.textView13).text.toString())
        assertEquals("Incorporation with name approval, DIN and DSC.", details.findViewById<TextView>(R.id.desctext).text.toString())
        assertEquals("PAN Card,Aadhaar Card,Address proof,Photograph", details.findViewById<TextView>(R.id.doctext).text.toString())
        assertEquals("Certificate of incorporation,MOA,AOA", details.findViewById<TextView>(R.id.devtext).text.toString())
    }

    /** The sort and filter sheet and its rules: rating high to low, price low to high, gender, language, state; Reset; tab headers. */
    @Test
    fun sortAndFilterTheServices() {
        val home = TestApp.signIn()
        val services = home.servicesTab()
        // Opens the sheet, optionally taps a tab header first so its options are showing, applies
        // one choice, and returns the names, or an empty list once the list is hidden.
        fun sheet(choice: Int, tab: Int? = null): List<String> {
            home.findViewById<View>(R.id.filterIcon).performClick()
            val sheet = TestApp.latestDialog()
            assertEquals("Sort & Filter", sheet.findViewById<TextView>(R.id.textView17).text.toString())
            tab?.let { sheet.findViewById<View>(it).performClick() }
            sheet.findViewById<View>(choice).performClick()
            sheet.findViewById<View>(R.id.applybtn).performClick()
            return if (services.visibility == View.VISIBLE) services.names() else emptyList()
        }
        val byRating = sheet(R.id.high)
        assertEquals("NRI Tax Return/Karthik Iyer", byRating.first())
        assertEquals("TDS Return Filing/Vikram Singh", byRating.last())
        val byPrice = sheet(R.id.low)
        assertEquals(listOf("GST Return Filing/Rahul Verma", "GST Return Filing/Arjun Reddy"), byPrice.take(2))
        assertEquals("Private Limited Incorporation/Anita Desai", byPrice.last())
        // The female filter leaves five services.
        assertEquals(5, sheet(R.id.female, R.id.Gender).size)
        assertEquals(listOf("NRI Tax Return/Karthik Iyer", "ITR Filing/Karthik Iyer"), sheet(R.id.Tamil, R.id.language))
        assertEquals(listOf("Income Tax Notice Reply/Sneha Kulkarni"), sheet(R.id.Karnataka, R.id.State))
        // A state with no services hides the list, so the helper returns empty and the empty image
        // shows.
        assertEquals(emptyList<String>(), sheet(R.id.Kerala, R.id.State))
        assertTrue(home.findViewById<View>(R.id.noServiceDataImageView).isShown)

        home.findViewById<View>(R.id.filterIcon).performClick()
        val sheet = TestApp.latestDialog()
        sheet.findViewById<View>(R.id.State).performClick()
        sheet.findViewById<View>(R.id.sortBy).performClick()
        // After switching from the State header to Sort By, the State header's background is the
        // lighthex colour.
        assertEquals(home.getColor(R.color.lighthex), (sheet.findViewById<LinearLayout>(R.id.State).background as ColorDrawable).color)
        sheet.findViewById<View>(R.id.filterresetbtn).performClick()
        // Reset shows the list again and restores all twelve services.
        TestApp.waitFor("the whole list again") { services.isShown && services.adapter!!.itemCount == 12 }
    }

    @Test
    fun pullToRefreshReloadsTheServices() {
        val home = TestApp.signIn()
        val services = home.servicesTab()
        home.findViewById<SearchView>(R.id.service_search).setQuery("karthik", false)
        // Narrows the list to two so the refresh can be seen to reload it.
        TestApp.waitFor("the search result") { services.adapter!!.itemCount == 2 }
        val swipe = home.findViewById<SwipeRefreshLayout>(R.id.serviceswipeRefreshLayout)
        swipe.pullDown()
        TestApp.pass(1000)
        assertTrue(swipe.isRefreshing)
        // A second into the refresh the search result is still shown.
        assertEquals(2, services.adapter!!.itemCount)
        TestApp.waitFor("the refresh") { !swipe.isRefreshing }
        // The refresh reloads all twelve services, dropping the search result.
        TestApp.waitFor("the whole list") { services.adapter!!.itemCount == 12 }
    }
}
