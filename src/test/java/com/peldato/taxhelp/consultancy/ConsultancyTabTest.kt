/*
 * Exercises the three pages of Home's Consultancy tab: their lists by mode, the search, the sort
 * and filter sheet, and pull to refresh. Each test signs in and reaches a page through
 * ConsultSteps.consultancyPage, which selects the bottom navigation item and takes the page's view
 * from the nested fragment managers. The View extensions below read that page's recycler. The
 * names helper returns an empty list when the recycler is hidden, which lets the no-match cases
 * assert against an empty list. The loaded helper waits for rows and returns the same view, so
 * opening a page and waiting for it chain in one expression.
 */
package com.peldato.taxhelp.consultancy

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.peldato.taxhelp.R
import com.peldato.taxhelp.TestApp
import com.peldato.taxhelp.TestApp.tap
import com.peldato.taxhelp.TestApp.text
import com.peldato.taxhelp.consultant.ConsultSteps.consultancyPage
import com.peldato.taxhelp.consultant.ConsultSteps.row
import com.peldato.taxhelp.consultant.ConsultSteps.waitForRows
import com.peldato.taxhelp.home.ui.consultancy.ui.main.CallConsultancyFragment
import com.peldato.taxhelp.home.ui.consultancy.ui.main.ChatConsultancyFragment
import com.peldato.taxhelp.home.ui.consultancy.ui.main.VideoCallConsultancyFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Home's Consultancy tab, with the sort and filter sheet and pull to refresh. */
@RunWith(RobolectricTestRunner::class)
class ConsultancyTabTest {

    private fun View.rows() = findViewById<RecyclerView>(R.id.consultantRecyclerview)

    /**
     * Names are read row by row through ConsultSteps.row, which lays the list out on every call so
     * each position has a holder.
     */
    private fun View.names(): List<String> {
        val rows = rows()
        // When nothing matches, the page hides the list and shows its no-data image, so hidden
        // counts as no names.
        if (rows.visibility != View.VISIBLE) return emptyList()
        return (0 until rows.adapter!!.itemCount).map { rows.row(it).text(R.id.textView10) }
    }

    private fun View.loaded(what: String) = apply { waitForRows(rows(), what) }

    @Test
    fun callVideoAndChatPagesListTheirModesConsultantsOpeningOnVideo() {
        val home = TestApp.signIn()
        // The video page is loaded before the tabs are read, so the pager has been set up when its
        // position is checked.
        val video = home.consultancyPage(VideoCallConsultancyFragment::class.java).loaded("the video page")
        val tabs = home.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("Call", "Video Call", "Chat"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // Position 1 is the second tab, Video Call, the page the tab opens on.
        assertEquals(1, home.findViewById<ViewPager>(R.id.view_pager).currentItem)

        // Each page lists only the consultants who offer its mode, so the three lists differ; the
        // first consultant's rate is 30 for video, 20 for call and 10 for chat.
        assertEquals(listOf("Priya Sharma", "Anita Desai", "Karthik Iyer", "Arjun Reddy", "Sneha Kulkarni"), video.names())
        assertEquals(listOf("30", "Video Call"), listOf(video.rows().row(0).text(R.id.amtcharges),
            video.rows().row(0).text(R.id.consultancyVideoCall)))
        val call = home.consultancyPage(CallConsultancyFragment::class.java).loaded("the call page")
        assertEquals(listOf("Priya Sharma", "Rahul Verma", "Anita Desai", "Meera Nair", "Sneha Kulkarni", "Vikram Singh"), call.names())
        assertEquals("20", call.rows().row(0).text(R.id.amtcharges))
        val chat = home.consultancyPage(ChatConsultancyFragment::class.java).loaded("the chat page")
        assertEquals(listOf("Priya Sharma", "Rahul Verma", "Karthik Iyer", "Meera Nair", "Sneha Kulkarni"), chat.names())
        assertEquals("10", chat.rows().row(0).text(R.id.amtcharges))
    }

    @Test
    fun searchKeepsTheMatchesOfThePagesMode() {
        val chat = TestApp.signIn().consultancyPage(ChatConsultancyFragment::class.java).loaded("the chat page")
        val search = chat.findViewById<SearchView>(R.id.consultancy_search)
        search.setQuery("gst", false)  // "GST help desk" and "E-commerce GST", whose chat is off
        assertEquals(listOf("Rahul Verma"), chat.names())
        search.setQuery("iyer", false)
        assertEquals(listOf("Karthik Iyer"), chat.names())
        search.setQuery("nobody", false)
        // A query that matches nobody hides the list and shows the no-data image instead.
        assertEquals(View.VISIBLE, chat.findViewById<View>(R.id.noDataImageView).visibility)
        search.setQuery("", false)
        // Clearing the query brings back all five chat consultants.
        assertEquals(5, chat.names().size)
    }

    @Test
    fun sortAndFilterSheetSortsFiltersAndResets() {
        val video = TestApp.signIn().consultancyPage(VideoCallConsultancyFragment::class.java).loaded("the video page")
        // Each call opens the sheet anew, taps the given choices, applies them and returns the
        // names the page then shows.
        fun sheet(vararg choices: Int): List<String> {
            video.findViewById<View>(R.id.filterIcon).performClick()
            val sheet = TestApp.latestDialog()
            assertEquals("Sort & Filter", sheet.window!!.decorView.text(R.id.textView17))
            choices.forEach { sheet.tap(it) }
            sheet.tap(R.id.applybtn)
            assertFalse(sheet.isShowing)
            return video.names()
        }
        assertEquals(listOf("Karthik Iyer", "Priya Sharma", "Sneha Kulkarni", "Anita Desai", "Arjun Reddy"), sheet(R.id.high))
        // The two orders are not mirror images of each other, so each assert pins the exact order.
        assertEquals(listOf("Arjun Reddy", "Priya Sharma", "Anita Desai", "Sneha Kulkarni", "Karthik Iyer"), sheet(R.id.low))
        assertEquals(listOf("Priya Sharma", "Anita Desai", "Sneha Kulkarni"), sheet(R.id.Gender, R.id.female))
        // The result includes a male consultant right after the female filter, so a new apply does
        // not keep the filter chosen before it.
        assertEquals(listOf("Karthik Iyer"), sheet(R.id.language, R.id.Tamil))
        assertEquals(listOf("Sneha Kulkarni"), sheet(R.id.State, R.id.Karnataka))
        // No consultant matches this state, so the list is empty and the no-data image appears.
        assertEquals(emptyList<String>(), sheet(R.id.State, R.id.Goa))
        assertEquals(View.VISIBLE, video.findViewById<View>(R.id.noDataImageView).visibility)

        video.findViewById<View>(R.id.filterIcon).performClick()
        TestApp.latestDialog().tap(R.id.filterresetbtn)
        // Reset starts a reload with no apply tap, so the test waits until all five rows are back.
        TestApp.waitFor("the full list again") { video.names().size == 5 }
        video.findViewById<View>(R.id.filterIcon).performClick()
        // This button closes the sheet without applying anything.
        TestApp.latestDialog().apply { tap(R.id.removeneedCorrection) }.also { assertFalse(it.isShowing) }
    }

    @Test
    fun pullingDownReloadsThePageAfterTwoSeconds() {
        val call = TestApp.signIn().consultancyPage(CallConsultancyFragment::class.java).loaded("the call page")
        val swipe = call.findViewById<SwipeRefreshLayout>(R.id.consultancyswipeRefreshLayout)
        val before = call.rows().adapter
        // Every event shares this down time, so the layout treats them as one gesture.
        val t = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float) = swipe.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, 100f, y, 0))
        touch(MotionEvent.ACTION_DOWN, 10f)
        // Moves in steps of 50 up to a y of 2000 drag well past the distance that triggers a
        // refresh.
        for (y in 60..2000 step 50) touch(MotionEvent.ACTION_MOVE, y.toFloat())
        touch(MotionEvent.ACTION_UP, 2000f)
        assertTrue(swipe.isRefreshing)
        // At the end of the spinner's settle animation (not drawn here) the layout calls its listener.
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        TestApp.pass(1500)
        // After 1.5 seconds the list still has the same adapter, so the reload has not run yet.
        assertSame(before, call.rows().adapter)
        // The reload installs a new adapter instance, which is how the test detects that it
        // happened.
        TestApp.waitFor("the reload") { call.rows().adapter !== before }
        assertNotSame(before, call.rows().adapter)
        assertFalse(swipe.isRefreshing)
        // The reloaded call page again has all six consultants.
        assertEquals(6, call.names().size)
    }
}
