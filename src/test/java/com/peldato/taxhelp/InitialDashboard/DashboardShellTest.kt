/*
 * Drives the guest dashboard under Robolectric: each test takes the activity from guest(),
 * switches tabs with tab(), lets frames or the clock run, then checks views, dialogs, toasts, logs
 * and started activities. Started activities come from a queue read by nextStarted(), so tests
 * that assert on one first drain it. Anything needing an account is tapped through gate(), and
 * lists are read as rows(...)[0], so each checked list needs at least one row.
 */
package com.peldato.taxhelp.InitialDashboard

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.navigation.NavigationView
import com.peldato.taxhelp.InitialDashboard.GuestSteps.frames
import com.peldato.taxhelp.InitialDashboard.GuestSteps.guest
import com.peldato.taxhelp.InitialDashboard.GuestSteps.installViewer
import com.peldato.taxhelp.InitialDashboard.GuestSteps.nextStarted
import com.peldato.taxhelp.InitialDashboard.GuestSteps.page
import com.peldato.taxhelp.InitialDashboard.GuestSteps.rows
import com.peldato.taxhelp.InitialDashboard.GuestSteps.shownDialogs
import com.peldato.taxhelp.InitialDashboard.GuestSteps.signUpDialog
import com.peldato.taxhelp.InitialDashboard.GuestSteps.tab
import com.peldato.taxhelp.InitialDashboard.ui.initialconsultancy.ui.main.InitialCallConsultancyFragment
import com.peldato.taxhelp.InitialDashboard.ui.initialconsultancy.ui.main.InitialChatConsultancyFragment
import com.peldato.taxhelp.InitialDashboard.ui.initialconsultancy.ui.main.InitialVideoCallConsultancyFragment
import com.peldato.taxhelp.R
import com.peldato.taxhelp.TestApp
import com.peldato.taxhelp.TestApp.pullDown
import com.peldato.taxhelp.TestApp.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** The guest dashboard's shell and what every tab shares. */
@RunWith(RobolectricTestRunner::class)
class DashboardShellTest {

    /**
     * Source of resource entry names for failure messages and of the shadow holding started
     * activities and permissions.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Bottom bar id to the header that must be the only one visible on that tab; insertion order
     * is kept, so loops over it end on home.
     */
    private val tabs = linkedMapOf(
        R.id.navigation_initial_service to R.id.initial_servicescreen,
        R.id.navigation_initial_consultancy to R.id.initial_consultancyscreen,
        R.id.navigation_initial_selfway to R.id.initial_selfWayscreen,
        R.id.nav_initial_home to R.id.initial_homescreen)

    @Test
    fun theBottomBarAndTheDrawerSwitchTabsAndTheHeaderFollows() {
        val dashboard = guest()
        val nav = dashboard.findNavController(R.id.nav_host_fragment_activity_initial_dash_board)
        // Filtering every header down to the visible ones must leave exactly this tab's, so two
        // headers shown at once fails too.
        for ((tab, header) in tabs) {
            dashboard.tab(tab)
            assertEquals(tab, nav.currentDestination!!.id)
            assertEquals(listOf(header), tabs.values.filter { dashboard.findViewById<View>(it).visibility == View.VISIBLE })
        }
        val drawer = dashboard.findViewById<DrawerLayout>(R.id.initial_drawer_layout)
        val drawerMenu = dashboard.findViewById<NavigationView>(R.id.initial_nav_view)
        // Back on the service tab, the drawer's home item becomes a real change of destination,
        // not a reselect of the tab the loop ended on.
        dashboard.tab(R.id.navigation_initial_service)
        openDrawer(dashboard)
        assertEquals(listOf("Customer Name", "9604xxx"), listOf(drawerMenu.getHeaderView(0).text(R.id.headername),
            drawerMenu.getHeaderView(0).text(R.id.textViewcontact)))
        drawerMenu.menu.performIdentifierAction(R.id.nav_initial_home, 0)
        // Frames let the drawer finish closing before it is checked.
        dashboard.frames(500)
        assertEquals(R.id.nav_initial_home, nav.currentDestination!!.id)
        assertEquals(View.VISIBLE, dashboard.findViewById<View>(R.id.initial_homescreen).visibility)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        openDrawer(dashboard)
        // The header's close view must shut the drawer by itself.
        drawerMenu.getHeaderView(0).findViewById<View>(R.id.textclose).performClick()
        dashboard.frames(500)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun everyAccountFeatureAndEveryPaidButtonAsksTheGuestToSignUp() {
        val dashboard = guest()
        val drawerMenu = dashboard.findViewById<NavigationView>(R.id.initial_nav_view)
        gate(dashboard.findViewById(R.id.intial_wallet))
        gate(drawerMenu.getHeaderView(0).findViewById(R.id.profileheader))
        // Each item gets 100 ms and must leave a sign-up dialog, dismissed before the next item.
        for (item in listOf(R.id.initial_nav_mydocumen, R.id.initial_nav_orderhistory, R.id.initial_nav_wallettransaction,
                R.id.initial_nav_setting, R.id.initial_nav_myfollowing, R.id.initial_nav_customercare, R.id.initial_nav_referral)) {
            drawerMenu.menu.performIdentifierAction(item, 0)
            TestApp.pass(100)
            assertNotNull("drawer item " + app.resources.getResourceEntryName(item), signUpDialog())
            signUpDialog()!!.dismiss()
        }

        val home = dashboard.page().requireView()
        gate(home.rows(R.id.serviceHomeListRecyclerview)[0].findViewById(R.id.viewServiceProviderList))
        // On each home strip's first card, the button's image and text and the profile view must
        // all be gated.
        for ((strip, buttons) in mapOf(
                R.id.consultantHomeListRecyclerview to listOf(R.id.homeconsultancyImgChat, R.id.homeconsultancyTextChat),
                R.id.consultantHomeListRecyclerviews to listOf(R.id.homeconsultancyImgVideoCall, R.id.homeconsultancyTextVideoCall),
                R.id.consultantHomeListRecyclerviewss to listOf(R.id.homeconsultancyImgCall, R.id.homeconsultancyTextCall))) {
            val card = home.rows(strip)[0]
            (buttons + R.id.consultantProfile).forEach { gate(card.findViewById(it)) }
        }

        dashboard.tab(R.id.navigation_initial_service)
        val service = dashboard.page().requireView().rows(R.id.serviceRecyclerview)[0]
        gate(service.findViewById(R.id.displayCircularimg))
        gate(service.findViewById(R.id.imageButton3))
        // imageView9 is let through: it opens a details dialog, taken as the last shown, whose
        // avatar and button are gated too.
        service.findViewById<View>(R.id.imageView9).performClick()
        val details = shownDialogs().last()
        gate(details.findViewById(R.id.displayCircularimg))
        gate(details.findViewById(R.id.imageButton3))
        details.dismiss()

        dashboard.tab(R.id.navigation_initial_consultancy)
        // The tab's pages are its child fragments; first throws if a page type is not attached.
        val pages = dashboard.page().childFragmentManager.fragments
        for ((type, button) in mapOf(InitialCallConsultancyFragment::class.java to R.id.consultancyCall,
                InitialVideoCallConsultancyFragment::class.java to R.id.consultancyVideoCall,
                InitialChatConsultancyFragment::class.java to R.id.consultancyChat)) {
            val card = pages.first { type.isInstance(it) }.requireView().rows(R.id.consultantRecyclerview)[0]
            gate(card.findViewById(button))
            gate(card.findViewById(R.id.displayCircularimg))
        }
    }

    @Test
    fun signingUpAsAConsultantOpensTheStorePageOrElseItsWebPage() {
        val drawerMenu = guest().findViewById<NavigationView>(R.id.initial_nav_view)
        // generateSequence stops at the first null, so this drains the queue and the next read is
        // what this tap starts.
        generateSequence { nextStarted() }.count()
        drawerMenu.menu.performIdentifierAction(R.id.initial_nav_signupconsultant, 0)
        // With Robolectric's default, starting an intent no app handles still succeeds and is
        // recorded, so the market link is what comes out.
        assertEquals("market://details?id=com.example.consultantapp", nextStarted()!!.dataString)

        // Now an unhandled intent throws, as with no store installed; with an https viewer present
        // the web page link must be what gets started.
        shadowOf(app).checkActivities(true)
        installViewer("com.example.browser", "https")
        drawerMenu.menu.performIdentifierAction(R.id.initial_nav_signupconsultant, 0)
        assertEquals("https://play.google.com/store/apps/details?id=com.example.consultantapp", nextStarted()!!.dataString)
    }

    @Test
    fun pullingDownReloadsEachTab() {
        val dashboard = guest()
        val lists = mapOf(
            R.id.nav_initial_home to R.id.consultantHomeListRecyclerview,
            R.id.navigation_initial_service to R.id.serviceRecyclerview,
            R.id.navigation_initial_consultancy to R.id.consultantRecyclerview,
            R.id.navigation_initial_selfway to R.id.selfwayRecyclerviewa)
        for ((tab, list) in lists) {
            dashboard.tab(tab)
            var root = dashboard.page().requireView()
            // On this tab the refresh layout and list are those of the video call page.
            if (tab == R.id.navigation_initial_consultancy) {
                root = dashboard.page().childFragmentManager.fragments.first { it is InitialVideoCallConsultancyFragment }.requireView()
            }
            // The rows are fetched only for their effect, so the adapter read next comes from the
            // first load and a late first load cannot pass the reload check.
            root.rows(list)
            val before = root.findViewById<RecyclerView>(list).adapter
            val refresh = root as SwipeRefreshLayout
            refresh.pullDown()
            // The spinner must still show 1800 ms after the pull and be gone at 2100 ms.
            assertTrue(refresh.isRefreshing)
            TestApp.pass(1800)
            assertTrue(refresh.isRefreshing)
            TestApp.pass(300)
            assertFalse(refresh.isRefreshing)
            // A new adapter instance, compared by identity, shows the tab reloaded.
            TestApp.waitFor("the tab to reload") { root.findViewById<RecyclerView>(list).adapter !== before }
        }
    }

    @Test
    fun backOnAnyTabAsksBeforeLeavingTheApp() {
        val dashboard = guest()
        for (tab in tabs.keys) {
            dashboard.tab(tab)
            dashboard.onBackPressedDispatcher.onBackPressed()
            val alert = ShadowAlertDialog.getLatestAlertDialog()
            // Matched exactly, with the space ending the title and the one before the exclamation
            // mark.
            assertEquals(listOf("Alert ", "Do you want to exit !"), listOf(shadowOf(alert).title, shadowOf(alert).message))
            alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            TestApp.pass(100)
            assertFalse(alert.isShowing)
            assertFalse(dashboard.isFinishing)
        }
        dashboard.onBackPressedDispatcher.onBackPressed()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestApp.pass(100)
        assertTrue(dashboard.isFinishing)
    }

    @Test
    fun theHelpButtonsCallSupportOrOpenWhatsApp() {
        val dashboard = guest()
        fun fab(id: Int) = dashboard.findViewById<View>(id).performClick().also { TestApp.pass(300) }

        generateSequence { nextStarted() }.count()
        fab(R.id.fab_main)
        assertEquals(View.VISIBLE, dashboard.findViewById<View>(R.id.fab_customer_support).visibility)
        fab(R.id.fab_customer_support)
        // Without CALL_PHONE the support button only toasts and asks for it with request code 1.
        assertEquals("Please grant call permission", ShadowToast.getTextOfLatestToast())
        val asked = shadowOf(dashboard).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CALL_PHONE) to 1, asked.requestedPermissions.toList() to asked.requestCode)
        fab(R.id.fab_whatsapp)
        assertEquals("WhatsApp not installed", ShadowToast.getTextOfLatestToast())
        // firstOrNull with no match runs to the null end, so this also empties the queue before
        // the loop's nextStarted reads.
        assertNull(generateSequence { nextStarted() }.firstOrNull { it.action == Intent.ACTION_CALL || it.action == Intent.ACTION_VIEW })

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        installViewer("com.whatsapp", "https", "wa.me")
        // Home and the consultancy tab each have their own support number; service and self way
        // share one.
        val numbers = mapOf(R.id.nav_initial_home to "+15555550100", R.id.navigation_initial_service to "+910000000000",
            R.id.navigation_initial_consultancy to "+910000000001", R.id.navigation_initial_selfway to "+910000000000")
        for ((tab, number) in numbers) {
            dashboard.tab(tab)
            fab(R.id.fab_main)
            fab(R.id.fab_customer_support)
            val call = nextStarted()!!
            // Granted, the button starts a direct call to the tab's number.
            assertEquals(Intent.ACTION_CALL to "tel:$number", call.action to call.dataString)
            fab(R.id.fab_whatsapp)
            val chat = nextStarted()!!
            assertEquals(Intent.ACTION_VIEW, chat.action)
            // Only the text up to text=Hi+ is fixed; the rest of the message is not checked.
            assertTrue(chat.dataString, chat.dataString!!.startsWith("https://wa.me/$number?text=Hi+"))
        }
    }

    /**
     * Visiting the service and self way tabs with no Play Store must log exactly two update check
     * failures under UpdateFragment and leave the dashboard running.
     */
    @Test
    fun withNoPlayStoreTheTabsGoOnWithoutAnUpdate() {
        // Clearing first counts only this test's lines.
        ShadowLog.clear()
        val dashboard = guest()
        dashboard.tab(R.id.navigation_initial_service)
        dashboard.page().requireView().rows(R.id.serviceRecyclerview)
        dashboard.tab(R.id.navigation_initial_selfway)
        dashboard.page().requireView().rows(R.id.selfwayRecyclerviewa)
        TestApp.pass(1000)
        val update = ShadowLog.getLogsForTag("UpdateFragment").map { it.msg }
        assertEquals(listOf("Failed to check update availability", "Failed to check update availability"), update)
        assertFalse(dashboard.isFinishing)
    }

    /**
     * The check before the click means a dialog left by an earlier step cannot let a view pass;
     * the message names the view that failed.
     */
    private fun gate(view: View) {
        assertNull(signUpDialog())
        view.performClick()
        TestApp.pass(100)
        assertNotNull("gate " + app.resources.getResourceEntryName(view.id), signUpDialog())
        signUpDialog()!!.dismiss()
    }

    private fun openDrawer(dashboard: InitialDashBoardActivity) {
        // The navigation button is the child ImageButton whose description equals the toolbar's
        // navigation description; first throws if none.
        val toolbar = dashboard.findViewById<Toolbar>(R.id.initial_toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
            .first { it is ImageButton && it.contentDescription == toolbar.navigationContentDescription }.performClick()
        // Frames let the drawer finish opening before it is checked.
        dashboard.frames(500)
        assertTrue(dashboard.findViewById<DrawerLayout>(R.id.initial_drawer_layout).isDrawerOpen(GravityCompat.START))
    }
}
