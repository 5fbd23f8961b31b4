/*
 * Checks Home's shell: bottom-bar and drawer tab switching, the guard that sends users without a
 * usable session to the guest dashboard, the drawer header, deep links, shortcuts, permission
 * requests and the offline sheet. Most tests sign in through TestApp and then inspect Home's
 * views, LoginSession and the intents that HomeSteps drains from the application's
 * started-activity queue. Server state is set up through the app's own ApiUtils service before
 * Home is launched. Activity starts are captured rather than performed, so each check reads the
 * next intent and whether the current screen finishes.
 */
package com.peldato.taxhelp.home

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.util.Base64
import android.view.View
import android.widget.ImageView
import androidx.navigation.findNavController
import com.google.android.material.navigation.NavigationView
import com.google.gson.JsonObject
import com.peldato.taxhelp.InitialDashboard.InitialDashBoardActivity
import com.peldato.taxhelp.MainActivity
import com.peldato.taxhelp.R
import com.peldato.taxhelp.TestApp
import com.peldato.taxhelp.TestApp.text
import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.home.HomeSteps.appIntents
import com.peldato.taxhelp.home.HomeSteps.drawerItem
import com.peldato.taxhelp.home.HomeSteps.nextAppIntent
import com.peldato.taxhelp.home.HomeSteps.offlineSheets
import com.peldato.taxhelp.home.consultant.ConsultantProfile
import com.peldato.taxhelp.home.profile.Profile
import com.peldato.taxhelp.home.ui.DeepLink.ServiceDeepLinkActivity
import com.peldato.taxhelp.home.ui.Document.MyDocumentActivity
import com.peldato.taxhelp.home.ui.chatHistory.ChatHistoryTab
import com.peldato.taxhelp.home.ui.customerCare.Customer_Care_Activity
import com.peldato.taxhelp.home.ui.myFollowing.Following
import com.peldato.taxhelp.home.ui.orderhistory.OrderHistoryTab
import com.peldato.taxhelp.home.ui.referral.ReferralFragment
import com.peldato.taxhelp.home.ui.setting.Setting
import com.peldato.taxhelp.models.LoginResponseModel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream

/** Home: the shell and its guard, the drawer header, deep links, shortcuts and permissions. */
@RunWith(RobolectricTestRunner::class)
class HomeShellTest {

    /**
     * The application context, shared by the session, shadow and broadcast calls below.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Lists which of the four header views are visible. Each tab must show exactly its own header.
     */
    private fun headers(home: Home) = listOf(R.id.homescreen, R.id.servicescreen, R.id.consultancyscreen, R.id.initial_selfWayscreen)
        .filter { home.findViewById<View>(it).visibility == View.VISIBLE }

    @Test
    fun homeSwitchesTabsFromTheBottomBarAndDrawerWithEachTabsHeader() {
        val home = TestApp.signIn()
        val nav = home.findNavController(R.id.nav_host_fragment_content_home)
        assertEquals(R.id.nav_home, nav.currentDestination!!.id)
        assertEquals(listOf(R.id.homescreen), headers(home))
        // Each bottom-bar tab is clicked and given 200 ms to navigate, then it must be the current
        // destination with only its own header visible.
        for ((tab, header) in listOf(R.id.navigation_service to R.id.servicescreen,
            R.id.navigation_consultancy to R.id.consultancyscreen, R.id.navigation_selfway to R.id.initial_selfWayscreen)) {
            home.findViewById<View>(tab).performClick()
            TestApp.pass(200)
            assertEquals(tab, nav.currentDestination!!.id)
            assertEquals(listOf(header), headers(home))
        }
        // The drawer's home item returns to the home tab and its header.
        home.drawerItem(R.id.nav_home)
        assertEquals(R.id.nav_home, nav.currentDestination!!.id)
        assertEquals(listOf(R.id.homescreen), headers(home))
    }

    /**
     * The guard must show [toast], clear the session and start exactly one guest dashboard with
     * FLAG_ACTIVITY_CLEAR_TASK. appIntents drains the queue, so the count covers only starts since
     * the last check.
     */
    private fun assertOneDashboardAfterLogout(toast: String) {
        assertTrue(ShadowToast.showedToast(toast))
        assertFalse(LoginSession(app).isUserLoggedIn)
        val dashboards = appIntents().filter { it.component!!.className == InitialDashBoardActivity::class.java.name }
        assertEquals(1, dashboards.size)
        assertTrue(dashboards[0].flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun homeAndTheGuestDashboardSendAUserWithoutSessionOrIdToOneGuestDashboard() {
        // With no session at all, Home finishes at once.
        assertTrue(TestApp.launch(Home::class.java).isFinishing)
        assertOneDashboardAfterLogout("Kindly complete the SignIn or SignUp")

        // Signed in, but the session holds no user id.
        LoginSession(app).createUserLoginSession(LoginResponseModel())
        assertTrue(TestApp.launch(Home::class.java).isFinishing)
        // With a session but no id, Home shows the same toast with its two words swapped.
        assertOneDashboardAfterLogout("Kindly complete the SignUp or SignIn")

        // The dashboard applies the same guard to itself and starts only one replacement
        // dashboard.
        LoginSession(app).createUserLoginSession(LoginResponseModel())
        assertTrue(TestApp.launch(InitialDashBoardActivity::class.java).isFinishing)
        assertEquals(1, appIntents().count { it.component!!.className == InitialDashBoardActivity::class.java.name })
    }

    @Test
    fun drawerHeaderShowsTheProfileAndALoginOnAnotherDeviceEndsTheSession() {
        val user = TestApp.registeredUser("Header User")
        // Logs in through the API with a throwaway player id, only to obtain the user id for the
        // photo upload.
        val id = ApiUtils.apiService.loginPost(JsonObject().apply {
            addProperty("mobile", user.mobile); addProperty("password", user.password); addProperty("player_id", "setup")
        }).execute().body()!!.data!!.id
        // Encodes an 8×8 bitmap as JPEG and uploads it as unwrapped Base64, so the header has a
        // real photo to load.
        val photo = ByteArrayOutputStream().also {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 50, it)
        }
        ApiUtils.apiService.updateProfileU(JsonObject().apply {
            addProperty("user_id", id); addProperty("base64_image", Base64.encodeToString(photo.toByteArray(), Base64.NO_WRAP))
            addProperty("image_name", "face.jpg")
        }).execute()

        val home = TestApp.signIn(user)
        val header = home.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
        assertEquals("Header User", header.text(R.id.headername))
        assertEquals(user.mobile, header.text(R.id.textViewcontact))
        val avatar = header.findViewById<ImageView>(R.id.ProfileimageView)
        // The avatar's first drawable is captured, so the wait ends only when the loaded photo
        // replaces it and the session has a wallet amount of "0".
        val placeholder = avatar.drawable
        TestApp.waitFor("the profile's photo and wallet amount") {
            avatar.drawable !== placeholder && LoginSession(home).userDetails["wamount"] == "0"
        }
        // No device alert is showing while this device holds the login.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true)

        // The same account signs in on another device (the app's own login call with that device's player_id).
        ApiUtils.apiService.loginPost(JsonObject().apply {
            addProperty("mobile", user.mobile); addProperty("password", user.password); addProperty("player_id", "another-device")
        }).execute()
        // Launching Home again must show a non-cancelable alert. Its positive button finishes
        // Home, clears the session and starts the guest dashboard.
        val again = TestApp.launch(Home::class.java)
        TestApp.waitFor("the device alert") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val alert = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("You are already logged in on another device.", shadowOf(alert).message)
        assertFalse(shadowOf(alert).isCancelable)
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestApp.pass(100)
        assertTrue(again.isFinishing)
        assertFalse(LoginSession(again).isUserLoggedIn)
        TestApp.started(InitialDashBoardActivity::class.java)
    }

    @Test
    fun deepLinksOpenAConsultantOrAServiceAndANonNumericIdIsIgnored() {
        TestApp.signIn()
        // First asserts that the manifest routes the link to Home, then launches Home with that
        // intent.
        fun open(path: String): Home {
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.consulthub.example$path")).setPackage(app.packageName)
            assertEquals(Home::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
            return TestApp.launch(Home::class.java, link.setClass(app, Home::class.java))
        }
        // A numeric consultant id finishes Home and starts the consultant profile with the id as a
        // string extra.
        assertTrue(open("/consultant/index/101").isFinishing)
        var next = nextAppIntent()
        assertEquals(ConsultantProfile::class.java.name, next.component!!.className)
        assertEquals("101", next.getStringExtra("consultant_id"))

        // A numeric service id starts the service deep-link screen instead.
        assertTrue(open("/serviceprovider/index/4").isFinishing)
        next = nextAppIntent()
        assertEquals(ServiceDeepLinkActivity::class.java.name, next.component!!.className)
        assertEquals("4", next.getStringExtra("service_id"))

        // A non-numeric id leaves Home open and starts nothing.
        assertFalse(open("/consultant/index/abc").isFinishing)
        assertEquals(emptyList<Intent>(), appIntents())
    }

    @Test
    fun everyDrawerAndBottomShortcutOpensItsScreen() {
        TestApp.signIn()
        // Pairs each shortcut action with the screen it must start. Three of the shortcuts lead to
        // OrderHistoryTab.
        val shortcuts = listOf<Pair<(Home) -> Any, Class<out Activity>>>(
            { h: Home -> h.findViewById<View>(R.id.wallet).performClick() } to OrderHistoryTab::class.java,
            { h: Home -> h.drawerItem(R.id.nav_mydocumen) } to MyDocumentActivity::class.java,
            { h: Home -> h.drawerItem(R.id.nav_orderhistory) } to OrderHistoryTab::class.java,
            { h: Home -> h.drawerItem(R.id.nav_wallettransaction) } to OrderHistoryTab::class.java,
            { h: Home -> h.drawerItem(R.id.nav_setting) } to Setting::class.java,
            { h: Home -> h.drawerItem(R.id.nav_myfollowing) } to Following::class.java,
            { h: Home -> h.drawerItem(R.id.nav_customercare) } to Customer_Care_Activity::class.java,
            { h: Home -> h.drawerItem(R.id.nav_referral) } to ReferralFragment::class.java,
            { h: Home -> h.findViewById<View>(R.id.navigation_chat).performClick() } to ChatHistoryTab::class.java,
            { h: Home -> h.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).findViewById<View>(R.id.profileheader).performClick() } to Profile::class.java)
        // Collects the orderHistory extra from the three OrderHistoryTab starts, in list order.
        val orderHistory = mutableListOf<String?>()
        for ((tap, screen) in shortcuts) {
            // A fresh Home is used for every shortcut, and calling appIntents first drains the
            // launch's own intents, so nextAppIntent sees only the tap's.
            val home = TestApp.launch(Home::class.java)
            appIntents()
            tap(home)
            val next = nextAppIntent()
            assertEquals(screen.name, next.component!!.className)
            assertTrue(home.isFinishing)
            if (screen == OrderHistoryTab::class.java) orderHistory += next.getStringExtra("orderHistory")
        }
        // Only the drawer's order-history item passes "index1". The wallet icon and the
        // wallet-transaction item pass no value.
        assertEquals(listOf(null, "index1", null), orderHistory)

        // The consultant sign-up item opens an external store page. Intents are skipped until the
        // first ACTION_VIEW.
        TestApp.launch(Home::class.java).drawerItem(R.id.nav_signupconsultant)
        val store = generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }
        assertEquals("market://details?id=com.example.partnerapp", store.dataString)
    }

    @Test
    fun homeAsksForCameraAndMicrophoneUntilTheyAreGranted() {
        // The first Home asks for camera and microphone together, with request code 101.
        val asked = shadowOf(TestApp.signIn()).lastRequestedPermission
        assertEquals(101, asked.requestCode)
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), asked.requestedPermissions)

        // Once these permissions are granted, a new Home makes no request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
        assertNull(shadowOf(TestApp.launch(Home::class.java)).lastRequestedPermission)
    }

    @Test
    fun theOfflineSheetShowsOnEveryDisconnectOnTheEntryScreenAndHome() {
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val online = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        // Sets the active network, sends the connectivity broadcast and passes 100 ms so the
        // screen can react.
        fun network(info: NetworkInfo?) {
            connectivity.setActiveNetworkInfo(info)
            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            TestApp.pass(100)
        }
        val entry = TestApp.launch(MainActivity::class.java)
        val home = TestApp.signIn()
        // Each disconnect must show exactly one sheet and each reconnect must remove it. The loop
        // ends online, so the next screen starts connected.
        for (screen in listOf(entry, home)) {
            network(null)
            assertEquals(1, offlineSheets(screen).size)
            network(online)
            assertEquals(0, offlineSheets(screen).size)
            network(null)
            assertEquals(1, offlineSheets(screen).size)
            network(online)
        }
    }
}
