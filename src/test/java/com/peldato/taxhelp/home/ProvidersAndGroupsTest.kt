/*
 * Robolectric tests for the all-providers screen reached from Home's view-all link, and for the
 * chain of group screens: all groups, one group's service names, and the services inside one name.
 * providers signs in, waits for Home's provider strip and returns the launched ServiceList; each
 * test then reads rows bound through the adapter and checks the intents that taps start. The names
 * helper reads the provider name of each row the adapter currently holds, so after a search or
 * filter it reflects only the rows still shown.
 */
package com.peldato.taxhelp.home

import android.content.Intent
import android.view.View
import android.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.peldato.taxhelp.R
import com.peldato.taxhelp.TestApp
import com.peldato.taxhelp.TestApp.text
import com.peldato.taxhelp.home.ServiceSteps.list
import com.peldato.taxhelp.home.ServiceSteps.opens
import com.peldato.taxhelp.home.ServiceSteps.row
import com.peldato.taxhelp.home.ServiceSteps.startedIntent
import com.peldato.taxhelp.home.consultant.ConsultantProfile
import com.peldato.taxhelp.home.service.ServiceGroup.ServiceGroupInsideList
import com.peldato.taxhelp.home.service.ServiceGroup.ServiceListGroup
import com.peldato.taxhelp.home.service.ServiceGroup.ServiceNameList
import com.peldato.taxhelp.home.service.ServiceList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** All service providers from Home (with their sort and filter sheet) and the service groups. */
@RunWith(RobolectricTestRunner::class)
class ProvidersAndGroupsTest {

    private fun providers(): ServiceList {
        val home = TestApp.signIn()
        // Waits for the strip before tapping view all, so Home has loaded when the link is used.
        home.list(R.id.serviceHomeListRecyclerview)
        home.findViewById<View>(R.id.textView7).performClick()
        return TestApp.started(ServiceList::class.java)
    }

    private fun RecyclerView.names() = (0 until adapter!!.itemCount).map { row(it).text(R.id.textView10) }

    @Test
    fun allProvidersWithTheirDetails() {
        val rows = providers().list(R.id.serviceRecyclerview, 7)
        val priya = rows.row(0)
        assertEquals("Priya Sharma", priya.text(R.id.textView10))
        assertEquals("Chartered Accountant", priya.text(R.id.textView11))
        assertEquals("340 orders", priya.text(R.id.textView14))
        assertEquals("Exp-12 Years", priya.text(R.id.textView11experience))
        assertEquals("English,Hindi,Marathi", priya.text(R.id.textView11language))
        assertEquals("Maharashtra", priya.text(R.id.textView11state))
        assertEquals(View.VISIBLE, priya.findViewById<View>(R.id.imageView10).visibility)
        assertEquals(View.GONE, rows.row(6).findViewById<View>(R.id.imageView10).visibility) // "Pending"
    }

    @Test
    fun aProviderRowOpensTheProfileAndSharesTheProvider() {
        val rows = providers().list(R.id.serviceRecyclerview, 7)
        // The photo of the fourth row opens provider 104's profile, and from this screen the
        // intent also carries ConsultantServiceFinish set to finish.
        rows.row(3).findViewById<View>(R.id.displayCircularimg).performClick()
        val profile = startedIntent().opens(ConsultantProfile::class.java)
        assertEquals("104", profile.getStringExtra("consultant_id"))
        assertEquals("finish", profile.getStringExtra("ConsultantServiceFinish"))
        rows.row(3).findViewById<View>(R.id.consultantProfileAllShare).performClick()
        // The share tap starts a chooser wrapping the send intent, so the text is read from its
        // EXTRA_INTENT; it names the provider and ends with the profile path and id.
        val text = startedIntent().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.contains("Karthik Iyer"))
        assertTrue(text.endsWith("/consultant/index/104"))
    }

    @Test
    fun searchMatchesProviderOrServiceNames() {
        val screen = providers()
        val rows = screen.list(R.id.serviceRecyclerview, 7)
        val search = screen.findViewById<SearchView>(R.id.service_search)
        // Filtering here takes effect at once, so no wait is needed between query and check.
        search.setQuery("tax", false)
        assertEquals(listOf("Karthik Iyer", "Sneha Kulkarni"), rows.names())
        search.setQuery("rahul", false)
        // A lower-case query matches the capitalised name, so matching ignores case.
        assertEquals(listOf("Rahul Verma"), rows.names())
        search.setQuery("audit", false)
        // With no match the list is hidden and the empty-state image shown instead.
        assertEquals(View.GONE, rows.visibility)
        assertTrue(screen.findViewById<View>(R.id.noServiceDataImageView).isShown)
    }

    /** Sorting and filtering the providers: rating high to low, price low to high, gender, language; Reset. */
    @Test
    fun sortAndFilterTheProviders() {
        val screen = providers()
        val rows = screen.list(R.id.serviceRecyclerview, 7)
        // Opens the sheet, picks one choice, applies it and returns the names the list then holds.
        fun sheet(choice: Int): List<String> {
            screen.findViewById<View>(R.id.filterIcons).performClick()
            val sheet = TestApp.latestDialog()
            sheet.findViewById<View>(choice).performClick()
            sheet.findViewById<View>(R.id.applybtn).performClick()
            return rows.names()
        }
        // Highest rating first.
        assertEquals(listOf("Karthik Iyer", "Priya Sharma", "Sneha Kulkarni", "Anita Desai", "Arjun Reddy", "Rahul Verma", "Vikram Singh"), sheet(R.id.high))
        // Lowest price first, an order different from the rating sort.
        assertEquals(listOf("Arjun Reddy", "Priya Sharma", "Vikram Singh", "Rahul Verma", "Sneha Kulkarni", "Karthik Iyer", "Anita Desai"), sheet(R.id.low))
        assertEquals(listOf("Priya Sharma", "Anita Desai", "Sneha Kulkarni"), sheet(R.id.female))
        assertEquals(listOf("Vikram Singh"), sheet(R.id.Urdu))
        screen.findViewById<View>(R.id.filterIcons).performClick()
        TestApp.latestDialog().findViewById<View>(R.id.filterresetbtn).performClick()
        // Reset refills the list asynchronously, so the test waits for all seven rows.
        TestApp.waitFor("the whole list again") { rows.adapter!!.itemCount == 7 }
    }

    @Test
    fun groupsTheirServiceNamesAndAServiceInside() {
        val home = TestApp.signIn()
        home.list(R.id.serviceHomeListRecyclerviewgroup)
        home.findViewById<View>(R.id.textView7group).performClick()
        val groups = TestApp.started(ServiceListGroup::class.java)
        val groupRows = groups.list(R.id.serviceRecyclerviewactivitygroup, 4)
        assertEquals("Company Registration", groupRows.row(2).text(R.id.serviceProviderProfessiongroup))

        groupRows.row(0).findViewById<View>(R.id.viewServiceProviderGroupList).performClick()
        val names = TestApp.started(ServiceNameList::class.java)
        // Reached from the all-groups screen, the names screen gets viewAll set to yes, where the
        // Home strip sent a servicegroupId instead.
        assertEquals("yes", names.intent.getStringExtra("viewAll"))
        val nameRows = names.list(R.id.serviceRecyclerviewactivitygroup, 3)
        assertEquals(listOf("ITR Filing", "Capital Gains Tax", "NRI Tax Return"), (0..2).map { nameRows.row(it).text(R.id.serviceProviderProfessionNamegroup) })

        nameRows.row(0).findViewById<View>(R.id.viewServiceProviderGroupList).performClick()
        val inside = TestApp.started(ServiceGroupInsideList::class.java)
        assertEquals("ITR Filing", inside.text(R.id.textView8grouptitle))
        val cards = inside.list(R.id.serviceRecyclerviewinsidegroup, 2)
        assertEquals(listOf("Priya Sharma", "Karthik Iyer"), cards.names())
        // The discounted card shows the reduced fee with the full fee struck beside it, while the
        // undiscounted one hides the discount label.
        assertEquals("899", cards.row(0).text(R.id.textView13))
        assertEquals("₹999", cards.row(0).text(R.id.old_amt))
        assertEquals("1499", cards.row(1).text(R.id.textView13))
        assertEquals(View.GONE, cards.row(1).findViewById<View>(R.id.dis_per).visibility)
    }
}
