/*
 * Checks the screens reached from Home's drawer: notifications, following, referral, customer
 * care, documents and settings. Each test signs in with TestApp, picks a drawer item through
 * HomeSteps.drawerItem, and then reads the nav destination or the activity that was started. Data
 * that other screens would normally create, such as follows, a chat thread and sent files, is
 * created by calling ApiUtils.apiService directly with the JSON those screens build, so each list
 * shows exactly what the test added. Intents sent outside the app are read back from Robolectric's
 * queue of started activities. The @After hook turns paid payments off again for tests that switch
 * them on.
 */
package com.peldato.taxhelp.home.ui

import android.Manifest
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.drawable.BitmapDrawable
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.peldato.taxhelp.InitialDashboard.InitialDashBoardActivity
import com.peldato.taxhelp.R
import com.peldato.taxhelp.TestApp
import com.peldato.taxhelp.TestApp.text
import com.peldato.taxhelp.consultant.ConsultSteps.awayAndBack
import com.peldato.taxhelp.consultant.ConsultSteps.open
import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.home.Home
import com.peldato.taxhelp.home.HomeSteps.appIntents
import com.peldato.taxhelp.home.HomeSteps.drawerItem
import com.peldato.taxhelp.home.HomeSteps.nextAppIntent
import com.peldato.taxhelp.home.HomeSteps.rows
import com.peldato.taxhelp.home.consultant.ConsultantProfile
import com.peldato.taxhelp.home.ui.Document.MyDocumentActivity
import com.peldato.taxhelp.home.ui.customerCare.Customer_Care_Activity
import com.peldato.taxhelp.home.ui.myFollowing.Following
import com.peldato.taxhelp.home.ui.orderhistory.Add_money_wallet
import com.peldato.taxhelp.home.ui.orderhistory.OrderHistoryTab
import com.peldato.taxhelp.home.ui.referral.ReferralFragment
import com.peldato.taxhelp.home.ui.setting.Setting
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Notifications, following, referral, customer care, documents and settings, from Home's drawer. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs after every test, so a test that marks payments as paid cannot leave later tests with a
     * paying gateway.
     */
    @After
    fun unpaid() = TestApp.server.setPaymentsPaid(false)

    /**
     * Waits until the adapter reports exactly count items, then returns the bound row views
     * through HomeSteps.rows. A list that settles on any other count never satisfies the wait.
     */
    private fun list(activity: android.app.Activity, id: Int, count: Int): List<View> {
        val list = activity.findViewById<RecyclerView>(id)
        TestApp.waitFor("$count rows") { list.adapter?.itemCount == count }
        return rows(list)
    }

    /**
     * The signed-in user's id from the session; the !! fails the test if no id is stored.
     */
    private fun userId(home: Home) = LoginSession(home).userDetails["id"]!!

    /**
     * Drains the activities started from the application until nextStartedActivity returns null,
     * and returns the last one with the given action. last throws if none matches, and every
     * earlier intent is consumed along the way.
     */
    private fun lastOutside(action: String): Intent =
        generateSequence { shadowOf(app).nextStartedActivity }.last { it.action == action }

    /**
     * Text of the first item of the primary clip; the !! fails the test if nothing was copied.
     */
    private fun clipboard() = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()

    @Test
    fun notificationsFromTheDrawerListTheServersNotices() {
        val home = TestApp.signIn()
        // The notification item navigates inside Home's nav host instead of starting an activity,
        // so the check is on the current destination.
        home.drawerItem(R.id.navigation_notification)
        assertEquals(R.id.navigation_notification, home.findNavController(R.id.nav_host_fragment_content_home).currentDestination!!.id)
        // Four notices, listed in the server's order.
        val rows = list(home, R.id.notificationRecyclerview, 4)
        assertEquals(listOf("ITR filing is open", "GST return reminder", "New consultants added", "Refer and earn"),
            rows.map { it.text(R.id.titleNotification) })
        assertEquals("GSTR-3B for this month is due on the 20th.", rows[1].text(R.id.notificationMessage))
        // Only notices that have an image get a loaded bitmap; the third row has none, so its
        // ImageView never holds a BitmapDrawable.
        val image = rows[0].findViewById<ImageView>(R.id.displayImgNotifiaction)
        TestApp.waitFor("the notice's image") { image.drawable is BitmapDrawable }
        assertFalse(rows[2].findViewById<ImageView>(R.id.displayImgNotifiaction).drawable is BitmapDrawable)
    }

    @Test
    fun followingListsTheFollowedConsultantsWithTheirActionsAndUnfollowRefreshesIt() {
        val home = TestApp.signIn()
        val id = userId(home)
        home.drawerItem(R.id.nav_myfollowing)
        // A new account follows nobody, so the list shows its no-data image.
        val empty = TestApp.started(Following::class.java)
        TestApp.waitFor("the no-data image") { empty.findViewById<View>(R.id.noDataImageView).visibility == View.VISIBLE }

        // Followed as ConsultantProfile's follow button does it.
        for (consultant in listOf("101", "103")) {
            // execute runs each call synchronously, so both follows exist before the list is
            // launched; ids 101 and 103 come back as the two rows.
            ApiUtils.apiService.addFollower(JsonObject().apply { addProperty("user_id", id); addProperty("buser_id", consultant) }).execute()
        }
        // A new launch is needed because the earlier instance loaded before the follows existed.
        val following = TestApp.launch(Following::class.java)
        val rows = list(following, R.id.followingRecyclearList, 2)
        assertEquals(listOf("Priya Sharma", "Anita Desai"), rows.map { it.text(R.id.textprofileView10s) })

        // Tapping the photo starts the consultant's profile with its id and the "finish" value in
        // the extras.
        rows[1].findViewById<View>(R.id.displayprofileCircularimgs).performClick()
        val profile = nextAppIntent()
        assertEquals(ConsultantProfile::class.java.name, profile.component!!.className)
        assertEquals("103", profile.getStringExtra("consultant_id"))
        assertEquals("finish", profile.getStringExtra("ConsultantServiceFinish"))

        // The generic share goes through a chooser that wraps the send intent; its text ends with
        // a path built from consultant id 103.
        rows[1].findViewById<View>(R.id.consultantProfileAllShares).performClick()
        val shared = lastOutside(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Anita Desai on ConsultHub App"))
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/consultant/index/103"))

        // With no resolver for that package the button only toasts. After one is registered, the
        // share intent is addressed to that package.
        rows[1].findViewById<View>(R.id.consultantProfileWhatsapShares).performClick()
        assertEquals("WhatsApp is not installed.", ShadowToast.getTextOfLatestToast())
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.whatsapp"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.whatsapp"; name = "Share" } })
        rows[1].findViewById<View>(R.id.consultantProfileWhatsapShares).performClick()
        assertEquals("com.whatsapp", lastOutside(Intent.ACTION_SEND).`package`)

        // Unfollowing from a row toasts and finishes the list, which is started again with one row
        // left.
        rows[0].findViewById<View>(R.id.imageViewuns).performClick()
        TestApp.waitFor("the unfollow") { ShadowToast.getTextOfLatestToast() == "You have now unfollow Priya Sharma" }
        assertTrue(following.isFinishing)
        val refreshed = TestApp.started(Following::class.java)
        assertEquals(listOf("Anita Desai"), list(refreshed, R.id.followingRecyclearList, 1).map { it.text(R.id.textprofileView10s) })

        // Unfollowed on the profile opened from the list: back on the list, no row is left next to the no-data image.
        val last = open(Following::class.java)
        // The profile is launched from the intent the row click started, and the unfollow happens
        // there; after awayAndBack the same list instance must drop to zero rows.
        list(last.get(), R.id.followingRecyclearList, 1)[0].findViewById<View>(R.id.displayprofileCircularimgs).performClick()
        last.awayAndBack {
            val anita = TestApp.launch(ConsultantProfile::class.java, nextAppIntent())
            TestApp.waitFor("the follow state") { anita.findViewById<View>(R.id.imageViewun).visibility == View.VISIBLE }
            anita.findViewById<View>(R.id.imageViewun).performClick()
            TestApp.waitFor("the unfollow") { ShadowToast.getTextOfLatestToast() == "You have now unfollow Anita Desai" }
            // Going back from the profile ends the trip that awayAndBack wraps.
            anita.onBackPressed()
        }
        TestApp.waitFor("the no-data image") { last.get().findViewById<View>(R.id.noDataImageView).visibility == View.VISIBLE }
        assertEquals(0, last.get().findViewById<RecyclerView>(R.id.followingRecyclearList).adapter!!.itemCount)
    }

    @Test
    fun referralShowsTheAmountCopiesTheCodeAndInvites() {
        val home = TestApp.signIn()
        // The referral amount reaches the session only after Home's data loads, so the wait comes
        // before the screen is opened.
        TestApp.waitFor("the banner's referral amount") { LoginSession(home).userDetails["refer"] == "50" }
        home.drawerItem(R.id.nav_referral)
        val referral = TestApp.started(ReferralFragment::class.java)
        // Both labels show the amount formatted as "₹ 50/-", while the copy button copies the raw
        // "50".
        assertEquals("₹ 50/-", referral.findViewById<TextView>(R.id.tvReferalCode).text.toString())
        assertEquals("₹ 50/-", referral.findViewById<TextView>(R.id.tvInviteUFrendess).text.toString())

        referral.findViewById<View>(R.id.tvCopyCode).performClick()
        assertEquals("50", clipboard())
        assertEquals("Text copied", ShadowToast.getTextOfLatestToast())

        referral.findViewById<View>(R.id.btnInviteFriends).performClick()
        // The invite goes through a chooser, and its inner intent carries the code in EXTRA_TEXT.
        val invite = lastOutside(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val text = invite.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.contains("my referral code '50'"))
        assertTrue(text.contains("https://play.google.com/store/apps/details?id=com.peldato.taxhelp"))
    }

    @Test
    fun customerCareListsTheContactsCallsWithPermissionAndCopiesAnEmail() {
        TestApp.signIn().drawerItem(R.id.nav_customercare)
        val care = TestApp.started(Customer_Care_Activity::class.java)
        val rows = list(care, R.id.customerRecyclearList, 3)
        assertEquals(listOf("Support Desk", "Billing Team", "Night Helpline"), rows.map { it.text(R.id.custext) })
        assertEquals("support@help.example", rows[0].text(R.id.cusemail))
        // The third contact has no email: neither it nor its copy button shows.
        assertEquals(View.GONE, rows[2].findViewById<View>(R.id.cusemail).visibility)
        assertEquals(View.GONE, rows[2].findViewById<View>(R.id.tvCopyCode).visibility)

        // Without CALL_PHONE the tap requests it with code 205 and still fires ACTION_DIAL with
        // the number; after the grant the same tap dials again, so dialing happens in both cases.
        rows[0].findViewById<View>(R.id.callem).performClick()
        val asked = shadowOf(care).lastRequestedPermission
        assertEquals(205, asked.requestCode)
        assertEquals(listOf(Manifest.permission.CALL_PHONE), asked.requestedPermissions.toList())
        assertEquals("tel:18005550100", lastOutside(Intent.ACTION_DIAL).dataString)
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        rows[0].findViewById<View>(R.id.callem).performClick()
        assertEquals("tel:18005550100", lastOutside(Intent.ACTION_DIAL).dataString)

        // The second row's copy button copies that row's email and confirms with its own toast.
        rows[1].findViewById<View>(R.id.tvCopyCode).performClick()
        assertEquals("billing@help.example", clipboard())
        assertEquals("Email copied", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun myDocumentsListsTheFilesSentInServiceChats() {
        val home = TestApp.signIn()
        home.drawerItem(R.id.nav_mydocumen)
        val empty = TestApp.started(MyDocumentActivity::class.java)
        // Gives the empty document load 500 ms before the no-data image is checked.
        TestApp.pass(500)
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.nodocDataImageView).visibility)

        // A paid top-up on the wallet screen, then a service bought and two PDFs sent in its chat by the app's own calls.
        TestApp.server.setPaymentsPaid(true)
        // A 1000 top-up that ends on OrderHistoryTab shows that the paid payment went through
        // before the service is bought.
        val wallet = TestApp.launch(Add_money_wallet::class.java)
        wallet.findViewById<EditText>(R.id.addamtinput).setText("1000")
        wallet.findViewById<View>(R.id.proceedRecharge).performClick()
        assertEquals(OrderHistoryTab::class.java.name, nextAppIntent().component!!.className)
        val id = userId(home)
        // The thread's buid and thread_id returned here address both file messages to the same
        // chat.
        val thread = ApiUtils.apiService.getCreatechatThread(JsonObject().apply {
            addProperty("service_userid", "104"); addProperty("service_id", "4"); addProperty("cust_id", id); addProperty("wallet_amt", "")
        }).execute().body()!!.data!!
        for (name in listOf("pan_card.pdf", "form16.pdf")) {
            ApiUtils.apiService.getServiceUserChat(JsonObject().apply {
                addProperty("receiver_id", thread.buid); addProperty("service_id", "4"); addProperty("sender_id", id)
                addProperty("textdata", ""); addProperty("thread_id", thread.thread_id); addProperty("reason", "")
                // Each file is sent as Base64 without line wrapping, and file_name holds the name
                // that the documents list shows.
                addProperty("file", Base64.encodeToString("%PDF-1.4 $name".toByteArray(), Base64.NO_WRAP)); addProperty("file_name", name)
            }).execute()
        }
        // Launched again so it loads after the files exist; the rows keep the order in which the
        // files were sent.
        val documents = TestApp.launch(MyDocumentActivity::class.java)
        assertEquals(listOf("pan_card.pdf", "form16.pdf"), list(documents, R.id.documentRecyclerviewactivitygroup, 2).map { it.text(R.id.doctitle) })
        assertEquals(View.GONE, documents.findViewById<View>(R.id.nodocDataImageView).visibility)
    }

    @Test
    fun settingsShowThePolicyAndTermsAndLogOutToTheGuestDashboard() {
        TestApp.signIn().drawerItem(R.id.nav_setting)
        val setting = TestApp.started(Setting::class.java)
        // Each link opens a dialog whose android.R.id.message holds the full string resource.
        // Dismissing it lets the next link's dialog become the latest.
        for ((item, text) in listOf(R.id.textPolicy to R.string.privacy_policy_text, R.id.textTerm to R.string.terms_conditions_text)) {
            setting.findViewById<View>(item).performClick()
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals(setting.getString(text), dialog.findViewById<TextView>(android.R.id.message).text.toString())
            dialog.dismiss()
        }

        // Logout finishes settings and clears the session, both the logged-in flag and the stored
        // id.
        setting.findViewById<View>(R.id.text_logout).performClick()
        assertTrue(setting.isFinishing)
        assertFalse(LoginSession(app).isUserLoggedIn)
        assertEquals("", LoginSession(app).userDetails["id"])
        // Exactly one in-app intent is started. It goes to the guest dashboard with
        // FLAG_ACTIVITY_CLEAR_TASK set, so the old task is cleared.
        val dashboard = appIntents().single()
        assertEquals(InitialDashBoardActivity::class.java.name, dashboard.component!!.className)
        assertTrue(dashboard.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }
}
