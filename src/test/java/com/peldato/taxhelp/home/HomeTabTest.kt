/*
 * Robolectric tests that sign in, drive the Home tab's lists, buttons and support menu, and check
 * the intents, toasts and view-model values that result. Each test starts with TestApp.signIn and
 * uses the ServiceSteps helpers: list waits for a RecyclerView to fill, row binds one row through
 * the adapter, and startedIntent takes the next started intent from the application's queue
 * without launching it, so each screen change is read in the order it happened. homeViewModel and
 * balance read the shown tab's view model directly, and firstChipSheet opens the first chip's
 * service sheet for the chip and buy tests. TestApp.server is shared between tests, so its paid
 * flag is reset after each one.
 */
package com.peldato.taxhelp.home

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.peldato.taxhelp.R
import com.peldato.taxhelp.TestApp
import com.peldato.taxhelp.TestApp.pullDown
import com.peldato.taxhelp.TestApp.text
import com.peldato.taxhelp.home.ServiceSteps.list
import com.peldato.taxhelp.home.ServiceSteps.opens
import com.peldato.taxhelp.home.ServiceSteps.payTopUp
import com.peldato.taxhelp.home.ServiceSteps.row
import com.peldato.taxhelp.home.ServiceSteps.servicesTab
import com.peldato.taxhelp.home.ServiceSteps.startedIntent
import com.peldato.taxhelp.home.consultant.Consultant
import com.peldato.taxhelp.home.consultant.ConsultantProfile
import com.peldato.taxhelp.home.service.ServiceGroup.ServiceListGroup
import com.peldato.taxhelp.home.service.ServiceGroup.ServiceNameList
import com.peldato.taxhelp.home.service.ServiceList
import com.peldato.taxhelp.home.ui.home.HomeViewModel
import com.peldato.taxhelp.home.ui.intakeForm.Servicesintakeform
import com.peldato.taxhelp.home.ui.orderhistory.Add_money_wallet
import com.peldato.taxhelp.home.ui.referral.ReferralFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The Home tab of a signed-in user, its pull to refresh and support buttons. */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {

    /**
     * Runs after each test, so a top-up paid in one test does not leave the shared server
     * reporting payments as paid in the next.
     */
    @After
    fun paymentsUnpaid() = TestApp.server.setPaymentsPaid(false)

    /**
     * Takes the fragment shown in Home's navigation host and asks a ViewModelProvider scoped to
     * it, which returns the HomeViewModel instance that fragment already uses rather than a new
     * one; the !! fails the test if the host holds no fragment.
     */
    private fun homeViewModel(home: Home): HomeViewModel {
        val tab = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_home)!!
            .childFragmentManager.fragments.first()
        return ViewModelProvider(tab)[HomeViewModel::class.java]
    }

    /**
     * The balance as the view model last published it, so it changes only when the tab reloads,
     * not when the wallet changes elsewhere.
     */
    private fun balance(home: Home): String? = homeViewModel(home).balanceAmtLiveData.value

    /** Taps the first service chip and returns its sheet's list once the matching services are in. */
    private fun firstChipSheet(home: Home): RecyclerView {
        home.list(R.id.statustHomeListRecyclerview).row(0).findViewById<View>(R.id.serviceStatusName).performClick()
        val sheet = TestApp.latestDialog().findViewById<RecyclerView>(R.id.serviceNameRecyclerview)
        // The dialog's list gets its adapter only once the matching services arrive, so returning
        // earlier would give a list with nothing to bind.
        TestApp.waitFor("the matching services") { sheet.adapter != null }
        return sheet
    }

    @Test
    fun theHomeTabLoadsChipsServiceAndGroupStripsConsultantsAndTheReferralAmount() {
        val home = TestApp.signIn()
        val chips = home.list(R.id.statustHomeListRecyclerview)
        // The chip labels keep repeats, so both GST entries are expected, in the order the adapter
        // holds them.
        assertEquals(listOf("ITR", "GST", "GST", "Private", "Income"), (0 until chips.adapter!!.itemCount).map { chips.row(it).text(R.id.serviceStatusName) })
        // The count 7 makes list wait for exactly seven providers, not merely any.
        val providers = home.list(R.id.serviceHomeListRecyclerview, 7)
        assertEquals("Priya", providers.row(0).text(R.id.serviceProviderName))
        assertEquals("Chartered Accountant", providers.row(0).text(R.id.serviceProviderProfession))
        assertEquals("GST", home.list(R.id.serviceHomeListRecyclerviewgroup, 4).row(1).text(R.id.serviceProviderProfessiongroup))
        // Only waits until each of the three consultant strips has at least one row; the returned
        // lists are not used.
        for (strip in listOf(R.id.consultantHomeListRecyclerview, R.id.consultantHomeListRecyclerviews, R.id.consultantHomeListRecyclerviewss)) home.list(strip)
        assertEquals("₹ 50/-", home.text(R.id.textView15))
        assertEquals("Get", home.text(R.id.textView5))
        // A freshly signed-in user starts with a balance of zero.
        assertEquals("0", balance(home))
    }

    @Test
    fun theBannerOpensItsLinkInChrome() {
        val home = TestApp.signIn()
        // The banner is tapped only once the view model holds its URL, so the intent read below
        // carries that link.
        TestApp.waitFor("the banner") { homeViewModel(home).webUrl.value != null }
        home.findViewById<View>(R.id.imageView36).performClick()
        val link = startedIntent()
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://www.example.org/offers/tax-season", link.dataString)
        // The intent names the browser package, so it targets that app instead of leaving the
        // choice of handler to the system.
        assertEquals("com.android.chrome", link.`package`)
    }

    @Test
    fun aServiceChipShowsTheServicesOfThatName() {
        val home = TestApp.signIn()
        val sheet = firstChipSheet(home)
        assertEquals(listOf("Priya Sharma", "Karthik Iyer"), (0 until sheet.adapter!!.itemCount).map { sheet.row(it).text(R.id.textView10) })
        assertEquals("ITR Filing", sheet.row(1).text(R.id.textView8))
    }

    @Test
    fun aProviderCardOpensTheProvidersProfile() {
        val home = TestApp.signIn()
        home.list(R.id.serviceHomeListRecyclerview, 7).row(1).findViewById<View>(R.id.viewServiceProviderList).performClick()
        // The second provider card carries consultant id 102 into the profile screen.
        assertEquals("102", startedIntent().opens(ConsultantProfile::class.java).getStringExtra("consultant_id"))
    }

    @Test
    fun viewAllOpensAllProvidersAndAllGroups() {
        val home = TestApp.signIn()
        home.list(R.id.serviceHomeListRecyclerview)
        home.findViewById<View>(R.id.textView7).performClick()
        // Each startedIntent call removes the intent it returns, so the check below sees only the
        // intent from the groups button.
        startedIntent().opens(ServiceList::class.java)
        home.list(R.id.serviceHomeListRecyclerviewgroup)
        home.findViewById<View>(R.id.textView7group).performClick()
        startedIntent().opens(ServiceListGroup::class.java)
    }

    @Test
    fun aGroupInTheStripOpensItsServiceNamesInPlaceOfHome() {
        val home = TestApp.signIn()
        home.list(R.id.serviceHomeListRecyclerviewgroup, 4).row(1).findViewById<View>(R.id.group_service_relativelayout).performClick()
        val opened = startedIntent().opens(ServiceNameList::class.java)
        assertEquals("2", opened.getStringExtra("servicegroupId"))
        // Opening a group finishes Home, which is why the back button on the names screen has to
        // start Home again below.
        assertTrue(home.isFinishing)
        // startedIntent only captures the intent, so the names screen is launched from it here to
        // inspect its list.
        val names = TestApp.launch(ServiceNameList::class.java, opened)
        assertEquals("GST Return Filing", names.list(R.id.serviceRecyclerviewactivitygroup, 2).row(1).text(R.id.serviceProviderProfessionNamegroup))
        names.findViewById<View>(R.id.backtoscreen).performClick()
        startedIntent().opens(Home::class.java)
    }

    @Test
    fun seeAllOpensTheConsultantsOfEachMode() {
        val home = TestApp.signIn()
        home.list(R.id.consultantHomeListRecyclerview)
        // Each control is paired with the filter extra it should send; the plain list sends none,
        // and Call and videoCall are each reached from two controls.
        val modes = listOf(R.id.consultantList to null, R.id.relativeLayout26 to "Chat", R.id.relativeLayout37 to "Call",
            R.id.relativeLayout377 to "videoCall", R.id.consultantListss to "Call", R.id.consultantLists to "videoCall")
        for ((id, mode) in modes) {
            home.findViewById<View>(id).performClick()
            assertEquals(mode, startedIntent().opens(Consultant::class.java).getStringExtra("HomeConsultantFilter"))
        }
    }

    @Test
    fun referralOpensFromTheReferralStrip() {
        for (button in listOf(R.id.textView5, R.id.imageButton2)) {
            // Signs in afresh for each button because the tap finishes Home.
            val home = TestApp.signIn()
            home.list(R.id.consultantHomeListRecyclerview)
            home.findViewById<View>(button).performClick()
            startedIntent().opens(ReferralFragment::class.java)
            assertTrue(home.isFinishing)
        }
    }

    @Test
    fun feedbackToTheCeoIsSentAndAnEmptyFormIsRefused() {
        val home = TestApp.signIn()
        val feedback = home.findViewById<EditText>(R.id.aboutTextText)
        home.findViewById<View>(R.id.sendCeoFeedback).performClick()
        // An empty field is refused with a toast.
        assertEquals("Form cannot be empty.", ShadowToast.getTextOfLatestToast())
        feedback.setText("Please add advance tax reminders.")
        home.findViewById<View>(R.id.sendCeoFeedback).performClick()
        // The field is cleared on the tap itself, before the reply toast arrives.
        assertEquals("", feedback.text.toString())
        TestApp.waitFor("the feedback reply") { ShadowToast.getTextOfLatestToast() == "Feedback submitted successfully" }
    }

    /** Pull to refresh, and the balance rule: credits minus debits of the wallet's transactions, in whole rupees. */
    @Test
    fun pullToRefreshReloadsTheBalanceAfterATopUpAndAPurchase() {
        val home = TestApp.signIn()
        val sheet = firstChipSheet(home)
        // The buy button of the first service; with an empty wallet it shows the top-up offer
        // rather than the confirmation.
        sheet.row(0).findViewById<View>(R.id.imageButton3).performClick()
        TestApp.latestDialog().findViewById<View>(R.id.proceedTopay).performClick()
        val wallet = TestApp.started(Add_money_wallet::class.java)
        // Replaces the offered amount so the top-up is 1000.5 rupees.
        wallet.findViewById<EditText>(R.id.addamtinput).setText("1000.5")
        payTopUp(wallet)
        TestApp.started(Servicesintakeform::class.java) // opens the service's chat: ₹899 paid from the wallet
        // Waits for and discards one more started intent before the balance is read.
        startedIntent()
        // Home's view model still holds the balance loaded at sign-in; nothing reloads it until
        // the pull below.
        assertEquals("0", balance(home))

        val swipe = home.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        swipe.pullDown()
        TestApp.pass(1000)
        // A second into the refresh it is still running and the old balance still shows, so the
        // new value can only come from the reload.
        assertTrue(swipe.isRefreshing)
        assertEquals("0", balance(home))
        TestApp.waitFor("the refresh") { !swipe.isRefreshing }
        // 1000.5 credited minus 899 debited is 101.5, shown as 101 in whole rupees.
        TestApp.waitFor("the new balance") { balance(home) == "101" }
    }

    @Test
    fun supportCallAndWhatsAppOnHomeAndServices() {
        val app = RuntimeEnvironment.getApplication()
        val home = TestApp.signIn()
        // Runs the same support checks on Home in the first pass and on the Services tab in the
        // second.
        for (tab in 1..2) {
            if (tab == 2) home.servicesTab()
            // Opens the floating menu so its support and chat buttons can be tapped.
            home.findViewById<View>(R.id.fab_main).performClick()
            home.findViewById<View>(R.id.fab_customer_support).performClick()
            assertEquals("Please grant call permission", ShadowToast.getTextOfLatestToast())
            // Without the call permission the tap shows a toast and requests exactly that one
            // permission.
            assertEquals(Manifest.permission.CALL_PHONE, shadowOf(home).lastRequestedPermission.requestedPermissions.single())
            shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
            // Clears queued intents, such as the permission request, so startedIntent returns the
            // call that follows.
            shadowOf(app).clearNextStartedActivities()
            home.findViewById<View>(R.id.fab_customer_support).performClick()
            val call = startedIntent()
            assertEquals(Intent.ACTION_CALL, call.action)
            assertEquals("tel:+15555550100", call.dataString)
            // Denies the permission again so the second pass repeats the refused path.
            shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE)

            // The chat app is registered only in the first pass; the shadow package manager keeps
            // it, so the second pass goes straight to the chat link.
            if (tab == 1) {
                home.findViewById<View>(R.id.fab_whatsapp).performClick()
                assertEquals("WhatsApp not installed", ShadowToast.getTextOfLatestToast())
                // With nothing able to open the chat link, no activity is started at all.
                assertNull(shadowOf(app).nextStartedActivity)
                val whatsApp = ComponentName("com.whatsapp", "com.whatsapp.Main")
                shadowOf(app.packageManager).addActivityIfNotPresent(whatsApp)
                // The filter matches VIEW intents for https links on the wa.me host in the default
                // category, so the support button's link now resolves to this activity.
                shadowOf(app.packageManager).addIntentFilterForActivity(whatsApp, IntentFilter(Intent.ACTION_VIEW).apply {
                    addCategory(Intent.CATEGORY_DEFAULT)
                    addDataScheme("https")
                    addDataAuthority("wa.me", null)
                })
            }
            home.findViewById<View>(R.id.fab_whatsapp).performClick()
            val chat = startedIntent().data!!
            // The link path is the support number, and its text query carries a prefilled help
            // message.
            assertEquals("/+15555550100", chat.path)
            assertTrue(chat.getQueryParameter("text")!!.contains("help me understand"))
        }
    }
}
