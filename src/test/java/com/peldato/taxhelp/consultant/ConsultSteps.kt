package com.peldato.taxhelp.consultant

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.peldato.taxhelp.R
import com.peldato.taxhelp.TestApp
import com.peldato.taxhelp.TestApp.tap
import com.peldato.taxhelp.home.Home
import com.peldato.taxhelp.home.ui.orderhistory.Add_money_wallet
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Steps the consultant, consultancy and wallet tests share. */
object ConsultSteps {

    /** Lays [recycler] out and returns the row at [position]. */
    fun RecyclerView.row(position: Int): View {
        measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(20000, MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun waitForRows(recycler: RecyclerView, what: String) =
        TestApp.waitFor(what) { (recycler.adapter?.itemCount ?: 0) > 0 }

    /** Opens Home's Consultancy tab and returns the view of its page [type]. */
    fun Home.consultancyPage(type: Class<out Fragment>): View {
        findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.navigation_consultancy
        TestApp.pass(200)
        return supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_home)!!.childFragmentManager
            .fragments[0].childFragmentManager.fragments.first { type.isInstance(it) }.requireView()
    }

    /** The app's next started intent, passing over permission prompts (null when there is none). */
    fun nextStarted(): Intent? {
        var intent: Intent?
        do intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        while (intent?.action == "android.content.pm.action.REQUEST_PERMISSIONS")
        return intent
    }

    /** Launches [type] as TestApp.launch does, keeping its controller to leave and come back to it. */
    fun <T : Activity> open(type: Class<T>, intent: Intent? = null): ActivityController<T> {
        TestApp.server
        return Robolectric.buildActivity(type, intent ?: Intent(RuntimeEnvironment.getApplication(), type)).setup()
    }

    /** The screen is left for [elsewhere] and shown again, as when a screen on top of it finishes. */
    fun <T : Activity> ActivityController<T>.awayAndBack(elsewhere: () -> Unit) {
        pause().stop()
        elsewhere()
        restart().resume()
    }

    /** In the open top-up offer: picks the tile [tile], proceeds, and proceeds to pay; returns the wallet top-up intent. */
    fun pickAndProceed(tile: Int): Intent {
        val offer = TestApp.latestDialog()
        offer.tap(tile)
        offer.tap(R.id.proceedConsultancyTopay)
        TestApp.latestDialog().tap(R.id.proceedTopay)
        val intent = nextStarted()!!
        assertEquals(Add_money_wallet::class.java.name, intent.component!!.className)
        return intent
    }

    /** Opens the top-up screen with [intent] and pays it through the gateway stand-in switched to paid. */
    fun payTopUp(intent: Intent = Intent(RuntimeEnvironment.getApplication(), Add_money_wallet::class.java), amount: String? = null): Activity {
        val topUp = TestApp.launch(Add_money_wallet::class.java, intent)
        amount?.let { topUp.findViewById<TextView>(R.id.addamtinput).text = it }
        TestApp.server.setPaymentsPaid(true)
        topUp.findViewById<View>(R.id.proceedRecharge).performClick()
        TestApp.waitFor("the wallet credited") { ShadowToast.getTextOfLatestToast() == "Wallet credited" }
        return topUp
    }
}
