package com.peldato.taxhelp.InitialDashboard

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.peldato.taxhelp.R
import com.peldato.taxhelp.SplashScreen
import com.peldato.taxhelp.TestApp
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Steps of a guest on the dashboard, shared by this package's tests. */
object GuestSteps {

    /** From the launcher: the splash hands over to the guest dashboard. */
    fun guest(): InitialDashBoardActivity {
        TestApp.launch(SplashScreen::class.java)
        TestApp.pass(1000)
        return TestApp.started(InitialDashBoardActivity::class.java)
    }

    /** Taps a tab of the bottom bar. */
    fun InitialDashBoardActivity.tab(id: Int) {
        findViewById<BottomNavigationView>(R.id.bottom_nav_view).findViewById<View>(id).performClick()
        TestApp.pass(200)
    }

    /** The fragment on screen in the dashboard's tab area. */
    fun InitialDashBoardActivity.page(): Fragment =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_initial_dash_board)!!
            .childFragmentManager.fragments.first()

    /** Waits for [id]'s list to fill from the stand-in and lays all its rows out. */
    fun View.rows(id: Int): List<View> {
        val list = findViewById<RecyclerView>(id)
        TestApp.waitFor("rows of the list") { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 20000, 20000)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /** The texts a user sees under this view. */
    fun View.texts(): List<String> = when {
        visibility != View.VISIBLE -> emptyList()
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        this is TextView && text.isNotBlank() -> listOf(text.toString())
        else -> emptyList()
    }

    /** Opens this list's sort and filter sheet, picks [choice] under the [section] header and applies it. */
    fun View.sortAndFilter(section: Int, choice: Int): Dialog {
        findViewById<View>(R.id.filterIcon).performClick()
        val sheet = shownDialogs().last()
        sheet.findViewById<View>(section).performClick()
        sheet.findViewById<View>(choice).performClick()
        sheet.findViewById<View>(R.id.applybtn).performClick()
        TestApp.pass(100)
        return sheet
    }

    /** Opens this list's sort and filter sheet and taps Reset. */
    fun View.resetFilters() {
        findViewById<View>(R.id.filterIcon).performClick()
        shownDialogs().last().findViewById<View>(R.id.filterresetbtn).performClick()
        TestApp.pass(100)
    }

    fun shownDialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    /** The sign-up dialog, if one is showing; the gates open it. */
    fun signUpDialog(): Dialog? = shownDialogs().lastOrNull { it.findViewById<View>(R.id.editTextReferral) != null }

    /** The offline sheet shown by [activity], if any. */
    fun offlineSheet(activity: Activity): Dialog? = shownDialogs().firstOrNull { dialog ->
        var context = dialog.context
        while (context !is Activity && context is ContextWrapper) context = context.baseContext
        context === activity && dialog.window!!.decorView.texts().any { it.startsWith("You are offline") }
    }

    /** An app on the device that opens ACTION_VIEW links with [scheme] (and [host], if given). */
    fun installViewer(packageName: String, scheme: String, host: String? = null) {
        val app = RuntimeEnvironment.getApplication()
        val component = ComponentName(packageName, "$packageName.View")
        shadowOf(app.packageManager).addActivityIfNotPresent(component)
        shadowOf(app.packageManager).addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme(scheme)
            if (host != null) addDataAuthority(host, null)
        })
    }

    /**
     * The host draws no frames by itself: draws the window for [millis] as a display would, so
     * scrolls that advance while drawn (a drawer's slide) run and settle.
     */
    fun Activity.frames(millis: Long) {
        val root = window.decorView
        val canvas = Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))
        repeat((millis / 16).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            root.draw(canvas)
        }
    }

    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
}
