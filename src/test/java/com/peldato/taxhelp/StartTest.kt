package com.peldato.taxhelp

import android.content.Intent
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.peldato.taxhelp.InitialDashboard.InitialDashBoardActivity
import com.peldato.taxhelp.controllers.AppController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun theLauncherShowsTheSplashThenTheGuestDashboardOnItsHomeTab() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is AppController)
        val launcher = app.packageManager.resolveActivity(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0)!!.activityInfo
        assertEquals(SplashScreen::class.java.name, launcher.name)

        val splash = TestApp.launch(SplashScreen::class.java)
        TestApp.pass(1000)
        val dashboard = TestApp.started(InitialDashBoardActivity::class.java)

        assertTrue(splash.isFinishing)
        assertEquals(R.id.nav_initial_home,
            dashboard.findNavController(R.id.nav_host_fragment_activity_initial_dash_board).currentDestination!!.id)
        val chatConsultants = dashboard.findViewById<RecyclerView>(R.id.consultantHomeListRecyclerview)
        TestApp.waitFor("the consultants from the backend") { (chatConsultants.adapter?.itemCount ?: 0) > 1 }
    }
}
