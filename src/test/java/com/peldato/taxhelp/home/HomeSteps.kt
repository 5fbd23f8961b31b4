package com.peldato.taxhelp.home

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.peldato.taxhelp.R
import com.peldato.taxhelp.TestApp
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Steps the account, Home, profile and account-screen tests share. */
object HomeSteps {

    /** The intents the app has started for its own activities since the last look (system ones passed over). */
    fun appIntents(): List<Intent> {
        val app = RuntimeEnvironment.getApplication()
        return generateSequence { shadowOf(app).nextStartedActivity }
            .filter { app.packageManager.resolveActivity(it, 0)?.activityInfo?.packageName == app.packageName }
            .toList()
    }

    /** Waits until the app starts one of its own activities and returns the intent, without launching it. */
    fun nextAppIntent(): Intent {
        var found: List<Intent> = emptyList()
        TestApp.waitFor("an activity of the app to start") { appIntents().also { found = it }.isNotEmpty() }
        return found.first()
    }

    /** Taps an item of Home's drawer. */
    fun Home.drawerItem(id: Int) {
        findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(id, 0)
        TestApp.pass(200)
    }

    /** The row views of a list, after a layout pass. */
    fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /** The offline sheets (NoConnectionDialog) showing over [activity]. */
    fun offlineSheets(activity: Activity): List<Dialog> = ShadowDialog.getShownDialogs().filter { dialog ->
        var context = dialog.context
        while (context !is Activity && context is ContextWrapper) context = context.baseContext
        dialog.isShowing && context === activity && says(dialog.window!!.decorView, "You are offline")
    }

    private fun says(view: View, text: String): Boolean = when (view) {
        is TextView -> view.text.startsWith(text)
        is ViewGroup -> (0 until view.childCount).any { says(view.getChildAt(it), text) }
        else -> false
    }
}
