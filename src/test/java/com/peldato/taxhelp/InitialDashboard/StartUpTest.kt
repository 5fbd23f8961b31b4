package com.peldato.taxhelp.InitialDashboard

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.peldato.taxhelp.InitialDashboard.GuestSteps.guest
import com.peldato.taxhelp.InitialDashboard.GuestSteps.offlineSheet
import com.peldato.taxhelp.InitialDashboard.GuestSteps.tab
import com.peldato.taxhelp.MainActivity
import com.peldato.taxhelp.R
import com.peldato.taxhelp.SplashScreen
import com.peldato.taxhelp.TestApp
import com.peldato.taxhelp.controllers.AppController
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.fcm.MyFirebaseService
import com.peldato.taxhelp.home.Home
import com.peldato.taxhelp.models.LoginResponseModel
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
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkInfo

/** The app's start and what the guest dashboard does before any tab (the splash's hand-over: StartTest). */
@RunWith(RobolectricTestRunner::class)
class StartUpTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theProcessStartSetsUpTheChatStoreAndClearsTheSignUpFields() {
        guest()
        assertEquals("TaxHelperDB", AppController.database.openHelper.databaseName)
        assertEquals(listOf("", "", "", ""), listOf(AppController.nameUser, AppController.mobile, AppController.password, AppController.otp))
    }

    @Test
    fun theOfflineSheetComesWhenTheConnectionDropsAndGoesWhenItReturnsEveryTime() {
        val dashboard = guest()
        val entry = TestApp.launch(MainActivity::class.java)
        for (screen in listOf<Activity>(dashboard, entry)) {
            repeat(2) {
                connection(false)
                assertNotNull(offlineSheet(screen))
                connection(true)
                assertNull(offlineSheet(screen))
            }
        }
        val home = TestApp.signIn()
        repeat(2) {
            connection(false)
            assertNotNull(offlineSheet(home))
            connection(true)
            assertNull(offlineSheet(home))
        }
    }

    @Test
    fun theDashboardAsksToPostNotificationsAndMakesTheChatChannel() {
        val dashboard = guest()
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(dashboard).lastRequestedPermission.requestedPermissions.toList())
        val channel = app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("Service_chat_channel_id")
        assertEquals("service chat", channel.name)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)
        assertTrue(channel.shouldVibrate() && channel.shouldShowLights())
        assertEquals(Color.RED, channel.lightColor)
        assertNotNull(MyFirebaseService.notificationManagerCall)

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertNull(shadowOf(guest()).lastRequestedPermission)
    }

    @Test
    fun aSignedInUserIsTakenFromTheDashboardToHome() {
        TestApp.signIn()
        TestApp.launch(SplashScreen::class.java)
        TestApp.pass(1000)
        val dashboard = TestApp.started(InitialDashBoardActivity::class.java)
        assertTrue(dashboard.isFinishing)
        TestApp.started(Home::class.java)
    }

    @Test
    fun aSessionWithoutAnIdIsLoggedOutIntoOneFreshDashboard() {
        LoginSession(app).createUserLoginSession(LoginResponseModel())
        val dashboard = TestApp.launch(InitialDashBoardActivity::class.java)
        assertTrue(dashboard.isFinishing)
        assertFalse(LoginSession(app).isUserLoggedIn())
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
            .filter { it.component?.className == InitialDashBoardActivity::class.java.name }
        assertEquals(1, started.size)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, started[0].flags)
    }

    @Test
    fun eachScreenTagsCrashReportsWithItsName() {
        ShadowLog.clear()
        val dashboard = guest()
        dashboard.tab(R.id.navigation_initial_service)
        dashboard.tab(R.id.navigation_initial_consultancy)
        dashboard.tab(R.id.navigation_initial_selfway)
        dashboard.findViewById<android.view.View>(R.id.intial_wallet).performClick()
        TestApp.signIn()
        val keys = ShadowLog.getLogsForTag("FirebaseCrashlytics").map { it.msg }
        assertTrue(keys.toString(), keys.containsAll(listOf(
            "InitialScreen=InitialDashBoardActivity", "InitialScreen=InitialHomeFragment",
            "InitialScreen=InitialServiceFragment", "InitialScreen=InitialConsultancyFragment",
            "InitialScreen=InitialSelfWayFragment", "Screen=SignUp",
            "Screen=MainActivity", "Screen=SignInDialog", "Screen=NavigationScreen", "Screen=HomeFragment")))
    }

    private fun connection(online: Boolean) {
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            if (online) ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                0, true, NetworkInfo.State.CONNECTED) else null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        TestApp.pass(100)
    }
}
