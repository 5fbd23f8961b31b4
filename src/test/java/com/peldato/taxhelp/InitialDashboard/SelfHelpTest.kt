/*
 * Checks the guest SelfWay tab under Robolectric: the category list, the items a category opens,
 * the full-screen page an item opens, and where an item's video link leads. categories() opens the
 * tab and waits for its rows. gstGuides() taps the second category and waits for the items in the
 * activity that tap starts. Previews and pages are checked through the last URL each WebView
 * loaded, and launched links through Robolectric's queue of started activities.
 */
package com.peldato.taxhelp.InitialDashboard

import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.peldato.taxhelp.InitialDashboard.GuestSteps.guest
import com.peldato.taxhelp.InitialDashboard.GuestSteps.installViewer
import com.peldato.taxhelp.InitialDashboard.GuestSteps.nextStarted
import com.peldato.taxhelp.InitialDashboard.GuestSteps.page
import com.peldato.taxhelp.InitialDashboard.GuestSteps.rows
import com.peldato.taxhelp.InitialDashboard.GuestSteps.tab
import com.peldato.taxhelp.InitialDashboard.ui.initialSelfWay.SelfWayRecListInsideActivity
import com.peldato.taxhelp.InitialDashboard.ui.initialSelfWay.SelfWayWebViewActivity
import com.peldato.taxhelp.R
import com.peldato.taxhelp.TestApp
import com.peldato.taxhelp.TestApp.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The guest SelfWay tab: categories, a category's items, an item's page, an item's video. */
@RunWith(RobolectricTestRunner::class)
class SelfHelpTest {

    private fun categories(): List<View> {
        val dashboard = guest()
        dashboard.tab(R.id.navigation_initial_selfway)
        return dashboard.page().requireView().rows(R.id.selfwayRecyclerviewa)
    }

    /** Opens the "GST Guides" category: its items. */
    private fun gstGuides(): List<View> {
        // Index 1 is GST Guides, as the category test pins the order.
        categories()[1].findViewById<View>(R.id.viewSelfWayProviderGroupList).performClick()
        // The items are read from the started activity's window, whose list uses the same id as
        // the category list.
        return TestApp.started(SelfWayRecListInsideActivity::class.java).window.decorView.rows(R.id.selfwayRecyclerviewa)
    }

    @Test
    fun theSelfWayTabListsEachCategoryOnce() {
        assertEquals(listOf("Income Tax Basics", "GST Guides", "Business Setup"), categories().map { it.text(R.id.selfwayText) })
    }

    @Test
    fun aCategoryOpensItsItemsEachWithAPreviewOfItsPage() {
        val items = gstGuides()
        assertEquals(listOf("Filing GSTR-3B step by step", "Input tax credit explained"), items.map { it.text(R.id.text_heading) })
        // Each item's preview WebView must have loaded that item's own page URL.
        assertEquals(listOf("https://www.example.org/selfhelp/gstr-3b", "https://www.example.org/selfhelp/input-tax-credit"),
            items.map { shadowOf(it.findViewById<WebView>(R.id.video_webview)).lastLoadedUrl })
    }

    @Test
    fun anItemOpensItsPageFullScreen() {
        // The tap goes to touch_blocker, not to the WebView beneath it.
        gstGuides()[1].findViewById<View>(R.id.touch_blocker).performClick()
        val page = TestApp.started(SelfWayWebViewActivity::class.java).findViewById<WebView>(R.id.selfwayweb)
        assertEquals("https://www.example.org/selfhelp/input-tax-credit", shadowOf(page).lastLoadedUrl)
        // The full page must have both JavaScript and DOM storage turned on.
        assertTrue(page.settings.javaScriptEnabled && page.settings.domStorageEnabled)
    }

    @Test
    fun anItemsVideoOpensInYouTubeOrElseOnTheWebAndABadLinkIsTold() {
        val items = gstGuides()
        items[0].findViewById<View>(R.id.youtube_icon).performClick()
        // Without activity checking, the first tap queues the vnd.youtube intent for the video id.
        assertEquals("vnd.youtube:Gstr3B-0003", nextStarted()!!.dataString)

        // Once unresolvable intents throw, the tap instead yields an https watch link. The viewer
        // installed next is what lets that link resolve.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        installViewer("com.example.browser", "https")
        items[0].findViewById<View>(R.id.youtube_icon).performClick()
        val web = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW to "https://www.youtube.com/watch?v=Gstr3B-0003", web.action to web.dataString)

        items[1].findViewById<View>(R.id.youtube_icon).performClick()
        // The second item's link is rejected with this toast.
        assertEquals("Invalid YouTube URL", ShadowToast.getTextOfLatestToast())
    }
}
